package com.lorrelin.corelibrary.base

import android.app.Application
import android.content.Context

/** The Application: holds the app context for the whole program. */
open class BaseApp : Application() {
    companion object {
        @JvmStatic
        lateinit var context: Context
    }

    override fun onCreate() {
        super.onCreate()
        context = applicationContext
        // 路由：页面在 AppRoutes 登记
        AppRoutes.init(this)
        // 数据库、设置等全局初始化放在这里（DaoUtils.init ...）
        com.lorrelin.sqllibrary.util.DaoUtils.init(this, false)
    }
}
