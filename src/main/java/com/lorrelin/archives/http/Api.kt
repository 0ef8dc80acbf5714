/*
 * Retrofit declaration of the archive endpoints: one generic POST whose path is built from the
 * module and the command, and one file upload.
 */
package com.lorrelin.archives.http

import com.google.gson.JsonElement
import com.lorrelin.corelibrary.data.request.BaseRequest
import com.lorrelin.corelibrary.data.result.BaseResult
import kotlinx.coroutines.Deferred
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap
import okhttp3.RequestBody

/**
 * 档案接口：POST <模块>/<命令>，命令即 BaseRequest.cmd；data 由 HttpUtil 按各方法的类型转换
 */
interface Api {
    /**
     * data comes back as a raw JsonElement, so each HttpUtil method can convert it to its own
     * type.
     */
    @POST("{module}/{cmd}")
    fun postAsync(@Path("module") module: String, @Path("cmd") cmd: String,
                  @Body params: BaseRequest<Any?>): Deferred<BaseResult<JsonElement?>>

    /** 上传文件（商品图片）：参数在地址上，文件为请求体 */
    @POST("file/IncFileUpload")
    fun onFileUpLoadAsync(@QueryMap map: MutableMap<String, String>, @Body file: RequestBody): Deferred<BaseResult<String>>
}
