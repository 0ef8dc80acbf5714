/*
 * Singleton giving access to the yoyo_common preferences file. sp is fetched again on every read,
 * so it uses YoyoDataUtils.context once that is set and BaseApp.context before then.
 */
package com.vallaria.yoyodata.sp

import android.content.Context
import android.content.SharedPreferences
import com.lorrelin.corelibrary.base.BaseApp
import com.vallaria.yoyodata.YoyoDataUtils

/** YoYo 的 SharedPreferences */
class CommonPref private constructor() {
    val sp: SharedPreferences
        get() = (YoyoDataUtils.context ?: BaseApp.context).getSharedPreferences("yoyo_common", Context.MODE_PRIVATE)

    companion object {
        private val single by lazy { CommonPref() }

        @JvmStatic
        fun getInstance(): CommonPref = single
    }
}
