package cn.calmebex.yoyolib.libs.bean.request

/** 学习模式保存 */
class LearnModeRequest(var plu: String? = null, var matchings: List<ImageMarkInfoRequest>? = null, var type: Int = 0)
