/*
 * Wraps the module's single POST endpoint. Each suspend method names a server command and a
 * request bean, and the private call helper sends them and parses the reply's data into that
 * method's declared result type. Unless a method passes its own values, every request asks for
 * page 1 with 2000 rows. Some methods are aliases that send the same command, and two names are
 * overloaded by request type, so the argument's type decides which command goes out.
 */
package com.lorrelin.documents.http

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorrelin.corelibrary.data.request.BaseRequest
import com.lorrelin.corelibrary.data.result.BaseResult
import com.lorrelin.corelibrary.net.HttpRepository
import com.lorrelin.documents.data.GetPsPrcBean
import com.lorrelin.documents.data.GetPsPrcResult
import com.lorrelin.documents.data.deliveryplan.AddDeliveryPlan
import com.lorrelin.documents.data.deliveryplan.DeletePlanCommodity
import com.lorrelin.documents.data.deliveryplan.DeletePlanStore
import com.lorrelin.documents.data.deliveryplan.DeletePlanStoreResult
import com.lorrelin.documents.data.difference.IoCyQueryBean
import com.lorrelin.documents.data.difference.IoCyQueryResult
import com.lorrelin.documents.data.deliveryplan.DeliveryPlan
import com.lorrelin.documents.data.deliveryplan.GetDeliveryPlan
import com.lorrelin.documents.data.icBoMasterData.GetItemValidResult
import com.lorrelin.documents.data.inventory.GetItemDetailRequest
import com.lorrelin.documents.data.inventory.*
import com.lorrelin.documents.data.ictq.IcTqAddBean
import com.lorrelin.documents.data.ictq.IcTqAudBean
import com.lorrelin.documents.data.ictq.IcTqBean
import com.lorrelin.documents.data.ictq.IcTqResult
import com.lorrelin.documents.data.ictq.IcTqUpBean
import com.lorrelin.documents.data.ictq.IcTqUpResult
import com.lorrelin.documents.data.requisition.IcIoAudBean
import com.lorrelin.documents.data.requisition.IcIoDelBean
import com.lorrelin.documents.data.requisition.IcIoDelDetailBean
import com.lorrelin.documents.data.requisition.IcIoDelDetailResult
import com.lorrelin.documents.data.requisition.IcIoDetailQueryBean
import com.lorrelin.documents.data.requisition.IcIoDetailQueryResult
import com.lorrelin.documents.data.requisition.IcIoQueryBean
import com.lorrelin.documents.data.requisition.IcIoQueryResult
import com.lorrelin.documents.data.requisition.IcIoSaveBean
import com.lorrelin.documents.data.requisition.IcIoSaveResult
import com.lorrelin.documents.data.requisition.IcIoUpBean
import com.lorrelin.documents.data.requisition.IcIoUpResult
import com.lorrelin.documents.data.requisition.UpInChgQtyBean
import com.lorrelin.documents.data.requisition.UpInChgQtyResult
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
import com.lorrelin.documents.data.stocklimit.SaveStockLimit
import com.lorrelin.documents.data.stocklimit.DeleteStockLimit
import com.lorrelin.documents.data.proPack.GetVipType
import com.lorrelin.documents.data.proPack.VipType
import com.lorrelin.documents.data.proPack.VipLabel
import com.lorrelin.documents.data.proPack.ProPackQueryBean
import com.lorrelin.documents.data.proPack.ProPackStopBean
import com.lorrelin.documents.data.proPack.ProPackDelBean
import com.lorrelin.documents.data.proTimeLimit.ProTimeLimitAddBean
import com.lorrelin.documents.data.proTimeLimit.ProTimeLimitAddResult
import com.lorrelin.documents.data.proTimeLimit.ProTimeLimitUpBean
import com.lorrelin.documents.data.proTimeLimit.ProTimeLimitResult
import com.lorrelin.documents.data.proFullDis.ProFullDisAddBean
import com.lorrelin.documents.data.proFullDis.ProFullDisChangeBean
import com.lorrelin.documents.data.proFullDis.ProFullDisQueryResult
import com.lorrelin.documents.data.proPack.ProPackAddResult
import com.lorrelin.documents.data.proTimePeriod.ProTimePerAddBean
import com.lorrelin.documents.data.proTimePeriod.ProTimePerAddResult
import com.lorrelin.documents.data.proTimePeriod.ProTimePerUpBean
import com.lorrelin.documents.data.proTimePeriod.ProTimePeriodResult
import com.lorrelin.documents.data.CommodityDetails
import com.lorrelin.documents.data.GetCommodityDetails
import com.lorrelin.documents.data.proPack.ProPackAddBean
import com.lorrelin.documents.data.proPack.ProPackChangeBean
import com.lorrelin.documents.data.proPack.ProPackQueryResult
import com.lorrelin.documents.data.priceAdjust.PrcAdjBean
import com.lorrelin.documents.data.priceAdjust.PrcAdjCreateAudBean
import com.lorrelin.documents.data.priceAdjust.PrcAdjCreateBean
import com.lorrelin.documents.data.priceAdjust.PrcAdjCreateResult
import com.lorrelin.documents.data.priceAdjust.PrcAdjCreateUpBean
import com.lorrelin.documents.data.priceAdjust.PrcAdjDetailRequest
import com.lorrelin.documents.data.priceAdjust.PrcAdjResult

