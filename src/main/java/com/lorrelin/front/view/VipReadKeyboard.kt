/*
 * Inflates the member-lookup keyboard layout into itself, forwards the target EditText to the
 * embedded sale number keyboard, and maps the close and confirm buttons to one Boolean callback.
 */
package com.lorrelin.front.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.lorrelin.front.R

/**
 * 会员查询键盘：销售数字键盘加“关闭”“确定”两键，点击回调 true 为确定、false 为关闭
 */
class VipReadKeyboard(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    init {
        LayoutInflater.from(context).inflate(R.layout.front_keyboard_vip_read, this, true)
    }

    fun setView(v: EditText?) = findViewById<SaleNumberKeyboard>(R.id.vip_keys_kb).setView(v)

    /**
     * Each call replaces both button handlers; this overload takes a Boolean lambda, not a
     * View.OnClickListener.
     */
    fun setOnClickListener(listener: (Boolean) -> Unit) {
        findViewById<Button>(R.id.vip_close_bt).setOnClickListener { listener(false) }
        findViewById<Button>(R.id.vip_sure_bt).setOnClickListener { listener(true) }
    }
}
