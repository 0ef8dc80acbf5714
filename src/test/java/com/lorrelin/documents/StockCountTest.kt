/*
 * A Robolectric test walks a stock count from batch initialisation through entry and batch audit,
 * then reads the resulting stock back from the server. A receipt of 3 units of item 100 is first
 * audited into the device's warehouse, so the counted 5 must replace that quantity. The test
 * initialises a batch, enters counts on an entry sheet, saves and audits that sheet, then audits
 * the batch. One count line uses a known barcode; the other uses a barcode created on the spot
 * through the quick-new-item page. Navigation follows the intents recorded on the application
 * shadow.
 */
package com.lorrelin.documents

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.lorrelin.corelibrary.net.TokenApi
import com.lorrelin.corelibrary.util.RouterUtil
import com.lorrelin.documents.ui.inventory.InventAuditFindActivity
import com.lorrelin.documents.ui.inventory.InventEnterFindActivity
import com.lorrelin.documents.ui.inventory.InventEntryAddActivity
import com.lorrelin.documents.ui.inventory.InventoryInitActivity
import com.lorrelin.front.ui.quickNewItem.QuickNewItemActivity
import com.lorrelin.front.view.CommonInputView
import com.lorrelin.login.ui.login.click
import com.lorrelin.login.ui.login.signIn
import com.lorrelin.login.ui.login.toast
import com.lorrelin.login.ui.login.type
import com.lorrelin.login.ui.login.waitUntil
import com.lorrelin.sqllibrary.base.DaoManager
import com.lorrelin.sqllibrary.data.bi.bi_barcode
import com.lorrelin.sqllibrary.data.bi.bi_item
import com.lorrelin.sqllibrary.data.bi.bi_item_prc
import com.lorrelin.sqllibrary.data.bi.bi_unit
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.Parameters
import org.junit.After
import org.junit.Assert.assertEquals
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

/** 盘点：库存页入口 → 初始化批次 → 录入两个商品（一个是新建的未知条码）并审核 → 批次审核后库存按差异变化 */
@RunWith(RobolectricTestRunner::class)
class StockCountTest {
    /**
     * The server starts in a field initializer; JUnit creates a new instance for each test method,
     * so each test gets its own server, stopped in stop.
     */
    private val server: Server = TestServer.start()

    @After
    fun stop() = server.stop()

    private fun <T : Activity> menu(path: String, cls: Class<T>): T {
        RouterUtil.startActivity(path)
        return opened(cls)
    }

