package com.lorrelin.corelibrary.data.themeSelect

/** 选中的主题 */
data class ThemeMsgData(var themeResId: Int? = null)
