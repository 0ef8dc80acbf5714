package host

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbConfiguration
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowUsbManager
import java.nio.charset.Charset

/**
 * Stand-in for a USB label printer plugged into the terminal (the host's device, not project code): one printer-class
 * device (vid 10851 / pid 1, a bulk OUT endpoint), permission granted; its connection keeps the readable text of the
 * bytes written with bulkTransfer (a command's quoted text, and PRINT per label), which the host shows as printed lines.
 * The system's USB service answers a permission request at once, as it does for a device already granted.
 */
@Implements(UsbDeviceConnection::class)
class UsbLabelPrinterStandIn {
    @Implementation protected fun claimInterface(intf: UsbInterface?, force: Boolean) = true
    @Implementation protected fun releaseInterface(intf: UsbInterface?) = true
    @Implementation protected fun bulkTransfer(ep: UsbEndpoint?, buffer: ByteArray?, length: Int, timeout: Int) =
        bulkTransfer(ep, buffer, 0, length, timeout)

    @Implementation protected fun bulkTransfer(ep: UsbEndpoint?, buffer: ByteArray?, offset: Int, length: Int, timeout: Int): Int {
        if (buffer == null || ep?.direction != UsbConstants.USB_DIR_OUT) return -1
        val lines = String(buffer, offset, length, Charset.forName("GBK")).split('\n').map { it.trim() }.mapNotNull { l ->
            Regex("\"([^\"]*)\"$").find(l)?.groupValues?.get(1) ?: l.takeIf { it.startsWith("PRINT") }
        }
        synchronized(printed) { printed += lines }
        return length
    }

    companion object {
        @JvmField val printed = ArrayList<String>()

        fun attach(context: Context) {
            val out = UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 512, 0)
            val intf = UsbInterface(0, 0, "label printer", UsbConstants.USB_CLASS_PRINTER, 1, 2).apply { setEndpoints(arrayOf(out)) }
            val conf = UsbConfiguration(1, "label printer", 0, 50).apply { setInterfaces(arrayOf(intf)) }
            val device = UsbDevice.Builder("/dev/bus/usb/001/002", 10851, 1, 0, 0, 0, "label", "label printer", "1.0",
                arrayOf(conf), "LP0001", false, false, false, false, false).build(IUsbSerialReader.Default())
            shadowOf(context.getSystemService(UsbManager::class.java)).addOrUpdateUsbDevice(device, true)
        }
    }
}

@Implements(UsbManager::class)
class UsbServiceStandIn : ShadowUsbManager() {
    @Implementation protected fun requestPermission(device: UsbDevice, pi: PendingIntent) = pi.send(RuntimeEnvironment.getApplication(), 0,
        Intent().putExtra(UsbManager.EXTRA_DEVICE, device).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, hasPermission(device)))
}
