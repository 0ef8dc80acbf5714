package com.vallaria.yoyodata.event

/** 请求（重新）加载资源 */
class InitLoadResEvent
