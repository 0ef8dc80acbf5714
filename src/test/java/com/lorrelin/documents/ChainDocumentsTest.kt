/*
 * Drives the chain-store document screens from their routed list pages against a stub server:
 * requisition, delivery out and in, warehouse return, transfer, delivery plan and difference. Each
 * test starts a fresh server and signs up and in. seed() then puts branches, a unit and two priced
 * items into the local database and matching rows into the server store. Helpers open the activity
 * behind each started intent, drive picker activities, hand their results back with receive, and
 * work the dialogs. Assertions read the documents the server stored through rows(), and audited()
 * creates source documents directly through server.handle.
 */
package com.lorrelin.documents

import android.app.Activity
import android.content.Intent
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.lorrelin.corelibrary.util.RouterUtil
import com.lorrelin.documents.ui.addDetail.AddDetailActivity
import com.lorrelin.documents.ui.icBoMaster.IcBoMasterAddActivity
import com.lorrelin.documents.ui.icBoMaster.IcBoMasterQueryActivity
import com.lorrelin.documents.ui.icMiMaster.IcMiMasterAddActivity
import com.lorrelin.documents.ui.icMiMaster.IcMiMasterQueryActivity
import com.lorrelin.documents.ui.icMoMaster.IcMoMasterAddActivity
import com.lorrelin.documents.ui.icMoMaster.IcMoMasterQueryActivity
import com.lorrelin.documents.dialog.RadioStringSearchDialog
import com.lorrelin.documents.dialog.BatchOperDialog
import com.lorrelin.documents.dialog.RadioMasterSearchDialog
import com.lorrelin.documents.ui.icTqMaster.IcTqActivity
import com.lorrelin.documents.dialog.NumberKeyDialog
import com.lorrelin.documents.ui.deliveryplan.AddDeliveryPlanActivity
import com.lorrelin.documents.ui.deliveryplan.DeliveryPlanActivity
import com.lorrelin.documents.ui.difference.DifferenceActivity
import com.lorrelin.documents.ui.requisition.RequisitionActivity
import com.lorrelin.documents.ui.requisition.RequisitionCreateActivity
import com.lorrelin.login.ui.login.type
import com.lorrelin.documents.ui.icTqMaster.IcTqCreateActivity
import com.lorrelin.documents.ui.addOrder.AddOrgOrderActivity
import org.robolectric.shadows.ShadowDialog
import com.lorrelin.login.ui.login.click
import com.lorrelin.login.ui.login.signIn
import com.lorrelin.login.ui.login.toast
import com.lorrelin.login.ui.login.waitUntil
import com.lorrelin.sqllibrary.base.DaoManager
import com.lorrelin.sqllibrary.data.bi.bi_barcode
import com.lorrelin.sqllibrary.data.bi.bi_branch
import com.lorrelin.sqllibrary.data.bi.bi_item
import com.lorrelin.sqllibrary.data.bi.bi_item_prc
import com.lorrelin.sqllibrary.data.bi.bi_unit
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.Parameters
import org.junit.After
import org.junit.Assert.assertEquals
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

/** 连锁单据：要货申请、配送出库、配送入库、退仓、调拨、配送计划、差异单，从列表页开始 */
@RunWith(RobolectricTestRunner::class)
class ChainDocumentsTest {
    private lateinit var server: Server

    @Before
    fun setUp() {
        server = TestServer.start()
        server.signUp("13900000041", "123456")
        // Sign-in comes before seed because seed reads Parameters.BranchNo for the own store and
        // its warehouse.
        signIn("13900000041", "123456")
        seed()
    }

    @After
    fun stop() = server.stop()

