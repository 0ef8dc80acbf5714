package cn.calmebex.yoyolib.match.info

/** 由识别日志生成学习数据 */
class ConvertLog2LearnDataInfo(var path: String = "", var sku_code: String = "", var mark_mode_type: Int = 0)
