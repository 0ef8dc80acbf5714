package com.lorrelin.front.data.quickNewItem

/** 新货号 */
data class GetItemSubNoResult(val subno: String)
