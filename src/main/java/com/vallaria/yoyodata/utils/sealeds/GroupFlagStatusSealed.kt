package com.vallaria.yoyodata.utils.sealeds

/** 分组同步标识（0：收发都同步） */
sealed class GroupFlagStatusSealed(val type: Int) {
    /** 禁用同步 */
    object OutOfSync : GroupFlagStatusSealed(1)
    /** 仅发送 */
    object SendOnly : GroupFlagStatusSealed(2)
}
