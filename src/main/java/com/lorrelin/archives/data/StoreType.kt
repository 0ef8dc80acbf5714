package com.lorrelin.archives.data

/** 门店类型 */
data class StoreType(val store_type: Int, val type_name: String)
