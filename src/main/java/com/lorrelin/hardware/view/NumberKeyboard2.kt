/*
 * Builds an on-screen digit pad with a delete key and a confirm key. Construction inflates its own
 * layout and registers this view on twelve buttons. Digit and delete clicks become down/up key
 * pairs replayed on the field given to setView. Confirm instead reads the text of the et_phone
 * view inside this keyboard's layout and passes it to the callback from setSureListener. Key input
 * and the confirmed text therefore come from the same field only when setView is given that
 * et_phone view.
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

class NumberKeyboard2 : RelativeLayout, View.OnClickListener {

    /**
     * Target of the synthesized key events. It is null until setView is called, and while it is
     * null digit and delete presses do nothing.
     */
    private var mEditText: EditText? = null

    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    /**
     * Inflation must run before initUI, since the findViewById calls only see children added here.
     * The layout is inflated without a parent, so the MATCH_PARENT params given to addView size
     * it.
     */
    private fun init() {
        val inflate = LayoutInflater.from(context)
        addView(inflate?.inflate(R.layout.hardware_keyboard_number2, null), LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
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
        findViewById<Button>(R.id.back_bt).setOnClickListener(this)
        findViewById<Button>(R.id.determine_bt).setOnClickListener(this)
    }

    /**
     * Matches the clicked view by reference against each button, looking each one up again. A
     * click on any unmatched view falls through without action.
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
            findViewById<Button>(R.id.back_bt) -> {
                // KEYCODE_DEL is handed to the target like any other key, so the field's own key
                // handling decides what gets removed.
                keyEvent(KeyEvent.KEYCODE_DEL)
            }
            findViewById<Button>(R.id.determine_bt) -> {
                // The text is read from this keyboard's own et_phone view, not from mEditText. If
                // no listener is set, the text is read and then discarded.
                val str = findViewById<EditText>(R.id.et_phone).text.toString()
                listener?.invoke(str)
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
     * Bypasses focus by calling the field's key handlers directly. A tap on num3_bt, for example,
     * sends KEYCODE_3 down, then KEYCODE_3 up.
     */
    private fun keyEvent(keyCode: Int) {
        val keyEventDown = KeyEvent(KeyEvent.ACTION_DOWN, keyCode)
        val keyEventUp = KeyEvent(KeyEvent.ACTION_UP, keyCode)
        mEditText?.onKeyDown(keyCode, keyEventDown)
        mEditText?.onKeyUp(keyCode, keyEventUp)
    }

    /**
     * Confirm callback, which is null until setSureListener is called. Each later call replaces
     * it, so only the most recently registered callback receives the text.
     */
    private var listener: ((String) -> Unit)? = null

    fun setSureListener(listener: (str: String) -> Unit) {
        this.listener = listener
    }
}
