package cn.calmebex.yoyolib.libs.bean.request

import com.vallaria.ui.common.enums.RecognitionModelEnum
import com.vallaria.ui.common.enums.WeightStableEnum

/** AI 识别请求 */
class AIMatchingRequest @JvmOverloads constructor(
    var weight: Int = 0,
    var stable: WeightStableEnum? = null,
    var type: RecognitionModelEnum? = null,
    var isLearnMode: Boolean = false
)
