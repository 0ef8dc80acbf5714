/*
 * Robolectric tests drive the purchase screens end to end against an in-process TestServer. Each
 * test opens a list page through the router, follows the recorded intents into create pages and
 * pickers, and then checks the rows the server stored. setUp signs a fresh account in, seeds local
 * item, supplier and warehouse tables plus the server's supplier row, and registers with EventBus
 * so that print events land in printed. Picker pages are taken from the start-for-result queue,
 * and their result is fed back with receive so the document page sees what was chosen. Fixture
 * sheets made by audited skip the UI and call the server handlers directly.
 */
package com.lorrelin.documents

import android.app.Activity
import android.content.Intent
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.lorrelin.documents.dialog.RadioStringSearchDialog
import com.lorrelin.documents.ui.addDetail.AddDetailActivity
import com.lorrelin.documents.ui.addOrder.AddOrgOrderActivity
import com.lorrelin.documents.ui.icPiMaster.IcPiMasterAddActivity
import com.lorrelin.documents.ui.icPiMaster.IcPiMasterQueryActivity
import com.lorrelin.documents.ui.icPoMaster.IcPoMasterCreateActivity
import com.lorrelin.documents.ui.icPoMaster.IcPoMasterQueryActivity
import com.lorrelin.documents.ui.icRoMaster.IcRoMasterAddActivity
import com.lorrelin.documents.ui.icRoMaster.IcRoMasterQueryActivity
import com.lorrelin.documents.ui.supSettle.SupSettleActivity
import com.lorrelin.documents.ui.supSettle.SupSettleCreActivity
import com.lorrelin.login.ui.login.click
import com.lorrelin.login.ui.login.signIn
import com.lorrelin.login.ui.login.toast
import com.lorrelin.login.ui.login.type
import com.lorrelin.login.ui.login.waitUntil
import com.lorrelin.sqllibrary.base.DaoManager
import com.lorrelin.sqllibrary.data.bi.bi_barcode
import com.lorrelin.sqllibrary.data.bi.bi_branch
import com.lorrelin.sqllibrary.data.bi.bi_item
import com.lorrelin.sqllibrary.data.bi.bi_item_prc
import com.lorrelin.sqllibrary.data.bi.bi_sup
import com.lorrelin.sqllibrary.data.bi.bi_unit
import com.lorrelin.sqllibrary.data.sys.sys_system_branch
import com.lorrelin.sqllibrary.util.Parameters
import com.lorrelin.hardware.util.Event
import com.lorrelin.sqllibrary.data.DocumentPrintData
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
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

/** 采购单据：订货单、入库验收单（引用订货单）、退货单（引用入库单）、货商结算，从列表页开始 */
@RunWith(RobolectricTestRunner::class)
class PurchaseDocumentsTest {
    /**
     * Each test gets a new server, started in setUp and stopped in stop.
     */
    private lateinit var server: Server

    @Before
    fun setUp() {
        server = TestServer.start()
        server.signUp("13900000031", "123456")
        signIn("13900000031", "123456")
        seed()
        // Registration lets onPrint collect print events; stop unregisters this instance so
        // EventBus does not keep delivering to a finished test.
        EventBus.getDefault().register(this)
    }

