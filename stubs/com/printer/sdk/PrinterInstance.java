// Stands in for the FangPai (方派) USB printer SDK (com.printer.sdk, a vendor jar no registry serves):
// keeps the printed text and the cuts in `printed`.
package com.printer.sdk;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class PrinterInstance {
    public static final List<String> printed = new ArrayList<>();
    private boolean open;

    public static PrinterInstance getPrinterInstance(Context context, UsbDevice device, Handler handler) {
        return new PrinterInstance();
    }

    public boolean openConnection() {
        open = true;
        return open;
    }

    public void closeConnection() {
        open = false;
    }

    public void initPrinter() {
    }

    public void setPrinter(int command, int value) {
    }

    public void printText(String text) {
        synchronized (printed) {
            printed.add(text);
        }
    }

    public void cutPaper(int mode, int distance) {
        synchronized (printed) {
            printed.add("[切纸]");
        }
    }
}
