/*
 * Drives one inventory count-entry sheet through its add, saved, audited and voided states.
 * mActivityType holds the current state, and each toXxxStatus method sets the title, button
 * enablement, stamp image and that state together. Header data comes from the launching intent or
 * from the locally stored inventory-init record. Detail rows live in the ViewModel's details
 * LiveData, which the observer mirrors into two side-by-side lists that scroll in step. Save,
 * audit, void, copy and delete build request objects from sheetId, sheetNo, lastDate, the header
 * text views and the current rows, then pass them to ViewModel calls whose success callbacks move
 * the screen to its next state.
 */
package com.lorrelin.documents.ui.inventory

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TableRow
import android.widget.TextView

import androidx.cardview.widget.CardView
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
import com.lorrelin.documents.adapter.InventLeftDetailAdapter
import com.lorrelin.documents.adapter.InventRightDetailAdapter
import com.lorrelin.documents.data.BtnTypeData
import com.lorrelin.documents.data.icPiMasterData.SummarizeData
import com.lorrelin.documents.data.inventory.DelIcPdMasterDetailEntry
import com.lorrelin.documents.data.inventory.DelIcPdMasterDetails
import com.lorrelin.documents.data.inventory.GetCheckPdApprRequest
import com.lorrelin.documents.data.inventory.GetPcInitIcPdMasterBean
import com.lorrelin.documents.data.inventory.InventEnterAddEntry
import com.lorrelin.documents.data.inventory.InventEnterAuditEntry
import com.lorrelin.documents.data.inventory.InventEnterDetailQueryEntry
import com.lorrelin.documents.data.inventory.InventEnterEditEntry
import com.lorrelin.documents.data.inventory.InventEnterQueryDetails
import com.lorrelin.documents.data.inventory.InventEnterQueryResult
import com.lorrelin.documents.dialog.BatchOperDialog
import com.lorrelin.documents.dialog.CommonContentDialog
import com.lorrelin.documents.dialog.InventEnterDetailDialog
import com.lorrelin.documents.ui.addDetail.AddDetailActivity
import com.lorrelin.documents.util.DanJuUtil
import com.lorrelin.documents.util.MyItemDecoration
import com.lorrelin.documents.util.ResourcesUtil
import com.lorrelin.documents.view.SwapScrollView
import com.lorrelin.sqllibrary.data.bi.bi_branch
import com.lorrelin.sqllibrary.data.bi.bi_item
import com.lorrelin.sqllibrary.data.bi.bi_sup
import com.lorrelin.sqllibrary.data.self.save_invent_init
import com.lorrelin.sqllibrary.data.sys.sys_code
import com.lorrelin.sqllibrary.data.sys.sys_oper
import com.lorrelin.sqllibrary.manager.dataManager.BiTBranchInfoManager
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.Parameters

import java.lang.reflect.Type
import java.util.ArrayList

/**
 * 盘点录入增加
 */
class InventEntryAddActivity : BaseMvvmActivity<InventEntryAddViewModel>() {

    /**
     * Current sheet state: 1 add, 2 saved but not audited, 3 audited, 4 voided. toSave, toAdd and
     * the status methods branch on it, and successful actions rewrite it.
     */
    var mActivityType = 0
    /**
     * State the screen was launched with. Unlike mActivityType it is only set in getValue, so
     * getReqModifyData can still tell a sheet created on this screen from one opened for editing.
     */
    private var mActivityTypeOrg = 0
    /**
     * True while the two header table rows are hidden by hideShow.
     */
    private var hideShowFlag = false
    private var biPdStores: List<bi_branch>? = null
    private var biBranchs: List<bi_branch>? = null
    private var biOpers: List<sys_oper>? = null
    /**
     * Local inventory-init record loaded by setInitData on the add path. Its batch id and number
     * feed getReqModifyData when the screen was launched in add mode.
     */
    private var inventInitData: save_invent_init? = null

    private var mSelectBranch: bi_branch? = null
    private var mSelectSup: bi_sup? = null
    private var mSelectOper: sys_oper? = null

    /**
     * Both adapters always receive the same list, so one position means the same row in the fixed
     * left column and in the scrollable right columns.
     */
    private val leftAdapterDetail by lazy { InventLeftDetailAdapter() }
    private val rightAdapterDetail by lazy { InventRightDetailAdapter() }
    private val danJuUtil: DanJuUtil by lazy { DanJuUtil() }
    /**
     * Handed to the ViewModel through setInitDetails when an existing sheet is opened.
     */
    private var mDetails = ArrayList<InventEnterQueryDetails>()

    var mBranchNo = ""
    var mSupId = ""
    var mOperId = ""
    private var operDate = ""

    /**
     * Parses the JSON item list that the item picker leaves in a file.
     */
    private val mGson = Gson()

    /**
     * sheetId, sheetNo and lastDate identify the server-side sheet. They are zero or empty for an
     * unsaved sheet and are filled by setAlreadyData or by a successful add or copy.
     */
    var sheetId = 0  // 单据id
    var sheetNo = "" // 单据号
    /**
     * Sent back with the edit, audit, sheet-delete and row-delete requests.
     */
    var lastDate = ""

    /**
     * Holds the sheet passed in by the intent, or the result of the last successful add or copy.
     */
    var mDatas = InventEnterQueryResult() // 获取整个单据详情数据

    /**
     * Cleared by setShieldDisEnable(true) in the audited and voided states. The row click handlers
     * check it before deleting or editing a row.
     */
    private var isCanDelFlag = true
    /**
     * Makes onResume fetch the sheet's rows only once, not on each return from AddDetailActivity
     * or a dialog.
     */
    private var isFirstEnter = true

    override fun setLayoutRes(): Int {
        return R.layout.documents_activity_invent_entry_add
    }

    /**
     * The header shows the logged-in operator and branch from Parameters. The lists are set up
     * here so they exist before any rows arrive.
     */
    override fun init() {
        findViewById<TextView>(R.id.invent_man_oper_tv).text = Parameters.OperName
        findViewById<TextView>(R.id.invent_maker_branch_tv).text = Parameters.BranchName

        recycleViewInit() // recycleView初始化
        initListener()
    }

    override fun startObserve() {
        mViewModel?.setLoadingShowCallback { onShowLoading(it) }
        mViewModel?.setLoadingHideCallback { onHideLoading() }
        mViewModel?.setErrToastCallback { showError(it) }

        // Every change to the row list refreshes both lists and the quantity and amount totals, so
        // callers only need to change the ViewModel's data.
        mViewModel?.details?.observe(this) {
            leftAdapterDetail.setNewData(it)
            rightAdapterDetail.setNewData(it)
            toSummarize()
        }

        // Reads the launch mode and sheet from the intent once the ViewModel callbacks and the
        // observer are registered.
        getValue()
    }

    override fun onResume() {
        super.onResume()

        // Add mode has no server sheet yet. The other modes fetch rows by mDatas.sheet_id, which
        // getValue has filled from the intent.
        if (isFirstEnter) {
            isFirstEnter = false
            if (mActivityType != 1) {
                toQueryDetail()
            }
        }
    }

