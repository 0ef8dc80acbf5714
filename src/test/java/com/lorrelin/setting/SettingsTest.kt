/*
 * Robolectric tests that sign a user in against an in-process TestServer, route into the settings,
 * business-parameter and open-and-clear screens, and drive their views. They then check the result
 * in SharedPreferences, the local greenDAO tables or the server's store. open registers and signs
 * in the phone, routes by path, checks which activity class was started, and builds that activity
 * from the captured intent. reopen tears a SettingActivity down and builds a fresh one, so that
 * stored values are read back rather than in-memory ones. Many effects happen on background work,
 * so tests poll with waitUntil before asserting.
 */
package com.lorrelin.setting

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import com.lorrelin.corelibrary.util.RouterUtil
import com.lorrelin.corelibrary.util.SPUtil
import com.lorrelin.login.ui.login.click
import com.lorrelin.login.ui.login.signIn
import com.lorrelin.login.ui.login.toast
import com.lorrelin.login.ui.login.type
import com.lorrelin.login.ui.login.waitUntil
import com.lorrelin.setting.ui.SettingActivity
import com.lorrelin.setting.ui.businessparams.BusinessParamsActivity
import com.lorrelin.setting.ui.openAndClear.OpenAndClearActivity
import com.lorrelin.sqllibrary.base.DaoManager
import com.lorrelin.sqllibrary.data.bi.bi_branch
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.Parameters
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.TestServer
import stubs.server.objs
import stubs.server.signUp
import stubs.server.smsCode
import stubs.server.str

