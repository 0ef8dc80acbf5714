/*
 * Mutable feedback record for a scale result, exposed to Java as plain fields. Numeric fields
 * default to zero and the others to null until the caller fills them in.
 */
package cn.calmebex.yoyolib.libs.bean.request

import com.vallaria.ui.common.enums.MarkTypeEnum
import com.vallaria.ui.common.enums.PriceUnitTypeEnum

/** AI 秤反馈请求 */
class AiMarkRequest {
    @JvmField var matchingTag: String? = null
    @JvmField var plu: String? = null
    @JvmField var type: MarkTypeEnum? = null
    @JvmField var weight: Int = 0
    @JvmField var price: Int = 0
    @JvmField var originalPrice: Int = 0
    @JvmField var amount: Int = 0
    @JvmField var priceUnit: PriceUnitTypeEnum? = null
    @JvmField var barCode: String? = null
    @JvmField var deviceNo: String? = null
    @JvmField var operatorName: String? = null
}
