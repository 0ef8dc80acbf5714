/*
 * Singleton string store over the separate yoyo_record preferences file; like CommonPref, it
 * resolves its context on every access.
 */
package com.vallaria.yoyodata.sp

import android.content.Context
import android.content.SharedPreferences
import com.lorrelin.corelibrary.base.BaseApp
import com.vallaria.yoyodata.YoyoDataUtils

/** 相机 / 设备记录（键值） */
class SharedRecordUtilV2 private constructor() {
    private val sp: SharedPreferences
        get() = (YoyoDataUtils.context ?: BaseApp.context).getSharedPreferences("yoyo_record", Context.MODE_PRIVATE)

    fun getDbInfo(key: String, default: String): String = sp.getString(key, default) ?: default

    /**
     * apply updates memory at once and writes to disk in the background, without reporting a
     * failed write.
     */
    fun saveDbInfo(key: String, value: String) = sp.edit().putString(key, value).apply()

    companion object {
        private val single by lazy { SharedRecordUtilV2() }

        @JvmStatic
        fun getInstance(): SharedRecordUtilV2 = single
    }
}
