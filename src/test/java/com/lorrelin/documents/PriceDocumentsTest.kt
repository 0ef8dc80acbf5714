/*
 * Robolectric tests that build price and promotion documents through their screens, send them to a
 * TestServer, audit them, and then check the price the sale side computes from local data. setUp
 * registers and signs in an account, then seeds two branches and item 1 with a retail price of 10,
 * both locally and in the server's rows. fromMenu opens an entry of the home price popup, and next
 * and open follow the launched intents. pickItem chooses item 1 in the detail picker and hands the
 * result back. download pulls base data before the sale-price assertions. Each promotion test sets
 * the name, the start and end text and all seven weekday buttons, then its rules, and audits in
 * one step.
 */
package com.lorrelin.documents

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.lorrelin.front.ui.main.MainHomeActivity
import com.lorrelin.login.ui.login.start
import com.lorrelin.documents.ui.addDetail.AddDetailActivity
import com.lorrelin.documents.ui.goodsChangePrice.GoodsChangePriceActivity
import com.lorrelin.documents.ui.priceAdjust.PriceAdjustActivity
import com.lorrelin.documents.ui.priceAdjust.PriceAdjustCreateActivity
import com.lorrelin.documents.ui.proPackage.ProPackageActivity
import com.lorrelin.documents.ui.proPackage.ProPackageCreateActivity
import com.lorrelin.documents.ui.proTimeLimit.ProTimeLimitActivity
import com.lorrelin.documents.ui.proFullDiscount.ProFullDisActivity
import com.lorrelin.documents.ui.proFullDiscount.ProFullDisCreateActivity
import com.lorrelin.sqllibrary.manager.spec.SpecWholeManager
import com.lorrelin.documents.ui.proTimeLimit.ProTimeLimitCreateActivity
import com.lorrelin.sqllibrary.data.UpdateTableType
import com.lorrelin.sqllibrary.down.DownloadManager
import com.lorrelin.sqllibrary.down.IDownloadResult
import com.lorrelin.sqllibrary.manager.spec.SpecPackManager
import com.lorrelin.sqllibrary.manager.spec.SpecPriceManager
import com.lorrelin.login.ui.login.click
import com.lorrelin.login.ui.login.signIn
import com.lorrelin.login.ui.login.toast
import com.lorrelin.login.ui.login.waitUntil
import com.lorrelin.sqllibrary.base.DaoManager
import com.lorrelin.sqllibrary.data.bi.bi_barcode
import com.lorrelin.sqllibrary.data.bi.bi_branch
import com.lorrelin.sqllibrary.data.bi.bi_item
import com.lorrelin.sqllibrary.data.bi.bi_item_prc
import com.lorrelin.sqllibrary.data.bi.bi_item_unit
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import stubs.server.Server
import stubs.server.TestServer
import stubs.server.signUp

/** 调价与促销：单据做好、审核后，下载的价格与促销改变销售的价格 */
@RunWith(RobolectricTestRunner::class)
class PriceDocumentsTest {
    private lateinit var server: Server

    @Before
    fun setUp() {
        server = TestServer.start()
        server.signUp("13900000041", "123456")
        signIn("13900000041", "123456")
        seed()
    }

    @After
    fun stop() = server.stop()

    private fun rows(coll: String): JsonArray = server.store.rows("$coll@1")

