/*
 * Reports a failed payment and counts down ten seconds on its retry button. When the countdown
 * reaches zero, or when the button is tapped, it runs the onClick callback and closes. The message
 * is set through setErrMsg, and the back key is swallowed. The interval subscription lives in dis
 * and is disposed in onStop.
 */
package com.lorrelin.front.dialog

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.lorrelin.corelibrary.base.BaseDialog
import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.corelibrary.util.RxUtil
import com.lorrelin.front.R

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class  SelfPayErrDialog(mContext: Context) : BaseDialog<SelfPayErrDialog>(mContext, com.lorrelin.corelibrary.R.style.corelibrary_ActionSheetDialogStyle_No_Animation) {

    private var onClick: (() -> Unit)? = null
    /**
     * Seconds left before the retry runs by itself. Each tick lowers it by one, so from 10 the
     * button reads 9 after the first second and reaches 0 after ten ticks.
     */
    private var remainingTime: Int = 10
    private var dis: Disposable? = null

    override fun setLayoutRes(): Int  = R.layout.front_dialog_self_pay_err

    override fun findView(rootView: View) {

    }

    override fun initHeight(): Float =
        when {
            isScreenChange() -> 0.55f
            else -> 0.35f
        }

    override fun initWidth(): Float =
        when {
            isScreenChange() -> 0.38f
            else -> 0.75f
        }

    override fun setUiBeforShow() {
        isCanceleOnTouchOut(false)
        countdownShow()
        findViewById<Button>(R.id.determine_bt).setOnClickListener {
            onClick?.invoke()
            dismiss()
        }
    }

    fun setErrMsg(msg: String) = apply {
        findViewById<TextView>(R.id.msg_tv).text = msg
    }

    fun setOnClick(onClick: (() -> Unit)) = apply {
        this.onClick = onClick
    }

    /**
     * The back key only logs and does not call super, so it never closes this dialog.
     */
    override fun onBackPressed() {
        MyLog.i("触发了返回按键，返回键屏蔽")
    }

    private fun countdownShow() {
        val observable1: Observable<Long> = Observable.interval(1, TimeUnit.SECONDS)
        dis = observable1.compose(RxUtil.rxHelper_io_main()).subscribe {
            remainingTime--

            findViewById<Button>(R.id.determine_bt).text = "重新支付(${remainingTime}秒)"

            // At zero, and only while the dialog is showing, the callback runs just as a tap on
            // the button would.
            if (isShowing && remainingTime == 0) {
                onClick?.invoke()
                dismiss()
            }
        }
    }

    /**
     * The interval is disposed here so that no tick updates the button or fires the callback after
     * the dialog stops.
     */
    override fun onStop() {
        super.onStop()
        dis?.let {
            if (!it.isDisposed) it.dispose()
        }
    }
}
