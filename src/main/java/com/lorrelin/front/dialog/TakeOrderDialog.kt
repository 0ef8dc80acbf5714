/*
 * Shows the stored pending sale orders in a dialog, with the selected order's detail rows and
 * total, and lets the cashier delete an order or confirm one, which hands its sheet_no to a
 * caller-supplied callback. getData reads the masters on an IO coroutine, attaching a cyPosMaster
 * to each, then selects the first and fills both lists through showData. master1 and orgPosition
 * hold the loaded list and the selected index; row clicks, deletion and reloads keep them in step.
 * The confirm callback must be registered through setOnClickListener to receive the chosen sheet
 * number.
 */
package com.lorrelin.front.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.lorrelin.corelibrary.base.BaseDialog
import com.lorrelin.corelibrary.data.LogMessage
import com.lorrelin.corelibrary.util.CheckUtil
import com.lorrelin.corelibrary.util.MyDataConvert
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.front.R
import com.lorrelin.front.adapter.TakeOrderDetailAdapter
import com.lorrelin.front.adapter.TakeOrderSheetNoAdapter
import com.lorrelin.front.util.AbnormalEnum
import com.lorrelin.front.util.AbnormalManager
import com.lorrelin.front.util.SaleOperatingUtil
import com.lorrelin.sqllibrary.data.pos.up.pos_master
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.LogSaveUtil

import kotlinx.android.synthetic.main.front_dialog_sale_take_order.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * explain：前台取单弹窗
 */
class TakeOrderDialog(mContext: Context) : BaseDialog<TakeOrderDialog>(mContext) {
    private val adapterSheetNo: TakeOrderSheetNoAdapter by lazy {
        TakeOrderSheetNoAdapter()
    }
    private val adapterDetail: TakeOrderDetailAdapter by lazy {
        TakeOrderDetailAdapter()
    }
    /**
     * Coroutine of the latest getData load; onStop cancels it.
     */
    private var job: Job? = null
    /**
     * Loaded masters; null before the first load finishes and null or empty when nothing matches.
     */
    private var master1: MutableList<pos_master>? = null
    private var onDetermineClickListener: ((String) -> Unit)? = null
    /**
     * Index of the selected row in master1; every successful load resets it to 0.
     */
    private var orgPosition: Int = 0

    /**
     * Time of the last text change in the search box, compared with the enter key press to detect
     * quick input.
     */
    private var curClickTime: Long = 0


    override fun findView(rootView: View?) {

    }

    override fun setLayoutRes(): Int {
        return R.layout.front_dialog_sale_take_order
    }

    override fun initWidth(): Float {
        return 0.7f
    }

    override fun initHeight(): Float {
        return 0.8f
    }

