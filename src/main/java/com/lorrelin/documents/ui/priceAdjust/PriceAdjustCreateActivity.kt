/*
 * Drives a screen that creates, edits and approves a price-adjustment sheet: a header form with
 * branches, operator, effect time, memo and price-type checkboxes, above two row-aligned item
 * lists. The view model holds the item rows as LiveData; startObserve feeds each emitted list into
 * both adapters, and user actions such as picking items, batch changes, deletes and price entry go
 * back through view model calls. The mode extra read in init (1 new, 2 edit, 3 audit) picks the
 * button set and locks, and onResume then runs once to check default price types or load the sheet
 * detail. Saving builds a request bean from the checkboxes, effect time, rows and branch list and
 * sends it with loading, finally and failure callbacks. The sheet id, number and last update time
 * kept from loads and replies feed the later modify, audit and delete requests.
 */
package com.lorrelin.documents.ui.priceAdjust

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.CompoundButton
import android.widget.RadioGroup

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
import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.corelibrary.util.TimeUtil
import com.lorrelin.documents.R
import com.lorrelin.documents.adapter.LeftDetailAdapter
import com.lorrelin.documents.adapter.prcAdj.PrcAdjCreRightAdapter
import com.lorrelin.documents.data.BtnTypeData
import com.lorrelin.documents.data.priceAdjust.BtnStatusData
import com.lorrelin.documents.data.priceAdjust.PrcAdjCreBranchList
import com.lorrelin.documents.data.priceAdjust.PrcAdjCreateAudBean
import com.lorrelin.documents.data.priceAdjust.PrcAdjCreateBean
import com.lorrelin.documents.data.priceAdjust.PrcAdjCreateUpBean
import com.lorrelin.documents.data.priceAdjust.PrcAdjDetailRequest
import com.lorrelin.documents.data.priceAdjust.PrcAdjPrcList
import com.lorrelin.documents.data.priceAdjust.PrcAdjResult
import com.lorrelin.documents.dialog.BatchOperPrcAdjDialog
import com.lorrelin.documents.dialog.CommonContentDialog
import com.lorrelin.documents.dialog.MultiSelectBranchDialog
import com.lorrelin.documents.dialog.NumberKeyDialog
import com.lorrelin.documents.dialog.TimeSelectDialog
import com.lorrelin.documents.ui.addDetail.AddDetailActivity
import com.lorrelin.documents.util.DanJuUtil
import com.lorrelin.documents.util.MyItemDecoration
import com.lorrelin.documents.util.ResourcesUtil
import com.lorrelin.sqllibrary.data.bi.bi_branch
import com.lorrelin.sqllibrary.data.bi.bi_item
import com.lorrelin.sqllibrary.manager.dataManager.BiTBranchInfoManager
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.Parameters

import kotlinx.android.synthetic.main.documents_activity_price_adjust_create.*

