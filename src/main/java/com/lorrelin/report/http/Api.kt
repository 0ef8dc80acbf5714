/*
 * Declares a single POST endpoint, addressed by module and command path segments, for every report
 * request. data is left as raw JSON so each caller in HttpUtil can convert it to its own result
 * type.
 */
package com.lorrelin.report.http

import com.google.gson.JsonElement
import com.lorrelin.corelibrary.data.request.BaseRequest
import com.lorrelin.corelibrary.data.result.BaseResult
import kotlinx.coroutines.Deferred
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * 报表模块接口：POST <模块>/<命令>；data 由 HttpUtil 按各方法的类型转换
 */
interface Api {
    @POST("{module}/{cmd}")
    fun postAsync(@Path("module") module: String, @Path("cmd") cmd: String, @Body params: BaseRequest<Any?>): Deferred<BaseResult<JsonElement?>>
}
