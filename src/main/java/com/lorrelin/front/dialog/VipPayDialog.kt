/*
 * Shows a point-of-sale member lookup dialog that finds a member by typed number, scanned pay code
 * or IC card read, checks the member may be used at this branch, and hands the chosen member to
 * the caller for login or stored-value payment. The caller sets it up fluently with setPayAmt,
 * setData, onVipLogin and onVipPay before showing it. Lookups run as coroutines on the main
 * dispatcher and end in showData or clearData, which keep the shared vip_info field and the text
 * views in step. The pay and login buttons act only on that field, so a successful lookup must
 * come first. Card reads arrive as sticky EventBus events between registration in setUiBeforShow
 * and unregistration in onStop.
 */
package com.lorrelin.front.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import cn.pedant.SweetAlert.SweetAlertDialog
import com.lorrelin.corelibrary.base.BaseDialog
import com.lorrelin.corelibrary.util.CheckUtil
import com.lorrelin.corelibrary.util.MyDataConvert
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.corelibrary.util.NetWorkUtil
import com.lorrelin.front.R
import com.lorrelin.front.data.vip.GetVipTypeBranch
import com.lorrelin.front.data.vip.ReqGetVipListEntry
import com.lorrelin.front.http.HttpUtil
import com.lorrelin.front.util.VipBarCodePay
import com.lorrelin.front.util.VipDataChangeUtil
import com.lorrelin.front.util.VipFilterUtil
import com.lorrelin.front.view.SaleNumberKeyboard
import com.lorrelin.hardware.entity.GetVipInfo
import com.lorrelin.hardware.util.Event
import com.lorrelin.sqllibrary.data.vip.vip_info
import com.lorrelin.sqllibrary.util.Parameters
import java.text.SimpleDateFormat
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VipPayDialog(mContext: Context) : BaseDialog<VipPayDialog>(mContext){
    /**
     * Member currently shown; null means nothing has been found yet, and both the login and pay
     * buttons refuse to act while it is null.
     */
    private var vip_info: vip_info? = null
    /**
     * Amount due for this sale, set through setPayAmt; stays 0.0 if never set.
     */
    private var payAmt = 0.0
    private var vipPay: ((vip_info)->Unit)? = null
    private var vipLogin: ((vip_info)->Unit)? = null
    /**
     * Only the most recent lookup is kept here, so onStop cancels just that one.
     */
    private var job:Job? = null

    override fun setUiBeforShow() {
        forbidKeyBoard()
        // Registering makes EventBus deliver the latest sticky card-read event to getReadData
        // right away, so a card read before the dialog opened still fills the search field.
        EventBus.getDefault().register(this)
        findViewById<SaleNumberKeyboard>(R.id.vipNumber_kb)
            .setView(findViewById(R.id.search_et))
        findViewById<Button>(R.id.break_bt).setOnClickListener{dismiss()}
        findViewById<Button>(R.id.inquire_bt).setOnClickListener{readVip()}
        findViewById<Button>(R.id.vipLogin_tv).setOnClickListener {
            if (vip_info == null){
                MyToast.showInfo("请先查询会员！")
            }else{
                vipLogin?.invoke(vip_info!!)
                dismiss()
            }
        }
        findViewById<Button>(R.id.vipPay_tv).setOnClickListener {
            // The local copy keeps the smart cast through the nested branches and the confirm
            // callback, even if a later lookup replaces the field.
            val safeInfo = vip_info
            if (safeInfo == null){
                MyToast.showInfo("请先查询会员！")
            }else{
                // In refund mode the card takes the full due amount as a top-up, with no balance
                // check, and only spare_flag "1" allows it.
                if (Parameters.ISRefund){
                    if (safeInfo.spare_flag == "1"){
                        safeInfo.vip_pay_price = payAmt
                        vipPay?.invoke(safeInfo)
                        dismiss()
                    }else{
                        MyToast.showWarning("当前会员不允许进行储值！")
                    }
                }else{
                    // isNotEnough is set after a partial payment, so the same card cannot be
                    // charged a second time in this sale.
                    if (safeInfo.isNotEnough){
                        MyToast.showWarning("当前会员卡已支付：${MyDataConvert.doubleToString2(safeInfo.vip_pay_price)}，余额不足，禁止再次支付！！")
                    }else{
                        // Usable balance counts both stored and gift amounts, matching what
                        // showData puts in the balance view.
                        val balance = safeInfo.spare_amt + safeInfo.give_amt
                        if (balance == 0.0){
                            MyToast.showInfo("余额不足，待收金额为：${MyDataConvert.doubleToString2(payAmt)}，当前储值为：${MyDataConvert.doubleToString2(balance)}")
                        }else{
                            // Example: payAmt 100, spare_amt 30 and give_amt 20 give a balance of
                            // 50, so the user is asked to confirm; on confirm vip_pay_price
                            // becomes 50 and isNotEnough is set.
                            if (payAmt > balance){
                                SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("提示")
                                    .setContentText("储值卡余额：${MyDataConvert.doubleToString2(balance)},不足本次消费，请确认是否使用储值卡付款？")
                                    .setCancelText("取消")
                                    .setConfirmButton("确认") {
                                        safeInfo.vip_pay_price = balance
                                        safeInfo.isNotEnough = true
                                        vipPay?.invoke(safeInfo)
                                        it.dismiss()
                                        dismiss()
                                    }.show()
                            }else{
                                // The balance covers the sale, so the card pays exactly payAmt.
                                safeInfo.vip_pay_price = payAmt
                                vipPay?.invoke(safeInfo)
                                dismiss()
                            }
                        }
                    }
                }
            }
        }
        findViewById<Button>(R.id.pay_read_card_tv).setOnClickListener{readCard()}
        findViewById<EditText>(R.id.search_et).setOnEditorActionListener { v, actionId, event ->
            if (event != null && KeyEvent.KEYCODE_ENTER == event.keyCode && event.action == KeyEvent.ACTION_DOWN){
                readVip()
            }
            // Returning false leaves the event unconsumed, so the field keeps its default
            // handling.
            false
        }
    }

    override fun initHeight(): Float = 0.58f

    override fun initWidth(): Float = 0.6f

    override fun setLayoutRes(): Int = R.layout.front_dialog_vip_pay

    override fun findView(rootView: View?) {

    }

    /**
     * A null amount keeps the previous value instead of resetting it.
     */
    fun setPayAmt(data:Double?):VipPayDialog{
        data?.run {
            payAmt = data
        }
        return this
    }

    private fun readVip(){
        if (CheckUtil.isEmpty(findViewById<EditText>(R.id.search_et))){
            MyToast.showInfo("请输入会员卡号")
            return
        }
        if (!NetWorkUtil.isNetworkConnected()){
            MyToast.showWarning("当前没有网络")
            return
        }
        val vip = findViewById<EditText>(R.id.search_et).text.toString()
        // Runs on the main dispatcher so views can be touched directly between the network calls.
        job = CoroutineScope(Dispatchers.Main).launch {
            try {
                findViewById<ProgressBar>(R.id.progressBar1).visibility = View.VISIBLE
                // Input recognised as a member pay code is sent as encry_code; anything else is
                // sent as viporphone.
                val getVipData = if (VipBarCodePay.isVipPayCode(vip)){
                    ReqGetVipListEntry().apply {
                        encry_code = vip
                    }
                }else{
                    ReqGetVipListEntry().apply {
                        viporphone = vip
                    }
                }
                val vipInfo = HttpUtil.readVip(getVipData)
                // An empty result list clears the shown member, so a failed search cannot leave an
                // earlier member ready to pay.
                if (CheckUtil.isEmpty(vipInfo?.data)){
                    MyToast.showWarning("会员不存在!")
                    clearData()
                } else {
                    // Only the first match is used when several members come back.
                    val msg = vipInfo!!.data!![0]
                    val branchInfo = HttpUtil.getTypeBranchAsync(GetVipTypeBranch(msg.viptype_id))
                    // The member's type must pass the branch filter for this store and vip_status
                    // must be 1 before the member is shown; otherwise a warning appears and the
                    // previous member stays.
                    if (VipFilterUtil.filter(branchInfo?.data, Parameters.BranchNo)){
                        if (msg.vip_status == 1){
                            showData(msg)
                        }else{
                            MyToast.showWarning("当前会员卡不可用！请检查会员卡状态")
                        }
                    }else{
                        MyToast.showWarning("会员${msg.vip_name} 无法在此机构使用！")
                    }
                }
                // The field is emptied and refocused after every completed lookup, found or not,
                // ready for the next entry; an exception skips this.
                findViewById<EditText>(R.id.search_et).setText("")
                findViewById<EditText>(R.id.search_et).requestFocus()
            }catch (e:CancellationException){
                throw e
            }catch (e:Exception){
                e.printStackTrace()
                // Other failures show their message and leave the current member unchanged.
                showError("${e.message}")
            }
            findViewById<ProgressBar>(R.id.progressBar1).visibility = View.INVISIBLE
        }
    }

    /**
     * Card-read path: unlike readVip it does not check the network first, and it queries by the
     * card data through getVipInfo.
     */
    private fun readVipByCard(){
        if (CheckUtil.isEmpty(findViewById<EditText>(R.id.search_et))){
            MyToast.showInfo("请输入会员卡号")
            return
        }
        val vip = findViewById<EditText>(R.id.search_et).text.toString()
        job = CoroutineScope(Dispatchers.Main).launch {
            try {
                findViewById<ProgressBar>(R.id.progressBar1).visibility = View.VISIBLE
                val vipInfo = HttpUtil.getVipInfo(GetVipInfo(null, vip))
                // A null response or any result code other than 0 counts as not found.
                if (vipInfo == null || vipInfo.result != 0){
                    MyToast.showWarning("会员不存在!")
                    clearData()
                } else {
                    // Converts the card response into vip_info so that the same branch and status
                    // checks as in readVip apply.
                    val msg = VipDataChangeUtil.vipInfoRespToVipInfo(vipInfo.data!!)
                    val branchInfo = HttpUtil.getTypeBranchAsync(GetVipTypeBranch(msg.viptype_id))
                    if (VipFilterUtil.filter(branchInfo?.data, Parameters.BranchNo)){
                        if (msg.vip_status == 1){
                            showData(msg)
                        }else{
                            MyToast.showWarning("当前会员卡不可用！请检查会员卡状态")
                        }
                    }else{
                        MyToast.showWarning("会员 ${msg.vip_name} 无法在此机构使用！")
                    }
                }
                findViewById<EditText>(R.id.search_et).setText("")
                findViewById<EditText>(R.id.search_et).requestFocus()
            }catch (e:CancellationException){
                throw e
            }catch (e:Exception){
                e.printStackTrace()
                showError("${e.message}")
            }
            findViewById<ProgressBar>(R.id.progressBar1).visibility = View.INVISIBLE
        }
    }

    fun setData(data: vip_info?):VipPayDialog{
        // Assigned before showData, so the isNotEnough carry-over there compares the member with
        // itself and keeps the caller's flag.
        vip_info = data
        if (data == null){
            clearData()
        }else{
            showData(data)
        }
        return this
    }

    private fun showData(info: vip_info){
        // When the same member is looked up again, its isNotEnough flag is copied to the fresh
        // record, so a re-query cannot reopen a card already charged in this sale.
        vip_info?.let {
            if (it.vip_id == info.vip_id){
                info.isNotEnough = it.isNotEnough
            }
        }
        vip_info = info
        val cardNo = "卡号：${info.vip_no}"
        val vipName = "会员姓名：${info.vip_name}"
        val vipBranch = "发行门店：${info.pub_branch}"
        val vipPhone = "手机：${info.phone}"
        // A null birth date is formatted from 0 rather than left blank.
        val vipBirthday = "会员生日：${SimpleDateFormat("yyyy-MM-dd").format(info.birth_date ?: 0)}"
        findViewById<TextView>(R.id.vipNo_tv).text = cardNo
        findViewById<TextView>(R.id.vipName_tv).text = vipName
        findViewById<TextView>(R.id.vipBranch_tv).text = vipBranch
        findViewById<TextView>(R.id.vipPhone_tv).text = vipPhone
        findViewById<TextView>(R.id.birthday_tv).text = vipBirthday
        findViewById<TextView>(R.id.Integral_tv).text = MyDataConvert.doubleToString(info.vip_integral)
        findViewById<TextView>(R.id.Balance_tv).text = MyDataConvert.doubleToString(info.spare_amt + info.give_amt)
    }

    private fun clearData(){
        // Nulling the field here is what makes the login and pay buttons refuse again.
        vip_info = null
        findViewById<TextView>(R.id.vipNo_tv).text = "会员卡号：------"
        findViewById<TextView>(R.id.vipName_tv).text = "会员姓名：***"
        findViewById<TextView>(R.id.vipBranch_tv).text = "发行门店：****"
        findViewById<TextView>(R.id.vipPhone_tv).text = "手机号码：------"
        findViewById<TextView>(R.id.birthday_tv).text = "会员生日：0000-00-00"
        findViewById<TextView>(R.id.Integral_tv).text = "0.0"
        findViewById<TextView>(R.id.Balance_tv).text = "0.0"
    }

    fun onVipLogin(vipLogin:(vip_info)->Unit):VipPayDialog{
        this.vipLogin = vipLogin
        return this
    }

    fun onVipPay(vipPay:(vip_info)->Unit):VipPayDialog{
        this.vipPay = vipPay
        return this
    }

    // Keeps the system soft keyboard hidden; input comes from the on-screen number keyboard
    private fun forbidKeyBoard(){
        // Besides the window mode, the search field is told through reflection not to show the
        // soft keyboard on focus; any failure is only logged.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        try {
            val cls: Class<*> = EditText::class.java
            val setSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", Boolean::class.javaPrimitiveType)
            setSoftInputOnFocus.isAccessible = true
            setSoftInputOnFocus.invoke(findViewById<EditText>(R.id.search_et), false)
        }catch (e:Exception){
            e.printStackTrace()
        }
        // Focus goes to the search field so the number keyboard and card reads land there.
        findViewById<EditText>(R.id.search_et).requestFocus()
    }

    override fun onStop() {
        super.onStop()
        Event.stopIcCardEventBus.getInstance()
        // Unregistering stops further card events from reaching this closed dialog, and then the
        // running lookup is cancelled with a message.
        EventBus.getDefault().unregister(this)
        job?.cancel(CancellationException("查询会员中，被手动关闭！"))
    }

    private fun readCard(){
        Event.readIcCardEventBus.getInstance()
    }

    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun getReadData(data:Event.sendIcCardData){
        // When isRed is true, icData holds the card data, which is put in the search field and
        // looked up; otherwise icData is an error text shown as it is.
        if (data.isRed){
            findViewById<EditText>(R.id.search_et).setText(data.icData)
            readVipByCard()
        }else{
            MyToast.showError(data.icData)
        }
    }
}
