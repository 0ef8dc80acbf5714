package com.lorrelin.front.http

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorrelin.corelibrary.data.request.BaseRequest
import com.lorrelin.corelibrary.data.result.BaseResult
import com.lorrelin.corelibrary.net.HttpRepository
import com.lorrelin.front.data.CyWithOutResult
import com.lorrelin.front.data.GetCyWithoutData
import com.lorrelin.front.data.stock.NumberOfStock
import com.lorrelin.front.data.stock.StockSearch
import com.lorrelin.front.data.vip.AddVip
import com.lorrelin.front.data.vip.BindVipFace
import com.lorrelin.front.data.vip.CheckVipPassWord
import com.lorrelin.front.data.vip.GetVipTypeBranch
import com.lorrelin.front.data.vip.GetVipTypePrivRequest
import com.lorrelin.front.data.vip.ReqGetVipListEntry
import com.lorrelin.front.data.vip.VipFace_id
import com.lorrelin.front.data.vip.VipInfoBackup
import com.lorrelin.front.data.vip.VipTypeBranchResult
import com.lorrelin.hardware.entity.GetVipInfo
import com.lorrelin.hardware.entity.VipInfoResp
import com.lorrelin.sqllibrary.data.pos.up.pos_master
import com.lorrelin.sqllibrary.data.vip.GetVipByPhoneAndVipNoData
import com.lorrelin.sqllibrary.data.vip.vip_info

/**
 * 前台的接口调用：每个方法一个命令，请求带登录token，返回 BaseResult（网络不通时抛出异常，由调用处的 catch 处理）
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

    // 会员
    suspend fun readVip(req: ReqGetVipListEntry): BaseResult<List<vip_info>>? = call("vip", "GetVipList", req)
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
    suspend fun checkVipPassWord(req: CheckVipPassWord): BaseResult<String>? = call("vip", "CheckVipPassWord", req)
    suspend fun onVipPosGiftPay(req: pos_master): BaseResult<String>? = call("vip", "AddVipPosGiftPay", req)

    // 库存、堂食
    suspend fun onQuarryItemStockAsync(req: StockSearch): BaseResult<NumberOfStock>? = call("inc", "GetItemStockQty", req)
    suspend fun onGetCyWithOutAsync(req: GetCyWithoutData): BaseResult<CyWithOutResult>? = call("inc", "GetCyWithout", req)
}
