/*
 * Drives the payment module's flows under Robolectric against PayServerStandIn and a TestServer,
 * then checks callback results, toasts and rows in the local PayDetail log. The flows are the VPay
 * QR code opened from PaymentActivity, a scanned code in VPayActivity, VPay 2.0 by manager and by
 * fast pay, a refund, and WeChat micropay. Polling runs on RxJava's computation scheduler, which
 * setUp replaces with a TestScheduler, so each test moves virtual time forward with tick until the
 * flow ends. Database reads go through payLog on a background executor, off the main thread.
 */
package com.lorrelin.vpaylib

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.sqlite.db.SimpleSQLiteQuery
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder
import com.lorrelin.front.eventbus.EventFront
import com.lorrelin.front.ui.payment.PaymentActivity
import com.lorrelin.hardware.manager.fastpaymanager.FastVPayManager
import com.lorrelin.hardware.util.Event
import com.lorrelin.hardware.util.VPayInfoUtil
import com.lorrelin.login.ui.login.toast
import com.lorrelin.login.ui.login.waitUntil
import com.lorrelin.sqllibrary.data.bi.bi_item
import com.lorrelin.sqllibrary.data.bi.bi_item_unit
import com.lorrelin.sqllibrary.data.pos.payment_type
import com.lorrelin.sqllibrary.manager.SheetNoManager
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.Parameters
import com.lorrelin.vpaylib.bean.ScanData
import com.lorrelin.vpaylib.bean.log.PayDetail
import com.lorrelin.vpaylib.database.VPayDatabase
import com.lorrelin.vpaylib.fastSettlement.FastPaymentCallback
import com.lorrelin.vpaylib.newPay2.data.scanBody.ScanBean
import com.lorrelin.vpaylib.newPay2.manager.VPay2Manager
import com.lorrelin.vpaylib.returnedgoods.MyCallback
import com.lorrelin.vpaylib.vpay.content.VPayActivity
import com.lorrelin.vpaylib.wxpay.WxPayBean
import com.lorrelin.vpaylib.wxpay.WxPayManager
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.pay.PayServerStandIn
import stubs.server.TestServer
import stubs.server.signUp
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** J50：威支付(二维码、扫码、2.0)与微信付款码支付，对着答复“未支付”的支付替身；每笔记入本地支付日志 */
@RunWith(RobolectricTestRunner::class)
class VPayJobsTest {
    /**
     * Started when the test instance is built, so each test gets its own server, which tearDown
     * stops.
     */
    private val server = TestServer.start()
    /**
     * Virtual clock: computation-scheduler timers fire only when tick or a test advances it.
     */
    private val clock = TestScheduler()
    /**
     * Sheet numbers from print events; filled only while a test has registered this instance on
     * EventBus.
     */
    private val printed = ArrayList<String>()
    /**
     * A getter, so the database instance is looked up on each use; the !! throws if getInstance
     * returns null.
     */
    private val dao get() = VPayDatabase.getInstance()!!.PayDetailDao()
    /**
     * One thread, so payLog queries run one at a time in submission order.
     */
    private val io = Executors.newSingleThreadExecutor()

    @Before
    fun setUp() {
        // paid = false makes the pay server answer unpaid unless a test sets it to true.
        PayServerStandIn.start()
        PayServerStandIn.paid = false
        // A global flag that vpay2FastPayReachesPayServerWithSaleNo sets to true; resetting it
        // keeps that from leaking into later tests.
        Parameters.VPayVersion2 = false
        // Must be installed before a flow creates its timers, or those timers run on real time.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
    }

    @After
    fun tearDown() {
        // Removes the scheduler handler so the clock does not carry over into other tests.
        RxJavaPlugins.reset()
        server.stop()
    }

    @Subscribe
    fun onPrint(e: Event.PrintEventBus) { printed.add(e.sheetNo) }

