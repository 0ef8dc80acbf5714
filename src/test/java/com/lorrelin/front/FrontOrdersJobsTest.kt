/*
 * Drives the front-desk order screens end to end under Robolectric against the stub server:
 * transaction lookup and re-upload, whole and partial returns, fast-food sales and refunds, the
 * business summary, quick item creation and the stock inquiry dialog. Every sale goes through
 * PaymentActivity via sell(), and its sheet number is read back from the print events this class
 * collects in printed. Screens started by a click are built from the next started intent with
 * opened(), so each click must come before the matching opened() call. Assertions read the local
 * DAO tables and the rows held in server.store. The local database outlives each test, so login()
 * clears the sales tables and lists are searched by sheet number rather than by position.
 */
package com.lorrelin.front

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.lorrelin.corelibrary.util.RouterUtil
import com.lorrelin.front.adapter.OrdersLineAdapter
import com.lorrelin.front.eventbus.EventFront
import com.lorrelin.front.ui.main.MainHomeActivity
import com.lorrelin.front.ui.payment.PaymentActivity
import com.lorrelin.front.ui.quickNewItem.QuickNewItemActivity
import com.lorrelin.front.view.CommonInputView
import com.lorrelin.hardware.util.Event
import com.lorrelin.login.ui.login.nextStarted
import com.lorrelin.login.ui.login.signIn
import com.lorrelin.login.ui.login.start
import com.lorrelin.login.ui.login.toast
import com.lorrelin.login.ui.login.waitUntil
import com.lorrelin.sqllibrary.base.DaoManager
import com.lorrelin.sqllibrary.data.bi.bi_item
import com.lorrelin.sqllibrary.data.bi.bi_item_unit
import com.lorrelin.sqllibrary.data.pos.payment_type
import com.lorrelin.sqllibrary.data.pos.up.pos_detail
import com.lorrelin.sqllibrary.data.pos.up.pos_master
import com.lorrelin.sqllibrary.data.pos.up.pos_pay
import com.lorrelin.sqllibrary.data.sys.sys_deal
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.Parameters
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
import stubs.server.Server
import stubs.server.TestServer
import stubs.server.signUp
import stubs.server.str

/** 退货、交易查询、快餐、营业汇总、快速新建商品：从主页按钮（或打开它的页面）进入，数据经收款页与后台替身 */
@RunWith(RobolectricTestRunner::class)
class FrontOrdersJobsTest {
    /**
     * Started when each test instance is created and stopped in stop(). Its store rows are read
     * directly by the assertions.
     */
    private val server: Server = TestServer.start()
    /**
     * Sheet-number strings from PrintEventBus and whole printSummaryDataEventBus objects, in
     * arrival order. Callers take last() as the newest sheet, so a test must read it right after
     * the print it expects.
     */
    private val printed = ArrayList<Any>()
    private lateinit var home: MainHomeActivity

    /**
     * Only receives events between the register call in login() and the unregister call in stop().
     */
    @Subscribe
    fun onPrint(e: Event.PrintEventBus) { printed.add(e.sheetNo) }

    @Subscribe
    fun onPrintSummary(e: Event.printSummaryDataEventBus) { printed.add(e) }

    /**
     * Signs up and signs in a fresh account, then sets both grants and a cash payment type with id
     * 0 so PaymentActivity can take cash. It then resets the sales tables, adds a sys_deal row and
     * registers for print events. All of this happens before the home screen starts, so nothing
     * the home screen posts is missed.
     */
    @Before
    fun login() {
        server.signUp("13900000401", "123456")
        signIn("13900000401", "123456")
        nextStarted()
        Parameters.GrantStr = "411,601"
        DaoUtils.getPaymentTypeManager().insertOrReplace(listOf(payment_type(0, "现金", 0, 0, 1)))
        val s = DaoManager.getInstance().daoSession
        listOf(pos_master::class.java, pos_detail::class.java, pos_pay::class.java).forEach { s.getDao(it).deleteAll() }  // 库在各测试间保留
        s.insert(sys_deal().apply { deal_no = "D1"; start_date = "2026-01-01 08:00:00" })
        EventBus.getDefault().register(this)
        home = start(MainHomeActivity::class.java)
    }

    @After
    fun stop() {
        // Runs before the server stops so no later test sees items left behind by this class.
        DaoManager.getInstance().daoSession.getDao(bi_item::class.java).deleteAll()  // 本类放入、下载的商品
        EventBus.getDefault().unregister(this)
        server.stop()
    }

