/*
 * Builds a map of sn, mark, expiry and a write timestamp, turns it into JSON, and Base64-encodes
 * the bytes. The same encoded text is stored both in snBean and in a file under snLogPath.
 */
package com.vallaria.ui.bean.dto

import android.util.Base64
import cn.calmebex.yoyolib.utils.PathConstant
import cn.calmebex.yoyolib.utils.ScaleDataManager
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.GsonUtils
import com.vallaria.yoyodata.sp.snBean
import com.vallaria.yoyodata.utils.ScBaseConfig

/** 激活信息存为 sn 文件（与设置里各一份，读时取较新的） */
fun ActivateInfoDto.toSaveDeviceInfo() {
    // Nulls become empty strings, and a null expiredTime becomes "0". Every value is a string.
    val map = mapOf(
        "sn" to sn.orEmpty(), "mark" to mark.orEmpty(), "expired_time" to (expiredTime ?: 0L).toString(),
        "time" to System.currentTimeMillis().toString()
    )
    // Base64.DEFAULT inserts a line break every 76 characters, so longer stored text spans several
    // lines.
    val encoded = Base64.encodeToString(GsonUtils.toJson(map).toByteArray(), Base64.DEFAULT)
    snBean = encoded
    // The file name joins the scale code and product type. For example, code A1 with type 2 gives
    // A1_2_sn.
    val path = PathConstant.snLogPath + "/" + ScaleDataManager.getInstance().code + "_" + ScBaseConfig.productType + "_sn"
    FileIOUtils.writeFileFromString(path, encoded)
}
