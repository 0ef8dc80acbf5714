/*
 * Declares the settings module's Retrofit endpoints: branch parameter upload, fetching and saving
 * payment methods, the clear-data SMS and deletion, and the backup calls for creating a path,
 * uploading a file and recording it. Each returns a Deferred that the caller awaits, and every
 * call except the file upload sends a BaseRequest wrapper as its body.
 */
package com.lorrelin.setting.http

import com.lorrelin.corelibrary.data.request.BaseRequest
import com.lorrelin.corelibrary.data.result.BaseResult
import com.lorrelin.download.data.request.GetPay
import com.lorrelin.download.data.request.GetPayResult
import com.lorrelin.download.data.request.PaySetting
import com.lorrelin.setting.data.AddFile
import com.lorrelin.setting.data.CreatePath
import com.lorrelin.setting.data.DeleDataReq
import com.lorrelin.setting.data.GetSmsReq
import com.lorrelin.setting.data.UploadParams
import kotlinx.coroutines.Deferred
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.QueryMap

/** 设置模块接口 */
interface Api {
    @POST("sys/UploadBranchParams")
    fun uploadParams(@Body params: BaseRequest<UploadParams>): Deferred<BaseResult<Any>>

    @POST("sys/GetPay")
    fun getPay(@Body params: BaseRequest<GetPay>): Deferred<BaseResult<List<GetPayResult>>>

    @POST("sys/PaySetting")
    fun paySetting(@Body params: BaseRequest<PaySetting>): Deferred<BaseResult<Any>>

    /**
     * getSms requests the code for a mobile number; delDataClear then sends that code back as
     * mobileCode, together with the pageId and mobile.
     */
    @POST("sys/GetClearSms")
    fun getSms(@Body params: BaseRequest<GetSmsReq>): Deferred<BaseResult<Any>>

    @POST("sys/DelDataClear")
    fun delDataClear(@Body params: BaseRequest<DeleDataReq>): Deferred<BaseResult<Any>>

    @POST("file/CreatePath")
    fun createPath(@Body params: BaseRequest<CreatePath>): Deferred<BaseResult<Any>>

    /**
     * Multipart upload: params go in the query string and the file body goes in the part named
     * "file", with no BaseRequest wrapper.
     */
    @Multipart
    @POST("file/UploadFile")
    fun uploadFile(@QueryMap params: Map<String, String>, @Part("file") file: RequestBody): Deferred<BaseResult<Any>>

    @POST("file/AddFile")
    fun addFile(@Body params: BaseRequest<AddFile>): Deferred<BaseResult<Any>>
}
