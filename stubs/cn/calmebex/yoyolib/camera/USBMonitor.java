// Stand-in for the UVC camera library's USB monitor (cn.calmebex.yoyolib.camera.USBMonitor, device part not served):
// called members only; no USB device can be opened.
package cn.calmebex.yoyolib.camera;

import android.hardware.usb.UsbDevice;

public class USBMonitor {
    public UsbControlBlock openDevice(UsbDevice device) {
        return null;
    }

    public static class UsbControlBlock {
        public int getFileDescriptor() {
            return -1;
        }

        public void close() {
        }
    }
}
