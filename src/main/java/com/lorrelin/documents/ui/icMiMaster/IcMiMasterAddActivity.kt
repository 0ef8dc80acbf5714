/*
 * Drives one inbound document screen whose header comes from a GetIcPiMasterListResult and whose
 * lines are IcPiDetailsBean items held in the view model's details LiveData. init reads a mode
 * from the intent, and one of the status methods sets up the fields and which action buttons are
 * enabled. Every action builds an entry object from the activity's fields plus Parameters, then
 * hands it to the view model together with loading and error callbacks. The shared fields sheetId,
 * sheetNo, lastDate, mBranchJgNo, mDestJgNo and mMoSheetId are filled by setAlreadyData or
 * setMasterData and read by the request builders, so any request on an existing sheet needs one of
 * them to have run first. Source sheets arrive from AddOrgOrderActivity or EventBus, and new lines
 * arrive from AddDetailActivity.
 */
package com.lorrelin.documents.ui.icMiMaster

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorrelin.corelibrary.base.mvvm.BaseMvvmActivity
import com.lorrelin.corelibrary.data.LogMessage
import com.lorrelin.corelibrary.dialog.WarningDialog
import com.lorrelin.corelibrary.util.CheckUtil
import com.lorrelin.corelibrary.util.Constant
import com.lorrelin.corelibrary.util.FileSaveUtil
import com.lorrelin.corelibrary.util.MyDataConvert
import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.corelibrary.util.NetWorkUtil
import com.lorrelin.corelibrary.util.OnClickUtil
import com.lorrelin.corelibrary.util.TimeUtil
import com.lorrelin.documents.R
import com.lorrelin.documents.Interface.ISearchCallBack
import com.lorrelin.documents.adapter.LeftDetailAdapter
import com.lorrelin.documents.adapter.RightDetailAdapterQuote
import com.lorrelin.documents.data.BtnTypeData
import com.lorrelin.documents.data.icPiMasterData.AddIcPiMasterEntry
import com.lorrelin.documents.data.icPiMasterData.AudIcPiMasterEntry
import com.lorrelin.documents.data.icPiMasterData.CancelIcPiMasterEntry
import com.lorrelin.documents.data.icPiMasterData.DelIcPiMasterDetailEntry
import com.lorrelin.documents.data.icPiMasterData.DelIcPiMasterEntry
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
import com.lorrelin.documents.ui.addOrder.AddOrgOrderActivity
import com.lorrelin.documents.util.DanJuUtil
import com.lorrelin.documents.util.EventUtil
import com.lorrelin.documents.util.MyItemDecoration
import com.lorrelin.documents.util.ResourcesUtil
import com.lorrelin.sqllibrary.data.bi.bi_branch
import com.lorrelin.sqllibrary.data.bi.bi_item
import com.lorrelin.sqllibrary.data.sys.sys_oper
import com.lorrelin.sqllibrary.manager.dataManager.BiTBranchInfoManager
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.LogSaveUtil
import com.lorrelin.sqllibrary.util.Parameters

