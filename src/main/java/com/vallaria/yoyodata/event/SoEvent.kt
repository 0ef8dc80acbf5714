package com.vallaria.yoyodata.event

/** SO 下载结果 */
class SoEvent(val isSuccess: Boolean)
