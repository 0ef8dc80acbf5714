/*
 * Robolectric tests that start from a freshly registered account. One test rewrites the account's
 * Android grant rows and checks that the chain tab of the home screen launches the delivery plan
 * screen. The other builds a purchase order from a supplier and an item added through the server's
 * bi endpoints, and saves it. Screens are followed by taking started intents from the application
 * shadow and building them with Robolectric. The picker's result is handed back by hand with
 * receiveResult.
 */
package com.lorrelin.documents

import android.app.Activity
import android.content.Intent
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrelin.corelibrary.util.RouterUtil
import com.lorrelin.documents.dialog.RadioStringSearchDialog
import com.lorrelin.documents.ui.deliveryplan.DeliveryPlanActivity
import com.lorrelin.front.ui.main.MainHomeActivity
import com.lorrelin.front.ui.mainFragment.ChainFragment
import com.lorrelin.login.ui.login.click
import com.lorrelin.login.ui.login.nextStarted
import com.lorrelin.login.ui.login.signIn
import com.lorrelin.login.ui.login.start
import com.lorrelin.login.ui.login.toast
import com.lorrelin.login.ui.login.type
import com.lorrelin.login.ui.login.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.TestServer
import stubs.server.signUp

/** 新注册的账号：注册建的总部门店开配送计划；后台档案的商品按条码进采购订单，明细带单位，按缺省付款天数保存 */
@RunWith(RobolectricTestRunner::class)
class NewAccountTest {
    private val server = TestServer.start()

    @After
    fun stop() = server.stop()

    private fun next(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Suppress("UNCHECKED_CAST")
    private fun open(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

    /** 列表第一行（排好版后） */
    private fun RecyclerView.first() = run { measure(0, 0); layout(0, 0, 1000, 2000); findViewHolderForAdapterPosition(0)?.itemView }

    @Test
    fun headOfficeOpensDeliveryPlan() {
        server.signUp("13900000501", "123456")
        // Every grant row of the account gets the same grant_str, and this happens before signIn
        // so that sign-in sees the changed rows.
        server.store.rows("sys_grant_android@1").forEach { it.asJsonObject.addProperty("grant_str", "Gi1") }
        signIn("13900000501", "123456")
        // The intent that sign-in started is discarded, so the later nextStarted call returns the
        // launch made by the rl_Gi click.
        nextStarted()
        val home = start(MainHomeActivity::class.java)
        home.click(R.id.rb_chain)
        waitUntil { home.supportFragmentManager.findFragmentById(R.id.fl_main) is ChainFragment }
        home.click(R.id.rl_Gi)
        assertEquals(DeliveryPlanActivity::class.java.name, nextStarted())
    }

    @Test
    fun purchaseOrderTakesAnItemByItsBarcodeWithItsUnit() {
        // signUp returns the token that the two bi calls below are sent with.
        val t = server.signUp("13900000502", "123456")
        server.handle("bi/AddSup", """{"token":"$t","Params":{"sup_name":"甲供应商"}}""")
        server.handle("bi/AddItem", """{"token":"$t","Params":{"item_subno":"1001","item_name":"可乐","unit_name":"瓶","item_barcode":"6901000000011","in_prc":2.0}}""")
        signIn("13900000502", "123456")
        RouterUtil.startActivity("/documents/IcPoMasterQueryActivity")
        val list = open(next())
        list.click(R.id.btn_add_master)
        val po = open(next())
        po.click(R.id.tv_supplier_add_cre_ic_po)
        (ShadowDialog.getLatestDialog() as RadioStringSearchDialog<*>).listView.let { it.performItemClick(it, 0, 0) }
        po.type(R.id.et_search_ic_po, "6901000000011")
        po.click(R.id.btn_search_cre_ic_po)
        // Searching by barcode starts a picker for result. Its request intent is kept so that the
        // result can be delivered back to the order screen.
        val req = shadowOf(po).nextStartedActivityForResult.intent
        val picker = open(req)
        val rv = picker.findViewById<RecyclerView>(R.id.rv_detail)
        waitUntil { rv.first() != null }
        rv.first()!!.findViewById<CheckBox>(R.id.cb_detail).performClick()
        picker.click(R.id.btn_sure_detail)
        waitUntil { picker.isFinishing }
        // The picker and the order screen are built separately, so the picker's result code and
        // data are passed to the order screen by hand.
        shadowOf(po).receiveResult(req, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        val lines = po.findViewById<RecyclerView>(R.id.right_recycler)
        waitUntil { lines.first() != null }
        // The unit shown on the first line must be the unit name given when the item was added on
        // the server.
        assertEquals("瓶", lines.first()!!.findViewById<TextView>(R.id.tv_unit_adapter).text.toString())
        po.click(R.id.rl_save)
        waitUntil { toast() == "保存成功" }
    }
}
