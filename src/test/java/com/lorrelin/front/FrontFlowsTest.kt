/*
 * Runs front-desk flows end to end under Robolectric against a fresh test server per test
 * instance: shift opening and returns, change, manual wipe-zero, clerk selection, recharge plans,
 * item editing, weighed goods and applet orders. login signs up, optionally adds server items,
 * signs in and seeds local payment types. The payment screen is fed by a sticky EventBus event,
 * and the sheet numbers it prints are collected through this class's subscriber. The tests then
 * find sheets in the local database by the last printed number, or drive OrderReturnViewModel
 * directly on master, detail and pay rows inserted by hand. stop unregisters the subscriber,
 * clears local items and stops the server, so state does not leak into the next test.
 */
package com.lorrelin.front

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrelin.archives.ui.newItem.CommodityActivity
import com.lorrelin.corelibrary.net.TokenApi
import com.lorrelin.corelibrary.util.RouterUtil
import com.lorrelin.corelibrary.util.SPUtil
import com.lorrelin.front.eventbus.EventFront
import com.lorrelin.front.ui.appLetsOrder.AppLetsOrderActivity
import com.lorrelin.front.ui.orderReturn.OrderReturnActivity
import com.lorrelin.front.ui.orderReturn.OrderReturnViewModel
import com.lorrelin.front.ui.payment.PaymentActivity
import com.lorrelin.front.ui.sale.SaleActivity
import com.lorrelin.front.ui.selfHelp.selfSale.SelfSaleActivity
import com.lorrelin.hardware.ui.barcodescale.BarcodeScaleActivity
import com.lorrelin.hardware.util.Event
import com.lorrelin.login.ui.login.nextStarted
import com.lorrelin.login.ui.login.signIn
import com.lorrelin.login.ui.login.start
import com.lorrelin.login.ui.login.toast
import com.lorrelin.login.ui.login.waitUntil
import com.lorrelin.sqllibrary.base.DaoManager
import com.lorrelin.sqllibrary.data.bi.bi_item
import com.lorrelin.sqllibrary.data.bi.bi_item_prc
import com.lorrelin.sqllibrary.data.bi.bi_item_unit
import com.lorrelin.sqllibrary.data.pos.payment_type
import com.lorrelin.sqllibrary.data.pos.up.pos_detail
import com.lorrelin.sqllibrary.data.pos.up.pos_master
import com.lorrelin.sqllibrary.data.pos.up.pos_pay
import com.lorrelin.sqllibrary.manager.SheetNoManager
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.Parameters
import com.lorrelin.vip.ui.viprecharge.VipRechargeActivity
import com.lorrelin.wesley_ui.compose.ComposeLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import stubs.server.TestServer
import stubs.server.signUp
import stubs.server.str

/** 前台各流程走到结果：当班与退货、找零、手动抹零、营业员、充值方案到充值、改已有商品、全部称重商品、小程序订单 */
@RunWith(RobolectricTestRunner::class)
class FrontFlowsTest {
    /**
     * A new server starts for every test, because JUnit creates a new instance of the class for
     * each test method.
     */
    private val server = TestServer.start()
    /**
     * Sheet numbers in the order their print events arrive. printed.last() is the sheet that was
     * printed most recently.
     */
    private val printed = ArrayList<String>()

    /**
     * Receives events only while this instance is registered, which payment does. Tests that never
     * open the payment screen leave this list empty.
     */
    @Subscribe
    fun onPrint(e: Event.PrintEventBus) { printed.add(e.sheetNo) }

    @After
    fun stop() {
        // Unregistering is guarded because only tests that call payment register. Without the
        // unregister, this instance would keep receiving events after the test ends.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        // Local items are cleared here because some tests insert bi_item rows straight into the
        // DAO session, and the server reset does not clear them.
        DaoManager.getInstance().daoSession.getDao(bi_item::class.java).deleteAll()
        server.stop()
    }

