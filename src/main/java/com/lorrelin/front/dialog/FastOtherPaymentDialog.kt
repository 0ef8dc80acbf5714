/*
 * Runs a quick third-party payment for a scanned pay code and amount inside a modal dialog, and
 * reports the outcome through the lambdas given to setCallback. On show, setUiBeforShow wires the
 * buttons, loads the provider fields from Parameters.otherPayBean, starts a one-second timer and
 * sends the payment request to FastPayManager with this dialog as the FastPaymentCallback. Success
 * builds a pos_pay, hands it to the caller and closes the dialog. Failure or timeout stops the
 * timer and reveals the action row, where the cashier can cancel, ask for manual confirmation or
 * query the same order again. The order number stored in sheetNo links the first request, later
 * queries and manual confirmation, so it must be set by getRaisePayInfo before either button is
 * used.
 */
package com.lorrelin.front.dialog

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
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.front.R
import com.lorrelin.hardware.manager.PayManager
import com.lorrelin.integrationPayment.bean.PayInfo
import com.lorrelin.integrationPayment.bean.RaisePayInfo
import com.lorrelin.integrationPayment.fastSettlement.FastPayManager
import com.lorrelin.integrationPayment.fastSettlement.FastPaymentCallback
import com.lorrelin.sqllibrary.data.pos.up.pos_pay
import com.lorrelin.sqllibrary.manager.SheetNoManager
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.LogSaveUtil
import com.lorrelin.sqllibrary.util.Parameters
import java.util.Timer
import java.util.TimerTask
import kotlin.concurrent.timer
import org.jetbrains.anko.runOnUiThread

