/*
 * Shows a lock screen that is left only by typing the password saved under "sp_login_user_pw".
 * init fills in the branch and operator labels, blocks the system soft keyboard on the password
 * field, and wires the on-screen number keyboard and the confirm button. The Enter key of a USB
 * keyboard reaches the same toUnlock check through onKeyUp and handleCombineEvent. Back is
 * swallowed with a prompt, and a correct password simply finishes the activity.
 */
package com.lorrelin.front.ui

import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.lorrelin.corelibrary.base.BaseActivity
import com.lorrelin.corelibrary.data.LogMessage
import com.lorrelin.corelibrary.util.CheckUtil
import com.lorrelin.corelibrary.util.KeyboardUtil
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.corelibrary.util.SPUtil
import com.lorrelin.corelibrary.util.StatusBarUtil
import com.lorrelin.front.R
import com.lorrelin.front.view.SaleNumberKeyboard
import com.lorrelin.sqllibrary.util.LogSaveUtil
import com.lorrelin.sqllibrary.util.Parameters

class LockScreenActivity : BaseActivity() {
    //USB键盘扫码录入
    private var mdataScanString: String? = null
    private var mdataTvString: String? = null
    /**
     * Starts true so the first key press clears both scan buffers; nothing here sets it back to
     * true, so that reset runs once.
     */
    private var mdataScanClean: Boolean = true

    override fun setLayoutRes(): Int {
        return R.layout.front_activity_lock_screen
    }

    override fun init() {
        StatusBarUtil.setTransparent(this)
        //禁止调用系统键盘
        forbidKeyBoard()
        val enterpriseName = Parameters.BranchName
        // For example, OperId "001" and OperName "A" give "收银员：001(A)".
        val operatorName = "收银员："+ Parameters.OperId +"("+Parameters.OperName+")"
        findViewById<TextView>(R.id.operator_tv).text = operatorName
        findViewById<TextView>(R.id.enterprise_tv).text = enterpriseName
        //设置密码数字键盘
        val saleNumberKeyboard = findViewById<SaleNumberKeyboard>(R.id.lockScreen_kb)
        // Passes the password field to the on-screen keyboard view, which stands in for the
        // suppressed soft keyboard.
        saleNumberKeyboard.setView(findViewById(R.id.pw_ed))

        findViewById<Button>(R.id.determine_bt).setOnClickListener(View.OnClickListener{

            toUnlock()
        })
    }

    override fun onResume() {
        super.onResume()
        //记录日志
        LogSaveUtil.save(
            LogMessage(
                "01",
                "进入锁屏界面"
            )
        )
    }

    //------------------------------禁止调起系统键盘---------------------------------
    private fun forbidKeyBoard() {
        val window: Window? = this.window
        // The window flag keeps the soft keyboard hidden when the window gains focus.
        window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                    or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED
        )
        try {
            val cls = EditText::class.java
            // Reflection calls setShowSoftInputOnFocus(false) so that focusing pw_ed does not open
            // the keyboard; if it fails, the exception is only printed and the window flag still
            // applies.
            val setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", Boolean::class.javaPrimitiveType)
            setShowSoftInputOnFocus.isAccessible = true
            setShowSoftInputOnFocus.invoke(findViewById<EditText>(R.id.pw_ed), false)
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
    }
    //-------------------------------解锁操作----------------------------------------
    private fun toUnlock() {
        // An empty field is reported before any comparison, so the password check never runs on
        // blank input.
        if (CheckUtil.isEmpty(findViewById<EditText>(R.id.pw_ed))) {
            MyToast.showInfo("请输入密码！")
            return
        }
        val userPw = findViewById<EditText>(R.id.pw_ed).text.toString()
        // Any mismatch with the saved password shows an error and keeps the screen locked.
        if (SPUtil.getInstance().getString("sp_login_user_pw", "") != userPw) {
            MyToast.showInfo("密码错误！")
            return
        }

        // Finishing is the only way the lock closes, and it returns to whatever screen lies
        // beneath.
        finish()
    }

    //-----------------------返回键监听-------------------------------------------
    /**
     * 返回键监听
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (mdataScanClean) {
            mdataScanClean = false
            mdataScanString = ""
            mdataTvString = ""
        }
        // Returning true consumes Back so the lock cannot be dismissed; every other key falls
        // through to default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MyToast.showInfo("请解锁！")
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    //-----------------------USB键盘录入----------------------------------------
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // Only special keys from a USB keyboard are decoded; their value is stored before
        // handleCombineEvent checks it.
        if (KeyboardUtil.isUsbKeyboardDevice(event)) {
            if (KeyboardUtil.isSpecialKey(keyCode, event)) {
                mdataScanString = KeyboardUtil.getSpecialKeyValue(keyCode, event)
                handleCombineEvent()
            }
        }
        return super.onKeyUp(keyCode, event)
    }

    /**
     * 处理组合事件
     * */
    private fun handleCombineEvent() {
        val s: String? = mdataScanString
        // Both Enter values run the same check as the confirm button.
        if (s == "enter" || s == "enter_small") { //处理特殊键值
            toUnlock()
        }
    }
}
