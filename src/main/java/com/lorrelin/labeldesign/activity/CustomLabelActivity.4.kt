package com.lorrelin.labeldesign.activity

import android.text.TextWatcher
import android.view.KeyEvent
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.lorrelin.labeldesign.R
import com.lorrelin.labeldesign.contact.CustomViewListener
import com.lorrelin.labeldesign.view.CustomLayout
import com.lorrelin.labeldesign.view.CustomView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Soft-input handling, shortcut text setting and the add/remove logic for custom views.
// viewMap (MutableMap<String, CustomView>) is declared elsewhere in this class.
class CustomLabelActivity : AppCompatActivity(), TextWatcher, CustomViewListener {
    private var isMove: Boolean = false

    private var focusEdit: EditText? = null

    /**
     * 阻止EditText拉起键盘
     * */
    private fun showSoftInputOnFocus(tv: EditText) {
        // Turns off showing the soft keyboard when this field gains focus, so text arrives only
        // through the key shortcuts.
        val method = EditText::class.java.getMethod("setShowSoftInputOnFocus", Boolean::class.javaPrimitiveType)
        method.isAccessible = true
        method.invoke(tv, false)
    }

    /**
     * 快捷键设置文本
     */
    private fun setText(keyCode: Int) {
        val focus = window.decorView.findFocus()
        if (focus !is EditText) return
        var isFirst = true
        focusEdit = focus
        // The loop below repeats every 250 ms until isMove is cleared.
        isMove = true
        GlobalScope.launch(Dispatchers.IO) {
            // Apply the key at least once, then repeat while the key is held
            while (isFirst || isMove) {
                // Text changes run on the main thread because views may only be touched there.
                withContext(Dispatchers.Main) {
                    val edit = focusEdit ?: return@withContext
                    if (keyCode == KeyEvent.KEYCODE_DEL) {
                        if (edit.text.isNotEmpty()) {
                            // Drops the last character, so "123" becomes "12"; empty text is left
                            // alone.
                            edit.setText(edit.text.subSequence(0, edit.text.length - 1).toString())
                        }
                    } else {
                        // KEYCODE_0..KEYCODE_9 map to digits 0..9, so KEYCODE_7 appends "7".
                        edit.setText("${edit.text}${keyCode - KeyEvent.KEYCODE_0}")
                    }
                }
                isFirst = false
                delay(250)
            }
        }
    }

    private fun addView(isAdd: Boolean, prompt: String, name: String, vX: Int, vY: Int) {
        if (isAdd) { // 新增
            // A name already in viewMap is ignored, so the first view with that name is kept.
            if (viewMap[name] != null) return
            val customView = CustomView(this)
            customView.text = prompt
            // Shows the margin as "(x,y)", for example "(10,20)".
            customView.promptText = "($vX,$vY)"
            customView.name = name
            customView.setCustomViewListener(this)
            customView.setBorder(
                findViewById<CustomLayout>(R.id.custom_layout).leftBorder,
                findViewById<CustomLayout>(R.id.custom_layout).topBorder,
                findViewById<CustomLayout>(R.id.custom_layout).rightBorder,
                findViewById<CustomLayout>(R.id.custom_layout).bottomBorder
            )
            customView.setOffset(findViewById<CustomLayout>(R.id.custom_layout).offset)
            customView.setMargin(vX, vY)
            viewMap[name] = customView
            findViewById<CustomLayout>(R.id.custom_layout).addView(customView)
        } else { // 删除
            findViewById<CustomLayout>(R.id.custom_layout).removeView(viewMap[name])
            viewMap.remove(name)
        }
    }
}
