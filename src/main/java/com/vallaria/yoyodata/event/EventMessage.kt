/*
 * Mutable event whose type holds an EventMessageType ordinal, so reordering the enum changes what
 * already-sent values mean.
 */
package com.vallaria.yoyodata.event

/** 通用事件：type 为 EventMessageType 的 ordinal */
class EventMessage {
    enum class EventMessageType {
        EM_SO_SUCCESS, EM_RESTART_CAMERA, EM_EXIT_ACTIVITY, EventMessageIconInfo
    }

    @JvmField
    var type: Int = 0

    @JvmField
    var message: String = ""
}
