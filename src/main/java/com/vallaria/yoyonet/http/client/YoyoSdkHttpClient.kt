/*
 * Builds Retrofit services whose requests all pass through one interceptor that rewrites scheme,
 * host and port to the current url, so updateUrl also redirects services created earlier. With
 * rawString set, String bodies go out as JSON text without Gson quoting.
 */
package com.vallaria.yoyonet.http.client

import java.lang.reflect.Type
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Retrofit 客户端；updateUrl 之后的请求改发到新地址；rawString 时 String 请求体原样发送 */
class YoyoSdkHttpClient(baseUrl: String, private val rawString: Boolean) {
    /**
     * Volatile so the interceptor, which runs on OkHttp's threads, sees the newest url.
     */
    @Volatile
    private var url = baseUrl.toHttpUrl()

    private val okHttp = OkHttpClient.Builder().addInterceptor { chain ->
        val newUrl = chain.request().url.newBuilder().scheme(url.scheme).host(url.host).port(url.port).build()
        chain.proceed(chain.request().newBuilder().url(newUrl).build())
    }.build()

    fun updateUrl(newUrl: String) {
        url = newUrl.toHttpUrl()
    }

    fun <T> createService(service: Class<T>): T {
        val builder = Retrofit.Builder().baseUrl(url).client(okHttp)
        // Registered before Gson because Retrofit asks factories in order, so this one claims
        // String bodies first.
        if (rawString) builder.addConverterFactory(StringBody)
        return builder.addConverterFactory(GsonConverterFactory.create()).build().create(service)
    }

    private object StringBody : Converter.Factory() {
        override fun requestBodyConverter(
            type: Type, parameterAnnotations: Array<out Annotation>, methodAnnotations: Array<out Annotation>, retrofit: Retrofit
        ): Converter<*, RequestBody>? =
            if (type == String::class.java) Converter<String, RequestBody> { it.toRequestBody("application/json; charset=utf-8".toMediaType()) }
            else null
    }
}
