package cn.calmebex.yoyolib.libs.bean.request

/** 激活请求 */
class ActivateRequest @JvmOverloads constructor(
    var activateInfo: ActivateInfo? = null,
    var shopInfo: ShopBaseInfo? = null
)