    @After
    fun stop() {
        server.stop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Holds the documents posted for printing, in the order they arrive; the order test expects
     * exactly one entry after one print click.
     */
    private val printed = mutableListOf<DocumentPrintData>()

    /** 交给打印服务的单据 */
    @Subscribe
    fun onPrint(e: Event.PrintDocumentEventBus) {
        printed += e.document
    }

    /** 本地档案：仓库、供应商、两个商品（单位、进价、条码）；后台的供应商档案 */
    private fun seed() {
        // The server-side supplier row uses the same sup_id 7 as the local rows, so the supplier
        // chosen on a page matches what the server holds.
        rows("bi_sup").add(JsonObject().apply { addProperty("sup_id", 7); addProperty("sup_name", "甲供应商") })
        val s = DaoManager.getInstance().daoSession
        s.insertOrReplace(bi_branch().apply { branch_no = "000101"; branch_name = "一号仓"; branch_type = 1; branch_status = 1; branch_jg = Parameters.BranchNo })
        // Two local rows for supplier 7, one for each sup_type value, 2 and 1.
        listOf(2, 1).forEach { t -> s.insert(bi_sup().apply { sup_id = 7; sup_no = "S7"; sup_name = "甲供应商"; sup_type = t }) }
        s.insertOrReplace(bi_unit().apply { unit_id = 1; unit_name = "个" })
        s.insertOrReplace(sys_system_branch().apply { var_id = 50033; var_value = "30" })
        // Item 1 costs 2.5 and item 2 costs 4.0 at factor 1, so one of each totals 6.5, the figure
        // several tests assert; item n gets barcode 69000n, so item 2 is 690002, the barcode the
        // order test searches for.
        listOf(1 to 2.5, 2 to 4.0).forEach { (id, prc) ->
            s.insertOrReplace(bi_item().apply { item_id = id; item_no = "I$id"; item_subno = "I$id"; item_name = "商品$id"; item_barcode = "69000$id"; unit_id = 1; sup_id = 7; stock_flag = "1" })
            s.insertOrReplace(bi_item_prc().apply { item_id = id; unit_id = 1; unit_factor = 1.0; in_prc = prc })
            s.insertOrReplace(bi_barcode().apply { item_id = id; unit_id = 1; item_barcode = "69000$id"; status = 1 })
        }
    }

    /**
     * Drives the activity through setup() (create, start, resume) with the given intent, or with a
     * bare launch intent when none is given, and returns the live instance.
     */
    private fun <T : Activity> open(cls: Class<T>, from: Intent? = null): T =
        Robolectric.buildActivity(cls, from ?: Intent(RuntimeEnvironment.getApplication(), cls)).setup().get()

    /**
     * Pops the next start recorded on the application shadow; each call consumes one, so calls
     * must follow the order in which pages were started.
     */
    private fun next(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /** 采购菜单的入口：按路由打开列表页 */
    private fun <T : Activity> menu(path: String, cls: Class<T>): T {
        com.lorrelin.corelibrary.util.RouterUtil.startActivity(path)
        // The router only records an intent, so the assertion checks that it targets cls before
        // the page is built from it.
        return open(cls, next().also { assertEquals(cls.name, it.component?.className) })
    }

    /** 打开页面打开的下一个页面（带结果回来用 receiveResult） */
    private fun <T : Activity> Activity.opened(cls: Class<T>, forResult: Boolean = false): Pair<T, Intent> {
        // For-result starts are read from this activity's own shadow, and the request intent is
        // returned because receive needs that same intent to route the result back.
        val intent = if (forResult) shadowOf(this).nextStartedActivityForResult.intent else next()
        assertEquals(cls.name, intent.component?.className)
        return open(cls, intent) to intent
    }

    /**
     * Delivers the picker's result code and data to this activity as the answer to req, so the
     * picker must have set its result first.
     */
    private fun Activity.receive(req: Intent, from: Activity) =
        shadowOf(this).receiveResult(req, shadowOf(from).resultCode, shadowOf(from).resultIntent)

    /** 选商品页：勾选第 index 个商品并确定 */
    private fun pick(doc: Activity, vararg index: Int) {
        val (picker, req) = doc.opened(AddDetailActivity::class.java, true)
        val rv = picker.findViewById<RecyclerView>(R.id.rv_detail)
        // Rows load asynchronously, so the test waits until a row exists at the highest requested
        // index; for example, pick(ro, 0, 1) waits for at least 2 items.
        waitUntil { (rv.adapter?.itemCount ?: 0) > index.max() }
        index.forEach { i -> (rv.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<android.widget.CheckBox>(R.id.cb_detail)).performClick() }
        picker.click(R.id.btn_sure_detail)
        // The result is read only once the picker is finishing, so receive gets the final result.
        waitUntil { picker.isFinishing }
        doc.receive(req, picker)
    }

    /**
     * Clicks row 0 of the most recent searchable radio dialog, which is the one the previous click
     * opened.
     */
    private fun chooseFirst() = (ShadowDialog.getLatestDialog() as RadioStringSearchDialog<*>).listView.let { it.performItemClick(it, 0, 0) }

    /** 确认框点确定 */
    private fun sure() = ShadowDialog.getLatestDialog().findViewById<android.view.View>(com.lorrelin.corelibrary.R.id.base_warning_sure_bt).performClick()

    private fun rows(coll: String): JsonArray = server.store.rows("$coll@1")

    /** 经后台接口建一张已审核的单据（商品1 数量2 单价2.5），返回它的 sheet_id */
    private fun audited(doc: String, lines: String = """[{"item_id":1,"unit_id":1,"qty":2,"prc":2.5,"amt":5}]"""): String {
        val t = com.lorrelin.corelibrary.net.TokenApi.token
        // The sheet is for supplier 7 and warehouse 000101; the default single line is qty 2 × prc
        // 2.5 = amt 5. The audit result must be 0, so a failed audit stops the test here.
        val add = server.handle("inc/Add$doc", """{"token":"$t","Params":{"sup_id":7,"branch_no":"000101","oper_branch":"${Parameters.BranchNo}","sale_man":"0001","oper_date":"${System.currentTimeMillis()}","sheetdetail":$lines}}""")
        val id = (add.data as JsonObject)["sheet_id"].asString
        assertEquals(0, server.handle("inc/Aud$doc", """{"token":"$t","Params":{"sheet_id":$id,"oper_id":1}}""").result)
        return id
    }

    /** 选原单页：选第一张 */
    private fun pickOrder(doc: Activity) {
        val (picker, req) = doc.opened(AddOrgOrderActivity::class.java, true)
        val rv = picker.findViewById<RecyclerView>(R.id.rv_masters)
        waitUntil { (rv.adapter?.itemCount ?: 0) > 0 && rv.findViewHolderForAdapterPosition(0) != null }
        // Clicking row 0 is expected to set the picker's result; unlike pick, this does not wait
        // for the picker to finish.
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        doc.receive(req, picker)
    }

    @Test
    fun purchaseOrderMadeSavedEditedAuditedAndPrinted() {
        val list = menu("/documents/IcPoMasterQueryActivity", IcPoMasterQueryActivity::class.java)
        list.click(R.id.btn_add_master)
        val (po, _) = list.opened(IcPoMasterCreateActivity::class.java)
        po.click(R.id.tv_supplier_add_cre_ic_po); chooseFirst()
        // The first pick adds item 1; the barcode search below narrows the picker to item 2, so
        // the sheet ends up with two lines.
        po.click(R.id.btn_select_item_ic_po); pick(po, 0)
        po.type(R.id.et_search_ic_po, "690002"); po.click(R.id.btn_search_cre_ic_po); pick(po, 0)
        po.click(R.id.rl_save)
        waitUntil { toast() == "保存成功" }
        assertEquals("保存未审核采购订货单", po.findViewById<android.widget.TextView>(R.id.title_tv).text.toString())
        val sheet = rows("ic_po")[0].asJsonObject
        assertEquals(2, sheet.getAsJsonArray("sheetdetail").size())
        // The line amounts 2.5 + 4.0 sum to 6.5.
        assertEquals(6.5, sheet.getAsJsonArray("sheetdetail").sumOf { it.asJsonObject["amt"].asDouble }, 0.001)
        po.click(R.id.rl_audit)
        waitUntil { toast() == "审核成功" }
        // The audited state shows as appr_flag 99 in the stored row.
        assertEquals(99, rows("ic_po")[0].asJsonObject["appr_flag"].asInt)
        po.click(R.id.rl_print)
        // The assertion runs right after the click, so the print event must be posted
        // synchronously, with exactly one document carrying the saved sheet_no and both lines.
        assertEquals(listOf(sheet["sheet_no"].asString to 2), printed.map { it.sheet_no to it.item_list!!.size })
        // Copying and confirming must create a second stored sheet that carries the same two
        // lines.
        po.click(R.id.rl_copy); sure()
        waitUntil { rows("ic_po").size() == 2 }
        assertEquals(2, rows("ic_po")[1].asJsonObject.getAsJsonArray("sheetdetail").size())
    }

    @Test
    fun nameSearchOpensOnePicker() {
        val list = menu("/documents/IcPoMasterQueryActivity", IcPoMasterQueryActivity::class.java)
        list.click(R.id.btn_add_master)
        val (po, _) = list.opened(IcPoMasterCreateActivity::class.java)
        po.type(R.id.et_search_ic_po, "商品1"); po.click(R.id.btn_search_cre_ic_po)
        // The cleared search field is the sign that the search has been handled.
        waitUntil { po.findViewById<android.widget.EditText>(R.id.et_search_ic_po).text.isEmpty() }
        // generateSequence drains every pending for-result start until null and counts those aimed
        // at AddDetailActivity; a count of exactly 1 means a name search opens the picker only
        // once.
        assertEquals(1, generateSequence { shadowOf(po).nextStartedActivityForResult }.count { it.intent.component?.className == AddDetailActivity::class.java.name })
    }

    @Test
    fun sheetWithoutItemsIsRefused() {
        val list = menu("/documents/IcPoMasterQueryActivity", IcPoMasterQueryActivity::class.java)
        list.click(R.id.btn_add_master)
        val (po, _) = list.opened(IcPoMasterCreateActivity::class.java)
        po.click(R.id.tv_supplier_add_cre_ic_po); chooseFirst()
        po.click(R.id.rl_save)
        // The toast is checked without waiting, so the refusal happens synchronously on the click,
        // and no sheet reaches the server.
        assertEquals("请选择商品！", toast())
        assertEquals(0, rows("ic_po").size())
    }

    @Test
    fun receiptMadeFromAnAuditedOrder() {
        val po = audited("IcPoMaster")
        val voided = audited("IcPoMaster") // 作废的订货单不能选
        server.handle("inc/VoidIcPoMaster", """{"token":"${com.lorrelin.corelibrary.net.TokenApi.token}","Params":{"sheet_id":$voided}}""")
        val list = menu("/documents/IcPiMasterQueryActivity", IcPiMasterQueryActivity::class.java)
        list.click(R.id.btn_add_master)
        val (pi, _) = list.opened(IcPiMasterAddActivity::class.java)
        // The picker's first row must be the live order po rather than the voided one, as the
        // order_id check below confirms.
        pi.click(R.id.tv_purchase_order); pickOrder(pi)
        waitUntil { pi.findViewById<RecyclerView>(R.id.right_recycler).adapter!!.itemCount == 1 }
        pi.click(R.id.rl_save)
        waitUntil { toast() == "保存成功" }
        val line = rows("ic_pi")[0].asJsonObject.getAsJsonArray("sheetdetail")[0].asJsonObject
        assertEquals(po, line["order_id"].asString)
        // Referencing the order in a receipt sets pi_status to 1 on the order row.
        assertEquals(1, rows("ic_po")[0].asJsonObject["pi_status"].asInt)
    }

    @Test
    fun returnMadeFromAnAuditedReceipt() {
        val pi = audited("IcPiMaster")
        val list = menu("/documents/IcRoMasterQueryActivity", IcRoMasterQueryActivity::class.java)
        list.click(R.id.btn_add_master)
        val (ro, _) = list.opened(IcRoMasterAddActivity::class.java)
        // Picks the audited receipt pi as the source of the return.
        ro.click(R.id.tv_order_no_pi_add); pickOrder(ro)
        waitUntil { ro.findViewById<RecyclerView>(R.id.right_recycler).adapter!!.itemCount == 1 }
        ro.click(R.id.rl_save)
        waitUntil { rows("ic_ro").size() == 1 }
        assertEquals(pi, rows("ic_ro")[0].asJsonObject["pi_id"].asString)
        // The return links to the receipt through pi_id and sets ret_status to 1 on the receipt.
        assertEquals(1, rows("ic_pi")[0].asJsonObject["ret_status"].asInt)
    }

    /** 不引用入库单的退货：选供应商、仓库、商品，保存后进入已保存状态，再审核 */
    @Test
    fun returnMadeOnItsOwnIsSavedAndAudited() {
        val list = menu("/documents/IcRoMasterQueryActivity", IcRoMasterQueryActivity::class.java)
        list.click(R.id.btn_add_master)
        val (ro, _) = list.opened(IcRoMasterAddActivity::class.java)
        ro.click(R.id.tv_supplier_add); chooseFirst()
        ro.click(R.id.tv_branch_add); chooseFirst()
        ro.click(R.id.btn_select_item); pick(ro, 0, 1)
        waitUntil { ro.findViewById<RecyclerView>(R.id.right_recycler).adapter!!.itemCount == 2 }
        ro.click(R.id.rl_save)
        waitUntil { rows("ic_ro").size() == 1 }
        // 列表里打开已保存的单据审核
        list.click(R.id.btn_query_master)
        val rv = list.findViewById<RecyclerView>(R.id.rv_masters)
        waitUntil { rv.findViewHolderForAdapterPosition(0) != null }
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val (saved, _) = list.opened(IcRoMasterAddActivity::class.java)
        // The saved sheet loads asynchronously, so the test waits until audit is enabled before
        // clicking it.
        waitUntil { saved.findViewById<android.view.View>(R.id.rl_audit).isEnabled }
        waitUntil { saved.findViewById<RecyclerView>(R.id.right_recycler).adapter!!.itemCount == 2 } // 打开的单据带着明细
        saved.click(R.id.rl_audit)
        waitUntil { rows("ic_ro")[0].asJsonObject["appr_flag"].asInt == 99 }
        // The total equals the two seeded purchase prices, 2.5 + 4.0.
        assertEquals(6.5, rows("ic_ro")[0].asJsonObject["sheet_amt"].asDouble, 0.001)
    }

    @Test
    fun settlementTotalsComeFromAuditedReceiptsAndReturns() {
        audited("IcPiMaster")
        // The return line is item 2, qty 1 × 4 = 4, set against the default receipt of 5.
        audited("IcRoMaster", """[{"item_id":2,"unit_id":1,"qty":1,"prc":4,"amt":4}]""")
        val list = menu("/documents/SupSettleActivity", SupSettleActivity::class.java)
        list.click(R.id.btn_add_master)
        val (ss, _) = list.opened(SupSettleCreActivity::class.java)
        ss.click(R.id.tv_sups_sup_settle_cre); chooseFirst()
        waitUntil { ss.findViewById<android.widget.TextView>(R.id.tv_start_date).text.isNotEmpty() }
        ss.click(R.id.btn_total_settle)
        // The settlement total is the receipt minus the return: 5 − 4 = 1.0.
        waitUntil { ss.findViewById<android.widget.TextView>(R.id.tv_total_settle_amt).text.toString().toDoubleOrNull() == 1.0 }
        ss.click(R.id.rl_save_prc_adj_cre) // 新单保存后问是否审核，确定即审核
        waitUntil { rows("sup_settle").size() == 1 && ShadowDialog.getLatestDialog() is com.lorrelin.corelibrary.dialog.ChangeDocumentDialog }; sure()
        waitUntil { toast() == "审核成功" }
        // Auditing the settlement marks the receipt with settle_flag "2".
        assertEquals("2", rows("ic_pi")[0].asJsonObject["settle_flag"].asString)
    }

    /** 新单保存后不审核：单据转为保存未审核，审核键审核这一张（不另存一张） */
    @Test
    fun settlementSavedWithoutAuditIsAuditedFromItsButton() {
        audited("IcPiMaster")
        val list = menu("/documents/SupSettleActivity", SupSettleActivity::class.java)
        list.click(R.id.btn_add_master)
        val (ss, _) = list.opened(SupSettleCreActivity::class.java)
        ss.click(R.id.tv_sups_sup_settle_cre); chooseFirst()
        waitUntil { ss.findViewById<android.widget.TextView>(R.id.tv_start_date).text.isNotEmpty() }
        ss.click(R.id.btn_total_settle)
        // With no return, the total is just the receipt's 5.0.
        waitUntil { ss.findViewById<android.widget.TextView>(R.id.tv_total_settle_amt).text.toString().toDoubleOrNull() == 5.0 }
        ss.click(R.id.rl_save_prc_adj_cre)
        waitUntil { rows("sup_settle").size() == 1 && ShadowDialog.getLatestDialog() is com.lorrelin.corelibrary.dialog.ChangeDocumentDialog }
        // Declining the audit prompt leaves the new settlement saved but not audited.
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(com.lorrelin.corelibrary.R.id.base_warning_cancel_bt).performClick()
        ss.click(R.id.rl_audit_prc_adj_cre) // 先修改保存，再问是否审核
        waitUntil { toast() == "修改成功" && ShadowDialog.getLatestDialog().findViewById<android.view.View>(com.lorrelin.corelibrary.R.id.base_warning_sure_bt) != null }; sure()
        waitUntil { toast() == "审核成功" }
        // Still one row, so the audit acted on the saved sheet instead of storing another.
        assertEquals(1, rows("sup_settle").size())
    }
}
