/*
 * Checks device and operation settings end to end. settings() registers, signs in and opens
 * SettingActivity; each test then picks spinner positions, saves, and watches the effect on the
 * printer, drawer, guest display, LED, scheduled data exchange, operation log or test pages.
 * Several tests create PrintAndOpenBoxService and keep it in service so @After can destroy it.
 * Tests that swap RxJava's computation scheduler for a TestScheduler rely on @After resetting
 * RxJavaPlugins, and the setting fragment cache is cleared between tests.
 */
package com.lorrelin.setting

import android.Manifest
import android.os.Environment
import android.os.Looper
import android.view.Display
import android.widget.Spinner
import com.landicorp.android.eptapi.device.Digled
import com.lorrelin.corelibrary.net.TokenApi
import com.lorrelin.front.ui.main.MainHomeActivity
import com.lorrelin.hardware.presentation.GuestShowPresentation
import com.lorrelin.hardware.service.PrintAndOpenBoxService
import com.lorrelin.hardware.ui.TestPresentActivity
import com.lorrelin.hardware.ui.VoiceActivity
import com.lorrelin.hardware.util.Event
import com.lorrelin.login.ui.login.LoginActivity
import com.lorrelin.login.ui.login.click
import com.lorrelin.login.ui.login.nextStarted
import com.lorrelin.login.ui.login.signIn
import com.lorrelin.login.ui.login.start
import com.lorrelin.login.ui.login.waitUntil
import com.lorrelin.setting.fragment.SettingFragmentFactory
import com.lorrelin.setting.ui.SettingActivity
import com.lorrelin.sqllibrary.base.DaoManager
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.LogSaveUtil
import com.lorrelin.sqllibrary.util.Parameters
import com.weleadin.sdk.cashbox.CashBox
import com.weleadin.sdk.printer.Printer
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowDisplayManager
import org.robolectric.shadows.ShadowEnvironment
import stubs.server.TestServer
import stubs.server.signUp
import java.io.File
import java.util.concurrent.TimeUnit

/** 设置里的打印机和客显选择、自动数据交换、操作日志的权限、声音和副屏测试页 */
@RunWith(RobolectricTestRunner::class)
class DeviceSettingsTest {
    private val server = TestServer.start()
    private var service: ServiceController<PrintAndOpenBoxService>? = null

    @After
    fun stop() {
        // Null when the test created no service.
        service?.destroy()
        SettingFragmentFactory.getInstance()?.clearCache()
        RxJavaPlugins.reset()
        server.stop()
    }

    private fun settings(): SettingActivity {
        // Always registers the same phone, so it is called at most once per test.
        server.signUp("13900000033", "123456")
        signIn("13900000033", "123456")
        return start(SettingActivity::class.java)
    }

    /** 打印设置选 WLD 一体机（小票和钱箱），打印测试打出来，付现金弹开钱箱 */
    @Test
    fun chosenPrinterPrintsTestAndOpensDrawer() {
        val page = settings()
        // Created before the settings are saved and kept so @After can destroy it.
        service = Robolectric.buildService(PrintAndOpenBoxService::class.java).create()
        page.click(R.id.setting_tab_print)
        // Position 3 in both the printer and the drawer spinners is the choice the header
        // describes.
        page.findViewById<Spinner>(R.id.print_type_sp).setSelection(3)
        page.findViewById<Spinner>(R.id.box_type_sp).setSelection(3)
        page.click(R.id.print_save_bt)
        page.click(R.id.setting_tab_ticket)
        page.click(R.id.bt_printTest)
        // Waits for the test ticket text to appear in Printer's record of printed text.
        waitUntil { Printer.printed.any { it.contains("打印测试") } }
        // Read first, so the check is for exactly one more opening; creating the open-box event is
        // expected to open the drawer.
        val opened = CashBox.openCount
        Event.OpenBoxEventBus.getInstance()
        waitUntil { CashBox.openCount == opened + 1 }
    }

