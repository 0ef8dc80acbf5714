/*
 * Screen for creating and handling one purchase-return sheet (采购退货单): the user edits a header
 * (supplier, warehouse, salesman, dates, memo, manual and linked numbers) and a list of item lines
 * shown in two side-by-side RecyclerViews. Add, update, audit, void, copy, delete and line-delete
 * requests go through IcRoMasterAddViewModel. The ViewModel owns the lines as LiveData, and the
 * observer in startObserve pushes each new value into both adapters and the totals. The server
 * identity of the sheet is kept in sheetId, sheetNo and lastDate; saves and queries refresh these
 * fields, and later update, audit and delete requests send them back. mActivityType is read from
 * the Intent and changed by each operation, and it chooses between add and update saves. The
 * set…Enable helpers and setShieldDisEnable switch buttons and line editing for the unsaved,
 * saved, audited and voided states.
 */
package com.lorrelin.documents.ui.icRoMaster

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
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
import com.lorrelin.corelibrary.util.NetWorkUtil
import com.lorrelin.corelibrary.util.OnClickUtil
import com.lorrelin.corelibrary.util.TimeUtil
import com.lorrelin.documents.Interface.ISearchCallBack
import com.lorrelin.documents.R
import com.lorrelin.documents.adapter.LeftDetailAdapter
import com.lorrelin.documents.adapter.RightDetailAdapterQuote
import com.lorrelin.documents.data.BtnTypeData
import com.lorrelin.documents.data.icPiMasterData.AddIcPiMasterEntry
import com.lorrelin.documents.data.icPiMasterData.AudIcPiMasterEntry
import com.lorrelin.documents.data.icPiMasterData.CancelIcPiMasterEntry
import com.lorrelin.documents.data.icPiMasterData.DelIcPiMasterDetailEntry
import com.lorrelin.documents.data.icPiMasterData.DelIcPiMasterEntry
import com.lorrelin.documents.data.icPiMasterData.GetIcPiMasterEntry
import com.lorrelin.documents.data.icPiMasterData.GetIcPiMasterListEntry
import com.lorrelin.documents.data.icPiMasterData.GetIcPiMasterListResult
import com.lorrelin.documents.data.icPiMasterData.GetIcPiMasterResult
import com.lorrelin.documents.data.icPiMasterData.IcPiDetailsBean
import com.lorrelin.documents.data.icPiMasterData.UpIcPiMasterEntry
import com.lorrelin.documents.dialog.BatchOperDialog
import com.lorrelin.documents.dialog.CommonContentDialog
import com.lorrelin.documents.dialog.DataChangeDialog
import com.lorrelin.documents.dialog.RadioMasterSearchDialog
import com.lorrelin.documents.dialog.RadioStringSearchDialog
import com.lorrelin.documents.dialog.TimeSelectDialog
import com.lorrelin.documents.ui.addDetail.AddDetailActivity
import com.lorrelin.documents.ui.addOrder.AddOrgOrderActivity
import com.lorrelin.documents.util.DanJuUtil
import com.lorrelin.documents.util.EventUtil
import com.lorrelin.documents.util.MyItemDecoration
import com.lorrelin.documents.util.ResourcesUtil
import com.lorrelin.documents.view.SwapScrollView
import com.lorrelin.sqllibrary.data.DocumentPrintData
import com.lorrelin.sqllibrary.data.bi.bi_branch
import com.lorrelin.sqllibrary.data.bi.bi_item
import com.lorrelin.sqllibrary.data.bi.bi_sup
import com.lorrelin.sqllibrary.data.sys.sys_oper
import com.lorrelin.sqllibrary.manager.dataManager.BiTBranchInfoManager
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.LogSaveUtil
import com.lorrelin.sqllibrary.util.Parameters

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Requests and list updates go through mViewModel with ?. calls, so a null ViewModel skips them
 * without error. toSummarize is the exception: its data!! throws when summarize() gives null.
 * Views are looked up with findViewById on each use rather than cached, so the helpers below can
 * be called from any callback once the layout is set.
 */
class IcRoMasterAddActivity : BaseMvvmActivity<IcRoMasterAddViewModel>() {

    companion object{
        /**
         * Chooses what toQueryBySheetNo does with the fetched sheet. QUERY_EDIT_SAVE only copies
         * its last_date into lastDate. QUERY_COPY loads supplier, warehouse and operator and then
         * posts the current lines as a new sheet. toCopy is the one place in this class that sets
         * QUERY_COPY.
         */
        private const val QUERY_EDIT_SAVE = 1 // 查询刷新编辑保存数据
        private const val QUERY_COPY = 2 //复制查询
    }

    //供应商
    private lateinit var biSups : List<bi_sup>
    /**
     * True while header table rows 2 to 4 are hidden; hideShow reads it to decide which way to
     * toggle and flips it after changing visibility.
     */
    private var hideShowFlag = false
    /**
     * Set to true when the user picks a supplier in toSelectSupplier. After that, the item-search
     * and item-pick paths leave the supplier field alone instead of deriving it from the first
     * line's item.
     */
    private var isChooseSup = false
    /**
     * Same role as isChooseSup for the salesman. Once toSelectSalesman sets it, auto-fill after a
     * search or item pick keeps the chosen salesman.
     */
    private var isChooseOper = false
    /**
     * Supplier used for a new save. getNewAddReqData rejects a null supplier or a sup_id of 0, and
     * getReqModifyData falls back to mSupId while this is null. setMasterData fills it with a
     * fresh bi_sup that carries only sup_id.
     */
    private var mSelectSup : bi_sup? = null
    /**
     * Warehouse sent as branch_no. getValue preselects the first branch returned for the current
     * store. getReqModifyData prefers it over mBranchNo, and getNewAddReqData refuses to save when
     * its branch_no is empty.
     */
    private var mSelectBranch : bi_branch? = null
    /**
     * Id sent as pi_id together with the linked number shown in tv_order_no_pi_add. setAlreadyData
     * takes it from the sheet's pi_id and setMasterData from the chosen sheet's sheet_id;
     * clearMasterData resets it to 0.
     */
    private var mPiSheetId = 0
    /**
     * Supplier id kept from a loaded or linked sheet. getCopyReqData always sends it, and
     * getReqModifyData sends it when mSelectSup is null.
     */
    private var mSupId = 0
    /**
     * Value sent as order_id in update requests; it is filled from a loaded sheet, a linked sheet
     * or a copy-save result.
     */
    private var orderId = 0

    //业务员
    private lateinit var biOpers : List<sys_oper>
    /**
     * Salesman whose oper_no goes out as sale_man. It defaults to the first entry of biOpers, or
     * to the supplier's sale_man when a supplier is picked or derived from a line.
     */
    var mSelectOper : sys_oper? = null

    /**
     * Sheet state: 1 unsaved, 2 saved awaiting audit, 3 audited, 4 voided, matching the titles set
     * in getValue. A successful add or update save also sets 3, and clearMasterData returns it to
     * 1. toSave picks add or update from it, toAdd picks its prompt from it, and onResume skips
     * the line reload when it is 1.
     */
    var mActivityType = 0
    /**
     * Flipped in each error callback of the accurate search. When clearMasterData finds it true,
     * it also empties the warehouse text and flips the flag back to false.
     */
    var isDelClick = false

    /**
     * Server id of the current sheet, sent by the update, audit, void, delete and line-delete
     * requests; 0 after clearMasterData.
     */
    var sheetId = 0
    /**
     * Warehouse list for the branch picker, loaded once in getValue.
     */
    private lateinit var biBranchs : List<bi_branch>
    /**
     * Both adapters receive the same line list from the details observer. The left one hosts the
     * delete and check controls and the right one the tap-to-edit rows; recycleInit keeps their
     * scrolling in step.
     */
    private val leftAdapterDetail by lazy { LeftDetailAdapter<IcPiDetailsBean>() }
    private val rightAdapterDetail by lazy { RightDetailAdapterQuote() }
    /**
     * Provides the copy permission check in toCopy and the merge of picked items into the current
     * lines in onActivityResult.
     */
    private val danJuUtil by lazy { DanJuUtil() }
    /**
     * Empty list handed to the ViewModel as the starting lines in startObserve.
     */
    private var mDetails: MutableList<IcPiDetailsBean> = mutableListOf()

    /**
     * Warehouse number kept from a loaded or linked sheet. getCopyReqData sends it, and the update
     * uses it as a fallback when mSelectBranch is null.
     */
    var mBranchNo = ""
    private var queryType = QUERY_EDIT_SAVE
    /**
     * Operation date as the shown text in yyyy-MM-dd HH:mm form; toSelPayDate compares a picked
     * pay date against it.
     */
    private var operDate = ""

    /**
     * Gson instance reused to parse the picked-items file in onActivityResult.
     */
    private val mGson = Gson()

    /**
     * Number of the current sheet. toCopy queries the server by it, and clearMasterData empties
     * it.
     */
    var sheetNo = ""
    /**
     * Last-change value from the server, sent back with the update, audit, delete and line-delete
     * requests. Each save result and a QUERY_EDIT_SAVE query refresh it.
     */
    var lastDate = ""

    /**
     * Record of the current sheet. toQueryDetail fetches lines by its sheet_id and sheet_no, so it
     * must point at the saved sheet. Save and update callbacks replace it with the server result
     * before the status helpers read it.
     */
    var mDatas : GetIcPiMasterListResult = GetIcPiMasterListResult()
    /**
     * False while setShieldDisEnable(true) is in force. The row delete and row edit clicks check
     * it and show a warning instead of acting.
     */
    private var isCanDelFlag = true
    /**
     * Purchase-in sheets loaded by toQueryAllPiMaster.
     */
    private lateinit var biMasters: List<GetIcPiMasterListResult>
    /**
     * Makes onResume load the saved lines only on the first resume, not on each return from a
     * child activity.
     */
    private var isFirstEnter = true

    override fun setLayoutRes(): Int {
        return R.layout.documents_activity_ic_ro_master_add
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers for the two @Subscribe handlers below, and onDestroy unregisters. Without
        // registration, the search-text and selected-sheet events would not arrive.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // Only the first resume loads lines, and only when mActivityType, as set by getValue, is
        // not 1, because an unsaved sheet has no server lines to fetch.
        if (isFirstEnter) {
            isFirstEnter = false
            if (mActivityType != 1) {
                toQueryDetail()
            }
        }
    }

