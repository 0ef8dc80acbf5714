package com.lorrelin.archives.data

/** 删除口味的一项：口味ID、口味编码 */
data class Flavorlist(val cyflavor_id: Int, val cyflavor_subno: String = "")
