/*
 * Prints to a USB printer. getDev finds the device by vendor and product id, and getPermission
 * asks the user for access. Each send calls open, which reuses the cached connection for the same
 * device or closes it and claims the first interface with a bulk OUT endpoint. mConnection,
 * mEndpoint and mOpened hold that shared connection state until close clears it. A failed open or
 * a failed transfer throws IllegalStateException to the caller.
 */
package com.lorrelin.printlibrary.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Handler;

import java.io.UnsupportedEncodingException;

/**
 * USB 打印：按 VID/PID 找设备，向批量输出端点写 ESC/POS 数据
 */
public class UsbController {
    /**
     * The permission answer is broadcast with this action.
     */
    private static final String ACTION_USB_PERMISSION = "com.lorrelin.printlibrary.USB_PERMISSION";
    private final Context mContext;
    private final Handler mHandler;
    private final UsbManager mUsbManager;
    private UsbDeviceConnection mConnection;
    private UsbEndpoint mEndpoint;
    /**
     * The device that the cached connection belongs to. open compares it by reference.
     */
    private UsbDevice mOpened;

    public UsbController(Context context, Handler handler) {
        mContext = context;
        mHandler = handler;
        mUsbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
    }

    public UsbDevice getDev(int vid, int pid) {
        // The first device matching both ids is returned, or null when there is none.
        for (UsbDevice device : mUsbManager.getDeviceList().values()) {
            if (device.getVendorId() == vid && device.getProductId() == pid) {
                return device;
            }
        }
        return null;
    }

    public boolean isHasPermission(UsbDevice dev) {
        return mUsbManager.hasPermission(dev);
    }

    public void getPermission(UsbDevice dev) {
        // requestPermission returns at once and the answer arrives later by broadcast, so
        // isHasPermission has to be checked again before printing.
        PendingIntent pi = PendingIntent.getBroadcast(mContext, 0, new Intent(ACTION_USB_PERMISSION), PendingIntent.FLAG_IMMUTABLE);
        mUsbManager.requestPermission(dev, pi);
    }

    private boolean open(UsbDevice dev) {
        if (dev == null) {
            return false;
        }
        // The check is by reference, so a different UsbDevice object for the same printer causes a
        // reopen.
        if (dev == mOpened && mConnection != null) {
            return true;
        }
        // Releases any earlier device's connection before opening another one.
        close();
        for (int i = 0; i < dev.getInterfaceCount(); i++) {
            UsbInterface usbInterface = dev.getInterface(i);
            for (int j = 0; j < usbInterface.getEndpointCount(); j++) {
                UsbEndpoint ep = usbInterface.getEndpoint(j);
                // Interfaces and endpoints are scanned in order, and the first bulk OUT endpoint
                // found is used.
                if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK && ep.getDirection() == UsbConstants.USB_DIR_OUT) {
                    // openDevice returns null when opening fails, and open then reports false.
                    mConnection = mUsbManager.openDevice(dev);
                    if (mConnection == null) {
                        return false;
                    }
                    // Passing true forces the claim even if another driver holds the interface.
                    mConnection.claimInterface(usbInterface, true);
                    mEndpoint = ep;
                    mOpened = dev;
                    return true;
                }
            }
        }
        // If there is no bulk OUT endpoint, open reports false and the fields stay cleared from
        // close.
        return false;
    }

    public void sendByte(byte[] bytes, UsbDevice dev) {
        // Callers have to catch this exception. Nothing is sent when open fails.
        if (!open(dev)) {
            throw new IllegalStateException("USB打印机未连接");
        }
        // The whole array goes in a single bulk transfer with a 3000 ms timeout, and the result is
        // the number of bytes sent, or negative on failure.
        int sent = mConnection.bulkTransfer(mEndpoint, bytes, bytes.length, 3000);
        if (sent < 0) {
            // Closing on failure makes the next send reopen the device.
            close();
            throw new IllegalStateException("USB打印数据发送失败");
        }
    }

    public void sendMsg(String msg, String charset, UsbDevice dev) {
        try {
            // Appends a newline, and encodes with the charset named by the caller. An unknown
            // charset name is rethrown as IllegalArgumentException.
            sendByte((msg + "\n").getBytes(charset), dev);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void cutPaper(UsbDevice dev, int n) {
        // n is cast to a byte and sent as the last byte of the sequence.
        sendByte(new byte[]{0x0a, 0x0a, 0x0a, 0x1d, 0x56, 0x42, (byte) n}, dev);
    }

    public void cutJiaBoPaper(UsbDevice dev, int n) {
        // Sends a shorter four-byte sequence, with n as its last byte.
        sendByte(new byte[]{0x1d, 0x56, 0x41, (byte) n}, dev);
    }

    public void openCashBox(UsbDevice dev) {
        sendByte(new byte[]{0x1b, 0x70, 0x00, 0x3c, (byte) 0xff}, dev);
    }

    public void openJaboCashBox(UsbDevice dev) {
        sendByte(new byte[]{0x10, 0x14, 0x01, 0x00, 0x05}, dev);
    }

    /**
     * Can be called when nothing is open. All three fields are reset so the next send reopens.
     */
    public void close() {
        if (mConnection != null) {
            mConnection.close();
        }
        mConnection = null;
        mEndpoint = null;
        mOpened = null;
    }
}
