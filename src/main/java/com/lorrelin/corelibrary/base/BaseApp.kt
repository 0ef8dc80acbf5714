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
    }
}
