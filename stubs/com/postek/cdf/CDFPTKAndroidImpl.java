// Stand-in for the Postek (博思得) CDF label-printer SDK: keeps the commands and printed labels it was sent.
package com.postek.cdf;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import java.util.ArrayList;
import java.util.List;

public class CDFPTKAndroidImpl implements CDFPTKAndroid {
    public static final List<String> printed = new ArrayList<>();
    private final StringBuilder buffer = new StringBuilder();
    private boolean open;

    public CDFPTKAndroidImpl(Object context, Object handler) {}

    private int add(String cmd) {
        if (!open) return -1;
        buffer.append(cmd).append('\n');
        return 0;
    }

    public int openDevice(UsbInterface usbInterface, UsbManager manager, UsbDevice device) {
        open = device != null;
        return open ? 0 : -1;
    }
    public int PTK_SetPrintSpeed(int speed) { return add("SPEED " + speed); }
    public int PTK_SetDirection(char direction) { return add("DIRECTION " + direction); }
    public int PTK_SetDarkness(int darkness) { return add("DARKNESS " + darkness); }
    public int PTK_SetLabelHeight(int height, int gap) { return add("HEIGHT " + height + "," + gap); }
    public int PTK_SetLabelWidth(int width) { return add("WIDTH " + width); }
    public int PTK_ClearBuffer() { buffer.setLength(0); return open ? 0 : -1; }
    public int PTK_DrawBarcode(int x, int y, int rotate, String type, int narrow, int wide, int height, char readable, String data) {
        return add("BARCODE " + x + "," + y + " " + data);
    }
    public int PTK_DrawText_TrueType(int x, int y, int height, int width, String font, int rotate, int weight, boolean italic, boolean underline, boolean strike, String text) {
        return add("TEXT " + x + "," + y + " " + text);
    }
    public int PTK_PrintLabel(int number, int copies) {
        if (!open) return -1;
        printed.add(buffer + "PRINT " + number + "," + copies);
        return 0;
    }
}