    /** 在收款页现金收下 qty 瓶可乐（4.25元），返回单号 */
    private fun sell(qty: Double): String {
        val item = bi_item().apply {
            item_id = 1; item_name = "可乐"; amount = qty
            unit = bi_item_unit().apply { unit_id = 1; unit_name = "瓶"; unit_factor = 1.0; sale_prc = 4.25; pos_prc = 4.25 }
        }
        EventBus.getDefault().postSticky(EventFront.PaymentEvent().apply {
            amount = 4.25 * qty; actualAmount = amount; orgAmt = amount; number = qty; details = arrayListOf(item)
        })
        val pay = Robolectric.buildActivity(PaymentActivity::class.java).setup().get()
        pay.findViewById<EditText>(R.id.paymentAmount_et).setText("100")
        pay.click(R.id.payment_bt)
        // Finishing marks the end of the payment, so the print event has arrived by the time
        // printed.last() is read.
        waitUntil { pay.isFinishing }
        return printed.last() as String
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : Activity> opened(): T {
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()
    private fun Activity.row(id: Int, row: Int) = findViewById<RecyclerView>(id).let {
        // Without a measure and layout pass the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition returns null. Rows outside the 1000×2000 area can still
        // be missing, and `!!` then throws.
        it.measure(0, 0); it.layout(0, 0, 1000, 2000)
        it.findViewHolderForAdapterPosition(row)!!.itemView
    }

    /** 列表里单号为 no 的行（库在本类各测试间保留，列表可能有别的单） */
    @Suppress("UNCHECKED_CAST")
    private fun Activity.rowOf(id: Int, no: String) =
        (findViewById<RecyclerView>(id).adapter as OrdersLineAdapter<pos_master>).data.indexOfFirst { it.sheet_no == no }

    /** 交易查询里按单号查出并选中 */
    private fun Activity.find(no: String) {
        // Types the number and queries, then waits until the detail pane names that sheet. This
        // lets later clicks act on the selected order.
        findViewById<EditText>(R.id.sheet_no_et).setText(no)
        click(R.id.query_sheet_bt)
        waitUntil { text(R.id.detail_tv).contains("单号：$no") }
    }

    /**
     * single() throws unless exactly one uploaded sale carries that sheet number.
     */
    private fun serverSale(no: String?) = server.store.rows("pos_sale@${Parameters.SoftId}").map { it.asJsonObject }.single { it.str("sheet_no") == no }

    private fun token() = com.lorrelin.corelibrary.net.TokenApi.token

    @Test
    fun transactionsAreFoundByDateAndSheetNoAndUnsentSaleIsUploaded() {
        EventBus.getDefault().unregister(home)  // 收款后不自动上传，由交易查询重传
        val no = sell(2.0)
        sell(1.0)
        val no2 = sell(1.0)
        home.click(R.id.transaction_bt)
        val t = opened<Activity>()
        waitUntil { t.rowOf(R.id.master_rv, no) >= 0 && t.rowOf(R.id.master_rv, no2) >= 0 }
        t.find(no)
        assertTrue(t.text(R.id.detail_tv).contains("实收：8.5"))
        t.click(R.id.reupload_bt)
        waitUntil { toast() == "上传成功" }
        assertEquals(8.5, serverSale(no).get("real_amt").asDouble, 0.001)
        assertTrue(DaoUtils.getmPosMasterManager().queryMasterBySheetNo(no).isUp)
    }

    @Test
    fun paidSaleIsReturnedInPartThenAnotherInWhole() {
        val no = sell(2.0)
        home.click(R.id.transaction_bt)
        val t = opened<Activity>()
        t.find(no)
        t.click(R.id.return_bt)
        val r = opened<Activity>()
        r.row(R.id.detail_rv, 0).findViewById<TextView>(R.id.check_cb).performClick()
        r.row(R.id.detail_rv, 0).findViewById<TextView>(R.id.less_bt).performClick()
        waitUntil { r.text(R.id.total_tv).startsWith("退款金额：￥4.25") }
        r.click(R.id.return_bt)
        waitUntil { r.isFinishing }
        val ret = DaoUtils.getmPosMasterManager().queryMasterBySheetNo(printed.last() as String)
        assertEquals(1, ret.sale_type)
        assertEquals(-1.0, ret.salelist.single().sale_qty, 0.001)
        assertEquals(-4.25, ret.paylist.single().pay_amt, 0.001)
        assertEquals(-1.0, DaoUtils.getmPosDetailManager().queryItemBySheetNo(no).single().ret_sale_qty, 0.001)
        assertEquals(-4.25, serverSale(ret.sheet_no).get("real_amt").asDouble, 0.001)
        // 库存：卖出 2 瓶，退回 1 瓶，记在前台销售仓库（门店的01仓）
        waitUntil { server.store.rows("pos_sale@${Parameters.SoftId}").any { it.asJsonObject.str("sheet_no") == no } }
        // Adds item 1 to the stub server's items. The warehouse stock query then has to give item
        // 1 as 2 sold minus 1 returned, which is -1 with no receipts.
        server.handle("bi/AddItem", """{"token":"${token()}","Params":{"item_id":1,"item_name":"可乐","item_subno":"1"}}""")
        val stock = server.handle("inc/GetStockLimit", """{"token":"${token()}","Params":{"branch_no":"${Parameters.getBranchWarehouse()}"}}""")
        assertEquals(-1.0, (stock.data as List<*>).map { it as JsonObject }.single { it.str("item_id") == "1" }.get("stock_qty").asDouble, 0.001)

        // The transactions screen t is still open, so find() works on it without another click on
        // home.
        val whole = sell(1.0)
        t.find(whole)
        t.click(R.id.return_all_bt)
        val r2 = opened<Activity>()
        r2.click(R.id.return_bt)
        waitUntil { r2.isFinishing }
        val ret2 = DaoUtils.getmPosMasterManager().queryMasterBySheetNo(printed.last() as String)
        assertEquals(whole, ret2.srSheetNo)
        assertEquals(-4.25, ret2.real_amt, 0.001)
    }

    /** 部分退过的单再退余下的：退货单原价按余下数量；全部退完后再退货被拒 */
    @Test
    fun partReturnedSaleIsReturnedAgainThenRefused() {
        val no = sell(2.0)
        home.click(R.id.transaction_bt)
        val t = opened<Activity>()
        for (less in listOf(true, false)) {
            t.find(no)
            t.click(R.id.return_bt)
            val r = opened<Activity>()
            r.row(R.id.detail_rv, 0).findViewById<TextView>(R.id.check_cb).performClick()
            if (less) r.row(R.id.detail_rv, 0).findViewById<TextView>(R.id.less_bt).performClick()
            waitUntil { r.text(R.id.total_tv).startsWith("退款金额：￥4.25") }
            r.click(R.id.return_bt)
            waitUntil { r.isFinishing }
        }
        assertEquals(-4.25, DaoUtils.getmPosMasterManager().queryMasterBySheetNo(printed.last() as String).org_amt, 0.001)
        t.find(no)
        t.click(R.id.return_bt)
        assertEquals("该单已全部退货", toast())
    }

    /** 没有 411 的收银员按单号查本班的单：只列出这一单 */
    @Test
    @Suppress("UNCHECKED_CAST")
    fun cashierWithout411FindsTheSheetByItsNumber() {
        Parameters.GrantStr = "601"
        val no = sell(1.0)
        sell(2.0)
        home.click(R.id.transaction_bt)
        val t = opened<Activity>()
        t.findViewById<EditText>(R.id.sheet_no_et).setText(no)
        t.click(R.id.query_sheet_bt)
        waitUntil { (t.findViewById<RecyclerView>(R.id.master_rv).adapter as OrdersLineAdapter<pos_master>).data.map { it.sheet_no } == listOf(no) }
    }

    @Test
    fun fastFoodSaleIsMadeAndRefunded() {
        home.click(R.id.fast_food_bt)  // 快餐商品 -5 是注册时建的
        val f = opened<Activity>()
        f.findViewById<EditText>(R.id.amount_et).setText("12+0.5")
        f.click(R.id.determine_bt)
        waitUntil { toast() == "收款成功" }
        assertEquals(12.5, DaoUtils.getmPosMasterManager().queryMasterBySheetNo(printed.last() as String).real_amt, 0.001)
        val no = printed.last() as String
        waitUntil { f.rowOf(R.id.master_rv, no) >= 0 }
        f.row(R.id.master_rv, f.rowOf(R.id.master_rv, no)).performClick()
        f.click(R.id.refund_bt)
        waitUntil { toast() == "退款成功" }
        val ret = DaoUtils.getmPosMasterManager().queryMasterBySheetNo(printed.last() as String)
        assertEquals(-12.5, ret.real_amt, 0.001)
        assertEquals(-12.5, serverSale(ret.sheet_no).get("real_amt").asDouble, 0.001)
    }

    /** 快餐按输入金额收款：明细记 1 份，单位系数 1（快餐商品无价格行） */
    @Test
    fun fastFoodSaleCountsOnePortion() {
        home.click(R.id.fast_food_bt)
        val f = opened<Activity>()
        f.findViewById<EditText>(R.id.amount_et).setText("12.5")
        f.click(R.id.determine_bt)
        waitUntil { toast() == "收款成功" }
        val d = DaoUtils.getmPosDetailManager().queryItemBySheetNo(printed.last() as String).single()
        assertEquals(listOf(1.0, 1.0), listOf(d.unit_factor, d.tot_qty))
    }

    /** 快餐读会员（按手机号）后会员卡结算，卡内余额扣掉 */
    @Test
    fun fastFoodSaleIsPaidByMemberCard() {
        val post = { path: String, p: String -> server.handle(path, """{"token":"${token()}","Params":$p}""") }
        post("vip/AddVipInfo", """{"vip_no":"V5","vip_name":"孙立","phone":"13700000005","viptype_id":1,"vip_status":1,"spare_amt":20.0}""")
        post("vip/AddVipTypeBranch", """{"viptype_id":1,"branch_jg":"${Parameters.BranchNo}"}""")
        home.click(R.id.fast_food_bt)
        val f = opened<Activity>()
        f.findViewById<EditText>(R.id.vip_et).setText("13700000005")
        f.click(R.id.vip_bt)
        waitUntil { f.text(R.id.vip_tv).startsWith("会员：孙立") }
        f.findViewById<EditText>(R.id.amount_et).setText("8")
        f.click(R.id.vip_pay_bt)
        waitUntil { toast() == "收款成功" }
        assertEquals("12.0", server.store.rows("vip_info@${Parameters.SoftId}")[0].asJsonObject.str("spare_amt"))
    }

    @Test
    fun businessSummaryShowsTheDaysTotalsAndPrints() {
        sell(2.0)
        home.click(R.id.summary_bt)
        val b = opened<Activity>()
        waitUntil { b.text(R.id.front_business_summary_tv13) == "￥8.50" }
        b.click(R.id.front_business_summary_print_bt)
        waitUntil { printed.any { it is Event.printSummaryDataEventBus && it.saleAmt == "8.50" } }
    }

    @Test
    fun unknownBarcodeBecomesNewItem() {
        RouterUtil.startActivityWithStringData("/front/QuickNewItemActivity", "quick_new_item", "6901234567892")
        val q = opened<QuickNewItemActivity>()
        waitUntil { q.findViewById<CommonInputView>(R.id.inputView_8).getContent() == "个" }
        q.findViewById<CommonInputView>(R.id.inputView_2).setContent("奶茶")
        q.findViewById<CommonInputView>(R.id.inputView_6).setContent("9.5")
        q.click(R.id.btn_comfirm)
        waitUntil { q.isFinishing }
        val id = shadowOf(q).resultIntent.getIntExtra("item_id", 0)
        val local = DaoUtils.getmBiTItemInfoManger().queryByItemId(id)
        assertEquals("奶茶", local.item_name)
        assertEquals("6901234567892", local.item_barcode)
    }

    /** J11 收银页“库存”：仓库的账面库存算上已审核的入库单与本仓出库的销售，不只外部写入的期初 */
    @Test
    fun stockCheckCountsAnAuditedReceipt() {
        // Seeds the server with item 9, an audited receipt of 6 into the branch warehouse and a
        // sale of 2 out of that warehouse. Searching the barcode in the dialog must then show 6 −
        // 2 = 4.
        val sc = Parameters.SoftId
        server.store.rows("bi_item@$sc").add(JsonObject().apply { addProperty("item_id", 9); addProperty("item_name", "可乐"); addProperty("item_barcode", "690009") })
        server.store.rows("ic_pi@$sc").add(com.google.gson.JsonParser.parseString(
            """{"branch_no":"${Parameters.getBranchWarehouse()}","appr_flag":"99","sheetdetail":[{"item_id":9,"qty":6}]}"""))
        server.store.rows("pos_sale@$sc").add(com.google.gson.JsonParser.parseString(  // 前台销售：本店仓库出库
            """{"branch_no":"${Parameters.getBranchWarehouse()}","branch_jg":"${Parameters.BranchNo}","salelist":[{"item_id":9,"sale_qty":2}]}"""))
        val d = com.lorrelin.front.dialog.StockInquiryDialog(home).apply { show() }
        d.findViewById<EditText>(R.id.search_et).setText("690009")
        d.findViewById<View>(R.id.search_bt).performClick()
        waitUntil { d.adapter.data.isNotEmpty() }
        assertEquals(4.0, d.adapter.data.single().stock_qty, 0.001)
    }
}