import kotlinx.android.synthetic.main.documents_activity_ic_mi_master_add.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class IcMiMasterAddActivity : BaseMvvmActivity<IcMiMasterAddViewModel>() {

    /**
     * queryType takes one of these two values and picks what the success branch of
     * toQueryBySheetNo does. QUERY_EDIT_SAVE only refreshes lastDate. QUERY_COPY loads the branch
     * and salesman fields and then sends a copy request.
     */
    companion object {
        private const val QUERY_COPY = 2
        private const val QUERY_EDIT_SAVE = 1
    }

    /**
     * Warehouse list loaded in getValue. It is lateinit, so it must not be read before init has
     * called getValue. The warehouse dialog shows it as its initial list.
     */
    private lateinit var biBranchs: List<bi_branch>
    private lateinit var biOpers: List<sys_oper>
    /**
     * Salesman whose oper_no is sent as sale_man in the add, update and copy requests. It is set
     * to the first operator in add mode, looked up from the loaded sheet, or picked in the
     * salesman dialog.
     */
    internal var mSelectOper: sys_oper? = null
    /**
     * Chosen warehouse. Its branch_no becomes dest_branch in new-add and update requests. When it
     * is null, getReqModifyData falls back to mBranchJgNo, and getNewAddReqData refuses to build a
     * request.
     */
    private var mSelectBranch: bi_branch? = null
    /**
     * Set only by setMasterData, from the picked source sheet. getNewAddReqData stops with a
     * warning while it or its branch_no is empty, so a new sheet cannot be saved until a source
     * sheet has been chosen.
     */
    private var mSelectDestJg: bi_branch? = null
    /**
     * True while table rows 2 to 4 are hidden by hideShow.
     */
    private var hideShowFlag = false

    internal var mActivityType = 0//1：新增  2：修改  3：审核  4：作废
    /**
     * Initial detail list handed to the view model in startObserve. The edit, audit and void
     * status methods replace it with the loaded sheet's detaillist after tagging each line with
     * mo_no.
     */
    private var mDetails: MutableList<IcPiDetailsBean> = mutableListOf()
    /**
     * Both adapters are created on first use, which happens in recycleInit. The left and right
     * lists always receive the same data in startObserve.
     */
    private val leftAdapterDetail by lazy {
        createLeftAdapterDetail()
    }
    private val rightAdapterDetail by lazy {
        createRightAdapterDetail()
    }
    private val mGson: Gson = Gson()
    private var biOutMasters: List<GetIcPiMasterListResult>? = null

    /**
     * Server id of the current sheet. It is sent in update, audit, void, delete and detail-delete
     * requests. clearMasterData resets it to 0.
     */
    internal var sheetId = 0
    private var orderId = 0
    internal var sheetNo = ""
    /**
     * Sent with update, audit, delete and detail-delete requests. It is set from the loaded sheet
     * and replaced by toQueryBySheetNo when queryType is QUERY_EDIT_SAVE.
     */
    internal var lastDate = ""
    internal var mDatas = GetIcPiMasterListResult()
    /**
     * Kept in step with the date dialog. The request builders read tv_want_goods_date_add's text
     * instead of this field.
     */
    private var operDate: String = ""


    /**
     * Warehouse number of the loaded sheet, taken from dest_branch. getReqModifyData uses it when
     * mSelectBranch is null. getCopyReqData sends it as dest_branch and looks up dest_jg from its
     * first four characters.
     */
    private var mBranchJgNo: String = ""
    /**
     * Branch number of the loaded or source sheet. It is sent as branch_no in update and copy
     * requests.
     */
    private var mDestJgNo: String = ""
    private var queryType: Int = QUERY_EDIT_SAVE
    /**
     * False while the shield overlay is up in audit or void state. While it is false, the row
     * delete and row edit clicks only show a warning.
     */
    private var isCanDelFlag = true
    /**
     * Sent as mo_id in add, update and copy requests. setAlreadyData fills it from the sheet's
     * mo_id, and setMasterData fills it from the picked source sheet's sheet_id.
     */
    private var mMoSheetId = 0 //调出单的sheet_id
    private val danJuUtil by lazy {
        DanJuUtil()
    }

    override fun setLayoutRes() = R.layout.documents_activity_ic_mi_master_add

    /**
     * The registration here pairs with the unregister in onDestroy. Between the two, blurrySearch
     * and setData receive EventBus events on the main thread.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Defaults go in first, then the adapters are attached, and only then does getValue run. That
     * way the status methods called from getValue can overwrite the defaults and rely on the lists
     * being set up. Listeners are attached last, after biBranchs and biOpers exist.
     */
    override fun init() {
        LogSaveUtil.save(LogMessage("0","进入配送入库单新增页面"))
        operDate = TimeUtil.getTime("yyyy-MM-dd HH:mm")
        tv_want_goods_date_add.text = operDate
        tv_oper_add.text = Parameters.OperName
        tv_creat_sheet_branch_add.text = Parameters.BranchName
        setOrgNoDisEnable(false)
        recycleInit()
        getValue()
        initListener()
    }

    /**
     * Each emission of details is pushed into both adapters and then totals are recomputed. Any
     * view-model change, such as added, deleted, checked or batch-edited lines, therefore redraws
     * both lists and the summary.
     */
    override fun startObserve() {
        mViewModel?.setInitDetails(mDetails)
        mViewModel?.details
            ?.observe(this) {
                MyLog.i("进来数据-返回")
                MyLog.i("数据-返回${it.let { it }}")
                leftAdapterDetail.setNewData(it)
                rightAdapterDetail.setNewData(it)
                toSummarize()
            }
    }

    //**********************************数据初始化相关*************************************************************************
    private fun getValue() {
        // Only warehouse-type branches are loaded. The first one is preselected when any exist.
        // With an empty list, mSelectBranch stays null and a new save stops at the warehouse
        // check.
        biBranchs = DaoUtils.getmBiTBranchInfoManager().getBranches(BiTBranchInfoManager.TYPE_WAREHOUSE)
        if (!CheckUtil.isEmpty(biBranchs)) {
            mSelectBranch = biBranchs[0]
            tv_branch_jg_add.text = mSelectBranch?.branch_name
        }
        biOpers = DaoUtils.getmBiTPeopleInfoManager().operList

        // The screen requires intent extras. Modes 2, 3 and 4 also need a Serializable
        // GetIcPiMasterListResult under documents_bundle_data. A mode outside 1 to 4 runs no
        // status method and leaves the layout defaults in place.
        mActivityType = intent.extras!!.getInt("documents_jump_to_create_activity_type")
        when (mActivityType) {
            1 -> toAddStatus()
            2 -> {
                mDatas = intent.extras!!.getSerializable("documents_bundle_data") as GetIcPiMasterListResult

                toEditStatus(mDatas)
            }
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

    private fun initListener() {
        tv_branch_jg_add.setOnClickListener {
            toSelectBranchJg()
        }

        tv_org_no_add.setOnClickListener {
            toSelectOrgSheet()
        }

        tv_memo_add.setOnClickListener {
            toMasterMemo()
        }

        tv_want_goods_date_add.setOnClickListener {
            toOperDate()
        }

        tv_manual_no_add.setOnClickListener {
            toSelectManualNo()
        }

        tv_sale_man_add.setOnClickListener {
            toSelectSalesman()
        }

        btn_hide.setOnClickListener {
            hideShow()
        }

        btn_select_item.setOnClickListener {
            selectItem()
        }

        btn_batch.setOnClickListener {
            toBatch() //批量修改
        }

        btn_more_delet.setOnClickListener {
            toMoreDel() //批量删除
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

        view_delete_cha.setOnClickListener {
            toDelSearchstr()
        }

        break_rl.setOnClickListener {
            finish()
        }

        cb_add.setOnCheckedChangeListener { _, isChecked ->
            mViewModel?.onChangeChecked(isChecked)
        }

        // The search box starts focused. setShieldDisEnable later takes focus away in audit or
        // void state and gives it back when the shield is lifted.
        et_search.isFocusable = true
        et_search.isFocusableInTouchMode = true
        et_search.requestFocus()

        // Only an Enter key-down event triggers a search, and that event is consumed. IME actions
        // that arrive with a null event, and all other keys, return false and get default
        // handling.
        et_search.setOnEditorActionListener { _, _, event ->
            /*判断是否是回车键按下*/
            if (null != event && KeyEvent.KEYCODE_ENTER == event.keyCode && KeyEvent.ACTION_DOWN == event.action) {
                toSearch()
                true
            } else {
                false
            }
        }
    }

    //***********************************界面功能相关****************************************************************************
    private fun toSave() {
        // Mode 1 saves through the new-add path with validation and without clearing. Every other
        // mode goes through the edit save. In audit or void state the save button is disabled, so
        // this is not reached.
        if (mActivityType == 1) {
            toAddSave(true, false)
        } else {
            toEditSave(false, false)
        }
    }

    /**
     * The dialog opens on the date currently shown. The picked value is written to the text view,
     * which is what the add and update requests convert with date2TimeStamp2.
     */
    private fun toOperDate() {
        val dialog = TimeSelectDialog(this)
        dialog.setInitDateTime(tv_want_goods_date_add.text.toString())
            .setOnClickListener { data ->
                tv_want_goods_date_add?.text = data
                operDate = data
            }
            .show()
    }

    /**
     * Both lists show the same rows, one fixed on the left and one scrollable on the right, and
     * their vertical scrolling is mirrored.
     */
    private fun recycleInit() {
        left_recycler.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        left_recycler.addItemDecoration(
            MyItemDecoration.getRecyclerViewDivider(this, R.drawable.documents_recyclerview_divider)
        )
        left_recycler.adapter = leftAdapterDetail

        leftAdapterDetail.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.rl_delete_add -> {
                    // Deleting a line is blocked while isCanDelFlag is false, which
                    // setShieldDisEnable(true) sets for audited and voided sheets.
                    if (!isCanDelFlag) {
                        MyToast.showWarning("审核或作废状态不允许操作")
                        return@setOnItemChildClickListener
                    }
                    toDeteleDetail(position)
                }
                R.id.checkbox_adpter -> toSelectDetail(position)
            }
        }

        left_recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Scroll is forwarded only while this list is itself scrolling (state not idle,
                // which is 0). scrollBy on the other list leaves that list's state idle, so its
                // onScrolled does not forward back and the two lists do not loop.
                if (recyclerView.scrollState != 0)
                    right_recycler.scrollBy(dx, dy)
            }
        })

        right_recycler.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        right_recycler.addItemDecoration(
            MyItemDecoration.getRecyclerViewDivider(this, R.drawable.documents_recyclerview_divider)
        )
        right_recycler.adapter = rightAdapterDetail

        rightAdapterDetail.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                // Tapping a line's detail area opens the edit dialog for that position. Like
                // deletion, it is refused in audit or void state.
                R.id.ll_detail -> {
                    if (!isCanDelFlag) {
                        MyToast.showWarning("审核或作废状态不允许操作")
                        return@setOnItemChildClickListener
                    }
                    toChangeDetail(position)
                }
            }
        }

        right_recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (recyclerView.scrollState != 0)
                    left_recycler.scrollBy(dx, dy)
            }
        })

        // When the right pane is scrolled horizontally away from 0, cardView gets 5 px of right
        // padding and elevation 8. Both return to 0 when scrollX is back to 0.
        rightScrollView.setScrollViewListener { _, scrollX, _, _, _ ->
            if (scrollX != 0) {
                cardView?.setContentPadding(0, 0, 5, 0)
                cardView?.cardElevation = 8F
            } else {
                cardView?.setContentPadding(0, 0, 0, 0)
                cardView?.cardElevation = 0F
            }
        }
    }

    /**
     * Only mode 1 with no sheet number yet, both the warehouse and source-number fields filled,
     * and at least one detail line asks whether to save first; saving there passes isClear true.
     * Mode 2 always asks and saves through toEditSave(true, false). Every other case clears at
     * once. Example: in mode 1 with lines added but no source number chosen, the form clears with
     * no prompt.
     */
    private fun toAdd() {
        if (mActivityType == 1) {
            if (tv_master_no_add.text.toString().trim().isEmpty()) {
                if (tv_branch_jg_add.text.isNotEmpty() && tv_org_no_add.text.isNotEmpty()) {// 获取商品明细
                    val details = mViewModel?.details?.value
                    if (!CheckUtil.isEmpty(details)) {// 弹出保存提示框

                        WarningDialog(this)
                            .settleContent("是否先保存？")
                            ?.settleComfirmBtnName("保存")
                            ?.settleMiddleBtnName("不保存")
                            ?.setOnComfirmClickListener {
                                toAddSave(true, true)
                            }
                            ?.setOnMiddleClickListener {
                                clearMasterData()
                            }
                            ?.show()
                    } else {
                        clearMasterData()
                    }
                } else {
                    clearMasterData()
                }
            } else {
                clearMasterData()
            }
        } else if (mActivityType == 2) { // 弹出保存提示框

            WarningDialog(this)
                .settleContent("是否先保存？")
                ?.settleComfirmBtnName("保存")
                ?.settleMiddleBtnName("不保存")
                ?.setOnComfirmClickListener {
                    toEditSave(true, false)
                }
                ?.setOnMiddleClickListener {
                    clearMasterData()
                }
                ?.show()
        } else {
            clearMasterData()
        }
    }

    /**
     * Resets the screen to an unsaved new sheet and forces mActivityType to 1. mSelectBranch and
     * mSelectDestJg are nulled, so both the warehouse and the source sheet must be picked again
     * before getNewAddReqData will build a request. Totals are recomputed last, after the details
     * have been cleared.
     */
    internal fun clearMasterData() {
        title_tv.text = "未保存配送入库单"
        mSelectBranch = null
        mSelectDestJg = null
        mSelectOper = null
        mViewModel?.clearDetails()
        operDate = TimeUtil.getTime("yyyy-MM-dd HH:mm")
        mBranchJgNo = ""
        mMoSheetId = 0
        tv_dest_jg_add.text = ""
        tv_branch_jg_add.text = ""
        tv_org_no_add.text = ""
        tv_memo_add.text = ""
        tv_want_goods_date_add?.text = TimeUtil.getTime("yyyy-MM-dd HH:mm")
        tv_master_amt_add_mo.text = ""
        tv_manual_no_add.text = ""
        tv_sale_man_add.text = ""
        tv_reviewer_add.text = ""
        tv_master_no_add.text = ""
        tv_audit_time_add.text = ""
        stamp_img.visibility = View.GONE

        sheetId = 0
        orderId = 0
        sheetNo = ""
        lastDate = ""

        leftAdapterDetail.setNewData(null)
        rightAdapterDetail.setNewData(null)

        setAudDisEnable(true)
        setVoidDisEnable(true)
        setCopyDisEnable(true)
        // The shield is lifted and the source-number field re-enabled, which restores isCanDelFlag
        // so line edits and deletes work again after an audited or voided sheet.
        setDelDisEnable(true)
        setSaveDisEnable(false)
        setOrgNoDisEnable(false)
        setShieldDisEnable(false)
        mActivityType = 1
        toSummarize()
    }

    /**
     * Totals come from the view model's summarize. For example, totalNum 12 shows as "x 12", and
     * totalPrc is formatted by MyDataConvert.doubleToString after the "￥" sign.
     */
    private fun toSummarize() {
        val totalData = mViewModel?.summarize()
        val total = totalData?.totalNum.toString()
        val money = MyDataConvert.doubleToString(totalData!!.totalPrc)
        tv_total_num.text = "x $total"
        tv_total_prc.text = "￥$money"
    }

    /**
     * isNewAdd true builds the request from the form and stops if validation fails. false sends
     * the copy request built from what toQueryBySheetNo loaded. isClear is passed to
     * toAddSaveSuccessCallback.
     */
    private fun toAddSave(isNewAdd: Boolean, isClear: Boolean) {
        var  addIcPiMasterEntry : AddIcPiMasterEntry? = null//保存的实体类
        if (isNewAdd) {
            // getNewAddReqData has already shown the reason when it returns null, so the save
            // stops without a request.
            addIcPiMasterEntry = getNewAddReqData() ?: return
            MyLog.i("新增保存请求数据：" + Gson().toJson(addIcPiMasterEntry))
            mViewModel?.onAddIcPiMaster(
                isNetWork(),
                addIcPiMasterEntry,
                toAddSaveSuccessCallback(isNewAdd, this@IcMiMasterAddActivity, isClear),
                {
                    onShowLoading(it)
                },
                {
                    onHideLoading()
                },
                toAddSaveErrorCallback(this@IcMiMasterAddActivity)
            )
        } else {
            // The copy request is built from fields that toQueryBySheetNo has just loaded and is
            // sent without the form validation.
            val copyReqData = getCopyReqData()
            mViewModel?.onAddIcPiMaster(
                isNetWork(),
                copyReqData,
                toAddSaveSuccessCallback(isNewAdd, this@IcMiMasterAddActivity, isClear),
                {
                    onShowLoading(it)
                },
                {
                    onHideLoading()
                },
                toAddSaveErrorCallback(this@IcMiMasterAddActivity)
            )
        }
    }

    /**
     * Both flags are only passed to toEditSaveSuccessCallback. toAudit sends isUpAddAudit true,
     * and the save-before-new prompt in toAdd sends isClear true.
     */
    private fun toEditSave(isClear: Boolean, isUpAddAudit: Boolean) {
        val updateReq = getReqModifyData() ?: return
        MyLog.i("修改保存请求数据：" + Gson().toJson(updateReq))
        mViewModel?.onUpIcPiMaster(
            isNetWork(),
            updateReq,
            toEditSaveSuccessCallback(isUpAddAudit, this@IcMiMasterAddActivity, isClear),
            {
                onShowLoading(it)
            }, {
                onHideLoading()
            },
            toEditSaveErrorCallback(this@IcMiMasterAddActivity)
        )

    }

    /**
     * Auditing goes through an edit save, with isUpAddAudit = true passed on to
     * toEditSaveSuccessCallback.
     */
    private fun toAudit() {
        toEditSave(false, true)
    }

    /**
     * On success the screen moves into void state with isFirstLoad false. The fields already shown
     * are kept, only the stamp and buttons change, and mActivityType becomes 4.
     */
    private fun toVoid() {
        val cancleData = getCancleReqData() ?: return
        MyLog.i("作废请求数据：$cancleData")
        mViewModel?.onCancelIcPiMaster(
            isNetWork(),
            cancleData,
            {
                MyLog.i("作废查询：$it")
                MyToast.showInfo("作废成功")
                toVoidStatus(mDatas, false)
            },
            {
                onShowLoading(it)
            }, {
                onHideLoading()
            },
            toVoidErrorCallback(this@IcMiMasterAddActivity)
        )
    }

    /**
     * Copying is allowed only when danJuUtil.whetherCopy returns true. The new sheet is actually
     * sent from the QUERY_COPY branch in toQueryBySheetNo after the current sheetNo has been
     * fetched again. queryType keeps the value QUERY_COPY afterwards.
     */
    private fun toCopy() {
        val isCopy: Boolean = danJuUtil.whetherCopy()
        if (isCopy) {
            queryType = QUERY_COPY
            toQueryBySheetNo(sheetNo)
        } else {
            MyToast.showWarning("业务参数未开启允许给分店入库！")
        }

    }

    /**
     * The whole sheet is deleted only after confirmation. The request carries sheetId and
     * lastDate, and the outcome is handled by the masterDelete callback helpers.
     */
    private fun toMasterDelete() {
        WarningDialog(this@IcMiMasterAddActivity)
            .settleContent("是否整单删除？")
            ?.setOnComfirmClickListener {
                val delData = getDelReqData()
                MyLog.i("整单删除请求数据：$delData")
                mViewModel?.onDelIcPiMaster(
                    isNetWork(),
                    delData,
                    masterDeleteSuccessCallback(this@IcMiMasterAddActivity),
                    masterDeleteShowLoadingCallback(this@IcMiMasterAddActivity),
                    masterDeleteHideLoadingCallback(this@IcMiMasterAddActivity),
                    masterDeleteErrorCallback(this@IcMiMasterAddActivity)
                )
            }?.show()
    }

    /**
     * The position is captured when the dialog is built and used both for the request and for
     * detailDeleteSuccessCallback, so it must still match the list when the user confirms.
     */
    private fun toDeteleDetail(postion: Int) {
        WarningDialog(this@IcMiMasterAddActivity)
            .settleContent("是否删除？")
            ?.setOnComfirmClickListener {
                val delDetailData = getDelDetail(postion)
                mViewModel?.onDelIcPiMasterDetail(
                    isNetWork(),
                    delDetailData,
                    detailDeleteSuccessCallback(this@IcMiMasterAddActivity, postion),
                    detailDeleteShowLoadingCallback(this@IcMiMasterAddActivity),
                    detailDeleteHideLoadingCallback(this@IcMiMasterAddActivity),
                    detailDeleteErrorCallback(this@IcMiMasterAddActivity)
                )
            }?.show()
    }

    /**
     * Builds a one-element dellist holding the sheet_sort of the line at the given position in the
     * view model's current list.
     */
    private fun getDelDetail(postion: Int): DelIcPiMasterDetailEntry {
        val detailEntry = DelIcPiMasterDetailEntry()
        detailEntry.softid = Parameters.SoftId
        detailEntry.sheet_id = sheetId
        detailEntry.oper_id = Parameters.OperId.toInt()
        detailEntry.oper_branch = Parameters.BranchNo
        detailEntry.last_date = lastDate

        val dellist: MutableList<DelIcPiMasterDetailEntry.DellistBean> = mutableListOf()
        val detailData = DelIcPiMasterDetailEntry.DellistBean()
        detailData.sheet_sort = mViewModel?.details?.value!![postion].sheet_sort
        dellist.add(detailData)

        detailEntry.dellist = dellist
        return detailEntry
    }

    /**
     * Collects the sheet_sort of every checked line. Example: lines with sorts 1, 2 and 3, where 1
     * and 3 are checked, give dellist [1, 3]. With nothing checked, the request is sent with an
     * empty dellist.
     */
    private fun getDelDetails(): DelIcPiMasterDetailEntry {
        val detailEntry = DelIcPiMasterDetailEntry()
        detailEntry.softid = Parameters.SoftId
        detailEntry.sheet_id = sheetId
        detailEntry.oper_id = Parameters.OperId.toInt()
        detailEntry.oper_branch = Parameters.BranchNo
        detailEntry.last_date = lastDate

        val dellist: MutableList<DelIcPiMasterDetailEntry.DellistBean> = mutableListOf()
        for (items in mViewModel?.details?.value ?: emptyList()) {
            if (items.isCheck) {
                val detailData = DelIcPiMasterDetailEntry.DellistBean()
                detailData.sheet_sort = items.sheet_sort
                dellist.add(detailData)
            }
        }

        detailEntry.dellist = dellist
        return detailEntry
    }

    private fun toSelectDetail(postion: Int) {
        MyLog.i("进来toSelectDetail")
        mViewModel?.onSetCheck(postion)
    }

    /**
     * Runs only when OnClickUtil.isFastClick returns true, which is the same test toSelectOrgSheet
     * uses to let a click through. The dialog edits a copy taken from the current list, and its
     * confirm result replaces the line through changeItemDetail.
     */
    private fun toChangeDetail(postion: Int) {
        if (OnClickUtil.isFastClick()) {
            mViewModel?.setItemClickStatus(postion, true)
            DataChangePsDialog<IcPiDetailsBean>(this@IcMiMasterAddActivity)
                .setItem(mViewModel?.details?.value?.get(postion))
                .apply {
                    setOnComfirmClickListener {
                        mViewModel?.changeItemDetail(postion, it)
                    }
                    if (!isShowing) {
                        mViewModel?.setItemClickStatus(postion, false)
                    }
                    show()
                }

        }
    }

    /**
     * Sends the trimmed text, even when it is empty, to the view model's exact search. Errors go
     * to showError, and the last callback empties the search box.
     */
    private fun toSearch() {
        val strSearch = et_search.text.toString().trim()
        mViewModel?.onAccurateSearch2(
            isNetWork(),
            strSearch,
            {
                showError(it)
            },
            {
                et_search.setText("")
            })

    }

    /**
     * substring(0, 0) is always empty, so this clears the box. Text that is already blank returns
     * early.
     */
    private fun toDelSearchstr() {
        val searchStr = et_search.text.toString().trim { it <= ' ' }
        if (searchStr.isEmpty()) {
            return
        }
        et_search.setText(searchStr.substring(0, 0))
    }

    //********************************界面状态*****************************************************************************

    private fun toAddStatus() {
        title_tv.text = "未保存配送入库单"
        setSaveDisEnable(false)
        setAudDisEnable(true)
        setVoidDisEnable(true)
        setCopyDisEnable(true)
        setDelDisEnable(true)

        stamp_img.visibility = View.GONE

        if (!CheckUtil.isEmpty(biOpers)) { // 默认选中第一个业务员
            tv_sale_man_add.text = biOpers[0].oper_name
            mSelectOper = biOpers[0]
        }
    }

    /**
     * A saved but unaudited sheet can be saved, audited, copied and deleted, but not voided. Each
     * loaded line is tagged with the sheet's mo_no before the fields are filled.
     */
    internal fun toEditStatus(datas: GetIcPiMasterListResult) {
        title_tv.text = "保存未审核配送入库单"
        setSaveDisEnable(false)
        setAudDisEnable(false)
        setVoidDisEnable(true)
        setCopyDisEnable(false)
        setDelDisEnable(false)

        stamp_img.visibility = View.GONE
        mDetails = datas.detaillist
        // 保存到查询结果中的引用调出单单号
        mDetails.forEach {
            it.quoteMasterNo = datas.mo_no
        }
        setAlreadyData(datas)
    }

    /**
     * isFirstLoad true means the screen opened on an audited sheet, so fields and audit time come
     * from the data and appr_date. false means the audit just happened here, so only the current
     * time is shown. The shield blocks further line edits.
     */
    internal fun toAudStatus(datas: GetIcPiMasterListResult, isFirstLoad: Boolean) {
        title_tv.text = "已审核配送入库单"
        setSaveDisEnable(true)
        setAudDisEnable(true)
        setVoidDisEnable(false)
        setCopyDisEnable(false)
        setDelDisEnable(true)
        setShieldDisEnable(true)

        stamp_img.visibility = View.VISIBLE
        ResourcesUtil.setResourcesImageDrawable(stamp_img, R.drawable.documents_audited)
        tv_reviewer_add.text = Parameters.OperName // 审核人都是自己
        if (isFirstLoad) { // 第一次加载
            mDetails = datas.detaillist
            // 保存到查询结果中的引用调出单单号
            mDetails.forEach {
                it.quoteMasterNo = datas.mo_no
            }
            tv_audit_time_add.text = TimeUtil.stampToDate(datas.appr_date, "yyyy-MM-dd HH:mm")
            setAlreadyData(datas)
        } else { // 手动加载
            tv_audit_time_add.text = TimeUtil.getTime("yyyy-MM-dd HH:mm")
        }
        mActivityType = 3
    }

    /**
     * Only copy stays enabled. With isFisrtLoad false, as after toVoid, the loaded fields,
     * reviewer and time shown earlier are left unchanged.
     */
    private fun toVoidStatus(datas: GetIcPiMasterListResult, isFisrtLoad: Boolean) {
        title_tv.text = "已作废配送入库单"
        setSaveDisEnable(true)
        setAudDisEnable(true)
        setVoidDisEnable(true)
        setCopyDisEnable(false)
        setDelDisEnable(true)
        setShieldDisEnable(true)

        stamp_img.visibility = View.VISIBLE
        ResourcesUtil.setResourcesImageDrawable(stamp_img, R.drawable.documents_voided)
        if (isFisrtLoad) {
            tv_reviewer_add.text = Parameters.OperName
            tv_audit_time_add.text = TimeUtil.stampToDate(datas.appr_date, "yyyy-MM-dd HH:mm")
            mDetails = datas.detaillist
            // 保存到查询结果中的引用调出单单号
            mDetails.forEach {
                it.quoteMasterNo = datas.mo_no
            }
            setAlreadyData(datas)
        }
        mActivityType = 4
    }

    //************************************网络请求********************************************************************************

    private fun getReqModifyData(): UpIcPiMasterEntry {
        // dest_jg is the first four characters of the warehouse number. For example, a warehouse
        // "000101" gives dest_jg "0001". orgsheet_type, order_amt, free_amt and sour_type are
        // always sent as 0, and sheetdetail is the view model's current list.
        val updateReq = UpIcPiMasterEntry()
        updateReq.sheet_id = sheetId
        updateReq.sheet_no = sheetNo
        updateReq.last_date = lastDate
        updateReq.branch_no = mDestJgNo
        if (mSelectBranch != null) {
            updateReq.dest_branch = mSelectBranch?.branch_no
            updateReq.dest_jg = mSelectBranch?.branch_no?.substring(0, 4)

        } else {
            updateReq.dest_branch = mBranchJgNo
            updateReq.dest_jg = mBranchJgNo.substring(0, 4)
        }
        updateReq.oper_date = TimeUtil.date2TimeStamp2(tv_want_goods_date_add.text.toString().trim())
        updateReq.custom_no = tv_manual_no_add.text.toString()
        updateReq.orgsheet_type = 0
        updateReq.mo_id = mMoSheetId
        updateReq.mo_no = tv_org_no_add.text.toString()
        updateReq.sale_man = mSelectOper?.oper_no
        updateReq.oper_id = Parameters.OperId
        updateReq.oper_branch = Parameters.BranchNo
        updateReq.order_amt = 0
        updateReq.free_amt = 0
        updateReq.sheet_memo = tv_memo_add.text.toString()
        updateReq.sour_type = 0

        updateReq.sheetdetail = mViewModel?.details?.value

        return updateReq
    }


    /**
     * Copies server fields into the screen and state. mBranchJgNo holds the warehouse
     * (dest_branch) and mDestJgNo the franchise (branch_no). Later update and copy requests are
     * built from both.
     */
    private fun setAlreadyData(datas: GetIcPiMasterListResult) {
        operDate = datas.oper_date
        sheetId = datas.sheet_id
        orderId = datas.order_id
        lastDate = datas.last_date
        sheetNo = datas.sheet_no
        tv_org_no_add.text = datas.mo_no //　引用调出单的单号
        mMoSheetId = datas.mo_id // 引用调出单的id
        tv_dest_jg_add.text = datas.branch_name // 调进加盟商

        // 配入仓库
        mSelectBranch = DaoUtils.getmBiTBranchInfoManager().queryByBranchNo(datas.dest_branch)
        tv_branch_jg_add.text = mSelectBranch?.branch_name

        tv_org_no_add.text = datas.mo_no
        setOrgNoDisEnable(true)
        tv_memo_add.text = datas.sheet_memo
        tv_want_goods_date_add?.text = (TimeUtil.stampToDate(datas.oper_date, "yyyy-MM-dd HH:mm"))
        tv_master_amt_add_mo.text = datas.sheet_amt.toString()
        tv_manual_no_add.text = datas.custom_no
        tv_sale_man_add.text =
            DaoUtils.getmBiTPeopleInfoManager().queryByOperNo(datas.sale_man)?.oper_name
        tv_master_no_add.text = datas.sheet_no

        mBranchJgNo = datas.dest_branch
        mDestJgNo = datas.branch_no.toString()
        mSelectOper = DaoUtils.getmSysOperManager().queryOperNo(datas.sale_man)
    }

    /**
     * Internal, so code outside this class in the module can build the audit request from the
     * current sheetId and lastDate.
     */
    internal fun getAudReqData(): AudIcPiMasterEntry {
        val audIcPiMasterEntry = AudIcPiMasterEntry()
        audIcPiMasterEntry.sheet_id = sheetId
        audIcPiMasterEntry.oper_id = Parameters.OperId.toInt()
        audIcPiMasterEntry.oper_branch = Parameters.BranchNo
        audIcPiMasterEntry.last_date = lastDate
        return audIcPiMasterEntry
    }

    /**
     * Unlike the delete and audit requests, this request carries no last_date.
     */
    private fun getCancleReqData(): CancelIcPiMasterEntry {
        val cancelIcPiMasterEntry = CancelIcPiMasterEntry()
        cancelIcPiMasterEntry.sheet_id = sheetId
        cancelIcPiMasterEntry.oper_id = Parameters.OperId.toInt()
        cancelIcPiMasterEntry.oper_branch = Parameters.BranchNo
        return cancelIcPiMasterEntry
    }

    private fun getDelReqData(): DelIcPiMasterEntry {
        val delIcPiMasterEntry = DelIcPiMasterEntry()
        delIcPiMasterEntry.sheet_id = sheetId
        delIcPiMasterEntry.oper_id = Parameters.OperId.toInt()
        delIcPiMasterEntry.oper_branch = Parameters.BranchNo
        delIcPiMasterEntry.last_date = lastDate
        return delIcPiMasterEntry
    }


    /**
     * Checks run in order: the source sheet's branch, then the warehouse, then the detail lines.
     * The first one that fails shows its warning and returns null. branch_no and dest_jg are both
     * taken from mSelectDestJg.
     */
    private fun getNewAddReqData(): AddIcPiMasterEntry? {

        val getIcPostAddReqData = AddIcPiMasterEntry()
        val branchNo = mSelectDestJg?.branch_no
        if (CheckUtil.isEmpty(branchNo)) {
            MyToast.showWarning("请选择原始单号！")
            return null
        }
        getIcPostAddReqData.branch_no = branchNo
        val destBranchNo = mSelectBranch?.branch_no
        if (CheckUtil.isEmpty(destBranchNo)) {
            MyToast.showWarning("请选择配入仓库！")
            return null
        }
        getIcPostAddReqData.dest_branch = destBranchNo
        getIcPostAddReqData.dest_jg = mSelectDestJg?.branch_no
        getIcPostAddReqData.oper_date = TimeUtil.date2TimeStamp2(tv_want_goods_date_add?.text.toString().trim())

        val sheetdetail = mViewModel?.details?.value
        if (CheckUtil.isEmpty(sheetdetail)) {
            MyToast.showWarning("请选择商品！")
            return null
        }
        getIcPostAddReqData.sheetdetail = sheetdetail

        getIcPostAddReqData.custom_no = tv_manual_no_add.text.toString()
        getIcPostAddReqData.orgsheet_type = 0
        getIcPostAddReqData.mo_id = mMoSheetId
        getIcPostAddReqData.mo_no = tv_org_no_add.text.toString()
        getIcPostAddReqData.sale_man = mSelectOper?.oper_no
        getIcPostAddReqData.oper_id = Parameters.OperId
        getIcPostAddReqData.oper_branch = Parameters.BranchNo
        getIcPostAddReqData.order_amt = 0
        getIcPostAddReqData.free_amt = 0
        getIcPostAddReqData.sheet_memo = tv_memo_add.text.toString()
        getIcPostAddReqData.sour_type = 0
        return getIcPostAddReqData
    }

    /**
     * Nothing is validated here. dest_jg is looked up from the first four characters of
     * mBranchJgNo, oper_date is the current time rather than the form date, and the lines are
     * whatever the view model holds.
     */
    private fun getCopyReqData(): AddIcPiMasterEntry {

        val getIcPostAddReqData = AddIcPiMasterEntry()
        getIcPostAddReqData.branch_no = mDestJgNo
        getIcPostAddReqData.dest_jg = DaoUtils.getmBiTBranchInfoManager().queryByBranchNo(mBranchJgNo.substring(0, 4)).branch_no
        getIcPostAddReqData.dest_branch = mBranchJgNo
        getIcPostAddReqData.oper_date = TimeUtil.getTimestamp()//当前时间
        getIcPostAddReqData.sheetdetail = mViewModel?.details?.value

        getIcPostAddReqData.custom_no = tv_manual_no_add.text.toString()
        getIcPostAddReqData.orgsheet_type = 0
        getIcPostAddReqData.mo_id = mMoSheetId
        getIcPostAddReqData.mo_no = tv_org_no_add.text.toString()
        getIcPostAddReqData.sale_man = mSelectOper?.oper_no
        getIcPostAddReqData.oper_id = Parameters.OperId
        getIcPostAddReqData.oper_branch = Parameters.BranchNo
        getIcPostAddReqData.order_amt = 0
        getIcPostAddReqData.free_amt = 0
        getIcPostAddReqData.sheet_memo = tv_memo_add.text.toString()
        getIcPostAddReqData.sour_type = 0
        return getIcPostAddReqData
    }

    //******************************弹出对话框**************************************************************************
