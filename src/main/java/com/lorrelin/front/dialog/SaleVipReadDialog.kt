/*
 * Runs a sales-screen dialog that looks up a member by typed text, by a pay code, or by an IC card
 * read that arrives as an EventBus event. Each lookup runs in a Main-dispatcher coroutine held in
 * job. The found member is checked against the current branch and the member's status before
 * showData stores it in vip. When a search returns several members, they go into a list panel, and
 * the window width is doubled while that panel is open. Confirming passes vip, or a tapped list
 * row, to the caller's callback. setUiBeforShow registers with EventBus and onStop unregisters,
 * stops the card reader and cancels the pending lookup.
 */
package com.lorrelin.front.dialog

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorrelin.corelibrary.base.BaseDialog
import com.lorrelin.corelibrary.util.CheckUtil
import com.lorrelin.corelibrary.util.MyDataConvert
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.front.R
import com.lorrelin.front.adapter.VipReadSelectAdapter
import com.lorrelin.front.data.vip.GetVipTypeBranch
import com.lorrelin.front.data.vip.ReqGetVipListEntry
import com.lorrelin.front.http.HttpUtil
import com.lorrelin.front.util.VipBarCodePay
import com.lorrelin.front.util.VipDataChangeUtil
import com.lorrelin.front.util.VipFilterUtil
import com.lorrelin.front.view.VipReadKeyboard
import com.lorrelin.hardware.entity.GetVipInfo
import com.lorrelin.hardware.util.Event
import com.lorrelin.sqllibrary.data.vip.GetVipByPhoneAndVipNoData
import com.lorrelin.sqllibrary.data.vip.vip_info
import com.lorrelin.sqllibrary.util.Parameters

