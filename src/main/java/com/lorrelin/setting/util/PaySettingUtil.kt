/*
 * Turns the server's per-store channel rows into the payment parameters the checkout reads.
 * download fetches the rows for Parameters.BranchNo, throws with resultNote when result is
 * non-zero, keys the rows by apppay_id and hands them to load. load overwrites every target on
 * each call, so a channel that is no longer enabled ends up null or false.
 */
package com.lorrelin.setting.util

import com.lorrelin.corelibrary.util.Constant
import com.lorrelin.corelibrary.util.SPUtil
import com.lorrelin.download.data.request.GetPay
import com.lorrelin.download.data.request.GetPayResult
import com.lorrelin.setting.http.HttpUtil
import com.lorrelin.sqllibrary.data.OtherPayBean
import com.lorrelin.sqllibrary.data.local.vpay_config
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.Parameters

/**
 * 支付渠道参数：后台按门店保存（apppay_id、key1..key4、wxapp_orgid、is_use），登录和保存后下载，
 * 启用的渠道写入收款读取的参数：威支付 key1 商户支付号(BwNo)、key2 密钥(Pw)，并记下本门店的V付配置(vpay_config：
 * 微信 appid key3、商户号 key4、子商户号 wxapp_orgid)；威支付2.0 同上且 VPayVersion2；京东支付 key1..key4；支付宝IoT刷脸 isAliPayIoT；
 * 第三方快速支付的通道 otherPayBean 取自偏好 SALE_FAST_OTHER_PAY_TPC_*
 */
object PaySettingUtil {
    /**
     * These ids are compared with apppay_id from the server; channels is a linked map, so buttons
     * appear in this order.
     */
    const val VPAY = 1
    const val VPAY2 = 2
    const val JD = 3
    const val ALI_IOT = 4

    /** 渠道：apppay_id 与名称 */
    val channels = linkedMapOf(VPAY to "威支付", VPAY2 to "威支付2.0", JD to "京东支付", ALI_IOT to "支付宝IoT刷脸")

    /** 下载本门店的渠道参数并载入；返回各渠道（apppay_id -> 参数） */
    suspend fun download(): Map<Int, GetPayResult> {
        val result = HttpUtil.getPay(GetPay(Parameters.BranchNo))
        if (result.result != 0) throw IllegalStateException(result.resultNote)
        // Rows that share an apppay_id collapse to the last one; null data gives an empty map,
        // which load turns into every channel cleared.
        val pays = (result.data ?: emptyList()).associateBy { it.apppay_id }
        load(pays)
        return pays
    }

    /** 把启用(is_use 1)的渠道参数写入收款读取的地方；未启用的清掉 */
    fun load(pays: Map<Int, GetPayResult>) {
        val use = pays.filterValues { it.is_use == 1 }
        // VPAY2 wins when both are enabled: with VPAY and VPAY2 both at is_use 1, BwNo comes from
        // VPAY2 and VPayVersion2 is true.
        val vpay = use[VPAY2] ?: use[VPAY]
        Parameters.BwNo = vpay?.key1
        Parameters.Pw = vpay?.key2
        Parameters.VPayVersion2 = vpay != null && vpay.apppay_id == VPAY2
        // With no enabled VPAY or VPAY2 row, null is passed as the config.
        DaoUtils.getVPayConfigManager().saveVPayData(Parameters.SoftId, Parameters.BranchNo, vpay?.let {
            vpay_config().apply {
                softid = Parameters.SoftId; branch_no = Parameters.BranchNo
                wxAppId = it.key3; wxMchId = it.key4; wxSubMchId = it.wxapp_orgid
            }
        })
        Parameters.jdPayMsg = use[JD]?.let { Parameters.JDPayMsg().apply { key1 = it.key1; key2 = it.key2; key3 = it.key3; key4 = it.key4 } }
        Parameters.isAliPayIoT = use.containsKey(ALI_IOT)
        // 第三方快速支付：多支付管理记下的通道(tpc_no、tpc_data、tpc_name)，没有时不用
        val sp = SPUtil.getInstance()
        // An empty TPC_NO, as stored by choosing 不用, leaves otherPayBean null.
        Parameters.otherPayBean = sp.getString(Constant.SALE_FAST_OTHER_PAY_TPC_NO).takeIf { it.isNotEmpty() }?.let {
            OtherPayBean(it, sp.getString(Constant.SALE_FAST_OTHER_PAY_TPC_DATA), sp.getString(Constant.SALE_FAST_OTHER_PAY_TPC_NAME))
        }
    }
}
