/*
 * Logs each request and response that passes through this OkHttp interceptor. Before the request
 * proceeds, its body is copied into a buffer, split as form data into bodyMap, its headers are
 * copied into headerMap, and all of it is logged as JSON. The two maps are fields shared across
 * calls, so clearing, filling and logging them happen inside a single synchronized block. The
 * response body is then fully buffered and read from a clone, which leaves the original body
 * unread for the caller. Paths containing match/table or sku/skusave are logged through
 * SLogUtils.d, and all others through logI.
 */
package com.vallaria.yoyonet.http.interceptor

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.vallaria.yoyobase.log.SLogUtils
import com.vallaria.yoyobase.log.logI
import java.net.URLDecoder
import java.nio.charset.Charset
import java.nio.charset.UnsupportedCharsetException
import java.util.concurrent.ConcurrentHashMap
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer

class YoyoSdkLogInterceptor : Interceptor {
    val gson: Gson = GsonBuilder().disableHtmlEscaping().create()
    private val UTF8 = Charset.forName("UTF-8")
    val headerMap = ConcurrentHashMap<String, String>()
      val bodyMap = ConcurrentHashMap<String, String>()
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestBody = request.body
        var body:String?= null
       if (requestBody!=null) {
           val buffer = Buffer()
           // The body is written into a separate buffer, so the request that is forwarded stays
           // unchanged.
           requestBody.writeTo(buffer)
           val contentType = requestBody.contentType()
           // charset(UTF8) gives the charset declared in the content type, or UTF-8 when none is
           // declared.
           val charsetDef = if (contentType != null) contentType.charset(UTF8) else UTF8
           if (charsetDef != null) {
               body=buffer.readString(charsetDef)
           }
       }

        // Locking on the interceptor stops concurrent calls from mixing their entries in the
        // shared maps between the clear and the log.
        synchronized(this) {
        headerMap.clear()
        bodyMap.clear()
        if (!TextUtils.isEmpty(body)) {
            // Example: "a=1&b=x%20y" gives a→1 and b→"x y". A part with no "=", such as "flag",
            // throws on tempArry[1] and is stored under noKey, where a later such part overwrites
            // it. If decoding fails but a value exists, the raw value is stored. Repeated keys
            // keep the last value.
            body?.split("&")?.forEach { t ->
              val tempArry=  t.split("=")
                try {
                    var argValue: String? = URLDecoder.decode(tempArry[1], "UTF-8")
                    bodyMap.put(tempArry[0],argValue!!)
                }catch (e:Exception){
                    if (tempArry.size>1) {
                        bodyMap.put(tempArry[0], tempArry[1])
                    }else{
                        bodyMap.put("noKey",tempArry[0])
                    }
                }

            }
        }

        // 添加请求头
        val headers = request.headers
        for (key in headers.names()) {
            // A header name that appears more than once keeps only the single value that
            // headers[key] returns.
            val header = headers[key]?:""
            headerMap[key] = header
        }
        val url = request.url.toUrl()
        if (url.path.contains("match/table")||url.path.contains("sku/skusave")) {
            SLogUtils.d("发送请求: method：" + request.method
                    + "\nurl：" + request.url
                    + "\n请求头：" + gson.toJson(headerMap)
                    + "\n请求参数: " + gson.toJson(body)
                    + "\n请求参数: " + gson.toJson(bodyMap))

        }else{
            logI("发送请求: method：" + request.method
                    + "\nurl：" + request.url
                    + "\n请求头：" + gson.toJson(headerMap)
                    + "\n请求参数: " + gson.toJson(body)
                    + "\n请求参数: " + gson.toJson(bodyMap))

        }
        }
        val response = chain.proceed(request)
        val responseBody = response.body!!
        val source = responseBody.source()  //获得返回的源
        // Requesting Long.MAX_VALUE bytes makes the source buffer the whole body, so the buffer on
        // the next line holds all of it.
        source.request(Long.MAX_VALUE)
        val buffer = source.buffer() //获取返回源的缓存
        var charset: Charset? = UTF8
        val contentType = responseBody.contentType()
        if (contentType != null) {
            try {
                charset = contentType.charset(UTF8)
            } catch (e: UnsupportedCharsetException) {
                e.printStackTrace()

                SLogUtils.e(""+e.message)
            }
        }
        if (charset != null) {
            // Reading from a clone leaves the buffered bytes in place, so the caller can still
            // consume the response body.
            val s = buffer.clone().readString(charset)
            val responseUrl = response.request.url.toUrl()
            if (responseUrl.path.contains("match/table")||responseUrl.path.contains("sku/skusave")) {
                SLogUtils.d("收到响应: code: + " + response.code + "\n请求url：" + responseUrl + "\nResponse: " + s)
            }else{
                logI("收到响应: code: + " + response.code + "\n请求url：" + responseUrl + "\nResponse: " + s)

            }
        }

        return response
    }
}
