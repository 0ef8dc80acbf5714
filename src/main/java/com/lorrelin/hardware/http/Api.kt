/*
 * Declares the HTTP endpoints the hardware module calls, as a Retrofit interface. Each method
 * POSTs to a relative path, and most send a `BaseRequest` wrapping a request bean as the body.
 * Each returns a `Deferred<BaseResult<…>>` that callers await for the parsed response, so the
 * Retrofit instance must be built with a call adapter that produces `Deferred`.
 */
package com.lorrelin.hardware.http

import com.lorrelin.corelibrary.data.request.BaseRequest
import com.lorrelin.corelibrary.data.result.BaseResult
import com.lorrelin.hardware.entity.DelFiles
import com.lorrelin.hardware.entity.GetCoupon
import com.lorrelin.hardware.entity.GetDisSetBean
import com.lorrelin.hardware.entity.GetDisSetResult
import com.lorrelin.hardware.entity.GetFileListByIdResult
import com.lorrelin.hardware.entity.GetFileListResult
import com.lorrelin.hardware.entity.GetFilesBean
import com.lorrelin.hardware.entity.GetFilesDetailBean
import com.lorrelin.hardware.entity.GetIcPiMaster
import com.lorrelin.hardware.entity.GetIcPiMasterEntry
import com.lorrelin.hardware.entity.GetLift
import com.lorrelin.hardware.entity.GetLiftResult
import com.lorrelin.hardware.entity.GetVipInfo
import com.lorrelin.hardware.entity.GetVipLiftResult
import com.lorrelin.hardware.entity.IcPiMasterResult
import com.lorrelin.hardware.entity.NewFoldBean
import com.lorrelin.hardware.entity.UpDisSetBean
import com.lorrelin.hardware.entity.VipInfoResp
import com.lorrelin.hardware.entity.VipLift
import kotlinx.coroutines.Deferred
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * Paths have no leading slash, so they resolve under the base URL's path, which must end with "/".
 */
interface Api {
    /**
     * 获取IC资料卡资料
     */
    @POST("inc/GetIcPiMasterList")
    fun getIcPiMasterListAsync(@Body params: BaseRequest<GetIcPiMaster>): Deferred<BaseResult<List<IcPiMasterResult>>>

    /**
     * Fetches one IC card record, while `getIcPiMasterListAsync` returns a list for a
     * `GetIcPiMaster` query.
     */
    @POST("inc/GetIcPiMaster")
    fun onGetIcPiMasterAsync(@Body params: BaseRequest<GetIcPiMasterEntry>): Deferred<BaseResult<IcPiMasterResult>>

    /**
     * 查询机器配置信息
     */
    @POST("inc/GetPosDoudispMaster")
    fun getPosDisAsync(@Body params: BaseRequest<GetDisSetBean>): Deferred<BaseResult<List<GetDisSetResult>>>

    /*
     *更新机器配置信息
     */
    @POST("inc/UpPosDoudispMaster")
    fun upPosDisAsync(@Body params: BaseRequest<UpDisSetBean>): Deferred<BaseResult<String>>

    /**
     * Same endpoint as `onFileUpLoadAsync`, but with no request body: every value travels in the
     * query string built from the map.
     */
    @POST("file/IncFileUpload")
    fun onFileUpLoad2Async(@QueryMap map: MutableMap<String, String>): Deferred<BaseResult<String>>

    /**
     * 文件上传
     */
    @POST("file/IncFileUpload")
    fun onFileUpLoadAsync(
        @QueryMap map: MutableMap<String, String>,
        @Body file: RequestBody
    ): Deferred<BaseResult<String>>

    /**
     * Creates a folder through the `wx` endpoints and returns the server's answer as a plain
     * string.
     */
    @POST("wx/AddSysFold")
    fun newFoldAsync(@Body params: BaseRequest<NewFoldBean>): Deferred<BaseResult<String>>
    /**
     * 获取文件
     */
    @POST("wx/GetSysFileList")
    fun getFilesAsync(@Body params: BaseRequest<GetFilesBean>): Deferred<BaseResult<GetFileListResult>>

    /**
     * Lists files under a given parent, returning `GetFileListByIdResult` rather than the
     * `GetFileListResult` of `getFilesAsync`.
     */
    @POST("wx/GetSysFileListByParentId")
    fun getFilesDetailsAsync(@Body params: BaseRequest<GetFilesDetailBean>): Deferred<BaseResult<GetFileListByIdResult>>

    /*
     *删除文件
     */
    @POST("wx/DelSysFile")
    fun delFileAsync(@Body params: BaseRequest<DelFiles>): Deferred<BaseResult<String>>

    /**
     * Shares its path with `onGetCouponAsync` but sends a `GetLift` body and parses the result as
     * a list of `GetLiftResult`.
     */
    @POST("vip/GetVipGiftPublishList")
    fun onGetLiftCouponAsync(@Body params: BaseRequest<GetLift>): Deferred<BaseResult<List<GetLiftResult>>>

    /**
     * Same path as above with a `GetCoupon` body; the result is kept as a raw string.
     */
    @POST("vip/GetVipGiftPublishList")
    fun onGetCouponAsync(@Body params: BaseRequest<GetCoupon>): Deferred<BaseResult<String>>

    /**
     * Returns the gift list for the member described by the `VipLift` request.
     */
    @POST("vip/GetVipMyGiftList")
    fun onGetVipGetCouponAsync(@Body params: BaseRequest<VipLift>): Deferred<BaseResult<List<GetVipLiftResult>>>

    /**
     * 获取会员信息
     */
    @POST("vip/GetVipInfo")
    fun onGetVipInfoAsync(@Body params: BaseRequest<GetVipInfo>): Deferred<BaseResult<VipInfoResp>>
}
