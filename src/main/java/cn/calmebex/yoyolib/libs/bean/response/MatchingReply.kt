package cn.calmebex.yoyolib.libs.bean.response

/** 识别结果：候选 plu、识别标记、图片路径 */
class MatchingReply(val plus: List<String>?, val matchingTag: String?, val imagePath: String?)
