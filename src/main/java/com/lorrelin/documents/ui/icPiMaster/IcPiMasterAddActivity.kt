/*
 * An Android screen for creating an inbound acceptance sheet and then editing, auditing, voiding,
 * copying, deleting and printing it; the sheet is a header plus a list of item detail lines.
 * getValue reads a mode from the launch extras (1 new, 2 saved, 3 audited, 4 voided), loads local
 * lookup lists and sets the header views and button states for that mode. The detail lines live in
 * the ViewModel's LiveData, and one observer pushes each change into two scroll-linked
 * RecyclerViews and the totals. Each header action builds a request entry from the views and the
 * fields sheetId, sheetNo and lastDate, then calls a ViewModel network method with success, error,
 * finally and start callbacks. Successful saves refresh lastDate, and the update, audit,
 * sheet-delete and detail-delete requests all send it back.
 */
package com.lorrelin.documents.ui.icPiMaster

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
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
import com.lorrelin.corelibrary.data.LogMessage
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
import com.lorrelin.documents.adapter.RightDetailAdapterQuote
import com.lorrelin.documents.data.BtnTypeData
import com.lorrelin.documents.data.icPiMasterData.AddIcPiMasterEntry
import com.lorrelin.documents.data.icPiMasterData.AudIcPiMasterEntry
import com.lorrelin.documents.data.icPiMasterData.CancelIcPiMasterEntry
import com.lorrelin.documents.data.icPiMasterData.ChangeDetailData
import com.lorrelin.documents.data.icPiMasterData.DelIcPiMasterDetailEntry
import com.lorrelin.documents.data.icPiMasterData.DelIcPiMasterEntry
import com.lorrelin.documents.data.icPiMasterData.GetIcPiMasterEntry
import com.lorrelin.documents.data.icPiMasterData.GetIcPiMasterListResult
import com.lorrelin.documents.data.icPiMasterData.IcPiDetailsBean
import com.lorrelin.documents.data.icPiMasterData.SummarizeData
import com.lorrelin.documents.data.icPiMasterData.UpIcPiMasterEntry
import com.lorrelin.documents.data.icPo.IcPoCreDetailBean
import com.lorrelin.documents.data.icPo.IcPoMasterBean
import com.lorrelin.documents.data.icPo.IcPoMasterResult
import com.lorrelin.documents.data.icPo.IcPoResult
import com.lorrelin.documents.dialog.BatchOperDialog
import com.lorrelin.documents.dialog.CommonContentDialog
import com.lorrelin.documents.dialog.DataChangeDialog
import com.lorrelin.documents.dialog.IcPiAddItemDialog
import com.lorrelin.documents.dialog.RadioStringSearchDialog
import com.lorrelin.documents.dialog.TimeSelectDialog
import com.lorrelin.documents.ui.addDetail.AddDetailActivity
import com.lorrelin.documents.ui.addOrder.AddOrgOrderActivity
import com.lorrelin.documents.util.DanJuUtil
import com.lorrelin.documents.util.MyItemDecoration
import com.lorrelin.documents.util.ResourcesUtil
import com.lorrelin.documents.view.SwapScrollView
import com.lorrelin.sqllibrary.data.DocumentPrintData
import com.lorrelin.sqllibrary.data.bi.bi_branch
import com.lorrelin.sqllibrary.data.bi.bi_item
import com.lorrelin.sqllibrary.data.bi.bi_sup
import com.lorrelin.sqllibrary.data.sys.sys_oper
import com.lorrelin.sqllibrary.data.sys.sys_system_branch
import com.lorrelin.sqllibrary.manager.dataManager.BiTBranchInfoManager
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.LogSaveUtil
import com.lorrelin.sqllibrary.util.Parameters

/**
 * 入库验收单新增
 */
class IcPiMasterAddActivity : BaseMvvmActivity<IcPiMasterAddViewModel>() {

    //操作日期
    private var operDate: String = ""

    /**
     * Salesmen from ywyList, assigned in getValue. The first entry is the default salesman for a
     * new sheet and the fallback when a supplier has no sale_man of its own.
     */
    private lateinit var biOpers: List<sys_oper> //业务员

    /**
     * Built afresh on every scanType call. Being lateinit, it can only be read after scanType has
     * run once.
     */
    private lateinit var addDialog: IcPiAddItemDialog<IcPiDetailsBean>
    /**
     * One shared instance that dataChange overwrites on each scan and hands to changeItemDetail,
     * so every scan reuses the same object.
     */
    private var mItemMsg: ChangeDetailData = ChangeDetailData()//扫条码得到的商品信息
    /**
     * Quantity applied to a row on each barcode scan in toSearchChange. clearData puts it back to
     * 1.0 unless remember is set.
     */
    private var changeNumb = 1.0 //数量
    /**
     * When true, clearData keeps changeNumb and type after a scan instead of going back to 1.0 and
     * append mode.
     */
    private var remember = false //是否记住
    /**
     * In dataChange, false adds changeNumb to the row's quantity and true replaces it. With qty 3
     * and changeNumb 2, false gives 5 and true gives 2.
     */
    private var type = false//false 追加
    /**
     * Set by afterTextChanged on every edit of the search box. The enter-key handler compares
     * against it to tell scanner input from hand typing.
     */
    private var curClickTime: Long = 0

    /**
     * System setting row loaded by id in getValue. A var_value of "1", or a null row, sends
     * scanned barcodes to toSearchChangeDetail; any other value sends them to toSearchChange.
     * scanTypeInit enables the scan-type control only for "0".
     */
    private var system: sys_system_branch? = null

    /**
     * Lets onResume load details only on the first resume, not each time the screen returns from a
     * child activity.
     */
    private var isFirstEnter = true

    /**
     * create_branch of a loaded sheet. getReqModifyData sends it as oper_branch, and when it is
     * empty Parameters.BranchNo is sent instead.
     */
    private var createBranch = ""

    /**
     * When true, clearMasterData also blanks the warehouse text and then flips this back to false.
     */
    internal var isDelClick = false //判断是否删除

    /**
     * Shares its data with rightAdapterDetail because both get the same list through setNewData.
     * This adapter handles the delete button and the check box per row.
     */
    private val leftAdapterDetail: LeftDetailAdapter<IcPiDetailsBean> by lazy {
        LeftDetailAdapter(
            R.layout.documents_adapter_left,
            arrayListOf<IcPiDetailsBean>()
        )
    }

    /**
     * Handles the row edit click. Its rows line up with leftAdapterDetail by position, and the two
     * lists are scroll-linked in recylceViewInit.
     */
    private val rightAdapterDetail: RightDetailAdapterQuote by lazy {
        RightDetailAdapterQuote(
            R.layout.documents_adapter_right,
            arrayListOf<IcPiDetailsBean>()
        )
    }

    /**
     * Its filterItem merges items returned from AddDetailActivity into the current detail list in
     * onActivityResult.
     */
    private val danJuUtil: DanJuUtil by lazy {
        DanJuUtil()
    }

    /**
     * Warning text shown by both scan paths when the ViewModel's getIsExist reports true.
     */
    private var test = "该商品已存在"

    /**
     * Chooses the branch taken in toCopyBySheetId. toCopy sets it to QUERY_COPY before calling
     * that method.
     */
    private var queryType = QUERY_EDIT_SAVE //查询类型
    /**
     * Sent as sale_man in add, copy and update requests. It is set by the salesman dialog, by the
     * supplier's default salesman, by a loaded sheet or by a purchase order.
     */
    internal var mSelectOper: sys_oper? = null //选中的业务员
    /**
     * A new save requires its sup_id to be non-null and non-zero. setMasterData fills it with a
     * bare bi_sup that carries only sup_id.
     */
    private var mSelectSup: bi_sup? = null //选中的供应商
    /**
     * 1 means new and unsaved, 2 saved but not audited, 3 audited, 4 voided. toSave and toAdd
     * branch on it, and the status methods and saves update it.
     */
    internal var mActivityType = 0

    /**
     * Initial detail list handed to the ViewModel through setInitDetails in startObserve.
     */
    private var mDetails: MutableList<IcPiDetailsBean> = arrayListOf()

    /**
     * Warehouse whose branch_no goes into requests. getValue defaults it to the first branch of
     * the current store, and clearMasterData does not reset it, so it carries over to the next new
     * sheet.
     */
    private var mSelectBranch: bi_branch? = null

    /**
     * Set when the user picks a salesman. After that, adding items no longer replaces the salesman
     * with the supplier's default.
     */
    private var isChooseOper = false //是否选择过业务员

    //表头折叠标志
    private var hideShowFlag = false
    /**
     * Set when the user picks a supplier. After that, adding items no longer auto-fills the
     * supplier from the first item.
     */
    private var isChooseSup = false//是否选择过供应商

    /**
     * Server sheet number, filled after a save or from a loaded sheet. It is also shown in
     * tv_master_no_add.
     */
    internal var sheetNo: String = ""

    /**
     * Server sheet id. It stays 0 until the first save, and update, audit, void, delete and
     * detail-delete requests all send it.
     */
    internal var sheetId = 0

    /**
     * Parses the JSON item list that AddDetailActivity writes to a file.
     */
    private val mGson = Gson()
    /**
     * Supplier id used when mSelectSup is null on update, and always used by getCopyReqData.
     */
    private var mSupId = 0
    /**
     * Id of the linked purchase order, sent as order_id. It is 0 when no order is linked.
     */
    private var mPoSheetId = 0

    /**
     * Server last_date echoed in update, audit, sheet-delete and detail-delete requests. It is
     * refreshed after add, update and the edit-save query.
     */
    internal var lastDate: String = ""

    /**
     * Warehouse number used when mSelectBranch is null on update, and always used by
     * getCopyReqData.
     */
    internal var mBranchNo = ""

    /**
     * Suppliers from queryAllSup(2). They are the initial list of the supplier dialog, and typed
     * keys query getBlurrySups with the same 2.
     */
    private lateinit var biSups: List<bi_sup> // 供应商

    /**
     * Cleared by setShieldDisEnable(true) in the audited and voided states. It blocks row delete
     * and row edit clicks.
     */
    private var isCanDelFlag = true //是否允许修改、删除明细

    /**
     * Layout inflated for this screen; every findViewById in the class looks up views in it.
     */
    override fun setLayoutRes(): Int = R.layout.documents_activity_ic_pi_master_add2

    /**
     * Sheet passed in the extras for modes 2 to 4. toQueryDetail reads its sheet_id, and the
     * status methods receive it.
     */
    internal var mDatas: GetIcPiMasterListResult = GetIcPiMasterListResult()

