/*
 * Checks the home screen's counters and reports, take-out, applet, self-checkout and web-shop
 * pages, with all their data put in through the test server's endpoints. login stores the sign-up
 * token, which post then uses, and post fails the test at once if any seeding call does not return
 * result 0. Pages are opened the way a user would open them, from home buttons, and opened builds
 * whatever activity the last click started. Results are read from view text, from toasts, from the
 * server store's rows, and from the local DAO session.
 */
package com.lorrelin.front

import android.app.Activity
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.lorrelin.corelibrary.util.SPUtil
import com.lorrelin.front.dialog.SelfPayDialog
import com.lorrelin.front.ui.main.MainHomeActivity
import com.lorrelin.front.ui.mainFragment.BasicFragment
import com.lorrelin.hardware.service.PrintAndOpenBoxService
import com.lorrelin.login.ui.login.nextStarted
import com.lorrelin.login.ui.login.signIn
import com.lorrelin.login.ui.login.start
import com.lorrelin.login.ui.login.toast
import com.lorrelin.login.ui.login.waitUntil
import com.lorrelin.printlibrary.printConnector.NewPrint
import com.lorrelin.sqllibrary.base.DaoManager
import com.lorrelin.sqllibrary.data.bi.bi_item
import com.lorrelin.sqllibrary.data.bi.bi_item_prc
import com.lorrelin.sqllibrary.data.sys.sys_deal
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.Parameters
import com.weleadin.sdk.printer.Printer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.Server
import stubs.server.TestServer
import stubs.server.signUp
import stubs.server.str

/** 主页角标与报表、外卖、小程序订单、自助收银、网店页：数据经后台替身的接口放入 */
@RunWith(RobolectricTestRunner::class)
class FrontMoreJobsTest {
    /**
     * A new server starts for each test instance, so every test begins with an empty server store.
     */
    private val server: Server = TestServer.start()
    /**
     * Set by login. Calling post before login throws, because the property is not yet initialized.
     */
    private lateinit var token: String

    @After
    fun stop() = server.stop()

    private fun login(mobile: String) {
        token = server.signUp(mobile, "123456")
        signIn(mobile, "123456")
        nextStarted()
    }

    /**
     * Asserts a result of 0 and shows the server's note as the failure message, so a rejected
     * seeding call fails here and not in a later wait.
     */
    private fun post(path: String, params: String) =
        server.handle(path, """{"token":"$token","Params":$params}""").also { assertEquals(it.note, 0, it.result) }

