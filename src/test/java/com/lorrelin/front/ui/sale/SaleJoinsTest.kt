/*
 * Reaches cashier features through the screens they open and the results those screens return:
 * category browsing, creating an unknown barcode through the quick new item screen, WeChat face
 * login that creates and binds a member, a parked order slip, and line amounts in self-service
 * checkout. Most tests sign up, create one category and one 3.50 item on the server, and open the
 * sale screen from home. Activities that the sale screen starts for a result are run by forResult,
 * which passes their result back so the sale screen continues from there.
 */
package com.lorrelin.front.ui.sale

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrelin.corelibrary.util.MyDataConvert
import com.lorrelin.corelibrary.util.SPUtil
import com.lorrelin.front.R
import com.lorrelin.front.ui.main.MainHomeActivity
import com.lorrelin.front.ui.selfHelp.selfSale.SelfSaleActivity
import com.lorrelin.front.view.CommonInputView
import com.lorrelin.hardware.service.PrintAndOpenBoxService
import com.lorrelin.login.ui.login.click
import com.lorrelin.login.ui.login.nextStarted
import com.lorrelin.login.ui.login.signIn
import com.lorrelin.login.ui.login.start
import com.lorrelin.login.ui.login.waitUntil
import com.lorrelin.printlibrary.printConnector.NewPrint
import com.lorrelin.sqllibrary.base.DaoManager
import com.lorrelin.sqllibrary.data.sys.sys_system_branch
import com.lorrelin.sqllibrary.data.local.vpay_config
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.Parameters
import com.weleadin.sdk.printer.Printer
import kotlinx.android.synthetic.main.front_activity_sale.*
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.TestServer
import stubs.server.signUp

/** 收银上没人调用的部分：分类与热销、未知条码快速建档、微信刷脸会员、挂单凭证；自助收银的行金额 */
@RunWith(RobolectricTestRunner::class)
class SaleJoinsTest {
    private val server = TestServer.start()
    private lateinit var sale: SaleActivity

    @After
    fun stop() {
        // Clears the face openid set by the face login test.
        System.clearProperty("pos.wxface.openid")
        server.stop()
    }

    /** 后台建类别和一件商品（3.50），登录下载后从主页进收银 */
    private fun openSale(mobile: String) {
        val t = server.signUp(mobile, "123456")
        // The cls_id is read from the AddCls response and used for the item, so the item belongs
        // to the new category.
        val cls = (server.handle("bi/AddCls", """{"token":"$t","Params":{"cls_name":"饮料","parent_id":0}}""").data as Map<*, *>)["cls_id"]
        server.handle("bi/AddItem", """{"token":"$t","Params":{"item_name":"可乐","item_subno":"1001","item_barcode":"6911","unit_name":"瓶","pos_prc":3.5,"cls_id":$cls}}""")
        signIn(mobile, "123456")
        // Waits for the download, so the sale screen can find the item locally.
        waitUntil { DaoUtils.getmBiTItemInfoManger().queryByBarcode("6911").isNotEmpty() }
        nextStarted()
        start(MainHomeActivity::class.java).click(R.id.sale_bt)
        assertEquals(SaleActivity::class.java.name, nextStarted())
        sale = start(SaleActivity::class.java)
    }

    private fun cart() = sale.cart_lv.adapter?.count ?: 0

    private fun scan(code: String) { sale.search_et.setText(code); sale.search_bt.performClick() }

    /** 收银启动的页面按它的意图打开，关闭后把结果交回收银 */
    private inline fun <reified T : Activity> forResult(fill: (T) -> Unit = {}) {
        // Takes the intent that the sale screen last started for a result, so this call must come
        // after the click that starts it.
        val started = shadowOf(sale).nextStartedActivityForResult
        // Builds the target activity with that same intent. The reified T supplies its class,
        // which is why the function is inline.
        val a = Robolectric.buildActivity(T::class.java, started.intent).setup().get()
        fill(a)
        // fill must lead to the activity finishing, because this wait needs it.
        waitUntil { a.isFinishing }
        // Hands the finished activity's result code and intent to the sale screen, as
        // onActivityResult would receive them.
        shadowOf(sale).receiveResult(started.intent, shadowOf(a).resultCode, shadowOf(a).resultIntent)
    }

