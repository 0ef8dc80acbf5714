package com.lorrelin.corelibrary.data

/** 操作日志：type 操作类型，msg 内容（LogSaveUtil.save 写入） */
data class LogMessage(val type: String, val msg: String?)