/**
 * 单据模块的接口调用：每个方法一个命令，请求带登录token，返回 BaseResult（网络不通时抛出异常，由调用处的 catch 处理）
 */
object HttpUtil {
    /**
     * One Gson instance does every data conversion.
     */
    private val gson = Gson()

    /** 发请求并把 data 转成 T */
    private suspend inline fun <reified T> call(cmd: String, req: Any?, page: Int = 1, rows: Int = 2000): BaseResult<T> {
        // The service is created anew on each call; the !! throws NullPointerException if
        // HttpRepository returns none.
        val api = HttpRepository.getCoroutineService()!!.create(Api::class.java)
        // cmd is sent twice, as the URL path segment and inside BaseRequest; await suspends until
        // the reply arrives.
        val res = api.postAsync(cmd, BaseRequest(cmd, req, page, rows)).await()
        // The status fields are copied unchanged; only data is re-parsed.
        return BaseResult<T>().apply {
            result = res.result
            resultNote = res.resultNote
            totalRecordNum = res.totalRecordNum
            // Gson returns null for a null or JSON-null data, so callers must allow for a null
            // data.
            data = gson.fromJson(res.data, object : TypeToken<T>() {}.type)
        }
    }

    // 配送价
    suspend fun getPsPrcAsync(req: GetPsPrcBean): BaseResult<List<GetPsPrcResult>>? = call("GetPsPrc", req)

    // 采购订货单
    suspend fun addIcPoMasterAsync(req: IcPoAddBean): BaseResult<IcPoAddResult>? = call("AddIcPoMaster", req)
    /**
     * The update reply is parsed as IcPoUpresult, which the order detail delete and the
     * return-to-warehouse detail delete also use.
     */
    suspend fun upIcPoMasterAsync(req: IcPoUpBean): BaseResult<IcPoUpresult>? = call("UpIcPoMaster", req)
    /**
     * Audit, void and delete all take the same IcPoAudBean and differ only in the command; their
     * data is parsed as a plain string.
     */
    suspend fun audIcPoMasterAsync(req: IcPoAudBean): BaseResult<String>? = call("AudIcPoMaster", req)
    suspend fun voidIcPoMasterAsync(req: IcPoAudBean): BaseResult<String>? = call("VoidIcPoMaster", req)
    suspend fun delIcPoMasterAsync(req: IcPoAudBean): BaseResult<String>? = call("DelIcPoMaster", req)
    suspend fun delIcPoDetailAsync(req: IcPoDelDetail): BaseResult<IcPoUpresult>? = call("DelIcPoDetail", req)
    /**
     * Fetches one order by the key in IcPoMasterBean and parses it as IcPoMasterResult.
     */
    suspend fun getIcPoMaster(req: IcPoMasterBean): BaseResult<IcPoMasterResult>? = call("GetIcPoMaster", req)
    /**
     * getIcPoMasters, getIcPoMastersAsync and getIcPoMasterList all send GetIcPoMasterList. They
     * differ only in whether page and rows have defaults and whether the list comes back mutable;
     * this one always asks for page 1 with 2000 rows.
     */
    suspend fun getIcPoMasters(req: IcPoBean): BaseResult<List<IcPoResult>>? = call("GetIcPoMasterList", req)
    suspend fun getIcPoMastersAsync(req: IcPoBean, page: Int = 1, rows: Int = 2000): BaseResult<MutableList<IcPoResult>>? =
        call("GetIcPoMasterList", req, page, rows)
    /**
     * Here page and rows must be given by the caller.
     */
    suspend fun getIcPoMasterList(req: IcPoBean, page: Int, rows: Int): BaseResult<MutableList<IcPoResult>>? =
        call("GetIcPoMasterList", req, page, rows)
    suspend fun getSysSystem(req: IcPoSysRequestBean): BaseResult<IcPoSysResultBean>? = call("GetSysSystem", req)

