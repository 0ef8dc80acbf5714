/*
 * Drives one requisition sheet through its lifecycle on a single screen: create, save, edit,
 * audit, void, copy and delete. mActivityType holds the state (1 unsaved, 2 saved, 3 audited, 4
 * voided) and decides what the toolbar buttons do. getValue reads the starting state from the
 * intent. The detail rows live in the ViewModel's details LiveData, and its observer pushes each
 * new list into two side-by-side adapters and the totals. Request builders read the header views
 * and the cached sheetId, sheetNo and lastDate. Each server success callback refreshes those
 * fields and calls a toXxxStatus method, which switches the five action buttons and the search
 * shield.
 */
package com.lorrelin.documents.ui.icBoMaster

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorrelin.corelibrary.base.mvvm.BaseMvvmActivity
import com.lorrelin.corelibrary.data.DocumentStatus
import com.lorrelin.corelibrary.dialog.ChangeDocumentDialog
import com.lorrelin.corelibrary.dialog.WarningDialog
import com.lorrelin.corelibrary.util.CheckUtil
import com.lorrelin.corelibrary.util.Constant
import com.lorrelin.corelibrary.util.FileSaveUtil
import com.lorrelin.corelibrary.util.MyDataConvert
import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.corelibrary.util.OnClickUtil
import com.lorrelin.corelibrary.util.TimeUtil
import com.lorrelin.documents.R
import com.lorrelin.documents.Interface.ISearchCallBack
import com.lorrelin.documents.adapter.LeftDetailAdapter
import com.lorrelin.documents.adapter.RightDetailAdapter
import com.lorrelin.documents.data.BtnTypeData
import com.lorrelin.documents.data.icPiMasterData.AddIcPiMasterEntry
import com.lorrelin.documents.data.icPiMasterData.AudIcPiMasterEntry
import com.lorrelin.documents.data.icPiMasterData.CancelIcPiMasterEntry
import com.lorrelin.documents.data.icPiMasterData.DelIcPiMasterDetailEntry
import com.lorrelin.documents.data.icPiMasterData.DelIcPiMasterEntry
import com.lorrelin.documents.data.icPiMasterData.GetIcPiMasterEntry
import com.lorrelin.documents.data.icPiMasterData.GetIcPiMasterListEntry
import com.lorrelin.documents.data.icPiMasterData.GetIcPiMasterListResult
import com.lorrelin.documents.data.icPiMasterData.IcPiDetailsBean
import com.lorrelin.documents.data.icPiMasterData.UpIcPiMasterEntry
import com.lorrelin.documents.dialog.BatchOperDialog
import com.lorrelin.documents.dialog.CommonContentDialog
import com.lorrelin.documents.dialog.DataChangePsDialog
import com.lorrelin.documents.dialog.RadioStringSearchDialog
import com.lorrelin.documents.dialog.TimeSelectDialog
import com.lorrelin.documents.ui.addDetail.AddDetailActivity
import com.lorrelin.documents.util.DanJuUtil
import com.lorrelin.documents.util.MyItemDecoration
import com.lorrelin.documents.util.ResourcesUtil
import com.lorrelin.sqllibrary.data.bi.bi_branch
import com.lorrelin.sqllibrary.data.bi.bi_item
import com.lorrelin.sqllibrary.data.sys.sys_oper
import com.lorrelin.sqllibrary.manager.dataManager.BiTBranchInfoManager
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.Parameters
import kotlinx.android.synthetic.main.documents_activity_ic_bo_master_add.*

class IcBoMasterAddActivity : BaseMvvmActivity<IcBoMasterAddViewModel>() {

    // Values for queryType, which decides what toQueryBySheetNo does with its result:
    // QUERY_EDIT_SAVE only refreshes lastDate, while QUERY_COPY resubmits the loaded sheet as a
    // new one.
    companion object {
        // 查询类型：1保存，2复制
        const val QUERY_EDIT_SAVE = 1
        const val QUERY_COPY = 2
    }

    // True while header rows 2 to 4 are collapsed by hideShow.
    private var hideShowFlag = false
    // Store branches loaded once in getValue; they are the initial list of the requester picker,
    // so toSelectBranchJg must not run before getValue.
    private lateinit var biBranchJgs: List<bi_branch>

    /**
     * 要货门店选择（[mSelectBranchJg]），配送门店选择（[mSelectDestJg]）
     */
    private var mSelectBranchJg: bi_branch? = null
    // clearMasterData resets both to null; getReqModifyData then falls back to
    // mBranchJgNo/mDestJgNo, while getNewAddReqData refuses to build a request.
    private var mSelectDestJg: bi_branch? = null
    // Rebuilt from scratch each time toSelectDestJg opens its picker.
    private lateinit var biDestJgs: MutableList<bi_branch>
    private lateinit var biOpers: List<sys_oper>

    /**
     * 做业务的时候有使用，请求接口传值
     */
    var sheetId = 0
    // Filled from save responses and setAlreadyData, and reset to 0 by clearMasterData.
    private var orderId = 0
    // Server sheet number; toQueryBySheetNo uses it to reload the sheet after an edit-save or
    // before a copy.
    var sheetNo = ""
    // Sent back in update, audit, whole-sheet delete and detail delete requests, and refreshed
    // from the server after each successful edit-save so the next request carries the current
    // value.
    var lastDate = ""
    // The last sheet loaded from the intent or returned by a new save; toAudStatus and
    // toVoidStatus read it, and toQueryDetail takes its sheet_id.
    var mDatas = GetIcPiMasterListResult()
    // setAlreadyData later overwrites this with the sheet's stored oper_date.
    var operDate = ""//先获取本地时间，修改成具体时间
    // Branch numbers kept as plain strings so that copy and modify requests still have values when
    // the bi_branch selections are null.
    var mBranchJgNo = ""
    var mDestJgNo = ""

    // 1 means unsaved, 2 saved but not audited, 3 audited and 4 voided; it starts from the intent
    // extra and changes after every successful action.
    var mActivityType = 0
    // Set right before toQueryBySheetNo, because the callback reads it only when the response
    // arrives.
    private var queryType = QUERY_EDIT_SAVE
    // Both adapters always receive the same list from the details observer; the left one carries
    // the delete and checkbox cells, the right one the editable columns.
    private val leftAdapterDetail by lazy {
        LeftDetailAdapter<IcPiDetailsBean>(mutableListOf())
    }

    private val rightAdapterDetail  by lazy {
        RightDetailAdapter(mutableListOf())
    }
    // Initial row list handed to the ViewModel in startObserve.
    private var mDetails: MutableList<IcPiDetailsBean> = arrayListOf()

    override fun setLayoutRes() = R.layout.documents_activity_ic_bo_master_add

