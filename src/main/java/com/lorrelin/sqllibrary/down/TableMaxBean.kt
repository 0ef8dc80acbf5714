package com.lorrelin.sqllibrary.down

/**
 * 后台某表的最后更新时间
 */
data class TableMaxBean(val table_name: String?, val update_time: Long)
