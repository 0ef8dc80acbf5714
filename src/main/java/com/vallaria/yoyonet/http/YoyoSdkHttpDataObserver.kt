/*
 * LiveData observer that passes Success data to onSuccess and an Error's reply to onError; either
 * value may be null.
 */
package com.vallaria.yoyonet.http

import androidx.lifecycle.Observer
import com.vallaria.yoyodata.bean.response.Reply
import com.vallaria.yoyonet.bean.info.ErrorInfo

/** 把 HttpResult 分到成功、失败两个回调 */
class YoyoSdkHttpDataObserver<T>(
    private val onSuccess: (T?) -> Unit,
    private val onError: (Reply<ErrorInfo>?) -> Unit
) : Observer<HttpResult<T>> {
    override fun onChanged(value: HttpResult<T>) {
        when (value) {
            is HttpResult.Success -> onSuccess(value.data)
            is HttpResult.Error -> onError(value.reply)
        }
    }
}
