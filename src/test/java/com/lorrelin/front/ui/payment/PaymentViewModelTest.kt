/*
 * Drives PaymentViewModel directly, without a screen. model() signs up, seeds a 2-bottle sale and
 * its pay detail, and keeps the token that call() uses for raw requests to the stub server.
 * addPay() takes a pos_pay and three callbacks. The tests use the first as the error callback and
 * the second as completion. The tests cover cash with change, a split cash and member-card
 * payment, the balance printed after a card payment, and a rejected member password.
 */
package com.lorrelin.front.ui.payment

import com.lorrelin.front.eventbus.EventFront
import com.lorrelin.hardware.util.Event
import com.lorrelin.login.ui.login.waitUntil
import com.lorrelin.sqllibrary.data.PayDetailData
import com.lorrelin.sqllibrary.data.bi.bi_item
import com.lorrelin.sqllibrary.data.bi.bi_item_unit
import com.lorrelin.sqllibrary.data.pos.up.pos_pay
import com.lorrelin.sqllibrary.data.vip.vip_info
import com.lorrelin.sqllibrary.util.DaoUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.TestServer
import stubs.server.signUp

/** J12：收款 —— 现金找零、现金+会员卡分付收齐后存本地并发打印；会员密码错误被拒 */
@RunWith(RobolectricTestRunner::class)
class PaymentViewModelTest {
    private val server = TestServer.start()
    private val printed = ArrayList<String>()
    /**
     * Filled by model(), so call() works only after model() has run in that test.
     */
    private var token = ""

    /**
     * Wraps params with the token into a request body and returns the response data as text. Tests
     * pull values out of it with substring calls.
     */
    private fun call(path: String, params: String) = server.handle(path, """{"token":"$token","Params":$params}""").data.toString()

    @After
    fun stop() = server.stop()

    @Subscribe
    fun onPrint(e: Event.PrintEventBus) { printed.add(e.sheetNo) }

    /**
     * The unit price is amount / 2 for 2 bottles, for example 8.5 → 4.25. The pay detail is seeded
     * with the full amount, and signUp runs first so that call() has a token.
     */
    private fun model(amount: Double) = PaymentViewModel().apply {
        token = server.signUp("13900000071", "123456")
        val item = bi_item().apply {
            item_id = 1; item_name = "可乐"; this.amount = 2.0
            unit = bi_item_unit().apply { unit_id = 1; unit_name = "瓶"; unit_factor = 1.0; sale_prc = amount / 2; pos_prc = amount / 2 }
        }
        setPaymentData(EventFront.PaymentEvent().apply {
            this.amount = amount; actualAmount = amount; orgAmt = amount; number = 2.0; details = arrayListOf(item)
        })
        setPayDetailData(PayDetailData(0.0, amount, 0.0, amount))
    }

    /**
     * pay_amt and fact_amt are both set to the given amount. pay_name is derived from the type
     * only to tell lines apart.
     */
    private fun pay(type: Int, amt: Double) = pos_pay().apply { pay_type = type; pay_name = "付$type"; pay_amt = amt; fact_amt = amt }

    @Test
    fun cashWithChangeSavesSaleAndPrints() {
        EventBus.getDefault().register(this)
        val vm = model(8.5)
        var done = false
        vm.addPay(pay(0, 10.0), { throw AssertionError(it) }, { done = true }, {})
        waitUntil { done }
        assertEquals(1.5, vm.getPayDetailData().value!!.changePay, 0.001)
        val pays = DaoUtils.getmPosPayManager().queryPayBySheetNo(printed.single())
        assertEquals(8.5, pays.single { it.trade_type == 0 }.fact_amt, 0.001)
        // 找零记作 trade_type 3 的负额付款
        assertEquals(-1.5, pays.single { it.trade_type == 3 }.pay_amt, 0.001)
        assertEquals(8.5, DaoUtils.getmPosMasterManager().queryMasterBySheetNo(printed.single()).real_amt, 0.001)
        EventBus.getDefault().unregister(this)
    }

    @Test
    fun splitCashAndMemberCardDeductsBalance() {
        val vm = model(30.0)
        // The member has a balance of 20 and password 888. vip_id is parsed from the digits after
        // "vip_id": in the response text.
        val id = call("vip/AddVipInfo", """{"vip_no":"V1","vip_name":"张三","spare_amt":20,"vip_pass":"888"}""").substringAfter("\"vip_id\":").takeWhile { it.isDigit() }.toInt()
        vm.addPay(pay(0, 10.0), { throw AssertionError(it) }, {}, {})
        // After 10 cash on a 30 sale, 20 is still waiting.
        assertEquals(20.0, vm.getPayDetailData().value!!.waitPay, 0.001)
        var done = false
        val card = pay(4, 20.0).apply { vip_id = id; card_no = "V1" }
        // The card covers the remaining 20, so the sale completes with two pay lines and the
        // server balance drops to 0.0.
        vm.addPay(card, { throw AssertionError(it) }, { done = true }, {})
        waitUntil { done }
        assertEquals(2, vm.getPays().value!!.size)
        assertEquals("0.0", call("vip/GetVipList", """{"encry_code":"V1"}""").substringAfter("\"spare_amt\":").substringBefore(','))
    }

    /** 会员卡付款后小票打印的余额是扣款后的（后台返回的余额） */
    @Test
    fun memberCardPayPrintsTheBalanceLeft() {
        // The sale is 8 with a member holding 20. setPaymentData replaces model()'s sale so the
        // member is attached. A separate subscriber takes the vip_info from the print event, which
        // must show 20 − 8 = 12.
        val vm = model(8.0)
        val id = call("vip/AddVipInfo", """{"vip_no":"V3","vip_name":"王五","spare_amt":20}""").substringAfter("\"vip_id\":").takeWhile { it.isDigit() }.toInt()
        val vip = vip_info().apply { vip_id = id; vip_no = "V3"; spare_amt = 20.0 }
        vm.setPaymentData(EventFront.PaymentEvent().apply { amount = 8.0; actualAmount = 8.0; orgAmt = 8.0; number = 2.0; vipInfo = vip
            details = arrayListOf(bi_item().apply { item_id = 1; item_name = "可乐"; this.amount = 2.0; unit = bi_item_unit().apply { unit_id = 1; sale_prc = 4.0; pos_prc = 4.0 } }) })
        val vips = ArrayList<vip_info?>()
        val sub = object { @Subscribe fun onPrint(e: Event.PrintEventBus) { vips.add(e.vip_info) } }
        EventBus.getDefault().register(sub)
        vm.addPay(pay(4, 8.0).apply { vip_id = id; card_no = "V3" }, { throw AssertionError(it) }, {}, {})
        waitUntil { vips.isNotEmpty() }
        EventBus.getDefault().unregister(sub)
        assertEquals(12.0, vips.single()!!.spare_amt, 0.001)
    }

    @Test
    fun wrongMemberPasswordRefused() {
        val vm = model(5.0)
        val id = call("vip/AddVipInfo", """{"vip_no":"V2","vip_name":"李四","vip_pass":"888"}""").substringAfter("\"vip_id\":").takeWhile { it.isDigit() }.toInt()
        var err: String? = null
        var paid = false
        vm.setErrToastCallback { err = it }
        vm.vipVerifyPW(vip_info().apply { vip_id = id }, "111") { paid = true }
        waitUntil { err != null }
        assertEquals("会员密码错误", err)
        assertFalse(paid)
    }
}
