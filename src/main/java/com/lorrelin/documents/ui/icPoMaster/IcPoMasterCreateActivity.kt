/*
 * Drives a purchase order screen through the states kept in mActivityType: unsaved (1), saved but
 * not audited (2), audited (3) and voided (4). The state comes from the intent in init and changes
 * after each successful save, audit, void, copy, delete or clear. Header values live in TextViews
 * and in the selected supplier, warehouse and operator fields, while the detail lines live in the
 * view model's LiveData, which startObserve pushes into the left and right adapters. Request beans
 * are built from those views and fields when needed and passed to view model calls that take
 * failure, success, start and finally callbacks. mSheetId, mSheetNo and mLastDate identify the
 * saved sheet for update, audit, void and delete requests, so a save or setAlreadyData must set
 * them first; button enablement and a shield view over the inputs change together with each state.
 */
package com.lorrelin.documents.ui.icPoMaster

import android.content.Intent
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
import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.corelibrary.util.OnClickUtil
import com.lorrelin.corelibrary.util.TimeUtil
import com.lorrelin.documents.Interface.ISearchCallBack
import com.lorrelin.documents.R
import com.lorrelin.documents.adapter.LeftDetailAdapter
import com.lorrelin.documents.adapter.icpo.IcPoCreRightAdapter
import com.lorrelin.documents.data.BtnTypeData
import com.lorrelin.documents.data.icPo.IcPoAddBean
import com.lorrelin.documents.data.icPo.IcPoAudBean
import com.lorrelin.documents.data.icPo.IcPoCreDetailBean
import com.lorrelin.documents.data.icPo.IcPoDelDetail
import com.lorrelin.documents.data.icPo.IcPoMasterBean
import com.lorrelin.documents.data.icPo.IcPoResult
import com.lorrelin.documents.data.icPo.IcPoSysRequestBean
import com.lorrelin.documents.data.icPo.IcPoUpBean
import com.lorrelin.documents.data.priceAdjust.BtnStatusData
import com.lorrelin.documents.dialog.BatchOperDialog
import com.lorrelin.documents.dialog.CommonContentDialog
import com.lorrelin.documents.dialog.DataChangeDialog
import com.lorrelin.documents.dialog.RadioStringSearchDialog
import com.lorrelin.documents.dialog.TimeSelectDialog
import com.lorrelin.documents.ui.addDetail.AddDetailActivity
import com.lorrelin.documents.util.DanJuUtil
import com.lorrelin.documents.util.MyItemDecoration
import com.lorrelin.documents.util.ResourcesUtil
import com.lorrelin.documents.view.SwapScrollView
import com.lorrelin.sqllibrary.data.DocumentPrintData
import com.lorrelin.sqllibrary.data.bi.bi_branch
import com.lorrelin.sqllibrary.data.bi.bi_item
import com.lorrelin.sqllibrary.data.bi.bi_item_price
import com.lorrelin.sqllibrary.data.bi.bi_item_sup
import com.lorrelin.sqllibrary.data.bi.bi_sup
import com.lorrelin.sqllibrary.data.sys.sys_oper
import com.lorrelin.sqllibrary.manager.dataManager.BiTBranchInfoManager
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.LogSaveUtil
import com.lorrelin.sqllibrary.util.Parameters

/**
 * 采购订货单
 */
