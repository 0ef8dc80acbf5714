/*
 * Lets the user edit the showTime of a GuestDetailItem by typing on an in-layout NumberKeyboard
 * instead of the system soft keyboard. setData fills the name and the current value and keeps a
 * reference to the item. Pressing enter writes the new number straight into that same item, calls
 * the argument-less callback, and closes the dialog, so the caller reads the result from the item
 * it passed in. The delete button sends synthetic key events to the field so that it behaves like
 * a hardware backspace.
 */
package com.lorrelin.hardware.dialog

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.lorrelin.corelibrary.base.BaseDialog
import com.lorrelin.corelibrary.util.CheckUtil
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.hardware.R
import com.lorrelin.hardware.entity.GuestDetailItem
import com.lorrelin.hardware.view.NumberKeyboard

/**
 * @Description: 宾客详情更改弹框
 */
class GuestDetailDialog(mContext: Context):BaseDialog<GuestDetailDialog>(mContext) {
    private val empty = ""
    private val title = "显示时间"

    private var data: GuestDetailItem? = null
    private var onClickCall: (() -> Unit)? = null

    /**
     * isScreenChange picks the narrower 0.4 width when it is true, and 0.65 otherwise.
     */
    override fun initWidth(): Float = if (isScreenChange()) 0.4f else 0.65f//宽度百分比

    override fun initHeight(): Float = 0f//高度百分比

    override fun setLayoutRes() = R.layout.hardware_dialog_guest_detail

    override fun findView(rootView: View) {}

    override fun setUiBeforShow() {
        // The system keyboard is suppressed before the NumberKeyboard is bound to the field, so
        // focusing the field does not bring up both keyboards.
        forbidKeyBoard()
        val kbd = findViewById<NumberKeyboard>(R.id.NumberKeyboard)
        //绑定软键盘
        kbd.setView(findViewById<EditText>(R.id.search_et))
        findViewById<Button>(R.id.break_bt).setOnClickListener { dismiss() }
        //软键盘回退
        findViewById<ImageView>(R.id.del_bt).setOnClickListener { keyEvent() }
        // Returning true consumes the long press, so a single click is not also delivered after
        // the field is cleared.
        findViewById<ImageView>(R.id.del_bt).setOnLongClickListener {
            findViewById<EditText>(R.id.search_et).setText(empty)
            true
        }

        findViewById<TextView>(R.id.title_tv).text = title

        findViewById<EditText>(R.id.search_et).setOnEditorActionListener { _, _, event ->
            if (event != null) {
                //安卓所有键盘的软件盘回车键的值就是66，硬件直接用getKeyCode获取。
                //判断返回true不然会出现两次回车的情况，一次点击一次抬起也就是down和up,
                //硬件直接点击一次事件，所以可以写在一起
                if (KeyEvent.KEYCODE_ENTER == event.keyCode && KeyEvent.ACTION_DOWN == event.action) {
                    if (CheckUtil.isEmpty(findViewById<EditText>(R.id.search_et))) {
                        MyToast.showInfo("请输入广告显示秒数")
                        return@setOnEditorActionListener true
                    }
                    // The text is parsed with toInt, so it must be a whole number within Int
                    // range.
                    val msg = findViewById<EditText>(R.id.search_et).text.toString()
                    // If setData was never called, data is null: nothing is stored, but the
                    // callback still fires and the dialog still closes.
                    data?.showTime = msg.toInt()
                    onClickCall?.invoke()

                    dismiss()
                    return@setOnEditorActionListener true
                }
            }
            // Returning false for every other action lets the EditText handle it normally.
            return@setOnEditorActionListener false
        }
    }

    fun setData(data: GuestDetailItem): GuestDetailDialog{
        this.data = data
        val et = findViewById<EditText>(R.id.search_et)
        findViewById<TextView>(R.id.msg_tv).text = data.name
        et.setText(data.showTime.toString())
        return this
    }

    /**
     * 关闭软键盘
     */
    private fun forbidKeyBoard() {
        // setShowSoftInputOnFocus is called through reflection, so a focus change in the field
        // does not open the system keyboard; if the lookup fails, the error is printed and the
        // window flag alone is left to hide it.
        this.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        try {
            val method = EditText::class.java.getMethod("setShowSoftInputOnFocus", Boolean::class.java)
            method.isAccessible = true
            method.invoke(findViewById<EditText>(R.id.search_et) , false)

        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * A down event followed by an up event for the given key code is delivered to the field, so
     * the default DEL removes one character before the cursor, just as a physical key would.
     */
    private fun keyEvent(keyCode: Int = KeyEvent.KEYCODE_DEL) {
        //更新键盘事件
        val keyEventDown = KeyEvent(KeyEvent.ACTION_DOWN, keyCode)
        val keyEventUp = KeyEvent(KeyEvent.ACTION_UP, keyCode)
        //响应键盘事件
        findViewById<EditText>(R.id.search_et)?.onKeyDown(keyCode, keyEventDown)
        findViewById<EditText>(R.id.search_et)?.onKeyUp(keyCode, keyEventUp)
    }

    //设置监听回调
    fun setCallback(onClickCall:(() -> Unit)): GuestDetailDialog{
        this.onClickCall = onClickCall
        return this
    }
}
