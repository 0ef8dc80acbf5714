package com.lorrelin.documents.http

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorrelin.corelibrary.data.request.BaseRequest
import com.lorrelin.corelibrary.data.result.BaseResult
import com.lorrelin.corelibrary.net.HttpRepository
import com.lorrelin.documents.data.GetPsPrcBean
import com.lorrelin.documents.data.GetPsPrcResult
import com.lorrelin.documents.data.icPiMasterData.AddIcPiMasterEntry
import com.lorrelin.documents.data.icPiMasterData.AddIcPiMasterResult
import com.lorrelin.documents.data.icPiMasterData.AudIcPiMasterEntry
import com.lorrelin.documents.data.icPiMasterData.CancelIcPiMasterEntry
import com.lorrelin.documents.data.icPiMasterData.DelIcPiMasterDetailEntry
import com.lorrelin.documents.data.icPiMasterData.DelIcPiMasterEntry
import com.lorrelin.documents.data.icPiMasterData.GetIcPiMasterEntry
import com.lorrelin.documents.data.icPiMasterData.GetIcPiMasterListEntry
import com.lorrelin.documents.data.icPiMasterData.GetIcPiMasterListResult
import com.lorrelin.documents.data.icPiMasterData.GetIcPiMasterResult
import com.lorrelin.documents.data.icPiMasterData.UpIcPiMasterEntry
import com.lorrelin.documents.data.icPiMasterData.UpIcPiMasterResult
import com.lorrelin.documents.data.icPo.IcPoAddBean
import com.lorrelin.documents.data.icPo.IcPoAddResult
import com.lorrelin.documents.data.icPo.IcPoAudBean
import com.lorrelin.documents.data.icPo.IcPoBean
import com.lorrelin.documents.data.icPo.IcPoDelDetail
import com.lorrelin.documents.data.icPo.IcPoMasterBean
import com.lorrelin.documents.data.icPo.IcPoMasterResult
import com.lorrelin.documents.data.icPo.IcPoResult
import com.lorrelin.documents.data.icPo.IcPoSysRequestBean
import com.lorrelin.documents.data.icPo.IcPoSysResultBean
import com.lorrelin.documents.data.icPo.IcPoUpBean
import com.lorrelin.documents.data.icPo.IcPoUpresult
import com.lorrelin.documents.data.supSettle.GetRpSupSettleTimeBean
import com.lorrelin.documents.data.supSettle.GetRpSupSettleTimeResult
import com.lorrelin.documents.data.supSettle.GetSupSettleBean
import com.lorrelin.documents.data.supSettle.SupSettleAddBean
import com.lorrelin.documents.data.supSettle.SupSettleAddResult
import com.lorrelin.documents.data.supSettle.SupSettleAuditBean
import com.lorrelin.documents.data.supSettle.SupSettleBean
import com.lorrelin.documents.data.supSettle.SupSettleDetailBean
import com.lorrelin.documents.data.supSettle.SupSettleResult
import com.lorrelin.documents.data.supSettle.SupSettleUpBean
import com.lorrelin.documents.data.supSettle.SettleList
import com.lorrelin.documents.data.stocklimit.GetStockLimit
import com.lorrelin.documents.data.stocklimit.GetStockLimitResult

/**
 * 单据模块的接口调用：每个方法一个命令，请求带登录token，返回 BaseResult（网络不通时抛出异常，由调用处的 catch 处理）
 */
object HttpUtil {
    private val gson = Gson()

    /** 发请求并把 data 转成 T */
    private suspend inline fun <reified T> call(cmd: String, req: Any?, page: Int = 1, rows: Int = 2000): BaseResult<T> {
        val api = HttpRepository.getCoroutineService()!!.create(Api::class.java)
        val res = api.postAsync(cmd, BaseRequest(cmd, req, page, rows)).await()
        return BaseResult<T>().apply {
            result = res.result
            resultNote = res.resultNote
            totalRecordNum = res.totalRecordNum
            data = gson.fromJson(res.data, object : TypeToken<T>() {}.type)
        }
    }

    // 配送价
    suspend fun getPsPrcAsync(req: GetPsPrcBean): BaseResult<List<GetPsPrcResult>>? = call("GetPsPrc", req)

    // 采购订货单
    suspend fun addIcPoMasterAsync(req: IcPoAddBean): BaseResult<IcPoAddResult>? = call("AddIcPoMaster", req)
    suspend fun upIcPoMasterAsync(req: IcPoUpBean): BaseResult<IcPoUpresult>? = call("UpIcPoMaster", req)
    suspend fun audIcPoMasterAsync(req: IcPoAudBean): BaseResult<String>? = call("AudIcPoMaster", req)
    suspend fun voidIcPoMasterAsync(req: IcPoAudBean): BaseResult<String>? = call("VoidIcPoMaster", req)
    suspend fun delIcPoMasterAsync(req: IcPoAudBean): BaseResult<String>? = call("DelIcPoMaster", req)
    suspend fun delIcPoDetailAsync(req: IcPoDelDetail): BaseResult<IcPoUpresult>? = call("DelIcPoDetail", req)
    suspend fun getIcPoMaster(req: IcPoMasterBean): BaseResult<IcPoMasterResult>? = call("GetIcPoMaster", req)
    suspend fun getIcPoMasters(req: IcPoBean): BaseResult<List<IcPoResult>>? = call("GetIcPoMasterList", req)
    suspend fun getIcPoMastersAsync(req: IcPoBean, page: Int = 1, rows: Int = 2000): BaseResult<MutableList<IcPoResult>>? =
        call("GetIcPoMasterList", req, page, rows)
    suspend fun getIcPoMasterList(req: IcPoBean, page: Int, rows: Int): BaseResult<MutableList<IcPoResult>>? =
        call("GetIcPoMasterList", req, page, rows)
    suspend fun getSysSystem(req: IcPoSysRequestBean): BaseResult<IcPoSysResultBean>? = call("GetSysSystem", req)