    // 采购入库验收单
    suspend fun addIcPiMasterAsync(req: AddIcPiMasterEntry): BaseResult<AddIcPiMasterResult>? = call("AddIcPiMaster", req)
    /**
     * Receiving-sheet update and detail delete both parse UpIcPiMasterResult.
     */
    suspend fun upIcPiMasterAsync(req: UpIcPiMasterEntry): BaseResult<UpIcPiMasterResult>? = call("UpIcPiMaster", req)
    suspend fun audIcPiMasterAsync(req: AudIcPiMasterEntry): BaseResult<String>? = call("AudIcPiMaster", req)
    suspend fun delIcPiMasterAsync(req: DelIcPiMasterEntry): BaseResult<String>? = call("DelIcPiMaster", req)
    suspend fun delIcPiMasterDetailAsync(req: DelIcPiMasterDetailEntry): BaseResult<UpIcPiMasterResult>? = call("DelIcPiMasterDetail", req)
    suspend fun cancelIcPiMasterAsync(req: CancelIcPiMasterEntry): BaseResult<String>? = call("CancelIcPiMaster", req)
    /**
     * Alias that delegates to cancelIcPiMasterAsync, so both names send CancelIcPiMaster.
     */
    suspend fun onCancelIcPiMasterAsync(req: CancelIcPiMasterEntry): BaseResult<String>? = cancelIcPiMasterAsync(req)
    suspend fun getIcPiMaster(req: GetIcPiMasterEntry): BaseResult<GetIcPiMasterResult>? = call("GetIcPiMaster", req)
    /**
     * Alias of getIcPiMaster; both send GetIcPiMaster.
     */
    suspend fun getIcPiMasterAsync(req: GetIcPiMasterEntry): BaseResult<GetIcPiMasterResult>? = getIcPiMaster(req)
    /**
     * Overloaded. This GetIcPiMasterListEntry version sends GetIcPiMasterList, while the
     * InventEnterQueryEntry version near the end sends GetIcPdMasterList. This one's result is
     * declared non-null.
     */
    suspend fun getIcPiMastersAsync(req: GetIcPiMasterListEntry, page: Int = 1, rows: Int = 2000): BaseResult<MutableList<GetIcPiMasterListResult>> =
        call("GetIcPiMasterList", req, page, rows)

    // 采购退货单
    suspend fun addIcRoMasterAsync(req: AddIcPiMasterEntry): BaseResult<GetIcPiMasterListResult>? = call("AddIcRoMaster", req)
    /**
     * Purchase returns reuse the receiving-sheet request types, so only the command decides which
     * sheet type the server handles. Add and update both parse the reply as a
     * GetIcPiMasterListResult row.
     */
    suspend fun upIcRoMasterAsync(req: UpIcPiMasterEntry): BaseResult<GetIcPiMasterListResult>? = call("UpIcRoMaster", req)
    suspend fun audIcRoMasterAsync(req: AudIcPiMasterEntry): BaseResult<String>? = call("AudIcRoMaster", req)
    suspend fun delIcRoMasterAsync(req: DelIcPiMasterEntry): BaseResult<String>? = call("DelIcRoMaster", req)
    suspend fun cancelIcRoMasterAsync(req: CancelIcPiMasterEntry): BaseResult<String>? = call("CancelIcRoMaster", req)
    /**
     * A return's detail delete parses the same UpIcPiMasterResult as the receiving-sheet detail
     * delete.
     */
    suspend fun onDelIcRoMasterDetailAsync(req: DelIcPiMasterDetailEntry): BaseResult<UpIcPiMasterResult>? = call("DelIcRoMasterDetail", req)
    suspend fun getIcRoMaster(req: GetIcPiMasterEntry): BaseResult<GetIcPiMasterResult>? = call("GetIcRoMaster", req)
    /**
     * The returns list is declared non-null, like the receiving list above.
     */
    suspend fun getIcRoMastersAsync(req: GetIcPiMasterListEntry, page: Int = 1, rows: Int = 2000): BaseResult<MutableList<GetIcPiMasterListResult>> =
        call("GetIcRoMasterList", req, page, rows)

    // 选原单：要货单、配送出库单
    suspend fun getIcBoMastersAsync(req: GetIcPiMasterListEntry, page: Int = 1, rows: Int = 2000): BaseResult<MutableList<GetIcPiMasterListResult>>? =
        call("GetIcBoMasterList", req, page, rows)
    /**
     * The source-sheet lists take the same GetIcPiMasterListEntry filter and the same row type as
     * the receiving list, so one picker can show either.
     */
    suspend fun getOrgMiMasterAsync(req: GetIcPiMasterListEntry, page: Int = 1, rows: Int = 2000): BaseResult<MutableList<GetIcPiMasterListResult>>? =
        call("GetOrgMiMasterList", req, page, rows)

