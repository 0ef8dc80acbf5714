/*
 * Retrofit interface behind HttpUtil: every member command goes through one POST endpoint with the
 * command name in the path.
 */
package com.lorrelin.vip.http

import com.google.gson.JsonElement
import com.lorrelin.corelibrary.data.request.BaseRequest
import com.lorrelin.corelibrary.data.result.BaseResult
import kotlinx.coroutines.Deferred
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * 会员接口：POST vip/<命令>，命令即 BaseRequest.cmd；data 由 HttpUtil 按各方法的类型转换
 */
interface Api {
    /**
     * Leaves data as a raw JsonElement so each caller converts it to its own type.
     */
    @POST("vip/{cmd}")
    fun postAsync(@Path("cmd") cmd: String, @Body params: BaseRequest<Any?>): Deferred<BaseResult<JsonElement?>>
}
