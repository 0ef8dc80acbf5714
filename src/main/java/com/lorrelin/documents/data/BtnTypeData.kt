package com.lorrelin.documents.data

/** 批量编辑的一项：名称，是否输入数字 */
class BtnTypeData(val name: String, val isNumber: Boolean)