    // Used only to parse the picked item file in onActivityResult.
    private val mGson = Gson()

    // Lazy, because only toCopy needs it.
    private val danJuUtil by lazy { DanJuUtil() }

    // Defaults are written first so that getValue can overwrite them for an existing sheet; for
    // example, mode 2 replaces the current-time date with the sheet's stored oper_date through
    // setAlreadyData. The validity date defaults to today at 23:59.
    override fun init() {
        operDate =TimeUtil.getTime("yyyy-MM-dd HH:mm")
        tv_want_goods_date_add.text = operDate
        tv_want_goods_vaild_date_add.text = TimeUtil.getTime("yyyy-MM-dd") + " 23:59"
        tv_oper_add.text = Parameters.OperName
        tv_creat_sheet_branch_add.text = Parameters.BranchName
        rycleViewInit()
        getValue()
        initListener()
    }

    // Registers the only path from row data to the screen: every list the ViewModel posts
    // refreshes both adapters and then the totals.
    override fun startObserve() {
        mViewModel?.run {
            setInitDetails(mDetails)
            details.observe(this@IcBoMasterAddActivity, Observer { list ->
                MyLog.i("进来数据-返回")
                MyLog.i("数据-返回$list")
                rightAdapterDetail.setNewData(list)
                leftAdapterDetail.setNewData(list)
                toSummarize()
            })
        }
    }

    // Keeps the detail load to the first onResume, so returning from AddDetailActivity or a dialog
    // does not reload the rows over local edits.
    private var isFirstEnter = true

    override fun onResume() {
        super.onResume()
        if (isFirstEnter) {
            isFirstEnter = false
            // A new sheet (mode 1) has nothing on the server to load.
            if(mActivityType!=1){
                toQueryDetail()
            }
        }
    }

    // Loads the rows of the sheet named by mDatas.sheet_id. The ViewModel calls follow one
    // callback order throughout: success, start (shows loading with its message), finish (hides
    // loading) and error (toasts the message). Here the success callback is empty.
    private fun toQueryDetail() {
        val entry = GetIcPiMasterEntry()
        entry.sheet_id = mDatas.sheet_id
        mViewModel?.getIcBoMaster(isNetWork, entry, {
        }, {
            onShowLoading(it)
        }, {
            onHideLoading()
        }, {
            mError(it)
        })
    }

    // Preselects the first store as the requester. If the current branch has a ps_jg value, that
    // branch becomes the default distributor. It then switches the screen into the state passed by
    // the caller.
    private fun getValue() {
        biBranchJgs = DaoUtils.getmBiTBranchInfoManager().getBranches(BiTBranchInfoManager.TYPE_STORE)
        if (!CheckUtil.isEmpty(biBranchJgs)) {
            mSelectBranchJg = biBranchJgs[0]
            tv_branch_jg_add.text = mSelectBranchJg?.branch_name
        }

        // 本门店设置了配送机构时，默认作为配送门店
        val biBranch = DaoUtils.getmBiTBranchInfoManager().queryByBranchNo(Parameters.getBranchNo())
        // If the lookup returns null, ps_jg is null and no default distributor is set.
        val ps_jg = biBranch?.getPs_jg()

        if (!ps_jg.isNullOrEmpty()) {
            // 查询门店
            mSelectDestJg = DaoUtils.getmBiTBranchInfoManager().queryByBranchNo(ps_jg)
            tv_dest_jg_add.text = mSelectDestJg?.branch_name
        }

        biOpers = DaoUtils.getmBiTPeopleInfoManager().getOperList()
        // With the extra missing, the screen opens as a new sheet; modes 2 to 4 need the
        // "documents_bundle_data" extra, and the !! throws when the intent has no extras.
        mActivityType = intent.getIntExtra("documents_jump_to_create_activity_type", 1)
        when (mActivityType) {
            1 -> {//新增
                toAddStatus()
            }
            2 -> {//修改
                mDatas = intent.extras!!.getSerializable("documents_bundle_data") as GetIcPiMasterListResult
                toEditStatus(mDatas)
            }
            // true means the header is filled from mDatas and its appr_date, not from the current
            // time.
            3 -> {
                mDatas = intent.extras!!.getSerializable("documents_bundle_data") as GetIcPiMasterListResult
                toAudStatus(mDatas, true)
            }
            4 -> {
                mDatas = intent.extras!!.getSerializable("documents_bundle_data") as GetIcPiMasterListResult
                toVoidStatus(mDatas, true)
            }
        }
    }

    // Wires every control to its handler. The two date pickers write their formatted text straight
    // into the views, and the request builders later parse that text with date2TimeStamp2.
    private fun initListener() {
        tv_memo_add.setOnClickListener {
            toMasterMemo()
        }
        tv_manual_no_add.setOnClickListener {
            toSelectManualNo()
        }
        tv_branch_jg_add.setOnClickListener {
            toSelectBranchJg()
        }
        tv_dest_jg_add.setOnClickListener {
            toSelectDestJg()
        }
        tv_want_goods_date_add.setOnClickListener {
            TimeSelectDialog(this).setInitDateTime(tv_want_goods_date_add.text.toString())
                    .setOnClickListener {
                        tv_want_goods_date_add.text = it
                    }.show()
        }
        tv_want_goods_vaild_date_add.setOnClickListener {
            TimeSelectDialog(this).setInitDateTime(tv_want_goods_vaild_date_add.text.toString())
                    .setOnClickListener {
                        tv_want_goods_vaild_date_add.text = it
                    }.show()
        }
        btn_hide.setOnClickListener {
            hideShow()
        }
        btn_select_item.setOnClickListener {
            selectItem()
        }
        btn_batch.setOnClickListener {
            toBatch()
        }
        btn_more_delet.setOnClickListener {
            toMoreDel()
        }
        rl_add.setOnClickListener {
            toAdd()
        }
        rl_save.setOnClickListener {
            toSave()
        }
        rl_audit.setOnClickListener {
            toAudit()
        }
        rl_void.setOnClickListener {
            toVoid()
        }
        rl_copy.setOnClickListener {
            toCopy()
        }
        rl_master_delete.setOnClickListener {
            toMasterDelete()
        }
        btn_search.setOnClickListener {
            toSearch()
        }
        break_rl.setOnClickListener {
            finish()
        }
        view_delete_cha.setOnClickListener {
            toDelSearchstr()
        }
        // The header checkbox checks or unchecks all rows through the ViewModel.
        cb_add.setOnCheckedChangeListener { buttonView, isChecked ->
            mViewModel?.onChangeChecked(isChecked)
        }
        et_search.isFocusable = true
        et_search.isFocusableInTouchMode = true
        et_search.requestFocus()
        // Only the ENTER key-down searches and is consumed; the key-up and other actions return
        // false, so one press runs one search.
        et_search?.setOnEditorActionListener { v, actionId, event ->
            if (null != event && KeyEvent.KEYCODE_ENTER == event.keyCode && event.action == KeyEvent.ACTION_DOWN) {
                toSearch()
                true
            } else {
                false
            }
        }
    }

