// Stands in for the WeChat face-pay SDK wrapper (device SDK, not available): face payment always fails, nothing is paid.
// Face member login (FACE_USER) answers the open id and nickname that the settings pos.wxface.openid / pos.wxface.nickname
// give, as the face device would after recognising a WeChat user; without that setting it fails too.
package com.lorrelin.hardware.manager

import com.lorrelin.hardware.entity.FaceType
import com.lorrelin.hardware.entity.WxFacePayParams

object WeChatPayManager {
    private var type: FaceType? = null

    fun initWXPay(faceType: FaceType, info: Map<String, String>?) {
        type = faceType
    }

    fun getFacePayBarCode(params: WxFacePayParams, onFail: (String) -> Unit, onBarCode: (String) -> Unit, onUser: (Map<*, *>) -> Unit) {
        val openId = System.getProperty("pos.wxface.openid")
        if (type == FaceType.FACE_USER && !openId.isNullOrEmpty())
            onUser(mapOf("openid" to openId, "nickname" to System.getProperty("pos.wxface.nickname", "")))
        else onFail("微信刷脸服务不可用，未支付")
    }

    fun clearWxPay() {
        type = null
    }
}
