/*
 * Drives a USB receipt printer through UsbController, finding the device by a vendor id and
 * product id read from the "SHEZHI" shared preferences. connectPrinter must run first: it creates
 * the controller, loads the ids, looks up the device, and requests permission when it is missing.
 * Each print method calls reconnect to look the device up again, then sends formatting bytes built
 * by BitmapUtil and GBK-encoded text, and ends with a paper cut and a result callback. The
 * controller and device are static, so every instance of this class shares one connection.
 */
package com.lorrelin.printlibrary.printSub;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.hardware.usb.UsbDevice;
import android.os.Handler;
import android.os.Message;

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

/**
 * 加博
 */
public class PrintJiaBoUsb extends PrinterControlCommon {

    /**
     * Static: each connectPrinter replaces it, and disConnectPrinter on any instance clears it.
     */
    public static UsbController usbCtrl = null;
    public static UsbDevice dev = null;
    /**
     * Both are 0 when the preferences hold no value; reconnect relies on that.
     */
    private int USB_VID, USB_PID;
    private Context mContext;
    private final IPrintCallBack mCallBack;

    public PrintJiaBoUsb(Context context, IPrintCallBack iPrintCallBack) {
        this.mContext = context;
        this.mCallBack = iPrintCallBack;
    }

    /**
     * Passed to UsbController; any message it receives is ignored.
     */
    private final Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
        }
    };

    @Override
    public void connectPrinter() {
        // Order matters: getUSBPram fills USB_VID and USB_PID before initPrint uses them to find
        // the device.
        usbCtrl = new UsbController(mContext, mHandler);
        getUSBPram();
        initPrint();
    }

    @Override
    public void disConnectPrinter() {
        try {
            if (null != usbCtrl) {
                usbCtrl.close();
                usbCtrl = null;
            }
            if (null != mContext) {
                // After this, mContext holds only the application context, which connectPrinter
                // on this instance still uses to read the preferences.
                mContext = mContext.getApplicationContext();
            }
            mCallBack.onDisConnect("断开成功", true);
        } catch (Exception e) {
            e.printStackTrace();
            mCallBack.onDisConnect("断开失败", false);
        }
    }

    /**
     * Skips the lookup only when both ids are 0, so dev keeps whatever connectPrinter found.
     * Otherwise dev is replaced by the result of a fresh lookup.
     */
    private void reconnect() {
        if ((0 != USB_VID) || (0 != USB_PID)) {
            dev = usbCtrl.getDev(USB_VID, USB_PID);
        }
    }

    @Override
    public void printTest(List<String> StrList) {
        // Runs on the shared pool, so the result callback arrives on a pool thread. printString
        // and printStringAndBitmap run on the caller's thread instead.
        PrintThreadPoolManager.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                try {
                    reconnect();

                    StringBuilder sb = new StringBuilder();
                    // The third byte starts at 0. Setting bit 0x10 applies to the title only, and
                    // masking with 0xEF (every bit except 0x10) clears it again before the body is
                    // sent.
                    byte[] cmd = new byte[3];
                    cmd[0] = 27;
                    cmd[1] = 33;

                    cmd[2] |= 0x10;
                    usbCtrl.sendByte(cmd, dev);
                    // PrintTextUtil.headCenter centres the title within a width of 32. An empty
                    // list makes get(0) throw, which is reported as failure.
                    usbCtrl.sendMsg(PrintTextUtil.headCenter(StrList.get(0), 32), "GBK", dev);

                    cmd[2] &= 0xEF;

                    usbCtrl.sendByte(cmd, dev);

                    for (int i = 1; i < StrList.size()-1; i++) {
                        sb.append(StrList.get(i));
                        sb.append("\n");
                    }
                    if (StrList.size() > 1) {
                        sb.append(StrList.get(StrList.size() - 1));
                    }
                    // 发送需要打印的内容
                    usbCtrl.sendMsg(sb.toString(), "GBK", dev);

                    // 切刀
                    usbCtrl.cutJiaBoPaper(dev, 0);

                    mCallBack.onPrintResult(true);
                } catch (Exception e) {
                    e.printStackTrace();
                    mCallBack.onPrintResult(false);
                }
            }
        });
    }

    @Override
    public void printString(List<AttributeBean> testList) {
        try {
            reconnect();
            for (int i = 0; i < testList.size(); i++) {
                String context = testList.get(i).getContext();
                usbCtrl.sendByte(BitmapUtil.setTextSize(testList.get(i).getFont_size()), dev);
                // font_gray picks the alignment: 0 left, 1 centre, 2 right. Any other value sends
                // nothing, so the previous item's alignment stays in effect, while text size is
                // set again for every item.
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
                // context_type 1 prints the item's bitmap; any other value prints its text in GBK.
                if (1 == testList.get(i).getContext_type()) {
                    Bitmap bitmap = testList.get(i).getBitmap();
                    usbCtrl.sendByte(BitmapUtil.genBitmapCode(bitmap), dev);
                } else {
                    usbCtrl.sendMsg(context, "GBK", dev);
                }
            }
            // The cut is sent once, after all items, so the whole list comes out on one slip.
            usbCtrl.cutJiaBoPaper(dev, 0);
            mCallBack.onPrintResult(true);
        } catch (Exception e) {
            e.printStackTrace();
            mCallBack.onPrintResult(false);
        }

    }

    @Override
    public void printString(List<AttributeBean> testList, int i) {

    }

    @Override
    public void printStringAndBitmap(List<String> stringList, LinkedHashMap<Integer, Bitmap> bitmapMap) {
        try {
            reconnect();
            for (int i = 0; i < stringList.size(); i++) {
                String s = stringList.get(i);
                // The first two strings print at size 1, centred. Later strings starting with "牌号"
                // print at size 1, left-aligned, and all others at size 0, left-aligned.
                if (i == 0 || i == 1) {
                    usbCtrl.sendByte(BitmapUtil.setTextSize(1), dev);
                    usbCtrl.sendByte(BitmapUtil.alignCenter(), dev);
                    usbCtrl.sendMsg(s, "GBK", dev);
                } else if (s.startsWith("牌号")) {
                    usbCtrl.sendByte(BitmapUtil.setTextSize(1), dev);
                    usbCtrl.sendByte(BitmapUtil.alignLeft(), dev);
                    usbCtrl.sendMsg(s, "GBK", dev);
                } else {
                    usbCtrl.sendByte(BitmapUtil.setTextSize(0), dev);
                    usbCtrl.sendByte(BitmapUtil.alignLeft(), dev);
                    usbCtrl.sendMsg(s, "GBK", dev);
                }
                // A bitmap keyed by a string's index is printed centred, right after that string.
                // For three strings and keys {1, 5}, key 1 follows the second string and key 5 is
                // handled below.
                Bitmap bmItem = bitmapMap.get(i);
                if (bmItem != null) {
                    usbCtrl.sendByte(BitmapUtil.alignCenter(), dev);
                    usbCtrl.sendByte(BitmapUtil.genBitmapCode(bmItem), dev);
                }
            }
            // Keys beyond the last string index are printed at the end, in the map's insertion
            // order. The centring bytes are sent whenever the map is non-empty, even if no such
            // key exists.
            if (bitmapMap.size() > 0) {
                usbCtrl.sendByte(BitmapUtil.alignCenter(), dev);
                for (Map.Entry<Integer, Bitmap> entry : bitmapMap.entrySet()) {
                    if (entry.getKey() > (stringList.size() - 1)) {
                        Bitmap bitmap = entry.getValue();
                        usbCtrl.sendByte(BitmapUtil.genBitmapCode(bitmap), dev);
                    }
                }
            }

            usbCtrl.cutJiaBoPaper(dev, 0);
            mCallBack.onPrintResult(true);
        } catch (Exception e) {
            e.printStackTrace();
            mCallBack.onPrintResult(false);
        }
    }

    /**
     * Missing keys read as 0; with both ids at 0, reconnect leaves dev as initPrint found it.
     */
    public void getUSBPram() {
        SharedPreferences mSharedPreferences = mContext.getSharedPreferences("SHEZHI", Context.MODE_PRIVATE);
        USB_PID = mSharedPreferences.getInt("USB_PID", 0);
        USB_VID = mSharedPreferences.getInt("USB_VID", 0);
    }

    /**
     * Nothing is reported through the callback here; the connection state shows only through
     * isConnected.
     */
    public void initPrint() {
        dev = usbCtrl.getDev(USB_VID, USB_PID);
        if (null != dev) {
            if (!usbCtrl.isHasPermission(dev)) {
                usbCtrl.getPermission(dev);
            }
        }
    }

    @Override
    public void openMoneyBox() {
        // Without a controller the call is ignored; dev may still be null at this point.
        if (usbCtrl != null) {
            usbCtrl.openCashBox(dev);
        }
    }

    @Override
    public boolean isConnected() {
        // True only after connectPrinter has found a device and before disConnectPrinter clears
        // the controller. Disconnecting does not clear dev itself.
        return usbCtrl != null && dev != null;
    }

    @Override
    public void blueConnect(String name) {

    }

    @Override
    public void disBlueConnect() {

    }
}