    // 供应商结算
    suspend fun onGetSupSettleMasterAsync(req: SupSettleBean, page: Int = 1, rows: Int = 2000): BaseResult<MutableList<SupSettleResult>>? =
        call("GetSupSettleMasterList", req, page, rows)
    /**
     * Fetches one sheet by sheet_id into SupSettleResult, whose branchlist and settlelist hold
     * that sheet's branches and detail rows.
     */
    suspend fun getSupSettleMaster(req: SupSettleDetailBean): BaseResult<SupSettleResult>? = call("GetSupSettleMaster", req)
    /**
     * The reply's oper_date holds the supplier's last settlement time.
     */
    suspend fun getRpSupSettleTimeAsync(req: GetRpSupSettleTimeBean): BaseResult<GetRpSupSettleTimeResult>? = call("GetRpSupSettleTime", req)
    /**
     * Sends GetSupSettleTotal with the supplier, date range and branch from GetSupSettleBean. The
     * reply is parsed as SettleList rows, the same type SupSettleAddBean.settlelist carries.
     */
    suspend fun addGetSupSettleTotalAsync(req: GetSupSettleBean): BaseResult<MutableList<SettleList>>? = call("GetSupSettleTotal", req)
    /**
     * The reply returns the new sheet's sheet_id, sheet_no and last_date.
     */
    suspend fun addSettleMasterAsync(req: SupSettleAddBean): BaseResult<SupSettleAddResult>? = call("AddSupSettleMaster", req)
    /**
     * SupSettleUpBean extends the add bean, so an update sends every add field plus sheet_id and
     * last_date.
     */
    suspend fun upSettleMasterAsync(req: SupSettleUpBean): BaseResult<String>? = call("UpSupSettleMaster", req)
    /**
     * Audit, void and delete share SupSettleAuditBean and differ only in the command.
     */
    suspend fun audSettleMasterAsync(req: SupSettleAuditBean): BaseResult<String>? = call("AudSupSettleMaster", req)
    suspend fun voidSettleMasterAsync(req: SupSettleAuditBean): BaseResult<String>? = call("VoidSupSettleMaster", req)
    suspend fun delSettleMasterAsync(req: SupSettleAuditBean): BaseResult<String>? = call("DelSupSettleMaster", req)

    // 库存上下限（分页，每页20条）
    suspend fun stockLimitAsync(req: GetStockLimit, page: Int): BaseResult<List<GetStockLimitResult>>? = call("GetStockLimit", req, page, 20)
    /**
     * Save and delete send no page arguments and parse a plain string.
     */
    suspend fun saveStockLimitAsync(req: SaveStockLimit): BaseResult<String>? = call("SaveStockLimit", req)
    suspend fun deleteStockLimitAsync(req: DeleteStockLimit): BaseResult<String>? = call("DeleteStockLimit", req)

    // 综合调价单
    suspend fun onGetPrcAdjMasterAsync(req: PrcAdjBean, page: Int = 1, rows: Int = 2000): BaseResult<MutableList<PrcAdjResult>>? =
        call("GetPmPrcMasterList", req, page, rows)
    /**
     * Fetches one price-adjust sheet as PrcAdjResult, the same type the list rows and the update
     * reply use.
     */
    suspend fun getPrcAdjMasterDetail(req: PrcAdjDetailRequest): BaseResult<PrcAdjResult>? = call("GetPmPrcMaster", req)
    /**
     * Add parses PrcAdjCreateResult, while update returns a full PrcAdjResult.
     */
    suspend fun addPrcMasterAsync(req: PrcAdjCreateBean): BaseResult<PrcAdjCreateResult>? = call("AddPmPrcMaster", req)
    suspend fun upPrcMasterAsync(req: PrcAdjCreateUpBean): BaseResult<PrcAdjResult>? = call("UpPmPrcMaster", req)
    /**
     * Audit and delete share PrcAdjCreateAudBean.
     */
    suspend fun audPrcMasterAsync(req: PrcAdjCreateAudBean): BaseResult<String>? = call("AudPmPrcMaster", req)
    suspend fun delPrcMasterAsync(req: PrcAdjCreateAudBean): BaseResult<String>? = call("DelPmPrcMaster", req)
    /**
     * Sends GetItemDetail for a single product and parses one CommodityDetails.
     */
    suspend fun getCommodityDetailsAsync(req: GetCommodityDetails): BaseResult<CommodityDetails>? = call("GetItemDetail", req)

