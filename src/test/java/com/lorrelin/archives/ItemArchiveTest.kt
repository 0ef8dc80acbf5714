package com.lorrelin.archives

import android.content.Intent
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.lorrelin.archives.data.AddItem
import com.lorrelin.archives.data.CommodityDetails
import com.lorrelin.archives.data.GetCommodityDetails
import com.lorrelin.archives.ui.newItem.CommodityActivity
import com.lorrelin.archives.ui.newItem.NewItemViewModel
import com.lorrelin.corelibrary.data.request.Archives_UnitPrc
import com.lorrelin.corelibrary.net.TokenApi
import com.lorrelin.corelibrary.util.RouterUtil
import com.lorrelin.login.ui.login.click
import com.lorrelin.login.ui.login.toast
import com.lorrelin.login.ui.login.type
import com.lorrelin.login.ui.login.waitUntil
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.TestServer
import stubs.server.signUp
import stubs.server.str

/** J23 商品档案：从档案菜单的路由进入新增商品；再经 NewItemViewModel 查、改（带图片、加单位）、删单位、删条码、加备注 */
@RunWith(RobolectricTestRunner::class)
class ItemArchiveTest {
    private val server = TestServer.start()

    @After
    fun stop() = server.stop()

    private fun item(id: Int): JsonObject? =
        server.handle("bi/GetItemDetail", """{"token":"${TokenApi.token}","Params":{"item_id":$id}}""").data as JsonObject?

    @Test
    fun createFromRoute() {
        server.signUp("13900000023", "123456")
        RouterUtil.startActivity("/archives/CommodityActivity")
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(CommodityActivity::class.java.name, next.component?.className)
        val page = Robolectric.buildActivity(CommodityActivity::class.java, Intent(next)).setup().get()
        page.type(R.id.commodity_subno, "1001")
        page.type(R.id.commodity_unit, "瓶")
        page.type(R.id.commodity_barcode, "6901234567892")
        page.click(R.id.commodity_save)
        assertEquals("请输入商品名！", toast())
        page.type(R.id.commodity_name, "可乐")
        page.type(R.id.commodity_prc, "3.5")
        page.click(R.id.commodity_save)
        waitUntil { toast() == "商品新增成功" }
        assertEquals("可乐", item(1)?.str("item_name"))
        // 下载用的表里有它的条码和售价
        fun table(t: String) = server.handle("swap/GetSwapTableList", """{"token":"${TokenApi.token}","Params":{"table_name":"$t"}}""").data as JsonArray
        assertEquals("6901234567892", (table("bi_barcode")[0] as JsonObject).str("item_barcode"))
        assertEquals("3.5", (table("bi_item_prc")[0] as JsonObject).str("pos_prc"))
    }

    @Test
    fun editItem() {
        server.signUp("13900000024", "123456")
        val page = Robolectric.buildActivity(CommodityActivity::class.java).setup().get()
        listOf(R.id.commodity_subno to "1002", R.id.commodity_name to "雪碧", R.id.commodity_unit to "瓶",
            R.id.commodity_barcode to "6901234567885").forEach { (id, v) -> page.type(id, v) }
        page.click(R.id.commodity_save)
        waitUntil { toast() == "商品新增成功" }
        val vm = NewItemViewModel()
        var details: CommodityDetails? = null
        vm.getCommodityDetails(false, GetCommodityDetails(1), { details = it }, {}, {}, {})
        waitUntil { details != null }
        val pic = File.createTempFile("pic", ".jpg").apply { writeBytes(ByteArray(8)) }
        val data = AddItem().apply { item_name = "雪碧2"; unitlist = listOf(Archives_UnitPrc("箱", 12)) }
        var note: String? = null
        vm.updateCommodity(false, true, listOf(pic.path), data, 1, details!!.update_time, { note = it }, {}, {}, { note = it })
        waitUntil { note != null }
        val row = item(1)!!
        assertEquals("雪碧2", row.str("item_name"))
        assertEquals("1", row.str("pic"))
        note = null
        vm.deleteUnit(false, 1, row.getAsJsonArray("unitlist")[0].asJsonObject.get("unit_id").asInt, { note = it }, {}, {}, { note = it })
        waitUntil { note != null }
        note = null
        vm.deleteBarcode(false, 1, "6901234567885", { note = it }, {}, {}, { note = it })
        waitUntil { note != null }
        assertEquals(0, item(1)!!.getAsJsonArray("barlist").size() + item(1)!!.getAsJsonArray("unitlist").size())
        var remarkId = 0
        vm.addTextRemarks(false, "产地", { remarkId = it }, {}, {}, {})
        waitUntil { remarkId > 0 }
    }
}
