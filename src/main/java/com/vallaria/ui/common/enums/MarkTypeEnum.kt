/*
 * Each entry carries a fixed integer code, 1 or 2.
 */
package com.vallaria.ui.common.enums

/** AI 秤反馈结果类型 */
enum class MarkTypeEnum(val code: Int) {
    MarkSearch(1),
    MarkStudyModel(2)
}