    // 采购入库验收单
    suspend fun addIcPiMasterAsync(req: AddIcPiMasterEntry): BaseResult<AddIcPiMasterResult>? = call("AddIcPiMaster", req)
    suspend fun upIcPiMasterAsync(req: UpIcPiMasterEntry): BaseResult<UpIcPiMasterResult>? = call("UpIcPiMaster", req)
    suspend fun audIcPiMasterAsync(req: AudIcPiMasterEntry): BaseResult<String>? = call("AudIcPiMaster", req)
    suspend fun delIcPiMasterAsync(req: DelIcPiMasterEntry): BaseResult<String>? = call("DelIcPiMaster", req)
    suspend fun delIcPiMasterDetailAsync(req: DelIcPiMasterDetailEntry): BaseResult<UpIcPiMasterResult>? = call("DelIcPiMasterDetail", req)
    suspend fun cancelIcPiMasterAsync(req: CancelIcPiMasterEntry): BaseResult<String>? = call("CancelIcPiMaster", req)
    suspend fun onCancelIcPiMasterAsync(req: CancelIcPiMasterEntry): BaseResult<String>? = cancelIcPiMasterAsync(req)
    suspend fun getIcPiMaster(req: GetIcPiMasterEntry): BaseResult<GetIcPiMasterResult>? = call("GetIcPiMaster", req)
    suspend fun getIcPiMasterAsync(req: GetIcPiMasterEntry): BaseResult<GetIcPiMasterResult>? = getIcPiMaster(req)
    suspend fun getIcPiMastersAsync(req: GetIcPiMasterListEntry, page: Int = 1, rows: Int = 2000): BaseResult<MutableList<GetIcPiMasterListResult>> =
        call("GetIcPiMasterList", req, page, rows)

    // 采购退货单
    suspend fun addIcRoMasterAsync(req: AddIcPiMasterEntry): BaseResult<GetIcPiMasterListResult>? = call("AddIcRoMaster", req)
    suspend fun upIcRoMasterAsync(req: UpIcPiMasterEntry): BaseResult<GetIcPiMasterListResult>? = call("UpIcRoMaster", req)
    suspend fun audIcRoMasterAsync(req: AudIcPiMasterEntry): BaseResult<String>? = call("AudIcRoMaster", req)
    suspend fun delIcRoMasterAsync(req: DelIcPiMasterEntry): BaseResult<String>? = call("DelIcRoMaster", req)
    suspend fun cancelIcRoMasterAsync(req: CancelIcPiMasterEntry): BaseResult<String>? = call("CancelIcRoMaster", req)
    suspend fun onDelIcRoMasterDetailAsync(req: DelIcPiMasterDetailEntry): BaseResult<UpIcPiMasterResult>? = call("DelIcRoMasterDetail", req)
    suspend fun getIcRoMaster(req: GetIcPiMasterEntry): BaseResult<GetIcPiMasterResult>? = call("GetIcRoMaster", req)
    suspend fun getIcRoMastersAsync(req: GetIcPiMasterListEntry, page: Int = 1, rows: Int = 2000): BaseResult<MutableList<GetIcPiMasterListResult>> =
        call("GetIcRoMasterList", req, page, rows)

    // 选原单：要货单、配送出库单
    suspend fun getIcBoMastersAsync(req: GetIcPiMasterListEntry, page: Int = 1, rows: Int = 2000): BaseResult<MutableList<GetIcPiMasterListResult>>? =
        call("GetIcBoMasterList", req, page, rows)
    suspend fun getOrgMiMasterAsync(req: GetIcPiMasterListEntry, page: Int = 1, rows: Int = 2000): BaseResult<MutableList<GetIcPiMasterListResult>>? =
        call("GetOrgMiMasterList", req, page, rows)

    // 供应商结算
    suspend fun onGetSupSettleMasterAsync(req: SupSettleBean, page: Int = 1, rows: Int = 2000): BaseResult<MutableList<SupSettleResult>>? =
        call("GetSupSettleMasterList", req, page, rows)
    suspend fun getSupSettleMaster(req: SupSettleDetailBean): BaseResult<SupSettleResult>? = call("GetSupSettleMaster", req)
    suspend fun getRpSupSettleTimeAsync(req: GetRpSupSettleTimeBean): BaseResult<GetRpSupSettleTimeResult>? = call("GetRpSupSettleTime", req)
    suspend fun addGetSupSettleTotalAsync(req: GetSupSettleBean): BaseResult<MutableList<SettleList>>? = call("GetSupSettleTotal", req)
    suspend fun addSettleMasterAsync(req: SupSettleAddBean): BaseResult<SupSettleAddResult>? = call("AddSupSettleMaster", req)
    suspend fun upSettleMasterAsync(req: SupSettleUpBean): BaseResult<String>? = call("UpSupSettleMaster", req)
    suspend fun audSettleMasterAsync(req: SupSettleAuditBean): BaseResult<String>? = call("AudSupSettleMaster", req)
    suspend fun voidSettleMasterAsync(req: SupSettleAuditBean): BaseResult<String>? = call("VoidSupSettleMaster", req)
    suspend fun delSettleMasterAsync(req: SupSettleAuditBean): BaseResult<String>? = call("DelSupSettleMaster", req)

    // 库存上下限（分页，每页20条）
    suspend fun stockLimitAsync(req: GetStockLimit, page: Int): BaseResult<List<GetStockLimitResult>>? = call("GetStockLimit", req, page, 20)
}
