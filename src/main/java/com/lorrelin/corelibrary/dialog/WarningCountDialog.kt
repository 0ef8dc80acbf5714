/*
 * Confirmation dialog that presses confirm by itself when a countdown ends. setUiBeforShow starts
 * a CountDownTimer of seconds that ticks once per second and shows the remaining whole seconds on
 * the confirm button. A confirm press and the timer's onFinish both go through toComfirm, which
 * dismisses first and then calls the listener with this dialog. Every dismiss, including the one
 * from the cancel button, cancels the timer, so closing early stops the automatic confirm.
 */
package com.lorrelin.corelibrary.dialog

import android.content.Context
import android.os.CountDownTimer
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.lorrelin.corelibrary.R
import com.lorrelin.corelibrary.base.BaseDialog

/**
 * 倒计时提示框：seconds 秒后自动按确定
 */
class WarningCountDialog(context: Context, private val seconds: Long) : BaseDialog<WarningCountDialog>(context) {
    private var onComfirm: ((WarningCountDialog) -> Unit)? = null
    private var timer: CountDownTimer? = null

    init {
        findViewById<Button>(R.id.base_warning_cancel_bt).setOnClickListener { dismiss() }
        // The middle button is hidden for good, leaving only cancel and confirm.
        findViewById<View>(R.id.base_warning_middle_bt).visibility = View.GONE
        findViewById<Button>(R.id.base_warning_sure_bt).setOnClickListener { toComfirm() }
    }

    override fun setLayoutRes(): Int = R.layout.base_dialog_warning

    override fun findView(rootView: View?) {}

    override fun initWidth(): Float = 0.4f

    override fun initHeight(): Float = 0f

    override fun setUiBeforShow() {
        val sure = findViewById<Button>(R.id.base_warning_sure_bt)
        timer = object : CountDownTimer(seconds * 1000, 1000) {
            override fun onTick(left: Long) {
                // Rounds the remaining milliseconds up to whole seconds: 2500 shows 3, 1001 shows
                // 2, and 1000 shows 1.
                sure.text = "确定(${(left + 999) / 1000})"
            }

            override fun onFinish() {
                toComfirm()
            }
        }.start()
    }

    private fun toComfirm() {
        dismiss()
        onComfirm?.invoke(this)
    }

    override fun dismiss() {
        timer?.cancel()
        super.dismiss()
    }

    fun settleContent(content: String?): WarningCountDialog {
        findViewById<TextView>(R.id.base_warning_content_tv).text = content
        return this
    }

    fun hideCancelButton(): WarningCountDialog {
        findViewById<View>(R.id.base_warning_cancel_bt).visibility = View.GONE
        return this
    }

    fun setOnComfirmClickListener(listener: (WarningCountDialog) -> Unit): WarningCountDialog {
        onComfirm = listener
        return this
    }
}
