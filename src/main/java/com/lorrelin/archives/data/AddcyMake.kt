package com.lorrelin.archives.data

/** 新增做法：分类ID、名称、拼音码、加价方式（0不加价 1定额 2按数量 3按比例）、加价值 */
data class AddcyMake(val maketype_id: Int, val make_name: String, val py_code: String, val add_type: Int, val add_value: Double)
