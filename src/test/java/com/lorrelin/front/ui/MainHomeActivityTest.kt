/*
 * Checks the home screen's grant-based menu and its lock screen against the stub server. Each test
 * signs up its own account and signs in before home() opens MainHomeActivity. Actions are clicks
 * followed by checks on the toast text or on the class name nextStarted() returns.
 */
package com.lorrelin.front.ui

import com.lorrelin.front.R
import com.lorrelin.front.ui.main.MainHomeActivity
import com.lorrelin.front.ui.mainFragment.ArchiveFragment
import com.lorrelin.front.ui.mainFragment.SysFragment
import com.lorrelin.login.ui.jh.JhManagerActivity
import com.lorrelin.login.ui.login.click
import com.lorrelin.login.ui.login.nextStarted
import com.lorrelin.login.ui.login.signIn
import com.lorrelin.login.ui.login.start
import com.lorrelin.login.ui.login.toast
import com.lorrelin.login.ui.login.type
import com.lorrelin.login.ui.login.waitUntil
import com.lorrelin.sqllibrary.util.DaoUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.TestServer
import stubs.server.signUp

@RunWith(RobolectricTestRunner::class)
class MainHomeActivityTest {
    /**
     * Started per test instance and stopped after each test.
     */
    private val server = TestServer.start()

    @After
    fun stop() = server.stop()

    /**
     * Calls nextStarted() before starting the home screen itself, so the activity under test is
     * built directly rather than taken from a launch intent.
     */
    private fun home(): MainHomeActivity {
        nextStarted()
        return start(MainHomeActivity::class.java)
    }

    @Test
    fun menuEntriesFollowTheOperatorsGrants() {
        // The local grant for role 1 is written after sign-up and before sign-in, so the menu sees
        // only that grant once home opens.
        server.signUp("13900000004", "123456")
        // 角色授权界面保存在本地的权限：新账号店主角色 1，只给机号管理
        DaoUtils.getSysGrantAndroidManager().updeGrant(1, "Hg1%")
        signIn("13900000004", "123456")
        val home = home()
        // The first fragment must be attached before the tab switch. The test then waits for
        // SysFragment so the entries being clicked exist.
        waitUntil { home.supportFragmentManager.findFragmentById(R.id.fl_main) != null }
        home.click(R.id.rb_sys)
        waitUntil { home.supportFragmentManager.findFragmentById(R.id.fl_main) is SysFragment }
        // With the grant written above, this entry must be refused with a toast while the Hg entry
        // starts JhManagerActivity.
        home.click(R.id.rl_Ha)
        assertEquals("该操作员无此权限", toast())
        home.click(R.id.rl_Hg)
        assertEquals(JhManagerActivity::class.java.name, nextStarted())
    }

    @Test
    fun lockAndUnlockWithTheLoginPassword() {
        server.signUp("13900000005", "123456")
        signIn("13900000005", "123456")
        home().click(R.id.lock_bt)
        assertEquals(LockScreenActivity::class.java.name, nextStarted())
        val lock = start(LockScreenActivity::class.java)
        lock.type(R.id.pw_ed, "111111")
        lock.click(R.id.determine_bt)
        assertEquals("密码错误！", toast())
        assertFalse(lock.isFinishing)
        lock.type(R.id.pw_ed, "123456")
        lock.click(R.id.determine_bt)
        assertTrue(lock.isFinishing)
    }
}
