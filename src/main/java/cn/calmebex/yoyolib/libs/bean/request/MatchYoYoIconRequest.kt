package cn.calmebex.yoyolib.libs.bean.request

import cn.calmebex.yoyolib.core.aidl.YoYoItemInfo

/** 匹配商品图标 */
class MatchYoYoIconRequest(var itemInfoList: List<YoYoItemInfo> = emptyList())
