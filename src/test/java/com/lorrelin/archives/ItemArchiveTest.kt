/*
 * Tests the commodity form against a stub server: creating an item across its basic and expand
 * pages, reading it back for editing, removing extra barcodes and units, cloud lookup by barcode,
 * picture upload and deletion, and keeping flags and extra prices when an item is edited. open
 * seeds one category, one brand and one supplier before signing in, so each picker has a single
 * entry at position 0. Results are checked on the server through call, which posts the same
 * token-wrapped JSON envelope the app sends, and UI changes are polled with waitUntil.
 */
package com.lorrelin.archives

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.lorrelin.archives.ui.newItem.CommodityActivity
import com.lorrelin.corelibrary.data.PicInfo
import com.lorrelin.hardware.ui.selOrAddPic.SelOrAddPicActivity
import com.lorrelin.corelibrary.net.HttpRepository
import com.lorrelin.corelibrary.net.TokenApi
import com.lorrelin.corelibrary.util.RouterUtil
import com.lorrelin.login.ui.login.signIn
import com.lorrelin.login.ui.login.toast
import com.lorrelin.login.ui.login.waitUntil
import com.lorrelin.wesley_ui.compose.ComposeLayout
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.Endpoint
import stubs.server.Endpoints
import stubs.server.Server
import stubs.server.TestServer
import stubs.server.fail
import stubs.server.signUp
import stubs.server.str

/** J23 商品档案：从档案菜单的路由进入，两页表单新增商品、读回修改、删条码和单位；云端查询；图片上传 */
@RunWith(RobolectricTestRunner::class)
class ItemArchiveTest {
    private val server = TestServer.start()

    @After
    fun stop() = server.stop()

    /**
     * Uses TokenApi.token from the last signUp or signIn, so it must run after open has signed the
     * test's account in.
     */
    private fun call(path: String, params: String) = server.handle(path, """{"token":"${TokenApi.token}","Params":$params}""")
    /**
     * The cast throws if the response carries no JSON object as data.
     */
    private fun item(id: Int) = call("bi/GetItemDetail", """{"item_id":$id}""").data as JsonObject
    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()
    private fun Dialog.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    private fun Dialog.click(id: Int) = findViewById<View>(id).performClick()
    /**
     * Passes the ListView itself as the clicked view, unlike the null view used in the other
     * archive tests.
     */
    private fun Dialog.pick(id: Int, pos: Int) = findViewById<ListView>(id).let { it.performItemClick(it, pos, 0) }
    private fun CommodityActivity.cl(id: Int) = findViewById<ComposeLayout>(id)
    /**
     * Returns whether a click listener ran, not whether the save succeeded; the outcome is read
     * from the toast.
     */
    private fun CommodityActivity.save(): Boolean = findViewById<View>(R.id.commodity_save).performClick()

    /** 新开页面，登录后台并下载类别、品牌、供应商 */
    private fun open(phone: String): CommodityActivity {
        server.signUp(phone, "123456")
        // On a fresh account each seeded row gets id 1, which the later asserts on cls_id,
        // brand_id and sup_id rely on.
        call("bi/AddCls", """{"cls_name":"饮料"}""")
        call("bi/AddBrand", """{"brand_name":"可口"}""")
        call("bi/AddSup", """{"sup_name":"甲供应商"}""")
        // Signing in after the seeding makes the lists it fetches include the three new rows.
        signIn(phone, "123456")
        RouterUtil.startActivity("/archives/CommodityActivity")
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // Unlike the other archive tests, the routed intent is used as it is and its target class
        // is not asserted.
        return Robolectric.buildActivity(CommodityActivity::class.java, next).setup().get()
    }

