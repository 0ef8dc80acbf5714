/*
 * Robolectric tests for two quick documents reached from the price popup menu on the home screen:
 * a goods receipt that is saved and audited in one step, and a stock count that is saved into a
 * batch. Each test gets a fresh TestServer with a registered, signed-in account. The same item,
 * unit and prices are seeded both in the local DAO session and in the server's rows, so the screen
 * and the server agree on the item. The open helper follows the menu launch to the screen, and
 * pickItem enters a quantity and taps the seeded item. Afterwards the server's stock query
 * confirms what the document did.
 */
package com.lorrelin.documents

import android.app.Activity
import android.content.Intent
import android.widget.ListView
import com.google.gson.JsonObject
import com.lorrelin.corelibrary.net.TokenApi
import com.lorrelin.front.ui.main.MainHomeActivity
import com.lorrelin.login.ui.login.start
import com.lorrelin.documents.ui.goodsEnter.GoodsEnterActivity
import com.lorrelin.documents.ui.goodsInventory.GoodsInventoryActivity
import com.lorrelin.login.ui.login.click
import com.lorrelin.login.ui.login.signIn
import com.lorrelin.login.ui.login.toast
import com.lorrelin.login.ui.login.type
import com.lorrelin.login.ui.login.waitUntil
import com.lorrelin.sqllibrary.base.DaoManager
import com.lorrelin.sqllibrary.data.bi.bi_item
import com.lorrelin.sqllibrary.data.bi.bi_item_prc
import com.lorrelin.sqllibrary.data.bi.bi_sup
import com.lorrelin.sqllibrary.data.bi.bi_unit
import com.lorrelin.sqllibrary.data.sys.sys_system_branch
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
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowPopupMenu
import stubs.server.Server
import stubs.server.TestServer
import stubs.server.signUp

/** 商品入库（保存并审核，库存增加）与商品盘点（记下盘点数，保存后经批次审核入库存） */
@RunWith(RobolectricTestRunner::class)
class GoodsQuickTest {
    private lateinit var server: Server

    @Before
    fun setUp() {
        server = TestServer.start()
        server.signUp("13900000081", "123456")
        signIn("13900000081", "123456")
        val s = DaoManager.getInstance().daoSession
        // Clearing the table first means unit_id 1 maps only to the name inserted below, and that
        // name later appears in the count line text.
        s.getDao(bi_unit::class.java).deleteAll()  // 本测试自己的单位表（不用新账号下载的）
        s.insertOrReplace(bi_unit().apply { unit_id = 1; unit_name = "瓶" })
        s.insertOrReplace(bi_item().apply { item_id = 1; item_no = "I1"; item_subno = "I1"; item_name = "可乐"; item_barcode = "690001"; unit_id = 1 })
        s.insertOrReplace(bi_item_prc().apply { item_id = 1; unit_id = 1; unit_name = "瓶"; unit_factor = 1.0; pos_prc = 3.0; in_prc = 2.5 })
        // The server rows mirror the local item and its price, so the documents sent to the server
        // refer to an item it also holds.
        server.store.rows("bi_item@1").add(JsonObject().apply { addProperty("item_id", 1); addProperty("item_name", "可乐"); addProperty("item_barcode", "690001"); addProperty("unit_id", 1) })
        server.store.rows("bi_item_prc@1").add(JsonObject().apply { addProperty("item_id", 1); addProperty("unit_id", 1); addProperty("unit_factor", 1); addProperty("in_prc", 2.5) })
    }

    @After
    fun stop() = server.stop()

