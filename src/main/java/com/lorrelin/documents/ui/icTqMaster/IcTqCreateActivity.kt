/*
 * Shows one 退仓单 in one of four modes chosen by the launching intent: new, saved but unaudited,
 * audited, or voided. Header choices live in views and in the selected-warehouse, operator,
 * sheet-id and last_date fields. Detail rows live in the view model's details LiveData, which
 * feeds both the left and right lists. Button clicks build request beans from this state and pass
 * them to view-model calls with success, failure, finish and error callbacks. The mode methods
 * then enable or disable the five action buttons and the search shield, while picked items return
 * through onActivityResult and original-sheet picks arrive over EventBus.
 */
package com.lorrelin.documents.ui.icTqMaster

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TableRow
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer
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
import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.corelibrary.util.OnClickUtil
import com.lorrelin.corelibrary.util.TimeUtil
import com.lorrelin.documents.R
import com.lorrelin.documents.adapter.LeftDetailAdapter
import com.lorrelin.documents.adapter.ictq.IcTqCreRightAdapter
import com.lorrelin.documents.data.BtnTypeData
import com.lorrelin.documents.data.icPiMasterData.GetIcPiMasterListEntry
import com.lorrelin.documents.data.icPiMasterData.GetIcPiMasterListResult
import com.lorrelin.documents.data.icPo.IcPoDelDetail
import com.lorrelin.documents.data.ictq.IcTqAddBean
import com.lorrelin.documents.data.ictq.IcTqAudBean
import com.lorrelin.documents.data.ictq.IcTqCreDetailBean
import com.lorrelin.documents.data.ictq.IcTqResult
import com.lorrelin.documents.data.ictq.IcTqUpBean
import com.lorrelin.documents.data.priceAdjust.BtnStatusData
import com.lorrelin.documents.dialog.BatchOperDialog
import com.lorrelin.documents.dialog.CommonContentDialog
import com.lorrelin.documents.dialog.DataChangePsDialog
import com.lorrelin.documents.dialog.RadioMasterSearchDialog
import com.lorrelin.documents.dialog.RadioStringSearchDialog
import com.lorrelin.documents.ui.addDetail.AddDetailActivity
import com.lorrelin.documents.util.DanJuUtil
import com.lorrelin.documents.util.EventUtil
import com.lorrelin.documents.util.MyItemDecoration
import com.lorrelin.documents.util.ResourcesUtil
import com.lorrelin.documents.view.SwapScrollView
import com.lorrelin.sqllibrary.data.bi.bi_branch
import com.lorrelin.sqllibrary.data.bi.bi_item
import com.lorrelin.sqllibrary.data.sys.sys_oper
import com.lorrelin.sqllibrary.manager.dataManager.BiTBranchInfoManager
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.LogSaveUtil
import com.lorrelin.sqllibrary.util.Parameters

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 退仓单新增/修改/复制/审核 界面展示
 */
