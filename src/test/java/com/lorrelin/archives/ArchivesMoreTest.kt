/*
 * Drives the coupon, flavour and cooking-method archive screens under Robolectric against a stub
 * server. Each test signs up, enters its screen through the router, then tries an empty name
 * (expecting a toast), adds, renames, searches and deletes, checking the visible list after each
 * step. Dialog input always goes to the latest shown dialog, so each helper call must come after
 * the click that opened that dialog. List checks are polled with waitUntil because saves reach the
 * server asynchronously.
 */
package com.lorrelin.archives

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import cn.pedant.SweetAlert.SweetAlertDialog
import com.lorrelin.archives.adapter.FlavorArchivesAdapter
import com.lorrelin.archives.adapter.PracticeArchivesAdapter
import com.lorrelin.archives.ui.coupon.CouponActivity
import com.lorrelin.archives.ui.cyFlavorArchives.CyFlavorArchivesActivity
import com.lorrelin.archives.ui.practiceArchives.PracticeArchivesActivity
import com.lorrelin.corelibrary.util.RouterUtil
import com.lorrelin.login.ui.login.click
import com.lorrelin.login.ui.login.toast
import com.lorrelin.login.ui.login.type
import com.lorrelin.login.ui.login.waitUntil
import com.lorrelin.sqllibrary.util.Parameters
import com.lorrelin.wesley_ui.compose.ComposeLayout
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

