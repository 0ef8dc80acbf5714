/*
 * Shared helpers that build activities, fill and press views, and poll the main looper until a
 * background reply lands; the other test files import them.
 */
package com.lorrelin.login.ui.login

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import com.lorrelin.login.R

/** 界面测试的步骤：开页面、输入、点击、等后台回复 */
fun <T : Activity> start(cls: Class<T>): T = Robolectric.buildActivity(cls).setup().get()

fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

fun Activity.click(id: Int) = findViewById<View>(id).performClick()

/** 下一个被打开的页面的类名 */
fun nextStarted(): String? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className

/**
 * Null when no toast has been shown yet.
 */
fun toast(): String? = ShadowToast.getTextOfLatestToast()

/** 跑主线程直到条件成立（最多30秒） */
fun waitUntil(cond: () -> Boolean) {
    // Each round runs queued main-thread work, then sleeps 20 ms so network threads can answer;
    // the condition is checked once more after the loop, so a timeout fails with the last toast
    // text.
    val end = System.currentTimeMillis() + 30_000
    while (!cond() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    check(cond()) { "等待超时，最后提示：${toast()}" }
}

/** 在登录界面登录，等到进入主页 */
fun signIn(account: String, pw: String, jh: String = "001"): LoginActivity {
    val login = start(LoginActivity::class.java)
    login.type(R.id.et_account, account)
    login.type(R.id.et_password, pw)
    login.type(R.id.et_jh, jh)
    login.click(R.id.bt_login)
    // Sign-in is taken as done when the login page finishes; jh defaults to "001".
    waitUntil { login.isFinishing }
    return login
}
