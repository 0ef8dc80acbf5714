package cn.calmebex.yoyolib.libs.bean.request

/** 一张学习图片 */
class ImageMarkInfoRequest(var imagePath: String = "", var matchingTag: String? = null)
