/*
 * Drives the printer and cash box of a Lakala POS terminal through the vendor's AIDL device
 * service. connectPrinter binds to that service by package and action. Once onServiceConnected
 * runs, the printer interface is stored in printerDev and success is reported, and every print
 * method checks printerDev before using it. Print jobs run on the shared thread pool and hand a
 * list of PrintItemObj to the service, whose listener cuts the paper and reports the result when
 * printing finishes. Cutting and the cash box go through the casher interface from the same
 * service manager, so both need a completed connection.
 */
package com.lorrelin.printlibrary.printSub;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import com.lkl.cloudpos.aidl.AidlDeviceService;
import com.lkl.cloudpos.aidl.casher.AidlCashbox;
import com.lkl.cloudpos.aidl.casher.AidlCasher;
import com.lkl.cloudpos.aidl.printer.AidlPrinter;
import com.lkl.cloudpos.aidl.printer.AidlPrinterListener;
import com.lkl.cloudpos.aidl.printer.PrintItemObj;
import com.lorrelin.printlibrary.bean.AttributeBean;
import com.lorrelin.printlibrary.printConnector.IPrintCallBack;
import com.lorrelin.printlibrary.printConnector.PrinterControlCommon;
import com.lorrelin.printlibrary.util.PrintTextUtil;
import com.lorrelin.printlibrary.util.PrintThreadPoolManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import xprinter.xpos.printservice.IXposService;

/**
 * 拉卡拉
 */
public class PrintLKL extends PrinterControlCommon {

    /**
     * Together with LAL_PACKAGE this selects the service to bind; connectPrinter and
     * disConnectPrinter build the same intent from the two constants.
     */
    public static final String LKL_SERVICE_ACTION = "lkl_cloudpos_device_service";
    public static final String LAL_PACKAGE = "com.landicorp.android.lakala";
    /**
     * Set in onServiceConnected and read by casherBox and autoCutPaper. It is null before the
     * first connection, and the exception that causes is caught in those methods.
     */
    private AidlDeviceService serviceManager;
    private Context mContext;
    public IXposService xposService = null;
    private IPrintCallBack mCallBack;
    private AidlPrinter printerDev = null;
    /**
     * Tracks the bind call, not the live connection: it stays true after onServiceDisconnected,
     * and only disConnectPrinter resets it.
     */
    private boolean mBound = false;

    public PrintLKL(Context context, IPrintCallBack iPrintCallBack) {
        this.mContext = context;
        this.mCallBack = iPrintCallBack;
    }

