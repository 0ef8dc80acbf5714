/*
 * Retrofit service whose calls are all suspend functions. The three fixed paths return
 * HttpResponse wrappers around typed models. commonGet and commonPost take a full URL and return
 * an untyped result.
 */
package com.vallaria.net.http

import com.vallaria.ui.bean.dto.ActivateInfoDto
import com.vallaria.ui.bean.dto.IconMatchDto
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url

/** YoYo 云端接口；commonGet/commonPost 用于把云端消息转发到本机网页服务 */
interface YoyoSdkApi {
    @POST("api/device/active")
    suspend fun createActive(@Body body: RequestBody): HttpResponse<ActivateInfoDto>

    @POST("api/device/info")
    suspend fun deviceInfo(@Body body: RequestBody): HttpResponse<ActivateInfoDto>

    @GET("api/icon/match")
    suspend fun getAllIconMatchData(): HttpResponse<IconMatchDto>

    @GET
    suspend fun commonGet(@Url url: String, @QueryMap params: Map<String, @JvmSuppressWildcards Any>): Any?

    @POST
    suspend fun commonPost(@Url url: String, @Body body: String): Any?
}
