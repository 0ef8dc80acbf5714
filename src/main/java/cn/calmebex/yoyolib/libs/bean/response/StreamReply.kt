package cn.calmebex.yoyolib.libs.bean.response

/** 相机画面 */
class StreamReply(val pictures: ByteArray)
