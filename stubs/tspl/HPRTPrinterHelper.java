// Stand-in for the HPRT (汉印) TSPL label-printer SDK: opens the USB printer it is given (its printer-class interface,
// bulk OUT endpoint) and writes the commands to it.
package tspl;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

/**
 * Claims the first USB printer-class interface with a bulk OUT endpoint and sends WriteData
 * buffers there (3000 ms timeout); PortOpen first closes any earlier port.
 */
public class HPRTPrinterHelper {
    private static UsbDeviceConnection connection;
    private static UsbEndpoint out;

    public static int PortOpen(Context context, UsbDevice device) {
        PortClose();
        UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        if (device == null || !manager.hasPermission(device)) return -1;
        for (int i = 0; i < device.getInterfaceCount() && out == null; i++) {
            UsbInterface intf = device.getInterface(i);
            if (intf.getInterfaceClass() != UsbConstants.USB_CLASS_PRINTER) continue;
            for (int j = 0; j < intf.getEndpointCount(); j++) {
                UsbEndpoint e = intf.getEndpoint(j);
                if (e.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK && e.getDirection() == UsbConstants.USB_DIR_OUT) out = e;
            }
            if (out != null && ((connection = manager.openDevice(device)) == null || !connection.claimInterface(intf, true))) out = null;
        }
        return out == null ? -1 : 0;
    }

    public static boolean PortClose() {
        if (connection != null) connection.close();
        connection = null;
        out = null;
        return true;
    }

    public static int WriteData(byte[] data) {
        return out == null ? -1 : connection.bulkTransfer(out, data, data.length, 3000);
    }
}
