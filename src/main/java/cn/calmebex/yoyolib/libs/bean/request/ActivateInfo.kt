/*
 * Activation details: key, expiry and remaining time, models, edition and shop. Every field may be
 * null.
 */
package cn.calmebex.yoyolib.libs.bean.request

import cn.calmebex.yoyolib.libs.enums.ProductLevelEnum
import com.vallaria.ui.bean.dto.ProductModels

/** 激活信息 */
class ActivateInfo {
    var cdKey: String? = null
    var expiredTime: Long? = null
    var surplusTime: Long? = null
    var productModels: List<ProductModels>? = null
    var productLevel: ProductLevelEnum? = null
    var shopInfo: ShopBaseInfo? = null
}
