package com.lorrelin.barcodescale.entity

/** 热键：键号与内容 */
data class HotKeyData(var key: Int, var value: String)