    /** 按主页按钮打开的页面 */
    @Suppress("UNCHECKED_CAST")
    private fun <T : Activity> opened(): T {
        // Takes the intent the app started most recently, so it must be called right after the
        // click that opens the page.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()
    private fun Activity.clickRow(id: Int, row: Int) = findViewById<RecyclerView>(id).let {
        // A fixed layout makes the RecyclerView bind its rows. Without it the view holder is null
        // and the !! throws.
        it.measure(0, 0); it.layout(0, 0, 1000, 2000)
        it.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
    }

    @Test
    fun homeBadgesCountServerOrdersAndBasicTabShowsTodaysSales() {
        login("13900000301")
        val b = Parameters.BranchNo
        post("inc/AddSsOrder", """{"branch_jg":"$b","pick_type":1,"pay_amt":20.0}""")
        // Two pick_type 1 orders are posted but the badge expects 1, so the order with
        // order_status 3 is not counted.
        post("inc/AddSsOrder", """{"branch_jg":"$b","pick_type":1,"order_status":3,"pay_amt":9.0}""")
        post("inc/AddVdCyOrder", """{"branch_jg":"$b","order_status":1}""")
        post("inc/AddWaiMaiOrder", """{"branch_no":"$b","orderId":"M1"}""")
        // A sale dated now with real_amt 12.5 drives the "1次" count and the ¥12.5 figure on the
        // basic tab.
        post("swap/AddSwapPosSale", """{"list":[{"sheet_no":"S1","branch_jg":"$b","oper_date":"${System.currentTimeMillis()}","real_amt":12.5}]}""")
        post("vip/AddVipInfo", """{"vip_no":"V1","vip_name":"赵六"}""")
        post("vip/VipRecharge", """{"vip_id":1,"full_amt":50.0}""")
        val home = start(MainHomeActivity::class.java)
        waitUntil { home.text(R.id.applets_bt) == "小程序订单(1)" }
        waitUntil { home.text(R.id.takeout_bt) == "外卖订单(1)" && home.text(R.id.scan_order_tv) == "扫码点餐(1)" }
        waitUntil { home.supportFragmentManager.findFragmentById(R.id.fl_main) is BasicFragment }
        waitUntil { home.text(R.id.possale_nums) == "1次" }
        // The actual text is passed as the failure message so a mismatch shows what was displayed.
        assertTrue(home.text(R.id.cust_prc), home.text(R.id.cust_prc).startsWith("￥12.5"))
        assertTrue(home.text(R.id.fill_amt), home.text(R.id.fill_amt).startsWith("￥50"))
    }

    @Test
    fun takeOutOrderIsAcceptedTurnedIntoSalePrintedAndAnotherCancelled() {
        login("13900000302")
        val b = Parameters.BranchNo
        val s = DaoManager.getInstance().daoSession
        s.insert(bi_item().apply { item_id = 9; item_name = "可乐"; unit_id = 1 })
        // A shift record and a printer selection are seeded, and the print service is created,
        // before any order is accepted. Both the turned sale and the printout happen after the
        // order is accepted.
        s.insert(sys_deal().apply { deal_no = "D1"; start_date = "2026-01-01 08:00:00" })
        SPUtil.getInstance().put("print_selection", NewPrint.WLD)
        Robolectric.buildService(PrintAndOpenBoxService::class.java).create()
        post("inc/AddBiWmPlatform", """{"branch_no":"$b","wm_name":"美团"}""")
        val line = """{"item_id":"9","name":"可乐","num":2,"price":15.0,"tot_price":30.0,"food_status":"1"}"""
        // W1 has price 34, a box fee of 1, delivery of 3 and a receive amount of 25. The sale made
        // from it is expected to total 25, the receive amount, not the price.
        post("inc/AddWaiMaiOrder", """{"branch_no":"$b","orderId":"W1","thirdSn":"1","typeName2":"美团","price":34.0,"boxPrice":1.0,"deliveryFee":3.0,"wmPoiReceiveCent":25.0,"name":"李四","detail":[$line]}""")
        post("inc/AddWaiMaiOrder", """{"branch_no":"$b","orderId":"W2","thirdSn":"2","typeName2":"美团","price":15.0,"wmPoiReceiveCent":12.0,"detail":[$line]}""")
        val home = start(MainHomeActivity::class.java)
        waitUntil { home.text(R.id.takeout_bt) == "外卖订单(2)" }
        home.click(R.id.takeout_bt)
        val a = opened<Activity>()
        waitUntil { a.text(R.id.tv_order_no).contains("W1") }
        assertTrue(a.text(R.id.tv_order_no).endsWith("订单状态：待接单"))
        // The refund button is pressed with no refund pending, and only the toast saying so is
        // expected.
        a.click(R.id.bt_disagree_refund)  // 没有退款：说明在 data 里
        waitUntil { toast() == "没有待处理的退款" }
        a.click(R.id.bt_receive)
        waitUntil { toast() == "接单成功" }
        waitUntil { Printer.printed.any { it.contains("可乐") } }
        a.click(R.id.bt_to_pos)
        waitUntil { toast() == "订单状态更新成功！" }
        // The orders are mapped once here. Gson's asJsonObject returns the same object rather than
        // a copy, so the later check on orders[1] sees the cancel only if the server updates that
        // same row in place.
        val orders = server.store.rows("wm_order@${Parameters.SoftId}").map { it.asJsonObject }
        assertEquals("1", orders[0].str("topos_flag"))
        val sale = DaoUtils.getmPosMasterManager().queryMasterBySheetNo(orders[0].str("pos_sheet"))
        assertEquals(25.0, sale.real_amt, 0.001)
        // 餐盒费、配送费是注册时建的系统商品，外卖支付是系统收款方式
        assertEquals(listOf("可乐", "餐盒费", "配送费"), sale.salelist.map { it.item_name })
        assertEquals("外卖支付", sale.paylist.single().pay_name)
        // 已转单的订单再点转销售：不再生成销售单
        waitUntil { a.text(R.id.tv_order_title).contains("已转单") }
        a.click(R.id.bt_to_pos)
        // A second tap on convert to sale for an already converted order must leave exactly one
        // master row.
        assertEquals(1, s.pos_masterDao.count())
        a.clickRow(R.id.order_rv, 1)
        waitUntil { a.text(R.id.tv_order_no).contains("W2") }
        a.click(R.id.bt_cancel)
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.take_out_cancel_save).performClick()
        waitUntil { toast() == "取消成功" }
        // Cancelling W2 through the dialog sets its orderStatus to -1.
        assertEquals("-1", orders[1].str("orderStatus"))
    }

    @Test
    fun takeOutFoodIsLinkedToLocalItem() {
        login("13900000306")
        DaoManager.getInstance().daoSession.insertOrReplace(bi_item().apply { item_id = 9; item_name = "可乐"; unit_id = 1 })
        // One platform food, P1, is posted so that the relation page lists a single row to link.
        post("inc/AddWaiMaiFoodItem", """{"softid":1,"wmid":"1","branch_no":"0000","pid":"P1","food_name":"可乐","food_price":5.0}""")
        start(MainHomeActivity::class.java).click(R.id.takeout_bt)
        opened<Activity>().click(R.id.bt_relation)
        val a = opened<Activity>()
        waitUntil { a.findViewById<RecyclerView>(R.id.food_rv).adapter!!.itemCount == 1 }
        a.clickRow(R.id.food_rv, 0)
        val d = ShadowDialog.getLatestDialog()
        val items = d.findViewById<RecyclerView>(R.id.take_out_relation_detail_rl)
        waitUntil { items.adapter!!.itemCount == 1 }
        items.measure(0, 0); items.layout(0, 0, 1000, 2000)
        items.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        d.findViewById<View>(R.id.take_out_relation_save).performClick()
        waitUntil { toast() == "关联成功" }
        // Linking the food to the local item stores that item's id, 9, as item_no on the server
        // row.
        assertEquals("9", server.store.rows("wm_food@${Parameters.SoftId}")[0].asJsonObject.str("item_no"))
    }