    @Test
    fun createFindEditFromRoute() {
        val page = open("13900000023")
        // The supplier and brand pickers close on a row pick; the category picker needs define_bt
        // to confirm.
        page.cl(R.id.itemSupplier_cl).performClick(); dialog().pick(R.id.radio_lv, 0)
        page.cl(R.id.itemType_cl).performClick(); dialog().apply { pick(R.id.ItemCls_lv, 0); click(R.id.define_bt) }
        page.cl(R.id.itemBrand_cl).performClick(); dialog().pick(R.id.radio_lv, 0)
        // The name is left blank on purpose, so the first save below is rejected.
        page.cl(R.id.itemCode_cl).text = "1001"
        page.cl(R.id.unit_cl).text = "瓶"
        page.cl(R.id.barCode_cl).text = "6901234567892"
        page.cl(R.id.prc_cl).text = "3.5"
        page.save()
        assertEquals("请输入商品名！", toast())
        page.cl(R.id.itemName_cl).text = "可乐"
        // Both checkboxes start unchecked, so one click each yields stock_flag 1 and chgprc_flag
        // 1, while zk_flag stays 0.
        listOf(R.id.isStock_cb, R.id.isChangePrice_cb).forEach { page.findViewById<View>(it).performClick() } // 管理库存、允许改价，不许折扣
        page.findViewById<View>(R.id.newUnit_bt).performClick()
        // Adds a second unit 箱 holding 12 base units, priced 40.
        dialog().apply { type(R.id.prc_unit_et, "箱"); type(R.id.prc_factor_et, "12"); type(R.id.prc_pos_et, "40"); click(R.id.prc_ok_bt) }
        page.findViewById<View>(R.id.moreCode_bt).performClick()
        // Adding a barcode leaves the dialog open, so it is dismissed here.
        dialog().apply { type(R.id.multi_code_et, "6901234567908"); click(R.id.multi_add_bt); dismiss() }
        page.findViewById<View>(R.id.expand_add_text_remarks).performClick()
        dialog().apply { type(R.id.remarks_title_et, "口味"); type(R.id.remarks_content_et, "原味"); click(R.id.remarks_ok_bt) }
        // expand is a fragment; requireView throws if its view has not been created yet. Text
        // memos land in the left list, number memos in the right.
        waitUntil { page.expand.requireView().findViewById<RecyclerView>(R.id.expand_left_recycler).adapter!!.itemCount == 1 }
        page.findViewById<View>(R.id.expand_add_num_remarks).performClick()
        dialog().apply { type(R.id.remarks_title_et, "保质月数"); type(R.id.remarks_content_et, "12"); click(R.id.remarks_ok_bt) }
        waitUntil { page.expand.requireView().findViewById<RecyclerView>(R.id.expand_right_recycler).adapter!!.itemCount == 1 }
        // Only the visible category text is blanked: the save still stores cls_id 1 and the
        // read-back shows 饮料 again, so the picked id is kept apart from the text.
        page.cl(R.id.itemType_cl).text = ""
        page.save()
        waitUntil { toast() == "商品新增成功" }
        // 新增后读回为修改
        waitUntil { page.cl(R.id.itemType_cl).text == "饮料" }
        assertEquals("1", page.cl(R.id.number_cl).text) // 基本单位的内装数
        var row = item(1)
        assertEquals(listOf("可乐", "1", "1", "1"), listOf("item_name", "cls_id", "brand_id", "sup_id").map { row.str(it) })
        assertEquals(listOf("1", "0", "1"), listOf("stock_flag", "zk_flag", "chgprc_flag").map { row.str(it) })
        // One each of the extra unit 箱, the extra barcode and the two memos; the base unit and
        // base barcode are not counted in these lists.
        assertEquals(listOf(1, 1, 1, 1), listOf("unitlist", "barlist", "textmemolist", "nummemolist").map { row.getAsJsonArray(it).size() })
        assertEquals("原味", row.getAsJsonArray("textmemolist")[0].asJsonObject.str("strmemo_data"))
        // 删多条码、删多单位，改名保存
        assertEquals(1, page.basic.requireView().findViewById<RecyclerView>(R.id.basic_rl).adapter!!.itemCount)
        page.findViewById<View>(R.id.moreCode_bt).performClick()
        // Picking a row in the multi-code list removes that barcode.
        val codes = dialog().apply { pick(R.id.multi_code_lv, 0) }
        waitUntil { codes.findViewById<ListView>(R.id.multi_code_lv).adapter.count == 0 }
        val rl = page.basic.requireView().findViewById<RecyclerView>(R.id.basic_rl)
        // The fragment's RecyclerView has no bound holders until it is measured and laid out; the
        // 1000 by 1000 layout binds row 0.
        rl.measure(0, 0); rl.layout(0, 0, 1000, 1000)
        rl.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.edit_bt).performClick()
        // The unit dialog opened from the row's edit button deletes that unit.
        dialog().click(R.id.prc_del_bt)
        waitUntil { rl.adapter!!.itemCount == 0 }
        page.cl(R.id.itemName_cl).text = "可乐2"
        page.cl(R.id.itemType_cl).text = ""
        page.save()
        // Waits for both, so the read-back after the save has finished before the server is
        // queried.
        waitUntil { toast() == "商品修改成功" && page.cl(R.id.itemType_cl).text == "饮料" }
        row = item(1)
        assertEquals(listOf("可乐2", "0", "0"), listOf(row.str("item_name"), "${row.getAsJsonArray("barlist").size()}", "${row.getAsJsonArray("unitlist").size()}"))
        // 下载用的表里有它的条码和售价
        fun table(t: String) = call("swap/GetSwapTableList", """{"table_name":"$t"}""").data as JsonArray
        fun of1(t: String) = table(t).map { it as JsonObject }.first { it.str("item_id") == "1" }  // 新账号的表里还有系统商品
        assertEquals("6901234567892", of1("bi_barcode").str("item_barcode"))
        assertEquals("3.5", of1("bi_item_prc").str("pos_prc"))
    }

    /** 打开已有商品修改：表单勾出它的标志、带上它的商品性质和商品品态，改价、勾特价、改积分累积率保存后按表单所示存下 */
    @Test
    fun editKeepsItemFlags() {
        // open only seeds the lists and signs in; the routed page is closed unused.
        open("13900000026").finish()
        // Seeds an item with zk_flag 1, item_flag 1, valid_flag 1, display_flag 2 and
        // integral_rate 2.0.
        call("bi/AddItem", """{"item_subno":"1004","item_name":"可乐","item_barcode":"6901234567922","unit_name":"瓶","pos_prc":3.0,"cls_id":1,"sup_id":1,"zk_flag":"1","item_flag":1,"valid_flag":"1","display_flag":2,"integral_rate":2.0,"unitlist":[],"barlist":[]}""")
        // Opening with an item_id extra loads that item for editing instead of going through the
        // router.
        val intent = Intent(RuntimeEnvironment.getApplication(), CommodityActivity::class.java).putExtra("item_id", 1)
        val page = Robolectric.buildActivity(CommodityActivity::class.java, intent).setup().get()
        waitUntil { page.cl(R.id.itemName_cl).text == "可乐" }
        // zk_flag "1" shows as a checked discount box.
        assertEquals(true, page.findViewById<CheckBox>(R.id.isDiscount_cb).isChecked)
        page.cl(R.id.prc_cl).text = "4"
        // Ticking the special-price box is expected to store tj_flag 1.
        page.findViewById<View>(R.id.isSign_cb).performClick()
        page.cl(R.id.expand_integral_rate).text = "3"
        page.save()
        waitUntil { toast() == "商品修改成功" }
        // item_flag, valid_flag and display_flag keep their seeded values, while integral_rate "3"
        // is stored as 3.0.
        assertEquals(listOf("1", "1", "1", "1", "2", "3.0"), listOf("zk_flag", "item_flag", "valid_flag", "tj_flag", "display_flag", "integral_rate").map { item(1).str(it) })
    }

    /** 单位对话框里的条码、从单位行打开的多条码（基本单位先打开过）都记在该单位下 */
    @Test
    fun unitBarcodesKeepTheirUnit() {
        val page = open("13900000027")
        page.cl(R.id.itemSupplier_cl).performClick(); dialog().pick(R.id.radio_lv, 0)
        page.cl(R.id.itemType_cl).performClick(); dialog().apply { pick(R.id.ItemCls_lv, 0); click(R.id.define_bt) }
        listOf(R.id.itemCode_cl to "1005", R.id.itemName_cl to "矿泉水", R.id.unit_cl to "瓶", R.id.barCode_cl to "6901234567939", R.id.prc_cl to "2").forEach { (id, t) -> page.cl(id).text = t }
        page.findViewById<View>(R.id.moreCode_bt).performClick(); dialog().dismiss()
        page.findViewById<View>(R.id.newUnit_bt).performClick()
        // The box unit gets its own barcode in the unit dialog.
        dialog().apply { type(R.id.prc_unit_et, "箱"); type(R.id.prc_factor_et, "12"); type(R.id.prc_barcode_et, "16901234567936"); type(R.id.prc_pos_et, "22"); click(R.id.prc_ok_bt) }
        val rl = page.basic.requireView().findViewById<RecyclerView>(R.id.basic_rl)
        // Measures and lays out the list so row 0, the 箱 unit, gets a holder.
        rl.measure(0, 0); rl.layout(0, 0, 1000, 1000)
        rl.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.multicode_bt).performClick()
        dialog().apply { type(R.id.multi_code_et, "26901234567933"); click(R.id.multi_add_bt); dismiss() }
        page.save()
        waitUntil { toast() == "商品新增成功" }
        fun table(t: String) = (call("swap/GetSwapTableList", """{"table_name":"$t"}""").data as JsonArray).map { it as JsonObject }.filter { it.str("item_id") == "1" }
        // Takes the unit_id of 箱 from the price table; both barcodes must carry that same id.
        val box = table("bi_item_prc").first { it.str("unit_name") == "箱" }.str("unit_id")
        assertEquals(setOf("16901234567936", "26901234567933"), table("bi_barcode").filter { it.str("unit_id") == box }.map { it.str("item_barcode") }.toSet())
    }

    @Test
    fun cloudLookupAnswersFromServerItems() {
        val page = open("13900000024")
        // Seeds the item after the page is open, so the lookup can only find it on the server.
        call("bi/AddItem", """{"item_subno":"1002","item_name":"雪碧","item_barcode":"6901234567885","unit_name":"瓶","pos_prc":3.0}""")
        // A barcode with no matching item is answered with a toast and leaves the form as it is.
        page.cl(R.id.barCode_cl).text = "6900000000000"
        page.findViewById<View>(R.id.commodity_cloud).performClick()
        waitUntil { toast() == "未找到该条码的商品" }
        page.cl(R.id.barCode_cl).text = "6901234567885"
        page.findViewById<View>(R.id.commodity_cloud).performClick()
        waitUntil { page.cl(R.id.itemName_cl).text == "雪碧" }
        assertEquals("瓶", page.cl(R.id.unit_cl).text)
    }

    @Test
    fun itemSavedWithPictureFromLibrary() {
        val page = open("13900000025")
        page.cl(R.id.itemSupplier_cl).performClick(); dialog().pick(R.id.radio_lv, 0)
        page.cl(R.id.itemType_cl).performClick(); dialog().apply { pick(R.id.ItemCls_lv, 0); click(R.id.define_bt) }
        listOf(R.id.itemCode_cl to "1003", R.id.itemName_cl to "芬达", R.id.unit_cl to "瓶", R.id.barCode_cl to "6901234567915", R.id.prc_cl to "3").forEach { (id, t) -> page.cl(id).text = t }
        page.findViewById<View>(R.id.commodity_pic).performClick()
        // The picture button starts SelOrAddPicActivity for a result; the assert checks the target
        // class.
        val pick = shadowOf(page).nextStartedActivityForResult
        assertEquals(SelOrAddPicActivity::class.java.name, pick.intent.component!!.className)
        // An 8-byte temp file gives the PicInfo a real path to upload.
        val file = File.createTempFile("pic", ".jpg").apply { writeBytes(ByteArray(8)) }
        // Delivers the PicInfo as if the picker had returned RESULT_OK.
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putExtra("pic_info", PicInfo("a.jpg", file.path, 7, 1, 1, 1, false)))
        // 服务器拒收图片：报出它的说明，商品不存
        val url = System.getProperty(HttpRepository.URL_KEY)
        // A second server sharing the same store, with every endpoint unchanged except upload,
        // which fails with the given message.
        val refusing = Server(server.store, Endpoints.all + ("file/IncFileUpload" to Endpoint { fail("图片太大") }))
        // start(0) takes a free port; the base URL property is pointed at this server for the next
        // save.
        System.setProperty(HttpRepository.URL_KEY, "http://127.0.0.1:${refusing.start(0)}/")
        page.save()
        waitUntil { toast() == "图片太大" }
        assertEquals(1, call("bi/GetItemDetail", """{"item_id":1}""").result)
        refusing.stop()
        // With the URL restored and the store shared, the retry uploads to the main server and the
        // item still gets id 1.
        System.setProperty(HttpRepository.URL_KEY, url)
        page.save()
        waitUntil { toast() == "商品新增成功" }
        assertEquals("1", item(1).str("pic")) // 图片上传后的文件ID
        // 读回后列出已存图片；删除图片删掉服务器上的这张
        waitUntil { page.findViewById<TextView>(R.id.commodity_pic_tv).text == "商品图片：1" }
        // Deletion must clear the picture both from the form's server call and from the item's
        // piclist.
        page.findViewById<View>(R.id.commodity_pic_del).performClick()
        waitUntil { toast() == "删除成功" && item(1).getAsJsonArray("piclist").size() == 0 }
    }

    /** 打开已有商品只改售价保存：基本单位的其他价（other_prc）不被清零 */
    @Test
    fun editKeepsBaseUnitExtraPrices() {
        // Used only to seed the lists and sign in; the routed page is closed.
        open("13900000028").finish()
        // Seeds other_prc1 4.5 next to pos_prc 5.0.
        call("bi/AddItem", """{"item_subno":"1006","item_name":"橙汁","item_barcode":"6901234567946","unit_name":"瓶","pos_prc":5.0,"other_prc1":4.5,"cls_id":1,"sup_id":1,"unitlist":[],"barlist":[]}""")
        val intent = Intent(RuntimeEnvironment.getApplication(), CommodityActivity::class.java).putExtra("item_id", 1)
        val page = Robolectric.buildActivity(CommodityActivity::class.java, intent).setup().get()
        waitUntil { page.cl(R.id.itemName_cl).text == "橙汁" }
        page.cl(R.id.prc_cl).text = "6"
        page.save()
        waitUntil { toast() == "商品修改成功" }
        // Only the sale price was changed, so other_prc1 must still read 4.5.
        assertEquals("4.5", item(1).str("other_prc1"))
    }
}
