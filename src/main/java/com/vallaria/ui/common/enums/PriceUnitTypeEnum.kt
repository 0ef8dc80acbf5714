package com.vallaria.ui.common.enums

/** 定价类型 */
enum class PriceUnitTypeEnum {
    WeightType
}