    @SuppressLint("CutPasteId")
    override fun setUiBeforShow() {
        sheetNo_rl.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        sheetNo_rl.adapter = adapterSheetNo
        detail_rl.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        detail_rl.adapter = adapterDetail

        // With an empty search box the length check is skipped and the query runs with an empty
        // string.
        getData()
        // Unchecks the old row, checks the clicked one, redraws the list and loads that order's
        // details; this assumes master1 is already loaded.
        adapterSheetNo.setOnItemClickListener { _, _, i ->
            master1!![orgPosition].isCheck = false
            orgPosition = i
            master1!![orgPosition].isCheck = true
            adapterSheetNo.notifyDataSetChanged()
            showData(master1!![orgPosition])

        }
        dropOut_bt.setOnClickListener {
            dismiss()
        }
        del_bt.setOnClickListener {
            // Acts only when a list is loaded and the selected entry exists.
            if (!CheckUtil.isEmpty(master1) && master1?.get(orgPosition) != null) {
                val sheetNo = master1?.get(orgPosition)?.sheet_no
                delTakeOrder(sheetNo!!)
            }
        }

        determine_bt.setOnClickListener {
            if (!CheckUtil.isEmpty(master1) && master1?.get(orgPosition) != null) {
                // Passes the selected sheet_no to the callback, then closes the dialog.
                onDetermineClickListener?.invoke(master1?.get(orgPosition)?.sheet_no!!)
                dismiss()
            }

        }
        btn_search.setOnClickListener {
            getData()
        }
        // a quick enter right after typing (e.g. from a scanner) searches and clears the input
        et_search_sheet_no.setOnEditorActionListener { _, _, event ->
            if (event != null) {
                if (KeyEvent.KEYCODE_ENTER == event.keyCode && event.action == KeyEvent.ACTION_DOWN) {
                    // Example: text changed at t=1000 ms and enter pressed at t=1050 gives 50 <
                    // 100, so a quick search runs; enter at t=1200 does nothing. Returning false
                    // leaves the default editor action in place.
                    if (System.currentTimeMillis() - curClickTime < 100) {
                        getData(true)
                    }
                }
            }

            return@setOnEditorActionListener false
        }
        et_search_sheet_no.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                curClickTime = System.currentTimeMillis()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    private fun delTakeOrder(sheetNo: String) {
        // The order's detail rows are read and passed to AbnormalManager before the master is
        // deleted.
        val list = DaoUtils.getmPosDetailManager().queryItemBySheetNo(sheetNo)
        AbnormalManager.setDetailData(AbnormalEnum.PendingOrderDelete, null, list)
        if (SaleOperatingUtil.delPosMaster(sheetNo)) {
            master1?.removeAt(orgPosition)
            // Deleting index 2 of 4 moves the selection to index 1; deleting index 0 keeps 0,
            // which then points at the former second row.
            if (orgPosition != 0)
                orgPosition--
            if (CheckUtil.isEmpty(master1)) {
                adapterSheetNo.setNewData(null)
                adapterDetail.setNewData(null)
                takeOrderNo_tv.text = "挂单号：--"
                total_tv.text = "合计金额：\u00A5 0.00"

            } else {
                master1?.get(orgPosition)?.let {
                    it.isCheck = true
                    adapterSheetNo.setNewData(master1)
                    showData(it)
                }
            }
            // The log entry is written only when the delete succeeds.
            LogSaveUtil.save(LogMessage("64", "删除挂单"))
        } else {
            MyToast.showError("挂单号：$sheetNo，删除失败")
        }
    }

    private fun showData(master: pos_master) {
        val sheetNoDetail = master.sheet_no
        // Details are queried on the calling thread, which is the main thread in every caller
        // here.
        getDetailData(sheetNoDetail)
        takeOrderNo_tv.text = "挂单号：${master.sheet_no}"
        total_tv.text = "合计金额：\u00A5 ${MyDataConvert.doubleToString(master.totalReal_amt)}"

    }

    /**
     * Runs on the IO dispatcher inside getData.
     */
    private fun getMasterData(search: String): MutableList<pos_master>? {
        val list = DaoUtils.getmPosMasterManager().queryTakeOrder(search)
        list?.forEach {
            getCyMaster(it)
        }
        return list
    }

    private fun getDetailData(sheetNo: String) {
        val list = DaoUtils.getmPosDetailManager().queryItemBySheetNo(sheetNo)
        adapterDetail.setNewData(list)
    }

    /**
     * Stores the confirm callback, writes a log entry and returns the dialog so calls can be
     * chained.
     */
    fun setOnClickListener(onDetermineClickListener: (String) -> Unit): TakeOrderDialog {
        this.onDetermineClickListener = onDetermineClickListener
        LogSaveUtil.save(LogMessage("10", "前台取单"))
        return this
    }

    private fun getData(isQuick: Boolean = false) {
        // Non-empty input must be exactly 9 characters. An 8-character entry shows a hint and
        // returns without loading. The length is checked on the untrimmed text, while the query
        // uses the trimmed text.
        if (!TextUtils.isEmpty(et_search_sheet_no.text)) {
            if (et_search_sheet_no.text.toString().length < 9 || et_search_sheet_no.text.toString().length > 9) {
                MyToast.showInfo("请输入9位正确的挂单凭证号！")
                return
            }
        }
        // Starts on Main so the views can be updated, and switches to IO only for the database
        // reads.
        job = CoroutineScope(Dispatchers.Main).launch {
            master1 = withContext(Dispatchers.IO) {
                getMasterData(et_search_sheet_no.text.toString().trim())
            }
            if (!CheckUtil.isEmpty(master1)) {
                orgPosition = 0
                master1!![0].isCheck = true
                showData(master1!![0])
            } else {
                MyToast.showInfo("您输入的挂单凭证号错误或已被取单!")
                adapterDetail.setNewData(null)
            }
            // The list adapter is always replaced, even with null.
            adapterSheetNo.setNewData(master1)
            if (isQuick)
                // Clearing the box also fires afterTextChanged, which refreshes curClickTime.
                et_search_sheet_no.setText("")
        }
    }

    override fun onStop() {
        super.onStop()
        job?.cancel()
    }

    private fun getCyMaster(data: pos_master) {
        // Attaches the record found by this master's sheet_no.
        data.cyPosMaster = DaoUtils.getCyPosMasterManager().queryBySheetNo(data.sheet_no)

    }
}