    // 促销活动：会员等级、标签；限时特价
    suspend fun vipTypeAsync(req: GetVipType): BaseResult<List<VipType>>? = call("GetVipTypeList", req)
    /**
     * The only method with no request bean; params is sent as null.
     */
    suspend fun vipLabelAsync(): BaseResult<List<VipLabel>>? = call("GetVipLabel", null)
    /**
     * Time-limited specials reuse ProPackQueryBean for listing and ProPackStopBean or
     * ProPackDelBean for audit, stop and delete. The package, full-discount and time-period groups
     * below use the same pattern.
     */
    suspend fun onGetTimeLimitMasterAsync(req: ProPackQueryBean, page: Int = 1, rows: Int = 2000): BaseResult<MutableList<ProTimeLimitResult>>? =
        call("GetSpecZkprcMasterList", req, page, rows)
    suspend fun onAddProTimeLimitMasterAsync(req: ProTimeLimitAddBean): BaseResult<ProTimeLimitAddResult>? = call("AddSpecZkprcMaster", req)
    suspend fun onUpProTimeLimitMasterAsync(req: ProTimeLimitUpBean): BaseResult<String>? = call("UpSpecZkprcMaster", req)
    suspend fun onAuditProTImeLimitMasterAsync(req: ProPackStopBean): BaseResult<String>? = call("AudSpecZkprcMaster", req)
    suspend fun onStopProTimeLimitMasterAsync(req: ProPackStopBean): BaseResult<String>? = call("StopSpecZkprcMaster", req)
    suspend fun onDelProTimeLimitMasterAsync(req: ProPackDelBean): BaseResult<String>? = call("DelSpecZkprcMaster", req)
    // 商品套餐
    suspend fun getProPackageMasterAsync(req: ProPackQueryBean, page: Int = 1, rows: Int = 2000): BaseResult<MutableList<ProPackQueryResult>>? =
        call("GetSpecPackMasterList", req, page, rows)
    /**
     * Package add parses ProPackAddResult, which the full-discount add also uses.
     */
    suspend fun addProPackMasterAsync(req: ProPackAddBean): BaseResult<ProPackAddResult>? = call("AddSpecPackMaster", req)
    suspend fun upProPackMasterAsync(req: ProPackChangeBean): BaseResult<String>? = call("UpSpecPackMaster", req)
    suspend fun getAudSpecPackMaster(req: ProPackStopBean): BaseResult<String>? = call("AudSpecPackMaster", req)
    suspend fun getStopProPackageMasterAsync(req: ProPackStopBean): BaseResult<String>? = call("StopSpecPackMaster", req)
    suspend fun getDelProPackageMasterAsync(req: ProPackDelBean): BaseResult<String>? = call("DelSpecPackMaster", req)
    // 满减
    suspend fun onGetProFullDisMasterAsync(req: ProPackQueryBean, page: Int = 1, rows: Int = 2000): BaseResult<MutableList<ProFullDisQueryResult>>? =
        call("GetSpecMoreMasterList", req, page, rows)
    /**
     * Full-discount add shares the package add's result type; update, audit, stop and delete
     * return a plain string.
     */
    suspend fun addProFullDisMasterAsync(req: ProFullDisAddBean): BaseResult<ProPackAddResult>? = call("AddSpecMoreMaster", req)
    suspend fun upProFullDisMasterAsync(req: ProFullDisChangeBean): BaseResult<String>? = call("UpSpecMoreMaster", req)
    suspend fun onAuditProFullDisMasterAsync(req: ProPackStopBean): BaseResult<String>? = call("AudSpecMoreMaster", req)
    suspend fun onStopProFullDisMasterAsync(req: ProPackStopBean): BaseResult<String>? = call("StopSpecMoreMaster", req)
    suspend fun onDelProFullDisMasterAsync(req: ProPackDelBean): BaseResult<String>? = call("DelSpecMoreMaster", req)
    // 时段促销
    suspend fun onGetTimePerDisMasterAsync(req: ProPackQueryBean, page: Int = 1, rows: Int = 2000): BaseResult<MutableList<ProTimePeriodResult>>? =
        call("GetSpecIntervalMasterList", req, page, rows)
    /**
     * Time-period add parses ProTimePerAddResult.
     */
    suspend fun addProTimePerMasterAsync(req: ProTimePerAddBean): BaseResult<ProTimePerAddResult>? = call("AddSpecIntervalMaster", req)
    suspend fun upProTimePerMasterAsync(req: ProTimePerUpBean): BaseResult<String>? = call("UpSpecIntervalMaster", req)
    suspend fun onAuditProTImePerMasterAsync(req: ProPackStopBean): BaseResult<String>? = call("AudSpecIntervalMaster", req)
    suspend fun onStopProTimePerMasterAsync(req: ProPackStopBean): BaseResult<String>? = call("StopSpecIntervalMaster", req)
    suspend fun onDelProTimePerMasterAsync(req: ProPackDelBean): BaseResult<String>? = call("DelSpecIntervalMaster", req)

