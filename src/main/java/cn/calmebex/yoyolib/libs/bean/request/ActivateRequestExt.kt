package cn.calmebex.yoyolib.libs.bean.request

import cn.calmebex.yoyolib.utils.DeviceUtil
import cn.calmebex.yoyolib.utils.ScaleDataManager
import com.blankj.utilcode.util.GsonUtils
import com.vallaria.yoyobase.utils.NetWorkUtil
import com.vallaria.yoyodata.utils.ScBaseConfig

/** 激活请求体：激活码、店铺、设备信息 */
fun ActivateRequest.toActivatesRequestInfo(): String = GsonUtils.toJson(
    mapOf(
        "cd_key" to activateInfo?.cdKey.orEmpty(), "shop_name" to shopInfo?.name.orEmpty(),
        "shop_contact" to shopInfo?.contact.orEmpty(), "shop_contact_phone" to shopInfo?.phone.orEmpty(),
        "code" to ScaleDataManager.getInstance().code.orEmpty(), "serial_id" to DeviceUtil.getSerialId(),
        "ips" to NetWorkUtil.getAllNetInterface(), "product_line" to ScBaseConfig.productType
    )
)
