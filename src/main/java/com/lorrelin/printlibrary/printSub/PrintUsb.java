/*
 * Drives a USB receipt printer through UsbController. connectPrinter creates the controller and,
 * if both IDs are zero, loads the vendor and product IDs from stored settings. It then looks up
 * the device and asks for permission. Each print method runs on the shared print thread pool,
 * calls reconnect to rebuild the controller and device, streams command bytes and GBK text to dev,
 * cuts the paper and reports through IPrintCallBack.onPrintResult. usbCtrl and dev are static, so
 * all instances share one controller and device. A disconnect on any instance nulls the shared
 * controller but leaves dev set.
 */
package com.lorrelin.printlibrary.printSub;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.hardware.usb.UsbDevice;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lorrelin.printlibrary.bean.AttributeBean;
import com.lorrelin.printlibrary.printConnector.IPrintCallBack;
import com.lorrelin.printlibrary.printConnector.PrinterControlCommon;
import com.lorrelin.printlibrary.util.BitmapUtil;
import com.lorrelin.printlibrary.util.PrintTextUtil;
import com.lorrelin.printlibrary.util.PrintThreadPoolManager;
import com.lorrelin.printlibrary.util.UsbController;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PrintUsb extends PrinterControlCommon {
    private Context mContext;
    private final IPrintCallBack mCallBack;
    /**
     * Zero in both means unset. connectPrinter then loads them from the stored settings, and
     * reconnect skips its lookup.
     */
    private int USB_VID, USB_PID;
    /**
     * Only logs the messages UsbController posts. The no-argument Handler binds to the looper of
     * the thread that constructs PrintUsb, so that thread needs one.
     */
    private final Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            Log.i("回调", msg.toString());
        }

    };

    /**
     * Static, so every PrintUsb instance shares this controller and device. Connecting or printing
     * on one instance replaces what the others see.
     */
    public static UsbController usbCtrl = null;
    public static UsbDevice dev = null;

    /**
     * Leaves both IDs at zero, so connectPrinter reads them from the stored settings.
     */
    public PrintUsb(Context context, IPrintCallBack callback) {
        this.mContext = context;
        this.mCallBack = callback;
    }

    public PrintUsb(Context context, IPrintCallBack callback, int mVID, int mPID) {
        this.USB_VID = mVID;
        this.USB_PID = mPID;
        this.mContext = context;
        this.mCallBack = callback;
    }


    @Override
    public boolean isConnected() {
        // Checks both the controller and dev. It is false when no matching device was found.
        return usbCtrl != null && dev != null ? true : false;
    }

    @Override
    public void connectPrinter() {
        // Creates the controller before initPrint, which uses usbCtrl without a null check.
        usbCtrl = new UsbController(mContext, mHandler);
        if (USB_VID == 0 && USB_PID == 0) {
            getUSBPram();
        }
        initPrint();
    }

    @Override
    public void blueConnect(String address) {

    }

    @Override
    public void disConnectPrinter() {
        try {
            if (usbCtrl != null) {
                usbCtrl.close();
                usbCtrl = null;
            }
            if (mContext != null) {
                // After this mContext is the application context, which connectPrinter and
                // getUSBPram can still use.
                mContext = mContext.getApplicationContext();
            }
            mCallBack.onDisConnect("断开成功", true);
        } catch (Exception e) {
            e.printStackTrace();
            mCallBack.onDisConnect("断开失败", false);
        }
    }

    @Override
    public void disBlueConnect() {

    }

    private void reconnect() {
        // With both IDs zero nothing is rebuilt, and the job uses whatever usbCtrl and dev
        // connectPrinter left.
        if (USB_VID != 0 || USB_PID != 0) {
            // Each print job replaces the shared controller and device with a fresh lookup.
            usbCtrl = new UsbController(mContext, mHandler);
            dev = usbCtrl.getDev(USB_VID, USB_PID);
            if (dev != null) {
                boolean flag = usbCtrl.isHasPermission(dev);
                if (!flag) {
                    // The permission request is not awaited. The 300 ms sleep only gives it a head
                    // start before the job begins sending.
                    usbCtrl.getPermission(dev);
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void printTest(List<String> strList) {
        PrintThreadPoolManager.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs on a pool thread, and any exception, including one from an empty list,
                    // is reported as a failed print.
                    reconnect();
                    //打印测试页
                    byte[] cmd = new byte[3];
                    // These are command bytes whose third byte starts at 0. The OR below makes it
                    // 0x10, and the AND with 0xEF returns it to 0, so only the header line gets
                    // the larger style.
                    cmd[0] = 0x1b;
                    cmd[1] = 0x21;
                    // 设置文字字体
                    cmd[2] |= 0x10;
                    usbCtrl.sendByte(cmd, dev);
                    // The first entry is the header, centered to 32 columns by PrintTextUtil.
                    usbCtrl.sendMsg(PrintTextUtil.headCenter(strList.get(0), 32), "GBK", dev);
                    // 字体不变大
                    cmd[2] &= 0xEF;
                    usbCtrl.sendByte(cmd, dev);
                    StringBuilder sb = new StringBuilder();
                    // Middle entries each end with a newline. The last has none, so size 4 sends
                    // items 1 and 2 with newlines, then item 3. With one entry the body is empty.
                    for (int i = 1; i < strList.size() - 1; i++) {
                        sb.append(strList.get(i));
                        sb.append("\n");
                    }
                    if (strList.size() > 1) {
                        sb.append(strList.get(strList.size() - 1));
                    }
                    usbCtrl.sendMsg(sb.toString(), "GBK", dev);
                    // The cut comes after all text, so a failure partway through sends no cut.
                    usbCtrl.cutPaper(dev, 0);
                    mCallBack.onPrintResult(true);
                } catch (Exception e) {
                    e.printStackTrace();
                    mCallBack.onPrintResult(false);
                }
            }
        });
    }

    @Override
    public void printString(List<AttributeBean> testList, int num) {

    }

    @Override
    public void printString(List<AttributeBean> testList){
        PrintThreadPoolManager.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                try {
                    reconnect();
                    // For each item, size and then alignment are sent before its content. Each
                    // item therefore sets its own style, which lasts until the next item overrides
                    // it.
                    for (int i = 0; i < testList.size(); i++) {
                        String content = testList.get(i).getContext();
                        usbCtrl.sendByte(BitmapUtil.setTextSize(testList.get(i).getFont_size()), dev);
                        // 0 is left, 1 is center and 2 is right. Any other value sends no
                        // alignment command, so the previous alignment stays in effect.
                        switch (testList.get(i).getFont_gray()) {
                            case 0:
                                usbCtrl.sendByte(BitmapUtil.alignLeft(), dev);
                                break;
                            case 1:
                                usbCtrl.sendByte(BitmapUtil.alignCenter(), dev);
                                break;
                            case 2:
                                usbCtrl.sendByte(BitmapUtil.alignRight(), dev);
                                break;
                        }
                        // Type 1 prints the item's bitmap and ignores its text. Any other type
                        // sends the text as GBK.
                        if (1 == testList.get(i).getContext_type()) {
                            Bitmap bitmap = testList.get(i).getBitmap();
                            usbCtrl.sendByte(BitmapUtil.genBitmapCode(bitmap), dev);
                        } else {
                            usbCtrl.sendMsg(content, "GBK", dev);
                        }
                    }
                    // This path cuts with cutJiaBoPaper, while printTest and printStringAndBitmap
                    // use cutPaper.
                    usbCtrl.cutJiaBoPaper(dev, 0);
                    mCallBack.onPrintResult(true);
                } catch (Exception e) {
                    e.printStackTrace();
                    mCallBack.onPrintResult(false);
                }
            }
        });
    }

    public void getUSBPram() {
        // Missing keys default to 0, so without saved settings both IDs stay zero and reconnect
        // never rebuilds the device.
        SharedPreferences read = mContext.getSharedPreferences("SHEZHI",
                Context.MODE_PRIVATE);
        USB_PID = read.getInt("USB_PID", 0);
        USB_VID = read.getInt("USB_VID", 0);
    }

    @Override
    public void openMoneyBox() {
        // Sends both cash drawer commands in turn. The guard covers only usbCtrl, so dev may still
        // be null here if no device matched.
        if (usbCtrl != null) {
            usbCtrl.openCashBox(dev);
            usbCtrl.openJaboCashBox(dev);
        }
    }

    @Override
    public void printStringAndBitmap(List<String> testList, LinkedHashMap<Integer, Bitmap> bitmapHashMap) {
        PrintThreadPoolManager.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                try {
                    reconnect();
                    for (int i = 0; i < testList.size(); i++) {
                        String content = testList.get(i);
                        // The first two lines get size 1 and center alignment. Later lines are
                        // left aligned, at size 1 if they start with the fixed prefix and size 0
                        // otherwise.
                        if (i == 0) {
                            usbCtrl.sendByte(BitmapUtil.setTextSize(1), dev);
                            usbCtrl.sendByte(BitmapUtil.alignCenter(), dev);
                        } else if (i == 1) {
                            usbCtrl.sendByte(BitmapUtil.setTextSize(1), dev);
                            usbCtrl.sendByte(BitmapUtil.alignCenter(), dev);
                        } else {
                            if (content.startsWith("牌号")) {
                                usbCtrl.sendByte(BitmapUtil.setTextSize(1), dev);
                            } else {
                                usbCtrl.sendByte(BitmapUtil.setTextSize(0), dev);
                            }
                            usbCtrl.sendByte(BitmapUtil.alignLeft(), dev);

                        }
                        usbCtrl.sendMsg(content, "GBK", dev);

                        // A bitmap keyed by this line's index prints centered right after it.
                        // Example: three lines with keys 1 and 5 print key 1 after the second line
                        // and key 5 after all the text.
                        Bitmap bitmap = bitmapHashMap.get(i);//获取当前下标i的bitmap对象
                        if (bitmap != null) {
                            usbCtrl.sendByte(BitmapUtil.alignCenter(), dev);
                            usbCtrl.sendByte(BitmapUtil.genBitmapCode(bitmap), dev);
                        }
                    }
                    // Center is set once before the trailing images, and the check skips it when
                    // the map is empty.
                    if (bitmapHashMap.size() > 0) {
                        usbCtrl.sendByte(BitmapUtil.alignCenter(), dev);
                    }
                    // Keys past the last line index print here, in the map's insertion order.
                    // Negative keys are printed by neither loop.
                    for (Map.Entry<Integer, Bitmap> entry : bitmapHashMap.entrySet()) {
                        if (entry.getKey() > testList.size() - 1) {
                            Bitmap bitmap = entry.getValue();
                            usbCtrl.sendByte(BitmapUtil.genBitmapCode(bitmap), dev);
                        }
                    }
                    usbCtrl.cutPaper(dev, 0);
                    mCallBack.onPrintResult(true);
                } catch (Exception e) {
                    e.printStackTrace();
                    mCallBack.onPrintResult(false);
                }
            }
        });
    }

    /**
     * USB打印机初始化
     */
    public void initPrint() {
        // Asks for permission without waiting for the result, unlike reconnect, which sleeps after
        // asking.
        dev = usbCtrl.getDev(USB_VID, USB_PID);
        if (dev != null) {
            boolean flag = usbCtrl.isHasPermission(dev);
            if (!flag)
                usbCtrl.getPermission(dev);
        }
    }
}
