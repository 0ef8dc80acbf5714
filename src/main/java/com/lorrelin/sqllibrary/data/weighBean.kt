/*
 * Parsed scale barcode; isWeigh, the only constructor value, defaults to false, and type is kept
 * as a String.
 */
package com.lorrelin.sqllibrary.data

import java.io.Serializable

/**
 * 电子秤条码解析结果：货号、重量、金额、类型（0金额码 1重量码 2计份）
 */
class weighBean(var isWeigh: Boolean = false) : Serializable {
    var item_subno: String? = null
    var weigh: Double = 0.0
    var sum: Double = 0.0
    var type: String? = null
}
