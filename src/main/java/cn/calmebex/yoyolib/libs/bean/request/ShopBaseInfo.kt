package cn.calmebex.yoyolib.libs.bean.request

/** 店铺信息 */
class ShopBaseInfo @JvmOverloads constructor(var name: String? = null, var contact: String? = null, var phone: String? = null)
