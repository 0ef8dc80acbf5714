package com.lorrelin.corelibrary.util

/**
 * Returns the calling thread's name, for example "main" on the UI thread.
 */
object ThreadMsgPrintUtil {

    @JvmStatic
    fun getThreadName(): String = Thread.currentThread().name
}
