/*
 * Base for USB label printers. It is a CoroutineScope on the main dispatcher with a SupervisorJob.
 * It looks up the UsbManager and asks the user for device permission through a broadcast
 * PendingIntent. It holds vid, pid, listener, context and the init and label-id flags. The getters
 * and setters follow JavaBean naming, so Kotlin subclasses read them as properties such as mVid
 * and isSetLabelId.
 */
package com.lorrelin.barcodescale.contact;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;

import org.jetbrains.annotations.NotNull;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

/**
 * USB标签打印机基类
 */
public abstract class BaseUsbPrinter implements CoroutineScope {

    /**
     * Both start at -1 until set through setMVid, setMPid or a subclass.
     */
    protected int mVid = -1;
    protected int mPid = -1;
    protected PrintListener mListener;
    private Context context;
    private boolean init = false;
    private boolean setLabelId = false;
    /**
     * The SupervisorJob has no parent, so a failing child does not cancel the scope or its other
     * children.
     */
    private final CoroutineContext coroutineContext = Dispatchers.getMain().plus(SupervisorKt.SupervisorJob(null));

    @NotNull
    @Override
    public CoroutineContext getCoroutineContext() {
        return coroutineContext;
    }

    public UsbManager getUsbManager(Context context) {
        return (UsbManager) context.getSystemService(Context.USB_SERVICE);
    }

    // 申请USB权限
    public void request(UsbDevice device, UsbManager manager, Context context) {
        // The broadcast is limited to this package. From API 31 a PendingIntent must state its
        // mutability, and this one is mutable because the system adds the device and the grant
        // result as extras.
        PendingIntent intent = PendingIntent.getBroadcast(context, 0,
                new Intent("com.android.usb.USB_PERMISSION").setPackage(context.getPackageName()),
                Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0);
        // The user's answer arrives later as a broadcast with that action, not as a return value.
        manager.requestPermission(device, intent);
    }

    // 错误回调
    public void error(String msg) {
        // Without a listener the message is dropped.
        if (mListener != null) {
            mListener.onError(msg);
        }
    }

    public int getMVid() { return mVid; }

    public int getMPid() { return mPid; }

    public void setMVid(int vid) { mVid = vid; }

    public void setMPid(int pid) { mPid = pid; }

    public void setMListener(PrintListener listener) { mListener = listener; }

    public Context getContext() { return context; }

    public void setContext(Context context) { this.context = context; }

    public boolean isInit() { return init; }

    public void setInit(boolean init) { this.init = init; }

    public boolean isSetLabelId() { return setLabelId; }

    public void setSetLabelId(boolean setLabelId) { this.setLabelId = setLabelId; }
}
