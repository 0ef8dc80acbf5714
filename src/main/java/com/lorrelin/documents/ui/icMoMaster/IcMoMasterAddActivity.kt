/*
 * Screen for a single stock-transfer sheet that moves goods from a warehouse branch to a store
 * branch. It can be created, edited, audited, voided, copied and deleted here. mActivityType holds
 * the sheet's state, and the toXxxStatus methods switch the title, stamp, toolbar buttons and
 * input shield to match that state. Detail rows live in the view model's details LiveData, which
 * feeds both RecyclerViews and the totals. Save, audit, void and delete requests are built from
 * the header fields plus sheetId and lastDate. Source orders picked in another activity or
 * delivered by EventBus are merged in by setMasterData.
 */
package com.lorrelin.documents.ui.icMoMaster

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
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
import com.lorrelin.sqllibrary.manager.dataManager.BiTBranchInfoManager
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.LogSaveUtil
import com.lorrelin.sqllibrary.util.Parameters
import java.util.Calendar
import kotlinx.android.synthetic.main.documents_activity_ic_mo_master_add.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Loads branch choices and the launch state from the intent in getValue. It then keeps the header
 * views, the ids of the loaded sheet and the toolbar state in step with each server reply.
 */
class IcMoMasterAddActivity : BaseMvvmActivity<IcMoMasterAddViewModel>() {
    /**
     * When false, the row delete and row edit handlers in the two lists only show a warning.
     * setShieldDisEnable sets it to false in the audited and voided states and back to true
     * otherwise.
     */
    private var isCanDelFlag = true
    /**
     * Warehouse chosen by the user. When it is null, getReqModifyData falls back to mBranchJgNo
     * and getNewAddReqData refuses to save.
     */
    private var mSelectBranch: bi_branch? = null
    /**dest_jg */
    private var mSelectDestJg: bi_branch? = null
    /**
     * Assigned in getValue before any listener is attached, and reused as the initial list of the
     * warehouse picker dialog.
     */
    private lateinit var biBranchs : List<bi_branch>
    /**
     * Store list for the destination picker, filled in getValue.
     */
    private lateinit var biDestJgs : List<bi_branch>
    /**
     * Both adapters receive the same list from the details observer, so row positions match
     * between the left and right columns.
     */
    private val leftAdapterDetail by lazy { LeftDetailAdapter<IcPiDetailsBean>() }
    private val rightAdapterDetail by lazy { RightDetailAdapterQuote() }
    private val danJuUtil by lazy { DanJuUtil() }
    private var hideShowFlag = false
    /**
     * Detail list taken from a loaded sheet. startObserve passes it to the view model's
     * setInitDetails.
     */
    private var mDetails : MutableList<IcPiDetailsBean> = mutableListOf()
    private val mGson = Gson()
    /**1为新增状态，2为编辑状态，3为已审核状态，4为已作废状态 */
    var mActivityType = 0
    /**
     * Server id of the current sheet. It is 0 until a save, load or source selection sets it, and
     * it is sent with every edit, audit, void and delete request.
     */
    var sheetId = 0
    /**
     * sheet_id of the referenced source order, sent as org_id. It is set by setAlreadyData or
     * setMasterData and reset by clearMasterData.
     */
    private var mBoSheetId = 0
    private var orderId = 0
    var sheetNo = ""
    /**
     * last_date from the server copy of the sheet. It is sent with modify, audit and delete
     * requests and refreshed after each plain edit save through toQueryBySheetNo.
     */
    var lastDate = ""
    /**
     * Record the screen was opened with or last saved as. toAudStatus and toVoidStatus reuse it
     * after audit and void succeed.
     */
    var mDatas = GetIcPiMasterListResult()
    var operDate = ""
    /**
     * branch_no and dest_jg of a loaded or copied sheet. They are used when no bi_branch object is
     * selected, and by getCopyReqData.
     */
    var mBranchJgNo = ""
    var mDestJgNo = ""
    /**
     * Tells the shared success callback of toQueryBySheetNo which follow-up to run. Set it before
     * each call.
     */
    private var queryType = QUERY_EDIT_SAVE

    companion object{
        private const val QUERY_EDIT_SAVE = 1
        private const val QUERY_COPY = 2
    }

    override fun setLayoutRes(): Int = R.layout.documents_activity_ic_mo_master_add

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    /**
     * Unregistering stops EventBus from keeping a reference to the destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
    /**
     * The order matters: the lists get their adapters first, then getValue loads branches and
     * applies the launch state, and only then are the click listeners attached.
     */
    override fun init() {
        LogSaveUtil.save(LogMessage("0", "进入配送出库单新增页面"))
        // Default operation time is now, formatted with minute precision. clearMasterData resets
        // the date view the same way.
        operDate = TimeUtil.getTime("yyyy-MM-dd HH:mm")
        tv_want_goods_date_add.text = operDate
        tv_oper_add.text = Parameters.OperName
        tv_creat_sheet_branch_add.text = Parameters.BranchName
        rycleViewInit()
        getValue()
        initListener()
    }
    /**
     * Each new details value replaces the data of both adapters and recomputes the totals. Adding,
     * deleting, batch edits and source selection all end up here through the view model.
     */
    override fun startObserve() {
        mViewModel?.setInitDetails(mDetails)
        mViewModel?.details?.observe(this){
            MyLog.i("进来数据-返回")
            MyLog.i("数据-返回$it")
            leftAdapterDetail.setNewData(it)
            rightAdapterDetail.setNewData(it)
            toSummarize()
        }
    }
    /**
     * Defaults each picker to the first warehouse and the first store when those lists are not
     * empty. It then dispatches on the launch type from the intent extras. The !! on intent and
     * extras throws if the caller passed no extras.
     */
    private fun getValue(){
        biBranchs = DaoUtils.getmBiTBranchInfoManager().getAll(BiTBranchInfoManager.TYPE_WAREHOUSE)
        if(!CheckUtil.isEmpty(biBranchs)) {
            mSelectBranch = biBranchs[0]
            tv_branch_jg_add.text = mSelectBranch?.branch_name
        }
        // The literal code is passed through to getAllExcept as-is.
        biDestJgs = DaoUtils.getmBiTBranchInfoManager().getAllExcept(BiTBranchInfoManager.TYPE_STORE, "0000")
        if(!CheckUtil.isEmpty(biDestJgs)) {
            mSelectDestJg = biDestJgs[0]
            tv_dest_jg_add.text = mSelectDestJg?.branch_name
        }
        // Types 2, 3 and 4 also expect a serialized GetIcPiMasterListResult under
        // documents_bundle_data. Type 1 does not.
        mActivityType = intent!!.extras!!.getInt("documents_jump_to_create_activity_type")
        when(mActivityType){
            1 -> toAddStatus()
            2 -> {
                mDatas = intent!!.extras!!.getSerializable("documents_bundle_data") as GetIcPiMasterListResult
                toEditStatus(mDatas)
            }
            3 -> {
                mDatas = intent!!.extras!!.getSerializable("documents_bundle_data") as GetIcPiMasterListResult
                toAudStatus(mDatas,true)
            }
            4 -> {
                mDatas = intent!!.extras!!.getSerializable("documents_bundle_data") as GetIcPiMasterListResult
                toVoidStatus(mDatas,true)
            }
        }
    }

