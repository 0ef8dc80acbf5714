/*
 * Manages a stock transfer sheet that moves goods from an out branch to an in branch, through
 * three screen states kept in mJumpType: 1 unsaved, 2 saved but not audited, 3 audited. init reads
 * the starting state from the launching intent. After that, addInitStatus, upInitStatus and
 * audInitStatus switch the title, buttons and edit shield whenever a server reply changes the
 * state. Header values live in TextViews and the mSel* fields, while line items live in the view
 * model's LiveData, which both halves of a split, scroll-linked table render. Auditing has two
 * steps, out side then in side, and isOutOrInSide picks which one the audit button sends.
 */
package com.lorrelin.documents.ui.requisition

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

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
import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.corelibrary.util.OnClickUtil
import com.lorrelin.corelibrary.util.TimeUtil
import com.lorrelin.documents.R
import com.lorrelin.documents.adapter.IcIoDetailLeftAdapter
import com.lorrelin.documents.adapter.IcIoDetailRightAdapter
import com.lorrelin.documents.data.BtnTypeData
import com.lorrelin.documents.data.icPiMasterData.GetIcPiMasterEntry
import com.lorrelin.documents.data.icPiMasterData.GetIcPiMasterListResult
import com.lorrelin.documents.data.icPiMasterData.IcPiDetailsBean
import com.lorrelin.documents.data.priceAdjust.BtnStatusData
import com.lorrelin.documents.data.requisition.IcIoAudBean
import com.lorrelin.documents.data.requisition.IcIoDelBean
import com.lorrelin.documents.data.requisition.IcIoDelDetailBean
import com.lorrelin.documents.data.requisition.IcIoDetailQueryBean
import com.lorrelin.documents.data.requisition.IcIoItemDetail
import com.lorrelin.documents.data.requisition.IcIoQueryResult
import com.lorrelin.documents.data.requisition.IcIoSaveBean
import com.lorrelin.documents.data.requisition.IcIoUpBean
import com.lorrelin.documents.data.requisition.UpInChgQtyBean
import com.lorrelin.documents.dialog.BatchOperDialog
import com.lorrelin.documents.dialog.CommonContentDialog
import com.lorrelin.documents.dialog.NumberKeyDialog
import com.lorrelin.documents.dialog.RadioStringSearchDialog
import com.lorrelin.documents.dialog.TimeSelectDialog
import com.lorrelin.documents.ui.addDetail.AddDetailActivity
import com.lorrelin.documents.ui.addOrder.AddOrgOrderActivity
import com.lorrelin.documents.util.DanJuUtil
import com.lorrelin.documents.util.MyItemDecoration
import com.lorrelin.documents.util.ResourcesUtil
import com.lorrelin.sqllibrary.data.bi.bi_branch
import com.lorrelin.sqllibrary.data.bi.bi_item
import com.lorrelin.sqllibrary.data.sys.sys_oper
import com.lorrelin.sqllibrary.manager.dataManager.BiTBranchInfoManager
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.Parameters

import kotlinx.android.synthetic.main.documents_activity_requisition_create.*

class RequisitionCreateActivity : BaseMvvmActivity<RequisitionCreateViewModel>() {

    // Button ids understood by setBtnStatus; each one maps to a single bottom-bar button with its
    // icon and label.
    companion object {
        private const val BTN_TYPE_SAVE = 0
        private const val BTN_TYPE_AUDIT = 1
        private const val BTN_TYPE_VOID = 2
        private const val BTN_TYPE_COPY = 3
        private const val BTN_TYPE_DEL = 4
    }

    // Time of the last text change in the search field. The editor-action listener searches only
    // when Enter comes within 100 ms of it.
    private var curClickTime: Long = 0
    private lateinit var mInBranchs: MutableList<bi_branch>
    // In branch, picked by the user or loaded from a sheet. It is null until set, and getSaveData
    // refuses to save while it is null. It is also handed to item search and item adding.
    private var mSelInBranch: bi_branch? = null
    private lateinit var mOutBranchs: MutableList<bi_branch>
    // Out branch, filled by toSelOutBranch, setOrgData or defaultLocalBranch. It also filters the
    // in-branch picker, so both ends cannot be the same store.
    internal var mSelOutBranch: bi_branch? = null
    private lateinit var mSaleMans: MutableList<sys_oper>
    // Salesman sent as sale_man. toAddStatus defaults it to the first operator in mSaleMans.
    private var mSelSaleMan: sys_oper? = null

    // Screen state: 1 new and unsaved, 2 saved and unaudited, 3 audited. toAdd, isOutOrInSide and
    // onResume branch on it. After init, only the three *InitStatus methods set it.
    private var mJumpType = 0

    // Master record of the sheet on screen. It comes from the intent for states 2 and 3, is built
    // from a chosen order by changeBoData, or is replaced by an audit reply. It stays null for a
    // sheet first saved here, so getUpData then falls back to the view model's query result.
    private var mJumpMasterInfo: IcIoQueryResult? = null
    // Server id of the current sheet. It is zero until the first save or load, and update, audit,
    // delete and line requests all carry it.
    internal var mSheetId = 0

    private val mGson = Gson()
    // True while header rows 2 to 4 are hidden by toHide.
    private var hideShowFlag: Boolean = false
    // False while the sheet is shielded; only setClickInable sets it. The row delete, quantity,
    // price, date and memo editors all check it before opening.
    internal var isCanDelFlag: Boolean = true
    // Out-side versus in-side table layout, set by differentDetailShow and passed along with the
    // detail query.
    private var isOutSide = false

    // The left adapter shows the fixed columns and the right adapter the scrollable ones. Both
    // receive the same list from the LiveData, so a position means the same line in each.
    private val leftAdapterDetail: IcIoDetailLeftAdapter by lazy { IcIoDetailLeftAdapter(R.layout.documents_adapter_rk_detail_left) }
    internal val rightAdapterDetail: IcIoDetailRightAdapter by lazy { IcIoDetailRightAdapter(R.layout.documents_adapter_rk_detail_right) }
    internal val danJuUtil: DanJuUtil by lazy { DanJuUtil() }
    // The last_date value the server returned most recently. Save, update, line delete and
    // in-quantity replies refresh it, and every later change request sends it back.
    internal var mLastDate = ""

    override fun setLayoutRes(): Int {
        return R.layout.documents_activity_requisition_create
    }


    // Loads an existing sheet by the sheet_id of mJumpMasterInfo. toEditStatus or toAudStatus must
    // have set that master first, or the !! throws.
    private fun toQueryDetail() {
        val mIcIoDetailBean = IcIoDetailQueryBean()
        mIcIoDetailBean.sheet_id = mJumpMasterInfo!!.sheet_id
        // The first lambda is empty here, the second receives an error message, the third hides
        // the loading indicator and the fourth shows it with the given text.
        mViewModel?.getIcIoMaster(isNetWork(), mIcIoDetailBean, isOutSide,
            {
            },
            { errorMsg ->
                val mErrorMsg = "单据详情$errorMsg"
                MyLog.e(mErrorMsg)
                // On failure the screen falls back to state 2 with an empty list, then shields it.
                // The empty list cannot be edited, and getUpData refuses to save it.
                upInitStatus()
                rightAdapterDetail.setNewData(mutableListOf())
                setClickInable(true)
            },
            { mFinally() },
            { mStart(it) })
    }

