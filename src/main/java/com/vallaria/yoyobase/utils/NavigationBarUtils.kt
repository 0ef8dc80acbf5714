/*
 * Hides a dialog's navigation and status bars with sticky immersive flags; a null dialog, window
 * or decor view makes the call do nothing.
 */
package com.vallaria.yoyobase.utils

import android.app.Dialog
import android.view.View

/** 隐藏导航栏 */
object NavigationBarUtils {
    @Suppress("DEPRECATION")
    @JvmStatic
    fun hideNavigationBar(dialog: Dialog?) {
        dialog?.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN
    }
}
