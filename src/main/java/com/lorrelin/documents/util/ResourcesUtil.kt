/*
 * Resolves colour and drawable resource ids through ContextCompat, using the target view's own
 * context, and applies the result to that view.
 */
package com.lorrelin.documents.util

import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat

/** 按资源id设置文字颜色、图标 */
object ResourcesUtil {
    fun setResourcesTextColor(tv: TextView, colorId: Int) {
        tv.setTextColor(ContextCompat.getColor(tv.context, colorId))
    }

    /**
     * ContextCompat.getDrawable can return null, which clears the image.
     */
    fun setResourcesImageDrawable(iv: ImageView, drawableId: Int) {
        iv.setImageDrawable(ContextCompat.getDrawable(iv.context, drawableId))
    }
}
