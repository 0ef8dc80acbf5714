package cn.calmebex.yoyolib.libs.bean.request

/** 编辑店铺信息 */
class ShopInfoRequest @JvmOverloads constructor(var shopInfo: ShopBaseInfo? = null, var activateInfo: ActivateInfo? = null)
