/*
 * Two page tags that carry no data beyond their order.
 */
package com.vallaria.ui.common.enums

/** startYoYoActivity 打开的页面 */
enum class YoYoActivityTagEnum {
    SETTING,
    STUDY
}
