/*
 * Runs coroutines in viewModelScope, wrapping them in try/catch/finally so that errors go to an
 * optional error callback, and keeps each launched Job in a list until it completes. The owner
 * sets the error and loading show/hide callbacks through the setters. When the ViewModel is
 * cleared, onCleared empties the job list and then calls the overridable destroy hook.
 */
package com.lorrelin.corelibrary.base.mvvm

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorrelin.corelibrary.util.MyLog
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * （✿◡‿◡） ViewModel基类
 */

open class BaseViewModel: ViewModel() {
    /**
     * Holds each Job started by launchOnUI until that Job completes; onCleared also empties it.
     */
    private val mLaunchManager = mutableListOf<Job>()
    var errToast: ((String) -> Unit)? = null
        protected set
    var loadingShow: ((String) -> Unit)? = null
        protected set
    var loadingHide: (() -> Unit)? = null
        protected set



    /**
     * try catch 方式处理异常，默认把异常信息回调给接口
     * @param tryBlock
     * @param catchBlock
     * @param finallyBlock
     * @param handleCancellationExceptionManually Boolean
     */
    protected fun launchOnUITryCatch(
        tryBlock: suspend CoroutineScope.() -> Unit, //tryBlock是一个参数变量名，且该参数为一个带有接收者的函数类型(suspend CoroutineScope.() -> Unit)
        catchBlock: suspend CoroutineScope.(Throwable) -> Unit = {
            it.printStackTrace()
            errToast?.invoke(it.message.toString())
        },
        finallyBlock: suspend CoroutineScope.() -> Unit =  {},
        handleCancellationExceptionManually: Boolean = true
    ) {
        // Going through launchOnUI means the wrapped work is tracked in mLaunchManager like any
        // other launch.
        launchOnUI {
            tryCatch(tryBlock,catchBlock, finallyBlock, handleCancellationExceptionManually)
        }
    }


    /** 只带 tryBlock（可写成尾随 lambda），异常按默认方式提示 */
    protected fun launchOnUITryCatch(tryBlock: suspend CoroutineScope.() -> Unit) =
        launchOnUITryCatch(tryBlock, handleCancellationExceptionManually = true)

/*建议使用launchOnUITryCatch方法，内部已经封装好了try catch,如直接使用此方法，需手动处理try catch
 */
    /**
     * 在viewModelScope中加入job，当viewModelScope摧毁时，所有Job内的异步操作都会取消
     * @param block [@kotlin.ExtensionFunctionType] Function2<CoroutineScope, Continuation<Unit>, Any>
     */
private fun launchOnUI(block: suspend CoroutineScope.() -> Unit) {
        val launch = viewModelScope.launch {
            block()
        }
    mLaunchManager.add(launch)
    // Fires on normal completion, failure or cancellation, so finished jobs never stay in the
    // list.
    launch.invokeOnCompletion {
        mLaunchManager.remove(launch) }
}



    private suspend fun tryCatch(
        tryBlock: suspend CoroutineScope.() -> Unit,catchBlock: suspend CoroutineScope.(Throwable) -> Unit, finallyBlock: suspend CoroutineScope.() -> Unit,
        handleCancellationExceptionManually: Boolean = true
    ) {
        // tryBlock runs with this scope as its receiver, so coroutines it launches are children
        // that coroutineScope waits for before returning.
        coroutineScope {
            try {
                tryBlock()
            } catch (e: Throwable) {
                // With the default true, a CancellationException reaches catchBlock like any other
                // error; with false it is rethrown so cancellation keeps propagating.
                if (e !is CancellationException || handleCancellationExceptionManually) {
                    // Any exception whose message is exactly "Job was cancelled" is swallowed
                    // without calling catchBlock.
                    if(e.message!="Job was cancelled") {
                        catchBlock(e)
                    }
                } else {
                    throw e
                }
            } finally {
                // Runs after success, after a handled error, and before a rethrown cancellation
                // leaves.
                finallyBlock()
            }
        }
    }

    //viewModel 销毁时清空任务
    override fun onCleared() {
        Log.i("BaseViewModel","onCleared")
        // The job list is emptied before the subclass destroy hook runs.
        clearLaunchTask()
        destroy()
    }

    /**
     * Subclasses override this for their own cleanup; the base version only logs.
     */
    open fun destroy() {
        MyLog.i("BaseViewModel--destroy")
    }

    // 清空任务列表
    private fun clearLaunchTask() {
        mLaunchManager.clear()
    }

    //自定义错误回调方法
    fun setErrToastCallback(errToast: ((String) -> Unit)) {
        this.errToast = errToast
    }

    //设置加载框显示回调函数
    fun setLoadingShowCallback(loadingShow: ((String) -> Unit)) {
        this.loadingShow = loadingShow
    }

    //设置加载框隐藏回调函数
    fun setLoadingHideCallback(loadingHide: (() -> Unit)) {
        this.loadingHide = loadingHide
    }
}
