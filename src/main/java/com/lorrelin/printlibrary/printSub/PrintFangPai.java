/*
 * Drives a USB receipt printer through the SDK's PrinterInstance. connectPrinter picks an attached
 * device that USBPort recognises as a printer and opens it at once if USB permission is already
 * held. Otherwise it registers mUsbReceiver and requests permission, and the receiver completes
 * the open. mConnected and mReceiverRegistered hold this state for isConnected and
 * disConnectPrinter, and printTest sends plain lines and then cuts the paper.
 */
package com.lorrelin.printlibrary.printSub;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.printer.sdk.PrinterInstance;
import com.printer.sdk.usb.USBPort;
import com.lorrelin.printlibrary.bean.AttributeBean;
import com.lorrelin.printlibrary.printConnector.IPrintCallBack;
import com.lorrelin.printlibrary.printConnector.PrinterControlCommon;
import com.lorrelin.printlibrary.util.CheckUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class PrintFangPai extends PrinterControlCommon {
    /**
     * The PendingIntent and the receiver's filter both use this action, so a permission reply
     * reaches mUsbReceiver only while they match.
     */
    private static final String ACTION_USB_PERMISSION = "com.android.usb.USB_PERMISSION";
    private Context mContext;
    private IPrintCallBack mCallBack;
    private UsbDevice mUsbDevice;
    private PrinterInstance mPrinter;
    /**
     * True from registerReceiver until the first unregister, so disConnectPrinter never
     * unregisters twice; Android throws IllegalArgumentException for a receiver that is not
     * registered.
     */
    private boolean mReceiverRegistered;
    private boolean mConnected;

    private final BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_USB_PERMISSION.equals(action)) {
                synchronized (this) {
                    // The receiver removes itself on the first permission reply, so each connect
                    // attempt gets one answer.
                    mContext.unregisterReceiver(mUsbReceiver);
                    mReceiverRegistered = false;
                    UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    // Permission must be granted and the reply must name the device chosen in
                    // connectPrinter before the connection is opened.
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false) && mUsbDevice.equals(device)) {
                        mConnected = mPrinter.openConnection();
                        mCallBack.onConnect(mConnected ? "连接成功" : "连接失败", mConnected);
                    } else {
                        mCallBack.onConnect("连接失败", false);
                    }
                }
            }
        }
    };

    public PrintFangPai(Context mContext, IPrintCallBack mCallBack) {
        this.mContext = mContext;
        this.mCallBack = mCallBack;
    }

    @Override
    public void connectPrinter() {
        try {
            UsbManager mUsbManager = (UsbManager) mContext.getSystemService(Context.USB_SERVICE);
            if (mUsbManager == null) {
                mCallBack.onConnect("连接失败", false);
                return;
            }
            HashMap<String, UsbDevice> deviceList = mUsbManager.getDeviceList();
            Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();
            List<UsbDevice> usbDevices = new ArrayList<>();
            while (deviceIterator.hasNext()) {
                UsbDevice usbDevice = deviceIterator.next();
                // getDeviceList returns a HashMap, so with several printers attached, which device
                // lands first follows map iteration order.
                if (USBPort.isUsbPrinter(usbDevice)) {
                    usbDevices.add(usbDevice);
                }
            }

            if (CheckUtil.isEmpty(usbDevices)) {
                mCallBack.onConnect("连接失败", false);
                return;
            }
            mUsbDevice = usbDevices.get(0);

            // The instance is created before the permission check so the receiver can open it
            // later.
            mPrinter = PrinterInstance.getPrinterInstance(mContext, mUsbDevice, null);
            if (mUsbManager.hasPermission(mUsbDevice)) { //有权限，直接连
                mConnected = mPrinter.openConnection();
                mCallBack.onConnect(mConnected ? "连接成功" : "连接失败", mConnected);
            } else { // 无权限，先获取权限
                // The reply comes back as an ACTION_USB_PERMISSION broadcast carrying EXTRA_DEVICE
                // and EXTRA_PERMISSION_GRANTED, which mUsbReceiver reads.
                PendingIntent mPermissionIntent = PendingIntent.getBroadcast(mContext, 0, new Intent(ACTION_USB_PERMISSION), 0);
                IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
                filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
                filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
                mContext.registerReceiver(mUsbReceiver, filter);
                mReceiverRegistered = true;

                mUsbManager.requestPermission(mUsbDevice, mPermissionIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mCallBack.onConnect("连接失败", false);
        }
    }

    @Override
    public void disConnectPrinter() {
        try {
            // The receiver is unregistered only while a permission request is still pending.
            if (mPrinter != null) {
                mPrinter.closeConnection();
                mConnected = false;
            }
            if (mReceiverRegistered) {
                mContext.unregisterReceiver(mUsbReceiver);
                mReceiverRegistered = false;
            }
            mCallBack.onDisConnect("断开连接成功", true);
            // Later calls use the application context in place of the one passed to the
            // constructor.
            mContext = mContext.getApplicationContext();
        } catch (Exception e) {
            e.printStackTrace();
            mCallBack.onDisConnect("断开连接失败", false);
        }
    }

    @Override
    public void printTest(List<String> list) {
        // An empty list fails without touching the printer. A null mPrinter, when no device was
        // found, throws below and also reports failure.
        if (CheckUtil.isEmpty(list)) {
            mCallBack.onPrintResult(false);
            return;
        }
        try {
            mPrinter.initPrinter();
            // first line printed at larger character height
            mPrinter.setPrinter(13, 1);
            mPrinter.printText(list.get(0) + "\n");
            mPrinter.setPrinter(13, 0);
            // Lines after the first print at the height set by setPrinter(13, 0), each ending in a
            // newline.
            for (int i = 1; i < list.size(); i++) {
                mPrinter.printText(list.get(i) + "\n");
            }
            mPrinter.setPrinter(1, 3);
            mPrinter.cutPaper(66, 50);
            // Success means every command returned without throwing; the printer's status is not
            // queried.
            mCallBack.onPrintResult(true);
        } catch (Exception e) {
            e.printStackTrace();
            mCallBack.onPrintResult(false);
        }
    }

    @Override
    public void printString(List<AttributeBean> testList) {

    }

    @Override
    public void printString(List<AttributeBean> testList, int printNumber) {

    }

    @Override
    public void printStringAndBitmap(List<String> list, LinkedHashMap<Integer, Bitmap> map) {
        // The bitmap map is ignored; only the strings print.
        printTest(list);
    }

    @Override
    public boolean isConnected() {
        // The state recorded by the last open or close is reported. mPrinter stays null until
        // connectPrinter finds a device.
        return mPrinter != null && mConnected;

    }

    @Override
    public void blueConnect(String mac) {

    }

    @Override
    public void disBlueConnect() {

    }

    @Override
    public void openMoneyBox() {

    }
}