    /**
     * Resets the screen to a blank unsaved sheet. Details are cleared in the ViewModel and in both
     * adapters, ids and dates are zeroed, and operDate becomes the current time so pay dates are
     * checked against it. The button states are set for new-sheet mode, mActivityType goes back to
     * 1 so the next save takes the add path, and the totals are recomputed from the now empty
     * details.
     */
    internal fun clearMasterData() {
        mSelectSup = null
        mSelectOper = null
        mViewModel?.clearDetails()
        leftAdapterDetail.setNewData(null)
        rightAdapterDetail.setNewData(null)
        sheetId = 0
        sheetNo = ""
        lastDate = ""
        mBranchNo = ""
        mSupId = 0
        createBranch = ""
        isChooseSup = false
        isChooseOper = false
        // The pay-date check in toSelPayDate compares against operDate, so it must match the new
        // date shown below.
        operDate = TimeUtil.getTime("yyyy-MM-dd HH:mm")
        // The branch text is only blanked when isDelClick is set, so by default the last warehouse
        // stays shown along with the kept mSelectBranch.
        if (isDelClick) {
            findViewById<TextView>(R.id.tv_branch_add).text = ""
            isDelClick = !isDelClick
        }
        findViewById<TextView>(R.id.tv_supplier_add).text = ""
        findViewById<TextView>(R.id.tv_manual_no_add).text = ""
        findViewById<TextView>(R.id.tv_memo_add).text = ""
        findViewById<TextView>(R.id.tv_date_add).text = TimeUtil.getTime("yyyy-MM-dd HH:mm")
        findViewById<TextView>(R.id.tv_pay_date_add).text = ""
        findViewById<TextView>(R.id.tv_reviewer_add).text = ""
        findViewById<TextView>(R.id.tv_salesman_add).text = ""
        findViewById<TextView>(R.id.tv_audit_time_add).text = ""
        findViewById<TextView>(R.id.tv_master_no_add).text = ""
        findViewById<TextView>(R.id.title_tv).text = "未保存入库验收单"
        findViewById<TextView>(R.id.tv_purchase_order).text = ""
        mPoSheetId = 0
        // In these set...DisEnable helpers true disables: audit, void, copy and delete are turned
        // off, while saving and editing are enabled. setCslEnable(true) unlocks the warehouse and
        // supplier fields, and setPrintEnable(true) disables printing.
        setAudDisEnable(true)
        setVoidDisEnable(true)
        setCopyDisEnable(true)
        setDelDisEnable(true)
        setSaveDisEnable(false)
        setShieldDisEnable(false)
        setCslEnable(true)
        setPrintEnable(true)
        findViewById<ImageView>(R.id.stamp_img).visibility = View.GONE
        mActivityType = 1
        toSummarize()
    }

    /**
     * Shows total quantity to 4 decimals and total amount via doubleToString2. The !! throws if
     * mViewModel is null.
     */
    @SuppressLint("SetTextI18n")
    private fun toSummarize() {
        // summarize is computed by the ViewModel from its current detail list.
        val summarize: SummarizeData? = mViewModel?.summarize()
        val totalNum = MyDataConvert.doubleToString(summarize!!.totalNum, 4)
        val totalPrc = MyDataConvert.doubleToString2(summarize.totalPrc)
        findViewById<TextView>(R.id.tv_total_num).text = "数量： $totalNum"
        findViewById<TextView>(R.id.tv_total_prc).text = "金额：$totalPrc"
    }

    @SuppressLint("SetTextI18n")
    override fun init() {
        // Writes an entry-to-page record to the local log.
        LogSaveUtil.save(LogMessage("0", "进入入库验收单新增页面"))
        operDate = TimeUtil.getTime("yyyy-MM-dd HH:mm")
        findViewById<TextView>(R.id.tv_date_add).text = operDate
        findViewById<TextView>(R.id.tv_oper_add).text = Parameters.OperName
        findViewById<TextView>(R.id.tv_creat_sheet_branch_add).text = Parameters.BranchName
        recylceViewInit()
        initListener()

        getValue()
        scanTypeInit()
    }

    override fun providerVMClass(): Class<IcPiMasterAddViewModel> =
        IcPiMasterAddViewModel::class.java

    /**
     * Seeds the ViewModel with mDetails. Every later change to the details refills both adapters
     * and redraws the totals. giveNum shows the total gift quantity to 4 decimals, and its as
     * Double cast throws if another type is posted.
     */
    override fun startObserve() {
        mViewModel?.run {
            setInitDetails(mDetails)
            getDetails().observe(this@IcPiMasterAddActivity, {

                leftAdapterDetail.setNewData(it)
                rightAdapterDetail.setNewData(it)

                toSummarize()
            })
            giveNum.observe(this@IcPiMasterAddActivity, {

                val doubleToString = MyDataConvert.doubleToString(it as Double, 4)
                findViewById<TextView>(R.id.tv_total_give_num).text = "赠送数量： $doubleToString"

            })
        }

    }

    /**
     * Only existing sheets (mode 2 to 4) load their details from the server, and only on the first
     * resume. A new sheet starts empty.
     */
    override fun onResume() {
        super.onResume()
        if (isFirstEnter) {
            isFirstEnter = false
            if (mActivityType != 1) {
                toQueryDetail()
            }
        }
    }

    /**
     * Requests the sheet by mDatas.sheet_id and order_no. The success callback does nothing here,
     * errors go to showError, and the start and finally callbacks show and hide the loading
     * indicator.
     */
    private fun toQueryDetail() {
        val entry = GetIcPiMasterEntry()
        entry.sheet_id = mDatas.sheet_id
        mViewModel?.getIcPiMaster(isNetWork(), entry, mDatas.order_no, {
        }, {
            showError(it)
        }, {
            mFinally()
        }, {
            mStart(it)
        })

    }

    /**
     * Loads the lookups that the dialogs and defaults need and reads the mode from the launch
     * extras. intent.extras!! throws if the activity was started without extras. For modes 2 to 4,
     * documents_bundle_data must hold a GetIcPiMasterListResult or the cast throws.
     */
    private fun getValue() {
        // The first branch of the current store becomes the default warehouse; an empty list
        // leaves the field blank.
        val branchList = DaoUtils.getmBiTBranchInfoManager().getBranchsByStore(Parameters.getBranchNo())
        if (!CheckUtil.isEmpty(branchList)) {
            mSelectBranch = branchList[0]
            findViewById<TextView>(R.id.tv_branch_add).text = branchList[0].branch_name
        }
        biSups = DaoUtils.getmBiSupManager().queryAllSup(2)
        biBranchs = DaoUtils.getmBiTBranchInfoManager().getBranches(BiTBranchInfoManager.TYPE_WAREHOUSE)
        system = DaoUtils.getSystemBranchManager().loadById(50037)
        biOpers = DaoUtils.getmBiTPeopleInfoManager().ywyList
        // Any mode other than 1 to 4 matches no branch, so the title and button states keep their
        // layout defaults.
        mActivityType = intent.extras!!.getInt("documents_jump_to_create_activity_type")
        when (mActivityType) {
            1 -> {
                //新增
                findViewById<TextView>(R.id.title_tv).text = "未保存入库验收单"
                toAddStatus()
            }
            2 -> {
                //编辑
                findViewById<TextView>(R.id.title_tv).text = "保存未审核入库验收单"
                mDatas =
                    intent!!.extras!!.getSerializable("documents_bundle_data") as GetIcPiMasterListResult
                toEditStatus(mDatas)
            }
            3 -> {
                //已审核
                findViewById<TextView>(R.id.title_tv).text = "已审核入库验收单"
                mDatas =
                    intent!!.extras!!.getSerializable("documents_bundle_data") as GetIcPiMasterListResult
                toAudStatus(mDatas, true)
            }
            4 -> {
                //已作废
                findViewById<TextView>(R.id.title_tv).text = "已作废入库验收单"
                mDatas =
                    intent!!.extras!!.getSerializable("documents_bundle_data") as GetIcPiMasterListResult
                toVoidStatus(mDatas, true)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility", "SetTextI18n")
    private fun initListener() {
        //采购订单
        findViewById<TextView>(R.id.tv_purchase_order).setOnClickListener({
            toPurchaseOrder()
        })
        //备注
        findViewById<TextView>(R.id.tv_memo_add).setOnClickListener {
            toMasterMemo()
        }
        //手工单号
        findViewById<TextView>(R.id.tv_manual_no_add).setOnClickListener {
            toSelectManualNo()
        }
        findViewById<TextView>(R.id.tv_order_no_add).setOnClickListener {
            toSelectOrderNo()
        }
        //付款日期
        findViewById<TextView>(R.id.tv_pay_date_add).setOnClickListener {
            toSelPayDate()
        }
        //选择仓库
        findViewById<TextView>(R.id.tv_branch_add).setOnClickListener {
            toSelectBranch()
        }
        //选择业务员
        findViewById<TextView>(R.id.tv_salesman_add).setOnClickListener {
            toSelectSalesman()
        }
        //选择供应商
        findViewById<TextView>(R.id.tv_supplier_add).setOnClickListener {
            toSelectSupplier()
        }

        findViewById<TextView>(R.id.tv_date_add).setOnClickListener {
            toSelOperDate()
        }

        findViewById<Button>(R.id.btn_hide).setOnClickListener {
            hideShow()
        }
        findViewById<Button>(R.id.btn_select_item).setOnClickListener {
            selectItem()
        }
        findViewById<Button>(R.id.btn_batch).setOnClickListener {
            toBatch()
        }
        findViewById<Button>(R.id.btn_more_delet).setOnClickListener {
            toMoreDel()
        }
        //保存
        findViewById<RelativeLayout>(R.id.rl_save).setOnClickListener {
            toSave()
        }
        //审核
        findViewById<RelativeLayout>(R.id.rl_audit).setOnClickListener {
            toAudit()
        }
        //整单添加
        findViewById<RelativeLayout>(R.id.rl_add).setOnClickListener {
            toAdd()
        }
        //作废
        findViewById<RelativeLayout>(R.id.rl_void).setOnClickListener {
            toVoid()
        }
        //复制
        findViewById<RelativeLayout>(R.id.rl_copy).setOnClickListener {
            toCopy()
        }
        //整单删除
        findViewById<RelativeLayout>(R.id.rl_master_delete).setOnClickListener {
            toMasterDelete()
        }
        findViewById<Button>(R.id.btn_search).setOnClickListener {
            toSearch()
        }
        findViewById<View>(R.id.view_delete_cha).setOnClickListener {
            toDelSearchstr()
        }
        //返回
        findViewById<RelativeLayout>(R.id.break_rl).setOnClickListener { finish() }
        //打印
        findViewById<RelativeLayout>(R.id.rl_print).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.rl_print).setOnClickListener {
            printDocument()
        }
        //是否继续添加
        findViewById<CheckBox>(R.id.cb_add).setOnCheckedChangeListener { buttonView, isChecked ->
            mViewModel?.onChangeChecked(isChecked)
        }
        findViewById<View>(R.id.view_scan_type).setOnClickListener {
            scanType()
        }

        val mEtSearch = findViewById<EditText>(R.id.et_search)
        // The search box takes focus at once so scanner input lands in it.
        mEtSearch.setFocusable(true)
        mEtSearch.setFocusableInTouchMode(true)
        mEtSearch.requestFocus()
        // Only an ENTER key-down event is handled and consumed (true); anything else returns false
        // so default handling runs. Scanners type the code and press enter almost at once. If the
        // last text change was under 100 ms ago, for example a change at 1000 ms and enter at 1040
        // ms, it counts as a one-dimensional barcode; manual typing with enter two seconds later
        // goes to toSearch.
        mEtSearch.setOnEditorActionListener { v, actionId, event ->
            if (null != event && KeyEvent.KEYCODE_ENTER == event.keyCode && event.action == KeyEvent.ACTION_DOWN) {

                //一维码
                if (System.currentTimeMillis() - curClickTime < 100) {
                    mViewModel?.setScanType(true)
                    // A missing setting row counts as "1", which picks the dialog-based
                    // toSearchChangeDetail.
                    val value = if(system == null) "1" else system!!.var_value
                    if (value == "1") {
                        toSearchChangeDetail()
                    } else {
                        toSearchChange()
                    }
                }
                //二维码和扫商品编号
                else {
                    mViewModel?.setScanType(false)
                    toSearch()
                }
                true
            } else {
                false
            }
        }
        mEtSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // Records the time of every edit; the enter handler above reads it.
            override fun afterTextChanged(s: Editable) {
                curClickTime = System.currentTimeMillis()
            }
        })
    }

