/*
 * Both methods clear the translucent-status flag and enable FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
 * which statusBarColor needs in order to take effect. setTransparent also lays content out beneath
 * the status bar, so content can sit under it. setColorNoTranslucent leaves systemUiVisibility as
 * it was.
 */
package com.lorrelin.corelibrary.util

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.WindowManager

/** 状态栏颜色 */
object StatusBarUtil {

    /** 全透明状态栏，内容延伸到状态栏下 */
    fun setTransparent(activity: Activity) {
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT
    }

    /** 不透明的纯色状态栏 */
    fun setColorNoTranslucent(activity: Activity, color: Int) {
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = color
    }
}
