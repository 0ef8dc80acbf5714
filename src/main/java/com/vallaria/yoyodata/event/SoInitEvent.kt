package com.vallaria.yoyodata.event

/** SO 初始化结果 */
class SoInitEvent(val isSuccess: Boolean)