/** J29 至 J31：从系统菜单的路由进入设置页 */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * Created when JUnit constructs the test instance, which happens once per test method, so each
     * test gets its own server; stop shuts it down after the test.
     */
    private val server = TestServer.start()
    /**
     * The same number is registered, used to sign in and used to request the SMS code in
     * openAndClear.
     */
    private val phone = "13900000031"

    @After
    fun stop() = server.stop()

    /**
     * signUp must run before signIn, or the login has no account to use. Under Robolectric the
     * router's start request is only recorded, so nextStartedActivity takes it off the queue and
     * the assertion fails if the route led to another class. setup() drives create, start and
     * resume.
     */
    private fun <T : android.app.Activity> open(path: String, cls: Class<T>): ActivityController<T> {
        server.signUp(phone, "123456")
        signIn(phone, "123456")
        RouterUtil.startActivity(path)
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(cls.name, next.component?.className)
        return Robolectric.buildActivity(cls, Intent(next)).setup()
    }

    /** 关掉设置页再重开 */
    private fun reopen(c: ActivityController<SettingActivity>): SettingActivity {
        // The old page runs its pause, stop and destroy callbacks before the new one is built, and
        // the new page gets no intent, so anything it shows must come from stored state.
        c.pause().stop().destroy()
        return Robolectric.buildActivity(SettingActivity::class.java).setup().get()
    }

    /** J29 操作设置（首页）、小票开关和声音开关：改后重开设置页读回 */
    @Test
    fun operationTicketAndSoundKept() {
        val c = open("/setting/SettingActivity", SettingActivity::class.java)
        val page = c.get()
        // Each toggle below is flipped once; after reopen the test expects quick payment and the
        // ticket name box unchecked and show-sound checked.
        page.click(R.id.bf_quick_payment)
        page.click(R.id.setting_tab_ticket)
        page.findViewById<CheckBox>(R.id.cb_name).apply { isPressed = true; performClick() }
        page.click(R.id.setting_tab_sound)
        page.click(R.id.check_showsound)
        val again = reopen(c)
        assertFalse(again.findViewById<CompoundButton>(R.id.bf_quick_payment).isChecked)
        again.click(R.id.setting_tab_ticket)
        assertFalse(again.findViewById<CheckBox>(R.id.cb_name).isChecked)
        again.click(R.id.setting_tab_sound)
        assertTrue(again.findViewById<RadioButton>(R.id.check_showsound).isChecked)
    }

    /** 操作设置：换皮肤后清缓存重建本页；选前台销售仓库存入设置 */
    @Test
    fun operationThemeAndBranch() {
        val page = open("/setting/SettingActivity", SettingActivity::class.java).get()
        // Branch number is BranchNo plus "02" with branch_jg set to BranchNo and type 1, so it
        // belongs to this store's branches; for BranchNo "0001" it is "000102".
        DaoManager.getInstance().daoSession.bi_branchDao.insert(bi_branch().apply {
            branch_no = Parameters.BranchNo + "02"; branch_name = "二号仓"; branch_jg = Parameters.BranchNo; branch_type = 1
        })
        // Kept only to compare identity after the theme change.
        val before = page.supportFragmentManager.findFragmentById(R.id.setting_content)
        page.click(R.id.operation_theme_change_lt)
        (ShadowDialog.getLatestDialog() as AlertDialog).apply { findViewById<View>(2).performClick(); getButton(AlertDialog.BUTTON_POSITIVE).performClick() }
        waitUntil { SPUtil.getInstance().getInt("theme_id") == R.style.corelibrary_AppTheme_dodge_blue }
        // assertNotSame compares references, so it passes only if the page put a new fragment
        // instance into setting_content.
        assertNotSame(before, page.supportFragmentManager.findFragmentById(R.id.setting_content))
        page.click(R.id.operation_branch)
        val rows = ArrayList<View>()
        // FIND_VIEWS_WITH_TEXT collects views whose text contains the name; single() fails on zero
        // or several matching rows.
        ShadowDialog.getLatestDialog().window!!.decorView.findViewsWithText(rows, "二号仓", View.FIND_VIEWS_WITH_TEXT)
        rows.single().performClick()
        // The choice is stored where Parameters.getBranchWarehouse reads it, and the title shows
        // it as "(current warehouse <number> <name>)".
        assertEquals(Parameters.BranchNo + "02", Parameters.getBranchWarehouse())
        assertEquals("(当前仓库 ${Parameters.BranchNo}02 二号仓)", page.findViewById<TextView>(R.id.operation_branch_title).text.toString())
    }

    /** J29 新版小票：开关存本机，备注上传后台再下载回来，重开读回 */
    @Test
    fun newTicketKept() {
        val c = open("/setting/SettingActivity", SettingActivity::class.java)
        val page = c.get()
        page.click(R.id.setting_tab_new_ticket)
        page.click(R.id.setting_new_ticket_vip_name_cb)
        page.findViewById<EditText>(R.id.setting_new_ticket_master_remark_et1).apply { requestFocus(); setText("谢谢惠顾") }
        page.click(R.id.setting_new_ticket_print_save_tv)
        // The remark lands in the system-branch table under var id 40017 only after the upload and
        // the download back, so the test polls for it.
        waitUntil { DaoUtils.getSystemBranchManager().loadById(40017)?.var_value == "谢谢惠顾" }
        val again = reopen(c)
        again.click(R.id.setting_tab_new_ticket)
        waitUntil { again.findViewById<EditText>(R.id.setting_new_ticket_master_remark_et1).text.toString() == "谢谢惠顾" }
        // The VIP-name box was clicked once and must read unchecked from local storage after
        // reopen.
        assertFalse(again.findViewById<CheckBox>(R.id.setting_new_ticket_vip_name_cb).isChecked)
    }

    /** J30 经营参数：改一个值，保存后到达后台，重新下载后本地表读回新值 */
    @Test
    fun businessParamUploaded() {
        val page = open("/setting/BusinessParamsActivity", BusinessParamsActivity::class.java).get()
        // A lambda, so each call searches ll_params again; the parameter rows are created only
        // after loading, and the one wanted carries tag 50007.
        val field = { page.findViewById<LinearLayout>(R.id.ll_params).findViewWithTag<EditText>(50007) }
        waitUntil { field() != null }
        field().setText("15")
        page.click(R.id.bt_save)
        waitUntil { toast() == "上传成功" }
        // All store collections whose name starts with sys_system_branch@ are searched; single
        // fails unless exactly one row carries var_id 50007.
        val row = server.store.colls().filter { it.startsWith("sys_system_branch@") }
            .flatMap { server.store.rows(it).objs() }.single { it.str("var_id") == "50007" }
        assertEquals("15", row.str("var_value"))
        // Polled because the local table is refilled by a later download.
        waitUntil { DaoUtils.getSystemBranchManager().loadById(50007)?.var_value == "15" }
    }

    /** J31 开业清零：错的验证码被拒，对的清除后台业务数据 */
    @Test
    fun openAndClear() {
        // 本测试自己的 POS.db（在本测试的应用目录里），清除后不留给后面的测试
        val db = DaoManager::class.java.getDeclaredField("instance").apply { isAccessible = true }
        // The field is static, so the receiver is null; clearing it makes the next getInstance
        // open POS.db in this test's app directory.
        db.set(null, null)
        val page = open("/setting/OpenAndClearActivity", OpenAndClearActivity::class.java).get()
        // The member is added directly on the server with the signed-in token, so the clear has
        // business data to remove.
        server.handle("vip/AddVipInfo", """{"token":"${com.lorrelin.corelibrary.net.TokenApi.token}","Params":{"vip_no":"V1"}}""")
        // A lambda that counts vip_info rows over every matching collection each time it is
        // called.
        val vips = { server.store.colls().filter { it.startsWith("vip_info@") }.sumOf { server.store.rows(it).size() } }
        assertEquals(1, vips())
        page.type(R.id.et_phone, phone)
        page.click(R.id.bt_get_sms)
        waitUntil { toast() == "验证码已发送" }
        val code = server.smsCode(phone)
        // Picks a code sure to differ from the real one: "0001" when the real code is "0000",
        // otherwise "0000".
        page.type(R.id.et_sms, if (code == "0000") "0001" else "0000")
        page.click(R.id.bt_clear)
        waitUntil { toast() == "短信验证码错误" }
        // The rejected code must leave the member on the server.
        assertEquals(1, vips())
        page.type(R.id.et_sms, code)
        page.click(R.id.bt_clear)
        waitUntil { toast() == "数据已清除" }
        assertEquals(0, vips())
        // A successful clear also removes the local database file.
        assertFalse(RuntimeEnvironment.getApplication().getDatabasePath(DaoManager.DB_NAME).exists())
        // Cleared again so later tests do not get the instance whose file was deleted.
        db.set(null, null)
    }

    /** 数据备份：设置页打包 VD.zip，经 SettingViewModel 上传到后台文件库并登记 */
    @Test
    fun dataBackupUploaded() {
        // One click starts packing and uploading the backup; only the toast is awaited.
        open("/setting/SettingActivity", SettingActivity::class.java).get().click(R.id.setting_backup)
        waitUntil { toast() == "上传成功" }
        val f = server.store.colls().filter { it.startsWith("file@") }.flatMap { server.store.rows(it).objs() }.single()
        // Both checks sit in one list assertion: the file name prefix and the added flag stored as
        // the string "true".
        assertEquals(listOf(true, "true"), listOf(f.str("fn")!!.startsWith("android_vd"), f.str("added")))
        assertTrue(f.get("size").asInt > 0)
    }
}