    /**
     * Wires every view to its handler. The save button routes by state: type 1 posts a new sheet,
     * and any other type posts a modification.
     */
    private fun initListener() {
        // listener
        tv_memo_add.setOnClickListener { toMasterMemo() }
        tv_manual_no_add.setOnClickListener { toSelectManualNo() }
        tv_branch_jg_add.setOnClickListener { toSelectBranchJg() }
        tv_dest_jg_add.setOnClickListener { toSelectDestJg() }
        // Both date fields open the picker prefilled with their current text and write the chosen
        // value straight back into the view.
        tv_want_goods_date_add.setOnClickListener { TimeSelectDialog(this)
            .setInitDateTime(tv_want_goods_date_add.text.toString())
            .setOnClickListener { tv_want_goods_date_add.text = it }
            .show() }
        tv_want_goods_vaild_date_add.setOnClickListener { TimeSelectDialog(this)
            .setInitDateTime(tv_want_goods_vaild_date_add.text.toString())
            .setOnClickListener { tv_want_goods_vaild_date_add.text = it }
            .show() }
        tv_org_no_add.setOnClickListener { toSelectIcBoMaster() }
        btn_hide.setOnClickListener { hideShow() }
        btn_select_item.setOnClickListener { selectItem() }
        btn_batch.setOnClickListener { toBatch() }
        btn_more_delet.setOnClickListener { toMoreDel() }
        rl_add.setOnClickListener { toAdd() }
        rl_save.setOnClickListener { if(mActivityType == 1) toAddSave(isNewAdd = true, isClear = false) else toEditSave(isClear = false, isUpAddAudit = false) }
        rl_audit.setOnClickListener { toAudit() }
        rl_void.setOnClickListener { toVoid() }
        rl_copy.setOnClickListener { toCopy() }
        rl_master_delete.setOnClickListener { toMasterDelete() }
        btn_search.setOnClickListener { toSearch() }
        view_delete_cha.setOnClickListener { toDelSearchstr() }
        break_rl.setOnClickListener { finish() }
        // Forwards the header checkbox state to the view model's onChangeChecked.
        cb_add.setOnCheckedChangeListener { buttonView, isChecked ->
            mViewModel?.onChangeChecked(isChecked)
        }
        // The search box takes focus at startup. setShieldDisEnable(true) later takes that focus
        // away in locked states.
        et_search.isFocusable = true
        et_search.isFocusableInTouchMode = true
        et_search.requestFocus()
        // Only an Enter key-down runs a search and consumes the event with true. Enter key-up,
        // other keys and actions without a KeyEvent all return false.
        et_search.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if(event != null && KeyEvent.KEYCODE_ENTER  == event.keyCode){
                    if(event.action == KeyEvent.ACTION_DOWN){
                        toSearch()
                        return true
                    }
                }else{
                    return false
                }
                return false
            }

        })
    }

    /**
     * isFastClick gates the launch, so rapid taps do not open the picker twice. The result comes
     * back to onActivityResult under request code 100.
     */
    private fun toSelectIcBoMaster() {
        if (!OnClickUtil.isFastClick()) {
            return
        }
        val goToEditAct = Intent(this, AddOrgOrderActivity::class.java)
        val bundle = Bundle()
        bundle.putInt("add_org_order_type", Constant.ADD_ORG_ORDER_BO)
        goToEditAct.putExtras(bundle)
        startActivityForResult(goToEditAct,100)
    }

    /**
     * Builds two vertical lists over the same rows: the left list has checkboxes and delete
     * buttons, and the right list has the tappable detail cells. Each list mirrors the other's
     * vertical scroll.
     */
    private fun rycleViewInit(){
        left_recycler.layoutManager = LinearLayoutManager(this,RecyclerView.VERTICAL,false)
        left_recycler.addItemDecoration(MyItemDecoration.getRecyclerViewDivider(this,R.drawable.documents_recyclerview_divider))
        left_recycler.adapter = leftAdapterDetail
        leftAdapterDetail
            .setOnItemChildClickListener { adapter, v, position ->
                when(v.id){
                    R.id.checkbox_adpter -> {toSelectDetail(position)}
                    R.id.rl_delete_add -> {
                        // The same lock as the right list: the delete request only goes out while
                        // the sheet is unlocked.
                        if(isCanDelFlag){
                            toDeteleDetail(position)
                        }else{
                            MyToast.showWarning("审核或作废状态不允许操作")
                            return@setOnItemChildClickListener
                        }
                    }
                }
            }
        left_recycler.addOnScrollListener(object :RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Forwarding only while this list is dragging or settling keeps the mirror
                // one-way. scrollBy on the other list leaves that list idle, so its own listener
                // does not echo the scroll back.
                if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE){
                    right_recycler.scrollBy(dx,dy)
                }
            }
        })
        right_recycler.layoutManager = LinearLayoutManager(this,RecyclerView.VERTICAL,false)
        right_recycler.addItemDecoration(
            MyItemDecoration.getRecyclerViewDivider(
                this,
                R.drawable.documents_recyclerview_divider
            )
        )
        right_recycler.adapter = rightAdapterDetail
        // Tapping a right-hand row opens the quantity/price editor through toChangeDetail, unless
        // the sheet is locked.
        rightAdapterDetail.setOnItemChildClickListener { adapter, view, position ->
            if(view.id == R.id.ll_detail){
                if(isCanDelFlag){
                    toChangeDetail(position)
                }else{
                    MyToast.showWarning("审核或作废状态不允许操作")
                    return@setOnItemChildClickListener
                }
            }
        }
        right_recycler.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE){
                    left_recycler.scrollBy(dx,dy)
                }
            }
        })
        // A non-zero horizontal offset gives the card 5px of right padding and an 8f elevation.
        // Scrolling back to x = 0 removes both.
        rightScrollView.setScrollViewListener { scrollView, x, y, oldx, oldy ->
            if (x != 0) {
                cardView.setContentPadding(0, 0, 5, 0)
                cardView.cardElevation = 8f
            } else {
                cardView.setContentPadding(0, 0, 0, 0)
                cardView.cardElevation = 0f
            }
        }
    }

    /**
     * Starts a fresh sheet and may offer to save first. In state 1 with no sheet number, the
     * prompt only appears when warehouse, store and details are all filled; otherwise the screen
     * just clears. An unsaved edit (state 2) always prompts. Other states clear directly.
     */
    private fun toAdd() {
        if(mActivityType == 1){
            // An empty sheet number means the sheet has not been saved yet.
            if(CheckUtil.isEmpty(tv_master_no_add.text.toString().trim())){//没有编号不需要保存
                if(CheckUtil.isEmpty(tv_branch_jg_add.text) || CheckUtil.isEmpty(tv_dest_jg_add.text) || CheckUtil.isEmpty(mViewModel?.details?.value)){
                    clearMasterData()
                }else{
                    WarningDialog(this)
                        .settleContent("是否先保存？")
                        ?.settleComfirmBtnName("保存")
                        ?.settleMiddleBtnName("不保存")
                        ?.setOnComfirmClickListener { toAddSave(isNewAdd = true, isClear = true) }
                        ?.setOnMiddleClickListener { clearMasterData() }
                        ?.show()
                }
            }else{
                clearMasterData()
            }
        }else if(mActivityType == 2){
            // Choosing save runs toEditSave with isClear, which clears the screen after the modify
            // request succeeds.
            WarningDialog(this)
                .settleContent("是否先保存？")
                ?.settleComfirmBtnName("保存")
                ?.settleMiddleBtnName("不保存")
                ?.setOnComfirmClickListener { toEditSave(isClear = true, isUpAddAudit = false) }
                ?.setOnMiddleClickListener { clearMasterData() }
                ?.show()
        }else{
            clearMasterData()
        }
    }
    /**
     * Resets every header field, the ids and the details to a blank new sheet, and sets
     * mActivityType back to 1. Save stays enabled and the shield is lifted. Audit, void, copy and
     * delete are greyed out because a blank sheet has no id.
     */
    fun clearMasterData(){
        title_tv.text = "未保存配送出库单"
        mSelectBranch = null
        mSelectDestJg = null
        mViewModel?.clearDetails()
        mBoSheetId = 0
        tv_branch_jg_add.text = ""
        tv_dest_jg_add.text = ""
        tv_org_no_add.text = ""
        tv_memo_add.text = ""
        tv_want_goods_date_add.text = TimeUtil.getTime("yyyy-MM-dd HH:mm")
        tv_master_amt_add_mo.text = ""
        tv_manual_no_add.text = ""
        tv_want_goods_vaild_date_add.text = ""
        tv_reviewer_add.text = ""
        tv_master_no_add.text = ""
        tv_audit_time_add.text = ""
        stamp_img.visibility = View.GONE
        sheetId = 0
        orderId = 0
        sheetNo = ""
        lastDate = ""
        lastDate = ""
        leftAdapterDetail.setNewData(null)
        rightAdapterDetail.setNewData(null)
        setAudDisEnable(true)
        setVoidDisEnable(true)
        setCopyDisEnable(true)
        setDelDisEnable(true)
        setSaveDisEnable(false)
        setShieldDisEnable(false)
        // From here on, the save button posts a new sheet again.
        mActivityType = 1
        toSummarize()
    }

    /**
     * Reads the totals from the view model and renders them as "x <count>" and "￥<amount>", for
     * example 12 items as "x 12". The !! throws if the view model is absent.
     */
    private fun toSummarize() {
        val data = mViewModel?.summarize()
        val totalNum = data!!.totalNum.toString()
        val totalPrc = MyDataConvert.doubleToString(data.totalPrc)
        tv_total_num.text = "x $totalNum"
        tv_total_prc.text = "￥$totalPrc"
    }

    /**
     * isNewAdd chooses between the header-form payload, which is validated and may return null,
     * and the copy payload built from the loaded sheet.
     */
    private fun toAddSave(isNewAdd : Boolean, isClear : Boolean) {
        var addData = AddIcPiMasterEntry()
        // A null payload means validation failed and a toast was already shown, so nothing is
        // sent.
        if(isNewAdd){
            addData = getNewAddReqData() ?: return
            MyLog.i("新增保存请求数据：${Gson().toJson(addData)}")
        }else{
            addData = getCopyReqData() ?: return
        }
        // On success, either the screen clears (isClear) or the returned record becomes mDatas. In
        // that case the state moves to 2 and the edit view is redrawn from the server copy.
        mViewModel?.onAddIcPiMaster(
            checkNet = isNetWork(),
            reqData = addData,
            success = {
                if (isClear) clearMasterData() else { mDatas = it; mActivityType = 2; toEditStatus(it) }
            },
            showLoading = { onShowLoading(it) },
            finally = { onHideLoading() },
            error = { showError(it) })
    }

    /**
     * Posts the modification first. On success it either chains the audit request (isUpAddAudit)
     * or re-reads the sheet by number to pick up the new last_date. If isClear is set, the screen
     * is cleared once those follow-up requests have been started.
     */
    private fun toEditSave(isClear: Boolean, isUpAddAudit: Boolean) {
        val modifyData = getReqModifyData() ?: return
        MyLog.i("修改保存请求数据：${Gson().toJson(modifyData)}")
        mViewModel?.onUpIcPiMaster(
            isNetWork(),
            modifyData,
            {
                // The audit request is built only after the modify succeeded, and its success
                // switches to the audited state without reloading fields.
                if (isUpAddAudit) {
                    mViewModel?.onAudIcPiMaster(
                        isNetWork(),
                        getAudReqData(),
                        { toAudStatus(mDatas, false) },
                        { onShowLoading(it) },
                        { onHideLoading() },
                        { showError(it) })
                } else {
                    // The query result only updates lastDate because queryType is QUERY_EDIT_SAVE.
                    queryType = QUERY_EDIT_SAVE
                    toQueryBySheetNo(sheetNo)
                }
                if (isClear) clearMasterData()
            },
            { onShowLoading(it) },
            { onHideLoading() },
            { showError(it) })
    }

    /**
     * Audit always saves pending edits first through toEditSave.
     */
    private fun toAudit() {
        toEditSave(isClear = false, isUpAddAudit = true)
    }

    /**
     * The void request carries sheetId and operator data but no lastDate. On success the view is
     * switched to voided using the current mDatas, without reloading the fields.
     */
    private fun toVoid() {
        val cancleData = getCancleReqData() ?: return
        MyLog.i("作废请求数据：$cancleData")
        mViewModel?.onCancelIcPiMaster(
            isNetWork(),
            reqData = cancleData,
            success = {
                MyLog.i("作废查询：$it")
                MyToast.showInfo("作废成功")
                title_tv.text = "已作废配送出库单"
                toVoidStatus(mDatas,false)
            },
            showLoading = { onShowLoading(it) },
            finally = { onHideLoading() },
            error = { showError(it) })
    }

    /**
     * Copying is allowed only when danJuUtil.whetherCopy passes. The copy itself happens in the
     * QUERY_COPY branch of toQueryBySheetNo.
     */
    private fun toCopy() {
        if(danJuUtil.whetherCopy()){
            queryType = QUERY_COPY
            toQueryBySheetNo(sheetNo)
        }else{
            MyToast.showWarning("业务参数已设置单据不可复制！")
        }
    }

    /**
     * Deletes the whole sheet by sheetId and lastDate, and on success resets the screen to a blank
     * new sheet.
     */
    private fun toMasterDelete() {
        val delData = getDelReqData() ?: return
        MyLog.i("整单删除请求数据：$delData")
        mViewModel?.onDelIcPiMaster(
            isNetWork(),
            delData,
            { clearMasterData() },
            { onShowLoading(it) },
            { onHideLoading() },
            { showError(it) })
    }

    /**
     * After confirmation, the server deletes the row identified by its sheet_sort. Only after that
     * succeeds is the same position removed from a copy of the local list. Pushing that copy to
     * the view model makes the observer refresh both lists.
     */
    private fun toDeteleDetail(postion: Int) {
        WarningDialog(this)
            .settleContent("是否删除？")
            ?.setOnComfirmClickListener{
                val delDetailData = getDelDetail(postion)
                mViewModel?.onDelIcPiMasterDetail(
                    isNetWork(),
                    delDetailData,
                    {
                        // A new list is built because the view model's current value must not be
                        // changed in place; setInitDetails then publishes the copy.
                        val list = mutableListOf<IcPiDetailsBean>()
                        list.addAll(mViewModel?.details?.value ?: mutableListOf())
                        list.removeAt(postion)
                        mViewModel?.setInitDetails(list)
                    },
                    { onShowLoading(it) },
                    { onHideLoading() },
                    { showError(it) })
            }
            ?.show()
    }

    /**
     * Request to delete one detail row, keyed by the row's sheet_sort, not its list position. For
     * example, position 2 with sheet_sort 7 sends 7.
     */
    private fun getDelDetail(postion: Int) : DelIcPiMasterDetailEntry{
        val del = DelIcPiMasterDetailEntry()
        del.softid = Parameters.SoftId
        del.sheet_id = sheetId
        del.oper_id = Parameters.OperId.toInt()
        del.oper_branch = Parameters.BranchNo
        del.last_date = lastDate
        val list = mutableListOf<DelIcPiMasterDetailEntry.DellistBean>()
        val dellist = DelIcPiMasterDetailEntry.DellistBean()
        val data = mViewModel?.details?.value
        // The !! throws if the view model has no detail list.
        dellist.sheet_sort = data!![postion].sheet_sort
        list.add(dellist)
        del.dellist = list
        return del
    }

    /**
     * Collects the sheet_sort of every checked row. With nothing checked, dellist is empty and is
     * still sent.
     */
    private fun getDelDetails() : DelIcPiMasterDetailEntry{
        val del = DelIcPiMasterDetailEntry()
        del.softid = Parameters.SoftId
        del.sheet_id = sheetId
        del.oper_id = Parameters.OperId.toInt()
        del.oper_branch = Parameters.BranchNo
        del.last_date = lastDate
        val detail = mViewModel?.details?.value ?: mutableListOf()
        val list = mutableListOf<DelIcPiMasterDetailEntry.DellistBean>()
        detail.forEach { item ->
            if(item.isCheck){
                val dellist = DelIcPiMasterDetailEntry.DellistBean()
                dellist.sheet_sort = item.sheet_sort
                list.add(dellist)
            }
        }
        del.dellist = list
        return del
    }

    /**
     * Toggles the row's check in the view model. Checked rows are what toMoreDel deletes.
     */
    private fun toSelectDetail(postion: Int) {
        MyLog.i("进来toSelectDetail")
        mViewModel?.onSetCheck(postion)
    }

    /**
     * Marks the row as clicked and opens the change dialog on that row. A confirmed result goes
     * back to the view model with changeItemDetail.
     */
    private fun toChangeDetail(postion : Int) {
        if(OnClickUtil.isFastClick()){
            mViewModel?.setItemClickStatus(postion,true)
            val ds = DataChangePsDialog<IcPiDetailsBean>(this)
                .setItem(mViewModel?.details?.value?.get(postion))
            ds.setOnComfirmClickListener { data ->
                mViewModel?.changeItemDetail(postion,data)
            }
            if(ds.isShowing == false){
                mViewModel?.setItemClickStatus(postion,false)
            }
            ds.show()
        }
    }

    /**
     * Sends the trimmed search text for an exact lookup. The box is emptied in finally, whether
     * the lookup succeeds or fails.
     */
    private fun toSearch() {
        val str = et_search.text.toString().trim()
        mViewModel?.onAccurateSearch2(
            checkNet = isNetWork(),
            str = str,
            error = { showError(it) },
            finally = { et_search.setText("") })
    }

    /**
     * An empty field is left untouched. Otherwise the empty substring(0, 0) clears it.
     */
    private fun toDelSearchstr() {
        val str = et_search.text.toString().trim()
        if (str.isEmpty()) return
        et_search.setText(str.substring(0, 0))
    }
    /**
     * New-sheet state: save is enabled, and audit, void, copy and delete are greyed out. The
     * shield and mActivityType are not changed here.
     */
    private fun toAddStatus() {
        title_tv.text = "未保存配送出库单"
        setSaveDisEnable(false)
        setAudDisEnable(true)
        setVoidDisEnable(true)
        setCopyDisEnable(true)
        setDelDisEnable(true)
        stamp_img.visibility = View.GONE
    }
    /**
     * Saved but unaudited: save, audit, copy and delete are enabled and void stays greyed. Audit
     * fields are blanked, and each detail row is tagged with the sheet's org_no before the header
     * is filled.
     */
    private fun toEditStatus(datas: GetIcPiMasterListResult) {
        title_tv.text = "保存未审核配送出库单"
        setSaveDisEnable(false)
        setAudDisEnable(false)
        setVoidDisEnable(true)
        setCopyDisEnable(false)
        setDelDisEnable(false)
        stamp_img.visibility = View.GONE
        setShieldDisEnable(false)
        tv_reviewer_add.text = ""
        tv_audit_time_add.text = ""
        // mDetails takes the loaded rows. The view model's details are not updated here.
        mDetails = datas.detaillist
        mDetails.forEach {
            it.quoteMasterNo = datas.org_no
        }
        setAlreadyData(datas)
    }

    /**
     * Audited state locks the sheet: only void and copy stay enabled, the audited stamp shows, and
     * the shield blocks edits. With isInit the header and audit time come from datas; otherwise
     * the audit time shown is the current time.
     */
    fun toAudStatus(datas: GetIcPiMasterListResult,isInit : Boolean) {
        title_tv.text = "已审核配送出库单"
        setSaveDisEnable(isEnabled = true)
        setAudDisEnable(isEnabled = true)
        setVoidDisEnable(isEnabled = false)
        setCopyDisEnable(isEnabled = false)
        setDelDisEnable(isEnabled = true)
        setShieldDisEnable(true)
        stamp_img.visibility = View.VISIBLE
        ResourcesUtil.setResourcesImageDrawable(stamp_img, R.drawable.documents_audited)
        tv_reviewer_add.text = Parameters.OperName
        // isInit is true when the screen was opened on an already audited sheet, and false right
        // after toEditSave's audit succeeded.
        if(isInit){
            mDetails = datas.detaillist
            mDetails.forEach {
                it.quoteMasterNo = datas.org_no
            }
            tv_audit_time_add.text = TimeUtil.stampToDate(datas.appr_date,"yyyy-MM-dd HH:mm")
            setAlreadyData(datas)
        }else{
            tv_audit_time_add.text = TimeUtil.getTime("yyyy-MM-dd HH:mm")
        }
        // From here on, the save button and toAdd treat the sheet as locked and no longer as state
        // 1 or 2.
        mActivityType = 3
    }

    /**
     * Voided state leaves only copy enabled and shows the voided stamp. Reviewer and audit time
     * are only filled when opening an already voided sheet (isInit).
     */
    private fun toVoidStatus(datas: GetIcPiMasterListResult,isInit : Boolean) {
        title_tv.text = "已作废配送出库单"
        setSaveDisEnable(isEnabled = true)
        setAudDisEnable(isEnabled = true)
        setVoidDisEnable(isEnabled = true)
        setCopyDisEnable(isEnabled = false)
        setDelDisEnable(isEnabled = true)
        setShieldDisEnable(true)
        stamp_img.visibility = View.VISIBLE
        ResourcesUtil.setResourcesImageDrawable(stamp_img, R.drawable.documents_voided)
        if(isInit){
            mDetails = datas.detaillist
            mDetails.forEach {
                it.quoteMasterNo = datas.org_no
            }
            tv_reviewer_add.text = Parameters.OperName
            tv_audit_time_add.text = TimeUtil.stampToDate(datas.appr_date,"yyyy-MM-dd HH:mm")
            setAlreadyData(datas)
        }
        mActivityType = 4
    }

    /**
     * Builds the modify payload from the header views and the view model's current rows. Branch
     * and store prefer the user's picker choices and fall back to the numbers of the loaded sheet.
     */
    private fun getReqModifyData(): UpIcPiMasterEntry {
        val modify = UpIcPiMasterEntry()
        modify.sheet_id = sheetId
        modify.sheet_no = sheetNo
        modify.oper_date = TimeUtil.date2TimeStamp2(tv_want_goods_date_add.text.toString().trim())
        modify.last_date = lastDate
        // The picker choice wins over mBranchJgNo, so re-picking a warehouse on a loaded sheet
        // changes what is saved.
        if(mSelectBranch != null){
            modify.branch_no = mSelectBranch!!.branch_no
        }else{
            modify.branch_no = mBranchJgNo
        }
        if(mSelectDestJg != null){
            modify.dest_jg = mSelectDestJg!!.branch_no
        }else{
            modify.dest_jg = mDestJgNo
        }
        modify.oper_date = TimeUtil.date2TimeStamp2(tv_want_goods_date_add.text.toString())
        modify.sheetdetail = mViewModel?.details?.value
        modify.custom_no = tv_manual_no_add.text.toString()
        modify.order_id = orderId
        modify.sale_man = Parameters.OperId
        modify.oper_id = Parameters.OperId
        modify.oper_branch = Parameters.BranchNo
        modify.order_amt = 0
        modify.free_amt = 0
        modify.sheet_memo = tv_memo_add.text.toString()
        modify.sour_type = 0
        modify.cost_flag = "0"
        modify.org_no = tv_org_no_add.text.toString()
        modify.org_id = mBoSheetId

        return modify
    }

    /**
     * Copies the ids and header text of a loaded or saved sheet into the fields and views. Later
     * requests rely on these values, above all sheetId, sheetNo and lastDate.
     */
    private fun setAlreadyData(datas: GetIcPiMasterListResult){
        operDate = datas.oper_date
        sheetId = datas.sheet_id
        orderId = datas.order_id
        lastDate = datas.last_date
        sheetNo = datas.sheet_no
        tv_branch_jg_add.text = datas.branch_name
        tv_dest_jg_add.text = datas.dest_jgname
        tv_want_goods_date_add.text = TimeUtil.stampToDate(datas.oper_date,"yyyy-MM-dd HH:mm")
        tv_master_no_add.text = datas.sheet_no
        tv_memo_add.text = datas.sheet_memo
        // valid_date may be null, and then the validity view keeps its previous text.
        datas.valid_date?.let {
            tv_want_goods_vaild_date_add.text = TimeUtil.stampToDate(it,"yyyy-MM-dd HH:mm")
        }
        // These numbers let getReqModifyData and getCopyReqData work without a picker selection.
        mBranchJgNo = datas.branch_no
        mDestJgNo = datas.dest_jg
        tv_org_no_add.text = datas.org_no
        mBoSheetId = datas.org_id
    }

    /**
     * Audit needs only sheet identity, operator and lastDate. OperId is parsed with toInt, which
     * throws if it is not numeric.
     */
    fun getAudReqData() : AudIcPiMasterEntry {
        val audit = AudIcPiMasterEntry()
        audit.softid = Parameters.SoftId
        audit.sheet_id = sheetId
        audit.oper_id = Parameters.OperId.toInt()
        audit.oper_branch = Parameters.BranchNo
        audit.last_date = lastDate
        return audit
    }

    /**
     * Void request: sheet identity and operator only, with no lastDate.
     */
    private fun getCancleReqData() : CancelIcPiMasterEntry{
        val cancle = CancelIcPiMasterEntry()
        cancle.softid = Parameters.SoftId
        cancle.sheet_id = sheetId
        cancle.oper_id = Parameters.OperId.toInt()
        cancle.oper_branch = Parameters.BranchNo
        return cancle
    }

    /**
     * Whole-sheet delete request, which carries lastDate like modify and audit.
     */
    private fun getDelReqData() : DelIcPiMasterEntry{
        val delData = DelIcPiMasterEntry()
        delData.softid = Parameters.SoftId
        delData.sheet_id = sheetId
        delData.oper_id = Parameters.OperId.toInt()
        delData.oper_branch = Parameters.BranchNo
        delData.last_date = lastDate
        return delData
    }

    /**
     * Checks in this order: warehouse, store, then detail rows. The first missing one shows a
     * toast and returns null, which makes toAddSave stop.
     */
    private fun getNewAddReqData(): AddIcPiMasterEntry? {
        val add = AddIcPiMasterEntry()
        val branchNo = mSelectBranch?.branch_no
        // The check is on the selected bi_branch's branch_no, so after clearMasterData a new pick
        // is needed before saving.
        if (CheckUtil.isEmpty(branchNo)) {
            MyToast.showWarning("请选择配出仓库！")
            return null
        }
        add.branch_no = branchNo

        val destJgNo = mSelectDestJg?.branch_no
        if (CheckUtil.isEmpty(destJgNo)) {
            MyToast.showWarning("请选择配入门店！")
            return null
        }
        add.dest_jg = destJgNo

        // The text is parsed back to a timestamp, so it must keep the yyyy-MM-dd HH:mm form
        // written by init and the date picker.
        val operData = TimeUtil.date2TimeStamp2(tv_want_goods_date_add.text.toString().trim())
        add.oper_date = operData
        val itemList = mViewModel?.details?.value
        if (CheckUtil.isEmpty(itemList)) {
            MyToast.showWarning("请选择商品！")
            return null
        }
        add.sheetdetail = itemList
        add.custom_no = tv_manual_no_add.text.toString()
        add.valid_date = tv_want_goods_vaild_date_add.text.toString()
        add.pay_date = TimeUtil.date2TimeStamp2(tv_want_goods_date_add.text.toString().trim())
        add.oper_id = Parameters.OperId
        add.oper_branch = Parameters.BranchNo
        add.order_amt = 0
        add.free_amt = 0
        add.sheet_memo = tv_memo_add.text.toString()
        add.sour_type = 0
        add.org_no = tv_org_no_add.text.toString()
        add.org_id = mBoSheetId
        return add
    }

    /**
     * Copy payload: branch and store come from the loaded sheet numbers set in the QUERY_COPY
     * branch, and the rows are the current list. The operation date is reset to now, so the copy
     * is saved as a new sheet.
     */
    private fun getCopyReqData() : AddIcPiMasterEntry{
        val add = AddIcPiMasterEntry()
        add.dest_jg = "$mDestJgNo"
        add.branch_no = "$mBranchJgNo"
        add.oper_date = TimeUtil.getTimestamp()
        add.sheetdetail = mViewModel?.details?.value
        add.custom_no = tv_manual_no_add.text.toString()
        add.order_type = 0
        add.oper_id = Parameters.OperId
        add.oper_branch = Parameters.BranchNo
        add.order_amt = 0
        add.free_amt = 0
        add.sheet_memo = tv_memo_add.text.toString()
        add.sour_type = 0
        add.valid_date = tv_want_goods_vaild_date_add.text.toString()
        add.org_no = tv_org_no_add.text.toString()
        add.org_id = mBoSheetId
        return add
    }

    /**选择商品*/
    private fun selectItem() {
        // hidNotStock is passed as true to the item picker. Picked items come back as a file name
        // handled in onActivityResult.
        val goToEditAct = Intent(this, AddDetailActivity::class.java)
        goToEditAct.putExtra("hidNotStock",true)
        startActivityForResult(goToEditAct,Constant.DOCUMENTS_TO_ADD_ITEM_ACTIVITY)
    }

    /**
     * Results without data are ignored. Item picks are read from a file, parsed as a JSON list of
     * bi_item and priced through onGetPsPrc. Code 100 carries the chosen source order.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) return
        val bundle = data.extras

        when (requestCode) {
            // resultCode is checked only for item picks. The source-order branch reads its extra
            // whatever the result code.
            Constant.DOCUMENTS_TO_ADD_ITEM_ACTIVITY -> {
                if(resultCode ==Constant.DOCUMENTS_ADD_ITEM_OK){
                    val fileName = bundle?.getString("Values")
                    val str = FileSaveUtil.readFile(fileName.toString(),this)
                    try {
                        // The TypeToken keeps the generic List<bi_item> type so Gson can build the
                        // element objects. Parse or read failures are caught and shown as a
                        // warning toast.
                        val mList = mGson.fromJson<List<bi_item>>(str, object : TypeToken<List<bi_item?>?>() {}.type)
                        MyLog.i("添加的商品：$mList---${mList[0].item_name}")
                        // The success callback is empty. The priced rows reach the screen through
                        // the details observer.
                        mViewModel?.onGetPsPrc(
                            isNetWork(),
                            mList,
                            { },
                            { onShowLoading(it) },
                            { onHideLoading() },
                            { showError(it) })
                    } catch (e: Exception) {
                        e.printStackTrace()
                        MyToast.showWarning(e.toString())
                    }
                }
            }
            // Source order picked in AddOrgOrderActivity, launched by toSelectIcBoMaster.
            100->{
                setMasterData(bundle?.getSerializable("add_org_order_selection") as GetIcPiMasterListResult)
            }
        }
    }

    /**配出仓库选择框 */
    private fun toSelectBranchJg() {
        // Starts with the full warehouse list. Typed keywords are searched fuzzily among
        // warehouse-type branches through blurryBranchs.
        val dialog = RadioStringSearchDialog(this,
            biBranchs,
            ISearchCallBack { keyWord -> DaoUtils.getmBiTBranchInfoManager().blurryBranchs(keyWord, BiTBranchInfoManager.TYPE_WAREHOUSE) },
            0)
            .setTitle("选择配出仓库")
        dialog.setItemOnClickListener{
            // The selection replaces mSelectBranch, which getNewAddReqData and getReqModifyData
            // read.
            mSelectBranch = it as bi_branch
            tv_branch_jg_add.text = mSelectBranch?.branch_name
        }
        dialog.show()
    }

    /**
     * Same pattern for the destination, but the fuzzy search covers store-type branches.
     */
    private fun toSelectDestJg() {
        val dialog = RadioStringSearchDialog(this,
            biDestJgs,
            ISearchCallBack { keyWord -> DaoUtils.getmBiTBranchInfoManager().blurryBranchs(keyWord, BiTBranchInfoManager.TYPE_STORE) },
            0)
            .setTitle("选择配入门店")
        dialog.setItemOnClickListener{
            mSelectDestJg = it as bi_branch
            tv_dest_jg_add.text = mSelectDestJg?.branch_name
        }
        dialog.show()
    }

    /**备注 */
    private fun toMasterMemo() {
        // Opens a text dialog prefilled with the trimmed memo. Confirming writes the result back
        // to the view, which the request builders read.
        val content = tv_memo_add.text.toString().trim()
        CommonContentDialog(this)
            .setTitle("单据备注")?.setContent(content)?.setOnClickListener { toString ->
                tv_memo_add.text = toString
            }?.show()
    }

    /**手工单号 */
    private fun toSelectManualNo() {
        // Same text dialog for the manual number, which is sent as custom_no.
        val content = tv_manual_no_add.text.toString().trim()
        CommonContentDialog(this)
            .setTitle("手工单号")?.setContent(content)?.setOnClickListener { toString ->
                tv_manual_no_add.text = toString
            }?.show()
    }

    /**订单号 */
    private fun toSelectOrderNo() {
        val content = tv_order_no_add.text.toString().trim()
        CommonContentDialog(this)
            .setTitle("手工单号")?.setContent(content)?.setOnClickListener { toString ->
                tv_order_no_add.text = toString
            }?.show()
    }

    private fun showOperDateDialog(tv_date_str: TextView) {
        val instance = Calendar.getInstance()
        DatePickerDialog(this@IcMoMasterAddActivity,
            { view, year, monthOfYear, dayOfMonth ->
                operDate = StringBuilder()
                    .append(year)
                    .append("-")
                    .append(if (monthOfYear < 9) "0" + (monthOfYear + 1) else monthOfYear + 1)
                    .append("-")
                    .append(if (dayOfMonth <= 9) "0$dayOfMonth" else dayOfMonth).toString()
                tv_date_str.text = operDate
            },
            instance[Calendar.YEAR],
            instance[Calendar.MONTH],
            instance[Calendar.DAY_OF_MONTH])
            .show()
    }

    /**
     * hideShowFlag records whether rows 2 to 4 are currently hidden, so each tap flips them
     * together.
     */
    private fun hideShow() {
        if (!hideShowFlag) { //隐藏
            table_row2.visibility = View.GONE
            table_row3.visibility = View.GONE
            table_row4.visibility = View.GONE
            hideShowFlag = true
        } else { //显示
            table_row2.visibility = View.VISIBLE
            table_row3.visibility = View.VISIBLE
            table_row4.visibility = View.VISIBLE
            hideShowFlag = false
        }
    }

    /**
     * Needs at least one row in the list. The dialog offers four fields with the first
     * preselected, and the chosen key and value are applied to the rows by onBatchModify.
     */
    private fun toBatch() {
        if (CheckUtil.isEmpty(leftAdapterDetail.data)) {
            MyToast.showWarning("请先选择商品")
            return
        }

        BatchOperDialog(this).setTypes(listOf(
            BtnTypeData("数量",true),
            BtnTypeData("生产日期",false),
            BtnTypeData("有效期",false),
            BtnTypeData("商品备注",false)
        ))
            ?.setOnClickListener { key, value ->
                mViewModel?.onBatchModify(choice = key,str = value)
            }
            ?.show()
    }

    /**
     * Deletes all checked rows on the server. On success only the unchecked rows are kept, so the
     * positions of the remaining rows shift.
     */
    private fun toMoreDel() {
        WarningDialog(this)
            .settleContent("是否批量删除？")
            ?.setOnComfirmClickListener{
                val delDetailData = getDelDetails()
                mViewModel?.onDelIcPiMasterDetail(
                    isNetWork(),
                    delDetailData,
                    {
                        val list = mutableListOf<IcPiDetailsBean>()
                        // Filtering on isCheck rebuilds the list locally instead of reloading it
                        // from the server.
                        list.addAll((mViewModel?.details?.value ?: mutableListOf()).filter { item -> !item.isCheck })
                        mViewModel?.setInitDetails(list)
                    },
                    { onShowLoading(it) },
                    { onHideLoading() },
                    { showError(it) })
            }
            ?.show()
    }

    /**
     * Passing true greys out and disables save; false enables it with white text. The four setters
     * below follow the same convention.
     */
    fun setSaveDisEnable(isEnabled: Boolean) {
        if (isEnabled) {
            //置灰
            rl_save.isEnabled = false
            ResourcesUtil.setResourcesTextColor(save_tv,R.color.corelibrary_black_5)
            ResourcesUtil.setResourcesImageDrawable(save_img,R.drawable.documents_save_gray2)
        } else {
            //恢复点击事件
            rl_save.isEnabled = true
            ResourcesUtil.setResourcesTextColor(save_tv,R.color.corelibrary_white)
            ResourcesUtil.setResourcesImageDrawable(save_img,R.drawable.documents_save2)
        }
    }

    fun setAudDisEnable(isEnabled: Boolean) {
        if (isEnabled) {
            //置灰
            rl_audit.isEnabled = false
            ResourcesUtil.setResourcesTextColor(audit_tv,R.color.corelibrary_black_5)
            ResourcesUtil.setResourcesImageDrawable(audit_img,R.drawable.documents_audit_gray2)
        } else {
            //恢复点击事件
            rl_audit.isEnabled = true
            ResourcesUtil.setResourcesTextColor(audit_tv,R.color.corelibrary_white)
            ResourcesUtil.setResourcesImageDrawable(audit_img,R.drawable.documents_audit2)
        }
    }

    fun setVoidDisEnable(isEnabled: Boolean) {
        if (isEnabled) {
            //置灰
            rl_void.isEnabled = false
            ResourcesUtil.setResourcesTextColor(void_tv,R.color.corelibrary_black_5)
            ResourcesUtil.setResourcesImageDrawable(void_img,R.drawable.documents_void_gray2)
        } else {
            //恢复点击事件
            rl_void.isEnabled = true
            ResourcesUtil.setResourcesTextColor(void_tv,R.color.corelibrary_white)
            ResourcesUtil.setResourcesImageDrawable(void_img,R.drawable.documents_void2)
        }
    }

    fun setCopyDisEnable(isEnabled: Boolean) {
        if (isEnabled) {
            //置灰
            rl_copy.isEnabled = false
            ResourcesUtil.setResourcesTextColor(copy_tv,R.color.corelibrary_black_5)
            ResourcesUtil.setResourcesImageDrawable(copy_img,R.drawable.documents_copy_gray2)
        } else {
            //恢复点击事件
            rl_copy.isEnabled = true
            ResourcesUtil.setResourcesTextColor(copy_tv,R.color.corelibrary_white)
            ResourcesUtil.setResourcesImageDrawable(copy_img,R.drawable.documents_copy2)
        }
    }

    fun setDelDisEnable(isEnabled: Boolean) {
        if (isEnabled) {
            //置灰
            rl_master_delete.isEnabled = false
            ResourcesUtil.setResourcesTextColor(delete_tv,R.color.corelibrary_black_5)
            ResourcesUtil.setResourcesImageDrawable(delete_img,R.drawable.documents_delete_gray2)
        } else {
            //恢复点击事件
            rl_master_delete.isEnabled = true
            ResourcesUtil.setResourcesTextColor(delete_tv,R.color.corelibrary_white)
            ResourcesUtil.setResourcesImageDrawable(delete_img,R.drawable.documents_delete2)
        }
    }

    /**
     * true lays the shield view over the header inputs, moves focus off the search box, answers
     * taps with a warning and blocks row edits through isCanDelFlag. false undoes all of this.
     */
    fun setShieldDisEnable(isEnabled: Boolean) {
        if (isEnabled) {
            //获取焦点
            view_shield_select_mo.visibility = View.VISIBLE
            view_shield_select_mo.isFocusable = true
            et_search.isFocusable = false
            et_search.isFocusableInTouchMode = false
            view_shield_select_mo.requestFocus()
            view_shield_select_mo.setOnClickListener{
                MyToast.showWarning("审核或作废状态不允许操作")
            }
            // The row delete and change handlers check this flag.
            isCanDelFlag = false
        } else {
            //失去焦点
            view_shield_select_mo.isFocusable = false
            et_search.isFocusable = true
            et_search.isFocusableInTouchMode = true
            et_search.requestFocus()
            view_shield_select_mo.visibility = View.GONE
            isCanDelFlag = true
        }
    }

    /**
     * Fetches the sheet by number. The success callback always reads the first record of the
     * reply, so an empty reply is not handled there. What happens next depends on queryType.
     */
    private fun toQueryBySheetNo(sheetNo: String) {
        val entry = GetIcPiMasterListEntry()
        entry.sheet_no = sheetNo
        mViewModel?.onGetIcMoMasters(
            checkNet = isNetWork(),
            bFlag = false,
            reqData = entry,
            success = { datas ->
                if(queryType == QUERY_EDIT_SAVE){
                    // After a plain edit save, only last_date is refreshed so the next request
                    // sends the current value.
                    lastDate = datas[0].last_date
                }else if(queryType == QUERY_COPY){
                    // For a copy, the source branch numbers are stored and the state is set to 1.
                    // The new sheet is then posted through getCopyReqData.
                    mBranchJgNo = datas[0].branch_no
                    mDestJgNo = datas[0].dest_jg.toString()
                    mActivityType = 1
                    toAddSave(isNewAdd = false, isClear = false)
                }
            },
            showLoading = { onShowLoading(it) },
            finally = { onHideLoading() }
            , error = { showError(it) }
        )
    }

    /**
     * 模糊查询
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun toBlurrySearch(data: EventUtil.ToQueryMasterByStrEventBus?) {
        // Runs on the main thread because of the MAIN thread mode. A null event passes a null key
        // to toBlurryQuery.
        val queryKey = data?.str
        toBlurryQuery(queryKey)
    }

    /**
     * Applies a source order posted through EventBus. The !! throws on a null event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setData(data: EventUtil.SendSelectMasterEventBus?){
        val datas = data!!.data
        setMasterData(datas)
    }
    /**
     * Fuzzy lookup of source orders; it stops with a toast when offline.
     */
    private fun toBlurryQuery(str : String?) {
        if (!NetWorkUtil.isNetworkConnected()) {
            MyToast.showWarning("当前没有网络")
            return
        }

        // The same keyword is sent as both sheet_no and sup_name.
        val entry = GetIcPiMasterListEntry()
        entry.sheet_no = str
        entry.sup_name = str
        // Resets the view model's page number on success and on error. The result list is handed
        // to EventUtil.SendMasterEventBus.getInstance.
        mViewModel?.onGetIcBoMasters(
            checkNet = isNetWork(),
            reqData = entry,
            success = {
                mViewModel?.initPageNo()
                EventUtil.SendMasterEventBus.getInstance(it) },
            showLoading = { },
            finally = { },
            error = { msg ->
                showError(msg)
                mViewModel?.initPageNo()
            }
        )
    }

    /**
     * Imports a source order into this sheet: the order becomes the referenced org_no/org_id, the
     * store and memo are filled, and its rows replace the current details.
     */
    private fun setMasterData(datas: GetIcPiMasterListResult) {
        // Only an unsaved sheet (state 1) takes over the source's sheet id, order id, last date
        // and number.
        if (mActivityType == 1) {
            sheetId = datas.sheet_id
            orderId = datas.order_id
            lastDate = datas.last_date
            sheetNo = datas.sheet_no
        }
        // The source sheet's number and id are kept as the reference sent as org_no and org_id.
        tv_org_no_add.text = datas.sheet_no
        mBoSheetId = datas.sheet_id
        tv_dest_jg_add.text = DaoUtils.getmBiTBranchInfoManager().queryByBranchNo(datas.branch_jg).branch_name
        tv_org_no_add.text = datas.sheet_no
        tv_memo_add.text = datas.sheet_memo
        tv_master_amt_add_mo.text = datas.sheet_amt.toString()
        tv_manual_no_add.text = datas.custom_no
        mDestJgNo = datas.branch_jg
        // A bare bi_branch holding only branch_no makes the request builders send the source's
        // branch_jg as dest_jg.
        mSelectDestJg = bi_branch()
        mSelectDestJg!!.branch_no = datas.branch_jg
        val list = mutableListOf<IcPiDetailsBean>()
        // Each row records where it came from. org_id and org_sort take the row's own sheet_id and
        // sheet_sort, and birth_date is cleared whenever valid_date is null.
        datas.detaillist.forEach{
            it.quoteMasterNo = datas.sheet_no
            it.org_id = it.sheet_id
            it.org_sort = it.sheet_sort
            if(it.valid_date == null){
                it.birth_date = null
            }
        }
        list.addAll(datas.detaillist)
        mViewModel?.setInitDetails(list)
    }

    private fun mStart(it: String) {
        onShowLoading(it)
    }

    private fun mFinally() {
        onHideLoading()
    }
    /**
     * Tells BaseMvvmActivity which view model class to create for mViewModel.
     */
    override fun providerVMClass(): Class<IcMoMasterAddViewModel>? = IcMoMasterAddViewModel::class.java
}