    // 要货申请单
    suspend fun addIcBoMasterAsync(req: AddIcPiMasterEntry): BaseResult<GetIcPiMasterListResult>? = call("AddIcBoMaster", req)
    /**
     * Requisition add parses a GetIcPiMasterListResult row, while update parses
     * UpIcPiMasterResult.
     */
    suspend fun upIcBoMasterAsync(req: UpIcPiMasterEntry): BaseResult<UpIcPiMasterResult>? = call("UpIcBoMaster", req)
    suspend fun audIcBoMasterAsync(req: AudIcPiMasterEntry): BaseResult<String>? = call("AudIcBoMaster", req)
    suspend fun delIcBoMasterAsync(req: DelIcPiMasterEntry): BaseResult<String>? = call("DelIcBoMaster", req)
    suspend fun cancelIcBoMasterAsync(req: CancelIcPiMasterEntry): BaseResult<String>? = call("CancelIcBoMaster", req)
    suspend fun delIcBoMasterDetailAsync(req: DelIcPiMasterDetailEntry): BaseResult<UpIcPiMasterResult>? = call("DelIcBoMasterDetail", req)
    suspend fun getIcBoMaster(req: GetIcPiMasterEntry): BaseResult<GetIcPiMasterResult>? = call("GetIcBoMaster", req)
    /**
     * Sends the same GetIcBoMasterList command as getIcBoMastersAsync, but with no page arguments,
     * so it always asks for page 1 with 2000 rows and returns a read-only list.
     */
    suspend fun getIcBoMasterListAsync(req: GetIcPiMasterListEntry): BaseResult<List<GetIcPiMasterListResult>>? = call("GetIcBoMasterList", req)
    /**
     * Alias of getPsPrcAsync; both send GetPsPrc and parse GetPsPrcResult rows.
     */
    suspend fun getItemPsPrcAsync(req: GetPsPrcBean): BaseResult<List<GetPsPrcResult>>? = call("GetPsPrc", req)
    /**
     * GetItemDetailValid parses one GetItemValidResult.
     */
    suspend fun getItemDetailValid(req: GetItemDetailRequest): BaseResult<GetItemValidResult>? = call("GetItemDetailValid", req)


    // 配送出库单
    suspend fun addIcMoMasterAsync(req: AddIcPiMasterEntry?): BaseResult<AddIcPiMasterResult>? = call("AddIcMoMaster", req)
    /**
     * The delivery-out and delivery-in methods accept nullable entries, which call passes on as
     * null params.
     */
    suspend fun upIcMoMasterAsync(req: UpIcPiMasterEntry?): BaseResult<UpIcPiMasterResult>? = call("UpIcMoMaster", req)
    suspend fun audIcMoMasterAsync(req: AudIcPiMasterEntry?): BaseResult<String>? = call("AudIcMoMaster", req)
    suspend fun delIcMoMasterAsync(req: DelIcPiMasterEntry?): BaseResult<String>? = call("DelIcMoMaster", req)
    suspend fun cancelIcMoMasterAsync(req: CancelIcPiMasterEntry?): BaseResult<String>? = call("CancelIcMoMaster", req)
    suspend fun delIcMoMasterDetailAsync(req: DelIcPiMasterDetailEntry?): BaseResult<UpIcPiMasterResult>? = call("DelIcMoMasterDetail", req)
    /**
     * The delivery-out list keeps the caller's page and rows when given.
     */
    suspend fun getIcMoMastersAsync(req: GetIcPiMasterListEntry, page: Int = 1, rows: Int = 2000): BaseResult<MutableList<GetIcPiMasterListResult>>? =
        call("GetIcMoMasterList", req, page, rows)
    /**
     * Takes a prebuilt BaseRequest and sends its own cmd, params, pageNo and onePageNum, so the
     * command comes from the caller rather than from this method.
     */
    suspend fun getIcMoMasterListAsync(req: BaseRequest<GetIcPiMasterListEntry?>): BaseResult<MutableList<GetIcPiMasterListResult>>? =
        call(req.cmd, req.params, req.pageNo, req.onePageNum)

    // 配送入库单
    suspend fun addIcMiMasterAsync(req: AddIcPiMasterEntry?): BaseResult<AddIcPiMasterResult>? = call("AddIcMiMaster", req)
    /**
     * Delivery-in mirrors delivery-out: same request types, same result types, only the command
     * differs.
     */
    suspend fun upIcMiMasterAsync(req: UpIcPiMasterEntry?): BaseResult<UpIcPiMasterResult>? = call("UpIcMiMaster", req)
    suspend fun audIcMiMasterAsync(req: AudIcPiMasterEntry?): BaseResult<String>? = call("AudIcMiMaster", req)
    suspend fun delIcMiMasterAsync(req: DelIcPiMasterEntry?): BaseResult<String>? = call("DelIcMiMaster", req)
    suspend fun cancelIcMiMasterAsync(req: CancelIcPiMasterEntry?): BaseResult<String>? = call("CancelIcMiMaster", req)
    suspend fun delIcMiMasterDetailAsync(req: DelIcPiMasterDetailEntry?): BaseResult<UpIcPiMasterResult>? = call("DelIcMiMasterDetail", req)
    /**
     * The delivery-in list uses the same list entry and row type as the other sheet lists.
     */
    suspend fun getIcMiMastersAsync(req: GetIcPiMasterListEntry, page: Int = 1, rows: Int = 2000): BaseResult<MutableList<GetIcPiMasterListResult>>? =
        call("GetIcMiMasterList", req, page, rows)