    // False while the shield is up (audited or voided), which blocks row delete and row edit.
    private var isCanDelFlag = true
    private fun rycleViewInit() {
        left_recycler.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        left_recycler.addItemDecoration(MyItemDecoration.getRecyclerViewDivider(this, R.drawable.documents_recyclerview_divider))
        left_recycler.adapter = leftAdapterDetail
        //条目点击事件
        leftAdapterDetail.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.rl_delete_add) {
                if (isCanDelFlag) {
                    toDeteleDetail(position)
                } else {
                    MyToast.showWarning("审核或作废状态不允许操作")
                    return@setOnItemChildClickListener
                }
            } else if (view.id == R.id.checkbox_adpter) {
                toSelectDetail(position)
            }
        }
        // The two lists are scrolled in step. A scroll is forwarded only while this list itself
        // has a non-idle state, so the partner's scrollBy, made while the partner is idle, is not
        // echoed back.
        left_recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (recyclerView.scrollState != 0)
                    right_recycler.scrollBy(dx, dy)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
        })

        right_recycler.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        right_recycler.addItemDecoration(MyItemDecoration.getRecyclerViewDivider(this, R.drawable.documents_recyclerview_divider))
        right_recycler.adapter = rightAdapterDetail
        rightAdapterDetail.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.ll_detail) {
                if (isCanDelFlag) {
                    toChangeDetail(position)
                } else {
                    MyToast.showWarning("审核或作废状态不允许操作")
                    return@setOnItemChildClickListener
                }
            }
        }
        right_recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (recyclerView.scrollState != 0)
                //dy表示竖向滚动的距离dx反之
                    left_recycler.scrollBy(dx, dy)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
        })
        // While the right pane is scrolled horizontally away from x 0, the card gets right padding
        // and elevation 8 to cast a shadow; back at 0 both drop to zero.
        rightScrollView.setScrollViewListener { _, x, _, _, _ ->
            if (x != 0) {
                cardView.setContentPadding(0, 0, 5, 0)
                cardView.cardElevation = 8f
            } else {
                cardView.setContentPadding(0, 0, 0, 0)
                cardView.cardElevation = 0f
            }
        }
    }

    // Starts a fresh sheet and may save first. In mode 1 with no sheet number but with both
    // branches and at least one row filled, it asks: "save" runs toAddSave(true, true), which
    // saves and then clears, and "don't save" just clears. Mode 2 always asks, and its save path
    // also clears afterwards. Modes 3 and 4 clear at once.
    private fun toAdd() {
        when (mActivityType) {
            1 -> {
                //新增那边点新增予以提示
                if (CheckUtil.isEmpty(tv_master_no_add.text.toString().trim())) {//新增状态
                    if (!CheckUtil.isEmpty(tv_branch_jg_add.text) && !CheckUtil.isEmpty(tv_dest_jg_add.text) && !CheckUtil.isEmpty(mViewModel?.details?.value)) {
                        WarningDialog(this@IcBoMasterAddActivity).settleContent("是否先保存？")?.settleComfirmBtnName("保存")?.settleMiddleBtnName("不保存")
                                ?.setOnComfirmClickListener {
                                    toAddSave(isNewAdd = true, isClear = true)
                                }?.setOnMiddleClickListener {
                                    clearMasterData()
                                }?.show()
                    } else {
                        clearMasterData()
                    }
                } else {//已保存状态
                    clearMasterData()
                }
            }
            2 -> {//保存状态
                WarningDialog(this@IcBoMasterAddActivity).settleContent("是否先保存？")?.settleComfirmBtnName("保存")?.settleMiddleBtnName("不保存")
                        ?.setOnComfirmClickListener {
                            toEditSave(isClear = true, isUpAddAudit = false)
                        }?.setOnMiddleClickListener {
                            clearMasterData()
                        }?.show()
            }
            else -> {//其他状态
                clearMasterData()
            }
        }
    }

    // Returns the screen to the unsaved state: empties the header views and rows, zeroes the ids,
    // enables only Save, lifts the search shield and sets mActivityType to 1, so the next save
    // goes through the add path. Unlike init, it leaves the validity date empty.
    fun clearMasterData() {
        title_tv.text = "未保存要货申请单"
        mSelectBranchJg = null
        mSelectDestJg = null
        mViewModel?.clearDetails()
        //要货门店
        tv_branch_jg_add.text = ""
        //配送门店
        tv_dest_jg_add.text = ""
        //手工单号
        tv_manual_no_add.text = ""
        //备注
        tv_memo_add.text = ""
        //总金额
        tv_master_amt_add.text = ""
        //审核人
        tv_reviewer_add.text = ""
        tv_want_goods_vaild_date_add.text = ""
        tv_want_goods_date_add.text = TimeUtil.getTime("yyyy-MM-dd HH:mm")
        // 审核时间
        tv_audit_time_add.text = ""
        //单号
        tv_master_no_add.text = ""
        //章
        stamp_img.visibility = View.GONE
        sheetId = 0
        orderId = 0
        sheetNo = ""
        lastDate = ""
        lastDate = ""
        // The adapters are emptied directly as well as through clearDetails, so the lists clear
        // even before the observer fires.
        leftAdapterDetail.setNewData(null)
        rightAdapterDetail.setNewData(null)
        setAudDisEnable(true)
        setVoidDisEnable(true)
        setCopyDisEnable(true)
        setDelDisEnable(true)
        setSaveDisEnable(false)
        setShieldDisEnable(false)//打开检索框
        mActivityType = 1
        toSummarize()
    }

    // Reads the ViewModel totals and writes them to the footer and the header amount. For example,
    // totalNum 3 shows as "x 3", and the converted price appears both after "￥" and in
    // tv_master_amt_add. The !! throws if the ViewModel is null.
    private fun toSummarize() {
        //汇总数量跟金额的计算
        val summarize = mViewModel?.summarize()
        val totalQty = summarize?.totalNum.toString()
        val totalPrc = MyDataConvert.doubleToString(summarize!!.totalPrc)
        tv_total_num.text = "x $totalQty"
        tv_total_prc.text = "￥$totalPrc"
        //写入表头总金额
        tv_master_amt_add.text = totalPrc
    }

    // Creates a sheet on the server. With isNewAdd, the request comes from the current selections
    // and aborts quietly if validation fails; otherwise it is a copy built from
    // mBranchJgNo/mDestJgNo. On success it stores the new ids and moves to mode 2. Calls seen
    // here: (true, true) from toAdd saves and clears; (true, false) from toSave shows the saved
    // sheet without a toast; (false, false) from a copy toasts and shows the new sheet.
    private fun toAddSave(isNewAdd: Boolean, isClear: Boolean) {
        var addIcBoMasterEntry = AddIcPiMasterEntry()
        addIcBoMasterEntry = if (isNewAdd) {
            val newAddEntry = getNewAddReqData() ?: return
            MyLog.i("新增保存请求数据：" + Gson().toJson(newAddEntry))
            newAddEntry
        } else {
            getCopyReqData()
        }
        mViewModel?.onAddIcPiMaster(isNetWork, addIcBoMasterEntry, { datas ->
            this@IcBoMasterAddActivity.sheetNo = datas.sheet_no
            lastDate = datas.last_date.toString()
            this@IcBoMasterAddActivity.orderId = datas.order_id
            sheetId = datas.sheet_id
            mBranchJgNo = datas.branch_jg
            mDestJgNo = datas.dest_jg
            mActivityType = 2
            mDatas = datas
            if (!isNewAdd || isClear) {
                MyToast.showInfo("保存成功！")
            }
            if (isNewAdd && isClear) {
                clearMasterData()
            } else {
                title_tv.text = "保存未审核要货申请单"
                toEditStatus(datas)
            }
        }, {
            onShowLoading(it)
        }, {
            onHideLoading()
        }, {
            mError(it)
        })
    }

    // Sends the header and the whole row list as an update. After success there are three paths:
    // audit immediately (toAudit); clear for a new sheet (from toAdd); or reload by sheet number
    // to refresh lastDate in mode 2, or otherwise only redraw the audited display.
    private fun toEditSave(isClear: Boolean, isUpAddAudit: Boolean) {
        val upIcBoMaster = getReqModifyData() ?: return
        MyLog.i("修改保存请求数据：" + Gson().toJson(upIcBoMaster))
        mViewModel?.onUpIcPiMaster(isNetWork, upIcBoMaster) { data ->
            MyToast.showInfo("保存成功！")
            if (isUpAddAudit) {
                // The audit request is built only after the update succeeds, and it reads lastDate
                // at that moment.
                val audIcBoMasterEntry = getAudReqData()
                mViewModel?.onAudIcPiMaster(isNetWork, audIcBoMasterEntry, {
                    MyToast.showInfo("审核成功")
                    toAudStatus(mDatas, true)
                }, {
                    onShowLoading(it)
                }, {
                    onHideLoading()
                }, {
                    // For this particular server message, the user may choose to switch the
                    // display to audited with flag false, which keeps the current header and sets
                    // the audit time to now.
                    if (it.contains("单据已审核或冲销数目大于原始数目")) {
                        // 请刷新单据状态！
                        WarningDialog(this@IcBoMasterAddActivity).settleContent("请刷新单据状态！")?.settleComfirmBtnName("刷新")?.settleMiddleBtnName("取消")
                                ?.setOnComfirmClickListener {
                                    toAudStatus(mDatas, false)
                                }?.show()
                    } else {
                        mError(it)
                    }
                })
            } else {
                if (isClear) {
                    //点击新增清空数据
                    clearMasterData()
                } else {
                    if (mActivityType == 2) {
                        queryType = QUERY_EDIT_SAVE
                        toQueryBySheetNo(sheetNo, sheetId)
                    } else
                        toAudStatus(mDatas, false)
                }
            }
        }
    }

    // Mode 1 creates the sheet; every other mode updates it, although the Save button is disabled
    // in modes 3 and 4.
    private fun toSave() {
        if (mActivityType == 1) {
            toAddSave(isNewAdd = true, isClear = false)//保存不清除界面数据
        } else {
            toEditSave(isClear = false, isUpAddAudit = false)
        }
    }

    // Audit always saves the current edits first, so unsaved changes reach the server before it is
    // audited.
    private fun toAudit() {
        toEditSave(isClear = false, isUpAddAudit = true)
    }

    // The void request carries no last_date, unlike the audit and delete requests. On success,
    // only the stamp, the buttons and the mode change; the header is left as shown.
    private fun toVoid() {
        val cancelIcBoMasterEntry = getCancleReqData() ?: return
        MyLog.i("作废请求数据：$cancelIcBoMasterEntry")
        mViewModel?.onCancelIcPiMaster(isNetWork, cancelIcBoMasterEntry, {
            MyLog.i("作废查询：$it")
            MyToast.showInfo("作废成功")
            toVoidStatus(mDatas, false)
        }, {
            onShowLoading(it)
        }, {
            onHideLoading()
        }, {
            mError(it)
        })
    }

    /**
     * 查询是否开启允许给分店入库，若未开启则提示：业务参数未开启允许给分店入库！
     */
    private fun toCopy() {
        if (danJuUtil.whetherCopy()){
            ChangeDocumentDialog(this).toShow(DocumentStatus.IsCopy) {
                // Loads the sheet by number, and the QUERY_COPY branch of the callback then posts
                // it again as a new sheet.
                queryType = QUERY_COPY
                toQueryBySheetNo(sheetNo, sheetId)
            }
        }else{
            MyToast.showWarning("业务参数未开启允许给分店入库！")
        }

    }

    // After confirmation, deletes the whole sheet on the server and resets the screen. If the
    // server reports that the sheet or its date no longer exists, it shows a toast and leaves the
    // screen.
    private fun toMasterDelete() {
        ChangeDocumentDialog(this).toShow(DocumentStatus.IsDelete) {
            val delIcBoMasterEntry = getDelReqData() ?: return@toShow
            MyLog.i("整单删除请求数据：$delIcBoMasterEntry")
            mViewModel?.onDelIcPiMaster(isNetWork, delIcBoMasterEntry, {
                MyLog.i("整单删除：$it")
                MyToast.showInfo("删除成功")
                clearMasterData()
            }, {
                onShowLoading(it)
            }, {
                onHideLoading()
            }, {
                if ("单据不存在" == it || it.contains("单据日期不存在")) {
                    MyToast.showInfo("无此单据")
                    onBackPressed()
                } else {
                    mError(it)
                }
            })
        }
    }

    // Deletes one row on the server by its sheet_sort, and removes it locally by position only
    // after the server succeeds, so a failed call leaves the list unchanged.
    private fun toDeteleDetail(postion: Int) {
        WarningDialog(this@IcBoMasterAddActivity).settleContent("是否删除？")?.setOnComfirmClickListener {
            val delIcBoMasterDetailEntry = getDelDetail(postion)
            mViewModel?.onDelIcPiMasterDetail(isNetWork, delIcBoMasterDetailEntry, {
                MyToast.showInfo("删除成功")
                mViewModel?.onRemove(postion)
            }, {
                onShowLoading(it)
            }, {
                onHideLoading()
            }, {
                mError(it)
            })
        }?.show()
    }

    // Picks the row by adapter position from the ViewModel list; the !! throws if details holds no
    // value.
    private fun getDelDetail(postion: Int): DelIcPiMasterDetailEntry {
        val delIcBoMasterDetailEntry = DelIcPiMasterDetailEntry()
        delIcBoMasterDetailEntry.softid = Parameters.SoftId
        delIcBoMasterDetailEntry.sheet_id = sheetId
        delIcBoMasterDetailEntry.oper_id = Parameters.OperId.toInt()
        delIcBoMasterDetailEntry.oper_branch = Parameters.BranchNo
        delIcBoMasterDetailEntry.last_date = lastDate
        val arrayList = ArrayList<DelIcPiMasterDetailEntry.DellistBean>()
        val dellistBean = DelIcPiMasterDetailEntry.DellistBean()
        dellistBean.sheet_sort = mViewModel?.details?.value!![postion].sheet_sort
        arrayList.add(dellistBean)
        delIcBoMasterDetailEntry.dellist = arrayList
        return delIcBoMasterDetailEntry
    }

    // Collects the sheet_sort of every checked row; with nothing checked, dellist is empty and the
    // request is still sent.
    private fun getDelDetails(): DelIcPiMasterDetailEntry {
        val delIcBoMasterDetailEntry = DelIcPiMasterDetailEntry()
        delIcBoMasterDetailEntry.softid = Parameters.SoftId
        delIcBoMasterDetailEntry.sheet_id = sheetId
        delIcBoMasterDetailEntry.oper_id = Parameters.OperId.toInt()
        delIcBoMasterDetailEntry.oper_branch = Parameters.BranchNo
        delIcBoMasterDetailEntry.last_date = lastDate
        val massageDatas = mViewModel?.details?.value ?: emptyList()
        val arrayList = ArrayList<DelIcPiMasterDetailEntry.DellistBean>()
        for (i in massageDatas) {
            if (i.isCheck) {
                val dellistBean = DelIcPiMasterDetailEntry.DellistBean()
                dellistBean.sheet_sort = i.sheet_sort
                arrayList.add(dellistBean)
            }
        }
        delIcBoMasterDetailEntry.dellist = arrayList
        return delIcBoMasterDetailEntry
    }

    private fun toSelectDetail(postion: Int) {
        MyLog.i("进来toSelectDetail")
        mViewModel?.onSetCheck(postion)
    }

    // Returns early when OnClickUtil.isFastClick() is false. The row is marked as being edited
    // while the dialog is open, and the mark is cleared when the dialog is dismissed, whether or
    // not the change was confirmed.
    private fun toChangeDetail(postion: Int) {
        if (!OnClickUtil.isFastClick())
            return
        //设置正在修改状态，不让刷新数据源
        mViewModel?.setItemClickStatus(postion,true)
        val dialog = DataChangePsDialog<IcPiDetailsBean>(this).setItem(mViewModel?.details?.value?.get(postion))
        dialog.setOnComfirmClickListener {
            //修改明细
            if (it!!.qty.toInt()==0) {
                MyToast.showInfoLong("商品数量必须大于0")
                return@setOnComfirmClickListener
            }
            mViewModel?.changeItemDetail(postion, it)
        }
        dialog.setOnDismissListener {
            mViewModel?.setItemClickStatus(postion,false)
        }
        dialog.show()
    }

    // Looks up the typed code against the chosen distributor; the first callback lifts the search
    // shield, and the second empties the search field.
    private fun toSearch() {
        val searchStr = et_search.text.toString().trim { it <= ' ' }
        mViewModel?.onAccurateSearch2(isNetWork, mSelectDestJg, searchStr, {
            setShieldDisEnable(false)//打开检索框
            MyLog.i("添加数据/模板：$it")
        }, {
            et_search.setText("")
        })
    }

    // substring(0, 0) is always the empty string, so any non-blank text is cleared; text made only
    // of whitespace is left as it is, because the trimmed string is empty and the method returns
    // early.
    private fun toDelSearchstr() {
        val searchStr = et_search.text.toString().trim { it <= ' ' }
        if (searchStr.isEmpty()) return
        et_search.setText(searchStr.substring(0, 0))
    }

    // Unsaved sheet: only Save is enabled.
    private fun toAddStatus() {
        title_tv.text = "未保存要货申请单"
        setSaveDisEnable(false)//保存
        setAudDisEnable(true)//审核
        setVoidDisEnable(true)//作废
        setCopyDisEnable(true)//复制
        setDelDisEnable(true)//删除
        stamp_img.visibility = View.GONE
    }

    //已保存未审核
    private fun toEditStatus(datas: GetIcPiMasterListResult) {
        title_tv.text = "保存未审核要货申请单"
        setSaveDisEnable(false)
        setAudDisEnable(false)
        setVoidDisEnable(true)
        setCopyDisEnable(false)
        setDelDisEnable(false)
        stamp_img.visibility = View.GONE
        setAlreadyData(datas)
    }

    //已审核
    fun toAudStatus(datas: GetIcPiMasterListResult, flag: Boolean) {
        title_tv.text = "已审核要货申请单"
        setSaveDisEnable(true)
        setAudDisEnable(true)
        setVoidDisEnable(false)
        setCopyDisEnable(false)
        setDelDisEnable(true)
        setShieldDisEnable(true)
        stamp_img.visibility = View.VISIBLE
        ResourcesUtil.setResourcesImageDrawable(stamp_img, R.drawable.documents_audited)
        tv_reviewer_add.text = Parameters.OperName
        if (flag) {
            tv_audit_time_add.text = TimeUtil.stampToDate(datas.appr_date, "yyyy-MM-dd HH:mm")
            setAlreadyData(datas)//查询带出
        } else {
            tv_audit_time_add.text = TimeUtil.getTime("yyyy-MM-dd HH:mm")
        }
        mActivityType = 3
    }

    //已作废
    private fun toVoidStatus(datas: GetIcPiMasterListResult, flag: Boolean) {
        title_tv.text = "已作废要货申请单"
        setSaveDisEnable(true)
        setAudDisEnable(true)
        setVoidDisEnable(true)
        setCopyDisEnable(false)
        setDelDisEnable(true)
        setShieldDisEnable(true)
        stamp_img.visibility = View.VISIBLE
        ResourcesUtil.setResourcesImageDrawable(stamp_img, R.drawable.documents_voided)
        if (flag) {
            tv_reviewer_add.text = Parameters.OperName
            tv_audit_time_add.text = TimeUtil.stampToDate(datas.appr_date, "yyyy-MM-dd HH:mm")
            setAlreadyData(datas)//查询带出
        }
        mActivityType = 4
    }

    // Builds the update from the views. A branch falls back to the stored number when its
    // selection is null, for example after setAlreadyData found no local record. pay_date is taken
    // from the requisition date.
    private fun getReqModifyData(): UpIcPiMasterEntry {
        val updateBoMaster = UpIcPiMasterEntry()
        updateBoMaster.sheet_id = sheetId
        updateBoMaster.sheet_no = sheetNo
        updateBoMaster.oper_date = TimeUtil.date2TimeStamp2(tv_want_goods_date_add.text.toString().trim())
        updateBoMaster.last_date = lastDate
        updateBoMaster.branch_jg = if (mSelectBranchJg != null) {
            mSelectBranchJg?.getBranch_no()
        } else {
            mBranchJgNo
        }
        updateBoMaster.dest_jg = if (mSelectDestJg != null) {
            mSelectDestJg?.getBranch_no()
        } else {
            mDestJgNo
        }
        updateBoMaster.oper_date = TimeUtil.date2TimeStamp2(tv_want_goods_date_add.text.toString())
        updateBoMaster.sheetdetail = mViewModel?.details?.value
        updateBoMaster.custom_no = tv_manual_no_add.text.toString()
        updateBoMaster.valid_date = TimeUtil.date2TimeStamp2(tv_want_goods_vaild_date_add.text.toString())
        updateBoMaster.pay_date = TimeUtil.date2TimeStamp2(tv_want_goods_date_add.text.toString())
        updateBoMaster.oper_id = Parameters.OperId
        updateBoMaster.oper_branch = Parameters.BranchNo
        updateBoMaster.order_amt = 0
        updateBoMaster.free_amt = 0
        updateBoMaster.sheet_memo = tv_memo_add.text.toString()
        updateBoMaster.sour_type = 0
        return updateBoMaster
    }

    // Copies the server sheet into the cached ids and the header views. The bi_branch selections
    // are looked up again in the local database by number, so a branch missing locally leaves the
    // selection null, and the stored number is used instead.
    private fun setAlreadyData(datas: GetIcPiMasterListResult) {
        operDate=datas.oper_date
        sheetId = datas.sheet_id
        orderId = datas.order_id
        lastDate = datas.last_date
        sheetNo = datas.sheet_no

        tv_branch_jg_add.text = datas.branch_name
        tv_dest_jg_add.text = datas.dest_jgname
        tv_want_goods_date_add.text = TimeUtil.stampToDate(datas.oper_date,"yyyy-MM-dd HH:mm")
        tv_master_no_add.text = datas.sheet_no// 单号
        tv_memo_add.text = datas.sheet_memo// 单据备注
        tv_master_amt_add.text = datas.sheet_amt.toString()
        val valid_date = datas.valid_date
        // "-28800000" 表示未设置结束日期
        if (valid_date != null && "-28800000" != valid_date) {
            tv_want_goods_vaild_date_add.text = TimeUtil.stampToDate(valid_date, "yyyy-MM-dd HH:mm")
        }
        mBranchJgNo = datas.branch_jg
        mDestJgNo = datas.dest_jg
        mSelectBranchJg = DaoUtils.getmBiTBranchInfoManager().queryByBranchNo(datas.branch_jg)
        mSelectDestJg = DaoUtils.getmBiTBranchInfoManager().queryByBranchNo(datas.dest_jg)
    }

    // The audit request needs lastDate, so it must be current; toEditSave refreshes it through
    // toQueryBySheetNo after each plain save.
    fun getAudReqData(): AudIcPiMasterEntry {
        val audIcBoMasterEntry = AudIcPiMasterEntry()
        audIcBoMasterEntry.softid=Parameters.SoftId
        audIcBoMasterEntry.sheet_id = sheetId
        audIcBoMasterEntry.oper_id = Parameters.OperId.toInt()
        audIcBoMasterEntry.oper_branch = Parameters.BranchNo
        audIcBoMasterEntry.last_date = lastDate
        return audIcBoMasterEntry
    }

    private fun getCancleReqData(): CancelIcPiMasterEntry {
        val cancelIcBoMasterEntry = CancelIcPiMasterEntry()
        cancelIcBoMasterEntry.softid=Parameters.SoftId
        cancelIcBoMasterEntry.sheet_id = sheetId
        cancelIcBoMasterEntry.oper_id = Parameters.OperId.toInt()
        cancelIcBoMasterEntry.oper_branch = Parameters.BranchNo
        return cancelIcBoMasterEntry
    }

    private fun getDelReqData(): DelIcPiMasterEntry {
        val delIcBoMasterEntry = DelIcPiMasterEntry()
        delIcBoMasterEntry.softid=Parameters.SoftId
        delIcBoMasterEntry.sheet_id = sheetId
        delIcBoMasterEntry.oper_id = Parameters.OperId.toInt()
        delIcBoMasterEntry.oper_branch = Parameters.BranchNo
        delIcBoMasterEntry.last_date = lastDate
        return delIcBoMasterEntry
    }

    // Checks the fields in order (requester, distributor, rows) and stops at the first failure
    // with a toast and null. For example, with a requester but no distributor, the user sees
    // "请选择配送门店！" and the rows are never checked.
    private fun getNewAddReqData(): AddIcPiMasterEntry? {
        val addIcBoMasterEntry = AddIcPiMasterEntry()
        val branchNo = mSelectBranchJg?.branch_no
        if (CheckUtil.isEmpty(branchNo)) {
            MyToast.showWarning("请选择要货门店！")
            return null
        }
        addIcBoMasterEntry.branch_jg = branchNo

        val destBranchNo = mSelectDestJg?.branch_no
        if (CheckUtil.isEmpty(destBranchNo)) {
            MyToast.showWarning("请选择配送门店！")
            return null
        }
        addIcBoMasterEntry.dest_jg = destBranchNo
        addIcBoMasterEntry.oper_date = TimeUtil.date2TimeStamp2(tv_want_goods_date_add.text.toString().trim())
        val list = mViewModel?.details?.value
        if (CheckUtil.isEmpty(list)) {
            MyToast.showWarning("请选择商品！")
            return null
        }
        addIcBoMasterEntry.sheetdetail = list
        // 手工单号
        addIcBoMasterEntry.custom_no = tv_manual_no_add.text.toString()
        addIcBoMasterEntry.valid_date = TimeUtil.date2TimeStamp2(tv_want_goods_vaild_date_add.text.toString())
        addIcBoMasterEntry.pay_date = TimeUtil.date2TimeStamp2(tv_want_goods_date_add.text.toString().trim())
        addIcBoMasterEntry.oper_id = Parameters.OperId
        addIcBoMasterEntry.oper_branch = Parameters.BranchNo
        addIcBoMasterEntry.order_amt = 0
        addIcBoMasterEntry.free_amt = 0
        // 备注
        addIcBoMasterEntry.sheet_memo = tv_memo_add.text.toString()
        addIcBoMasterEntry.sour_type = 0


        return addIcBoMasterEntry
    }


    // Copy request: it uses the stored branch numbers, the current time as oper_date and the rows
    // currently held, and it sets no valid_date or pay_date.
    private fun getCopyReqData(): AddIcPiMasterEntry {
        val addIcBoMasterEntry = AddIcPiMasterEntry()
        addIcBoMasterEntry.dest_jg = mDestJgNo
        addIcBoMasterEntry.branch_jg = mBranchJgNo
        addIcBoMasterEntry.oper_date = TimeUtil.getTimestamp()
        val list = mViewModel?.details?.value
        addIcBoMasterEntry.sheetdetail = list
        // 手工单号
        addIcBoMasterEntry.custom_no = tv_manual_no_add.text.toString()
        addIcBoMasterEntry.order_type = 0
        addIcBoMasterEntry.oper_id = Parameters.OperId
        addIcBoMasterEntry.oper_branch = Parameters.BranchNo
        addIcBoMasterEntry.order_amt = 0
        addIcBoMasterEntry.free_amt = 0
        // 备注
        addIcBoMasterEntry.sheet_memo = tv_memo_add.text.toString()
        addIcBoMasterEntry.sour_type = 0
        return addIcBoMasterEntry
    }

    // Opens with the preloaded store list; typed text runs a fuzzy store query on the local
    // database.
    private fun toSelectBranchJg() {
        val dialog = RadioStringSearchDialog(this, biBranchJgs, ISearchCallBack { str ->
            return@ISearchCallBack DaoUtils.getmBiTBranchInfoManager().blurryBranchs(str, BiTBranchInfoManager.TYPE_STORE)
        }, 0).setTitle("选择要货门店")
        dialog.setItemOnClickListener {
            mSelectBranchJg = it as bi_branch
            tv_branch_jg_add.text = mSelectBranchJg?.branch_name
        }
        dialog.show()
    }

    // Offers the branches other than the chosen requester that pass the check below; the ViewModel
    // then filters that list further before it is shown.
    private fun toSelectDestJg() {
        val list = DaoUtils.getmBiTBranchInfoManager().getAllExcept(BiTBranchInfoManager.TYPE_STORE, mSelectBranchJg?.branch_no)
        biDestJgs = ArrayList()
        if (!CheckUtil.isEmpty(list)) {
            for (bi_branch_ in list) {
                // 总部或配送中心，且状态为启用
                if (bi_branch_.branch_no == "0000" || bi_branch_.ps_centre == "1")
                    // For example, branch "0000" with branch_status 0 is left out.
                    if (bi_branch_.branch_status == 1)
                        biDestJgs.add(bi_branch_)
            }
        }
        val dialog = RadioStringSearchDialog(this, mViewModel?.filterBranchYaoHuo(biDestJgs), ISearchCallBack { str ->
            return@ISearchCallBack DaoUtils.getmBiTBranchInfoManager().blurryBranchs(str, BiTBranchInfoManager.TYPE_STORE)
        }, 0).setTitle("选择配送门店")
        dialog.setItemOnClickListener {
            mSelectDestJg = it as bi_branch
            tv_dest_jg_add.text = mSelectDestJg?.branch_name
        }
        dialog.show()
    }

    // Edits the memo as free text; the dialog result replaces the view text, and the save requests
    // read it from there.
    private fun toMasterMemo() {
        CommonContentDialog(this).setTitle("单据备注")?.setContent(tv_memo_add.text.toString().trim())?.setOnClickListener {
            tv_memo_add.text = it
        }?.show()
    }

    private fun toSelectManualNo() {
        CommonContentDialog(this).setTitle("手工单号")?.setContent(tv_manual_no_add.text.toString().trim())?.setOnClickListener {
            tv_manual_no_add.text = it
        }?.show()
    }

    //整单折叠
    private fun hideShow() {
        if (!hideShowFlag) {
            table_row2.visibility = View.GONE
            table_row3.visibility = View.GONE
            table_row4.visibility = View.GONE
            hideShowFlag = true
        } else {
            table_row2.visibility = View.VISIBLE
            table_row3.visibility = View.VISIBLE
            table_row4.visibility = View.VISIBLE
            hideShowFlag = false
        }

    }

    // Shared storage behind btnTypeList_2; the batch click handler indexes into it by the position
    // the dialog returns.
    private val btnTypeList by lazy { ArrayList<BtnTypeData>() }

    //批量修改
    private fun toBatch() {
        if (CheckUtil.isEmpty(leftAdapterDetail.data)) {
            MyToast.showWarning("请先选择商品")
            return
        }
        var isChecked = false
        for (i in leftAdapterDetail.data) {
            if (i.isCheck) {
                isChecked = true
                break
            }
        }
        if (!isChecked) {
            MyToast.showInfo("请选择商品后再进行批量操作")
            return
        }
        BatchOperDialog(this).setTypes(btnTypeList_2)?.setOnClickListener { position, value ->
            if (btnTypeList[position].typeName == "数量") {
                if (value.toInt()==0) {
                    MyToast.showInfoLong("商品数量必须大于0")
                    return@setOnClickListener
                }
            }
            mViewModel?.onBatchModify(isNetWork,btnTypeList[position].typeName,value)
        }?.show()
    }

    // 批量修改可选的类型
    private val btnTypeList_2: List<BtnTypeData>
        private get() {
            btnTypeList.clear()
            btnTypeList.add(BtnTypeData("数量", true))
            btnTypeList.add(BtnTypeData("商品备注", false))
            return btnTypeList
        }

    // After confirmation, deletes all checked rows on the server, and removes them locally only
    // after it succeeds.
    private fun toMoreDel() {
        WarningDialog(this@IcBoMasterAddActivity).settleContent("是否批量删除？")?.setOnComfirmClickListener {
            val delIcBoMasterDetailEntry = getDelDetails()
            mViewModel?.onDelIcPiMasterDetail(isNetWork, delIcBoMasterDetailEntry, {
                MyToast.showInfo("删除成功")
                mViewModel?.onRemoveSelect()
            }, {
                onShowLoading(it)
            }, {
                onHideLoading()
            }, {
                mError(it)
            })
        }?.show()
    }

    // Opens the item picker; its selection comes back through onActivityResult.
    private fun selectItem() {
        val `in` = Intent(this@IcBoMasterAddActivity, AddDetailActivity::class.java)
        `in`.putExtra("hidNotStock", true)
        startActivityForResult(`in`, Constant.DOCUMENTS_TO_ADD_ITEM_ACTIVITY)
    }

    // The picker returns a file path under "Values"; the file's JSON is parsed as a List of
    // bi_item, and the distribution prices for mSelectDestJg are then fetched. An empty list fails
    // at list[0] in the log line, and that exception, like a parse error, is shown as a warning.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val dataa = data ?: return
        val bundle: Bundle? = dataa.extras
        if (requestCode == Constant.DOCUMENTS_TO_ADD_ITEM_ACTIVITY && resultCode == Constant.DOCUMENTS_ADD_ITEM_OK) {
            val filePath = bundle?.getString("Values")
            val fileJson = FileSaveUtil.readFile(filePath.toString(), this)
            try {
                val list = mGson.fromJson<List<bi_item>>(fileJson, object : TypeToken<List<bi_item>>() {

                }.type)
                MyLog.i("添加的商品：" + list + "---" + list[0].item_name)
                mViewModel?.onGetPsPrc(isNetWork, list, mSelectDestJg, {
                }, {
                    onShowLoading(it)
                }, {
                    onHideLoading()
                }, {
                    mError(it)
                })
            } catch (e: Exception) {
                e.printStackTrace()
                MyToast.showWarning(e.toString())
            }
        }
    }

    // In this setter and the four after it, true disables the button and greys its text and icon,
    // and false enables it in white.
    fun setSaveDisEnable(flag: Boolean) {
        if (flag) {
            rl_save.isEnabled = false
            ResourcesUtil.setResourcesTextColor(save_tv, R.color.corelibrary_black_5)
            ResourcesUtil.setResourcesImageDrawable(save_img, R.drawable.documents_save_gray2)
        } else {
            rl_save.isEnabled = true
            ResourcesUtil.setResourcesTextColor(save_tv, R.color.corelibrary_white)
            ResourcesUtil.setResourcesImageDrawable(save_img, R.drawable.documents_save2)
        }
    }

    fun setAudDisEnable(flag: Boolean) {
        if (flag) {
            rl_audit.isEnabled = false
            ResourcesUtil.setResourcesTextColor(audit_tv, R.color.corelibrary_black_5)
            ResourcesUtil.setResourcesImageDrawable(audit_img, R.drawable.documents_audit_gray2)
        } else {
            rl_audit.isEnabled = true
            ResourcesUtil.setResourcesTextColor(audit_tv, R.color.corelibrary_white)
            ResourcesUtil.setResourcesImageDrawable(audit_img, R.drawable.documents_audit2)
        }
    }

    fun setVoidDisEnable(flag: Boolean) {
        if (flag) {
            rl_void.isEnabled = false
            ResourcesUtil.setResourcesTextColor(void_tv, R.color.corelibrary_black_5)
            ResourcesUtil.setResourcesImageDrawable(void_img, R.drawable.documents_void_gray2)
        } else {
            rl_void.isEnabled = true
            ResourcesUtil.setResourcesTextColor(void_tv, R.color.corelibrary_white)
            ResourcesUtil.setResourcesImageDrawable(void_img, R.drawable.documents_void2)
        }
    }

    fun setCopyDisEnable(flag: Boolean) {
        if (flag) {
            rl_copy.isEnabled = false
            ResourcesUtil.setResourcesTextColor(copy_tv, R.color.corelibrary_black_5)
            ResourcesUtil.setResourcesImageDrawable(copy_img, R.drawable.documents_copy_gray2)
        } else {
            rl_copy.isEnabled = true
            ResourcesUtil.setResourcesTextColor(copy_tv, R.color.corelibrary_white)
            ResourcesUtil.setResourcesImageDrawable(copy_img, R.drawable.documents_copy2)
        }
    }

    fun setDelDisEnable(flag: Boolean) {
        if (flag) {
            rl_master_delete.isEnabled = false
            ResourcesUtil.setResourcesTextColor(delete_tv, R.color.corelibrary_black_5)
            ResourcesUtil.setResourcesImageDrawable(delete_img, R.drawable.documents_delete_gray2)
        } else {
            rl_master_delete.isEnabled = true
            ResourcesUtil.setResourcesTextColor(delete_tv, R.color.corelibrary_white)
            ResourcesUtil.setResourcesImageDrawable(delete_img, R.drawable.documents_delete2)
        }
    }

    // true shows an overlay that takes focus from the search box, toasts on tap and sets
    // isCanDelFlag false to block row edits; false reverses all of this.
    fun setShieldDisEnable(b: Boolean) {
        if (b) {
            view_shield_select_bo.visibility = View.VISIBLE
            view_shield_select_bo.isFocusable = true
            et_search.isFocusable = false
            et_search.isFocusableInTouchMode=false
            view_shield_select_bo.requestFocus()
            view_shield_select_bo.setOnClickListener {
                MyToast.showWarning("审核或作废状态不允许操作")
            }
            isCanDelFlag = false
        } else {
            view_shield_select_bo.isFocusable = false
            et_search.isFocusable = true
            et_search.isFocusableInTouchMode=true
            et_search.requestFocus()
            view_shield_select_bo.visibility = View.GONE
            isCanDelFlag = true
        }
    }

    // Reloads a sheet by its number and uses only the first result, so an empty result list would
    // throw.
    private fun toQueryBySheetNo(sheetNo: String, sheetId: Int) {
        val getIcBoMasterListEntry = GetIcPiMasterListEntry()
        getIcBoMasterListEntry.sheet_no = sheetNo
        mViewModel?.onGetIcPiMasters(isNetWork, false, getIcBoMasterListEntry, sheetId, { results ->
            when (queryType) {
                QUERY_EDIT_SAVE -> {
                    lastDate = results[0].last_date
                }
                QUERY_COPY -> {
                    mBranchJgNo = results[0].branch_jg
                    mDestJgNo = results[0].dest_jg.toString()
                    // The mode is reset to 1 before the copy is posted, and toAddSave's success
                    // moves it to 2.
                    mActivityType = 1
                    toAddSave(isNewAdd = false, isClear = false)
                }
            }
        }, {
            onShowLoading(it)
        }, {
            onHideLoading()
        }, {
            mError(it)
        })
    }

    fun mStart(it: String) {
        onShowLoading(it)
    }

    // Every ViewModel error callback in this screen ends here as an error toast unless a case
    // handles it first.
    private fun mError(it: String) {
        MyToast.showError(it)
    }

    fun mFinally() {
        onHideLoading()
    }

    // Gives the base activity the ViewModel class behind mViewModel.
    override fun providerVMClass(): Class<IcBoMasterAddViewModel>? {
        return IcBoMasterAddViewModel::class.java
    }
}
