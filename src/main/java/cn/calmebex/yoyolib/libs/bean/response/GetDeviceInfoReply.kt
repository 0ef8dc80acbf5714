package cn.calmebex.yoyolib.libs.bean.response

import cn.calmebex.yoyolib.libs.bean.request.ActivateInfo

/** 设备激活信息 */
class GetDeviceInfoReply(var shopCode: String? = null, var activateInfo: ActivateInfo? = null)
