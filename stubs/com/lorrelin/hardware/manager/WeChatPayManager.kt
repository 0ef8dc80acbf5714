// Stands in for the WeChat face-pay SDK wrapper (device SDK, not available): face capture always fails, nothing is paid.
package com.lorrelin.hardware.manager

import com.lorrelin.hardware.entity.FaceType
import com.lorrelin.hardware.entity.WxFacePayParams

object WeChatPayManager {
    fun initWXPay(faceType: FaceType, info: Map<String, String>?) {
    }

    fun getFacePayBarCode(params: WxFacePayParams, onFail: (String) -> Unit, onBarCode: (String) -> Unit, onUser: (Map<*, *>) -> Unit) {
        onFail("微信刷脸服务不可用，未支付")
    }

    fun clearWxPay() {
    }
}
