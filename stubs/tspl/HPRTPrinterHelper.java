// Stand-in for the HPRT (汉印) TSPL label-printer SDK: keeps the commands it was sent.
package tspl;

import android.content.Context;
import android.hardware.usb.UsbDevice;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class HPRTPrinterHelper {
    public static final List<String> sent = new ArrayList<>();
    public static boolean open = false;

    public static int PortOpen(Context context, UsbDevice device) {
        open = device != null;
        return open ? 0 : -1;
    }

    public static boolean PortClose() {
        open = false;
        return true;
    }

    public static int WriteData(byte[] data) {
        if (!open) return -1;
        sent.add(new String(data, Charset.forName("GBK")));
        return data.length;
    }
}
