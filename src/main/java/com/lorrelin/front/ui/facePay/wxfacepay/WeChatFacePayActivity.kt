/*
 * Runs a dialog-sized WeChat face-recognition flow, either as member login when the caller passes
 * a negative "payAmt" or as a payment otherwise. init reads the extras, picks the FaceType,
 * initializes WeChatPayManager and asks it for a face-pay bar code. Three callbacks handle the
 * reply: an error message shows a toast and closes the dialog, a bar code is charged through
 * VPayInfoUtil in toVPay, and a user map returns openid and nickname. Both success paths put their
 * data on the launching intent and return it with RESULT_OK.
 */
package com.lorrelin.front.ui.facePay.wxfacepay

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView

import com.lorrelin.corelibrary.base.BaseActivity
import com.lorrelin.corelibrary.base.BaseApp
import com.lorrelin.corelibrary.util.MyDataConvert
import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.corelibrary.util.SystemPropertyUtil
import com.lorrelin.front.R
import com.lorrelin.hardware.entity.FaceType
import com.lorrelin.hardware.entity.WxFacePayParams
import com.lorrelin.hardware.manager.WeChatPayManager
import com.lorrelin.hardware.util.Event
import com.lorrelin.hardware.util.VPayInfoUtil
import com.lorrelin.sqllibrary.manager.SheetNoManager
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.Parameters
import com.lorrelin.vpaylib.fastSettlement.FastPaymentCallback
import com.lorrelin.vpaylib.fastSettlement.FastPaymentManager

class WeChatFacePayActivity : BaseActivity() {

    /**
     * Amount in currency units; any negative value switches the screen to member login.
     */
    private var payAmt = 0.0
    private var goods: String? = null

    override fun setLayoutRes(): Int = R.layout.front_activity_wxfacepay

    override fun init() {
        // A missing extra gives 0.0, which is not below zero and so runs as a payment.
        payAmt = intent.getDoubleExtra("payAmt", 0.0)
        goods = intent.getStringExtra("goods")
        setFinishOnTouchOutside(false)
        //横屏弹框
        if (isScreenChange) {
            setActivitySize(0.4, 0.7)
        } else {
            //竖屏弹框
            setActivitySize(0.8, 0.5)
        }
        // Posts the cancel text through Event.BroadcastEventBus before closing, without setting a
        // result.
        findViewById<Button>(R.id.CancelPayment_bt).setOnClickListener { Event.BroadcastEventBus.getInstance("取消刷脸");finish() }
        val faceType: FaceType
        // Login mode relabels the prompt and cancel button and uses FACE_USER instead of FACE_PAY.
        if (payAmt < 0) {
            findViewById<TextView>(R.id.msg_tv).text = "微信刷脸会员登录"
            findViewById<Button>(R.id.CancelPayment_bt).text = "取消会员登录"
            faceType = FaceType.FACE_USER
        } else {
            faceType = FaceType.FACE_PAY
        }
        WeChatPayManager.initWXPay(faceType, null)
        // The first lambda receives an error string, the second a bar code to charge, and the
        // third a user info map for login.
        WeChatPayManager.getFacePayBarCode(
            getPayData(),
            { s ->
                MyLog.e("失败：$s")
                mainToast(s)
            },
            { barCode ->
                toVPay(barCode)
            },
            { map ->
                MyLog.e("成功：$map")
                userSuccess(map)
            })
    }

    private fun mainToast(msg: String) {
        // Skips the toast and finish once the activity is already closing; runOnUiThread puts both
        // calls on the UI thread whatever thread the callback uses.
        if (!isFinishing) {
            runOnUiThread {
                MyToast.showInfo(msg)
                finish()
            }
        }
    }

    /**
     * Each call creates a new sheet number, so calling it twice makes two orders; WeChat merchant
     * and app ids come from the VPay config stored for the current SoftId and BranchNo.
     */
    private fun getPayData(): WxFacePayParams {
        val sheetNo = SheetNoManager.getInstance().createSheetNo()
        val hostId = SystemPropertyUtil.getHostId(BaseApp.context)
        val intPayAmt = MyDataConvert.doubleToInt(payAmt, 100)
        val vPayData = DaoUtils.getVPayConfigManager().getVPayData(
            Parameters.SoftId,
            Parameters.BranchNo
        )
        val data = WxFacePayParams()
        data.softid = Parameters.SoftId
        data.sheet_no = sheetNo
        data.pay_amt = intPayAmt
        data.sub_appid = vPayData.wxSubAppId
        data.sub_mch_id = vPayData.wxSubMchId
        data.app_id = vPayData.wxAppId
        data.mch_id = vPayData.wxMchId
        data.terminal_id = hostId
        data.vip_telephone = ""
        data.branch_no = Parameters.BranchNo
        data.branch_name = Parameters.BranchName
        return data
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the WeChat face session and the fast-payment manager when the dialog closes on
        // any path.
        WeChatPayManager.clearWxPay()
        FastPaymentManager.getInstance().onDestroy()
    }

    /**
     * 威支付扫码支付
     */
    private fun toVPay(codeResult: String) {
        // Uses the same scaling by 100 as getPayData, so the charged amount matches the face-pay
        // request.
        val intPayAmt = MyDataConvert.doubleToInt(payAmt, 100)
        val payTypeId = 1
        VPayInfoUtil.onVPayScanAuthCode(codeResult, intPayAmt, goods ?: "", "1",
            object : FastPaymentCallback {
                override fun onPaySuccess(
                    juhe_batch: String?,
                    shouxinbao_batch: String?,
                    order_id: String?,
                    bankType: String?
                ) {
                    MyLog.i("威支付支付成功")
                    // The two batch ids become third_order_id and leshua_order_id in the result.
                    paySuccess(juhe_batch, shouxinbao_batch)
                }

                // Failure shows the message and closes with no result set.
                override fun onPayFailure(errMsg: String, errCode: Int) {
                    MyToast.showInfo(errMsg)
                    finish()
                }

                // Timeout is only logged and the dialog stays open.
                override fun onPayTimeOut(msg: String, bizNo: String, flag: Int) {
                    MyLog.i("onPayTimeOut 超时")
                }

                override fun onPayments(accType: String) {
                    MyLog.i("onPayments=$accType")
                }
            }, payTypeId
        )
    }

    private fun userSuccess(map: Map<*, *>) {
        val intent = intent
        intent.putExtra("message", "刷脸认证成功")
        // The as String? casts accept a missing key as null but throw if the map holds a value
        // that is not a String.
        intent.putExtra("openid", map["openid"] as String?)
        intent.putExtra("nickname", map["nickname"] as String?)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * The result carries status 1 and PAYTYPE "1" with the ids, added to the launching intent.
     */
    internal fun paySuccess(third_order_id: String?, leshua_order_id: String?) {
        val intent = intent
        val bundle = Bundle()
        bundle.putString(
            "message",
            "微信支付成功"
        )
        bundle.putInt("status", 1)
        intent.putExtra("PAYTYPE", "1")
        intent.putExtra("third_order_id", third_order_id)
        intent.putExtra("leshua_order_id", leshua_order_id)
        intent.putExtras(bundle)
        setResult(RESULT_OK, intent)
        finish()
    }
}
