/*
 * Builds TSPL command text from label templates and print data, and encodes it as GBK bytes for a
 * subclass's transport. setPrinterParam, setParam and setLabelMap store settings in fields. Those
 * fields are read when commands are built, so they need to be set before rowCommands.
 */
package com.lorrelin.barcodescale.util

import com.lorrelin.barcodescale.entity.PrintData
import com.lorrelin.labeldesign.entity.LabelDetailed
import java.nio.charset.Charset

/**
 * TSPL 指令拼装（汉印、佳博、TSC 通用）：坐标单位毫米，1mm = 8 dot
 */
open class TsplUtil {
    /**
     * The setter gets the JVM name putLabelMap so it does not clash with the setLabelMap function
     * below, which has the same signature.
     */
    @set:JvmName("putLabelMap")
    var labelMap: MutableMap<String, LabelDetailed> = mutableMapOf()
    protected var width = 40
    protected var height = 30
    protected var columnNum = 1
    private var direction = 0
    private var darkness = 8
    private var gap = 2

    fun setPrinterParam(direction: Int, darkness: Int, hGap: Int) {
        this.direction = direction
        this.darkness = darkness
        this.gap = hGap
    }

    fun setLabelMap(map: MutableMap<String, LabelDetailed>) {
        labelMap = map
    }

    fun setParam(width: Int, height: Int, columnNum: Int) {
        this.width = width
        this.height = height
        this.columnNum = if (columnNum < 1) 1 else columnNum
    }

    private fun head(w: Int, h: Int) =
        "SIZE $w mm,$h mm\r\nGAP $gap mm,0\r\nDIRECTION $direction\r\nDENSITY $darkness\r\nCLS\r\n"

    /**
     * Quotes become \["] and line breaks are removed, so content stays one quoted argument on one
     * command line.
     */
    private fun esc(s: String) = s.replace("\"", "\\[\"]").replace("\r", "").replace("\n", " ")

    private fun field(l: LabelDetailed, content: String, dx: Int, dy: Int): String {
        val x = (l.x + dx) * 8
        val y = (l.y + dy) * 8
        // A textSize below 1 counts as 1. Barcode height is 40 + size × 10 dots, so size 2 gives
        // 60.
        val size = if (l.textSize < 1) 1 else l.textSize
        return if (l.labelName == "barCode") {
            "BARCODE $x,$y,\"128\",${40 + size * 10},1,0,${if (l.barcodeWidth < 1) 1 else l.barcodeWidth},2,\"${esc(content)}\"\r\n"
        } else {
            "TEXT $x,$y,\"TSS24.BF2\",0,$size,$size,\"${esc(content)}\"\r\n"
        }
    }

    /** 一行N列：每行放 columnNum 个标签，按第一个标签的份数打印 */
    fun rowCommands(data: List<PrintData>): List<ByteArray> {
        // With width 40 and columnNum 2, colWidth is 20, so the second label's fields move 20 mm
        // (160 dots) to the right.
        val colWidth = width / columnNum
        // Empty data yields no rows. Fields whose key is missing from labelMap are skipped.
        return data.chunked(columnNum).map { row ->
            val sb = StringBuilder(head(width, height))
            row.forEachIndexed { i, p ->
                p.printList.forEach { d ->
                    labelMap[d.key]?.let { sb.append(field(it, d.content, i * colWidth + d.leftOffset, d.topOffset)) }
                }
            }
            sb.append("PRINT ${row[0].number},1\r\n")
            sb.toString().toByteArray(Charset.forName("GBK"))
        }
    }

    /** 测试打印：打印各字段的示例文字 */
    fun testCommand(data: List<LabelDetailed>, width: Int, height: Int, columnNum: Int): ByteArray {
        // Uses the passed size and columns without storing them; the gap, direction and density
        // still come from the fields.
        val colWidth = width / (if (columnNum < 1) 1 else columnNum)
        val sb = StringBuilder(head(width, height))
        for (i in 0 until (if (columnNum < 1) 1 else columnNum)) {
            data.forEach { sb.append(field(it, it.labelAlias, i * colWidth, 0)) }
        }
        sb.append("PRINT 1,1\r\n")
        return sb.toString().toByteArray(Charset.forName("GBK"))
    }
}
