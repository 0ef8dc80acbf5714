/*
 * Offers two themes as radio buttons and preselects the current one. On confirm, it passes the
 * chosen style to the listener wrapped in ThemeMsgData.
 */
package com.lorrelin.setting.dialog

import android.app.AlertDialog
import android.content.Context
import android.widget.RadioButton
import android.widget.RadioGroup
import com.lorrelin.corelibrary.data.themeSelect.ThemeMsgData
import com.lorrelin.corelibrary.util.Constant
import com.lorrelin.setting.R

/** 选择皮肤：可选主题，确定后回调所选主题 */
class SettingChangeThemeDialog(context: Context) : AlertDialog(context) {
    private val themes = listOf("孔雀蓝" to R.style.corelibrary_AppTheme_peacock_blue, "道奇蓝" to R.style.corelibrary_AppTheme_dodge_blue)
    private var listener: ((ThemeMsgData) -> Unit)? = null
    private val group = RadioGroup(context)

    init {
        // A THEME_RES_ID of 0 counts as unset and falls back to the default theme.
        val current = if (Constant.THEME_RES_ID != 0) Constant.THEME_RES_ID else Constant.THEME_DEFAULT_RES_ID
        // Button ids start at 1, so subtracting 1 from an id gives back its theme index.
        themes.forEachIndexed { i, t -> group.addView(RadioButton(context).apply { id = i + 1; text = t.first }) }
        // If the current theme is not in the list, indexOfFirst gives -1, and the resulting id 0
        // matches no button.
        group.check(themes.indexOfFirst { it.second == current } + 1)
        setTitle("选择皮肤")
        setView(group)
        // A checked id of 0 looks up index -1, so getOrNull gives null and the listener receives
        // ThemeMsgData(null).
        setButton(BUTTON_POSITIVE, "确定") { _, _ -> listener?.invoke(ThemeMsgData(themes.getOrNull(group.checkedRadioButtonId - 1)?.second)) }
        setButton(BUTTON_NEGATIVE, "取消") { _, _ -> }
    }

    fun setDetermineChangeThemeListener(listener: (ThemeMsgData) -> Unit) = apply { this.listener = listener }
}