import java.lang.reflect.Method
import java.text.SimpleDateFormat
import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SaleVipReadDialog(mContext: Context) : BaseDialog<SaleVipReadDialog>(mContext) {
    override fun findView(rootView: View) {
    }

    override fun setLayoutRes(): Int = R.layout.front_dialog_sale_vip_read
    override fun setUiBeforShow() {
        // The subscription is sticky, so a card-read event posted before registration is delivered
        // as soon as this call returns.
        EventBus.getDefault().register(this)
        initRecyclerView()
        forbidKeyBoard()
        findViewById<VipReadKeyboard>(R.id.vipRead_kb).setView(findViewById(R.id.search_et))
        // The keyboard reports a Boolean: true is confirm, which works only after showData has set
        // vip, and false simply closes the dialog.
        findViewById<VipReadKeyboard>(R.id.vipRead_kb).setOnClickListener {
            if (it) {
                if (vip == null) {
                    MyToast.showInfo("请先查询会员！")
                } else {
                    onDetermineClickListener?.invoke(this.vip!!)
                    dismiss()
                }
            } else dismiss()
        }
        findViewById<Button>(R.id.inquire_bt).setOnClickListener {
            readVip()
        }
        findViewById<Button>(R.id.face_bt).setOnClickListener {
            onFaceUserClick?.invoke()
            dismiss()
        }
        findViewById<Button>(R.id.read_card_tv).setOnClickListener {
            readCard()
        }
        // Only a hardware ENTER key-down starts a search; IME actions that arrive with a null
        // event are ignored, and returning false keeps the editor's default handling.
        findViewById<EditText>(R.id.search_et).setOnEditorActionListener { v, actionId, event ->
            if (event != null && KeyEvent.KEYCODE_ENTER == event.keyCode && event.action == KeyEvent.ACTION_DOWN) {
                readVip()
            }
            return@setOnEditorActionListener false
        }
    }

    // Input comes from the on-screen VipReadKeyboard, so the system soft keyboard is suppressed
    private fun forbidKeyBoard() {
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        try {
            // setShowSoftInputOnFocus is looked up by reflection, and any failure is only logged,
            // so the field still works with the on-screen keyboard.
            val method: Method =
                EditText::class.java.getMethod("setShowSoftInputOnFocus", Boolean::class.java)
            method.isAccessible = true
            method.invoke(findViewById<EditText>(R.id.search_et), false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Focus must stay on the field because VipReadKeyboard writes into it.
        findViewById<EditText>(R.id.search_et).requestFocus()
    }

    private fun readVip() {
        if (CheckUtil.isEmpty(findViewById<EditText>(R.id.search_et))) {
            MyToast.showInfo("请输入会员卡号")
            return
        }
        val searchStr = findViewById<EditText>(R.id.search_et).text.toString()
        // job holds only the latest lookup, so onStop can cancel only that one.
        job = CoroutineScope(Dispatchers.Main).launch {
            try {
                findViewById<ProgressBar>(R.id.progressBar1).visibility = ProgressBar.VISIBLE
                // Pay codes go to the encrypted-code query; any other text is treated as a phone
                // or card number.
                if (VipBarCodePay.isVipPayCode(searchStr)) {
                    getVipByEnCryCode(searchStr)
                } else {
                    getVipByPhoneAndVipNo(searchStr)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                e.printStackTrace()
                showError(e.message.toString())
            }
            findViewById<ProgressBar>(R.id.progressBar1).visibility = ProgressBar.INVISIBLE
        }
    }

    /**
     * A null argument leaves the placeholder texts in place and vip stays null.
     */
    fun setData(data: vip_info?): SaleVipReadDialog {
        if (data != null) {
            showData(data)
        }
        return this
    }

    /**
     * Looks up exactly one member by the card number that getReadData placed in the search field.
     */
    private fun readVipByCard() {
        if (CheckUtil.isEmpty(findViewById<EditText>(R.id.search_et))) {
            MyToast.showInfo("请输入会员卡号")
            return
        }
        val searchStr = findViewById<EditText>(R.id.search_et).text.toString()
        job = CoroutineScope(Dispatchers.Main).launch {
            try {
                findViewById<ProgressBar>(R.id.progressBar1).visibility = ProgressBar.VISIBLE
                val res =
                    HttpUtil.getVipInfo(GetVipInfo(null, searchStr))
                // A null response or a nonzero result code counts as "not found", which also
                // collapses the list panel and clears vip.
                if (res == null || res.result != 0) {
                    MyToast.showWarning("会员不存在!")
                    viewVipList(false)
                    clearData()
                } else {
                    val getVipInfoData =
                        VipDataChangeUtil.vipInfoRespToVipInfo(res.data)
                    val result2 =
                        HttpUtil.getTypeBranchAsync(GetVipTypeBranch(getVipInfoData.viptype_id))
                    // VipFilterUtil.filter decides, from the branches allowed for the member's
                    // type, whether Parameters.BranchNo may use this card; only status 1 is shown
                    // as usable.
                    if (VipFilterUtil.filter(result2?.data as List<*>?, Parameters.BranchNo)) {
                        if (getVipInfoData.vip_status == 1) {
                            showData(getVipInfoData)
                        } else {
                            MyToast.showWarning("当前会员卡不可用！请检查会员卡状态")
                        }
                    } else {
                        MyToast.showWarning("会员 ${getVipInfoData.vip_name} 无法在此机构使用！")
                    }
                }
                // The field is emptied on every non-throwing outcome so the next scan starts
                // clean.
                findViewById<EditText>(R.id.search_et).setText("")
                findViewById<EditText>(R.id.search_et).requestFocus()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                e.printStackTrace()
                showError(e.message.toString())
            }
            findViewById<ProgressBar>(R.id.progressBar1).visibility = ProgressBar.INVISIBLE
        }
    }

    /**
     * Setting vip here is what makes the confirm key accept a member.
     */
    private fun showData(temp: vip_info) {
        vip = temp
        val noDate = "卡号：${temp.vip_no}"
        val nameDate = "会员姓名：${temp.vip_name}"
        val hairBranch = "发行门店：${temp.pub_branch}"
        val phoneDate = "手机号码：${temp.phone}"
        // A null birth date formats epoch millisecond 0 in the device time zone.
        val birDate = "会员生日：${SimpleDateFormat("yyyy-MM-dd").format(temp.birth_date ?: 0)}"
        findViewById<TextView>(R.id.vipNo_tv).text = noDate
        findViewById<TextView>(R.id.vipName_tv).text = nameDate
        findViewById<TextView>(R.id.vipBranch_tv).text = hairBranch
        findViewById<TextView>(R.id.vipPhone_tv).text = phoneDate
        findViewById<TextView>(R.id.birthday_tv).text = birDate
        findViewById<TextView>(R.id.Integral_tv).text = MyDataConvert.doubleToString(temp.vip_integral)
        // The balance shown is spare plus gift amount, for example 100.0 + 20.0 shows 120.
        findViewById<TextView>(R.id.Balance_tv).text = MyDataConvert.doubleToString(temp.spare_amt+temp.give_amt)
    }

    private fun clearData() {
        // Resetting vip makes the confirm key show the "query first" prompt again.
        vip = null
        findViewById<TextView>(R.id.vipNo_tv).text = "会员卡号：------"
        findViewById<TextView>(R.id.vipName_tv).text = "会员姓名：***"
        findViewById<TextView>(R.id.vipBranch_tv).text = "发行门店：****"
        findViewById<TextView>(R.id.vipPhone_tv).text = "手机号码：------"
        findViewById<TextView>(R.id.birthday_tv).text = "会员生日：0000-00-00"
        findViewById<TextView>(R.id.Integral_tv).text = "0.0"
        findViewById<TextView>(R.id.Balance_tv).text = "0.0"
    }

    fun setOnClickListener(onDetermineClickListener: ((vip: vip_info) -> Unit)): SaleVipReadDialog {
        this.onDetermineClickListener = onDetermineClickListener
        return this
    }

    fun setOnFaceUserClick(faceUser: (() -> Unit)): SaleVipReadDialog {
        this.onFaceUserClick = faceUser
        return this
    }

    override fun initWidth(): Float = 0.32f
    override fun initHeight(): Float = 0.85f
    private var onDetermineClickListener: ((vip: vip_info) -> Unit)? = null
    private var onFaceUserClick: (() -> Unit)? = null
    private var vip: vip_info? = null
    private var job: Job? = null
    /**
     * 0 means the list panel is hidden at normal width, and 1 means it is shown with the width
     * doubled.
     */
    private var times = 0
    /**
     * Created on first use by initRecyclerView, and refilled by the lookups that return several
     * members.
     */
    internal val adapter by lazy {
        VipReadSelectAdapter()
    }

    override fun onStop() {
        super.onStop()
        // Stops IC card reading before unregistering, so no further card events are handled after
        // the dialog stops.
        Event.stopIcCardEventBus.getInstance()
        EventBus.getDefault().unregister(this)
        job?.cancel(CancellationException("查询会员中，被手动关闭！"))
    }

    private fun readCard() {
        Event.readIcCardEventBus.getInstance()
    }

    /**
     * When isRed is true, icData carries the card number and a lookup follows; otherwise icData is
     * shown as an error toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun getReadData(data: Event.sendIcCardData) {
        if (data.isRed) {
            findViewById<EditText>(R.id.search_et).setText(data.icData)
            readVipByCard()
        } else {
            MyToast.showError(data.icData)
        }
    }

    /**
     * The default true opens the list panel and false closes it. The times guard keeps the width
     * from doubling twice: 400 goes to 800 on open, and a second open does nothing.
     */
    private fun viewVipList(oneSize: Boolean? = true) {
        if (oneSize != true) {
            if (times == 1) {
                findViewById<LinearLayout>(R.id.vipRead_lt).visibility = LinearLayout.GONE
                var params: WindowManager.LayoutParams? = null
                if (window != null) {
                    params = window!!.attributes
                }
                if (params != null) {
                    params!!.width /= 2
                }
                // The attributes are written back, because changing the width field alone does not
                // resize the window.
                window!!.attributes = params
                times = 0
            }
        } else {
            if (times == 0) {
                findViewById<LinearLayout>(R.id.vipRead_lt).visibility = LinearLayout.VISIBLE
                var params: WindowManager.LayoutParams? = null
                if (window != null) {
                    params = window!!.attributes
                }
                if (params != null) {
                    params!!.width *= 2
                }
                window!!.attributes = params
                times = 1
            }
        }
    }

    private fun initRecyclerView() {
        findViewById<RecyclerView>(R.id.vipRead_select_rv).layoutManager =
            LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.vipRead_select_rv).adapter = this@SaleVipReadDialog.adapter
        // A row tap runs the branch check off the main thread, then switches to Main for toasts,
        // the callback and dismiss.
        this@SaleVipReadDialog.adapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.adapter_select_csl) {
                CoroutineScope(Dispatchers.Default).launch {
                    // The row is read from the adapter before the network call, so the rest of the
                    // handler uses that captured item.
                    val item = this@SaleVipReadDialog.adapter.data[position]
                    val result =
                        HttpUtil.getTypeBranchAsync(GetVipTypeBranch(item.viptype_id))
                    val filter = VipFilterUtil.filter(result?.data as List<*>?, Parameters.BranchNo)
                    launch(Dispatchers.Main) {
                        if (filter) {
                            if (item.vip_status == 1) {
                                onDetermineClickListener?.invoke(item)
                                dismiss()
                            } else {
                                MyToast.showWarning("当前会员卡不可用！请检查会员卡状态")
                            }
                        } else {
                            MyToast.showWarning("会员 ${item.vip_name} 无法在此机构使用！")
                        }
                    }
                }
            }
        }
    }

    /**
     * Keeps at most the first 10 members and moves those whose phone ends with str to the front.
     * Each match is inserted at index 0, so matches come out in reverse order: for "1234",
     * [A…1234, B…5678, C…1234] becomes [C, A, B].
     */
    private fun orderByVipPhone(str: String, data: List<vip_info>?): List<vip_info> {
        val data1: List<vip_info>? = if (data != null && data.size > 9) {
            data.subList(0, 10)
        } else {
            data
        }
        val tempList = mutableListOf<vip_info>()
        data1?.forEach {
            if (it.phone?.endsWith(str) == true) {
                tempList.add(0, it)
            } else {
                tempList.add(it)
            }
        }
        return tempList
    }

    /**
     * Queries by phone or member number. One hit goes through the branch and status checks,
     * several hits fill the list, and none clears the shown member.
     */
    private suspend fun getVipByPhoneAndVipNo(str: String) {
        try {
            val viporphone = GetVipByPhoneAndVipNoData()
            viporphone.viporphone = str
            val result = HttpUtil.readVipByPhoneAndVipNo(viporphone)
            val list = result?.data
            if (!CheckUtil.isEmpty(list)) {
                if (list!!.size == 1) {
                    val vipInfo = list[0]
                    val result =
                        HttpUtil.getTypeBranchAsync(GetVipTypeBranch(vipInfo.viptype_id))
                    val filter = VipFilterUtil.filter(result?.data as List<*>?, Parameters.BranchNo)
                    if (filter) {
                        if (vipInfo.vip_status == 1) {
                            showData(vipInfo)
                            // A single valid hit closes any open list panel.
                            viewVipList(false)
                        } else {
                            MyToast.showWarning("当前会员卡不可用！请检查会员卡状态")
                        }
                    } else {
                        MyToast.showWarning("会员 ${vipInfo.vip_name} 无法在此机构使用！")
                    }
                } else {
                    // With several hits no member is stored; the user chooses one from the list.
                    adapter.setNewData(orderByVipPhone(str, list))
                    viewVipList()
                }
            } else {
                MyToast.showWarning("会员不存在!")
                viewVipList(false)
                clearData()
            }
            findViewById<EditText>(R.id.search_et).setText("")
            findViewById<EditText>(R.id.search_et).requestFocus()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            showError(e.message.toString())
        }
    }

    /**
     * Follows the same single, multiple and empty handling as getVipByPhoneAndVipNo, but the
     * request carries the scanned pay code as encry_code.
     */
    private suspend fun getVipByEnCryCode(str: String) {
        try {
            val request = ReqGetVipListEntry()
            request.encry_code = str
            val result = HttpUtil.readVip(request)
            val list = result?.data
            if (!CheckUtil.isEmpty(list)) {
                if (list!!.size == 1) {
                    val vipInfo = list[0]
                    val result =
                        HttpUtil.getTypeBranchAsync(GetVipTypeBranch(vipInfo.viptype_id))
                    val filter = VipFilterUtil.filter(result?.data as List<*>?, Parameters.BranchNo)
                    if (filter) {
                        if (vipInfo.vip_status == 1) {
                            showData(vipInfo)
                            viewVipList(false)
                        } else {
                            MyToast.showWarning("当前会员卡不可用！请检查会员卡状态")
                        }
                    } else {
                        MyToast.showWarning("会员 ${vipInfo.vip_name} 无法在此机构使用！")
                    }
                } else {
                    // The phone-suffix ordering is applied to the pay code as well, so rows whose
                    // phone ends with that code move to the top.
                    adapter.setNewData(orderByVipPhone(str, list))
                    viewVipList()
                }
            } else {
                MyToast.showWarning("会员不存在!")
                viewVipList(false)
                clearData()
            }
            findViewById<EditText>(R.id.search_et).setText("")
            findViewById<EditText>(R.id.search_et).requestFocus()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            showError(e.message.toString())
        }
    }
}