    /**
     * Loads the saved sheet: its lines, amount and manual number.
     */
    private fun toQueryDetail () {
        // The request uses mDatas.sheet_id and passes mDatas.sheet_no separately. The second
        // callback receives the sheet result: its detaillist replaces the ViewModel lines, which
        // refreshes both lists and the totals through the observer, and its sheet_amt and
        // custom_no fill the deposit and manual-number fields. The first callback is empty, so no
        // loading message is shown here, while the third still hides loading.
        val entry = GetIcPiMasterEntry()
        entry.sheet_id = mDatas.sheet_id
        mViewModel?.getIcRoMaster(isNetWork(), entry, mDatas.sheet_no ?: "",{

        },{
            mViewModel?.setInitDetails(it.detaillist)//已保存单据的明细
            findViewById<TextView>(R.id.tv_deposit_add).text = MyDataConvert.doubleToString2(it.sheet_amt)
            findViewById<TextView>(R.id.tv_manual_no_add).text = it.custom_no
        },{
            onHideLoading()
        },{
            showError(it)
        })
    }

    /**
     * Writes the header defaults (current time, operator, creating branch) before getValue runs,
     * so a sheet passed in the Intent overwrites them. The listeners are attached last.
     */
    override fun init() {
        LogSaveUtil.save(LogMessage("0","进入采购退货单新增页面"))
        operDate = TimeUtil.getTime("yyyy-MM-dd HH:mm")
        findViewById<TextView>(R.id.tv_date_add).text = operDate
        findViewById<TextView>(R.id.tv_oper_add).text = Parameters.OperName
        findViewById<TextView>(R.id.tv_creat_sheet_branch_add).text = Parameters.BranchName
        recycleInit()
        getValue()
        initListener()
    }

    override fun startObserve() {
        // Seeds the ViewModel with the empty mDetails before observing. After that, each value
        // posted to details is pushed to both adapters and re-summed, so code elsewhere changes
        // lines only through the ViewModel.
        mViewModel?.setInitDetails(mDetails)
        mViewModel?.details?.observe(this){
            MyLog.i("进来数据-返回")
            MyLog.i("数据-返回：${Gson().toJson(it)}")
            leftAdapterDetail.setNewData(it)
            rightAdapterDetail.setNewData(it)
            toSummarize()
        }

        // Fetches the purchase-in sheet list into biMasters.
        toQueryAllPiMaster()
    }

    private fun getValue() {
        // Preselects and shows the first warehouse returned for the current store. If none is
        // returned, the warehouse stays unset and a new save is refused until the user picks one.
        val branchsByStore = DaoUtils.getmBiTBranchInfoManager().getBranchsByStore(Parameters.getBranchNo())
        if(!CheckUtil.isEmpty(branchsByStore)){
            mSelectBranch = branchsByStore[0]
            findViewById<TextView>(R.id.tv_branch_add).text = branchsByStore[0].branch_name
        }
        // The supplier, warehouse and salesman picker lists are read from the local database once
        // here; the pickers' search callbacks query the database again for typed text.
        biSups = DaoUtils.getmBiSupManager().queryAllSup(2)
        biBranchs = DaoUtils.getmBiTBranchInfoManager().getBranches(BiTBranchInfoManager.TYPE_WAREHOUSE)
        biOpers = DaoUtils.getmBiTPeopleInfoManager().getYWYList()

        //获取上个页面的传值
        mActivityType = intent.extras!!.getInt("documents_jump_to_create_activity_type")
        // The preceding intent.extras!! throws when the activity is started without extras. Modes
        // 2 to 4 also require a GetIcPiMasterListResult under documents_bundle_data and store it
        // in mDatas for toQueryDetail.
        when(mActivityType) {
            1 ->{
                findViewById<TextView>(R.id.title_tv).text = "未保存采购退货单"
                toAddStatus()
            }
            2 -> {
                findViewById<TextView>(R.id.title_tv).text = "保存未审核采购退货单"
                mDatas = intent.extras!!.getSerializable("documents_bundle_data") as GetIcPiMasterListResult
                toEditStatus(mDatas) // 单据保存等待审核
            }
            3 -> {
                findViewById<TextView>(R.id.title_tv).text = "已审核采购退货单"
                mDatas = intent.extras!!.getSerializable("documents_bundle_data") as GetIcPiMasterListResult
                toAudStatus(mDatas,true)
            }
            4 -> {
                findViewById<TextView>(R.id.title_tv).text = "已作废采购退货单"
                mDatas = intent.extras!!.getSerializable("documents_bundle_data") as GetIcPiMasterListResult
                toVoidStatus(mDatas,true)
            }
        }

    }

    /**
     * Wires each header field, toolbar button and bottom action to its handler. Print is made
     * visible here, and setPrintEnable decides whether it is enabled.
     */
    private fun initListener() {
        findViewById<TextView>(R.id.tv_memo_add).setOnClickListener {
            toMasterMemo()
        }
        //手工单号
        findViewById<TextView>(R.id.tv_manual_no_add).setOnClickListener {
            toSelectManualNo()
        }
        findViewById<TextView>(R.id.tv_pay_date_add).setOnClickListener {
            toSelPayDate()
        }
        findViewById<TextView>(R.id.tv_branch_add).setOnClickListener {//分店
            toSelectBranch()
        }
        findViewById<TextView>(R.id.tv_salesman_add).setOnClickListener {//业务员
            toSelectSalesman()
        }
        findViewById<TextView>(R.id.tv_supplier_add).setOnClickListener {//供应商
            toSelectSupplier()
        }
        findViewById<TextView>(R.id.tv_date_add).setOnClickListener {
            toSelOperDate()
        }
        findViewById<TextView>(R.id.tv_order_no_pi_add).setOnClickListener {
            toPiOrder()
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
        findViewById<RelativeLayout>(R.id.rl_add).setOnClickListener {
            toAdd()
        }
        findViewById<RelativeLayout>(R.id.rl_save).setOnClickListener {
            toSave()
        }
        findViewById<RelativeLayout>(R.id.rl_audit).setOnClickListener {
            toAudit()
        }
        findViewById<RelativeLayout>(R.id.rl_void).setOnClickListener {
            toVoid()
        }
        findViewById<RelativeLayout>(R.id.rl_copy).setOnClickListener {
            toCopy()
        }
        findViewById<RelativeLayout>(R.id.rl_master_delete).setOnClickListener {
            toMasterDelete()
        }
        findViewById<RelativeLayout>(R.id.rl_print).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.rl_print).setOnClickListener {
            printDocument()
        }
        findViewById<Button>(R.id.btn_search).setOnClickListener {
            toSearch()
        }
        findViewById<View>(R.id.view_delete_cha).setOnClickListener {
            toDelSearchstr()
        }
        findViewById<RelativeLayout>(R.id.break_rl).setOnClickListener {
            finish()
        }
        // Forwards the header checkbox state to the ViewModel's onChangeChecked. The per-line
        // isCheck flags read by toBatch and getDelDetails live in the ViewModel's list.
        findViewById<CheckBox>(R.id.cb_add).setOnCheckedChangeListener { _, b ->
            mViewModel?.onChangeChecked(b)
        }
        // Gives the search box focus at start so typed input lands there; setShieldDisEnable(true)
        // later removes that focus for audited or voided sheets.
        findViewById<EditText>(R.id.et_search).isFocusable = true
        findViewById<EditText>(R.id.et_search).isFocusableInTouchMode = true
        findViewById<EditText>(R.id.et_search).requestFocus()
        // Only a hardware Enter key-down starts a search and consumes the event. Editor actions
        // delivered without a KeyEvent return false, so default handling runs.
        findViewById<EditText>(R.id.et_search).setOnEditorActionListener { v, actionId, event ->
            if (null != event && KeyEvent.KEYCODE_ENTER == event.keyCode
                && KeyEvent.ACTION_DOWN == event.action) {
                toSearch()
                true
            } else {
                false
            }
        }
    }

    /**
     * Mode 1 posts a new sheet with validation (supplier, warehouse, at least one line) and no
     * clearing. Any other mode sends an update without clearing and without the follow-up audit.
     */
    private fun toSave() {
        if (mActivityType == 1) {
            toAddSave(true,false)  // 新增保存（控制明细数量是否大于0）
        } else {
            toEditSave(false,false)  //修改保存
        }
    }

    /**
     * Also stores the picked text in operDate, so the pay-date check in toSelPayDate compares
     * against the new operation date.
     */
    private fun toSelOperDate() {
        TimeSelectDialog(this).also {
            it.setInitDateTime(findViewById<TextView>(R.id.tv_date_add).text.toString())
            it.setOnClickListener {date ->
                findViewById<TextView>(R.id.tv_date_add)?.text = date
                operDate = date
            }
            it.show()
        }
    }

    private fun toSelPayDate() {
        TimeSelectDialog(this).also {
            it.setInitDateTime(findViewById<TextView>(R.id.tv_pay_date_add).text.toString())
            // When TimeUtil.isLaterThan(operDate, date) is true, the pick is refused with a
            // warning and the field keeps its old text. For example, with an operation time of
            // 10:00, a pay time of 09:00 on the same day is refused and 11:00 is shown.
            it.setOnClickListener {date ->
                if(!TimeUtil.isLaterThan(operDate,date)) {
                    findViewById<TextView>(R.id.tv_pay_date_add)?.text = date
                } else {
                    MyToast.showWarning("付款日期不允许小于操作日期")
                }
            }
            it.show()
        }
    }