    /**
     * Asks the server for the sheet's rows; the results arrive through the details LiveData
     * observed in startObserve.
     */
    private fun toQueryDetail() {
        val entry = InventEnterDetailQueryEntry()
        entry.sheet_id = mDatas.sheet_id
        mViewModel?.onGetIcPdMaster(isNetWork, entry)
    }

    private fun getValue() {
        // Fills the store, warehouse and operator lists from the local database.
        biPdStores = DaoUtils.getmBiTBranchInfoManager().getAll(BiTBranchInfoManager.TYPE_STORE)
        biBranchs = DaoUtils.getmBiTBranchInfoManager().getAll(BiTBranchInfoManager.TYPE_WAREHOUSE)
        biOpers = DaoUtils.getmBiTPeopleInfoManager().operList

        // Extras are required; a launch without them throws here. Modes 2 to 4 also need a
        // serialized InventEnterQueryResult under documents_bundle_data. An unknown type matches
        // no branch, so no status method runs.
        mActivityTypeOrg = intent.extras!!.getInt("documents_jump_to_create_activity_type")
        mActivityType = mActivityTypeOrg

        when (mActivityType) {
            // 新增
            1 -> {
                toAddStatus()
            }
            // 编辑
            2 -> {
                mDatas = intent.extras!!.getSerializable("documents_bundle_data") as InventEnterQueryResult
                toEditStatus(mDatas)
                // Seeds the ViewModel's row list before onResume requests the sheet's rows from
                // the server.
                mViewModel?.setInitDetails(mDetails)
            }
            // 审核
            3 -> {
                mDatas = intent.extras!!.getSerializable("documents_bundle_data") as InventEnterQueryResult
                toAudStatus(mDatas, true)
                mViewModel?.setInitDetails(mDetails)
            }
            // 作废
            4 -> {
                mDatas = intent.extras!!.getSerializable("documents_bundle_data") as InventEnterQueryResult
                toVoidStatus(mDatas, true)
                mViewModel?.setInitDetails(mDetails)
            }
        }
    }

    /**
     * Wires every button to its action. The save, audit, void, copy and delete areas are enabled
     * or disabled by the set*DisEnable methods, and their listeners make no state check of their
     * own.
     */
    private fun initListener() {
        findViewById<TextView>(R.id.invent_memo_tv).setOnClickListener {// 单据备注
            toMasterMemo()
        }
        findViewById<TextView>(R.id.invent_manual_no_tv).setOnClickListener { // 手工单号
            toSelectManualNo()
        }
        findViewById<Button>(R.id.invent_btn_hide).setOnClickListener {// 显示隐藏
            hideShow()
        }
        findViewById<Button>(R.id.btn_select_item_invent_endter).setOnClickListener { // 选择商品
            selectItem()
        }
        findViewById<Button>(R.id.btn_batch_invent_endter).setOnClickListener { // 批量操作
            toBatch()
        }
        findViewById<Button>(R.id.btn_more_delet_invent_endter).setOnClickListener { // 批量删除
            toMoreDel()
        }
        findViewById<RelativeLayout>(R.id.rl_add).setOnClickListener { //新增
            toAdd()
        }
        findViewById<RelativeLayout>(R.id.rl_save).setOnClickListener { //保存
            toSave()
        }
        findViewById<RelativeLayout>(R.id.rl_audit).setOnClickListener { //审核
            toAudit()
        }
        findViewById<RelativeLayout>(R.id.rl_void).setOnClickListener { //作废
            toVoid()
        }
        findViewById<RelativeLayout>(R.id.rl_copy).setOnClickListener { //复制
            toCopy()
        }
        findViewById<RelativeLayout>(R.id.rl_master_delete).setOnClickListener { // 删除单据
            toMasterDelete()
        }
        findViewById<Button>(R.id.btn_search_invent_endter).setOnClickListener { // 搜索
            toSearch()
        }
        findViewById<View>(R.id.view_delete_cha).setOnClickListener { // 删除搜索
            toDelSearchstr()
        }
        // Leaves the screen without any prompt, even with unsaved rows.
        findViewById<RelativeLayout>(R.id.break_rl).setOnClickListener {// 退出

            finish()
        }
        // The header checkbox passes its checked state to the ViewModel's onChangeChecked.
        findViewById<CheckBox>(R.id.cb_add_invent_enter_add).setOnCheckedChangeListener { _, isChecked ->
            mViewModel?.onChangeChecked(isChecked)
        }


        // The search field starts focusable and focused, so typed or scanned input goes straight
        // to it. setShieldDisEnable later toggles the same two flags.
        var isFocusable = true
        findViewById<EditText>(R.id.invent_et_search).isFocusable = isFocusable
        findViewById<EditText>(R.id.invent_et_search).isFocusableInTouchMode = isFocusable

        findViewById<EditText>(R.id.invent_et_search).requestFocus()
        // Only an Enter key-down event starts a search and consumes the event. A null event or any
        // other key returns false and leaves the default editor handling in place.
        findViewById<EditText>(R.id.invent_et_search).setOnEditorActionListener { _, _, event ->
            if (event != null) {
                // 处理按下“确定”按钮的逻辑
                if (KeyEvent.KEYCODE_ENTER == event.keyCode && KeyEvent.ACTION_DOWN == event.action) {
                    toSearch()
                    return@setOnEditorActionListener true
                }
            }

            false
        }
    }

    /**
     * Add mode creates a new sheet and every other mode sends an edit. In the audited and voided
     * states, setSaveDisEnable(true) has already disabled the save area.
     */
    private fun toSave() {
        if (mActivityType == 1) {
            toAddSave(true, false)
        } else { // 编辑状态保存
            toEditSave(false, false)
        }
    }