    /** 两家门店；商品1 零售价10（本地与后台的价格表一致） */
    private fun seed() {
        val s = DaoManager.getInstance().daoSession
        listOf("0001" to "一号店", "0002" to "二号店").forEach { (no, name) ->
            s.insertOrReplace(bi_branch().apply { branch_no = no; branch_name = name; branch_type = 0; branch_status = 1; branch_jg = no })
        }
        s.insertOrReplace(bi_unit().apply { unit_id = 1; unit_name = "个" })
        s.insertOrReplace(bi_item().apply { item_id = 1; item_no = "I1"; item_subno = "I1"; item_name = "商品1"; item_barcode = "690001"; unit_id = 1 })
        // vip_prc 9 and in_prc 6 are set apart from the pos_prc of 10, so a sale price of 10 means
        // no price document has taken effect.
        s.insertOrReplace(bi_item_prc().apply { item_id = 1; unit_id = 1; unit_factor = 1.0; pos_prc = 10.0; vip_prc = 9.0; in_prc = 6.0 })
        s.insertOrReplace(bi_barcode().apply { item_id = 1; unit_id = 1; item_barcode = "690001"; status = 1 })
        rows("bi_item").add(JsonObject().apply {
            addProperty("item_id", 1); addProperty("item_no", "I1"); addProperty("item_subno", "I1"); addProperty("item_name", "商品1"); addProperty("item_barcode", "690001"); addProperty("unit_id", 1)
        })
        rows("bi_item_prc").add(JsonObject().apply {
            addProperty("item_id", 1); addProperty("unit_id", 1); addProperty("unit_factor", 1); addProperty("pos_prc", 10); addProperty("vip_prc", 9); addProperty("in_prc", 6)
        })
    }

    private fun <T : Activity> open(cls: Class<T>, from: Intent): T {
        // Asserting the class first makes a wrong launch fail with both class names, not with a
        // later cast or a missing view.
        assertEquals(cls.name, from.component?.className)
        return Robolectric.buildActivity(cls, from).setup().get()
    }

