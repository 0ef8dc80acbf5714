/*
 * Builds an on-screen digit pad that types into an EditText supplied from outside. Construction
 * inflates the keypad layout into this RelativeLayout, then registers this view as click listener
 * on eleven buttons. onClick maps each click to a key code, and keyEvent replays it as a down/up
 * pair on the field given to setView.
 */
package com.lorrelin.hardware.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout

import com.lorrelin.hardware.R

class NumberKeyboard : RelativeLayout, View.OnClickListener {

    /**
     * Field that receives the synthesized key events. It stays null until setView is called, and
     * while it is null every key press is ignored.
     */
    private var mEditText: EditText? = null

    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    /**
     * Inflation must happen before initUI, because findViewById only searches the children added
     * here. The layout is inflated without a parent, so the explicit MATCH_PARENT params are what
     * make it fill this keyboard.
     */
    private fun init() {
        val inflate = LayoutInflater.from(context)
        addView(inflate?.inflate(R.layout.hardware_keyboard_number, null), LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        initUI()
    }

    private fun initUI() {
        findViewById<Button>(R.id.num0_bt).setOnClickListener(this)
        findViewById<Button>(R.id.num1_bt).setOnClickListener(this)
        findViewById<Button>(R.id.num2_bt).setOnClickListener(this)
        findViewById<Button>(R.id.num3_bt).setOnClickListener(this)
        findViewById<Button>(R.id.num4_bt).setOnClickListener(this)
        findViewById<Button>(R.id.num5_bt).setOnClickListener(this)
        findViewById<Button>(R.id.num6_bt).setOnClickListener(this)
        findViewById<Button>(R.id.num7_bt).setOnClickListener(this)
        findViewById<Button>(R.id.num8_bt).setOnClickListener(this)
        findViewById<Button>(R.id.num9_bt).setOnClickListener(this)
        findViewById<Button>(R.id.determine_bt).setOnClickListener(this)
    }

    /**
     * Compares the clicked view by reference against each button, looking each one up again in
     * turn. determine_bt sends KEYCODE_ENTER, so its effect depends on how the target field
     * handles enter. Any other view matches nothing and does nothing.
     */
    override fun onClick(v: View?) {
        when (v) {
            findViewById<Button>(R.id.num0_bt) -> {
                keyEvent(KeyEvent.KEYCODE_0)
            }
            findViewById<Button>(R.id.num1_bt) -> {
                keyEvent(KeyEvent.KEYCODE_1)
            }
            findViewById<Button>(R.id.num2_bt) -> {
                keyEvent(KeyEvent.KEYCODE_2)
            }
            findViewById<Button>(R.id.num3_bt) -> {
                keyEvent(KeyEvent.KEYCODE_3)
            }
            findViewById<Button>(R.id.num4_bt) -> {
                keyEvent(KeyEvent.KEYCODE_4)
            }
            findViewById<Button>(R.id.num5_bt) -> {
                keyEvent(KeyEvent.KEYCODE_5)
            }
            findViewById<Button>(R.id.num6_bt) -> {
                keyEvent(KeyEvent.KEYCODE_6)
            }
            findViewById<Button>(R.id.num7_bt) -> {
                keyEvent(KeyEvent.KEYCODE_7)
            }
            findViewById<Button>(R.id.num8_bt) -> {
                keyEvent(KeyEvent.KEYCODE_8)
            }
            findViewById<Button>(R.id.num9_bt) -> {
                keyEvent(KeyEvent.KEYCODE_9)
            }
            findViewById<Button>(R.id.determine_bt) -> {
                keyEvent(KeyEvent.KEYCODE_ENTER)
            }
        }
    }

    /**
     * 设置需要输入EditText
     */
    fun setView(v: EditText?) {
        mEditText = v
    }

    /**
     * Calls onKeyDown and onKeyUp directly on the field instead of dispatching through focus, so
     * the field need not be focused. For example, num7_bt delivers KEYCODE_7 down, then KEYCODE_7
     * up.
     */
    private fun keyEvent(keyCode: Int) {
        val keyEventDown = KeyEvent(KeyEvent.ACTION_DOWN, keyCode)
        val keyEventUp = KeyEvent(KeyEvent.ACTION_UP, keyCode)
        mEditText?.onKeyDown(keyCode, keyEventDown)
        mEditText?.onKeyUp(keyCode, keyEventUp)
    }
}
