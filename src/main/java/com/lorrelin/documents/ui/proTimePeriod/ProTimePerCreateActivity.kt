/*
 * Drives the screen that creates, edits or displays a time-period promotion. A title object and an
 * activity type from the launching intent decide what is shown: type 1 starts an empty form, type
 * 2 fills it from a passed result and allows saving, and type 3 fills it with the save and audit
 * buttons disabled. Items, categories or brands are picked in child activities and passed to the
 * view model. Period rows are kept in mMasterPeriods and observed back into a grid adapter.
 * Filling an existing record waits for the vip-type request to finish, because toShow is called
 * from that request's callbacks. Saving checks the form, builds an add or change bean, sends it,
 * and can chain an audit request before the screen closes.
 */
package com.lorrelin.documents.ui.proTimePeriod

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
import com.lorrelin.corelibrary.data.LogMessage
import com.lorrelin.corelibrary.dialog.WarningDialog
import com.lorrelin.corelibrary.util.CheckUtil
import com.lorrelin.corelibrary.util.Constant
import com.lorrelin.corelibrary.util.FileSaveUtil
import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.corelibrary.util.StringUtil
import com.lorrelin.corelibrary.util.TimeUtil
import com.lorrelin.documents.R
import com.lorrelin.documents.adapter.promotion.ProPackCreateVipClsAdapter
import com.lorrelin.documents.adapter.promotion.ProPackCreateVipLabelAdapter
import com.lorrelin.documents.adapter.promotion.ProTimePerCreateItemAdapter
import com.lorrelin.documents.adapter.promotion.ProTimePerCreatePeriodAdapter
import com.lorrelin.documents.data.proFullDis.TitleData
import com.lorrelin.documents.data.proPack.ProPackStopBean
import com.lorrelin.documents.data.proPack.VipLabel
import com.lorrelin.documents.data.proPack.VipType
import com.lorrelin.documents.data.proTimePeriod.ProTimePerAddBean
import com.lorrelin.documents.data.proTimePeriod.ProTimePerBranchList
import com.lorrelin.documents.data.proTimePeriod.ProTimePerItemList
import com.lorrelin.documents.data.proTimePeriod.ProTimePerTimeList
import com.lorrelin.documents.dialog.NumberKeyDialog
import com.lorrelin.documents.data.proTimePeriod.ProTimePerUpBean
import com.lorrelin.documents.data.proTimePeriod.ProTimePerVipList
import com.lorrelin.documents.data.proTimePeriod.ProTimePeriodResult
import com.lorrelin.documents.dialog.TimeSelectDialog
import com.lorrelin.documents.ui.addBrand.AddBrandActivity
import com.lorrelin.documents.ui.addCls.AddClsActivity
import com.lorrelin.documents.ui.addDetail.AddDetailActivity
import com.lorrelin.documents.util.MyItemDecoration
import com.lorrelin.documents.util.ResourcesUtil
import com.lorrelin.sqllibrary.data.bi.bi_brand
import com.lorrelin.sqllibrary.data.bi.bi_cls
import com.lorrelin.sqllibrary.data.bi.bi_item
import com.lorrelin.sqllibrary.util.LogSaveUtil
import com.lorrelin.sqllibrary.util.Parameters

/**
 * Handles button clicks, both radio groups and the two select-all checkboxes through single
 * dispatch methods that switch on the view id, so a new control needs a branch in the matching
 * override as well as a listener registration in init.
 */