    /** 打印设置的客显选副屏：接着的副屏上打开客显（窗口挂上副屏） */
    @Test
    fun secondScreenChosenShowsTheGuestScreen() {
        // The external display is added before the settings open, so it exists when the guest
        // display is chosen.
        ShadowDisplayManager.addDisplay("w800dp-h480dp", Display.TYPE_EXTERNAL)
        val page = settings()
        service = Robolectric.buildService(PrintAndOpenBoxService::class.java).create()
        page.click(R.id.setting_tab_print)
        page.findViewById<Spinner>(R.id.display_type_sp).setSelection(3)
        page.click(R.id.print_save_bt)
        // Runs queued main-thread work so the presentation is shown before it is checked.
        shadowOf(Looper.getMainLooper()).idle()
        // The cast fails if the latest dialog is anything else; isAttachedToWindow shows the
        // window really opened.
        assertTrue((ShadowDialog.getLatestDialog() as GuestShowPresentation).window!!.decorView.isAttachedToWindow)
    }

    /** 客显选联迪数码管：保存后不用重启，结算发出的金额就显示在数码管上 */
    @Test
    fun ledChosenShowsTheAmountAfterSaving() {
        val page = settings()
        service = Robolectric.buildService(PrintAndOpenBoxService::class.java).create()
        page.click(R.id.setting_tab_print)
        page.findViewById<Spinner>(R.id.display_type_sp).setSelection(1)
        page.click(R.id.print_save_bt)
        // Saving is expected to set Parameters.hardwareDisplay to position 1 right away.
        assertEquals(1, Parameters.hardwareDisplay)
        Event.sendLedCustomerDisplay.getInstance(46.0, 0)
        // The last value shown on Digled is the amount as text.
        assertEquals("46.0", Digled.shown.last())
    }

    /** 操作设置选每隔1分钟交换：登录后后台新建的商品，到点下载到本地 */
    @Test
    fun autoExchangeBringsNewItemsAtTheSetInterval() {
        val clock = TestScheduler()
        // Installed before sign-in, so intervals created on the computation scheduler from here on
        // run on this clock.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        val page = settings()
        Robolectric.buildActivity(MainHomeActivity::class.java).setup()
        // Position 1 is the one-minute interval named in the header.
        page.findViewById<Spinner>(R.id.operation_swap).setSelection(1)
        // The item is created on the server after sign-in, so only the scheduled exchange can
        // bring it in.
        server.handle("bi/AddItem", """{"token":"${TokenApi.token}","Params":{"item_name":"新品","item_subno":"X33"}}""")
        shadowOf(Looper.getMainLooper()).idle()
        clock.advanceTimeBy(30, TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idle()
        // At 30 seconds the interval has not fired, so nothing is local yet.
        assertEquals(null, DaoUtils.getmBiTItemInfoManger().queryByItemSubno("X33"))
        clock.advanceTimeBy(30, TimeUnit.SECONDS)
        // 60 seconds have now passed in total; waitUntil covers the download finishing after the
        // tick.
        waitUntil { DaoUtils.getmBiTItemInfoManger().queryByItemSubno("X33") != null }
    }

    /** 登录页向系统要读写权限，给了之后进主页就写操作日志 */
    @Test
    fun operationLogWrittenAfterTheAsk() {
        server.signUp("13900000034", "123456")
        // The login page is expected to ask for permissions while opening; lastRequestedPermission
        // holds that request.
        val asked = shadowOf(start(LoginActivity::class.java)).lastRequestedPermission
        assertTrue(Manifest.permission.WRITE_EXTERNAL_STORAGE in asked.requestedPermissions)
        // Grants every requested permission, not only write access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*asked.requestedPermissions)
        // Marks external storage as mounted so the log file can be written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        signIn("13900000034", "123456")
        start(MainHomeActivity::class.java)
        waitUntil { DaoManager.getInstance().daoSession.pos_t_operator_logParamDao.loadAll().isNotEmpty() }
        // list() returns null while the folder does not exist, which "== true" treats as not yet.
        waitUntil { File(LogSaveUtil.PATH).list()?.isNotEmpty() == true }
    }

    /** 声音设置、操作设置里的测试页入口 */
    @Test
    fun voiceAndSecondScreenTestsOpen() {
        val page = settings()
        // Drops one queued start, the main page left by sign-in, so the next check sees the test
        // page.
        nextStarted()
        page.click(R.id.operation_test_present)
        assertEquals(TestPresentActivity::class.java.name, nextStarted())
        start(TestPresentActivity::class.java)
        page.click(R.id.setting_tab_sound)
        page.click(R.id.sound_test_bt)
        assertEquals(VoiceActivity::class.java.name, nextStarted())
    }
}
