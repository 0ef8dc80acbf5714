/*
 * Opens the report screens through their routes after seeding the TestServer with sheets, then
 * compares each screen's summary line and rows with totals worked out by hand. setUp signs in,
 * registers supplier 7 on the server and in the local database, and adds store 000101. It also
 * leaves an audited receipt of 2 plus 1 given for 5.0, an unaudited receipt of 9 for 90 and an
 * audited return of 1 for 2.5, and every test builds on that base. Sheets are created and audited
 * by calling server.handle directly with the signed-in token, and screens load asynchronously, so
 * each summary is read only once it is non-empty.
 */
package com.lorrelin.report

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.google.gson.JsonObject
import com.lorrelin.corelibrary.net.TokenApi
import com.lorrelin.corelibrary.util.RouterUtil
import com.lorrelin.front.R
import com.lorrelin.login.ui.login.signIn
import com.lorrelin.login.ui.login.waitUntil
import com.alibaba.android.arouter.launcher.ARouter
import com.lorrelin.report.ui.allocation.AllocationErrorActivity
import com.lorrelin.report.ui.allocation.AllocationInputActivity
import com.lorrelin.report.ui.allocation.AllocationOutActivity
import com.lorrelin.report.ui.bill.SupBillActivity
import com.lorrelin.report.ui.purchase.PurchaseActivity
import com.lorrelin.report.ui.purchase.PurchaseRetreatActivity
import com.lorrelin.report.ui.requiregoods.GoodsActivity
import com.lorrelin.report.ui.stock.AccountActivity
import com.lorrelin.report.ui.stock.InventoryReportActivity
import com.lorrelin.report.ui.stock.StockActivity
import com.lorrelin.report.ui.warehousing.WarehousingActivity
import com.lorrelin.report.ui.purchase.PurchaseSupActivity
import com.lorrelin.report.ui.match.MatchActivity
import com.lorrelin.report.ui.paymentcount.PaymentCountActivity
import com.lorrelin.report.ui.vipbalance.BalanceFlowActivity
import com.lorrelin.sqllibrary.base.DaoManager
import com.lorrelin.sqllibrary.data.bi.bi_branch
import com.lorrelin.sqllibrary.data.bi.bi_sup
import com.lorrelin.sqllibrary.util.Parameters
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

/** 报表：从菜单的路由打开，合计由后台从已审核的采购、入库、退货、调拨、要货单算出 */
@RunWith(RobolectricTestRunner::class)
class ReportsTest {
    /**
     * lateinit because it is assigned in setUp rather than at construction.
     */
    private lateinit var server: Server

    @Before
    fun setUp() {
        server = TestServer.start()
        server.signUp("13900000061", "123456")
        signIn("13900000061", "123456")
        // Supplier 7 is added to the server's bi_sup@1 rows, matching the sup_id 7 that sheet()
        // puts on every sheet.
        server.store.rows("bi_sup@1").add(JsonObject().apply { addProperty("sup_id", 7); addProperty("sup_no", "S7"); addProperty("sup_name", "甲供应商") })
        val s = DaoManager.getInstance().daoSession
        // insertOrReplace tolerates an existing store row; branch_jg ties it to the signed-in
        // Parameters.BranchNo.
        s.insertOrReplace(bi_branch().apply { branch_no = "000101"; branch_name = "一号仓"; branch_type = 1; branch_status = 1; branch_jg = Parameters.BranchNo })
        s.insert(bi_sup().apply { sup_id = 7; sup_no = "S7"; sup_name = "甲供应商"; sup_type = 1 })
        sheet("IcPiMaster", """[{"item_id":1,"item_name":"商品1","qty":2,"give_qty":1,"amt":5}]""", audit = true)
        // Not audited, so no report below counts its 9 for 90.
        sheet("IcPiMaster", """[{"item_id":1,"item_name":"商品1","qty":9,"amt":90}]""", audit = false)
        sheet("IcRoMaster", """[{"item_id":1,"item_name":"商品1","qty":1,"amt":2.5}]""", audit = true)
    }

    @After
    fun stop() = server.stop()

