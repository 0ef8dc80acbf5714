/*
 * Lists the operations a label printer implementation provides. These are setup with a context, a
 * PrintListener and vid and pid values; print parameters; a custom label id; printing PrintData
 * lists or LabelDetailed test layouts; and teardown through unInit.
 */
package com.lorrelin.barcodescale.contact

import android.content.Context
import com.lorrelin.barcodescale.entity.PrintData
import com.lorrelin.labeldesign.entity.LabelDetailed

/** 标签打印机 */
interface BarcodePrinter {
    fun init(context: Context, listener: PrintListener, vid: Int, pid: Int)
    fun printParam(type: Int, speed: Int, direction: Int, darkness: Int, hGap: Int, vGap: Int)
    fun setCustomLabelId(labelId: Int)
    fun unInit()
    fun printData(data: List<PrintData>)
    fun testPrint(data: List<LabelDetailed>, width: Int, height: Int, columnNum: Int)
}
