/*
 * Pairs two mutable lists of VtDateValueBean entries, each starting as an empty ArrayList.
 */
package com.lorrelin.front.data

import com.lorrelin.front.view.piechart.VtDateValueBean

data class BasicSaleAmountData(
    val dateValueList: MutableList<VtDateValueBean> = ArrayList(),
    val dateValueList2: MutableList<VtDateValueBean> = ArrayList()
)
