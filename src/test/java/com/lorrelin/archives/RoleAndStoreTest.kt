/*
 * Covers role management and grant saving, then store and warehouse upkeep, each screen entered
 * through the router against a stub server. Here open does not sign up; each test signs up first
 * itself. The role test writes grant strings straight to the server with sys/SaveRoleGrant and
 * checks the saved grant in the local database through DaoUtils. The store test expects store 0002
 * to get warehouse 000201, whose local status follows the store's stop and start, and then edits
 * and stops that warehouse from its own screen.
 */
package com.lorrelin.archives

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import cn.pedant.SweetAlert.SweetAlertDialog
import com.lorrelin.archives.adapter.RoleLeftRecyclerAdapter
import com.lorrelin.archives.ui.roleGrant.RoleGrantActivity
import com.lorrelin.archives.ui.storeManager.StoreManagerActivity
import com.lorrelin.archives.ui.warehouse.WarehouseActivity
import com.lorrelin.corelibrary.net.TokenApi
import com.lorrelin.corelibrary.util.RouterUtil
import com.lorrelin.login.ui.login.click
import com.lorrelin.login.ui.login.toast
import com.lorrelin.login.ui.login.type
import com.lorrelin.login.ui.login.waitUntil
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.Parameters
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.TestServer
import stubs.server.signUp

/** J28 角色权限（系统菜单），J25 门店、仓库（档案菜单），从路由进入 */
@RunWith(RobolectricTestRunner::class)
class RoleAndStoreTest {
    private val server = TestServer.start()

    @After
    fun stop() = server.stop()

    private fun <T : Activity> open(path: String, cls: Class<T>): T {
        // Asserts that the route targets cls, then builds that activity from the routed intent.
        RouterUtil.startActivity(path)
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(cls.name, next.component?.className)
        return Robolectric.buildActivity(cls, Intent(next)).setup().get()
    }

    /**
     * Fixed to the generic name dialog's ids; pending main-thread work is run first so its views
     * are ready.
     */
    private fun dialogName(name: String) = ShadowDialog.getLatestDialog().run {
        shadowOf(Looper.getMainLooper()).idle()
        findViewById<EditText>(R.id.dialog_name_et).setText(name)
        findViewById<TextView>(R.id.dialog_ok_bt).performClick()
    }

    @Test
    fun roleAddRenameGrantDelete() {
        server.signUp("13900000031", "123456")
        // 角色的权限串由后台给（RoleUtil 的编码是隐藏的空串，空权限串选中时解析出错）
        fun grant(role: Int, str: String) =
            server.handle("sys/SaveRoleGrant", """{"token":"${TokenApi.token}","Params":{"role_id":$role,"grant_str":"$str"}}""")
        // Role 1, the 店主 owner role, gets a grant string before the screen loads its roles.
        grant(1, "Hb1")
        // The flag is true only while the activity is built and is reset right after, so it cannot
        // carry into later steps or tests.
        Parameters.ISExerciseMode = true
        val page = open("/archives/RoleGrantActivity", RoleGrantActivity::class.java)
        Parameters.ISExerciseMode = false
        // Looks only at direct children of the decor view for a TextView reading 练习收银.
        assertTrue((page.window.decorView as ViewGroup).children.any { (it as? TextView)?.text == "练习收银" })
        val rv = page.findViewById<RecyclerView>(R.id.role_left_recycler)
        fun roles() = (rv.adapter as RoleLeftRecyclerAdapter).data.map { it.role_name }
        // Clicks row pos once it is bound and waits until the adapter marks that role as checked.
        fun pick(pos: Int) {
            waitUntil { rv.findViewHolderForAdapterPosition(pos) != null }
            rv.findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
            waitUntil { (rv.adapter as RoleLeftRecyclerAdapter).data[pos].check }
        }
        waitUntil { roles() == listOf("店主") }
        page.click(R.id.role_add)
        dialogName("")
        assertEquals("请输入角色名称", toast())
        dialogName("收银员")
        waitUntil { roles() == listOf("店主", "收银员") }
        // Gives the new role 2 a grant on the server before it is selected, so selecting it has a
        // string to parse.
        grant(2, "B01%101")
        pick(1)
        page.click(R.id.role_save)
        // Saving writes the grant locally; the check reads role 2 from the local database.
        waitUntil { DaoUtils.getSysGrantAndroidManager().queryByRoleId(2)?.grant_str == "B01%101" }
        page.click(R.id.role_update)
        dialogName("主管")
        // A rename keeps the role at position 1.
        waitUntil { roles() == listOf("店主", "主管") }
        pick(1)
        page.click(R.id.role_delete)
        (ShadowDialog.getLatestDialog() as SweetAlertDialog).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick()
        waitUntil { roles() == listOf("店主") }
    }

    @Test
    fun storeAddEditStopStartWithWarehouse() {
        server.signUp("13900000032", "123456")
        val page = open("/archives/StoreManagerActivity", StoreManagerActivity::class.java)
        val list = page.findViewById<ListView>(R.id.lv_list)
        // Reads the first row's text, or "" when there is no adapter or no rows.
        fun row(lv: ListView) = lv.adapter?.takeIf { it.count > 0 }?.getItem(0)?.toString() ?: ""
        // Local status of the store's warehouse: the asserts pair 1 with 启用 and 0 with 停用.
        fun house() = DaoUtils.getmBiTBranchInfoManager().queryByBranchNo("000201")?.branch_status
        page.type(R.id.et_name, "二店")
        page.click(R.id.bt_add)
        // A name without a store number is rejected.
        assertEquals("请输入门店编号和名称", toast())
        page.type(R.id.et_no, "0002")
        page.click(R.id.bt_add)
        waitUntil { row(list).startsWith("0002  二店  启用") && house() == 1 }
        // Selects the store so the update, stop and start act on it.
        list.performItemClick(null, 0, 0)
        page.type(R.id.et_name, "二号店")
        page.click(R.id.bt_up)
        waitUntil { row(list).startsWith("0002  二号店  启用") }
        page.click(R.id.bt_stop)
        // Stopping the store also sets its warehouse's local status to 0.
        waitUntil { row(list).startsWith("0002  二号店  停用") && house() == 0 }
        page.click(R.id.bt_start)
        waitUntil { row(list).startsWith("0002  二号店  启用") && house() == 1 }
        // Opens the warehouse screen on the same account, where the store's warehouse is the first
        // row.
        val wh = open("/archives/WarehouseActivity", WarehouseActivity::class.java)
        val houses = wh.findViewById<ListView>(R.id.lv_list)
        houses.performItemClick(null, 0, 0)
        wh.type(R.id.et_name, "二号仓")
        wh.click(R.id.bt_up)
        waitUntil { row(houses) == "000201  二号仓  启用" }
        houses.performItemClick(null, 0, 0)
        wh.click(R.id.bt_stop)
        // Stopping the warehouse on its own screen also sets its local status to 0.
        waitUntil { row(houses) == "000201  二号仓  停用" && house() == 0 }
    }
}
