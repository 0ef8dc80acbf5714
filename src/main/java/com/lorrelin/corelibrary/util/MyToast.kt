/*
 * Every variant funnels into show, which logs the text and then builds a Toast on BaseApp.context.
 * The "$msg" template turns null into the text null. Warning, success and plain info are short;
 * error and showInfoLong are long. With ms exactly 2000, the toast is still short.
 */
package com.lorrelin.corelibrary.util

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.lorrelin.corelibrary.base.BaseApp

/** 提示框：子线程调用时切到主线程显示 */
object MyToast {

    fun showInfo(msg: Any?) = show("$msg", Toast.LENGTH_SHORT)

    fun showInfoLong(msg: Any?) = show("$msg", Toast.LENGTH_LONG)

    /** 显示时长 ms，超过2秒按长提示 */
    fun showInfo(msg: Any?, ms: Int) = show("$msg", if (ms > 2000) Toast.LENGTH_LONG else Toast.LENGTH_SHORT)

    fun showWarning(msg: Any?) = show("$msg", Toast.LENGTH_SHORT)

    fun showError(msg: Any?) = show("$msg", Toast.LENGTH_LONG)

    fun showSuccess(msg: Any?) = show("$msg", Toast.LENGTH_SHORT)

    private fun show(msg: String, duration: Int) {
        MyLog.i("Toast：$msg")
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(BaseApp.context, msg, duration).show()
        } else {
            Handler(Looper.getMainLooper()).post { Toast.makeText(BaseApp.context, msg, duration).show() }
        }
    }
}
