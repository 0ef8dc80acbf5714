/*
 * Resolves a color attribute from the context's theme; when that theme lacks it, a fresh theme
 * built from THEME_RES_ID is used instead, or from THEME_DEFAULT_RES_ID when that id is 0.
 */
package com.lorrelin.corelibrary.util.themeSelect

import android.content.Context
import android.util.TypedValue
import com.lorrelin.corelibrary.util.Constant

object ThemeManagerUtil {

    /** 主题属性 attrId 的颜色；界面未套用可选主题时取当前选中的主题（默认孔雀蓝） */
    fun getThemeColorById(attrId: Int, context: Context): Int {
        val value = TypedValue()
        if (!context.theme.resolveAttribute(attrId, value, true)) {
            val theme = context.resources.newTheme()
            theme.applyStyle(if (Constant.THEME_RES_ID != 0) Constant.THEME_RES_ID else Constant.THEME_DEFAULT_RES_ID, true)
            theme.resolveAttribute(attrId, value, true)
        }
        return value.data
    }
}
