/*
 * Drives one supplier settlement sheet through entry, saving, audit, void and whole-sheet delete.
 * The mode read from the intent in startObserve sets the title, stamp, enabled buttons and
 * prefilled header, and clearMasterData returns the page to mode 1. The user picks a supplier,
 * which loads the previous end time as the start date, then a date range and branches; the settle
 * button asks the view model for rows and totals. Its details and totalAmt values feed both
 * adapters and every save body, while mSheetId, mSheetNo and mLastDate identify the sheet for
 * modify, audit, void and delete.
 */
package com.lorrelin.documents.ui.supSettle

import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorrelin.corelibrary.base.mvvm.BaseMvvmActivity
import com.lorrelin.corelibrary.data.DocumentStatus
import com.lorrelin.corelibrary.data.LogMessage
import com.lorrelin.corelibrary.dialog.ChangeDocumentDialog
import com.lorrelin.corelibrary.dialog.WarningDialog
import com.lorrelin.corelibrary.util.CheckUtil
import com.lorrelin.corelibrary.util.FileSaveUtil
import com.lorrelin.corelibrary.util.MyDataConvert
import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.corelibrary.util.TimeUtil
import com.lorrelin.documents.R
import com.lorrelin.documents.Interface.ISearchCallBack
import com.lorrelin.documents.adapter.LeftDetailAdapter
import com.lorrelin.documents.adapter.supSettle.SupSettleCreRightAdapter
import com.lorrelin.documents.data.inventory.InventInitAdapterData
import com.lorrelin.documents.data.priceAdjust.BtnStatusData
import com.lorrelin.documents.data.supSettle.BranchListCre
import com.lorrelin.documents.data.supSettle.Branchlist
import com.lorrelin.documents.data.supSettle.GetRpSupSettleTimeBean
import com.lorrelin.documents.data.supSettle.GetSupSettleBean
import com.lorrelin.documents.data.supSettle.SettleList
import com.lorrelin.documents.data.supSettle.SupSettleAddBean
import com.lorrelin.documents.data.supSettle.SupSettleAuditBean
import com.lorrelin.documents.data.supSettle.SupSettleBean
import com.lorrelin.documents.data.supSettle.SupSettleDetailBean
import com.lorrelin.documents.data.supSettle.SupSettleResult
import com.lorrelin.documents.data.supSettle.SupSettleTotal
import com.lorrelin.documents.data.supSettle.SupSettleUpBean
import com.lorrelin.documents.dialog.CommonContentDialog
import com.lorrelin.documents.dialog.NumberKeyDialog
import com.lorrelin.documents.dialog.RadioSelectSearchDialog
import com.lorrelin.documents.dialog.RadioStringSearchDialog
import com.lorrelin.documents.dialog.TimeSelectDialog
import com.lorrelin.documents.util.MyItemDecoration
import com.lorrelin.documents.util.ResourcesUtil
import com.lorrelin.sqllibrary.data.bi.bi_branch
import com.lorrelin.sqllibrary.data.bi.bi_item
import com.lorrelin.sqllibrary.data.bi.bi_sup
import com.lorrelin.sqllibrary.manager.dataManager.BiTBranchInfoManager
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.LogSaveUtil
import com.lorrelin.sqllibrary.util.Parameters
import kotlinx.android.synthetic.main.documents_activity_sup_settle_cre.*

/**
 * 货商结算新增页面
 */
