/*
 * A numeric keypad view whose digit keys and confirm key type into one EditText given through
 * setView. Each tap builds a key-down and key-up pair and passes it directly to that EditText's
 * onKeyDown and onKeyUp on the click thread, so the field does not need focus. The confirm button
 * sends ENTER, and the EditText's own key handling decides what that does. There are no point or
 * delete keys, and all taps do nothing until setView has been called.
 */
package com.lorrelin.front.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import com.lorrelin.front.R

class SelfSaleNumberKeyboard : RelativeLayout, View.OnClickListener {
    /**
     * Null until setView. keyEvent uses a safe call, so taps made before that are dropped.
     */
    private var mEditText: EditText? = null
    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    private fun init() {
        val inflater = LayoutInflater.from(context)
        // The null root means the MATCH_PARENT params passed to addView decide the keypad's size.
        addView(
            inflater?.inflate(R.layout.front_keyboard_self_sale_number, null),
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        )
        // This must follow addView because the button lookups search the view's attached children.
        initUI()
    }

    private fun initUI() {
        findViewById<Button>(R.id.num0_bt)!!.setOnClickListener(this)
        findViewById<Button>(R.id.num1_bt)!!.setOnClickListener(this)
        findViewById<Button>(R.id.num2_bt)!!.setOnClickListener(this)
        findViewById<Button>(R.id.num3_bt)!!.setOnClickListener(this)
        findViewById<Button>(R.id.num4_bt)!!.setOnClickListener(this)
        findViewById<Button>(R.id.num5_bt)!!.setOnClickListener(this)
        findViewById<Button>(R.id.num6_bt)!!.setOnClickListener(this)
        findViewById<Button>(R.id.num7_bt)!!.setOnClickListener(this)
        findViewById<Button>(R.id.num8_bt)!!.setOnClickListener(this)
        findViewById<Button>(R.id.num9_bt)!!.setOnClickListener(this)
        findViewById<Button>(R.id.determine_bt)!!.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v == findViewById<Button>(R.id.num0_bt)) {
            keyEvent(KeyEvent.KEYCODE_0)
        } else if (v== findViewById<Button>(R.id.num1_bt)) {
            keyEvent(KeyEvent.KEYCODE_1)
        } else if (v==findViewById<Button>(R.id.num2_bt)) {
            keyEvent(KeyEvent.KEYCODE_2)
        } else if (v==findViewById<Button>(R.id.num3_bt)) {
            keyEvent(KeyEvent.KEYCODE_3)
        } else if (v==findViewById<Button>(R.id.num4_bt)) {
            keyEvent(KeyEvent.KEYCODE_4)
        } else if (v==findViewById<Button>(R.id.num5_bt)) {
            keyEvent(KeyEvent.KEYCODE_5)
        } else if (v==findViewById<Button>(R.id.num6_bt)) {
            keyEvent(KeyEvent.KEYCODE_6)
        } else if (v==findViewById<Button>(R.id.num7_bt)) {
            keyEvent(KeyEvent.KEYCODE_7)
        } else if (v==findViewById<Button>(R.id.num8_bt)) {
            keyEvent(KeyEvent.KEYCODE_8)
        } else if (v==findViewById<Button>(R.id.num9_bt)) {
            keyEvent(KeyEvent.KEYCODE_9)
        } else if (v==findViewById<Button>(R.id.determine_bt)) {
            // ENTER goes to the EditText like any other key, through the same direct down and up
            // calls as the digits.
            keyEvent(KeyEvent.KEYCODE_ENTER)
        }
    }
    fun setView(v: EditText?){
        mEditText = v
    }
    /**
     * Calls onKeyDown before onKeyUp so that the EditText sees a full key press, and it does so
     * without routing through focus or dispatch.
     */
    private fun keyEvent(keyCode:Int){
        val down = KeyEvent(KeyEvent.ACTION_DOWN, keyCode)
        val up = KeyEvent(KeyEvent.ACTION_UP, keyCode)
        mEditText?.apply {
            onKeyDown(keyCode, down)
            onKeyUp(keyCode, up)
        }
    }
}