    @Test
    fun appletOrderIsPreparedAndWrittenOffByItsPickCode() {
        login("13900000303")
        val order = post("inc/AddSsOrder", """{"branch_jg":"${Parameters.BranchNo}","pick_type":0,"pay_amt":18.0,"cust_name":"王五",
            "detaillist":[{"item_name":"面包","unit_name":"个","qty":2,"real_prc":9.0,"real_amt":18.0}]}""").data as JsonObject
        val home = start(MainHomeActivity::class.java)
        home.click(R.id.applets_bt)
        val a = opened<Activity>()
        waitUntil { a.text(R.id.tv_detail).contains("王五") }
        a.click(R.id.bt_oper)
        waitUntil { toast() == "备货成功" }
        home.click(R.id.hx_bt)
        val hx = opened<Activity>()
        hx.findViewById<EditText>(R.id.left_et).setText(order.str("pick_no"))
        hx.click(R.id.left_btn_query)
        waitUntil { hx.text(R.id.tv_order_status) == "单据状态：已备货" }
        hx.click(R.id.tv_hx)
        waitUntil { hx.text(R.id.tv_order_status) == "单据状态：已完成" }
        // After the write-off the page shows the order as completed, and the server row holds
        // order_status 3.
        assertEquals("3", server.store.rows("ss_order@${Parameters.SoftId}")[0].asJsonObject.str("order_status"))
    }

    @Test
    fun selfServiceSaleIsPaidByMemberCard() {
        login("13900000304")
        val s = DaoManager.getInstance().daoSession
        s.insert(bi_item().apply { item_id = 5; item_name = "牛奶"; item_barcode = "6901"; unit_id = 1 })
        s.insert(bi_item_prc().apply { item_id = 5; unit_id = 1; unit_factor = 1.0; pos_prc = 6.0 })
        s.insert(sys_deal().apply { deal_no = "D1"; start_date = "2026-01-01 08:00:00" })
        // The member code is 28 ones. It is both stored on the member and typed later as scanner
        // keys.
        val vipCode = "1".repeat(28)
        post("vip/AddVipInfo", """{"vip_no":"V1","vip_name":"赵六","encry_code":"$vipCode","vip_status":1,"viptype_id":1,"spare_amt":100.0,"give_amt":0.0}""")
        // The member type is linked to this branch, and the member has a balance of 100 for the
        // 6.0 sale.
        post("vip/AddVipTypeBranch", """{"viptype_id":1,"branch_jg":"${Parameters.BranchNo}"}""")
        val home = start(MainHomeActivity::class.java)
        home.click(R.id.self_bt)
        val welcome = opened<Activity>()
        welcome.click(R.id.startPaying_bt)
        val sale = opened<Activity>()
        sale.findViewById<EditText>(R.id.code_et).setText("6901")
        sale.click(R.id.add_bt)
        waitUntil { sale.findViewById<RecyclerView>(R.id.cart_rv).adapter!!.itemCount == 1 }
        sale.click(R.id.pay_bt)
        // 顾客在付款方式弹窗上扫会员付款码（扫码枪按键）
        val d = ShadowDialog.getLatestDialog() as SelfPayDialog
        (vipCode.map { KeyEvent.KEYCODE_0 + (it - '0') } + KeyEvent.KEYCODE_ENTER).forEach {
            // Every key is sent as a down event followed by an up event, the same sequence a
            // hardware scanner produces.
            d.onKeyDown(it, KeyEvent(KeyEvent.ACTION_DOWN, it)); d.onKeyUp(it, KeyEvent(KeyEvent.ACTION_UP, it))
        }
        val pay = opened<Activity>()
        waitUntil { pay.isFinishing }
        assertTrue(toast()!!.startsWith("交易成功会员卡支付"))
        // Exactly one sale row reaches the server after the card payment.
        assertEquals(1, server.store.rows("pos_sale@${Parameters.SoftId}").size())
    }

    @Test
    fun webShopAndMobileStorePagesOpenFromHome() {
        login("13900000305")
        val home = start(MainHomeActivity::class.java)
        home.click(R.id.web_bt)
        assertEquals("返回前台", opened<Activity>().text(R.id.title_tv))
        home.click(R.id.phone_store_bt)
        val store = opened<Activity>()
        assertEquals("手机管店", store.text(R.id.title_tv))
        store.click(R.id.break_rl)
        // Tapping the back area finishes the mobile-store page straight away.
        assertTrue(store.isFinishing)
    }
}
