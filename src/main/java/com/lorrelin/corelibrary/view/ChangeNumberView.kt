/*
 * Shows a number between minus and plus buttons. Taps go through change, which checks the lower
 * bound, updates the text and then calls the listener. setChangeNumber only sets the value and the
 * text.
 */
package com.lorrelin.corelibrary.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.lorrelin.corelibrary.R

/**
 * 加减数量控件：- 数量 +，数量变了回调新值
 */
class ChangeNumberView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private var number = 0
    private var min = 0
    private var onChange: ((Int) -> Unit)? = null
    private val numberTv: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.base_view_change_number, this, true)
        numberTv = findViewById(R.id.base_change_number_tv)
        findViewById<Button>(R.id.base_change_number_minus_bt).setOnClickListener { change(number - 1) }
        findViewById<Button>(R.id.base_change_number_add_bt).setOnClickListener { change(number + 1) }
    }

    /**
     * Values below min are dropped with no update and no callback. For example, with min 1 and
     * number 1, minus asks for 0 and nothing happens.
     */
    private fun change(n: Int) {
        if (n < min) return
        setChangeNumber(n)
        onChange?.invoke(n)
    }

    /**
     * Skips the min check and never calls the listener, so setting a value from code does not echo
     * back.
     */
    fun setChangeNumber(n: Int): ChangeNumberView {
        number = n
        numberTv.text = n.toString()
        return this
    }

    /** true：数量最少为 1，否则最少为 0 */
    fun setNUmType(positive: Boolean): ChangeNumberView {
        min = if (positive) 1 else 0
        return this
    }

    fun setNumberChangeListener(listener: (Int) -> Unit): ChangeNumberView {
        onChange = listener
        return this
    }
}
