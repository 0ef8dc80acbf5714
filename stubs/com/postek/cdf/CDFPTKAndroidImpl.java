// Stand-in for the Postek (博思得) CDF label-printer SDK: builds its commands as text and sends each label to the
// USB printer it opened (bulk OUT endpoint of the interface it was given).
package com.postek.cdf;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import java.nio.charset.Charset;

public class CDFPTKAndroidImpl implements CDFPTKAndroid {
    private final StringBuilder buffer = new StringBuilder();
    private boolean open;
    private UsbDeviceConnection connection;
    private UsbEndpoint out;

    public CDFPTKAndroidImpl(Object context, Object handler) {}

    private int add(String cmd) {
        if (!open) return -1;
        buffer.append(cmd).append('\n');
        return 0;
    }

    public int openDevice(UsbInterface usbInterface, UsbManager manager, UsbDevice device) {
        connection = device == null ? null : manager.openDevice(device);
        if (connection == null || !connection.claimInterface(usbInterface, true)) return -1;
        for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
            UsbEndpoint e = usbInterface.getEndpoint(i);
            if (e.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK && e.getDirection() == UsbConstants.USB_DIR_OUT) out = e;
        }
        open = out != null;
        return open ? 0 : -1;
    }
    public int PTK_SetPrintSpeed(int speed) { return add("SPEED " + speed); }
    public int PTK_SetDirection(char direction) { return add("DIRECTION " + direction); }
    public int PTK_SetDarkness(int darkness) { return add("DARKNESS " + darkness); }
    public int PTK_SetLabelHeight(int height, int gap) { return add("HEIGHT " + height + "," + gap); }
    public int PTK_SetLabelWidth(int width) { return add("WIDTH " + width); }
    public int PTK_ClearBuffer() { buffer.setLength(0); return open ? 0 : -1; }
    public int PTK_DrawBarcode(int x, int y, int rotate, String type, int narrow, int wide, int height, char readable, String data) {
        // Only x, y and data reach the command; rotate, type, narrow, wide, height and readable
        // are dropped here, though the Postek SDK passes them to the printer.
        return add("BARCODE " + x + "," + y + ",\"" + data + "\"");
    }
    public int PTK_DrawText_TrueType(int x, int y, int height, int width, String font, int rotate, int weight, boolean italic, boolean underline, boolean strike, String text) {
        // Likewise only x, y and text are kept; the size, font, rotation and style flags are
        // dropped here.
        return add("TEXT " + x + "," + y + ",\"" + text + "\"");
    }
    public int PTK_PrintLabel(int number, int copies) {
        if (!open) return -1;
        byte[] label = (buffer + "PRINT " + number + "," + copies + "\n").getBytes(Charset.forName("GBK"));
        return connection.bulkTransfer(out, label, label.length, 3000) < 0 ? -1 : 0;
    }
}
