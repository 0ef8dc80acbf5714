package com.lorrelin.corelibrary.util

import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Returns a transformer for compose(). Upstream work subscribes on the io scheduler, and results
 * are delivered on Android's main thread.
 */
object RxUtil {

    /** 子线程执行，主线程回调 */
    fun <T> rxHelper_io_main(): ObservableTransformer<T, T> = ObservableTransformer {
        it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
