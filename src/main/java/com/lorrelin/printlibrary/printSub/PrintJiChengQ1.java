/*
 * Drives a Caysn POS printer over USB through the printerlibs_caysnpos JNA binding, and reports
 * each outcome to the IPrintCallBack given at construction. connectPrinter opens the port named by
 * the static USB_PORT and stores the native handle in mPointer, which every print call then passes
 * to the library. On connect it also registers a port-closed callback that posts disConnectPrinter
 * to a Handler, which closes the handle and resets mPointer. Printing runs on the caller's thread
 * and prints plain text lists only; the bitmap variant delegates to printTest and the
 * attribute-based variants do nothing.
 */
package com.lorrelin.printlibrary.printSub;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;

import com.sun.jna.Pointer;
import com.sun.jna.WString;
import com.lorrelin.printlibrary.bean.AttributeBean;
import com.lorrelin.printlibrary.printConnector.IPrintCallBack;
import com.lorrelin.printlibrary.printConnector.PrinterControlCommon;
import com.lorrelin.printlibrary.util.printerlibs.printerlibs_caysnpos.printerlibs_caysnpos;

import java.util.LinkedHashMap;
import java.util.List;

public class PrintJiChengQ1 extends PrinterControlCommon {

    /**
     * Shared by all instances. It must be set to a non-empty value before connectPrinter, which
     * otherwise reports failure without calling the library.
     */
    public static String USB_PORT = "";
    private Context mContext;
    /**
     * Native handle for the open port. Pointer.NULL is null in JNA, so isConnected and the null
     * check in printTest treat a reset handle as disconnected.
     */
    private Pointer mPointer = Pointer.NULL;
    private IPrintCallBack mCallBack;

    public PrintJiChengQ1(Context context, IPrintCallBack iPrintCallBack) {
        this.mContext = context;
        this.mCallBack = iPrintCallBack;
    }

    @Override
    public void connectPrinter() {
        try {
            if (TextUtils.isEmpty(USB_PORT)){
                mCallBack.onConnect("连接失败，必须设置USB端口---NewPrint.setUsbPort()", false);
                return;
            }
            mPointer = printerlibs_caysnpos.INSTANCE.CaysnPos_OpenUsbVidPidStringA(USB_PORT);
            if (mPointer == null) {
                mCallBack.onConnect("连接失败", false);
                return;
            }
            // The callback is registered only after the null check, so it is attached only to a
            // handle that was actually opened.
            printerlibs_caysnpos.INSTANCE.CaysnPos_SetClosedEvent(mPointer, closed_callback, Pointer.NULL);
            mCallBack.onConnect("连接成功", true);
        } catch (Exception e) {
            e.printStackTrace();
            mCallBack.onConnect("连接失败", false);
        }
    }

    @Override
    public void disConnectPrinter() {
        try {
            printerlibs_caysnpos.INSTANCE.CaysnPos_Close(mPointer);
            mPointer = Pointer.NULL;
            mCallBack.onDisConnect("断开成功", true);
        } catch (Exception e) {
            e.printStackTrace();
            mCallBack.onDisConnect("断开失败", false);
        }
    }

    @Override
    public void printTest(List<String> StrList) {
        try {
            // Guards against printing before connecting or after disconnecting: the result is
            // reported as failure and nothing is sent.
            if (mPointer==null){
                mCallBack.onPrintResult(false);
                return;
            }
            // Setup multibyte parameters firstly
            printerlibs_caysnpos.INSTANCE.CaysnPos_SetMultiByteMode(mPointer);
            printerlibs_caysnpos.INSTANCE.CaysnPos_SetMultiByteEncoding(mPointer, 1);
            printerlibs_caysnpos.INSTANCE.CaysnPos_SetAlignment(mPointer, 1);
            // An empty list makes get(0) throw, and the catch turns that into a failed result. The
            // title is printed with alignment value 1 and every later line with value 0.
            String title = StrList.get(0);
            printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(mPointer, new WString(title + "\r\n"));
            printerlibs_caysnpos.INSTANCE.CaysnPos_SetAlignment(mPointer, 0);
            for (int i = 1; i < StrList.size(); i++) {
                String content = StrList.get(i);
                printerlibs_caysnpos.INSTANCE.CaysnPos_PrintTextInUTF8W(mPointer, new WString(content + "\r\n"));
            }
            // Feeds five lines before the cut.
            printLine(5);
            // Cut paper
            printerlibs_caysnpos.INSTANCE.CaysnPos_HalfCutBlackMarkPaper(mPointer);
            mCallBack.onPrintResult(true);
        } catch (Exception e) {
            mCallBack.onPrintResult(false);
            e.printStackTrace();
        }
    }

    @Override
    public void printStringAndBitmap(List<String> stringList, LinkedHashMap<Integer, Bitmap> bitmapMap) {
        // The bitmaps are dropped and only the strings are printed, in the printTest layout.
        printTest(stringList);
    }

    @Override
    public void printString(List<AttributeBean> testList) {

    }

    @Override
    public void printString(List<AttributeBean> testList, int i) {

    }


    @Override
    public boolean isConnected() {
        return mPointer != null;
    }

    /**
     * Kept in a field so the callback object stays reachable for as long as the native library may
     * call it.
     */
    private printerlibs_caysnpos.on_port_closed_callback closed_callback =
            new printerlibs_caysnpos.on_port_closed_callback() {
                @Override
                public void on_port_closed(Pointer instance) {
                    // new Handler() binds to the looper of the thread running this callback, so
                    // disConnectPrinter runs later on that loop rather than inside the native
                    // callback.
                    Handler mainloopHandler = new Handler();
                    mainloopHandler.post(new Runnable() {
                        public void run() {
                            disConnectPrinter();
                        }
                    });
                }
            };

    @Override
    public void blueConnect(String name) {

    }

    @Override
    public void disBlueConnect() {

    }

    @Override
    public void openMoneyBox() {

    }

    private void printLine(int count) {
        printerlibs_caysnpos.INSTANCE.CaysnPos_FeedLine(mPointer, count);
    }
}
