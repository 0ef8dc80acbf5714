/*
 * Base Activity that sets the layout from setLayoutRes and then calls init inside onCreate. It
 * also offers helpers to size the window as a popup, add a practice watermark and show or hide a
 * loading dialog.
 */
package com.lorrelin.corelibrary.base

import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lorrelin.corelibrary.util.LoadingUtil

/**
 * Activity基类：setLayoutRes 给布局，init 初始化界面
 */
abstract class BaseActivity : AppCompatActivity() {
    /**
     * Created on the first onShowLoading or onHideLoading call.
     */
    private val mLoading by lazy { LoadingUtil(this) }

    /** 横屏为 true */
    val isScreenChange: Boolean
        get() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    abstract fun setLayoutRes(): Int

    abstract fun init()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content is set before init so that init can find views.
        setContentView(setLayoutRes())
        init()
    }

    /** 弹窗式页面：宽高按屏幕比例 */
    fun setActivitySize(widthRatio: Double, heightRatio: Double) {
        val dm = resources.displayMetrics
        val lp = window.attributes
        // On a 1080-pixel-wide screen a ratio of 0.5 gives 540 pixels.
        lp.width = (dm.widthPixels * widthRatio).toInt()
        lp.height = (dm.heightPixels * heightRatio).toInt()
        window.attributes = lp
    }

    /** 练习模式：界面上加“练习收银”水印 */
    fun showWatermark() {
        val tv = TextView(this)
        tv.text = "练习收银"
        tv.textSize = 48f
        // ARGB: alpha 0x33 makes the red text about 20% opaque.
        tv.setTextColor(0x33FF0000)
        tv.gravity = Gravity.CENTER
        (window.decorView as ViewGroup).addView(tv, ViewGroup.LayoutParams(-1, -1))
    }

    fun onShowLoading(msg: String = "加载中...", cancelable: Boolean = true) {
        mLoading.show(msg, cancelable)
    }

    fun onHideLoading() {
        mLoading.dismiss()
    }
}
