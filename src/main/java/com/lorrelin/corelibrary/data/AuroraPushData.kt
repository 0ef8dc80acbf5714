package com.lorrelin.corelibrary.data

import java.io.Serializable

/** 极光推送消息 */
class AuroraPushData : Serializable
