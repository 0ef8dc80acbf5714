/*
 * Hands out one shared cached thread pool, created lazily on the first call.
 */
package com.vallaria.yoyobase.utils

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** 公用线程池 */
object ThreadManager {
    private val executor: ExecutorService by lazy { Executors.newCachedThreadPool() }

    @JvmStatic
    fun getExecutorService(): ExecutorService = executor
}
