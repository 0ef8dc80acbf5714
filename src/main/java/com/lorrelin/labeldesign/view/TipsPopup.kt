/*
 * Shows a tips popup with a fixed title, sized to a fraction of the screen width and wrapping its
 * height. Showing it through the gravity form of showAsDropDown dims the activity window to 80%,
 * and dismissing it restores full opacity. getPopupWidth lets callers compute offsets when
 * positioning it.
 */
package com.lorrelin.labeldesign.view

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import com.lorrelin.labeldesign.R

class TipsPopup constructor(
    private val activity: Activity
) : PopupWindow() {
    init {
        isFocusable = true
        isTouchable = true
        isOutsideTouchable = true

        //获取手机宽高
        val windowManager =
            activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(outMetrics)

        // Width is the screen width divided by 2.5, for example 1080 px wide giving 432.
        width = (outMetrics.widthPixels / 2.5).toInt()
        height = WindowManager.LayoutParams.WRAP_CONTENT

        setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                // Restores the opacity lowered in showAsDropDown whenever the popup closes.
                setBrightness(1F)     //设置窗口亮度为原亮度
            }
        })

        val contentView =
            LayoutInflater.from(activity).inflate(R.layout.label_tips_popup, null)
        setContentView(contentView)

        val title = contentView.findViewById<TextView>(R.id.tips_popup_title)
        title.text = activity.getString(R.string.tips)
    }

    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int, gravity: Int) {
        super.showAsDropDown(anchor, xoff, yoff, gravity)
        setBrightness(0.8F)
    }

    /**
     * Returns the width computed in init, so callers can position the popup before it has been
     * laid out.
     */
    fun getPopupWidth() = width

    private fun setBrightness(light: Float) {
        //设置窗口亮度
        val lp = activity.window.attributes
        // The alpha applies to the whole activity window and takes effect only once the attributes
        // are assigned back.
        lp.alpha = light
        activity.window.attributes = lp
    }
}
