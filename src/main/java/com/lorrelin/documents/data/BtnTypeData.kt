/*
 * A batch-edit option; typeName simply returns name.
 */
package com.lorrelin.documents.data

/** 批量编辑的一项：名称，是否输入数字；isClick 为当前选中项 */
class BtnTypeData(val name: String, val isNumber: Boolean) {
    var isClick = false
    val typeName: String get() = name
}
