// Stands in for the FangPai (方派) USB printer SDK's port helper (com.printer.sdk, a vendor jar no registry serves).
package com.printer.sdk.usb;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;

public class USBPort {
    /** USB 打印机类设备 */
    public static boolean isUsbPrinter(UsbDevice device) {
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            if (device.getInterface(i).getInterfaceClass() == UsbConstants.USB_CLASS_PRINTER) return true;
        }
        return false;
    }
}
