/*
 * Common operations of the printer drivers that NewPrint creates. They cover connecting and
 * disconnecting, including by Bluetooth address, printing AttributeBean lines (once or with a
 * count), printing strings with Integer-keyed bitmaps, a test print and openMoneyBox.
 */
package com.lorrelin.printlibrary.printConnector;

import android.graphics.Bitmap;

import com.lorrelin.printlibrary.bean.AttributeBean;

import java.util.LinkedHashMap;
import java.util.List;

public interface IPrinterControl {
    boolean isConnected();

    void connectPrinter();

    void disConnectPrinter();

    void blueConnect(String address);

    void disBlueConnect();

    void printString(List<AttributeBean> list);

    void printString(List<AttributeBean> list, int num);

    void printStringAndBitmap(List<String> list, LinkedHashMap<Integer, Bitmap> map);

    void printTest(List<String> list);

    void openMoneyBox();
}
