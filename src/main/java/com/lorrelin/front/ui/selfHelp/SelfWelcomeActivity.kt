/*
 * Welcome screen for self-service mode. It turns the SELF_SALE preference on, shows the branch
 * name and, on one channel, a QR image. It hands off to SelfSaleActivity from the pay button or
 * from scanner input. Scanner keys arrive as key events: onKeyDown clears a buffer at the start of
 * a scan, and onKeyUp appends each key's text until Enter sends the trimmed result. The back key
 * is blocked, and a long press on an image opens the exit dialog, which turns the mode off and
 * routes to the main home screen.
 */
package com.lorrelin.front.ui.selfHelp

import android.content.Intent
import android.view.KeyEvent
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lorrelin.corelibrary.base.BaseActivity
import com.lorrelin.corelibrary.data.LogMessage
import com.lorrelin.corelibrary.net.HttpRepository
import com.lorrelin.corelibrary.net.TokenApi
import com.lorrelin.corelibrary.util.ChannelUtils
import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.corelibrary.util.RegularUtil
import com.lorrelin.corelibrary.util.RouterUtil
import com.lorrelin.corelibrary.util.SPUtil
import com.lorrelin.corelibrary.util.StatusBarUtil
import com.lorrelin.front.R
import com.lorrelin.front.dialog.ExitSaleDialog
import com.lorrelin.front.dialog.SelfExitSettingsDialog
import com.lorrelin.front.dialog.SelfSelectFaceTypeDialog
import com.lorrelin.front.ui.selfHelp.selfSale.SelfSaleActivity
import com.lorrelin.hardware.util.Event
import com.lorrelin.sqllibrary.data.UpdateTableType
import com.lorrelin.sqllibrary.util.LogSaveUtil
import com.lorrelin.sqllibrary.util.Parameters

/**
 * @note 自助页面
 */
class SelfWelcomeActivity : BaseActivity() {

    /**
     * True when the next key down starts a new scan; onKeyUp sets it back to true on Enter.
     */
    private var mDataScanClean = true
    /**
     * Holds the text received since the last Enter; onKeyDown resets it to empty when a new scan
     * begins.
     */
    private var mDataScanString: String? = null
    /**
     * Kept so onExitSaleDialog can dismiss a dialog that is still showing before it creates a new
     * one.
     */
    private var exitSaleDialog: ExitSaleDialog? = null

    override fun setLayoutRes(): Int {
        return R.layout.front_activity_self_welcome
    }

    override fun init() {
        StatusBarUtil.setColorNoTranslucent(this, resources.getColor(R.color.front_blue_11))
        Parameters.ISRefund = false
        Event.startAutoUpdate.getInstance(UpdateTableType.All)
        findViewById<TextView>(R.id.branchName_tv).text = Parameters.BranchName
        //启动自助模式标记
        SPUtil.getInstance().put("SELF_SALE", true)
        //绑定支付点击事件
        findViewById<Button>(R.id.startPaying_bt).setOnClickListener {
            toSelfSaleActivity(null)
        }
        findViewById<ImageView>(R.id.image2)
            .setOnLongClickListener {
            toSelfExitSetting()
            true
        }
        findViewById<ImageButton>(R.id.setting_bt).setOnLongClickListener {
            setPayFace()
            true
        }
        //渠道处理
        channelHandle()
    }

    /**
     * 设置支付的人脸后台服务
     */
    private fun setPayFace() {
        SelfSelectFaceTypeDialog(this).show()
    }

    /**
     * Because super is not called, the back key never closes this screen.
     */
    override fun onBackPressed() {
        MyToast.showInfo("当前为自助模式，请扫描权限码进行返回")
        MyLog.i("触发了返回按键，返回键屏蔽")
    }

    private fun toSelfExitSetting() {
        // Order on confirm: clear SELF_SALE, re-enable the guest display if show_flag is "1",
        // route to MainHomeActivity, then finish this activity.
        SelfExitSettingsDialog(this).setOnClick {
            //结束自助模式
            SPUtil.getInstance().put("SELF_SALE", false)
            //开启会员展示
            if (SPUtil.getInstance().getString("show_flag", "0") == "1") {
                Event.GuestShow.getInstance(true)
            }
            //启动 MainActivity
            RouterUtil.startActivity("/front_desk/MainHomeActivity")
            finish()
        }.show()
    }

    /**
     * 准备询问弹窗
     */
    private fun onExitSaleDialog() {
        // Dismisses an earlier dialog that is still showing, so repeated onStart calls leave only
        // one on screen.
        if (exitSaleDialog != null) {
            if (exitSaleDialog!!.isShowing)
                exitSaleDialog?.dismiss()
        }
        exitSaleDialog = ExitSaleDialog(this)
        exitSaleDialog?.show()
    }

    /**
     * Runs on every return to this screen: it hides the guest display when show_flag is "1" and
     * shows the exit-sale dialog whenever choose is false or unset.
     */
    override fun onStart() {
        super.onStart()
        //关闭会员展示
        if (SPUtil.getInstance().getString("show_flag", "0") == "1") {
            Event.GuestShow.getInstance(false)
        }
        if (!SPUtil.getInstance().getBoolean("choose", false)) {
            onExitSaleDialog()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (mDataScanClean) {
            mDataScanString = ""
            mDataScanClean = false
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // Each key's text is appended before the Enter check, so the Enter key's own text joins
        // the buffer before the trim.
        mDataScanString += RegularUtil.asciiToString(event)
        if (event.keyCode == KeyEvent.KEYCODE_ENTER) {
            mDataScanClean = true
            mDataScanString = mDataScanString?.trim()
            // Rejects only the literal text "null"; an empty scan still passes and opens the sale
            // screen with empty selectData.
            if (mDataScanString != null && mDataScanString != "null") {
                toSelfSaleActivity(mDataScanString)
            }
        }
        return super.onKeyUp(keyCode, event)
    }

    /**
     * Shared by the pay button (data is null) and the scanner (the scanned text); it logs the
     * value and finishes this screen.
     */
    private fun toSelfSaleActivity(data: String?) {
        val intent = Intent(this, SelfSaleActivity::class.java)
        intent.putExtra("selectData", data)
        startActivity(intent)
        LogSaveUtil.save(LogMessage("68", "SelfWelcomeActivity_扫码$data"))
        finish()
    }

    private fun channelHandle() {
        // Only on this channel, the QR image is loaded from the server with the current token as
        // key; the bundled QR drawable shows while loading and on failure.
        if (ChannelUtils.isJiaLian()) {
            val url =
                HttpRepository.url + "file/GetAppVdVipWxAPPQr?key=" + TokenApi.token + "&page=index"
            val options = RequestOptions().apply {
                placeholder(R.drawable.front_qr_code)
                fallback(R.drawable.front_qr_code)
                error(R.drawable.front_qr_code)
            }
            Glide.with(this).load(url).apply(options).into(findViewById<ImageView>(R.id.qrCode_iv))
        }
    }

}
