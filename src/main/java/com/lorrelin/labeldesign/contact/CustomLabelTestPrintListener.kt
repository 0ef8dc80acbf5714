/*
 * Receives label fields plus the label size and column count for a test print.
 */
package com.lorrelin.labeldesign.contact

import com.lorrelin.labeldesign.entity.LabelDetailed

/** 测试打印数据 */
interface CustomLabelTestPrintListener {
    fun onPrintData(list: List<LabelDetailed>, width: Int, height: Int, columnNum: Int)
}
