/*
 * Prints through a serial-port printer service in another app, reached by binding to an explicit
 * component. connectPrinter binds, and the ServiceConnection stores the AIDL proxy, powers the
 * printer on and reports the connection. Every print method refuses to run until that proxy is
 * set. Printing opens the serial port, sets margin 8 and sends each line with its own font and
 * layout codes. disConnectPrinter closes the port, powers the printer off and unbinds.
 */
package com.lorrelin.printlibrary.printSub;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.widget.Toast;

import com.android.server.serial.ISerialPortService;
import com.lorrelin.printlibrary.bean.AttributeBean;
import com.lorrelin.printlibrary.printConnector.IPrintCallBack;
import com.lorrelin.printlibrary.printConnector.PrinterControlCommon;

import java.util.LinkedHashMap;
import java.util.List;

public class PrintESum extends PrinterControlCommon {
    private Context mContext;
    private IPrintCallBack mCallBack;
    private ISerialPortService iSerialPortService;

    public ServiceConnection connService = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // onConnect(true) is sent even when turnOnPrinter throws, since the catch only logs.
            iSerialPortService = ISerialPortService.Stub.asInterface(iBinder);

            try {
                if (iSerialPortService != null) {
                    iSerialPortService.turnOnPrinter();
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            mCallBack.onConnect("连接成功", true);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // The system calls this when the service's process goes away, not on unbindService, so
            // this handles lost connections only.
            iSerialPortService = null;
            mCallBack.onDisConnect("断开成功", true);
        }
    };

    public PrintESum(Context mContext, IPrintCallBack mCallBack) {
        this.mContext = mContext;
        this.mCallBack = mCallBack;
    }

    private void init() {
        // Binding is skipped once onServiceConnected has stored a proxy.
        if (iSerialPortService == null)
            try {
                Intent intent = new Intent("com.android.server.serial");
                intent.setPackage("com.android.serialchat");
                intent.setComponent(new ComponentName("com.android.serialchat", "com.android.server.serial.SerialPortService"));
                mContext.bindService(intent, this.connService, Context.BIND_AUTO_CREATE);
            } catch (Exception exception) {
                exception.printStackTrace();
                Toast.makeText(mContext, "打印初始化失败，请确认机型是否正确", Toast.LENGTH_SHORT).show();
            }
    }

    @Override
    public void connectPrinter() {
        try {
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void disConnectPrinter() {
        try {
            // With no proxy held this call throws, so the catch path still unbinds and reports
            // failure. A normal run reports success directly instead of waiting for
            // onServiceDisconnected.
            iSerialPortService.closeSerialPort();
            iSerialPortService.turnOffPrinter();
            mContext.unbindService(connService);
            iSerialPortService = null;
            mCallBack.onDisConnect("断开成功", true);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                mContext.unbindService(connService);
            } catch (Exception unbindException) {
                unbindException.printStackTrace();
            }
            iSerialPortService = null;
            mCallBack.onDisConnect("断开失败", false);
        }
    }

    @Override
    public void printTest(List<String> list) {
        if (iSerialPortService == null) {
            Toast.makeText(mContext, "打印服务没有唤醒", Toast.LENGTH_LONG).show();
            return;
        }
        try {
            iSerialPortService.openSerialPort();
            iSerialPortService.setPrinterMargin(8);
            // Entry 0 uses font 1 and layout 1, entry 1 uses font 0 and layout 1, and later
            // entries use font 0 and layout 0. An exception is logged and stops printing at the
            // failing entry, and no print result is reported.
            for (int i = 0; i < list.size(); i++) {
                if (i == 0) {
                    iSerialPortService.setPrinterFont(1);
                    iSerialPortService.setPrinterLayout(1);
                } else if (i == 1) {
                    iSerialPortService.setPrinterFont(0);
                    iSerialPortService.setPrinterLayout(1);
                } else {
                    iSerialPortService.setPrinterFont(0);
                    iSerialPortService.setPrinterLayout(0);
                }
                iSerialPortService.printUnicodeString(list.get(i) + "\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void printString(List<AttributeBean> testList) {
        if (iSerialPortService == null) {
            Toast.makeText(mContext, "打印服务没有唤醒", Toast.LENGTH_LONG).show();
            return;
        }
        try {
            iSerialPortService.openSerialPort();
            iSerialPortService.setPrinterMargin(8);
            for (int i = 0; i < testList.size(); i++) {
                // Font_size and Font_gray are sent unchanged as the service's font and layout
                // codes, the same fields PrintCPosX5 maps to size and alignment.
                iSerialPortService.setPrinterFont(testList.get(i).getFont_size());
                iSerialPortService.setPrinterLayout(testList.get(i).getFont_gray());
                iSerialPortService.printUnicodeString(testList.get(i).getContext() + "\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void printString(List<AttributeBean> testList, int printNumber) {

    }

    @Override
    public void printStringAndBitmap(List<String> list, LinkedHashMap<Integer, Bitmap> map) {
        // Bitmaps are dropped; only the strings print, via printTest.
        printTest(list);
    }

    @Override
    public boolean isConnected() {
        return iSerialPortService == null ? false : true;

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
