/*
 * A numeric keypad view that types into a single EditText given through setView. Digit, point and
 * delete taps become a synthetic key-down and key-up pair. The pair is passed straight to that
 * EditText's onKeyDown and onKeyUp on the click thread, so the field does not need focus and no
 * threads are involved. A long press on delete clears the field. Until setView is called, key taps
 * and the long press do nothing.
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

class SaleNumberKeyboard : RelativeLayout, View.OnClickListener {
    /**
     * Null until setView; while it is null, keyEvent and the long-press clear are both skipped
     * through safe calls.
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
        // The null root means the MATCH_PARENT params passed here size the inflated keypad.
        addView(
            inflater?.inflate(R.layout.front_keyboard_sale_number, null),
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        )
        // This runs after addView so that findViewById can find the inflated buttons.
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
        findViewById<Button>(R.id.point_bt)!!.setOnClickListener(this)
        findViewById<Button>(R.id.backspace_bt)!!.setOnClickListener(this)
        // Returning true consumes the long press. Android then skips the click that would
        // otherwise follow, so the clear does not also send a DEL.
        findViewById<Button>(R.id.backspace_bt)!!.setOnLongClickListener { _: View? ->
            mEditText?.setText("")
            true
        }
    }

    fun setView(v: EditText?){
        mEditText = v
    }
    /**
     * Builds plain KeyEvents and calls the EditText's handlers directly instead of dispatching
     * them through the view tree, so the call runs synchronously on the click thread.
     */
    private fun keyEvent(keyCode:Int){
        val down = KeyEvent(KeyEvent.ACTION_DOWN, keyCode)
        val up = KeyEvent(KeyEvent.ACTION_UP, keyCode)
        mEditText?.apply {
            onKeyDown(keyCode, down)
            onKeyUp(keyCode, up)
        }
    }

    /**
     * The mapping works as in the other keypads: the first matching button decides the key code,
     * and unmatched views are ignored.
     */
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
        } else if (v==findViewById<Button>(R.id.point_bt)) {
            keyEvent(KeyEvent.KEYCODE_NUMPAD_DOT)
        } else if (v==findViewById<Button>(R.id.backspace_bt)) {
            keyEvent(KeyEvent.KEYCODE_DEL)
        }
    }
}