    @Test
    fun categoryTappedListsItsItemsAndOneIsSold() {
        openSale("13900000341")
        // The list has two entries, with the created category at position 1.
        waitUntil { sale.cls_lv.adapter?.count == 2 }
        assertEquals("饮料", sale.cls_lv.adapter.getItem(1))
        // Tapping the category lists its single item, and tapping that item adds it to the cart at
        // 3.50.
        sale.cls_lv.performItemClick(null, 1, 0)
        waitUntil { sale.items_lv.adapter?.count == 1 }
        sale.items_lv.performItemClick(null, 0, 0)
        waitUntil { cart() == 1 }
        assertTrue(sale.total_tv.text.endsWith("应收：3.50"))
    }

    @Test
    fun unknownBarcodeIsBuiltThroughQuickNewItemIntoTheCart() {
        openSale("13900000342")
        // This barcode is not among the downloaded goods.
        scan("6901234567895")
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // Confirming the warning starts the quick new item screen for a result.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.base_warning_sure_bt).performClick()
        forResult<com.lorrelin.front.ui.quickNewItem.QuickNewItemActivity> { q ->
            assertEquals("6901234567895", q.intent.getStringExtra("quick_new_item"))
            // Waits until the unit field shows 个, a sign the screen has loaded, before typing the
            // name and the value 2.
            waitUntil { q.findViewById<CommonInputView>(R.id.inputView_8).getContent() == "个" }
            q.findViewById<CommonInputView>(R.id.inputView_2).setContent("矿泉水")
            q.findViewById<CommonInputView>(R.id.inputView_6).setContent("2")
            q.findViewById<View>(R.id.btn_comfirm).performClick()
        }
        waitUntil { cart() == 1 }
        // The new row's text must begin with the name typed on the quick screen.
        assertTrue(sale.cart_lv.adapter.getItem(0).toString().startsWith("矿泉水"))
    }

