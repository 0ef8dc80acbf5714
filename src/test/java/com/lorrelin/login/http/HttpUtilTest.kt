/*
 * Calls the login module's HttpUtil suspend functions against a local test server inside
 * runBlocking. The tests cover registration with token and SMS code checks, password reset by SMS,
 * and terminal number add, paging, cancel and delete. Error cases are checked through resultNote
 * text and result codes.
 */
package com.lorrelin.login.http

import com.lorrelin.corelibrary.net.TokenApi
import com.lorrelin.login.data.BaseRequestRegister
import com.lorrelin.login.data.JhAddBean
import com.lorrelin.login.data.JhBean
import com.lorrelin.login.data.JhCanlBean
import com.lorrelin.login.data.JhDelBean
import com.lorrelin.login.data.LoginBean
import com.lorrelin.login.data.RegisterBean
import com.lorrelin.login.data.ResetPwBean
import com.lorrelin.login.data.ResetPwSmsBean
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.TestServer
import stubs.server.signUp
import stubs.server.smsCode

@RunWith(RobolectricTestRunner::class)
class HttpUtilTest {
    private val server = TestServer.start()

    @After
    fun stop() = server.stop()

    /**
     * The helper returns a four-digit code one above the real one, wrapping at 10000. For example
     * 0042 gives 0043 and 9999 gives 0000, so it never equals the input.
     */
    private fun wrong(code: String) = "%04d".format((code.toInt() + 1) % 10000)

    @Test
    fun registerNeedsTokenAndSmsCodeThenLogsIn() = runBlocking {
        // With an empty register token the phone-code request is rejected before any SMS is sent.
        TokenApi.token_register = ""
        assertEquals("Token令牌无效！", HttpUtil.phoneCodeAsync(BaseRequestRegister("13800000001"))!!.resultNote)
        TokenApi.token_register = HttpUtil.tokenAsync(BaseRequestRegister())!!.data.oResult
        assertEquals(0, HttpUtil.phoneCodeAsync(BaseRequestRegister("13800000001"))!!.result)
        val code = server.smsCode("13800000001")
        val bean = RegisterBean("13800000001", wrong(code), "123456", "小店")
        assertEquals("短信验证码错误", HttpUtil.registerAsync(bean)!!.resultNote)
        // The same bean is resent with only the code corrected, so the first failure was due to
        // the code alone.
        assertEquals(0, HttpUtil.registerAsync(bean.copy(mobileCode = code))!!.result)

        assertEquals("密码错误", HttpUtil.loginAsync(LoginBean("13800000001", "654321", "001"))!!.resultNote)
        val user = HttpUtil.loginAsync(LoginBean("13800000001", "123456", "001"))!!.data
        assertEquals("小店", user.branch_name)
        assertEquals(true, user.token.isNotEmpty())
    }

    @Test
    fun resetPasswordWithSmsCode() = runBlocking {
        server.signUp("13800000002", "123456")
        assertEquals(0, HttpUtil.resetPwSmsAsync(ResetPwSmsBean("13800000002"))!!.result)
        assertEquals(0, HttpUtil.resetPwAsync(ResetPwBean("13800000002", server.smsCode("13800000002"), "888888"))!!.result)
        assertEquals("密码错误", HttpUtil.loginAsync(LoginBean("13800000002", "123456"))!!.resultNote)
        assertEquals(0, HttpUtil.loginAsync(LoginBean("13800000002", "888888"))!!.result)
    }

    @Test
    fun terminalNumbersAddListPagedAndCancel() = runBlocking {
        server.signUp("13800000003", "123456", jh = "001")
        val added = HttpUtil.addJhAsync(JhAddBean("002"))!!.data
        // Adding 002 a second time returns result 1, so a duplicate terminal number is refused.
        assertEquals(1, HttpUtil.addJhAsync(JhAddBean("002"))!!.result)
        // With arguments 2 and 1, the reply holds a single row, 002, out of 2 records: 001 from
        // sign-up and 002 added above.
        val page2 = HttpUtil.onQueryJHAsync(JhBean(), 2, 1)!!
        assertEquals(2, page2.totalRecordNum)
        assertEquals("002", page2.data.single().jh)
        assertEquals(0, HttpUtil.onCancleJHAsync(JhCanlBean(listOf(1)))!!.result)
        // Cancelling id 1 sets jh_status of terminal 001 to 1.
        assertEquals(1, HttpUtil.onQueryJHAsync(JhBean(jh = "001"))!!.data.single().jh_status)
        assertEquals(0, HttpUtil.onDelJHAsync(JhDelBean(listOf(added.jh_id)))!!.result)
        // After 002 is deleted, only 001 remains.
        assertEquals(1, HttpUtil.onQueryJHAsync(JhBean())!!.totalRecordNum)
    }
}
