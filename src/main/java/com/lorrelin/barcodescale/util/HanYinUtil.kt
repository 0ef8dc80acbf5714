/*
 * Sends TsplUtil's row commands through the static HPRTPrinterHelper.WriteData, one write per row.
 * The test print reports success when the write result is zero or more.
 */
package com.lorrelin.barcodescale.util

import com.lorrelin.barcodescale.entity.PrintData
import com.lorrelin.labeldesign.entity.LabelDetailed
import tspl.HPRTPrinterHelper

/** 汉印标签打印：TSPL 指令经 HPRT SDK 发送 */
open class HanYinUtil : TsplUtil() {

    fun printOneRowNColumn(data: List<PrintData>): List<PrintData> {
        rowCommands(data).forEach { HPRTPrinterHelper.WriteData(it) }
        return data
    }

    fun testPrintCustomLabel(data: List<LabelDetailed>, width: Int, height: Int, columnNum: Int): Boolean =
        HPRTPrinterHelper.WriteData(testCommand(data, width, height, columnNum)) >= 0
}