    // Wires every listener, loads the branch and operator lists and builds the split table, then
    // applies the state the launcher asked for.
    override fun init() {
        findViewById<RelativeLayout>(R.id.layout_ywy).visibility = View.VISIBLE
        // Enter from the IME counts only right after a text change. Example: text changes at
        // t=1000 and Enter at t=1060 searches; Enter at t=1200 does not.
        et_search_ic_io.setOnEditorActionListener { _, _, keyEvent ->
            if (keyEvent != null) {
                if (KeyEvent.KEYCODE_ENTER == keyEvent.keyCode && keyEvent.action == KeyEvent.ACTION_DOWN) {
                    // 仅在文本刚变化后的回车才触发搜索
                    if (System.currentTimeMillis() - curClickTime < 100) {
                        toSearch()
                    }
                }
            }
            // Returning false also leaves the event to the default handling.
            false
        }

        // Hardware key path. Only key-down is passed on, so one press is handled once and not
        // again on key-up.
        et_search_ic_io.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                return@setOnKeyListener onKeyListener(keyCode)
            } else {
                return@setOnKeyListener false
            }
        }

        et_search_ic_io.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Stamps every edit, so the editor-action check above can tell fresh input from a
            // later bare Enter.
            override fun afterTextChanged(s: Editable) {
                curClickTime = System.currentTimeMillis()
            }
        })

        // Header fields start blank; the state method picked below fills them.
        tv_bo_sheet_no_io_add.text = ""
        tv_create_date_io_add.text = ""
        tv_create_branch_io_add.text = ""
        tv_oper_io_add.text = ""
        tv_master_no_io_add.text = ""
        tv_adudit_man_in_add.text = ""
        tv_audit_date_in_add.text = ""

        break_rl.setOnClickListener {
            finish()
        }
        rl_add.setOnClickListener {
            toAdd()
        }
        rl_save.setOnClickListener {
            toSave(false)
        }
        // In states 1 and 2, and in state 3 while the out-side audit is pending, this goes through
        // toSave. The save-success dialog then calls toAudit, so edits reach the server before the
        // audit. Only the in-side audit calls toAudit directly.
        rl_audit.setOnClickListener {
            if (isOutOrInSide()) {
                //出库
                toSave(false)
            } else {
                toAudit()
            }
        }
        rl_copy.setOnClickListener {
            toCopy()
        }
        rl_master_delete.setOnClickListener {
            toDel()
        }
        tv_out_branch_io_add.setOnClickListener {
            toSelOutBranch()
        }
        tv_in_branch_io_add.setOnClickListener {
            toSelInBranch()
        }
        tv_memo_io_add.setOnClickListener {
            toMemo()
        }
        tv_manual_no_io_add.setOnClickListener {
            toManual()
        }
        tv_salesman_io_add.setOnClickListener {
            toSelSaleMan()
        }
        tv_bo_sheet_no_io_add.setOnClickListener {
            toSelBoMaster()
        }
        btn_search_ic_io.setOnClickListener {
            toSearch()
        }
        btn_select_item_ic_io.setOnClickListener {
            toSelItems()
        }
        btn_batch_del_ic_io.setOnClickListener {
            toBatchDel()
        }
        btn_batch_oper_ic_io.setOnClickListener {
            toBatchOper()
        }
        btn_hide_ic_io.setOnClickListener {
            toHide()
        }
        // The select-all box marks or clears every line through the view model.
        cb_add_ic_io.setOnCheckedChangeListener { buttonView, isChecked ->
            when (buttonView?.id) {
                R.id.cb_add_ic_io -> {
                    toCheckAll(isChecked)
                }
            }
        }
        // The lists and adapters must exist before the state methods run, because toAddStatus
        // reads mSaleMans and the adapters' data.
        getValue()
        initAdapter()

        // The launcher must pass this extra; with no extras the !! throws.
        mJumpType = intent.extras!!.getInt("documents_jump_to_create_activity_type")

        // Value 1 opens an empty new sheet, 2 an unaudited sheet for editing and 3 an audited
        // sheet. Values 2 and 3 need the documents_bundle_data extra, and their lines load later
        // in onResume.
        when (mJumpType) {
            1 -> {
                toAddStatus()
            }
            2 -> {
                toEditStatus()
            }
            3 -> {
                toAudStatus()
            }
        }
    }

    // Enter with a non-empty search field runs the search and consumes the key. Other keys or an
    // empty field fall through. When OnClickUtil.isFastClick() returns false, the key is left
    // unconsumed and no search runs.
    private fun onKeyListener(keyCode: Int): Boolean {
        if (KeyEvent.KEYCODE_ENTER == keyCode) {
            if (!OnClickUtil.isFastClick()) return false
            if (!CheckUtil.isEmpty(et_search_ic_io)) {
                toSearch()
                return true
            }
        }
        return false
    }

    // Hands the current mDetails to the view model, then redraws both table halves each time a
    // line list is emitted.
    override fun startObserve() {
        mViewModel?.setDetails(mDetails)
        mViewModel?.getDetails()?.observe(this, {
            leftAdapterDetail.setNewData(it)
            rightAdapterDetail.setNewData(it)
        })
    }

    // Both branch lists hold store-type branches. mSaleMans is the local operator list, used by
    // the salesman picker and as the new-sheet default.
    private fun getValue() {
        mOutBranchs = DaoUtils.getmBiTBranchInfoManager().getBranches(BiTBranchInfoManager.TYPE_STORE)
        mInBranchs = DaoUtils.getmBiTBranchInfoManager().getBranches(BiTBranchInfoManager.TYPE_STORE)
        mSaleMans = DaoUtils.getmBiTPeopleInfoManager().operList
    }

    // Builds the split table. The fixed left list holds the checkbox and delete button; the right
    // list, inside a horizontal scroll view, holds the editable columns.
    private fun initAdapter() {
        left_recycler.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        left_recycler.addItemDecoration(MyItemDecoration.getRecyclerViewDivider(this, R.drawable.documents_recyclerview_divider))
        left_recycler.adapter = leftAdapterDetail
        // The position indexes the shared line list, so it addresses the same line here, in the
        // right adapter and in the view model.
        leftAdapterDetail.setOnItemChildClickListener { _, v, position ->
            when (v.id) {
                R.id.rl_delete_add -> {
                    // A shielded sheet refuses row deletes. Otherwise a confirmation dialog sends
                    // a one-line delete for this position.
                    if (!isCanDelFlag) {
                        MyToast.showWarning("审核状态不允许操作")
                        return@setOnItemChildClickListener
                    }
                    //删除
                    WarningDialog(this)
                        .settleContent("是否删除？")
                        ?.setOnComfirmClickListener {
                            //单条删除此明细
                            toDelDetail(true, position)
                        }
                        ?.show()
                }
                // Toggles only this line's check flag, which batch delete and batch edit later
                // read.
                R.id.checkbox_adpter -> {
                    //单条选中
                    mViewModel?.onSigleCheck(position)
                }
            }
        }
        // Keeps the two lists aligned: a scroll on one is repeated on the other with the same dx
        // and dy.
        left_recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only touch or fling scrolls are mirrored. A programmatic scrollBy leaves the
                // partner list idle, so the mirrored scroll is not sent back and the offset cannot
                // ping-pong between the two lists.
                if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                    right_recycler.scrollBy(dx, dy)
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
        })

        right_recycler.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        right_recycler.addItemDecoration(MyItemDecoration.getRecyclerViewDivider(this, R.drawable.documents_recyclerview_divider))
        right_recycler.adapter = rightAdapterDetail
        //明细列表点击事件
        rightAdapterDetail.setOnItemChildClickListener { _, v, position ->
            val icIoDetailListBean = rightAdapterDetail.data[position]
            // The tapped column picks the editor for the line at this position. The quantity,
            // price, date and memo editors change that line in place and then push the list back
            // to the view model.
            when (v.id) {
                R.id.ll_detail -> {
                    //商品详情
                    setItemInfo(icIoDetailListBean)
                }
                R.id.tv_out_num -> {
                    //调出数量
                    setOutNum(icIoDetailListBean)
                }
                R.id.tv_in_num -> {
                    //调入数量
                    setInNum(icIoDetailListBean)
                }
                R.id.tv_out_prc -> {
                    //调出单价
                    setOutPrc(icIoDetailListBean)
                }
                R.id.tv_make_date -> {
                    //生产日期
                    setBirthDate(icIoDetailListBean)
                }
                R.id.tv_valid_date -> {
                    //有效期
                    setValidDate(icIoDetailListBean)
                }
                R.id.tv_memo -> {
                    //行备注
                    toCommodityMemo(icIoDetailListBean)
                }
            }
        }
        // Mirror of the left list's listener, with the same idle rule.
        right_recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                    left_recycler.scrollBy(dx, dy)
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
        })
        // Once the right half is scrolled sideways (x not 0), the card gets 5 px right padding and
        // elevation 8, which gives it a shadow edge. At x 0 both return to 0.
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

    // Handles the two pickers this screen starts: request 100 from toSelBoMaster, and
    // DOCUMENTS_TO_ADD_ITEM_ACTIVITY from toSearch and toSelItems.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result without an intent is ignored, whatever its code.
        if (null == data) return
        val mBundleData = data.extras
        when (requestCode) {
            // The chosen order becomes the basis of a new transfer sheet through toBoStatus.
            100 -> {
                //选择订货单主表
                toBoStatus(mBundleData?.getSerializable("add_org_order_selection") as GetIcPiMasterListResult)
            }

            Constant.DOCUMENTS_TO_ADD_ITEM_ACTIVITY -> {
                //选择商品 大量返回
                when (resultCode) {
                    // Items arrive by file rather than in the bundle. Values holds the file name,
                    // FileSaveUtil reads the file, and Gson parses the JSON into bi_item rows.
                    // Other result codes are ignored.
                    Constant.DOCUMENTS_ADD_ITEM_OK -> {
                        val mValues = mBundleData?.getString("Values")
                        val mReadFile = FileSaveUtil.readFile(mValues.toString(), this)
                        try {
                            // A parse error, or an empty list (mItems[0] then throws), lands in
                            // the catch. It only shows the exception as a warning, and no items
                            // are added.
                            val mItems: MutableList<bi_item> = mGson.fromJson(mReadFile, object : TypeToken<MutableList<bi_item>>() {}.type)
                            MyLog.i("添加的商品：$mItems" + "---" + mItems[0].item_name)
                            mViewModel?.setItems(mItems, mSelInBranch)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            MyToast.showWarning("$e")
                        }
                    }
                }
            }
        }
    }

    // New-sheet button. It asks to save first only where this state may hold unsaved work; the
    // dialog's save path then clears the screen through toSave(true).
    private fun toAdd() {
        when (mJumpType) {
            // In state 1, a sheet with no number but with lines has never been saved, so the user
            // is asked. With no lines, or once a number exists, the screen simply resets.
            1 -> {
                //新增状态
                if (tv_master_no_io_add.text.toString().trim() == "") {
                    //无单号
                    if (!CheckUtil.isEmpty(rightAdapterDetail.data)) {
                        //有商品
                        isSaveDialog(true)
                    } else {
                        toAddStatus()
                    }
                } else {
                    toAddStatus()
                }
            }
            // State 2 always asks before clearing.
            2 -> {
                //未审核单据
                isSaveDialog(true)
            }
            // An audited sheet cannot be changed, so the screen resets straight away.
            3 -> {
                //已审核单据
                toAddStatus()
            }
        }
    }

    // Saves the sheet. An empty sheet number means a new sheet (onAdd); otherwise it is an update
    // (onUp). With isClear true, success starts a blank sheet; with false, the sheet stays and a
    // dialog offers to audit it.
    private fun toSave(isClear: Boolean) {
        // The request builders return null after a warning when input is incomplete. The ?: return
        // then leaves toSave before anything is sent.
        if ("" == tv_master_no_io_add.text.toString().trim()) {
            //新增
            mViewModel?.onAdd(
                isNetWork(), getSaveData() ?: return,
                { mStart("保存中") },
                {
                    // The reply's number, last_date and sheet_id are stored. Later update, audit
                    // and delete requests are built from them, and a non-empty number routes the
                    // next save to onUp.
                    tv_master_no_io_add.text = it.sheet_no
                    mLastDate = it.last_date
                    mSheetId = it.sheet_id
                    MyToast.showInfo("保存成功")
                    // isClear comes from the save-first dialog. With false the screen moves to
                    // state 2, and the follow-up dialog's action runs toAudit.
                    if (isClear) {
                        toAddStatus()
                    } else {
                        upInitStatus()
                        ChangeDocumentDialog(this).toShow(DocumentStatus.IsSave) {
                            toAudit()
                        }
                    }
                },
                {
                    WarningDialog(this@RequisitionCreateActivity)
                        .settleContent(it)
                        ?.show()
                },
                { mFinally() })
        } else {
            //修改
            mViewModel?.onUp(
                isNetWork(), getUpData() ?: return,
                { mStart("修改中") },
                {
                    // An update keeps the same number and id; only last_date moves on.
                    mLastDate = it.last_date
                    MyToast.showInfo("修改成功")
                    if (isClear) {
                        toAddStatus()
                    } else {
                        ChangeDocumentDialog(this).toShow(DocumentStatus.IsSave) {
                            toAudit()
                        }
                    }
                },
                {
                    WarningDialog(this@RequisitionCreateActivity)
                        .settleContent(it)
                        ?.show()
                },
                { mFinally() })
        }
    }

    // Sends the audit for the side isOutOrInSide picks. The client-check lambda shows its text in
    // a warning dialog, and the error lambda logs the message and shows it as a toast.
    internal fun toAudit() {
        if (isOutOrInSide()) {
            //出库
            mViewModel?.onAudOut(
                isNetWork(), tv_master_no_io_add.text.toString().trim(), getAudData(),
                { mStart("提交中") },
                { errorMsg ->
                    MyLog.e(errorMsg)
                    MyToast.showWarning(errorMsg)
                },
                {
                    //审核成功
                    mJumpMasterInfo = it
                    // audInitStatus reads mJumpMasterInfo, so the reply must be stored before it
                    // runs. The out-audit name and date are then filled from that reply.
                    audInitStatus()
                    tv_audit_man_out_add.text = mJumpMasterInfo?.outapprman_name
                    tv_audit_date_out_add.text = TimeUtil.timeStamp2Date(mJumpMasterInfo?.outappr_date, "yyyy-MM-dd HH:mm:ss")
                },
                {
                    //客户端check
                    WarningDialog(this@RequisitionCreateActivity)
                        .settleContent(it)
                        ?.show()
                },
                { mFinally() })
        } else {
            //调入
            mViewModel?.onAudIn(
                isNetWork(), tv_master_no_io_add.text.toString().trim(), getAudData(),
                { mStart("提交中") },
                { errorMsg ->
                    MyLog.e(errorMsg)
                    MyToast.showWarning(errorMsg)
                },
                {
                    //审核成功
                    mJumpMasterInfo = it
                    // For the in side, audInitStatus fills the in-audit name and date itself when
                    // the reply's appr_flag is not 0.
                    audInitStatus()
                },
                {
                    //客户端check
                    WarningDialog(this@RequisitionCreateActivity)
                        .settleContent(it)
                        ?.show()
                },
                { mFinally() })
        }
    }

    // Creates a new saved sheet from the header and lines on screen, if DanJuUtil allows copying.
    // After confirmation, the reply's number, last_date and id replace the current ones, and the
    // screen shows the copy in state 2.
    private fun toCopy() {
        if (danJuUtil.whetherCopy()) {
            ChangeDocumentDialog(this).toShow(DocumentStatus.IsCopy) {
                // The copy keeps the loaded sheet's operator and creating branch; see getCopyData.
                mViewModel?.onAdd(
                    isNetWork(), getCopyData(),
                    { mStart("") },
                    {
                        tv_master_no_io_add.text = it.sheet_no
                        mLastDate = it.last_date
                        mSheetId = it.sheet_id
                        upInitStatus()
                    },
                    {
                        WarningDialog(this@RequisitionCreateActivity)
                            .settleContent(it)
                            ?.show()
                    },
                    { mFinally() })
            }
        } else {
            MyToast.showWarning("业务参数已设置单据不可复制！")
        }
    }

    // Deletes the whole sheet after confirmation, sending its id and last_date.
    private fun toDel() {
        ChangeDocumentDialog(this).toShow(DocumentStatus.IsDelete) {
            mViewModel?.onDel(
                isNetWork(), getDelData(),
                { mStart("") },
                { errorMsg ->
                    MyLog.e(errorMsg)
                    MyToast.showWarning(errorMsg)
                },
                {
                    //删除成功
                    upInitStatus()
                    // After a delete the screen keeps state 2, but the list is emptied and
                    // shielded, so the deleted sheet's lines cannot be edited.
                    rightAdapterDetail.setNewData(mutableListOf())
                    setClickInable(true)
                },
                { mFinally() })
        }
    }

    /**
     * 删除明细
     * @param isSigle 是否单条删除
     */
    internal fun toDelDetail(isSigle: Boolean, position: Int) {
        // An empty list is refused before any request. Single delete uses the row at position.
        // Batch delete ignores position and sends every checked row.
        if (CheckUtil.isEmpty(rightAdapterDetail.data)) {
            MyToast.showInfo("请先选择商品")
            return
        }
        mViewModel?.onDelDetail(
            isNetWork(),
            getDelDetailData(isSigle, position),
            {
                mStart("删除中")
            },
            {
                //删除提示信息
                mLastDate = it.last_date
                MyToast.showInfo("删除成功")
                // Local rows are removed only after the server confirms: single by position, batch
                // by the check flags. The new last_date is kept for the next request.
                if (isSigle) {
                    mViewModel?.onSigleDel(position)
                } else {
                    mViewModel?.onBatchDel()
                }
            },
            {
                //检查不通过，提示
                MyLog.e(it)
                WarningDialog(this@RequisitionCreateActivity)
                    .settleContent(it.toString())
                    ?.show()
            },
            {
                mFinally()
            })
    }

    // Edits the out quantity in place; blocked while the sheet is shielded.
    private fun setOutNum(data: IcIoItemDetail) {
        if (!isCanDelFlag) {
            MyToast.showWarning("审核状态不允许操作")
            return
        }
        NumberKeyDialog(this).setTitle("修改调出数量")
            .setHint("修改调出数量")
            .setNumber(data.out_qty)
            .setOnNumberCallback { mInputNum ->
                data.apply {
                    out_qty = mInputNum
                    // The amount follows the new quantity. Example: 4 at price 2.5 gives 10.0.
                    out_amt = mInputNum * out_prc
                    rightAdapterDetail.notifyDataSetChanged()
                    // Pushing the adapter list back keeps the view model's copy in step with the
                    // table. getSaveData, getUpData and getCopyData all read that copy.
                    mViewModel?.setDetails(rightAdapterDetail.data)
                }
            }.show()
    }

    // Edits the in quantity and sends it to the server at once, without waiting for a save.
    private fun setInNum(data: IcIoItemDetail) {
        // Unlike the other editors, this one is blocked only when the sheet is shielded and the
        // in-audit name is filled. While that name is empty, the in quantity stays editable even
        // on a shielded sheet.
        if (!isCanDelFlag && tv_adudit_man_in_add.text.toString() != "") {
            MyToast.showWarning("审核状态不允许操作")
            return
        }
        NumberKeyDialog(this).setTitle("修改调入数量")
            .setHint("修改调入数量")
            .setNumber(danJuUtil.dealQtyData(data.in_qty))
            .setOnNumberCallback { mInputNum ->
                data.apply {
                    in_qty = mInputNum
                    // The local amount is updated at once. Example: 4 at in price 1.25 gives 5.0.
                    in_amt = mInputNum * in_prc
                    // The new quantity, fractions included (2.7 stays 2.7), goes to the server right away.
                    mViewModel?.onUpInChgQty(isNetWork(), getUpInChgQtyBeanData(this, mInputNum), { onShowLoading(it) }, { mLastDate = it.last_date }, { showError(it) }, { onHideLoading() })
                    // The table and view model refresh without waiting for the reply. A success
                    // only stores last_date, and an error goes to showError.
                    rightAdapterDetail.notifyDataSetChanged()
                    mViewModel?.setDetails(rightAdapterDetail.data)
                }
            }.show()
    }

    // Edits the out unit price; blocked while the sheet is shielded.
    private fun setOutPrc(data: IcIoItemDetail) {
        if (!isCanDelFlag) {
            MyToast.showWarning("审核状态不允许操作")
            return
        }
        NumberKeyDialog(this).setTitle("修改调出单价")
            .setHint("修改调出单价")
            .setNumber(data.out_prc)
            .setOnNumberCallback { mInputNum ->
                data.apply {
                    out_prc = mInputNum
                    // The amount is price × out quantity. Example: 2.5 × 4 gives 10.0.
                    out_amt = mInputNum * out_qty
                    rightAdapterDetail.notifyDataSetChanged()
                    mViewModel?.setDetails(rightAdapterDetail.data)
                }
            }.show()
    }

    // Birth date editor; blocked while the sheet is shielded.
    private fun setBirthDate(data: IcIoItemDetail?) {
        if (!isCanDelFlag) {
            MyToast.showWarning("审核状态不允许操作")
            return
        }
        // A null line or a missing date starts the picker from an empty value.
        val mMakeDate = data?.birth_date ?: ""
        toSelDate(true, mMakeDate, data)
    }

    // Valid date editor, with the same shield check as the birth date editor.
    private fun setValidDate(data: IcIoItemDetail?) {
        if (!isCanDelFlag) {
            MyToast.showWarning("审核状态不允许操作")
            return
        }
        val mValidDate = data?.valid_date ?: ""
        toSelDate(false, mValidDate, data)
    }

    // Opens the date-time picker and writes the result into birth_date or valid_date, then
    // refreshes the table and the view model.
    fun toSelDate(isMakeDate: Boolean, initDate: String, data: IcIoItemDetail?) {
        TimeSelectDialog(this)
            .setInitDateTime(initDate)
            .setOnClickListener { inputTime ->
                when (isMakeDate) {
                    true -> {
                        data?.birth_date = inputTime
                        rightAdapterDetail.notifyDataSetChanged()
                        mViewModel?.setDetails(rightAdapterDetail.data)
                    }
                    false -> {
                        // Dates are compared as strings, which orders them correctly only when
                        // both use the same fixed-width pattern. A valid date that sorts before
                        // the birth date is refused, and nothing changes.
                        if (inputTime < data?.birth_date.toString()) {
                            MyToast.showWarning("有效期不能小于生产期")
                            return@setOnClickListener
                        }
                        data?.valid_date = inputTime
                        rightAdapterDetail.notifyDataSetChanged()
                        mViewModel?.setDetails(rightAdapterDetail.data)
                    }
                }
            }
            .show()
    }

    // Save-first prompt. The save button runs toSave(isClear); the middle button discards the
    // sheet through toAddStatus.
    private fun isSaveDialog(isClear: Boolean) {
        WarningDialog(this)
            .settleContent("是否先保存？")
            ?.settleComfirmBtnName("保存")
            ?.settleMiddleBtnName("不保存")
            ?.setOnComfirmClickListener { toSave(isClear) }
            ?.setOnMiddleClickListener { toAddStatus() }
            ?.show()
    }

    // Out-branch picker. The list leaves out the current in branch, and typed text filters store
    // branches through the branch manager.
    private fun toSelOutBranch() {
        RadioStringSearchDialog(this, filterBranch(mSelInBranch),
            { s: String -> DaoUtils.getmBiTBranchInfoManager().blurryBranchs(s, BiTBranchInfoManager.TYPE_STORE) }, 0)
            .setTitle("选择调出门店")
            .setItemOnClickListener {
                val mBranch = it as bi_branch
                val isHeadBranch = Parameters.isHeadBranch()
                // At head office, choosing a store other than the logged-in branch needs
                // confirmation. Only a confirmed choice is kept, and the return skips the direct
                // assignment below.
                if (isHeadBranch) {
                    if (mBranch.branch_no != Parameters.getBranchNo()) {
                        WarningDialog(this)
                            .settleContent("是否帮分店做调拨单")
                            ?.setOnComfirmClickListener {
                                mSelOutBranch = mBranch
                                tv_out_branch_io_add.text = mSelOutBranch?.branch_name
                            }
                            ?.show()
                        return@setItemOnClickListener
                    }
                }
                mSelOutBranch = mBranch
                tv_out_branch_io_add.text = mSelOutBranch?.branch_name
            }.show()
    }

    // In-branch picker. It excludes the current out branch, so the two ends differ.
    private fun toSelInBranch() {
        RadioStringSearchDialog(this, filterBranch(mSelOutBranch),
            { s: String -> DaoUtils.getmBiTBranchInfoManager().blurryBranchs(s, BiTBranchInfoManager.TYPE_STORE) }, 0)
            .setTitle("选择调入门店")
            .setItemOnClickListener {
                mSelInBranch = it as bi_branch
                tv_in_branch_io_add.text = mSelInBranch?.branch_name
            }.show()
    }

    private fun toMemo() {
        editContent(tv_memo_io_add, "单据备注")
    }

    // Line memo editor. A confirmed text replaces the memo and is pushed to the view model.
    private fun toCommodityMemo(data: IcIoItemDetail) {
        // A shielded sheet still lets a line with no memo get one; only existing memos are locked.
        if (!isCanDelFlag && (data.detail_memo ?: "") != "") {
            MyToast.showWarning("审核状态不允许操作")
            return
        }
        CommonContentDialog(this)
            .setTitle("商品备注")
            ?.setContent((data.detail_memo ?: "").trim())
            ?.setOnClickListener {
                data.detail_memo = it
                rightAdapterDetail.notifyDataSetChanged()
                mViewModel?.setDetails(rightAdapterDetail.data)
            }
            ?.show()
    }

    private fun toManual() {
        editContent(tv_manual_no_io_add, "手工单号")
    }

    // Salesman picker over mSaleMans; typed text searches operators by name through the people
    // manager.
    private fun toSelSaleMan() {
        RadioStringSearchDialog(this, mSaleMans,
            { s: String -> DaoUtils.getmBiTPeopleInfoManager().getBlurryOpers(s) }, 0)
            .setTitle("选择业务员")
            .setItemOnClickListener {
                mSelSaleMan = it as sys_oper
                tv_salesman_io_add.text = mSelSaleMan?.oper_name
            }.show()
    }

    // Opens the order picker. Its result comes back to onActivityResult as request 100.
    private fun toSelBoMaster() {
        // Nothing opens when OnClickUtil.isFastClick() returns false.
        if (!OnClickUtil.isFastClick()) return
        val mIntent = Intent(this, AddOrgOrderActivity::class.java)
        val mBundle = Bundle()
        mBundle.putInt("add_org_order_type", Constant.ADD_ORG_ORDER_BO)
        mIntent.putExtras(mBundle)
        startActivityForResult(mIntent, 100)
    }

    // Exact search for the field's text against the in branch. The four lambdas used here show a
    // warning dialog, log the text, hand off to multi-select, and clear the field.
    private fun toSearch() {
        val mSearchStr = et_search_ic_io.text.toString().trim()
        mViewModel?.onAccurateSearch(this, mSearchStr, mSelInBranch,
            { msg ->
                WarningDialog(this@RequisitionCreateActivity)
                    .settleContent(msg)
                    ?.show()
            },
            {
                MyLog.e(mSearchStr)
            },
            {
                // 跳转到多选
                val mIntent = Intent(this, AddDetailActivity::class.java)
                // Multi-match hand-off. The lambda's argument goes in as muchItemFileName with the
                // search text, and AddDetailActivity opens in multi-select mode. Its picks return
                // through onActivityResult.
                mIntent.putExtra("hidNotStock", true)
                mIntent.putExtra("muchItemSelect", true)
                mIntent.putExtra("requisitionCreate", 1)
                mIntent.putExtra("muchItemFileName", it)
                mIntent.putExtra("muchItemSearchStr", mSearchStr)
                startActivityForResult(mIntent, Constant.DOCUMENTS_TO_ADD_ITEM_ACTIVITY)
            },
            {
                et_search_ic_io.setText("")
            })
    }

    // Opens the item picker with no preset search. Its picks come back under the same request code
    // as search results.
    private fun toSelItems() {
        val mIntent = Intent(this, AddDetailActivity::class.java)
        mIntent.putExtra("hidNotStock", true)
        mIntent.putExtra("requisitionCreate", 1)
        startActivityForResult(mIntent, Constant.DOCUMENTS_TO_ADD_ITEM_ACTIVITY)
    }

    private fun toBatchDel() {
        WarningDialog(this)
            .settleContent("是否批量删除？")
            ?.setOnComfirmClickListener {
                // Batch mode ignores the position; the check flags decide.
                toDelDetail(false, 0)
            }
            ?.show()
    }

    // Batch edit of the checked lines; refused when the list is empty.
    private fun toBatchOper() {
        if (CheckUtil.isEmpty(leftAdapterDetail.data)) {
            MyToast.showWarning("请先选择商品")
            return
        }
        // Offers quantity, birth date, valid date and line memo, with quantity preselected. The
        // chosen type id and the entered text go to the view model.
        BatchOperDialog(this)
            .setTypes(
                listOf(
                    BtnTypeData(
                        "数量", true
                    ),
                    BtnTypeData(
                        "生产日期", false
                    ),
                    BtnTypeData(
                        "有效期", false
                    ),
                    BtnTypeData(
                        "商品备注", false
                    )
                )
            )
            ?.setOnClickListener { typeId, content ->
                mViewModel?.batchChange(typeId, content)
            }
            ?.show()
    }

    // Toggles header rows 2 to 4; hideShowFlag records which way the next tap goes.
    private fun toHide() {
        when (hideShowFlag) {
            false -> {
                table_row2.visibility = View.GONE
                table_row3.visibility = View.GONE
                table_row4.visibility = View.GONE
                hideShowFlag = true
            }
            true -> {
                table_row2.visibility = View.VISIBLE
                table_row3.visibility = View.VISIBLE
                table_row4.visibility = View.VISIBLE
                hideShowFlag = false
            }
        }
    }

    private fun toCheckAll(isChecked: Boolean) {
        mViewModel?.onAllCheck(isChecked)
    }

    /**
     * 出库/调入
     */
    private fun isOutOrInSide(): Boolean {
        // Picks the audit side. States 1 and 2 are always the out side. In state 3, outappr_flag 0
        // means out side, and every other value also means out side except 99, which means in
        // side. Example: outappr_flag 99 gives false, so toAudit calls onAudIn. A null master
        // gives null, which is neither 0 nor 99, so the result is true.
        var mIsOutInSide = true
        when (mJumpType) {
            1, 2 -> {
                mIsOutInSide = true //出库
            }
            3 -> {
                //审核
                mIsOutInSide = if (mJumpMasterInfo?.outappr_flag == 0) {
                    //出库
                    true
                } else {
                    //已出库审核则调入
                    mJumpMasterInfo?.outappr_flag != 99
                }
            }
        }
        return mIsOutInSide
    }

    // Resets to a fresh unsaved sheet. It clears the lines, enters state 1, applies the default
    // out branch and fills the creation date, creating branch and operator from the login.
    private fun toAddStatus() {
        // Lines are cleared only when some exist.
        if (!CheckUtil.isEmpty(rightAdapterDetail.data)) {
            mViewModel?.clearDetails()
        }
        addInitStatus()
        // Sets or unlocks the out branch for this login; the in branch is cleared right after.
        defaultLocalBranch()
        mSelInBranch = null
        tv_in_branch_io_add.text = ""
        tv_bo_sheet_no_io_add.text = ""
        tv_memo_io_add.text = ""
        tv_create_date_io_add.text = TimeUtil.getTime("yyyy-MM-dd HH:mm")
        tv_manual_no_io_add.text = ""
        tv_create_branch_io_add.text = Parameters.BranchName
        // The first operator becomes the salesman. An empty list keeps the previous choice.
        if (!CheckUtil.isEmpty(mSaleMans)) {
            mSelSaleMan = mSaleMans[0]
            tv_salesman_io_add.text = mSelSaleMan?.oper_name
        }
        tv_oper_io_add.text = Parameters.OperName
        tv_master_no_io_add.text = ""
        tv_adudit_man_in_add.text = ""
        tv_audit_date_in_add.text = ""
        tv_audit_man_out_add.text = ""
        tv_audit_date_out_add.text = ""
    }

    // Opens an unaudited sheet from the intent. Both branch fields are greyed and disabled for an
    // existing sheet.
    private fun toEditStatus() {
        mJumpMasterInfo = intent.extras!!.getSerializable("documents_bundle_data") as IcIoQueryResult
        upInitStatus()
        tv_out_branch_io_add.setBackgroundResource(R.drawable.documents_shape_edit_gray)
        tv_out_branch_io_add.isEnabled = false
        tv_in_branch_io_add.setBackgroundResource(R.drawable.documents_shape_edit_gray)
        tv_in_branch_io_add.isEnabled = false
        setOrgData()
        tv_adudit_man_in_add.text = ""
        tv_audit_date_in_add.text = ""
    }

    // Opens an audited sheet. audInitStatus runs first, then setOrgData fills the header and audit
    // fields from the same master.
    private fun toAudStatus() {
        mJumpMasterInfo = intent.extras!!.getSerializable("documents_bundle_data") as IcIoQueryResult
        audInitStatus()
        setOrgData()
    }

    /**
     * 过滤门店集合
     * @return 过滤完的集合
     */
    private fun filterBranch(existBranch: bi_branch?): MutableList<bi_branch> {
        // Returns the store branches minus the one whose branch_no matches existBranch. With
        // existBranch null, the full list is returned.
        val mBranchs = DaoUtils.getmBiTBranchInfoManager().getAll(BiTBranchInfoManager.TYPE_STORE)
        //无需过滤
        if (null == existBranch) return mBranchs
        //过滤
        if (!CheckUtil.isEmpty(mBranchs)) {
            for (mBranch in mBranchs) {
                if (mBranch.branch_no == existBranch.branch_no) {
                    // The loop stops right after the removal. Continuing a for-each over a list
                    // after remove would normally throw ConcurrentModificationException.
                    mBranchs.remove(mBranch)
                    break
                }
            }
        }
        return mBranchs
    }

    // Builds a new transfer sheet from the chosen order: it fetches the order's lines, converts
    // them and fills the header from the order.
    private fun toBoStatus(data: GetIcPiMasterListResult) {
        val mGetIcPiMasterEntry = GetIcPiMasterEntry()
        mGetIcPiMasterEntry.sheet_id = data.sheet_id
        mViewModel?.getIcBoMasterSuccess(isNetWork(), mGetIcPiMasterEntry,
            {
                //复制订货单的一些信息到本界面
                mDetails = changeDetails(it.detaillist)
                // changeBoData must run before setOrgData, which reads the master it builds. The
                // order's branch becomes the in branch and the logged-in branch the out branch.
                changeBoData(data)
                // Enters state 1 with the order's empty sheet number, so the first save goes
                // through onAdd.
                addInitStatus()
                setOrgData()
                // The converted order lines replace whatever the view model held.
                mViewModel?.setDetails(mDetails)

                tv_adudit_man_in_add.text = ""
                tv_audit_date_in_add.text = ""
                // Runs last, so the out-branch field's enabled state and background match this
                // login.
                defaultLocalBranch()
            },
            {
                MyLog.e(it.toString())
                WarningDialog(this@RequisitionCreateActivity)
                    .settleContent(it.toString())
                    ?.show()
            },
            { mFinally() },
            { mStart(it) })
    }

    // State 1: only save enabled, list editable, no stamp, out-side layout.
    private fun addInitStatus() {
        title_tv.text = "未保存调拨单"
        mJumpType = 1
        setBtnStatus(BTN_TYPE_SAVE, true)
        setBtnStatus(BTN_TYPE_AUDIT, false)
        setBtnStatus(BTN_TYPE_COPY, false)
        setBtnStatus(BTN_TYPE_DEL, false)
        differentDetailShow(true)
        setClickInable(false)
        stamp_img_ic_io.visibility = View.GONE
    }

    // State 2: every action enabled, list editable, out-side layout.
    internal fun upInitStatus() {
        mJumpType = 2
        title_tv.text = "保存未审核调拨单"
        setBtnStatus(BTN_TYPE_SAVE, true)
        setBtnStatus(BTN_TYPE_AUDIT, true)
        setBtnStatus(BTN_TYPE_COPY, true)
        setBtnStatus(BTN_TYPE_DEL, true)
        differentDetailShow(true)
        setClickInable(false)
        stamp_img_ic_io.visibility = View.GONE
    }

    // State 3: save, audit and delete are off, copy is on, and the list is shielded. Audit comes
    // back only for a sheet whose in side is pending and whose destination is this branch.
    private fun audInitStatus() {
        mJumpType = 3
        title_tv.text = "已审核调拨单"
        setBtnStatus(BTN_TYPE_SAVE, false)
        setBtnStatus(BTN_TYPE_AUDIT, false)
        setBtnStatus(BTN_TYPE_COPY, true)
        setBtnStatus(BTN_TYPE_DEL, false)
        setClickInable(true)
        //判断调入调出  0调入 99调出  并且是否是调出调入到本门店
        val isAlReadyOutSide = mJumpMasterInfo != null && mJumpMasterInfo!!.appr_flag == 0
        // appr_flag 0 means the in side is still open. The out-stamp drawable is shown, and the in
        // audit is allowed only when dest_jg is this login branch. Any other value shows the
        // audited stamp and the in-audit name and date.
        if (isAlReadyOutSide) {
            when (mJumpMasterInfo?.dest_jg) {
                Parameters.getBranchNo() -> { //调入本门店  可审核调入
                    setBtnStatus(BTN_TYPE_AUDIT, true)
                }
                else -> {//其他门店的调入，不开放审核
                }
            }
            stamp_img_ic_io.visibility = View.VISIBLE
            ResourcesUtil.setResourcesImageDrawable(stamp_img_ic_io, R.drawable.documents_audited_out)//显示审核，不显示调入
        } else {
            //已调入审核
            stamp_img_ic_io.visibility = View.VISIBLE
            ResourcesUtil.setResourcesImageDrawable(stamp_img_ic_io, R.drawable.documents_audited)
            tv_adudit_man_in_add.text = mJumpMasterInfo?.appr_man
            tv_audit_date_in_add.text = TimeUtil.stamp2Date(mJumpMasterInfo?.appr_date, 1)
        }

        // The table layout follows isDc: out side when this branch is the source.
        differentDetailShow(isDc())
    }

    // Sets which column titles show. Out side: dates shown, in columns only at head office. In
    // side: dates hidden, in quantity always shown, in price and amount only at head office.
    private fun differentDetailShow(isOut: Boolean) {
        isOutSide = isOut
        if (isOutSide) {
            if (Parameters.isHeadBranch()) {
                in_num_tit.visibility = View.VISIBLE
                in_prc_tit.visibility = View.VISIBLE
                in_amt_tit.visibility = View.VISIBLE
            } else {
                in_num_tit.visibility = View.GONE
                in_prc_tit.visibility = View.GONE
                in_amt_tit.visibility = View.GONE
            }
            birth_date_tit.visibility = View.VISIBLE
            valid_date_tit.visibility = View.VISIBLE
        } else {
            if (Parameters.isHeadBranch()) {
                in_num_tit.visibility = View.VISIBLE
                in_prc_tit.visibility = View.VISIBLE
                in_amt_tit.visibility = View.VISIBLE
            } else {
                in_num_tit.visibility = View.VISIBLE
                in_prc_tit.visibility = View.GONE
                in_amt_tit.visibility = View.GONE
            }
            birth_date_tit.visibility = View.GONE
            valid_date_tit.visibility = View.GONE
        }
    }

    // True only when this branch is the source and not the destination. Example with login branch
    // B: dest_jg B gives false; branch_jg B with dest_jg C gives true; neither end being B gives
    // false.
    private fun isDc(): Boolean {
        return if (mJumpMasterInfo?.dest_jg == Parameters.getBranchNo()) {
            false
        } else mJumpMasterInfo?.branch_jg == Parameters.getBranchNo()
    }

    // Turns an order into an unsaved transfer master. The order's branch becomes the destination
    // and the login branch the source.
    private fun changeBoData(data: GetIcPiMasterListResult) {
        val mChangeData = IcIoQueryResult()
        mChangeData.dest_jg = data.branch_jg
        mChangeData.branch_jg = Parameters.getBranchNo()
        mChangeData.branch_no = data.branch_no
        mChangeData.dest_branch = data.branch_no
        mChangeData.bo_no = data.sheet_no
        mChangeData.bo_id = data.sheet_id
        mChangeData.sheet_memo = data.sheet_memo
        mChangeData.oper_date = data.oper_date
        mChangeData.custom_no = data.custom_no
        mChangeData.create_branch = data.create_branch
        mChangeData.sale_man = data.sale_man
        mChangeData.oper_name = data.oper_name
        // An empty number keeps toSave on the add path.
        mChangeData.sheet_no = ""
        mChangeData.last_date = data.last_date
        // sheet_id here is the order's id, and setOrgData copies it into mSheetId.
        mChangeData.sheet_id = data.sheet_id
        mJumpMasterInfo = mChangeData
    }

    // Maps order lines to transfer lines. The order's qty, price and amount become the out values,
    // and bo_id, bo_sort and bo_qty keep the link to each order line.
    private fun changeDetails(detaillist: List<IcPiDetailsBean>): MutableList<IcIoItemDetail> {
        val mChangeDetails = mutableListOf<IcIoItemDetail>()
        detaillist.forEach {
            val mDetailBean = IcIoItemDetail()
            mDetailBean.sheet_sort = 0
            mDetailBean.item_id = it.item_id
            mDetailBean.item_name = it.item_name
            mDetailBean.unit_id = it.unit_id
            // The unit name comes from the local unit table, then from the line's own unit when
            // that is not null.
            mDetailBean.unit_name = DaoUtils.getBiUnitManager().queryByUnit(it.unit_id).unit_name
            mDetailBean.unit_factor = it.unit_factor
            mDetailBean.valid_date = it.valid_date
            // The birth date is copied only when a valid date is present; an empty valid date
            // leaves it unset.
            if (mDetailBean.valid_date != "") {
                mDetailBean.birth_date = it.birth_date
            }
            mDetailBean.item_barcode = it.item_barcode
            mDetailBean.item_subno = it.item_subno
            mDetailBean.detail_memo = it.detail_memo
            mDetailBean.out_qty = it.qty
            mDetailBean.out_prc = it.prc
            mDetailBean.out_amt = it.amt
            mDetailBean.otherunit_id = 0
            mDetailBean.otherunit_qty = 0.0
            mDetailBean.bo_id = it.sheet_id
            mDetailBean.bo_sort = it.sheet_sort
            mDetailBean.bo_qty = it.qty

            if (it.getUnit() != null) {
                mDetailBean.unit_name = it.getUnit().unit_name
            }
            mChangeDetails.add(mDetailBean)
        }
        return mChangeDetails
    }

    // Fills the header fields and branch and salesman selections from mJumpMasterInfo, which must
    // be non-null for the last two lines.
    private fun setOrgData() {
        mSelOutBranch = DaoUtils.getmBiTBranchInfoManager().queryByBranchNo(mJumpMasterInfo?.branch_jg)
        tv_out_branch_io_add.text = mSelOutBranch?.branch_name
        mSelInBranch = DaoUtils.getmBiTBranchInfoManager().queryByBranchNo(mJumpMasterInfo?.dest_jg)
        tv_in_branch_io_add.text = mSelInBranch?.branch_name
        tv_bo_sheet_no_io_add.text = mJumpMasterInfo?.bo_no
        tv_memo_io_add.text = mJumpMasterInfo?.sheet_memo
        tv_create_date_io_add.text = TimeUtil.stamp2Date(mJumpMasterInfo?.oper_date, 1)
        tv_manual_no_io_add.text = mJumpMasterInfo?.custom_no
        // The creating branch must exist in the local table, because its branch_name is read
        // without a null check.
        tv_create_branch_io_add.text = DaoUtils.getmBiTBranchInfoManager().queryByBranchNo(mJumpMasterInfo?.create_branch).branch_name
        mSelSaleMan = DaoUtils.getmSysOperManager().queryOperNo(mJumpMasterInfo?.sale_man)
        tv_salesman_io_add.text = mSelSaleMan?.oper_name
        tv_oper_io_add.text = mJumpMasterInfo?.oper_name
        tv_master_no_io_add.text = mJumpMasterInfo?.sheet_no
        tv_adudit_man_in_add.text = mJumpMasterInfo?.apprman_name
        tv_audit_date_in_add.text = TimeUtil.timeStamp2Date(mJumpMasterInfo?.appr_date, "yyyy-MM-dd HH:mm:ss")
        tv_audit_man_out_add.text = mJumpMasterInfo?.outapprman_name
        tv_audit_date_out_add.text = TimeUtil.timeStamp2Date(mJumpMasterInfo?.outappr_date, "yyyy-MM-dd HH:mm:ss")
        // last_date and sheet_id come from the master, so the next update, audit or delete refers
        // to it.
        mLastDate = mJumpMasterInfo!!.last_date
        mSheetId = mJumpMasterInfo!!.sheet_id
    }

    /**
     * 弹窗编辑内容
     */
    private fun editContent(tv_content: TextView, str_content: String) {
        // Edits a header text field in a dialog, starting from its current trimmed text.
        CommonContentDialog(this)
            .setTitle(str_content)
            ?.setContent(tv_content.text.toString().trim())
            ?.setOnClickListener { content ->
                tv_content.text = content
            }
            ?.show()

    }

    // A non-head branch is locked to itself as source. Head office keeps the current choice and
    // can change it.
    private fun defaultLocalBranch() {
        val isHeadBranch = Parameters.isHeadBranch()
        if (!isHeadBranch) {
            mSelOutBranch = DaoUtils.getmBiTBranchInfoManager().queryByBranchNo(Parameters.getBranchNo())
            tv_out_branch_io_add.text = mSelOutBranch?.branch_name
            tv_out_branch_io_add.setBackgroundResource(R.drawable.documents_shape_edit_gray)
            tv_out_branch_io_add.isEnabled = false
        } else {
            // At head office the field just shows the current selection, which may be null, and
            // stays editable.
            tv_out_branch_io_add.text = mSelOutBranch?.branch_name
            tv_out_branch_io_add.setBackgroundResource(R.drawable.documents_shape_edit_text)
            tv_out_branch_io_add.isEnabled = true
        }
    }


    // With true, the item area is shielded: a cover view takes focus and answers clicks with a
    // warning, the search field cannot take focus, and isCanDelFlag goes false. With false, all of
    // that is undone and the search field gets focus.
    private fun setClickInable(b: Boolean) {
        if (b) {
            view_shield_select_ic_io.visibility = View.VISIBLE
            view_shield_select_ic_io.isFocusable = true
            et_search_ic_io.isFocusable = false
            et_search_ic_io.isFocusableInTouchMode = false
            view_shield_select_ic_io.requestFocus()
            view_shield_select_ic_io.setOnClickListener {
                MyToast.showWarning("审核状态不允许操作")
            }
            isCanDelFlag = false
        } else {
            view_shield_select_ic_io.isFocusable = false
            et_search_ic_io.isFocusable = true
            et_search_ic_io.isFocusableInTouchMode = true
            et_search_ic_io.requestFocus()
            view_shield_select_ic_io.visibility = View.GONE
            isCanDelFlag = true
        }
    }

    // Builds the add request after checking the out branch, the in branch and the lines, in that
    // order. It warns and returns null on the first gap. Operator and login branch come from the
    // current login.
    private fun getSaveData(): IcIoSaveBean? {
        if (mSelOutBranch == null) {
            MyToast.showWarning("请选择调出门店")
            return null
        }
        if (mSelInBranch == null) {
            MyToast.showWarning("请选择调入门店")
            return null
        }
        if (CheckUtil.isEmpty(rightAdapterDetail.data)) {
            MyToast.showWarning("请选择商品")
            return null
        }
        val mSaveData = IcIoSaveBean()
        mSaveData.oper_id = Parameters.OperId
        mSaveData.login_branch = Parameters.BranchNo
        mSaveData.branch_jg = mSelOutBranch?.branch_no
        // Each store is sent together with the warehouse branch that Parameters.getWarehouse
        // returns for it.
        mSaveData.branch_no = Parameters.getWarehouse(mSelOutBranch?.branch_no).branch_no
        mSaveData.dest_jg = mSelInBranch?.branch_no
        mSaveData.dest_branch = Parameters.getWarehouse(mSelInBranch?.branch_no).branch_no
        mSaveData.custom_no = tv_manual_no_io_add.text.toString()
        // The creation date text is turned back into a timestamp.
        mSaveData.oper_date = TimeUtil.date2Stamp(tv_create_date_io_add.text.toString(), 1)
        mSaveData.bo_id = 0
        mSaveData.bo_no = ""
        mSaveData.sale_man = mSelSaleMan?.oper_no
        mSaveData.sheet_memo = tv_memo_io_add.text.toString()
        mSaveData.sour_type = 0

        if (mSaveData.sheetdetail == null) {
            mSaveData.sheetdetail = mutableListOf()
        }
        // Lines come from the view model, which the editors keep in step with the table. This
        // replaces the empty list set just above.
        mSaveData.sheetdetail = mViewModel?.getDetails()?.value
        return mSaveData
    }

    // Same payload as getSaveData but with no checks. Operator and login branch come from the
    // loaded master instead of the current login.
    private fun getCopyData(): IcIoSaveBean {
        val mSaveData = IcIoSaveBean()
        mSaveData.oper_id = mJumpMasterInfo?.oper_id
        mSaveData.login_branch = mJumpMasterInfo?.create_branch
        mSaveData.branch_jg = mSelOutBranch?.branch_no
        mSaveData.branch_no = Parameters.getWarehouse(mSelOutBranch?.branch_no).branch_no
        mSaveData.dest_jg = mSelInBranch?.branch_no
        mSaveData.dest_branch = Parameters.getWarehouse(mSelInBranch?.branch_no).branch_no
        mSaveData.custom_no = tv_manual_no_io_add.text.toString()
        mSaveData.oper_date = TimeUtil.date2Stamp(tv_create_date_io_add.text.toString(), 1)
        mSaveData.bo_id = 0
        mSaveData.bo_no = ""
        mSaveData.sale_man = mSelSaleMan?.oper_no
        mSaveData.sheet_memo = tv_memo_io_add.text.toString()
        mSaveData.sour_type = 0

        if (mSaveData.sheetdetail == null) {
            mSaveData.sheetdetail = mutableListOf()
        }
        mSaveData.sheetdetail = mViewModel?.getDetails()?.value
        return mSaveData
    }

    // Builds the update request; refuses an empty list.
    private fun getUpData(): IcIoUpBean? {
        if (CheckUtil.isEmpty(rightAdapterDetail.data)) {
            MyToast.showWarning("请选择商品")
            return null
        }
        val mUpData = IcIoUpBean()
        // Carries the sheet id and the last known last_date.
        mUpData.sheet_id = mSheetId
        mUpData.last_date = mLastDate
        mUpData.branch_jg = mSelOutBranch?.branch_no
        mUpData.branch_no = Parameters.getWarehouse(mSelOutBranch?.branch_no).branch_no
        mUpData.dest_jg = mSelInBranch?.branch_no
        mUpData.dest_branch = Parameters.getWarehouse(mSelInBranch?.branch_no).branch_no
        mUpData.custom_no = tv_manual_no_io_add.text.toString()
        mUpData.oper_date = TimeUtil.date2Stamp(tv_create_date_io_add.text.toString(), 1)
        mUpData.bo_id = 0
        mUpData.bo_no = ""
        mUpData.sale_man = mSelSaleMan?.oper_no
        mUpData.sheet_memo = tv_memo_io_add.text.toString()
        mUpData.sour_type = 0

        if (mUpData.sheetdetail == null) {
            mUpData.sheetdetail = mutableListOf()
        }
        mUpData.sheetdetail = mViewModel?.getDetails()?.value

        // A sheet first saved on this screen has no master, so the operator and creating branch
        // come from the view model's query result.
        if (mJumpMasterInfo == null) {
            mUpData.oper_id = mViewModel?.icIoDetailQueryResult?.oper_id
            mUpData.login_branch = mViewModel?.icIoDetailQueryResult?.create_branch
        } else {
            mUpData.oper_id = mJumpMasterInfo?.oper_id
            mUpData.login_branch = mJumpMasterInfo?.create_branch
        }
        return mUpData
    }

    // Audit request: sheet id and last_date, with the current operator and login branch.
    private fun getAudData(): IcIoAudBean {
        val mAudData = IcIoAudBean()
        mAudData.sheet_id = mSheetId
        mAudData.oper_id = Parameters.getOperId().toInt()
        mAudData.login_branch = Parameters.getBranchNo()
        mAudData.last_date = mLastDate
        return mAudData
    }

    // Whole-sheet delete request with the same id, stamp and login fields.
    private fun getDelData(): IcIoDelBean {
        val mDelData = IcIoDelBean()
        mDelData.sheet_id = mSheetId
        mDelData.last_date = mLastDate
        mDelData.oper_id = Parameters.getOperId()
        mDelData.login_branch = Parameters.getBranchNo()
        return mDelData
    }

    // Line delete request listing the sheet_sort of each line to remove.
    private fun getDelDetailData(isSigle: Boolean, position: Int): IcIoDelDetailBean {
        val mDelDetailData = IcIoDelDetailBean()
        mDelDetailData.sheet_id = mSheetId
        mDelDetailData.last_date = mLastDate
        mDelDetailData.oper_id = Parameters.getOperId()
        mDelDetailData.login_branch = Parameters.getBranchNo()
        if (mDelDetailData.dellist == null) {
            mDelDetailData.dellist = mutableListOf()
        }
        // Single mode takes the row at position. Batch mode takes every checked row, so with none
        // checked the list is sent empty.
        if (isSigle) {
            mDelDetailData.dellist.add(IcIoDelDetailBean.DellistBean(rightAdapterDetail.data[position].sheet_sort))
        } else {
            rightAdapterDetail.data.forEach {
                if (it.isCheck) {
                    mDelDetailData.dellist.add(IcIoDelDetailBean.DellistBean(it.sheet_sort))
                }
            }
        }
        return mDelDetailData
    }

    // In-quantity change for one line, identified by item id and sort number, carrying the sheet
    // id and last_date.
    internal fun getUpInChgQtyBeanData(data: IcIoItemDetail, num: Double): UpInChgQtyBean {
        val mUpDataQty = UpInChgQtyBean()
        mUpDataQty.sheet_id = mSheetId
        mUpDataQty.last_date = mLastDate
        mUpDataQty.login_branch = Parameters.getBranchNo()
        mUpDataQty.oper_id = Parameters.getOperId()
        if (mUpDataQty.sheetdetail == null) {
            mUpDataQty.sheetdetail = mutableListOf()
        }
        mUpDataQty.sheetdetail.add(UpInChgQtyBean.SheetdetailBean(data.item_id, data.sheet_sort, num))
        return mUpDataQty
    }

    // Maps a button id to its container, icon and label views plus its disabled and enabled icons.
    private fun setBtnStatus(type: Int, b: Boolean) {
        when (type) {
            BTN_TYPE_SAVE -> {//保存
                setBtnValue(
                    BtnStatusData(
                        b, rl_save, save_img, save_tv, R.drawable.documents_save_gray2, R.drawable.documents_save2
                    )
                )
            }
            BTN_TYPE_AUDIT -> {//审核
                setBtnValue(
                    BtnStatusData(
                        b, rl_audit, audit_img, audit_tv, R.drawable.documents_audit_gray2, R.drawable.documents_audit2
                    )
                )
            }
            BTN_TYPE_VOID -> {//作废
                setBtnValue(
                    BtnStatusData(
                        b, rl_void, void_img, void_tv, R.drawable.documents_void_gray2, R.drawable.documents_void2
                    )
                )
            }
            BTN_TYPE_COPY -> {//复制
                setBtnValue(
                    BtnStatusData(
                        b, rl_copy, copy_img, copy_tv, R.drawable.documents_copy_gray2, R.drawable.documents_copy2
                    )
                )
            }
            BTN_TYPE_DEL -> {//删除
                setBtnValue(
                    BtnStatusData(
                        b,
                        rl_master_delete,
                        delete_img,
                        delete_tv,
                        R.drawable.documents_delete_gray2,
                        R.drawable.documents_delete2
                    )
                )
            }
        }
    }

    // An enabled button gets white text and the active icon. A disabled one gets the disabled icon
    // and grey text and ignores taps.
    private fun setBtnValue(data: BtnStatusData) {
        if (data.isShow) {
            data.rl.isEnabled = true
            ResourcesUtil.setResourcesTextColor(data.tv, R.color.corelibrary_white)
            ResourcesUtil.setResourcesImageDrawable(data.ig, data.drawable_yes)
        } else {
            data.rl.isEnabled = false
            ResourcesUtil.setResourcesTextColor(data.tv, R.color.corelibrary_black_5)
            ResourcesUtil.setResourcesImageDrawable(data.ig, data.drawable_no)
        }
    }

    // Shows the loading indicator with a message; passed as the start callback of server calls.
    internal fun mStart(it: String) {
        onShowLoading(it)
    }

    // Hides the loading indicator; passed as the finish callback.
    internal fun mFinally() {
        onHideLoading()
    }

    /**
     * 默认调出门店
     */
    private fun initToSelOutBranch() {
        val mSystemBranch = DaoUtils.getSystemBranchManager().loadById(50005)

        if (mSystemBranch != null) {
            if (mSystemBranch.var_value == "1") {
                mSelOutBranch = DaoUtils.getmBiTBranchInfoManager().queryByBranchNo(Parameters.getBranchNo())
                tv_out_branch_io_add.text = mSelOutBranch?.branch_name
                tv_out_branch_io_add.setBackgroundResource(R.drawable.documents_shape_edit_text)
                tv_out_branch_io_add.isEnabled = true
            } else {
                defaultLocalBranch()
            }
        } else {
            defaultLocalBranch()
        }
    }


    override fun providerVMClass(): Class<RequisitionCreateViewModel> =
        RequisitionCreateViewModel::class.java

    // Seed list that startObserve gives to the view model; toBoStatus replaces it with the
    // converted order lines.
    private var mDetails = mutableListOf<IcIoItemDetail>()

    // Makes onResume load the sheet only once, not on every return from a picker.
    private var isFirstEnter: Boolean = true

    override fun onResume() {
        super.onResume()
        if (isFirstEnter) {
            isFirstEnter = false
            // States 2 and 3 load the sheet's lines from the server; state 1 starts with none.
            when (mJumpType) {
                1 -> {
                }
                else -> {
                    //查询明细
                    toQueryDetail()
                }
            }
        }
    }

    private fun setItemInfo(data: IcIoItemDetail?) {
    }

}