    /**
     * isFastClick guards against double taps. The chosen purchase order comes back under request
     * code 100 in onActivityResult, which passes it to setMasterData.
     */
    private fun toPurchaseOrder() {
        if (OnClickUtil.isFastClick()) {
            val intent = Intent(this, AddOrgOrderActivity::class.java)
            val bundle = Bundle()
            bundle.putInt("add_org_order_type", Constant.ADD_ORG_ORDER_PO)
            intent.putExtras(bundle)
            startActivityForResult(intent, 100)
        }
    }

    /**
     * Mode 1 posts a new sheet. Every other mode updates the existing one, though the save button
     * is disabled in the audited and voided states.
     */
    private fun toSave() {
        //保存
        if (mActivityType == 1) {
            toAddSave(true, false)
        } else {
            toEditSave(false, false)
        }
    }

    /**
     * Also updates operDate, so later pay-date picks are validated against the new operation date.
     */
    private fun toSelOperDate() {
        TimeSelectDialog(this).setInitDateTime(findViewById<TextView>(R.id.tv_date_add).text.toString())
            .setOnClickListener {
                findViewById<TextView>(R.id.tv_date_add)?.text = it
                operDate = it
            }.show()
    }

    /**
     * Rejects a pay date when isLaterThan(operDate, chosen) is true, showing a warning and leaving
     * the field unchanged.
     */
    private fun toSelPayDate() {
        TimeSelectDialog(this).setInitDateTime(findViewById<TextView>(R.id.tv_pay_date_add).text.toString())
            .setOnClickListener {
                val isBeforeOperDate = TimeUtil.isLaterThan(operDate, it)
                if (isBeforeOperDate) {
                    MyToast.showWarning("付款日期不允许小于操作日期")
                } else {
                    findViewById<TextView>(R.id.tv_pay_date_add)?.text = it
                }
            }.show()
    }

