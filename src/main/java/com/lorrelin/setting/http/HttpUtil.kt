/*
 * Wraps each Api call as a suspend function. Each one builds the service, wraps the payload in a
 * BaseRequest named after the endpoint, and awaits the Deferred, so any exception thrown by await
 * reaches the caller.
 */
package com.lorrelin.setting.http

import com.lorrelin.corelibrary.data.request.BaseRequest
import com.lorrelin.corelibrary.data.result.BaseResult
import com.lorrelin.corelibrary.net.HttpRepository
import com.lorrelin.download.data.request.GetPay
import com.lorrelin.download.data.request.GetPayResult
import com.lorrelin.download.data.request.PaySetting
import com.lorrelin.setting.data.AddFile
import com.lorrelin.setting.data.CreatePath
import com.lorrelin.setting.data.DeleDataReq
import com.lorrelin.setting.data.GetSmsReq
import com.lorrelin.setting.data.UploadParams
import okhttp3.RequestBody

/** setting 模块的接口调用 */
object HttpUtil {
    /**
     * Creates a new Api proxy on every call; the !! throws NullPointerException if HttpRepository
     * has no coroutine service.
     */
    private fun api(): Api = HttpRepository.getCoroutineService()!!.create(Api::class.java)

    /**
     * Each name string equals the endpoint's last path segment, for example "UploadBranchParams"
     * for sys/UploadBranchParams.
     */
    suspend fun uploadParams(p: UploadParams): BaseResult<Any> =
        api().uploadParams(BaseRequest("UploadBranchParams", p)).await()

    suspend fun getPay(p: GetPay): BaseResult<List<GetPayResult>> = api().getPay(BaseRequest("GetPay", p)).await()

    suspend fun paySetting(p: PaySetting): BaseResult<Any> = api().paySetting(BaseRequest("PaySetting", p)).await()

    suspend fun getSms(p: GetSmsReq): BaseResult<Any>? = api().getSms(BaseRequest("GetClearSms", p)).await()

    suspend fun delDataClear(p: DeleDataReq): BaseResult<Any>? =
        api().delDataClear(BaseRequest("DelDataClear", p)).await()

    suspend fun createPath(p: CreatePath): BaseResult<Any>? = api().createPath(BaseRequest("CreatePath", p)).await()

    /**
     * Sends params and file unchanged, with no BaseRequest wrapper.
     */
    suspend fun uploadFile(params: Map<String, String>, file: RequestBody): BaseResult<Any>? =
        api().uploadFile(params, file).await()

    suspend fun addFile(p: AddFile): BaseResult<Any>? = api().addFile(BaseRequest("AddFile", p)).await()
}
