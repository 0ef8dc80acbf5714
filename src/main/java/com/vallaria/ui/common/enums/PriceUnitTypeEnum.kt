/*
 * Maps integer codes to pricing types. getPriceUnitType scans the entries, and any unknown code,
 * such as 5, falls back to WeightType.
 */
package com.vallaria.ui.common.enums

/** 定价类型 */
enum class PriceUnitTypeEnum(val code: Int) {
    WeightType(0),
    NumberType(1);

    companion object {
        @JvmStatic
        fun getPriceUnitType(code: Int): PriceUnitTypeEnum = values().firstOrNull { it.code == code } ?: WeightType
    }
}