class IcPoMasterCreateActivity : BaseMvvmActivity<IcPoMasterCreateViewModel>() ,View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Assigned only by toUpStatus and by toAudVoidStatus when its first argument is true, that is,
     * only when the screen opens in state 2, 3 or 4; because it is lateinit, toQueryDetail and the
     * copy fallbacks in getAddReqData throw if they read it before then.
     */
    private lateinit var mIntentDatas: IcPoResult//适用于保存未审核、已审核、已作废三种情况
    private val mGson = Gson()
    /**
     * Shown in the master number label and sent with update requests; the add response fills it,
     * setAlreadyData loads it from an existing sheet, and clearMasterData empties it.
     */
    var mSheetNo = ""//单号
    /**
     * Comes from the add response or from setAlreadyData and is sent back unchanged in update,
     * audit, void, delete and detail-delete requests; a null value in the add response is stored
     * as "".
     */
    var mLastDate = ""//最新记录号
    /**
     * Zero means no sheet has been saved on this screen; every request that targets an existing
     * sheet reads it, and clearMasterData puts it back to 0.
     */
    var mSheetId = 0
    /**
     * Defaults to the first branch returned for the current store in initValue; getAddReqData
     * refuses a new save while it is null, and getReqUpData falls back to mBranchNo.
     */
    private var mSelWarehouse: bi_branch? = null//选中仓库
    /**
     * Gets a supplier only from a pick in toSelSup or from the auto-fill in onActivityResult;
     * setAlreadyData does not set it, so updates of a loaded sheet take the supplier from mSupId
     * unless the user picks again.
     */
    private var mSelSup: bi_sup? = null//选中供应商
    private lateinit var mSups: List<bi_sup>//全部供应商
    /**
     * Supplier id of a loaded sheet, used by getReqUpData when mSelSup is null.
     */
    private var mSupId =0//供应商ID
    private lateinit var mWarehouses: List<bi_branch>//全部仓库
    private lateinit var mOpers: List<sys_oper>//全部业务员
    private var mSelOper: sys_oper? = null//选中业务员
    /**
     * Set by a pick in toSelSup and reset by clearMasterData; while it is true, onActivityResult
     * leaves the supplier alone.
     */
    private var isChooseSup = false//是否选择过供应商了
    /**
     * Set by a pick in toSelOper; while it is true, onActivityResult stops before replacing the
     * operator with the one derived from the items' supplier.
     */
    private var isChooseOper = false//是否选择过业务员了
    /**
     * Read by toAdd, toSave and startObserve, and rewritten by toSaveAdd, toAudVoidStatus and
     * clearMasterData, so it follows the state after each successful action.
     */
    private var mActivityType = 0//0、默认；1、未保存；2、已保存未审核；3、已审核；4、已作废
    /**
     * Written only by setScreenStatus: false while the shield is up in states 3 and 4, true
     * otherwise; the row delete and row edit handlers in initRecycler check it before acting.
     */
    private var mDelFlag = true//判断是否可更改：已审、已废状态不能更改标志，
    /**
     * Set by a successful master delete just before clearMasterData, which then also clears the
     * warehouse and flips this flag back to false.
     */
    private var isDelClick = false
    /**
     * Handed to the view model by startObserve; from then on the view model's LiveData holds the
     * detail lines.
     */
    private var mItemList: MutableList<IcPoCreDetailBean> = mutableListOf()
    /**
     * Branch number of a loaded sheet, used by getReqUpData when mSelWarehouse is null.
     */
    private var mBranchNo  = ""
    /**
     * Both adapters receive every list the view model emits, so their rows line up by position;
     * the left one handles delete and checkbox clicks, the right one row edits.
     */
    private val mAdapterLeftDetail by lazy { LeftDetailAdapter<IcPoCreDetailBean>() }
    private val mAdapterRightDetail by lazy { IcPoCreRightAdapter() }
    private val danJuUtil by lazy { DanJuUtil() }
    /**
     * Makes onResume query the detail of an existing sheet on the first resume only, so returning
     * from AddDetailActivity does not query again.
     */
    private var isFirstEnter=true
    /**
     * Creating branch of a loaded sheet; getReqUpData sends it as oper_branch when it is
     * non-empty, otherwise the current Parameters.BranchNo.
     */
    private var createBranch = ""
    private var operDate = ""
    /**
     * toHideShow flips it each time it hides or shows table rows 2 to 4.
     */
    private var mIsHideFlag = false //false:未隐藏，ture：已隐藏
    override fun setLayoutRes() = R.layout.documents_activity_ic_po_master_create

    override fun init() {
        LogSaveUtil.save(LogMessage("0","进入采购订货单新增页面"))
        // Fields start from defaults: the order time is now and the valid date is 23:59 of today,
        // which setEffectivteDate may replace for a new sheet.
        findViewById<TextView>(R.id.tv_date_add_cre_ic_po)!!.text = TimeUtil.getTime("yyyy-MM-dd HH:mm")
        findViewById<TextView>(R.id.tv_salesman_cre_ic_po)!!.text = ""
        findViewById<TextView>(R.id.tv_master_no_cre_ic_po)!!.text = ""
        findViewById<TextView>(R.id.tv_oper_add_cre_ic_po)!!.text = Parameters.OperName
        findViewById<TextView>(R.id.tv_creat_sheet_branch_cre_ic_po)!!.text = Parameters.BranchName
        findViewById<TextView>(R.id.tv_manual_no_cre_ic_po)!!.text = ""
        findViewById<EditText>(R.id.et_master_money_cre_ic_po)!!.setText("")
        findViewById<EditText>(R.id.et_search_ic_po)!!.setText("")
        findViewById<TextView>(R.id.tv_reviewer_cre_ic_po)!!.text = ""
        findViewById<TextView>(R.id.tv_audit_time_cre_ic_po)!!.text = ""
        findViewById<TextView>(R.id.tv_vaild_date_cre_ic_po)!!.text = "${TimeUtil.getTime("yyyy-MM-dd")} 23:59"
            // Print is made visible here, but whether it responds is decided later by setBtnStatus
            // for the chosen state.
            findViewById<RelativeLayout>(R.id.rl_print).visibility=View.VISIBLE
        findViewById<RelativeLayout>(R.id.rl_print).setOnClickListener(this);
        findViewById<RelativeLayout>(R.id.break_rl).setOnClickListener(this);
        findViewById<RelativeLayout>(R.id.rl_add).setOnClickListener(this);
        findViewById<RelativeLayout>(R.id.rl_save).setOnClickListener(this);
        findViewById<RelativeLayout>(R.id.rl_audit).setOnClickListener(this);
        findViewById<RelativeLayout>(R.id.rl_void).setOnClickListener(this);
        findViewById<RelativeLayout>(R.id.rl_copy).setOnClickListener(this);
        findViewById<RelativeLayout>(R.id.rl_master_delete).setOnClickListener(this);
        findViewById<TextView>(R.id.tv_supplier_add_cre_ic_po).setOnClickListener(this);
        findViewById<TextView>(R.id.tv_branch_cre_ic_po).setOnClickListener(this);
        findViewById<TextView>(R.id.tv_vaild_date_cre_ic_po).setOnClickListener(this);
        findViewById<TextView>(R.id.tv_date_add_cre_ic_po).setOnClickListener(this);
        findViewById<TextView>(R.id.tv_manual_no_cre_ic_po).setOnClickListener(this);
        findViewById<TextView>(R.id.tv_memo_cre_ic_po).setOnClickListener(this);
        findViewById<TextView>(R.id.tv_salesman_cre_ic_po).setOnClickListener(this);
        findViewById<View>(R.id.view_delete_cha_ic_po).setOnClickListener(this);
        findViewById<Button>(R.id.btn_search_cre_ic_po).setOnClickListener(this);
        findViewById<Button>(R.id.btn_select_item_ic_po).setOnClickListener(this);
        findViewById<Button>(R.id.btn_more_delet_ic_po).setOnClickListener(this);
        findViewById<Button>(R.id.btn_batch_ic_po).setOnClickListener(this);
        findViewById<Button>(R.id.btn_hide_ic_po).setOnClickListener(this);
        findViewById<CheckBox>(R.id.cb_add).setOnCheckedChangeListener(this)
        // initValue must run before the state switch below, since toAddStatus reads the lateinit
        // mOpers that initValue assigns.
        initRecycler()
        initEditText()
        initValue()
        findViewById<TextView>(R.id.tv_produce_time).visibility=View.GONE
        findViewById<TextView>(R.id.tv_effective_time).visibility=View.GONE
        // The state comes from the launching intent; extras must be present or the !! throws, and
        // a value outside 1 to 4 matches no branch and leaves the title and buttons as the layout
        // defines them.
        mActivityType=intent.extras!!.getInt("intent_from_prc_adjust_act_type")
        when(mActivityType){
            1->{
                findViewById<TextView>(R.id.title_tv).text="未保存采购订货单"
                toAddStatus()//未保存
            }
            2->{
                findViewById<TextView>(R.id.title_tv).text="保存未审核采购订货单"
                // Loads the passed sheet into mIntentDatas, sets the state 2 buttons and fills the
                // header; the lines follow from toQueryDetail in onResume.
                toUpStatus()//保存未审核
            }
            3->{
                findViewById<TextView>(R.id.title_tv).text="已审核采购订货单"
                // With true, toAudVoidStatus reads the passed sheet from the intent, shows its
                // approval time and fills the header before locking the screen.
                toAudVoidStatus(true,R.drawable.documents_audited)//已审核
            }
            4->{
                findViewById<TextView>(R.id.title_tv).text="已作废采购订货单"
                toAudVoidStatus(true,R.drawable.documents_voided)//已作废

            }
        }

    }

    /**
     * 根据具体情况赋初始值
     */
    private fun initValue() {
        //查找第一个门店作为默认值，并加载供应商、仓库和业务员列表
        val branch =
            DaoUtils.getmBiTBranchInfoManager().getBranchsByStore(Parameters.getBranchNo())
        // The first branch of the current store becomes the default warehouse; an empty result
        // leaves mSelWarehouse null, so a new save asks for a warehouse.
        if(!CheckUtil.isEmpty(branch)) {
            mSelWarehouse = branch[0]
            findViewById<TextView>(R.id.tv_branch_cre_ic_po)!!.text = branch[0].branch_name
        }
        // These lists feed the picker dialogs; the supplier list and the supplier search in
        // toSelSup pass the same argument 2, and the warehouse list and search both use
        // TYPE_WAREHOUSE.
        mSups = DaoUtils.getmBiSupManager().queryAllSup(2)
        mWarehouses=DaoUtils.getmBiTBranchInfoManager().getBranches(BiTBranchInfoManager.TYPE_WAREHOUSE)
        mOpers = DaoUtils.getmBiTPeopleInfoManager().ywyList
    }

    override fun startObserve() {
        // Seeds the LiveData with mItemList; every value it emits afterwards is pushed to both
        // adapters.
        mViewModel?.setDetails(mItemList)
        mViewModel?.getDetails()?.observe(this ){
            MyLog.i("进来startObserve")
            mAdapterLeftDetail.setNewData(it)
            mAdapterRightDetail.setNewData(it)
        }
        // Only a new sheet asks the server for the default valid-date offset; existing sheets keep
        // the date loaded by setAlreadyData.
        if(mActivityType==1)//"未保存采购订货单"
         setEffectivteDate()
    }

    /**
     * 非新增单据首次进入时查询详情
     */
    override fun onResume() {
        super.onResume()
        // Existing sheets fetch their detail on the first resume only; state 1 has nothing on the
        // server to load.
        if(isFirstEnter) {
            isFirstEnter = false
            if (mActivityType != 1) {
                toQueryDetail()
            }
        }
    }

    override fun onClick(v: View?) {
        // Clicks on button containers that setBtnValue has disabled never arrive here; every other
        // listed view routes straight to its handler.
        when(v?.getId()) {
            R.id.break_rl ->{finish()}//返回
            R.id.rl_add ->{toAdd()}//新增
            R.id.rl_save ->{toSave()}//保存
            R.id.rl_audit ->{toAudit()}//审核
            R.id.rl_void ->{toVoid()}//作废
            R.id.rl_copy ->{toCopy()}//复制
            R.id.rl_master_delete ->{toDel()}//删除
            R.id.rl_print ->{printDocument()}//打印
            R.id.view_delete_cha_ic_po ->{toDelSearch()}//清除搜索
            R.id.btn_search_cre_ic_po ->{toSearch()}//搜索
            R.id.btn_select_item_ic_po ->{toSelItem()}//选择商品
            R.id.btn_more_delet_ic_po ->{toBatchDel()}//批量删除
            R.id.btn_batch_ic_po ->{toBatchOper()}//批量编辑
            R.id.btn_hide_ic_po ->{toHideShow()}//隐藏
            R.id.tv_supplier_add_cre_ic_po ->{toSelSup()}//选择供应商
            R.id.tv_branch_cre_ic_po ->{toSelwarehouse()}//仓库
            R.id.tv_date_add_cre_ic_po ->{toCreateDate()}//选择订货日期
            R.id.tv_vaild_date_cre_ic_po ->{toEffectDate()}//选择有效日期
            R.id.tv_manual_no_cre_ic_po ->{toSelManualNo()}//手工单号
            R.id.tv_memo_cre_ic_po ->{toMemo()}//单据备注
            R.id.tv_salesman_cre_ic_po ->{toSelOper()}//选择业务员
        }
    }

    /**
     * 查询单据详情
     */
    private fun toQueryDetail() {
        // Only sheet_id is sent, taken from mIntentDatas, so this needs a screen opened in state
        // 2, 3 or 4; on success the returned sheet refills the header through setAlreadyData, and
        // a failure is only logged. printDocument also calls it when no lines are loaded.
        var bean= IcPoMasterBean()
        bean.sheet_id=mIntentDatas.sheet_id
        mViewModel?.getIcPoMaster(isNetWork,bean,
            {
                MyLog.i("网络请求失败！")
            }, {
                model ->
                MyLog.i("成功："+model)
                LogSaveUtil.save(LogMessage("0","查询出具体的采购订货单信息"))
                setAlreadyData(model)
            },
            { mStart("正在查询详情……") },
            { mFinally() })
    }

    /**
     * 设置有效天数
     */
    private fun setEffectivteDate(){
        var bean= IcPoSysRequestBean()
        bean.var_id =50007//系统变量ID
        // The reply arrives in a callback, so the label can change after the caller returns; a
        // non-empty reply is read as a whole number of days for TimeUtil.dateTimeAfterDays, so "3"
        // gives a date three days ahead, and an empty reply leaves the label as it was.
        mViewModel?.getSysSystem(isNetWork,bean,{
            if(!CheckUtil.isEmpty(it))
            findViewById<TextView>(R.id.tv_vaild_date_cre_ic_po)!!.text = TimeUtil.dateTimeAfterDays(it.toInt())})
    }

    /**
     * 选择业务员
     */
    private fun toSelOper() {
        // The dialog lists mOpers and re-queries operators by the typed text; a pick sets
        // isChooseOper so the item-based auto-fill in onActivityResult keeps this choice.
        RadioStringSearchDialog(this,mOpers,ISearchCallBack { mStr ->
            DaoUtils.getmBiTPeopleInfoManager().getBlurryOpersLimitId(mStr)
        },0).setTitle("选择业务员").setItemOnClickListener { model ->
            isChooseOper=true
            mSelOper=model as sys_oper
            findViewById<TextView>(R.id.tv_salesman_cre_ic_po)!!.text = mSelOper?.oper_name
        }.show()
    }

    /**
     * 全选或全不选按钮监听
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Only the select-all box cb_add is wired here; checkAllItem sets or clears the check flag
        // on the lines according to isChecked.
        when (buttonView?.getId()) {
            R.id.cb_add -> {
                mViewModel?.checkAllItem(isChecked)
            }
        }
        //这一步是为了数据刷新能够在ui上响应
    mViewModel?.setDetails(mAdapterRightDetail.data)
    }

    /**
     * 新增空白单据，选择变成增加状态，不能删除和复制操作
     */
    private fun toAdd() {
        if(mActivityType==1){//"未保存采购订货单"
            // An empty master number means this sheet was never saved.
            if(CheckUtil.isEmpty(findViewById<TextView>(R.id.tv_master_no_cre_ic_po)!!.text.toString().trim())) {
                // Type 1 asks to save first only when the detail list is non-empty. Otherwise it
                // clears straight away.
                if(!CheckUtil.isEmpty(mViewModel?.getDetails()?.value)){
                    //判断是否先保存
                    WarningDialog(this).settleContent("是否先保存？")?.settleComfirmBtnName("保存")?.settleMiddleBtnName("不保存")
                        ?.setOnComfirmClickListener { toSaveAdd(true,true) }
                        ?.setOnMiddleClickListener { clearMasterData() }?.show()
                }else
                    clearMasterData()
            }
            else
                clearMasterData()
        }else if(mActivityType==2){//"保存未审核采购订货单"
            // In state 2 the user is always asked; saving goes through toSaveUp with isClear true,
            // so the update is followed by clearMasterData, and declining clears without saving.
            WarningDialog(this).settleContent("是否先保存？")?.settleComfirmBtnName("保存")?.settleMiddleBtnName("不保存")
                ?.setOnComfirmClickListener { toSaveUp(true,false) }
                ?.setOnMiddleClickListener { clearMasterData() } ?.show()
        }else{
            // States 3, 4 and 0 clear at once, since nothing there can be edited.
            clearMasterData()
        }
    }

    /**
     * //保存单据：
     */
    private fun toSave() {
        // A new sheet is added and, with isClear false, the screen moves to state 2 showing the
        // new number; any other state sends an update without clearing.
        if(mActivityType==1){//"未保存采购订货单"
            toSaveAdd(true,false)
        }else{
           toSaveUp(false,false)
        }
    }

    /**
     *  //审核单据：先保存再审核
     */
    private fun toAudit() {
           // The audit runs only inside the update's success callback, so the server audits what
           // is on screen; setBtnStatus enables the audit button only in state 2.
           toSaveUp(false,true)

    }

    /**
     * 作废当前单据（点击作废按钮）：从保存进来的作废的单子；
     *  传递id、操作员等信息即可，其他信息则不需要；
     */
    private fun toVoid() {
        // setBtnStatus enables void only for an audited sheet; on success toAudVoidStatus(false,
        // ...) keeps the loaded data, shows the voided stamp, sets state 4 and writes the current
        // operator and time as reviewer and audit time.
        mViewModel?.onVoidIcPoMaster(isNetWork, getAudReqData() ?: return, {
            MyLog.i("作废查询：$it")
            MyToast.showInfo("作废成功")
            findViewById<TextView>(R.id.title_tv).text = "已作废采购订货单"
            toAudVoidStatus(false,R.drawable.documents_voided)//重新刷新作废状态
        },{ mError(it)},{
                mStart("正在作废……")},{ mFinally()})


    }

    /**
     * 复制与新增功能类似，只是界面需要带出原单的信息；
     * 根据业务参数判断是否可复制
     */
    private fun toCopy() {

        // whetherCopy decides whether copying is allowed; after the confirmation dialog the copy
        // is added as a new sheet whose id, number and last date replace the current ones, and the
        // state becomes 2.
        if(danJuUtil.whetherCopy()){
            ChangeDocumentDialog(this).toShow(DocumentStatus.IsCopy) {
                toSaveAdd(false,false)
            }
        }else{
            MyToast.showWarning("业务参数已设置单据不可复制！")}
    }

    /**
     * 单据删除
     */
    private fun toDel() {
        // setBtnStatus enables delete only in state 2; after the user confirms, a successful
        // delete sets isDelClick so clearMasterData also drops the warehouse, and a failure shows
        // the error text.
        ChangeDocumentDialog(this).toShow(DocumentStatus.IsDelete) {
            mViewModel?.onDelIcPoMaster(isNetWork, getAudReqData() , {
                MyLog.i("删除查询：$it")
                isDelClick = true
                clearMasterData()
            },{ mError(it)},{
                mStart("正在删除……")},{ mFinally()})
        }
    }

    /**
     * 清除搜索框的内容
     */
    private fun toDelSearch() {
        // A box that is empty after trimming is left as it is.
        val mEt = findViewById<EditText>(R.id.et_search_ic_po)
        val s = mEt.text.toString().trim()
        if(s.isEmpty()){
            return
        }
        mEt.setText("")
    }


    /**
     * 选择商品
     */
    private fun toSelItem() {
        // Picked items come back through onActivityResult under the same request code that
        // toSearch uses.
        val intent = Intent(this, AddDetailActivity::class.java)
        intent.putExtra("isPurchase", true)
        intent.putExtra("hidNotStock", true)
        startActivityForResult(intent, Constant.DOCUMENTS_TO_ADD_ITEM_ACTIVITY)//启动Activity传回数据
    }

    /**
     * 弹窗提示再删除
     */
    private fun toBatchDel() {
        // Emptiness is judged on the left adapter's list; only lines whose isCheck flag is set go
        // into the request, and the position argument is ignored in this batch mode.
        if(CheckUtil.isEmpty(mAdapterLeftDetail.data)){
            MyToast.showWarning("请先选择商品")
            return
        }
        WarningDialog(this).settleContent("是否删除？")
            ?.setOnComfirmClickListener {
                mViewModel?.onDelIcPoDetail(isNetWork, getDelDetailData(false,0) ,{

                },{ mError(it)},{
                    mStart("正在删除……")},{ mFinally()})

            }?.show()
    }

    /**
     * 批量编辑：
     * 目前数量和商品备注
     */
    private fun toBatchOper() {
        // The dialog offers quantity and item memo; the callback treats type 0 as quantity and
        // rejects a value that parses to exactly zero, such as "0" or "0.00", before handing type
        // and value to batchChange.
        if(CheckUtil.isEmpty(mAdapterLeftDetail.data)){
            MyToast.showWarning("请先选择商品")
            return
        }
        BatchOperDialog(this)?.setTypes(listOf( BtnTypeData("数量",true),
            BtnTypeData("商品备注",false))  )?.setOnClickListener { type: Int, value: String ->
                if(type==0&&java.lang.Double.parseDouble(value)==0.0){
                    MyToast.showInfoLong("商品数量必须大于0")
                    return@setOnClickListener
                }
                mViewModel?.batchChange(type, value)
        }?.show()
    }

    /**
     * 隐藏+/显示-
     */
    private fun toHideShow() {
        // Hides table rows 2 to 4 when they are shown and shows them again when hidden.
        if(mIsHideFlag==false) {
            findViewById<TableRow?>(R.id.table_row2).visibility = View.GONE
            findViewById<TableRow?>(R.id.table_row3).visibility = View.GONE
            findViewById<TableRow?>(R.id.table_row4).visibility = View.GONE
            mIsHideFlag=true}
        else if(mIsHideFlag==true) {
            findViewById<TableRow?>(R.id.table_row2).visibility = View.VISIBLE
            findViewById<TableRow?>(R.id.table_row3).visibility = View.VISIBLE
            findViewById<TableRow?>(R.id.table_row4).visibility = View.VISIBLE
            mIsHideFlag=false
        }
    }

    /**
     * 单据备注
     */
    private fun toMemo() {
        // The dialog starts with the current memo; the confirmed text goes straight back to the
        // label, which getAddReqData and getReqUpData read as sheet_memo.
        CommonContentDialog(this).setTitle("单据备注")
            ?.setContent(findViewById<TextView>(R.id.tv_memo_cre_ic_po)!!.text.toString().trim())
            ?.setOnClickListener { value: String ->
                findViewById<TextView>(R.id.tv_memo_cre_ic_po).text=value
        }?.show()
    }

    /**
     * 仓库选择
     */
    private fun toSelwarehouse() {
        // Search is limited to TYPE_WAREHOUSE like the list from initValue; the picked branch
        // supplies branch_no for add and update requests.
        RadioStringSearchDialog(this,mWarehouses,ISearchCallBack { mStr ->
            DaoUtils.getmBiTBranchInfoManager().blurryBranchs(mStr,BiTBranchInfoManager.TYPE_WAREHOUSE)
        },0).setTitle("选择门店").setItemOnClickListener { model ->
            mSelWarehouse=model as bi_branch
            findViewById<TextView>(R.id.tv_branch_cre_ic_po)!!.text = mSelWarehouse?.branch_name    }.show()
    }

    /**
     * 供应商选择
     */
    private fun toSelSup() {
        // Picking a supplier marks it as chosen, so item selection no longer overrides it, and
        // also replaces the operator even when one was picked by hand.
        RadioStringSearchDialog(this,mSups,ISearchCallBack { mStr ->
            DaoUtils.getmBiSupManager().getBlurrySups(mStr,2)
        },0).setTitle("选择供应商").setItemOnClickListener { model ->
            isChooseSup = true
            mSelSup=model as bi_sup
            findViewById<TextView>(R.id.tv_supplier_add_cre_ic_po)!!.text = mSelSup?.sup_name
            //同时，业务员改为根据供应商获取的业务员，当供应商没有业务员字段或为空时，取第一个业务员
            if(!CheckUtil.isEmpty(mSelSup?.sale_man)) {
                // The supplier's sale_man is looked up as an operator number; if no operator
                // matches, mSelOper becomes null and the label shows nothing.
                mSelOper= DaoUtils.getmSysOperManager().queryOperNo(mSelSup?.sale_man)
                findViewById<TextView>(R.id.tv_salesman_cre_ic_po)!!.text = mSelOper?.oper_name
            }else{
                // Without a sale_man the first operator in mOpers is used; an empty list leaves
                // the previous operator in place.
                if(!CheckUtil.isEmpty(mOpers)) {
                    mSelOper = mOpers[0]
                    findViewById<TextView>(R.id.tv_salesman_cre_ic_po)!!.text = mSelOper?.oper_name
                }
            }
        }.show()
    }

    /**
     * 手工单号
     */
    private fun toSelManualNo() {
        // The confirmed text becomes custom_no in add and update requests.
        CommonContentDialog(this).setTitle("手工单号")
            ?.setContent(findViewById<TextView>(R.id.tv_manual_no_cre_ic_po)!!.text.toString().trim())
            ?.setOnClickListener { value: String ->
                    findViewById<TextView>(R.id.tv_manual_no_cre_ic_po).text=value
            }?.show()
    }

    /**
     * The dialog opens at the label's current value; the chosen text is turned into a timestamp by
     * TimeUtil.date2Stamp only when a request is built, where it becomes valid_date.
     */
    private fun toEffectDate() {
        TimeSelectDialog(this).setOnClickListener { value: String ->
                findViewById<TextView>(R.id.tv_vaild_date_cre_ic_po).text=value
        }.setInitDateTime(findViewById<TextView>(R.id.tv_vaild_date_cre_ic_po)
            .text.toString()).show()    }

    /**
     * Same pattern for the order time, which becomes oper_date for a new save and for updates; a
     * copy ignores it and uses the current time.
     */
    private fun toCreateDate() {
        TimeSelectDialog(this).setOnClickListener { value: String ->
                findViewById<TextView>(R.id.tv_date_add_cre_ic_po).text=value
        }.setInitDateTime(findViewById<TextView>(R.id.tv_date_add_cre_ic_po)
            .text.toString()).show()
    }

    /**
     * 新增保存与复制
     *@param isAdd true 新增保存，false 复制
     *@param isClear true 清除界面信息，false 单据状态跟着改变
     */
    private fun toSaveAdd(isAdd:Boolean,isClear:Boolean) {
        // getAddReqData has already shown a warning when it returns null, so nothing is sent; on
        // success the response's id, number and last date become the current sheet before any
        // clear.
        val addReqData = getAddReqData(isAdd) ?: return
        mViewModel?.onAddIcPoMaster(isNetWork, addReqData, {
                    MyToast.showInfo("保存成功")
                    mSheetId = it.sheet_id; mSheetNo = it.sheet_no ?: ""; mLastDate = it.last_date ?: ""//新单据的id、单号
                    findViewById<TextView>(R.id.tv_master_no_cre_ic_po).text = mSheetNo
                    // With isClear true, clearMasterData wipes the values just stored and starts a
                    // blank sheet; otherwise the screen moves to state 2.
                    if(isClear) {//新增保存
                        clearMasterData()
                    }else{//变为保存未审核采购订货单
                        findViewById<TextView>(R.id.title_tv).text="保存未审核采购订货单"
                        btnStatusUp()
                        mActivityType=2
                    }
                },{ mError(it)},{mStart("正在保存……")},{ mFinally()})
    }

    /**
     *  保存未审核的按钮状态
     */
    private fun btnStatusUp() {
        // State 2 layout: save, audit, copy and delete on, void and print off, stamp hidden;
        // callers set mActivityType themselves.
        setBtnStatus(BTN_TYPE_SAVE, true)
        setBtnStatus(BTN_TYPE_AUDIT, true)
        setBtnStatus(BTN_TYPE_VOID,  false)
        setBtnStatus(BTN_TYPE_COPY,  true)
        setBtnStatus(BTN_TYPE_DEL, true)
        setBtnStatus(BTN_TYPE_PRINT,  false)
        findViewById<ImageView>(R.id.ig_stamp_ic_po).visibility=View.GONE

    }

    /**
     * //保存未审核采购订货单：
     * @param isClear:true 表示单据清空，false 表示单据不清空
     * @param isUpAddAudit:true 表示保存后直接审核，false 表示不直接审核
     */
    private fun toSaveUp(isClear:Boolean,isUpAddAudit:Boolean) {
        // getReqUpData returns null when there are no lines, so no request is sent; only a success
        // callback is passed, and it chains the audit, clears, or resets the state 2 buttons,
        // checked in that order, so toAudit's (false, true) leads to the audit.
        mViewModel?.onUpIcPoMaster(isNetWork, getReqUpData() ?: return) {
            MyToast.showInfo("保存成功")
            if(isUpAddAudit){//保存后直接审核
                // The audit request reuses mSheetId and mLastDate as they stand; a success shows
                // the audited stamp and enters state 3 through toAudVoidStatus(false, ...).
                mViewModel?.onAudIcPoMaster(isNetWork, getAudReqData(), {
                    MyToast.showInfo("审核成功")
                    findViewById<TextView>(R.id.title_tv).text = "已审核采购订货单"
                    toAudVoidStatus(false,R.drawable.documents_audited)
                },{ mError(it)},{mStart("正在审核……")},{ mFinally()})
            }else if(isClear){//保存后清空单据
                clearMasterData()
            }
            else{//保存未审核采购订货单状态
                btnStatusUp()
            }
        }


    }

    /**
     * 获得新增请求体
     * 采购订货单异于退货单据：还需传递 sheetdetail明细
     * @param isAdd true：新增，false：复制
     * @return 请求体，未选择供应商、仓库或商品时返回null
     */
    private fun getAddReqData(isAdd:Boolean): IcPoAddBean? {
        // Returns null after a warning when a required value is missing, so callers send nothing;
        // isAdd true requires supplier and warehouse, while isAdd false (copy) falls back to the
        // loaded sheet for both.
        val icPoAddBean = IcPoAddBean()
        if(isAdd){//新增
            if(mSelSup==null) {
                MyToast.showWarning("请选择供应商")
                return null
            } else icPoAddBean.sup_id=mSelSup!!.sup_id
            // The order time label is turned into a timestamp with TimeUtil.date2Stamp using
            // argument 1.
            icPoAddBean.oper_date= TimeUtil.date2Stamp(findViewById<TextView>(R.id.tv_date_add_cre_ic_po)!!.text.toString(),1)
            if(mSelWarehouse==null) {
                MyToast.showWarning("请选择订货仓库")
                return null
            }else icPoAddBean.branch_no=mSelWarehouse!!.branch_no
        }else {//复制
            // Copy takes a newly picked warehouse or supplier first, else the values of the loaded
            // sheet in mIntentDatas.
            icPoAddBean.branch_no=if( mSelWarehouse!=null)mSelWarehouse!!.branch_no else mIntentDatas.branch_no
            icPoAddBean.sup_id=if(mSelSup!=null) mSelSup!!.sup_id else mIntentDatas.sup_id
            // Copy uses the current time as the order time, not the label.
            icPoAddBean.oper_date= TimeUtil.date2Stamp(TimeUtil.getTime("yyyy-MM-dd HH:mm"),1)
        }
        // Null when no operator is chosen; clearMasterData nulls it but toAddStatus restores the
        // first operator.
        icPoAddBean.sale_man=mSelOper?.oper_no
        icPoAddBean.custom_no= findViewById<TextView>(R.id.tv_manual_no_cre_ic_po).text.toString()
        icPoAddBean.order_type=1
        icPoAddBean.valid_date=TimeUtil.date2Stamp( findViewById<TextView>(R.id.tv_vaild_date_cre_ic_po).text.toString(),1)
        //系统参数变量设置默认付款日期
        var bean=DaoUtils.getSystemBranchManager().loadById(50033)
        // System variable 50033 is loaded and its var_value read as a whole number of days;
        // pay_date is the string form of TimeUtil.getNowTimeAfter for that count, so "30" gives a
        // value 30 days after now.
        icPoAddBean.pay_date=TimeUtil.getNowTimeAfter(bean.var_value.toInt()).toString()
        icPoAddBean.oper_id= Parameters.OperId
        icPoAddBean.oper_branch=Parameters.BranchNo
        val mMoneyEt = findViewById<EditText>(R.id.et_master_money_cre_ic_po)
        // An empty amount field sends 0.0; otherwise the raw text is converted, so "120.5" sends
        // 120.5.
        icPoAddBean.order_amt= if(mMoneyEt.text.toString().isEmpty()) 0.0 else mMoneyEt.text.toString().toDouble()
        icPoAddBean.free_amt= 0.0
        icPoAddBean.sheet_memo= findViewById<TextView>(R.id.tv_memo_cre_ic_po).text.toString()
        icPoAddBean.sour_type= 0
        // Lines are required: an empty detail list warns and returns null before any request.
        if(!CheckUtil.isEmpty( mViewModel?.getDetails()?.value)) {
            icPoAddBean.sheetdetail = mViewModel?.getDetails()?.value
        }else{
            MyToast.showWarning("请选择商品！")
            return  null
        }
        return  icPoAddBean


    }

    /**
     * 保存未审核采购订货单请求数据
     */
    private fun getReqUpData(): IcPoUpBean? {
        // Unlike getAddReqData this checks neither supplier nor warehouse and falls back to
        // mBranchNo and mSupId; only an empty detail list stops it.
        val bean = IcPoUpBean()
        bean.sheet_id=mSheetId
        bean.sheet_no= mSheetNo
        bean.last_date=mLastDate
        bean.branch_no=if(mSelWarehouse!=null)  mSelWarehouse!!.branch_no else mBranchNo
        bean.sup_id=if(mSelSup!=null)  mSelSup!!.sup_id else mSupId
        bean.sale_man= mSelOper?.oper_no
        bean.oper_date= TimeUtil.date2Stamp( findViewById<TextView>(R.id.tv_date_add_cre_ic_po).text.toString(),1)
        bean.custom_no= findViewById<TextView>(R.id.tv_manual_no_cre_ic_po).text.toString()
        bean.order_type= 1
        bean.valid_date=TimeUtil.date2Stamp( findViewById<TextView>(R.id.tv_vaild_date_cre_ic_po).text.toString(),1)
        bean.oper_id= Parameters.OperId
        // createBranch keeps the branch that created a loaded sheet; for a sheet created on this
        // screen it is empty and the current branch is sent.
        bean.oper_branch= if(createBranch != "") createBranch else Parameters.BranchNo

        val mMoneyEt = findViewById<EditText>(R.id.et_master_money_cre_ic_po)
        bean.order_amt= if(mMoneyEt.text.toString().isEmpty()) 0.0 else mMoneyEt.text.toString().toDouble()
        bean.free_amt= 0.0
        bean.sheet_memo= findViewById<TextView>(R.id.tv_memo_cre_ic_po).text.toString()
        bean.sour_type= 0
        if(!CheckUtil.isEmpty( mViewModel?.getDetails()?.value)) {
            bean.sheetdetail = mViewModel?.getDetails()?.value
        }else{
            MyToast.showWarning("请选择商品！")
            return  null
        }
        return bean
    }

    /**
     *    审核、作废和删除请求体
     */
    private fun getAudReqData(): IcPoAudBean {
        // Shared by audit, void and delete, and carries only identity fields; OperId is converted
        // with toInt here, while the add and update beans take it as it is.
        var map= IcPoAudBean()
        map.sheet_id=mSheetId
        map.oper_id= Parameters.OperId.toInt()
        map.oper_branch= Parameters.BranchNo
        map.last_date= mLastDate
        map.softid = Parameters.SoftId
        return map
    }

    /**
     *    删除明细请求体
     */
    fun getDelDetailData(isSigleDel:Boolean,pos:Int): IcPoDelDetail {
        // In single mode the line at pos in the left adapter supplies sheet_sort; in batch mode
        // every checked line in the view model's list does, so lines with sheet_sort 1, 2 and 3
        // where 1 and 3 are checked give a dellist of [1, 3], and with none checked an empty
        // dellist is sent.
        var detail= IcPoDelDetail()
        detail.sheet_id=mSheetId
        detail.oper_id = Parameters.OperId.toInt()
        detail.oper_branch = Parameters.BranchNo
        detail.last_date=mLastDate
        detail.softid = Parameters.SoftId
        var dellistBean=mutableListOf<IcPoDelDetail.DellistBean>()
        //单删或批量删除
        if(isSigleDel){
            var bean= IcPoDelDetail.DellistBean()
            bean.sheet_sort=mAdapterLeftDetail.data.get(pos).sheet_sort
            dellistBean.add(bean)
        }else{
            for (i in mViewModel?.getDetails()?.value ?: listOf()){
                if(i.isCheck){
                    var bean= IcPoDelDetail.DellistBean()
                    bean.sheet_sort=i.sheet_sort
                    dellistBean.add(bean)
                }
            }
        }

        detail.dellist = dellistBean
        return detail
    }

    /**
     * 初始化左右两个列表，滚动联动
     */
    private fun initRecycler() {
        // The left and right lists are set up alike and kept in step by mirroring scroll deltas
        // between them.
        findViewById<RecyclerView>(R.id.left_recycler).layoutManager =  LinearLayoutManager(this) //创建默认的线性LayoutManager
        findViewById<RecyclerView>(R.id.left_recycler).addItemDecoration(MyItemDecoration.getRecyclerViewDivider(this,R.drawable.documents_recyclerview_divider))
        findViewById<RecyclerView>(R.id.left_recycler).adapter= mAdapterLeftDetail
        mAdapterLeftDetail.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.rl_delete_add -> {
                    // Lines of an audited or voided sheet cannot be deleted, since mDelFlag is
                    // false there.
                    if (!mDelFlag) {
                        MyToast.showWarning("已审核单据不允许操作")
                        return@setOnItemChildClickListener
                    }
                    WarningDialog(this).settleContent("是否删除？")
                        ?.setOnComfirmClickListener {
                            mViewModel?.onDelIcPoDetail(isNetWork, getDelDetailData(true,
                                position) ,{

                            },{ mError(it)},{
                                mStart("正在删除……")},{ mFinally()})
                        }?.show()
                }
                R.id.checkbox_adpter ->{
                    // Toggles the line's check state in the view model, which batch delete reads.
                    mViewModel?.checkItem(position)
                }
            }
        }

        findViewById<RecyclerView>(R.id.left_recycler).addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // 联动
                if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                    findViewById<RecyclerView>(R.id.right_recycler).scrollBy(dx, dy)
                }
            }
        })
        findViewById<RecyclerView>(R.id.right_recycler).layoutManager =  LinearLayoutManager(this) //创建默认的线性LayoutManager
        findViewById<RecyclerView>(R.id.right_recycler).addItemDecoration(MyItemDecoration.getRecyclerViewDivider(this,R.drawable.documents_recyclerview_divider))
        findViewById<RecyclerView>(R.id.right_recycler).adapter= mAdapterRightDetail
        mAdapterRightDetail.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.ll_detail -> {
                    // Edits are blocked in states 3 and 4.
                    if (!mDelFlag) {
                        MyToast.showWarning("审核或作废状态不允许操作")
                        return@setOnItemChildClickListener
                    }
                    toChangeDetail(position)
                }
            }
        }
        findViewById<RecyclerView>(R.id.right_recycler).addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // 联动
                if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                    findViewById<RecyclerView>(R.id.left_recycler).scrollBy(dx, dy)
                }
            }
        })

        // When the right scroll view is away from x 0, the card gets 5 px of right content padding
        // and an elevation of 8; at x 0 both go back to zero.
        findViewById<SwapScrollView>(R.id.rightScrollView).setScrollViewListener { scrollView, x, y, oldx, oldy ->
                if (x != 0) {
                    findViewById<CardView>(R.id.cardView).setContentPadding(0, 0, 5, 0)
                    findViewById<CardView>(R.id.cardView).setCardElevation(8f)
                } else {
                    findViewById<CardView>(R.id.cardView).setContentPadding(0, 0, 0, 0)
                    findViewById<CardView>(R.id.cardView).setCardElevation(0f)
                }
        }
    }

    /**
     * 搜索框获取焦点并监听回车搜索
     */
    private fun initEditText() {
        // The box takes focus on start; setScreenStatus later moves focus away from it in states 3
        // and 4.
        findViewById<EditText>(R.id.et_search_ic_po).setFocusable(true);
        findViewById<EditText>(R.id.et_search_ic_po).setFocusableInTouchMode(true);
        findViewById<EditText>(R.id.et_search_ic_po).requestFocus();
        findViewById<EditText>(R.id.et_search_ic_po).setOnEditorActionListener { v, actionId, event ->
            if (null != event && KeyEvent.KEYCODE_ENTER == event.keyCode && KeyEvent.ACTION_DOWN == event.action) {
                MyLog.i("搜索进来1")
                toSearch()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
    }

    /**
     * 是否更改数据
     */
    private fun toChangeDetail(cgPostion: Int) {
        // The dialog opens only when OnClickUtil.isFastClick returns true; the confirmed bean must
        // have a quantity above zero, so 0 or -1 is rejected, and accepted values go with the
        // position to changeItemDetail.
        if (OnClickUtil.isFastClick()) {
            DataChangeDialog<Any>(this)
                .setItem(mViewModel?.getDetails()?.value?.get(cgPostion)).noGiveQty().setOnComfirmClickListener { it ->
                      if(it!!.qty<=0.0){
                          MyToast.showInfoLong("商品数量必须大于0")
                          return@setOnComfirmClickListener
                      }
                    mViewModel?.changeItemDetail(cgPostion, it)
                }
                .show()
        }
    }

    /**
     * 清除主单信息
     */
    fun clearMasterData(){
        // Puts the screen back to state 1 with a blank header and no lines; it runs after a
        // discard, after saves with isClear and after a master delete.
        findViewById<TextView>(R.id.tv_date_add_cre_ic_po)!!.text = TimeUtil.getTime("yyyy-MM-dd HH:mm")
        // This operator name is overwritten below by toAddStatus with the first operator when
        // mOpers is non-empty.
        findViewById<TextView>(R.id.tv_salesman_cre_ic_po)!!.text = Parameters.OperName//清空业务员设置默认业务员
        findViewById<TextView>(R.id.tv_master_no_cre_ic_po)!!.text = ""
        findViewById<TextView>(R.id.tv_oper_add_cre_ic_po)!!.text = Parameters.OperName
        findViewById<TextView>(R.id.tv_creat_sheet_branch_cre_ic_po)!!.text = Parameters.BranchName
        findViewById<TextView>(R.id.tv_manual_no_cre_ic_po)!!.text = ""
        findViewById<EditText>(R.id.et_master_money_cre_ic_po)!!.setText("")
        findViewById<EditText>(R.id.et_search_ic_po)!!.setText("")
        findViewById<TextView>(R.id.tv_reviewer_cre_ic_po)!!.text = ""
        findViewById<TextView>(R.id.tv_audit_time_cre_ic_po)!!.text = ""
        // The valid date is fetched again in a callback, so the label may change after this method
        // returns.
        setEffectivteDate()
        findViewById<TextView>(R.id.tv_supplier_add_cre_ic_po).text = ""//供应商要清除
        mSelSup = null
        isChooseSup = false
        // Only after a master delete is the warehouse cleared; otherwise the previous warehouse
        // stays selected for the next sheet.
        if(isDelClick)  {
            //如果有点击过，门店来自删除按钮
            findViewById<TextView>(R.id.tv_branch_cre_ic_po).text = ""
            mSelWarehouse = null
            isDelClick=!isDelClick
        }
        findViewById<TextView>(R.id.tv_memo_cre_ic_po)!!.text = ""
        mViewModel?.clearDetails()
        // Lifts the shield left by states 3 and 4 and allows line edits again.
        setScreenStatus(false)
        mSheetId = 0
        mSheetNo = ""
        mLastDate = ""
        mBranchNo = ""
        mSupId = 0
        mSelOper = null
        operDate = TimeUtil.getTime("yyyy-MM-dd HH:mm")
        // The adapters are emptied directly as well as through clearDetails, so both lists go
        // blank at once.
        mAdapterLeftDetail.setNewData(null)
        mAdapterRightDetail.setNewData(null)
        toAddStatus()//新增状态
        findViewById<TextView>(R.id.title_tv).text = "未保存采购订货单"
        mActivityType=1
    }

    /**
     * 子类返回的数据
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A return without data does nothing.
        if(data==null) return
        var extras = data.extras
        // Only results with the add-item request code and the OK result code are handled, which
        // covers both toSelItem and toSearch.
        if(requestCode==Constant.DOCUMENTS_TO_ADD_ITEM_ACTIVITY && resultCode==Constant.DOCUMENTS_ADD_ITEM_OK){
            //从文件中读取选中的商品
            val filename = extras?.getString("Values")
            // The picked items travel as a file whose name is in the "Values" extra; its text is
            // read here and parsed by Gson below.
            val shopInfo = FileSaveUtil.readFile(filename.toString(), this)
            try {
                val typeOfT = object : TypeToken<List<bi_item>>() {}.type
                // Any parse or cast failure, and any exception in the auto-fill below, ends in the
                // catch, which shows the exception text.
                var selItems = mGson.fromJson<Any>(shopInfo, typeOfT) as MutableList<bi_item> //使用GSON，快速转化
                // filterIcPoMasterItem receives the current lines, the new items and factories for
                // empty bi_item_price and bi_item_sup objects; its result goes to selItems.
                mViewModel?.selItems(danJuUtil.filterIcPoMasterItem(mViewModel?.getDetails()?.value,selItems,{ bi_item_price()},{ bi_item_sup()}))
                //根据商品关联供应商设置供应商和业务员
                if(findViewById<TextView>(R.id.tv_supplier_add_cre_ic_po).text!="") return

                // The supplier is auto-filled only when its label is empty and the user has not
                // picked one; otherwise the method ends here after adding the lines.
                if(isChooseSup) return
                // The supplier of the first picked item is matched against mSups; if several
                // match, the last wins, and with no match mSelSup keeps its value, which after a
                // clear is null and leaves the label blank.
                for (sup in mSups){
                    if( selItems[0].sup_id==sup.sup_id){
                        mSelSup=sup
                    }
                }
                findViewById<TextView>(R.id.tv_supplier_add_cre_ic_po).setText(mSelSup?.sup_name)
                // Same operator rule as toSelSup, skipped when the user has picked an operator by
                // hand.
                if(isChooseOper) return
                if(!CheckUtil.isEmpty(mSelSup?.sale_man)) {
                    mSelOper= DaoUtils.getmSysOperManager().queryOperNo(mSelSup?.sale_man)
                    findViewById<TextView>(R.id.tv_salesman_cre_ic_po)!!.text = mSelOper?.oper_name
                }else{
                    if(!CheckUtil.isEmpty(mOpers)) {
                        mSelOper = mOpers[0]
                        findViewById<TextView>(R.id.tv_salesman_cre_ic_po)!!.text = mSelOper?.oper_name
                    }
                }

            }catch (e:Exception){
                e.printStackTrace()
                MyToast.showError(e.toString())
            }
        }
    }

    /**
     * //0、保存" 1、审核: 2、作废" 3、复制" 4、删除" 5、打印" 发光，不发光
     * 各个按钮发光不发关的状态
     */
    private fun toAddStatus(){
        // State 1 layout: only save is on and the stamp is hidden; the first operator in mOpers
        // becomes the default.
        setBtnStatus(BTN_TYPE_SAVE, true)
        setBtnStatus(BTN_TYPE_AUDIT,  false)
        setBtnStatus(BTN_TYPE_VOID,  false)
        setBtnStatus(BTN_TYPE_COPY,  false)
        setBtnStatus(BTN_TYPE_DEL, false)
        setBtnStatus(BTN_TYPE_PRINT,  false)
        findViewById<ImageView>(R.id.ig_stamp_ic_po).visibility=View.GONE
        if(!CheckUtil.isEmpty(mOpers)) {
            findViewById<TextView>(R.id.tv_salesman_cre_ic_po)!!.text =mOpers[0].oper_name //设置默认业务员
            mSelOper = mOpers[0]
        }

    }

    /**
     * 各个按钮发光不发关的状态
     * type：位置
     */
    private fun setBtnStatus( type:Int, b :Boolean) {
       // Maps each BTN_TYPE constant to its container, icon and label plus the pair of icons that
       // setBtnValue chooses between; an unknown type does nothing.
       when(type){
           BTN_TYPE_SAVE->{setBtnValue(BtnStatusData(b,
                findViewById<RelativeLayout>(R.id.rl_save),
                findViewById<ImageView>(R.id.save_img),
                findViewById<TextView>(R.id.save_tv),
                    R.drawable.documents_save_gray2,
                    R.drawable.documents_save2
            ))
           }
           BTN_TYPE_AUDIT->{setBtnValue(BtnStatusData(b,
                findViewById<RelativeLayout>(R.id.rl_audit),
                findViewById<ImageView>(R.id.audit_img),
                findViewById<TextView>(R.id.audit_tv),
                    R.drawable.documents_audit_gray2,
                    R.drawable.documents_audit2
            ))
           }
           BTN_TYPE_VOID->{setBtnValue(BtnStatusData(b,
                findViewById<RelativeLayout>(R.id.rl_void),
                findViewById<ImageView>(R.id.void_img),
                findViewById<TextView>(R.id.void_tv),
                    R.drawable.documents_void_gray2,
                    R.drawable.documents_void2
            ))
           }
           BTN_TYPE_COPY->{setBtnValue(BtnStatusData(b,
                findViewById<RelativeLayout>(R.id.rl_copy),
                findViewById<ImageView>(R.id.copy_img),
                findViewById<TextView>(R.id.copy_tv),
                    R.drawable.documents_copy_gray2,
                    R.drawable.documents_copy2
            ))
           }
           BTN_TYPE_DEL->{setBtnValue(BtnStatusData(b,
                findViewById<RelativeLayout>(R.id.rl_master_delete),
                findViewById<ImageView>(R.id.delete_img),
                findViewById<TextView>(R.id.delete_tv),
                           R.drawable.documents_delete_gray2,
                           R.drawable.documents_delete2
            ))
           }
           BTN_TYPE_PRINT->{setBtnValue(BtnStatusData(b,
                 findViewById<RelativeLayout>(R.id.rl_print),
                 findViewById<ImageView>(R.id.print_img),
                 findViewById<TextView>(R.id.print_tv),
                       R.drawable.documents_print_2,
                       R.drawable.documents_print_1
            ))
           }
       }
    }

    /**
     * 给各按钮设置背景样式和背景色
     */
    private fun setBtnValue(dat: BtnStatusData) {
        // An enabled container gets white label text and the drawable_yes icon; a disabled one
        // stops receiving clicks and gets corelibrary_black_5 text and the drawable_no icon.
        if(dat.isShow) {
            dat.rl.setEnabled(true)
            ResourcesUtil.setResourcesTextColor(dat.tv, R.color.corelibrary_white)
            ResourcesUtil.setResourcesImageDrawable(dat.ig, dat.drawable_yes)
        }else{
            dat.rl.setEnabled(false)
            ResourcesUtil.setResourcesTextColor(dat.tv, R.color.corelibrary_black_5)
            ResourcesUtil.setResourcesImageDrawable(dat.ig, dat.drawable_no)
        }


    }

    /**
     * 从保存未审核跳过来的：取出传递的IcPoResult对象，
     * 设置按钮状态并显示主单信息
     */
    private fun toUpStatus() {
        // The sheet arrives as a Serializable extra under "documents_bundle_data"; a missing extra
        // fails the cast.
        mIntentDatas  =intent.extras!!.getSerializable("documents_bundle_data") as IcPoResult
        btnStatusUp()
        setAlreadyData(mIntentDatas)
    }

    /**
     * 已审核和已作废界面状态：需要单独处理的有；
     * 界面数据信息，不能编辑
     * 图片发生改变
     * 可发光不发关的状态：
     * 作废和审核界面需要处理搜索框，和”+“操作
     */
    fun toAudVoidStatus(isFromUp:Boolean,pic:Int) {
        // isFromUp is true when the screen opens on an audited or voided sheet, and false after an
        // audit or void done on this screen, where the data is already loaded.
        if(isFromUp)//从列表进来的，取出传递的单据信息
                 mIntentDatas  =intent.extras!!.getSerializable("documents_bundle_data") as IcPoResult
        setBtnStatus(BTN_TYPE_SAVE,  false)
        setBtnStatus(BTN_TYPE_AUDIT,  false)
        // Audited and voided sheets share this layout: void, copy and print on, save, audit and
        // delete off.
        setBtnStatus(BTN_TYPE_VOID,  true)
        setBtnStatus(BTN_TYPE_COPY,  true)
        setBtnStatus(BTN_TYPE_DEL, false)
        setBtnStatus(BTN_TYPE_PRINT,  true)
        // A voided sheet also turns void off and becomes state 4; an audited one becomes state 3.
        if(pic==R.drawable.documents_voided) {
            setBtnStatus(BTN_TYPE_VOID, false)
            mActivityType=4
        }else if(pic==R.drawable.documents_audited) {
            mActivityType=3
        }
        findViewById<ImageView>(R.id.ig_stamp_ic_po).visibility=View.VISIBLE
        ResourcesUtil.setResourcesImageDrawable(findViewById<ImageView>(R.id.ig_stamp_ic_po), pic)
        // For a sheet opened from outside, setAlreadyData below replaces this with the stored
        // approver name.
        findViewById<TextView>(R.id.tv_reviewer_cre_ic_po)!!.text =Parameters.OperName //设置审核人(当前登录人)
        setScreenStatus(true)
        if(isFromUp) {
            // The stored appr_date is shown for a sheet opened from outside; after an in-screen
            // action the current time is shown instead.
            findViewById<TextView>(R.id.tv_audit_time_cre_ic_po)!!.text =
                TimeUtil.stampToDate(mIntentDatas.appr_date, "yyyy-MM-dd HH:mm")//设置审核时间
            setAlreadyData(mIntentDatas)
        }else
            findViewById<TextView>(R.id.tv_audit_time_cre_ic_po)!!.text =
                TimeUtil.getTime("yyyy-MM-dd HH:mm")//设置审核时间(当前系统时间)
    }

    /**
     * 屏幕的点击设置状态
     */
    fun setScreenStatus(isScreen:Boolean) {
        // The shield view is shown and takes focus so the search box cannot; taps on it only show
        // a warning, and mDelFlag blocks line deletes and edits.
        if(isScreen) {
            findViewById<View>(R.id.view_shield_select).visibility = View.VISIBLE
            findViewById<View>(R.id.view_shield_select).setFocusable(true)//这种情况下需要的
            findViewById<EditText>(R.id.et_search_ic_po).setFocusable(false);
            findViewById<EditText>(R.id.et_search_ic_po).setFocusableInTouchMode(false);
            findViewById<View>(R.id.view_shield_select).requestFocus()
            mDelFlag=false
            findViewById<View>(R.id.view_shield_select).setOnClickListener() {
                MyToast.showWarning("审核或作废状态不允许操作")
            }
        }else{
            // The reverse: the shield is hidden, the search box gets focus back and line actions
            // are allowed.
            findViewById<View>(R.id.view_shield_select).setFocusable(false)//这种情况下需要的
            findViewById<EditText>(R.id.et_search_ic_po).setFocusable(true);
            findViewById<EditText>(R.id.et_search_ic_po).setFocusableInTouchMode(true);
            findViewById<EditText>(R.id.et_search_ic_po).requestFocus()
            findViewById<View>(R.id.view_shield_select).visibility = View.GONE
            mDelFlag=true
        }
    }

    /**
     * 确认查询
     */
    private fun toSearch() {
        val mEtValue=findViewById<EditText>(R.id.et_search_ic_po).text.toString().trim()

        // The trimmed text goes to onAccurateSearch2 with four callbacks: an error toast, a log
        // line, opening AddDetailActivity with the received string as muchItemFileName plus the
        // search text, and clearing the search box.
        mViewModel?.onAccurateSearch2(this,mEtValue,
            { mError(it) },
            { MyLog.i("精确查询：$mEtValue") },
            {
                val intent= Intent(this, AddDetailActivity::class.java)
                intent.putExtra("isPurchase",true)
                intent.putExtra("hidNotStock",true)
                intent.putExtra("muchItemSelect",true)
                intent.putExtra("muchItemFileName",it)
                intent.putExtra("muchItemSearchStr",mEtValue)
                startActivityForResult(intent,Constant.DOCUMENTS_TO_ADD_ITEM_ACTIVITY)

           }, { findViewById<EditText>(R.id.et_search_ic_po).setText("") })
    }

    /**
     * 显示已有单据的主单信息
     */
    private fun setAlreadyData(datas:IcPoResult){
        // Loads an existing sheet into the header and into the fields mSupId, mBranchNo,
        // createBranch, mSheetId, mLastDate and mSheetNo that later requests read.
        operDate=datas.oper_date
        mSupId=datas.sup_id
        mBranchNo=datas.branch_no
        // The warehouse object is looked up by branch number; with no match mSelWarehouse keeps
        // its previous value, while the label below still shows datas.branch_name.
        if(datas.branch_no!=null) {//因为在详情单据中没有门店名称，所以从数据库获取
            var bi_branch= DaoUtils.getmBiTBranchInfoManager().queryByBranchNo(datas.branch_no)
            if(bi_branch!=null)
                mSelWarehouse=bi_branch
        }

        //根据datas里的业务员Id在数据库中查询，查到后设置进入
        mSelOper= DaoUtils.getmBiTPeopleInfoManager().queryByOperNo(datas.sale_man)
        findViewById<TextView>(R.id.tv_salesman_cre_ic_po)!!.text =mSelOper?.oper_name
        //根据datas里的制单人Id在数据库中查询，查到后设置进入
        findViewById<TextView>(R.id.tv_oper_add_cre_ic_po)!!.text = DaoUtils.getmSysOperManager().queryOperNo(datas.oper_id)?.oper_name
        //审核人
        findViewById<TextView>(R.id.tv_reviewer_cre_ic_po)!!.text=datas.appr_manname
        mSheetId=datas.sheet_id
        mLastDate=datas.last_date
        mSheetNo=datas.sheet_no
        findViewById<TextView>(R.id.tv_supplier_add_cre_ic_po)!!.text = datas.sup_name
        // Both dates are converted from timestamps with TimeUtil.stamp2Date and argument 1, the
        // same argument the request builders use to convert them back.
        findViewById<TextView>(R.id.tv_date_add_cre_ic_po)!!.text =TimeUtil.stamp2Date( datas.oper_date,1)
        findViewById<TextView>(R.id.tv_master_no_cre_ic_po)!!.text = datas.sheet_no
        findViewById<TextView>(R.id.tv_branch_cre_ic_po)!!.text = datas.branch_name
        findViewById<TextView>(R.id.tv_vaild_date_cre_ic_po)!!.text = TimeUtil.stamp2Date(datas.valid_date,1)
        // The creating branch name and number are copied only when present, so a null keeps the
        // current branch name from init and an empty createBranch.
        if(datas.create_branchname!=null) {
            findViewById<TextView>(R.id.tv_creat_sheet_branch_cre_ic_po)!!.text = datas.create_branchname
        }
            if(datas.create_branch!=null) {
                createBranch = datas.create_branch
            }
        findViewById<TextView>(R.id.tv_manual_no_cre_ic_po)!!.text = datas.custom_no
        // order_amt is shown in its Double string form, so 0.0 shows as "0.0".
        findViewById<EditText>(R.id.et_master_money_cre_ic_po)!!.setText(datas.order_amt.toString())
        findViewById<TextView>(R.id.tv_memo_cre_ic_po)!!.text = datas.sheet_memo
    }

    /**
     * mStart and mFinally wrap the inherited loading view for the start and finally callbacks of
     * view model calls.
     */
    fun mStart(it: String) {
        onShowLoading(it)
    }

    private fun mError(it: String) {
        MyToast.showError(it)
    }
    fun mFinally() {
        onHideLoading()
    }

    /**
     * 打印
     */
    private fun printDocument() {
        // setBtnStatus enables print only for audited and voided sheets; with no lines loaded yet,
        // the detail is requested again and the user is asked to retry instead of printing.
        if (CheckUtil.isEmpty(
                mViewModel?.getDetails()?.value
            )
        ) {
            toQueryDetail()
            MyToast.showWarning("请重试！")
            return
        }
        // The print header is taken from the labels as shown, not from stored fields.
        var data = DocumentPrintData()
        data.sup_name = findViewById<TextView>(R.id.tv_supplier_add_cre_ic_po).text.toString()

        //单据名称
            data.document_name = "采购订货单"
        //单据生成日期
        data.create_date = findViewById<TextView>(R.id.tv_date_add_cre_ic_po).text.toString()
        //门店
        data.branch_name = findViewById<TextView>(R.id.tv_branch_cre_ic_po).text.toString()
        //单据编号
        data.sheet_no = findViewById<TextView>(R.id.tv_master_no_cre_ic_po).text.toString()

        mViewModel?.printItemData(data)

    }

    override fun providerVMClass(): Class<IcPoMasterCreateViewModel> = IcPoMasterCreateViewModel::class.java

    companion object {
        /**
         * These equal the indexes setBtnStatus switches on.
         */
        private const val BTN_TYPE_SAVE = 0
        private const val BTN_TYPE_AUDIT = 1
        private const val BTN_TYPE_VOID = 2
        private const val BTN_TYPE_COPY = 3
        private const val BTN_TYPE_DEL = 4
        private const val BTN_TYPE_PRINT = 5
    }

}