class ProTimePerCreateActivity : BaseMvvmActivity<ProTimePerCreateViewModel>(), View.OnClickListener,
    RadioGroup.OnCheckedChangeListener,
    CompoundButton.OnCheckedChangeListener {

    /**
     * Customer scopes held in isSelectFlag. They are compared only inside this class; the save
     * beans write vip_flag 0, 1 or 2 for them.
     */
    companion object {
        private const val SELECT_ALL_CUSTMER = 0
        private const val SELECT_VIP_CLS = 1
        private const val SELECT_VIP_LABEL = 22
    }

    /**
     * Decides which vip list getAddBean and getChangeBean copy into viplist. It is changed only by
     * the customers radio group and by toChangeStatus.
     */
    private var isSelectFlag = SELECT_ALL_CUSTMER//选择会员类别会员标签
    /**
     * Taken from the loaded record in toChangeStatus and sent back unchanged by getChangeBean. New
     * records use mTitleData.position instead.
     */
    private var mDataType = 0
    /**
     * Set only in toShow for activity types 2 and 3. getVipInfo reads it to tick saved labels that
     * arrive after the record has been applied.
     */
    private var mMasterData: ProTimePeriodResult? = null

    //传SpecID
    var mSpecId: Int = 0

    //是否选择会员
    private var mVipFlag = 0

    //gson解析
    private val mGson = Gson()

    /**
     * Comes from the launching intent. Its position picks the target kind: 0 hides the picker
     * button, and 1, 2 and 3 open the item, category or brand picker. Its position is also the
     * data_type of a new record.
     */
    private var mTitleData = TitleData()

    /**
     * Set by the date dialog, but both save beans read the date text views rather than these
     * fields.
     */
    var mStartDate = ""
    var mEndDate = ""
    /**
     * Each character matches one day button, in order btn_day1 to btn_day7. Only '0' and '1' are
     * styled or toggled. A value of all zeros blocks saving.
     */
    private var mWeekStr = "0000000"//0-6，1表示当前时间段的全部时间都可以进行全单折扣，0表示全部时间段不可以进行全单折扣
    /**
     * Kept in step with the integral radio group and copied into can_integral on save.
     */
    private var mCanIntegral = "0"//0不允许、1允许
    /**
     * Read from the intent only in toShow, which runs after the vip-type request settles, so it
     * stays 1 until then. toSave handles only 1 and 2, so type 3 never saves.
     */
    private var mActivityType = 1//1-新增，2-修改

    /**
     * These lists are the same instances handed to their adapters, so the checkbox toggles and
     * select-all writes go straight into what the save beans read.
     */
    private var mVipClses: List<VipType> = ArrayList()
    private var mVipLabels: List<VipLabel> = ArrayList()
    /**
     * Overwritten from the loaded record and handed to the view model. The save beans read items
     * from the view model's LiveData, not from this field.
     */
    private var mMasterItems: List<ProTimePerItemList> = ArrayList()
    /**
     * Backs the period grid after the add button or toChangeStatus calls setNewData with it. Both
     * save beans copy all of its rows into timelist, with no check of the time values.
     */
    private var mMasterPeriods: MutableList<ProTimePerTimeList> = ArrayList()

    /**
     * Not private, unlike the other adapters, so other classes can reach the period rows.
     */
    val mAdapterPeriods by lazy { ProTimePerCreatePeriodAdapter() }
    private val mAdapterItems by lazy { ProTimePerCreateItemAdapter() }
    private val mAdapterVipCls by lazy { ProPackCreateVipClsAdapter() }
    private val mAdapterVipLabel by lazy { ProPackCreateVipLabelAdapter() }
    /**
     * The date and time dialogs are separate lazy instances. Each call to toSelDate or toSelTime
     * replaces the listeners, so a confirm always writes to the field or row chosen most recently.
     */
    private val mDialogSelDate: TimeSelectDialog by lazy { TimeSelectDialog(this) }
    private val mDialogWarning: WarningDialog by lazy { WarningDialog(this) }
    private val mDialogSelTime: TimeSelectDialog by lazy { TimeSelectDialog(this) }

    override fun setLayoutRes(): Int {
        return R.layout.documents_activity_pro_time_per_add
    }

    /**
     * Expects non-null extras that hold a serialized TitleData. Without them the !! and the cast
     * throw before the screen is built.
     */
    override fun init() {
        LogSaveUtil.save(LogMessage("0", "进入时段促销创建页面"))
        val bundle = intent.extras!!
        mTitleData = bundle.getSerializable("documents_full_dis_create_title_data") as TitleData
        findViewById<TextView>(R.id.pro_package_create_title_tv).text = mTitleData.name


        // Positions outside 0 to 3 leave the picker button with its layout text.
        when (mTitleData.position) {
            0 -> {
                findViewById<Button>(R.id.pro_full_dis_create_sel_items_btn).visibility = View.GONE
                findViewById<TextView>(R.id.pro_full_dis_create_sel_items_tv).visibility =
                    View.VISIBLE
            }
            1 -> {
                findViewById<Button>(R.id.pro_full_dis_create_sel_items_btn).text = "选择商品"
            }
            2 -> {
                findViewById<Button>(R.id.pro_full_dis_create_sel_items_btn).text = "选择类别"
            }
            3 -> {
                findViewById<Button>(R.id.pro_full_dis_create_sel_items_btn).text = "选择品牌"
            }
        }

        // The same listener handles back, save, audit, the two date fields, the seven day buttons,
        // the add-period button and the picker button; see onClick.
        findViewById<RelativeLayout>(R.id.break_rl).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.pro_package_create_save_rl).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.pro_package_create_audit_rl).setOnClickListener(this)
        findViewById<TextView>(R.id.pro_full_dis_create_start_date).setOnClickListener(this)
        findViewById<TextView>(R.id.pro_full_dis_create_end_date).setOnClickListener(this)

        findViewById<EditText>(R.id.pro_full_dis_create_name_et).setText("")
        // The groups are registered before the default radio buttons are set at the end of init,
        // so those defaults already pass through onCheckedChanged.
        findViewById<RadioGroup>(R.id.rg_full_dis_is_integral).setOnCheckedChangeListener(this)
        findViewById<RadioGroup>(R.id.rg_full_dis_customers).setOnCheckedChangeListener(this)

        findViewById<CheckBox>(R.id.cb_full_vip_cls_all).setOnCheckedChangeListener(this)
        findViewById<CheckBox>(R.id.cb_full_vip_label_all).setOnCheckedChangeListener(this)

        findViewById<Button>(R.id.btn_day1).setOnClickListener(this)
        findViewById<Button>(R.id.btn_day2).setOnClickListener(this)
        findViewById<Button>(R.id.btn_day3).setOnClickListener(this)
        findViewById<Button>(R.id.btn_day4).setOnClickListener(this)
        findViewById<Button>(R.id.btn_day5).setOnClickListener(this)
        findViewById<Button>(R.id.btn_day6).setOnClickListener(this)
        findViewById<Button>(R.id.btn_day7).setOnClickListener(this)
        findViewById<Button>(R.id.btn_add_level).setOnClickListener(this)
        findViewById<Button>(R.id.pro_full_dis_create_sel_items_btn).setOnClickListener(this)

        // Five columns match the cap of five periods that the add button enforces.
        findViewById<RecyclerView>(R.id.level_recycle).layoutManager =
            GridLayoutManager(this, 5, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.level_recycle).adapter = mAdapterPeriods

        // Child clicks on a period row: delete, start time, end time and the discount value.
        mAdapterPeriods.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.del_btn -> {
                    // Removal goes through the view model on mMasterPeriods, which both save
                    // paths and the add button read, and the periods observer then resets the
                    // adapter.
                    mViewModel?.setPeriods(mMasterPeriods)
                    mViewModel?.delPeriod(position)
                }
                R.id.start_time_tv -> {
                    toSelTime(true, position)
                }
                R.id.end_time_tv -> {
                    toSelTime(false, position)
                }
                R.id.disc_value_tv -> { // 时段价，同满减的优惠值
                    // The number dialog opens with the row's current value, and the callback
                    // writes the new value into the same row object. The grid refreshes directly,
                    // with no round trip through the view model.
                    NumberKeyDialog(this).setNumber(mAdapterPeriods.data[position].disc_value)
                        .setTitle("请输入数值").setHint("请输入数值")
                        .setOnNumberCallback { number ->
                            mAdapterPeriods.data[position].disc_value = number
                            mAdapterPeriods.notifyDataSetChanged()
                        }
                        .show()
                }
            }
        }


        findViewById<RecyclerView>(R.id.pro_full_dis_create_item_recycle).layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.pro_full_dis_create_item_recycle).adapter = mAdapterItems

        // Delete on an item row asks for confirmation in delItem before the view model removes the
        // entry.
        mAdapterItems.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.del_btn -> {
                    delItem(position)
                }
            }
        }

        findViewById<RecyclerView>(R.id.pro_full_dis_create_item_recycle).layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.pro_full_dis_create_item_recycle).addItemDecoration(
            MyItemDecoration.getRecyclerViewDivider(
                this@ProTimePerCreateActivity,
                R.drawable.documents_recyclerview_divider
            )
        )


        findViewById<RecyclerView>(R.id.pro_full_dis_create_vip_cls_rl).layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.pro_full_dis_create_vip_cls_rl).adapter = mAdapterVipCls
        // Only the checked flag on the shared VipType object is toggled, and the adapter is not
        // notified. The value is read later when the save bean is built.
        mAdapterVipCls.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.cb_vip_cls -> {
                    mVipClses[position].isChecked = !mVipClses[position].isChecked
                }
            }
        }

        findViewById<RecyclerView>(R.id.pro_full_dis_create_vip_label_rl).layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.pro_full_dis_create_vip_label_rl).adapter = mAdapterVipLabel
        // Same toggle pattern for labels, writing into mVipLabels.
        mAdapterVipLabel.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.cb_vip_label -> {
                    mVipLabels[position].isChecked = !mVipLabels[position].isChecked
                }
            }
        }

        // These defaults apply to every mode. In edit and view modes toChangeStatus later
        // overwrites them from the record.
        findViewById<RadioButton>(R.id.rb_full_dis_no_integral).isChecked = true//默认为不促销
        findViewById<RadioButton>(R.id.rb_full_dis_customers_all).isChecked = true//默认为全部会员

        mCanIntegral = "0"
        mVipFlag = 0
    }


    /**
     * Items and periods come from view-model LiveData, so picker results, item deletion and period
     * deletion all redraw through these observers. The vip requests start only after the observers
     * are registered.
     */
    override fun startObserve() {
        mViewModel?.let { it ->
            it.getItems().observe(this, Observer {
                MyLog.i("数据-返回" + it)
                // An empty or missing list hides the whole items block. A non-empty one is shown
                // and replaces the adapter data.
                if (CheckUtil.isEmpty(it)) {
                    findViewById<LinearLayout>(R.id.items_ll).visibility = View.GONE
                } else {
                    findViewById<LinearLayout>(R.id.items_ll).visibility = View.VISIBLE
                    mAdapterItems.setNewData(it)
                }
            })

            // Fires after delPeriod in the view model, so the grid shows the list that the view
            // model holds after the removal.
            it.getPeriods().observe(this, Observer {
                mAdapterPeriods.setNewData(it)
            })
            getVipInfo()
        }
    }


    /**
     * Starts the vip-type and vip-label requests one after the other. Each takes callbacks for
     * success, loading start, loading end and failure, and each may finish first.
     */
    private fun getVipInfo() {
        mViewModel?.let { it ->
            it.getVipType(isNetWork(), Parameters.BranchNo, {
                mVipClses = it
                mAdapterVipCls.setNewData(it)
                toShow()
            }, { onShowLoading("加载会员类别中") }, { onHideLoading() }, {
                onHideLoading()
                MyToast.showWarning(it.toString())
                toShow()
            })
        }

        mViewModel?.let { it ->
            it.getVipLabel(isNetWork(), {
                mVipLabels = it
                // Ticks the labels saved on the record when the record was applied before this
                // response arrived. The takeIf limits this to label scope (vip_flag 2).
                mMasterData?.takeIf { data -> data.vip_flag == 2 }?.viplist?.forEach { vip ->
                    mVipLabels.forEach { label ->
                        if (vip.crowd_value == label.label_id) label.isChecked = true
                    }
                }
                mAdapterVipLabel.setNewData(it)
            }, { onShowLoading("加载会员标签中") }, { onHideLoading() }, {
                onHideLoading()
                MyToast.showWarning(it.toString())
            })
        }
    }

    /**
     * Reads the row's current start or end value as the dialog's starting time, then binds the
     * dialog's confirm and middle buttons to that row position.
     */
    private fun toSelTime(isStartFlag: Boolean, position: Int) {
        val start_time =
            if (isStartFlag) {
                mAdapterPeriods.data[position].start_time
            } else {
                mAdapterPeriods.data[position].end_time
            }

        //确认
        mDialogSelTime.setOnClickListener { time ->
            val period = mAdapterPeriods.data[position]
            // The confirmed time is written into the adapter's row object, which is the same
            // object held in mMasterPeriods once that list has been set on the adapter.
            if (isStartFlag) {
                period.start_time = time
            } else {
                period.end_time = time
            }
            mAdapterPeriods.notifyDataSetChanged()
        }
            .setTimeDialog(isStartFlag)
            .enableMidClick()
            .setInitDateTime(start_time)
            .setOnClickMidListener {
                // The middle button puts the row back to the placeholder text that the add button
                // gives new rows.
                val period = mAdapterPeriods.data[position]
                if (isStartFlag) {
                    period.start_time = "开始时段"
                } else {
                    period.end_time = "结束时段"
                }
                mAdapterPeriods.notifyDataSetChanged()
            }
        mDialogSelTime.show()
    }

    /**
     * Called from the vip-type callbacks, never from init directly. Type 2 loads the record and
     * enables save and audit, type 3 loads it read-only, and any other type leaves the blank form.
     */
    private fun toShow() {
        val bundle = intent.extras!!
        this.mActivityType =
            bundle.getInt("documents_jump_to_create_activity_type")
        when (mActivityType) {
            2 -> {
                val bundle = intent.extras!!
                // Expects a serialized ProTimePeriodResult under this key. A missing or different
                // value makes the cast throw.
                mMasterData = bundle.getSerializable("documents_bundle_data") as ProTimePeriodResult
                mMasterData?.let {
                    toChangeStatus(it)
                    setBtnEnable(true)
                }
            }
            3 -> {
                val bundle = intent.extras!!
                mMasterData = bundle.getSerializable("documents_bundle_data") as ProTimePeriodResult
                mMasterData?.let {
                    toChangeStatus(it)//信息
                    setBtnEnable(false)
                }
            }
        }
    }

    /**
     * Dispatches every click registered in init, using the view id.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.break_rl -> {
                finish()
            }
            R.id.pro_package_create_save_rl -> {
                toSave(false)
            }
            R.id.pro_package_create_audit_rl -> {
                toSave(true)
            }
            R.id.pro_full_dis_create_start_date -> {//创建-开始日期
                toSelDate(true)
            }
            R.id.pro_full_dis_create_end_date -> {//创建-结束日期
                toSelDate(false)
            }


            // Each day button flips its character in mWeekStr first and then restyles itself from
            // the new value, so the steps must stay in this order.
            R.id.btn_day1 -> {
                changeString(0)
                toSetBtnStatus(0, findViewById<Button>(R.id.btn_day1))
            }
            R.id.btn_day2 -> {
                changeString(1)
                toSetBtnStatus(1, findViewById<Button>(R.id.btn_day2))
            }
            R.id.btn_day3 -> {
                changeString(2)
                toSetBtnStatus(2, findViewById<Button>(R.id.btn_day3))
            }
            R.id.btn_day4 -> {
                changeString(3)
                toSetBtnStatus(3, findViewById<Button>(R.id.btn_day4))
            }
            R.id.btn_day5 -> {
                changeString(4)
                toSetBtnStatus(4, findViewById<Button>(R.id.btn_day5))
            }
            R.id.btn_day6 -> {
                changeString(5)
                toSetBtnStatus(5, findViewById<Button>(R.id.btn_day6))
            }
            R.id.btn_day7 -> {
                changeString(6)
                toSetBtnStatus(6, findViewById<Button>(R.id.btn_day7))
            }
            R.id.btn_add_level -> {                  //增加活动时段
                // A sixth period is refused with a warning. The new row gets placeholder times, a
                // discount of 0.0 and a name numbered from the current size: with two rows
                // present, the new one is numbered 3.
                if (mMasterPeriods.size == 5) {
                    MyToast.showWarning("最多支持5个活动级别")
                    return
                }
                mMasterPeriods.add(
                    ProTimePerTimeList(
                        "开始时段",
                        "结束时段",
                        0.toDouble(),
                        "活动时段${mMasterPeriods.size + 1}"
                    )
                )
                // Handing mMasterPeriods itself to the adapter keeps edits made in the grid
                // visible to the save beans.
                mAdapterPeriods.setNewData(mMasterPeriods)
            }
            // Each target kind opens its own picker with its own request code. onActivityResult
            // matches the code and the result code before it reads the reply.
            R.id.pro_full_dis_create_sel_items_btn -> {//选择套装商品
                when (mTitleData.position) {
                    1 -> {
                        startActivityForResult(
                            Intent(this, AddDetailActivity::class.java),
                            Constant.DOCUMENTS_TO_ADD_ITEM_ACTIVITY
                        )
                    }
                    2 -> {
                        startActivityForResult(
                            Intent(this, AddClsActivity::class.java),
                            Constant.DOCUMENTS_TO_ADD_CLS_ACTIVITY
                        )
                    }
                    3 -> {
                        startActivityForResult(
                            Intent(this, AddBrandActivity::class.java),
                            Constant.DOCUMENTS_TO_ADD_BRAND_ACTIVITY
                        )
                    }
                }
            }
        }
    }

    /**
     * The current character at num chooses the replacement: for "0000000" and num 2 the '0' branch
     * passes '1' for index 2. Characters other than '0' or '1' are left alone.
     */
    private fun changeString(num: Int) {
        when (mWeekStr[num]) {
            '0' -> mWeekStr = StringUtil.changeString(mWeekStr, num, '1')
            '1' -> mWeekStr = StringUtil.changeString(mWeekStr, num, '0')
        }
    }

    /**
     * Toggles the enabled state, the background and the text color of the save and audit buttons
     * together. Type 3 disables them so a displayed record cannot be sent.
     */
    private fun setBtnEnable(isEnable: Boolean) {
        if (isEnable) {
            findViewById<RelativeLayout>(R.id.pro_package_create_save_rl).setBackgroundResource(R.drawable.documents_shape_btn_white)
            findViewById<RelativeLayout>(R.id.pro_package_create_save_rl).isEnabled = true
            ResourcesUtil.setResourcesTextColor(
                findViewById<TextView>(R.id.save_tv),
                R.color.corelibrary_colorAccent
            )

            findViewById<RelativeLayout>(R.id.pro_package_create_audit_rl).setBackgroundResource(R.drawable.documents_shape_btn_white)
            findViewById<RelativeLayout>(R.id.pro_package_create_audit_rl).isEnabled = true
            ResourcesUtil.setResourcesTextColor(
                findViewById<TextView>(R.id.pro_pack_audit_tv),
                R.color.corelibrary_colorAccent
            )
        } else {
            findViewById<RelativeLayout>(R.id.pro_package_create_save_rl).setBackgroundResource(R.drawable.documents_shape_btn_gray)
            findViewById<RelativeLayout>(R.id.pro_package_create_save_rl).isEnabled = false
            ResourcesUtil.setResourcesTextColor(
                findViewById<TextView>(R.id.save_tv),
                R.color.corelibrary_black_2
            )

            findViewById<RelativeLayout>(R.id.pro_package_create_audit_rl).setBackgroundResource(R.drawable.documents_shape_btn_gray)
            findViewById<RelativeLayout>(R.id.pro_package_create_audit_rl).isEnabled = false
            ResourcesUtil.setResourcesTextColor(
                findViewById<TextView>(R.id.pro_pack_audit_tv),
                R.color.corelibrary_black_2
            )
        }
    }

    /**
     * Copies a loaded record into the form and the screen's state: ids, dates, name, day buttons,
     * items, periods, the integral choice and the customer scope.
     */
    private fun toChangeStatus(masterData: ProTimePeriodResult) {
        mDataType = masterData.data_type
        mSpecId = masterData.spec_id
        // Dates are turned from stamps into text with format 1, the same format date2Stamp uses
        // when saving, so the text round-trips through the save beans.
        findViewById<TextView>(R.id.pro_full_dis_create_start_date).text =
            TimeUtil.stamp2Date(masterData.start_date, 1)
        findViewById<TextView>(R.id.pro_full_dis_create_end_date).text =
            TimeUtil.stamp2Date(masterData.end_date, 1)
        findViewById<EditText>(R.id.pro_full_dis_create_name_et).setText(masterData.spec_name)

        // A missing or empty week string falls back to all zeros, which the save beans reject
        // until at least one day is picked.
        mWeekStr = if (masterData.week_str.isNullOrEmpty()) "0000000" else masterData.week_str

        // All seven buttons are restyled because the week string was replaced all at once.
        toSetBtnStatus(0, findViewById<Button>(R.id.btn_day1))
        toSetBtnStatus(1, findViewById<Button>(R.id.btn_day2))
        toSetBtnStatus(2, findViewById<Button>(R.id.btn_day3))
        toSetBtnStatus(3, findViewById<Button>(R.id.btn_day4))
        toSetBtnStatus(4, findViewById<Button>(R.id.btn_day5))
        toSetBtnStatus(5, findViewById<Button>(R.id.btn_day6))
        toSetBtnStatus(6, findViewById<Button>(R.id.btn_day7))

        //初始化活动商品
        mMasterItems = masterData.itemlist
        // The items go through the view model, and the items observer then fills the list.
        mViewModel?.setInitItems(mMasterItems)

        //初始化时段折扣
        mMasterPeriods = masterData.timelist
        // mMasterPeriods now refers to the record's own list, so later adds, deletes and saves
        // work on it.
        mAdapterPeriods.setNewData(mMasterPeriods)

        // Values other than "0" and "1" leave the default radio button and mCanIntegral as they
        // are.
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
        // Checking a radio button here also fires onCheckedChanged, which sets mVipFlag and the
        // panel visibility again. isSelectFlag and the panels are also set directly in each
        // branch.
        when (masterData.vip_flag) {
            0 -> {//全部会员
                findViewById<RadioButton>(R.id.rb_full_dis_customers_all).isChecked = true
                isSelectFlag = SELECT_ALL_CUSTMER
                findViewById<RelativeLayout>(R.id.cbs_full_dis_vip_cls_rl).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.cbs_full_dis_vip_label_rl).visibility = View.GONE
            }
            1 -> {//会员类别
                findViewById<RadioButton>(R.id.rb_full_dis_customers_vip_cls).isChecked = true
                isSelectFlag = SELECT_VIP_CLS
                findViewById<RelativeLayout>(R.id.cbs_full_dis_vip_cls_rl).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.cbs_full_dis_vip_label_rl).visibility = View.GONE

                // Matches each saved crowd_value against viptype_id. mVipClses is already filled
                // here because this runs from the vip-type success callback or after its failure.
                if (!CheckUtil.isEmpty(masterData.viplist)) {
                    masterData.viplist.forEach { it ->
                        for (i in 0 until mVipClses.size) {
                            if (it.crowd_value == mVipClses[i].viptype_id) {
                                mVipClses[i].isChecked = true
                            }
                        }
                    }
                }
                mAdapterVipCls.setNewData(mVipClses)
            }
            2 -> {//会员标签
                findViewById<RadioButton>(R.id.rb_full_dis_customers_vip_label).isChecked = true
                isSelectFlag = SELECT_VIP_LABEL
                findViewById<RelativeLayout>(R.id.cbs_full_dis_vip_cls_rl).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.cbs_full_dis_vip_label_rl).visibility = View.VISIBLE
                if (!CheckUtil.isEmpty(masterData.viplist)) {
                    // Labels load in a separate request, so this matching only finds the labels
                    // already stored in mVipLabels; labels loaded later are ticked when they arrive.
                    masterData.viplist.forEach { it ->
                        for (i in 0 until mVipLabels.size) {
                            if (it.crowd_value == mVipLabels[i].label_id) {
                                mVipLabels[i].isChecked = true
                            }
                        }
                    }
                }
                // Labels that have not arrived yet are an empty list here; getVipInfo ticks them
                // and sets the adapter when they come.
                mAdapterVipLabel.setNewData(mVipLabels)
            }
        }
    }

    /**
     * 设置周按钮样式
     * @param num Int
     * @param btn Button
     */
    private fun toSetBtnStatus(num: Int, btn: Button) {
        // White background with dark text for '0' and blue with white text for '1'. Any other
        // character leaves the button unchanged.
        when (mWeekStr[num]) {
            '0' -> {
                btn.setBackgroundResource(R.drawable.documents_shape_btn_white)
                btn.setTextColor(
                    ResourcesCompat.getColor(
                        BaseApp.context.resources,
                        R.color.corelibrary_black_3,
                        null
                    )
                )
            }
            '1' -> {
                btn.setBackgroundResource(R.drawable.documents_shape_btn_blue)
                btn.setTextColor(
                    ResourcesCompat.getColor(
                        BaseApp.context.resources,
                        R.color.corelibrary_white,
                        null
                    )
                )
            }
        }
    }

    /**
     * Keeps mCanIntegral, mVipFlag, isSelectFlag and the two vip panels in step with the checked
     * radio buttons. Only one of the class and label panels is shown at a time.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkId: Int) {
        when (group?.id) {
            R.id.rg_full_dis_is_integral -> {
                when (checkId) {
                    R.id.rb_full_dis_no_integral -> {
                        //不可积分
                        mCanIntegral = "0"
                    }
                    R.id.rb_full_dis_integral -> {
                        //可以积分
                        mCanIntegral = "1"
                    }
                }
            }

            R.id.rg_full_dis_customers -> {
                when (checkId) {
                    R.id.rb_full_dis_customers_all -> {
                        //全部
                        mVipFlag = 0
                        isSelectFlag = SELECT_ALL_CUSTMER
                        findViewById<RelativeLayout>(R.id.cbs_full_dis_vip_cls_rl).visibility = View.GONE
                        findViewById<RelativeLayout>(R.id.cbs_full_dis_vip_label_rl).visibility = View.GONE
                    }
                    R.id.rb_full_dis_customers_vip_cls -> {
                        //会员类别
                        mVipFlag = 1
                        isSelectFlag = SELECT_VIP_CLS
                        findViewById<RelativeLayout>(R.id.cbs_full_dis_vip_cls_rl).visibility = View.VISIBLE
                        findViewById<RelativeLayout>(R.id.cbs_full_dis_vip_label_rl).visibility = View.GONE
                    }
                    R.id.rb_full_dis_customers_vip_label -> {
                        //会员标签
                        mVipFlag = 2
                        isSelectFlag = SELECT_VIP_LABEL
                        findViewById<RelativeLayout>(R.id.cbs_full_dis_vip_cls_rl).visibility = View.GONE
                        findViewById<RelativeLayout>(R.id.cbs_full_dis_vip_label_rl).visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    //选择日期
    private fun toSelDate(isStartFlag: Boolean) {
        // The dialog opens on the field's current text, which may still be the placeholder when no
        // date has been picked.
        val start: String
        if (isStartFlag) {
            start = findViewById<TextView>(R.id.pro_full_dis_create_start_date).text.toString()
        } else {
            start = findViewById<TextView>(R.id.pro_full_dis_create_end_date).text.toString()
        }
        //确认
        mDialogSelDate.setOnClickListener { date ->
            if (isStartFlag) {
                // The picked date is written to both the field and the text view. The save beans
                // parse the text view.
                mStartDate = date
                findViewById<TextView>(R.id.pro_full_dis_create_start_date).text = date
            } else {
                mEndDate = date
                findViewById<TextView>(R.id.pro_full_dis_create_end_date).text = date
            }
        }
            .enableMidClick()
            .setInitDateTime(start)
            .setOnClickMidListener {
                // The middle button puts the placeholder text back, and that text is exactly what
                // the save beans check to refuse a missing date.
                if (isStartFlag) {
                    mStartDate = ""
                    findViewById<TextView>(R.id.pro_full_dis_create_start_date).text = "开始日期"
                } else {
                    mEndDate = ""
                    findViewById<TextView>(R.id.pro_full_dis_create_end_date).text = "结束日期"
                }
            }
        mDialogSelDate.show()
    }

    /**
     * Each picker returns a file name in its extras. The file's JSON text is parsed into the
     * matching list type and handed to the view model. A cancelled picker with no data returns at
     * once.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) return
        val bundle = data.extras
        when (requestCode) {
            Constant.DOCUMENTS_TO_ADD_ITEM_ACTIVITY -> {//商品
                if (resultCode == Constant.DOCUMENTS_ADD_ITEM_OK) {
                    // The extra is a file name, not the data itself. If the extra is missing,
                    // toString gives the text "null", which is passed on as the name.
                    val jsonst = bundle?.getString("Values")
                    val value = FileSaveUtil.readFile(jsonst.toString(), this@ProTimePerCreateActivity)
                    // Any exception while parsing or logging is caught and shown as a warning
                    // toast, and the view model is not updated.
                    try {
                        val list: List<bi_item> =
                            mGson.fromJson(value, object : TypeToken<List<bi_item?>?>() {}.type)
                        MyLog.i("添加的商品：" + list + "---" + list[0].item_name)
                        mViewModel?.setItems(list)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        MyToast.showWarning(e.toString())
                    }
                }
            }
            // Categories follow the same path with their own key, result code and setter.
            Constant.DOCUMENTS_TO_ADD_CLS_ACTIVITY -> {//类别
                if (resultCode == Constant.DOCUMENTS_ADD_CLS_OK) {
                    val jsonst = bundle?.getString("ClsValues")
                    val value = FileSaveUtil.readFile(jsonst.toString(), this@ProTimePerCreateActivity)
                    try {
                        val list: List<bi_cls> =
                            mGson.fromJson(value, object : TypeToken<List<bi_cls?>?>() {}.type)
                        MyLog.i("添加的商品类目：" + list + "---" + list[0].cls_name)
                        mViewModel?.setClss(list)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        MyToast.showWarning(e.toString())
                    }
                }
            }
            // Brands follow the same path with their own key, result code and setter.
            Constant.DOCUMENTS_TO_ADD_BRAND_ACTIVITY -> {//品牌
                if (resultCode == Constant.DOCUMENTS_ADD_BRAND_OK) {
                    val jsonst = bundle?.getString("BrandValues")
                    val value = FileSaveUtil.readFile(jsonst.toString(), this@ProTimePerCreateActivity)
                    try {
                        val list: List<bi_brand> =
                            mGson.fromJson(value, object : TypeToken<List<bi_brand?>?>() {}.type)
                        MyLog.i("添加的商品类目：" + list + "---" + list[0].brand_name)
                        mViewModel?.setBrand(list)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        MyToast.showWarning(e.toString())
                    }
                }
            }
        }
    }

    //删除选中的
    private fun delItem(postion: Int) {
        // The confirm listener takes this call's position, and the shared dialog asks before
        // anything is removed.
        mDialogWarning.settleContent("是否删除？")?.setOnComfirmClickListener {
            mViewModel?.onDelItem(postion)
        }
        mDialogWarning.show()
    }


    /**
     * Saves by activity type: 1 adds and 2 changes. When isAudit is true, a successful save is
     * followed by an audit request for the same spec id.
     */
    private fun toSave(isAudit: Boolean) {
        when (mActivityType) {
            1 -> {//新增
                mViewModel?.let {
                    // If getAddBean returns null, the elvis return leaves toSave itself, so no
                    // request is sent and the form stays open with the toast that explained why.
                    it.addProTimePerMaster(
                        isNetWork(),
                        getAddBean() ?: return,
                        {
                            MyToast.showInfo("新增成功")
                            // The spec id from the add response is needed because a new record has
                            // no id until the server returns one.
                            mSpecId = it.spec_id
                            if (isAudit) {
                                mViewModel?.onAuditProTimePerMasters(
                                    isNetWork(),
                                    getStopReqData(mSpecId),
                                    { },
                                    { onShowLoading("审核中") },
                                    { onHideLoading() },
                                    {
                                        onHideLoading()
                                        MyToast.showWarning(it.toString())
                                    }
                                )
                            }
                            // finish runs as soon as the audit request has been issued, without
                            // waiting for its result. Audit callbacks that come later can still
                            // show a toast or hide the loading state.
                            finish()
                        },
                        { onShowLoading("新增中") }, { onHideLoading() }, {
                            onHideLoading()
                            MyToast.showWarning(it.toString())
                        }
                    )
                }
            }
            2 -> {//修改
                mViewModel?.let {
                    // Edits reuse the mSpecId taken from the loaded record for the change request
                    // and for the audit.
                    it.changeProTimePerMaster(
                        isNetWork(),
                        getChangeBean() ?: return,
                        {
                            MyToast.showInfo("修改成功")
                            if (isAudit) {
                                mViewModel?.onAuditProTimePerMasters(
                                    isNetWork(),
                                    getStopReqData(mSpecId),
                                    { },
                                    { onShowLoading("审核中") },
                                    { onHideLoading() },
                                    {
                                        onHideLoading()
                                        MyToast.showWarning(it.toString())
                                    }
                                )
                            }
                            finish()
                        },
                        { onShowLoading("修改中") }, { onHideLoading() }, {
                            onHideLoading()
                            MyToast.showWarning(it.toString())
                        }
                    )
                }
            }

        }
    }

    /**
     * Builds the request body for the audit call from the global software, operator and branch
     * parameters plus the given spec id.
     */
    private fun getStopReqData(specId: Int): ProPackStopBean {
        return ProPackStopBean().apply {
            softid = Parameters.SoftId
            spec_id = specId
            oper_id = Parameters.OperId
            oper_branch = Parameters.BranchNo
        }
    }


    /**
     * 获取新增的信息
     * @return ProTimePerAddBean
     */
    private fun getAddBean(): ProTimePerAddBean? {

        // The return null statements inside apply leave getAddBean itself, because apply is
        // inline. Validation therefore stops at the first failure in this order: name, start date,
        // end date, week days.
        val addBean = ProTimePerAddBean().apply {
            softid = Parameters.SoftId

            if (findViewById<EditText>(R.id.pro_full_dis_create_name_et).text.toString().isEmpty()) {
                MyToast.showInfo("请输入活动名称！")
                return null
            } else {
                spec_name = findViewById<EditText>(R.id.pro_full_dis_create_name_et).text.toString()
            }

            // A date counts as missing only when the text equals the placeholder exactly. Any
            // other text is handed to date2Stamp.
            if (findViewById<TextView>(R.id.pro_full_dis_create_start_date).text.toString() == "开始日期") {
                MyToast.showInfo("请选择开始日期！")
                return null
            } else {
                start_date =
                    TimeUtil.date2Stamp(findViewById<TextView>(R.id.pro_full_dis_create_start_date).text.toString(), 1)
            }

            if (findViewById<TextView>(R.id.pro_full_dis_create_end_date).text.toString() == "结束日期") {
                MyToast.showInfo("请选择结束日期！")
                return null
            } else {
                end_date =
                    TimeUtil.date2Stamp(findViewById<TextView>(R.id.pro_full_dis_create_end_date).text.toString(), 1)
            }

            // Every record is saved as weekly, with the week string as its day mask.
            cyc_flag = Constant.SPEC_CYC_FLAG_WEEKLY
            if (mWeekStr == "0000000") {
                MyToast.showInfo("活动周期至少选一天！")
                return null
            } else {
                week_str = mWeekStr
            }

            // Fixed values sent with every new record. Only can_integral depends on the form.
            online_flag = "1"//新增1-新增(默认上线)
            pos_flag = "0"
            can_integral = mCanIntegral//0-不允许，1-允许
            integral_flag = "0"
            spare_flag = "0"//0-不参与备货
            gift_flag = "0"
            mail_flag = "0"
            give_flag = "0"
            reset_flag = "0"
            reset_time = 0

            branch_flag = "0"//1-商品按机构区分，0-活动不按机构区分（默认）
            branch_flag = "0"
            // New records take their data type from the title position, while edits send back
            // mDataType from the record.
            data_type = mTitleData.position
            act_pic = 0
            act_memo = ""
            oper_id = Parameters.OperId
            oper_branch = Parameters.BranchNo
            specchild_id = 0

            //方案机构列表
            if (branchlist == null) {
                branchlist = ArrayList()
            }
            // One branch entry is added for the current branch.
            branchlist.add(ProTimePerBranchList().apply {
                branch_jg = Parameters.BranchNo
            })

            // Targets other than position 0 need at least one selected entry. Each entry passes on
            // only its data_id.
            if (mTitleData.position != 0) {
                if (CheckUtil.isEmpty(mViewModel?.getItems()?.value)) {
                    MyToast.showInfo("请选择套装商品！")
                    return null
                }
                //活动商品列表
                if (itemlist == null) {
                    itemlist = ArrayList()
                }
                for (i in mViewModel?.getItems()?.value!!.indices) {
                    itemlist.add(ProTimePerItemList().apply {
                        data_id = mViewModel?.getItems()?.value!![i].data_id
                    })
                }
            }

            //时段列表
            if (timelist == null) {
                timelist = ArrayList()
            }
            // All period rows are sent as they are, including rows that still hold the placeholder
            // times.
            timelist.addAll(mMasterPeriods)

            // Only checked classes or labels are sent. Both use crowd_type 0 and store the class
            // or label id in crowd_value. With the all-customers scope, viplist is left untouched.
            when (isSelectFlag) {
                SELECT_ALL_CUSTMER -> {
                    vip_flag = 0//0-全部会员，1-会员类别，2-会员标签
                }
                SELECT_VIP_CLS -> {
                    vip_flag = 1
                    if (viplist == null) {
                        viplist = ArrayList()
                    }
                    for (i in mVipClses.indices) {
                        if (mVipClses[i].isChecked) {
                            viplist.add(ProTimePerVipList().apply {
                                crowd_type = 0
                                crowd_value = mVipClses[i].viptype_id
                            })
                        }
                    }
                }
                SELECT_VIP_LABEL -> {
                    vip_flag = 2
                    if (viplist == null) {
                        viplist = ArrayList()
                    }
                    for (i in mVipLabels.indices) {
                        if (mVipLabels[i].isChecked) {
                            viplist.add(ProTimePerVipList().apply {
                                crowd_type = 0
                                crowd_value = mVipLabels[i].label_id
                            })
                        }
                    }
                }
            }
        }
        // Non-null only when every check above passed.
        return addBean
    }

    /**
     * 获取修改后的信息上传
     * @return ProTimePerUpBean
     */
    private fun getChangeBean(): ProTimePerUpBean? {

        // Same checks and fields as getAddBean, with return null again leaving this function. The
        // difference is that spec_id and data_type come from the loaded record.
        val changeBean = ProTimePerUpBean().apply {
            softid = Parameters.SoftId
            spec_id = mSpecId
            if (findViewById<EditText>(R.id.pro_full_dis_create_name_et).text.toString().isEmpty()) {
                MyToast.showInfo("请输入活动名称！")
                return null
            } else {
                spec_name = findViewById<EditText>(R.id.pro_full_dis_create_name_et).text.toString()
            }

            if (findViewById<TextView>(R.id.pro_full_dis_create_start_date).text.toString() == "开始日期") {
                MyToast.showInfo("请选择开始日期！")
                return null
            } else {
                start_date =
                    TimeUtil.date2Stamp(findViewById<TextView>(R.id.pro_full_dis_create_start_date).text.toString(), 1)
            }

            if (findViewById<TextView>(R.id.pro_full_dis_create_end_date).text.toString() == "结束日期") {
                MyToast.showInfo("请选择结束日期！")
                return null
            } else {
                end_date =
                    TimeUtil.date2Stamp(findViewById<TextView>(R.id.pro_full_dis_create_end_date).text.toString(), 1)
            }

            cyc_flag = Constant.SPEC_CYC_FLAG_WEEKLY
            if (mWeekStr == "0000000") {
                MyToast.showInfo("活动周期至少选一天！")
                return null
            } else {
                week_str = mWeekStr
            }

            online_flag = "1"
            pos_flag = "0"
            can_integral = mCanIntegral//0-不允许，1-允许
            integral_flag = "0"
            spare_flag = "0"//0-不参与备货
            gift_flag = "0"
            mail_flag = "0"
            give_flag = "0"
            reset_flag = "0"
            reset_time = 0

            branch_flag = "0"//1-商品按机构区分，0-活动不按机构区分（默认）
            branch_flag = "0"
            data_type = mDataType
            act_pic = 0
            act_memo = ""
            oper_id = Parameters.OperId
            oper_branch = Parameters.BranchNo
            specchild_id = 0

            //方案机构列表
            if (branchlist == null) {
                branchlist = ArrayList()
            }
            branchlist.add(ProTimePerBranchList().apply {
                branch_jg = Parameters.BranchNo
            })

            // The item rule still follows mTitleData.position from the intent, not the record's
            // data type.
            if (mTitleData.position != 0) {
                if (CheckUtil.isEmpty(mViewModel?.getItems()?.value)) {
                    MyToast.showInfo("请选择套装商品！")
                    return null
                }
                //活动商品列表
                if (itemlist == null) {
                    itemlist = ArrayList()
                }
                for (i in mViewModel?.getItems()?.value!!.indices) {
                    itemlist.add(ProTimePerItemList().apply {
                        data_id = mViewModel?.getItems()?.value!![i].data_id
                    })
                }
            }

            //时段列表
            if (timelist == null) {
                timelist = ArrayList()
            }
            // The loaded record's own period list, with any rows added or changed in the grid.
            timelist.addAll(mMasterPeriods)

            // Uses the same scope mapping as getAddBean, so a change to one mapping must be made
            // in both.
            when (isSelectFlag) {
                SELECT_ALL_CUSTMER -> {
                    vip_flag = 0//0-全部会员，1-会员类别，2-会员标签
                }
                SELECT_VIP_CLS -> {
                    vip_flag = 1
                    if (viplist == null) {
                        viplist = ArrayList()
                    }
                    for (i in mVipClses.indices) {
                        if (mVipClses[i].isChecked) {
                            viplist.add(ProTimePerVipList().apply {
                                crowd_type = 0
                                crowd_value = mVipClses[i].viptype_id
                            })
                        }
                    }
                }
                SELECT_VIP_LABEL -> {
                    vip_flag = 2
                    if (viplist == null) {
                        viplist = ArrayList()
                    }
                    for (i in mVipLabels.indices) {
                        if (mVipLabels[i].isChecked) {
                            viplist.add(ProTimePerVipList().apply {
                                crowd_type = 0
                                crowd_value = mVipLabels[i].label_id
                            })
                        }
                    }
                }
            }
        }
        // Non-null only when every check passed.
        return changeBean
    }

    /**
     * Each select-all box copies its own state into every entry of the shared list and redraws
     * that adapter. Ticking entries one by one does not change the box.
     */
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
                    mVipLabels[i].isChecked = findViewById<CheckBox>(R.id.cb_full_vip_label_all).isChecked
                }
                mAdapterVipLabel.notifyDataSetChanged()
            }
        }
    }

    /**
     * Tells the base activity which view model class to create for mViewModel.
     */
    override fun providerVMClass() = ProTimePerCreateViewModel::class.java

}
