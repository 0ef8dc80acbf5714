package com.lorrelin.report.http

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorrelin.corelibrary.data.request.BaseRequest
import com.lorrelin.corelibrary.data.result.BaseResult
import com.lorrelin.corelibrary.net.HttpRepository
import com.lorrelin.report.entity.GetPurchase
import com.lorrelin.report.entity.GetStaff
import com.lorrelin.report.entity.GetUserResult
import com.lorrelin.report.entity.PurchaseRetreatResult
import com.lorrelin.report.entity.PurchaseSupResult

/**
 * 报表模块的接口调用：每个方法一个命令，请求带登录token，返回 BaseResult（网络不通时抛出异常，由调用处的 catch 处理）
 */
object HttpUtil {
    private val gson = Gson()

    /** 发请求并把 data 转成 T */
    private suspend inline fun <reified T> call(module: String, cmd: String, req: Any?, page: Int = 1, rows: Int = 2000): BaseResult<T> {
        val api = HttpRepository.getCoroutineService()!!.create(Api::class.java)
        val res = api.postAsync(module, cmd, BaseRequest(cmd, req, page, rows)).await()
        return BaseResult<T>().apply {
            result = res.result
            resultNote = res.resultNote
            totalRecordNum = res.totalRecordNum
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
}
