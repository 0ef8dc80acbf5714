/*
 * Builds the fragment's ViewModel in onCreate and calls startObserve from onViewCreated, so
 * observers are attached only after the ViewModel exists. The ViewModel class comes from
 * providerVMClass, or from typeArgVMClass(javaClass) when that returns null. If neither yields a
 * class, mViewModel stays null. MyToast.showError is registered as the ViewModel's error-toast
 * callback.
 */
package com.lorrelin.corelibrary.base.mvvm

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.lorrelin.corelibrary.base.BaseFragment
import com.lorrelin.corelibrary.util.MyToast

/**
 * MVVM Fragment基类：建好 ViewModel，init 之后 startObserve
 */
abstract class BaseMvvmFragment<VM : BaseViewModel> : BaseFragment() {
    protected var mViewModel: VM? = null

    open fun providerVMClass(): Class<VM>? = null

    abstract fun startObserve()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (providerVMClass() ?: typeArgVMClass(javaClass))?.let {
            mViewModel = ViewModelProvider(this).get(it).apply {
                setErrToastCallback { msg -> MyToast.showError(msg) }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startObserve()
    }
}