    private fun <T : Activity> opened(cls: Class<T>): T {
        // Pops the next recorded start, checks its target class and builds the page through
        // setup().
        val intent: Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(cls.name, intent.component?.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** 搜索条码加入一行，在明细框里填盘点数 */
    private fun count(doc: Activity, barcode: String, qty: String, row: Int) {
        // Each call adds one line, so row must equal the number of lines already present; waiting
        // for row + 1 items confirms that the search added it.
        doc.type(R.id.invent_et_search, barcode)
        doc.click(R.id.btn_search_invent_endter)
        val rv = doc.findViewById<RecyclerView>(R.id.right_recycler)
        waitUntil { rv.adapter!!.itemCount == row + 1 }
        // Without a manual measure and layout the RecyclerView has no laid-out children, and
        // findViewHolderForAdapterPosition would return null.
        rv.measure(0, 0); rv.layout(0, 0, 1000, 2000)
        Thread.sleep(600)  // 明细框防连点
        rv.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<android.view.View>(R.id.ll_detail).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // The quantity typed into the line's dialog is the counted quantity for that line.
        dialog.findViewById<EditText>(R.id.item_num_et).setText(qty)
        dialog.findViewById<android.view.View>(R.id.data_change_confirm_bt).performClick()
    }

    @Test
    fun countInitialisedEnteredAndAuditedChangesStock() {
        server.signUp("13900000071", "123456")
        signIn("13900000071", "123456")
        val s = DaoManager.getInstance().daoSession
        s.insertOrReplace(bi_unit().apply { unit_id = 1; unit_name = "个" })
        s.update(DaoUtils.getSystemBranchManager().loadById(50040).apply { var_value = "2" })  // 边录边建档
        s.insertOrReplace(bi_item().apply { item_id = 100; item_no = "I1"; item_subno = "I1"; item_name = "可乐"; item_barcode = "690001"; unit_id = 1; stock_flag = "1" })
        s.insertOrReplace(bi_item_prc().apply { item_id = 100; unit_id = 1; unit_factor = 1.0; in_prc = 2.5 })
        s.insertOrReplace(bi_barcode().apply { item_id = 100; unit_id = 1; item_barcode = "690001"; status = 1 })
        server.store.rows("bi_item@1").add(JsonObject().apply { addProperty("item_id", 100); addProperty("item_name", "可乐"); addProperty("item_barcode", "690001") })
        val t = TokenApi.token
        val wh = Parameters.getWarehouse(Parameters.BranchNo).branch_no  // 本机的仓库：库存记在这里，初始化从它开始
        // Receiving qty 3 of item 100 gives the warehouse stock before the count.
        val pi = server.handle("inc/AddIcPiMaster", """{"token":"$t","Params":{"sup_id":7,"branch_no":"$wh","oper_branch":"${Parameters.BranchNo}","sheetdetail":[{"item_id":100,"unit_id":1,"qty":3}]}}""")
        server.handle("inc/AudIcPiMaster", """{"token":"$t","Params":{"sheet_id":${(pi.data as JsonObject)["sheet_id"].asString},"oper_id":1}}""")

        val init = menu("/documents/InventoryInitActivity", InventoryInitActivity::class.java)
        waitUntil { init.findViewById<TextView>(R.id.tv_status_init).text == "未初始化" }
        init.click(R.id.btn_init_invent)
        // Initialisation stores the batch locally; the entry sheet below must show this same batch
        // number.
        waitUntil { DaoUtils.getSaveInventInitManager().invent != null }
        val batch = DaoUtils.getSaveInventInitManager().invent.pd_batch_no

        val list = menu("/documents/InventEnterFindActivity", InventEnterFindActivity::class.java)
        list.click(R.id.btn_add_master)
        val doc = opened(InventEntryAddActivity::class.java)
        waitUntil { doc.findViewById<TextView>(R.id.invent_batch_no_tv).text == batch }
        count(doc, "690001", "5", 0)
        // 未知条码：快速新建商品后再扫
        doc.type(R.id.invent_et_search, "6909999")
        doc.click(R.id.btn_search_invent_endter)
        val q = opened(QuickNewItemActivity::class.java)
        // The page fills its defaults asynchronously, so the test waits for the seeded unit before
        // typing the name and price.
        waitUntil { q.findViewById<CommonInputView>(R.id.inputView_8).getContent() == "个" }
        q.findViewById<CommonInputView>(R.id.inputView_2).setContent("奶茶")
        q.findViewById<CommonInputView>(R.id.inputView_6).setContent("9.5")
        q.click(R.id.btn_comfirm)
        waitUntil { q.isFinishing }
        // The second scan now finds the new item and adds it at row 1.
        count(doc, "6909999", "2", 1)
        // The total is the sum of the counts: 5 + 2 = 7.0.
        waitUntil { doc.findViewById<TextView>(R.id.tv_total_num).text == "数量： 7.0" }  // 合计为盘点数
        doc.click(R.id.rl_save)
        waitUntil { toast() == "保存成功" }
        doc.click(R.id.rl_audit)
        waitUntil { toast() == "审核成功" }

        val audit = menu("/documents/InventAuditFindActivity", InventAuditFindActivity::class.java)
        val lv = audit.findViewById<ListView>(R.id.lv_invent_audit)
        // The batch audit waits until the list shows two entries.
        waitUntil { lv.adapter.count == 2 }
        audit.click(R.id.btn_audit_invent)
        // Auditing the batch sets pd_status to 2 on the stored batch.
        waitUntil { server.store.rows("pd_batch@1")[0].asJsonObject["pd_status"].asInt == 2 }
        val stock = server.handle("inc/GetStockLimit", """{"token":"$t","Params":{"branch_no":"$wh"}}""").data as List<*>
        // Stock follows the counts rather than adding to them: 可乐 goes from the received 3 to the
        // counted 5, and 奶茶 becomes 2.
        assertEquals(listOf("可乐" to 5.0, "奶茶" to 2.0), stock.map { (it as JsonObject)["item_name"].asString to it["stock_qty"].asDouble })
    }
}
