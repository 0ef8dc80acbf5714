/*
 * Maps the label printer chosen in a list to a PrinterType.
 */
package com.lorrelin.hardware.util

import com.lorrelin.barcodescale.PrinterType

/** 标签打印机选择：下标0为不使用 */
object LabelPrintModel {
    private val types = PrinterType.values()

    fun getList(): List<String> = listOf("无", "汉印HT100", "汉印LPQ80", "佳博3120", "佳博3120(模板)", "博思得C168", "商米", "TSC 244Pro")

    /**
     * Position i maps to PrinterType.values()[i-1], so index 0 or an index out of range gives
     * null.
     */
    fun labelSelect(index: Int): PrinterType? = types.getOrNull(index - 1)
}
