/*
 * Tells the customer that a payment timed out and offers two actions: pay again, or query the
 * result. Each button runs its callback and closes the dialog. A thirty-second countdown on the
 * pay-again button runs that action by itself when it reaches zero. Both callbacks are set
 * together through setOnClick, and the back key is swallowed. The interval is disposed in onStop.
 */
package com.lorrelin.front.dialog

import android.content.Context
import android.view.View
import android.widget.Button

import com.lorrelin.corelibrary.base.BaseDialog
import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.corelibrary.util.RxUtil
import com.lorrelin.front.R

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class SelfPayTimeOutDialog(mContext: Context) : BaseDialog<SelfPayTimeOutDialog>(mContext, com.lorrelin.corelibrary.R.style.corelibrary_ActionSheetDialogStyle_No_Animation) {

    private var onPayAgainClick: (() -> Unit)? = null
    private var onResultQueryClick: (() -> Unit)? = null
    /**
     * Seconds left before pay-again runs by itself. From 30, the first tick shows 29 and the
     * thirtieth tick shows 0.
     */
    private var remainingTime: Int = 30
    private var dis: Disposable? = null

    override fun setLayoutRes(): Int  = R.layout.front_dialog_self_pay_time_out

    override fun findView(rootView: View) {

    }

    override fun initHeight(): Float =
        when {
            isScreenChange() -> 0.55f
            else -> 0.38f
        }

    override fun initWidth(): Float =
        when {
            isScreenChange() -> 0.38f
            else -> 0.75f
        }

    override fun setUiBeforShow() {
        isCanceleOnTouchOut(false)
        countdownShow()
        findViewById<Button>(R.id.payAgain_bt).setOnClickListener {
            onPayAgainClick?.invoke()
            dismiss()
        }
        findViewById<Button>(R.id.resultQuery_bt).setOnClickListener {
            onResultQueryClick?.invoke()
            dismiss()
        }
    }


    /**
     * Sets both callbacks in one call. If it is never called, either button only closes the
     * dialog.
     */
    fun setOnClick(onPayAgainClick: (() -> Unit), onResultQueryClick: (() -> Unit)) = apply {
        this.onPayAgainClick = onPayAgainClick
        this.onResultQueryClick = onResultQueryClick
    }

    override fun onBackPressed() {
       MyLog.i("触发了返回按键，返回键屏蔽")
    }

    private fun countdownShow() {
        val observable1: Observable<Long> = Observable.interval(1, TimeUnit.SECONDS)
        dis = observable1.compose(RxUtil.rxHelper_io_main()).subscribe {
             remainingTime--

            findViewById<Button>(R.id.payAgain_bt).text = "重新支付(${remainingTime}秒)"

            // At zero, and only while the dialog is showing, pay-again runs automatically. The
            // result query happens only when that button is tapped.
            if (isShowing && remainingTime == 0) {
                onPayAgainClick?.invoke()
                dismiss()
            }
        }
    }

    /**
     * Disposing here keeps later ticks from renaming the button or starting a payment after the
     * dialog stops.
     */
    override fun onStop() {
        super.onStop()
        dis?.let {
            if (!it.isDisposed) it.dispose()
        }
    }
}
