/*
 * Wraps each front-desk server command as a suspend function that builds a BaseRequest, posts it
 * through the shared Api endpoint and returns a BaseResult typed for that command. Every public
 * function goes through the private call helper, which does the round trip and the Gson
 * conversion. The public functions only choose the module (vip, swap, vpay, bi, inc or report),
 * the command name and the result type. Besides one shared Gson instance, no state is kept between
 * calls.
 */
package com.lorrelin.front.http

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.lorrelin.corelibrary.data.request.BaseRequest
import com.lorrelin.corelibrary.data.result.BaseResult
import com.lorrelin.corelibrary.net.HttpRepository
import com.lorrelin.corelibrary.util.Constant
import com.lorrelin.front.data.CyWithOutResult
import com.lorrelin.front.data.GetCyWithoutData
import com.lorrelin.front.data.stock.NumberOfStock
import com.lorrelin.front.data.stock.StockRequest
import com.lorrelin.front.data.stock.StockResult
import com.lorrelin.front.data.stock.StockSearch
import com.lorrelin.front.data.vip.AddVip
import com.lorrelin.front.data.vip.BindVipFace
import com.lorrelin.front.data.vip.CheckVipPassWord
import com.lorrelin.front.data.vip.GetVipGiftByNoBarResult
import com.lorrelin.front.data.vip.GetVipMyGiftListData
import com.lorrelin.front.data.vip.GetVipTypeBranch
import com.lorrelin.front.data.vip.GetVipTypePrivRequest
import com.lorrelin.front.data.vip.ReqGetVipListEntry
import com.lorrelin.front.data.vip.VipFace_id
import com.lorrelin.front.data.vip.VipInfoBackup
import com.lorrelin.front.data.vip.VipTypeBranchResult
import com.lorrelin.hardware.entity.GetVipInfo
import com.lorrelin.hardware.entity.VipInfoResp
import com.lorrelin.sqllibrary.data.pos.up.pos_master
import com.lorrelin.sqllibrary.data.pos.up.upData
import com.lorrelin.front.data.vip.VipPosGiftPayResult
import com.lorrelin.front.data.quickNewItem.AddItem
import com.lorrelin.front.data.quickNewItem.AddItemResult
import com.lorrelin.front.data.quickNewItem.GetCloudGoodsBean
import com.lorrelin.front.data.quickNewItem.GetCloudGoodsResult
import com.lorrelin.front.data.quickNewItem.GetItemNoL5
import com.lorrelin.front.data.quickNewItem.GetItemSubNoBean
import com.lorrelin.front.data.quickNewItem.GetItemSubNoResult
import com.lorrelin.front.data.quickNewItem.ItemNo5
import com.lorrelin.vpaylib.coupons.data.UseCouponsRequest
import com.lorrelin.sqllibrary.data.vip.GetVipByPhoneAndVipNoData
import com.lorrelin.sqllibrary.data.vip.vip_info

import com.lorrelin.front.data.ChargeOffSsOrderMasterReq
import com.lorrelin.front.data.applets.OperMasterBean
import com.lorrelin.front.data.applets.QueryOrderBean
import com.lorrelin.front.data.applets.QueryOrderDetailBean
import com.lorrelin.front.data.applets.QueryOrderDetailResult
import com.lorrelin.front.data.applets.TableDataBean
import com.lorrelin.front.data.report.ReportBean
import com.lorrelin.front.data.report.ReportResult
import com.lorrelin.front.data.scanCodeToOrder.GetVdCyOrderList
import com.lorrelin.front.data.scanCodeToOrder.VdCyOrderDeTailResult
import com.lorrelin.front.data.takeOutFood.ChangeWaiMaiPOSFlag
import com.lorrelin.front.data.takeOutFood.OrderReceiveData
import com.lorrelin.front.data.takeOutFood.QueryWaiMaiFoodItem
import com.lorrelin.front.data.takeOutFood.QueryWaiMaiOrder
import com.lorrelin.front.data.takeOutFood.QueryWaiMaiOrderByOrderId
import com.lorrelin.front.data.takeOutFood.SetWaiMaiFoodItem
import com.lorrelin.front.data.takeOutFood.UpOrderStatus
import com.lorrelin.front.data.takeOutFood.WaiMaiAgreeRefund
import com.lorrelin.front.data.takeOutFood.WaiMaiFoodItem
import com.lorrelin.front.data.takeOutFood.WaiMaiOrder
import com.lorrelin.front.data.takeOutFood.WaiMaiOrderMsg
import com.lorrelin.sqllibrary.data.takeout.GetWaiMaiWaitCount
import com.lorrelin.sqllibrary.data.takeout.TakeOutCount
/**
 * 前台的接口调用：每个方法一个命令，请求带登录token，返回 BaseResult（网络不通时抛出异常，由调用处的 catch 处理）
 */
object HttpUtil {
    /**
     * Reused by every call to turn the raw data element into the command's result type.
     */
    private val gson = Gson()

