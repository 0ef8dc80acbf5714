/*
 * Process-wide mutable token strings, both empty until assigned; getToken simply returns token.
 */
package com.lorrelin.corelibrary.net

/** 当前登录的token与注册用的token */
class TokenApi {
    companion object {
        @JvmField
        var token: String = ""

        @JvmField
        var token_register: String = ""

        @JvmStatic
        fun getToken(): String = token
    }
}
