/*
 * Password-reset screen that takes a phone number, an SMS code and a new six-digit password.
 * Clicks and focus changes route through onClick and onFocusChange. getCode asks the view model
 * for an SMS and, in its callback, starts a countdown. resetPw validates all three fields before
 * calling the view model, and finishes the screen in its callback. The countdown shares timeCount,
 * timer, timerTask and job across toTimerTask, onClick, resetPw and onDestroy. A cancelled Timer
 * accepts no new tasks, so timer is only cancelled where the screen is closing.
 */
package com.lorrelin.login.ui.changepw

import android.graphics.Typeface
import android.text.InputType
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.lorrelin.corelibrary.base.mvvm.BaseMvvmActivity
import com.lorrelin.corelibrary.data.LogMessage
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.corelibrary.util.themeSelect.ThemeManagerUtil
import com.lorrelin.login.R
import com.lorrelin.login.data.ResetPwBean
import com.lorrelin.login.data.ResetPwSmsBean
import com.lorrelin.sqllibrary.util.LogSaveUtil

import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 修改密码界面
 */
class ChangePwActivity : BaseMvvmActivity<ChangePwViewModel>(), View.OnClickListener,
    View.OnFocusChangeListener {

    //获取验证码的倒计时秒数
    private var timeCount = 60
    /**
     * Value timeCount is restored to once a countdown reaches zero, so the next countdown starts
     * again from 60.
     */
    private val resetCount = 60
    /**
     * Holds only the most recent tick's coroutine, because each tick overwrites it; onDestroy
     * cancels that one.
     */
    private var job: Job? = null
    /**
     * First tick fires 500 ms after scheduling, then one tick every 1000 ms.
     */
    private val delayTime: Long = 500
    private val periodTime: Long = 1000

    /**
     * One Timer thread serves every countdown; tasks are cancelled and replaced on it rather than
     * creating new timers.
     */
    private val timer = Timer()
    var timerTask: TimerTask? = null

    override fun setLayoutRes(): Int {
        return R.layout.login_activity_change_pw
    }

    override fun onResume() {
        super.onResume()
        //记录日志
        LogSaveUtil.save(LogMessage("30", "进入（修改密码）模块"))
    }

    /**
     * All three input fields share this activity as focus listener, so highlighting is decided in
     * onFocusChange.
     */
    override fun init() {
        findViewById<RelativeLayout>(R.id.back_rl).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_get_code).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_show_pw).setOnClickListener(this)
        findViewById<Button>(R.id.bt_reset_pw).setOnClickListener(this)
        findViewById<EditText>(R.id.et_phone).onFocusChangeListener = this
        findViewById<EditText>(R.id.et_code).onFocusChangeListener = this
        findViewById<EditText>(R.id.et_pw).onFocusChangeListener = this
    }

    /**
     * 获取验证码点击之后，定时器开启
     */
    private fun toTimerTask() {
        // The button stays disabled until the tick that finds timeCount at zero, so no second SMS
        // request can start mid-countdown.
        findViewById<TextView>(R.id.tv_get_code).isEnabled = false
        // Cancels any earlier task so two tasks never decrement timeCount at once.
        timerTask?.cancel()
        timerTask = object : TimerTask() {
            override fun run() {
                // TimerTask.run executes on the Timer's background thread, so view updates are
                // posted to the main thread through a coroutine.
                job = CoroutineScope(Dispatchers.Main).launch {
                    // From 60, the first tick (after 500 ms) shows "59 秒", the 60th shows "0 秒"
                    // and the 61st resets the label and re-enables the button.
                    if (timeCount > 0) {
                        timeCount--
                        findViewById<TextView>(R.id.tv_get_code).text = "$timeCount 秒"
                    } else {
                        timeCount = resetCount
                        // Only the task is cancelled; the Timer itself stays usable for the next
                        // countdown.
                        timerTask?.cancel()
                        findViewById<TextView>(R.id.tv_get_code).text = "获取验证码"
                        findViewById<TextView>(R.id.tv_get_code).isEnabled = true
                    }
                }
            }
        }
        // Re-reads the mutable property through let because a var property cannot be smart-cast.
        timerTask?.let {
            timer.schedule(it, delayTime, periodTime)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops ticks and any pending main-thread update so nothing touches views after
        // destruction.
        timerTask?.cancel()
        timer.cancel()
        job?.cancel()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.back_rl -> {
                timerTask?.cancel()
                timer.cancel()
                finish()
            }
            R.id.tv_get_code -> getCode()
            R.id.rl_show_pw -> showPw()
            R.id.bt_reset_pw -> resetPw()
        }
    }

    /**
     * 不同的输入框有焦点的时候，颜色做一些改变
     * i : 输入框的id
     */
    private fun changeColor(i: Int) {
        // Every label and underline is first reset to black, and then at most one is highlighted
        // with the theme's button colour. An id matching no branch leaves all three black.
        findViewById<TextView>(R.id.tv_phone).setTextColor(
            resources.getColor(
                R.color.login_resetpw_black,
                theme
            )
        )
        findViewById<TextView>(R.id.tv_code).setTextColor(
            resources.getColor(
                R.color.login_resetpw_black,
                theme
            )
        )
        findViewById<TextView>(R.id.tv_pw).setTextColor(
            resources.getColor(
                R.color.login_resetpw_black,
                theme
            )
        )
        findViewById<View>(R.id.line_phone).background =
            resources.getDrawable(R.drawable.login_resetpw_line_black, theme)
        findViewById<View>(R.id.line_code).background =
            resources.getDrawable(R.drawable.login_resetpw_line_black, theme)
        findViewById<View>(R.id.line_pw).background =
            resources.getDrawable(R.drawable.login_resetpw_line_black, theme)
        val color = ThemeManagerUtil.getThemeColorById(
            R.attr.corelibrary_buttonBgColor,
            this@ChangePwActivity
        )
        when (i) {
            R.id.et_phone -> {
                findViewById<TextView>(R.id.tv_phone).setTextColor(color)
                findViewById<View>(R.id.line_phone).background =
                    resources.getDrawable(R.drawable.login_resetpw_line_green, theme)
            }
            R.id.et_code -> {
                findViewById<TextView>(R.id.tv_code).setTextColor(color)
                findViewById<View>(R.id.line_code).background =
                    resources.getDrawable(R.drawable.login_resetpw_line_green, theme)
            }
            R.id.et_pw -> {
                findViewById<TextView>(R.id.tv_pw).setTextColor(color)
                findViewById<View>(R.id.line_pw).background =
                    resources.getDrawable(R.drawable.login_resetpw_line_green, theme)
            }
        }
    }

    /**
     * 获取验证码
     */
    private fun getCode() {
        // Only the character count is checked here. Exactly 11 sends the request, 0 and any other
        // length just show a message.
        val length = findViewById<EditText>(R.id.et_phone).length()
        when (length) {
            0 -> MyToast.showInfo("请输入11位手机号码后再获取验证码")
            11 -> {
                val phone = findViewById<EditText>(R.id.et_phone).text.toString()
                // The countdown starts only when the view model invokes this callback with its
                // message, not when the request is sent.
                mViewModel?.resetPwSms(isNetWork(), ResetPwSmsBean(mobile = phone)) {
                    MyToast.showInfo(it)
                    toTimerTask()
                }
            }
            else -> MyToast.showInfo("请确认输入的手机号码是否正确")
        }
    }

    /**
     * 编辑密码的眼睛点击
     */
    private fun showPw() {
        // Toggles between two input types; any other type matches neither branch and the tap does
        // nothing. TYPE_TEXT_VARIATION_NORMAL is 0, so the second branch sets plain
        // TYPE_CLASS_NUMBER, which the first branch matches on the next tap.
        when (findViewById<EditText>(R.id.et_pw).inputType) {
            InputType.TYPE_CLASS_NUMBER -> {
                findViewById<ImageView>(R.id.iv_show_pw).setImageResource(R.drawable.login_show_pw)
                findViewById<EditText>(R.id.et_pw).inputType =
                    InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
                // The bold default typeface is reapplied after each type change so both states
                // render alike.
                findViewById<EditText>(R.id.et_pw).setTypeface(Typeface.DEFAULT, Typeface.BOLD)
            }
            InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD -> {
                findViewById<ImageView>(R.id.iv_show_pw).setImageResource(R.drawable.login_hide_pw)
                findViewById<EditText>(R.id.et_pw).inputType =
                    InputType.TYPE_CLASS_NUMBER or InputType.TYPE_TEXT_VARIATION_NORMAL
                findViewById<EditText>(R.id.et_pw).setTypeface(Typeface.DEFAULT, Typeface.BOLD)
            }
        }
    }

    /**
     * 重置密码的时候，进行有效性判断
     */
    private fun resetPw() {
        // Checks run in order phone, code, password, and the first failure shows its message and
        // stops. For example, an 11-digit phone with a 3-character code shows the code-length
        // message and the password is never read.
        val length = findViewById<EditText>(R.id.et_phone).length()
        when {
            length == 0 -> MyToast.showInfo("手机号码不能为空")
            length != 11 -> MyToast.showInfo("请确认输入的手机号码是否正确")
            else -> {
                val phone = findViewById<EditText>(R.id.et_phone).text.toString()
                val length1 = findViewById<EditText>(R.id.et_code).length()
                when {
                    length1 == 0 -> MyToast.showInfo("短信验证码不能为空")
                    length1 != 4 -> MyToast.showInfo("短信验证码长度不正确")
                    else -> {
                        val code = findViewById<EditText>(R.id.et_code).text.toString()
                        val length2 = findViewById<EditText>(R.id.et_pw).length()
                        when {
                            length2 == 0 -> MyToast.showInfo("密码不能为空")
                            length2 != 6 -> MyToast.showInfo("请确定输入的密码等于6位")
                            else -> {
                                val pw = findViewById<EditText>(R.id.et_pw).text.toString()
                                mViewModel?.resetPassword(
                                    isNetWork(),
                                    ResetPwBean(
                                        mobile = phone,
                                        mobileCode = code,
                                        newPassword = pw
                                    )
                                ) {
                                    // On success the countdown and timer are stopped before
                                    // closing, as on the back button.
                                    MyToast.showInfo(it)
                                    timerTask?.cancel()
                                    timer.cancel()
                                    finish()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * hasFocus is ignored, so a field losing focus is highlighted too; whichever callback runs
     * last decides the highlight.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (v?.id) {
            R.id.et_phone -> changeColor(v.id)
            R.id.et_code -> changeColor(v.id)
            R.id.et_pw -> changeColor(v.id)
        }
    }

    /**
     * Nothing is observed; results arrive through the callbacks passed to resetPwSms and
     * resetPassword.
     */
    override fun startObserve() {
    }

    override fun providerVMClass() = ChangePwViewModel::class.java
}
