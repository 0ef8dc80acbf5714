package com.vallaria.yoyodata.event

/** 错误提示事件 */
class ErrorEvent(val message: String)
