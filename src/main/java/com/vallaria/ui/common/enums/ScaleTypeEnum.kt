/*
 * Each transfer mode carries a code: 0, 1 or 2.
 */
package com.vallaria.ui.common.enums

/** 传秤方式 */
enum class ScaleTypeEnum(val code: Int) {
    All(0),
    Increments(1),
    Clear(2)
}
