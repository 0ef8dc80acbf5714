/*
 * Drives a screen for creating, editing or viewing a full-amount promotion: it fills form widgets
 * from intent extras, keeps the user's choices in activity fields and ViewModel LiveData, and
 * turns them into an add or change request bean on save. Start-up runs init to wire widgets and
 * lists, then startObserve, which observes the ViewModel's items and levels and requests VIP types
 * and labels. The form is filled by toShow only once the VIP type request returns or fails. Radio
 * groups, weekday buttons and picker dialogs write into fields and text views that getAddBean and
 * getChangeBean read back and validate. Items picked in other activities return through
 * onActivityResult as a JSON file and are stored in the ViewModel, while levels live in
 * mMasterLevels.
 */
package com.lorrelin.documents.ui.proFullDiscount

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorrelin.corelibrary.base.BaseApp
import com.lorrelin.corelibrary.base.mvvm.BaseMvvmActivity
import com.lorrelin.corelibrary.dialog.WarningDialog
import com.lorrelin.corelibrary.util.CheckUtil
import com.lorrelin.corelibrary.util.Constant
import com.lorrelin.corelibrary.util.FileSaveUtil
import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.corelibrary.util.StringUtil
import com.lorrelin.corelibrary.util.TimeUtil
import com.lorrelin.documents.R
import com.lorrelin.documents.adapter.promotion.ProFullDIsCreateItemAdapter
import com.lorrelin.documents.adapter.promotion.ProFullDisCreateLevelAdapter
import com.lorrelin.documents.adapter.promotion.ProPackCreateVipClsAdapter
import com.lorrelin.documents.adapter.promotion.ProPackCreateVipLabelAdapter
import com.lorrelin.documents.data.proFullDis.ProFullDisAddBean
import com.lorrelin.documents.data.proFullDis.ProFullDisBranchList
import com.lorrelin.documents.data.proFullDis.ProFullDisChangeBean
import com.lorrelin.documents.data.proFullDis.ProFullDisItemAddList
import com.lorrelin.documents.data.proFullDis.ProFullDisItemList
import com.lorrelin.documents.data.proFullDis.ProFullDisLevelList
import com.lorrelin.documents.data.proFullDis.ProFullDisQueryResult
import com.lorrelin.documents.data.proFullDis.ProFullDisVipList
import com.lorrelin.documents.data.proFullDis.TitleData
import com.lorrelin.documents.data.proPack.ProPackAddResult
import com.lorrelin.documents.data.proPack.ProPackStopBean
import com.lorrelin.documents.data.proPack.VipLabel
import com.lorrelin.documents.data.proPack.VipType
import com.lorrelin.documents.dialog.NumberKeyDialog
import com.lorrelin.documents.dialog.TimeSelectDialog
import com.lorrelin.documents.ui.addBrand.AddBrandActivity
import com.lorrelin.documents.ui.addCls.AddClsActivity
import com.lorrelin.documents.ui.addDetail.AddDetailActivity
import com.lorrelin.documents.util.MyItemDecoration
import com.lorrelin.documents.util.ResourcesUtil
import com.lorrelin.sqllibrary.data.bi.bi_brand
import com.lorrelin.sqllibrary.data.bi.bi_cls
import com.lorrelin.sqllibrary.data.bi.bi_item
import com.lorrelin.sqllibrary.util.Parameters

/**
 * The activity is its own click, radio-group and checkbox listener, so one onClick and two
 * onCheckedChanged overloads dispatch on view or group id for every widget wired in init.
 */
