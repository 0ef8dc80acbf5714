package com.lorrelin.archives.data

/** 修改口味：口味ID、上次修改时间、名称、拼音码 */
data class UpFlavor(val flavor_id: Int, val update_time: Long, val flavor_name: String, val py_code: String)
