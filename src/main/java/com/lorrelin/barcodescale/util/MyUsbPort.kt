/*
 * Finds a USB device, claims one of its interfaces and sends bytes to the first bulk OUT endpoint
 * found. openPort must return 1 before write can send anything. closePort releases the interface
 * and drops the connection, after which write returns -1.
 */
package com.lorrelin.barcodescale.util

import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager

/** USB 打印端口：按 vid/pid（均为 -1 时取首台打印类设备）打开并写数据 */
class MyUsbPort(private val manager: UsbManager?) {
    var usbDevice: UsbDevice? = null
    var name: String? = null
    private var connection: UsbDeviceConnection? = null
    private var usbInterface: UsbInterface? = null
    private var endpoint: UsbEndpoint? = null

    /** 1 成功，0 失败，-1 无权限 */
    fun openPort(vid: Int, pid: Int): Int {
        // With no UsbManager the result is 0, as it is when no device matches.
        val devices = manager?.deviceList?.values ?: return 0
        val device = devices.firstOrNull {
            if (vid == -1 && pid == -1) (0 until it.interfaceCount).any { i -> it.getInterface(i).interfaceClass == UsbConstants.USB_CLASS_PRINTER }
            else it.vendorId == vid && it.productId == pid
        } ?: return 0
        // Stored before the permission check, so on -1 the caller still has the device to ask
        // permission for.
        usbDevice = device
        if (!manager.hasPermission(device)) return -1
        // Falls back to interface 0 when no interface has the printer class.
        val intf = (0 until device.interfaceCount).map { device.getInterface(it) }
            .firstOrNull { it.interfaceClass == UsbConstants.USB_CLASS_PRINTER } ?: device.getInterface(0)
        val conn = manager.openDevice(device) ?: return 0
        // force = true claims the interface even if a kernel driver holds it.
        conn.claimInterface(intf, true)
        endpoint = (0 until intf.endpointCount).map { intf.getEndpoint(it) }
            .firstOrNull { it.type == UsbConstants.USB_ENDPOINT_XFER_BULK && it.direction == UsbConstants.USB_DIR_OUT }
        usbInterface = intf
        name = intf.name
        connection = conn
        return 1
    }

    /** 写入数据，返回写入字节数，失败返回 -1 */
    fun write(data: ByteArray): Int {
        val conn = connection ?: return -1
        // Times out after 3000 ms; bulkTransfer returns the byte count or a negative value.
        return conn.bulkTransfer(endpoint, data, data.size, 3000)
    }

    fun closePort() {
        usbInterface?.let { connection?.releaseInterface(it) }
        connection?.close()
        connection = null
    }
}