class PriceAdjustCreateActivity : BaseMvvmActivity<PriceAdjustCreateViewModel>(), View.OnClickListener,
    RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {

    // Header title, written into title_tv by init.
    private val mTitle = "新增综合调价单"

    // Shared parser for the JSON item list that comes back from the item picker in
    // onActivityResult.
    private val mGson = Gson()

    // Store-type branches read from the local database in init and handed to the branch dialog
    // each time it opens; as lateinit it must be assigned in init before toSelectBranch can run.
    private lateinit var biBranchs: List<bi_branch>

    // Held so that a dialog still on screen can be dismissed before toSelectBranch replaces it
    // with a new one.
    private var multiSelectBranchDialog: MultiSelectBranchDialog? = null //门店  选择

    override fun setLayoutRes(): Int {
       return R.layout.documents_activity_price_adjust_create
    }

    override fun providerVMClass(): Class<PriceAdjustCreateViewModel>? {
        return PriceAdjustCreateViewModel::class.java
    }

    //传入参数
    lateinit var mIntentDatas: PrcAdjResult

    //标志位 1为新建 2位修改 3为审核
    var mActivityType: Int = 0

    //生效类型 即是否定时生效
    private var mEffectType: Int = 0

    //单据ID
    var mSheetId: Int = 0

    //档期单号
    var mSheetNo: String = ""
    //最新时间
    var mLastDate: String = ""
    //第一次进来 判断选中的调价类型
    private var isFirstInit = true
    //是否隐藏转店和业务员
    private var mIsHideFlag: Boolean = false

    //商品删除 是否可操作
    private var mDelFlag: Boolean = true

    //商品列表
    private var mPrcList: MutableList<PrcAdjPrcList> = arrayListOf()

    //批量操作类型
    private val btnTypeList = arrayListOf<BtnTypeData>()

    //选中的价格类型状态
    private val selStatuList by lazy { arrayListOf<Boolean>() }

    // 单据工具类
    private val danJuUtil: DanJuUtil by lazy { DanJuUtil() }

    //左侧适配器
    private val mAdapterLeftDetail: LeftDetailAdapter<PrcAdjPrcList> by lazy {
        // Left list; startObserve gives it the same list as the right adapter, so row positions
        // match across both lists and position-based callbacks point at the same item.
        LeftDetailAdapter<PrcAdjPrcList>(R.layout.documents_adapter_left_detail)
    }

    //右侧适配器
    internal val mAdapterRightDetail: PrcAdjCreRightAdapter by lazy {
        // Right list with the price columns; onCheckedChanged sets each row's display flags and
        // then writes this adapter's data back to the view model.
        PrcAdjCreRightAdapter(R.layout.documents_adapter_prc_adj_create_right)
    }

    //转店集合
    private var branchJgList: List<PrcAdjCreBranchList> = arrayListOf()


    // Loads the item rows of the sheet whose id is in mIntentDatas, which is lateinit and assigned
    // in toUpStatus or toAudStatus(true); onResume calls this outside mode 1. The success callback
    // does nothing here, and on failure toFailStatus gets a retry lambda that runs this method
    // again.
    private fun toQueryDetail() {
        var datas = PrcAdjDetailRequest()
        datas.sheet_id = mIntentDatas.sheet_id
        mViewModel?.getPrcAdjDetailList(isNetWork(), datas, {}, { mStart(it) }, { mFinally() }, {
            toFailStatus(it) {
                toQueryDetail()
            }
        })
    }


    // Sets header defaults, registers listeners, builds both lists and the search box, then reads
    // the mode extra and applies the matching button set. The extras bundle is force-unwrapped, so
    // the activity has to be started with extras; a mode outside 1 to 3 matches no branch and
    // leaves the defaults in place.
    override fun init() {

        title_tv.text = mTitle

        //默认门店放第一个
        if (Parameters.BranchNo == "0000") {
            // The store field stays clickable, with the editable background, only when the
            // logged-in branch number equals "0000"; any other branch gets the gray background and
            // a disabled field, so toSelectBranch cannot be opened from it.
            tv_store_prc_adj_create.setBackgroundResource(R.drawable.documents_shape_edit_text)
        } else {
            tv_store_prc_adj_create.setBackgroundResource(R.drawable.documents_shape_edit_gray)
            tv_store_prc_adj_create.isEnabled = false
        }
        //默认操作员
        tv_oper_prc_adj_create.text = Parameters.OperName
        //默认转店
        biBranchs = DaoUtils.getmBiTBranchInfoManager().getBranches(BiTBranchInfoManager.TYPE_STORE)
        //转店和业务员部分
        tv_master_branch_prc_adj_create.text = Parameters.BranchName
        // Sheet number, reviewer, audit time and memo start blank; toAdd later treats a blank
        // sheet number as a sheet that was never saved.
        tv_master_no_prc_adj_create.text = ""  //调价单号
        tv_reviewer_prc_adj_create.text = ""
        tv_audit_time_prc_adj_create.text = ""
        tv_memo_prc_adj_create.text = ""
        //默认生效时间
        tv_effect_date.text = TimeUtil.getTime("yyyy-MM-dd HH:mm")
        //默认立即生效
        rb_effect_quick.isChecked = true

        //-----------------------------------------------------------------------------左下方--------------------------------------------------------------
        //返回|新增|保存|审核|复制|删除
        break_rl_prc_adj_cre.setOnClickListener(this)
        // Each of these footer buttons routes through onClick, which dispatches on the view id.
        rl_add_prc_adj_cre.setOnClickListener(this)
        rl_save_prc_adj_cre.setOnClickListener(this)
        rl_audit_prc_adj_cre.setOnClickListener(this)
        rl_copy_prc_adj_cre.setOnClickListener(this)
        rl_del_prc_adj_cre.setOnClickListener(this)
        //单据备注
        tv_memo_prc_adj_create.setOnClickListener(this)
        //生效时间
        tv_effect_date.setOnClickListener(this)
        //选择商品|整单删除|批量操作|隐藏/展示
        btn_select_item_prc_adj.setOnClickListener(this)
        btn_more_del_prc_adj.setOnClickListener(this)
        btn_batch_prc_adj.setOnClickListener(this)
        btn_hide_prc_adj.setOnClickListener(this)
        //选择生效时间类型
        rg_effect.setOnCheckedChangeListener(this)
        //价格类型
        cb_in_prc_adj.setOnCheckedChangeListener(this)
        // All six price checkboxes share onCheckedChanged(CompoundButton, Boolean), so setting
        // isChecked from code, as onResume and clearMasterData do, runs the same row and header
        // updates as a tap.
        cb_pos_prc_adj.setOnCheckedChangeListener(this)
        cb_vip_prc_adj.setOnCheckedChangeListener(this)
        cb_ps_prc_adj.setOnCheckedChangeListener(this)
        cb_other_prc_adj.setOnCheckedChangeListener(this)
        cb_add_prc_adj.setOnCheckedChangeListener(this)

        // Wired directly rather than through onClick; a disabled field, as set above or in
        // toUpStatus, does not fire this listener.
        tv_store_prc_adj_create.setOnClickListener { toSelectBranch() }

        // getValue can replace the store label with the first store branch found for the current
        // branch number.
        getValue()

        //初始化左右2边列表
        initRecycler()
        //初始化搜索事件
        initEditText()

        //接收意图判断新建还是修改  初始化数据|列表|按钮状态
        var intent = intent.extras!!
        // getInt yields 0 when the key is missing, and 0 matches none of the branches below.
        mActivityType = intent.getInt("intent_from_prc_adjust_act_type")
        when (mActivityType) {
            1 -> {
                toAddStatus()
            }
            2 -> {
                toUpStatus()
            }
            3 -> {
                // The true argument makes toAudStatus read the sheet from the extras itself and
                // fill the header from it.
                toAudStatus(true)
            }
        }
    }

    // Seeds the view model with mPrcList and then observes the detail list; each new value
    // replaces the data of both adapters together, which keeps the left names and right prices on
    // the same rows.
    override fun startObserve() {
        mViewModel?.setDetails(mPrcList)
        mViewModel?.getDetails()?.observe(this, Observer {
            MyLog.i("进来startObserve")
            mAdapterLeftDetail.setNewData(it)
            mAdapterRightDetail.setNewData(it)
        })
    }

    // The body runs once per activity instance, guarded by isFirstInit. In mode 1 it checks pos
    // and vip; otherwise it loads the detail and checks boxes from the sheet's prctype_json. Each
    // isChecked change fires onCheckedChanged, which shows the column headers and sets the row
    // flags.
    override fun onResume() {
        super.onResume()
        //首次调起 设置选中的价格类型
        if (isFirstInit) {
            isFirstInit = false
            //新增
            if (mActivityType == 1) {
                //设置pos和vip价格默认勾选
                cb_pos_prc_adj.isChecked = true
                cb_vip_prc_adj.isChecked = true
            } else {  //其他
                //查询
                toQueryDetail()
                //设置价格类型
                for (element in StringBuilder(mIntentDatas.prctype_json)) {
                    // Each character of prctype_json is one type code in the form getAddReqData
                    // writes it: "0" in, "2" pos, "3" vip, "6" ps. For example "23" checks pos and
                    // vip; other characters are ignored and unmentioned boxes keep their current
                    // state.
                    when (element.toString()) {
                        "0" -> cb_in_prc_adj.isChecked = true
                        "2" -> cb_pos_prc_adj.isChecked = true
                        "3" -> cb_vip_prc_adj.isChecked = true
                        "6" -> cb_ps_prc_adj.isChecked = true
                    }
                }
            }
        }
    }

    // A null view has no id and falls through without any action.
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.break_rl_prc_adj_cre -> finish()
            R.id.rl_add_prc_adj_cre -> toAdd()
            R.id.rl_save_prc_adj_cre -> toSave()
            R.id.rl_audit_prc_adj_cre -> toAudit()
            R.id.rl_copy_prc_adj_cre -> toCopy()
            R.id.rl_del_prc_adj_cre -> toDelMaster()
            R.id.btn_select_item_prc_adj -> toSelItem()
            R.id.btn_more_del_prc_adj -> toBatchDel()
            R.id.btn_batch_prc_adj -> toBatchOper()
            R.id.btn_hide_prc_adj -> toHideShow()
            R.id.tv_memo_prc_adj_create -> toMemo()
            R.id.tv_effect_date -> toEffectDate()
        }
    }

    //----------------------------------------------------------------------------------------------

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // Only rg_effect is handled. The quick option sets mEffectType 0 and hides the date with
        // INVISIBLE, which keeps its layout space; the dated option sets 1 and shows it.
        // mEffectType becomes apply_type in both request builders and decides which time
        // apply_date is taken from.
        when (group?.id) {
            R.id.rg_effect -> {
                when(checkedId) {
                    R.id.rb_effect_quick -> {
                        mEffectType = 0
                        tv_effect_date.visibility = View.INVISIBLE
                    }
                    R.id.rb_effect_by_date -> {
                        mEffectType = 1
                        tv_effect_date.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    // For in, pos, vip and ps this sets the matching display flag on every right-list row and
    // shows or hides that type's old/new header pair. The other box sets only the row flag with no
    // header, and the add box asks the view model to check or uncheck all items. Whatever the id,
    // the right adapter's data is then handed back to the view model with setDetails.
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (buttonView?.id) {
            R.id.cb_in_prc_adj -> {
                if (isChecked) {
                    for (a in mAdapterRightDetail.data) {
                        a.disInPrc = true
                    }
                    tv_old_in_prc.visibility = View.VISIBLE
                    tv_new_in_prc.visibility = View.VISIBLE
                } else {
                    if (!isChecked) {
                        for (a in mAdapterRightDetail.data) {
                            a.disInPrc = false
                        }
                        tv_old_in_prc.visibility = View.GONE
                        tv_new_in_prc.visibility = View.GONE
                    }
                }
            }
            R.id.cb_pos_prc_adj -> {
                if (isChecked) {
                    for (a in mAdapterRightDetail.data) {
                        a.disPosPrc = true
                    }
                    tv_old_pos_prc.visibility = View.VISIBLE
                    tv_new_pos_prc.visibility = View.VISIBLE
                } else {
                    if (!isChecked) {
                        for (a in mAdapterRightDetail.data) {
                            a.disPosPrc = false
                        }
                        tv_old_pos_prc.visibility = View.GONE
                        tv_new_pos_prc.visibility = View.GONE
                    }
                }
            }
            R.id.cb_vip_prc_adj -> {
                if (isChecked) {
                    for (a in mAdapterRightDetail.data) {
                        a.disVipPrc = true
                    }
                    tv_old_vip_prc.visibility = View.VISIBLE
                    tv_new_vip_prc.visibility = View.VISIBLE
                } else {
                    if (!isChecked) {
                        for (a in mAdapterRightDetail.data) {
                            a.disVipPrc = false
                        }
                        tv_old_vip_prc.visibility = View.GONE
                        tv_new_vip_prc.visibility = View.GONE
                    }
                }
            }
            R.id.cb_ps_prc_adj -> {
                if (isChecked) {
                    for (a in mAdapterRightDetail.data) {
                        a.disPsPrc = true
                    }
                    tv_old_ps_prc.visibility = View.VISIBLE
                    tv_new_ps_prc.visibility = View.VISIBLE
                } else {
                    if (!isChecked) {
                        for (a in mAdapterRightDetail.data) {
                            a.disPsPrc = false
                        }
                        tv_old_ps_prc.visibility = View.GONE
                        tv_new_ps_prc.visibility = View.GONE
                    }
                }
            }
            R.id.cb_other_prc_adj -> {
                if (isChecked) {
                    for (a in mAdapterRightDetail.data) {
                        a.disOtherPrc = true
                    }
                } else {
                    if (!isChecked) {
                        for (a in mAdapterRightDetail.data) {
                            a.disOtherPrc = false
                        }
                    }
                }
            }
            // checkAllItem gets the new checked state, so unchecking the box clears all rows as
            // well.
            R.id.cb_add_prc_adj -> {
                mViewModel?.checkAllItem(isChecked)
            }
        }
        mViewModel?.setDetails(mAdapterRightDetail.data)
    }

    //新建  返回|判断非空|保存后清除清空
    private fun toAdd() {
        // In mode 1 the prompt appears only when the sheet number is blank and the detail list is
        // not empty, meaning unsaved rows; saving goes through toSaveAdd(true, true), skipping
        // clears. Mode 2 prompts regardless and saves with toSaveUp(true), which clears after
        // success. Any other mode clears at once, and clearMasterData returns the screen to mode
        // 1.
        if (mActivityType == 1) {
            if (CheckUtil.isEmpty(tv_master_no_prc_adj_create.text.toString().trim()) && !CheckUtil.isEmpty(mViewModel?.getDetails()?.value)) {
                //弹框提示保存
                WarningDialog(this)
                        .settleContent("是否先保存？")
                        ?.settleComfirmBtnName("保存")
                        ?.settleMiddleBtnName("不保存")
                        ?.setOnComfirmClickListener {
                            toSaveAdd(true, true)
                        }
                        ?.setOnMiddleClickListener {
                            clearMasterData()
                        }?.show()

            } else {
                clearMasterData()
            }
        } else if (mActivityType == 2) {
            WarningDialog(this)
                    .settleContent("是否先保存？")
                    ?.settleComfirmBtnName("保存")
                    ?.settleMiddleBtnName("不保存")
                    ?.setOnComfirmClickListener {
                        toSaveUp(true)
                    }
                    ?.setOnMiddleClickListener {
                        clearMasterData()
                    }?.show()

        } else {
            clearMasterData()
        }
    }

    //新增或修改保存
    private fun toSave() {
        // Saving needs at least one of the in, pos, vip or ps boxes; the other box does not count.
        // Mode 1 posts a new sheet, and any other mode posts a modify request built by
        // getReqModifyData.
        if (!cb_in_prc_adj.isChecked && !cb_pos_prc_adj.isChecked && !cb_vip_prc_adj.isChecked && !cb_ps_prc_adj.isChecked) {
            MyToast.showWarning("请至少选择一种价格类型进行调价")
            return
        }
        if (mActivityType == 1) {
            toSaveAdd(true, false)
        } else {
            toSaveUp(false)
        }
    }

    //审核
    internal fun toAudit() {
        // Sends the sheet id, operator, branch and last update time. On success toAudStatus(false)
        // locks the screen and shows the current time as the audit time instead of a stored
        // appr_date; a failure offers a retry that runs this method again.
        var d = getAudReqData() ?: return
        MyLog.i("审核请求数据：$d")
        mViewModel?.onAudPrcMaster(isNetWork(), d, {
            MyLog.i("审核查询：$it")
            MyToast.showInfo("审核成功")
            toAudStatus(false)
        }, { mStart(it) }, { mFinally() }, {
            toFailStatus(it) {
                toAudit()
            }
        })
    }

    //复制
    private fun toCopy() {
        // Copying is offered only when danJuUtil.whetherCopy returns true. After confirmation,
        // toSaveAdd(false, false) posts the current screen as a new sheet and clears the form once
        // the server accepts it.
        var flag = danJuUtil.whetherCopy()
        if (flag) {
            ChangeDocumentDialog(this).toShow(DocumentStatus.IsCopy) {
                toSaveAdd(false, false)
            }
        } else {
            MyToast.showWarning("业务参数已设置单据不可复制！")
        }
    }

    //删除
    private fun toDelMaster() {
        // After confirmation this sends the same request shape the audit uses; on success it
        // toasts the server's message and closes the activity, and a failure offers no retry.
        ChangeDocumentDialog(this).toShow(DocumentStatus.IsDelete) {
            var d = getAudReqData()
            MyLog.i("整单删除请求数据：$d")
            mViewModel?.onDelPrcMaster(isNetWork(), d, {
                MyToast.showInfo(it)
                finish()
            }, { mStart(it) }, { mFinally() }, { toFailStatus(it) {} })
        }
    }

    private fun toSelItem() {
        // Opens the item picker with the "PriceAdjustCreateHide" flag; its result returns through
        // onActivityResult under the DOCUMENTS_TO_ADD_ITEM_ACTIVITY request code.
        var intent = Intent(this, AddDetailActivity::class.java)
        intent.putExtra("PriceAdjustCreateHide", true)
        startActivityForResult(intent, Constant.DOCUMENTS_TO_ADD_ITEM_ACTIVITY)
    }

    private fun toBatchDel() {
        // An empty left list stops with a warning; otherwise, after confirmation, the view model's
        // delSelItem decides which rows are removed.
        if (CheckUtil.isEmpty(mAdapterLeftDetail.data)) {
            MyToast.showWarning("请先选择商品")
            return
        }
        WarningDialog(this)
                .settleContent("是否删除？")
                ?.setOnComfirmClickListener {
                    mViewModel?.delSelItem()
                }?.show()
    }

    //批量操作
    private fun toBatchOper() {
        // Three guards run in order: rows must exist, at least one of the four price types must be
        // checked, and at least one row must have isCheck set.
        if (CheckUtil.isEmpty(mAdapterLeftDetail.data)) {
            MyToast.showWarning("请先选择商品")
            return
        }
        if (!cb_in_prc_adj.isChecked && !cb_pos_prc_adj.isChecked && !cb_vip_prc_adj.isChecked && !cb_ps_prc_adj.isChecked) {
            MyToast.showWarning("请先勾选价格类型")
            return
        }
        var flag = false
        for(a in mAdapterLeftDetail.data) {
            if (a.isCheck) {
                flag = true
                break
            }
        }
        if (!flag) {
            MyToast.showInfo("请选择商品后再进行批量操作")
            return
        }
        // The dialog's choice index points into btnTypeList, which getBatchOperTypes fills only
        // with checked types in the order in, pos, vip, ps. For example with pos and ps checked,
        // choice 1 is the ps entry; num is the value entered in the dialog.
        BatchOperPrcAdjDialog(this)
                .setTypes(getBatchOperTypes())
                ?.setOnClickListener { choice, num ->
                    if (btnTypeList.isNotEmpty()) {
                        mViewModel?.batchChange(btnTypeList[choice], num)
                    }
                }?.show()
    }

    //获取可以批量操作的类型
    private fun getBatchOperTypes(): List<BtnTypeData> {
        // Rebuilt from the current checkboxes on each call and returned as the very list the batch
        // callback indexes, so the dialog's positions and the list stay aligned. Only the first
        // entry gets isClick set to true.
        btnTypeList.clear()
        if (cb_in_prc_adj.isChecked) {
            btnTypeList.add(BtnTypeData("新进价", false))
        }
        if (cb_pos_prc_adj.isChecked) {
            btnTypeList.add(BtnTypeData("新零售价", false))
        }
        if (cb_vip_prc_adj.isChecked) {
            btnTypeList.add(BtnTypeData("新会员价", false))
        }
        if (cb_ps_prc_adj.isChecked) {
            btnTypeList.add(BtnTypeData("新配送价", false))
        }
        if (btnTypeList.size > 0) {
            btnTypeList[0].isClick = true
        }
        return btnTypeList
    }

    //隐藏展示调价类型(转店|业务员)
    private fun toHideShow() {
        // Flips the two header rows between GONE and VISIBLE; mIsHideFlag records which state is
        // on screen and starts false, meaning shown.
        if (!mIsHideFlag) {
            table_row2_prc_adj.visibility = View.GONE
            table_row3_prc_adj.visibility = View.GONE
            mIsHideFlag = true
        } else {
            table_row2_prc_adj.visibility = View.VISIBLE
            table_row3_prc_adj.visibility = View.VISIBLE
            mIsHideFlag = false
        }
    }

    //备注
    private fun toMemo() {
        // Opens prefilled with the trimmed memo; the confirmed text replaces the field, and both
        // request builders send that field as sheet_memo.
        CommonContentDialog(this)
                .setTitle("单据备注")
                ?.setContent(tv_memo_prc_adj_create.text.toString().trim())
                ?.setOnClickListener {
                    tv_memo_prc_adj_create.text = it
                }?.show()
    }

    //生效时间
    private fun toEffectDate() {
        // Opens at the text currently in the field, which init and clearMasterData write as
        // "yyyy-MM-dd HH:mm"; the chosen text goes back into the field and date2Stamp parses it
        // again when saving.
        TimeSelectDialog(this)
                .setOnClickListener {
                    tv_effect_date.text = it
                }
                .setInitDateTime(tv_effect_date.text.toString())
                .show()
    }

    //新增保存
    private fun toSaveAdd(isAdd: Boolean, isClear: Boolean) {
        // A null from getAddReqData means no rows, and nothing is sent. On success isAdd true
        // resets the buttons for a new sheet and leaves the form as is, while false clears it;
        // isClear true clears as well. Save passes (true, false), toAdd (true, true) and copy
        // (false, false). The reply is shown only as a toast, and mSheetId and mSheetNo are not
        // set here.
        var d = getAddReqData() ?: return
        mViewModel?.onAddPrcMaster(isNetWork(), d, {
            MyToast.showInfo(it)
            if (isAdd) {
                toAddStatus()
            } else {
                clearMasterData()
            }
            if (isClear) {
                clearMasterData()
            }
        }, { mStart(it) }, { mFinally() }, { toFailStatus(it) {} })
    }

    //修改保存
    private fun toSaveUp(isClear: Boolean) {
        // A null request means no rows, and nothing is sent. On success isClear resets the screen;
        // otherwise the reply's sheet id (when not 0), sheet number and update time are stored, so
        // the next modify, audit or delete carries the newest update_time. A reply sheet_id of 0
        // leaves mSheetId unchanged.
        val d = getReqModifyData() ?: return
        MyLog.i("修改保存请求数据："+Gson().toJson(d))
        mViewModel?.onUpPrcMaster(isNetWork(), d, {
            MyToast.showInfo("修改成功", 1000)
            if (isClear) {
                clearMasterData()
            } else {
                if (it.sheet_id.toInt() != 0) {
                    mSheetId = it.sheet_id.toInt()
                }
                mSheetNo    = it.sheet_no
                mLastDate   = it.update_time
            }
        }, { mStart(it) }, { mFinally() }, { toFailStatus(it) {} })
    }

    // region 查询
    internal fun toQueryMaster() {
        // Queries with the sheet id from the intent and keeps only update_time from the result.
        // Here the start callback comes first and the finally callback last, an argument order
        // unlike the other view model calls in this class.
        mViewModel?.onFirstQuery(isNetWork(), getQueryData(), { mStart(it) }, {
            mLastDate = it.update_time
        }, { toFailStatus(it) {} }, { mFinally() })
    }
    // Builds the same request shape that toQueryDetail uses.
    private fun getQueryData(): PrcAdjDetailRequest {
        var datas = PrcAdjDetailRequest()
        datas.sheet_id = mIntentDatas.sheet_id
        return datas
    }
    //endregion

    /**
     * 获取添加请求数据
     */
    private fun getAddReqData(): PrcAdjCreateBean? {
        // Builds the new-sheet request from the header controls, the view model's rows and the
        // picked branches; it returns null, after a warning, when there are no rows.
        var datas = PrcAdjCreateBean()
        datas.oper_id       =   Parameters.OperId
        datas.oper_branch   =   Parameters.BranchNo
        // Each checked box appends its code in the fixed order in, pos, vip, ps and overwrites
        // prc_type; more than one checked box turns prc_type into 98. Example: in and vip checked
        // give prctype_json "03", priceCount 2 and prc_type 98, while only pos gives "2" and type
        // 2.
        var priceCount = 0
        val buffer = StringBuilder()
        if (cb_in_prc_adj.isChecked) {
            datas.prc_type = 0
            buffer.append("0")
            priceCount++
        }
        if (cb_pos_prc_adj.isChecked) {
            priceCount++
            datas.prc_type = 2
            buffer.append("2")
        }
        if (cb_vip_prc_adj.isChecked) {
            priceCount++
            datas.prc_type = 3
            buffer.append("3")
        }
        if (cb_ps_prc_adj.isChecked) {
            priceCount++
            datas.prc_type = 6
            buffer.append("6")
        }
        if (priceCount > 1) {
            datas.prc_type = 98
        }
        datas.prctype_json  = buffer.toString()
        datas.branch_type   =  0
        datas.apply_type    =  mEffectType  //1为定时
        // A timed sheet takes its stamp from the date field; an immediate one formats the current
        // time to minutes and parses it back, so seconds are dropped.
        datas.apply_date    =  if (mEffectType == 1) {
            TimeUtil.date2Stamp(tv_effect_date.text.toString(), 1)
        } else {
            TimeUtil.date2Stamp(TimeUtil.getTime("yyyy-MM-dd HH:mm"), 1)
        }
        datas.sys_flag     =  "0"  //系统标志
        //商品
        val detail = mViewModel?.getDetails()?.value
        if (CheckUtil.isEmpty(detail)) {
            MyToast.showWarning("请选择商品！")
            return null
        } else {
            datas.prclist = detail
        }

        //价格类型 以上方选中的类型为准
        if (priceCount == 1) {
            // With exactly one type checked, prc_type still holds that type's code, so the
            // matching old/new pair is copied into the generic old_prc/new_prc fields, the new
            // value passing through dealPrcData. With several types checked, this method leaves
            // the rows as they are.
            when(datas.prc_type) {
                0 ->
                    for (a in datas.prclist) {
                        a.old_prc = a.old_in_prc
                        a.new_prc = danJuUtil.dealPrcData(a.new_in_prc)
                    }
                2 ->
                    for (a in datas.prclist) {
                        a.old_prc =  a.old_pos_prc
                        a.new_prc = danJuUtil.dealPrcData(a.new_pos_prc)
                    }
                3 ->
                    for (a in datas.prclist) {
                        a.old_prc =  a.old_vip_prc
                        a.new_prc = danJuUtil.dealPrcData(a.new_vip_prc)
                    }
                6 ->
                    for (a in datas.prclist) {
                        a.old_prc =  a.old_ps_prc
                        a.new_prc = danJuUtil.dealPrcData(a.new_ps_prc)
                    }
            }
        }
        //门店
        if (datas.branchlist == null)  datas.branchlist = mutableListOf()
        // With no branches picked in the dialog, the sheet targets the current branch alone;
        // otherwise the picked list replaces the branch list as a whole.
        if (CheckUtil.isEmpty(branchJgList)) {
            val list = PrcAdjCreBranchList()
            list.branch_jg = Parameters.BranchNo
            datas.branchlist.add(list)
        } else {
            datas.branchlist = branchJgList
        }
        datas.sheet_memo = tv_memo_prc_adj_create.text.toString()
        return datas
    }

    /**
     * 获取修改请求数据
     */
    private fun getReqModifyData(): PrcAdjCreateUpBean? {
        // Builds the modify request the same way getAddReqData builds a new one, adding sheet_id
        // and update_time from the last load or save.
        var datas = PrcAdjCreateUpBean()
        datas.sheet_id      =   mSheetId
        datas.oper_id       =   Parameters.OperId
        datas.oper_branch   =   Parameters.BranchNo
        var priceCount = 0
        val buffer = StringBuilder()
        if (cb_in_prc_adj.isChecked) {
            datas.prc_type = 0
            buffer.append("0")
            priceCount++
        }
        if (cb_pos_prc_adj.isChecked) {
            priceCount++
            datas.prc_type = 2
            buffer.append("2")
        }
        if (cb_vip_prc_adj.isChecked) {
            priceCount++
            datas.prc_type = 3
            buffer.append("3")
        }
        if (cb_ps_prc_adj.isChecked) {
            priceCount++
            datas.prc_type = 6
            buffer.append("6")
        }
        if (priceCount > 1) {
            datas.prc_type = 98
        }
        datas.prctype_json  = buffer.toString()
        datas.branch_type   =  0
        datas.apply_type    =  mEffectType  //1为定时
        datas.apply_date    = if (mEffectType == 1) {
            TimeUtil.date2Stamp(tv_effect_date.text.toString(), 1)
        } else {
            TimeUtil.date2Stamp(TimeUtil.getTime("yyyy-MM-dd HH:mm"), 1)
        }
        datas.sys_flag      =  "0"  //系统标志
        // mLastDate is written by setAlreadyData, toSaveUp and toQueryMaster, and cleared to an
        // empty string by clearMasterData.
        datas.update_time   =  mLastDate  //最新更新时间
        //商品
        val detail = mViewModel?.getDetails()?.value
        if (CheckUtil.isEmpty(detail)) {
            MyToast.showWarning("请选择商品！")
            return null
        } else {
            datas.prclist = detail
        }
        //价格类型 以上方选中的类型为准
        if (priceCount == 1) {
            when(datas.prc_type) {
                0 ->
                    for (a in datas.prclist) {
                        a.old_prc = a.old_in_prc
                        a.new_prc = danJuUtil.dealPrcData(a.new_in_prc)
                    }
                2 ->
                    for (a in datas.prclist) {
                        a.old_prc =  a.old_pos_prc
                        a.new_prc = danJuUtil.dealPrcData(a.new_pos_prc)
                    }
                3 ->
                    for (a in datas.prclist) {
                        a.old_prc =  a.old_vip_prc
                        a.new_prc = danJuUtil.dealPrcData(a.new_vip_prc)
                    }
                6 ->
                    for (a in datas.prclist) {
                        a.old_prc =  a.old_ps_prc
                        a.new_prc = danJuUtil .dealPrcData(a.new_ps_prc)
                    }
            }
        } else {
            // With several types checked, all eight per-type old and new prices of each row go
            // through dealPrcData, which getAddReqData does not do in the same case.
            for (a in datas.prclist) {
                a.new_in_prc = danJuUtil.dealPrcData(a.new_in_prc)
                a.new_vip_prc = danJuUtil.dealPrcData(a.new_vip_prc)
                a.new_pos_prc = danJuUtil.dealPrcData(a.new_pos_prc)
                a.new_ps_prc = danJuUtil.dealPrcData(a.new_ps_prc)

                a.old_in_prc = danJuUtil.dealPrcData(a.old_in_prc)
                a.old_vip_prc = danJuUtil.dealPrcData(a.old_vip_prc)
                a.old_pos_prc = danJuUtil.dealPrcData(a.old_pos_prc)
                a.old_ps_prc = danJuUtil.dealPrcData(a.old_ps_prc)
            }
        }
        //门店
        if (datas.branchlist == null)  datas.branchlist = mutableListOf()
        // Branch source, in order: branches picked in the dialog this session; else those the
        // sheet was loaded with, copying only branch_jg; else the current branch alone.
        if (CheckUtil.isEmpty(branchJgList)) {
            if (!CheckUtil.isEmpty(mIntentDatas.branchlist)) {
                mIntentDatas.branchlist?.let {
                    for (a in it) {
                        val list = PrcAdjCreBranchList()
                        list.branch_jg = a.branch_jg
                        datas.branchlist.add(list)
                    }
                }
            } else {
                val list = PrcAdjCreBranchList()
                list.branch_jg = Parameters.BranchNo
                datas.branchlist.add(list)
            }
        } else {
            datas.branchlist = branchJgList
        }
        datas.sheet_memo = tv_memo_prc_adj_create.text.toString()
        return datas
    }

    //获取加入审核|删除的数据
    private fun getAudReqData(): PrcAdjCreateAudBean {
        // Shared by audit and delete. Its values come from the last load or save, so after
        // clearMasterData the sheet id is 0 and the update time is empty.
        var datas = PrcAdjCreateAudBean()
        datas.sheet_id      =   mSheetId
        datas.oper_id       =   Parameters.OperId
        datas.oper_branch   =   Parameters.BranchNo
        datas.update_time   =   mLastDate  //最新更新时间
        return datas
    }

    // region 左右列表初始化
    private fun initRecycler() {
        //左侧recycler
        left_recycler.layoutManager = LinearLayoutManager(this)
        // Row dividers use the shared drawable, so both lists keep the same row pitch, which the
        // scroll syncing below depends on.
        left_recycler.addItemDecoration(MyItemDecoration.getRecyclerViewDivider(this, R.drawable.documents_recyclerview_divider))
        left_recycler.adapter = mAdapterLeftDetail
        //左侧事件部分 删除|包含
        mAdapterLeftDetail.setOnItemChildClickListener { adapter, view, position ->
            when(view.id) {
                // Row deletes are refused while the screen is locked, that is while mDelFlag is
                // false after setScreenStatus(true); otherwise the row is removed by position
                // after confirmation.
                R.id.rl_delete_add -> {
                    if (!mDelFlag) {
                        MyToast.showWarning("已审核单据不允许操作")
                        return@setOnItemChildClickListener
                    }
                    WarningDialog(this)
                            .settleContent("是否删除？")
                            ?.setOnComfirmClickListener {
                                mViewModel?.delItem(position)
                            }?.show()
                }
                R.id.checkbox_adpter -> {
                    // Row check toggles go to the view model by position; these flags are what
                    // toBatchOper looks for.
                    mViewModel?.checkItem(position)
                }
            }
        }
        //左侧滑动监听
        left_recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Each list forwards its scroll to the other only while it is itself dragging or
                // settling. The other list's scrollBy calls its own onScrolled too, but that
                // list's state stays idle, so the check stops the scroll from being sent back.
                if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                    right_recycler.scrollBy(dx, dy)
                }
            }
        })
        //右边
        right_recycler.layoutManager = LinearLayoutManager(this)
        right_recycler.addItemDecoration(MyItemDecoration.getRecyclerViewDivider(this, R.drawable.documents_recyclerview_divider))
        right_recycler.adapter = mAdapterRightDetail
        mAdapterRightDetail.setOnItemChildClickListener { adapter, view, position ->
            //审核状态不允许操作
            if (mActivityType == 3) {
                // In mode 3 none of the right-list prices can be edited.
                MyToast.showWarning("审核或作废状态不允许操作")
                return@setOnItemChildClickListener
            }
            when(view.id) {
                R.id.tv_new_in_prc -> {
                    // Each new-price column opens a keypad prefilled with the row's current value
                    // and passes the entry to changePrice with the Parameters constant for that
                    // price kind; the row is looked up again by position when the callback fires.
                    NumberKeyDialog(this)
                        .setTitle("请输入价格")
                        ?.setHint("请输入价格")
                        ?.setNumber(mAdapterRightDetail.data[position].new_in_prc)
                        ?.setOnNumberCallback {
                            mViewModel?.changePrice(mAdapterRightDetail.data[position], it, Parameters.BatchOpreNewInPrc)
                        }?.show()
                }
                R.id.tv_new_pos_prc -> {
                    NumberKeyDialog(this)
                            .setTitle("请输入价格")
                            ?.setHint("请输入价格")
                            ?.setNumber(mAdapterRightDetail.data[position].new_pos_prc)
                            ?.setOnNumberCallback {
                                mViewModel?.changePrice(mAdapterRightDetail.data[position], it, Parameters.BatchOpreNewPosPrc)
                            }?.show()
                }
                R.id.tv_new_vip_prc -> {
                    NumberKeyDialog(this)
                            .setTitle("请输入价格")
                            ?.setHint("请输入价格")
                            ?.setNumber(mAdapterRightDetail.data[position].new_vip_prc)
                            ?.setOnNumberCallback {
                                mViewModel?.changePrice(mAdapterRightDetail.data[position], it, Parameters.BatchOpreNewVipPrc)
                            }?.show()
                }
                R.id.tv_new_ps_prc -> {
                    NumberKeyDialog(this)
                            .setTitle("请输入价格")
                            ?.setHint("请输入价格")
                            ?.setNumber(mAdapterRightDetail.data[position].new_ps_prc)
                            ?.setOnNumberCallback {
                                mViewModel?.changePrice(mAdapterRightDetail.data[position], it, Parameters.BatchOpreNewPsPrc)
                            }?.show()
                }
            }
        }
        //右侧滑动监听
        right_recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                //同步滚动左侧列表
                if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                    left_recycler.scrollBy(dx, dy)
                }
            }
        })
        //外层滑动监听
        rightScrollView.setScrollViewListener { scrollView, x, y, oldx, oldy ->
            //横向移动
            if (x != 0) {
                // A non-zero horizontal offset raises the card with 5 px right padding and
                // elevation 8; at x 0 both go back to zero.
                cardView.setContentPadding(0, 0, 5, 0)
                cardView.cardElevation = 8f
            } else {
                cardView.setContentPadding(0, 0, 0, 0)
                cardView.cardElevation = 0f
            }
        }
    }

    // endregion

    //商品列表查询初始化
    private fun initEditText() {
        // Focuses the search box at start. Only an ENTER key-down event runs toSearch and returns
        // true to consume it; editor actions with a null event, as soft-keyboard actions can be,
        // return false.
        et_search_prc_adj.isFocusable = true
        et_search_prc_adj.isFocusableInTouchMode = true
        et_search_prc_adj.requestFocus()
        et_search_prc_adj.setOnEditorActionListener { v, actionId, event ->
            if (event != null) {
                if (KeyEvent.KEYCODE_ENTER == event.keyCode && event.action == KeyEvent.ACTION_DOWN) {
                    MyLog.i("搜索进来1")
                    toSearch()
                    true
                } else {
                    false
                }
            } else {
                false
            }
        }
    }

    //清除主档信息
    internal fun clearMasterData() {
        // Puts the screen back to a blank new sheet: header fields, effect time, rows, stamp,
        // lock, sheet ids, button set and mode 1. Checking pos and vip does not uncheck in, ps or
        // other, so those keep their state, and each change fires onCheckedChanged.
        tv_master_no_prc_adj_create.text    = ""
        tv_reviewer_prc_adj_create.text     = ""
        tv_audit_time_prc_adj_create.text   = ""
        tv_memo_prc_adj_create.text         = ""
        tv_reviewer_prc_adj_create.text     = ""
        //设置pos和vip价格默认勾选
        cb_pos_prc_adj.isChecked = true
        cb_vip_prc_adj.isChecked = true
        //默认生效时间 立即生效
        rb_effect_quick.isChecked = true
        tv_effect_date.text = TimeUtil.getTime("yyyy-MM-dd HH:mm")
        tv_effect_date.visibility = View.INVISIBLE
        //清空商品列表
        mViewModel?.clearDetails()
        //清空已审核印章
        ig_stamp_prc_adj.visibility = View.GONE
        //设置非屏蔽操作
        setScreenStatus(false)
        //设置状态
        mEffectType     = 0
        mSheetId        = 0
        mSheetNo        = ""
        mLastDate       = ""
        // Both adapters are emptied here as well as the view model's list through clearDetails.
        mAdapterLeftDetail.setNewData(null)
        mAdapterRightDetail.setNewData(null)

        //按钮状态更新为新建状态
        setBtnStatus(BtnStatusData(true, rl_save_prc_adj_cre, ig_save_prc_adj_cre, tv_save_prc_adj_cre, R.drawable.documents_save_gray2, R.drawable.documents_save2))
        //审核按钮状态
        setBtnStatus(BtnStatusData(false, rl_audit_prc_adj_cre, ig_audit_prc_adj_cre, tv_audit_prc_adj_cre, R.drawable.documents_audit_gray2, R.drawable.documents_audit2))
        //复制按钮状态
        setBtnStatus(BtnStatusData(false, rl_copy_prc_adj_cre, ig_copy_prc_adj_cre, tv_copy_prc_adj_cre, R.drawable.documents_copy_gray2, R.drawable.documents_copy2))
        //删除按钮状态
        setBtnStatus(BtnStatusData(false, rl_del_prc_adj_cre, ig_del_prc_adj_cre, tv_del_prc_adj_cre, R.drawable.documents_delete_gray2, R.drawable.documents_delete2))
        //转为新建状态
        mActivityType = 1
    }

    //结果返回
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Without a data intent there is nothing to read, so the method stops.
        super.onActivityResult(requestCode, resultCode, data)

        if (data == null) {
            return
        }
        var intent = data.extras

        // Only the item picker returning DOCUMENTS_ADD_ITEM_OK is handled. The "Values" string is
        // passed to FileSaveUtil.readFile, and what it returns is parsed as a JSON list of
        // bi_item.
        if ((requestCode == Constant.DOCUMENTS_TO_ADD_ITEM_ACTIVITY) and (resultCode == Constant.DOCUMENTS_ADD_ITEM_OK)) {
            var str = intent?.getString("Values")
            var filePath = FileSaveUtil.readFile(str.toString(), this)
            try {
                // Any exception here, including a parse error or t[0] on an empty list, is caught
                // and its text shown as a warning. The parsed items go to the view model with the
                // current checkbox states.
                var t : List<bi_item> = mGson.fromJson<List<bi_item>>(filePath, object : TypeToken<List<bi_item>>(){}.type)
                MyLog.i("添加的商品：$t---" + t[0].item_name)
                mViewModel?.selItems(t, getCheckingStatus())
            } catch (e: Exception) {
                e.printStackTrace()
                MyToast.showWarning(e.toString())
            }
        }
    }

    //获取选中框的状态 true/false
    private fun getCheckingStatus(): List<Boolean> {
        // Returns five flags in the fixed order in, pos, vip, ps, other. The same lazily created
        // list is cleared and refilled on each call, so a caller that keeps it sees it change on
        // the next call.
        selStatuList.clear()
        selStatuList.add(cb_in_prc_adj.isChecked)
        selStatuList.add(cb_pos_prc_adj.isChecked)
        selStatuList.add(cb_vip_prc_adj.isChecked)
        selStatuList.add(cb_ps_prc_adj.isChecked)
        selStatuList.add(cb_other_prc_adj.isChecked)
        return selStatuList
    }


    /**
     * 按钮状态
     */
    //--------------------------------------------------目前状态-----------------------------------------------
    //新增 仅保存可用
    private fun toAddStatus() {
        //按钮状态更新为新建状态
        setBtnStatus(BtnStatusData(true, rl_save_prc_adj_cre, ig_save_prc_adj_cre, tv_save_prc_adj_cre, R.drawable.documents_save_gray2, R.drawable.documents_save2))
        //审核按钮状态
        setBtnStatus(BtnStatusData(false, rl_audit_prc_adj_cre, ig_audit_prc_adj_cre, tv_audit_prc_adj_cre, R.drawable.documents_audit_gray2, R.drawable.documents_audit2))
        //复制按钮状态
        setBtnStatus(BtnStatusData(false, rl_copy_prc_adj_cre, ig_copy_prc_adj_cre, tv_copy_prc_adj_cre, R.drawable.documents_copy_gray2, R.drawable.documents_copy2))
        //删除按钮状态
        setBtnStatus(BtnStatusData(false, rl_del_prc_adj_cre, ig_del_prc_adj_cre, tv_del_prc_adj_cre, R.drawable.documents_delete_gray2, R.drawable.documents_delete2))
        //取消已审核印章
        ig_stamp_prc_adj.visibility = View.GONE
    }

    //接收到的查询数据 展示|允许修改操作
    private fun toUpStatus() {
        //获取接收返回的数据
        var intent = intent.extras!!
        // Mode 2 reads the sheet from the "documents_bundle_data" serializable extra; a missing or
        // differently typed value makes the cast throw. All four buttons are enabled and the store
        // field is locked.
        mIntentDatas = intent.getSerializable("documents_bundle_data") as PrcAdjResult
        //保存按钮状态
        setBtnStatus(BtnStatusData(true, rl_save_prc_adj_cre, ig_save_prc_adj_cre, tv_save_prc_adj_cre, R.drawable.documents_save_gray2, R.drawable.documents_save2))
        //审核按钮状态
        setBtnStatus(BtnStatusData(true, rl_audit_prc_adj_cre, ig_audit_prc_adj_cre, tv_audit_prc_adj_cre, R.drawable.documents_audit_gray2, R.drawable.documents_audit2))
        //复制按钮状态
        setBtnStatus(BtnStatusData(true, rl_copy_prc_adj_cre, ig_copy_prc_adj_cre, tv_copy_prc_adj_cre, R.drawable.documents_copy_gray2, R.drawable.documents_copy2))
        //删除按钮状态
        setBtnStatus(BtnStatusData(true, rl_del_prc_adj_cre, ig_del_prc_adj_cre, tv_del_prc_adj_cre, R.drawable.documents_delete_gray2, R.drawable.documents_delete2))
        //取消已审核
        ig_stamp_prc_adj.visibility = View.GONE
        //转店不能点击
        tv_store_prc_adj_create.isEnabled = false
        // The gray background matches the disabled state set just above.
        tv_store_prc_adj_create.setBackgroundResource(R.drawable.documents_shape_edit_gray)
        //设置数据
        setAlreadyData(mIntentDatas)
        //设置门店
        val result = mIntentDatas
        // This replaces the branch_name that setAlreadyData just wrote. The label is the first
        // branch's name, plus " +" and the remaining count when there are more; three branches
        // named A, B and C show "A +2".
        val str = if (result.branchlist.size == 1) result.branchlist[0] .branch_name else { result.branchlist[0].branch_name + " +" + (result.branchlist.size - 1).toString() }
        tv_store_prc_adj_create.text = str
    }

    //审核
    private fun toAudStatus(isFromUp: Boolean) {
        // True means the screen opened in mode 3, so the sheet is read from the extras; false
        // means it was just approved here, and the current mIntentDatas is kept.
        if (isFromUp) {
            var intent = intent.extras!!
            mIntentDatas = intent.getSerializable("documents_bundle_data") as PrcAdjResult
        }
        //保存按钮状态
        setBtnStatus(BtnStatusData(false, rl_save_prc_adj_cre, ig_save_prc_adj_cre, tv_save_prc_adj_cre, R.drawable.documents_save_gray2, R.drawable.documents_save2))
        //审核按钮状态
        setBtnStatus(BtnStatusData(false, rl_audit_prc_adj_cre, ig_audit_prc_adj_cre, tv_audit_prc_adj_cre, R.drawable.documents_audit_gray2, R.drawable.documents_audit2))
        //复制按钮状态
        setBtnStatus(BtnStatusData(true, rl_copy_prc_adj_cre, ig_copy_prc_adj_cre, tv_copy_prc_adj_cre, R.drawable.documents_copy_gray2, R.drawable.documents_copy2))
        //删除按钮状态
        setBtnStatus(BtnStatusData(false, rl_del_prc_adj_cre, ig_del_prc_adj_cre, tv_del_prc_adj_cre, R.drawable.documents_delete_gray2, R.drawable.documents_delete2))
        //显示已审核
        ig_stamp_prc_adj.visibility = View.VISIBLE
        // The stamp image is set to the approved drawable each time it becomes visible.
        ResourcesUtil.setResourcesImageDrawable(ig_stamp_prc_adj, R.drawable.documents_audited)
        //设置审核人
        tv_reviewer_prc_adj_create.text = Parameters.OperName

        tv_store_prc_adj_create.setBackgroundResource(R.drawable.documents_shape_edit_gray)

        val branchlist = mIntentDatas.branchlist

        //设置状态
        setScreenStatus(true)
        // The audit time comes from the sheet's appr_date when loaded, or is the current time
        // right after approving here; in both cases the reviewer shown is the current operator.
        if (isFromUp) {
            tv_audit_time_prc_adj_create.text = TimeUtil.stampToDate(mIntentDatas.appr_date, "yyyy-MM-dd HH:mm")
            setAlreadyData(mIntentDatas)
            //设置门店
            val str = if (branchlist.size == 1) branchlist[0].branch_name else { branchlist[0].branch_name + " +" + (branchlist.size - 1).toString() }
            tv_store_prc_adj_create.text = str
        } else {
            tv_audit_time_prc_adj_create.text = TimeUtil.getTime("yyyy-MM-dd HH:mm")
        }
        //转为审核状态
        mActivityType = 3
    }

    /**
     * 设置按钮的状态
     */
    internal fun setBtnStatus(dat: BtnStatusData) {
        // Enabled buttons get white text and drawable_yes; disabled ones get the
        // corelibrary_black_5 text color and drawable_no. rl is force-unwrapped, so every
        // BtnStatusData has to carry its container.
        if (dat.isShow) {
            dat.rl!!.isEnabled = true
            ResourcesUtil.setResourcesTextColor(dat.tv, R.color.corelibrary_white)
            ResourcesUtil.setResourcesImageDrawable(dat.ig, dat.drawable_yes)
        } else {
            dat.rl!!.isEnabled = false
            ResourcesUtil.setResourcesTextColor(dat.tv, R.color.corelibrary_black_5)
            ResourcesUtil.setResourcesImageDrawable(dat.ig, dat.drawable_no)
        }
    }

    //设置屏蔽界面
    internal fun setScreenStatus(isScreen: Boolean) {
        //进行屏蔽
        if (isScreen) {
            // Locking shows an overlay that takes focus and answers taps with a warning, removes
            // focus from the search box and sets mDelFlag false so row deletes are refused.
            // Unlocking reverses each of these; the overlay's click listener stays attached but
            // the view is GONE.
            view_screen_prc_adj.visibility = View.VISIBLE
            view_screen_prc_adj.isFocusable = true
            et_search_prc_adj.isFocusable = false
            et_search_prc_adj.isFocusableInTouchMode = false
            view_screen_prc_adj.requestFocus()
            view_screen_prc_adj.setOnClickListener { MyToast.showWarning("审核或作废状态不允许操作") }
            mDelFlag = false
        } else {
            view_screen_prc_adj.isFocusable = false
            et_search_prc_adj.isFocusable = true
            et_search_prc_adj.isFocusableInTouchMode = true
            et_search_prc_adj.requestFocus()
            view_screen_prc_adj.visibility = View.GONE
            mDelFlag = true
        }
    }

    /**
     * 搜索
     */
    private fun toSearch() {
        // Sends the trimmed barcode with the current price-type flags. The first callback gets a
        // message: an empty one gives a not-found warning naming the barcode, any other is shown
        // as it is. The second callback clears the search box.
        val barcode = et_search_prc_adj.text.toString().trim()
        mViewModel?.onAccurateSearch2(getCheckingStatus(), barcode, {
            if (CheckUtil.isEmpty(it)) {
                MyToast.showWarning("未查询到与${barcode}有关的商品")
            } else {
                MyToast.showWarning(it)
            }
        }, { et_search_prc_adj.setText("") })
    }

    /**
     * 设置页面数据
     */
    internal fun setAlreadyData(datas: PrcAdjResult) {
        // Copies the sheet's id, update time and number into the fields that later requests read,
        // then fills the header.
        mSheetId    =   datas.sheet_id
        mLastDate   = datas.update_time
        mSheetNo    =   datas.sheet_no
        //门店
        tv_store_prc_adj_create.text        = datas.branch_name
        //操作人
        tv_oper_prc_adj_create.text         = datas.oper_name
        //选择调价类型部分
        tv_master_branch_prc_adj_create.text= datas.branch_name
        tv_master_no_prc_adj_create.text    = datas.sheet_no
        //生效时间类型
        mEffectType = datas.apply_type
        // apply_type 1 checks the dated option and shows the field with apply_date converted by
        // stamp2Date. Other values than 0 or 1 leave the radios alone while mEffectType still
        // takes the value; checking a radio also fires onCheckedChanged, which sets mEffectType
        // and visibility again.
        when(datas.apply_type) {
            0 -> { rb_effect_quick.isChecked = true; tv_effect_date.visibility = View.INVISIBLE }
            1 -> { rb_effect_by_date.isChecked = true; tv_effect_date.visibility = View.VISIBLE; tv_effect_date.text = TimeUtil.stamp2Date(datas.apply_date, 1) }
        }
        //单据备注
        datas.sheet_memo?.let { tv_memo_prc_adj_create.text = it }
    }

    /**
     * 开始前
     */
    internal fun mStart(it: String) {
        // Shows the loading indicator with the message the view model supplies; mFinally hides it.
        onShowLoading(it)
    }

    /**
     * 结束后
     */
    internal fun mFinally() {
        // Called from the finally callback of each view model call, so the indicator closes on
        // success and failure alike.
        onHideLoading()
    }

    /**
     * 选择转店
     */

    private fun toSelectBranch() {
        // Any dialog still showing is dismissed first, and a new one is built for each call.
        if (multiSelectBranchDialog?.isShowing == true) {
            multiSelectBranchDialog?.dismiss()
        }
        multiSelectBranchDialog = MultiSelectBranchDialog(this).setOnClickListener {
            // On confirm the picked branches become branchJgList, copying only branch_no into
            // branch_jg; a null result yields an empty list.
            val list: MutableList<PrcAdjCreBranchList> = mutableListOf()
            it?.forEach { it1 ->
                val item = PrcAdjCreBranchList()
                item.branch_jg = it1.branch_no
                list.add(item)
            }
            branchJgList = list
            // The label looks up the first picked branch locally: two picks with the first named A
            // show "A +1", and a first branch missing locally blanks the label.
            val branch = DaoUtils.getmBiTBranchInfoManager().queryByBranchNo(branchJgList[0].branch_jg)
            if (branch != null) {
                tv_store_prc_adj_create.text = if (branchJgList.size == 1) {
                    branch.branch_name
                } else {
                    branch.branch_name + " +" + (branchJgList.size - 1)
                }
            } else {
                tv_store_prc_adj_create.text = ""
            }
        }
        // The dialog is filled with the store branches loaded in init.
        multiSelectBranchDialog?.setBranch(biBranchs)
        multiSelectBranchDialog?.show()
    }

    /**
     * 获取本地门店信息
     */
    private fun getValue() {
        // Shows the first store branch found for the current branch number; an empty result leaves
        // the label unchanged.
        var branchList = DaoUtils.getmBiTBranchInfoManager().getBranchsByStore(Parameters.getBranchNo())
        if (!CheckUtil.isEmpty(branchList)) {
            tv_store_prc_adj_create.text = branchList[0].branch_name
        }
    }
}
