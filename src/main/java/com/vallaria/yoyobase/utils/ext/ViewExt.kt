/*
 * View extensions for resource lookups, visibility and enabled toggles, keyboard hiding, click
 * debouncing, GradientDrawable backgrounds and Glide loading. The shapeBackground overloads all
 * funnel into the four-argument version. These functions only return the drawable, so callers must
 * assign it to the view themselves.
 */
package com.vallaria.yoyobase.utils.ext

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener

/** dp 转 px（同 Int.dp） */
fun Int.getDp(): Int = dp

fun View.getResString(id: Int): String = context.getString(id)

fun View.getResColor(id: Int): Int = ContextCompat.getColor(context, id)

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.enabled() {
    isEnabled = true
}

fun View.disabled() {
    isEnabled = false
}

/**
 * Flags 0 hides the keyboard even when it was shown explicitly.
 */
fun View.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(windowToken, 0)
}

/** 防连点：delay 毫秒内的再次点击不响应 */
fun View.setOnDebouncedClickListener(delay: Long = 500L, listener: () -> Unit) {
    // last lives in this closure, so each call starts a fresh debounce window; starting at 0 lets
    // the first click through.
    var last = 0L
    setOnClickListener {
        val now = System.currentTimeMillis()
        // With delay 500, clicks at 1000 and 1300 ms fire once, and a click at 1500 fires again,
        // because only accepted clicks move last.
        if (now - last >= delay) {
            last = now
            listener()
        }
    }
}

/** 圆角矩形背景 */
fun View.shapeBackground(
    radius: Number = 0,
    strokeWidth: Number = 0,
    solidColor: Int = Color.TRANSPARENT,
    strokeColor: Int = Color.TRANSPARENT
): GradientDrawable = GradientDrawable().apply {
    cornerRadius = radius.toFloat()
    setColor(solidColor)
    // setStroke takes whole pixels, so a stroke width of 1.5 is truncated to 1.
    setStroke(strokeWidth.toInt(), strokeColor)
}

/** 圆角纯色背景 */
fun View.shapeBackground(cornerRadius: Number, backColor: Int): GradientDrawable = shapeBackground(radius = cornerRadius, solidColor = backColor)

/** 圆角填充背景（带描边宽度） */
fun View.shapeBackground(radius: Number, fillColor: Int, strokeWidth: Number): GradientDrawable =
    shapeBackground(radius = radius, strokeWidth = strokeWidth, solidColor = fillColor)

/** 四角各自圆角的背景（radius 为 8 个值） */
fun View.shapeBackground2(radius: FloatArray, backgroundColor: Int): GradientDrawable = GradientDrawable().apply {
    // cornerRadii holds x/y pairs clockwise from top-left, so it needs 8 values.
    cornerRadii = radius
    setColor(backgroundColor)
}

fun TextView.singleLineStyle() {
    isSingleLine = true
    ellipsize = TextUtils.TruncateAt.END
}

/** Glide 加载图片（资源 id 或路径）；placeholder 为 Int.invalid() 时不设占位图 */
fun ImageView.load(model: Any, placeholder: Int, listener: RequestListener<Drawable>? = null) {
    var request = Glide.with(this).load(model)
    // The same resource serves as placeholder and error image; -1 skips both.
    if (placeholder != Int.invalid()) request = request.placeholder(placeholder).error(placeholder)
    request.listener(listener).into(this)
}
