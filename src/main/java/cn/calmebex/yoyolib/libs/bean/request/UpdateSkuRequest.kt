package cn.calmebex.yoyolib.libs.bean.request

import cn.calmebex.yoyolib.core.aidl.YoYoItemInfo

/** 更新商品售卖状态 */
class UpdateSkuRequest(var list: List<YoYoItemInfo>? = null, var tag: Int = 0)
