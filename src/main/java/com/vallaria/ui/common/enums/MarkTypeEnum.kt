package com.vallaria.ui.common.enums

/** AI 秤反馈结果类型 */
enum class MarkTypeEnum {
    MarkSearch
}
