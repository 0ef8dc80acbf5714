/*
 * MD5 of the text's UTF-8 bytes as 32 uppercase hex digits; toRequestBody wraps a string as a JSON
 * request body.
 */
package com.vallaria.yoyonet.utils

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import java.security.MessageDigest

/** 网络工具 */
object NetUtils {
    @JvmStatic
    fun toMD5(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02X".format(it) }
}

/** json 请求体 */
@Suppress("DEPRECATION")
fun String.toRequestBody(): RequestBody = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), this)