class SupSettleCreActivity : BaseMvvmActivity<SupSettleCreViewModel>(), View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * 页面状态 1：新增 2：修改 3：审核 4：作废
     */
    var mActivityType: Int = 0

    // Parser for the item list read back in onActivityResult; toSaveUp builds its own Gson only
    // for its log line.
    private val mGson = Gson()

    /**
     * 左侧适配器
     */
    private val mAdapterLeftDetail: LeftDetailAdapter<SettleList> by lazy { LeftDetailAdapter<SettleList>() }

    /**
     * 右侧适配器
     */
    internal val mAdapterRightDetail: SupSettleCreRightAdapter by lazy { SupSettleCreRightAdapter() }

    /**
     * 传递过来的主单信息
     */
    private lateinit var mIntentDatas: SupSettleResult

    /**
     * 单号ID 用来确认修改，审核，作废的单子
     */
    var mSheetId: Int = 0

    /**
     * 单号
     */
    var mSheetNo: String = ""

    /**
     * 最后修改时间
     */
    var mLastDate: String = ""

    // Copy of the sheet's last-modified stamp, set from the intent data in toUpStatus and from the
    // response of a first add save; the request builders send mLastDate.
    private var myListLastDate: String = ""

    /**
     * 删除标记 当单子已审核后或作废后不允许在操作
     */
    private var mDelFlag = true

    private var mSettleList: MutableList<SettleList> = ArrayList()

    // Branch rows of the loaded sheet, filled by toQueryDetail; the copy path of getAddReqData and
    // getReqModifyData turn each into a BranchListCre carrying only branch_jg. It stays empty in
    // mode 1 because the detail query is skipped there.
    private var mBranchList: List<Branchlist> = ArrayList()

    // Limits the detail query in onResume to the first resume, so returning to the page from a
    // dialog or another screen does not reload the branch list.
    private var isFirstEnter: Boolean = true

    // Branch number the loaded sheet was created under, taken from create_branch in
    // setAlreadyData; getReqModifyData sends it as oper_branch and falls back to
    // Parameters.BranchNo while it is empty.
    private var createBranch: String = ""

    /**
     * select 供应商
     */
    private lateinit var mSups: List<bi_sup>

    /**
     * 当前选定的供应商
     */
    private var mSelSup: bi_sup? = null

    /**
     * 营业区域
     */
    private var mBranchs: List<bi_branch>? = null

    /**
     * 选中的营业区域
     */
    private val mSelBranchs: MutableList<bi_branch> = ArrayList()

    // Rows handed to the branch dialog as its current selection; toAddBranch rebuilds it from the
    // checked branches each time the dialog returns.
    private var mAdapterData: MutableList<InventInitAdapterData> = ArrayList()

    override fun setLayoutRes(): Int = R.layout.documents_activity_sup_settle_cre

    override fun providerVMClass(): Class<SupSettleCreViewModel>? = SupSettleCreViewModel::class.java

    override fun onResume() {
        super.onResume()
        // For every mode but 1 the first resume loads the saved sheet's branches by
        // mIntentDatas.sheet_id, so the mode setup in startObserve must already have read
        // mIntentDatas from the intent.
        if (isFirstEnter) {
            isFirstEnter = false
            //单据状态为1的时候，不用查明细表
            if (mActivityType != 1) {
                toQueryDetail()
            }
        }

    }

    /**
     * 请求sheetId查询明细
     */
    private fun toQueryDetail() {
        // Only the sheet id is sent, and the success handler reads only the branch list from the
        // response.
        val bean = SupSettleDetailBean()
        bean.sheet_id = mIntentDatas.sheet_id

        // The four lambdas handle, in order, the result, the loading start with its message, the
        // finish and the error; the other view model calls here use the same order except
        // onFirstQuery.
        mViewModel?.getSupSettleMasterDetail(isNetWork, bean, {
            mBranchList = it.branchlist
            // Each name is followed by a comma, so branches A and B show as "A,B," and an empty
            // list shows an empty field; toAddBranch builds its text the same way.
            val datas = StringBuilder()
            for (data in mBranchList) {
                datas.append(data.branch_name)
                datas.append(",")
            }
            tv_settle_branch.text = datas.toString()


        }, {
            onShowLoading(it)
        }, {
            onHideLoading()
        }, {
            MyToast.showInfo(it.toString())
        })

    }

    /**
     *初始化
     */
    override fun init() {
        LogSaveUtil.save(LogMessage("0","进入货商结算新增页面"))
        //设置主单基本信息
        tv_oper_prc_adj_create.text = Parameters.OperName
        tv_master_branch_prc_adj_create.text = Parameters.BranchName
        tv_master_no_prc_adj_create.text = ""
        tv_reviewer_prc_adj_create.text = ""
        tv_audit_time_prc_adj_create.text = ""
        tv_memo_prc_adj_create.text = ""
        //日期
        tv_end_date.text = TimeUtil.getTime("yyyy-MM-dd") + " 23:59:59"
        //设置点击事件
        break_rl_prc_adj_cre.setOnClickListener(this)
        rl_add_prc_adj_cre.setOnClickListener(this)
        rl_save_prc_adj_cre.setOnClickListener(this)
        // Save and audit both route to toSave in onClick, so auditing happens through the confirm
        // dialog shown after a successful save.
        rl_audit_prc_adj_cre.setOnClickListener(this)
        rl_void.setOnClickListener(this)
        rl_del_prc_adj_cre.setOnClickListener(this)
        tv_memo_prc_adj_create.setOnClickListener(this)
        tv_sups_sup_settle_cre.setOnClickListener(this)
        btn_add_branch.setOnClickListener(this)
        tv_start_date.setOnClickListener(this)
        tv_end_date.setOnClickListener(this)
        btn_total_settle.setOnClickListener(this)
        // Any toggle of this checkbox hands the right adapter's current rows to the view model's
        // setDetails; the checked state itself is not read.
        cb_add_prc_adj.setOnCheckedChangeListener(this)
        // Must run before the supplier dialog can open, since toSelSup reads the lateinit mSups
        // that initValue fills.
        initValue()
        initRecycler()


    }

    override fun startObserve() {
        // Both lists receive the same details list, so a left row and a right row at one position
        // describe the same settlement entry; row edits below are posted back to this value.
        mViewModel?.details?.observe(this) {
            mAdapterLeftDetail.setNewData(it)
            mAdapterRightDetail.setNewData(it)
        }
        // The footer totals change only through this observer, whether the value comes from
        // setAlreadyData's setTotalAmt or from the view model.
        mViewModel?.totalAmt?.observe(this) {
            //回显数据
            MyLog.i("打印total:$it")
            toSetTotalData(it)
        }

        // Missing extras throw here; a value outside 1 to 4 matches no branch below and leaves the
        // buttons as the layout defines them.
        mActivityType = intent.extras!!.getInt("intent_from_prc_adjust_act_type")

        when (mActivityType) {
            1 -> {
                //新增状态
                toAddStatus()
            }
            2 -> {
                //跳转进入修改状态
                toUpStatus()
            }

            // Modes 3 and 4 pass true so the status methods read the sheet from the intent and
            // fill the header and audit time from it.
            3 -> {
                toAudStatus(true)
            }

            4 -> {
                toVoidStatus(true)
            }
        }

        // Runs after the mode setup in every mode; on success the start date field takes the
        // returned time. No supplier has been picked at this point, so the request carries no
        // sup_id.
        toGetTime()

    }

    /**
     * 设置总数
     */
    private fun toSetTotalData(data: SupSettleTotal?) {
        // Each amount is formatted by doubleToString; a null total or null field sets the text to
        // null, which a TextView shows as empty.
        tv_total_settle_amt.text = data?.settle_amt?.let { MyDataConvert.doubleToString(it) }
        tv_total_pay_amt.text = data?.pay_amt?.let { MyDataConvert.doubleToString(it) }
        tv_total_free_amt.text = data?.free_amt?.let { MyDataConvert.doubleToString(it) }
        tv_total_notpay_amt.text = data?.notpay_amt?.let { MyDataConvert.doubleToString(it) }
    }

    /**
     * 处理点击
     */
    override fun onClick(v: View?) {
        // A null view or an id not listed here does nothing.
        when (v?.id) {
            R.id.break_rl_prc_adj_cre -> finish()
            R.id.rl_add_prc_adj_cre -> toAdd()//新增
            R.id.rl_save_prc_adj_cre -> toSave()
            R.id.rl_audit_prc_adj_cre -> toSave()
            R.id.rl_void -> toVoid()
            R.id.rl_del_prc_adj_cre -> toDelMaster()
            R.id.tv_memo_prc_adj_create -> toMemo()//备注
            R.id.tv_sups_sup_settle_cre -> toSelSup()
            R.id.btn_add_branch -> toAddBranch()
            R.id.tv_start_date -> toSelDate(true)//开始时间
            R.id.tv_end_date -> toSelDate(false)//结束时间
            R.id.btn_total_settle -> toQuery()//结算
        }
    }

    /**
     * checkbox 切换
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        mViewModel?.setDetails(mAdapterRightDetail.data)
    }

    /**
     * 点击了新增按钮
     */
    private fun toAdd() {
        // Offers to save first only for a mode 1 page with no sheet number, no reviewer and some
        // detail rows, or for any mode 2 page; every other case clears at once.
        when {
            mActivityType == 1 -> {
                if (CheckUtil.isEmpty(tv_master_no_prc_adj_create.text.toString().trim())) {
                    if (CheckUtil.isEmpty(tv_reviewer_prc_adj_create.text)) {
                        //如果明细没有数据 也直接清空
                        if (CheckUtil.isEmpty(mViewModel?.details?.value)) {
                            clearMasterData()
                        } else {
                            WarningDialog(this)
                                    .settleContent("是否先保存？")
                                    ?.settleComfirmBtnName("保存")
                                    ?.settleMiddleBtnName("不保存")
                                    ?.setOnComfirmClickListener {
                                        //先保存 然后清空数据
                                        toSaveAdd(true, true)

                                    }
                                    ?.setOnMiddleClickListener {
                                        clearMasterData()
                                    }
                                    ?.show()
                        }
                    } else {
                        //清空页面
                        clearMasterData()
                    }
                } else {
                    clearMasterData()
                }
            }

            mActivityType == 2 -> {
                //已经操作过的单子一定有主单号
                WarningDialog(this)
                        .settleContent("是否先保存？")
                        ?.settleComfirmBtnName("保存")
                        ?.settleMiddleBtnName("不保存")
                        ?.setOnComfirmClickListener {
                            // Modify-saves with isClear set, so the page is cleared once the
                            // update succeeds and no audit prompt follows.
                            toSaveUp(true)
                        }
                        ?.setOnMiddleClickListener {
                            //清空数据
                            clearMasterData()
                        }
                        ?.show()
            }

            else -> clearMasterData()

        }

    }

    /**
     * 保存
     */
    private fun toSave() {
        // Mode 1 posts a new sheet; any other mode posts an update for mSheetId, though the status
        // methods disable the save button in modes 3 and 4.
        if (mActivityType == 1) {
            //执行保存操作
            toSaveAdd(true, false)
        } else {
            //进行修改
            toSaveUp(false)
        }
    }

    /**
     * 客户审核 审核成功后 开启按钮
     */
    internal fun toAudit() {
        // On success the page moves to mode 3 with the current time as audit time, because
        // toAudStatus(false) keeps the page's own data instead of rereading the intent.
        val reqData = getAudReqData() ?: return
        MyLog.i("审核请求数据：$reqData")
        mViewModel?.onAudSettleMaster(isNetWork, reqData, {
            MyLog.i("审核查询：$it")
            MyToast.showInfo("审核成功")
            //单子状态变换，开启对应的按钮权限
            toAudStatus(false)
        }, {
            onShowLoading(it)
        }, {
            mFinally()
        }, {
            MyToast.showInfo(it.toString())
        })

    }

    /**
     * 作废
     */
    private fun toVoid() {
        // Voiding sends the same body as audit and delete; on success every action button is
        // disabled and the page moves to mode 4.
        mViewModel?.onVoidSettleMaster(isNetWork, getAudReqData() ?: return, {
            MyLog.i("作废查询：$it")
            MyToast.showInfo("作废成功")
            toVoidStatus(false)
        }, {
            mStart(it)
        }, {
            mFinally()
        }, {
            MyToast.showInfo(it.toString())
        })
    }

    /**
     * 复制
     */
    private fun toCopy() {

        // A confirmed copy posts the current rows as a new sheet with isAdd false, taking the
        // supplier from the page or the intent data and the branches from mBranchList.
        ChangeDocumentDialog(this).toShow(DocumentStatus.IsCopy) {
            //则从新开始保存
            toSaveAdd(false, false)
        }

    }

    /**
     * 整张删除
     */
    private fun toDelMaster() {

        // The delete request goes out only after the confirm dialog, and the page is cleared only
        // after the server reports success.
        ChangeDocumentDialog(this).toShow(DocumentStatus.IsDelete) {
            //执行删除逻辑
            //请求回来成功后才删除
            val bean = getAudReqData()
            MyLog.i("整单删除请求数据：$bean")
            mViewModel?.onDelSettleMaster(isNetWork, bean, {
                MyLog.i("整单删除结果:$it")
                MyToast.showInfo("删除成功")
                //执行单据清空操作
                clearMasterData()

            }, {
                mStart(it)
            }, {
                mFinally()
            }, { a ->
                MyToast.showInfo(a.toString())
            })

        }

    }

    // One dialog instance serves both date fields, so each toSelDate call rebinds its listeners
    // and initial value before showing it.
    private val mDialogSelDate: TimeSelectDialog by lazy { TimeSelectDialog(this) }
    /**
     * 时间选择
     */
    var mStartDate: String = ""
    var mEndDate: String = ""

    private fun toSelDate(isStartFlag: Boolean) {
        val time = if (isStartFlag) tv_start_date.text.toString()
        else tv_end_date.text.toString()
        // The picked value is written straight into the field; the middle button empties it, and
        // getQueryIcPiData then refuses the settle query until a date is chosen again.
        mDialogSelDate.setOnClickListener {
            //自动生成时间
            if (isStartFlag) {
                //起始日期
                tv_start_date.text = it.toString()
            } else {
                tv_end_date.text = it.toString()
            }
        }
                .enableMidClick()
                .setInitDateTime(time)
                .setOnClickMidListener {
                    if (isStartFlag) {
                        //起始日期
                        tv_start_date.text = ""
                    } else {
                        tv_end_date.text = ""
                    }
                }

        mDialogSelDate.show()
    }

    /**
     * 选择营业区域
     */
    private fun toAddBranch() {
        // Lists every store-type branch from the local database and searches them by the typed
        // text; the dialog opens with the branches picked last time as its selection.
        RadioSelectSearchDialog(
                this,
                DaoUtils.getmBiTBranchInfoManager().getAll(BiTBranchInfoManager.TYPE_STORE),
                ISearchCallBack {
                    return@ISearchCallBack DaoUtils.getmBiTBranchInfoManager().blurryBranchs(it, BiTBranchInfoManager.TYPE_STORE)
                })
                .setTitle("选择商品")
                .setDatas(mAdapterData)
                .setItemOnClickListener {
                    //置空之前选中的数据
                    mAdapterData = ArrayList()
                    // mSelBranchs is appended to here and never cleared, so it grows across dialog
                    // uses; mAdapterData and the shown text hold only the latest pick.
                    val datas = it as MutableList<bi_branch>
                    val showBranch = StringBuilder()
                    for (data in datas) {
                        if (data.onGetCheckStatus()) {
                            mSelBranchs.add(data)
                            //更新adapter数据
                            val bean = InventInitAdapterData()
                            bean.data_name = data.branch_name
                            // branch_no is converted with toInt, so a branch number that is not a
                            // plain integer throws NumberFormatException inside this listener.
                            bean.data_id = data.branch_no.toInt()
                            mAdapterData.add(bean)

                            showBranch.append(data.branch_name)
                            showBranch.append(",")
                        }
                    }
                    //设置营业区域
                    tv_settle_branch.text = showBranch.toString()
                }
                .show()
    }

    /**
     * 供应商
     */
    private fun toSelSup() {
        // Shows the suppliers loaded in initValue and searches by typed text; after a pick the
        // previous settlement end time for that supplier is fetched into the start date.
        RadioStringSearchDialog(
                this,
                mSups,
                ISearchCallBack { text ->
                    return@ISearchCallBack DaoUtils.getmBiSupManager().getBlurrySups(text, 1)
                },
                0)
                .setTitle("选择供应商")
                .setItemOnClickListener {
                    mSelSup = it as bi_sup
                    val supName = mSelSup?.sup_name
                    tv_sups_sup_settle_cre.text = supName
                    toGetTime()

                }
                .show()
    }

    /**
     * 备注
     */
    private fun toMemo() {
        // The memo is trimmed before being offered for editing, and the confirmed text replaces
        // the field as given; both save builders send that field as sheet_memo.
        val mCustomDialog = CommonContentDialog(this)
                .setTitle("单据备注")
                ?.setContent(tv_memo_prc_adj_create.text.toString().trim())
                ?.setOnClickListener {
                    tv_memo_prc_adj_create.text = it
                }
        mCustomDialog?.show()
    }

    /**
     * 是否是新增 true:新增 false:复制
     */
    private fun toSaveAdd(isAdd: Boolean, isClear: Boolean) {
        // getAddReqData returns null after showing a warning when the supplier, rows or settlement
        // are missing, and nothing is sent then.
        val bean = getAddReqData(isAdd) ?: return
        // The saved sheet is kept. On confirm isClear resets the whole page, a new sheet is
        // audited; a copy drops only the detail rows and the header stays for the next entry.
        mViewModel?.onAddSettleMaster(isNetWork, bean, {
            // The response supplies the sheet identity that later modify, audit, void and delete
            // calls send; a null sheet number or date becomes an empty string.
            mSheetId = it.sheet_id; mSheetNo = it.sheet_no.orEmpty(); mLastDate = it.last_date.orEmpty()
            tv_master_no_prc_adj_create.text = mSheetNo
            if (isAdd) {//新单据转为保存未审核：再次保存为修改，可审核
                // Only a true add moves to mode 2, so the next save goes through toSaveUp with the
                // new id and stamp; a copy leaves the mode unchanged.
                mActivityType = 2; myListLastDate = mLastDate
                findViewById<TextView>(R.id.title_tv).text = "保存未审核货商结算单"
                // Only audit is switched on here; void and delete keep their current state, which
                // after toAddStatus or clearMasterData is disabled.
                setBtnStatus(BtnStatusData(true, rl_audit_prc_adj_cre, ig_audit_prc_adj_cre, tv_audit_prc_adj_cre, R.drawable.documents_audit_gray2, R.drawable.documents_audit2))
            }
            ChangeDocumentDialog(this).toShow(if (isAdd) DocumentStatus.IsSave else DocumentStatus.IsCopy) {
                if (isClear) {
                    clearMasterData()
                } else if (isAdd) {
                    toAudit()
                } else {
                    mAdapterRightDetail.data.clear()
                    mViewModel?.clearDetails()
                }
            }
        }, {
            mStart(it)
        }, {
            mFinally()
        }, {
            MyToast.showInfo(it.toString())
        })
    }

    /**
     * 保存
     */
    private fun toSaveUp(isClear: Boolean) {
        // getReqModifyData returns null, with a warning, when there are no detail rows; nothing is
        // sent then.
        val bean = getReqModifyData() ?: return
        MyLog.i("修改保存请求数据：${Gson().toJson(bean)}")
        mViewModel?.onUpSettleMaster(isNetWork, bean, {
            MyToast.showInfo("修改成功")
            findViewById<TextView>(R.id.title_tv).text = "保存未审核货商结算单"
            if (isClear) {
                clearMasterData()
            } else {
                // Reloads the sheet by its number to pick up the new last_date; without it
                // mLastDate would still hold the stamp from before this update.
                toQueryMaster(mSheetNo)
            }

            // When the page is not being cleared, confirming the save dialog goes straight to
            // audit.
            if (!isClear) ChangeDocumentDialog(this).toShow(DocumentStatus.IsSave) {
                toAudit()
            }
        }, {
            onShowLoading(it)
        }, {
            mFinally()
        }, {
            MyToast.showInfo(it.toString())
        })


    }

    /**
     * 修改成功，重新查询单据，再次赋值
     */
    private fun toQueryMaster(mSheetNo: String) {
        // This call takes its lambdas in a different order from the others: loading start, result,
        // error, finish.
        mViewModel?.onFirstQuery(isNetWork, getQueryData(mSheetNo),
                {
                    mStart(it)
                },
                {
                    // Reads last_date from the first returned row, so an empty result list throws
                    // IndexOutOfBoundsException here.
                    mLastDate = it[0].last_date
                }, {
            MyToast.showInfo(it.toString())
        }, {
            mFinally()
        })
    }


    /**
     * 将单号封装成请求参数
     */
    private fun getQueryData(mSheetNo: String): SupSettleBean {

        // The lookup carries only the sheet number and appr_flag -1; no supplier, date or branch
        // filter is set.
        val bean = SupSettleBean()
        bean.sheet_no = mSheetNo
        bean.appr_flag = -1
        return bean
    }

    /**
     * 查询
     */
    private fun toQuery() {
        // The success lambda does nothing; the lists and footer change only through the details
        // and totalAmt observers in startObserve.
        mViewModel?.onGetSupSettleTotal(isNetWork, getQueryIcPiData() ?: return, {
        }, {
            mStart(it)
        }, {
            mFinally()
        }, {
            MyToast.showInfo(it.toString())
        })
    }

    /**
     * 获取上一笔结束时间
     */
    private fun toGetTime() {
        // The returned time goes into the start date field unchanged, replacing whatever was
        // there.
        mViewModel?.onGetRpSupSettleTime(isNetWork, getReqData() ?: return, {
            tv_start_date.text = it
        }, { a ->
            mStart(a)
        }, {
            mFinally()
        }, {
            MyToast.showInfo(it.toString())
        })
    }

    // With no supplier selected the request keeps the bean's default sup_id.
    private fun getReqData(): GetRpSupSettleTimeBean {
        val getRpSupSettleTimeBean = GetRpSupSettleTimeBean()
        if (mSelSup != null) {
            getRpSupSettleTimeBean.sup_id = mSelSup!!.sup_id
        }
        return getRpSupSettleTimeBean
    }

    /**
     * 初始化查询明细参数
     */
    private fun getQueryIcPiData(): GetSupSettleBean? {
        // Each field keeps only the text before its first space and widens it to the whole day, so
        // "yyyy-MM-dd HH:mm" becomes "yyyy-MM-dd 00:00:00" for the start and "yyyy-MM-dd 23:59:59"
        // for the end.
        val bean = GetSupSettleBean()
        val startTime = tv_start_date.text.toString().trim()
        val startD2s = startTime.split(" ")
        val endTime = tv_end_date.text.toString().trim()
        val endD2s = endTime.split(" ")
        val start = if (startTime.isNotEmpty()) if (CheckUtil.isEmpty(startD2s)) "" else startD2s[0] + " 00:00:00"
        else ""
        val end = if (endTime.isNotEmpty()) if (CheckUtil.isEmpty(endD2s)) "" else endD2s[0] + " 23:59:59"
        else ""
        // Checks run in the order supplier, start, end; the first missing one shows its warning
        // and returns null, so the caller sends nothing.
        if (null == mSelSup) {
            MyToast.showWarning("请选择供应商")
            return null
        } else {
            bean.sup_id = mSelSup!!.sup_id
        }
        if (start != "") {
            bean.start_date = TimeUtil.date2Stamp(start, 0)
        } else {
            MyToast.showWarning("请先选择开始时间!")
            return null
        }
        if (end != "") {
            bean.end_date = TimeUtil.date2Stamp(end, 0)
        } else {
            MyToast.showWarning("请先选择结束时间!")
            return null
        }
        // A non-head branch limits the query to its own branch number; the head branch leaves
        // branch_jg unset.
        if (!Parameters.isHeadBranch()) {
            bean.branch_jg = Parameters.getBranchNo()
        }
        bean.start_date = start
        bean.end_date = end
        return bean

    }


    /**
     * 获取新增保存数据
     * SettleList
     * 是否是新增 true:新增 false:复制
     */
    private fun getAddReqData(isAdd: Boolean): SupSettleAddBean? {

        // Builds the new-sheet body; isAdd picks where the supplier and branches come from, and
        // both paths need detail rows and a set totalAmt, whose absence throws at the !!.
        val bean = SupSettleAddBean()
        bean.oper_id = Parameters.OperId
        bean.oper_branch = Parameters.BranchNo
        bean.custom_no = ""
        //新增和复制采用不同的参数
        if (isAdd) {
            if (null == mSelSup) {
                MyToast.showWarning("请选择供应商")
                return null
            } else {
                bean.sup_id = mSelSup!!.sup_id
            }
            // When the fresh bean has no branch list, a new sheet is sent with one entry, the
            // operator's own branch, regardless of the branches chosen in the dialog.
            if (bean.branchlist == null) {
                val list = mutableListOf<BranchListCre>()
                val branch = BranchListCre()
                branch.branch_jg = Parameters.getBranchNo()
                list.add(branch)
                bean.branchlist = list
            }

            val details = mViewModel?.details?.value
            if (CheckUtil.isEmpty(details)) {
                MyToast.showWarning("请先结算！")
                return null
            }
            if (bean.settlelist == null) {
                bean.settlelist = mutableListOf()
            }
            bean.settlelist = details

            val amt = mViewModel?.totalAmt?.value
            // Amounts come from totalAmt as last set, not from the rows; notpay_amt is not copied
            // into the request.
            bean.settle_amt = amt!!.settle_amt
            bean.pay_amt = amt.pay_amt
            bean.free_amt = amt.free_amt
        } else {
            //获取数据库中的id
            bean.sup_id = mSelSup?.sup_id ?: mIntentDatas.sup_id
            if (bean.branchlist == null) {
                bean.branchlist = mutableListOf()
            }
            if (bean.settlelist == null) {
                bean.settlelist = mutableListOf()
            }

            // Each branch of the loaded sheet is copied, so the new sheet covers the same branches
            // as its source.
            for (data in mBranchList) {
                val branch = BranchListCre()
                branch.branch_jg = data.branch_jg
                bean.branchlist.add(branch)
            }

            val details = mViewModel?.details?.value
            if (CheckUtil.isEmpty(details)) {
                MyToast.showWarning("请先结算！")
                return null
            }
            if (bean.settlelist == null) {
                bean.settlelist = mutableListOf()
            }
            bean.settlelist = details

            val amt = mViewModel?.totalAmt?.value
            bean.settle_amt = amt!!.settle_amt
            bean.pay_amt = amt.pay_amt
            bean.free_amt = amt.free_amt
        }
        bean.sale_no = 1
        bean.start_date = TimeUtil.date2Stamp(tv_start_date.text.toString(), 1)
        bean.end_date = TimeUtil.date2Stamp(tv_end_date.text.toString(), 1)
        // The memo is sent as shown in the field, without trimming.
        bean.sheet_memo = tv_memo_prc_adj_create.text.toString()

        return bean
    }

    /**
     * 获取修改保存的数据
     * 供应商ID，营业时间段，结算票号，SettleList
     */
    private fun getReqModifyData(): SupSettleUpBean? {
        // Builds the update body for mSheetId; the supplier falls back to the loaded sheet's
        // sup_id and the operator branch to createBranch when that is set.
        val bean = SupSettleUpBean()
        bean.sheet_id = mSheetId
        bean.oper_id = Parameters.OperId
        bean.oper_branch = if (createBranch != "") {
            createBranch
        } else {
            Parameters.BranchNo
        }
        bean.custom_no = ""
        bean.sup_id = mSelSup?.sup_id ?: mIntentDatas.sup_id


        bean.sale_no = 1
        bean.start_date = TimeUtil.date2Stamp(tv_start_date.text.toString(), 1)
        bean.end_date = TimeUtil.date2Stamp(tv_end_date.text.toString(), 1)
        // Sends mLastDate, which toQueryMaster refreshes after each modify save.
        bean.last_date = mLastDate
        if (bean.branchlist == null) {
            bean.branchlist = mutableListOf()
        }
        try {
            // Copies the loaded sheet's branches in order into the update body.
            for (data in mBranchList) {
                val branch = BranchListCre()
                branch.branch_jg = data.branch_jg
                bean.branchlist.add(branch)
            }
        } catch (e: Exception) {

        }
        // With no branches loaded, the operator's own branch is sent as the single entry, so the
        // update never goes out with an empty branch list.
        if (bean.branchlist.isEmpty()) {
            val branch = BranchListCre()
            branch.branch_jg = Parameters.getBranchNo()
            bean.branchlist.add(branch)
        }

        // Like a new sheet, an update needs detail rows; with none the warning shows and null is
        // returned.
        val details = mViewModel?.details?.value
        if (CheckUtil.isEmpty(details)) {
            MyToast.showWarning("请先结算！")
            return null
        }
        if (bean.settlelist == null) {
            bean.settlelist = mutableListOf()
        }
        bean.settlelist = details

        val amt = mViewModel?.totalAmt?.value
        bean.settle_amt = amt!!.settle_amt
        bean.pay_amt = amt.pay_amt
        bean.free_amt = amt.free_amt
        bean.sheet_memo = tv_memo_prc_adj_create.text.toString()
        return bean
    }

    /**
     * 获取审核，以及作废，删除的接口的提交数据
     */
    private fun getAudReqData(): SupSettleAuditBean {
        // Shared by audit, void and delete; it always returns a bean, and on a cleared page that
        // bean carries sheet id 0 and an empty last date.
        val bean = SupSettleAuditBean()
        bean.sheet_id = mSheetId
        bean.oper_id = Parameters.OperId
        bean.oper_branch = Parameters.BranchNo
        bean.last_date = mLastDate
        return bean
    }

    /**
     * 初始化下拉框数据
     */
    private fun initValue() {
        // Suppliers and store branches are read from the local database once at init; the branch
        // dialog later queries the branch table again itself.
        mSups = DaoUtils.getmBiSupManager().queryAllSup(1)
        CheckUtil.isEmpty(mSups)

        //营业区域
        mBranchs = DaoUtils.getmBiTBranchInfoManager().getAll(BiTBranchInfoManager.TYPE_STORE)


    }

    /**
     * 初始化左右两侧滑动明细框
     */
    private fun initRecycler() {

        // Both lists get the same vertical layout and divider, which the paired scroll listeners
        // below need so that equal pixel scrolls keep rows aligned.
        left_recycler.layoutManager = LinearLayoutManager(this@SupSettleCreActivity)

        left_recycler.addItemDecoration(MyItemDecoration.getRecyclerViewDivider(this@SupSettleCreActivity, R.drawable.documents_recyclerview_divider))

        left_recycler.adapter = mAdapterLeftDetail
        mAdapterLeftDetail.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.rl_delete_add -> {
                    // mDelFlag is false while the overlay is up, in audited or voided mode, so row
                    // deletion is refused there.
                    if (!mDelFlag) {
                        MyToast.showWarning("已审核单据不允许操作")
                        return@setOnItemChildClickListener
                    } else {
                        WarningDialog(this)
                                .settleContent("是否删除？")
                                ?.setOnComfirmClickListener {
                                    // The row is removed from the right adapter's list and that
                                    // list is posted to details, which resets both adapters
                                    // through the observer; the left position indexes the right
                                    // list because both show the same rows.
                                    mAdapterRightDetail.data.removeAt(position)
                                    mAdapterRightDetail.notifyDataSetChanged()

                                    mViewModel?.details?.value = mAdapterRightDetail.data
                                }
                                ?.show()
                    }
                }

                R.id.checkbox_adpter -> {
                }
            }
        }

        left_recycler.addOnScrollListener(object : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: androidx.recyclerview.widget.RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            // Only scrolls made while this list is not idle are mirrored; scrollBy moves the other
            // list without leaving its idle state, so its own listener does not send the motion
            // back.
            override fun onScrolled(recyclerView: androidx.recyclerview.widget.RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                //dragging就是手指滑动的动作
                if (recyclerView.scrollState != androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE) {
                    //设置两个recyclerview的滑动同步。
                    right_recycler.scrollBy(dx, dy)
                }
            }
        })


        right_recycler.layoutManager = LinearLayoutManager(this@SupSettleCreActivity)

        right_recycler.addItemDecoration(MyItemDecoration.getRecyclerViewDivider(this@SupSettleCreActivity, R.drawable.documents_recyclerview_divider))
        right_recycler.adapter = mAdapterRightDetail
        //设置明细项中各个子控件的点击事件
        mAdapterRightDetail.setOnItemChildClickListener { _, view, position ->
            val pay_amt = mAdapterRightDetail.data[position].pay_amt
            val free_amt = mAdapterRightDetail.data[position].free_amt
            val notpay_amt = mAdapterRightDetail.data[position].notpay_amt

            when (view.id) {
                R.id.tv_pay_amt -> {
                    //付款金额
                    val dialog = NumberKeyDialog(this).setNumber(mAdapterRightDetail.data[position].pay_amt)
                    dialog.setTitle("请输入付款金额")
                            .setHint("请输入付款金额")
                    if ("2" == mAdapterRightDetail.data[position].sheet_type) {
                        dialog.setMemo("退货单输入正数会自动转为负数")
                    }
                    dialog.setOnNumberCallback {
                        // Empty input leaves the row untouched.
                        if ("" != it.toString()) {
                            val item = mAdapterRightDetail.data[position]
                            var number = it.toDouble()
                            //退货单正数转为负数
                            if ("2" == item.sheet_type && number > 0) {
                                number = -number
                            }
                            //未付金额 = 结算金额 - 付款金额 - 免付金额
                            val settleAmt = item.pay_amt + free_amt + notpay_amt
                            item.pay_amt = number
                            item.notpay_amt = settleAmt - number - free_amt

                            // Posting the list back to details refreshes both adapters and makes
                            // the edited row part of the next save body.
                            mViewModel?.details?.value = mAdapterRightDetail.data
                        }
                    }.show()
                }
                R.id.tv_free_amt -> {
                    //免付金额
                    val dialog = NumberKeyDialog(this).setNumber(mAdapterRightDetail.data[position].free_amt)
                    dialog.setTitle("请输入免付金额")
                            .setHint("请输入免付金额")
                    if ("2" == mAdapterRightDetail.data[position].sheet_type) {
                        dialog.setMemo("退货单输入正数会自动转为负数")
                    }
                    dialog.setOnNumberCallback {
                        if ("" != it.toString()) {
                            val item = mAdapterRightDetail.data[position]
                            var number = it.toDouble()
                            //退货单正数转为负数
                            if ("2" == item.sheet_type && number > 0) {
                                number = -number
                            }
                            //未付金额 = 结算金额 - 付款金额 - 免付金额
                            val settleAmt = pay_amt + item.free_amt + notpay_amt
                            // Same rebuild with pay held fixed: pay 30, free 10 and unpaid 60 give
                            // 100, and a new free amount of 25 leaves unpaid 100 - 30 - 25 = 45.
                            item.free_amt = number
                            item.notpay_amt = settleAmt - pay_amt - number
                            mViewModel?.details?.value = mAdapterRightDetail.data
                        }
                    }.show()
                }
                R.id.tv_sheet_memo -> {
                    //备注
                    CommonContentDialog(this)
                            .setTitle("请输入备注")
                            ?.setContent(mAdapterRightDetail.data[position].sheet_memo)
                            ?.setOnClickListener {
                                // The edited memo is stored on the row and posted back so the next
                                // save carries it.
                                mAdapterRightDetail.data[position].sheet_memo = it
                                mViewModel?.details?.value = mAdapterRightDetail.data
                            }
                            ?.show()

                }
            }
        }


        right_recycler.addOnScrollListener(object : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: androidx.recyclerview.widget.RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            // Same guard as the left list, mirroring this list's motion onto the left one.
            override fun onScrolled(recyclerView: androidx.recyclerview.widget.RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                //dragging就是手指滑动的动作
                if (recyclerView.scrollState != androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE) {
                    //设置两个recyclerview的滑动同步。
                    left_recycler.scrollBy(dx, dy)
                }
            }

        })


        /**
         * 右边表格向右滑动后，显示阴影
         * 回到最左端时，阴影消失
         */
        rightScrollView.setScrollViewListener { _, l, _, _, _ ->
            if (l != 0) {
                //右边阴影显示
                cardView.setContentPadding(0, 0, 5, 0)
                // Elevation 8 with 5 px right padding draws the shadow while scrolled; the else
                // branch removes both once the offset returns to 0.
                cardView.cardElevation = 8f
            } else {
                //右边阴影消失
                cardView.setContentPadding(0, 0, 0, 0)
                cardView.cardElevation = 0f
            }
        }
    }

    /**
     * 清空主表数据
     */
    internal fun clearMasterData() {
        // Returns the page to an empty mode 1 sheet: header, supplier, totals, dates, rows, sheet
        // identity and buttons are all reset and the overlay is removed.
        tv_master_no_prc_adj_create.text = ""
        tv_reviewer_prc_adj_create.text = ""
        tv_audit_time_prc_adj_create.text = ""
        tv_memo_prc_adj_create.text = ""
        // 清空其他数据
        tv_reviewer_prc_adj_create.text = ""
        tv_audit_time_prc_adj_create.text = ""
        tv_sups_sup_settle_cre.text = ""
        // With the supplier dropped, the next settle query or add save is refused until one is
        // picked again.
        mSelSup = null

        tv_total_settle_amt.text = "0.0"
        tv_total_notpay_amt.text = "0.0"
        tv_total_pay_amt.text = "0.0"
        tv_total_free_amt.text = "0.0"
        tv_start_date.text = ""
        // The end date restarts at the current time; getQueryIcPiData later widens it to the end
        // of that day.
        tv_end_date.text = TimeUtil.getTime("yyyy-MM-dd HH:mm")
        //清空details数据
        mViewModel?.clearDetails()
        //隐藏盖章
        findViewById<ImageView>(R.id.ig_stamp_prc_adj).visibility = View.GONE
        // Removes the overlay and sets mDelFlag again, so rows can be deleted on the new sheet.
        setScreenStatus(false)
        //清空单号相关数据
        mSheetId = 0
        mSheetNo = ""
        mLastDate = ""
        //若接下来还在新增页面，则要清空页面数据
        findViewById<TextView>(R.id.title_tv).text = "未保存货商结算单"

        //重置明细表数据
        mAdapterLeftDetail.setNewData(null)
        mAdapterRightDetail.setNewData(null)
        // Only save is enabled; audit, delete and void stay off until a save succeeds.
        setBtnStatus(BtnStatusData(true, rl_save_prc_adj_cre, ig_save_prc_adj_cre, tv_save_prc_adj_cre, R.drawable.documents_save_gray2, R.drawable.documents_save2))
        setBtnStatus(BtnStatusData(false, rl_audit_prc_adj_cre, ig_audit_prc_adj_cre, tv_audit_prc_adj_cre, R.drawable.documents_audit_gray2, R.drawable.documents_audit2))
        setBtnStatus(BtnStatusData(false, rl_del_prc_adj_cre, ig_del_prc_adj_cre, tv_del_prc_adj_cre, R.drawable.documents_delete_gray2, R.drawable.documents_delete2))
        setBtnStatus(BtnStatusData(false, rl_void, void_img, void_tv, R.drawable.documents_void_gray2, R.drawable.documents_void2))
        //设置为新增状态
        mActivityType = 1

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (null == data) return
        val extra = data.extras
        // Only request code 1 with result code 1 is handled: the "Values" extra names a file whose
        // JSON item list is read and parsed, and a parse failure or an empty list shows the
        // exception text as a warning.
        if (requestCode == 1 && resultCode == 1) {
            val fileName = extra?.getString("Values")
            val itemJson = FileSaveUtil.readFile(fileName.toString(), this)
            try {
                val items: MutableList<bi_item> = mGson.fromJson(itemJson, object : TypeToken<MutableList<bi_item>>() {}.type)
                MyLog.i("添加的商品：$items---${items[0].item_name}")
            } catch (e: Exception) {
                e.printStackTrace()
                MyToast.showWarning(e.toString())
            }
        }
    }

    /**
     * 单据状态改变后，按钮状态也随之改变
     * 目前进入新增页面，则肯定是可以保存可以做其他的所有事情
     */
    private fun toAddStatus() {
        // Mode 1 layout: the title marks the sheet as unsaved, save is the only enabled action and
        // the stamp is hidden.
        findViewById<TextView>(R.id.title_tv).text = "未保存货商结算单"
        //设置保存按钮为打开状态
        setBtnStatus(BtnStatusData(true, findViewById(R.id.rl_save_prc_adj_cre),
                findViewById(R.id.ig_save_prc_adj_cre), findViewById(R.id.tv_save_prc_adj_cre),
                R.drawable.documents_save_gray2, R.drawable.documents_save2))
        //审核按钮关闭
        setBtnStatus(BtnStatusData(false, findViewById(R.id.rl_audit_prc_adj_cre),
                findViewById(R.id.ig_audit_prc_adj_cre), findViewById(R.id.tv_audit_prc_adj_cre),
                R.drawable.documents_audit_gray2, R.drawable.documents_audit2))
        //作废按钮关闭
        setBtnStatus(BtnStatusData(false, findViewById(R.id.rl_void),
                findViewById(R.id.void_img), findViewById(R.id.void_tv),
                R.drawable.documents_void_gray2, R.drawable.documents_void2))
        //删除按钮关闭
        setBtnStatus(BtnStatusData(false, findViewById(R.id.rl_del_prc_adj_cre),
                findViewById(R.id.ig_del_prc_adj_cre), findViewById(R.id.tv_del_prc_adj_cre),
                R.drawable.documents_delete_gray2, R.drawable.documents_delete2))
        //模拟盖章
        findViewById<ImageView>(R.id.ig_stamp_prc_adj).visibility = View.GONE

    }

    /**
     * 修改状态
     */
    private fun toUpStatus() {
        // Mode 2 reads the listed sheet from the intent extra, enables all four actions and fills
        // the page through setAlreadyData; a missing or differently typed extra throws at the
        // cast.
        findViewById<TextView>(R.id.title_tv).text = "保存未审核货商结算单"
        //界面设置有相关数据
        val intentBundle = intent.extras!!
        mIntentDatas = intentBundle.getSerializable("documents_bundle_data") as SupSettleResult
        myListLastDate = mIntentDatas.last_date
        //设置保存按钮为打开状态
        setBtnStatus(BtnStatusData(true, rl_save_prc_adj_cre, ig_save_prc_adj_cre, tv_save_prc_adj_cre, R.drawable.documents_save_gray2, R.drawable.documents_save2))
        //审核按钮开启
        setBtnStatus(BtnStatusData(true, rl_audit_prc_adj_cre, ig_audit_prc_adj_cre, tv_audit_prc_adj_cre, R.drawable.documents_audit_gray2, R.drawable.documents_audit2))
        //作废按钮开启
        setBtnStatus(BtnStatusData(true, rl_void, void_img, void_tv, R.drawable.documents_void_gray2, R.drawable.documents_void2))
        //删除按钮开启
        setBtnStatus(BtnStatusData(true, rl_del_prc_adj_cre, ig_del_prc_adj_cre, tv_del_prc_adj_cre, R.drawable.documents_delete_gray2, R.drawable.documents_delete2))
        //模拟盖章
        findViewById<ImageView>(R.id.ig_stamp_prc_adj).visibility = View.GONE

        //界面数据，参数赋值
        setAlreadyData(mIntentDatas)

    }

    // Copies the sheet's identity, header fields and dates into the page and posts its totals; the
    // creating branch name shows only when that branch exists locally, but its number is kept for
    // modify requests either way.
    private fun setAlreadyData(datas: SupSettleResult) {
        mSheetId = datas.sheet_id
        mLastDate = datas.last_date
        mSheetNo = datas.sheet_no
        //供应商
        findViewById<TextView>(R.id.tv_sups_sup_settle_cre).text = datas.sup_name

        findViewById<TextView>(R.id.tv_oper_prc_adj_create).text = Parameters.OperName
        if (datas.create_branch != null) {
            val branch = DaoUtils.getmBiTBranchInfoManager().queryByBranchNo(datas.create_branch)
            if (branch != null) {
                branch.branch_name?.let {
                    findViewById<TextView>(R.id.tv_master_branch_prc_adj_create).text = it
                }
            }
            createBranch = datas.create_branch
        }

        findViewById<TextView>(R.id.tv_master_no_prc_adj_create).text = datas.sheet_no
        findViewById<TextView>(R.id.tv_start_date).text = TimeUtil.stamp2Date(datas.start_date, 1)
        findViewById<TextView>(R.id.tv_end_date).text = TimeUtil.stamp2Date(datas.end_date, 1)
        findViewById<TextView>(R.id.tv_memo_prc_adj_create).text = datas.sheet_memo

        mViewModel?.apply {
            val totalBean = SupSettleTotal()
            totalBean.settle_amt = datas.settle_amt
            totalBean.pay_amt = datas.pay_amt
            totalBean.free_amt = datas.free_amt
            // The unpaid total is derived rather than read: settle 100, paid 30 and free 10 give
            // 60.
            totalBean.notpay_amt = datas.settle_amt - datas.pay_amt - datas.free_amt

            setTotalAmt(totalBean)
        }

    }

    /**
     * 审核状态，按钮状态也随之改变
     */
    private fun toAudStatus(isFromUp: Boolean) {
        // Mode 3 leaves only void enabled, shows the audited stamp and raises the overlay; the
        // reviewer shown is always the logged-in operator, and the audit time is the sheet's
        // oper_date when read from the intent or the current time after an in-page audit.
        findViewById<TextView>(R.id.title_tv).text = "已审核货商结算单"
        if (isFromUp) {
            val intentBundle = intent.extras!!
            mIntentDatas = intentBundle.getSerializable("documents_bundle_data") as SupSettleResult
        }

        //设置保存按钮为关闭状态
        setBtnStatus(BtnStatusData(false, rl_save_prc_adj_cre, ig_save_prc_adj_cre, tv_save_prc_adj_cre, R.drawable.documents_save_gray2, R.drawable.documents_save2))
        //审核按钮关闭
        setBtnStatus(BtnStatusData(false, rl_audit_prc_adj_cre, ig_audit_prc_adj_cre, tv_audit_prc_adj_cre, R.drawable.documents_audit_gray2, R.drawable.documents_audit2))
        //作废按钮打开
        setBtnStatus(BtnStatusData(true, rl_void, void_img, void_tv, R.drawable.documents_void_gray2, R.drawable.documents_void2))
        //删除按钮关闭
        setBtnStatus(BtnStatusData(false, rl_del_prc_adj_cre, ig_del_prc_adj_cre, tv_del_prc_adj_cre, R.drawable.documents_delete_gray2, R.drawable.documents_delete2))
        //设置盖章
        findViewById<ImageView>(R.id.ig_stamp_prc_adj).visibility = View.VISIBLE
        ResourcesUtil.setResourcesImageDrawable(findViewById<ImageView>(R.id.ig_stamp_prc_adj), R.drawable.documents_audited)
        //审核人
        findViewById<TextView>(R.id.tv_reviewer_prc_adj_create).text = Parameters.OperName

        //修改界面状态
        setScreenStatus(true)

        if (isFromUp) {
            //审核日期
            findViewById<TextView>(R.id.tv_audit_time_prc_adj_create).text = TimeUtil.stampToDate(mIntentDatas.oper_date, "yyyy-MM-dd HH:mm")
            //界面数据，参数赋值
            setAlreadyData(mIntentDatas)
        } else {
            findViewById<TextView>(R.id.tv_audit_time_prc_adj_create).text = TimeUtil.getTime("yyyy-MM-dd HH:mm")
        }

        // Set last, so a page that audited in place also ends up in mode 3.
        mActivityType = 3

    }

    /**
     * 作废状态，按钮状态也随之改变
     */
    private fun toVoidStatus(isFromUp: Boolean) {

        // Mirrors toAudStatus, except that every action is disabled, the voided stamp shows and
        // the mode becomes 4.
        findViewById<TextView>(R.id.title_tv).text = "已作废货商结算单"
        if (isFromUp) {
            val intentBundle = intent.extras!!
            mIntentDatas = intentBundle.getSerializable("documents_bundle_data") as SupSettleResult
        }
        //设置保存按钮为关闭状态
        setBtnStatus(BtnStatusData(false, rl_save_prc_adj_cre, ig_save_prc_adj_cre, tv_save_prc_adj_cre, R.drawable.documents_save_gray2, R.drawable.documents_save2))
        //审核按钮关闭
        setBtnStatus(BtnStatusData(false, rl_audit_prc_adj_cre, ig_audit_prc_adj_cre, tv_audit_prc_adj_cre, R.drawable.documents_audit_gray2, R.drawable.documents_audit2))
        //作废按钮关闭
        setBtnStatus(BtnStatusData(false, rl_void, void_img, void_tv, R.drawable.documents_void_gray2, R.drawable.documents_void2))
        //删除按钮关闭
        setBtnStatus(BtnStatusData(false, rl_del_prc_adj_cre, ig_del_prc_adj_cre, tv_del_prc_adj_cre, R.drawable.documents_delete_gray2, R.drawable.documents_delete2))
        //设置盖章
        findViewById<ImageView>(R.id.ig_stamp_prc_adj).visibility = View.VISIBLE
        ResourcesUtil.setResourcesImageDrawable(findViewById<ImageView>(R.id.ig_stamp_prc_adj), R.drawable.documents_voided)
        //审核人
        findViewById<TextView>(R.id.tv_reviewer_prc_adj_create).text = Parameters.OperName

        //修改界面状态
        setScreenStatus(true)

        if (isFromUp) {
            //审核日期
            findViewById<TextView>(R.id.tv_audit_time_prc_adj_create).text = TimeUtil.stampToDate(mIntentDatas.oper_date, "yyyy-MM-dd HH:mm")
            //界面数据，参数赋值
            setAlreadyData(mIntentDatas)
        } else {
            findViewById<TextView>(R.id.tv_audit_time_prc_adj_create).text = TimeUtil.getTime("yyyy-MM-dd HH:mm")
        }

        mActivityType = 4

    }

    /**
     * 设置按钮状态
     */
    internal fun setBtnStatus(dat: BtnStatusData) {
        // isShow picks enabled with white text and drawable_yes, or disabled with the black_5
        // colour and drawable_no.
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

    /**
     * 设置模式
     */
    internal fun setScreenStatus(isScreen: Boolean) {
        //注意拦截事件以免传递到下layout
        if (isScreen) {
            //是否是审核或作废状态进入的，
            view_screen_prc_adj.visibility = View.VISIBLE
            // The overlay is shown, focusable and clickable, so taps meant for the form below land
            // on it and show a warning instead; mDelFlag follows it for the row delete check.
            view_screen_prc_adj.isFocusable = true
            view_screen_prc_adj.requestFocus()
            view_screen_prc_adj.setOnClickListener {
                MyToast.showWarning("审核或作废状态不允许操作")
            }
            mDelFlag = false
        } else {
            view_screen_prc_adj.isFocusable = false
            view_screen_prc_adj.visibility = View.GONE
            mDelFlag = true
        }
    }


    // mStart and mFinally wrap the base loading indicator so every request can share one start and
    // finish handler.
    internal fun mStart(it: String) {
        onShowLoading(it)
    }

    internal fun mFinally() {
        onHideLoading()
    }
}
