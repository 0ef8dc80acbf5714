/*
 * Shows a loading message, queries a member by open id, and then calls exactly one of onError,
 * vipBind or success, depending on the response.
 */
package com.lorrelin.front.ui.sale

import com.lorrelin.front.data.vip.VipFace_id
import com.lorrelin.front.http.HttpUtil

    suspend fun wxOpenIdQueryVipQuery(
        showLoading: (String) -> Unit,
        openId: String,
        model: SaleViewModel,
        success: () -> Unit,
        vipBind: (String) -> Unit,
        onError: (String) -> Unit
    ) {
        showLoading("会员查询中！")
        val faceId = VipFace_id(openId)
        val result = HttpUtil.getOpenIdQueryVipAsync(faceId)
        if (result == null || result.result != 0 || result.data == null) {
            // Uses the server's resultNote when a response exists, otherwise a fixed failure
            // message.
            onError.invoke(result?.resultNote ?: "会员查询失败！")
        } else {
            if (result.data!!.size == 0) {
                vipBind.invoke(openId)
            } else {
                // When several records match, only the first is stored on the model.
                model.setVipInfo(result.data!![0])
                success.invoke()
            }
        }
    }
