/*
 * Drives a TSC printer over USB with TsplUtil's commands through a MyUsbPort it owns. openPort
 * must succeed before printing. Without a port, row writes do nothing and the test print returns
 * false.
 */
package com.lorrelin.barcodescale.util

import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import com.lorrelin.barcodescale.entity.PrintData
import com.lorrelin.labeldesign.entity.LabelDetailed

/** TSC 244Pro：TSPL 指令经 USB 端口发送 */
class TSC244ProUtil : TsplUtil() {
    private var port: MyUsbPort? = null

    fun openPort(manager: UsbManager, device: UsbDevice?) {
        // Any result other than 1 throws, including -1 for missing permission. A null device
        // matches the first printer-class device.
        port = MyUsbPort(manager).apply { if (openPort(device?.vendorId ?: -1, device?.productId ?: -1) != 1) throw Exception("端口打开失败") }
    }

    fun closePort() {
        port?.closePort()
        port = null
    }

    /**
     * Direction is always 0, and hGap becomes the GAP value.
     */
    fun setPrintParam(type: Int, darkness: Int, hGap: Int, vGap: Int) = setPrinterParam(0, darkness, hGap)

    fun setup(width: Int, height: Int, columnNum: Int) = setParam(width, height, columnNum)

    fun printOneRowNColumn(data: List<PrintData>): List<PrintData> {
        rowCommands(data).forEach { port?.write(it) }
        return data
    }

    fun testPrintCustomLabel(data: List<LabelDetailed>, width: Int, height: Int, columnNum: Int): Boolean =
        (port?.write(testCommand(data, width, height, columnNum)) ?: -1) >= 0
}
