/*
 * Drives the login module's screens end to end under Robolectric against a TestServer:
 * registering, signing in, a refused password, a password reset by SMS code, and the agreement
 * page. Each click that opens a page is checked with nextStarted(), and the page is then built
 * directly with start(), so the launch and the page are tested separately. Server replies arrive
 * off the main thread, so every wait goes through waitUntil. The server is stopped after each
 * test.
 */
package com.lorrelin.login.ui.login

import android.app.Activity
import android.webkit.WebView
import android.widget.Spinner
import com.lorrelin.corelibrary.net.TokenApi
import com.lorrelin.corelibrary.util.SPUtil
import com.lorrelin.front.ui.main.MainHomeActivity
import com.lorrelin.login.R
import com.lorrelin.login.ui.changepw.ChangePwActivity
import com.lorrelin.login.ui.register.RegisterActivity
import com.lorrelin.login.ui.useprotocol.UserProtocolActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.TestServer
import stubs.server.signUp
import stubs.server.str
import stubs.server.smsCode

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    private val server = TestServer.start()

    @After
    fun stop() = server.stop()

    @Test
    fun registerThenSignInOpensMainHome() {
        val login = start(LoginActivity::class.java)
        login.click(R.id.tv_register)
        assertEquals(RegisterActivity::class.java.name, nextStarted())
        val reg = start(RegisterActivity::class.java)
        // Waits for the page's opening request to fill TokenApi.token_register before any field is
        // touched.
        waitUntil { TokenApi.token_register.isNotEmpty() }
        reg.type(R.id.et_phone, "13900000001")
        reg.click(R.id.tv_get_code)
        waitUntil { toast() == "验证码已发到您手机" }
        // The code is read back from the server's record for this phone, so the test needs no
        // fixed code.
        reg.type(R.id.et_code, server.smsCode("13900000001"))
        reg.type(R.id.et_pw, "123456")
        reg.type(R.id.et_inc_name, "一号店")
        // 商城版本、行业、地区的选项来自后台替身的资料
        val trades = reg.findViewById<Spinner>(R.id.sp_trade)
        // The trade spinner needs more than one entry because position 1 is selected next; area
        // and business type only need one.
        waitUntil { trades.count > 1 && reg.findViewById<Spinner>(R.id.sp_area).count > 0 && reg.findViewById<Spinner>(R.id.sp_biz_type).count > 0 }
        trades.setSelection(1)
        reg.click(R.id.bt_register)
        waitUntil { reg.isFinishing }
        // Position 1 of the trade options is expected to be stored as trade_id "2" on the first
        // account row the server holds.
        assertEquals("2", server.store.rows("account")[0].asJsonObject.str("trade_id"))

        signIn("13900000001", "123456")
        assertEquals(MainHomeActivity::class.java.name, nextStarted())
        // Sign-in is expected to remember the password in SPUtil under sp_login_user_pw.
        assertEquals("123456", SPUtil.getInstance().getString("sp_login_user_pw"))
    }

    @Test
    fun wrongPasswordIsRefused() {
        server.signUp("13900000002", "123456")
        val login = start(LoginActivity::class.java)
        login.type(R.id.et_account, "13900000002")
        login.type(R.id.et_password, "654321")
        login.click(R.id.bt_login)
        waitUntil { toast() == "密码错误" }
        assertFalse(login.isFinishing)
        // The login page was built directly rather than launched, so the queue stays empty unless
        // the refused sign-in started a page.
        assertNull(nextStarted())
    }

    @Test
    fun resetPasswordWithSmsCode() {
        server.signUp("13900000003", "123456")
        start(LoginActivity::class.java).click(R.id.tv_forget_pw)
        assertEquals(ChangePwActivity::class.java.name, nextStarted())
        val reset = start(ChangePwActivity::class.java)
        reset.type(R.id.et_phone, "13900000003")
        reset.click(R.id.tv_get_code)
        waitUntil { toast() == "验证码已发到您手机" }
        val code = server.smsCode("13900000003")
        // Adds one to the real code and wraps at 10000, so the typed code always differs while
        // keeping four digits: "0417" becomes "0418" and "9999" becomes "0000".
        reset.type(R.id.et_code, "%04d".format((code.toInt() + 1) % 10000))
        reset.type(R.id.et_pw, "888888")
        reset.click(R.id.bt_reset_pw)
        waitUntil { toast() == "短信验证码错误" }
        // The same page is reused after the refusal, so the right code and the new password go
        // through on the second press.
        reset.type(R.id.et_code, code)
        reset.click(R.id.bt_reset_pw)
        waitUntil { reset.isFinishing }
        // Signing in with the new password shows the reset reached the server; signIn fails
        // through its wait if the login page never finishes.
        signIn("13900000003", "888888")
    }

    @Test
    fun agreementPageOpensFromLogin() {
        start(LoginActivity::class.java).click(R.id.tv_protocol)
        assertEquals(UserProtocolActivity::class.java.name, nextStarted())
        val page = start(UserProtocolActivity::class.java)
        assertEquals("https://www.vendor.example/yhxy/grysxy.htm?v=1",
            shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        page.click(R.id.break_rl)
        // Pressing the back row is expected to finish the page with RESULT_OK, which the shadow
        // records.
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
    }
}
