package com.lorrelin.corelibrary.base

import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.lorrelin.corelibrary.util.LoadingUtil

/**
 * Activity基类：setLayoutRes 给布局，init 初始化界面
 */
abstract class BaseActivity : AppCompatActivity() {
    private val mLoading by lazy { LoadingUtil(this) }

    /** 横屏为 true */
    val isScreenChange: Boolean
        get() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    abstract fun setLayoutRes(): Int

    abstract fun init()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(setLayoutRes())
        init()
    }

    /** 弹窗式页面：宽高按屏幕比例 */
    fun setActivitySize(widthRatio: Double, heightRatio: Double) {
        val dm = resources.displayMetrics
        val lp = window.attributes
        lp.width = (dm.widthPixels * widthRatio).toInt()
        lp.height = (dm.heightPixels * heightRatio).toInt()
        window.attributes = lp
    }

    fun onShowLoading(msg: String = "加载中...", cancelable: Boolean = true) {
        mLoading.show(msg, cancelable)
    }

    fun onHideLoading() {
        mLoading.dismiss()
    }
}
