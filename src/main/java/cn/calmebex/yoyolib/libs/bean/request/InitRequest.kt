package cn.calmebex.yoyolib.libs.bean.request

/** SDK 初始化：厂商 code 和 key */
class InitRequest @JvmOverloads constructor(var code: String? = null, var key: String? = null)
