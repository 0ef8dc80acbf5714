/*
 * Writes the given throwable's stack trace to standard error, then returns.
 */
package com.lorrelin.documents.ui.icMiMaster

/**
 * 出错时打印异常堆栈
 */
fun setBiItemDetailsError(e: Throwable) {
    e.printStackTrace()
}