    /** 轮询时钟每步走 2 秒，直到条件成立 */
    private fun tick(cond: () -> Boolean) {
        // At most 100 steps of 2 s, 200 s of virtual time; the condition is checked first, so time
        // does not move if it already holds.
        repeat(100) {
            if (cond()) return
            clock.advanceTimeBy(2, TimeUnit.SECONDS)
            // Runs the UI work that the fired timers posted; the short sleep gives background
            // calls to the servers time to answer.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Throws IllegalStateException with the last toast, which shows where the flow stopped.
        check(cond()) { "未到，最后提示：${toast()}" }
    }

    /** 本地支付日志中单号以 sheetNo 开头(或付款码为 code)的一笔 */
    private fun payLog(sheetNo: String, code: String? = null) = io.submit<PayDetail.DetailInfo?> {
        // A prefix match, because the logged sheet number can carry more after the sheet number,
        // e.g. "S001" finds any row starting with "S001". When code is given, the row is looked up
        // by pay code alone and sheetNo is ignored.
        dao.execSQL(if (code == null) SimpleSQLiteQuery("select * from PayDetail where sheetNo like ?", arrayOf<Any>("$sheetNo%"))
        else SimpleSQLiteQuery("select * from PayDetail where payCode = ?", arrayOf<Any>(code)))
    }.get()

    /**
     * Each outcome appends one word, and tests compare the whole string, so a second callback
     * (e.g. "超时超时") fails the assertion.
     */
    private fun callback(result: StringBuilder) = object : FastPaymentCallback {
        override fun onPaySuccess(payNo: String?, bizNo: String?, tradeNo: String?, type: String?) { result.append("成功") }
        override fun onPayFailure(errMsg: String?, errCode: Int) { result.append("失败 $errMsg") }
        override fun onPayTimeOut(payNo: String?, bizNo: String?, status: Int) { result.append("超时") }
        override fun onPayments(msg: String?) {}
    }

    /** 收款界面点“威支付”：以请求码 5 打开威支付界面，界面登录后显示二维码 */
    private fun openVPay(): Pair<PaymentActivity, VPayActivity> {
        // The account that VPayActivity signs in with.
        server.signUp("13900000081", "123456")
        Parameters.BwNo = "BW001"
        Parameters.Pw = "YOUR_VPAY_KEY"
        // Saves one payment-type row before PaymentActivity is built.
        DaoUtils.getPaymentTypeManager().insertOrReplace(listOf(payment_type(0, "现金", 0, 0, 1)))
        val item = bi_item().apply {
            item_id = 1; item_name = "可乐"; amount = 2.0
            unit = bi_item_unit().apply { unit_id = 1; unit_name = "瓶"; unit_factor = 1.0; sale_prc = 4.25; pos_prc = 4.25 }
        }
        // Sticky, so PaymentActivity, which is built afterwards, still receives it; 2 × 4.25 =
        // 8.5, which the log later shows as "8.50".
        EventBus.getDefault().postSticky(EventFront.PaymentEvent().apply {
            amount = 8.5; actualAmount = 8.5; orgAmt = 8.5; number = 2.0; details = arrayListOf(item)
        })
        val payment = Robolectric.buildActivity(PaymentActivity::class.java).setup().get()
        val rv = payment.findViewById<RecyclerView>(com.lorrelin.front.R.id.pay_rv)
        // Measured and laid out by hand so the adapter binds rows before the search for the "威支付"
        // row.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1280, 400)
        (0 until rv.childCount).map { rv.getChildAt(it) }
            .first { it.findViewById<TextView>(com.lorrelin.front.R.id.pay_name_tv)?.text == "威支付" }
            .findViewById<View>(com.lorrelin.front.R.id.rl_pay_type).performClick()
        // Robolectric records the intent instead of starting it, so VPayActivity is built from
        // that intent.
        val started = shadowOf(payment).nextStartedActivityForResult
        assertEquals(5, started.requestCode)
        val vpay = Robolectric.buildActivity(VPayActivity::class.java, started.intent).setup().get()
        // The QR content is "VPAY" followed by the sheet number, which the tests strip off.
        waitUntil { QRCodeEncoder.lastContent?.startsWith("VPAY") == true }
        return payment to vpay
    }

    @Test
    fun vpayQrCodePollsAndEndsUnpaid() {
        openVPay()
        val sheetNo = QRCodeEncoder.lastContent!!.removePrefix("VPAY")
        // The log row is written when payment starts; wait for it before moving the clock.
        waitUntil { payLog(sheetNo) != null }
        tick { toast() == "支付超时" }
        // The memo gathers each stage: start, then the timeout.
        waitUntil { payLog(sheetNo)?.memo == "开始支付---支付超时" }
        assertEquals("8.50", payLog(sheetNo)!!.payMoney)
    }

    /** 二维码超时后点“查询”：未付只提示一次并停止查询 */
    @Test
    fun vpayQrQueryAfterTimeoutStopsWhenUnpaid() {
        val (_, vpay) = openVPay()
        tick { toast() == "支付超时" }
        // The query button, clicked after the timeout.
        vpay.findViewById<View>(R.id.button).performClick()
        tick { toast() == "当前订单暂未支付！" }
        // Lets any query already in flight finish before counting.
        Thread.sleep(300)
        // Counted under the list's monitor, because the server's threads may append to it.
        val queries = { synchronized(PayServerStandIn.calls) { PayServerStandIn.calls.count { it == "vpay/query" } } }
        val before = queries()
        // 10 s of virtual time; any further polling would add "vpay/query" calls and change the
        // count.
        repeat(5) {
            clock.advanceTimeBy(2, TimeUnit.SECONDS)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertEquals(before, queries())
    }

    @Test
    fun paidVPayCompletesSale() {
        // The pay server reports the order as paid.
        PayServerStandIn.paid = true
        // Registers so onPrint collects the sale's sheet number.
        EventBus.getDefault().register(this)
        val (payment, vpay) = openVPay()
        val sheetNo = QRCodeEncoder.lastContent!!.removePrefix("VPAY")
        waitUntil { payLog(sheetNo) != null }
        tick { vpay.isFinishing }
        // Hands VPayActivity's result to PaymentActivity by hand, because the two activities were
        // built separately.
        shadowOf(payment).receiveResult(vpay.intent, shadowOf(vpay).resultCode, shadowOf(vpay).resultIntent)
        waitUntil { payment.isFinishing }
        // Exactly one print event is expected; its sheet must have one payment row, with pay_type
        // 1.
        assertEquals(1, DaoUtils.getmPosPayManager().queryPayBySheetNo(printed.single()).single().pay_type)
        waitUntil { payLog(sheetNo)?.payStatus == "1" }
        EventBus.getDefault().unregister(this)
    }

    @Test
    fun vpayScannedCodePollsAndShowsQuery() {
        val (_, vpay) = openVPay()
        // Opens scan mode; the ScanData post then acts as the scanner reading a code.
        vpay.findViewById<View>(R.id.vpay_scan_bt).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        EventBus.getDefault().post(ScanData().apply { data = "134567890123456789" })
        // The sheet number is not known here, so the row is found by pay code.
        waitUntil { payLog("", "134567890123456789") != null }
        // The query button appears once polling has given up.
        tick { vpay.findViewById<View>(R.id.chaxun_bt).visibility == View.VISIBLE }
        waitUntil { payLog("", "134567890123456789")?.memo == "开始支付---支付超时" }
    }

    @Test
    fun vpay2ScanPayTimesOutAndIsLogged() {
        val result = StringBuilder()
        // Calls VPay2Manager directly, without any screen.
        VPay2Manager.getInstance().scanAuthCode(ScanBean().apply {
            mchNo = "M001"; saleOrderNo = "S001"; authCode = "134567890123456789"; amount = 100
        }, callback(result))
        tick { result.isNotEmpty() }
        assertEquals("超时", result.toString())
        waitUntil { payLog("S001")?.memo == "开始支付---支付超时" }
    }

    /** 收银扫到付款码(威支付2.0)：按本单单号和金额下单到支付服务，未付超时，记入支付日志 */
    @Test
    fun vpay2FastPayReachesPayServerWithSaleNo() {
        // Routes FastVPayManager to the 2.0 path; setUp resets it.
        Parameters.VPayVersion2 = true
        Parameters.BwNo = "BW002"
        val result = StringBuilder()
        // Read before paying; the logged sheet number must start with it.
        val sheetNo = SheetNoManager.getInstance().createSheetNo()
        // 20.1 is logged as "20.10".
        FastVPayManager.toStartVPay("134567890123450002", 20.1, null, RuntimeEnvironment.getApplication(), callback(result))
        tick { result.isNotEmpty() }
        assertEquals("超时", result.toString())
        assertTrue(PayServerStandIn.calls.contains("vpay2/scan/create"))
        waitUntil { payLog("", "134567890123450002")?.memo == "开始支付---支付超时" }
        assertTrue(payLog("", "134567890123450002")!!.sheetNo!!.startsWith(sheetNo))
        assertEquals("20.10", payLog("", "134567890123450002")!!.payMoney)
    }

    /** 威支付(1.0)退款：登录后按原单号退款，支付服务不退，记入支付日志 */
    @Test
    fun vpayRefundIsRefusedAndLogged() {
        Parameters.BwNo = "BW001"
        Parameters.Pw = "KEY001"
        Parameters.jH = "R01"
        var msg: String? = null
        // Created before the refund so that the refund's log row can be matched by this prefix.
        val refundNo = SheetNoManager.getInstance().createSheetNo()
        VPayInfoUtil.onRefund(550, "S100", "T100", object : MyCallback { override fun onFailure(m: String) { msg = m } })
        waitUntil { msg != null }
        assertEquals("未退款", msg)
        assertTrue(PayServerStandIn.calls.contains("vpay/refund"))
        // Refund rows use the same memo format: start, then the server's answer.
        waitUntil { payLog(refundNo)?.memo == "开始退款---未退款" }
    }

    @Test
    fun wechatMicropayPollsAndTimesOut() {
        val result = StringBuilder()
        WxPayManager.getInstance().startWxPay(WxPayBean().apply {
            appid = "YOUR_WX_APP_ID"; mch_id = "YOUR_MCH_ID"; out_trade_no = "WX001"; total_fee = "1"
            spbill_create_ip = "127.0.0.1"; auth_code = "134567890123456789"; wx_key = "YOUR_WX_API_KEY"
        }, callback(result))
        tick { result.isNotEmpty() }
        assertEquals("超时", result.toString())
    }
}