    /** 主页“调价与快捷单据”菜单的第 i 项 */
    private fun <T : Activity> open(i: Int, cls: Class<T>): T {
        // Each call builds a new home activity and clicks its price button. The latest popup menu
        // is therefore the one this click opened, and item i is fired through its listener.
        start(MainHomeActivity::class.java).click(R.id.price_bt)
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.getItem(i))
        // nextStartedActivity takes the intent the menu item launched. Asserting its class first
        // makes a wrong menu index fail here, not in a later view lookup.
        val intent: Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(cls.name, intent.component?.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    private fun Activity.pickItem(qty: String) {
        // The quantity is typed before an item is tapped, so the tapped item is added with that
        // quantity.
        type(R.id.et_qty, qty)
        val items = findViewById<ListView>(R.id.lv_items)
        // The list fills asynchronously. The code then picks the first row whose text starts with
        // the seeded name, and first throws if no row matches.
        waitUntil { (items.adapter?.count ?: 0) > 0 }
        val i = (0 until items.adapter.count).first { items.adapter.getItem(it).toString().startsWith("可乐") }  // 不是新账号的系统商品
        items.performItemClick(items, i, i.toLong())
    }

    @Test
    fun quickReceiveSavesAndAuditsAReceipt() {
        val s = DaoManager.getInstance().daoSession
        s.insertOrReplace(bi_sup().apply { sup_id = 7; sup_name = "供应商甲"; sup_type = 2 })
        s.insertOrReplace(sys_system_branch().apply { var_id = 50033; var_value = "30" })
        val scr = open(6, GoodsEnterActivity::class.java)
        scr.click(R.id.tv_sup)
        // The first entry of the supplier dialog is chosen.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        scr.pickItem("4")
        // Waiting until the line text is shown keeps the save from running before the picked item
        // is on the document.
        waitUntil { scr.findViewById<android.widget.TextView>(R.id.tv_shopping).text.isNotEmpty() }
        scr.click(R.id.btn_save_audit)
        waitUntil { toast() == "审核成功" }
        val t = TokenApi.token
        val stock = server.handle("inc/GetStockLimit", """{"token":"$t","Params":{"branch_no":"${Parameters.BranchNo}01"}}""").data as List<*>  // 入库单记在门店的01仓
        // The first row of the stock list is read as the seeded item's row. A receipt of 4 must
        // leave 4.0 in stock.
        assertEquals(4.0, (stock[0] as JsonObject)["stock_qty"].asDouble, 0.001)
    }

    @Test
    fun quickCountRecordsTheCountedQuantity() {
        val t = TokenApi.token
        val wh = Parameters.getWarehouse(Parameters.BranchNo).branch_no // 本店的仓库
        server.handle("inc/AddPcInitIcPdMaster", """{"token":"$t","Params":{"branch_no":"$wh"}}""") // 盘点初始化
        val scr = open(7, GoodsInventoryActivity::class.java)
        scr.pickItem("7")
        val lines = scr.findViewById<ListView>(R.id.lv_shopping)
        waitUntil { (lines.adapter?.count ?: 0) == 1 }
        // The line text joins the name, the barcode, the counted quantity and the unit name. The
        // typed 7 is shown as 7.0, and the unit name comes from the unit row inserted in setUp.
        assertEquals("可乐  690001  盘点数 7.0瓶", lines.adapter.getItem(0))
        scr.click(R.id.btn_save) // 记为批次里一张已审核的盘点单，批次审核后差异入库存
        waitUntil { toast() == "保存成功" }
        // The pc_no of the first batch row names the batch the save went into. Approval must
        // return result 0, and stock is read only after it.
        val pc = server.store.rows("pd_batch@1")[0].asJsonObject["pc_no"].asString
        assertEquals(0, server.handle("inc/ApprPcIcPdMaster", """{"token":"$t","Params":{"pc_no":"$pc"}}""").result)
        val stock = server.handle("inc/GetStockLimit", """{"token":"$t","Params":{"branch_no":"$wh"}}""").data as List<*>
        // A count of 7 must leave 7.0 in the warehouse stock once the batch is approved.
        assertEquals(7.0, (stock[0] as JsonObject)["stock_qty"].asDouble, 0.001)
    }
}
