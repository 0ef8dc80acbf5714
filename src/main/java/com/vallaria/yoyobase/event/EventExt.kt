package com.vallaria.yoyobase.event

import org.greenrobot.eventbus.EventBus

/** 发送 EventBus 事件 */
fun postEvent(event: Any) = EventBus.getDefault().post(event)
