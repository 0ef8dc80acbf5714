/*
 * Drives the stock-limit screen against an in-process test server. It seeds two items and one
 * limit row, then posts and audits an inbound sheet so that only one item has book stock. It opens
 * the page through the router and checks listing, filtering, saving and deleting through the
 * strings the ListView adapter returns. Each check waits on the adapter or on the server store,
 * because the page loads its data asynchronously.
 */
package com.lorrelin.documents

import android.content.Intent
import android.widget.ListView
import com.google.gson.JsonObject
import com.lorrelin.corelibrary.net.TokenApi
import com.lorrelin.corelibrary.util.RouterUtil
import com.lorrelin.documents.ui.stocklimit.StockLimitActivity
import com.lorrelin.login.ui.login.click
import com.lorrelin.login.ui.login.signIn
import com.lorrelin.login.ui.login.type
import com.lorrelin.login.ui.login.waitUntil
import com.lorrelin.sqllibrary.util.Parameters
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.Server
import stubs.server.TestServer
import stubs.server.signUp

/** 库存上下限：库存页入口 → 按门店列出商品的账面库存（已审核入库单）与上下限，过滤，设置保存与删除 */
@RunWith(RobolectricTestRunner::class)
class StockLimitTest {
    private lateinit var server: Server

    @After
    fun stop() = server.stop()

    /**
     * Builds one JSON row for the server store. Number values stay JSON numbers and every other
     * value is stored as its toString text, so item_id 1 stays a number while a name stays a
     * string.
     */
    private fun row(vararg kv: Pair<String, Any>) = JsonObject().apply { kv.forEach { (k, v) -> if (v is Number) addProperty(k, v) else addProperty(k, v.toString()) } }

    @Test
    fun listsLimitsByBranch() {
        server = TestServer.start()
        server.signUp("13900000061", "123456")
        signIn("13900000061", "123456")
        val wh = Parameters.BranchNo + "01"  // 注册建的本店仓库
        listOf(1 to "可乐", 2 to "雪碧").forEach { (id, name) ->
            server.store.rows("bi_item@1").add(row("item_id" to id, "item_subno" to "I$id", "item_name" to name, "item_barcode" to "69000$id", "unit_id" to 1, "unit_name" to "瓶"))
        }
        // Only item 1 gets a seeded limit row, so Sprite lists limits of 0.0 until one is saved
        // for it.
        server.store.rows("stock_limit@1").add(row("branch_no" to wh, "item_id" to 1, "min_stock" to 1, "max_stock" to 10))
        val t = TokenApi.token
        // The inbound sheet goes to the same warehouse as the limit row, so book stock and limits
        // meet in one page row. The sheet adds qty 3 of item 1.
        val add = server.handle("inc/AddIcPiMaster", """{"token":"$t","Params":{"sup_id":7,"branch_no":"$wh","oper_branch":"${Parameters.BranchNo}","sheetdetail":[{"item_id":1,"unit_id":1,"qty":3}]}}""")
        // The audit step reuses the sheet_id returned by the add call. Only after the audit does
        // the stock of item 1 show as 3.0 in the first row, while Sprite stays at 0.0.
        server.handle("inc/AudIcPiMaster", """{"token":"$t","Params":{"sheet_id":${(add.data as JsonObject)["sheet_id"].asString},"oper_id":1}}""")

        RouterUtil.startActivity("/documents/StockLimitActivity")
        val intent: Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(StockLimitActivity::class.java.name, intent.component?.className)
        val page = Robolectric.buildActivity(StockLimitActivity::class.java, intent).setup().get()
        val lv = page.findViewById<ListView>(R.id.lv_stock_limit)
        // Two rows are expected even though only item 1 has stock or a limit, so every item is
        // listed, not just the ones with limit rows.
        waitUntil { lv.adapter.count == 2 }
        assertEquals("I1 可乐 瓶  库存:3.0  下限:1.0  上限:10.0", lv.adapter.getItem(0))

        page.type(R.id.et_filter_limit, "雪碧")
        page.click(R.id.btn_filter_limit)
        waitUntil { lv.adapter.count == 1 }
        assertEquals("I2 雪碧 瓶  库存:0.0  下限:0.0  上限:0.0", lv.adapter.getItem(0))

        // 点行选中雪碧，设下限 2、上限 20 后保存，读回；再删除
        lv.performItemClick(lv, 0, 0)
        page.type(R.id.et_min_limit, "2"); page.type(R.id.et_max_limit, "20")
        page.click(R.id.btn_set_limit); page.click(R.id.btn_save_limit)
        // After saving, the list shows both items again. The wait therefore expects count 2, with
        // Sprite second carrying 2.0 and 20.0.
        waitUntil { lv.adapter.count == 2 && lv.adapter.getItem(1) == "I2 雪碧 瓶  库存:0.0  下限:2.0  上限:20.0" }
        lv.performItemClick(lv, 1, 1); page.click(R.id.btn_del_limit)
        // Deleting removes only Sprite's limit. The store drops back to the single seeded row for
        // item 1, and Sprite shows 0.0 limits again.
        waitUntil { server.store.rows("stock_limit@1").size() == 1 && lv.adapter.getItem(1) == "I2 雪碧 瓶  库存:0.0  下限:0.0  上限:0.0" }
    }
}
