/*
 * Success holds data that may be null. Error is typed Nothing, so through covariance it fits any
 * HttpResult<T>, and it holds the failure Reply.
 */
package com.vallaria.yoyonet.http

import com.vallaria.yoyodata.bean.response.Reply
import com.vallaria.yoyonet.bean.info.ErrorInfo

/** 请求结果：成功带数据，失败带错误 */
sealed class HttpResult<out T> {
    class Success<T>(val data: T?) : HttpResult<T>()
    class Error(val reply: Reply<ErrorInfo>?) : HttpResult<Nothing>()
}