    /** 主页的“调价促销”菜单第 i 项 */
    private fun fromMenu(i: Int) {
        // A new home activity is built on each call, and the latest popup menu is the one its
        // price button opened.
        start(MainHomeActivity::class.java).click(R.id.price_bt)
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.getItem(i))
    }

    private fun next(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    private fun RecyclerView.row(i: Int): android.view.View {
        // Waits until the adapter holds more than i items and row i has a bound view holder; the
        // !! on the next line relies on that wait.
        waitUntil { (adapter?.itemCount ?: 0) > i && findViewHolderForAdapterPosition(i) != null }
        return findViewHolderForAdapterPosition(i)!!.itemView
    }

    /** 门店的零售价（销售取价：门店价优先） */
    private fun posPrc(branch: String) = bi_item_unit(DaoUtils.getmBiTItemInfoManger().queryByItemId(1), 1, branch).pos_prc

    @Test
    fun priceSheetForTwoBranchesAuditedChangesTheirPrices() {
        Parameters.BranchNo = Parameters.HEAD_BRANCH // 总部才能选执行门店
        fromMenu(0)
        val list = open(PriceAdjustActivity::class.java, next())
        list.click(R.id.btn_add_master)
        val doc = open(PriceAdjustCreateActivity::class.java, next())
        doc.click(R.id.tv_store_prc_adj_create)
        val branches = ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.lv_dialog)
        // Names are read in list order, and each wanted branch is checked at its own index, so the
        // result does not depend on where the seeded branches fall among other rows.
        val names = (0 until branches.count).map { branches.getItemAtPosition(it).toString() }
        listOf("一号店", "二号店").forEach { branches.setItemChecked(names.indexOf(it), true) }
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btn_sure_dialog).performClick()
        doc.click(R.id.btn_select_item_prc_adj); pickItem(doc)
        // Tapping the new retail price cell of the only line opens an input dialog, where 12 is
        // entered and confirmed.
        doc.findViewById<RecyclerView>(R.id.right_recycler).row(0).findViewById<android.view.View>(R.id.tv_new_pos_prc).performClick()
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.et_input_dialog).setText("12")
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btn_sure_dialog).performClick()
        doc.click(R.id.rl_save_prc_adj_cre)
        // The save is asynchronous. One pm_prc row on the server shows the sheet has arrived.
        waitUntil { rows("pm_prc").size() == 1 }
        // The branch_jg of each branchlist entry, in order, must equal the two checked branch
        // numbers, because seed set branch_jg to the branch number.
        assertEquals(listOf("0001", "0002"), rows("pm_prc")[0].asJsonObject.getAsJsonArray("branchlist").map { it.asJsonObject["branch_jg"].asString })
        // 回到列表打开刚存的单据审核；审核后下载价格
        val again = Robolectric.buildActivity(PriceAdjustActivity::class.java).setup().get()
        again.findViewById<RecyclerView>(R.id.rv_masters).row(0).performClick()
        val saved = open(PriceAdjustCreateActivity::class.java, next())
        // Reading row 0 waits for the saved sheet's lines to be loaded before audit is pressed.
        saved.findViewById<RecyclerView>(R.id.right_recycler).row(0)
        saved.click(R.id.rl_audit_prc_adj_cre)
        waitUntil { toast() == "审核成功" }
        // posPrc reads local tables only, so both branches reading 12.0 shows the audited price
        // has reached local data without a download call from this test.
        assertEquals(12.0, posPrc("0001"), 0.001)
        assertEquals(12.0, posPrc("0002"), 0.001)
    }

    @Test
    fun quickPriceChangeOfOneItemIsAuditedAndDownloaded() {
        fromMenu(1)
        val scr = open(GoodsChangePriceActivity::class.java, next())
        // The new price is typed before the item is tapped, so it applies to the tapped item.
        scr.findViewById<EditText>(R.id.et_new_pos_prc).setText("11")
        val items = scr.findViewById<ListView>(R.id.lv_items)
        waitUntil { (items.adapter?.count ?: 0) > 0 }
        val i = (0 until items.adapter.count).first { items.adapter.getItem(it).toString().contains("商品1") }
        items.performItemClick(items, i, i.toLong())
        waitUntil { scr.findViewById<android.widget.TextView>(R.id.tv_shopping).text.isNotEmpty() }
        scr.click(R.id.btn_change_price)
        waitUntil { toast() == "改价成功" }
        // The quick change stores a pm_prc row whose appr_flag is already 99, the same value the
        // promotion tests wait for after audit.
        assertEquals(99, rows("pm_prc")[0].asJsonObject["appr_flag"].asInt)
        // The current branch reads 11.0 locally without this test calling download.
        assertEquals(11.0, posPrc(Parameters.BranchNo), 0.001)
    }

    private fun dialogList() = ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.lv_dialog)

    private fun pickItem(doc: Activity) {
        // The click just before this call started the picker for result, so the picker's request
        // is taken from the document activity's shadow.
        val req = shadowOf(doc).nextStartedActivityForResult
        val picker = open(AddDetailActivity::class.java, req.intent)
        // 商品1 那一行（新账号还有系统商品）
        val rv = picker.findViewById<RecyclerView>(R.id.rv_detail).apply { row(0) }
        // first throws if no row's name starts with the seeded item name.
        val i = (0 until rv.adapter!!.itemCount).first { rv.row(it).findViewById<android.widget.TextView>(R.id.tv_detail_name).text.startsWith("商品1") }
        rv.row(i).findViewById<android.widget.CheckBox>(R.id.cb_detail).performClick()
        picker.click(R.id.btn_sure_detail)
        // The result goes back by hand, because the picker and the document are built separately.
        shadowOf(doc).receiveResult(req.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    }

    /** 下载基础资料（含促销表） */
    private fun download() {
        var done: String? = null
        // Success and Failure both set done, so the wait ends either way. A failed download shows
        // up only in the assertions after it.
        DownloadManager.getInstance().toDownload(object : IDownloadResult {
            override fun Prosss(num: Int) {}
            override fun Max(max: Int) {}
            override fun Success(msg: String) { done = msg }
            override fun Failure(err: String) { done = err }
        }, UpdateTableType.All)
        waitUntil { done != null }
    }

    @Test
    fun timeLimitedPriceAuditedIsServedToTheSaleAsItsSpecialPrice() {
        fromMenu(2)
        val list = open(ProTimeLimitActivity::class.java, next())
        list.click(R.id.btn_add_master)
        dialogList().let { it.performItemClick(it, 1, 1) } // 指定商品
        val doc = open(ProTimeLimitCreateActivity::class.java, next())
        // The create screen checks the all-customers button while starting up, and waiting for
        // that lets the fields be filled only afterwards.
        waitUntil { doc.findViewById<android.widget.RadioButton>(R.id.rb_full_dis_customers_all).isChecked }
        doc.findViewById<EditText>(R.id.pro_full_dis_create_name_et).setText("周末特价")
        // Start and end are written straight into the TextViews, skipping the date pickers. Below,
        // each of the seven weekday buttons is clicked once.
        doc.findViewById<android.widget.TextView>(R.id.pro_full_dis_create_start_date).text = "2026-01-01 00:00:00"
        doc.findViewById<android.widget.TextView>(R.id.pro_full_dis_create_end_date).text = "2099-12-31 23:59:59"
        listOf(R.id.btn_day1, R.id.btn_day2, R.id.btn_day3, R.id.btn_day4, R.id.btn_day5, R.id.btn_day6, R.id.btn_day7).forEach { doc.click(it) }
        doc.click(R.id.pro_full_dis_create_sel_items_btn); pickItem(doc)
        val line = doc.findViewById<RecyclerView>(R.id.pro_full_dis_create_item_recycle).row(0)
        line.findViewById<android.view.View>(R.id.type_tv).performClick()
        dialogList().let { it.performItemClick(it, 1, 1) } // 固定价格
        line.findViewById<android.view.View>(R.id.value_tv).performClick()
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.et_input_dialog).setText("8")
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btn_sure_dialog).performClick()
        doc.click(R.id.pro_package_create_audit_rl)
        // The wait needs exactly one spec_zkprc row, with appr_flag 99.
        waitUntil { rows("spec_zkprc").size() == 1 && rows("spec_zkprc")[0].asJsonObject["appr_flag"].asInt == 99 }
        download()
        // Item 1 is rebuilt from local data with unit 1 and quantity 1, and it is passed both as
        // the line and as the whole cart.
        val item = DaoUtils.getmBiTItemInfoManger().queryByItemId(1).apply { unit = bi_item_unit(this, 1); amount = 1.0 }
        SpecPriceManager.getInstance().priceCalculation(item, mutableListOf(item), null, null)
        // sale_prc 8.0 against the retail price of 10 shows that the fixed promotion price
        // replaced the retail price.
        assertEquals(8.0, item.unit.sale_prc, 0.001)
    }

    /** 时段促销：时段里点时段价填 6，全天时段审核下载后，销售按时段价 6 */
    @Test
    fun timePeriodPriceAuditedIsServedToTheSale() {
        fromMenu(4)
        val list = open(com.lorrelin.documents.ui.proTimePeriod.ProTimePeriodActivity::class.java, next())
        list.click(R.id.btn_add_master)
        dialogList().let { it.performItemClick(it, 1, 1) } // 指定商品
        val doc = open(com.lorrelin.documents.ui.proTimePeriod.ProTimePerCreateActivity::class.java, next())
        doc.findViewById<EditText>(R.id.pro_full_dis_create_name_et).setText("午间特价")
        doc.findViewById<android.widget.TextView>(R.id.pro_full_dis_create_start_date).text = "2026-01-01 00:00:00"
        doc.findViewById<android.widget.TextView>(R.id.pro_full_dis_create_end_date).text = "2099-12-31 23:59:59"
        listOf(R.id.btn_day1, R.id.btn_day2, R.id.btn_day3, R.id.btn_day4, R.id.btn_day5, R.id.btn_day6, R.id.btn_day7).forEach { doc.click(it) }
        doc.click(R.id.pro_full_dis_create_sel_items_btn); pickItem(doc)
        doc.click(R.id.btn_add_level)
        val period = doc.findViewById<RecyclerView>(R.id.level_recycle).row(0)
        (doc.mAdapterPeriods.data[0]).apply { start_time = "00:00:00"; end_time = "23:59:59" }
        period.findViewById<android.view.View>(R.id.disc_value_tv).performClick()
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.et_input_dialog).setText("6")
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btn_sure_dialog).performClick()
        doc.click(R.id.pro_package_create_audit_rl)
        // Audit is complete once the single spec_interval row carries appr_flag 99.
        waitUntil { rows("spec_interval").size() == 1 && rows("spec_interval")[0].asJsonObject["appr_flag"].asInt == 99 }
        download()
        val item = DaoUtils.getmBiTItemInfoManger().queryByItemId(1).apply { unit = bi_item_unit(this, 1); amount = 1.0 }
        SpecPriceManager.getInstance().priceCalculation(item, mutableListOf(item), null, null)
        // A sale price of 6.0, compared with the retail price of 10, shows the period price was
        // applied.
        assertEquals(6.0, item.unit.sale_prc, 0.001)
    }

    /** 满减促销（全部商品）满12减2 审核下载后，10 元与 2 元两件合起来满 12，整单减 2 */
    @Test
    fun wholeOrderFullReductionTakesTwoOffTwelve() {
        // Item 2, priced at 2, is added locally and on the server, so the cart totals 10 + 2 = 12,
        // exactly the threshold.
        DaoManager.getInstance().daoSession.insertOrReplace(bi_item().apply { item_id = 2; item_no = "I2"; item_subno = "I2"; item_name = "商品2"; item_barcode = "690002"; unit_id = 1 })
        DaoManager.getInstance().daoSession.insertOrReplace(bi_item_prc().apply { item_id = 2; unit_id = 1; unit_factor = 1.0; pos_prc = 2.0 })
        rows("bi_item").add(JsonObject().apply { addProperty("item_id", 2); addProperty("item_name", "商品2"); addProperty("unit_id", 1) })
        rows("bi_item_prc").add(JsonObject().apply { addProperty("item_id", 2); addProperty("unit_id", 1); addProperty("unit_factor", 1); addProperty("pos_prc", 2) })
        fromMenu(3)
        val list = open(ProFullDisActivity::class.java, next())
        list.click(R.id.btn_add_master)
        dialogList().let { it.performItemClick(it, 0, 0) } // 全部商品
        val doc = open(ProFullDisCreateActivity::class.java, next())
        doc.findViewById<EditText>(R.id.pro_full_dis_create_name_et).setText("满12减2")
        doc.findViewById<android.widget.TextView>(R.id.pro_full_dis_create_start_date).text = "2026-01-01 00:00:00"
        doc.findViewById<android.widget.TextView>(R.id.pro_full_dis_create_end_date).text = "2099-12-31 23:59:59"
        listOf(R.id.btn_day1, R.id.btn_day2, R.id.btn_day3, R.id.btn_day4, R.id.btn_day5, R.id.btn_day6, R.id.btn_day7).forEach { doc.click(it) }
        doc.click(R.id.btn_add_level)
        listOf(R.id.pass_value_tv to "12", R.id.disc_value_tv to "2").forEach { (id, n) ->
            doc.findViewById<RecyclerView>(R.id.level_recycle).apply { measure(0, 0); layout(0, 0, 600, 400) }.row(0).findViewById<android.view.View>(id).performClick()
            ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.et_input_dialog).setText(n)
            ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btn_sure_dialog).performClick()
        }
        doc.click(R.id.pro_package_create_audit_rl)
        waitUntil { rows("spec_more").size() == 1 && rows("spec_more")[0].asJsonObject["appr_flag"].asInt == 99 }
        download()
        val cart = listOf(1, 2).map { id -> DaoUtils.getmBiTItemInfoManger().queryByItemId(id).apply { unit = bi_item_unit(this, 1); amount = 1.0 } }
        // allPriceCalculation sets sale_prc on the cart lines. A total of 12 meets the threshold
        // of 12, 2 is taken off, and the sum of sale_prc × amount must be 12 − 2 = 10.0.
        SpecWholeManager.getInstance().allPriceCalculation(cart, null)
        assertEquals(10.0, cart.sumOf { it.unit.sale_prc * it.amount }, 0.001)
    }

    @Test
    fun packageAuditedIsSoldByItsBarcodeAtThePackagePrice() {
        fromMenu(5)
        val list = open(ProPackageActivity::class.java, next())
        list.click(R.id.btn_add_master)
        val doc = open(ProPackageCreateActivity::class.java, next())
        doc.findViewById<EditText>(R.id.et_pack_name).setText("双人套餐")
        // The barcode PK001 and the price 15 are the values checked after the download.
        doc.findViewById<EditText>(R.id.et_pack_barcode).setText("PK001")
        doc.findViewById<EditText>(R.id.et_pack_prc).setText("15")
        doc.click(R.id.btn_sel_items); pickItem(doc)
        // The package must show exactly one item line before audit is pressed.
        waitUntil { (doc.findViewById<ListView>(R.id.lv_pack_items).adapter?.count ?: 0) == 1 }
        doc.click(R.id.btn_audit)
        waitUntil { toast() == "审核成功" }
        download()
        // specToItemSale finds the package by its barcode in the downloaded data. Its unit
        // sale_prc must be the package price of 15.
        assertEquals(15.0, SpecPackManager.getInstance().specToItemSale("PK001", null).unit.sale_prc, 0.001)
    }

    @Test
    fun deletedFullReductionLevelIsNotSent() {
        fromMenu(3)
        val list = open(ProFullDisActivity::class.java, next())
        list.click(R.id.btn_add_master)
        dialogList().let { it.performItemClick(it, 0, 0) } // 全部商品
        val doc = open(ProFullDisCreateActivity::class.java, next())
        doc.findViewById<EditText>(R.id.pro_full_dis_create_name_et).setText("满减两级删一级")
        doc.findViewById<android.widget.TextView>(R.id.pro_full_dis_create_start_date).text = "2026-01-01 00:00:00"
        doc.findViewById<android.widget.TextView>(R.id.pro_full_dis_create_end_date).text = "2099-12-31 23:59:59"
        listOf(R.id.btn_day1, R.id.btn_day2, R.id.btn_day3, R.id.btn_day4, R.id.btn_day5, R.id.btn_day6, R.id.btn_day7).forEach { doc.click(it) }
        // Two levels are added, and the first one is then deleted, leaving one row at position 0.
        // That row then gets threshold 12 and discount 2.
        doc.click(R.id.btn_add_level); doc.click(R.id.btn_add_level)
        fun levels() = doc.findViewById<RecyclerView>(R.id.level_recycle).apply { measure(0, 0); layout(0, 0, 600, 400) }
        levels().row(0).findViewById<android.view.View>(R.id.del_btn).performClick()
        listOf(R.id.pass_value_tv to "12", R.id.disc_value_tv to "2").forEach { (id, n) ->
            levels().row(0).findViewById<android.view.View>(id).performClick()
            ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.et_input_dialog).setText(n)
            ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btn_sure_dialog).performClick()
        }
        doc.click(R.id.pro_package_create_audit_rl)
        // Only the arrival of one spec_more row is awaited here; its appr_flag is not checked.
        waitUntil { rows("spec_more").size() == 1 }
        val sent = rows("spec_more")[0].asJsonObject.getAsJsonArray("levellist")
        // One level is sent, not two. It carries the name 活动级别1 and the threshold of 12 entered
        // after the deletion.
        assertEquals(1, sent.size())
        assertEquals("活动级别1", sent[0].asJsonObject["level_name"].asString)
        assertEquals(12.0, sent[0].asJsonObject["pass_value"].asDouble, 0.001)
    }
}
