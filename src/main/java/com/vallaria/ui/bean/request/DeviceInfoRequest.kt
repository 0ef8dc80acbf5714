package com.vallaria.ui.bean.request

import cn.calmebex.yoyolib.utils.DeviceUtil
import cn.calmebex.yoyolib.utils.ScaleDataManager
import com.blankj.utilcode.util.GsonUtils
import com.vallaria.yoyobase.utils.NetWorkUtil
import com.vallaria.yoyodata.utils.ScBaseConfig

/** 老版本的 SN：设备序列号 */
fun getOldSn(): String = DeviceUtil.getSerialId()

/** 查询设备激活信息的请求体 */
val activityRequest: String
    get() = GsonUtils.toJson(
        mapOf(
            "sn" to ScBaseConfig.sn, "code" to ScaleDataManager.getInstance().code.orEmpty(),
            "serial_id" to DeviceUtil.getSerialId(), "ips" to NetWorkUtil.getAllNetInterface(),
            "product_line" to ScBaseConfig.productType
        )
    )