    private fun login(mobile: String, items: String = "") {
        val token = server.signUp(mobile, "123456")
        // Each ;-separated chunk is wrapped in braces and sent as one bi/AddItem call, using the
        // token from sign-up. An empty string produces no calls, because blank chunks are dropped.
        items.split(";").filter { it.isNotBlank() }.forEach { call("bi/AddItem", "{$it}", token) }
        signIn(mobile, "123456")
        // Consumes the activity that sign-in started, so later calls that read the next started
        // intent see only what the test itself starts.
        nextStarted()
        Parameters.GrantStr = "601,112"
        // Seeds two local payment types, cash as id 0 and manual wipe-zero as id 8. The payment
        // screen's list of methods comes from these rows.
        DaoUtils.getPaymentTypeManager().insertOrReplace(listOf(payment_type(0, "现金", 0, 0, 1), payment_type(8, "手动抹零", 0, 0, 8)))
    }

    /**
     * The default token argument is read from TokenApi at each call, so it is the session token
     * from the latest sign-in. login passes the sign-up token instead, because it calls this
     * before signing in.
     */
    private fun call(path: String, params: String, token: String? = TokenApi.token) = server.handle(path, """{"token":"$token","Params":$params}""")

    @Suppress("UNCHECKED_CAST")
    private fun <T : Activity> route(path: String): T {
        RouterUtil.startActivity(path)
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // Builds whatever activity class the router's intent names, not T. The cast is unchecked,
        // so a wrong T fails only where the result is used as T.
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.type(id: Int, s: String) = findViewById<EditText>(id).setText(s)
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()
    /**
     * Measures and lays out at a fixed size so the RecyclerView creates view holders. Without this
     * step, findViewHolderForAdapterPosition returns null and the !! throws.
     */
    private fun RecyclerView.row(i: Int): View { measure(0, 0); layout(0, 0, 1200, 2000); return findViewHolderForAdapterPosition(i)!!.itemView }

    /** 收款页：amount 元的可乐（一件） */
    private fun payment(due: Double): PaymentActivity {
        // Registers before the activity exists, so print events from its checkout reach onPrint.
        // Calling this twice in one test would make EventBus reject the second registration.
        EventBus.getDefault().register(this)
        val item = bi_item().apply {
            item_id = 1; item_name = "可乐"; amount = 1.0
            unit = bi_item_unit().apply { unit_id = 1; unit_factor = 1.0; sale_prc = due; pos_prc = due }
        }
        // The event is posted sticky and before the activity is built, so the activity can read it
        // when it is created. It carries one unit of one item priced at the given due amount.
        EventBus.getDefault().postSticky(EventFront.PaymentEvent().apply {
            amount = due; actualAmount = due; orgAmt = due; number = 1.0; details = arrayListOf(item)
        })
        return Robolectric.buildActivity(PaymentActivity::class.java).setup().get()
    }

    /**
     * Types a cash amount and presses pay, so every amount is entered as text.
     */
    private fun PaymentActivity.cash(amt: String) { type(R.id.paymentAmount_et, amt); click(R.id.payment_bt) }

    /** J14：登录即开当班；收 20 元付 12 元的单记找零 8，整单退货退款成功 */
    @Test
    fun shiftOpensAtSignInSoChangeSaleIsReturned() {
        login("13900000501")
        val deal = DaoUtils.getmSysDealManager().sysDeal
        // The shift record already exists with the signed-in operator before any sale, which shows
        // that sign-in opened it.
        assertEquals(Parameters.OperId, deal.oper_id)
        val pay = payment(12.0)
        pay.cash("20")
        waitUntil { pay.isFinishing }
        val sale = DaoUtils.getmPosMasterManager().queryMasterBySheetNo(printed.last())
        assertEquals(deal.deal_no, sale.deal_no)
        // The cash payment of 20 against 12 due leaves change of 8. It is recorded as a pay row
        // with trade_type 3 and pay_amt -8.
        assertEquals(-8.0, sale.paylist.single { it.trade_type == 3 }.pay_amt, 0.001)
        val intent = Intent(RuntimeEnvironment.getApplication(), OrderReturnActivity::class.java).putExtra("sheet_no", sale.sheet_no).putExtra("type", 0)
        val r = Robolectric.buildActivity(OrderReturnActivity::class.java, intent).setup().get()
        r.click(R.id.return_bt)
        waitUntil { r.isFinishing }
        val ret = DaoUtils.getmPosMasterManager().queryMasterBySheetNo(printed.last())
        // The whole-order return is read back as the newest printed sheet, and its pay rows sum to
        // -12, the full amount of the sale.
        assertEquals(-12.0, ret.paylist.sumOf { it.pay_amt }, 0.001)
        // 另一操作员登录：前一班交班
        server.signUp("13900000502", "123456")
        signIn("13900000502", "123456")
        // Signing in as a second operator closes the earlier shift, which is detected through its
        // end_date being set.
        assertTrue(DaoUtils.getmSysDealManager().getDealByDealNo(deal.deal_no).end_date.isNotEmpty())
    }

    /** 无网退货：会员扣款失败时像联网退货一样停下，不算退款成功、不存退货单 */
    @Test
    fun offlineReturnStopsWhenMemberCallFails() {
        login("13900000503")
        val s = DaoManager.getInstance().daoSession
        // The hand-made sale carries vip_id 99, so the refund goes through a member call, and the
        // test expects that call to fail.
        s.insert(pos_master().apply { sheet_no = "S9"; vip_id = 99; real_amt = 5.0; org_amt = 5.0; softid = Parameters.SoftId })
        s.insert(pos_detail().apply { sheet_no = "S9"; sheet_sort = 1; item_id = 1; sale_qty = 1.0; real_prc = 5.0; real_amt = 5.0; softid = Parameters.SoftId })
        s.insert(pos_pay().apply { sheet_no = "S9"; pay_type = 0; pay_name = "现金"; pay_amt = 5.0; fact_amt = 5.0; softid = Parameters.SoftId })
        val vm = OrderReturnViewModel()
        vm.initData("S9", 0)
        var ok = false
        var stopped = false
        vm.nativeRefund(false, "S9", { ok = true }, { stopped = true })
        // Only the failure callback is awaited. The success flag must then still be false, and no
        // master row with sale_type 1 may exist.
        waitUntil { stopped }
        assertFalse(ok)
        assertTrue(s.loadAll<pos_master, Any>(pos_master::class.java).none { it.sale_type == 1 })
    }

    /** J12 手动抹零：有上限、问金额；已收款后不能再抹 */
    @Test
    fun manualWipeZeroAsksAndKeepsItsLimit() {
        login("13900000504")
        // Turns on the wipe-zero prompt so that tapping the method opens an amount dialog.
        SPUtil.getInstance().put("wipeZeroTip", true)
        val pay = payment(5.0)
        // Payment row 1 is the wipe-zero method, because the payment types were seeded with cash
        // first.
        val wipe = { pay.findViewById<RecyclerView>(R.id.pay_rv).row(1).findViewById<View>(R.id.rl_pay_type).performClick() }
        wipe()
        val d = ShadowDialog.getLatestDialog()
        d.findViewById<EditText>(R.id.input_et).setText("5")
        d.findViewById<View>(R.id.confirm_bt).performClick()
        // Wiping 5 on a due of 5 is rejected, since the wipe must be smaller than the amount due.
        assertEquals("抹零金额须小于应收金额", toast())
        d.findViewById<EditText>(R.id.input_et).setText("0.5")
        d.findViewById<View>(R.id.confirm_bt).performClick()
        // Wiping 0.5 leaves 4.5 waiting. Cash of 2 then leaves 2.5, and once part has been paid a
        // second wipe is refused.
        waitUntil { pay.text(R.id.wait_tv).contains("4.5") }
        pay.cash("2")
        waitUntil { pay.text(R.id.wait_tv).contains("2.5") }
        wipe()
        assertEquals("已经部分收款，无法抹零", toast())
        pay.cash("2.5")
        waitUntil { pay.isFinishing }
        // The finished sale keeps the 0.5 wipe as ml_amt, after cash of 2 and 2.5 covered the
        // remaining 4.5.
        assertEquals(0.5, DaoUtils.getmPosMasterManager().queryMasterBySheetNo(printed.last()).ml_amt, 0.001)
    }

    /** J11：搜索列表带售价；选营业员后收款带上他 */
    @Test
    fun saleShowsSearchPricesAndCarriesPickedClerk() {
        // Two server items that share the pinyin code KL. The wait below needs both of them synced
        // into the local item table before the search can find them.
        login("13900000505", """"item_name":"可乐","item_subno":"1001","item_py":"KL","unit_name":"瓶","pos_prc":3.5;"item_name":"可乐罐","item_subno":"1002","item_py":"KL","unit_name":"罐","pos_prc":4""")
        waitUntil { DaoUtils.getmBiTItemInfoManger().queryByItemSearchType("KL").size == 2 }
        val sale = start(SaleActivity::class.java)
        sale.type(R.id.search_et, "KL"); sale.click(R.id.search_bt)
        val items = sale.findViewById<android.widget.ListView>(R.id.items_lv)
        waitUntil { items.adapter?.count == 2 }
        // The first search row ends with the price 3.5 formatted to two decimals.
        assertTrue(items.adapter.getItem(0).toString().endsWith("￥3.50"))
        items.performItemClick(null, 0, 0)
        sale.click(R.id.yyy_bt)
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        assertTrue(sale.text(R.id.yyy_bt).startsWith("营业员："))
        // Old sticky events are cleared first, so the wait below can only be satisfied by the
        // event that the pay button posts.
        EventBus.getDefault().removeAllStickyEvents()
        sale.click(R.id.pay_bt)
        waitUntil { EventBus.getDefault().getStickyEvent(EventFront.PaymentEvent::class.java) != null }
        // The payment event carries the clerk picked from row 0 of the dialog, which is expected
        // to be the first local operator.
        assertEquals(DaoUtils.getmSysOperManager().all[0].oper_no, EventBus.getDefault().getStickyEvent(EventFront.PaymentEvent::class.java).yYYer.oper_no)
    }

    /** J47：充值方案页建的方案在会员充值里可选，按它充值成功 */
    @Test
    fun planMadeOnScreenIsOfferedAndRecharged() {
        login("13900000506")
        call("vip/AddVipInfo", """{"vip_no":"V1","vip_name":"李四","phone":"13800000001","vip_status":1}""")
        val plan = route<Activity>("/vip/AddRechargeActivity")
        // Two tiers, 100:10 and 200:30, become two rows on the recharge screen. A filled
        // et_full_id is the sign that the save finished.
        plan.type(R.id.et_name, "充100送10"); plan.type(R.id.et_tiers, "100:10,200:30"); plan.click(R.id.bt_save)
        waitUntil { plan.text(R.id.et_full_id).isNotEmpty() }
        val a = route<VipRechargeActivity>("/vip/VipRechargeActivity")
        val tiers = a.findViewById<RecyclerView>(R.id.recharge_recycler)
        waitUntil { tiers.adapter?.itemCount == 2 }
        a.type(R.id.recharge_where, "V1"); a.click(R.id.recharge_query)
        waitUntil { a.vipInfo != null }
        tiers.row(0).performClick()
        a.click(R.id.recharge_btn)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.bt_ok).performClick()
        waitUntil { toast() == "充值成功" }
        // Recharging the first tier shows a balance of 100.00.
        assertEquals("100.00", a.text(R.id.recharge_balance))
    }