//    配入仓库

    private fun toSelectBranchJg() {
        RadioStringSearchDialog(
            this,
            biBranchs,
            object : ISearchCallBack<bi_branch> {
                override fun searchCall(data: String): List<bi_branch> {
                    return DaoUtils.getmBiTBranchInfoManager().blurryBranchs(data, BiTBranchInfoManager.TYPE_WAREHOUSE)
                }
            }, 0
        ).setTitle("选择配入仓库")
            .setItemOnClickListener { item ->
                mSelectBranch = (item as bi_branch)
                tv_branch_jg_add.text = mSelectBranch?.branch_name
            }.show()
    }

    //    原始单号
    private fun toSelectOrgSheet() {
        if (!OnClickUtil.isFastClick()) return
        val intent = Intent(this@IcMiMasterAddActivity, AddOrgOrderActivity::class.java)
        val bundle = Bundle()
        bundle.putInt("add_org_order_type", Constant.ADD_ORG_ORDER_MO)
        intent.putExtras(bundle)
        startActivityForResult(intent, 100)
    }

    //单据备注
    private fun toMasterMemo() {
        CommonContentDialog(this)
            .setTitle("单据备注")
            ?.setContent(tv_memo_add.text.toString().trim())
            ?.setOnClickListener { data ->
                tv_memo_add.text = data
            }
            ?.show()
    }

    //业务员
    private fun toSelectSalesman() {
        RadioStringSearchDialog<sys_oper>(this,
            biOpers,
            object : ISearchCallBack<sys_oper> {
                override fun searchCall(data: String): List<sys_oper> {
                    return DaoUtils.getmBiTPeopleInfoManager().getBlurryOpers(data)
                }
            }, 0
        ).setTitle("选择业务员")
            .setItemOnClickListener { item ->
                mSelectOper = (item as sys_oper)
                tv_sale_man_add.text = mSelectOper?.oper_name
            }
            .show()
    }

    //手工单号
    private fun toSelectManualNo() {
        CommonContentDialog(this).setTitle("手工单号")
            ?.setContent(tv_manual_no_add.text.toString().trim())
            ?.setOnClickListener { data ->
                tv_manual_no_add.text = data
            }?.show()
    }

    /**
     * Toggles table rows 2 to 4 together, using hideShowFlag to remember the current state.
     */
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

    /**
     * Needs at least one line in the adapter. The chosen type and the entered text are passed to
     * the view model's onBatchModify, which applies them to the lines.
     */
    private fun toBatch() {
        if (CheckUtil.isEmpty(leftAdapterDetail.data)) {
            MyToast.showWarning("请先选择商品")
            return
        }
        BatchOperDialog(this)
            .setTypes(
                listOf(
                    BtnTypeData("数量", true),
                    BtnTypeData("生产日期", false),
                    BtnTypeData("有效期", false),
                    BtnTypeData("商品备注", false)
                )
            )
            ?.setOnClickListener { source, inputText ->
                mViewModel?.onBatchModify(source, inputText)
            }
            ?.show()
    }

    /**
     * After confirmation, deletes every checked line in one request built by getDelDetails.
     */
    private fun toMoreDel() {
        WarningDialog(this)
            .settleContent("是否批量删除？")
            ?.setOnComfirmClickListener {
                val delDetailsData = getDelDetails()
                mViewModel?.onDelIcPiMasterDetail(
                    isNetWork(),
                    delDetailsData,
                    moreDelSuccessCallback(this@IcMiMasterAddActivity),
                    moreDelShowLoadingCallback(this@IcMiMasterAddActivity),
                    moreDelHideLoadingCallback(this@IcMiMasterAddActivity),
                    moreDelErrorCallback(this@IcMiMasterAddActivity),
                )
            }?.show()

    }

    //******************************************************************************************************************************

    private fun selectItem() {
        // Results come back under Constant.DOCUMENTS_TO_ADD_ITEM_ACTIVITY and are accepted only
        // with result code DOCUMENTS_ADD_ITEM_OK.
        val intent = Intent(this@IcMiMasterAddActivity, AddDetailActivity::class.java)
        intent.putExtra("hidNotStock", true)
        startActivityForResult(intent, Constant.DOCUMENTS_TO_ADD_ITEM_ACTIVITY)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result with no data Intent is ignored for both request codes.
        if (data == null) return

        when (requestCode) {
            Constant.DOCUMENTS_TO_ADD_ITEM_ACTIVITY -> {
                if (resultCode == Constant.DOCUMENTS_ADD_ITEM_OK) {
                    val bundle = data.extras
                    // The extra "Values" names a file that FileSaveUtil.readFile reads. Its JSON
                    // content is the selected bi_item list.
                    val values = bundle?.getString("Values")
                    val itemJson = FileSaveUtil.readFile(values.toString(), this)
                    // Parsing, logging and the onGetPsPrc call sit in one try. Any exception there
                    // is printed and shown as a warning toast instead of closing the screen.
                    try {
                        val listItem = mGson.fromJson<List<bi_item>>(
                            itemJson,
                            object : TypeToken<List<bi_item?>?>() {}.type
                        )
                        MyLog.i("添加的商品：" + listItem + "---" + listItem[0].item_name)
                        mViewModel?.onGetPsPrc(
                            isNetWork(),
                            listItem,
                            {},
                            { onShowLoading(it) },
                            { onHideLoading() },
                            onActivityResultErrorCallback(this@IcMiMasterAddActivity)
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        MyToast.showWarning(e.toString())
                    }
                }
            }
            // The cast requires the picker to return a GetIcPiMasterListResult under
            // add_org_order_selection.
            100 -> {
                setMasterData(
                    data.extras?.getSerializable("add_org_order_selection") as GetIcPiMasterListResult
                )
            }

        }
    }

    /**
     * For this method and the matching setters below, true disables the button and shows the gray
     * text and icon, while false enables it with white text and the normal icon.
     */
    internal fun setSaveDisEnable(isDisEnable: Boolean) {
        if (isDisEnable) {
            rl_save.isEnabled = false
            ResourcesUtil.setResourcesTextColor(save_tv, R.color.corelibrary_black_5)
            ResourcesUtil.setResourcesImageDrawable(save_img, R.drawable.documents_save_gray2)
        } else {
            rl_save.isEnabled = true
            ResourcesUtil.setResourcesTextColor(save_tv, R.color.corelibrary_white)
            ResourcesUtil.setResourcesImageDrawable(save_img, R.drawable.documents_save2)
        }
    }

    internal fun setAudDisEnable(isDisEnable: Boolean) {
        if (isDisEnable) {
            rl_audit.isEnabled = false
            ResourcesUtil.setResourcesTextColor(audit_tv, R.color.corelibrary_black_5)
            ResourcesUtil.setResourcesImageDrawable(audit_img, R.drawable.documents_audit_gray2)
        } else {
            rl_audit.isEnabled = true
            ResourcesUtil.setResourcesTextColor(audit_tv, R.color.corelibrary_white)
            ResourcesUtil.setResourcesImageDrawable(audit_img, R.drawable.documents_audit2)
        }
    }

    internal fun setVoidDisEnable(isDisEnable: Boolean) {
        if (isDisEnable) {
            rl_void.isEnabled = false
            ResourcesUtil.setResourcesTextColor(void_tv, R.color.corelibrary_black_5)
            ResourcesUtil.setResourcesImageDrawable(void_img, R.drawable.documents_void_gray2)
        } else {
            rl_void.isEnabled = true
            ResourcesUtil.setResourcesTextColor(void_tv, R.color.corelibrary_white)
            ResourcesUtil.setResourcesImageDrawable(void_img, R.drawable.documents_void2)
        }
    }

    internal fun setCopyDisEnable(isDisEnable: Boolean) {
        if (isDisEnable) {
            rl_copy.isEnabled = false
            ResourcesUtil.setResourcesTextColor(copy_tv, R.color.corelibrary_black_5)
            ResourcesUtil.setResourcesImageDrawable(copy_img, R.drawable.documents_copy_gray2)
        } else {
            rl_copy.isEnabled = true
            ResourcesUtil.setResourcesTextColor(copy_tv, R.color.corelibrary_white)
            ResourcesUtil.setResourcesImageDrawable(copy_img, R.drawable.documents_copy2)
        }
    }

    internal fun setDelDisEnable(isDisEnable: Boolean) {
        if (isDisEnable) {
            rl_master_delete.isEnabled = false
            ResourcesUtil.setResourcesTextColor(delete_tv, R.color.corelibrary_black_5)
            ResourcesUtil.setResourcesImageDrawable(delete_img, R.drawable.documents_delete_gray2)
        } else {
            rl_master_delete.isEnabled = true
            ResourcesUtil.setResourcesTextColor(delete_tv, R.color.corelibrary_white)
            ResourcesUtil.setResourcesImageDrawable(delete_img, R.drawable.documents_delete2)
        }

    }

    /**
     * true makes the source-number field gray and untappable once a sheet is loaded, and false
     * reopens it for picking.
     */
    private fun setOrgNoDisEnable(isDisEnable: Boolean) {
        if (isDisEnable) {
            tv_org_no_add.setBackgroundResource(R.drawable.documents_shape_btn_gray)
            tv_org_no_add.isEnabled = false
        } else {
            tv_org_no_add.setBackgroundResource(R.drawable.documents_shape_btn_white)
            tv_org_no_add.isEnabled = true
        }
    }

    /**
     * true shows an overlay that catches taps with a warning, takes focus from the search box and
     * clears isCanDelFlag. false reverses all three.
     */
    internal fun setShieldDisEnable(flag: Boolean) {
        if (flag) {
            view_shield_select_mi.visibility = View.VISIBLE
            view_shield_select_mi.isFocusable = true
            et_search.isFocusable = false
            et_search.isFocusableInTouchMode = false
            view_shield_select_mi.requestFocus()
            view_shield_select_mi.setOnClickListener {
                MyToast.showWarning("审核或作废状态不允许操作")
            }
            isCanDelFlag = false
        } else {
            view_shield_select_mi.isFocusable = false
            et_search.isFocusable = true
            et_search.isFocusableInTouchMode = true
            et_search.requestFocus()
            view_shield_select_mi.visibility = View.GONE
            isCanDelFlag = true
        }
    }

    /**
     * The success callback reads it[0], so the query must return at least one sheet. In copy mode
     * the mode is switched to 1 before sending, so later Save and Add treat the screen as a new
     * sheet.
     */
    private fun toQueryBySheetNo(sheetNo: String) {
        val masterEntry = GetIcPiMasterListEntry()
        masterEntry.sheet_no = sheetNo
        mViewModel?.onGetIcMiMasters(
            isNetWork(),
            false,
            masterEntry,
            {
                if (queryType == QUERY_EDIT_SAVE) {
                    lastDate = it[0].last_date
                } else if (queryType == QUERY_COPY) {
                    mBranchJgNo = it[0].dest_branch
                    mDestJgNo = it[0].branch_no.toString()
                    mSelectOper = DaoUtils.getmSysOperManager().queryOperNo(it[0].sale_man)

                    mActivityType = 1
                    toAddSave(false, false)
                }
            },
            { onShowLoading(it) },
            { onHideLoading() },
            queryBySheetNoErrorCallback(this@IcMiMasterAddActivity)
        )
    }

    private fun toQueryAllPiMaster() {
        if (!NetWorkUtil.isNetworkConnected()) {
            MyToast.showWarning("当前没有网络")
            return
        }
        onShowLoading("加载数据")
        val entry = GetIcPiMasterListEntry()
        mViewModel?.onGetIcMoMasters(
            isNetWork(),
            entry,
            {
                biOutMasters = it
                mViewModel?.initPageNo()
                onHideLoading()
            },
            {},
            {},
            {
                showError(it)
                mViewModel?.initPageNo()
                onHideLoading()
            }
        )
    }

    /**
     * Runs on the main thread when a query-by-text event arrives. A null event passes a null
     * search string on to toBlurryQuery.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun blurrySearch(data: EventUtil.ToQueryMasterByStrEventBus?) {
        toBlurryQuery(data?.str)
    }

    /**
     * A source sheet chosen elsewhere arrives here and is applied the same way as a result for
     * request code 100.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setData(data: EventUtil.SendSelectMasterEventBus?) {
        MyLog.d("接收数据：$data")
        val datas = data!!.data
        setMasterData(datas)
    }

    /**
     * No loading callbacks are used here. The results are handed to
     * EventUtil.SendMasterEventBus.getInstance, and the page number is reset on both success and
     * error.
     */
    private fun toBlurryQuery(str: String?) {
        if (!NetWorkUtil.isNetworkConnected()) {
            MyToast.showWarning("当前没有网络")
            return
        }
        val entry = GetIcPiMasterListEntry()
        entry.sheet_no = str

        mViewModel?.onGetIcMoMasters(
            isNetWork(),
            entry,
            {
                mViewModel?.initPageNo()
                MyLog.i("模糊搜索到的数据：" + Gson().toJson(it))
                EventUtil.SendMasterEventBus.getInstance(it)
            },
            {},
            {},
            {
                showError(it)
                mViewModel?.initPageNo()
            }
        )

    }

    private fun setMasterData(datas: GetIcPiMasterListResult) {
        // The branch is looked up from the first four characters of the source sheet's branch_no.
        // For example, "000105" looks up "0001", and that branch's number becomes mDestJgNo.
        mSelectDestJg = DaoUtils.getmBiTBranchInfoManager().queryByBranchNo(datas.branch_no.substring(0, 4))
        mDestJgNo = mSelectDestJg?.branch_no.toString()
        MyLog.i("打印mDestJgNo：$mDestJgNo")
        tv_dest_jg_add.text = mSelectDestJg?.branch_name
        tv_org_no_add.text = datas.sheet_no
        mMoSheetId = datas.sheet_id
        val details: MutableList<IcPiDetailsBean> = mutableListOf()
        // Each source line is relinked to its source sheet: quoteMasterNo becomes the sheet_no,
        // mo_id its sheet_id and mo_sort its sheet_sort. For example, line sort 3 becomes mo_sort
        // 3.
        datas.detaillist.run {
            forEach {
                it.quoteMasterNo = datas.sheet_no
                it.mo_id = it.sheet_id
                it.mo_sort = it.sheet_sort
                if (it.valid_date == null) {
                    // 没有有效期时清空生产日期
                    it.birth_date = null
                }
            }
        }
        details.addAll(datas.detaillist)
        // Replaces the view model's lines with the source sheet's lines, which redraws both lists
        // through the observer.
        mViewModel?.setInitDetails(details)
    }
//*************************************网络请求返回**********************************************************************************************************

    private fun mStart(str: String) {
        onShowLoading(str)
    }

    private fun mError(errMsg: String) {
        MyToast.showError(errMsg)
    }

    private fun mFinally() {
        onHideLoading()
    }

}