    @Test
    fun faceLoginWithoutMemberCreatesOneAndReadsIt() {
        openSale("13900000343")
        // The face path needs a vpay_config row for this soft id and branch.
        DaoManager.getInstance().daoSession.insert(vpay_config().apply { softid = Parameters.SoftId; branch_no = Parameters.BranchNo })
        // These properties hold the openid and nickname that the new member is expected to get.
        System.setProperty("pos.wxface.openid", "wx-o-1")
        System.setProperty("pos.wxface.nickname", "小王")
        sale.vip_bt.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.face_bt).performClick()
        forResult<com.lorrelin.front.ui.facePay.wxfacepay.WeChatFacePayActivity>()
        // The last shown AlertDialog titled 绑定会员, or null while it has not appeared yet.
        fun bindDialog() = ShadowDialog.getShownDialogs().lastOrNull { it is AlertDialog && it.isShowing && shadowOf(it).title == "绑定会员" } as AlertDialog?
        waitUntil { bindDialog() != null }
        val bind = bindDialog()!!
        // Searches a view tree depth-first for its first EditText, which is used here to reach the
        // bind dialog's input.
        fun View.edit(): EditText? = this as? EditText ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).edit() } }
        bind.window!!.decorView.edit()!!.setText("13600000001")
        bind.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The member line must show the nickname and the phone number that was entered.
        waitUntil { sale.vip_tv.text.toString() == "会员：小王  13600000001" }
        // There must be exactly one vip_info row for this soft id, and it must carry the openid.
        val vip = server.store.rows("vip_info@${Parameters.SoftId}").single().asJsonObject
        assertEquals("wx-o-1", vip.get("openid").asString)
        // 没有等级的新会员按手机号再读：本店可用
        sale.vip_bt.performClick()
        val read = ShadowDialog.getLatestDialog()
        read.findViewById<EditText>(R.id.search_et).setText("13600000001"); read.findViewById<View>(R.id.inquire_bt).performClick()
        // The lookup must fill in the name 小王.
        waitUntil { read.findViewById<TextView>(R.id.vipName_tv).text.toString() == "会员姓名：小王" }
    }

    @Test
    fun parkedOrderPrintsItsSlip() {
        openSale("13900000344")
        // 经营参数 40054 前台挂单时是否打印挂单凭证：开
        DaoManager.getInstance().daoSession.insertOrReplace((DaoUtils.getSystemBranchManager().loadById(40054) ?: sys_system_branch().apply { var_id = 40054 }).apply { var_value = "1" })
        // Selects the WLD printer connection.
        SPUtil.getInstance().put("print_selection", NewPrint.WLD)
        // The print service is created before parking, and it is destroyed in finally even if the
        // wait fails.
        val service = Robolectric.buildService(PrintAndOpenBoxService::class.java).create()
        try {
            scan("6911"); waitUntil { cart() == 1 }
            sale.pend_bt.performClick()
            // The slip must show the parked amount 3.50 of the single item.
            waitUntil { Printer.printed.any { it.contains("挂单金额：3.50") } }
        } finally { service.destroy() }
    }

    /** 自助收银扫条码秤的重量码（经营参数 40001 为 1：码里是重量）：按 重量×单价 收，不是 0 */
    @Test
    fun selfServiceWeightBarcodeIsChargedByWeight() {
        val t = server.signUp("13900000346", "123456")
        // A weighed item, item_flag 1, at 6.5 per kg.
        server.handle("bi/AddItem", """{"token":"$t","Params":{"item_name":"苹果","item_subno":"20001","item_flag":1,"unit_name":"kg","pos_prc":6.5}}""")
        signIn("13900000346", "123456")
        waitUntil { DaoUtils.getmBiTItemInfoManger().queryByItemSubno("20001") != null }
        nextStarted()
        // Sets the parameter row that sign-in is expected to have stored. Unlike 40054 above, no
        // row is created here.
        DaoManager.getInstance().daoSession.insertOrReplace(DaoUtils.getSystemBranchManager().loadById(40001).apply { var_value = "1" })
        val self = start(SelfSaleActivity::class.java)
        self.findViewById<EditText>(R.id.code_et).setText("2520001001201"); self.click(R.id.add_bt)  // 1.20 kg
        // 1.20 kg × 6.5 = 7.8, counted as one piece.
        waitUntil { self.findViewById<TextView>(R.id.total_tv).text.toString() == "共1.00件  合计：¥7.8" }
    }

    @Test
    fun selfServiceCartShowsEachLinesPrice() {
        openSale("13900000345")
        val self = start(SelfSaleActivity::class.java)
        // The same 3.50 barcode twice, so the total of ¥7 is 2 × 3.50.
        repeat(2) { self.findViewById<EditText>(R.id.code_et).setText("6911"); self.click(R.id.add_bt) }
        val rv = self.findViewById<RecyclerView>(R.id.cart_rv)
        waitUntil { self.findViewById<TextView>(R.id.total_tv).text.endsWith("合计：¥7") }
        // Measures and lays out the list so that its rows are bound and view holders can be found.
        rv.measure(0, 0); rv.layout(0, 0, 1000, 1000)
        for (i in 0 until rv.adapter!!.itemCount) {
            val row = (rv.findViewHolderForAdapterPosition(i)!!.itemView as TextView).text.toString()
            // The amount is the text between × and the next space.
            val amount = row.substringAfter("×").substringBefore(" ").toDouble()
            // Each row must end with 3.5 × its own amount, formatted by doubleToString2. This
            // holds whether the two scans made one row or two.
            assertTrue(row, row.endsWith("¥" + MyDataConvert.doubleToString2(3.5 * amount)))
        }
    }
}
