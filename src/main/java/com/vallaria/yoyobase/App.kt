/*
 * Makes the companion object itself a ContextWrapper over BaseApp.context, attached when App is
 * first touched, so BaseApp.context must already be set by then.
 */
package com.vallaria.yoyobase

import android.content.ContextWrapper
import com.lorrelin.corelibrary.base.BaseApp

/**
 * YoYo 部分的全局 Context：包着宿主应用（BaseApp）的 applicationContext。
 * Java: App.INSTANCE.getString(..)；Kotlin: App.getCacheDir()。
 */
class App private constructor() {
    companion object : ContextWrapper(null) {
        @JvmField
        val INSTANCE: ContextWrapper = this

        init {
            attachBaseContext(BaseApp.context)
        }
    }
}