    /** 本店 0001 由配送中心 9000 配送；两个商品（配送价 3 / 5），服务器价格表同样 */
    private fun seed() {
        val b = DaoUtils.getmBiTBranchInfoManager()
        b.insert(bi_branch().apply { branch_no = "9000"; branch_name = "配送中心"; branch_type = 0; branch_status = 1; ps_centre = "1" })
        // The own store is delivered by 9000 through ps_jg, and the requisition test expects 9000
        // as its dest_jg.
        b.insert(bi_branch().apply { branch_no = Parameters.BranchNo; branch_name = "本店"; branch_type = 0; branch_status = 1; ps_jg = "9000" })
        // Each warehouse is linked to its owner by branch_jg: the own store's is BranchNo + "01",
        // and the centre's is 900001. The delivery tests expect stock to move between these two.
        b.insert(bi_branch().apply { branch_no = Parameters.BranchNo + "01"; branch_name = "本店仓"; branch_type = 1; branch_status = 1; branch_jg = Parameters.BranchNo })
        b.insert(bi_branch().apply { branch_no = "900001"; branch_name = "配送仓"; branch_type = 1; branch_status = 1; branch_jg = "9000" })
        // Only the centre goes into the server's branch rows; the requisition test reads the own
        // store's server row rather than adding one.
        rows("bi_branch").add(JsonObject().apply { addProperty("branch_no", "9000"); addProperty("branch_name", "配送中心") })
        val s = DaoManager.getInstance().daoSession
        s.insertOrReplace(bi_unit().apply { unit_id = 1; unit_name = "个" })
        // Item 1 gets delivery price 3 and purchase price 2, and item 2 gets 5 and 4, since in_prc
        // is prc - 1. The server's price rows carry only the delivery price.
        listOf(1 to 3.0, 2 to 5.0).forEach { (id, prc) ->
            s.insertOrReplace(bi_item().apply { item_id = id; item_no = "I$id"; item_subno = "I$id"; item_name = "商品$id"; item_barcode = "69000$id"; unit_id = 1; stock_flag = "1" })
            s.insertOrReplace(bi_item_prc().apply { item_id = id; unit_id = 1; unit_factor = 1.0; in_prc = prc - 1; ps_prc = prc })
            s.insertOrReplace(bi_barcode().apply { item_id = id; unit_id = 1; item_barcode = "69000$id"; status = 1 })
            rows("bi_item_prc").add(JsonObject().apply { addProperty("item_id", id); addProperty("unit_id", 1); addProperty("ps_prc", prc) })
        }
    }

    private fun rows(coll: String): JsonArray = server.store.rows("$coll@1")

    private fun <T : Activity> open(cls: Class<T>, from: Intent): T = Robolectric.buildActivity(cls, from).setup().get()

