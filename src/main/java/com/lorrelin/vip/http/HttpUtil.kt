/*
 * Turns each member, privilege, type, plan and recharge command into a suspend function that posts
 * one request and returns a typed BaseResult. Every function goes through the private call helper
 * with a command string and a payload, so the request shape and the JSON conversion are the same
 * for all of them; only the command and the result type differ. The callers in this document treat
 * result 0 as success and show resultNote otherwise. A failed request surfaces as an exception
 * from the suspend call, not as a null result.
 */
package com.lorrelin.vip.http

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorrelin.corelibrary.data.request.BaseRequest
import com.lorrelin.corelibrary.data.result.BaseResult
import com.lorrelin.corelibrary.net.HttpRepository
import com.lorrelin.vip.data.AddRechargePlan
import com.lorrelin.vip.data.AddVipPrivilege
import com.lorrelin.vip.data.AddVipType
import com.lorrelin.vip.data.DelVipPrivilege
import com.lorrelin.vip.data.ExchangeGoods
import com.lorrelin.vip.data.ExchangeResult
import com.lorrelin.vip.data.GetExchangeItem
import com.lorrelin.vip.data.GetRechargeDetail
import com.lorrelin.vip.data.GetVipType
import com.lorrelin.vip.data.GetVipTypeBranch
import com.lorrelin.vip.data.UpdateTypeBranch
import com.lorrelin.vip.data.VipTypeBranchResult
import com.lorrelin.vip.data.RechargeDetail
import com.lorrelin.vip.data.VipType
import com.lorrelin.vip.data.GetVipInfo
import com.lorrelin.vip.data.GetVipPrivilege
import com.lorrelin.vip.data.GetVipPrivilegeListResult
import com.lorrelin.vip.data.VipInfo
import com.lorrelin.vip.data.VipIntegral
import com.lorrelin.report.entity.GetUserResult
import com.lorrelin.vip.data.AddPosOtherPayReq
import com.lorrelin.vip.data.GetCouponResult
import com.lorrelin.vip.data.GetPayInfo
import com.lorrelin.vip.data.GetPosOtherPayReq
import com.lorrelin.vip.data.PosOtherPay
import com.lorrelin.vip.data.Recharge
import com.lorrelin.vip.data.VipRecharge
import com.lorrelin.vip.data.VipRechargeResult
import com.lorrelin.vip.data.VipRefundRecharge
import com.lorrelin.vip.data.VipRefundRechargeRep

/**
 * 会员的接口调用：每个方法一个命令，请求带登录token，返回 BaseResult（网络不通时抛出异常，由调用处的 catch 处理）
 */
object HttpUtil {
    /**
     * One Gson instance is reused for every response.
     */
    private val gson = Gson()

    /** 发请求并把 data 转成 T */
    private suspend inline fun <reified T> call(cmd: String, req: Any?): BaseResult<T> {
        // The !! throws a NullPointerException if the coroutine service is not available yet; a
        // new Retrofit proxy is created on every call.
        val api = HttpRepository.getCoroutineService()!!.create(Api::class.java)
        // The command is sent twice, in the path and inside BaseRequest, with 1 and 2000 fixed for
        // every command; await suspends and rethrows any failure.
        val res = api.postAsync(cmd, BaseRequest(cmd, req, 1, 2000)).await()
        // Status fields are copied across unchanged, so callers see the server's result code and
        // note.
        return BaseResult<T>().apply {
            result = res.result
            resultNote = res.resultNote
            totalRecordNum = res.totalRecordNum
            // Because T is reified, the anonymous TypeToken keeps its generic arguments, so
            // List<VipInfo> comes back as VipInfo objects rather than maps; null data converts to
            // null, and JSON of the wrong shape throws here.
            data = gson.fromJson(res.data, object : TypeToken<T>() {}.type)
        }
    }

    // 会员、积分
    suspend fun getVipInfo(req: GetVipInfo): BaseResult<List<VipInfo>>? = call("GetVipList", req)
    suspend fun integralRecharge(req: VipIntegral): BaseResult<String>? = call("AddVipIntegral", req)
    suspend fun getExchangeList(req: GetExchangeItem): BaseResult<List<ExchangeResult>>? = call("GetExchangeList", req)
    suspend fun exchangeGoods(req: ExchangeGoods): BaseResult<String>? = call("ExchangeGoods", req)

    // 会员特权
    suspend fun getVipPrivilegeListAsync(req: GetVipPrivilege): BaseResult<MutableList<GetVipPrivilegeListResult>>? =
        call("GetVipPrivilegeList", req)
    suspend fun addVipPrivilegeAsync(req: AddVipPrivilege): BaseResult<String>? = call("AddVipPrivilege", req)
    /**
     * Add and update share the AddVipPrivilege payload; only the command tells them apart.
     */
    suspend fun upVipPrivilegeAsync(req: AddVipPrivilege): BaseResult<String>? = call("UpVipPrivilege", req)
    suspend fun delVipPrivilegeAsync(req: DelVipPrivilege): BaseResult<String>? = call("DelVipPrivilege", req)

    // 会员类型、充值方案
    suspend fun getVipType(req: GetVipType): BaseResult<List<VipType>>? = call("GetVipTypeList", req)
    suspend fun addVipType(req: AddVipType): BaseResult<String>? = call("AddVipType", req)
    suspend fun updateVipType(req: AddVipType): BaseResult<String>? = call("UpdateVipType", req)
    suspend fun updateTypeBranch(req: UpdateTypeBranch): BaseResult<String>? = call("UpdateTypeBranch", req)
    suspend fun getTypeBranch(req: GetVipTypeBranch): BaseResult<List<VipTypeBranchResult>>? = call("GetVipTypeBranchList", req)
    suspend fun getRechargeDetail(req: GetRechargeDetail): BaseResult<RechargeDetail>? = call("GetRechargeDetail", req)
    /**
     * Adding a plan returns its RechargeDetail, while updating returns only a String.
     */
    suspend fun addRecharge(req: AddRechargePlan): BaseResult<RechargeDetail>? = call("AddRecharge", req)
    suspend fun updateRecharge(req: AddRechargePlan): BaseResult<String>? = call("UpdateRecharge", req)

    // 储值充值、退款
    suspend fun allUserAsync(): BaseResult<List<GetUserResult>>? = call("GetUserList", null)
    suspend fun getRechargeList(): BaseResult<List<Recharge>>? = call("GetRechargeList", null)
    suspend fun vipRecharge(req: VipRecharge): BaseResult<VipRechargeResult>? = call("VipRecharge", req)
    suspend fun vipRefundRecharge(req: VipRefundRecharge): BaseResult<VipRefundRechargeRep>? = call("VipRefundRecharge", req)
    suspend fun addPosOtherPay(req: AddPosOtherPayReq): BaseResult<String>? = call("AddPosOtherPay", req)
    suspend fun getPosOtherPayAsync(req: GetPosOtherPayReq): BaseResult<List<PosOtherPay>>? = call("GetPosOtherPay", req)
    suspend fun couponAsync(req: GetPayInfo): BaseResult<MutableList<GetCouponResult>>? = call("GetPayList", req)
    /**
     * The string itself becomes the request data.
     */
    suspend fun getServerTimeAsync(req: String): BaseResult<String>? = call("GetServerTime", req)
}
