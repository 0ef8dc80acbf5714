// Stand-in for the Postek (博思得) CDF label-printer SDK interface.
package com.postek.cdf;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

public interface CDFPTKAndroid {
    int openDevice(UsbInterface usbInterface, UsbManager manager, UsbDevice device);
    int PTK_SetPrintSpeed(int speed);
    int PTK_SetDirection(char direction);
    int PTK_SetDarkness(int darkness);
    int PTK_SetLabelHeight(int height, int gap);
    int PTK_SetLabelWidth(int width);
    int PTK_ClearBuffer();
    int PTK_DrawBarcode(int x, int y, int rotate, String type, int narrow, int wide, int height, char readable, String data);
    int PTK_DrawText_TrueType(int x, int y, int height, int width, String font, int rotate, int weight, boolean italic, boolean underline, boolean strike, String text);
    int PTK_PrintLabel(int number, int copies);
}
