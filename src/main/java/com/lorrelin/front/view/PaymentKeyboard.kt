/*
 * A numeric keypad view for entering a payment amount. The constructors inflate the layout and
 * wire every button before any setter can run. Digit, double-zero, point and delete taps become
 * system key events sent from background threads, so they reach whichever view has focus. The
 * amount button writes the integer from setAmount into the EditText from setView, and the payment
 * button calls the lambda from setOnClickListener. Both of these do nothing useful until their
 * setters have run, but the setters can be called in any order. The amount, delete and payment
 * buttons also swap theme background colors on touch down and up.
 */
package com.lorrelin.front.view

import android.app.Instrumentation
import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import com.lorrelin.corelibrary.util.themeSelect.ThemeManagerUtil
import com.lorrelin.front.R

/**
 * The view is the click listener for its own buttons, and onClick tells them apart by comparing
 * view identity.
 */
class PaymentKeyboard : RelativeLayout, View.OnClickListener {
    /**
     * Null until setView is called. Only the amount button uses it; the other keys send key events
     * to the focused view.
     */
    private var mEditText: EditText? = null
    /**
     * Stays 0 until setAmount, so tapping the amount button before then writes "0".
     */
    private var amount = 0
    /**
     * Holds only the newest key thread. Each older thread stays reachable through the `previous`
     * captured by its successor, which forms a chain of joins.
     */
    private var lastKeyThread: Thread? = null
    /**
     * A lateinit lambda: onClick checks isInitialized, so a payment tap before setOnClickListener
     * is ignored and does not throw UninitializedPropertyAccessException.
     */
    private lateinit var onPaymentClickListener: (() -> Unit)

    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    private fun init() {
        val inflater = LayoutInflater.from(context)
        // Inflating with a null root drops the layout root's own params, so the MATCH_PARENT
        // params given here size the keypad.
        addView(
            inflater?.inflate(R.layout.front_keyboard_payment, null),
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        )
        // This must run after addView because findViewById only searches children that are already
        // attached.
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
        findViewById<Button>(R.id.num00_bt)!!.setOnClickListener(this)
        findViewById<Button>(R.id.amount1_bt)!!.setOnClickListener(this)
        // buttonBgColor3 is this button's resting color. The touch listener below switches it to
        // buttonBgColor2 while pressed and back on release.
        findViewById<Button>(R.id.amount1_bt)!!.setBackgroundColor(
            ThemeManagerUtil.getThemeColorById(
                R.attr.corelibrary_buttonBgColor3,
                context
            )
        )
        // Every branch returns false, so the touch is not consumed and the button's normal click
        // handling still reaches onClick.
        findViewById<Button>(R.id.amount1_bt)!!.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    findViewById<Button>(R.id.amount1_bt)!!.setBackgroundColor(
                        ThemeManagerUtil.getThemeColorById(
                            R.attr.corelibrary_buttonBgColor2,
                            context
                        )
                    )
                    false
                }
                MotionEvent.ACTION_UP -> {
                    findViewById<Button>(R.id.amount1_bt)!!.setBackgroundColor(
                        ThemeManagerUtil.getThemeColorById(
                            R.attr.corelibrary_buttonBgColor3,
                            context
                        )
                    )
                    false
                }
                else -> {
                    false
                }
            }
        }
        findViewById<Button>(R.id.point_bt)!!.setOnClickListener(this)
        findViewById<Button>(R.id.backspace_bt)!!.setOnClickListener(this)
        findViewById<Button>(R.id.backspace_bt)!!.setBackgroundColor(
            ThemeManagerUtil.getThemeColorById(
                R.attr.corelibrary_buttonBgColor3,
                context
            )
        )
        findViewById<Button>(R.id.backspace_bt)!!.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    findViewById<Button>(R.id.backspace_bt)!!.setBackgroundColor(
                        ThemeManagerUtil.getThemeColorById(
                            R.attr.corelibrary_buttonBgColor2,
                            context
                        )
                    )
                    false
                }
                MotionEvent.ACTION_UP -> {
                    findViewById<Button>(R.id.backspace_bt)!!.setBackgroundColor(
                        ThemeManagerUtil.getThemeColorById(
                            R.attr.corelibrary_buttonBgColor3,
                            context
                        )
                    )
                    false
                }
                else -> {
                    false
                }
            }
        }
        findViewById<Button>(R.id.payment_bt)!!.setOnClickListener(this)
        // The payment button rests on buttonBgColor rather than buttonBgColor3, so on release its
        // listener restores that color.
        findViewById<Button>(R.id.payment_bt)!!.setBackgroundColor(
            ThemeManagerUtil.getThemeColorById(
                R.attr.corelibrary_buttonBgColor,
                context
            )
        )

        findViewById<Button>(R.id.payment_bt)!!.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    findViewById<Button>(R.id.payment_bt)!!.setBackgroundColor(
                        ThemeManagerUtil.getThemeColorById(
                            R.attr.corelibrary_buttonBgColor2,
                            context
                        )
                    )
                    false
                }
                MotionEvent.ACTION_UP -> {
                    findViewById<Button>(R.id.payment_bt)!!.setBackgroundColor(
                        ThemeManagerUtil.getThemeColorById(
                            R.attr.corelibrary_buttonBgColor,
                            context
                        )
                    )
                    false
                }
                else -> {
                    false
                }
            }
        }
    }

    fun setView(v: EditText?) {
        mEditText = v
    }

    /**
     * Stores the value and shows it as the button label. For example, setAmount(50) labels the
     * button "50", and a later tap writes "50" into the field.
     */
    fun setAmount(data: Int) {
        amount = data
        findViewById<Button>(R.id.amount1_bt)!!.text = amount.toString()
    }

    /**
     * Each branch looks its button up again and compares view identity, and the first match wins.
     * A view that matches no branch is ignored.
     */
    override fun onClick(v: View?) {
        if (v == findViewById<Button>(R.id.num0_bt)) {
            onKeyEvent(KeyEvent.KEYCODE_0)
        } else if (v== findViewById<Button>(R.id.num1_bt)) {
            onKeyEvent(KeyEvent.KEYCODE_1)
        } else if (v==findViewById<Button>(R.id.num2_bt)) {
            onKeyEvent(KeyEvent.KEYCODE_2)
        } else if (v==findViewById<Button>(R.id.num3_bt)) {
            onKeyEvent(KeyEvent.KEYCODE_3)
        } else if (v==findViewById<Button>(R.id.num4_bt)) {
            onKeyEvent(KeyEvent.KEYCODE_4)
        } else if (v==findViewById<Button>(R.id.num5_bt)) {
            onKeyEvent(KeyEvent.KEYCODE_5)
        } else if (v==findViewById<Button>(R.id.num6_bt)) {
            onKeyEvent(KeyEvent.KEYCODE_6)
        } else if (v==findViewById<Button>(R.id.num7_bt)) {
            onKeyEvent(KeyEvent.KEYCODE_7)
        } else if (v==findViewById<Button>(R.id.num8_bt)) {
            onKeyEvent(KeyEvent.KEYCODE_8)
        } else if (v==findViewById<Button>(R.id.num9_bt)) {
            onKeyEvent(KeyEvent.KEYCODE_9)
        } else if (v==findViewById<Button>(R.id.point_bt)) {
            onKeyEvent(KeyEvent.KEYCODE_NUMPAD_DOT)
        } else if (v==findViewById<Button>(R.id.backspace_bt)) {
            onKeyEvent(KeyEvent.KEYCODE_DEL)
        } else if (v==findViewById<Button>(R.id.payment_bt)) {
            // This guard lets the payment button work as a no-op until a callback has been set.
            if (::onPaymentClickListener.isInitialized)
                onPaymentClickListener()
        } else if (v==findViewById<Button>(R.id.num00_bt)) {
            // Two separate key threads are started here. The second joins the first, so both zeros
            // arrive in order as "00".
            onKeyEvent(KeyEvent.KEYCODE_0)
            onKeyEvent(KeyEvent.KEYCODE_0)
        } else if (v==findViewById<Button>(R.id.amount1_bt)) {
            if (mEditText != null) {
                // Replaces the whole text rather than appending. The cursor then moves to the end,
                // for example index 3 after writing "120".
                mEditText!!.setText(amount.toString())
                mEditText!!.setSelection(mEditText!!.text.toString().length)
            }
        }
    }


    /**
     * The key goes to whichever view currently has input focus, not to mEditText.
     * sendKeyDownUpSync waits until the event is handled and cannot be called from the main
     * thread, so a new thread is started for every key and waits for the previous one to finish
     * so keys arrive in the order they were pressed. Any failure is printed and dropped, and
     * the key is lost.
     */
    private fun onKeyEvent(keyCode: Int) {
        // The old tail is captured before it is replaced, so the new thread waits on exactly the
        // key sent before it. This is read and written only from the click callback.
        val previous = lastKeyThread
        val thread: Thread = object : Thread() {
            override fun run() {
                try {
                    previous?.join()
                    val inst = Instrumentation()
                    inst.sendKeyDownUpSync(keyCode)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        lastKeyThread = thread
        thread.start() //多线程发送模拟事件
    }

    /**
     * An overload that takes a Kotlin lambda. Its parameter type keeps it apart from
     * View.setOnClickListener, and it only sets the payment button's action.
     */
    fun setOnClickListener(onPaymentClickListener:()->Unit) {
        this.onPaymentClickListener = onPaymentClickListener
    }
}