    // 退仓单
    suspend fun addIcTqMasterAsync(req: IcTqAddBean): BaseResult<IcTqResult>? = call("AddIcTqMaster", req)
    /**
     * The return-to-warehouse update parses IcTqUpResult, while add parses an IcTqResult row.
     */
    suspend fun upIcTqMasterAsync(req: IcTqUpBean): BaseResult<IcTqUpResult>? = call("UpIcTqMaster", req)
    /**
     * Audit, void and delete share IcTqAudBean.
     */
    suspend fun audIcTqMasterAsync(req: IcTqAudBean): BaseResult<String>? = call("AudIcTqMaster", req)
    suspend fun voidIcTqMasterAsync(req: IcTqAudBean): BaseResult<String>? = call("VoidIcTqMaster", req)
    suspend fun delIcTqMasterAsync(req: IcTqAudBean): BaseResult<String>? = call("DelIcTqMaster", req)
    /**
     * The return-to-warehouse detail delete reuses the purchase order's IcPoDelDetail body and
     * IcPoUpresult reply.
     */
    suspend fun delIcTqDetailAsync(req: IcPoDelDetail): BaseResult<IcPoUpresult>? = call("DelIcTqDetail", req)
    /**
     * The return-to-warehouse list parses the same IcTqResult rows that add returns.
     */
    suspend fun getTqMastersAsync(req: IcTqBean, page: Int = 1, rows: Int = 2000): BaseResult<MutableList<IcTqResult>>? =
        call("GetIcTqMasterList", req, page, rows)

    // 调拨单：先审核出库，再审核入库（可改实收数量）
    suspend fun saveIcIoAsync(req: IcIoSaveBean): BaseResult<IcIoSaveResult> = call("AddIcIoMaster", req)
    /**
     * The transfer methods declare non-null results; the returned BaseResult is built the same way
     * as for the rest.
     */
    suspend fun upIcIoAsync(req: IcIoUpBean): BaseResult<IcIoUpResult> = call("UpIcIoMaster", req)
    /**
     * Outbound and inbound audit take the same IcIoAudBean and differ only in the command.
     */
    suspend fun audIcIoOutAsync(req: IcIoAudBean): BaseResult<String> = call("AudIcIoOut", req)
    suspend fun audIcIoInAsync(req: IcIoAudBean): BaseResult<String> = call("AudIcIoIn", req)
    suspend fun delIcIoAsync(req: IcIoDelBean): BaseResult<String> = call("DelIcIoMaster", req)
    /**
     * A transfer detail delete parses IcIoDelDetailResult.
     */
    suspend fun delIcIoDetailAsync(req: IcIoDelDetailBean): BaseResult<IcIoDelDetailResult> = call("DelIcIoDetail", req)
    /**
     * Sends UpInChgQtyBean and parses UpInChgQtyResult.
     */
    suspend fun upInChgQtyAsync(req: UpInChgQtyBean): BaseResult<UpInChgQtyResult> = call("UpInChgQty", req)
    /**
     * Fetches one transfer with IcIoDetailQueryBean and parses IcIoDetailQueryResult.
     */
    suspend fun getIcIoMaster(req: IcIoDetailQueryBean): BaseResult<IcIoDetailQueryResult> = call("GetIcIoMaster", req)
    /**
     * Builds IcIoQueryBean from the sheet number alone and asks for page 1 with 2000 rows.
     */
    suspend fun queryIcIoAsync(sheetNo: String): BaseResult<IcIoQueryResult> = call("QueryIcIo", IcIoQueryBean(sheetNo))
    /**
     * The transfer list reuses IcIoQueryBean as its filter.
     */
    suspend fun getIcIoMasterListAsync(reqData: IcIoQueryBean, page: Int = 1, rows: Int = 2000): BaseResult<MutableList<IcIoQueryResult>> =
        call("GetIcIoMasterList", reqData, page, rows)
    // 配送计划
    suspend fun getDeliveryPlanAsync(req: GetDeliveryPlan): BaseResult<List<DeliveryPlan>>? = call("GetDeliveryPlan", req)
    /**
     * Update sends AddDeliveryPlan and parses a plain string.
     */
    suspend fun updateDeliveryPlanAsync(req: AddDeliveryPlan): BaseResult<String>? = call("UpdateDeliveryPlan", req)
    /**
     * Store and product removal from a plan both parse DeletePlanStoreResult.
     */
    suspend fun deletePlanStoreAsync(req: DeletePlanStore): BaseResult<DeletePlanStoreResult>? = call("DeletePlanStore", req)
    suspend fun deletePlanCommodityAsync(req: DeletePlanCommodity): BaseResult<DeletePlanStoreResult>? = call("DeletePlanCommodity", req)

