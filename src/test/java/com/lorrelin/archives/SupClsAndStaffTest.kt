/*
 * Walks the supplier-category and staff screens end to end against a stub server started for each
 * test. The shared open helper signs up an account, routes to a screen path, checks which activity
 * the router launched and builds that activity from the started intent. Each test then types into
 * fields, clicks buttons and polls the list rows with waitUntil until they show the expected
 * effect. The store-and-role test first seeds local branch rows. It then reads the new operator's
 * row back from the server's store and signs in as that operator.
 */
package com.lorrelin.archives

import android.app.Activity
import android.content.Intent
import android.widget.ListView
import android.widget.Spinner
import com.lorrelin.archives.ui.staff.StaffActivity
import com.lorrelin.archives.ui.supCls.SupClsActivity
import com.lorrelin.corelibrary.util.RouterUtil
import com.lorrelin.login.ui.login.click
import com.lorrelin.login.ui.login.signIn
import com.lorrelin.login.ui.login.toast
import com.lorrelin.login.ui.login.type
import com.lorrelin.login.ui.login.waitUntil
import com.lorrelin.sqllibrary.data.bi.bi_branch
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
import stubs.server.TestServer
import stubs.server.signUp

/** J26：供应商类别、员工，从菜单的路由进入：空名称被拒，新增、修改、删除 */
@RunWith(RobolectricTestRunner::class)
class SupClsAndStaffTest {
    private val server = TestServer.start()

    @After
    fun stop() = server.stop()

    /**
     * Returns the built activity together with its lv_list. The class-name assertion fails fast if
     * the route maps to another screen.
     */
    private fun <T : Activity> open(path: String, cls: Class<T>): Pair<T, ListView> {
        server.signUp("13900000012", "123456")
        RouterUtil.startActivity(path)
        // Takes the next intent the application started, so each call consumes one launch.
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(cls.name, next.component?.className)
        val page = Robolectric.buildActivity(cls, Intent(next)).setup().get()
        return page to page.findViewById(R.id.lv_list)
    }

    /**
     * Null when there is no adapter or fewer than i+1 rows. A polled check such as row(0) == "食品"
     * is then simply false until the row exists, instead of throwing.
     */
    private fun ListView.row(i: Int) = adapter?.takeIf { it.count > i }?.getItem(i)?.toString()

    @Test
    fun supplierClassAddRenameDelete() {
        val (page, list) = open("/archives/SupClsActivity", SupClsActivity::class.java)
        page.click(R.id.bt_add)
        // An empty name is rejected with a toast before anything is added.
        assertEquals("请输入名称", toast())
        page.type(R.id.et_name, "食品")
        page.click(R.id.bt_add)
        waitUntil { list.row(0) == "食品" }
        // Selecting row 0 gives the following rename and delete their target.
        list.performItemClick(null, 0, 0)
        page.type(R.id.et_name, "饮品")
        page.click(R.id.bt_up)
        waitUntil { list.row(0) == "饮品" }
        page.click(R.id.bt_del)
        // The deleted category was the only row, so the list ends empty.
        waitUntil { list.adapter.count == 0 }
    }

    @Test
    fun staffAddAndDelete() {
        val (page, list) = open("/archives/StaffActivity", StaffActivity::class.java)
        // The staff list already holds one row on open, so the staff added below lands at index 1.
        waitUntil { list.row(0) != null }
        page.type(R.id.et_name, "张三")
        page.click(R.id.bt_add)
        // A name alone is not enough; the same click succeeds once a phone is also typed.
        assertEquals("请输入姓名和手机号", toast())
        page.type(R.id.et_phone, "13800000001")
        page.click(R.id.bt_add)
        // Only the tail of the row text is matched: name, two spaces, phone.
        waitUntil { list.row(1)?.endsWith("张三  13800000001") == true }
        list.performItemClick(null, 1, 0)
        page.click(R.id.bt_del)
        waitUntil { list.adapter.count == 1 }
    }

    @Test
    fun staffPutOnAStoreWithARoleSignsInThere() {
        // Two local branch rows, 0000 and 0002, give the branch spinner a second entry to choose.
        listOf("0000", "0002").forEach { no -> DaoUtils.getmBiTBranchInfoManager().insert(bi_branch().apply { branch_no = no; branch_name = "店$no"; branch_type = 0; branch_status = 1 }) }
        val (page, list) = open("/archives/StaffActivity", StaffActivity::class.java)
        waitUntil { page.findViewById<Spinner>(R.id.sp_role).adapter?.count == 1 }
        // Position 1 of the branch spinner; the sign-in at the end expects 0002 as the operator's
        // branch.
        page.findViewById<Spinner>(R.id.sp_branch).setSelection(1)
        page.type(R.id.et_name, "李四"); page.type(R.id.et_phone, "13800000002"); page.type(R.id.et_pw, "555666")
        page.click(R.id.bt_add)
        waitUntil { list.row(1)?.endsWith("李四  13800000002") == true }
        // The new operator's row in the server store, found by phone, carries role_id 1.
        assertEquals(1, server.store.rows("sys_oper@1").map { it.asJsonObject }.first { it["phone"].asString == "13800000002" }["role_id"].asInt)
        signIn("13800000002", "555666", "002")
        assertEquals("0002", Parameters.BranchNo)
    }
}
