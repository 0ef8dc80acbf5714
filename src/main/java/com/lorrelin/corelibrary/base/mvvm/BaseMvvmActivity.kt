/*
 * Creates the page's ViewModel before BaseActivity.onCreate runs init, routes its error and
 * loading callbacks onto the UI thread, and calls startObserve last. typeArgVMClass reads only the
 * direct superclass's type argument. An Activity that extends another subclass therefore needs
 * providerVMClass.
 */
package com.lorrelin.corelibrary.base.mvvm

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.lorrelin.corelibrary.base.BaseActivity
import com.lorrelin.corelibrary.net.MyNet
import com.lorrelin.corelibrary.util.MyToast
import java.lang.reflect.ParameterizedType

/**
 * MVVM Activity基类：建好 ViewModel 并接上它的提示、加载框回调，再 init、startObserve
 */
abstract class BaseMvvmActivity<VM : BaseViewModel> : BaseActivity() {
    protected var mViewModel: VM? = null

    /** 不给时取类型参数里的 ViewModel */
    open fun providerVMClass(): Class<VM>? = null

    abstract fun startObserve()

    override fun onCreate(savedInstanceState: Bundle?) {
        (providerVMClass() ?: typeArgVMClass(javaClass))?.let {
            // Built before super.onCreate so that init can already use mViewModel.
            val vm = ViewModelProvider(this).get(it)
            vm.setErrToastCallback { msg -> runOnUiThread { showError(msg) } }
            vm.setLoadingShowCallback { msg -> runOnUiThread { onShowLoading(msg) } }
            vm.setLoadingHideCallback { runOnUiThread { onHideLoading() } }
            mViewModel = vm
        }
        super.onCreate(savedInstanceState)
        startObserve()
    }

    /** 没有网络时提示并返回 true（ViewModel 收到 true 就不请求） */
    fun isNetWork(): Boolean = MyNet.netCheck(this)

    /** 同 isNetWork()，供属性写法 */
    val isNetWork: Boolean
        /**
         * JvmName avoids a clash with isNetWork(), which has the same JVM signature.
         */
        @JvmName("isNetWorkNow") get() = isNetWork()

    /** 出错：关加载框并提示 */
    fun showError(msg: String?) {
        onHideLoading()
        MyToast.showError(msg)
    }

    /** 请求失败：同 showError；retry 为重试的操作，由页面需要时再调 */
    fun toFailStatus(msg: String?, retry: () -> Unit) = showError(msg)
}

/** 子类声明的 ViewModel 类型，如 XActivity : BaseMvvmActivity<XViewModel> 得 XViewModel */
@Suppress("UNCHECKED_CAST")
internal fun <VM> typeArgVMClass(cls: Class<*>): Class<VM>? =
    ((cls.genericSuperclass as? ParameterizedType)?.actualTypeArguments?.firstOrNull() as? Class<*>)
        ?.takeIf { BaseViewModel::class.java.isAssignableFrom(it) } as Class<VM>?
