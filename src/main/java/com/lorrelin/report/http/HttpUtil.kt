/*
 * Calls the report server: each public method names a module and command and passes its request,
 * page and rows to call. call posts through Api and copies the status fields into a new
 * BaseResult. It then converts the raw data with Gson to the type the method declares. getPayment
 * additionally turns the total record count into a page count.
 */
package com.lorrelin.report.http

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorrelin.corelibrary.data.request.BaseRequest
import com.lorrelin.corelibrary.data.result.BaseResult
import com.lorrelin.corelibrary.net.HttpRepository
import com.lorrelin.report.entity.*

/**
 * 报表模块的接口调用：每个方法一个命令，请求带登录token，返回 BaseResult（网络不通时抛出异常，由调用处的 catch 处理）
 */
object HttpUtil {
    // One Gson instance is shared by every conversion.
    private val gson = Gson()

    /** 发请求并把 data 转成 T */
    private suspend inline fun <reified T> call(module: String, cmd: String, req: Any?, page: Int = 1, rows: Int = 2000): BaseResult<T> {
        // The !! throws NullPointerException if the coroutine service has not been set up. A new
        // Api proxy is created on each call.
        val api = HttpRepository.getCoroutineService()!!.create(Api::class.java)
        // await suspends until the response arrives. Network failures are thrown from here to the
        // caller.
        val res = api.postAsync(module, cmd, BaseRequest(cmd, req, page, rows)).await()
        return BaseResult<T>().apply {
            result = res.result
            resultNote = res.resultNote
            totalRecordNum = res.totalRecordNum
            // Because call is inline with a reified T, each call site builds a TypeToken of its
            // own concrete type, such as MutableList<GetUserResult>, so Gson creates typed
            // elements. A null data gives null.
            data = gson.fromJson(res.data, object : TypeToken<T>() {}.type)
        }
    }

    // 员工（进货人）
    suspend fun getAllUser(req: GetStaff): BaseResult<MutableList<GetUserResult>>? = call("sys", "GetUserList", req)

    // 采购报表
    suspend fun getPurchaseSup(req: GetPurchase, page: Int, rows: Int): BaseResult<PurchaseSupResult>? =
        call("report", "GetPurchaseSup", req, page, rows)
    suspend fun getPurchaseRetreat(req: GetPurchase, page: Int, rows: Int): BaseResult<PurchaseRetreatResult>? =
        call("report", "GetPurchaseRetreat", req, page, rows)

    suspend fun getPurchase(req: GetPurchase, page: Int, rows: Int): BaseResult<PurchaseResult>? = call("report", "GetPurchase", req, page, rows)
    suspend fun getWarehousing(req: GetPurchase, page: Int, rows: Int): BaseResult<WarehousingResult>? =
        call("report", "GetWarehousing", req, page, rows)
    suspend fun getSupBill(req: GetBill, page: Int, rows: Int): BaseResult<BillResult>? = call("report", "GetSupBill", req, page, rows)

    // 库存报表
    suspend fun getStock(req: GetStock, page: Int, rows: Int): BaseResult<StockResult>? = call("report", "GetStock", req, page, rows)
    // The method name differs from the command it sends, GetItemFlow.
    suspend fun getAccount(req: GetAccount, page: Int, rows: Int): BaseResult<AccountResult>? = call("report", "GetItemFlow", req, page, rows)
    suspend fun getInventory(req: GetInventory, page: Int, rows: Int): BaseResult<InventoryResult>? =
        call("report", "GetInventory", req, page, rows)

    // 连锁报表
    suspend fun getAllocationOut(req: GetAllocationInput, page: Int, rows: Int): BaseResult<AllocationOutResult>? =
        call("report", "GetAllocationOut", req, page, rows)
    suspend fun getAllocationInput(req: GetAllocationInput, page: Int, rows: Int): BaseResult<AllocationInputResult>? =
        call("report", "GetAllocationInput", req, page, rows)
    suspend fun getAllocationErrSum(req: GetAllocationInput, page: Int, rows: Int): BaseResult<AllocationErrSumResult>? =
        call("report", "GetAllocationErrSum", req, page, rows)
    suspend fun getAllocationErrDetail(req: GetAllocationInput, page: Int, rows: Int): BaseResult<AllocationErrDetailResult>? =
        call("report", "GetAllocationErrDetail", req, page, rows)
    // Sends the command GetRequireGoods.
    suspend fun getGoods(req: GetGoods, page: Int, rows: Int): BaseResult<GoodsResult>? = call("report", "GetRequireGoods", req, page, rows)
    suspend fun getMatchOut(req: GetMatch, page: Int, rows: Int): BaseResult<MatchResult>? = call("report", "GetMatchOut", req, page, rows)
    suspend fun getMatchIn(req: GetMatch, page: Int, rows: Int): BaseResult<MatchResult>? = call("report", "GetMatchIn", req, page, rows)

    // 收款、会员报表
    suspend fun getPayType(req: String): BaseResult<MutableList<PayType>>? = call("report", "GetPayType", req)
    suspend fun getPayment(req: GetPayment, page: Int, rows: Int): PageResult<GetPaymentResult>? =
        call<GetPaymentResult>("report", "GetPayment", req, page, rows).let {
            // pages is total divided by rows, rounded up: 250 records at 100 rows gives (250 + 99)
            // / 100 = 3, and 0 records gives 0 pages.
            PageResult(it.result, it.resultNote, it.data, page, (it.totalRecordNum + rows - 1) / rows)
        }
    suspend fun getVipBalanceFlow(req: GetVipBalance, page: Int, rows: Int): BaseResult<BalanceFlowResult>? =
        call("report", "GetVipBalanceFlow", req, page, rows)
}

/** 带页码的返回：pageNo 当前页，pages 总页数（由总条数算出） */
class PageResult<T>(val result: Int, val resultNote: String, val data: T, val pageNo: Int, val pages: Int)
