/*
 * Lays out label templates through the CDF SDK and prints them in rows of one or more columns.
 * setLabelMap supplies templates keyed by field key. setParam stores the label size and column
 * count and sends the width and height. setPrinterParam sends speed, direction, darkness and gap.
 * Both print methods place fields through field, which turns millimetre positions into dots at 8
 * per millimetre.
 */
package com.lorrelin.barcodescale.util

import com.lorrelin.barcodescale.entity.PrintData
import com.lorrelin.labeldesign.entity.LabelDetailed
import com.postek.cdf.CDFPTKAndroid

/** 博思得标签打印：经 CDF SDK 打印 */
class CdfUtil {
    private var labelMap: MutableMap<String, LabelDetailed> = mutableMapOf()
    private var width = 40
    private var height = 30
    private var columnNum = 1

    /**
     * Height comes from the stored field, so call setParam first; otherwise the default 30 mm (240
     * dots) is sent. An hGap of 2 becomes 16 dots.
     */
    fun setPrinterParam(cdf: CDFPTKAndroid, speed: Int, direction: Int, darkness: Int, hGap: Int) {
        cdf.PTK_SetPrintSpeed(speed)
        cdf.PTK_SetDirection(if (direction == 1) 'B' else 'T')
        cdf.PTK_SetDarkness(darkness)
        cdf.PTK_SetLabelHeight(height * 8, hGap * 8)
    }

    fun setLabelMap(map: MutableMap<String, LabelDetailed>) {
        labelMap = map
    }

    fun setParam(cdf: CDFPTKAndroid, width: Int, height: Int, columnNum: Int) {
        this.width = width
        this.height = height
        this.columnNum = if (columnNum < 1) 1 else columnNum
        cdf.PTK_SetLabelWidth(width * 8)
        // Resends the height with a fixed 16-dot gap, which replaces a gap set earlier by
        // setPrinterParam.
        cdf.PTK_SetLabelHeight(height * 8, 16)
    }

    private fun field(cdf: CDFPTKAndroid, l: LabelDetailed, content: String, dx: Int, dy: Int): Int {
        val x = (l.x + dx) * 8
        val y = (l.y + dy) * 8
        val size = if (l.textSize < 1) 1 else l.textSize
        return if (l.labelName == "barCode") cdf.PTK_DrawBarcode(x, y, 0, "1", l.barcodeWidth, 2, 40 + size * 10, 'B', content)
        else cdf.PTK_DrawText_TrueType(x, y, 16 + size * 8, 0, "宋体", 1, 400, false, false, false, content)
    }

    /** 一行N列：每行放 columnNum 个标签 */
    fun printOneRowNColumn(data: List<PrintData>, cdf: CDFPTKAndroid): List<PrintData> {
        // Integer width per column: 40 mm in 3 columns gives 13, so column i starts i × 13 mm to
        // the right.
        val colWidth = width / columnNum
        data.chunked(columnNum).forEach { row ->
            cdf.PTK_ClearBuffer()
            row.forEachIndexed { i, p ->
                p.printList.forEach { d -> labelMap[d.key]?.let { field(cdf, it, d.content, i * colWidth + d.leftOffset, d.topOffset) } }
            }
            // The copy count comes from the row's first label.
            cdf.PTK_PrintLabel(row[0].number, 1)
        }
        return data
    }

    fun testPrintCustomLabel(cdf: CDFPTKAndroid, data: List<LabelDetailed>, width: Int, height: Int, columnNum: Int): Int {
        cdf.PTK_ClearBuffer()
        cdf.PTK_SetLabelWidth(width * 8)
        cdf.PTK_SetLabelHeight(height * 8, 16)
        val col = if (columnNum < 1) 1 else columnNum
        for (i in 0 until col) data.forEach { field(cdf, it, it.labelAlias, i * (width / col), 0) }
        return cdf.PTK_PrintLabel(1, 1)
    }
}