    /** J23：商品档案里查出已有商品，改名保存 */
    @Test
    fun existingItemIsPickedAndEdited() {
        // The item is created with empty unit and barcode lists in addition to its barcode 6902,
        // which is the value the page searches for.
        login("13900000507", """"item_name":"雪碧","item_subno":"2001","item_barcode":"6902","unit_name":"瓶","pos_prc":3,"unitlist":[],"barlist":[]""")
        val page = route<CommodityActivity>("/archives/CommodityActivity")
        page.type(R.id.commodity_search_et, "6902"); page.click(R.id.commodity_search)
        val name = { page.findViewById<ComposeLayout>(R.id.itemName_cl) }
        waitUntil { name().text == "雪碧" }
        name().text = "雪碧汽水"
        page.click(R.id.commodity_save)
        waitUntil { toast() == "商品修改成功" }
        val id = DaoUtils.getmBiTItemInfoManger().queryByBarcode("6902")[0].item_id
        // The rename is checked on the server, using the item_id of the local row found by
        // barcode.
        assertEquals("雪碧汽水", (call("bi/GetItemDetail", """{"item_id":$id}""").data as com.google.gson.JsonObject).str("item_name"))
    }

    /** J53：全部称重商品列出称重商品及售价 */
    @Test
    fun allWeighedGoodsAreListedWithPrices() {
        login("13900000508")
        val s = DaoManager.getInstance().daoSession
        // The apple is inserted with item_flag 1, and the page is expected to list it as the only
        // weighed item. Its price comes from the separate bi_item_prc row.
        s.insert(bi_item().apply { item_id = 301; item_subno = "10001"; item_name = "苹果"; item_flag = 1; unit_id = 1 })
        s.insert(bi_item_prc().apply { item_id = 301; unit_id = 1; pos_prc = 6.5 })
        val page = start(BarcodeScaleActivity::class.java)
        page.click(R.id.all_item_tv)
        waitUntil { page.adapter.data.isNotEmpty() }
        val row = page.adapter.data.single()
        // Each row shows the item name, the sale price from the price row, and item_subno as its
        // code.
        assertEquals("苹果 6.5 10001", "${row.items.item_name} ${row.sale_prc} ${row.item_code}")
    }

