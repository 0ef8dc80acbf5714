/*
 * Supplies one shared Retrofit instance for the server at url. url is read from a system property
 * on every access. Coroutine and RxJava2 call adapters are both registered, with a Gson converter.
 * Because of @Synchronized, two concurrent callers cannot build two instances at once.
 */
package com.lorrelin.corelibrary.net

import com.google.gson.GsonBuilder
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/** 后台服务器地址与Retrofit，地址取系统属性 pos.server.url，默认本机 */
object HttpRepository {
    const val URL_KEY = "pos.server.url"

    val url: String
        get() = System.getProperty(URL_KEY) ?: "http://127.0.0.1:8866/"

    private var retrofit: Retrofit? = null

    @Synchronized
    fun getCoroutineService(): Retrofit? {
        // The first call sees null, which is not equal to url, and builds the instance. Later
        // calls reuse it while the strings match, so a changed property takes effect on the next
        // call.
        if (retrofit?.baseUrl()?.toString() != url) {
            val client = OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build()
            retrofit = Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .addCallAdapterFactory(CoroutineCallAdapterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
                .build()
        }
        return retrofit
    }
}