    /**
     * Takes the next intent the application started, so each call consumes one launch.
     */
    private fun next(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /** 连锁菜单的入口：按路由打开列表页 */
    private fun <T : Activity> menu(path: String, cls: Class<T>): T {
        RouterUtil.startActivity(path)
        return open(cls, next().also { assertEquals(cls.name, it.component?.className) })
    }

    /**
     * Picker screens are started for a result from the document activity, so their intent comes
     * from that activity's shadow; other screens come from the application's queue. The intent is
     * returned too, so the result can later be matched to it.
     */
    private fun <T : Activity> Activity.opened(cls: Class<T>, forResult: Boolean = false): Pair<T, Intent> {
        val intent = if (forResult) shadowOf(this).nextStartedActivityForResult.intent else next()
        assertEquals(cls.name, intent.component?.className)
        return open(cls, intent) to intent
    }

    /**
     * Hands the finished picker's result code and data to the document as the answer to req.
     */
    private fun Activity.receive(req: Intent, from: Activity) =
        shadowOf(this).receiveResult(req, shadowOf(from).resultCode, shadowOf(from).resultIntent)

    /** 选商品页：勾选商品并确定 */
    private fun pick(doc: Activity, vararg index: Int) {
        val (picker, req) = doc.opened(AddDetailActivity::class.java, true)
        val rv = picker.findViewById<RecyclerView>(R.id.rv_detail)
        waitUntil { (rv.adapter?.itemCount ?: 0) > index.max() }
        index.forEach { i -> rv.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<CheckBox>(R.id.cb_detail).performClick() }
        picker.click(R.id.btn_sure_detail)
        waitUntil { picker.isFinishing }
        doc.receive(req, picker)
    }

    /** 选商品页：勾选名称以 name 开头的商品并确定（新账号还有系统商品） */
    private fun pick(doc: Activity, name: String) {
        val (picker, req) = doc.opened(AddDetailActivity::class.java, true)
        val rv = picker.findViewById<RecyclerView>(R.id.rv_detail)
        waitUntil { (rv.adapter?.itemCount ?: 0) > 0 }
        // Forces a layout large enough for every row to get a view holder.
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, and the
        // scan below reads every row.
        rv.measure(0, 0); rv.layout(0, 0, 1000, 2000)
        (0 until rv.adapter!!.itemCount).map { rv.findViewHolderForAdapterPosition(it)!!.itemView }
            .first { it.findViewById<android.widget.TextView>(R.id.tv_detail_name).text.startsWith(name) }.findViewById<CheckBox>(R.id.cb_detail).performClick()
        picker.click(R.id.btn_sure_detail)
        waitUntil { picker.isFinishing }
        doc.receive(req, picker)
    }

    /** 经后台接口建一张已审核的单据（商品1 数量4 单价3），extra 为主单的其他字段，返回它的 sheet_id */
    private fun audited(doc: String, extra: String): String {
        val t = com.lorrelin.corelibrary.net.TokenApi.token
        val lines = """[{"item_id":1,"item_name":"商品1","unit_id":1,"qty":4,"prc":3,"amt":12}]"""
        val add = server.handle("inc/Add$doc", """{"token":"$t","Params":{$extra,"oper_branch":"${Parameters.BranchNo}","oper_date":"${System.currentTimeMillis()}","sheetdetail":$lines}}""")
        val id = (add.data as JsonObject)["sheet_id"].asString
        assertEquals(0, server.handle("inc/Aud$doc", """{"token":"$t","Params":{"sheet_id":$id,"oper_id":1}}""").result)
        return id
    }

    /** 选原单页：选第一张 */
    private fun pickOrder(doc: Activity) {
        val (picker, req) = doc.opened(AddOrgOrderActivity::class.java, true)
        val rv = picker.findViewById<RecyclerView>(R.id.rv_masters)
        waitUntil { (rv.adapter?.itemCount ?: 0) > 0 && rv.findViewHolderForAdapterPosition(0) != null }
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        doc.receive(req, picker)
    }

    /** 列表页里点第一张单据，打开它 */
    private fun <T : Activity> Activity.openFirst(cls: Class<T>): T {
        val rv = findViewById<RecyclerView>(R.id.rv_masters)
        waitUntil { rv.findViewHolderForAdapterPosition(0) != null }
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        return opened(cls).first
    }

    /**
     * Clicks row i of the latest search dialog, passing the list itself as the view and i as the
     * id.
     */
    private fun choose(i: Int) = (ShadowDialog.getLatestDialog() as RadioStringSearchDialog<*>).listView.let { it.performItemClick(it, i, i.toLong()) }

    /** 选名称含 name 的一行（新账号还有自己的门店、仓库） */
    private fun choose(name: String) = (ShadowDialog.getLatestDialog() as RadioStringSearchDialog<*>).listView.let { lv ->
        choose((0 until lv.adapter.count).first { lv.adapter.getItem(it).toString().contains(name) })
    }

    /**
     * Fails on !! when the RecyclerView has no adapter.
     */
    private fun Activity.count(id: Int) = findViewById<RecyclerView>(id).adapter!!.itemCount

    /** 调拨单明细第一行：点 id 所指的数量，在数字框里输入 n */
    private fun Activity.number(id: Int, n: String) {
        val rv = findViewById<RecyclerView>(R.id.right_recycler)
        waitUntil { rv.findViewHolderForAdapterPosition(0) != null }
        rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(id).performClick()
        (ShadowDialog.getLatestDialog() as NumberKeyDialog).apply { etInput.setText(n); btnSure.performClick() }
    }

    private fun Activity.title() = findViewById<android.widget.TextView>(R.id.title_tv).text.toString()

    /** 确认框点确定 */
    private fun sure() = ShadowDialog.getLatestDialog().findViewById<android.view.View>(com.lorrelin.corelibrary.R.id.base_warning_sure_bt).performClick()

    @Test
    fun requisitionMadeAndAudited() {
        val list = menu("/documents/IcBoMasterQueryActivity", IcBoMasterQueryActivity::class.java)
        list.click(R.id.btn_add_master)
        val (bo, _) = list.opened(IcBoMasterAddActivity::class.java)
        bo.click(R.id.btn_select_item); pick(bo, 0, 1)
        waitUntil { bo.count(R.id.right_recycler) == 2 }
        bo.click(R.id.rl_save)
        waitUntil { bo.findViewById<android.widget.TextView>(R.id.tv_master_no_add).text.isNotEmpty() }
        // 保存后表头取后台返回的门店名称与单据金额
        val store = rows("bi_branch").map { it.asJsonObject }.first { it["branch_no"].asString == Parameters.BranchNo }["branch_name"].asString
        val header = { listOf(R.id.tv_branch_jg_add, R.id.tv_dest_jg_add, R.id.tv_master_amt_add).map { bo.findViewById<android.widget.TextView>(it).text.toString() } }
        // The header must show the store's server name, the centre's name and 8.0, which is the
        // delivery prices 3 + 5 of the two lines.
        waitUntil { header().let { it.take(2) == listOf(store, "配送中心") && it[2].toDoubleOrNull() == 8.0 } }
        bo.click(R.id.rl_audit)
        waitUntil { toast() == "审核成功" }
        assertEquals(true, org.robolectric.shadows.ShadowToast.showedToast("保存成功！"))  // 审核前先保存
        val sheet = rows("ic_bo")[0].asJsonObject
        // The stored requisition goes from the own store to 9000 and carries appr_flag 99 after
        // the audit.
        assertEquals(listOf(Parameters.BranchNo, "9000", "99"), listOf("branch_jg", "dest_jg", "appr_flag").map { sheet[it].asString })
        assertEquals(8.0, sheet.getAsJsonArray("sheetdetail").sumOf { it.asJsonObject["amt"].asDouble }, 0.001)
    }

    @Test
    fun deliveryOutFromAnAuditedRequisitionThenReceivedIn() {
        // An audited requisition from the own store to 9000, valid for one more day (86 400 000
        // ms), is the source the delivery-out picks.
        val bo = audited("IcBoMaster", """"branch_jg":"${Parameters.BranchNo}","dest_jg":"9000","valid_date":"${System.currentTimeMillis() + 86_400_000}"""")
        val mos = menu("/documents/IcMoMasterQueryActivity", IcMoMasterQueryActivity::class.java)
        mos.click(R.id.btn_add_master)
        val (mo, _) = mos.opened(IcMoMasterAddActivity::class.java)
        mo.click(R.id.tv_branch_jg_add); choose(1)
        Thread.sleep(600); mo.click(R.id.tv_org_no_add); pickOrder(mo) // 防重复点击的间隔
        waitUntil { mo.count(R.id.right_recycler) == 1 }
        mo.click(R.id.rl_save)
        waitUntil { rows("ic_mo").size() == 1 && mo.title() == "保存未审核配送出库单" } // 保存后即可在本页审核
        val out = rows("ic_mo")[0].asJsonObject
        // The delivery-out ships from 900001, is addressed to the own store, and points back to
        // the requisition through org_id.
        assertEquals(listOf("900001", Parameters.BranchNo, bo), listOf("branch_no", "dest_jg", "org_id").map { out[it].asString })
        // Saving the delivery-out, before its audit, already sets the requisition's ps_status to
        // 1.
        assertEquals(1, rows("ic_bo")[0].asJsonObject["ps_status"].asInt)
        mo.click(R.id.rl_audit)
        waitUntil { rows("ic_mo")[0].asJsonObject["appr_flag"].asString == "99" }

        val mis = menu("/documents/IcMiMasterQueryActivity", IcMiMasterQueryActivity::class.java)
        mis.click(R.id.btn_add_master)
        val (mi, _) = mis.opened(IcMiMasterAddActivity::class.java)
        // The delivery-in is built from the audited delivery-out, again taken as the first row of
        // the picker.
        Thread.sleep(600); mi.click(R.id.tv_org_no_add); pickOrder(mi)
        waitUntil { mi.count(R.id.right_recycler) == 1 }
        mi.click(R.id.rl_save)
        waitUntil { mi.title() == "保存未审核配送入库单" }
        mi.click(R.id.rl_audit)
        waitUntil { toast() == "审核成功" }
        val inn = rows("ic_mi")[0].asJsonObject
        // The delivery-in lands in the own store's warehouse, references the delivery-out through
        // mo_id, and is audited.
        assertEquals(listOf(Parameters.BranchNo + "01", out["sheet_id"].asString, "99"), listOf("dest_branch", "mo_id", "appr_flag").map { inn[it].asString })
        // Receiving sets the delivery-out's mi_status to 2.
        assertEquals(2, rows("ic_mo")[0].asJsonObject["mi_status"].asInt)
        // 出库的仓库少了、配入的仓库多了
        val stock = (server.handle("report/GetStock", """{"token":"${com.lorrelin.corelibrary.net.TokenApi.token}","Params":{}}""").data as JsonObject).getAsJsonArray("strocklist")
        // The 4 on each side is the quantity of the single line created by audited(), carried
        // through the requisition, the delivery out and the delivery in.
        assertEquals(listOf("900001" to -4.0, Parameters.BranchNo + "01" to 4.0), stock.map { it.asJsonObject.let { r -> r["branch_no"].asString to r["stock_qty"].asDouble } })
    }

    /** 存到另一仓库的配送入库单，从列表重新打开后审核，仍入那个仓库 */
    @Test
    fun reopenedDeliveryInIsAuditedIntoItsWarehouse() {
        // This delivery-in names 900001 as dest_branch rather than the own store's warehouse, with
        // one line of 2 x 3 = 6.
        server.handle("inc/AddIcMiMaster", """{"token":"${com.lorrelin.corelibrary.net.TokenApi.token}","Params":{"branch_no":"9000","dest_jg":"9000","dest_branch":"900001","sale_man":"1","oper_branch":"${Parameters.BranchNo}","oper_date":"${System.currentTimeMillis()}","sheetdetail":[{"item_id":1,"unit_id":1,"qty":2,"prc":3,"amt":6}]}}""")
        val mi = menu("/documents/IcMiMasterQueryActivity", IcMiMasterQueryActivity::class.java).openFirst(IcMiMasterAddActivity::class.java)
        waitUntil { mi.title() == "保存未审核配送入库单" }
        mi.click(R.id.rl_audit)
        waitUntil { toast() == "审核成功" }
        // After reopening and auditing, dest_branch is still 900001.
        assertEquals(listOf("900001", "99"), listOf("dest_branch", "appr_flag").map { rows("ic_mi")[0].asJsonObject[it].asString })
    }

    @Test
    fun deliveryTotalsKeepFractionalQuantities() {
        val line = { com.lorrelin.documents.data.icPiMasterData.IcPiDetailsBean().apply { qty = 2.5; prc = 4.0; amt = 10.0 } }
        // 2.5 x 4 = 10; a quantity cut to a whole 2 would give 8, so both view models must keep
        // the fraction in totalPrc.
        assertEquals(10.0, com.lorrelin.documents.ui.icMoMaster.IcMoMasterAddViewModel().apply { setInitDetails(mutableListOf(line())) }.summarize().totalPrc, 0.001)
        assertEquals(10.0, com.lorrelin.documents.ui.icMiMaster.IcMiMasterAddViewModel().apply { setInitDetails(mutableListOf(line())) }.summarize().totalPrc, 0.001)
    }

    @Test
    fun partOfWhatCameInReturnedToWarehouse() {
        // An audited delivery-out from 900001 to the own store supplies the goods to return.
        val mo = audited("IcMoMaster", """"branch_no":"900001","dest_jg":"${Parameters.BranchNo}"""")
        val list = menu("/documents/IcTqActivity", IcTqActivity::class.java)
        list.click(R.id.btn_add_master)
        val (tq, _) = list.opened(IcTqCreateActivity::class.java)
        // Retries the click until it stops throwing, which happens once the screen is ready for
        // it.
        waitUntil { runCatching { tq.click(R.id.tv_org_no_cre_ic_po) }.isSuccess }
        (ShadowDialog.getLatestDialog() as RadioMasterSearchDialog).listView.let { it.performItemClick(it, 0, 0) }
        waitUntil { tq.findViewById<RecyclerView>(R.id.left_recycler).findViewHolderForAdapterPosition(0) != null }
        tq.findViewById<RecyclerView>(R.id.left_recycler).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<CheckBox>(R.id.checkbox_adpter).performClick()
        // The checked line takes its quantity from the batch dialog, which is set to 1.
        tq.click(R.id.btn_batch_ic_po)
        (ShadowDialog.getLatestDialog() as BatchOperDialog).apply { etInput.setText("1"); btnSure.performClick() }
        tq.click(R.id.rl_save)
        waitUntil { tq.findViewById<android.widget.TextView>(R.id.tv_master_no_cre_ic_po).text.isNotEmpty() }
        tq.click(R.id.rl_audit)
        waitUntil { toast() == "审核成功" }
        val sheet = rows("ic_tq")[0].asJsonObject
        // The return leaves the own store's warehouse for 900001, where the goods came from. It is
        // audited with quantity 1 of the 4 received.
        assertEquals(listOf(Parameters.BranchNo + "01", "900001", "99"), listOf("branch_no", "dest_branch", "appr_flag").map { sheet[it].asString })
        assertEquals(1, sheet.getAsJsonArray("sheetdetail")[0].asJsonObject["qty"].asInt)
        // The source delivery-out stays in place with its own sheet_id.
        assertEquals(mo, rows("ic_mo")[0].asJsonObject["sheet_id"].asString)
    }

    @Test
    fun deliveryOutAddsPickedGoodsWithoutServerPrices() {
        // Empties the server's price rows from the front, so the pick below finds no server price
        // for the item.
        rows("bi_item_prc").apply { while (size() > 0) remove(0) }
        val mos = menu("/documents/IcMoMasterQueryActivity", IcMoMasterQueryActivity::class.java)
        mos.click(R.id.btn_add_master)
        val (mo, _) = mos.opened(IcMoMasterAddActivity::class.java)
        mo.click(R.id.btn_select_item); pick(mo, 0)
        waitUntil { mo.count(R.id.right_recycler) == 1 }
    }

    @Test
    fun requisitionFindsAnItemByItsSubno() {
        val list = menu("/documents/IcBoMasterQueryActivity", IcBoMasterQueryActivity::class.java)
        list.click(R.id.btn_add_master)
        val (bo, _) = list.opened(IcBoMasterAddActivity::class.java)
        bo.type(R.id.et_search, "I2"); bo.click(R.id.btn_search)
        waitUntil { bo.count(R.id.right_recycler) == 1 }
    }

    @Test
    fun savedTransferReopensWithItsLinesAndIsAudited() {
        val ios = menu("/documents/RequisitionActivity", RequisitionActivity::class.java)
        ios.click(R.id.btn_add_master)
        val (out, _) = ios.opened(RequisitionCreateActivity::class.java)
        out.click(R.id.tv_out_branch_io_add); choose("本店")  // 总部的收银机选调出门店
        out.click(R.id.tv_in_branch_io_add); choose("配送中心")
        out.click(R.id.btn_select_item_ic_io); pick(out, 0)
        waitUntil { out.count(R.id.right_recycler) == 1 }
        out.number(R.id.tv_out_num, "3")
        out.click(R.id.rl_save)
        waitUntil { rows("ic_io").size() == 1 }
        // Opening the saved transfer from the list must bring its line back before it is audited.
        val again = menu("/documents/RequisitionActivity", RequisitionActivity::class.java).openFirst(RequisitionCreateActivity::class.java)
        waitUntil { again.count(R.id.right_recycler) == 1 }
        again.click(R.id.rl_audit) // 先保存，再问是否审核
        waitUntil { toast() == "修改成功" }; sure()
        // Confirming the audit question makes the server row's outappr_flag read 99.
        waitUntil { rows("ic_io")[0].asJsonObject["outappr_flag"].asInt == 99 }
        waitUntil { again.title() == "已审核调拨单" } // 审核后界面转为已审核
    }

    @Test
    fun transferReceivedWithAChangedQuantityShowsADifference() {
        val ios = menu("/documents/RequisitionActivity", RequisitionActivity::class.java)
        ios.click(R.id.btn_add_master)
        val (out, _) = ios.opened(RequisitionCreateActivity::class.java)
        out.click(R.id.tv_out_branch_io_add); choose("本店")  // 总部的收银机选调出门店
        out.click(R.id.tv_in_branch_io_add); choose("配送中心")
        out.click(R.id.btn_select_item_ic_io); pick(out, 0)
        waitUntil { out.count(R.id.right_recycler) == 1 }
        out.number(R.id.tv_out_num, "3")
        out.click(R.id.rl_save)
        // Saving a new transfer ends with a ChangeDocumentDialog, and confirming it audits the out
        // side.
        waitUntil { rows("ic_io").size() == 1 && ShadowDialog.getLatestDialog() is com.lorrelin.corelibrary.dialog.ChangeDocumentDialog }; sure()
        waitUntil { rows("ic_io")[0].asJsonObject["outappr_flag"].asInt == 99 }

        Parameters.BranchNo = "9000" // 调入门店的收银机打开这张调拨单
        val inn = menu("/documents/RequisitionActivity", RequisitionActivity::class.java).openFirst(RequisitionCreateActivity::class.java)
        inn.number(R.id.tv_in_num, "2.5")  // 称重商品的实收带小数
        // The received 2.5 is written to the server's line as in_qty before the in-side audit.
        waitUntil { rows("ic_io")[0].asJsonObject.getAsJsonArray("sheetdetail")[0].asJsonObject["in_qty"].asDouble == 2.5 }
        inn.click(R.id.rl_audit)
        waitUntil { rows("ic_io")[0].asJsonObject["appr_flag"].asInt == 99 }
        val io = rows("ic_io")[0].asJsonObject
        // The transfer's branch_jg and dest_jg are compared with literals, because BranchNo was
        // reassigned above.
        assertEquals(listOf("0000", "9000"), listOf("branch_jg", "dest_jg").map { io[it].asString })

        val cy = menu("/documents/DifferenceActivity", DifferenceActivity::class.java)
        val list = cy.findViewById<RecyclerView>(R.id.rv_masters)
        waitUntil { list.adapter!!.itemCount == 1 }
        val text = (list.adapter as com.lorrelin.documents.adapter.MasterAdapter<*>).data[0] as com.lorrelin.documents.data.difference.IoCyQueryResult
        // The difference is received minus sent, 2.5 - 3 = -0.5, listed against the transfer's
        // sheet_no.
        assertEquals(listOf(io["sheet_no"].asString, "-0.5"), listOf(text.io_no, "${text.cy_qty}"))
    }

    @Test
    fun deliveryPlanStoreAndItemPriceTheRequisition() {
        val plans = menu("/documents/DeliveryPlanActivity", DeliveryPlanActivity::class.java)
        plans.click(R.id.btn_add_master)
        val (plan, _) = plans.opened(AddDeliveryPlanActivity::class.java)
        plan.type(R.id.et_plan_name, "会员订货"); plan.type(R.id.et_plan_prctype, "0"); plan.type(R.id.et_plan_rate, "2")
        // Clicks until a store search dialog shows, then takes its first row.
        waitUntil { plan.click(R.id.btn_plan_add_store); ShadowDialog.getLatestDialog() is RadioStringSearchDialog<*> }; choose(0)
        plan.click(R.id.btn_plan_add_item); pick(plan, "商品1")
        waitUntil { plan.count(R.id.rv_plan_stores) == 1 && plan.count(R.id.rv_plan_items) == 1 }
        plan.click(R.id.btn_plan_save)
        waitUntil { rows("ps_plan").size() == 1 }
        // The saved plan lists the own store under branchlist.
        assertEquals(Parameters.BranchNo, rows("ps_plan")[0].asJsonObject.getAsJsonArray("branchlist")[0].asJsonObject["branch_jg"].asString)

        val bos = menu("/documents/IcBoMasterQueryActivity", IcBoMasterQueryActivity::class.java)
        bos.click(R.id.btn_add_master)
        val (bo, _) = bos.opened(IcBoMasterAddActivity::class.java)
        bo.click(R.id.btn_select_item); pick(bo, 0, 1)
        // 计划里的商品1按进价 2 的两倍，不在计划里的商品2按配送价 5
        waitUntil { bo.findViewById<android.widget.TextView>(R.id.tv_total_prc).text.toString().removePrefix("￥").toDoubleOrNull() == 9.0 }
        bo.click(R.id.rl_save)
        waitUntil { rows("ic_bo").size() == 1 }
        // The saved lines keep pick order, item 1 at 4 and item 2 at 5, which gives the 9 total
        // checked above.
        assertEquals(listOf(4.0, 5.0), rows("ic_bo")[0].asJsonObject.getAsJsonArray("sheetdetail").map { it.asJsonObject["prc"].asDouble })
    }
}