    /** J20：小程序订单详情显示状态文字，备货后重载仍选中该单；自助收银返回键回欢迎页 */
    @Test
    fun appletDetailShowsWordsAndKeepsSelection() {
        login("13900000509")
        val b = Parameters.BranchNo
        call("inc/AddSsOrder", """{"branch_jg":"$b","pick_type":0,"pay_amt":18.0,"cust_name":"王五"}""")
        call("inc/AddSsOrder", """{"branch_jg":"$b","pick_type":0,"pay_amt":9.0,"cust_name":"赵六"}""")
        val a = start(AppLetsOrderActivity::class.java)
        val rv = a.findViewById<RecyclerView>(R.id.orders_rv)
        // With two orders loaded, the detail first shows the order for Zhao Liu. Row 1 is Wang
        // Wu's order.
        waitUntil { rv.adapter?.itemCount == 2 && a.text(R.id.tv_detail).contains("赵六") }
        rv.row(1).performClick()
        waitUntil { a.text(R.id.tv_detail).contains("王五") }
        assertTrue(a.text(R.id.tv_detail).endsWith("状态：待备货"))
        a.click(R.id.bt_oper)
        waitUntil { a.text(R.id.tv_detail).contains("状态：已备货") }
        // After stock is prepared, the list reloads with the status text changed, and Wang Wu's
        // order stays the one shown.
        assertTrue(a.text(R.id.tv_detail).contains("王五"))
        // 自助收银：返回键回欢迎页
        val self = start(SelfSaleActivity::class.java)
        self.onBackPressed()
        // Pressing back on self-checkout starts the welcome screen, which is checked by the name
        // of the next started activity.
        assertTrue(nextStarted()!!.endsWith("SelfWelcomeActivity"))
    }

