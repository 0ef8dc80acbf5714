/*
 * On-screen numeric keypad that types into an EditText by feeding it synthetic key events. setView
 * picks the target field. The digit, point and plus buttons send it Android key codes, while
 * determine_bt and shutDown_bt call the setOnClickListener lambda with true or false. Without a
 * target, the key buttons do nothing, and without a lambda, the two action buttons do nothing.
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
import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.front.R

class FastFoodKeyboard(context: Context?, attrs: AttributeSet?) : RelativeLayout(context, attrs),
    View.OnClickListener {
    /**
     * Target of every synthetic key; null until setView is called.
     */
    private var mEditText: EditText? = null

    /**
     * Receives true from determine_bt and false from shutDown_bt.
     */
    private var onClickListener: ((flag: Boolean) -> Unit)? = null

    init {
        init()
    }

    /**
     * Code-only constructor that passes null attrs to the primary one, so the init block still
     * runs.
     */
    constructor(context: Context?) : this(context, null)

    private fun init() {
        val inflater = LayoutInflater.from(context)
        // Inflated with no parent; the match-parent params below size it to this layout.
        val view = inflater?.inflate(R.layout.front_view_fast_food_keyboard, null)
        val params: LayoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        addView(view, params)
        initUI()

    }

    private fun initUI() {
        val num_0_bt_btn: Button = findViewById(R.id.num0_bt)
        num_0_bt_btn.setOnClickListener(this)
        val num1_bt_btn: Button = findViewById(R.id.num1_bt)
        num1_bt_btn.setOnClickListener(this)
        val num2_bt_btn: Button = findViewById(R.id.num2_bt)
        num2_bt_btn.setOnClickListener(this)
        val num3_bt_btn: Button = findViewById(R.id.num3_bt)
        num3_bt_btn.setOnClickListener(this)
        val num4_bt_btn: Button = findViewById(R.id.num4_bt)
        num4_bt_btn.setOnClickListener(this)
        val num5_bt_btn: Button = findViewById(R.id.num5_bt)
        num5_bt_btn.setOnClickListener(this)
        val num6_bt_btn: Button = findViewById(R.id.num6_bt)
        num6_bt_btn.setOnClickListener(this)
        val num7_bt_btn: Button = findViewById(R.id.num7_bt)
        num7_bt_btn.setOnClickListener(this)
        val num8_bt_btn: Button = findViewById(R.id.num8_bt)
        num8_bt_btn.setOnClickListener(this)
        val num9_bt_btn: Button = findViewById(R.id.num9_bt)
        num9_bt_btn.setOnClickListener(this)
        val num_add_5_bt: Button = findViewById(R.id.num_add_5_bt)
        num_add_5_bt.setOnClickListener(this)
        val point_bt_btn: Button = findViewById(R.id.point_bt)
        point_bt_btn.setOnClickListener(this)
        // In onClick, add_bt sends key code 81, the plus key; setBackspaceText changes only its
        // label.
        val backspace_bt_btn: Button = findViewById(R.id.add_bt)
        backspace_bt_btn.setOnClickListener(this)
        val shutDown_bt_btn: Button = findViewById(R.id.shutDown_bt)
        shutDown_bt_btn.setOnClickListener(this)
        val determine_bt_btn: Button = findViewById(R.id.determine_bt)
        determine_bt_btn.setOnClickListener(this)
    }

    fun setBackspaceText(text: String) {
        val button: Button = findViewById(R.id.add_bt)
        button.text = text
    }

    fun setShutDownText(text: String) {
        val button: Button = findViewById(R.id.shutDown_bt)
        button.text = text
    }

    fun setShutDownTextColor(color:Int) {
        findViewById<Button>(R.id.shutDown_bt).setTextColor(color)
    }

    fun setDetermineText(text: String) {
        val button: Button = findViewById(R.id.determine_bt)
        button.text = text
    }

    /**
     * May be called again to switch targets; passing null makes the key buttons inert.
     */
    fun setView(mEditText: EditText?) {
        this.mEditText = mEditText
    }

    /**
     * 模拟键盘点击
     * @param keyCode
     */
    private fun keyEvent(keyCode: Int) {
        MyLog.i("====$keyCode")
        // KeyEvent(action, code) uses action 0 for down and 1 for up, and the target's handlers
        // are called directly rather than dispatched through the window.
        val evenDown = KeyEvent(0, keyCode)
        val evenUp = KeyEvent(1, keyCode)
        mEditText?.onKeyDown(keyCode, evenDown)
        mEditText?.onKeyUp(keyCode, evenUp)
    }

    override fun onClick(view: View?) {
        when (view) {
            // Each branch compares the clicked view with a fresh findViewById result. Codes 7 to
            // 16 are Android's keys for digits 0 to 9, and 56 is the period.
            findViewById<Button>(R.id.num0_bt) -> keyEvent(7)
            findViewById<Button>(R.id.num1_bt) -> keyEvent(8)
            findViewById<Button>(R.id.num2_bt) -> keyEvent(9)
            findViewById<Button>(R.id.num3_bt) -> keyEvent(10)
            findViewById<View?>(R.id.num4_bt) -> keyEvent(11)
            findViewById<View?>(R.id.num5_bt) -> keyEvent(12)
            findViewById<View?>(R.id.num6_bt) -> keyEvent(13)
            findViewById<View?>(R.id.num7_bt) -> keyEvent(14)
            findViewById<View?>(R.id.num8_bt) -> keyEvent(15)
            findViewById<View?>(R.id.num9_bt) -> keyEvent(16)
            findViewById<View?>(R.id.point_bt) -> keyEvent(56)
            findViewById<View?>(R.id.add_bt) -> keyEvent(81)
            findViewById<View?>(R.id.determine_bt) -> {
                onClickListener?.invoke(true)
            }
            findViewById<View?>(R.id.shutDown_bt) -> {
                onClickListener?.invoke(false)
            }
            // Sends plus, 0, period and 5 in that order, which is the key sequence for +0.5.
            findViewById<View?>(R.id.num_add_5_bt) -> {
                keyEvent(81)
                keyEvent(7)
                keyEvent(56)
                keyEvent(12)
            }
        }
    }


    /**
     * An overload taking a lambda, separate from View.setOnClickListener; it does not make this
     * view clickable and only serves determine_bt and shutDown_bt.
     */
    fun setOnClickListener(onClickListener: (Boolean)->Unit){
        this.onClickListener = onClickListener
    }
}
