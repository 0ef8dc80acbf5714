package com.lorrelin.archives.data

/** 停用或启用门店（仓库） */
data class StopStore(val branch_no: String)
