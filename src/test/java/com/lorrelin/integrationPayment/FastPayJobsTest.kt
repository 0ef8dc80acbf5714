/*
 * Drives the integrated payment paths against a payment server that records which endpoints were
 * called. The tests cover a fast-food refund through handleReturn, an integrated fast-pay dialog
 * and a JD scan-code payment. Each sends a request that ends unpaid, and the tests check that no
 * success callback runs and the UI stays open. They also check the order of gateway calls.
 */
package com.lorrelin.integrationPayment

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lorrelin.front.R
import com.lorrelin.front.dialog.FastOtherPaymentDialog
import com.lorrelin.front.ui.fastFoodSale.FastFoodViewModel
import com.lorrelin.front.ui.VPayScanCodeActivity
import com.lorrelin.hardware.dialog.FastPayDialog
import com.lorrelin.login.ui.login.signIn
import com.lorrelin.login.ui.login.toast
import com.lorrelin.login.ui.login.waitUntil
import com.lorrelin.sqllibrary.data.OtherPayBean
import com.lorrelin.sqllibrary.base.DaoManager
import com.lorrelin.sqllibrary.data.bi.bi_item
import com.lorrelin.sqllibrary.data.bi.bi_item_prc
import com.lorrelin.sqllibrary.data.pos.up.pos_pay
import com.lorrelin.sqllibrary.util.Parameters
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubs.pay.PayServerStandIn
import stubs.server.TestServer
import stubs.server.signUp

/** 综合支付：快餐退款经网关替身被拒，未退款；付款码快速支付未付，单子不结 */
@RunWith(RobolectricTestRunner::class)
class FastPayJobsTest {
    private val server = TestServer.start()

    /**
     * JUnit creates a new instance for each test method, so calls is cleared before every test.
     * Each test sees only its own endpoint hits.
     */
    init {
        PayServerStandIn.start()
        PayServerStandIn.calls.clear()
    }

    @After
    fun stop() = server.stop()

    @Test
    fun fastFoodRefundThroughGatewayEndsNotRefunded() {
        server.signUp("13900000501", "123456")
        signIn("13900000501", "123456")
        val s = DaoManager.getInstance().daoSession
        // The -5 item has a unit price row with factor 1.0, which handleReturn looks up as the
        // fast-food item.
        s.insert(bi_item().apply { item_id = -5; item_name = "快餐"; unit_id = 1; item_flag = 7 })
        s.insert(bi_item_prc().apply { item_id = -5; unit_id = 1; unit_factor = 1.0 })
        var refunded = false
        var ended = false
        // A refund is a payment with negative amounts. pay_type 53 matches the integrated payment
        // code used in the other test.
        val pay = pos_pay().apply { pay_type = 53; pay_amt = -5.0; fact_amt = -5.0; other_no = "G100"; orderpay_no = "53" }
        // The fourth argument is invoked only on a successful refund, and the fifth when
        // processing ends either way.
        FastFoodViewModel().handleReturn(false, 5.0, listOf(pay), { refunded = true }, { ended = true })
        waitUntil { ended }
        assertFalse(refunded)
        // Only gateway/login is expected and no gateway/trade call, so the refund stops before
        // reaching the trade endpoint.
        assertTrue(PayServerStandIn.calls.contains("gateway/login"))
        assertFalse(PayServerStandIn.calls.contains("gateway/trade"))
    }

    @Test
    fun integratedFastPayEndsUnpaidAndSaleStaysOpen() {
        Parameters.otherPayBean = OtherPayBean("53", "d", "聚合支付")
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var paid = false
        // Only the second callback records a payment, so paid stays false unless the dialog
        // reports success.
        val dialog = FastOtherPaymentDialog(host, "134567890123456789", 5.0).setCallback({}, { paid = true }, {})
        dialog.show()
        val hint = dialog.findViewById<TextView>(R.id.hint_tv)
        waitUntil { hint.text.startsWith("支付失败") }
        assertFalse(paid)
        assertTrue(dialog.isShowing)
        // distinct() keeps first-seen order, so trade must be called before login.
        assertEquals(listOf("gateway/trade", "gateway/login"), PayServerStandIn.calls.distinct())
    }

    @Test
    fun jdScanCodePayEndsUnpaidAndGivesNoResult() {
        Parameters.jdPayMsg = Parameters.JDPayMsg().apply { key1 = "c1"; key3 = "ak"; key4 = "sk"; key5 = "s1"; key6 = "m1" }
        val a = Robolectric.buildActivity(VPayScanCodeActivity::class.java, Intent().putExtra("vpay_amt", 8.5).putExtra("intent_pay_way", 1)).setup().get()
        val et = a.findViewById<EditText>(R.id.payCodeEt)
        et.setText("134567890123456789")
        // The Enter key submits the typed payment code and opens a FastPayDialog.
        et.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        val d = ShadowDialog.getShownDialogs().last { it is FastPayDialog }
        waitUntil { d.findViewById<TextView>(R.id.hint_tv).text.toString() == "支付失败：京东支付：未支付" }
        // Confirming the failure shows the retry toast and leaves the scan page open for another
        // attempt.
        d.findViewById<View>(R.id.failed_to_confirm_bt).performClick()
        assertEquals("支付失败，请重新支付！", toast())
        assertFalse(a.isFinishing)
    }
}