/** J27：优惠券、口味、做法，从档案菜单的路由进入：空名称被拒，新增、修改、查找、删除 */
@RunWith(RobolectricTestRunner::class)
class ArchivesMoreTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own freshly started server.
     */
    private val server = TestServer.start()

    /**
     * Runs after a failed test too, so the server is stopped either way.
     */
    @After
    fun stop() = server.stop()

    /**
     * Signs up, starts the route and asserts that the router targeted exactly cls before building
     * that activity.
     */
    private fun <T : Activity> open(path: String, cls: Class<T>): T {
        server.signUp("13900000021", "123456")
        // Set before the activity is built, so anything that reads it during setup sees true.
        Parameters.SupOper = true
        RouterUtil.startActivity(path)
        // Under Robolectric the route only records the start intent; the test takes that intent
        // here and builds the activity itself.
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(cls.name, next.component?.className)
        // setup() takes the activity through create, start and resume, so its views exist before
        // the test clicks them.
        return Robolectric.buildActivity(cls, Intent(next)).setup().get()
    }

    /** 最新弹窗里输入名称后点 ok */
    private fun dialogName(name: String, ok: Int = R.id.dialog_ok_bt, field: Int = R.id.dialog_name_et) =
        ShadowDialog.getLatestDialog().run {
            // Runs pending main-thread work first, so the dialog's views are ready before the
            // field is filled.
            shadowOf(Looper.getMainLooper()).idle()
            findViewById<EditText>(field).setText(name)
            // A rejected empty name leaves the dialog open, which is why the tests type into the
            // same latest dialog right after the rejection toast.
            findViewById<View>(ok).performClick()
        }

    /**
     * Holders are bound only after the data arrives, so this waits for position pos to be bound;
     * the !! relies on that wait.
     */
    private fun RecyclerView.child(pos: Int, id: Int): View {
        waitUntil { findViewHolderForAdapterPosition(pos) != null }
        return findViewHolderForAdapterPosition(pos)!!.itemView.findViewById(id)
    }

    /**
     * Throws ClassCastException if the latest dialog is not a SweetAlertDialog.
     */
    private fun confirm() = (ShadowDialog.getLatestDialog() as SweetAlertDialog).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick()

    @Test
    fun couponAddEditFindDelete() {
        val page = open("/archives/CouponActivity", CouponActivity::class.java)
        val list = page.findViewById<ListView>(R.id.lv_list)
        // A missing adapter counts as zero rows. Each row reads as name, two spaces, value as a
        // double, e.g. value "50" shows as "五十元券  50.0".
        fun rows() = (0 until (list.adapter?.count ?: 0)).map { list.adapter.getItem(it).toString() }
        page.click(R.id.bt_add)
        dialogName("", R.id.coupon_dialog_save, R.id.coupon_dialog_name)
        assertEquals("请输入支付名称", toast())
        // Fills the value field of the still-open dialog that rejected the empty name, so this
        // save carries 50.
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.coupon_dialog_value).setText("50")
        dialogName("五十元券", R.id.coupon_dialog_save, R.id.coupon_dialog_name)
        page.click(R.id.bt_add)
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.coupon_dialog_value).setText("20")
        dialogName("二十元券", R.id.coupon_dialog_save, R.id.coupon_dialog_name)
        waitUntil { rows() == listOf("五十元券  50.0", "二十元券  20.0") }
        // Selects row 1 (二十元券) with no item view, so bt_up renames that coupon.
        list.performItemClick(null, 1, 0)
        page.click(R.id.bt_up)
        dialogName("廿元券", R.id.coupon_dialog_save, R.id.coupon_dialog_name)
        // The rename keeps the value 20.0; only the last row is checked.
        waitUntil { rows().last() == "廿元券  20.0" }
        page.type(R.id.et_search, "廿")
        page.click(R.id.bt_search)
        waitUntil { rows() == listOf("廿元券  20.0") }
        // Selects the only row left by the search so bt_del removes it.
        list.performItemClick(null, 0, 0)
        page.click(R.id.bt_del)
        waitUntil { rows().isEmpty() }
    }

    @Test
    fun flavourAddEditFindDelete() {
        val page = open("/archives/CyFlavorArchivesActivity", CyFlavorArchivesActivity::class.java)
        val rv = page.findViewById<RecyclerView>(R.id.flavor_detail_rl)
        // Pairs the name with its py_code; the asserts expect 麻辣 to give "ml" and 酸甜 "st".
        fun names() = (rv.adapter as FlavorArchivesAdapter).data.map { "${it.flavor_name} ${it.py_code}" }
        page.click(R.id.newFlavor_bt)
        dialogName("")
        assertEquals("请输入名称", toast())
        // Types into the same dialog that rejected the empty name.
        dialogName("麻辣")
        page.click(R.id.newFlavor_bt)
        dialogName("酸甜")
        waitUntil { names() == listOf("麻辣 ml", "酸甜 st") }
        rv.child(0, R.id.modify_bt).performClick()
        dialogName("微辣")
        // Renaming updates the code too: 微辣 is expected as "wl".
        waitUntil { names() == listOf("微辣 wl", "酸甜 st") }
        page.type(R.id.flavor_search_et, "st")
        page.click(R.id.flavor_search_bt)
        waitUntil { names() == listOf("酸甜 st") }
        rv.child(0, R.id.del_bt).performClick()
        // Delete waits for this confirmation; nothing is removed before it.
        confirm()
        // 微辣 comes back after the delete, so the list is reloaded in full rather than kept
        // filtered by "st".
        waitUntil { names() == listOf("微辣 wl") }
    }

    @Test
    fun cookingMethodTypeAndMethod() {
        val page = open("/archives/PracticeArchivesActivity", PracticeArchivesActivity::class.java)
        // tree lists the method categories; rv shows the methods of the selected category.
        val tree = page.findViewById<ListView>(R.id.itemMaketype_lv)
        val rv = page.findViewById<RecyclerView>(R.id.make_detail_rl)
        // A method saved without an extra price shows add_value 0.0.
        fun makes() = (rv.adapter as PracticeArchivesAdapter).data.map { "${it.make_name} ${it.add_value}" }
        fun form(id: Int, text: String) = page.findViewById<ComposeLayout>(id).setText(text)
        page.click(R.id.add_make_tv)
        dialogName("")
        assertEquals("请输入分类名称", toast())
        dialogName("热菜")
        waitUntil { tree.adapter?.count == 1 }
        // A category must be selected before newMake_bt, so the new method is filed under it.
        tree.performItemClick(null, 0, 0)
        page.click(R.id.newMake_bt)
        // Confirming with an empty method name is rejected with a toast.
        page.click(R.id.make_determine_bt)
        assertEquals("请输入做法名称！", toast())
        form(R.id.newMakeName_cl, "加辣")
        page.click(R.id.make_determine_bt)
        waitUntil { makes() == listOf("加辣 0.0") }
        rv.child(0, R.id.modify_bt).performClick()
        form(R.id.newMakeName_cl, "加麻")
        page.click(R.id.make_determine_bt)
        waitUntil { makes() == listOf("加麻 0.0") }
        page.type(R.id.make_search_et, "jm")
        page.click(R.id.make_search_bt)
        // Checks the py_code that the search matched on, with exactly one row expected.
        waitUntil { (rv.adapter as PracticeArchivesAdapter).data.singleOrNull()?.py_code == "jm" }
        rv.child(0, R.id.del_bt).performClick()
        confirm()
        waitUntil { makes().isEmpty() }
        // compile_make_tv edits the category that is still selected at position 0.
        page.click(R.id.compile_make_tv)
        dialogName("凉菜")
        // The safe cast makes a non-Node item read as null, so the wait keeps polling instead of
        // throwing.
        waitUntil { (tree.adapter.getItem(0) as? com.lorrelin.wesley_ui.treeListView.Node)?.name == "凉菜" }
        page.click(R.id.compile_make_tv)
        // The same category dialog holds a delete button, which removes the category without a
        // SweetAlert confirmation.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_del_bt).performClick()
        waitUntil { tree.adapter?.count == 0 }
    }
}