class FastOtherPaymentDialog(mContext: Context, val payCode: String, val payAmt: Double) :
    BaseDialog<FastOtherPaymentDialog>(mContext), FastPaymentCallback {
    /**
     * Lateinit because it is created only in showTime; setUiBeforShow can return before that when
     * the payment parameters are missing.
     */
    private lateinit var timer: Timer

    private var tpcNo: String? = null
    private var tpcData: String? = null
    private var tpcName: String? = null
    /**
     * Set as a side effect of getRaisePayInfo and reused by the query and manual-confirmation
     * buttons so both refer to the same order.
     */
    private var sheetNo: String? = null //保存订单号

    /**
     * count drives the progress ring from 1 to max and wraps, while timeCount keeps the total
     * seconds; after 61 ticks the ring shows 1 and the text shows 61. Neither is reset when
     * querying again.
     */
    private val max: Int = 60
    private var count: Int = 0
    private var timeCount: Int = 0 //耗时时间统计

    //存储支付类型
    private var payType: Int = 0

    private var onPaySuccessCallback: ((List<pos_pay>) -> Unit)? = null
    private var onPayFailCallback: (() -> Unit)? = null
    private var onManualConfirmationCallback: ((pos_pay) -> Unit)? = null

    /**
     * Each call creates a new order number, so it must run once per payment attempt; a second call
     * would make sheetNo point at a different order.
     */
    private fun getRaisePayInfo(): RaisePayInfo {
        val payInfo = RaisePayInfo().apply {
            body = Parameters.SoftName
            bw_no = Parameters.getBwNo()
            bw_apikey = Parameters.getPw()
            pay_code = payCode //支付码
            branch_no = Parameters.BranchNo
            jh_no = Parameters.getJH() //机号
            branch_name = Parameters.BranchName
            pay_amt = MyDataConvert.doubleToInt(payAmt, 100).toString()  //支付金额
            // until excludes its end, so the suffix is a five-digit number from 10000 to 99998.
            order_no = SheetNoManager.getInstance().createSheetNo() + (10000 until 99999).random() //订单号
            oper_id = Parameters.OperId
            cust_no = Parameters.SoftId.toString()//用户id
            tpc_no = this@FastOtherPaymentDialog.tpcNo
            tpc_data = this@FastOtherPaymentDialog.tpcData
        }
        sheetNo = payInfo.order_no
        return payInfo
    }

    /**
     * initUI and initData must run first, because the request below needs the provider fields that
     * initData copies.
     */
    override fun setUiBeforShow() {
        initUI()
        initData()
        // initData may already have dismissed the dialog; returning here keeps the timer and the
        // request from starting without parameters.
        if (Parameters.otherPayBean == null) return
        findViewById<TextView>(R.id.amount_tv).text =
            "付款金额：${MyDataConvert.DoubleToDouble2(payAmt)}"
        mIsCanceleOnTouchOut = false
        LogSaveUtil.save(LogMessage("23", "开始快速支付"))

        findViewById<CircleProgressBar>(R.id.time_cb).max = 60
        showTime()

        // Results arrive later through onPaySuccess, onPayFailure, onPayments or onPayTimeOut on
        // this dialog.
        FastPayManager.getInstance().quickPayInfo(mContext, getRaisePayInfo(), this)
    }

    override fun setLayoutRes(): Int {
        return R.layout.front_dialog_fast_payment
    }

    /**
     * 给控件设置相应的参数
     */
    private fun initUI() {
        //取消支付按钮
        findViewById<Button>(R.id.cancel_payment_bt).setOnClickListener {
            // The caller is told of failure before the dialog closes; the timer is then cancelled
            // in onStop.
            onPayFailCallback?.invoke()
            dismiss()
        }

        //无法确认支付按钮
        findViewById<Button>(R.id.failed_to_confirm_bt).setOnClickListener {
            onPayFailCallback?.invoke()
            dismiss()
        }

        //人工确认依、按钮
        findViewById<Button>(R.id.manual_confirmation_bt).setOnClickListener {
            LogSaveUtil.save(LogMessage("23", "选择了人工确认操作: $sheetNo--$payType"))
            // Manual confirmation does not close the dialog; the caller receives a record with the
            // fixed orderpay_no "yzf" and the order number as other_no.
            var payBean = getPayBean()
            payBean.orderpay_no = "yzf"
            payBean.vpay_type = payType.toString()
            payBean.other_no = sheetNo
            onManualConfirmationCallback?.invoke(payBean)
        }

        //继续查询依、按钮
        findViewById<Button>(R.id.continue_query_bt).setOnClickListener {
            // 重新开启耗时记录
            showTime()
            // Hides the action row again so it only comes back on the next failure or timeout.
            findViewById<TextView>(R.id.title).text = "支付结果查询中，请耐心等待！"
            findViewById<LinearLayout>(R.id.ll).visibility = View.GONE
            LogSaveUtil.save(LogMessage("23", "快速支付超时_继续查询: $sheetNo--$payType"))
            //查询支付结果
            var payInfo = PayInfo().apply {
                action = "query"
                cust_no = Parameters.SoftId.toString()
                tpc_no = this@FastOtherPaymentDialog.tpcNo
                tpc_data = this@FastOtherPaymentDialog.tpcData
                bw_no = Parameters.getBwNo()
                order_no = sheetNo
                jh_no = Parameters.getJH()
                pay_amt = "${MyDataConvert.doubleToInt(payAmt, 100)}"
            }
            FastPayManager.getInstance().getPayResult(payInfo, this)
        }
    }

    /**
     * Back is swallowed so the dialog closes only through its buttons or a successful result.
     */
    override fun onBackPressed() {
        MyLog.i("触发了返回按键，返回键屏蔽")
    }

    /**
     * 显示耗时时间统计
     */
    private fun showTime() {
        // Each call puts a new Timer in the field, and onStop and the failure paths cancel only
        // the one it holds. It ticks at once and then every 1000 ms, and the UI work is posted to
        // the main thread because TimerTask runs on the timer's own thread.
        timer = Timer("快速支付耗时时间", false)
        timer.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                mContext.runOnUiThread {
                    findViewById<CircleProgressBar>(R.id.time_cb).progress = ++count
                    timeCount++
                    val msg = "耗时：$timeCount 秒"
                    findViewById<TextView>(R.id.tiem_tv).text = msg
                    if (count == max)
                        count = 0
                }
            }
        }, 0, 1000)
    }

    override fun onStop() {
        super.onStop()
        // Guards the case where setUiBeforShow returned before showTime ran.
        if (::timer.isInitialized) timer.cancel()
    }

    /**
     * 设置回调
     */
    fun setCallback(
        fail: () -> Unit,
        success: (List<pos_pay>) -> Unit,
        manualConfirmation: (pos_pay) -> Unit
    ): FastOtherPaymentDialog {
        onPayFailCallback = fail
        onPaySuccessCallback = success
        onManualConfirmationCallback = manualConfirmation
        return this
    }

    /**
     * The pay type comes from tpcNo. pay_id and pay_name are filled only when a matching local
     * pay-info row exists, and otherwise keep their defaults.
     */
    private fun getPayBean(): pos_pay {
        val posPay = pos_pay()
        posPay.softid = Parameters.SoftId
        posPay.trade_type = 0
        posPay.pay_amt = payAmt
        posPay.fact_amt = payAmt
        posPay.trade_type = 0

        posPay.pay_type = PayManager.getOtherPayType(tpcNo)
        val payInfo = DaoUtils.getBiPayInfoManager().queryByPayType(posPay.pay_type)
        if (null != payInfo) {
            posPay.pay_id = payInfo.pay_id
            posPay.pay_name = payInfo.pay_name
        }
        return posPay
    }

    /**
     * Records the provider's transaction number as other_no and the provider code as orderpay_no,
     * and passes the caller a one-element list.
     */
    override fun onPaySuccess(
        vPaysheetNo: String?,
        payState: Int,
        pay_type: String?,
        leshuaNo: String?
    ) {
        LogSaveUtil.save(LogMessage("23", "快速支付成功 $vPaysheetNo -- $leshuaNo -- $pay_type"))
        var posPay = getPayBean()
        posPay.other_no = leshuaNo
        posPay.orderpay_no = tpcNo
        posPay.vpay_type = pay_type
        onPaySuccessCallback?.invoke(listOf(posPay))
        dismiss()
    }

    /**
     * Leaves the manual-confirmation and continue-query buttons hidden so only the remaining
     * controls in the row can be used after a failure.
     */
    override fun onPayFailure(failMsg: String?) {
        LogSaveUtil.save(LogMessage("23", "快速支付失败:$failMsg"))
        timer.cancel() // 停止计时
        findViewById<TextView>(R.id.title).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.hint_tv).text = "支付失败：$failMsg"
        findViewById<TextView>(R.id.hint_tv).visibility = View.VISIBLE
        findViewById<CircleProgressBar>(R.id.time_cb).visibility = View.GONE
        findViewById<TextView>(R.id.tiem_tv).visibility = View.GONE
        findViewById<Button>(R.id.manual_confirmation_bt).visibility = View.INVISIBLE
        findViewById<Button>(R.id.continue_query_bt).visibility = View.INVISIBLE
        findViewById<LinearLayout>(R.id.ll).visibility = View.VISIBLE
    }

    override fun onPayments(payMsg: String?) {
        LogSaveUtil.save(LogMessage("23", "快速支付中：$payMsg"))
    }

    /**
     * The UI changes are wrapped so that an exception shows an error toast instead of escaping
     * this callback.
     */
    override fun onPayTimeOut(msg: String?, pay_type: String?, orderNo: String) {
        LogSaveUtil.save(LogMessage("23", "快速支付超时：$msg"))
        try {
            findViewById<TextView>(R.id.title).text = "支付超时！"
            timer.cancel() // 停止计时
            findViewById<LinearLayout>(R.id.ll).visibility = View.VISIBLE
        } catch (e: Exception) {
            e.printStackTrace()
            MyToast.showError(e.toString())
        }
    }

    private fun initData() {
        // Without the provider parameters no request can be built, so the cashier is asked to log
        // in again.
        if (Parameters.otherPayBean == null) {
            MyToast.showError("支付失败！检测到支付参数异常，请重新登录！")
            dismiss()
            return
        }
        tpcNo = Parameters.otherPayBean.tpc_no
        tpcData = Parameters.otherPayBean.tpc_data
        tpcName = Parameters.otherPayBean.tpc_name
        findViewById<TextView>(R.id.title).text = "${tpcName}: 支付处理中，请耐心等待！"
    }

    /**
     * Width and height are returned to BaseDialog as fractional values.
     */
    override fun initWidth(): Float {
        return 0.5f
    }

    override fun initHeight(): Float {
        return 0.6f
    }

    override fun findView(rootView: View) {

    }
}