    // 差异单：调拨实收与调出不同
    suspend fun getIoCyMasterListAsync(req: IoCyQueryBean, page: Int = 1, rows: Int = 2000): BaseResult<MutableList<IoCyQueryResult>>? =
        call("GetIoCyMasterList", req, page, rows)

    // 盘点：初始化批次、盘点单（录入）、批次审核
    suspend fun getStorePdStatusAsync(req: GetStorePdStatusBean): BaseResult<GetPcInitIcPdMasterResult>? = call("GetStorePdStatus", req)
    /**
     * Lists initialised stocktaking batches; getStorePdStatusAsync above parses a single row of
     * the same GetPcInitIcPdMasterResult type.
     */
    suspend fun getGetPcInitIcPdMasterAsync(req: GetPcInitIcPdMasterBean): BaseResult<List<GetPcInitIcPdMasterResult>>? = call("GetPcInitIcPdMaster", req)
    /**
     * Creating a batch returns InventInitResult; deleting one returns a plain string.
     */
    suspend fun inventInitAsync(req: InventInitEntry): BaseResult<InventInitResult>? = call("AddPcInitIcPdMaster", req)
    suspend fun inventInitDelAsync(req: InventInitDelEntry): BaseResult<String>? = call("DelPcInitIcPdMaster", req)
    /**
     * AddPdNotCount parses GetInventNotcountEntryResult.
     */
    suspend fun inventNotcountAsync(req: InventNotcountEntry): BaseResult<GetInventNotcountEntryResult>? = call("AddPdNotCount", req)
    /**
     * Count-sheet add and update both parse InventEnterAddResult.
     */
    suspend fun inventEnterAddAsync(req: InventEnterAddEntry): BaseResult<InventEnterAddResult>? = call("AddIcPdMaster", req)
    suspend fun inventEnterEditAsync(req: InventEnterEditEntry): BaseResult<InventEnterAddResult>? = call("UpIcPdMaster", req)
    /**
     * Audit, void and delete of a count sheet share InventEnterAuditEntry and differ only in the
     * command.
     */
    suspend fun inventEnterAuditAsync(req: InventEnterAuditEntry): BaseResult<String>? = call("AudIcPdMaster", req)
    suspend fun inventEnterVoidAsync(req: InventEnterAuditEntry): BaseResult<String>? = call("VoidIcPdMaster", req)
    suspend fun delIcPdMasterAsync(req: InventEnterAuditEntry): BaseResult<String>? = call("DelIcPdMaster", req)
    /**
     * Overload of delIcPiMasterDetailAsync. A DelIcPdMasterDetailEntry argument selects this
     * version and sends DelIcPdMasterDetail, while a DelIcPiMasterDetailEntry sends
     * DelIcPiMasterDetail. Both parse UpIcPiMasterResult.
     */
    suspend fun delIcPiMasterDetailAsync(req: DelIcPdMasterDetailEntry): BaseResult<UpIcPiMasterResult>? = call("DelIcPdMasterDetail", req)
    /**
     * Fetches one count sheet as InventEnterDetailQueryResult.
     */
    suspend fun getIcPdMaster(req: InventEnterDetailQueryEntry): BaseResult<InventEnterDetailQueryResult>? = call("GetIcPdMaster", req)
    /**
     * Overload of getIcPiMastersAsync. An InventEnterQueryEntry argument selects this version,
     * which sends GetIcPdMasterList and requires page and rows.
     */
    suspend fun getIcPiMastersAsync(req: InventEnterQueryEntry, page: Int, rows: Int): BaseResult<MutableList<InventEnterQueryResult>>? =
        call("GetIcPdMasterList", req, page, rows)
    /**
     * GetSheetPdInitStock parses GetPdStockResult rows for a GetPdStockBean.
     */
    suspend fun getSheetPdInitStockAsync(req: GetPdStockBean): BaseResult<List<GetPdStockResult>>? = call("GetSheetPdInitStock", req)
    /**
     * Sends CheckPcApprFlag and parses one GetCheckPdApprResult.
     */
    suspend fun checkIcPdMasterApprflag(req: GetCheckPdApprRequest): BaseResult<GetCheckPdApprResult>? = call("CheckPcApprFlag", req)
    /**
     * Batch detail is fetched with InventAuditDetailQueryEntry and parsed as
     * InventAuditDetailQueryResult.
     */
    suspend fun getPcIcPdMasterDetails(req: InventAuditDetailQueryEntry): BaseResult<InventAuditDetailQueryResult>? = call("GetPcIcPdMasterDetail", req)
    /**
     * Batch audit sends InventAuditBean and parses a plain string.
     */
    suspend fun onApprPcIcPdMasterAsync(req: InventAuditBean): BaseResult<String>? = call("ApprPcIcPdMaster", req)
}
