package cn.calmebex.yoyolib.libs.bean.request

import cn.calmebex.yoyolib.core.aidl.YoYoItemInfo
import com.vallaria.ui.common.enums.ScaleTypeEnum

/** 传秤数据 */
class ScaleDataRequest @JvmOverloads constructor(
    var data: List<YoYoItemInfo> = emptyList(),
    var isChinese2Pinyin: Boolean = true,
    var scaleType: ScaleTypeEnum? = null
)
