package com.lorrelin.corelibrary.data

import java.io.Serializable

/** 图库图片 */
data class PicInfo(
    var filename: String?,
    var path: String?,
    var fileid: Int,
    var pid: Int,
    var filetype: Int,
    var foldtype: Int,
    var isCheck: Boolean
) : Serializable
