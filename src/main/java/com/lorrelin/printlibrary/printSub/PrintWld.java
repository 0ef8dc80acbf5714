/*
 * Drives a printer and cash drawer reached through an SDK's Printer and CashBox objects.
 * connectPrinter recreates both objects and connects. The print methods run on the shared print
 * thread pool. They check for paper, print text line by line with a font size per line, feed six
 * blank lines and report through onPrintResult. When paper is out they show a toast on the main
 * thread instead. headCenter pads a line on the left to center it in a fixed column width.
 */
package com.lorrelin.printlibrary.printSub;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.weleadin.sdk.cashbox.CashBox;
import com.weleadin.sdk.printer.Printer;
import com.lorrelin.printlibrary.bean.AttributeBean;
import com.lorrelin.printlibrary.printConnector.IPrintCallBack;
import com.lorrelin.printlibrary.printConnector.PrinterControlCommon;
import com.lorrelin.printlibrary.util.PrintThreadPoolManager;

import java.util.LinkedHashMap;
import java.util.List;

public class PrintWld extends PrinterControlCommon {

    private Context mContext;
    private final IPrintCallBack mCallBack;
    private Printer printer;
    /**
     * Created together with printer in connectPrinter, and openMoneyBox does nothing until then.
     */
    private CashBox cashBox;

    public PrintWld(Context context, IPrintCallBack callback) {
        this.mContext = context;
        this.mCallBack = callback;
    }

    @Override
    public void connectPrinter() {
        try {
            if (printer != null) {
                // Disconnects any earlier printer before replacing it.
                printer.disconnectPrinter();
            }
            printer = new Printer(mContext);
            cashBox = new CashBox(mContext);
            printer.connectPrinter();
            mCallBack.onConnect("连接成功", true);
        } catch (Throwable e) {
            e.printStackTrace();
            mCallBack.onConnect("连接失败", false);
        }
    }

    @Override
    public void blueConnect(String address) {

    }

    @Override
    public void disConnectPrinter() {
        // cashBox is not cleared, and mContext is kept so a later connectPrinter can rebuild the SDK objects.
        if (printer != null) {
            printer.disconnectPrinter();
            printer = null;
            mCallBack.onDisConnect("断开成功", true);
        }
    }

    @Override
    public void disBlueConnect() {

    }

    @Override
    public void openMoneyBox() {
        if (cashBox != null) {
            cashBox.openCashBox();
        }
    }

    @Override
    public boolean isConnected() {
        // Reflects only whether connectPrinter created a printer since the last disconnect, not
        // whether the link is live.
        return printer != null ? true : false;
    }

    /*打印测试页*/
    @Override
    public void printTest(List<String> testList) {
        PrintThreadPoolManager.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                try {
                    // Paper is checked once per job. With none, nothing prints and the result is
                    // false.
                    if (printer.hasPaper()) {
                        // Needs at least two entries. The first two print at size 2, centered in
                        // 16 columns, and fewer entries throw and report false.
                        String name = testList.get(0);
                        printer.setFontSize(2);
                        printer.printString(PrintWld.headCenter(name, 16));
                        String address = testList.get(1);
                        printer.setFontSize(2);
                        printer.printString(PrintWld.headCenter(address, 16));
                        for (int i = 2; i < testList.size(); i++) {
                            printer.setFontSize(1);
                            printer.printString(testList.get(i));
                        }
                        //走纸6行
                        printer.moveBlankLine(6);
                        mCallBack.onPrintResult(true);
                    } else {
                        showNoPaperToast();
                        mCallBack.onPrintResult(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mCallBack.onPrintResult(false);
                }
            }
        });
    }

    private void showNoPaperToast() {
        final Context context = mContext;
        // Print jobs run on pool threads, so the toast is posted to the main looper. The context
        // is captured in a final local for the inner class.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, "缺少打印纸", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void printString(List<AttributeBean> testList, int num) {

    }


    @Override
    public void printString(List<AttributeBean> testList) {
        PrintThreadPoolManager.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                try {
                    if (printer.hasPaper()) {
                        for (int i = 0; i < testList.size(); i++) {
                            // Font size 0 maps to SDK size 1 and any other value to size 2. Only
                            // font_gray 1 centers, and any other value prints the text as given.
                            if (testList.get(i).getFont_size() == 0) {
                                printer.setFontSize(1);
                            } else {
                                printer.setFontSize(2);
                            }
                            if (testList.get(i).getFont_gray() == 1) {
                                printer.printString(PrintWld.headCenter(testList.get(i).getContext(), 16));
                            } else {
                                printer.printString(testList.get(i).getContext());
                            }
                        }
                        //走纸6行
                        printer.moveBlankLine(6);
                        mCallBack.onPrintResult(true);
                    } else {
                        showNoPaperToast();
                        mCallBack.onPrintResult(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mCallBack.onPrintResult(false);
                }
            }
        });
    }

    @Override
    public void printStringAndBitmap(List<String> testList, LinkedHashMap<Integer, Bitmap> bitmapHashMap) {
        // Bitmaps are ignored and the text goes through printTest, so the same two-entry minimum
        // applies.
        printTest(testList);
    }

    /**
     * Counts display columns, then pads the left with half the spare columns, rounded down, and
     * adds nothing on the right. Null becomes a single space, and content at or over the width
     * comes back unchanged. Example: "Tea" in 16 columns counts 3, leaves 13 spare and gets 6
     * leading spaces.
     */
    private static String headCenter(String content, int width) {
        if (null == content) {
            content = " ";
        }
        StringBuilder sB = new StringBuilder();
        int start = 0;
        char[] carr = content.toCharArray();

        //carr的长度等于字符串的长度
        for (int i = 0, len = carr.length; i < len; i++) {
            //查看carr中每个字符的字节,大于一个字节即为一个汉字,然后长度加2
            start = start + ((("" + carr[i]).getBytes().length == 1) ? 1 : 2);
        }

        if (width > start) {
            int space = width - start;

            for (int i = 0; i < space / 2; i++) {
                sB.append(" ");
            }

            sB.append(content);
        } else {
            sB = new StringBuilder(content);
        }

        return sB.toString();
    }
}