class ProFullDisCreateActivity :
    BaseMvvmActivity<ProFullDisCreateViewModel>(),
    View.OnClickListener,
    RadioGroup.OnCheckedChangeListener,
    CompoundButton.OnCheckedChangeListener {

    /**
     * One Gson instance parses the JSON lists that the item, category and brand pickers hand back
     * in onActivityResult.
     */
    private val mGson = Gson()
    /**
     * Replaced in init from the intent. Its position picks which picker the select button opens,
     * whether save requires picked items, and the data_type of a new promotion.
     */
    private var mTitleData = TitleData()
    /**
     * Promotion id: taken from the loaded record in toChangeStatus or from the add response in
     * toSave, and sent in change and audit requests.
     */
    var mSpecId = 0
    var mStartDate = ""
    var mEndDate = ""
    var mStartTime = ""
    var mEndTime = ""
    /**
     * Seven '0'/'1' flags, index 0..6 matching btn_day1..btn_day7. The all-zero value is rejected
     * by both save beans.
     */
    private var mWeekStr = "0000000"
    private var mCanIntegral = "0" // 是否积分换购
    private var mActivityType = 1 // 跳转过来的类型
    private var mVipFlag = 0 // 会员指定方式 0 不指定会员 1 VIP类别 2 VIP标签
    /**
     * Record being edited or viewed; stays null in add mode. Also read by the VIP label callback
     * to tick the record's saved labels.
     */
    private var mMasterData: ProFullDisQueryResult? = null
    /**
     * Copied from the record and sent unchanged by getChangeBean, whereas getAddBean uses
     * mTitleData.position instead.
     */
    private var mDataType = 0 // 活动数据分类
    private val SELECT_ALL_CUSTMER = 0 // 选择所有会员
    private val SELECT_VIP_CLS = 1 // 选择会员类别
    private val SELECT_VIP_LABEL = 2 // 选择会员标签
    /**
     * Decides which VIP list the save beans build. Set by the customer radio group and by
     * toChangeStatus.
     */
    private var isSelectFlag = SELECT_ALL_CUSTMER // 选择的标志
    /**
     * Replaced by the VIP type response. Each entry's isChecked flag is the selection that save
     * reads.
     */
    private var mVipClses: List<VipType> = mutableListOf()
    private var mVipLabels: List<VipLabel> = mutableListOf()

    /**
     * Set from the loaded record and handed to the ViewModel. Saving reads items from the
     * ViewModel's LiveData, not from this list.
     */
    private var mMasterItems: MutableList<ProFullDisItemList> = mutableListOf()
    /**
     * Levels of the promotion: rows are appended by the add button, a loaded record replaces the
     * list, and both save beans copy it.
     */
    private var mMasterLevels: MutableList<ProFullDisLevelList> = mutableListOf()

    private var mMoreType = 0 // 0：满减免，1：满件减免，2：满额打折，3：满件打折
    private var mReduType = 0 // 减免类型 0：最高一档，1：逐档累计

    /**
     * Level rows, at most five because of the cap in onClick.
     */
    private val mAdapterLevels by lazy {
        ProFullDisCreateLevelAdapter()
    }

    private val mAdapterItems by lazy {
        ProFullDIsCreateItemAdapter()
    }

    private val mAdapterVipCls by lazy {
        ProPackCreateVipClsAdapter()
    }

    private val mAdapterVipLabel by lazy {
        ProPackCreateVipLabelAdapter()
    }

    /**
     * Date and time use separate dialog instances. Each pick re-registers listeners on the shared
     * instance, so the result goes to the field chosen by that call.
     */
    private val mDialogSelDate by lazy {
        TimeSelectDialog(this)
    }

    private val mDialogSelTime by lazy {
        TimeSelectDialog(this)
    }

    /**
     * Reused for every delete confirmation; delItem sets its content and confirm listener each
     * time.
     */
    private val mDialogWarning by lazy {
        WarningDialog(this)
    }

    override fun setLayoutRes(): Int {
        return R.layout.documents_activity_pro_full_dis_create
    }

    override fun init() {

        // Requires the starting Intent to carry extras with a TitleData under this key. Without
        // extras the !! throws a NullPointerException, and a value of another type fails the cast.
        mTitleData =
            intent.extras!!.getSerializable("documents_full_dis_create_title_data") as TitleData

        findViewById<TextView>(R.id.pro_package_create_title_tv).text = mTitleData.name // 设置标题
        // Whole-order promotions need no picker, so the button is swapped for a text view; other
        // positions only relabel the button. Positions outside 0..3 keep the layout's defaults.
        when (mTitleData.position) {
            0 -> { // 整单
                findViewById<Button>(R.id.pro_full_dis_create_sel_items_btn).visibility = View.GONE
                findViewById<TextView>(R.id.pro_full_dis_create_sel_items_tv).visibility =
                    View.VISIBLE
            }

            1 -> { // 商品
                findViewById<Button>(R.id.pro_full_dis_create_sel_items_btn).text = "选择商品"
            }

            2 -> { // 类别
                findViewById<Button>(R.id.pro_full_dis_create_sel_items_btn).text = "选择类别"
            }

            3 -> { // 品牌
                findViewById<Button>(R.id.pro_full_dis_create_sel_items_btn).text = "选择品牌"
            }


        }

        findViewById<RelativeLayout>(R.id.break_rl).setOnClickListener(this) // 返回
        findViewById<RelativeLayout>(R.id.pro_package_create_save_rl).setOnClickListener(this) // 保存
        findViewById<RelativeLayout>(R.id.pro_package_create_audit_rl).setOnClickListener(this) // 审核
        findViewById<TextView>(R.id.pro_full_dis_create_start_date).setOnClickListener(this) // 开始日期
        findViewById<TextView>(R.id.pro_full_dis_create_end_date).setOnClickListener(this) // 结束日期

        // The name starts empty and is refilled by toChangeStatus in edit and view modes.
        findViewById<EditText>(R.id.pro_full_dis_create_name_et).setText("")
        findViewById<TextView>(R.id.pro_full_dis_create_start_time).setOnClickListener(this) // 开始时间
        findViewById<TextView>(R.id.pro_full_dis_create_end_time).setOnClickListener(this) // 结束时间


        findViewById<RadioGroup>(R.id.rg_act_type).setOnCheckedChangeListener(this) // 活动类别
        findViewById<RadioGroup>(R.id.rg_redu_type).setOnCheckedChangeListener(this) // 减免类型
        findViewById<RadioGroup>(R.id.rg_full_dis_is_integral).setOnCheckedChangeListener(this) // 是否积分换购
        findViewById<RadioGroup>(R.id.rg_full_dis_customers).setOnCheckedChangeListener(this) // 适用会员
        findViewById<CheckBox>(R.id.cb_full_vip_cls_all).setOnCheckedChangeListener(this) // 全选会员类别按钮
        findViewById<CheckBox>(R.id.cb_full_vip_label_all).setOnCheckedChangeListener(this) // 全选会员标签按钮

        // 周按钮
        findViewById<Button>(R.id.btn_day1).setOnClickListener(this)
        findViewById<Button>(R.id.btn_day2).setOnClickListener(this)
        findViewById<Button>(R.id.btn_day3).setOnClickListener(this)
        findViewById<Button>(R.id.btn_day4).setOnClickListener(this)
        findViewById<Button>(R.id.btn_day5).setOnClickListener(this)
        findViewById<Button>(R.id.btn_day6).setOnClickListener(this)
        findViewById<Button>(R.id.btn_day7).setOnClickListener(this)
        findViewById<Button>(R.id.btn_add_level).setOnClickListener(this)
        findViewById<Button>(R.id.pro_full_dis_create_sel_items_btn).setOnClickListener(this) // 选择商品

        // Five grid columns match the five-level cap on the add button.
        findViewById<RecyclerView>(R.id.level_recycle).apply {
            layoutManager = GridLayoutManager(this@ProFullDisCreateActivity,5, GridLayoutManager.VERTICAL,false)
            adapter = mAdapterLevels
        }.also {
            mAdapterLevels.setOnItemChildClickListener { adapter, view, position ->
                if (view.id == R.id.del_btn) {
                    // Deletion goes through the ViewModel on mMasterLevels, which both save paths
                    // and the add button read. The levels observer in startObserve resets the
                    // adapter data from it.
                    mViewModel?.setLevels(mMasterLevels)
                    mViewModel?.delLevels(position)
                } else if (view.id == R.id.pass_value_tv) { // 满金额设置
                    // The keypad opens prefilled with the row's current value. The callback writes
                    // the entered number into the adapter's row object at this position and
                    // redraws the whole list.
                    val numberKeyBoard = NumberKeyDialog(this)
                    numberKeyBoard.setNumber(mAdapterLevels.data[position].pass_value)
                        .setTitle("请输入数值").setHint("请输入数值")
                        .setOnNumberCallback { number ->
                            mAdapterLevels.data[position].pass_value =
                                number
                            mAdapterLevels.notifyDataSetChanged()
                        }
                        .show()
                } else if (view.id == R.id.disc_value_tv) { // 优惠值设置
                    // Same keypad flow as the threshold column, writing the discount value of the
                    // row instead.
                    val numberKeyBoard = NumberKeyDialog(this)
                    numberKeyBoard.setNumber(mAdapterLevels.data[position].disc_value)
                        .setTitle("请输入数值").setHint("请输入数值")
                        .setOnNumberCallback { number ->
                            mAdapterLevels.data[position].disc_value =
                                number
                            mAdapterLevels.notifyDataSetChanged()
                        }
                        .show()
                }

            }
        }


        // Item list. Each row's delete button asks for confirmation through delItem before the
        // ViewModel removes it.
        findViewById<RecyclerView>(R.id.pro_full_dis_create_item_recycle).apply {
            layoutManager =
                LinearLayoutManager(
                    this@ProFullDisCreateActivity,
                    LinearLayoutManager.VERTICAL, false)
            adapter = mAdapterItems
        }.also {
            mAdapterItems.setOnItemChildClickListener { adapter, view, position ->
                if (view.id == R.id.del_btn) { delItem(position) }
            }
        }

        // Looks up the same item list again, giving it a fresh vertical layout manager and adding
        // the divider drawable between rows.
        findViewById<RecyclerView>(R.id.pro_full_dis_create_item_recycle).apply {
            layoutManager =
                LinearLayoutManager(
                    this@ProFullDisCreateActivity,
                    LinearLayoutManager.VERTICAL, false)
            addItemDecoration(
                MyItemDecoration.getRecyclerViewDivider(
                    this@ProFullDisCreateActivity,
                    R.drawable.documents_recyclerview_divider
                )
            )
        }
        // Horizontal strip of VIP categories, made visible only when the customer choice is VIP
        // category.
        findViewById<RecyclerView>(R.id.pro_full_dis_create_vip_cls_rl).apply {
            layoutManager =
                LinearLayoutManager(
                    this@ProFullDisCreateActivity,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
            adapter = mAdapterVipCls
        }.also {
            mAdapterVipCls.setOnItemChildClickListener { _, view, position ->
                when (view.id) {
                    R.id.cb_vip_cls -> {
                        // The save beans read isChecked from mVipClses, so this flag, not the
                        // view, decides which categories are sent.
                        mVipClses[position].isChecked = !mVipClses[position].isChecked

                    }
                }
            }
        }

        findViewById<RecyclerView>(R.id.pro_full_dis_create_vip_label_rl).apply {
            layoutManager =
                LinearLayoutManager(
                    this@ProFullDisCreateActivity,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
            adapter = mAdapterVipLabel
        }.also {
            mAdapterVipLabel.setOnItemChildClickListener { _, view, position ->
                when (view.id) {
                    R.id.cb_vip_label -> {
                        // Same rule for labels: the flag in mVipLabels is what getAddBean and
                        // getChangeBean read.
                        mVipLabels[position].isChecked = !mVipLabels[position].isChecked

                    }
                }
            }
        }
    }

    override fun startObserve() {
        // Runs whenever the ViewModel's item list changes, for example after a picker result or a
        // delete. An empty or null list hides the section and leaves the adapter's previous rows
        // in place.
        mViewModel?.items?.observe(this, Observer {
            MyLog.i("数据-返回${it}")
            if (CheckUtil.isEmpty(it)) {
                findViewById<LinearLayout>(R.id.items_ll).visibility = View.GONE

            } else {
                findViewById<LinearLayout>(R.id.items_ll).visibility = View.VISIBLE
                mAdapterItems.setNewData(it)
            }
        })

        // 活动级别数据
        mViewModel?.levels?.observe(this, Observer {
            // Level changes made through the ViewModel, such as a delete, reach the grid only
            // through this observer.
            mAdapterLevels.setNewData(it)
        })
        // Requested only after both observers are attached. The form itself is filled from the VIP
        // type callbacks below.
        getVipInfo()
    }

    // 获取会员相关信息
    private fun getVipInfo() {
        // The type request is scoped to the current branch. The four lambdas handle the result,
        // the start of loading, the end of loading and the error, in that order.
        mViewModel?.getVipType(isNetWork(),
            Parameters.BranchNo,
            {
                mVipClses = it
                mAdapterVipCls.setNewData(it)
                // toShow runs from the VIP type callback, also when it fails. On success, in edit
                // and view modes mVipClses is already filled when toChangeStatus matches the saved
                // viplist against it.
                toShow()
            },
            {
                onShowLoading("加载会员类别中")
            },
            {
                onHideLoading()
            },
            {
                MyToast.showWarning(it.toString())
                toShow()
            }
        )

        // Runs alongside the type request. If the record is loaded when labels arrive, its labels
        // are ticked here; if labels arrive first, toChangeStatus ticks them against mVipLabels.
        // When both requests succeed, either arrival order ends with the saved labels checked.
        mViewModel?.getVipLabel(isNetWork(),
            {
                mVipLabels = it
                // 勾选已指定的会员标签
                mMasterData?.let { master ->
                    if (master.vip_flag == 2 && !CheckUtil.isEmpty(master.viplist)) {
                        for (vip in master.viplist) {
                            for (i in 0 until mVipLabels.size) {
                                if (vip.crowd_value == mVipLabels[i].label_id) {
                                    mVipLabels[i].isChecked = true
                                }
                            }
                        }
                    }
                }
                mAdapterVipLabel.setNewData(it)
            },
            {
                onShowLoading("加载会员标签中")
            },
            {
                onHideLoading()
            },
            {
                MyToast.showWarning(it.toString())
            }
        )
    }

    /*
    * 按跳转类型显示页面
    * 1 新增
    * 2 修改
    * 3 查看
    * */
    private fun toShow() {
        // Mode is read from the intent on every call. Values other than 1, 2 and 3 leave the form
        // untouched, and edit and view differ only in whether save and audit are enabled.
        mActivityType = intent.extras!!.getInt("documents_jump_to_create_activity_type")
        when (mActivityType) {
            1 -> {
                toNewStatus()
            }

            2 -> { // 修改
                // The target type is non-null, so a missing extra throws at this cast rather than
                // reaching the let.
                mMasterData =
                    intent.extras!!.getSerializable("documents_bundle_data") as ProFullDisQueryResult
                mMasterData?.let {
                    toChangeStatus(it)
                    setBtnEnable(true)
                }
            }

            3 -> { // 查看
                mMasterData =
                    intent.extras!!.getSerializable("documents_bundle_data") as ProFullDisQueryResult
                mMasterData?.let {
                    toChangeStatus(it)
                    setBtnEnable(false)
                }
            }
        }
    }

    /**
     * Checking each radio button also fires onCheckedChanged when its state changes, which sets
     * the same field. The direct assignment keeps the field right when the button was already
     * checked and no callback fires.
     */
    private fun toNewStatus() {
        findViewById<RadioButton>(R.id.rb_full_dis_no_integral).isChecked = true
        mCanIntegral = "0"
        findViewById<RadioButton>(R.id.rb_full_dis_customers_all).isChecked = true
        mVipFlag = 0
        findViewById<RadioButton>(R.id.rb_full_amt_sub).isChecked = true
        mMoreType = 0
        findViewById<RadioButton>(R.id.rb_redu_type_highest).isChecked = true
        mReduType = 0
    }

    /**
     * Every action is routed here by view id. Save and audit share one path that differs only in
     * the audit flag passed to toSave.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.break_rl -> { // 返回
                finish()
            }

            R.id.pro_package_create_save_rl -> { // 保存
                toSave(false)
            }

            R.id.pro_package_create_audit_rl -> { // 审核
                toSave(true)
            }

            R.id.pro_full_dis_create_start_date -> { // 开始日期
                toSelDate(true)
            }

            R.id.pro_full_dis_create_end_date -> { // 结束日期
                toSelDate(false)
            }

            R.id.pro_full_dis_create_start_time -> { // 开始时间
                toSelTime(true)
            }

            R.id.pro_full_dis_create_end_time -> { // 结束时间
                toSelTime(false)
            }

            // Each weekday button first flips its flag and then restyles from the new value; for
            // example tapping btn_day3 on "0000000" gives "0010000" and applies the selected
            // style.
            R.id.btn_day1 -> {
                changeString(0)
                val button = findViewById<Button>(R.id.btn_day1)
                toSetBtnStatus(0, button)
            }

            R.id.btn_day2 -> {
                changeString(1)
                val button = findViewById<Button>(R.id.btn_day2)
                toSetBtnStatus(1, button)
            }

            R.id.btn_day3 -> {
                changeString(2)
                val button = findViewById<Button>(R.id.btn_day3)
                toSetBtnStatus(2, button)
            }

            R.id.btn_day4 -> {
                changeString(3)
                val button = findViewById<Button>(R.id.btn_day4)
                toSetBtnStatus(3, button)
            }

            R.id.btn_day5 -> {
                changeString(4)
                val button = findViewById<Button>(R.id.btn_day5)
                toSetBtnStatus(4, button)
            }

            R.id.btn_day6 -> {
                changeString(5)
                val button = findViewById<Button>(R.id.btn_day6)
                toSetBtnStatus(5, button)
            }

            R.id.btn_day7 -> {
                changeString(6)
                val button = findViewById<Button>(R.id.btn_day7)
                toSetBtnStatus(6, button)
            }

            R.id.btn_add_level -> {
                // With five levels present the add is refused with a warning, so mMasterLevels
                // never grows past five through this button.
                if(mMasterLevels.size == 5){
                    MyToast.showWarning("最多支持5个活动级别")
                    return
                }
                // New rows start with two 0.0 values and a sequential name; with three levels
                // present the new one is named "活动级别4". The name counts rows present, not rows
                // ever added.
                mMasterLevels.add(ProFullDisLevelList(0.0, 0.0,"活动级别${mMasterLevels.size+1}"))
                // The adapter gets mMasterLevels so the new row shows at once.
                mAdapterLevels.setNewData(mMasterLevels)
            }

            R.id.pro_full_dis_create_sel_items_btn -> {
                // Position 0 hides this button in init. Each other position opens its own picker
                // with a request code that onActivityResult matches.
                when (mTitleData.position) {
                    1 -> {
                        startActivityForResult(Intent(this, AddDetailActivity::class.java), Constant.DOCUMENTS_TO_ADD_ITEM_ACTIVITY)
                    }

                    2 -> {
                        startActivityForResult(Intent(this, AddClsActivity::class.java), Constant.DOCUMENTS_TO_ADD_CLS_ACTIVITY)
                    }

                    3 -> {
                        startActivityForResult(Intent(this, AddBrandActivity::class.java), Constant.DOCUMENTS_TO_ADD_BRAND_ACTIVITY)
                    }

                }
            }

        }
    }

    /**
     * Flips one flag and stores the result in mWeekStr. Characters other than '0' or '1' are left
     * as they are, and an index past the string's end throws.
     */
    private fun changeString(position: Int) {
        if (mWeekStr[position] == '0') {
            mWeekStr = StringUtil.changeString(mWeekStr, position, '1')
        } else if (mWeekStr[position] == '1') {
            mWeekStr = StringUtil.changeString(mWeekStr, position, '0')
        }
    }

    /**
     * Switches both the save and the audit button between enabled and disabled, with matching
     * background and text colour. View mode passes false, so neither request can start; add mode
     * never calls this and keeps the layout's state.
     */
    private fun setBtnEnable(enableFlag: Boolean) {
        if (enableFlag) {
            findViewById<RelativeLayout>(R.id.pro_package_create_save_rl)
                .setBackgroundResource(R.drawable.documents_shape_btn_white)
            findViewById<RelativeLayout>(R.id.pro_package_create_save_rl).isEnabled = true
            ResourcesUtil.setResourcesTextColor(
                findViewById<TextView>(R.id.save_tv),
                R.color.corelibrary_colorAccent
            )

            findViewById<RelativeLayout>(R.id.pro_package_create_audit_rl)
                .setBackgroundResource(R.drawable.documents_shape_btn_white)
            findViewById<RelativeLayout>(R.id.pro_package_create_audit_rl).isEnabled = true
            ResourcesUtil.setResourcesTextColor(
                findViewById<TextView>(R.id.pro_pack_audit_tv),
                R.color.corelibrary_colorAccent
            )
        } else {
            findViewById<RelativeLayout>(R.id.pro_package_create_save_rl)
                .setBackgroundResource(R.drawable.documents_shape_btn_gray)
            findViewById<RelativeLayout>(R.id.pro_package_create_save_rl).isEnabled = false
            ResourcesUtil.setResourcesTextColor(
                findViewById<TextView>(R.id.save_tv),
                R.color.corelibrary_black_2
            )

            findViewById<RelativeLayout>(R.id.pro_package_create_audit_rl)
                .setBackgroundResource(R.drawable.documents_shape_btn_gray)
            findViewById<RelativeLayout>(R.id.pro_package_create_audit_rl).isEnabled = false
            ResourcesUtil.setResourcesTextColor(
                findViewById<TextView>(R.id.pro_pack_audit_tv),
                R.color.corelibrary_black_2
            )
        }
    }

    /*
        修改、查看界面，展示已有数据
     */
    private fun toChangeStatus(masterData: ProFullDisQueryResult) {
        // Dates are shown with TimeUtil format 1 and times with format 3, the same formats
        // getAddBean and getChangeBean parse back with date2Stamp.
        mDataType = masterData.data_type // 分类
        mSpecId = masterData.spec_id
        findViewById<TextView>(R.id.pro_full_dis_create_start_date).text =
            TimeUtil.stamp2Date(masterData.start_date, 1) // 开始日期
        findViewById<TextView>(R.id.pro_full_dis_create_end_date).text =
            TimeUtil.stamp2Date(masterData.end_date, 1) // 结束日期
        findViewById<EditText>(R.id.pro_full_dis_create_name_et).setText(masterData.spec_name) // 活动名称
        findViewById<TextView>(R.id.pro_full_dis_create_start_time).text =
            TimeUtil.stamp2Date(masterData.start_time, 3) // 开始时间
        findViewById<TextView>(R.id.pro_full_dis_create_end_time).text =
            TimeUtil.stamp2Date(masterData.end_time, 3) // 结束时间

        // 满额类别
        mMoreType = masterData.more_type
        // An unknown code checks no button, while mMoreType keeps the loaded value and is sent
        // back on save.
        when (mMoreType) {
            0 -> {
                findViewById<RadioButton>(R.id.rb_full_amt_sub).isChecked = true
            }

            1 -> {
                findViewById<RadioButton>(R.id.rb_full_num_sub).isChecked = true
            }

            2 -> {
                findViewById<RadioButton>(R.id.rb_full_amt_dis).isChecked = true
            }

            3 -> {
                findViewById<RadioButton>(R.id.rb_full_num_dis).isChecked = true
            }

        }

        // 减免类型
        mReduType = masterData.redu_type
        when (mReduType) {
            0 -> {
                findViewById<RadioButton>(R.id.rb_redu_type_highest).isChecked = true
            }

            1 -> {
                findViewById<RadioButton>(R.id.rb_redu_type_every).isChecked = true
            }

        }

        // An empty week string shows all days off. A loaded value shorter than seven characters
        // makes toSetBtnStatus throw when it indexes up to 6.
        mWeekStr = if (masterData.week_str.isNullOrEmpty()) "0000000" else masterData.week_str
        findViewById<Button>(R.id.btn_day1).let { toSetBtnStatus(0, it) }
        findViewById<Button>(R.id.btn_day2).let { toSetBtnStatus(1, it) }
        findViewById<Button>(R.id.btn_day3).let { toSetBtnStatus(2, it) }
        findViewById<Button>(R.id.btn_day4).let { toSetBtnStatus(3, it) }
        findViewById<Button>(R.id.btn_day5).let { toSetBtnStatus(4, it) }
        findViewById<Button>(R.id.btn_day6).let { toSetBtnStatus(5, it) }
        findViewById<Button>(R.id.btn_day7).let { toSetBtnStatus(6, it) }

        // Items go to the ViewModel, whose LiveData drives the item list and is what both save
        // beans read.
        mMasterItems = masterData.itemlist
        mViewModel?.setInitItems(mMasterItems)

        // The record's own level list replaces mMasterLevels, so the five-level cap and save both
        // work on it.
        mMasterLevels =  masterData.levellist
        mAdapterLevels.setNewData(mMasterLevels)

        // 是否积分换购
        when (masterData.can_integral) {
            "0" -> {
                findViewById<RadioButton>(R.id.rb_full_dis_no_integral).isChecked = true
                mCanIntegral = "0"
            }

            "1" -> {
                findViewById<RadioButton>(R.id.rb_full_dis_integral).isChecked = true
                mCanIntegral = "1"
            }
        }

        // 适用会员
        when (masterData.vip_flag) {
            0 -> {
                findViewById<RadioButton>(R.id.rb_full_dis_customers_all).isChecked = true
                isSelectFlag = SELECT_ALL_CUSTMER
                findViewById<RelativeLayout>(R.id.cbs_full_dis_vip_cls_rl).visibility =
                    View.GONE // VIP类别
                findViewById<RelativeLayout>(R.id.cbs_full_dis_vip_label_rl).visibility =
                    View.GONE // VIP标签
            }

            1 -> {
                findViewById<RadioButton>(R.id.rb_full_dis_customers_vip_cls).isChecked = true
                isSelectFlag = SELECT_VIP_CLS
                findViewById<RelativeLayout>(R.id.cbs_full_dis_vip_cls_rl).visibility =
                    View.VISIBLE // VIP类别
                findViewById<RelativeLayout>(R.id.cbs_full_dis_vip_label_rl).visibility =
                    View.GONE // VIP标签
                // 勾选已指定的会员类别
                if (!CheckUtil.isEmpty(masterData.viplist)) {
                    // Ticks each category whose viptype_id equals a saved crowd_value. Nothing is
                    // ticked if the type request failed, since mVipClses is then still empty.
                    for (vip in masterData.viplist) {
                        for (i in 0 until mVipClses.size) {
                            if (vip.crowd_value == mVipClses[i].viptype_id) {
                                mVipClses[i].isChecked = true
                            }
                        }
                    }
                }
                mAdapterVipCls.setNewData(mVipClses)
            }

            2 -> {
                findViewById<RadioButton>(R.id.rb_full_dis_customers_vip_label).isChecked = true
                isSelectFlag = SELECT_VIP_LABEL
                findViewById<RelativeLayout>(R.id.cbs_full_dis_vip_cls_rl).visibility =
                    View.GONE // VIP类别
                findViewById<RelativeLayout>(R.id.cbs_full_dis_vip_label_rl).visibility =
                    View.VISIBLE // VIP标签
                // 勾选已指定的会员标签
                if (!CheckUtil.isEmpty(masterData.viplist)) {
                    // mVipLabels may still be empty here if the label response has not arrived;
                    // the label callback then ticks the saved labels itself.
                    for (vip in masterData.viplist) {
                        for (i in 0 until mVipLabels.size) {
                            if (vip.crowd_value == mVipLabels[i].label_id) {
                                mVipLabels[i].isChecked = true
                            }
                        }
                    }
                }
                mAdapterVipLabel.setNewData(mVipLabels)
            }
        }
    }


    /**
     * Styles one weekday button from its flag. Any character other than '0' or '1' leaves the
     * button as it is.
     */
    private fun toSetBtnStatus(postion: Int, btn: Button) {
        when (mWeekStr[postion]) {
            '0' -> {
                btn.setBackgroundResource(R.drawable.documents_shape_btn_white)
                btn.setTextColor(
                    ResourcesCompat.getColor(
                        BaseApp.context.resources, R.color.corelibrary_black_3,
                        null
                    )
                )
            }

            '1' -> {
                btn.setBackgroundResource(R.drawable.documents_shape_btn_blue)
                btn.setTextColor(
                    ResourcesCompat.getColor(
                        BaseApp.context.resources, R.color.corelibrary_white,
                        null
                    )
                )
            }

        }
    }

    /**
     * Only records codes. Nothing is checked until save, and an id that matches none of the
     * branches keeps the previous value.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (group?.id) {
            R.id.rg_act_type -> { // 活动类型
                if (checkedId == R.id.rb_full_amt_sub) {
                    mMoreType = 0
                } else if (checkedId == R.id.rb_full_num_sub) {
                    mMoreType = 1
                } else if (checkedId == R.id.rb_full_amt_dis) {
                    mMoreType = 2
                } else if (checkedId == R.id.rb_full_num_dis) {
                    mMoreType = 3
                }
            }

            R.id.rg_redu_type -> { // 减免类型
                if (checkedId == R.id.rb_redu_type_highest) {
                    mReduType = 0
                } else if (checkedId == R.id.rb_redu_type_every) {
                    mReduType = 1
                }
            }

            R.id.rg_full_dis_is_integral -> { // 是否积分换购
                if (checkedId == R.id.rb_full_dis_no_integral) {
                    mCanIntegral = "0"
                } else if (checkedId == R.id.rb_full_dis_integral) {
                    mCanIntegral = "1"
                }
            }

            // Switching away from a VIP mode keeps the ticks in both lists, but the save beans
            // only build the list for the mode currently in isSelectFlag.
            R.id.rg_full_dis_customers -> { // 适用会员方式
                if (checkedId == R.id.rb_full_dis_customers_all) {
                    mVipFlag = 0
                    isSelectFlag = SELECT_ALL_CUSTMER
                    findViewById<RelativeLayout>(R.id.cbs_full_dis_vip_cls_rl).visibility =
                        View.GONE // VIP类别
                    findViewById<RelativeLayout>(R.id.cbs_full_dis_vip_label_rl).visibility =
                        View.GONE // VIP标签
                } else if (checkedId == R.id.rb_full_dis_customers_vip_cls) {
                    mVipFlag = 1
                    isSelectFlag = SELECT_VIP_CLS
                    findViewById<RelativeLayout>(R.id.cbs_full_dis_vip_cls_rl).visibility =
                        View.VISIBLE // VIP类别
                    findViewById<RelativeLayout>(R.id.cbs_full_dis_vip_label_rl).visibility =
                        View.GONE // VIP标签
                } else if (checkedId == R.id.rb_full_dis_customers_vip_label) {
                    mVipFlag = 2
                    isSelectFlag = SELECT_VIP_LABEL
                    findViewById<RelativeLayout>(R.id.cbs_full_dis_vip_cls_rl).visibility =
                        View.GONE // VIP类别
                    findViewById<RelativeLayout>(R.id.cbs_full_dis_vip_label_rl).visibility =
                        View.VISIBLE // VIP标签
                }
            }
        }
    }

    // selectStart = true:选择开始日期，selectStart = false:选择结束日期
    private fun toSelDate(selectStart: Boolean) {
        // The dialog opens at the field's current text, which is the placeholder when no date has
        // been chosen.
        val initTime =
            if (selectStart) findViewById<TextView>(R.id.pro_full_dis_create_start_date).text.toString()
            else findViewById<TextView>(R.id.pro_full_dis_create_end_date).text.toString()
        // Listeners are replaced on every call because one dialog instance serves both the start
        // and the end date.
        mDialogSelDate.setOnClickListener {
            val dateTv =
                if (selectStart) findViewById<TextView>(R.id.pro_full_dis_create_start_date)
                else findViewById<TextView>(R.id.pro_full_dis_create_end_date)
            dateTv.text = it.toString()
        }
            .enableMidClick().setInitDateTime(initTime)
            .setOnClickMidListener {
                val dateTv =
                    if (selectStart) findViewById<TextView>(R.id.pro_full_dis_create_start_date)
                    else findViewById<TextView>(R.id.pro_full_dis_create_end_date)
                dateTv.text = if (selectStart) "开始日期" else "结束日期"
            }
        mDialogSelDate.show()
    }

    private fun toSelTime(leftFlag: Boolean) {
        val initTime =
            if (leftFlag) findViewById<TextView>(R.id.pro_full_dis_create_start_time).text.toString()
            else findViewById<TextView>(R.id.pro_full_dis_create_end_time).text.toString()
        // Same shared-dialog pattern as toSelDate, with the flag also passed to setTimeDialog.
        mDialogSelTime.setOnClickListener {
            val timeTv =
                if (leftFlag) findViewById<TextView>(R.id.pro_full_dis_create_start_time)
                else findViewById<TextView>(R.id.pro_full_dis_create_end_time)
            timeTv.text = it.toString()
        }
            .setTimeDialog(leftFlag)
            .enableMidClick().setInitDateTime(initTime).setOnClickMidListener {
                val timeTv =
                    if (leftFlag) findViewById<TextView>(R.id.pro_full_dis_create_start_time)
                    else findViewById<TextView>(R.id.pro_full_dis_create_end_time)
                // Clearing leaves the time text empty. Save does not check times and passes this
                // text straight to TimeUtil.date2Stamp.
                timeTv.text = ""
            }
        mDialogSelTime.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result without an Intent is ignored, whatever its result code.
        if (data == null) return

        when (requestCode) {
            Constant.DOCUMENTS_TO_ADD_ITEM_ACTIVITY -> { // 选择商品
                if (resultCode == Constant.DOCUMENTS_ADD_ITEM_OK) {

                    // The picker returns a file name rather than the list; the file holds the
                    // selection as JSON. A missing extra becomes the text "null" through
                    // toString().
                    val fileName: String? = data.extras?.getString("Values") // 文件名称
                    val jsonStr: String = FileSaveUtil.readFile(fileName.toString(), this)

                    try {
                        // Malformed JSON throws here and lands in the catch, which shows the
                        // exception text.
                        val items: MutableList<bi_item> = mGson.fromJson(
                            jsonStr,
                            object : TypeToken<MutableList<bi_item?>?>() {}.type
                        )
                        // Indexing the first element throws on an empty selection, so the catch
                        // shows the error and the ViewModel is not updated.
                        MyLog.i("添加的商品：${items}---${items[0].item_name}")
                        // 存储商品
                        mViewModel?.setItems(items)

                    } catch (e: Exception) {
                        e.printStackTrace()
                        MyToast.showWarning(e.toString())

                    }
                }
            }
            Constant.DOCUMENTS_TO_ADD_CLS_ACTIVITY -> { // 选择类别
                if (resultCode == Constant.DOCUMENTS_ADD_CLS_OK) {

                    // Same file-and-JSON path as items, with its own extra key and result code. An
                    // empty list also ends in the catch before setClss.
                    val fileName: String? = data.extras?.getString("ClsValues") // 文件名称
                    val jsonStr: String = FileSaveUtil.readFile(fileName.toString(), this)

                    try {
                        val clss: MutableList<bi_cls> = mGson.fromJson(
                            jsonStr,
                            object : TypeToken<MutableList<bi_cls?>?>() {}.type
                        )
                        MyLog.i("添加的商品类别：${clss}---${clss[0].cls_name}")
                        // 存储类别
                        mViewModel?.setClss(clss)

                    } catch (e: Exception) {
                        e.printStackTrace()
                        MyToast.showWarning(e.toString())

                    }
                }
            }
            Constant.DOCUMENTS_TO_ADD_BRAND_ACTIVITY -> { // 选择品牌
                if (resultCode == Constant.DOCUMENTS_ADD_BRAND_OK) {

                    // Brands follow the same path again; the log line's first-element access again
                    // guards setBrand against an empty list.
                    val fileName: String? = data.extras?.getString("BrandValues") // 文件名称
                    val jsonStr: String = FileSaveUtil.readFile(fileName.toString(), this)

                    try {
                        val items: MutableList<bi_brand> = mGson.fromJson(
                            jsonStr,
                            object : TypeToken<MutableList<bi_brand?>?>() {}.type
                        )
                        MyLog.i("添加的商品品牌：${items}---${items[0].brand_name}")
                        // 存储品牌
                        mViewModel?.setBrand(items)

                    } catch (e: Exception) {
                        e.printStackTrace()
                        MyToast.showWarning(e.toString())

                    }
                }
            }
        }
    }

    /*
    删除商品
     */
    private fun delItem(postion: Int) {
        // The shared warning dialog gets a new confirm listener each time, so confirming deletes
        // the row at the position captured by this click.
        val dialog = mDialogWarning
            .settleContent("是否删除？")
        dialog?.setOnComfirmClickListener {
            mViewModel?.onDelItem(postion)
        }
        mDialogWarning.show()
    }

    /*
    保存
     */
    private fun toSave(auditFlag: Boolean) { // true:保存后审核，false:只保存
        // Modes other than 1 or 2, including view mode, send nothing.
        when (mActivityType) {
            1 -> {
                mViewModel?.addProFullDisMaster(
                    isNetWork(),
                    getAddBean() ?: return,
                    { result: ProPackAddResult ->
                        MyToast.showInfo("新增成功")
                        // The id from the add response is the one the audit request uses.
                        mSpecId = result.spec_id

                        if (auditFlag) { // 审核
                            // The audit call is started without waiting for it; its callbacks only
                            // toggle loading and report errors.
                            mViewModel?.onAuditProFullDisMasters(
                                isNetWork(),
                                getStopReqData(mSpecId),
                                { },
                                { onShowLoading(it.toString()) },
                                { onHideLoading() },
                                { MyToast.showWarning(it.toString()) }
                            )
                        }

                        // finish() runs right after the audit request is started, so the screen
                        // closes whether or not the audit later succeeds.
                        this.finish()

                    }, {
                        onShowLoading("新增中")
                    }, {
                        onHideLoading()
                    },
                    {
                        MyToast.showWarning(it.toString())
                    }
                )
            }

            2 -> {
                // The change and the optional audit both use mSpecId taken from the loaded record.
                mViewModel?.changeProFullDisMaster(
                    isNetWork(),
                    getChangeBean() ?: return,
                    {
                        if (auditFlag) { // 审核
                            mViewModel?.onAuditProFullDisMasters(
                                isNetWork(),
                                getStopReqData(mSpecId),
                                { },
                                { onShowLoading(it.toString()) },
                                { onHideLoading() },
                                { MyToast.showWarning(it.toString()) }
                            )
                        }
                        this.finish()
                    },
                    { onShowLoading("修改中") },
                    { onHideLoading() },
                    { MyToast.showWarning(it.toString()) }
                )
            }
        }
    }

    // 审核请求参数
    internal fun getStopReqData(stopPackId: Int): ProPackStopBean {
        // The audit request is built from the stop bean type, filled with the promotion id and the
        // operator and branch from Parameters.
        val data = ProPackStopBean()
        data.softid = Parameters.SoftId
        data.spec_id = stopPackId
        data.oper_id = Parameters.OperId
        data.oper_branch = Parameters.BranchNo

        return data
    }


    // 获取新增数据
    private fun getAddBean(): ProFullDisAddBean? {
        // Checks run in this order: name, start date, end date, weekdays. The first failure shows
        // its message and returns null, so later fields are never checked.
        val data = ProFullDisAddBean()
        data.softid = Parameters.SoftId
        if (findViewById<EditText>(R.id.pro_full_dis_create_name_et).text.toString().isEmpty()) {
            MyToast.showInfo("请输入活动名称！")
            return null
        }
        data.spec_name = findViewById<EditText>(R.id.pro_full_dis_create_name_et).text.toString()
        // The placeholder text means the date was never chosen or was cleared with the dialog's
        // middle button.
        if (findViewById<TextView>(R.id.pro_full_dis_create_start_date).text.toString() == "开始日期") {
            MyToast.showInfo("请选择开始日期！")
            return null
        }
        data.start_date =
            TimeUtil.date2Stamp(
                findViewById<TextView>(R.id.pro_full_dis_create_start_date).text.toString(),
                1
            )

        if (findViewById<TextView>(R.id.pro_full_dis_create_end_date).text.toString() == "结束日期") {
            MyToast.showInfo("请选择结束日期！")
            return null
        }
        data.end_date =
            TimeUtil.date2Stamp(
                findViewById<TextView>(R.id.pro_full_dis_create_end_date).text.toString(),
                1
            )
        data.cyc_flag = Constant.SPEC_CYC_FLAG_WEEKLY // 每周
        // Start and end time are converted without any check, so an empty or placeholder time goes
        // to date2Stamp as it is.
        data.start_time =
            TimeUtil.date2Stamp(
                findViewById<TextView>(R.id.pro_full_dis_create_start_time).text.toString(),
                3
            )
        data.end_time =
            TimeUtil.date2Stamp(
                findViewById<TextView>(R.id.pro_full_dis_create_end_time).text.toString(),
                3
            )

        if (mWeekStr == "0000000") {
            MyToast.showInfo("活动周期至少选一天！")
            return null
        }

        data.week_str = mWeekStr
        data.online_flag = "1" // 线上
        data.pos_flag = "0" // 线下
        data.can_integral = mCanIntegral
        // The remaining promotion switches are sent as constant "0" or 0 values; this screen has
        // no control for them.
        data.integral_flag = "0"
        data.spare_flag = "0"
        data.gift_flag = "0"
        data.mail_flag = "0"
        data.zkprc_flag = "0"
        data.give_flag = "0"
        data.reset_flag = "0"
        data.reset_time = 0
        data.branch_flag = "0"
        data.branch_flag = "0"

        // New promotions take their data type from the title position, the same value that chose
        // the picker.
        data.data_type = mTitleData.position
        data.more_type = mMoreType
        data.redu_type = mReduType
        data.dou_flag = 0
        data.every_flag = "0"
        data.seckill_flag = "0"
        data.ladder_flag = "0"
        data.interval_flag = "0"
        data.pack_flag = "0"
        data.act_pic = 0
        data.act_memo = ""

        data.oper_id = Parameters.OperId
        data.oper_branch = Parameters.BranchNo

        data.specchild_id = 0

        // 店铺
        if (data.branchlist == null) {
            data.branchlist = mutableListOf()
        }
        // Adds the operator's current branch as a branch entry.
        val items = ProFullDisBranchList().apply { this.branch_jg = Parameters.BranchNo }
        data.branchlist.add(items)

        // Whole-order promotions skip items. Other kinds need at least one picked item, category
        // or brand, and only each row's data_id is sent.
        if (mTitleData.position != 0) {
            val items = mViewModel?.items?.value
            if (CheckUtil.isEmpty(items)) {
                MyToast.showInfo("请选择套装商品！")
                return null
            }
            if (data.itemlist == null) {
                data.itemlist = mutableListOf()
            }

            for (i in 0 until (mViewModel?.items?.value!!.size)) {
                val tmp = ProFullDisItemAddList()
                tmp.data_id = mViewModel?.items?.value!![i].data_id // 商品ID
                data.itemlist.add(tmp)
            }
        }

        // 活动级别
        if (data.levellist == null) {
            data.levellist = mutableListOf()
        }
        // Levels are sent as they stand in mMasterLevels, including rows still at 0.0; no level
        // values are checked.
        data.levellist.addAll(mMasterLevels)

        // 指定会员
        when (isSelectFlag) {
            SELECT_ALL_CUSTMER -> {
                data.vip_flag = 0
            }

            SELECT_VIP_CLS -> {
                data.vip_flag = 1
                if (data.viplist == null) {
                    data.viplist = mutableListOf()
                }
                for (i in mVipClses.indices) {
                    if (mVipClses[i].isChecked) {
                        val tmp = ProFullDisVipList()
                        tmp.crowd_type = 0
                        tmp.crowd_value = mVipClses[i].viptype_id
                        if (data.viplist == null) {
                            data.viplist = mutableListOf()
                        }
                        data.viplist.add(tmp)
                    }
                }
            }

            // Labels are also sent with crowd_type 0, so vip_flag 2 is what marks the entries as
            // labels.
            SELECT_VIP_LABEL -> {
                data.vip_flag = 2
                if (data.viplist == null) {
                    data.viplist = mutableListOf()
                }
                for (i in mVipLabels.indices) {
                    if (mVipLabels[i].isChecked) {
                        val tmp = ProFullDisVipList()
                        tmp.crowd_type = 0
                        tmp.crowd_value = mVipLabels[i].label_id
                        if (data.viplist == null) {
                            data.viplist = mutableListOf()
                        }
                        data.viplist.add(tmp)
                    }
                }
            }
        }


        return data
    }

    // 获取修改数据
    private fun getChangeBean(): ProFullDisChangeBean? {
        // Builds the same fields with the same checks as getAddBean, but also sends mSpecId and
        // takes data_type from the loaded record.
        val data = ProFullDisChangeBean()
        data.softid = Parameters.SoftId
        data.spec_id = mSpecId
        if (findViewById<EditText>(R.id.pro_full_dis_create_name_et).text.toString().isEmpty()) {
            MyToast.showInfo("请输入活动名称！")
            return null
        }
        data.spec_name = findViewById<EditText>(R.id.pro_full_dis_create_name_et).text.toString()
        if (findViewById<TextView>(R.id.pro_full_dis_create_start_date).text.toString() == "开始日期") {
            MyToast.showInfo("请选择开始日期！")
            return null
        }
        data.start_date =
            TimeUtil.date2Stamp(
                findViewById<TextView>(R.id.pro_full_dis_create_start_date).text.toString(),
                1
            )

        if (findViewById<TextView>(R.id.pro_full_dis_create_end_date).text.toString() == "结束日期") {
            MyToast.showInfo("请选择结束日期！")
            return null
        }
        data.end_date =
            TimeUtil.date2Stamp(
                findViewById<TextView>(R.id.pro_full_dis_create_end_date).text.toString(),
                1
            )
        data.cyc_flag = Constant.SPEC_CYC_FLAG_WEEKLY // 每周
        data.start_time =
            TimeUtil.date2Stamp(
                findViewById<TextView>(R.id.pro_full_dis_create_start_time).text.toString(),
                3
            )
        data.end_time =
            TimeUtil.date2Stamp(
                findViewById<TextView>(R.id.pro_full_dis_create_end_time).text.toString(),
                3
            )

        if (mWeekStr == "0000000") {
            MyToast.showInfo("活动周期至少选一天！")
            return null
        }

        data.week_str = mWeekStr
        data.online_flag = "1" // 线上
        data.pos_flag = "0" // 线下
        data.can_integral = mCanIntegral
        data.integral_flag = "0"
        data.spare_flag = "0"
        data.gift_flag = "0"
        data.mail_flag = "0"
        data.zkprc_flag = "0"
        data.give_flag = "0"
        data.reset_flag = "0"
        data.reset_time = 0
        data.branch_flag = "0"
        data.branch_flag = "0"


        // The stored data type of the record is kept instead of the title position.
        data.data_type = mDataType
        data.more_type = mMoreType
        data.redu_type = mReduType
        data.dou_flag = 0
        data.every_flag = "0"
        data.seckill_flag = "0"
        data.ladder_flag = "0"
        data.interval_flag = "0"
        data.pack_flag = "0"
        data.act_pic = 0
        data.act_memo = ""

        data.oper_id = Parameters.OperId
        data.oper_branch = Parameters.BranchNo

        data.specchild_id = 0

        // 店铺
        if (data.branchlist == null) {
            data.branchlist = mutableListOf()
        }
        val items = ProFullDisBranchList().apply { this.branch_jg = Parameters.BranchNo }
        data.branchlist.add(items)

        // Items come from the ViewModel, which toChangeStatus seeded from the record and which
        // pickers and deletes then update.
        if (mTitleData.position != 0) {
            val items = mViewModel?.items?.value
            if (CheckUtil.isEmpty(items)) {
                MyToast.showInfo("请选择套装商品！")
                return null
            }
            if (data.itemlist == null) {
                data.itemlist = mutableListOf()
            }

            for (i in 0 until (mViewModel?.items?.value!!.size)) {
                val tmp = ProFullDisItemAddList()
                tmp.data_id = mViewModel?.items?.value!![i].data_id // 商品ID
                data.itemlist.add(tmp)
            }
        }

        // 活动级别
        if (data.levellist == null) {
            data.levellist = mutableListOf()
        }
        // Level edits made in the grid since loading are sent from mMasterLevels.
        data.levellist.addAll(mMasterLevels)

        // 指定会员
        when (isSelectFlag) {
            SELECT_ALL_CUSTMER -> {
                data.vip_flag = 0
            }

            SELECT_VIP_CLS -> {
                data.vip_flag = 1
                if (data.viplist == null) {
                    data.viplist = mutableListOf()
                }
                for (i in mVipClses.indices) {
                    if (mVipClses[i].isChecked) {
                        val tmp = ProFullDisVipList()
                        tmp.crowd_type = 0
                        tmp.crowd_value = mVipClses[i].viptype_id
                        if (data.viplist == null) {
                            data.viplist = mutableListOf()
                        }
                        data.viplist.add(tmp)
                    }
                }
            }

            SELECT_VIP_LABEL -> {
                data.vip_flag = 2
                if (data.viplist == null) {
                    data.viplist = mutableListOf()
                }
                for (i in mVipLabels.indices) {
                    if (mVipLabels[i].isChecked) {
                        val tmp = ProFullDisVipList()
                        tmp.crowd_type = 0
                        tmp.crowd_value = mVipLabels[i].label_id
                        if (data.viplist == null) {
                            data.viplist = mutableListOf()
                        }
                        data.viplist.add(tmp)
                    }
                }
            }
        }


        return data
    }

    // 全选按钮实现效果
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (buttonView?.id) {
            R.id.cb_full_vip_cls_all -> {
                for (i in mVipClses.indices) {
                    mVipClses[i].isChecked = findViewById<CheckBox>(R.id.cb_full_vip_cls_all).isChecked
                }
                mAdapterVipCls.notifyDataSetChanged()
            }

            R.id.cb_full_vip_label_all -> {
                for (i in mVipLabels.indices) {
                    mVipLabels[i].isChecked =
                        findViewById<CheckBox>(R.id.cb_full_vip_label_all).isChecked
                }
                mAdapterVipLabel.notifyDataSetChanged()
            }
        }
    }

    /**
     * Supplies the ViewModel class to the base activity.
     */
    override fun providerVMClass(): Class<ProFullDisCreateViewModel> = ProFullDisCreateViewModel::class.java
}