class IcTqCreateActivity : BaseMvvmActivity<IcTqCreateViewModel>(), View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    //进来界面 1==》新增 2==》修改 3==》已审核 4==》已作废
    internal var mActivityType = 0

    //隐藏显示标志
    private var mIsHideFlag = false

    //单据信息ID
    internal var mSheetId = 0

    //单据号
    internal var mSheetNo = ""

    //时间戳
    internal var mLastDate = ""

    //控制已审核界面 无法操作的变量
    private var mDelFlag = true

    //右边item代表对象 修改时需要
    private var mItemList: List<IcTqCreDetailBean> = ArrayList()

    /**
     * Used only in onActivityResult, to parse the picked-item JSON that the item picker leaves in
     * a file.
     */
    private val mGson = Gson()

    //左边的recycleView的适配器
    private val mAdapterLeftDetail: LeftDetailAdapter<IcTqCreDetailBean> by lazy { createLeftDetailAdapter() }

    //右边recycleView的适配器
    private val mAdapterRightDetail: IcTqCreRightAdapter by lazy { createRightDetailAdapter() }

    /**
     * Built on first use by createDanJuUtil; in this class that first use is the copy check in
     * toCopy.
     */
    private val danJuUtil:DanJuUtil by lazy { createDanJuUtil() }

    //出库仓库列表
    private lateinit var mOutWarehouses:List<bi_branch>
    /**
     * Set to the first warehouse by initValue, then changed by the picker or by setAlreadyData. A
     * new sheet cannot be added while this is null, and getReqUpData falls back to the intent
     * sheet's branch_jg when it is null.
     */
    private var mOutSelWarehouse:bi_branch? = null

    //入库仓库
    private lateinit var mInWarehouses:List<bi_branch>
    /**
     * Set by the picker, by a loaded sheet or by an original-sheet event. getAddReqData refuses a
     * new sheet while it is null, and getReqUpData falls back to dest_jg.
     */
    private var mInSelWarehouse:bi_branch? = null

    //业务员列表
    private lateinit var mOpers:List<sys_oper>
    /**
     * Its oper_no becomes sale_man in both the add and the update bean. It stays null until
     * toAddStatus defaults it or the operator dialog sets it.
     */
    private var mSelOper:sys_oper? = null

    //传入的单据数据
    private lateinit var mIntentDatas:IcTqResult

    /**
     * Assigned only by the success callback of the original-sheet load started in startObserve, so
     * reading it earlier throws.
     */
    private lateinit var mOrgMasters:List<GetIcPiMasterListResult>


    /**
     * Tells the base activity which view model class to create for mViewModel.
     */
    override fun providerVMClass(): Class<IcTqCreateViewModel>? {
        return IcTqCreateViewModel::class.java
    }

    /**
     * Layout inflated by the base activity before init looks up any view ids.
     */
    override fun setLayoutRes(): Int {
        return R.layout.documents_activity_ic_tq_create
    }

    /**
     * Codes understood by setBtnStatus; each one selects one action button's layout, icon, label
     * and gray/normal drawables.
     */
    companion object {
        //按钮类型  保存修改、审核、作废、复制、删除对应的值
        private const val BTN_TYPE_SAVE = 0
        private const val BTN_TYPE_AUDIT = 1
        private const val BTN_TYPE_VOID = 2
        private const val BTN_TYPE_COPY = 3
        private const val BTN_TYPE_DEL = 4
    }

    /**
     * Resets the header views to blank defaults, wires every clickable view to onClick, sets up
     * both lists and the search box, and loads the lookup lists. The mode from the intent is
     * applied last.
     */
    override fun init() {
        LogSaveUtil.save(LogMessage("0","进入退仓单新增页面"))
        findViewById<TextView>(R.id.tv_date_add_cre_ic_po).text = TimeUtil.getTime("yyyy-MM-dd HH:mm")
        findViewById<TextView>(R.id.tv_salesman_cre_ic_po).text = ""
        findViewById<TextView>(R.id.tv_master_no_cre_ic_po).text = ""
        findViewById<TextView>(R.id.tv_oper_add_cre_ic_po).text = Parameters.OperName
        findViewById<TextView>(R.id.tv_creat_sheet_branch_cre_ic_po).text = Parameters.BranchName
        findViewById<TextView>(R.id.tv_manual_no_cre_ic_po).text = ""
        findViewById<TextView>(R.id.tv_org_no_cre_ic_po).text = ""
        findViewById<EditText>(R.id.et_search_ic_po).setText("")
        findViewById<TextView>(R.id.tv_reviewer_cre_ic_po).text = ""
        findViewById<TextView>(R.id.tv_audit_time_cre_ic_po).text = ""
        findViewById<TextView>(R.id.tv_master_amt_cre_ic_po).text = "0.0"

        findViewById<RelativeLayout>(R.id.break_rl).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_add).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_save).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_audit).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_void).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_copy).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_master_delete).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_org_no_cre_ic_po).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_out_branch_cre_ic_qt).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_branch_cre_ic_po).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_manual_no_cre_ic_po).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_memo_cre_ic_po).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_salesman_cre_ic_po).setOnClickListener(this)

        findViewById<View>(R.id.view_delete_cha_ic_po).setOnClickListener(this)
        findViewById<Button>(R.id.btn_search_cre_ic_po).setOnClickListener(this)
        findViewById<Button>(R.id.btn_select_item_ic_po).setOnClickListener(this)
        findViewById<Button>(R.id.btn_more_delet_ic_po).setOnClickListener(this)
        findViewById<Button>(R.id.btn_batch_ic_po).setOnClickListener(this)
        findViewById<Button>(R.id.btn_hide_ic_po).setOnClickListener(this)

        findViewById<CheckBox>(R.id.cb_add).setOnCheckedChangeListener(this)

        //初始化recycleView
        initRecycler()

        //给搜索框添加搜索回车监听
        initEditText()

        // Must run before the mode switch, because toAddStatus reads mOpers, and that lateinit
        // list would throw if it were still unset.
        initValue()

        //判断新增 修改 审核 作废 逻辑
        val extras = intent.extras
        // extras!! throws if the activity was started without extras. A value outside 1–4 matches
        // no branch, so the buttons keep their layout state and no mode is applied.
        mActivityType = extras!!.getInt("intent_from_prc_adjust_act_type")
        when (mActivityType) {
            1 -> {
                toAddStatus()
            }
            2 -> {
                toUpStatus()
            }
            // Modes 3 and 4 pass isFromUp = true, so toAudVoidStatus reads the sheet from the
            // intent and fills the header from it.
            3 -> {
                findViewById<TextView>(R.id.title_tv).text = "已审核退仓单"
                toAudVoidStatus(true, R.drawable.documents_audited)
            }
            4 -> {
                findViewById<TextView>(R.id.title_tv).text = "已作废退仓单"
                toAudVoidStatus(true, R.drawable.documents_voided)
            }
        }
    }

    /**
     * Operators and warehouses come from the local database. The first warehouse becomes the
     * default out-warehouse; with an empty list mOutSelWarehouse stays null, and adding a sheet is
     * then refused until the user picks one.
     */
    private fun initValue() {
        mOpers = DaoUtils.getmBiTPeopleInfoManager().operList
        mOutWarehouses = DaoUtils.getmBiTBranchInfoManager().getBranches(BiTBranchInfoManager.TYPE_WAREHOUSE)
        if(!CheckUtil.isEmpty(mOutWarehouses)){
            mOutSelWarehouse = mOutWarehouses[0]
            findViewById<TextView>(R.id.tv_out_branch_cre_ic_qt).text = mOutSelWarehouse?.branch_name
        }
    }

    //添加网络请求回调改变 右边回收器数据集合 左边回收器数据集合
    override fun startObserve() {
        // mItemList holds the intent sheet's rows only if toUpStatus or toAudVoidStatus has
        // already run; otherwise it is the empty list set at declaration. The observer pushes
        // every details change into both adapters, so a position means the same row in either
        // list, which the position-based click handlers rely on.
        mViewModel?.apply {
            setDetails(mItemList)

            getDetails().observe(this@IcTqCreateActivity, Observer {
                MyLog.i("进来startObserve")
                mAdapterLeftDetail.setNewData(it)
                mAdapterRightDetail.setNewData(it)
            })
            //获取单据原始单
            onGetOrgMiMaster(isNetWork,
                GetIcPiMasterListEntry(),
                { mOrgMasters = it },
                orgMasterFailed(this@IcTqCreateActivity),
                orgMasterFinished(this@IcTqCreateActivity),
                orgMasterError(this@IcTqCreateActivity)
            )
        }

    }

    /**
     * Dispatches by view id; an id with no branch does nothing. Buttons that setBtnValue disabled
     * never reach here, because a disabled view delivers no clicks.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        when (id) {
            R.id.break_rl -> {
                finish()
            }
            R.id.rl_add -> {            //新增单据
                toAdd()

            }
            R.id.rl_save -> {           //保存单据
                toSave()

            }
            R.id.rl_audit -> {          //审核单据
                toAudit()

            }
            R.id.rl_void -> {           //作废单据
                toVoid()

            }
            R.id.rl_copy -> {           //复制单据
                toCopy()
            }
            R.id.rl_master_delete -> {  //删除单据
                toDel()
            }
            R.id.view_delete_cha_ic_po -> {// 下面的条码删除
                toDelSearch()
            }
            R.id.btn_search_cre_ic_po -> { // 搜索
                toSearch()

            }
            R.id.btn_select_item_ic_po -> { // 选择商品
                toSelItem()

            }
            R.id.btn_more_delet_ic_po -> { //批量删除
                toBatchDel()
            }
            R.id.btn_batch_ic_po -> { //批量操作
                toBatchOper()

            }
            R.id.btn_hide_ic_po -> { //隐藏显示
                toHideShow()
            }
            R.id.tv_out_branch_cre_ic_qt -> {           //选择出库仓库
                toOutSelwarehouse()
            }
            R.id.tv_branch_cre_ic_po -> {           //选择入库仓库
                toInSelwarehouse()
            }
            R.id.tv_manual_no_cre_ic_po -> {        //修改手工单号
                toSelManualNo()
            }
            R.id.tv_memo_cre_ic_po -> {             //修改单据备注
                toMemo()
            }
            R.id.tv_salesman_cre_ic_po -> {         //修改业务员
                toSelOper()
            }
            R.id.tv_org_no_cre_ic_po->{ //选择原始单
                toSelOrgMaster()
            }

        }
    }

    //选择原始单
    private fun toSelOrgMaster() {
        // mOrgMasters is a lateinit assigned only when the original-sheet load started in
        // startObserve succeeds. Before that, the dialog is not opened.
        if (!::mOrgMasters.isInitialized) return
        // Shows the list cached by startObserve under the 原始单查询 title.
        RadioMasterSearchDialog(this)
                    .setTitle("原始单查询")
                    .setData(mOrgMasters).show()

    }

    //选择业务员
    private fun toSelOper() {
        // The dialog starts with the full operator list, and the lambda re-queries the local
        // database by the text the user types.
        RadioStringSearchDialog(this,mOpers,{DaoUtils.getmBiTPeopleInfoManager().getBlurryOpers(it)}, 0)
            .setTitle("选择业务员")
            .setItemOnClickListener {
                // The cast assumes the dialog hands back sys_oper rows; any other type throws
                // ClassCastException.
                mSelOper = it as sys_oper
                findViewById<TextView>(R.id.tv_salesman_cre_ic_po).text = mSelOper?.oper_name
            }
            .show()
    }

    /**
     * Runs for any registered checkbox. Select-all is applied in the view model first, then the
     * right adapter's list is written back.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        val id = buttonView?.id
        when (id) {
            R.id.cb_add -> {            //选中或者取消全选
                mViewModel?.checkAllItem(isChecked)
            }
        }
        // Runs after every checked change, not only for cb_add. Writing the list back fires the
        // details observer, which redraws both lists with the new check states.
        mViewModel?.setDetails(mAdapterRightDetail.data)
    }

    //接收EventBus数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setData(data: EventUtil.SendSelectMasterEventBus?) {
        MyLog.d("接收数据：$data")
        mInSelWarehouse = DaoUtils.getmBiTBranchInfoManager().queryByBranchNo(data?.data?.branch_no)
        findViewById<TextView>(R.id.tv_branch_cre_ic_po).text = mInSelWarehouse?.branch_name
        findViewById<TextView>(R.id.tv_org_no_cre_ic_po).text = data?.data?.sheet_no
        val dts = mutableListOf<IcTqCreDetailBean>()
        // With a null event or null payload this throws. By then the warehouse and sheet-number
        // views above have already been updated.
        data?.data!!.let {
            // A source sheet with no detail rows still reaches setDetails, which then clears the
            // detail list.
            if(!CheckUtil.isEmpty(it.detaillist)){
                for (i in it.detaillist){
                    val itd = IcTqCreDetailBean()
                    itd.softid = i.softid
                    itd.sheet_id = i.sheet_id
                    itd.sheet_sort = i.sheet_sort
                    itd.item_id = i.item_id
                    itd.unit_id = i.unit_id
                    itd.unit_name = i.unit_name
                    itd.unit_factor = i.unit_factor
                    itd.qty = i.qty.toInt()
                    itd.prc = i.prc
                    itd.amt = i.amt
                    itd.birth_date = i.birth_date
                    itd.valid_date = i.valid_date
                    itd.otherunit_id = i.otherunit_id
                    itd.otherunit_qty = i.otherunit_qty
                    itd.detail_memo = i.detail_memo
                    itd.item_name = i.item_name
                    itd.item_subno = i.item_subno
                    itd.item_barcode = i.item_barcode
                    itd.org_prc = i.org_prc
                    itd.org_amt = i.org_amt
                    itd.give_qty = i.give_qty
                    itd.org_id = i.org_id
                    itd.orgr_sort = i.order_sort
                    dts.add(itd)
                }
            }
        }
        // Replaces the whole detail list, so rows added by hand before picking the original sheet
        // are dropped.
        mViewModel?.setDetails(dts)
    }

    //模糊搜索网络请求
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun blurrySearch(data: EventUtil.ToQueryMasterByStrEventBus?){
        // Re-runs the original-sheet query filtered by the typed string. The rows go to
        // blurrySearchSuccess rather than into mOrgMasters.
        mViewModel?.onGetOrgMiMaster(isNetWork,
            GetIcPiMasterListEntry(data?.str),
            { blurrySearchSuccess(it) },
            { blurrySearchFailed(it)},
            blurrySearchFinished(this@IcTqCreateActivity),
            blurrySearchError(this@IcTqCreateActivity)
        )
    }

    /**
     * Starts a fresh sheet, offering to save the current one first when work could be lost. Saving
     * through the dialog passes a clear flag to the save callbacks, while 不保存 clears immediately.
     */
    private fun toAdd() {
        when (mActivityType) {
            //新增界面
            1 -> {              //单据号为空且有明细时提示是否先保存，否则直接清空
                // A blank sheet number means the sheet has never been stored. The prompt appears
                // only when such a sheet already has rows; otherwise the screen is cleared
                // straight away.
                if (CheckUtil.isEmpty(findViewById<TextView>(R.id.tv_master_no_cre_ic_po).text.toString().trim()) &&
                        !CheckUtil.isEmpty(mViewModel?.getDetails()?.value)){
                    WarningDialog(this@IcTqCreateActivity)
                            .settleContent("是否先保存？")
                            ?.settleComfirmBtnName("保存")
                            ?.settleMiddleBtnName("不保存")
                            ?.setOnComfirmClickListener {
                                // isClear = true is handed to saveAddSuccess together with isAdd =
                                // true.
                                toSaveAdd(true,true)
                            }
                            ?.setOnMiddleClickListener {
                                clearMasterData()
                            }?.show()
                }else{
                    clearMasterData()
                }
            }
            //修改界面
            2 -> {             //如果是修改界面 则  提示是否保存
                // In modify mode the prompt is always shown, whether or not anything changed.
                WarningDialog(this@IcTqCreateActivity)
                        .settleContent("是否先保存？")
                        ?.settleComfirmBtnName("保存")
                        ?.settleMiddleBtnName("不保存")
                        ?.setOnComfirmClickListener {
                            // isClear = true and isUpAddAudit = false are handed to saveUpSuccess.
                            toSaveUp(true,false)
                        }
                        ?.setOnMiddleClickListener {
                            clearMasterData()
                        }?.show()
            }
            //审核或者作废界面
            else -> {
                // Audited or voided sheets cannot be edited, so nothing needs saving before
                // clearing.
                clearMasterData()
            }
        }

    }

    //新增界面新增保存，其它界面保存修改
    private fun toSave() {
        // Mode 1 adds a new sheet; any other mode sends an update. In modes 3 and 4 the save
        // button is disabled, so in practice only mode 2 reaches the update.
        when (mActivityType) {
            //新增界面
            1 -> {
                toSaveAdd(true,false)
            }
            //修改界面
            else -> {
                toSaveUp(false,false)
            }

        }
    }

    //修改界面时的保存 并且跳入审核界面
    private fun toAudit() {
        // Audit always saves the current edits first. isUpAddAudit = true is passed to
        // saveUpSuccess, which receives that flag for the audit step.
        toSaveUp(false, true)
    }

    //作废操作
    private fun toVoid() {
        // Void sends the sheet id, operator and last_date built by getAudReqData.
        mViewModel?.onVoidIcTqMaster(
            isNetWork,
            getAudReqData() ?: return,
            {
                MyLog.i("作废查询：$it")
                MyToast.showInfo("作废成功")
                //完成之后界面功能改为 作废和复制
                findViewById<TextView>(R.id.title_tv).text = "已作废退仓单"
                // isFromUp = false keeps the intent data from being re-read, sets the audit time
                // to now, and switches the mode to 4.
                toAudVoidStatus(false, R.drawable.documents_voided)
            },
            voidFailed(this@IcTqCreateActivity),
            voidFinished(this@IcTqCreateActivity),
            voidError(this@IcTqCreateActivity)
        )
    }

    //复制操作 保存操作
    private fun toCopy() {
        //判断是否可以复制
        if(danJuUtil.whetherCopy()){
            // A copy is posted as a new add with isAdd = false. Unselected warehouses are sent as
            // null, and the operation date is the current time instead of the date shown.
            toSaveAdd(false,false)
        }else{
            MyToast.showWarning("业务参数已设置单据不可复制！")
        }

    }

    //删除操作
    private fun toDel() {
        // The whole-sheet delete request goes out only after the user confirms in the dialog.
        WarningDialog(this@IcTqCreateActivity)
                .settleContent("是否整单删除？")
                ?.setOnComfirmClickListener {
                    mViewModel?.onDelIcTqMaster(isNetWork,
                            getAudReqData(),
                            toDelSuccess(this@IcTqCreateActivity),
                            toDelFailed(this@IcTqCreateActivity),
                            toDelFinished(this@IcTqCreateActivity),
                            toDelError(this@IcTqCreateActivity)
                    )
                }?.show()
    }

    //清空搜索框
    private fun toDelSearch() {
        // trim with `<= ' '` strips spaces and control characters. Empty text is left as is;
        // anything else is replaced by the empty string from substring(0, 0).
        val searchStr = findViewById<EditText>(R.id.et_search_ic_po).text.toString().trim { it <= ' ' }
        if (searchStr.isEmpty()) {
            return
        }
        findViewById<EditText>(R.id.et_search_ic_po).setText(searchStr.substring(0, 0))
    }

    //选择商品  跳转到商品选择界面
    private fun toSelItem() {
        // hidNotStock = true is sent to the picker. Its result comes back to onActivityResult
        // under DOCUMENTS_TO_ADD_ITEM_ACTIVITY.
        val intent = Intent(this, AddDetailActivity::class.java)
        intent.putExtra("hidNotStock",true)
        startActivityForResult(intent, Constant.DOCUMENTS_TO_ADD_ITEM_ACTIVITY)
    }

    //批量删除
    private fun toBatchDel() {
        //未选择商品
        if (CheckUtil.isEmpty(mAdapterLeftDetail.data)) {
            MyToast.showWarning("请先选择商品")
            return
        }
        WarningDialog(this@IcTqCreateActivity)
            .settleContent("是否删除？")
            ?.setOnComfirmClickListener {
                // With isSigleDel = false, the 0 position is ignored and every checked row's
                // sheet_sort is collected. Example: rows with sheet_sort 1, 2, 3 where 1 and 3 are
                // checked give a dellist of 1 and 3.
                mViewModel?.onDelIcTqDetail(isNetWork,
                    getDelDetailData(false, 0),
                    toBatchDelSuccess(this@IcTqCreateActivity),
                    toBatchDelFailed(this@IcTqCreateActivity),
                    toBatchDelFinished(this@IcTqCreateActivity),
                    toBatchDelError(this@IcTqCreateActivity)
                )
            }?.show()

    }

    //批量操作
    private fun toBatchOper() {
        if (CheckUtil.isEmpty(mAdapterLeftDetail.data)) {//未选择商品
            MyToast.showWarning("请先选择商品")
            return
        }
        // Offers four fields with only 数量 preset to true. The key and value the dialog returns are
        // applied by batchChange to the details, which the observer then redraws.
        BatchOperDialog(this).setTypes(listOf(BtnTypeData("数量", true), BtnTypeData("生产日期", false),
                BtnTypeData("有效期", false), BtnTypeData("商品备注", false)))
                ?.setOnClickListener { key, value ->
                    mViewModel?.batchChange(key, value)
                }?.show()

    }

    //隐藏和显示
    private fun toHideShow() {
        //显示
        if (!mIsHideFlag) {
            // Hides header rows 2–4 to give the lists more room. The flag makes the next press
            // restore them.
            findViewById<TableRow>(R.id.table_row2).visibility = View.GONE
            findViewById<TableRow>(R.id.table_row3).visibility = View.GONE
            findViewById<TableRow>(R.id.table_row4).visibility = View.GONE
            mIsHideFlag = true
        } else {
            findViewById<TableRow>(R.id.table_row2).visibility = View.VISIBLE
            findViewById<TableRow>(R.id.table_row3).visibility = View.VISIBLE
            findViewById<TableRow>(R.id.table_row4).visibility = View.VISIBLE
            mIsHideFlag = false
        }
    }

    //修改单据备注
    private fun toMemo() {
        // The dialog is prefilled with the trimmed current memo. The confirmed text is stored only
        // in the view, which getAddReqData and getReqUpData read later.
        CommonContentDialog(this@IcTqCreateActivity)
            .setTitle("单据备注")
            ?.setContent(findViewById<TextView>(R.id.tv_memo_cre_ic_po).text.toString().trim())
            ?.setOnClickListener {
                findViewById<TextView>(R.id.tv_memo_cre_ic_po).text = it
            }?.show()
    }


    //选择入库仓库
    private fun toInSelwarehouse() {
        // The in-warehouse list is rebuilt on each open, excluding the current out-warehouse's
        // branch_no. If no out-warehouse is selected, null is passed as the branch to exclude.
        mInWarehouses = DaoUtils.getmBiTBranchInfoManager().getAllExcept(BiTBranchInfoManager.TYPE_WAREHOUSE,mOutSelWarehouse?.branch_no)
        RadioStringSearchDialog(this,mInWarehouses,{DaoUtils.getmBiTBranchInfoManager().blurryBranchs(it,BiTBranchInfoManager.TYPE_WAREHOUSE)}, 0)
            .setTitle("选择仓库")
            .setItemOnClickListener {
                mInSelWarehouse = it as bi_branch
                findViewById<TextView>(R.id.tv_branch_cre_ic_po).text = mInSelWarehouse?.branch_name
            }
            .show()
    }

    //选择出库仓库
    private fun toOutSelwarehouse() {
        // Uses the warehouse list loaded once in initValue; the search lambda queries all
        // warehouses by the typed text.
        RadioStringSearchDialog(this,mOutWarehouses,{DaoUtils.getmBiTBranchInfoManager().blurryBranchs(it,BiTBranchInfoManager.TYPE_WAREHOUSE)}, 0)
            .setTitle("选择退货仓库")
            .setItemOnClickListener {
                mOutSelWarehouse = it as bi_branch
                findViewById<TextView>(R.id.tv_out_branch_cre_ic_qt).text = mOutSelWarehouse?.branch_name
            }
            .show()
    }

    //修改手工单号弹出对话框
    private fun toSelManualNo() {
        CommonContentDialog(this@IcTqCreateActivity)
            .setTitle("手工单号")
            ?.setContent(findViewById<TextView>(R.id.tv_manual_no_cre_ic_po).text.toString().trim())
            ?.setOnClickListener {
                findViewById<TextView>(R.id.tv_manual_no_cre_ic_po).text = it
            }?.show()
    }

    //保存新增单据 isAdd: true 新增 false 复制
    private fun toSaveAdd(isAdd: Boolean,isClear: Boolean) {
        // A null bean means validation failed and a warning was already shown, so nothing is sent.
        // isAdd and isClear are passed through to saveAddSuccess.
        val addReqData = getAddReqData(isAdd) ?: return
        mViewModel?.onAddIcTqMaster(isNetWork,
            addReqData,
            saveAddSuccess(isAdd,this@IcTqCreateActivity,isClear),
            saveAddFailed(this@IcTqCreateActivity),
            saveAddFinished(this@IcTqCreateActivity),
            saveAddError(this@IcTqCreateActivity)
        )
    }


    //新增保存并修改后的修改界面设置
    internal fun btnStatusUp() {
        //设置按钮状态
        setBtnStatus(BTN_TYPE_SAVE, true)
        setBtnStatus(BTN_TYPE_AUDIT, true)
        setBtnStatus(BTN_TYPE_VOID, false)
        setBtnStatus(BTN_TYPE_COPY, true)
        setBtnStatus(BTN_TYPE_DEL, true)
        //设置印章
        findViewById<ImageView>(R.id.ig_stamp_ic_po).visibility = View.GONE
    }

    //作保存修改
    //isClear 保存后清除主表数据 isUpAddAudit 保存后审核
    private fun toSaveUp(isClear: Boolean,isUpAddAudit:Boolean) {
        // A null bean from getReqUpData returns before any request is made. The two flags are
        // passed only to saveUpSuccess.
        mViewModel?.onUpIcTqMaster(isNetWork,
            getReqUpData() ?: return,
                saveUpSuccess(isUpAddAudit,isClear,this@IcTqCreateActivity),
                saveUpFailed(this@IcTqCreateActivity),
                saveUpFinished(this@IcTqCreateActivity),
                saveUpError(this@IcTqCreateActivity)
        )
    }


    //新增请求数据
    private fun getAddReqData(isAdd: Boolean): IcTqAddBean? {
        // isAdd = true (a new sheet) requires both warehouses and uses the date shown in the
        // header. isAdd = false (a copy) accepts null warehouses and stamps the current time.
        val bean = IcTqAddBean()
        //出库仓库号
        if(isAdd){
            if (mOutSelWarehouse == null) {
                MyToast.showWarning("请选择退货仓库")
                return null
            }
            bean.branch_no = mOutSelWarehouse!!.branch_no
        }else{
            bean.branch_no = mOutSelWarehouse?.branch_no
        }
        //入库仓库号
        if(isAdd){
            if (mInSelWarehouse == null) {
                MyToast.showWarning("请选择退入仓库")
                return null
            }
            bean.dest_branch = mInSelWarehouse!!.branch_no
        }else{
            bean.dest_branch = mInSelWarehouse?.branch_no
        }
        //操作日期
        if(isAdd) {
            bean.oper_date = TimeUtil.date2Stamp(findViewById<TextView>(R.id.tv_date_add_cre_ic_po).text.toString(), 1)
        }else{
            bean.oper_date = TimeUtil.date2Stamp(TimeUtil.getTime("yyyy-MM-dd HH:mm"), 1)
        }
        //业务员
        bean.sale_man = mSelOper?.oper_no
        //客户自编号
        bean.custom_no = findViewById<TextView>(R.id.tv_manual_no_cre_ic_po).text.toString()
        //来源单类型
        bean.orgsheet_type = 0
        //原始单id
        bean.org_id = 0
        //原始单编号
        bean.org_no = "0"
        //操作员
        bean.oper_id = Parameters.OperId
        //操作机构
        bean.oper_branch = Parameters.BranchNo
        //订单金额
        bean.order_amt = 0.00
        //赠送总额
        bean.free_amt = 0.00
        //单据备注
        bean.sheet_memo = findViewById<TextView>(R.id.tv_memo_cre_ic_po).text.toString()
        //单据类型
        bean.sour_type = 0

        // An empty or null detail list aborts with a warning. Otherwise the LiveData's current
        // list is placed in the bean as is.
        if(CheckUtil.isEmpty(mViewModel?.getDetails()?.value)){
            MyToast.showWarning("请选择商品！")
            return null
        }else{
            bean.sheetdetail = mViewModel?.getDetails()?.value
        }
        return bean
    }

    //修改界面请求参数整理
    private fun getReqUpData(): IcTqUpBean? {
        // mIntentDatas is set only by toUpStatus or toAudVoidStatus(true). The warehouse fallbacks
        // read it only when no warehouse is selected, and they would throw if it had never been
        // set.
        val bean = IcTqUpBean()
        bean.sheet_id = mSheetId
        //单据编号
        bean.sheet_no = mSheetNo
        //出库仓库号
        bean.branch_no = if(mOutSelWarehouse != null)mOutSelWarehouse?.branch_no else mIntentDatas.branch_jg
        //入库仓库号
        bean.dest_branch = if(mInSelWarehouse != null)mInSelWarehouse?.branch_no else mIntentDatas.dest_jg
        //操作日期
        bean.oper_date = TimeUtil.date2Stamp(findViewById<TextView>(R.id.tv_date_add_cre_ic_po).text.toString(),1)
        //业务员
        bean.sale_man = mSelOper?.oper_no
        //客户自编号
        bean.custom_no = findViewById<TextView>(R.id.tv_manual_no_cre_ic_po).text.toString()
        //操作员
        bean.oper_id = Parameters.OperId
        //操作机构
        bean.oper_branch = Parameters.BranchNo
        //来源单类型
        bean.orgsheet_type = 0
        //原始单id
        bean.org_id = 0
        //原始单编号
        bean.org_no = "0"
        //订单金额
        bean.order_amt = 0.00
        //赠送总额
        bean.free_amt = 0.00
        //单据备注
        bean.sheet_memo = findViewById<TextView>(R.id.tv_memo_cre_ic_po).text.toString()
        //时间戳
        bean.last_date = mLastDate
        //单据类型
        bean.sour_type = 0
        // 明细信息赋值
        if(CheckUtil.isEmpty(mViewModel?.getDetails()?.value)){
            MyToast.showWarning("请选择商品！")
            return null
        }else{
            bean.sheetdetail = mViewModel?.getDetails()?.value
        }
        return bean
    }

    //审核 作废
    internal fun getAudReqData(): IcTqAudBean? {
        // Shared by void, whole-sheet delete and the callbacks that use it. It is built only from
        // mSheetId, mLastDate and the global Parameters, so it always returns a bean.
        val bean = IcTqAudBean()
        bean.sheet_id = mSheetId
        bean.oper_id = Parameters.OperId.toInt()
        bean.oper_branch = Parameters.BranchNo
        bean.last_date = mLastDate
        bean.softid = Parameters.SoftId
        return bean
    }

    //删除明细参数封装
    internal fun getDelDetailData(isSigleDel: Boolean,pos:Int): IcPoDelDetail? {
        // Single delete takes sheet_sort from the left adapter row at pos. Batch delete takes
        // every checked row in the details.
        val bean = IcPoDelDetail()
        bean.sheet_id = mSheetId
        bean.oper_id = Parameters.OperId.toInt()
        bean.oper_branch = Parameters.BranchNo
        bean.last_date = mLastDate
        bean.softid = Parameters.SoftId

        val dellistBean = mutableListOf<IcPoDelDetail.DellistBean>()

        //单个删除
        if(isSigleDel){
            val dl = IcPoDelDetail.DellistBean()
            // The left adapter row at pos is the same detail row, because the observer fills both
            // adapters from one list.
            dl.sheet_sort = mAdapterLeftDetail.data[pos].sheet_sort
            dellistBean.add(dl)
        }else{//批量删除
            mViewModel?.getDetails()?.value?.forEach {
                if (it.isCheck) {
                    val dl = IcPoDelDetail.DellistBean()
                    dl.sheet_sort = it.sheet_sort
                    dellistBean.add(dl)
                }
            }
        }
        bean.dellist = dellistBean

        return bean
    }

    /**
     * Two side-by-side lists show the same rows, with vertical scrolling mirrored between them,
     * and the card shadow follows the right side's horizontal scroll.
     */
    private fun initRecycler() {
        findViewById<RecyclerView>(R.id.left_recycler).layoutManager = LinearLayoutManager(this@IcTqCreateActivity)
        findViewById<RecyclerView>(R.id.left_recycler).addItemDecoration(MyItemDecoration.getRecyclerViewDivider(this@IcTqCreateActivity,
                R.drawable.documents_recyclerview_divider))
        findViewById<RecyclerView>(R.id.left_recycler).adapter = mAdapterLeftDetail
        // mDelFlag false means the sheet is audited or voided, so row deletion is refused.
        // Otherwise the user confirms and IcTqCreateActivityDelRow gets the row position.
        mAdapterLeftDetail.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.rl_delete_add -> {
                    if (!mDelFlag) {
                        MyToast.showWarning("已审核单据不允许操作")
                    } else {
                        WarningDialog(this@IcTqCreateActivity).settleContent("是否删除？")
                            ?.setOnComfirmClickListener { IcTqCreateActivityDelRow(this@IcTqCreateActivity,position) }
                            ?.show()
                    }
                }

                R.id.checkbox_adpter -> {
                    // Toggles the check on that row in the view model; batch delete later reads
                    // that state.
                    mViewModel?.checkItem(position)
                }
            }
        }
        findViewById<RecyclerView>(R.id.left_recycler).addOnScrollListener(object: RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // 0 is RecyclerView.SCROLL_STATE_IDLE, so only user drags and flings are mirrored.
                // The scrollBy it issues moves the other list while that list stays idle, so its
                // own listener does not echo the scroll back.
                if (recyclerView.scrollState != 0){
                    findViewById<RecyclerView>(R.id.right_recycler).scrollBy(dx,dy)
                }
            }
        })

        findViewById<RecyclerView>(R.id.right_recycler).layoutManager = LinearLayoutManager(this@IcTqCreateActivity)
        findViewById<RecyclerView>(R.id.right_recycler).addItemDecoration(MyItemDecoration.getRecyclerViewDivider(this@IcTqCreateActivity,
                R.drawable.documents_recyclerview_divider))
        findViewById<RecyclerView>(R.id.right_recycler).adapter = mAdapterRightDetail
        mAdapterRightDetail.setOnItemChildClickListener { adapter, view, position ->
            when (view.id){
                // Tapping a row opens the edit dialog unless setScreenStatus has locked the
                // screen.
                R.id.ll_detail -> {
                    if (!mDelFlag) {
                        MyToast.showWarning("审核或作废状态不允许操作")
                    } else {
                        toChangeDetail(position)
                    }
                }
            }
        }
        findViewById<RecyclerView>(R.id.right_recycler).addOnScrollListener(object: RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (recyclerView.scrollState != 0){
                    findViewById<RecyclerView>(R.id.left_recycler).scrollBy(dx,dy)
                }
            }
        })

        // When the right side is scrolled horizontally (x ≠ 0), the card gets 5px right padding
        // and elevation 8 so a shadow marks the edge. At x = 0 both drop back to 0.
        findViewById<SwapScrollView>(R.id.rightScrollView).setScrollViewListener { _, x, _, _, _ ->
            if(x != 0){
                findViewById<CardView>(R.id.cardView).setContentPadding(0,0,5,0)
                findViewById<CardView>(R.id.cardView).cardElevation = 8F
            }else{
                findViewById<CardView>(R.id.cardView).setContentPadding(0,0,0,0)
                findViewById<CardView>(R.id.cardView).cardElevation = 0F
            }
        }
    }

    //添加搜索的回车事件监听
    private fun initEditText(){
        // Gives the search box focus on open so a scanner or keyboard can type into it straight
        // away.
        findViewById<EditText>(R.id.et_search_ic_po).isFocusable = true //用于获取焦点，下面就是请求获取焦点
        findViewById<EditText>(R.id.et_search_ic_po).isFocusableInTouchMode = true
        findViewById<EditText>(R.id.et_search_ic_po).requestFocus()
        // Only an Enter key-down event triggers the search, and returning true consumes it. IME
        // actions that arrive with a null event return false and are left to default handling.
        findViewById<EditText>(R.id.et_search_ic_po).setOnEditorActionListener { _, _, event ->//添加回车响应事件
            if (null != event && KeyEvent.KEYCODE_ENTER == event.keyCode && KeyEvent.ACTION_DOWN == event.action) {
                MyLog.i("搜索进来1")
                toSearch()
                true
            } else {
                false
            }
        }
    }

    //改变item数据
    private fun toChangeDetail(changePostion: Int) {
        // The dialog opens only when OnClickUtil.isFastClick returns true. It receives the details
        // row at changePostion (null when the list is null), and the confirmed value goes to
        // changeItemDetail for that same position.
        if(OnClickUtil.isFastClick()){
            DataChangePsDialog<Any>(this@IcTqCreateActivity).setItem(mViewModel?.getDetails()?.value?.get(changePostion))
                    .setOnComfirmClickListener {
                        mViewModel?.changeItemDetail(changePostion,it)
                    }.show()
        }
    }


    //清空主表数据，回到新增状态
    internal fun clearMasterData(){
        // Returns the screen to a blank new sheet: resets the header views, the details and both
        // adapters, unlocks the search area, and forgets the sheet id, number and last_date.
        findViewById<TextView>(R.id.title_tv).text = "未保存退仓单"
        //单据日期
        findViewById<TextView>(R.id.tv_date_add_cre_ic_po).text = TimeUtil.getTime("yyyy-MM-dd HH:mm")
        //业务员
        findViewById<TextView>(R.id.tv_salesman_cre_ic_po).text = Parameters.OperName
        findViewById<TextView>(R.id.tv_master_no_cre_ic_po).text = ""
        findViewById<TextView>(R.id.tv_oper_add_cre_ic_po).text = Parameters.OperName
        findViewById<TextView>(R.id.tv_creat_sheet_branch_cre_ic_po).text = Parameters.BranchName
        findViewById<TextView>(R.id.tv_manual_no_cre_ic_po).text = ""
        findViewById<TextView>(R.id.tv_org_no_cre_ic_po).text = ""
        findViewById<EditText>(R.id.et_search_ic_po).setText("")
        findViewById<TextView>(R.id.tv_reviewer_cre_ic_po).text = ""
        findViewById<TextView>(R.id.tv_audit_time_cre_ic_po).text = ""
        findViewById<TextView>(R.id.tv_master_amt_cre_ic_po).text = "0.0"
        findViewById<TextView>(R.id.tv_out_branch_cre_ic_qt).text = ""
        findViewById<TextView>(R.id.tv_branch_cre_ic_po).text = ""
        findViewById<TextView>(R.id.tv_memo_cre_ic_po).text = ""
        // Clearing the details triggers the observer. The adapters are also emptied directly
        // below, so the lists are blank at once.
        mViewModel?.clearDetails()
        setScreenStatus(false)
        mSheetId = 0
        mSheetNo = ""
        mLastDate = ""
        mAdapterLeftDetail.setNewData(null)
        mAdapterRightDetail.setNewData(null)
        toAddStatus()
        // Set last, so later toAdd and toSave calls treat the screen as a new sheet.
        mActivityType = 1
    }


    //选择商品界面返回的数据
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker can return no intent, and then nothing happens.
        if(data == null){
            return
        }
        val extras = data.extras
        //数据来源商品选择界面
        if (requestCode == Constant.DOCUMENTS_TO_ADD_ITEM_ACTIVITY && resultCode == Constant.DOCUMENTS_ADD_ITEM_OK) {
            // Values names the file that FileSaveUtil.readFile reads the JSON from. A missing
            // extra becomes the string "null" through toString.
            val values = extras?.getString("Values")
            val gson = FileSaveUtil.readFile(values.toString(), this@IcTqCreateActivity)
            try {
                // A parse failure, or an empty list where items[0] throws, is caught below and
                // shown as a warning toast instead of crashing.
                val items: MutableList<bi_item> = mGson.fromJson(gson, object : TypeToken<MutableList<bi_item?>?>() {}.type)
                MyLog.i("添加的商品：" + items + "---" + items[0].item_name)
                // Fetches prices for the picked items. The loading callbacks show and hide the
                // progress indicator, and onActivityResultLoadingDone runs when the call is done.
                mViewModel?.onGetPsPrc(isNetWork,
                    items,
                    { onActivityResultLoadingDone()},
                    { onShowLoading(it) },
                    { onHideLoading() },
                    onActivityResultError(this@IcTqCreateActivity)
                )
            } catch (e: Exception) {
                e.printStackTrace()
                MyToast.showWarning(e.toString())
            }

        }
    }

    //新增界面设置
    private fun toAddStatus() {
        // Only save is enabled for an unsaved sheet, and the audit/void stamp is hidden.
        findViewById<TextView>(R.id.title_tv).text = "未保存退仓单"
        setBtnStatus(BTN_TYPE_SAVE, true)
        setBtnStatus(BTN_TYPE_AUDIT, false)
        setBtnStatus(BTN_TYPE_VOID, false)
        setBtnStatus(BTN_TYPE_COPY, false)
        setBtnStatus(BTN_TYPE_DEL, false)
        findViewById<ImageView>(R.id.ig_stamp_ic_po).visibility = View.GONE
        //默认第一个业务员
        if (!CheckUtil.isEmpty(mOpers)) {
            findViewById<TextView>(R.id.tv_salesman_cre_ic_po).text = mOpers[0].oper_name
            mSelOper = mOpers[0]
        }
    }

    //设置按钮是否可用
    private fun setBtnStatus(type: Int, b: Boolean) {
        // Maps a button code to its layout, icon, label and gray/normal drawables. A code outside
        // the five constants does nothing.
        when (type) {
            BTN_TYPE_SAVE -> {
                setBtnValue(BtnStatusData(b, findViewById<RelativeLayout>(R.id.rl_save),
                        findViewById<ImageView>(R.id.save_img), findViewById<TextView>(R.id.save_tv),
                        R.drawable.documents_save_gray2, R.drawable.documents_save2))
            }
            BTN_TYPE_AUDIT -> {
                setBtnValue(BtnStatusData(b, findViewById<RelativeLayout>(R.id.rl_audit),
                        findViewById<ImageView>(R.id.audit_img), findViewById<TextView>(R.id.audit_tv),
                        R.drawable.documents_audit_gray2, R.drawable.documents_audit2))
            }
            BTN_TYPE_VOID -> {
                setBtnValue(BtnStatusData(b, findViewById<RelativeLayout>(R.id.rl_void),
                        findViewById<ImageView>(R.id.void_img), findViewById<TextView>(R.id.void_tv),
                        R.drawable.documents_void_gray2, R.drawable.documents_void2))
            }
            BTN_TYPE_COPY -> {
                setBtnValue(BtnStatusData(b, findViewById<RelativeLayout>(R.id.rl_copy),
                        findViewById<ImageView>(R.id.copy_img), findViewById<TextView>(R.id.copy_tv),
                        R.drawable.documents_copy_gray2, R.drawable.documents_copy2))
            }
            BTN_TYPE_DEL -> {
                setBtnValue(BtnStatusData(b, findViewById<RelativeLayout>(R.id.rl_master_delete),
                        findViewById<ImageView>(R.id.delete_img), findViewById<TextView>(R.id.delete_tv),
                        R.drawable.documents_delete_gray2, R.drawable.documents_delete2))
            }
        }
    }

    /**
     * Enabled means white text and drawable_yes; disabled means gray text and drawable_no.
     * Disabling the layout is what actually blocks its clicks.
     */
    private fun setBtnValue(dat: BtnStatusData) {
        if (dat.isShow) {
            dat.rl.isEnabled = true
            ResourcesUtil.setResourcesTextColor(dat.tv, R.color.corelibrary_white)
            ResourcesUtil.setResourcesImageDrawable(dat.ig, dat.drawable_yes)
        } else {
            dat.rl.isEnabled = false
            ResourcesUtil.setResourcesTextColor(dat.tv, R.color.corelibrary_black_5)
            ResourcesUtil.setResourcesImageDrawable(dat.ig, dat.drawable_no)
        }
    }

    //保存未审核界面设置
    private fun toUpStatus() {
        // The cast throws if documents_bundle_data is missing or is not an IcTqResult. The detail
        // rows are stored in mItemList for startObserve to seed the view model.
        findViewById<TextView>(R.id.title_tv).text = "保存未审核退仓单"
        val extras = intent.extras
        mIntentDatas = extras!!.getSerializable("documents_bundle_data") as IcTqResult
        mItemList = mIntentDatas.detaillist
        btnStatusUp()
        setAlreadyData(mIntentDatas)
    }

    /**
     * 审核和作废界面设置
     * @param isFromUp true 用传入的单据数据初始化 false 操作完成后设置
     * @param pic ig_stamp_ic_po的图标
     */
    internal fun toAudVoidStatus(isFromUp: Boolean,pic:Int) {

        // Only the launch path re-reads the sheet from the intent. After an in-screen void the
        // fields already hold the sheet.
        if(isFromUp){
            val extras = intent.extras
            val datas = extras!!.getSerializable("documents_bundle_data") as IcTqResult
            mIntentDatas = datas
            mItemList = datas.detaillist
        }

        // Only void and copy stay enabled, and a voided stamp then disables void as well. The mode
        // is derived from the stamp: documents_voided gives 4, documents_audited gives 3, and any
        // other drawable leaves the mode unchanged.
        setBtnStatus(BTN_TYPE_SAVE, false)
        setBtnStatus(BTN_TYPE_AUDIT, false)
        setBtnStatus(BTN_TYPE_VOID, true)
        setBtnStatus(BTN_TYPE_COPY, true)
        setBtnStatus(BTN_TYPE_DEL, false)
        if(pic == R.drawable.documents_voided){
            setBtnStatus(BTN_TYPE_VOID, false)
            mActivityType = 4
        }else if(pic == R.drawable.documents_audited){
            mActivityType = 3
        }

        findViewById<ImageView>(R.id.ig_stamp_ic_po).visibility = View.VISIBLE
        ResourcesUtil.setResourcesImageDrawable(findViewById<ImageView>(R.id.ig_stamp_ic_po),pic)
        // The reviewer label shows the current operator's name, including for sheets loaded from
        // the intent.
        findViewById<TextView>(R.id.tv_reviewer_cre_ic_po).text = Parameters.OperName
        setScreenStatus(true)

        if(isFromUp){
            // A loaded sheet shows its appr_date; after an in-screen void the current time is
            // shown instead.
            findViewById<TextView>(R.id.tv_audit_time_cre_ic_po).text = TimeUtil.stampToDate(mIntentDatas.appr_date,"yyyy-MM-dd HH:mm")
            setAlreadyData(mIntentDatas)
        }else{
            findViewById<TextView>(R.id.tv_audit_time_cre_ic_po).text = TimeUtil.getTime("yyyy-MM-dd HH:mm")
        }
    }

    /**
     * true covers the item-search area with a shield view that takes focus and shows a warning
     * toast when tapped. It also makes the search box unfocusable and clears mDelFlag, which the
     * row delete and edit handlers check. false reverses each step and gives the search box focus
     * again.
     */
    internal fun setScreenStatus(isScreen: Boolean) {
        if (isScreen) {//禁止搜索框不能使用事件
            findViewById<View>(R.id.view_shield_select).visibility = View.VISIBLE
            findViewById<View>(R.id.view_shield_select).isFocusable = true
            findViewById<EditText>(R.id.et_search_ic_po).isFocusable = false
            findViewById<EditText>(R.id.et_search_ic_po).isFocusableInTouchMode = false
            findViewById<View>(R.id.view_shield_select).requestFocus()
            findViewById<View>(R.id.view_shield_select).setOnClickListener{MyToast.showWarning("审核或作废状态不允许操作")}
            mDelFlag = false
        } else {
            findViewById<View>(R.id.view_shield_select).isFocusable = false
            findViewById<EditText>(R.id.et_search_ic_po).isFocusable = true
            findViewById<EditText>(R.id.et_search_ic_po).isFocusableInTouchMode = true
            findViewById<EditText>(R.id.et_search_ic_po).requestFocus()
            findViewById<View>(R.id.view_shield_select).visibility = View.GONE
            mDelFlag = true
        }
    }


    //精确搜索商品
    private fun toSearch() {
        // Searches for an exact match on the trimmed text; toSearchSuccess handles the results.
        // The last lambda, when the view model invokes it, empties the search box.
        val searchStr = findViewById<EditText>(R.id.et_search_ic_po).text.toString().trim()
        mViewModel?.onAccurateSearch2(isNetWork,
            searchStr,
            toSearchSuccess(this@IcTqCreateActivity),
            {findViewById<EditText>(R.id.et_search_ic_po).setText("")}
        )
    }

    //设置已有数据
    private fun setAlreadyData(datas: IcTqResult) {
        // Restores the sheet id, number and last_date that later update, audit, void and delete
        // requests send back.
        mSheetId = datas.sheet_id
        mLastDate = datas.last_date
        mSheetNo = datas.sheet_no
        //出库仓库号
        mOutSelWarehouse = DaoUtils.getmBiTBranchInfoManager().queryByBranchNo(datas.branch_no)
        //入库仓库号
        mInSelWarehouse = DaoUtils.getmBiTBranchInfoManager().queryByBranchNo(datas.dest_branch)
        findViewById<TextView>(R.id.tv_out_branch_cre_ic_qt).text = mOutSelWarehouse?.branch_name
        findViewById<TextView>(R.id.tv_branch_cre_ic_po).text = mInSelWarehouse?.branch_name
        //操作日期
        findViewById<TextView>(R.id.tv_date_add_cre_ic_po).text = TimeUtil.stamp2Date(datas.oper_date,1)
        //业务员
        findViewById<TextView>(R.id.tv_salesman_cre_ic_po).text = DaoUtils.getmSysOperManager().queryOperNo(datas.sale_man)?.oper_name
        //单据编号
        findViewById<TextView>(R.id.tv_master_no_cre_ic_po).text = datas.sheet_no
        //总金额
        findViewById<TextView>(R.id.tv_master_amt_cre_ic_po).text = datas.sheet_amt.toString()
        //制单人
        findViewById<TextView>(R.id.tv_oper_add_cre_ic_po).text = Parameters.OperName
        //制单仓库
        findViewById<TextView>(R.id.tv_creat_sheet_branch_cre_ic_po).text = Parameters.BranchName
        //手工单号
        findViewById<TextView>(R.id.tv_manual_no_cre_ic_po).text = datas.custom_no
        //原始单编号
        findViewById<TextView>(R.id.tv_org_no_cre_ic_po).text = datas.mo_no
        //单据备注
        findViewById<TextView>(R.id.tv_memo_cre_ic_po).text = datas.sheet_memo
    }

    /**
     * Internal so callbacks in this module can show and hide the base activity's loading
     * indicator.
     */
    internal fun mStart(it: String) {
        onShowLoading(it)
    }

    internal fun mFinally() {
        onHideLoading()
    }

    //激活EventBus
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered on create and unregistered on destroy, so setData and blurrySearch receive
        // events on the main thread for the activity's whole lifetime.
        EventBus.getDefault().register(this)
    }
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

}