    /** 发请求并把 data 转成 T */
    private suspend inline fun <reified T> call(module: String, cmd: String, req: Any?, page: Int = 1, rows: Int = 2000): BaseResult<T> {
        // A Retrofit proxy is created on each call from the coroutine service; the !! throws
        // NullPointerException before anything is sent if HttpRepository has no service.
        val api = HttpRepository.getCoroutineService()!!.create(Api::class.java)
        // Page and rows go in the request envelope. Most commands use the defaults 1 and 2000, and
        // only the paged order list passes its own values. await suspends until the reply arrives
        // and rethrows network failures to the caller.
        val res = api.postAsync(module, cmd, BaseRequest(cmd, req, page, rows)).await()
        // Header fields are copied unchanged so callers can test result (0 counts as success in
        // callers such as BasicFragViewModel and vipVerifyPWTry) and show resultNote.
        return BaseResult<T>().apply {
            result = res.result
            resultNote = res.resultNote
            totalRecordNum = res.totalRecordNum
            // Because call is inline with a reified T, the anonymous TypeToken captures the full
            // generic type. A List<vip_info> therefore parses into vip_info objects rather than
            // Gson maps. A null data element gives null data.
            data = gson.fromJson(res.data, object : TypeToken<T>() {}.type)
        }
    }

    // 会员
    suspend fun readVip(req: ReqGetVipListEntry): BaseResult<List<vip_info>>? = call("vip", "GetVipList", req)
    /**
     * Member lookup that uses the hardware entity types GetVipInfo and VipInfoResp instead of the
     * front data classes used by the other vip commands.
     */
    suspend fun getVipInfo(req: GetVipInfo): BaseResult<VipInfoResp>? = call("vip", "GetVipInfo", req)
    suspend fun readVipByPhoneAndVipNo(req: GetVipByPhoneAndVipNoData): BaseResult<List<vip_info>>? =
        call("vip", "GetVipByPhoneAndVipNo", req)
    suspend fun getTypeBranchAsync(req: GetVipTypeBranch): BaseResult<List<VipTypeBranchResult>>? =
        call("vip", "GetVipTypeBranchList", req)
    suspend fun readVipTypePriv(req: GetVipTypePrivRequest): BaseResult<List<VipInfoBackup>>? =
        call("vip", "GetVipTypePrivList", req)
    suspend fun addVipAsync(req: AddVip): BaseResult<vip_info>? = call("vip", "AddVipInfo", req)
    suspend fun bindVipFaceAsync(req: BindVipFace): BaseResult<String>? = call("vip", "BindVipFace", req)
    suspend fun getOpenIdQueryVipAsync(req: VipFace_id): BaseResult<List<vip_info>>? = call("vip", "GetVipByOpenId", req)
    /**
     * Only a message string comes back. vipVerifyPWTry calls success when result is 0 and
     * otherwise shows resultNote.
     */
    suspend fun checkVipPassWord(req: CheckVipPassWord): BaseResult<String>? = call("vip", "CheckVipPassWord", req)
    suspend fun getVipCouponList(req: GetVipMyGiftListData): BaseResult<List<GetVipGiftByNoBarResult>>? = call("vip", "GetVipMyGiftList", req)
    /**
     * Posts a whole pos_master sheet to the vip module and gets back a list of
     * VipPosGiftPayResult.
     */
    suspend fun onVipPosGiftPay(req: pos_master): BaseResult<List<VipPosGiftPayResult>>? = call("vip", "AddVipPosGiftPay", req)

    // 上传销售/退货单、撤销抖音券
    suspend fun getUpDataAsync(req: upData): BaseResult<String>? = call("swap", "AddSwapPosSale", req)
    /**
     * Sends the same AddSwapPosSale command with the same upData body as getUpDataAsync, so both
     * requests reach the server identically.
     */
    suspend fun onNormalPosGiftPay(req: upData): BaseResult<String>? = call("swap", "AddSwapPosSale", req)
    /**
     * Goes to the vpay module with the coupon library's UseCouponsRequest as the body.
     */
    suspend fun backOutDyCoupon(req: UseCouponsRequest): BaseResult<String>? = call("vpay", "BackOutDyCoupon", req)

    // 快速新建商品
    suspend fun getCloudGoodsAsync(req: GetCloudGoodsBean): BaseResult<List<GetCloudGoodsResult>>? = call("bi", "GetCloudGoodsList", req)
    /**
     * Quick item creation: the server returns an AddItemResult for the new item; the neighbouring
     * bi commands fetch cloud goods, sub numbers and L5 item numbers.
     */
    suspend fun upAddItemLoad(req: AddItem): BaseResult<AddItemResult>? = call("bi", "AddItem", req)
    suspend fun getItemSubNoAsync(req: GetItemSubNoBean): BaseResult<GetItemSubNoResult>? = call("bi", "GetItemSubNo", req)
    suspend fun itemNoL5Async(req: GetItemNoL5): BaseResult<ItemNo5>? = call("bi", "GetItemNoL5", req)

