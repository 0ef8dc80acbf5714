/*
 * Two weight states that carry no data beyond their order.
 */
package com.vallaria.ui.common.enums

/** 重量是否稳定 */
enum class WeightStableEnum {
    WeightNotStable,
    WeightStable
}
