package com.lorrelin.archives.data

/** 新增口味：名称、拼音码 */
data class AddFlavor(val flavor_name: String, val py_code: String)