    // 库存、堂食
    suspend fun onQuarryItemStockAsync(req: StockSearch): BaseResult<NumberOfStock>? = call("inc", "GetItemStockQty", req)
    /**
     * Stock and dine-in queries all use the inc module and return single result objects, not
     * lists.
     */
    suspend fun onGetCyWithOutAsync(req: GetCyWithoutData): BaseResult<CyWithOutResult>? = call("inc", "GetCyWithout", req)
    suspend fun getStockAsync(req: StockRequest): BaseResult<StockResult>? = call("inc", "GetItemStockList", req)

    // 主页报表、小程序订单、扫码点餐
    suspend fun getReportDataAsync(req: ReportBean): BaseResult<ReportResult>? = call("report", "GetReportBasic", req)
    /**
     * Paged overload: page and size replace the defaults 1 and 2000. The overload below always
     * asks for page 1 with up to 2000 rows. A MutableList is returned so callers can append
     * further pages.
     */
    suspend fun getOrderNewAsync(req: QueryOrderBean, page: Int, size: Int): BaseResult<MutableList<TableDataBean>>? =
        call("inc", "GetSsOrderList", req, page, size)
    suspend fun getOrderNewAsync(req: QueryOrderBean): BaseResult<MutableList<TableDataBean>>? = call("inc", "GetSsOrderList", req)
    suspend fun getOrderMasterInquireAsync(req: QueryOrderDetailBean): BaseResult<QueryOrderDetailResult>? =
        call("inc", "GetSsOrderMaster", req)
    /**
     * Sends PrepareDeliverSsOrderMaster for one order sheet, and only a status string comes back.
     */
    suspend fun getOperMasterAsync(req: OperMasterBean): BaseResult<String>? = call("inc", "PrepareDeliverSsOrderMaster", req)
    suspend fun onChargeOffSsOrderMaster(req: ChargeOffSsOrderMasterReq): BaseResult<String>? = call("inc", "ChargeOffSsOrderMaster", req)
    suspend fun onGetVdCyOrderListAsync(req: GetVdCyOrderList): BaseResult<List<VdCyOrderDeTailResult>>? = call("inc", "GetVdCyOrderList", req)

    // 外卖
    suspend fun getTakeOutIdAsync(branchNo: String?): BaseResult<List<JsonObject>>? =
        call("inc", Constant.CMD_GET_TAKEOUTID, mapOf("branch_no" to branchNo))
    /**
     * Every takeout command uses the inc module. The takeout id query above sends a bare map keyed
     * branch_no with its command name taken from Constant, and returns raw JsonObjects for the
     * caller to read.
     */
    suspend fun onWaiMaiOrderWaitCountAsync(req: GetWaiMaiWaitCount): BaseResult<TakeOutCount>? = call("inc", "FpWaiMaiGetOrderWaitCount", req)
    suspend fun onQuarryWaiMaiOrderAsync(req: QueryWaiMaiOrder): BaseResult<List<WaiMaiOrder>>? = call("inc", "FpWaiMaiGetOrderList", req)
    suspend fun onQuarryWaiMaiOrderByOrderIdAsync(req: QueryWaiMaiOrderByOrderId): BaseResult<WaiMaiOrderMsg>? =
        call("inc", "FpWaiMaiGetOrderDetailByOrderId", req)
    /**
     * The command string is used verbatim in the URL path, so it must match the server's name
     * character for character.
     */
    suspend fun onWaiMaiOrderReceiveAsync(req: OrderReceiveData): BaseResult<String>? = call("inc", "FpWaiMaiQgreeAcceptOrder", req)
    suspend fun onWaiMaiCancelOrderAsync(req: UpOrderStatus): BaseResult<String>? = call("inc", "FpWaiMaiCancelAcceptOrder", req)
    /**
     * Agreeing to and rejecting a refund share the WaiMaiAgreeRefund body and differ only in the
     * command.
     */
    suspend fun onWaiMaiAgreeRefundAsync(req: WaiMaiAgreeRefund): BaseResult<String>? = call("inc", "FpWaiMaiAgreeRefund", req)
    suspend fun onWaiMaiDisagreeRefundAsync(req: WaiMaiAgreeRefund): BaseResult<String>? = call("inc", "FpWaiMaiRejectRefund", req)
    suspend fun onWaiMaiUpdateOrderToPosFlagAsync(req: ChangeWaiMaiPOSFlag): BaseResult<String>? =
        call("inc", "FpWaiMaiUpdateOrderToPosFlag", req)
    /**
     * Returns the takeout food item list; SetWaiMaiFoodItem below writes an item back and returns
     * only a status string.
     */
    suspend fun onQuarryWaiMaiFoodItemAsync(req: QueryWaiMaiFoodItem): BaseResult<List<WaiMaiFoodItem>>? =
        call("inc", "GetWaiMaiFoodItemList", req)
    suspend fun onSetWaiMaiFoodItemAsync(req: SetWaiMaiFoodItem): BaseResult<String>? = call("inc", "SetWaiMaiFoodItem", req)
}
