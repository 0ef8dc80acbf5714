package cn.calmebex.yoyolib.libs.bean.request

import cn.calmebex.yoyolib.core.aidl.YoYoItemInfo

/** 删除商品学习数据 */
class DeleteSkuLearningRequest(var yoItemInfo: YoYoItemInfo = YoYoItemInfo())
