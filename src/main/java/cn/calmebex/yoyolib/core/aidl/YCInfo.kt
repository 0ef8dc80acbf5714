package cn.calmebex.yoyolib.core.aidl

/** 识别输出的一个 yoyo 码及其得分 */
class YCInfo {
    var yoyo_code: String = ""
    var absolute_score: Double = 0.0
}