    /**
     * Two vertical lists show the same lines side by side, the right one inside a horizontal
     * SwapScrollView. Each list forwards its own scroll to the other so the rows stay aligned.
     */
    private fun recycleInit() {
        //左侧列表
        findViewById<RecyclerView>(R.id.left_recycler).layoutManager = LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)
        findViewById<RecyclerView>(R.id.left_recycler).addItemDecoration(MyItemDecoration.getRecyclerViewDivider(this,R.drawable.documents_recyclerview_divider))
        findViewById<RecyclerView>(R.id.left_recycler).adapter = leftAdapterDetail
        // Left-list row controls: the delete icon removes that one line from the server sheet, and
        // the checkbox toggles that line's selection for batch edit and batch delete.
        leftAdapterDetail.setOnItemChildClickListener { adapter, view, position ->
            when(view.id) {
                R.id.rl_delete_add -> {
                    if (!isCanDelFlag) {
                        MyToast.showWarning("审核或作废状态不允许操作")
                        return@setOnItemChildClickListener
                    }
                    toDeteleDetail(position)
                }
                R.id.checkbox_adpter -> {
                    toSelectDetail(position)
                }
            }
        }
        findViewById<RecyclerView>(R.id.left_recycler).addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Forwards only while this list itself is dragging or settling. The other list,
                // moved by scrollBy, stays idle and so does not send the offset back in a loop.
                // Example: dragging the left list by dy=40 calls right.scrollBy(0, 40).
                if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE){
                    findViewById<RecyclerView>(R.id.right_recycler).scrollBy(dx,dy)
                }
            }
        })

        //右侧列表
        findViewById<RecyclerView>(R.id.right_recycler).layoutManager = LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)
        findViewById<RecyclerView>(R.id.right_recycler).addItemDecoration(MyItemDecoration.getRecyclerViewDivider(this,R.drawable.documents_recyclerview_divider))
        findViewById<RecyclerView>(R.id.right_recycler).adapter = rightAdapterDetail
        // Tapping a right-side row opens the edit dialog for that line, unless the sheet is
        // shielded.
        rightAdapterDetail.setOnItemChildClickListener { adapter, view, position ->
            when(view.id) {
                R.id.ll_detail -> {
                    if (!isCanDelFlag) {
                        MyToast.showWarning("审核或作废状态不允许操作")
                        return@setOnItemChildClickListener
                    }
                    toChangeDetail(position)
                }
            }
        }
        findViewById<RecyclerView>(R.id.right_recycler).addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView,  newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE){
                    findViewById<RecyclerView>(R.id.left_recycler).scrollBy(dx,dy)
                }
            }
        })
        //滚动监听
        findViewById<SwapScrollView>(R.id.rightScrollView).setScrollViewListener { _, x, _, _, _ ->
            if (x != 0) {
                // When the right part is scrolled horizontally (x not 0), the fixed left card gets
                // a right padding of 5 and an elevation of 8, giving it a shadow edge over the
                // scrolled columns. At x 0 both go back to 0.
                findViewById<CardView>(R.id.cardView).setContentPadding(0,0,5,0)
                findViewById<CardView>(R.id.cardView).cardElevation = 8f
            } else {
                findViewById<CardView>(R.id.cardView).setContentPadding(0,0,0,0)
                findViewById<CardView>(R.id.cardView).cardElevation = 0f
            }
        }
    }

    private fun toAdd() {
        if (mActivityType == 1) {
            // In mode 1, a shown sheet number means the sheet was already saved, so the screen is
            // cleared at once. Otherwise, with supplier and warehouse filled and at least one
            // line, the user is asked to save: 保存 runs toAddSave(true, true), which clears after a
            // successful save, and 不保存 clears directly. Any other combination clears without
            // asking.
            if (!CheckUtil.isEmpty(findViewById<TextView>(R.id.tv_master_no_add).text.toString().trim())) {
                clearMasterData()
            } else if (!CheckUtil.isEmpty(findViewById<TextView>(R.id.tv_supplier_add).text) && !CheckUtil.isEmpty(findViewById<TextView>(R.id.tv_branch_add).text)) {
                if(!CheckUtil.isEmpty(mViewModel?.details?.value)) {
                    WarningDialog(this).settleContent("是否先保存？")?.settleComfirmBtnName("保存")?.settleMiddleBtnName("不保存")
                        ?.setOnComfirmClickListener{
                            toAddSave(true,true)
                        }?.setOnMiddleClickListener {
                            clearMasterData()
                        }?.show()
                } else {
                    clearMasterData()
                }
            } else {
                clearMasterData()
            }
        } else if (mActivityType == 2) {
            WarningDialog(this).settleContent("是否先保存？")?.settleComfirmBtnName("保存")?.settleMiddleBtnName("不保存")
                ?.setOnComfirmClickListener{
                toEditSave(true,false)
            }?.setOnMiddleClickListener {
                clearMasterData()
            }?.show()
        } else {
            clearMasterData()
        }
    }

    /**
     * Resets the screen to an empty unsaved sheet: ids, numbers and lines are dropped, header
     * fields are blanked and the date is set to now. The buttons return to the unsaved layout with
     * only save enabled and line editing unshielded, and setCslEnable(true) makes supplier and
     * warehouse selectable again.
     */
    fun clearMasterData() {
        mSelectSup = null
        mSelectOper = null
        mViewModel?.clearDetails()
        leftAdapterDetail.setNewData(null)
        rightAdapterDetail.setNewData(null)
        mPiSheetId = 0
        sheetId = 0
        sheetNo = ""
        lastDate = ""
        mBranchNo = ""
        mSupId = 0
        // The warehouse text is cleared only when isDelClick is true, and the flag is then flipped
        // back; otherwise the previous warehouse name stays on screen.
        if (isDelClick) {
            findViewById<TextView>(R.id.tv_branch_add).text = ""
            isDelClick = !isDelClick
        }
        findViewById<TextView>(R.id.tv_supplier_add).text = ""
        findViewById<TextView>(R.id.tv_manual_no_add).text = ""
        findViewById<TextView>(R.id.tv_memo_add).text = ""
        findViewById<TextView>(R.id.tv_date_add).text = TimeUtil.getTime("yyyy-MM-dd HH:mm")
        findViewById<TextView>(R.id.tv_pay_date_add).text = ""

        findViewById<TextView>(R.id.tv_reviewer_add).text = ""//审核人
        findViewById<TextView>(R.id.tv_salesman_add).text = ""//业务员
        findViewById<TextView>(R.id.tv_audit_time_add).text = ""

        findViewById<TextView>(R.id.tv_master_no_add).text = ""//单号
        findViewById<TextView>(R.id.tv_order_no_pi_add).text = ""//关联单号
        findViewById<TextView>(R.id.tv_deposit_add).text = "" //订金

        findViewById<TextView>(R.id.title_tv).text = "未保存采购退货单"

        setAudDisEnable(true)
        setVoidDisEnable(true)
        setCopyDisEnable(true)
        setDelDisEnable(true)
        setSaveDisEnable(false)
        setShieldDisEnable(false)
        setCslEnable(true)
        setPrintEnable(true)
        findViewById<ImageView>(R.id.stamp_img).visibility = View.GONE
        // The mode is set to 1 so that the next save from toSave takes the add path.
        mActivityType = 1
        toSummarize()
    }

    /**
     * Reads the totals from the ViewModel into the footer and also writes the formatted total
     * price into the deposit field. A totalNum of 3 shows as "x 3", and the price is formatted by
     * MyDataConvert.doubleToString2 and prefixed with ￥.
     */
    private fun toSummarize() {
        val data = mViewModel?.summarize()
        val strNum = data?.totalNum.toString()
        val strPrice = MyDataConvert.doubleToString2(data!!.totalPrc)
        findViewById<TextView>(R.id.tv_total_num).text = "x $strNum"
        findViewById<TextView>(R.id.tv_total_prc).text = "￥$strPrice"
        //订金
        findViewById<TextView>(R.id.tv_deposit_add).text = strPrice
    }

    /**
     * isNewAdd true builds a validated new sheet from the header; false builds a copy from the
     * stored supplier and warehouse ids. Either request goes to onAddIcPiMaster with success,
     * loading-start, loading-end and error callbacks. A null request from failed validation
     * returns before any call.
     */
    private fun toAddSave(isNewAdd:Boolean,isClear: Boolean) {
        if(isNewAdd) {
            val data = getNewAddReqData() ?: return
            mViewModel?.onAddIcPiMaster(isNetWork(), data,{
                mDatas = it
                sheetNo = it.sheet_no
                sheetId = it.sheet_id ?:0
                lastDate = it.last_date

                // After a successful add, the sheet is held as mode 3 and the layout matches a
                // saved sheet: save, audit and void off, copy, delete and print on, lines
                // shielded, and the saved stamp shown.
                mActivityType = 3
                //新增时清空
                if (isClear) {
                    // With isClear (from toAdd), clearing resets the mode to 1 and skips the
                    // saved-state layout.
                    clearMasterData()
                    return@onAddIcPiMaster
                }
                setSaveDisEnable(true)
                setAudDisEnable(true)
                setVoidDisEnable(true)
                setCopyDisEnable(false)
                setDelDisEnable(false)
                setShieldDisEnable(true)
                setPrintEnable(false)
                findViewById<ImageView>(R.id.stamp_img).visibility = View.VISIBLE
                ResourcesUtil.setResourcesImageDrawable(findViewById<ImageView>(R.id.stamp_img),R.drawable.documents_saved)
                toSummarize()
            },{
                onShowLoading(it)
            },{
                onHideLoading()
            },{
                showError(it)
            })
        } else {
            // Copy path. The server result also fills the header through setAlreadyData, so the
            // shown number and dates are those of the new copy.
            val data = getCopyReqData() ?: return
            mViewModel?.onAddIcPiMaster(isNetWork(), data,{
                mDatas = it
                sheetId = it.sheet_id ?:0
                orderId = it.order_id ?:0//单据id
                sheetNo = it.sheet_no
                lastDate = it.last_date
                mActivityType = 3
                setSaveDisEnable(true)
                setAudDisEnable(true)
                setVoidDisEnable(true)
                setCopyDisEnable(false)
                setDelDisEnable(false)
                setShieldDisEnable(true)
                setPrintEnable(false)
                findViewById<ImageView>(R.id.stamp_img).visibility = View.VISIBLE
                ResourcesUtil.setResourcesImageDrawable(findViewById<ImageView>(R.id.stamp_img),R.drawable.documents_saved)
                setAlreadyData(it)
                toSummarize()
            },{
                onShowLoading(it)
            },{
                onHideLoading()
            },{
                showError(it)
            })
        }
    }

    /**
     * Builds the update request and sends it; the success callback stores the server result in
     * mDatas. With isClear (from toAdd), the screen is then cleared. Otherwise ids, lastDate,
     * warehouse and supplier are refreshed and the saved-state layout is applied.
     */
    private fun toEditSave(isClear: Boolean,isUpAddAudit:Boolean) {
        val data: UpIcPiMasterEntry = getReqModifyData() ?: return
        MyLog.i("修改保存请求数据：$data")
        mViewModel?.onUpIcPiMaster(isNetWork(), data) {
            if (isClear) {
                mDatas = it
                clearMasterData()  //清空采购单据
            } else {
                mDatas = it
                sheetId = it.sheet_id ?: 0
                lastDate = it.last_date
                mBranchNo = it.branch_no
                mSupId = it.sup_id
                mActivityType = 3
                setSaveDisEnable(true)
                setAudDisEnable(true)
                setVoidDisEnable(true)
                setCopyDisEnable(false)
                setDelDisEnable(false)
                setShieldDisEnable(true)
                setPrintEnable(false)
                findViewById<ImageView>(R.id.stamp_img).visibility = View.VISIBLE
                ResourcesUtil.setResourcesImageDrawable(findViewById<ImageView>(R.id.stamp_img),R.drawable.documents_saved)
            }
            // getAudReqData is built inside this success callback, after sheetId and lastDate were
            // taken from the update result, so the audit carries the values the server just
            // returned. On success, the screen switches to the audited state with the current time
            // as the audit time.
            if (isUpAddAudit) {
                //保存后审核
                mViewModel?.onAudIcPiMaster(isNetWork(), getAudReqData(), {
                    findViewById<TextView>(R.id.title_tv).text = "已审核采购退货单"
                    toAudStatus(mDatas, false)
                },{
                    mStart(it)
                },{
                    mFinally()
                },{
                    showError(it)
                })
            }
        }
    }

    /**
     * Audit needs the sheet's current lastDate. Saving first refreshes it, and the audit request
     * is built only after that save succeeds.
     */
    private fun toAudit() {
        //先修改保存，再审核
        toEditSave(false,true)
    }

    /**
     * Voids the current sheet by sheetId; unlike the update, audit and delete requests, the void
     * request carries no lastDate. On success, the screen shows the voided state from mDatas
     * without reloading the header.
     */
    private fun toVoid() {
        val data = getCancleReqData() ?: return
        MyLog.i("作废请求数据：$data")
        mViewModel?.onCancelIcPiMaster(isNetWork(), data, {
            MyLog.i("作废查询：$it")
            MyToast.showInfo("作废成功")
            findViewById<TextView>(R.id.title_tv).text = "已作废采购退货单"
            toVoidStatus(mDatas,false)
        },{
            onShowLoading(it)
        },{
            onHideLoading()
        },{
            showError(it)
        })
    }

    private fun toCopy() {
        // Copying is allowed only when danJuUtil.whetherCopy() returns true. After confirmation,
        // queryType becomes QUERY_COPY and the sheet is fetched by sheetNo. toQueryBySheetNo then
        // posts the fetched supplier, warehouse and operator, together with the lines now in the
        // ViewModel, as a new sheet.
        if (danJuUtil.whetherCopy()) {
            ChangeDocumentDialog(this).toShow(DocumentStatus.IsCopy){
                queryType = QUERY_COPY
                toQueryBySheetNo(isNetWork(),sheetNo,sheetId)
            }
        } else {
            MyToast.showWarning("业务参数已设置单据不可复制！")
        }
    }

    private fun toMasterDelete() {
        // After confirmation, deletes the whole sheet by sheetId and lastDate; on success, the
        // screen becomes an empty unsaved sheet.
        ChangeDocumentDialog(this).toShow(DocumentStatus.IsDelete) {
            val data = getDelReqData() ?: return@toShow
            MyLog.i("整单删除请求数据：$data")
            mViewModel?.onDelIcPiMaster(isNetWork(), data, {
                mActivityType = 1  //已删除，回到新增并清空
                clearMasterData()
            }, {
                onShowLoading(it)
            }, {
                onHideLoading()
            }, {
                showError(it)
            })
        }
    }

    private fun toDeteleDetail(postion:Int) {
        // Asks first, then deletes the line at postion on the server. Only after success is it
        // removed locally by the same position and the totals re-summed. The request is built
        // inside the confirm handler, so it reflects the lines at confirm time.
        WarningDialog(this).settleContent("是否删除？")?.setOnComfirmClickListener {
            val data = getDelDetail(postion)
            mViewModel?.onDelIcPiMasterDetail(isNetWork(), data, {
                mViewModel?.onRemove(postion)
                toSummarize()
            }, {
                onShowLoading(it)
            }, {
                onHideLoading()
            }, {
                showError(it)
            })
        }?.show()
    }

    //删除单个明细的单项
    private fun getDelDetail(postion:Int): DelIcPiMasterDetailEntry {
        // Identifies the one line by its sheet_sort and sends it with the sheet id and lastDate.
        // details.value!! throws when the ViewModel holds no list.
        val data = DelIcPiMasterDetailEntry()
        data.softid = Parameters.SoftId
        data.sheet_id = sheetId
        data.oper_id = Parameters.OperId.toInt()
        data.oper_branch = Parameters.BranchNo
        data.last_date = lastDate
        var Dellist = mutableListOf<DelIcPiMasterDetailEntry.DellistBean>()
        Dellist.add(DelIcPiMasterDetailEntry.DellistBean().also {
            it.sheet_sort = mViewModel?.details?.value!![postion].sheet_sort
        })
        data.dellist = Dellist
        return data
    }

    //删除多个商品列表
    private fun getDelDetails(): DelIcPiMasterDetailEntry {
        val data = DelIcPiMasterDetailEntry()
        data.softid = Parameters.SoftId
        data.sheet_id = sheetId
        data.oper_id = Parameters.OperId.toInt()
        data.oper_branch = Parameters.BranchNo
        data.last_date = lastDate
        val detail = mViewModel?.details?.value ?: emptyList()
        val dellist = mutableListOf<DelIcPiMasterDetailEntry.DellistBean>()
        // Collects the sheet_sort of each checked line. With nothing checked, the request goes out
        // with an empty dellist.
        detail.forEach {
            if (it.isCheck) {
                dellist.add(DelIcPiMasterDetailEntry.DellistBean().also { dell ->
                    dell.sheet_sort = it.sheet_sort
                })
            }
        }
        data.dellist = dellist
        return data
    }

    //选择明细
    private fun toSelectDetail(postion:Int) {
        MyLog.i("进来toSelectDetail")
        mViewModel?.onSetCheck(postion)
    }

    //修改明细
    private fun toChangeDetail(postion:Int) {
        // isFastClick() returning true lets the click through; toPiOrder uses the same test
        // negated. The row is flagged as clicked in the ViewModel before the dialog opens.
        if (OnClickUtil.isFastClick()) { //防止快速点击
            mViewModel?.setItemClickStatus(postion, true)
            DataChangeDialog<IcPiDetailsBean>(this).setItem(mViewModel?.details?.value?.get(postion)).also {
                it.setOnComfirmClickListener {
                    // Confirming a quantity of 0 or below is refused and the line stays unchanged.
                    // Otherwise, changeItemDetail replaces the line at postion with the edited
                    // item.
                    if (it!!.qty <= 0) {
                        MyToast.showInfoLong("商品数量必须大于0")
                        return@setOnComfirmClickListener
                    }
                    mViewModel?.changeItemDetail(postion,it)
                }
            }.also {
                if (!it.isShowing) {
                    mViewModel?.setItemClickStatus(postion, false)
                }
            }.show()
        }
    }

    private fun toSearch() {
        val strSearch = findViewById<EditText>(R.id.et_search).text.toString().trim()
        // Sends the trimmed text to the ViewModel's accurate search with four callbacks: error,
        // log, several-matches and finish. The finish callback clears the search box.
        mViewModel?.onAccurateSearch2(this, strSearch,{
            // Besides showing the error, this callback flips isDelClick. It then fills supplier
            // and salesman from the first line when the supplier field is empty and no supplier
            // was chosen by hand; the salesman step is skipped when isChooseOper is set.
            isDelClick = !isDelClick
            showError(it)//出错提示（第一个回调是 error）
            if (findViewById<TextView>(R.id.tv_supplier_add)?.text != "") {
                return@onAccurateSearch2
            }
            if (isChooseSup) {
                return@onAccurateSearch2
            }
            // The supplier comes from the item of the first line: that line's item_id (0 when
            // missing) is looked up in the item table, and the item's sup_id in the supplier
            // table.
            mSelectSup = DaoUtils.getmBiSupManager()
                .queryBySupId(DaoUtils.getmBiTItemInfoManger().queryByItemId(mViewModel?.details?.value?.get(0)?.item_id ?:0).sup_id)
            findViewById<TextView>(R.id.tv_supplier_add)?.text = mSelectSup?.sup_name
            if (isChooseOper) {
                return@onAccurateSearch2
            }
            // The salesman follows the supplier's sale_man when it has one, else the first entry
            // of biOpers. With neither, the field is left as it was.
            if (!CheckUtil.isEmpty(mSelectSup?.sale_man)) {
                mSelectOper = DaoUtils.getmSysOperManager().queryOperNo(mSelectSup?.sale_man)
                findViewById<TextView>(R.id.tv_salesman_add)?.text = mSelectOper?.oper_name
            } else if (!CheckUtil.isEmpty(biOpers)){
                mSelectOper = biOpers[0]
                findViewById<TextView>(R.id.tv_salesman_add)?.text = mSelectOper?.oper_name
            }
        },{
            MyLog.i("搜索内容：$strSearch")
        },{
            // When the search yields a file name for several matches, AddDetailActivity opens on
            // it for multi-selection. Its result returns through onActivityResult under
            // DOCUMENTS_TO_ADD_ITEM_ACTIVITY.
            val intent = Intent(this, AddDetailActivity::class.java)
            intent.putExtra("hidNotStock",true)
            intent.putExtra("muchItemSelect", true)
            intent.putExtra("muchItemFileName", it)
            intent.putExtra("muchItemSearchStr", strSearch)
            startActivityForResult(intent, Constant.DOCUMENTS_TO_ADD_ITEM_ACTIVITY)
        },{
            findViewById<EditText>(R.id.et_search).setText("")
        })
    }

    /*清空搜索框*/
    private fun toDelSearchstr() {
        // Returns early when the box holds only whitespace. Otherwise substring(0, 0) is always
        // empty, so the box is cleared.
        val value = findViewById<EditText>(R.id.et_search).text.toString().trim { it <= ' ' }
        if (value.isEmpty()) {
            return
        }
        findViewById<EditText>(R.id.et_search).setText(value.substring(0, 0))
    }

    private fun toAddStatus () {
        //未保存
        setSaveDisEnable(false)
        // Unsaved layout: only save is enabled and no stamp is shown. The first salesman in
        // biOpers is chosen by default when the list is not empty.
        setAudDisEnable(true)
        setVoidDisEnable(true)
        setCopyDisEnable(true)
        setDelDisEnable(true)
        setPrintEnable(true)
        findViewById<ImageView>(R.id.stamp_img).visibility = View.GONE
        //默认业务员
        if (!CheckUtil.isEmpty(biOpers)) {
            findViewById<TextView>(R.id.tv_salesman_add).text = biOpers[0].oper_name
            mSelectOper = biOpers[0]
        }
    }

    private fun toEditStatus (datas: GetIcPiMasterListResult) {
        // Saved but not audited: save, audit, copy and delete are on, void and print are off, and
        // the header is filled from datas. Lines are loaded separately by toQueryDetail on the
        // first resume.
        setSaveDisEnable(false)
        setAudDisEnable(false)
        setVoidDisEnable(true)
        setCopyDisEnable(false)
        setDelDisEnable(false)
        setPrintEnable(true)
        findViewById<ImageView>(R.id.stamp_img).visibility = View.GONE
        setAlreadyData(datas)
    }

    //传值单据类型是已审核时
    fun toAudStatus (datas: GetIcPiMasterListResult,isQuery:Boolean) {
        // Audited layout: only void, copy and print are enabled, lines are shielded and the
        // audited stamp is shown.
        setSaveDisEnable(true)
        setAudDisEnable(true)
        setVoidDisEnable(false)
        setCopyDisEnable(false)
        setDelDisEnable(true)
        setShieldDisEnable(true)
        setPrintEnable(false)
        findViewById<ImageView>(R.id.stamp_img).visibility = View.VISIBLE
        ResourcesUtil.setResourcesImageDrawable(findViewById<ImageView>(R.id.stamp_img),R.drawable.documents_audited)
        // The reviewer is first set to the current operator. When isQuery is true, setAlreadyData
        // below overwrites it with the sheet's appr_manname.
        findViewById<TextView>(R.id.tv_reviewer_add).text = Parameters.OperName
        // isQuery true means a sheet passed in from outside: the audit time comes from its
        // appr_date and the header from datas. False means it was just audited here, so the
        // current time is shown and the header is kept.
        if (isQuery) {
            findViewById<TextView>(R.id.tv_audit_time_add).text = TimeUtil.stampToDate(datas.appr_date, "yyyy-MM-dd HH:mm")
            setAlreadyData(datas)
        } else {
            findViewById<TextView>(R.id.tv_audit_time_add).text = TimeUtil.getTime("yyyy-MM-dd HH:mm")
        }
        mActivityType = 3//审核状态
    }

    //传值单据类型是已作废时
    private fun toVoidStatus (datas: GetIcPiMasterListResult,isQuery:Boolean) {
        // Voided layout: only copy stays enabled, print is off, lines are shielded and the voided
        // stamp is shown.
        setSaveDisEnable(true)
        setAudDisEnable(true)
        setVoidDisEnable(true)
        setCopyDisEnable(false)
        setDelDisEnable(true)
        setShieldDisEnable(true)
        setPrintEnable(true)
        findViewById<ImageView>(R.id.stamp_img).visibility = View.VISIBLE
        ResourcesUtil.setResourcesImageDrawable(findViewById<ImageView>(R.id.stamp_img),R.drawable.documents_voided)
        // For a sheet passed in from outside, reviewer and time are filled first and then the
        // header from datas, whose appr_manname replaces the reviewer. After a void done here,
        // those fields are left as they are.
        if (isQuery) {
            findViewById<TextView>(R.id.tv_reviewer_add).text = Parameters.OperName
            findViewById<TextView>(R.id.tv_audit_time_add).text = TimeUtil.stampToDate(datas.appr_date, "yyyy-MM-dd HH:mm")
            setAlreadyData(datas)
        }
        mActivityType = 4 //作废状态
    }


    private fun getReqModifyData(): UpIcPiMasterEntry {
        val entry = UpIcPiMasterEntry()
        entry.sheet_id = sheetId
        entry.sheet_no = sheetNo
        // oper_date is converted from the shown date text, so the date picker's choice is what the
        // server receives.
        entry.oper_date = TimeUtil.date2TimeStamp2(findViewById<TextView>(R.id.tv_date_add).text.toString())
        entry.last_date = lastDate
        // A selected warehouse or supplier takes priority over the stored mBranchNo or mSupId. The
        // stored values keep a loaded sheet updatable when the user changes neither.
        entry.branch_no = if (mSelectBranch != null) mSelectBranch?.branch_no else mBranchNo
        entry.custom_no = findViewById<TextView>(R.id.tv_manual_no_add).text.toString()
        if (mSelectSup != null) {
            entry.sup_id = mSelectSup!!.sup_id
        } else {
            entry.sup_id = mSupId
        }
        entry.sale_type = 0
        entry.order_type = 0
        entry.order_id = orderId//单据id
        // The same linked-number text is sent as both order_no and pi_no.
        entry.order_no = findViewById<TextView>(R.id.tv_order_no_pi_add).text.toString() //关联入库单
        entry.pi_no = findViewById<TextView>(R.id.tv_order_no_pi_add).text.toString() //关联采购单号
        entry.pi_id = mPiSheetId
        entry.sale_man = mSelectOper?.oper_no
        // An empty pay-date field leaves pay_date unset in the request.
        if ("" != findViewById<TextView>(R.id.tv_pay_date_add).text.toString()){
            entry.pay_date = TimeUtil.date2TimeStamp2(findViewById<TextView>(R.id.tv_pay_date_add).text.toString())
        }
        entry.oper_id = Parameters.OperId
        // createBranch holds the creating branch of a loaded sheet. While it is empty, the current
        // branch from Parameters is sent instead.
        entry.oper_branch = if (createBranch != "") createBranch else Parameters.BranchNo //创建单据门店
        entry.order_amt = 0
        entry.free_amt = 0
        entry.sheet_memo = findViewById<TextView>(R.id.tv_memo_add).text.toString()
        entry.sour_type = 0
        // The ViewModel's current lines go out as sheetdetail, so edits made in the list are part
        // of the update.
        entry.sheetdetail = mViewModel?.details?.value

        return entry
    }

    private fun setAlreadyData(datas:GetIcPiMasterListResult) {
        // Fills the header and stored ids from a sheet record. It is used for sheets passed in the
        // Intent, audited or voided loads, and copy results; lines are not loaded here.
        operDate = TimeUtil.stampToDate(datas.oper_date,"yyyy-MM-dd HH:mm")
        sheetId = datas.sheet_id
        orderId = datas.order_id
        lastDate = datas.last_date
        sheetNo = datas.sheet_no
        mBranchNo = datas.branch_no
        // mSelectBranch is replaced only when branch_no is non-null and the branch is found
        // locally. Otherwise the previous selection remains, while mBranchNo takes the raw value.
        datas.branch_no?.let {
            val item = DaoUtils.getmBiTBranchInfoManager().queryByBranchNo(datas.branch_no)
            item?.let {
                mSelectBranch = item
            }
        }
        mSupId = datas.sup_id
        // The salesman is looked up by sale_man in the people table, and the shown operator by
        // oper_id in the operator table.
        mSelectOper = DaoUtils.getmBiTPeopleInfoManager().queryByOperNo(datas.sale_man)
        findViewById<TextView>(R.id.tv_salesman_add).text = mSelectOper?.oper_name
        findViewById<TextView>(R.id.tv_oper_add).text = DaoUtils.getmSysOperManager().queryOperNo(datas.oper_id)?.oper_name
        findViewById<TextView>(R.id.tv_reviewer_add).text = datas.appr_manname //审核人
        findViewById<TextView>(R.id.tv_order_no_pi_add).text = datas.pi_no //关联单号
        mPiSheetId = datas.pi_id // 单据id
        // sup_name and custom_no go through toString(), so a null value shows as the text "null".
        findViewById<TextView>(R.id.tv_supplier_add).text = datas.sup_name.toString()
        findViewById<TextView>(R.id.tv_branch_add).text = datas.branch_name
        findViewById<TextView>(R.id.tv_memo_add).text = datas.sheet_memo   // 备注
        findViewById<TextView>(R.id.tv_date_add).text = TimeUtil.stampToDate(datas.oper_date,"yyyy-MM-dd HH:mm")
        // The pay-date field is filled unless pay_date is exactly the string "-28800000"; in that
        // case it keeps its previous text.
        if ("-28800000" != datas.pay_date) {
            findViewById<TextView>(R.id.tv_pay_date_add).text = TimeUtil.stampToDate(datas.pay_date,"yyyy-MM-dd HH:mm")
        }
        findViewById<TextView>(R.id.tv_manual_no_add).text = datas.custom_no.toString()
        findViewById<TextView>(R.id.tv_master_no_add).text = datas.sheet_no //单号
        // When the sheet names its creating branch, that branch's name replaces the default shown
        // by init, and createBranch keeps it for later updates.
        if (datas.create_branch != null) {
            DaoUtils.getmBiTBranchInfoManager().queryByBranchNo(datas.create_branch)?.let {
                it.branch_name?.let { branchName ->
                    findViewById<TextView>(R.id.tv_creat_sheet_branch_add).text = branchName
                }
            }
            createBranch = datas.create_branch //创建单据门店
        }
        datas.appr_date
    }

    private fun setMasterData(datas:GetIcPiMasterListResult) {
        // Fills the screen from a linked purchase-in sheet chosen in AddOrgOrderActivity or sent
        // through EventBus. Its number and id become the linked number and mPiSheetId, supplier
        // and warehouse are copied, and its lines are fetched and set as the return lines.
        // sheetId, sheetNo, lastDate and orderId are also taken from the linked sheet, and
        // supplier and warehouse are then locked with setCslEnable(false).
        sheetId = datas.sheet_id
        orderId = datas.order_id
        lastDate = datas.last_date
        sheetNo = datas.sheet_no
        datas.branch_no?.let {
            val item = DaoUtils.getmBiTBranchInfoManager().queryByBranchNo(datas.branch_no)
            item?.let {
                mSelectBranch = item
            }
        }
        findViewById<TextView>(R.id.tv_branch_add).text = datas.branch_name
        findViewById<TextView>(R.id.tv_supplier_add).text = datas.sup_name.toString()
        mSelectOper = DaoUtils.getmBiTPeopleInfoManager().queryByOperNo(datas.sale_man)
        findViewById<TextView>(R.id.tv_salesman_add).text = mSelectOper?.oper_name
        findViewById<TextView>(R.id.tv_date_add).text = TimeUtil.stampToDate(datas.oper_date, "yyyy-MM-dd HH:mm")
        findViewById<TextView>(R.id.tv_memo_add).text = datas.sheet_memo
        mBranchNo = datas.branch_no
        mSupId = datas.sup_id
        // A new bi_sup holding only sup_id passes the supplier check in getNewAddReqData; the
        // supplier name is shown from datas instead.
        mSelectSup = bi_sup()
        mSelectSup?.sup_id = datas.sup_id
        findViewById<TextView>(R.id.tv_order_no_pi_add).text = datas.sheet_no
        mPiSheetId = datas.sheet_id
        // The deposit field is set from sheet_amt as raw Double text.
        findViewById<TextView>(R.id.tv_deposit_add).text = datas.sheet_amt.toString() //订金
        //详情列表
        val detail = mutableListOf<IcPiDetailsBean>()
        val entry1  = GetIcPiMasterResult()
        val entry = GetIcPiMasterEntry()
        entry.sheet_id = datas.sheet_id
        // The lines are requested by the linked sheet_id and copied into a new list before going
        // to the ViewModel.
        mViewModel?.getIcPiMasterSuccess(isNetWork(), entry, {
            entry1.detaillist = it.detaillist
            entry1.detaillist?.forEach { bean ->
                detail.add(bean)
            }
            MyLog.i("Size:${detail.size}")
            mViewModel?.setInitDetails(detail)//入库单的明细作为退货明细
        },{
            onShowLoading(it)
        },{
            onHideLoading()
        },{
            showError(it)
        })
        setCslEnable(false)
    }

    /**
     * Audit request: sheet id and lastDate with the current operator and branch. lastDate must be
     * current, which is why toAudit saves first.
     */
    fun getAudReqData(): AudIcPiMasterEntry {
        val entry = AudIcPiMasterEntry()
        entry.softid = Parameters.SoftId
        entry.sheet_id = sheetId
        entry.oper_id = Parameters.OperId.toInt()
        entry.oper_branch = Parameters.BranchNo
        entry.last_date = lastDate
        return entry
    }

    private fun getCancleReqData(): CancelIcPiMasterEntry {
        val entry = CancelIcPiMasterEntry()
        entry.softid = Parameters.SoftId
        entry.sheet_id = sheetId
        entry.oper_id =  Parameters.OperId.toInt()
        entry.oper_branch = Parameters.BranchNo
        return entry
    }

    /**
     * Whole-sheet delete request; like the audit request, it carries lastDate.
     */
    private fun getDelReqData(): DelIcPiMasterEntry {
        val entry = DelIcPiMasterEntry()
        entry.softid = Parameters.SoftId
        entry.sheet_id = sheetId
        entry.oper_id = Parameters.OperId.toInt()
        entry.oper_branch = Parameters.BranchNo
        entry.last_date = lastDate
        return entry
    }

    //新增保存请求数据
    private fun getNewAddReqData(): AddIcPiMasterEntry? {
        // Validates in this order: supplier, warehouse, lines. The first failure shows a warning
        // and returns null, so toAddSave stops without sending a request.
        val data = AddIcPiMasterEntry()
        // A null supplier and a sup_id of 0 both count as no supplier.
        if (mSelectSup?.sup_id == null || mSelectSup?.sup_id == 0) {
            MyToast.showWarning("请选择供应商！")
            return null
        }
        data.sup_id = mSelectSup!!.sup_id
        val branchno = mSelectBranch?.branch_no
        if (CheckUtil.isEmpty(branchno)) {
            MyToast.showWarning("请选择仓库！")
            return null
        }
        data.branch_no = branchno
        data.sale_man = mSelectOper?.oper_no
        val detail = mViewModel?.details?.value
        if (CheckUtil.isEmpty(detail)) {
            MyToast.showWarning("请选择商品！")
            return null
        }
        data.sheetdetail = detail
        data.oper_date = TimeUtil.date2TimeStamp2(findViewById<TextView>(R.id.tv_date_add).text.toString().trim())
        data.custom_no = findViewById<TextView>(R.id.tv_manual_no_add).text.toString()
        // pi_id and pi_no are sent only when a linked number is shown, while order_no is sent with
        // the field text in either case.
        if (!CheckUtil.isEmpty(findViewById<TextView>(R.id.tv_order_no_pi_add).text)) {
            data.pi_id = mPiSheetId
            data.pi_no = findViewById<TextView>(R.id.tv_order_no_pi_add).text.toString()
        }
        data.order_type = 0
        data.order_no = findViewById<TextView>(R.id.tv_order_no_pi_add).text.toString()
        // With an empty pay-date field, a default is computed: the var_value of system record
        // 50033 is parsed as an integer and passed to TimeUtil.getNowTimeAfter. The result is
        // shown in the field as yyyy-MM-dd HH:mm and sent in its string form. A non-numeric
        // var_value makes parseInt throw. A filled field is converted with
        // TimeUtil.date2Stamp(text, 1).
        data.pay_date = if (TextUtils.isEmpty(findViewById<TextView>(R.id.tv_pay_date_add).text)){
            val day = DaoUtils.getSystemBranchManager().loadById(50033).var_value
            val p1 = TimeUtil.getNowTimeAfter(Integer.parseInt(day))
            findViewById<TextView>(R.id.tv_pay_date_add).text = TimeUtil.stampToDate(p1.toString(),"yyyy-MM-dd HH:mm")
            p1.toString()
        } else {
            TimeUtil.date2Stamp(findViewById<TextView>(R.id.tv_pay_date_add).text.toString(),1)
        }
        data.oper_id = Parameters.OperId
        data.oper_branch = Parameters.BranchNo
        data.order_amt = 0
        data.free_amt = 0
        data.sheet_memo = findViewById<TextView>(R.id.tv_memo_add).text.toString()
        data.sour_type = 0
        return data
    }

    //复制保存请求数据
    private fun getCopyReqData(): AddIcPiMasterEntry {
        // Copy request: ids come from mSupId and mBranchNo, set by toQueryBySheetNo, and the lines
        // are the ViewModel's current ones, sent without the validation of a new save.
        val data = AddIcPiMasterEntry()
        data.sup_id = mSupId
        data.branch_no = mBranchNo
        data.sale_man = mSelectOper?.oper_no
        // oper_date is the current timestamp, not the shown date.
        data.oper_date = TimeUtil.getTimestamp()
        val detail = mViewModel?.details?.value
        data.sheetdetail = detail
        // pay_date is sent only when the field has text.
        if ("" != findViewById<TextView>(R.id.tv_pay_date_add).text.toString()) {
            data.pay_date = TimeUtil.date2TimeStamp2(findViewById<TextView>(R.id.tv_pay_date_add).text.toString())
        }
        if (!CheckUtil.isEmpty(findViewById<TextView>(R.id.tv_order_no_pi_add).text)) {
            data.pi_id = mPiSheetId
            data.pi_no = findViewById<TextView>(R.id.tv_order_no_pi_add).text.toString()
        }
        data.order_no = findViewById<TextView>(R.id.tv_order_no_pi_add).text.toString()
        data.custom_no = findViewById<TextView>(R.id.tv_manual_no_add).text.toString()
        data.order_type = 0
        data.oper_id = Parameters.OperId
        data.oper_branch = Parameters.BranchNo
        data.order_amt = 0
        data.free_amt = 0
        data.sheet_memo = findViewById<TextView>(R.id.tv_memo_add).text.toString()
        data.sour_type = 0
        return data
    }

    //单据备注
    private fun toMasterMemo() {
        // Edits the memo in a dialog; the field holds the text until a save reads it into
        // sheet_memo.
        CommonContentDialog(this)?.setTitle("单据备注")
            ?.setContent(findViewById<TextView>(R.id.tv_memo_add).text.toString().trim())
            ?.setOnClickListener {
                findViewById<TextView>(R.id.tv_memo_add).text = it
            }?.show()
    }

    private fun toSelectManualNo() {
        // Same dialog, used for the manual number that saves send as custom_no.
        CommonContentDialog(this)?.setTitle("手工单号")
            ?.setContent(findViewById<TextView>(R.id.tv_manual_no_add).text.toString().trim())
            ?.setOnClickListener {
                findViewById<TextView>(R.id.tv_manual_no_add).text = it
            }?.show()
    }

    private fun toSelectOrderNo() {
        CommonContentDialog(this)?.setTitle("手工单号")
            ?.setContent(findViewById<TextView>(R.id.tv_order_no_pi_add).text.toString().trim())
            ?.setOnClickListener {
                findViewById<TextView>(R.id.tv_order_no_pi_add).text = it
            }?.show()
    }

    private fun toSelectBranch() {
        // The picker starts from biBranchs, and typed text is matched through blurryBranchs
        // limited to warehouses. The picked item is cast to bi_branch.
        RadioStringSearchDialog(this, biBranchs, ISearchCallBack { strSearch->
            DaoUtils.getmBiTBranchInfoManager().blurryBranchs(strSearch,BiTBranchInfoManager.TYPE_WAREHOUSE)
        }, 0)
            .setTitle("选择门店")
            .also {
                it.setItemOnClickListener {
                    mSelectBranch = it as bi_branch
                    findViewById<TextView>(R.id.tv_branch_add).text = mSelectBranch?.branch_name
                }
            }
            .show()
    }

    private fun toSelectSalesman() {
        // Salesman picker; a pick sets isChooseOper, so later auto-fill leaves the choice in
        // place.
        RadioStringSearchDialog(this, biOpers, ISearchCallBack { strSearch ->
            DaoUtils.getmBiTPeopleInfoManager().getBlurryOpersLimitId(strSearch)
        }, 0)
            .setTitle("选择业务员")
            .also {
                it.setItemOnClickListener {
                    isChooseOper = true
                    mSelectOper = it as sys_oper
                    findViewById<TextView>(R.id.tv_salesman_add).text = mSelectOper?.oper_name
                }
            }
            .show()
    }

    private fun toSelectSupplier() {
        // The supplier picker starts from biSups and searches with the same type argument 2 used
        // when loading them.
        RadioStringSearchDialog(this, biSups, ISearchCallBack { strSearch ->
            DaoUtils.getmBiSupManager().getBlurrySups(strSearch, 2)
        }, 0)
            .setTitle("选择供应商")
            .also {
                it.setItemOnClickListener {
                    isChooseSup = true
                    mSelectSup = it as bi_sup
                    findViewById<TextView>(R.id.tv_supplier_add).text = mSelectSup?.sup_name
                    // A pick also replaces the salesman with the supplier's sale_man when it has
                    // one, else with the first entry of biOpers. This happens even when
                    // isChooseOper is already true.
                    if (!CheckUtil.isEmpty(mSelectSup?.sale_man)) {
                        mSelectOper = DaoUtils.getmSysOperManager().queryOperNo(mSelectSup?.sale_man)
                        findViewById<TextView>(R.id.tv_salesman_add).text = mSelectOper?.oper_name ?: null
                    } else if (!CheckUtil.isEmpty(biOpers)){
                        mSelectOper = biOpers[0]
                        findViewById<TextView>(R.id.tv_salesman_add).text = mSelectOper?.oper_name ?: null
                    }
                }
            }
            .show()
    }

    private fun toSelectIcPiMaster() {
        RadioMasterSearchDialog(this).setTitle("入库单查询").setData(biMasters).show()
    }


    private fun toPiOrder() {
        // Opens AddOrgOrderActivity in the purchase-in mode. Its selection returns under request
        // code 100 and is applied by setMasterData.
        if (!OnClickUtil.isFastClick()) return //防止快速点击
        //采购订单
        val intent = Intent(this,AddOrgOrderActivity::class.java)
        val bundle = Bundle()
        bundle.putInt("add_org_order_type",Constant.ADD_ORG_ORDER_PI)
        intent.putExtras(bundle)
        startActivityForResult(intent, 100)
    }

    private fun hideShow() {
        // Toggles header rows 2 to 4 between gone and visible, using hideShowFlag as the current
        // state.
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
        // Batch edit needs at least one line and at least one checked line; each case shows its
        // own message.
        if (CheckUtil.isEmpty(leftAdapterDetail.data)) {
            MyToast.showWarning("请先选择商品")
            return
        }
        if (leftAdapterDetail.data.filter { it.isCheck }.isEmpty()) {
            MyToast.showInfo("请选择商品后再进行批量操作")
            return
        }
        // The type index follows this list: 0 quantity (preselected), 1 production date, 2 expiry
        // date, 3 item memo. The chosen index and the entered value go to onBatchModify.
        BatchOperDialog(this).setTypes(listOf(
            BtnTypeData("数量", true),
            BtnTypeData("生产日期", false),
            BtnTypeData("有效期", false),
            BtnTypeData("商品备注", false)
        ))?.setOnClickListener { type, value ->
            if (type == 0){
                if (value.toDouble() == 0.0){
                    MyToast.showInfoLong("商品数量必须大于0")
                    return@setOnClickListener
                }
            }
            mViewModel?.onBatchModify(type, value)
        }?.show()

    }

    private fun toMoreDel() {
        // Deletes all checked lines in one request after confirmation. On success, the lines are
        // reloaded from the server through toQueryDetail rather than removed locally, so the list
        // follows the sheet in mDatas.
        WarningDialog(this).settleContent("是否批量删除？")?.setOnComfirmClickListener {
            val data = getDelDetails()
            mViewModel?.onDelIcPiMasterDetail(isNetWork(), data, {
                toQueryDetail()  // 重新查询明细数据
            },{
                onShowLoading(it)
            },{
                onHideLoading()
            },{
                showError(it)
            })
        }?.show()
    }


    private fun selectItem() {
        // Opens the item picker without search text; picked items return under
        // DOCUMENTS_TO_ADD_ITEM_ACTIVITY.
        val intent = Intent(this, AddDetailActivity::class.java)
        intent.putExtra("hidNotStock",true)
        startActivityForResult(intent,Constant.DOCUMENTS_TO_ADD_ITEM_ACTIVITY)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result without an Intent is ignored.
        if (data == null) return
        val bundle = data.extras
        when(requestCode) {
            Constant.DOCUMENTS_TO_ADD_ITEM_ACTIVITY -> {
                if (resultCode == Constant.DOCUMENTS_ADD_ITEM_OK) {
                    val Values = bundle?.getString("Values")
                    // Picked items arrive as a file whose name is in the Values extra. Its
                    // contents are read and parsed as a JSON list of bi_item.
                    val reqData = FileSaveUtil.readFile(Values.toString(), this)
                    try {
                        // Any exception during parsing, merging or auto-fill is caught and shown
                        // as a warning. An empty list already fails at mSelectGood[0] in the log
                        // line, so nothing is merged.
                        val mSelectGood = mGson.fromJson<List<bi_item>>(reqData, object : TypeToken<List<bi_item?>?>() {}.type)
                        MyLog.i("添加的商品：$mSelectGood---${mSelectGood[0].item_name}")
                        val detail = mViewModel?.details?.value
                        // danJuUtil.filterItem merges the picks into the current lines, and its
                        // result replaces the ViewModel lines; both of its callbacks are empty.
                        mViewModel?.setBiItemDetails(danJuUtil.filterItem(detail, mSelectGood as MutableList<bi_item>, {

                        },{

                        }))
                        // Supplier and salesman auto-fill follows the same rules as in toSearch,
                        // except that the first line's item_id is taken with !!, so a missing id
                        // throws and lands in the catch.
                        if (findViewById<TextView>(R.id.tv_supplier_add)?.text != "") {
                            return
                        }
                        if (isChooseSup) {
                            return
                        }
                        mSelectSup = DaoUtils.getmBiSupManager()
                            .queryBySupId(DaoUtils.getmBiTItemInfoManger().queryByItemId(mViewModel?.details?.value?.get(0)?.item_id!!).sup_id)
                        findViewById<TextView>(R.id.tv_supplier_add)?.text = mSelectSup?.sup_name
                        if (isChooseOper) {
                            return
                        }
                        if (!CheckUtil.isEmpty(mSelectSup?.sale_man)) {
                            mSelectOper = DaoUtils.getmSysOperManager().queryOperNo(mSelectSup?.sale_man)
                            findViewById<TextView>(R.id.tv_salesman_add)?.text = mSelectOper?.oper_name
                        } else if (!CheckUtil.isEmpty(biOpers)){
                            mSelectOper = biOpers[0]
                            findViewById<TextView>(R.id.tv_salesman_add)?.text = mSelectOper?.oper_name
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        MyToast.showWarning(e.toString())
                    }
                }
            }
            100 -> {
                // Result of toPiOrder. The sheet under add_org_order_selection is applied whenever
                // an Intent comes back for request 100; a missing extra makes the cast throw.
                val data: GetIcPiMasterListResult =
                    bundle?.getSerializable("add_org_order_selection") as GetIcPiMasterListResult
                setMasterData(data)
            }
        }

    }

    /**
     * 设置保存按钮是否可用
     */
    fun setSaveDisEnable(flag: Boolean) {
        // true disables and greys the save button, false enables it; the audit, void, copy and
        // delete helpers below use the same sense.
        if (flag) {
            findViewById<RelativeLayout>(R.id.rl_save).isEnabled = false
            ResourcesUtil.setResourcesTextColor(findViewById<TextView>(R.id.save_tv),R.color.corelibrary_black_5)
            ResourcesUtil.setResourcesImageDrawable(findViewById<ImageView>(R.id.save_img),R.drawable.documents_save_gray2)
        } else {
            findViewById<RelativeLayout>(R.id.rl_save).isEnabled = true
            ResourcesUtil.setResourcesTextColor(findViewById<TextView>(R.id.save_tv),R.color.corelibrary_white)
            ResourcesUtil.setResourcesImageDrawable(findViewById<ImageView>(R.id.save_img),R.drawable.documents_save2)
        }

    }

    /**
     * 设置审核按钮是否可用
     */
    fun setAudDisEnable(flag: Boolean) {
        if (flag) {
            findViewById<RelativeLayout>(R.id.rl_audit).isEnabled = false
            ResourcesUtil.setResourcesTextColor(findViewById<TextView>(R.id.audit_tv),R.color.corelibrary_black_5)
            ResourcesUtil.setResourcesImageDrawable(findViewById<ImageView>(R.id.audit_img),R.drawable.documents_audit_gray2)
        } else {
            findViewById<RelativeLayout>(R.id.rl_audit).isEnabled = true
            ResourcesUtil.setResourcesTextColor(findViewById<TextView>(R.id.audit_tv),R.color.corelibrary_white)
            ResourcesUtil.setResourcesImageDrawable(findViewById<ImageView>(R.id.audit_img),R.drawable.documents_audit2)
        }

    }

    /**
     * 作废按钮是否可用
     */
    fun setVoidDisEnable(flag: Boolean) {
        if (flag) {
            findViewById<RelativeLayout>(R.id.rl_void).isEnabled = false
            ResourcesUtil.setResourcesTextColor(findViewById<TextView>(R.id.void_tv),R.color.corelibrary_black_5)
            ResourcesUtil.setResourcesImageDrawable(findViewById<ImageView>(R.id.void_img),R.drawable.documents_void_gray2)
        } else {
            findViewById<RelativeLayout>(R.id.rl_void).isEnabled = true
            ResourcesUtil.setResourcesTextColor(findViewById<TextView>(R.id.void_tv),R.color.corelibrary_white)
            ResourcesUtil.setResourcesImageDrawable(findViewById<ImageView>(R.id.void_img),R.drawable.documents_void2)
        }

    }

    /**
     * 复制按钮是否可用
     */
    fun setCopyDisEnable(flag: Boolean) {
        if (flag) {
            findViewById<RelativeLayout>(R.id.rl_copy).isEnabled = false
            ResourcesUtil.setResourcesTextColor(findViewById<TextView>(R.id.copy_tv),R.color.corelibrary_black_5)
            ResourcesUtil.setResourcesImageDrawable(findViewById<ImageView>(R.id.copy_img),R.drawable.documents_copy_gray2)
        } else {
            findViewById<RelativeLayout>(R.id.rl_copy).isEnabled = true
            ResourcesUtil.setResourcesTextColor(findViewById<TextView>(R.id.copy_tv),R.color.corelibrary_white)
            ResourcesUtil.setResourcesImageDrawable(findViewById<ImageView>(R.id.copy_img),R.drawable.documents_copy2)
        }

    }

    /**
     * 删除单据按钮是否可用
     */
    fun setDelDisEnable(flag: Boolean) {
        if (flag) {
            findViewById<RelativeLayout>(R.id.rl_master_delete).isEnabled = false
            ResourcesUtil.setResourcesTextColor(findViewById<TextView>(R.id.delete_tv),R.color.corelibrary_black_5)
            ResourcesUtil.setResourcesImageDrawable(findViewById<ImageView>(R.id.delete_img),R.drawable.documents_delete_gray2)
        } else {
            findViewById<RelativeLayout>(R.id.rl_master_delete).isEnabled = true
            ResourcesUtil.setResourcesTextColor(findViewById<TextView>(R.id.delete_tv),R.color.corelibrary_white)
            ResourcesUtil.setResourcesImageDrawable(findViewById<ImageView>(R.id.delete_img),R.drawable.documents_delete2)
        }

    }

    /**
     * 设置打印按钮是否可用
     */
    fun setPrintEnable(flag: Boolean) {
        // As with the helpers above, true disables print and false enables it.
        if (flag) {
            findViewById<RelativeLayout>(R.id.rl_print).isEnabled = false
            ResourcesUtil.setResourcesTextColor(findViewById<TextView>(R.id.print_tv),R.color.corelibrary_black_5)
            ResourcesUtil.setResourcesImageDrawable(findViewById<ImageView>(R.id.print_img),R.drawable.documents_print_2)
        } else {
            findViewById<RelativeLayout>(R.id.rl_print).isEnabled = true
            ResourcesUtil.setResourcesTextColor(findViewById<TextView>(R.id.print_tv),R.color.corelibrary_white)
            ResourcesUtil.setResourcesImageDrawable(findViewById<ImageView>(R.id.print_img),R.drawable.documents_print_1)
        }

    }

    /**
     * 设置供应商和门店是否可用
     */
    private fun setCslEnable(flag: Boolean) {
        // Opposite sense to the button helpers: true enables the supplier and warehouse fields
        // with the editable background, false disables them with the grey one.
        if (flag) {
            findViewById<TextView>(R.id.tv_branch_add).isEnabled = flag
            findViewById<TextView>(R.id.tv_branch_add).setBackgroundResource(R.drawable.documents_shape_edit_text)
            findViewById<TextView>(R.id.tv_supplier_add).isEnabled = flag
            findViewById<TextView>(R.id.tv_supplier_add).setBackgroundResource(R.drawable.documents_shape_edit_text)
        } else {
            findViewById<TextView>(R.id.tv_branch_add).isEnabled = flag
            findViewById<TextView>(R.id.tv_branch_add).setBackgroundResource(R.drawable.documents_shape_edit_gray)
            findViewById<TextView>(R.id.tv_supplier_add).isEnabled = flag
            findViewById<TextView>(R.id.tv_supplier_add).setBackgroundResource(R.drawable.documents_shape_edit_gray)
        }
    }

    /**
     * 设置关联采购入库单号是否可用
     */
    private fun setMasterDisEnable(flag: Boolean) {
        if (flag) {
            findViewById<TextView>(R.id.tv_order_no_pi_add).setBackgroundResource(R.drawable.documents_shape_btn_gray)
            findViewById<TextView>(R.id.tv_order_no_pi_add).isEnabled = false
        } else {
            findViewById<TextView>(R.id.tv_order_no_pi_add).setBackgroundResource(R.drawable.documents_shape_btn_white)
            findViewById<TextView>(R.id.tv_order_no_pi_add).isEnabled = true
        }
    }

    /**
     * 审核或作废状态下屏蔽明细操作
     */
    fun setShieldDisEnable(b: Boolean) {
        // true shows the overlay over the line area and moves focus from the search box to it; a
        // tap on the overlay only warns. isCanDelFlag false then blocks row delete and edit. false
        // hides the overlay, returns focus to the search box and allows line edits again.
        if (b) {
            this.findViewById<View>(R.id.view_shield_select).visibility = View.VISIBLE
            this.findViewById<View>(R.id.view_shield_select).isFocusable = true
            this.findViewById<EditText>(R.id.et_search).isFocusable = false
            this.findViewById<EditText>(R.id.et_search).isFocusableInTouchMode = false
            this.findViewById<View>(R.id.view_shield_select).requestFocus()
            this.findViewById<View>(R.id.view_shield_select).setOnClickListener { MyToast.showWarning("审核或作废状态不允许操作") }
            isCanDelFlag = false
        } else {
            this.findViewById<View>(R.id.view_shield_select).isFocusable = false
            this.findViewById<EditText>(R.id.et_search).isFocusable = true
            this.findViewById<EditText>(R.id.et_search).isFocusableInTouchMode = true
            this.findViewById<EditText>(R.id.et_search).requestFocus()
            this.findViewById<View>(R.id.view_shield_select).visibility = View.GONE
            isCanDelFlag = true
        }
    }

    /**
     * Creating branch of a loaded sheet, set only by setAlreadyData. getReqModifyData sends it as
     * oper_branch while it is non-empty.
     */
    private var createBranch = ""

    //单据数据查询
    private fun toQueryBySheetNo(isNetWork: Boolean,sheetNo : String,sheetId:Int) {
        // The query runs only when the isNetWork argument is false.
        if (!isNetWork) {
            onShowLoading("查询中")
            val entry  = GetIcPiMasterListEntry()
            entry.sheet_no = sheetNo
            // Looks the sheet up by number, with sheetId passed alongside. Results arrive in the
            // first callback and the first entry is used; errors arrive in the fourth. Both paths
            // reset paging and hide loading.
            mViewModel?.onGetIcRoMasters(isNetWork,false, entry,sheetId, {
                when(queryType) {
                    QUERY_EDIT_SAVE -> {
                        lastDate = it[0].last_date
                    }
                    // Copy: keeps the sheet's warehouse and supplier ids and uses its operator as
                    // salesman, switches to mode 1, and posts the current lines as a new sheet
                    // through toAddSave(false, false).
                    QUERY_COPY -> {
                        mBranchNo = it[0].branch_no
                        mSupId = it[0].sup_id
                        mSelectOper = DaoUtils.getmSysOperManager().queryOperNo(it[0].oper_id)
                        mActivityType = 1
                        toAddSave(false,false)
                    }
                }
                mViewModel?.initPageNo()
                onHideLoading()
            },{

            },{

            },{
                showError(it)
                mViewModel?.initPageNo()
                onHideLoading()
            })
        }
    }

    private fun toQueryAllPiMaster() {
        // Assigned before the network check, so the lateinit biMasters is initialised even when
        // the method returns early; reading it unassigned would throw.
        biMasters = mutableListOf()
        if (!NetWorkUtil.isNetworkConnected()){
            MyToast.showWarning("当前没有网络")
            return
        }
        onShowLoading("加载数据")
        val getListEntry = GetIcPiMasterListEntry()
        // Loads purchase-in sheets with an empty filter. On success or error, the ViewModel's page
        // number is reset and loading is hidden.
        mViewModel?.onGetIcPiMasters(isNetWork(), getListEntry,{
            biMasters = it
            mViewModel?.initPageNo()
            onHideLoading()
        },{

        },{

        },{
            showError(it)
            mViewModel?.initPageNo()
            onHideLoading()
        })
    }

    private fun toBlurryQuery(str: String?) {
        if (!NetWorkUtil.isNetworkConnected()){
            MyToast.showWarning("当前没有网络")
            return
        }
        // Searches sheets with one text used as both sheet_no and sup_name, and posts the result
        // through EventUtil.SendMasterEventBus. No loading indicator is shown.
        val getListEntry = GetIcPiMasterListEntry()
        getListEntry.sheet_no = str
        getListEntry.sup_name = str
        mViewModel?.onGetIcPiMasters(isNetWork(), getListEntry,{
            mViewModel?.initPageNo()
            MyLog.i("模糊搜索到的数据：${Gson().toJson(it)}")
            EventUtil.SendMasterEventBus.getInstance(it)
        },{

        },{

        },{
            showError(it)
            mViewModel?.initPageNo()
        })
    }

    /**
     * EventBus
     **/
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun toBlurrySearch(data: EventUtil.ToQueryMasterByStrEventBus?) {
        // Receives a search text from EventBus on the main thread; a null event passes null as the
        // text.
        toBlurryQuery(data?.str)
    }

    /**
     * Receives a chosen sheet on the main thread and applies it as the linked source; a null event
     * throws at data!!.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setData(data: EventUtil.SendSelectMasterEventBus?) {
        setMasterData(data!!.data)
    }

    /**
     * mStart and mFinally show and hide loading for the audit callbacks in toEditSave.
     */
    fun mStart(it: String) {
        onShowLoading(it)
    }

    fun mFinally() {
        onHideLoading()
    }

    override fun providerVMClass()= IcRoMasterAddViewModel::class.java

    private fun printDocument() {
        val list = mViewModel?.details?.value
        // Printing needs lines. With none, the lines are reloaded and the user is asked to retry
        // instead of printing.
        if (CheckUtil.isEmpty(list)) {
            toQueryDetail()
            MyToast.showWarning("请重试！")
            return
        }
        // Only header texts from the screen go into DocumentPrintData here, and printItemData
        // receives that header.
        val data  = DocumentPrintData()
        data.sup_name = findViewById<TextView>(R.id.tv_supplier_add).text.toString()
        data.document_name = "采购退货单"
        data.create_date = findViewById<TextView>(R.id.tv_date_add).text.toString()
        data.branch_name = findViewById<TextView>(R.id.tv_branch_add).text.toString()
        data.sheet_no = findViewById<TextView>(R.id.tv_master_no_add).text.toString()
        mViewModel?.printItemData(data)
    }
}
