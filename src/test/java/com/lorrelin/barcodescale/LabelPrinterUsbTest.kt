/*
 * Registers a simulated USB printer with the shadow UsbManager and starts the label printer driver
 * on it. It then answers the driver's permission request the way the system would, and expects the
 * driver to report a successful init through onInit.
 */
package com.lorrelin.barcodescale

import android.content.Intent
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbConfiguration
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import com.lorrelin.barcodescale.contact.PrintListener
import com.lorrelin.barcodescale.entity.PrintData
import com.lorrelin.barcodescale.printerimpl.JiaBo3120_1
import com.lorrelin.login.ui.login.waitUntil
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LabelPrinterUsbTest {

    @Test
    fun templatePrinterOpensTheUsbPrinterOnceTheSystemGrantsIt() {
        val app = RuntimeEnvironment.getApplication()
        // Endpoint address 0x01 has the direction bit clear, so this is a bulk OUT endpoint, the
        // only endpoint of the printer-class interface.
        val out = UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 512, 0)
        val intf = UsbInterface(0, 0, "printer", UsbConstants.USB_CLASS_PRINTER, 1, 2).apply { setEndpoints(arrayOf(out)) }
        val conf = UsbConfiguration(1, "printer", 0, 50).apply { setInterfaces(arrayOf(intf)) }
        val device = UsbDevice.Builder("/dev/bus/usb/001/002", 1137, 360, 0, 0, 0, "佳博", "3120", "1.0", arrayOf(conf), "1",
            false, false, false, false, false).build(IUsbSerialReader.Default())
        // Passing true adds the device with permission already granted in the shadow manager.
        shadowOf(app.getSystemService(UsbManager::class.java)).addOrUpdateUsbDevice(device, true)
        // Stays null until the driver calls onInit; the test expects error code 0.
        var inited: Int? = null
        val printer = JiaBo3120_1()
        printer.init(app, object : PrintListener {
            override fun onInit(errCode: Int) { inited = errCode }
            override fun onPrint(list: List<PrintData>?) {}
            override fun onParam(b: Boolean) {}
            override fun onError(s: String) {}
        }, -1, -1)
        // The permission answer below is sent only after isConnect turns true, and it reads
        // mPermissionIntent with !!, so that intent must be set by then.
        waitUntil { printer.isConnect }
        // 系统对权限申请的答复：在驱动交给 requestPermission 的 PendingIntent 里填上设备和授权结果
        printer.mPermissionIntent!!.send(app, 0, Intent().putExtra(UsbManager.EXTRA_DEVICE, device).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true))
        waitUntil { inited == 0 }
    }
}
