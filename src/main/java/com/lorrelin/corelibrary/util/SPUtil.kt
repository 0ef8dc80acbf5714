/*
 * Lazily created singleton over the "sp_util" preferences file, opened from BaseApp.context on
 * each access. Values are written through put and read with getters typed by value. getInstance is
 * synchronized, so only one instance is ever created.
 */
package com.lorrelin.corelibrary.util

import android.content.Context
import android.content.SharedPreferences
import com.lorrelin.corelibrary.base.BaseApp

/** 设置项存取（SharedPreferences） */
class SPUtil private constructor() {

    private val sp: SharedPreferences
        get() = BaseApp.context.getSharedPreferences("sp_util", Context.MODE_PRIVATE)

    companion object {
        private var instance: SPUtil? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): SPUtil = instance ?: SPUtil().also { instance = it }
    }

    /** 按值的类型保存 */
    fun put(key: String, value: Any?) {
        val editor = sp.edit()
        // Checked in order. A Double or a String falls to the else branch and is stored through
        // toString, so 1.5 becomes "1.5" and must be read back with getString.
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            null -> editor.remove(key)
            else -> editor.putString(key, value.toString())
        }
        // apply writes to disk in the background, while getters see the new value at once.
        editor.apply()
    }

    /**
     * Reading a key with a getter of a different type from the one stored throws
     * ClassCastException; for example, getInt after put(key, "5").
     */
    @JvmOverloads
    fun getInt(key: String, defValue: Int = 0): Int = sp.getInt(key, defValue)

    @JvmOverloads
    fun getBoolean(key: String, defValue: Boolean = false): Boolean = sp.getBoolean(key, defValue)

    @JvmOverloads
    fun getString(key: String, defValue: String = ""): String = sp.getString(key, defValue) ?: defValue
}
