package com.lorrelin.corelibrary.data

/** 提示框样式：OnlySure 只有确定按钮 */
enum class WarningType {
    OnlySure
}
