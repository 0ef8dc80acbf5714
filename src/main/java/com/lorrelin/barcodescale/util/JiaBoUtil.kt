/*
 * Writes TsplUtil's row commands to a caller-supplied MyUsbPort, ignoring the row results. The
 * test print succeeds when write returns zero or more.
 */
package com.lorrelin.barcodescale.util

import com.lorrelin.barcodescale.entity.PrintData
import com.lorrelin.labeldesign.entity.LabelDetailed

/** 佳博标签打印：TSPL 指令经 USB 端口发送 */
class JiaBoUtil : TsplUtil() {

    fun printOneRowNColumn(data: List<PrintData>, port: MyUsbPort): List<PrintData> {
        rowCommands(data).forEach { port.write(it) }
        return data
    }

    fun testPrintCustomLabel(port: MyUsbPort, data: List<LabelDetailed>, width: Int, height: Int, columnNum: Int): Boolean =
        port.write(testCommand(data, width, height, columnNum)) >= 0
}
