/*
 * AES and RSA helpers, plus the 1.0 request envelope. tokenToKey stores the login token and
 * derives the key that DecryptAES uses on returned data. dataToRequest puts that token into each
 * request.
 */
package com.lorrelin.vpaylib.utils

import android.util.Base64
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

object VPayEncryptionAlgorithm {
    /** AES/ECB/PKCS5Padding，密文为 Base64 */
    @JvmStatic fun DecryptAES(content: String?, key: String?): String? = try {
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        // The bytes of the key string are the raw AES key, so it must be 16, 24 or 32 bytes long;
        // the 16 hex characters from tokenToKey give AES-128. A null key throws here and lands in
        // the catch.
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key!!.toByteArray(), "AES"))
        String(cipher.doFinal(Base64.decode(content, Base64.NO_WRAP)), Charsets.UTF_8)
    } catch (e: Exception) {
        // Any failure, whether a bad key, bad Base64 or bad padding, yields null rather than an
        // exception.
        VPayLog.e("解密失败：$e")
        null
    }
}

object VPayRSAUtil {
    /** 公钥加密(RSA/ECB/PKCS1Padding，按 117 字节分段)，结果为 Base64 */
    @JvmStatic
    @Throws(Exception::class)
    fun encryptByPublicKey(data: String, publicKey: String): String {
        // publicKey is Base64 of an X.509 SubjectPublicKeyInfo; invalid input throws to the
        // caller.
        val key = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)))
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, key)
        // 117 bytes is the most PKCS#1 v1.5 fits in a 1024-bit key block (128 minus 11). Each
        // chunk is encrypted alone and the outputs are joined. For example, 300 bytes split into
        // 117, 117 and 66 give three 128-byte blocks, 384 bytes in all.
        val out = data.toByteArray().toList().chunked(117).flatMap { cipher.doFinal(it.toByteArray()).toList() }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }
}

/** 威支付1.0请求报文：{method, token, data}；返回的 code 用令牌导出的密钥解密 */
object VPayNewNetDataUtil {
    /**
     * Null until tokenToKey receives a non-null token.
     */
    @JvmField var key_decrypt: String? = null
    private var token: String? = null
    private val gson = Gson()

    @JvmStatic fun dataToRequest(data: Any?, method: String): String {
        val json = JsonObject()
        json.addProperty("method", method)
        json.addProperty("token", token)
        json.add("data", gson.toJsonTree(data))
        return json.toString()
    }

    /** 密钥 = 令牌 MD5 的前 16 位 */
    @JvmStatic fun tokenToKey(sToken: String?) {
        token = sToken
        key_decrypt = sToken?.let {
            // The 16 MD5 bytes give 32 lowercase hex characters; the first 16 of them, the first 8
            // bytes, form the key. A null token clears the key.
            MessageDigest.getInstance("MD5").digest(it.toByteArray()).joinToString("") { b -> "%02x".format(b) }.substring(0, 16)
        }
    }
}
