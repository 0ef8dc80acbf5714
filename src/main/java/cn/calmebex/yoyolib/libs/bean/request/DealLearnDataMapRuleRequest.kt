package cn.calmebex.yoyolib.libs.bean.request

import cn.calmebex.yoyolib.core.aidl.YoYoItemInfo

/** 矫正/查询学习数据 */
class DealLearnDataMapRuleRequest(var recogId: String = "", var list: MutableList<YoYoItemInfo>? = null, var type: Int = 0)
