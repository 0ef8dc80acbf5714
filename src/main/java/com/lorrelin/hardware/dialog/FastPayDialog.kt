/*
 * Shows a payment-in-progress dialog for a fixed amount and runs a one-second Timer that drives a
 * circular progress bar and an elapsed-seconds label until the payment outcome is known. Outside
 * code reports the outcome through onFastPayFailure, onPayTimeOut and onFastPayments, which change
 * the views on the main dispatcher, and the first two also stop the timer. The buttons forward the
 * user's choice to the three callbacks stored by setCallback, so those callbacks should be set
 * before the user can press anything. Every close path goes through the overridden dismiss, which
 * cancels the shared timer.
 */
package com.lorrelin.hardware.dialog

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.dinuscxj.progressbar.CircleProgressBar
import com.lorrelin.corelibrary.base.BaseDialog
import com.lorrelin.corelibrary.data.LogMessage
import com.lorrelin.corelibrary.util.MyDataConvert
import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.hardware.R
import com.lorrelin.sqllibrary.util.LogSaveUtil

import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.jetbrains.anko.runOnUiThread

/**
 * @Description: 快速支付弹窗
 */
class FastPayDialog(context: Context, private val payAmount: Double):
    BaseDialog<FastPayDialog>(context) {
    ///时间
    val max = 60
    /**
     * count drives the progress bar and wraps back to 0 at max, while timeCount never resets;
     * after 75 ticks count is 15 and timeCount is 75.
     */
    var count: Int = 0
    var timeCount = 0
    ///计时器
    private var timer: Timer? = null

    //手动确认回调
    private var onManualConfirmationCallback:(() -> Unit)? = null
    //失败回调
    private var onPayFailCallback:(() -> Unit)? = null
    //继续查询
    private var onContinueQuery:(() -> Unit)? = null

    override fun initWidth(): Float = 0.5f//宽度百分比

    override fun initHeight(): Float = 0.6f//高度百分比

    override fun findView(rootView: View) {}

    override fun setLayoutRes() = R.layout.hardware_dialog_fast_pay

    /**
     * The progress bar max is set before showTime so that each tick fills one sixtieth of the
     * circle, and outside-touch cancelling is turned off so only the buttons can close the dialog.
     */
    override fun setUiBeforShow() {
        initUI()
        findViewById<TextView>(R.id.amount_tv).text = "付款金额：${MyDataConvert.DoubleToDouble2(payAmount)}"
        findViewById<TextView>(R.id.title).text = "快速支付：支付处理中，请耐心等待！"
        setMIsCanceleOnTouchOut(false)
        LogSaveUtil.save(LogMessage("23", "开始快速支付"))
        findViewById<CircleProgressBar>(R.id.time_cb).max = max
        showTime()
    }

    private fun initUI(){
        findViewById<Button>(R.id.cancel_payment_bt).setOnClickListener {
            //支付失败的回调，取消支付
            onPayFailCallback?.invoke()
            dismiss()
        }
        findViewById<Button>(R.id.failed_to_confirm_bt).setOnClickListener {
            //未确定的回调，取消支付
            onPayFailCallback?.invoke()
            dismiss()
        }
        findViewById<Button>(R.id.manual_confirmation_bt).setOnClickListener {
            //手动确认支付结果回调
            onManualConfirmationCallback?.invoke()
        }
        // The ll row is only made visible by onPayTimeOut and onFastPayFailure, and both cancel
        // the timer first, so a fresh timer is started here; count and timeCount carry on from
        // their current values.
        findViewById<Button>(R.id.continue_query_bt).setOnClickListener {
            showTime()//显示时间
            findViewById<TextView>(R.id.title).text = "支付结果查询中，请耐心等待！"
            findViewById<LinearLayout>(R.id.ll).visibility = View.GONE
            //继续查询
            onContinueQuery?.invoke()
        }
    }

    /**
     * The Timer thread is non-daemon and fires at once, then every 1000 ms; each tick posts its
     * work to the UI thread because views must not be touched from the Timer thread.
     */
    private fun showTime(){
        timer = Timer("快速支付耗时时间", false)
        timer?.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                mContext.runOnUiThread {
                    val cb = findViewById<CircleProgressBar>(R.id.time_cb)
                    count++
                    cb.progress = count

                    timeCount++
                    findViewById<TextView>(R.id.tiem_tv).text = "耗时：$timeCount 秒"

                    // On the 60th tick the bar shows full, and the next tick sets it back to 1.
                    if (count == max) {
                        count = 0
                    }
                }
            }
        }, 0, 1000)
    }

    /**
     * 快速支付失败
     */
    fun onFastPayFailure(errMsg: String, errCode: Int){
        //刷卡失败
        LogSaveUtil.save(LogMessage("23", "快速支付失败:$errMsg"))
        // The view changes are launched on Dispatchers.Main, so this method can be called from a
        // background thread; manual confirmation and continue query are hidden so that only the
        // remaining buttons in ll are left to the user.
        CoroutineScope(Dispatchers.Main).launch {
            timer?.cancel()//结束计时器
            findViewById<TextView>(R.id.title).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.hint_tv).text = "支付失败：$errMsg"
            findViewById<TextView>(R.id.hint_tv).visibility = View.VISIBLE
            findViewById<CircleProgressBar>(R.id.time_cb).visibility = View.GONE
            findViewById<TextView>(R.id.tiem_tv).visibility = View.GONE
            findViewById<Button>(R.id.manual_confirmation_bt).visibility = View.INVISIBLE
            findViewById<Button>(R.id.continue_query_bt).visibility = View.INVISIBLE
            findViewById<LinearLayout>(R.id.ll).visibility = View.VISIBLE
        }
    }

    /**
     * Only the title changes here; the timer keeps running.
     */
    fun onFastPayments(payMsg: String){
        CoroutineScope(Dispatchers.Main).launch {
            findViewById<TextView>(R.id.title).text = payMsg
        }
    }

    /**
     * 支付超时
     */
    fun onPayTimeOut(){
        // Unlike the failure case, no buttons are hidden, so the user can still confirm manually
        // or start another query.
        CoroutineScope(Dispatchers.Main).launch {
            findViewById<TextView>(R.id.title).text = "支付超时！"
            timer?.cancel()//结束计时器
            findViewById<LinearLayout>(R.id.ll).visibility = View.VISIBLE
        }
    }

    /**
     * 覆写物理返回键
     */
    override fun onBackPressed() {
        // super is not called, so the back key never closes the dialog.
        MyLog.i("触发了返回按键，返回键屏蔽")
    }

    /**
     * 设置回调
     */
    fun setCallback(fail:() -> Unit, manualConfirmation:() -> Unit, continueQuery:() -> Unit): FastPayDialog {
        // Returns this so the call can be chained after construction.
        onPayFailCallback = fail
        onManualConfirmationCallback = manualConfirmation
        onContinueQuery = continueQuery
        return this
    }

    /**
     * The timer is cancelled before the activity checks, so it stops even when the dialog itself
     * is not dismissed; a context that is not an Activity throws on the cast, and the catch
     * swallows it.
     */
    override fun dismiss() {
        try {
            timer?.cancel()
            timer = null
            //防崩溃处理
            val activity = mContext as Activity
            if (activity.isFinishing || activity.isDestroyed) {
                return
            }
            if (isShowing){
                super.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
