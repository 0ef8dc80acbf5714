/*
 * Alias property that reads and writes the same isActivateStatusAi preference entry.
 */
package com.vallaria.yoyodata.sp

/** 激活状态（与 isActivateStatusAi 同一项设置） */
var activateStatusAi: Boolean
    get() = isActivateStatusAi
    set(value) {
        isActivateStatusAi = value
    }
