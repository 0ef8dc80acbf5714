/*
 * Holds at most one RxJava subscription at a time. timer and interval each cancel the previous
 * subscription before starting, so one RxTimer never runs two schedules at once. cancel disposes
 * the current subscription and clears it.
 */
package com.vallaria.yoyobase.utils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/** 定时器（主线程回调）：timer 延时一次，interval 周期执行；cancel 停止 */
class RxTimer {

    /**
     * Receives the emitted value: 0 for timer, and 0, 1, 2 and so on for interval ticks.
     */
    fun interface IRxNext {
        fun doNext(number: Long)
    }

    private var disposable: Disposable? = null

    fun timer(milliseconds: Long, next: IRxNext) {
        cancel()
        disposable = Observable.timer(milliseconds, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { next.doNext(it) }
    }

    fun interval(milliseconds: Long, next: IRxNext) {
        cancel()
        disposable = Observable.interval(milliseconds, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { next.doNext(it) }
    }

    fun cancel() {
        disposable?.dispose()
        disposable = null
    }
}
