/*
 * A numeric keypad on a RelativeLayout that types into an EditText supplied by the host. Digit,
 * point, double-zero and backspace keys become synthetic key down/up pairs sent to that EditText.
 * Confirm and close report true or false to a single Boolean callback. Before setView is called,
 * key presses have no effect, because every send goes through a null-checked reference.
 */
package com.lorrelin.corelibrary.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import com.lorrelin.corelibrary.R
import com.lorrelin.corelibrary.util.MyLog
import kotlinx.android.synthetic.main.corelibrary_view_keyboard.view.*

/**
 * 数字键盘
 */

class Keyboard : RelativeLayout, View.OnClickListener {
    // The target EditText; it can be replaced or cleared with setView at any time.
    private var mEditText: EditText? = null
    // Gets true from the confirm key and false from the close key.
    private var onClickListener: ((Boolean) -> Unit)? = null

    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    private fun init() {
        val inflater = LayoutInflater.from(context)
        // Inflate before initUI, because the numN_bt references are looked up in this layout.
        addView(inflater?.inflate(R.layout.corelibrary_view_keyboard, null), LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        initUI()
    }


    private fun initUI() {
        num0_bt.setOnClickListener(this)
        num1_bt.setOnClickListener(this)
        num2_bt.setOnClickListener(this)
        num3_bt.setOnClickListener(this)
        num4_bt.setOnClickListener(this)
        num5_bt.setOnClickListener(this)
        num6_bt.setOnClickListener(this)
        num7_bt.setOnClickListener(this)
        num8_bt.setOnClickListener(this)
        num9_bt.setOnClickListener(this)
        num00_bt.setOnClickListener(this)
        point_bt.setOnClickListener(this)
        backspace_bt.setOnClickListener(this)
        shutDown_bt.setOnClickListener(this)
        determine_bt.setOnClickListener(this)
    }

    fun setBackspaceText(text:String){
        backspace_bt.text=text
    }

    fun setShutDownText(text:String){
        shutDown_bt.text=text
    }

    fun setView(v: EditText?) {
        // Passing null detaches the keypad, so later key presses send nothing.
        mEditText = v
    }

    // Logs the key code, then sends the down and up events, so the field inserts the character or
    // deletes at its cursor.
    private fun keyEvent(keyCode: Int) {
        MyLog.i("====" + keyCode)
        val keyEventDown = KeyEvent(KeyEvent.ACTION_DOWN, keyCode)
        val keyEventUp = KeyEvent(KeyEvent.ACTION_UP, keyCode)
        mEditText?.onKeyDown(keyCode, keyEventDown)
        mEditText?.onKeyUp(keyCode, keyEventUp)
    }

    override fun onClick(v: View?) {
        when (v) {
            num0_bt -> keyEvent(KeyEvent.KEYCODE_0)
            num1_bt -> keyEvent(KeyEvent.KEYCODE_1)
            num2_bt -> keyEvent(KeyEvent.KEYCODE_2)
            num3_bt -> keyEvent(KeyEvent.KEYCODE_3)
            num4_bt -> keyEvent(KeyEvent.KEYCODE_4)
            num5_bt -> keyEvent(KeyEvent.KEYCODE_5)
            num6_bt -> keyEvent(KeyEvent.KEYCODE_6)
            num7_bt -> keyEvent(KeyEvent.KEYCODE_7)
            num8_bt -> keyEvent(KeyEvent.KEYCODE_8)
            num9_bt -> keyEvent(KeyEvent.KEYCODE_9)
            // Sends a period key event; whether the field accepts it depends on its input type.
            point_bt -> keyEvent(KeyEvent.KEYCODE_PERIOD)
            backspace_bt -> keyEvent(KeyEvent.KEYCODE_DEL)
            determine_bt -> onClickListener?.invoke(true)
            shutDown_bt -> onClickListener?.invoke(false)
            // Sends two zero events in a row, so "5" becomes "500".
            num00_bt -> {
                keyEvent(KeyEvent.KEYCODE_0)
                keyEvent(KeyEvent.KEYCODE_0)
            }
        }
    }

    /**
     * 确定监听
     */
    fun setOnClickListener(onClickListener: (Boolean) -> Unit) {
        this.onClickListener = onClickListener
    }

}
