package cn.calmebex.yoyolib.libs.bean.request

import com.vallaria.ui.common.enums.MarkTypeEnum
import com.vallaria.ui.common.enums.PriceUnitTypeEnum

/** AI 秤反馈请求 */
class AiMarkRequest {
    var matchingTag: String? = null
    var plu: String? = null
    var type: MarkTypeEnum? = null
    var weight: Int = 0
    var price: Int = 0
    var amount: Int = 0
    var priceUnit: PriceUnitTypeEnum? = null
    var barCode: String? = null
    var operatorName: String? = null
}
