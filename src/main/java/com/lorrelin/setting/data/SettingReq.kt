package com.lorrelin.setting.data

/** 开业清零：取短信验证码 */
data class GetSmsReq(val pageId: String, val mobile: String)

/** 开业清零：核对验证码后清除数据，cleartype 为清除的类别 */
data class DeleDataReq(val cleartype: Int, val pageId: String, val mobile: String, val mobileCode: String)

/** 数据备份：在服务器文件库建目录 */
class CreatePath(val fold: Int = 6)

/** 数据备份：登记已上传的文件 */
data class AddFile(val file_id: Int)
