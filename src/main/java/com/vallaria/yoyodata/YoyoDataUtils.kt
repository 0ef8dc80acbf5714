/*
 * Stores the application context of what is passed; while it is null, the preference classes fall
 * back to BaseApp.context.
 */
package com.vallaria.yoyodata

import android.content.Context

/** 数据层初始化：记下 sp 用的 Context */
object YoyoDataUtils {
    var context: Context? = null
        private set

    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext
    }
}