    /**
     * Sets up the two detail lists side by side. Each one forwards its scroll deltas to the other
     * only while it is itself being scrolled (state not idle). The list moved by scrollBy stays
     * idle, so it does not send the movement back.
     */
    private fun recylceViewInit() {
        val mLeftRecycler = findViewById<RecyclerView>(R.id.left_recycler)
        val mRightRecycler = findViewById<RecyclerView>(R.id.right_recycler)
        mLeftRecycler.layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mLeftRecycler.addItemDecoration(
            MyItemDecoration.getRecyclerViewDivider(
                this,
                R.drawable.documents_recyclerview_divider
            )
        )
        mLeftRecycler.adapter = leftAdapterDetail

        // Delete and check clicks come from the left list. Delete is refused while isCanDelFlag is
        // false, which is the audited or voided state.
        leftAdapterDetail.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.rl_delete_add -> {//删除
                    if (isCanDelFlag) {
                        toDeteleDetail(position)
                    } else {
                        MyToast.showWarning("审核或作废状态不允许操作")
                    }
                }
                //选中
                R.id.checkbox_adpter -> toSelectDetail(position)
            }
        }
        mLeftRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                    findViewById<RecyclerView>(R.id.right_recycler).scrollBy(dx, dy)
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
        })
        mRightRecycler.layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mRightRecycler.addItemDecoration(
            MyItemDecoration.getRecyclerViewDivider(
                this,
                R.drawable.documents_recyclerview_divider
            )
        )
        mRightRecycler.adapter = rightAdapterDetail
        // Row edit clicks come from the right list, under the same isCanDelFlag rule as delete.
        rightAdapterDetail.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.ll_detail -> {//修改
                    if (isCanDelFlag) {
                        toChangeDetail(position)
                    } else {
                        MyToast.showWarning("审核或作废状态不允许操作")
                    }
                }
            }
        }
        mRightRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                    findViewById<RecyclerView>(R.id.left_recycler).scrollBy(dx, dy)
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
        })
        // When the right area is scrolled horizontally away from its left edge, the card gets
        // right padding and an 8 elevation. Back at offset 0 both return to zero.
        findViewById<SwapScrollView>(R.id.rightScrollView).setScrollViewListener { scrollView, left, top, oldLeft, oldTop ->
            val cardView = findViewById<CardView>(R.id.cardView)
            if (left != 0) {
                cardView.setContentPadding(0, 0, 5, 0)
                cardView.cardElevation = 8F
            } else {
                cardView.setContentPadding(0, 0, 0, 0)
                cardView.cardElevation = 0F
            }
        }
    }

    /**
     * Starts a blank sheet. For mode 1, a sheet that already has a number, or one lacking a
     * supplier or warehouse, is cleared at once. Unsaved details with both fields filled trigger a
     * save-first prompt, where save posts and then clears. Mode 2 always prompts, but saving there
     * updates without clearing. Modes 3 and 4 clear directly.
     */
    private fun toAdd() {

        if (mActivityType == 1) {
            if (!CheckUtil.isEmpty(findViewById<TextView>(R.id.tv_master_no_add).text.toString().trim())) {
                clearMasterData()
            } else if (CheckUtil.isEmpty(findViewById<TextView>(R.id.tv_supplier_add).text) || CheckUtil.isEmpty(findViewById<TextView>(R.id.tv_branch_add).text)) {
                clearMasterData()
            } else if (!CheckUtil.isEmpty(mViewModel?.getDetails()?.value)) {
                WarningDialog(this).settleContent("是否先保存？")?.settleComfirmBtnName("保存")
                    ?.settleMiddleBtnName("不保存")
                    ?.setOnComfirmClickListener {
                        toAddSave(true, true)
                    }?.setOnMiddleClickListener {
                        clearMasterData()
                    }?.show()
            } else {
                clearMasterData()
            }
        } else if (mActivityType == 2) {
            WarningDialog(this).settleContent("是否先保存？")?.settleComfirmBtnName("保存")
                ?.settleMiddleBtnName("不保存")
                ?.setOnComfirmClickListener {
                    toEditSave(true, false)
                }?.setOnMiddleClickListener {
                    clearMasterData()
                }?.show()
        } else {
            clearMasterData()
        }

    }

    /**
     * isNewAdd picks a validated new-sheet request or the unvalidated copy request. A null from
     * validation ends the call, since the toast was already shown. After the add succeeds, the
     * sheet is fetched again to get its last_date, then the screen switches to saved-unaudited
     * mode. isClear then starts a fresh sheet.
     */
    private fun toAddSave(isNewAdd: Boolean, isClear: Boolean) {//保存


        val data = if (isNewAdd) { //新增保存
            getNewAddReqData()
        } else {//关联的新增
            getCopyReqData()
        } ?: return

        // its holds the sheet_id and sheet_no assigned by the server.
        mViewModel?.onAddIcPiMaster(isNetWork(), data, { its ->
            val entry = GetIcPiMasterEntry()
            entry.sheet_id = its.sheet_id
            mViewModel?.onGetIcPiMasters(isNetWork(), true, entry, { result ->
                sheetId = its.sheet_id
                sheetNo = its.sheet_no
                lastDate = result.last_date
                findViewById<TextView>(R.id.tv_master_no_add).text = sheetNo
                findViewById<TextView>(R.id.title_tv).text = "保存未审核入库验收单"
                mActivityType = 2
                setSaveDisEnable(false)
                setShieldDisEnable(false)
                setAudDisEnable(false)
                setCopyDisEnable(false)
                setDelDisEnable(false)
                // Only a normal save shows the success toast; the copy path saves without it.
                if (isNewAdd) {
                    MyToast.showInfo("保存成功")
                }
                if (isClear) {
                    clearMasterData()
                }
            }, {
                showError(it)
            }, {
                mFinally()
            }, {
                mStart(it)
            })
        }, {
            showError(it)
        }, {
            mFinally()
        }, {
            mStart(it)
        })
    }

    /**
     * Posts the header and details as an update, passing no error or loading callbacks here. A
     * null last_date in the reply keeps the previous one. With isUpAddAudit the audit is sent only
     * after the update returns, so getAudReqData reads the refreshed lastDate. isClear then starts
     * a new sheet.
     */
    private fun toEditSave(isClear: Boolean, isUpAddAudit: Boolean) {//更新保存
        val data = getReqModifyData()
        mViewModel?.onUpIcPiMaster(isNetWork(), data) {
            lastDate = it.last_date ?: lastDate
            if (isUpAddAudit) {
                mViewModel?.onAudIcPiMaster(isNetWork(), getAudReqData()) {
                    findViewById<TextView>(R.id.title_tv).text = "已审核入库验收单"
                    toAudStatus(mDatas, false)
                }
            } else if (isClear) {
                clearMasterData()
            }
        }
    }

    /**
     * Auditing always saves pending edits first, through the chained update-then-audit path.
     */
    private fun toAudit() {
        toEditSave(false, true)
    }


    /**
     * Voids the sheet on the server. On success the screen switches to the voided state without
     * reloading the header (flag false).
     */
    private fun toVoid() {

        val data: CancelIcPiMasterEntry = getCancleReqData()
        mViewModel?.onCancelIcPiMaster(isNetWork(), data, {
            //作废
            MyLog.i("作废查询：$it")
            MyToast.showInfo("作废成功")
            findViewById<TextView>(R.id.title_tv).text = "已作废入库验收单"
            toVoidStatus(mDatas, false)
        }, {
            showError(it)
        }, {
            mFinally()
        }, {
            mStart(it)
        })
    }

    /**
     * After confirmation, the current sheet is fetched and posted again as a new sheet through
     * toCopyBySheetId in QUERY_COPY mode.
     */
    private fun toCopy() {
        ChangeDocumentDialog(this).toShow(DocumentStatus.IsCopy) {
            queryType = QUERY_COPY
            toCopyBySheetId(sheetId, false)
        }
    }

    /**
     * After confirmation, the whole sheet is deleted on the server and the screen closes on
     * success.
     */
    private fun toMasterDelete() {
        ChangeDocumentDialog(this).toShow(DocumentStatus.IsDelete) {
            val data: DelIcPiMasterEntry = getDelReqData() ?: return@toShow
            MyLog.i("整单删除请求数据：$data")
            mViewModel?.onDelIcPiMaster(isNetWork(), data, {
                mFinally()
                finish()
            }, {
                showError(it)
            }, {
                mFinally()
            }, {
                mStart(it)
            })
        }

    }

    /**
     * Deletes one row on the server first. Only on success is the row removed from a copy of the
     * local list by position, and that copy is set back into the ViewModel.
     */
    private fun toDeteleDetail(postion: Int) {
        WarningDialog(this).settleContent("是否删除？")
            ?.setOnComfirmClickListener {
                val data: DelIcPiMasterDetailEntry = getDelDetail(postion)
                mViewModel?.onDelIcPiMasterDetail(isNetWork(), data, { _ ->
                    val details = mViewModel?.getDetails()?.value?.toMutableList()
                    if (details != null) {
                        details.removeAt(postion)
                        mViewModel?.setInitDetails(details)
                    }
                }, {
                    showError(it)
                }, {
                    mFinally()
                }, {
                    mStart(it)
                })
            }?.show()
    }

    /**
     * Builds a delete request for one row, identified by that row's sheet_sort. The !! throws if
     * the detail LiveData has no value.
     */
    private fun getDelDetail(postion: Int): DelIcPiMasterDetailEntry {
        val listBean: DelIcPiMasterDetailEntry.DellistBean
        val mDetailDelDatas1 = mutableListOf<DelIcPiMasterDetailEntry.DellistBean>()

        val delIcPiMasterEntry = DelIcPiMasterDetailEntry()
        delIcPiMasterEntry.softid = Parameters.SoftId
        delIcPiMasterEntry.sheet_id = sheetId
        delIcPiMasterEntry.oper_id = Parameters.OperId.toInt()
        delIcPiMasterEntry.oper_branch = Parameters.BranchNo
        delIcPiMasterEntry.last_date = lastDate

        listBean = DelIcPiMasterDetailEntry.DellistBean()
        listBean.sheet_sort = mViewModel?.getDetails()?.value!![postion].sheet_sort
        mDetailDelDatas1.add(listBean)
        delIcPiMasterEntry.dellist = mDetailDelDatas1
        return delIcPiMasterEntry
    }

    /**
     * Collects the sheet_sort of every checked row. With nothing checked, dellist is sent empty.
     */
    private fun getDelDetails(): DelIcPiMasterDetailEntry {
        val mDetailDelDatas1 = mutableListOf<DelIcPiMasterDetailEntry.DellistBean>()

        val delIcPiMasterEntry = DelIcPiMasterDetailEntry()
        delIcPiMasterEntry.softid = Parameters.SoftId
        delIcPiMasterEntry.sheet_id = sheetId
        delIcPiMasterEntry.oper_id = Parameters.OperId.toInt()
        delIcPiMasterEntry.oper_branch = Parameters.BranchNo
        delIcPiMasterEntry.last_date = lastDate
        val datas = mViewModel?.getDetails()?.value ?: listOf()
        for (i in datas) {
            if (i.isCheck) {
                val listBean = DelIcPiMasterDetailEntry.DellistBean()
                listBean.sheet_sort = i.sheet_sort
                mDetailDelDatas1.add(listBean)
            }
        }
        delIcPiMasterEntry.dellist = mDetailDelDatas1
        return delIcPiMasterEntry
    }

    /**
     * Toggles the check mark of the row in the ViewModel; toBatch and toMoreDel read these marks.
     */
    private fun toSelectDetail(postion: Int) {//选择
        MyLog.i("进来toSelectDetail")
        mViewModel?.onSetCheck(postion)
    }

    /**
     * Marks the row as clicked while the edit dialog is open and unmarks it when the dialog is
     * dismissed. A quantity of 0 or less is rejected with a toast and not applied.
     */
    private fun toChangeDetail(changePostion: Int) {//修改
        if (OnClickUtil.isFastClick()) {
            mViewModel?.setItemClickStatus(changePostion, true)
            val dialog =
                DataChangeDialog<IcPiDetailsBean>(this).setItem(rightAdapterDetail.data[changePostion])
            dialog.setOnComfirmClickListener {
                if (it!!.qty <= 0.0) {
                    MyToast.showInfoLong("商品数量必须大于0")
                    return@setOnComfirmClickListener
                }
                mViewModel?.changeItemDetail(changePostion, it)
            }
            dialog.setOnDismissListener {
                mViewModel?.setItemClickStatus(changePostion, false)
            }
            dialog.show()
        }
    }

    /**
     * New-sheet buttons: only save is enabled. The first salesman is chosen by default when the
     * list is not empty.
     */
    private fun toAddStatus() {
        setSaveDisEnable(false)
        setAudDisEnable(true)
        setVoidDisEnable(true)
        setCopyDisEnable(true)
        setDelDisEnable(true)
        setPrintEnable(true)
        findViewById<ImageView>(R.id.stamp_img).visibility = View.GONE
        if (!CheckUtil.isEmpty(biOpers)) {
            findViewById<TextView>(R.id.tv_salesman_add).text = biOpers[0].oper_name
            mSelectOper = biOpers[0]
        }
    }

    /**
     * Saved-unaudited buttons: save, audit, copy and delete are on, void and print stay off. The
     * header is filled from the loaded record.
     */
    private fun toEditStatus(datas: GetIcPiMasterListResult) {
        setSaveDisEnable(false)
        setAudDisEnable(false)
        setVoidDisEnable(true)
        setCopyDisEnable(false)
        setDelDisEnable(false)
        setPrintEnable(true)
        findViewById<ImageView>(R.id.stamp_img).visibility = View.GONE
        setAlreadyData(datas)
    }

    /**
     * Audited state: only void, copy and print are on, and the edit shield is raised. The reviewer
     * starts as the current operator; with flag true, setAlreadyData then replaces it with
     * appr_manname and the audit time comes from appr_date. With flag false, just audited here,
     * the current time is shown.
     */
    internal fun toAudStatus(datas: GetIcPiMasterListResult, flag: Boolean) {
        setSaveDisEnable(true)
        setAudDisEnable(true)
        setVoidDisEnable(false)
        setCopyDisEnable(false)
        setDelDisEnable(true)
        setShieldDisEnable(true)
        setPrintEnable(false)
        findViewById<ImageView>(R.id.stamp_img).visibility = View.VISIBLE
        ResourcesUtil.setResourcesImageDrawable(findViewById<ImageView>(R.id.stamp_img), R.drawable.documents_audited)
        findViewById<TextView>(R.id.tv_reviewer_add).text = Parameters.OperName
        if (flag) {
            setAlreadyData(datas)
            findViewById<TextView>(R.id.tv_audit_time_add).text = TimeUtil.stampToDate(datas.appr_date, "yyyy-MM-dd HH:mm")
        } else {
            findViewById<TextView>(R.id.tv_audit_time_add).text = TimeUtil.getTime("yyyy-MM-dd HH:mm")
        }
        mActivityType = 3
    }

    /**
     * Voided state: only copy stays enabled, and the voided stamp is shown. Reviewer, audit time
     * and header fields are filled from the record only when flag is true.
     */
    private fun toVoidStatus(datas: GetIcPiMasterListResult, flag: Boolean) {
        setSaveDisEnable(true)
        setAudDisEnable(true)
        setVoidDisEnable(true)
        setCopyDisEnable(false)
        setDelDisEnable(true)
        setShieldDisEnable(true)
        setPrintEnable(true)
        findViewById<ImageView>(R.id.stamp_img).visibility = View.VISIBLE
        ResourcesUtil.setResourcesImageDrawable(findViewById<ImageView>(R.id.stamp_img), R.drawable.documents_voided)
        if (flag) {
            findViewById<TextView>(R.id.tv_reviewer_add).text = Parameters.OperName
            findViewById<TextView>(R.id.tv_audit_time_add).text = TimeUtil.stampToDate(datas.appr_date, "yyyy-MM-dd HH:mm")
            setAlreadyData(datas)
        }
        mActivityType = 4
    }

    /**
     * Builds the update request from the header views and the stored ids. Branch and supplier use
     * the selected objects when present, and otherwise mBranchNo and mSupId from the loaded sheet
     * or purchase order.
     */
    private fun getReqModifyData(): UpIcPiMasterEntry {
        val updateIcPiMasterEntry = UpIcPiMasterEntry()

        //更新时必填-单据号
        updateIcPiMasterEntry.sheet_id = sheetId
        updateIcPiMasterEntry.sheet_no = sheetNo
        //选填-操作日期
        updateIcPiMasterEntry.oper_date =
            TimeUtil.date2TimeStamp2(findViewById<TextView>(R.id.tv_date_add).text.toString())
        //更新时必填--最后日期
        updateIcPiMasterEntry.last_date = lastDate
        //选填--仓库编号
        updateIcPiMasterEntry.branch_no = if (mSelectBranch != null) mSelectBranch!!.branch_no else mBranchNo

        //选填--对方单号
        updateIcPiMasterEntry.custom_no = findViewById<TextView>(R.id.tv_manual_no_add).text.toString()
        //选填--供应商ID
        updateIcPiMasterEntry.sup_id = if (mSelectSup != null) mSelectSup!!.sup_id else mSupId
        //选填--销售类型     0：批发
        updateIcPiMasterEntry.sale_type = 0
        //选填--采购类型  0：购货单  1：订货单  2：购货订单
        updateIcPiMasterEntry.order_type = 0

        //选填--业务员
        updateIcPiMasterEntry.sale_man = mSelectOper?.oper_no
        //选填--"付款日期"
        if ("" != findViewById<TextView>(R.id.tv_pay_date_add).text.toString()) {
            // An empty pay-date field leaves pay_date at the entry's default value.
            updateIcPiMasterEntry.pay_date =
                TimeUtil.date2TimeStamp2(findViewById<TextView>(R.id.tv_pay_date_add).text.toString())
        }

        //必填--操作员Id
        updateIcPiMasterEntry.oper_id = Parameters.OperId

        updateIcPiMasterEntry.oper_branch =
            if (createBranch != "") createBranch else Parameters.BranchNo

        //必填--订单金额
        updateIcPiMasterEntry.order_amt = 0

        //选填(免抹价金额) 合计*整单免抹价
        updateIcPiMasterEntry.free_amt = 0

        //选填--备注
        updateIcPiMasterEntry.sheet_memo = findViewById<TextView>(R.id.tv_memo_add).text.toString()

        //选填--来源单据类型(0：标准新增  1：系统开单)
        updateIcPiMasterEntry.sour_type = 0

        //选填--明细列表
        val details = mViewModel?.getDetails()?.value
        // The current ViewModel details are sent as the full detail list.
        updateIcPiMasterEntry.sheetdetail = details
        //采购订单单号
        updateIcPiMasterEntry.order_no = findViewById<TextView>(R.id.tv_purchase_order).text.toString()
        //采购订单id
        updateIcPiMasterEntry.order_id = mPoSheetId
        return updateIcPiMasterEntry
    }

    /**
     * Fills the header from a loaded sheet record. The !! on oper_date, sup_id, branch_no,
     * sheet_id, last_date, sheet_no and order_id throws when the record lacks any of them. The
     * warehouse and creating branch are looked up locally, and a branch not found locally leaves
     * the earlier selection or label in place.
     */
    private fun setAlreadyData(datas: GetIcPiMasterListResult) {
        operDate = TimeUtil.stampToDate(datas.oper_date!!, "yyyy-MM-dd HH:mm")
        mSupId = datas.sup_id!!
        mBranchNo = datas.branch_no!!
        if (datas.branch_no != null) {
            val branch = DaoUtils.getmBiTBranchInfoManager().queryByBranchNo(datas.branch_no)
            if (branch != null) {
                mSelectBranch = branch
            }
        }
        // The salesman comes from the local people table by sale_man; if not found, the field
        // shows empty.
        mSelectOper = DaoUtils.getmBiTPeopleInfoManager().queryByOperNo(datas.sale_man)
        findViewById<TextView>(R.id.tv_salesman_add).text = mSelectOper?.oper_name

        val oper = DaoUtils.getmSysOperManager().queryOperNo(datas.oper_id)
        findViewById<TextView>(R.id.tv_oper_add).text = oper?.oper_name

        findViewById<TextView>(R.id.tv_reviewer_add).text = datas.appr_manname
        sheetId = datas.sheet_id!!
        lastDate = datas.last_date!!
        sheetNo = datas.sheet_no!!
        findViewById<TextView>(R.id.tv_supplier_add).text = datas.sup_name.toString()
        findViewById<TextView>(R.id.tv_branch_add).text = datas.branch_name
        findViewById<TextView>(R.id.tv_memo_add).text = datas.sheet_memo
        findViewById<TextView>(R.id.tv_date_add).text = TimeUtil.stampToDate(datas.oper_date, "yyyy-MM-dd HH:mm")
        val payDate = datas.pay_date
        // A pay_date equal to the string "-28800000" is not shown, so the field stays blank.
        if (payDate != null && "-28800000" != payDate) {
            findViewById<TextView>(R.id.tv_pay_date_add).text = TimeUtil.stampToDate(payDate, "yyyy-MM-dd HH:mm")
        }
        findViewById<TextView>(R.id.tv_manual_no_add).text = datas.custom_no.toString()
        findViewById<TextView>(R.id.tv_master_no_add).text = datas.sheet_no
        if (datas.create_branch != null) {
            val branche = DaoUtils.getmBiTBranchInfoManager().queryByBranchNo(datas.create_branch)
            if (branche != null) {
                val bracnchName = branche?.branch_name
                if (bracnchName != null) {
                    findViewById<TextView>(R.id.tv_creat_sheet_branch_add).text = bracnchName
                }
            }
            // Kept so later updates send the sheet's own creating branch as oper_branch.
            createBranch = datas.create_branch!!
        }
        findViewById<TextView>(R.id.tv_purchase_order).text = datas.order_no
        mPoSheetId = datas.order_id!!
    }

    /**
     * Validates in order warehouse, supplier, then details. The first failure shows a warning and
     * returns null, so nothing is posted. A blank pay date is filled from a system setting's day
     * count, and the date is written back to the field. For example, a setting of 7 gives
     * getNowTimeAfter(7). A non-numeric setting makes toInt throw.
     */
    private fun getNewAddReqData(): AddIcPiMasterEntry? {
        val addIcPiMasterEntry = AddIcPiMasterEntry()
        val branchNo = mSelectBranch?.branch_no
        if (CheckUtil.isEmpty(branchNo)) {
            MyToast.showWarning("请选择仓库！")
            return null
        } else {
            addIcPiMasterEntry.branch_no = branchNo
        }
        //必填--供应商ID
        val supId = mSelectSup?.sup_id

        // A supplier id of 0 counts as no supplier, the same as null.
        if (supId == 0 || supId == null) {
            MyToast.showWarning("请选择供应商！")
            return null
        } else {
            addIcPiMasterEntry.sup_id = supId!!
        }
        addIcPiMasterEntry.oper_date =
            TimeUtil.date2TimeStamp2(findViewById<TextView>(R.id.tv_date_add).text.toString().trim())

        //必填--单据明细
        val details1 = mViewModel?.getDetails()?.value
        if (CheckUtil.isEmpty(details1)) {
            MyToast.showWarning("请选择商品！")
            return null
        } else {
            addIcPiMasterEntry.sheetdetail = details1
        }
        //选填--对方单号
        addIcPiMasterEntry.custom_no = findViewById<TextView>(R.id.tv_manual_no_add).text.toString()

        //选填--采购类型  0：购货单  1：订货单  2：购货订单
        addIcPiMasterEntry.order_type = 0

        //选填--业务员
        addIcPiMasterEntry.sale_man = "0"
        val operNo = mSelectOper?.oper_no
        if (operNo != null) {
            addIcPiMasterEntry.sale_man = operNo
        }
        //选填--付款日期，为空时按系统设置的天数推算
        val payDate: String

        if (TextUtils.isEmpty(findViewById<TextView>(R.id.tv_pay_date_add).text)) {
            val mInteger = DaoUtils.getSystemBranchManager()
                .loadById(50033)
                .var_value.toInt()
            payDate = (TimeUtil.getNowTimeAfter(mInteger)).toString()
            findViewById<TextView>(R.id.tv_pay_date_add).text = TimeUtil.stampToDate(payDate, "yyyy-MM-dd HH:mm")
        } else {
            payDate =
                TimeUtil.date2Stamp(findViewById<TextView>(R.id.tv_pay_date_add).text.toString(), 1)
        }
        addIcPiMasterEntry.pay_date = payDate

        //必填--操作员Id
        addIcPiMasterEntry.oper_id = Parameters.OperId

        //操作仓库
        addIcPiMasterEntry.oper_branch = Parameters.BranchNo

        //必填--订单金额
        addIcPiMasterEntry.order_amt = 0

        //选填(免抹价金额) 合计*整单免抹价
        addIcPiMasterEntry.free_amt = 0

        //选填--备注
        addIcPiMasterEntry.sheet_memo = findViewById<TextView>(R.id.tv_memo_add).text.toString()

        //选填--来源单据类型(0：标准新增  1：系统开单)
        addIcPiMasterEntry.sour_type = 0

        //采购订单单号
        addIcPiMasterEntry.order_no = findViewById<TextView>(R.id.tv_purchase_order).text.toString()
        //采购订单id
        addIcPiMasterEntry.order_id = mPoSheetId
        return addIcPiMasterEntry
    }

    /**
     * Copy request built from mSupId and mBranchNo, which toCopyBySheetId takes from the server
     * record, with today's operation date and the current details. Unlike getNewAddReqData it
     * checks nothing and never returns null.
     */
    private fun getCopyReqData(): AddIcPiMasterEntry {
        val addIcPiMasterEntry = AddIcPiMasterEntry()

        //必填--供应商ID
        addIcPiMasterEntry.sup_id = mSupId
        //必填--仓库
        addIcPiMasterEntry.branch_no = mBranchNo

        //选填--业务员
        addIcPiMasterEntry.sale_man = mSelectOper?.oper_no
        //必填--操作日期
        addIcPiMasterEntry.oper_date = TimeUtil.getTimestamp()

        //必填--单据明细
        val details1 = mViewModel?.getDetails()?.value
        addIcPiMasterEntry.sheetdetail = details1
        //选填--"付款日期"
        if ("" != findViewById<TextView>(R.id.tv_pay_date_add).text.toString()) {
            addIcPiMasterEntry.pay_date =
                TimeUtil.date2TimeStamp2(findViewById<TextView>(R.id.tv_pay_date_add).text.toString())
        }
        //选填--对方单号
        addIcPiMasterEntry.custom_no = findViewById<TextView>(R.id.tv_manual_no_add).text.toString()

        //选填--采购类型  0：购货单  1：订货单  2：购货订单
        addIcPiMasterEntry.order_type = 0

        //必填--操作员Id
        addIcPiMasterEntry.oper_id = Parameters.OperId

        //操作仓库
        addIcPiMasterEntry.oper_branch = Parameters.BranchNo

        //必填--订单金额
        addIcPiMasterEntry.order_amt = 0

        //选填(免抹价金额) 合计*整单免抹价
        addIcPiMasterEntry.free_amt = 0

        //选填--备注
        addIcPiMasterEntry.sheet_memo = findViewById<TextView>(R.id.tv_memo_add).text.toString()

        //选填--来源单据类型(0：标准新增  1：系统开单)
        addIcPiMasterEntry.sour_type = 0
        //采购订单单号
        addIcPiMasterEntry.order_no = findViewById<TextView>(R.id.tv_purchase_order).text.toString()
        //采购订单id
        addIcPiMasterEntry.order_id = mPoSheetId
        return addIcPiMasterEntry
    }

    /**
     * 审核请求数据
     */
    internal fun getAudReqData(): AudIcPiMasterEntry {
        val auditIcPiMasterEntry = AudIcPiMasterEntry()

        //必填--软件ID
        auditIcPiMasterEntry.softid = Parameters.SoftId
        //单据Id
        auditIcPiMasterEntry.sheet_id = sheetId
        //必填--操作员Id
        auditIcPiMasterEntry.oper_id = Parameters.OperId.toInt()
        //操作仓库
        auditIcPiMasterEntry.oper_branch = Parameters.BranchNo
        //最后日期
        auditIcPiMasterEntry.last_date = lastDate
        return auditIcPiMasterEntry
    }

    private fun getCancleReqData(): CancelIcPiMasterEntry {
        // Unlike the audit and delete requests, the void request carries no last_date.
        val cancleInMasterEntry = CancelIcPiMasterEntry()

        //必填--软件ID
        cancleInMasterEntry.softid = Parameters.SoftId
        //单据Id
        cancleInMasterEntry.sheet_id = sheetId
        //必填--操作员Id
        cancleInMasterEntry.oper_id = Parameters.OperId.toInt()

        //操作仓库
        cancleInMasterEntry.oper_branch = Parameters.BranchNo

        return cancleInMasterEntry
    }

    private fun getDelReqData(): DelIcPiMasterEntry {
        // Sheet-level delete request built from sheetId and lastDate.
        val delIcPiMasterEntry = DelIcPiMasterEntry()

        //必填--软件ID
        delIcPiMasterEntry.softid = Parameters.SoftId
        //单据Id
        delIcPiMasterEntry.sheet_id = sheetId
        //必填--操作员Id
        delIcPiMasterEntry.oper_id = Parameters.OperId.toInt()
        //操作仓库
        delIcPiMasterEntry.oper_branch = Parameters.BranchNo
        //最后日期
        delIcPiMasterEntry.last_date = lastDate
        return delIcPiMasterEntry
    }

    private fun toMasterMemo() {
        // Edits the memo in a text dialog seeded with the trimmed current text.
        CommonContentDialog(this).setTitle("单据备注")
            ?.setContent(findViewById<TextView>(R.id.tv_memo_add).text.toString().trim())
            ?.setOnClickListener { value ->
                findViewById<TextView>(R.id.tv_memo_add).text = value
            }?.show()
    }

    private fun toSelectManualNo() {
        // Edits the manual number in the same kind of text dialog.
        CommonContentDialog(this).setTitle("手工单号")
            ?.setContent(findViewById<TextView>(R.id.tv_manual_no_add).text.toString().trim())
            ?.setOnClickListener { value ->
                findViewById<TextView>(R.id.tv_manual_no_add).text = value
            }?.show()
    }

    private fun toSelectOrderNo() {
        // Edits tv_order_no_add in the same text dialog; that field is not read by any request
        // built here.
        CommonContentDialog(this).setTitle("手工单号")
            ?.setContent(findViewById<TextView>(R.id.tv_order_no_add).text.toString().trim())
            ?.setOnClickListener { value ->
                findViewById<TextView>(R.id.tv_order_no_add).text = value
            }?.show()
    }

    /**
     * Warehouse-type branches loaded in getValue and used as the first list of the branch dialog.
     */
    private lateinit var biBranchs: List<bi_branch>
    /**
     * The dialog lists biBranchs first, and typed keys query blurryBranchs for warehouse-type
     * branches. The picked item is cast to bi_branch.
     */
    private fun toSelectBranch() {

        val back: ISearchCallBack<bi_branch> = object : ISearchCallBack<bi_branch> {
            override fun searchCall(key: String): List<bi_branch>? {
                return DaoUtils.getmBiTBranchInfoManager()
                    .blurryBranchs(key, BiTBranchInfoManager.TYPE_WAREHOUSE)
            }
        }
        RadioStringSearchDialog(this, biBranchs, back, 0)
            .setTitle("选择门店")
            ?.setItemOnClickListener {
                mSelectBranch = it as bi_branch
                findViewById<TextView>(R.id.tv_branch_add).text = mSelectBranch?.branch_name

            }?.show()
    }

    /**
     * Typed keys search getBlurryOpersLimitId. Picking a salesman sets isChooseOper, so item adds
     * no longer override it.
     */
    private fun toSelectSalesman() {

        val back: ISearchCallBack<sys_oper> = object : ISearchCallBack<sys_oper> {
            override fun searchCall(key: String): List<sys_oper>? {
                return DaoUtils.getmBiTPeopleInfoManager()
                    .getBlurryOpersLimitId(key)
            }
        }
        RadioStringSearchDialog(this, biOpers, back, 0)
            .setTitle("选择业务员")
            ?.setItemOnClickListener {
                isChooseOper = true
                mSelectOper = it as sys_oper
                findViewById<TextView>(R.id.tv_salesman_add).text = mSelectOper?.oper_name

            }?.show()
    }

    /**
     * Picking a supplier also resets the salesman, even one chosen by hand. It uses the supplier's
     * sale_man looked up in the operator table, or the first salesman when the supplier has none.
     */
    private fun toSelectSupplier() {
        val back: ISearchCallBack<bi_sup> = object : ISearchCallBack<bi_sup> {
            override fun searchCall(key: String): List<bi_sup>? {
                return DaoUtils.getmBiSupManager().getBlurrySups(key, 2)
            }
        }
        RadioStringSearchDialog(this, biSups, back, 0)
            .setTitle("选择供应商")
            ?.setItemOnClickListener {
                isChooseSup = true
                mSelectSup = it as bi_sup
                findViewById<TextView>(R.id.tv_supplier_add).text = mSelectSup?.sup_name
                if (!CheckUtil.isEmpty(mSelectSup?.sale_man)) {
                    mSelectOper = DaoUtils.getmSysOperManager()
                        .queryOperNo(mSelectSup?.sale_man)
                    findViewById<TextView>(R.id.tv_salesman_add).text = mSelectOper?.oper_name
                } else {
                    if (!CheckUtil.isEmpty(biOpers)) {
                        mSelectOper = biOpers[0]
                        findViewById<TextView>(R.id.tv_salesman_add).text = mSelectOper?.oper_name
                    }
                }

            }?.show()
    }

    /**
     * Collapses or expands header rows 2 to 4; the first row stays visible.
     */
    private fun hideShow() {
        if (!hideShowFlag) {
            findViewById<TableRow>(R.id.table_row2).visibility = View.GONE
            findViewById<TableRow>(R.id.table_row3).visibility = View.GONE
            findViewById<TableRow>(R.id.table_row4).visibility = View.GONE
            hideShowFlag = true
        } else {
            findViewById<TableRow>(R.id.table_row2).visibility = View.VISIBLE
            findViewById<TableRow>(R.id.table_row3).visibility = View.VISIBLE
            findViewById<TableRow>(R.id.table_row4).visibility = View.VISIBLE
            hideShowFlag = false
        }
    }

    private fun toBatch() {
        if (CheckUtil.isEmpty(leftAdapterDetail.data)) {
            MyToast.showWarning("请先选择商品")
        } else {
            val map = leftAdapterDetail.data!!
            val check = map.any {
                it.isCheck
            }
            if (!check) {
                MyToast.showInfo("请选择商品后再进行批量操作")
                return
            }
            BatchOperDialog(this).setTypes(
                listOf(
                    BtnTypeData("数量", true),
                    BtnTypeData("生产日期", false),
                    BtnTypeData("有效期", false),
                    BtnTypeData("商品备注", false)
                )
            )?.setOnClickListener { position, value ->
                //数量
                if (position == 0) {
                    if (value.toDouble() <= 0.0) {
                        MyToast.showInfoLong("商品数量必须大于0")
                        return@setOnClickListener
                    }
                }
                mViewModel?.onBatchModify(position, value)
            }?.show()
        }
    }

    /**
     * Deletes all checked rows on the server. On success only unchecked rows are kept locally.
     */
    private fun toMoreDel() {
        WarningDialog(this).settleContent("是否批量删除？")
            ?.setOnComfirmClickListener {
                val data: DelIcPiMasterDetailEntry = getDelDetails()
                mViewModel?.onDelIcPiMasterDetail(isNetWork(), data, { _ ->
                    val details = mViewModel?.getDetails()?.value?.filter { !it.isCheck }?.toMutableList()
                    if (details != null) {
                        mViewModel?.setInitDetails(details)
                    }
                }, {
                    showError(it)
                }, {
                    mFinally()
                }, {
                    mStart(it)
                })
            }?.show()
    }

    /**
     * Opens item selection with hidNotStock; results come back in onActivityResult.
     */
    private fun selectItem() {
        val intent = Intent(this, AddDetailActivity::class.java)
        intent.putExtra("hidNotStock", true)
        startActivityForResult(intent, Constant.DOCUMENTS_TO_ADD_ITEM_ACTIVITY)
    }

    /**
     * Both results need data; a null intent is ignored. For items, the extras carry a file name
     * whose content is a JSON list of bi_item. The list is merged into the details through
     * filterItem, and any parsing error, or an empty list that makes map[0] throw, becomes a
     * warning toast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        data ?: return

        when (requestCode) {
            Constant.DOCUMENTS_TO_ADD_ITEM_ACTIVITY -> {
                if (resultCode == Constant.DOCUMENTS_ADD_ITEM_OK) {
                    val fileName = data.extras?.getString("Values")
                    val context = FileSaveUtil.readFile(fileName.toString(), this)
                    try {
                        //添加商品
                        val map = mGson.fromJson(
                            context,
                            object : TypeToken<MutableList<bi_item?>?>() {}.type
                        ) as MutableList<bi_item>
                        MyLog.i("添加的商品：" + map + "---" + map[0].item_name)
                        val datas = mViewModel?.getDetails()?.value
                        mViewModel?.setBiItemDetails(
                            danJuUtil.filterItem(
                                datas, map,
                                {}, {}
                            )
                        )
                        // When the supplier field is blank and not picked by hand, the supplier is
                        // taken from the first detail row's item. The salesman then follows that
                        // supplier unless the user has already picked one.
                        if (findViewById<TextView>(R.id.tv_supplier_add).text == "") {
                            if (!isChooseSup) {
                                mSelectSup = DaoUtils.getmBiSupManager().queryBySupId(
                                    DaoUtils.getmBiTItemInfoManger()
                                        .queryByItemId(mViewModel?.getDetails()?.value!![0].item_id!!).sup_id
                                )
                                findViewById<TextView>(R.id.tv_supplier_add).text = mSelectSup?.sup_name
                                if (isChooseOper) {
                                    return
                                }
                                if (!CheckUtil.isEmpty(mSelectSup?.sale_man)) {
                                    mSelectOper = DaoUtils.getmSysOperManager()
                                        .queryOperNo(mSelectSup?.sale_man)
                                    findViewById<TextView>(R.id.tv_salesman_add).text = mSelectOper?.oper_name
                                } else {
                                    if (!CheckUtil.isEmpty(biOpers)) {
                                        mSelectOper = biOpers[0]
                                        findViewById<TextView>(R.id.tv_salesman_add).text = mSelectOper?.oper_name
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        MyToast.showWarning(e.toString())
                    }
                }
            }
            //采购订单添加
            100 -> {
                // Code 100 is the purchase-order picker. The cast throws if
                // add_org_order_selection is absent or has another type.
                val result =
                    data.extras?.getSerializable("add_org_order_selection") as IcPoResult
                setMasterData(result)
            }
        }
    }

    /**
     * Copies the purchase order header into the form and locks warehouse and supplier. The order's
     * details are fetched, converted by changeData and replace the current details. mSelectSup
     * becomes a bare bi_sup with only sup_id, which is enough for the add validation. The !! on
     * sheet_id, branch_no and sup_id throws when the order lacks them.
     */
    private fun setMasterData(datas: IcPoResult) {
        //仓库
        if (datas.branch_no != null) {
            val branch = DaoUtils.getmBiTBranchInfoManager().queryByBranchNo(datas.branch_no)
            if (branch != null) {
                mSelectBranch = branch
            }
        }

        findViewById<TextView>(R.id.tv_branch_add).text = datas.branch_name
        //供应商
        findViewById<TextView>(R.id.tv_supplier_add).text = datas.sup_name.toString()
        //业务员
        mSelectOper = DaoUtils.getmBiTPeopleInfoManager().queryByOperNo(datas.sale_man)
        findViewById<TextView>(R.id.tv_salesman_add).text = datas.sale_manname
        //日期
        findViewById<TextView>(R.id.tv_date_add).text = TimeUtil.stampToDate(datas.oper_date, "yyyy-MM-dd HH:mm")
        //备注
        findViewById<TextView>(R.id.tv_memo_add).text = datas.sheet_memo
        //采购订单
        findViewById<TextView>(R.id.tv_purchase_order).text = datas.sheet_no
        //采购订单id
        mPoSheetId = datas.sheet_id!!
        //手动单号
        findViewById<TextView>(R.id.tv_manual_no_add).text = datas.custom_no
        //付款日期
        findViewById<TextView>(R.id.tv_pay_date_add).text = TimeUtil.stampToDate(datas.pay_date, "yyyy-MM-dd HH:mm")


        mBranchNo = datas.branch_no!!
        mSupId = datas.sup_id!!
        mSelectSup = bi_sup()
        mSelectSup?.sup_id = datas.sup_id

        val datas1 = IcPoMasterResult()
        val dataEntry = IcPoMasterBean()
        dataEntry.sheet_id = datas.sheet_id
        mViewModel?.getIcPoMaster(isNetWork(), dataEntry, {
            datas1.sheetdetail = it.sheetdetail
            val detailDatas = changeData(datas1.sheetdetail!!, datas.sheet_no)
            mViewModel?.setInitDetails(detailDatas.toMutableList())
            mSelectOper = DaoUtils.getmBiTPeopleInfoManager().queryByOperNo(datas.sale_man)
        }, {
            showError(it)
        }, {
            mFinally()
        }, {
            mStart(it)
        })
        setCslEnable(false)
    }

    /**
     * Converts order lines to sheet lines one for one, keeping order. The order price and amount
     * also go into org_prc and org_amt. order_id and order_sort point back to the source line, and
     * quoteMasterNo holds the order number. A line without valid_date gets no birth_date either.
     */
    internal fun changeData(lists: List<IcPoCreDetailBean>, orgNo: String): List<IcPiDetailsBean> {
        val datas = arrayListOf<IcPiDetailsBean>()
        lists.forEach {
            val data = IcPiDetailsBean()
            data.item_id = it.item_id
            data.unit_id = it.unit_id
            data.amt = it.amt
            data.org_prc = it.prc
            data.org_amt = it.amt
            data.item_barcode = it.item_barcode
            data.item_subno = it.item_subno
            data.item_name = it.item_name
            data.unit_factor = it.unit_factor
            data.qty = it.qty
            data.unit_name = it.unit_name
            data.prc = it.prc
            if (it.valid_date == null) {
                data.birth_date = null
                data.valid_date = null
            } else {
                data.birth_date = it.birth_date
                data.valid_date = it.valid_date
            }
            data.detail_memo = it.detail_memo
            data.order_id = it.sheet_id
            data.order_sort = it.sheet_sort
            data.quoteMasterNo = orgNo
            data.oto_prc = it.oto_prc
            data.pos_prc = it.pos_prc
            datas.add(data)
        }
        return datas
    }

    /**
     * The set...DisEnable helpers work alike: true disables the button and shows the grey text and
     * icon, false enables it with the white style.
     */
    internal fun setSaveDisEnable(flag: Boolean) {
        if (flag) {
            findViewById<RelativeLayout>(R.id.rl_save).isEnabled = false
            ResourcesUtil.setResourcesTextColor(findViewById<TextView>(R.id.save_tv), R.color.corelibrary_black_5)
            ResourcesUtil.setResourcesImageDrawable(findViewById<ImageView>(R.id.save_img), R.drawable.documents_save_gray2)
        } else {
            findViewById<RelativeLayout>(R.id.rl_save).isEnabled = true
            ResourcesUtil.setResourcesTextColor(findViewById<TextView>(R.id.save_tv), R.color.corelibrary_white_color)
            ResourcesUtil.setResourcesImageDrawable(findViewById<ImageView>(R.id.save_img), R.drawable.documents_save2)
        }
    }

    internal fun setAudDisEnable(flag: Boolean) {
        if (flag) {
            findViewById<RelativeLayout>(R.id.rl_audit).isEnabled = false
            ResourcesUtil.setResourcesTextColor(findViewById<TextView>(R.id.audit_tv), R.color.corelibrary_black_5)
            ResourcesUtil.setResourcesImageDrawable(findViewById<ImageView>(R.id.audit_img), R.drawable.documents_audit_gray2)
        } else {
            findViewById<RelativeLayout>(R.id.rl_audit).isEnabled = true
            ResourcesUtil.setResourcesTextColor(findViewById<TextView>(R.id.audit_tv), R.color.corelibrary_white)
            ResourcesUtil.setResourcesImageDrawable(findViewById<ImageView>(R.id.audit_img), R.drawable.documents_audit2)
        }
    }

    internal fun setVoidDisEnable(flag: Boolean) {
        if (flag) {
            findViewById<RelativeLayout>(R.id.rl_void).isEnabled = false
            ResourcesUtil.setResourcesTextColor(findViewById<TextView>(R.id.void_tv), R.color.corelibrary_black_5)
            ResourcesUtil.setResourcesImageDrawable(findViewById<ImageView>(R.id.void_img), R.drawable.documents_void_gray2)
        } else {
            findViewById<RelativeLayout>(R.id.rl_void).isEnabled = true
            ResourcesUtil.setResourcesTextColor(findViewById<TextView>(R.id.void_tv), R.color.corelibrary_white)
            ResourcesUtil.setResourcesImageDrawable(findViewById<ImageView>(R.id.void_img), R.drawable.documents_void2)
        }
    }

    internal fun setCopyDisEnable(flag: Boolean) {
        if (flag) {
            findViewById<RelativeLayout>(R.id.rl_copy).isEnabled = false
            ResourcesUtil.setResourcesTextColor(findViewById<TextView>(R.id.copy_tv), R.color.corelibrary_black_5)
            ResourcesUtil.setResourcesImageDrawable(findViewById<ImageView>(R.id.copy_img), R.drawable.documents_copy_gray2)
        } else {
            findViewById<RelativeLayout>(R.id.rl_copy).isEnabled = true
            ResourcesUtil.setResourcesTextColor(findViewById<TextView>(R.id.copy_tv), R.color.corelibrary_white)
            ResourcesUtil.setResourcesImageDrawable(findViewById<ImageView>(R.id.copy_img), R.drawable.documents_copy2)
        }
    }

    internal fun setDelDisEnable(flag: Boolean) {
        if (flag) {
            findViewById<RelativeLayout>(R.id.rl_master_delete).isEnabled = false
            ResourcesUtil.setResourcesTextColor(findViewById<TextView>(R.id.delete_tv), R.color.corelibrary_black_5)
            ResourcesUtil.setResourcesImageDrawable(findViewById<ImageView>(R.id.delete_img), R.drawable.documents_delete_gray2)
        } else {
            findViewById<RelativeLayout>(R.id.rl_master_delete).isEnabled = true
            ResourcesUtil.setResourcesTextColor(findViewById<TextView>(R.id.delete_tv), R.color.corelibrary_white)
            ResourcesUtil.setResourcesImageDrawable(findViewById<ImageView>(R.id.delete_img), R.drawable.documents_delete2)
        }
    }

    /**
     * true disables printing and shows the grey style; false enables it.
     */
    internal fun setPrintEnable(flag: Boolean) {
        if (flag) {
            findViewById<RelativeLayout>(R.id.rl_print).isEnabled = false
            ResourcesUtil.setResourcesTextColor(findViewById<TextView>(R.id.print_tv), R.color.corelibrary_black_5)
            ResourcesUtil.setResourcesImageDrawable(findViewById<ImageView>(R.id.print_img), R.drawable.documents_print_2)
        } else {
            findViewById<RelativeLayout>(R.id.rl_print).isEnabled = true
            ResourcesUtil.setResourcesTextColor(findViewById<TextView>(R.id.print_tv), R.color.corelibrary_white)
            ResourcesUtil.setResourcesImageDrawable(findViewById<ImageView>(R.id.print_img), R.drawable.documents_print_1)
        }
    }

    //已审核或作废状态不能进行数据修改操作部分
    internal fun setShieldDisEnable(b: Boolean) {
        val mViewShieldSelect = findViewById<View>(R.id.view_shield_select)
        val mEtSearch = findViewById<EditText>(R.id.et_search)
        if (b) {
            mViewShieldSelect.visibility = View.VISIBLE
            mViewShieldSelect.isFocusable = true
            mEtSearch.setFocusable(false)
            mEtSearch.setFocusableInTouchMode(false)
            mViewShieldSelect.requestFocus()
            mViewShieldSelect.setOnClickListener {
                MyToast.showWarning("审核或作废状态不允许操作")
            }
            isCanDelFlag = false
        } else {
            mViewShieldSelect.isFocusable = false
            mEtSearch.setFocusable(true)
            mEtSearch.setFocusableInTouchMode(true)
            mEtSearch.requestFocus()
            mViewShieldSelect.visibility = View.GONE
            isCanDelFlag = true
        }
    }

    /**
     * true lets the warehouse and supplier fields be tapped with the edit background; false locks
     * them with the grey background, as after a purchase order is linked.
     */
    private fun setCslEnable(flag: Boolean) {
        val mTvBranchAdd = findViewById<TextView>(R.id.tv_branch_add)
        val mTvSupplierAdd = findViewById<TextView>(R.id.tv_supplier_add)
        if (flag) {
            mTvBranchAdd.isEnabled = flag
            mTvBranchAdd.setBackgroundResource(R.drawable.documents_shape_edit_text)
            mTvSupplierAdd.isEnabled = flag
            mTvSupplierAdd.setBackgroundResource(R.drawable.documents_shape_edit_text)
        } else {
            mTvBranchAdd.isEnabled = flag
            mTvBranchAdd.setBackgroundResource(R.drawable.documents_shape_edit_gray)
            mTvSupplierAdd.isEnabled = flag
            mTvSupplierAdd.setBackgroundResource(R.drawable.documents_shape_edit_gray)
        }
    }

    /**
     * Fetches the sheet by id, then acts by queryType. In edit-save mode it either audits or only
     * refreshes lastDate. In copy mode it takes warehouse, supplier and operator from the record,
     * switches to mode 1 and posts the sheet again through getCopyReqData.
     */
    private fun toCopyBySheetId(sheetId: Int, isUpAddAudit: Boolean) {
        val dataEntry = GetIcPiMasterEntry()
        dataEntry.sheet_id = sheetId
        mViewModel?.onGetIcPiMasters(isNetWork(), false, dataEntry, {
            when (queryType) {
                QUERY_EDIT_SAVE -> {
                    if (isUpAddAudit) {
                        val data: AudIcPiMasterEntry = getAudReqData() ?: return@onGetIcPiMasters
                        mViewModel?.onAudIcPiMaster(isNetWork(), data) {
                            toAudStatus(mDatas, false)
                        }
                    } else {
                        lastDate = it.last_date!!
                    }
                }
                QUERY_COPY -> {
                    mBranchNo = it.branch_no!!
                    mSupId = it.sup_id!!
                    // The copied sheet's salesman becomes the record's operator (oper_id), looked
                    // up in the operator table.
                    mSelectOper = DaoUtils.getmSysOperManager().queryOperNo(it.oper_id)
                    mActivityType = 1
                    toAddSave(false, false)
                }
            }
        }, {
            showError(it)
        }, {
            mFinally()
        }, {
            mStart(it)
        })
    }

    /**
     * Callbacks here receive a message that is passed to the base loading display.
     */
    internal fun mStart(it: String) {
        onShowLoading(it)
    }

    internal fun mFinally() {
        onHideLoading()
    }

    /**
     * Blanks the search box when it holds text; substring(0, 0) is always the empty string.
     */
    private fun toDelSearchstr() {
        val mEtSearch = findViewById<EditText>(R.id.et_search)
        val strSearch: String = mEtSearch.text.toString().trim()
        if (strSearch.isEmpty()) {
            return
        }
        mEtSearch.setText(
            strSearch.substring(
                0, 0
            )
        )
    }

    /**
     * Sends the trimmed text to onAccurateSearch2. The third callback receives a file name and
     * opens AddDetailActivity in multi-select mode with it and the search text; that result
     * returns through the same item path in onActivityResult. The last callback clears the search
     * box.
     */
    private fun toSearch() {
        val strSearch: String = findViewById<EditText>(R.id.et_search).text.toString().trim()

        mViewModel?.onAccurateSearch2(this, strSearch, {
            showError(it)
        }, {
            MyLog.i(strSearch)
        }, {
            val intent: Intent = Intent(
                this,
                AddDetailActivity::class.java
            )
            intent.putExtra("hidNotStock", true)
            intent.putExtra("muchItemSelect", true)
            intent.putExtra("muchItemFileName", it)
            intent.putExtra("muchItemSearchStr", strSearch)
            startActivityForResult(intent, Constant.DOCUMENTS_TO_ADD_ITEM_ACTIVITY)
        }, {
            findViewById<EditText>(R.id.et_search).setText("")
        })
    }

    /**
     * Scan path with a dialog: after toSearch it reads getIsExist and getPosition. A row at that
     * position opens the edit dialog, and confirming applies the change and clears the stored
     * position; quantity 0 or below is rejected.
     */
    private fun toSearchChangeDetail() {
        toSearch()
        if (mViewModel?.getIsExist() == true) {
            MyToast.showWarning(test)
            return
        }
        if (mViewModel?.getPosition() != null) {
            val dialog =
                DataChangeDialog<IcPiDetailsBean>(this).setItem(rightAdapterDetail.data[mViewModel?.getPosition()!!])
            if (dialog.isShowing) {
                dialog.dismiss()
            }
            dialog.setOnComfirmClickListener {
                if (it!!.qty <= 0.0) {
                    MyToast.showInfoLong("商品数量必须大于0")
                    return@setOnComfirmClickListener
                }
                mViewModel?.getPosition()?.let { it1 -> mViewModel?.changeItemDetail(it1, it) }
                mViewModel?.setPosition(null)
            }
            dialog.show()
        }
    }

    /**
     * Scan path without a dialog: the row at getPosition gets the scan quantity applied through
     * dataChange. The row is redrawn, the position is cleared, and clearData resets the scan
     * settings unless remember is set.
     */
    private fun toSearchChange() {
        toSearch()
        //本地判断商品是否存在
        if (mViewModel?.getIsExist() == true) {
            MyToast.showWarning(test)
            return
        }
        if (mViewModel?.getPosition() != null) {
            mViewModel?.getPosition()?.let { mViewModel?.setItemClickStatus(it, true) }
            mViewModel?.getPosition()?.let { mViewModel?.changeItemDetail(it, dataChange(rightAdapterDetail.data[mViewModel?.getPosition()!!])) }
            mViewModel?.getPosition()?.let { rightAdapterDetail.notifyItemChanged(it) }
            mViewModel?.setPosition(null)
            clearData(remember)
        }
    }

    /**
     * Builds the changed row values. The first scan (getIsFirst) or overwrite mode sets qty to
     * changeNumb; otherwise it is added. The amount is price times quantity: prc 2.5, qty 4 gives
     * 10.0. Other fields are copied from the row.
     */
    private fun dataChange(datas: IcPiDetailsBean): ChangeDetailData {
        mItemMsg.qty = if (mViewModel?.getIsFirst() == true) {
            changeNumb
        } else {
            if (type) {//改写
                changeNumb
            } else {
                datas.qty + changeNumb
            }
        }
        mItemMsg.prc = datas.prc
        mItemMsg.amt = mItemMsg.prc * mItemMsg.qty

        mItemMsg.give_qty = datas.give_qty
        mItemMsg.birth_date = datas.birth_date
        mItemMsg.valid_date = datas.valid_date
        mItemMsg.detail_memo = datas.detail_memo
        mItemMsg.unit_name = datas.unit_name
        mItemMsg.unit_factor = datas.unit_factor
        mItemMsg.unit_id = datas.unit_id
        return mItemMsg
    }


    @SuppressLint("SetTextI18n")
    private fun scanType() {
        addDialog = IcPiAddItemDialog(this)

        addDialog.setData(changeNumb, remember, type)

        if (addDialog.isShowing) {
            addDialog.dismiss()
        }

        addDialog.setOnComfirmClickListener { numb, isRemember ->
            val buffer = StringBuffer()
            // Parsing numb's text throws if it is not numeric.
            changeNumb = numb.toString().toDouble()
            findViewById<TextView>(R.id.tv_change_numb)?.text = buffer
                .append("(")
                .append(changeNumb)
                .append(")")
            remember = isRemember
        }.setOnPositionClickListener {
            type = it
            findViewById<TextView>(R.id.tv_change_type)?.text = if (!it) "追 加" else "改 写"
        }
        addDialog.show()
    }

    @SuppressLint("SetTextI18n")
    private fun clearData(isRemember: Boolean) {
        if (!isRemember) {
            changeNumb = 1.0
            type = false
            findViewById<TextView>(R.id.tv_change_numb)?.text = StringBuffer().append("(").append(changeNumb).append(")")
            findViewById<TextView>(R.id.tv_change_type)?.text = if (!type) "追 加" else "改 写"
        }
    }


    /**
     * Prints the header fields with the current details. With no details it reloads them and asks
     * the user to retry, since the reload happens asynchronously.
     */
    private fun printDocument() {
        val datas = mViewModel?.getDetails()?.value
        if (CheckUtil.isEmpty(datas)) {
            toQueryDetail()
            MyToast.showWarning("请重试！")
            return
        }
        val data = DocumentPrintData()
        data.sup_name = findViewById<TextView>(R.id.tv_supplier_add).text.toString()
        data.document_name = "入库验收单"
        data.create_date = findViewById<TextView>(R.id.tv_date_add).text.toString()
        data.branch_name = findViewById<TextView>(R.id.tv_branch_add).text.toString()
        data.sheet_no = findViewById<TextView>(R.id.tv_master_no_add).text.toString()
        mViewModel?.printItemData(data)
    }

    /**
     * The scan-type control and its labels are shown only when the setting's var_value is "0".
     * They stay hidden when the row is missing.
     */
    private fun scanTypeInit() {
        if (system!=null && system!!.var_value == "0") {
            findViewById<View>(R.id.view_scan_type).isEnabled = true
            findViewById<TextView>(R.id.tv_change_numb)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_change_type)?.visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.view_scan_type).isEnabled = false
            findViewById<TextView>(R.id.tv_change_numb)?.visibility = View.INVISIBLE
            findViewById<TextView>(R.id.tv_change_type)?.visibility = View.INVISIBLE
        }
    }


    /**
     * Values of queryType that choose the branch in toCopyBySheetId.
     */
    companion object {
        private const val QUERY_EDIT_SAVE = 1
        private const val QUERY_COPY = 2
    }
}