    /**
     * Sets up the two lists as one table. The left list holds the fixed columns with the delete
     * and select controls; the right list holds the remaining columns inside a horizontal
     * SwapScrollView.
     */
    private fun recycleViewInit() {
        // 左边的recycleView
        val layoutManager1 = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.left_recycler).layoutManager = layoutManager1
        findViewById<RecyclerView>(R.id.left_recycler).addItemDecoration(
            MyItemDecoration.getRecyclerViewDivider(
                this, R.drawable.documents_recyclerview_divider
            )
        )
        findViewById<RecyclerView>(R.id.left_recycler).adapter = leftAdapterDetail
        // Deleting a row is blocked while isCanDelFlag is false; checking a row is always allowed.
        leftAdapterDetail.setOnItemChildClickListener { _, view, postion ->
            when (view.id) {
                R.id.rl_delete_add -> { // 删除
                    if (!isCanDelFlag) {
                        MyToast.showWarning("审核或作废状态不允许操作")
                        return@setOnItemChildClickListener
                    }
                    toDeleteDetail(postion)
                }
                R.id.checkbox_adpter -> { // 选择
                    toSelectDetail(postion)
                }
            }
        }
        findViewById<RecyclerView>(R.id.left_recycler).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only a list that is being dragged or is settling forwards its scroll. The same
                // dx and dy are applied to the right list so the rows stay aligned; for example,
                // dy = 40 moves both lists by 40 pixels.
                if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                    findViewById<RecyclerView>(R.id.right_recycler).scrollBy(dx, dy)
                }
            }
        })

        // 右边的recycleView
        val layoutManager2 = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.right_recycler).layoutManager = layoutManager2
        findViewById<RecyclerView>(R.id.right_recycler).addItemDecoration(
            MyItemDecoration.getRecyclerViewDivider(
                this, R.drawable.documents_recyclerview_divider
            )
        )
        findViewById<RecyclerView>(R.id.right_recycler).adapter = rightAdapterDetail
        // Tapping a row's detail area opens the edit dialog unless the sheet is audited or voided.
        rightAdapterDetail.setOnItemChildClickListener { _, view, postion ->
            when (view.id) {
                R.id.ll_detail -> {
                    if (!isCanDelFlag) {
                        MyToast.showWarning("审核或作废状态不允许操作")
                        return@setOnItemChildClickListener
                    }
                    toChangeDetail(postion)
                }
            }
        }
        // recyclerview监听滚动时后边 只要前边滚动，后边跟着滚动
        findViewById<RecyclerView>(R.id.right_recycler).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Mirror of the left list's listener: right-list movement is forwarded to the left
                // list under the same non-idle check.
                if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                    findViewById<RecyclerView>(R.id.left_recycler).scrollBy(dx, dy)
                }
            }
        })

        // cardview 跟随右边scrollView
        findViewById<SwapScrollView>(R.id.rightScrollView).setScrollViewListener(object :
            SwapScrollView.ScrollViewListener {
            override fun onScrollChanged(
                view: SwapScrollView,
                x: Int,
                y: Int,
                oldX: Int,
                oldY: Int
            ) {
                // Any horizontal offset gives the card a right padding of 5 and an elevation of 8
                // so it stands out over the scrolled columns. Back at x = 0, both return to 0.
                if (x != 0) {
                    findViewById<CardView>(R.id.cardView).setContentPadding(0, 0, 5, 0)
                    findViewById<CardView>(R.id.cardView).cardElevation = 8f
                } else {
                    findViewById<CardView>(R.id.cardView).setContentPadding(0, 0, 0, 0)
                    findViewById<CardView>(R.id.cardView).cardElevation = 0f
                }
            }
        })
    }

    /**
     * Starting a new sheet needs a batch number in the local init record. Without one, it stops
     * with an info toast before contacting the server.
     */
    private fun toAdd() {
        val reqData = GetCheckPdApprRequest()
        val inventInfo: String? =
            DaoUtils.getSaveInventInitManager()?.getInvent()?.pd_batch_no
        if (inventInfo == null) {
            MyToast.showInfo("盘点批次已审核，不允许新增")
            return
        }

        reqData.pc_no = inventInfo

        // The server check allows a new sheet on 0 and shows the batch-audited toast on 99; any
        // other value does nothing.
        mViewModel?.onCheckIcPdMasterApprflag(isNetWork, reqData) {
            when (it) {
                0 -> {
                    // The screen is cleared at once when the master number text is non-empty, the
                    // store or branch text is empty, or there are no rows. Otherwise the user
                    // chooses between saving first, which clears after the add succeeds, and
                    // clearing without saving.
                    if (mActivityType == 1) { // 新增状态
                        // 清空之前数据
                        if (!CheckUtil.isEmpty(findViewById<TextView>(R.id.tv_master_no_add)?.text) || CheckUtil.isEmpty(
                                findViewById<TextView>(R.id.tv_pd_store)?.text
                            ) || CheckUtil.isEmpty(
                                findViewById<TextView>(R.id.tv_branch_add)?.text
                            ) || CheckUtil.isEmpty(
                                mViewModel?.details?.value
                            )
                        ) {
                            clearMasterData()
                        } else {
                            val dialog = WarningDialog(this)
                            dialog.settleContent("是否先保存？")
                                ?.settleComfirmBtnName("保存")
                                ?.settleMiddleBtnName("不保存")
                                ?.setOnComfirmClickListener { toAddSave(true, true) }
                                ?.setOnMiddleClickListener { clearMasterData() }
                                ?.show()
                        }
                    } else if (mActivityType == 2) { // 编辑状态

                        // An edited sheet always prompts. Choosing save runs toEditSave with
                        // isClear true, which clears the screen only after the edit succeeds.
                        val dialog = WarningDialog(this)
                        dialog.settleContent("是否先保存？")
                            ?.settleComfirmBtnName("保存")
                            ?.settleMiddleBtnName("不保存")
                            ?.setOnComfirmClickListener { toEditSave(true, false) }
                            ?.setOnMiddleClickListener { clearMasterData() }
                            ?.show()

                    } else { // 非新增/编辑状态

                        // Audited or voided sheets have nothing to save, so the screen is cleared
                        // directly.
                        clearMasterData()
                    }
                }
                99 -> {
                    MyToast.showInfo("盘点批次已审核，不允许新增")
                }
            }
        }
    }

    /**
     * 新增-->清空单据数据
     */
    fun clearMasterData() {
        // Resets every identity field and header text to an unsaved sheet and keeps the batch
        // number from the local init record. The buttons return to the add layout, with only save
        // enabled and the shield removed.
        findViewById<TextView>(R.id.title_tv).text = "未保存盘点录入单"
        mSelectSup = null
        mSelectBranch = null
        mSelectOper = null
        mViewModel?.clearDetails()
        leftAdapterDetail.setNewData(null)
        rightAdapterDetail.setNewData(null)
        sheetId = 0
        sheetNo = ""
        lastDate = ""
        mBranchNo = ""
        mSupId = ""
        mOperId = ""
        // operDate is reset to the current minute in the same format as the date views.
        operDate = TimeUtil.getTime("yyyy-MM-dd HH:mm")
        findViewById<TextView>(R.id.invent_manual_no_tv).text = ""
        findViewById<TextView>(R.id.invent_memo_tv).text = ""
        findViewById<TextView>(R.id.invent_man_audit_tv).text = ""
        findViewById<TextView>(R.id.invent_date_audit_tv).text = ""
        findViewById<TextView>(R.id.invent_doc_code_tv).text = ""
        findViewById<TextView>(R.id.invent_batch_no_tv).text =
            DaoUtils.getSaveInventInitManager()?.getInvent()?.pd_batch_no
        setAudDisEnable(true)
        setVoidDisEnable(true)
        setCopyDisEnable(true)
        setDelDisEnable(true)
        setSaveDisEnable(false)

        setShieldDisEnable(false)

        findViewById<ImageView>(R.id.stamp_img).visibility = View.GONE

        // Setting type 1 makes the next save go through toAddSave.
        mActivityType = 1

        toSummarize()
    }

    /**
     * 汇总数据
     */
    private fun toSummarize() {
        // Relies on summarize returning non-null. The quantity is printed as-is and the amount
        // through MyDataConvert.doubleToString; for example, 12 units give a quantity label ending
        // in 12.
        val data: SummarizeData? = mViewModel?.summarize()

        val totalNum: String = data!!.totalNum.toString()
        val totalPrc: String = MyDataConvert.doubleToString(
            data.totalPrc
        )
        val str = "数量： $totalNum"

        findViewById<TextView>(R.id.tv_total_num).text = str
        val str1 = "金额：$totalPrc"
        findViewById<TextView>(R.id.tv_total_prc).text = str1
    }

    /**
     * isNewAdd picks which request builder runs; the two build the same request, and isNewAdd also
     * picks the success toast. isClear decides whether the screen is emptied after success or
     * switched to the sheet the server returns. A null request, which means there are no rows,
     * sends nothing.
     */
    fun toAddSave(isNewAdd: Boolean, isClear: Boolean) {
        val reqData: InventEnterAddEntry? = if (isNewAdd) getNewAddReqData() else getCopyReqData()
        if (reqData != null) {
            mViewModel?.onInventEnterAdd(isNetWork, reqData) { result ->
                MyToast.showInfo(if (isNewAdd) "保存成功" else "复制成功")
                if (isClear) {
                    clearMasterData()
                } else {
                    // 保存成功后切换为已保存未审核状态
                    mDatas = result
                    sheetId = result.sheet_id
                    sheetNo = result.sheet_no
                    lastDate = result.last_date
                    findViewById<TextView>(R.id.title_tv).text = "保存未审核盘点录入单"
                    findViewById<TextView>(R.id.invent_doc_code_tv).text = result.sheet_no
                    setSaveDisEnable(false)
                    setAudDisEnable(false)
                    setVoidDisEnable(true)
                    setCopyDisEnable(false)
                    setDelDisEnable(false)
                    setShieldDisEnable(false)
                    findViewById<ImageView>(R.id.stamp_img).visibility = View.GONE
                    mActivityType = 2
                }
            }
        }
    }

    /**
     * Sends the current header and rows as an edit. With isUpAddAudit, the audit request follows
     * only after the edit succeeds and is built from the current sheetId and lastDate; on success,
     * toAudStatus(mDatas, false) shows the audit time as now. Without it, isClear decides whether
     * the screen resets afterwards.
     */
    fun toEditSave(isClear: Boolean, isUpAddAudit: Boolean) {
        val reqData: InventEnterEditEntry? = getReqModifyData()
        if (reqData != null) {
            println("reqData--> $reqData")
            mViewModel?.onInventEnterEdit(isNetWork, reqData) { _ ->
                if (isUpAddAudit) { // 保存后审核
                    mViewModel?.onInventEnterAudit(isNetWork, getAudReqData()) {
                        MyToast.showInfo("审核成功")
                        toAudStatus(mDatas, false)
                    }
                } else {
                    MyToast.showInfo("保存成功")
                    if (isClear) {
                        clearMasterData()
                    }
                }
            }
        }
    }

    /**
     * Audit always saves first, so edits still on screen become part of the audited sheet.
     */
    private fun toAudit() {
        toEditSave(isClear = false, isUpAddAudit = true)
    }

    /**
     * Void sends sheetId without lastDate. On success only the status display changes, because
     * toVoidStatus with false skips reloading the fields.
     */
    private fun toVoid() {
        val reqData: InventEnterAuditEntry? = getCancleReqData()
        if (reqData != null) {
            mViewModel?.onInventEnterVoid(isNetWork, reqData) {
                MyToast.showInfo("作废成功")
                findViewById<TextView>(R.id.title_tv).text = "已作废盘点录入单"
                toVoidStatus(mDatas, false)

            }
        }
    }

    /**
     * Copy is allowed only when danJuUtil.whetherCopy is true. After the dialog confirms, the
     * sheet's own pc_no must be non-null and the server check must return 0; the current rows are
     * then saved as a new sheet and the screen switches to it.
     */
    private fun toCopy() {
        if (danJuUtil.whetherCopy()) {
            ChangeDocumentDialog(this).toShow(DocumentStatus.IsCopy) {
                val reqData = GetCheckPdApprRequest()
                val inventInfo: String? = mDatas.pc_no
                if (inventInfo == null) {
                    MyToast.showInfo("盘点批次已审核，不允许复制")
                    return@toShow
                }

                reqData.pc_no = inventInfo
                mViewModel?.onCheckIcPdMasterApprflag(isNetWork, reqData) { status ->
                    when (status) {
                        0 -> toAddSave(false, false)
                        99 -> MyToast.showInfo("盘点批次已审核，不允许复制")
                    }
                }
            }
        } else {
            MyToast.showWarning("业务参数已设置单据不可复制！")
        }
    }

    private fun toMasterDelete() {
        // Confirmation comes from ChangeDocumentDialog; the request carries sheetId and lastDate
        // from getDelReqData.
        ChangeDocumentDialog(this).toShow(DocumentStatus.IsDelete) {
            var reqData: InventEnterAuditEntry? = getDelReqData()
            reqData ?: return@toShow

            // On success a toast is shown and the screen returns to a new, empty sheet.
            mViewModel?.onDelIcPdMaster(isNetWork, reqData) { _ ->
                MyToast.showInfo("删除成功")
                clearMasterData()
            }
        }
    }

    /**
     * The row is removed locally by position only after the server confirms it has deleted that
     * row.
     */
    private fun toDeleteDetail(postion: Int) {
        var warningDialog: WarningDialog? = WarningDialog(this)
        warningDialog?.settleContent("是否删除？")
            ?.setOnComfirmClickListener {
                var reqData: DelIcPdMasterDetailEntry? = getDelDetail(postion)
                mViewModel?.onDelIcPiMasterDetail(isNetWork, reqData) { _ ->
                    MyToast.showInfo("删除成功")
                    mViewModel?.onRemove(postion)
                }
            }?.show()
    }

    /**
     * Identifies the single row to delete by the item_id and unit_id at the given position in the
     * ViewModel's list; the position must be in range.
     */
    private fun getDelDetail(postion: Int): DelIcPdMasterDetailEntry {
        var reqData: DelIcPdMasterDetailEntry? = DelIcPdMasterDetailEntry()
        reqData?.softid = Parameters.SoftId
        reqData?.sheet_id = sheetId
        reqData?.oper_id = Parameters.OperId
        reqData?.oper_branch = Parameters.BranchNo
        reqData?.last_date = lastDate

        val reqDetails =
            ArrayList<DelIcPdMasterDetails>()
        var detail =
            DelIcPdMasterDetails()
        detail.item_id = mViewModel?.details?.value!![postion].item_id
        detail.unit_id = mViewModel?.details?.value!![postion].unit_id
        reqDetails.add(detail)
        reqData?.dellist = reqDetails
        return reqData!!
    }

    /**
     * Same request as getDelDetail, but it lists every checked row. With nothing checked, the list
     * is empty.
     */
    private fun getDelDetails(): DelIcPdMasterDetailEntry {
        var reqData: DelIcPdMasterDetailEntry? = DelIcPdMasterDetailEntry()
        reqData?.softid = Parameters.SoftId
        reqData?.sheet_id = sheetId
        reqData?.oper_id = Parameters.OperId
        reqData?.oper_branch = Parameters.BranchNo
        reqData?.last_date = lastDate

        val datas: List<InventEnterQueryDetails> = mViewModel?.details?.value ?: listOf()
        val reqDetails =
            ArrayList<DelIcPdMasterDetails>()
        for (data in datas) {
            if (data.isCheck) {
                val details = DelIcPdMasterDetails()
                details.item_id = data.item_id
                details.unit_id = data.unit_id
                reqDetails.add(details)
            }
        }
        reqData?.dellist = reqDetails
        return reqData!!
    }

    /**
     * Toggles one row's check mark through the ViewModel; the observer then redraws both lists.
     */
    private fun toSelectDetail(postion: Int) {
        MyLog.i("进来toSelectDetail")
        mViewModel?.onSetCheck(postion)
    }

    /**
     * Runs only when OnClickUtil.isFastClick returns true. The row is marked as clicked while the
     * dialog is open, and the confirmed data replaces the row at the position the dialog reports.
     */
    private fun toChangeDetail(changePostion: Int) {
        if (OnClickUtil.isFastClick()) {
            mViewModel?.setItemClickStatus(changePostion, true)
            val dialog = InventEnterDetailDialog(this)
            val oldData = mViewModel?.details?.value?.get(changePostion)
            val detailDialog = dialog.intentItem(oldData).intentPostion(changePostion).setInputType(true)

            detailDialog.setOnComfirmClickListener { position, newData ->
                mViewModel?.changeItemDetail(position, newData)
            }

            if (!detailDialog.isShowing) {//dialog没打开情况下恢复item背景色
                mViewModel?.setItemClickStatus(changePostion, false)
            }
            detailDialog.show()
        }
    }

    /**
     * Runs an exact search through the ViewModel. The first callback receives a file name and
     * opens AddDetailActivity in multi-select mode with request code 1, so the picks come back
     * through onActivityResult. The second callback empties the search field.
     */
    private fun toSearch() {
        var searchStr = findViewById<EditText>(R.id.invent_et_search).text.toString().trim().toString()
        if (searchStr.isEmpty()) {
            MyToast.showInfo("请输入搜索条件")
            return
        }
        mViewModel?.onAccurateSearch(isNetWork, this, searchStr, InventEntryAddToSearchAction(searchStr), {
            val newIntent = Intent(this, AddDetailActivity::class.java)
            newIntent.putExtra("hidNotStock", true)
            newIntent.putExtra("isInventory", true)
            newIntent.putExtra("muchItemSelect", true)
            newIntent.putExtra("muchItemFileName", it)
            newIntent.putExtra("muchItemSearchStr", searchStr)
            startActivityForResult(
                newIntent,
                1
            )
        }, { findViewById<EditText>(R.id.invent_et_search).setText("") })
    }

    /**
     * Text that is blank after trimming is left untouched; otherwise substring(0, 0) yields an
     * empty string and the field is emptied.
     */
    private fun toDelSearchstr() {
        val value = findViewById<EditText>(R.id.invent_et_search).text.toString()
        val trimmed = value.trim { it <= ' ' } // 去除前后空格
        if (trimmed.isEmpty()) { //空则返回
            return
        }
        findViewById<EditText>(R.id.invent_et_search).setText(value.substring(0, 0)) // 清空搜索
    }

    /**
     * Prepares a brand-new sheet. Only save is enabled, and setInitData checks the local init
     * record before the header fields are filled.
     */
    private fun toAddStatus() {
        findViewById<TextView>(R.id.title_tv).text = "未保存盘点录入单"

        setSaveDisEnable(false)
        setAudDisEnable(true)
        setVoidDisEnable(true)
        setCopyDisEnable(true)
        setDelDisEnable(true)

        findViewById<ImageView>(R.id.stamp_img).visibility = View.GONE

        setInitData()

        mActivityType = 1

    }

    /**
     * Without a local init record, a non-cancellable dialog closes the screen on confirm.
     * Otherwise the batch status is checked on the server before the header is filled.
     */
    private fun setInitData() {
        inventInitData = DaoUtils.getSaveInventInitManager()?.getInvent()
        if (inventInitData == null) {
            var warningDialog: WarningDialog? = WarningDialog(this)
            warningDialog?.settleContent("请先进行盘点初始化")
                ?.setNoCanceleOnTouchOut(false)
                ?.setNoCancle()
                ?.setOnComfirmClickListener {
                    finish()
                }?.show()
            return
        }
        toGetPcInfo(inventInitData)
    }

    /**
     * 加载盘点初设置的数据
     */
    private fun toLoadInventData() {
        // 门店
        findViewById<TextView>(R.id.invent_branch_tv).text =
            DaoUtils.getmBiTBranchInfoManager()?.queryByBranchNo(inventInitData?.branch_no)?.branch_name
        // 手工单号
        findViewById<TextView>(R.id.invent_manual_no_tv).text = inventInitData?.custom_no
        // 备注
        findViewById<TextView>(R.id.invent_memo_tv).text = inventInitData?.sheet_memo
        // 盘点范围
        inventInitData?.let {
            // The numeric pd_type is turned into a scope name by getPDScopeName.
            findViewById<TextView>(R.id.invent_range_tv).text = getPDScopeName(it.pd_type)
        }
        // 批次号
        findViewById<TextView>(R.id.invent_batch_no_tv).text = inventInitData?.pd_batch_no

        // Audit person, audit date and document number stay blank until the sheet is saved or
        // audited; the sheet date shows the current minute.
        findViewById<TextView>(R.id.invent_man_audit_tv).text = ""
        // 单据日期
        findViewById<TextView>(R.id.invent_date_oper_tv).text =
            TimeUtil.getTime("yyyy-MM-dd HH:mm")
        findViewById<TextView>(R.id.invent_date_audit_tv).text = ""
        // 制单单号
        findViewById<TextView>(R.id.invent_doc_code_tv).text = ""
    }

    /**
     * 根据盘点范围code 获取盘点范围名称
     */
    private fun getPDScopeName(pd_type: Int): String {
        // Looks up the display name in the system code table under group "31". When there is no
        // match, the fixed default name is shown.
        val sysCode: sys_code? = DaoUtils.getSysCodeManager()?.getValue("31", pd_type)
        return sysCode?.code_value ?: "全场盘点"
    }

    /**
     * Loads an existing saved sheet. Save, audit, copy and delete are enabled; void stays
     * disabled.
     */
    private fun toEditStatus(datas: InventEnterQueryResult) {
        findViewById<TextView>(R.id.title_tv).text = "保存未审核盘点录入单"

        setSaveDisEnable(false)
        setAudDisEnable(false)
        setVoidDisEnable(true)
        setCopyDisEnable(false)
        setDelDisEnable(false)

        findViewById<ImageView>(R.id.stamp_img).visibility = View.GONE

        setAlreadyData(datas)

        mActivityType = 2
    }

    /**
     * Audited layout: only void and copy stay enabled, the shield blocks row changes, and the
     * audited stamp shows. flag true means the sheet came from the intent, so its fields and
     * stored audit date are loaded; false means it was just audited on this screen, so the audit
     * date shown is now.
     */
    fun toAudStatus(datas: InventEnterQueryResult, flag: Boolean) {
        findViewById<TextView>(R.id.title_tv).text = "已审核盘点录入单"

        setSaveDisEnable(true)
        setAudDisEnable(true)
        setVoidDisEnable(false)
        setCopyDisEnable(false)
        setDelDisEnable(true)

        setShieldDisEnable(true)

        findViewById<ImageView>(R.id.stamp_img).visibility = View.VISIBLE
        ResourcesUtil.setResourcesImageDrawable(
            findViewById<ImageView>(
                R.id.stamp_img
            ), R.drawable.documents_audited
        )

        // Both the maker and the auditor fields show the current operator's name.
        findViewById<TextView>(R.id.invent_man_oper_tv).text = Parameters.OperName
        findViewById<TextView>(R.id.invent_man_audit_tv).text = Parameters.OperName
        if (flag) {
            setAlreadyData(datas)
            // 审核日期
            findViewById<TextView>(R.id.invent_date_audit_tv).text =
                TimeUtil.stampToDate(datas.appr_date, "yyyy-MM-dd HH:mm")
        } else {
            // 审核日期
            findViewById<TextView>(R.id.invent_date_audit_tv).text =
                TimeUtil.getTime("yyyy-MM-dd HH:mm")
        }

        mActivityType = 3
    }

    /**
     * Voided layout: only copy stays enabled and the voided stamp shows. flag true loads the
     * passed sheet's fields and audit date; false, after voiding on this screen, only changes the
     * state and buttons.
     */
    private fun toVoidStatus(datas: InventEnterQueryResult, flag: Boolean) {
        findViewById<TextView>(R.id.title_tv).text = "已作废盘点录入单"

        setSaveDisEnable(true)
        setAudDisEnable(true)
        setVoidDisEnable(true)
        setCopyDisEnable(false)
        setDelDisEnable(true)

        setShieldDisEnable(true)

        findViewById<ImageView>(R.id.stamp_img).visibility = View.VISIBLE
        ResourcesUtil.setResourcesImageDrawable(
            findViewById<ImageView>(
                R.id.stamp_img
            ), R.drawable.documents_voided
        )

        if (flag) {
            findViewById<TextView>(R.id.invent_man_oper_tv).text = Parameters.OperName
            // 审核日期
            findViewById<TextView>(R.id.invent_date_audit_tv).text =
                TimeUtil.stampToDate(datas.appr_date, "yyyy-MM-dd HH:mm")

            setAlreadyData(datas)
        }

        mActivityType = 4

    }


    /**
     * Builds the edit request from the identity fields, the header text views and the current
     * rows, and returns null with a warning when there are no rows. Batch id and number come from
     * the local init record when the screen was launched in add mode, otherwise from mDatas.
     */
    private fun getReqModifyData(): InventEnterEditEntry? {
        val reqData = InventEnterEditEntry()
        reqData.sheet_id = sheetId
        reqData.sheet_no = sheetNo
        reqData.last_date = lastDate
        reqData.branch_no = mDatas.branch_no
        if (mActivityTypeOrg == 1) { // 新增进来
            // Throws if the init record or its batch id is null.
            reqData.pc_id = inventInitData?.pd_batch_id!!
            reqData.pc_no = inventInitData?.pd_batch_no
        } else { // 编辑进来
            reqData.pc_id = mDatas.pc_id
            reqData.pc_no = mDatas.pc_no
        }

        // Fixed values shared with the add builders: pdunit_flag "1" and sour_type 0.
        reqData.pdunit_flag = "1"
        reqData.custom_no =
            findViewById<TextView>(R.id.invent_manual_no_tv).text.toString()
        reqData.oper_date = TimeUtil.date2TimeStamp2(
            findViewById<TextView>(R.id.invent_date_oper_tv).text.toString()
        )

        // The sale_man, oper_id and oper_branch fields all come from the logged-in session in
        // Parameters, not from the loaded sheet.
        reqData.sale_man = Parameters.OperId
        reqData.oper_id = Parameters.OperId
        reqData.oper_branch = Parameters.BranchNo

        reqData.sheet_memo =
            findViewById<TextView>(R.id.invent_memo_tv).text.toString()

        reqData.sour_type = 0

        // Sends the ViewModel's live list itself as the detail rows.
        var details: List<InventEnterQueryDetails>? = mViewModel?.details?.value
        if (CheckUtil.isEmpty(details)) {
            MyToast.showWarning("请选择商品！")
            return null
        }

        reqData.sheetdetail = details
        return reqData
    }


    /**
     * Copies a loaded sheet's identity into sheetId, lastDate and sheetNo and fills the header
     * views. The audit person shown is the current operator.
     */
    private fun setAlreadyData(datas: InventEnterQueryResult) {

        sheetId = datas.sheet_id
        lastDate = datas.last_date
        sheetNo = datas.sheet_no

        findViewById<TextView>(R.id.invent_branch_tv).text =
            DaoUtils.getmBiTBranchInfoManager()?.queryByBranchNo(datas.branch_no)?.branch_name

        findViewById<TextView>(R.id.invent_manual_no_tv).text = datas.custom_no

        findViewById<TextView>(R.id.invent_memo_tv).text = datas.sheet_memo

        findViewById<TextView>(R.id.invent_range_tv).text = getPDScopeName(datas.pd_type)

        findViewById<TextView>(R.id.invent_batch_no_tv).text = datas.pc_no

        findViewById<TextView>(R.id.invent_man_audit_tv).text = Parameters.OperName

        // The operation-date field shows oper_date; getReqModifyData parses it back into oper_date.
        findViewById<TextView>(R.id.invent_date_oper_tv).text =
            TimeUtil.stampToDate(datas.oper_date, "yyyy-MM-dd HH:mm")

        // The audit date is written only when appr_date is non-null and is not the string
        // "-28800000"; otherwise the field keeps its previous text.
        if (datas.appr_date != null && "-28800000" != datas.appr_date) {
            findViewById<TextView>(R.id.invent_date_audit_tv).text =
                TimeUtil.stampToDate(datas.appr_date, "yyyy-MM-dd HH:mm")
        }

        findViewById<TextView>(R.id.invent_doc_code_tv).text = datas.sheet_no

    }

    /**
     * Audit request: sheetId and lastDate together with the current operator and branch.
     */
    fun getAudReqData(): InventEnterAuditEntry {
        val reqData = InventEnterAuditEntry()
        reqData.softid = Parameters.SoftId
        reqData.sheet_id = sheetId
        reqData.oper_id = Parameters.OperId
        reqData.oper_branch = Parameters.BranchNo
        reqData.last_date = lastDate
        return reqData
    }

    /**
     * The void request carries no last_date, unlike the audit and delete requests.
     */
    private fun getCancleReqData(): InventEnterAuditEntry {
        val reqData = InventEnterAuditEntry()
        reqData.softid = Parameters.SoftId
        reqData.sheet_id = sheetId
        reqData.oper_id = Parameters.OperId
        reqData.oper_branch = Parameters.BranchNo
        return reqData
    }

    /**
     * Same fields as the audit request, last_date included.
     */
    private fun getDelReqData(): InventEnterAuditEntry {
        val reqData = InventEnterAuditEntry()
        reqData.softid = Parameters.SoftId
        reqData.sheet_id = sheetId
        reqData.oper_id = Parameters.OperId
        reqData.oper_branch = Parameters.BranchNo
        reqData.last_date = lastDate
        return reqData
    }

    /**
     * New-sheet request. Branch and batch come from the local init record when it exists and
     * otherwise stay unset; oper_date is the current timestamp and the rows are the ViewModel's
     * list. Returns null with a warning when there are no rows.
     */
    private fun getNewAddReqData(): InventEnterAddEntry? {
        val reqData = InventEnterAddEntry()
        val inventInit: save_invent_init? = DaoUtils.getSaveInventInitManager()?.getInvent()
        if (inventInit != null) {
            reqData.branch_no = inventInit.branch_no
            // Throws if the record exists but has no batch id.
            reqData.pc_id = inventInit.pd_batch_id!!
            reqData.pc_no = inventInit.pd_batch_no
        }

        reqData.oper_date = TimeUtil.getTimestamp()
        reqData.custom_no =
            findViewById<TextView>(R.id.invent_manual_no_tv).text.toString()

        reqData.sale_man = Parameters.OperId
        reqData.oper_id = Parameters.OperId
        reqData.oper_branch = Parameters.BranchNo
        reqData.sheet_memo =
            findViewById<TextView>(R.id.invent_memo_tv).text.toString()
        reqData.sour_type = 0
        reqData.pdunit_flag = "1"
        reqData.oper_id = Parameters.OperId

        var details: List<InventEnterQueryDetails>? = mViewModel?.details?.value
        if (CheckUtil.isEmpty(details)) {
            MyToast.showWarning("请选择商品！")
            return null
        }


        reqData.sheetdetail = details
        return reqData
    }

    /**
     * Built exactly like getNewAddReqData, so a copy becomes a new sheet under the current local
     * batch, holding the rows on screen.
     */
    private fun getCopyReqData(): InventEnterAddEntry? {
        val reqData = InventEnterAddEntry()
        val inventInit: save_invent_init? = DaoUtils.getSaveInventInitManager()?.getInvent()
        if (inventInit != null) {
            reqData.branch_no = inventInit.branch_no
            reqData.pc_id = inventInit.pd_batch_id!!
            reqData.pc_no = inventInit.pd_batch_no
        }

        reqData.oper_date = TimeUtil.getTimestamp()
        reqData.custom_no =
            findViewById<TextView>(R.id.invent_manual_no_tv).text.toString()

        reqData.sale_man = Parameters.OperId
        reqData.oper_id = Parameters.OperId
        reqData.oper_branch = Parameters.BranchNo
        reqData.sheet_memo =
            findViewById<TextView>(R.id.invent_memo_tv).text.toString()
        reqData.sour_type = 0
        reqData.pdunit_flag = "1"
        reqData.oper_id = Parameters.OperId

        var details: List<InventEnterQueryDetails>? = mViewModel?.details?.value
        if (CheckUtil.isEmpty(details)) {
            MyToast.showWarning("请选择商品！")
            return null
        }

        reqData.sheetdetail = details
        return reqData
    }

    /*********************************************************************************************/
    /**
     * 点击备注弹窗
     */
    private fun toMasterMemo() {
        // Edits the memo in a dialog prefilled with the trimmed current text. The confirmed text
        // replaces the view, which the request builders read back.
        val dialog = CommonContentDialog(this)
        dialog.setTitle("单据备注")
            ?.setContent(findViewById<TextView>(R.id.invent_memo_tv).text.toString().trim())
            ?.setOnClickListener {
                findViewById<TextView>(R.id.invent_memo_tv).text = it
            }
            ?.show()
    }

    /**
     * 手工单号弹窗
     */
    private fun toSelectManualNo() {
        // Same pattern for the manual number, which the request builders send as custom_no.
        val dialog = CommonContentDialog(this)
        dialog.setTitle("手工单号")
            ?.setContent(
                findViewById<TextView>(R.id.invent_manual_no_tv).text.toString().trim())
            ?.setOnClickListener {
                findViewById<TextView>(R.id.invent_manual_no_tv).text = it
            }
            ?.show()
    }

    /**
     * 显示隐藏筛选条件
     */
    private fun hideShow() {
        // Toggles the second and third header rows; hideShowFlag records which way the next click
        // goes.
        if (!hideShowFlag) {
            findViewById<TableRow>(R.id.invent_table_row2).visibility = View.GONE
            findViewById<TableRow>(R.id.invent_table_row3).visibility = View.GONE
            hideShowFlag = true
        } else {
            findViewById<TableRow>(R.id.invent_table_row2).visibility = View.VISIBLE
            findViewById<TableRow>(R.id.invent_table_row3).visibility = View.VISIBLE
            hideShowFlag = false
        }
    }


    /**
     * 批量修改数量
     */
    private fun toBatch() {
        // Needs at least one row and at least one checked row. The dialog offers only the quantity
        // type and hands the chosen type and value to onBatchModify.
        if (CheckUtil.isEmpty(leftAdapterDetail.data)) {
            MyToast.showWarning("请先选择商品")
            return
        }
        val details = leftAdapterDetail.data
        var isSelect = false
        for (bean in details) {
            if (bean.isCheck) {
                isSelect = true
                break
            }
        }

        if (!isSelect) {
            MyToast.showInfo("请选择商品后再进行批量操作")
            return
        }

        val all: MutableList<BtnTypeData> = ArrayList()
        all.add(BtnTypeData("数量", true))

        val dialog = BatchOperDialog(this)
        dialog.setTypes(all)
            ?.setOnClickListener { type, data ->
                mViewModel?.onBatchModify(type, data)
            }
            ?.show()
    }

    /**
     * 批量商品删除
     */
    private fun toMoreDel() {
        // After confirmation, all checked rows are deleted on the server; only on success are they
        // removed locally by onRemoveSelect.
        val dialog = WarningDialog(this)
        dialog.settleContent("是否批量删除？")
            ?.setOnComfirmClickListener {
                val reqData = getDelDetails()
                mViewModel?.onDelIcPiMasterDetail(isNetWork, reqData) { _ ->
                    MyToast.showInfo("删除成功")
                    mViewModel?.onRemoveSelect()
                }
            }?.show()
    }

    /*********************************************************************************************/

    /**
     * 选择商品 等价于扫码
     */
    private fun selectItem() {
        // Opens the item picker with request code 1 and the hidNotStock and isInventory flags.
        val newIntent = Intent(this, AddDetailActivity::class.java)
        newIntent.putExtra("hidNotStock", true)
        newIntent.putExtra("isInventory", true)
        startActivityForResult(
            newIntent,
            1
        )
    }

    /**
     * Only request code 1 with result DOCUMENTS_ADD_ITEM_OK is handled. The picked items sit in a
     * file whose name arrives under "Values"; it is read back and parsed as a JSON list of
     * bi_item.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A picker closed without a result intent is ignored.
        if (data == null)
            return
        val bundle = data.extras
        when (requestCode) {
            1 -> when (resultCode) {
                Constant.DOCUMENTS_ADD_ITEM_OK -> {
                    val name = bundle?.getString("Values")
                    // A missing name turns into the text "null" through toString before the file
                    // is read.
                    val fileContent = FileSaveUtil.readFile(name.toString(), this)
                    try {
                        val itemsType: Type = object : TypeToken<List<bi_item?>?>() {}.type
                        val items: List<bi_item> = mGson.fromJson(fileContent, itemsType)

                        // An empty list fails here on items[0]; the catch then shows the exception
                        // as a warning toast.
                        MyLog.i("添加的商品：$items---" + items[0].item_name)
                        // flag becomes true if addItemFilter runs its callback for any item. In
                        // that case no stock request is made for the whole batch; otherwise
                        // onGetSheetPdInitStock fetches stock for every picked item.
                        var flag = false // 判断所有的商品都满足过滤条件状态值

                        for (item in items) { // 关键字搜索
                            mViewModel?.addItemFilter(item) { flag = true }
                        }

                        if (!flag) {
                            mViewModel?.onGetSheetPdInitStock(
                                isNetWork,
                                items
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        MyToast.showWarning("$e")
                    }
                }
            }
        }
    }



    /*********************************************************************************************/

    /**
     * 保存
     */
    fun setSaveDisEnable(flag: Boolean) {
        // True disables the save area and shows grey text and a grey icon; false enables it with
        // white text. The audit, void, copy and delete setters below follow the same true-disables
        // rule.
        if (flag) {
            findViewById<RelativeLayout>(R.id.rl_save).isEnabled = false
            ResourcesUtil.setResourcesTextColor(
                findViewById(R.id.save_tv),
                R.color.corelibrary_black_5
            )
            ResourcesUtil.setResourcesImageDrawable(
                findViewById<ImageView>(R.id.save_img),
                R.drawable.documents_save_gray2
            )
        } else {
            findViewById<RelativeLayout>(R.id.rl_save).isEnabled = true
            ResourcesUtil.setResourcesTextColor(
                findViewById(R.id.save_tv),
                R.color.corelibrary_white
            )
            ResourcesUtil.setResourcesImageDrawable(
                findViewById<ImageView>(R.id.save_img),
                R.drawable.documents_save2
            )
        }
    }

    /**
     * 审核
     */
    fun setAudDisEnable(flag: Boolean) {
        // Audit area, same true-disables rule.
        if (flag) {
            findViewById<RelativeLayout>(R.id.rl_audit).isEnabled = false
            ResourcesUtil.setResourcesTextColor(
                findViewById(R.id.audit_tv),
                R.color.corelibrary_black_5
            )
            ResourcesUtil.setResourcesImageDrawable(
                findViewById<ImageView>(R.id.audit_img),
                R.drawable.documents_audit_gray2
            )
        } else {
            findViewById<RelativeLayout>(R.id.rl_audit).isEnabled = true
            ResourcesUtil.setResourcesTextColor(
                findViewById(R.id.audit_tv),
                R.color.corelibrary_white
            )
            ResourcesUtil.setResourcesImageDrawable(
                findViewById<ImageView>(R.id.audit_img),
                R.drawable.documents_audit2
            )
        }
    }

    /**
     * 作废
     */
    fun setVoidDisEnable(flag: Boolean) {
        if (flag) {
            findViewById<RelativeLayout>(R.id.rl_void).isEnabled = false
            ResourcesUtil.setResourcesTextColor(
                findViewById(R.id.void_tv),
                R.color.corelibrary_black_5
            )
            ResourcesUtil.setResourcesImageDrawable(
                findViewById<ImageView>(R.id.void_img),
                R.drawable.documents_void_gray2
            )
        } else {
            findViewById<RelativeLayout>(R.id.rl_void).isEnabled = true
            ResourcesUtil.setResourcesTextColor(
                findViewById(R.id.void_tv),
                R.color.corelibrary_white
            )
            ResourcesUtil.setResourcesImageDrawable(
                findViewById<ImageView>(R.id.void_img),
                R.drawable.documents_void2
            )
        }
    }

    /**
     * 复制
     */
    fun setCopyDisEnable(flag: Boolean) {
        if (flag) {
            findViewById<RelativeLayout>(R.id.rl_copy).isEnabled = false
            ResourcesUtil.setResourcesTextColor(
                findViewById(R.id.copy_tv),
                R.color.corelibrary_black_5
            )
            ResourcesUtil.setResourcesImageDrawable(
                findViewById<ImageView>(R.id.copy_img),
                R.drawable.documents_copy_gray2
            )
        } else {
            findViewById<RelativeLayout>(R.id.rl_copy).isEnabled = true
            ResourcesUtil.setResourcesTextColor(
                findViewById(R.id.copy_tv),
                R.color.corelibrary_white
            )
            ResourcesUtil.setResourcesImageDrawable(
                findViewById<ImageView>(R.id.copy_img),
                R.drawable.documents_copy2
            )
        }
    }

    /**
     * 删除
     */
    fun setDelDisEnable(flag: Boolean) {
        if (flag) {
            findViewById<RelativeLayout>(R.id.rl_master_delete).isEnabled = false
            ResourcesUtil.setResourcesTextColor(
                findViewById(R.id.delete_tv),
                R.color.corelibrary_black_5
            )
            ResourcesUtil.setResourcesImageDrawable(
                findViewById<ImageView>(R.id.delete_img),
                R.drawable.documents_delete_gray2
            )
        } else {
            findViewById<RelativeLayout>(R.id.rl_master_delete).isEnabled = true
            ResourcesUtil.setResourcesTextColor(
                findViewById(R.id.delete_tv),
                R.color.corelibrary_white
            )
            ResourcesUtil.setResourcesImageDrawable(
                findViewById<ImageView>(R.id.delete_img),
                R.drawable.documents_delete2
            )
        }
    }

    /**
     * True shows a shield view over the select area that takes focus, toasts on click and clears
     * isCanDelFlag, and it stops the search field from taking focus. False hides the shield and
     * gives focus back to the search field.
     */
    fun setShieldDisEnable(b: Boolean) {
        if (b) {

            findViewById<View>(R.id.view_shield_select).visibility = View.VISIBLE
            findViewById<View>(R.id.view_shield_select).isFocusable = true

            findViewById<EditText>(R.id.invent_et_search).isFocusable = false
            findViewById<EditText>(R.id.invent_et_search).isFocusableInTouchMode = false

            findViewById<View>(R.id.view_shield_select).requestFocus()

            findViewById<View>(R.id.view_shield_select).setOnClickListener {
                MyToast.showWarning("审核或作废状态不允许操作")
            }

            isCanDelFlag = false
        } else {

            findViewById<View>(R.id.view_shield_select).isFocusable = false
            findViewById<EditText>(R.id.invent_et_search).isFocusable = true
            findViewById<EditText>(R.id.invent_et_search).isFocusableInTouchMode = true
            findViewById<EditText>(R.id.invent_et_search).requestFocus()

            findViewById<View>(R.id.view_shield_select).visibility = View.GONE

            isCanDelFlag = true
        }
    }

    /**
     * 获取盘点初始化数据
     */
    private fun toGetPcInfo(data: save_invent_init?) {
        // Asks the server for the batch's init state by branch and batch number; an empty answer
        // does nothing further.
        var bean = GetPcInitIcPdMasterBean(data?.branch_no, data?.pd_batch_no)
        mViewModel?.onGetPcInitIcPdMaster(isNetWork, bean) {
            if (!CheckUtil.isEmpty(it)) {
                val result = it[0]
                // pd_status 2 or 3 makes a non-cancellable dialog close the screen on confirm; any
                // other status loads the init values into the header.
                if (result.pd_status == 2 || result.pd_status == 3) {
                    var warningDialog: WarningDialog? = WarningDialog(this)
                    warningDialog?.settleContent("盘点已完成或者取消，请重新盘点初始化")
                        ?.setNoCanceleOnTouchOut(false)
                        ?.setNoCancle()
                        ?.setOnComfirmClickListener { finish() }
                        ?.show()
                } else {
                    toLoadInventData()
                }
            }
        }
    }

    /**
     * Returns the ViewModel class this screen uses.
     */
    override fun providerVMClass(): Class<InventEntryAddViewModel>? {
        return InventEntryAddViewModel::class.java
    }
}
