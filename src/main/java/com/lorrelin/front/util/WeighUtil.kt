/*
 * Exposes two preference-backed weighing checks, each reading SPUtil afresh on every call or
 * access, so nothing is cached.
 */
package com.lorrelin.front.util

import com.lorrelin.corelibrary.util.SPUtil

object WeighUtil {
    // 称重方式
    fun scaleNative(): Boolean {
        // A missing setting defaults to 0, which gives false.
        val selection = SPUtil.getInstance().getInt("weigh_selection", 0)
        return selection == 111 || selection == 102 || selection == 114
    }


    // 当前电子称是否连接
     val weighStat get() =  SPUtil.getInstance().getBoolean("is_weigh",false)
}