    /** 无网退货：退货明细记下，原单明细记上已退数量 */
    @Test
    fun offlineReturnRecordsReturnedQuantityOnTheSale() {
        login("13900000510")
        val s = DaoManager.getInstance().daoSession
        s.insert(pos_master().apply { sheet_no = "S510"; real_amt = 5.0; org_amt = 5.0; softid = Parameters.SoftId })
        s.insert(pos_detail().apply { sheet_no = "S510"; sheet_sort = 1; item_id = 1; sale_qty = 1.0; real_prc = 5.0; real_amt = 5.0; softid = Parameters.SoftId })
        s.insert(pos_pay().apply { sheet_no = "S510"; pay_type = 0; pay_name = "现金"; pay_amt = 5.0; fact_amt = 5.0; softid = Parameters.SoftId })
        val vm = OrderReturnViewModel()
        vm.initData("S510", 0)
        var ok = false
        vm.nativeRefund(false, "S510", { ok = true; SheetNoManager.getInstance().addSerialNumber() }, {})  // as OrderReturnActivity.onReturned
        waitUntil { ok }
        // The original detail line gets ret_sale_qty -1 for the one unit returned.
        assertEquals(-1.0, DaoUtils.getmPosDetailManager().queryItemBySheetNo("S510").single().ret_sale_qty, 0.001)
    }
}
