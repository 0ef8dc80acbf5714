/*
 * Wraps the picture-library endpoints. Each call builds an Api from HttpRepository's coroutine
 * service, wraps the payload in a BaseRequest tagged with a method name, and suspends on await for
 * the BaseResult.
 */
package com.lorrelin.hardware.http

import com.lorrelin.corelibrary.data.request.BaseRequest
import com.lorrelin.corelibrary.data.result.BaseResult
import com.lorrelin.corelibrary.net.HttpRepository
import com.lorrelin.hardware.entity.DelFiles
import com.lorrelin.hardware.entity.GetFileListByIdResult
import com.lorrelin.hardware.entity.GetFileListResult
import com.lorrelin.hardware.entity.GetFilesBean
import com.lorrelin.hardware.entity.GetFilesDetailBean
import com.lorrelin.hardware.entity.NewFoldBean
import okhttp3.RequestBody

/** hardware 模块的接口调用（图库） */
object HttpUtil {
    /**
     * A new Api is created on every call, and the !! throws NullPointerException if the coroutine
     * service is not available.
     */
    private fun api(): Api = HttpRepository.getCoroutineService()!!.create(Api::class.java)

    suspend fun filesAsync(p: GetFilesBean): BaseResult<GetFileListResult>? =
        api().getFilesAsync(BaseRequest("GetSysFileList", p)).await()

    /** 按页取目录下文件 */
    suspend fun getFilesDetailAsync(p: GetFilesDetailBean?, page: Int, pageNum: Int): BaseResult<GetFileListByIdResult>? {
        // A null request returns null without any network call.
        val data = p ?: return null
        return api().getFilesDetailsAsync(BaseRequest("GetSysFileListByParentId", data, page, pageNum)).await()
    }

    suspend fun newFoldAsync(p: NewFoldBean): BaseResult<String>? = api().newFoldAsync(BaseRequest("AddSysFold", p)).await()

    suspend fun delFileAsync(p: DelFiles): BaseResult<String>? = api().delFileAsync(BaseRequest("DelSysFile", p)).await()

    /**
     * The upload sends form fields and the file body directly, without a BaseRequest.
     */
    suspend fun onFileUpLoadAsync(map: MutableMap<String, String>, file: RequestBody): BaseResult<String>? =
        api().onFileUpLoadAsync(map, file).await()
}