    /**
     * Wraps params in the token and Params envelope the server handlers read; TokenApi.token is
     * set by the signIn in setUp.
     */
    private fun call(path: String, params: String) = server.handle(path, """{"token":"${TokenApi.token}","Params":$params}""")

    /**
     * more is spliced in front of sheetdetail and has to end with a comma, as every caller's value
     * does; aud names the audit handler when it is not "Aud" plus the sheet name, as for
     * transfers.
     */
    private fun sheet(doc: String, lines: String, audit: Boolean, more: String = "", aud: String = "Aud$doc"): String {
        val add = call("inc/Add$doc", """{"sup_id":7,"branch_no":"000101","oper_branch":"${Parameters.BranchNo}",$more"sheetdetail":$lines}""")
        val id = (add.data as JsonObject)["sheet_id"].asString
        // The audit has to answer result 0, so a refused audit fails here instead of surfacing as
        // a wrong total.
        if (audit) assertEquals(0, call("inc/$aud", """{"sheet_id":$id,"oper_id":1}""").result)
        return id
    }

    private fun <T : Activity> open(cls: Class<T>, type: Int = 0): T {
        // Type 0 opens the route with no extras; any other value travels as the int extra "type"
        // through ARouter.
        if (type == 0) RouterUtil.startActivity("/report/${cls.simpleName}")
        else ARouter.getInstance().build("/report/${cls.simpleName}").withInt("type", type).navigation(RuntimeEnvironment.getApplication())
        // Takes the intent the router queued and builds the activity from it, so its extras reach
        // the screen.
        val intent: Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(cls.name, intent.component?.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    private fun Activity.sum() = findViewById<TextView>(R.id.tv_report_sum).text.toString()

    /**
     * A non-empty summary is taken as the server's answer having been shown.
     */
    private fun <T : Activity> sumOf(cls: Class<T>, type: Int = 0) = open(cls, type).run { waitUntil { sum().isNotEmpty() }; sum() }

    @Test
    fun showsAuditedReceiptsLessReturns() {
        val a = open(PurchaseSupActivity::class.java)
        waitUntil { a.sum().isNotEmpty() }
        // Receipts 2 (1 given) for 5.0 and returns 1 for 2.5 give a net of 2 - 1 = 1.0 and 5.0 -
        // 2.5 = 2.5; the unaudited 9 for 90 is left out.
        assertEquals("共1条  入库:2.0(赠1.0)/5.0  退货:1.0/2.5  合计:1.0/2.5", a.sum())
        // Receipt and return fold into one row.
        assertEquals(1, a.findViewById<ListView>(R.id.lv_report).adapter.count)
    }

    @Test
    fun receiptSentWithoutItsStoreSharesTheItemRow() {  // 快速入库不带 oper_branch
        // Sent without oper_branch, unlike every sheet() call.
        val id = (call("inc/AddIcPiMaster", """{"sup_id":7,"branch_no":"000101","sheetdetail":[{"item_id":1,"item_name":"商品1","qty":4,"amt":10}]}""").data as JsonObject)["sheet_id"].asString
        call("inc/AudIcPiMaster", """{"sheet_id":$id,"oper_id":1}""")
        // With 4 for 10 more, receipts are 6.0 and 15.0, and the net is 6 - 1 = 5.0 and 15 - 2.5 =
        // 12.5, still on one row.
        assertEquals("共1条  入库:6.0(赠1.0)/15.0  退货:1.0/2.5  合计:5.0/12.5", sumOf(PurchaseSupActivity::class.java))
    }

    @Test
    fun packUnitLineCountsInBaseUnits() {  // 1 箱 × 12
        server.store.rows("bi_item@1").add(JsonObject().apply { addProperty("item_id", 1); addProperty("item_name", "商品1"); addProperty("in_prc", 2.5) })
        // One case with unit_factor 12 is expected to count as 12 units.
        sheet("IcPiMaster", """[{"item_id":1,"item_name":"商品1","unit_factor":12,"qty":1,"amt":30}]""", audit = true)
        // Base stock is 2 received less 1 returned = 1, because the given unit does not count
        // toward stock, as the next test's 1.0 also shows; adding 12 gives 13, and at in_prc 2.5
        // the cost is 13 × 2.5 = 32.5.
        assertEquals("共1条  库存数量:13.0  成本金额:32.5", sumOf(StockActivity::class.java))
    }

    @Test
    fun emptyPeriodShowsNoData() {
        val a = open(PurchaseSupActivity::class.java)
        waitUntil { a.sum().isNotEmpty() }
        a.findViewById<EditText>(R.id.et_report_start).setText("2000-01-01")
        a.findViewById<EditText>(R.id.et_report_end).setText("2000-01-31")
        // Queries a range with no sheets; the screen is expected to show 暂无数据 and an empty list.
        a.findViewById<TextView>(R.id.btn_report_query).performClick()
        waitUntil { a.sum() == "暂无数据" }
        assertEquals(0, a.findViewById<ListView>(R.id.lv_report).adapter.count)
    }

    @Test
    fun retreatListsAuditedReturns() {
        val a = open(PurchaseRetreatActivity::class.java)
        waitUntil { a.sum().isNotEmpty() }
        // Only the audited return counts: 1 for 2.5.
        assertEquals("共1条  退货数量:1.0  退货金额:2.5", a.sum())
    }

    @Test
    fun purchaseOrderReceiptAndSupplierBill() {
        // An order of 3 at 2 = 6; its id links the receipt below both in the header and on the
        // line.
        val po = sheet("IcPoMaster", """[{"item_id":1,"item_name":"商品1","qty":3,"prc":2,"amt":6}]""", audit = true)
        sheet("IcPiMaster", """[{"item_id":1,"item_name":"商品1","qty":3,"amt":6,"order_id":$po}]""", audit = true, more = "\"order_id\":$po,")
        // The linked receipt fills in the received 3.0 on the order row.
        assertEquals("共1条  订货数量:3.0  订货金额:6.0  入库数量:3.0", sumOf(PurchaseActivity::class.java))
        // Two audited receipts give 2 + 3 = 5 and 5 + 6 = 11; the unaudited one is left out.
        assertEquals("共2条  入库数量:5.0  入库金额:11.0", sumOf(WarehousingActivity::class.java))
        // Three sheets for the supplier: receipts of 5 + 6 less the 2.5 return = 8.5, with nothing
        // paid or settled yet.
        assertEquals("共3条  单据金额:8.5  已付:0.0  结算:0.0", sumOf(SupBillActivity::class.java))
    }

    @Test
    fun stockItemAccountAndStockCount() {
        server.store.rows("bi_item@1").add(JsonObject().apply { addProperty("item_id", 1); addProperty("item_name", "商品1"); addProperty("in_prc", 2.5) })
        // Stock of 2 - 1 = 1 at in_prc 2.5 = 2.5.
        assertEquals("共1条  库存数量:1.0  成本金额:2.5", sumOf(StockActivity::class.java))
        val a = open(AccountActivity::class.java)
        waitUntil { a.sum().isNotEmpty() }
        assertEquals("共2条", a.sum())
        // The second row is the return: it starts from 2, sends out 1 for 2.5 and closes at 1.
        assertTrue(a.findViewById<ListView>(R.id.lv_report).adapter.getItem(1).toString().endsWith("期初:2.0  入:0.0/0.0  出:1.0/2.5  结存:1.0"))
        // A count first needs a pc_no from AddPcInitIcPdMaster, which the count sheet then
        // carries.
        val pc = (call("inc/AddPcInitIcPdMaster", """{"branch_no":"000101"}""").data as JsonObject)["pc_no"].asString
        sheet("IcPdMaster", """[{"item_id":1,"item_name":"商品1","real_qty":3}]""", audit = true, more = "\"pc_no\":\"$pc\",")
        // 3 counted against a stock of 1 is a gain of 2 at 2.5 = 5.0, with no loss.
        assertEquals("共1条  盘点数量:3.0  盘盈:2.0/5.0  盘亏:0.0/0.0  盈亏:2.0/5.0", sumOf(InventoryReportActivity::class.java))
    }

    /** 门店盘点审核的差异与前台销售：库存报表与商品台账的结存一致，行带门店名称 */
    @Test
    fun countedThenSoldStockAgreesWithItemAccount() {
        server.store.rows("bi_item@1").add(JsonObject().apply { addProperty("item_id", 1); addProperty("item_name", "商品1"); addProperty("in_prc", 2) })
        // The count and the sale both use the signed-in store, so both land in its stock.
        val branch = Parameters.BranchNo
        val pc = (call("inc/AddPcInitIcPdMaster", """{"branch_no":"$branch"}""").data as JsonObject)["pc_no"].asString
        sheet("IcPdMaster", """[{"item_id":1,"item_name":"商品1","real_qty":5}]""", audit = true, more = "\"pc_no\":\"$pc\",")
        // The count batch is approved after its sheet is audited, and the approval has to answer
        // 0.
        assertEquals(0, call("inc/ApprPcIcPdMaster", """{"pc_no":"$pc","branch_no":"$branch"}""").result)
        // oper_date is the current time in milliseconds, sent as text.
        call("swap/AddSwapPosSale", """{"list":[{"sheet_no":"S1","oper_date":"${System.currentTimeMillis()}","branch_jg":"$branch","salelist":[{"item_id":1,"item_name":"商品1","sale_qty":2,"real_amt":7}]}]}""")
        // The store name is read from the server's branch rows, since stock rows are expected to
        // start with it.
        val name = server.store.rows("bi_branch@1").map { it.asJsonObject }.first { it["branch_no"].asString == branch }["branch_name"].asString
        val stock = open(StockActivity::class.java).apply { waitUntil { sum().isNotEmpty() } }.findViewById<ListView>(R.id.lv_report).adapter
        // 5 counted less 2 sold = 3 in the store's row.
        assertTrue((0 until stock.count).any { stock.getItem(it).toString().startsWith("$name ") && stock.getItem(it).toString().contains("库存:3.0") })
        val flow = open(AccountActivity::class.java).apply { waitUntil { sum().isNotEmpty() } }.findViewById<ListView>(R.id.lv_report).adapter
        val rows = (0 until flow.count).map { flow.getItem(it).toString() }
        // The count enters 5 at in_prc 2 = 10.0 from an opening of 0.
        assertTrue(rows.any { it.contains("$pc 盘点 商品1  期初:0.0  入:5.0/10.0") })
        // The sale is the last entry and leaves 5 - 2 = 3, matching the stock screen.
        assertTrue(rows.last().startsWith("S1 前台销售") && rows.last().endsWith("结存:3.0"))
    }

    @Test
    fun transfersAndRequisitions() {
        // A transfer out to store 9000 of 4 at 2.4; aud picks the out-side audit.
        val io = sheet("IcIoMaster", """[{"item_id":1,"item_name":"商品1","out_qty":4,"out_prc":2.4}]""", audit = true, more = "\"dest_jg\":\"9000\",", aud = "AudIcIoOut")
        assertEquals(0, call("inc/UpInChgQty", """{"sheet_id":$io,"sheetdetail":[{"sheet_sort":1,"in_qty":3}]}""").result)
        assertEquals(0, call("inc/AudIcIoIn", """{"sheet_id":$io,"oper_id":1}""").result)
        // Out 4 × 2.4 = 9.6 and in 3 × 2.4 = 7.2.
        assertEquals("共1条  调出:4.0/9.6  调入:3.0/7.2", sumOf(AllocationOutActivity::class.java))  // 金额到分
        assertEquals("共1条  调入数量:3.0  调入金额:7.2", sumOf(AllocationInputActivity::class.java))
        // Passes type 2 as the route extra; the difference is 3 - 4 = -1, and -1 × 2.4 = -2.4.
        assertEquals("共1条  差异数量:-1.0  差异金额:-2.4", sumOf(AllocationErrorActivity::class.java, 2))
        sheet("IcBoMaster", """[{"item_id":1,"item_name":"商品1","qty":5,"prc":2,"amt":10}]""", audit = true)
        // A requisition of 5 at 2 = 10.
        assertEquals("共1条  要货数量:5.0  要货金额:10.0", sumOf(GoodsActivity::class.java))
    }

    @Test
    fun transferInCountsInTheReceivingStoresStock() {  // 调拨单的 branch_jg 是调出门店，调入仓库 900001 属门店 9000
        // Server branch row that puts warehouse 900001 under store 9000.
        server.store.rows("bi_branch@1").add(JsonObject().apply { addProperty("branch_no", "900001"); addProperty("branch_jg", "9000") })
        val io = sheet("IcIoMaster", """[{"item_id":1,"item_name":"商品1","out_qty":4,"out_prc":2}]""", audit = true, more = "\"dest_jg\":\"9000\",\"dest_branch\":\"900001\",", aud = "AudIcIoOut")
        // 2.5 received of the 4 sent.
        call("inc/UpInChgQty", """{"sheet_id":$io,"sheetdetail":[{"sheet_sort":1,"in_qty":2.5}]}""")
        assertEquals(0, call("inc/AudIcIoIn", """{"sheet_id":$io,"oper_id":1}""").result)
        // The stock screen then reports for 9000 and shows the 2.5 received; no bi_item@1 row is
        // added in this test, and the expected cost is 0.0.
        Parameters.BranchNo = "9000"  // 调入门店的收银机
        assertEquals("共1条  库存数量:2.5  成本金额:0.0", sumOf(StockActivity::class.java))
    }

    @Test
    fun deliveryMatchPaymentsAndBalanceFlow() {
        // A delivery out of 4 at 2 = 8 to store 9000; the receipt links to it through mo_id.
        val mo = sheet("IcMoMaster", """[{"item_id":1,"item_name":"商品1","qty":4,"prc":2,"amt":8}]""", audit = true, more = "\"dest_jg\":\"9000\",")
        sheet("IcMiMaster", """[{"item_id":1,"item_name":"商品1","qty":4,"prc":2,"amt":8}]""", audit = true, more = "\"mo_id\":$mo,")
        // The two sheets give two rows, out 4/8 and in 4/8.
        assertEquals("共2条  出库:4.0/8.0  入库:4.0/8.0", sumOf(MatchActivity::class.java))
        // One sale paid 10 in cash and 5 by member card, 15 in all on the payment count.
        call("swap/AddSwapPosSale", """{"list":[{"sheet_no":"S1","oper_date":"${System.currentTimeMillis()}","branch_jg":"${Parameters.BranchNo}","oper_id":"1",
            "paylist":[{"pay_id":1,"pay_name":"现金","pay_amt":10},{"pay_id":2,"pay_name":"会员卡","pay_amt":5}]}]}""")
        assertEquals("共1条  收款合计:15.0", sumOf(PaymentCountActivity::class.java))
        // Member 5 starts with spare_amt 0.
        server.store.rows("vip_info@1").add(JsonObject().apply { addProperty("vip_id", 5); addProperty("vip_no", "V5"); addProperty("spare_amt", 0) })
        assertEquals(0, call("vip/VipRecharge", """{"vip_id":5,"full_amt":30}""").result)
        // 会员卡付款：销售的 branch_no 是仓库，流水记门店
        assertEquals(0, call("vip/AddVipPosGiftPay", """{"sheet_no":"S2","branch_no":"${Parameters.BranchNo}01","branch_jg":"${Parameters.BranchNo}",
            "paylist":[{"pay_type":"4","vip_id":5,"fact_amt":2.01}]}""").result)
        val flow = open(BalanceFlowActivity::class.java).apply { waitUntil { sum().isNotEmpty() } }
        // Two flow rows, the recharge of 30 and the spend of 2.01: 30 - 2.01 = 27.99.
        assertEquals("共2条  储值变动:27.99", flow.sum())
        val rows = flow.findViewById<ListView>(R.id.lv_report).adapter.let { a -> (0 until a.count).map { a.getItem(it).toString() } }
        // The spend row is expected to carry the store name 测试店 next to member number V5.
        assertTrue(rows.first { "消费" in it }.contains(" 测试店 V5 "))
    }
}
