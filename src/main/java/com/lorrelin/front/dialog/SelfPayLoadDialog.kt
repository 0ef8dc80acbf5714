/*
 * Shown while a payment is pending, with a label counting the seconds waited that updates once per
 * second from an Rx interval. From the thirtieth second on, the cancel button is made visible.
 * Tapping it runs onCancelClick and closes the dialog. The back key is swallowed, and onStop
 * disposes the interval.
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

class SelfPayLoadDialog(mContext: Context) : BaseDialog<SelfPayLoadDialog>(mContext, com.lorrelin.corelibrary.R.style.corelibrary_ActionSheetDialogStyle_No_Animation) {

    private var onCancelClick: (() -> Unit)? = null
    /**
     * Seconds waited since the interval started. It only counts up and has no upper limit.
     */
    private var remainingTime: Int = 0
    private var dis: Disposable? = null

    override fun setLayoutRes(): Int  = R.layout.front_dialog_self_pay_load_dialog

    override fun findView(rootView: View) {

    }

    override fun initHeight(): Float =
        when {
            isScreenChange() -> 0.60f
            else -> 0.40f
        }

    override fun initWidth(): Float =
        when {
            isScreenChange() -> 0.40f
            else -> 0.75f
        }

    override fun setUiBeforShow() {
        isCanceleOnTouchOut(false)
        countdownShow()
        findViewById<Button>(R.id.break_bt).setOnClickListener {
            onCancelClick?.invoke()
            dismiss()
        }
    }


    /**
     * The back key only logs and never calls super, so waiting can only end through the cancel
     * button or the caller.
     */
    override fun onBackPressed() {
        MyLog.i("触发了返回按键，返回键屏蔽")
    }

    private fun countdownShow() {
        val observable1: Observable<Long> = Observable.interval(1000, TimeUnit.MILLISECONDS)
        dis = observable1.compose(RxUtil.rxHelper_io_main()).subscribe {
            remainingTime++

            findViewById<TextView>(R.id.Countdown_tv).text = "等待用时 ${remainingTime} 秒"

            // From the thirtieth tick on, the cancel button is set visible, so the user can give
            // up after about thirty seconds.
            if (remainingTime >= 30) findViewById<Button>(R.id.break_bt).visibility = View.VISIBLE
        }
    }

    /**
     * Disposing here stops the label updates once the dialog is no longer visible.
     */
    override fun onStop() {
        super.onStop()
        dis?.let {
            if (!it.isDisposed) it.dispose()
        }
    }


    fun setOnCancelClick(onClick: (() -> Unit)) = apply {
        onCancelClick = onClick
    }

}
