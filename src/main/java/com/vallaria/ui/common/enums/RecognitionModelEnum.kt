/*
 * Two recognition modes that carry no data beyond their order.
 */
package com.vallaria.ui.common.enums

/** 识别方式 */
enum class RecognitionModelEnum {
    Normal,
    Forcibly
}
