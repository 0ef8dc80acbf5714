/*
 * Tags for group operations that carry no data, so callers can tell them apart only by identity or
 * type checks.
 */
package com.vallaria.yoyodata.utils.sealeds

/** 分组操作 */
sealed class GroupOptionSealed {
    object CreateGroup : GroupOptionSealed()
    object JoinGroup : GroupOptionSealed()
    object ExitGroup : GroupOptionSealed()
    object GetGroupName : GroupOptionSealed()
    object GetGroupFlag : GroupOptionSealed()
    object UpdateGroupName : GroupOptionSealed()
}