    @Override
    public void connectPrinter() {
        // Binding happens only while the service is not bound.
        if (!mBound) {
            try {
                Intent intent = new Intent();
                intent.setPackage(LAL_PACKAGE);
                intent.setAction(LKL_SERVICE_ACTION);
                // If the intent cannot be resolved, the catch shows a Toast instead of reporting
                // through the callback.
                Intent mIntent = new Intent(PrintTextUtil.createExplicitFromImplicitIntent(mContext,intent));
                // bindService returns false when the system cannot bind, which leaves mBound false
                // so a later call tries again. Success is reported only later, from
                // onServiceConnected.
                mBound = mContext.bindService(mIntent, connService, Context.BIND_AUTO_CREATE);
            } catch (Exception e) {
                Toast.makeText(mContext, "没有找到拉卡拉模块", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
    }

    @Override
    public void disConnectPrinter() {
        try {
            Intent intent = new Intent();

            intent.setPackage(LAL_PACKAGE);
            intent.setAction(LKL_SERVICE_ACTION);
            Intent mIntent = new Intent(PrintTextUtil.createExplicitFromImplicitIntent(mContext,intent));
            // The service is stopped through the application context. It is unbound only when
            // the service is bound.
            mContext.getApplicationContext().stopService(mIntent);

            if (mBound) {
                mContext.unbindService(connService);
                mBound = false;
                printerDev = null;
                xposService = null;
            }
            mCallBack.onDisConnect("断开成功", true);

            // mContext is switched last, because the intent above and the unbind both need it.
            // After this, binding again uses the application context.
            if (null != mContext) {
                mContext = mContext.getApplicationContext();
            }
        } catch (Exception e) {
            e.printStackTrace();
            mCallBack.onDisConnect("断开失败", false);
        }
    }

    @Override
    public void printTest(List<String> StrList) {
        // Runs on the shared pool. The result arrives later through the listener, or at once as
        // failure if printerDev is not set.
        PrintThreadPoolManager.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                try {
                    if (printerDev != null) {
                        // The anonymous ArrayList subclass fills itself in its initializer block
                        // before printText receives it.
                        printerDev.printText(new ArrayList<PrintItemObj>() {
                            {
                                // The first string prints at size 24, bold and centred; the second
                                // at size 8, bold and centred; the rest with PrintItemObj's
                                // defaults. A shorter list throws IndexOutOfBoundsException, which
                                // is caught here, so a one-string list still prints just the
                                // title.
                                try {
                                    add(new PrintItemObj(StrList.get(0), 24, true, PrintItemObj.ALIGN.CENTER));
                                    add(new PrintItemObj(StrList.get(1), 8, true, PrintItemObj.ALIGN.CENTER));
                                    for (int i = 2; i < StrList.size(); i++) {
                                        add(new PrintItemObj(StrList.get(i)));
                                    }
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }, new AidlPrinterListener.Stub() {
                            @Override
                            public void onPrintFinish() throws RemoteException {
                                // The cut is requested before success is reported, so the callback
                                // fires only after the cut has been attempted.
                                autoCutPaper();
                                mCallBack.onPrintResult(true);
                            }

                            @Override
                            public void onError(int arg0) throws RemoteException {
                                // The error code is only logged; the callback receives just false.
                                Log.i("tag", "onRunResult:" + arg0);
                                mCallBack.onPrintResult(false);
                            }
                        });
                    } else {
                        mCallBack.onPrintResult(false);
                    }
                } catch (RemoteException e) {
                    mCallBack.onPrintResult(false);
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void printString(List<AttributeBean> testList) {

        PrintThreadPoolManager.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                try {
                    if (printerDev != null) {
                        printerDev.printText(new ArrayList<PrintItemObj>() {
                            {
                                try {
                                    for (int i = 0; i < testList.size(); i++) {
                                        int textSize = 0;
                                        boolean isbold = false;
                                        PrintItemObj.ALIGN align = PrintItemObj.ALIGN.LEFT;
                                        // font_size 2 maps to size 24 bold, 1 to size 16 bold, and
                                        // 0 to size 8 regular. Any other value keeps the defaults
                                        // of size 0, not bold.
                                        switch (testList.get(i).getFont_size()){
                                            case 2:
                                                textSize = 24;
                                                isbold = true;
                                                break;
                                            case 1:
                                                textSize = 16;
                                                isbold = true;
                                                break;
                                            case 0:
                                                textSize = 8;
                                                isbold = false;
                                                break;
                                        }
                                        // font_gray 0, 1 and 2 select left, centre and right; any
                                        // other value keeps LEFT. context_type is not consulted,
                                        // so every item is printed as text.
                                        switch (testList.get(i).getFont_gray()){
                                            case 0:
                                                align = PrintItemObj.ALIGN.LEFT;
                                                break;
                                            case 1:
                                                align = PrintItemObj.ALIGN.CENTER;
                                                break;
                                            case 2:
                                                align = PrintItemObj.ALIGN.RIGHT;
                                                break;
                                        }
                                        // An exception partway through stops the loop, but the
                                        // items already added are still printed.
                                        add(new PrintItemObj(testList.get(i).getContext(),textSize, isbold, align));
                                    }
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }, new AidlPrinterListener.Stub() {
                            @Override
                            public void onPrintFinish() throws RemoteException {
                                autoCutPaper();
                                mCallBack.onPrintResult(true);
                            }

                            @Override
                            public void onError(int arg0) throws RemoteException {
                                Log.i("tag", "onRunResult:" + arg0);
                                mCallBack.onPrintResult(false);
                            }
                        });
                    } else {
                        mCallBack.onPrintResult(false);
                    }
                } catch (RemoteException e) {
                    mCallBack.onPrintResult(false);
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void printString(List<AttributeBean> testList, int i) {

    }

    @Override
    public void printStringAndBitmap(List<String> stringList, LinkedHashMap<Integer, Bitmap> bitmapMap) {
        // Bitmaps are not printed. The strings go through printTest's layout, which needs at least
        // one string.
        printTest(stringList);
    }

    @Override
    public void openMoneyBox() {
        casherBox();
    }

    @Override
    public boolean isConnected() {
        // This tracks printerDev, so it matches whether printing can be attempted.
        return printerDev != null;
    }

    /**
     * bindService and unbindService use this same instance.
     */
    private ServiceConnection connService = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only printerDev is cleared. mBound stays true, so connectPrinter will not bind again
            // until disConnectPrinter runs.
            printerDev = null;
            mCallBack.onDisConnect("断开成功", true);
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // A null binder leaves the state unchanged and reports nothing.
            if (service != null) {
                serviceManager = AidlDeviceService.Stub.asInterface(service);
                try {
                    // If getPrinter throws, the exception is only logged: no connect callback is
                    // sent and printerDev stays unset.
                    printerDev = AidlPrinter.Stub
                            .asInterface(serviceManager.getPrinter());
                    mCallBack.onConnect("连接成功", true);
                } catch (android.os.RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    // 打开钱箱
    public void casherBox() {
        AidlCashbox cashbox = null;
        try {
            // The casher is fetched on every call through the current serviceManager. A null
            // serviceManager or a failed lookup falls into the catch, which shows a Toast.
            cashbox = AidlCashbox.Stub.asInterface(AidlCasher.Stub.asInterface(serviceManager.getCasher()).getCashbox());
            if (cashbox != null) {
                cashbox.open();
            }
        } catch (Exception e) {
            Toast.makeText(mContext, "没有找到拉卡拉模块", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * 使用时，需要获取AidlCasher，使用其中的autoCutPaper函数做切纸操作
     */
    public void autoCutPaper() {
        AidlCasher mIAidlCasher = null;
        try {
            // Called from the print listener, which may be off the main thread, so the catch posts
            // its Toast to the main looper instead of showing it directly.
            mIAidlCasher = AidlCasher.Stub.asInterface(serviceManager.getCasher());
            mIAidlCasher.autoCutPaper();
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mContext, "没有找到拉卡拉模块", Toast.LENGTH_SHORT).show();
                }
            });
            e.printStackTrace();
        }
    }

    @Override
    public void blueConnect(String name) {

    }

    @Override
    public void disBlueConnect() {

    }
}
