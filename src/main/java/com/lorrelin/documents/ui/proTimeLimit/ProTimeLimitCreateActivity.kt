/*
 * Builds the form for creating, editing or viewing a time-limited discount promotion, and sends it
 * to the server through ProTimeLimitCreateViewModel. Intent extras fix the item scope
 * (TitleData.position: 0 all items, 1 items, 2 categories, 3 brands) and the mode (1 new, 2 edit,
 * 3 locked for an audited promotion). init wires the views. startObserve binds the item list and
 * loads member classes and labels, and once the classes arrive, toShow fills the form from saved
 * data. Picker screens return chosen rows through onActivityResult, and toSave turns the form
 * state (mWeekStr, mCanIntegral, isSelectFlag, checked members, item rows) into an add or update
 * bean.
 */
package com.lorrelin.documents.ui.proTimeLimit

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorrelin.corelibrary.base.BaseApp
import com.lorrelin.corelibrary.base.mvvm.BaseMvvmActivity
import com.lorrelin.corelibrary.data.LogMessage
import com.lorrelin.corelibrary.util.CheckUtil
import com.lorrelin.corelibrary.util.Constant
import com.lorrelin.corelibrary.util.FileSaveUtil
import com.lorrelin.corelibrary.util.MyDataConvert
import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.corelibrary.util.StringUtil
import com.lorrelin.corelibrary.util.TimeUtil
import com.lorrelin.documents.R
import com.lorrelin.documents.adapter.promotion.ProPackCreateVipClsAdapter
import com.lorrelin.documents.adapter.promotion.ProPackCreateVipLabelAdapter
import com.lorrelin.documents.adapter.promotion.ProTimeLimitCreateItemAdapter
import com.lorrelin.documents.data.proFullDis.TitleData
import com.lorrelin.documents.data.proPack.ProPackStopBean
import com.lorrelin.documents.data.proPack.VipType
import com.lorrelin.documents.data.proTimeLimit.DiscTypeData
import com.lorrelin.documents.data.proTimeLimit.ProTimeLimitAddBean
import com.lorrelin.documents.data.proTimeLimit.ProTimeLimitBranchList
import com.lorrelin.documents.data.proTimeLimit.ProTimeLimitItemList
import com.lorrelin.documents.data.proTimeLimit.ProTimeLimitResult
import com.lorrelin.documents.data.proTimeLimit.ProTimeLimitUpBean
import com.lorrelin.documents.data.proTimeLimit.ProTimeLimitVipList
import com.lorrelin.documents.dialog.NumberKeyDialog
import com.lorrelin.documents.dialog.StringSelectDialog
import com.lorrelin.documents.dialog.TimeSelectDialog2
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

import java.util.ArrayList

import kotlinx.android.synthetic.main.documents_activity_pro_time_limit_create.*

class ProTimeLimitCreateActivity : BaseMvvmActivity<ProTimeLimitCreateViewModel>(), View.OnClickListener,
    RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {

    // isSelectFlag holds one of these values. The bean builders translate them to vip_flag 0, 1
    // and 2 themselves, so the constants are only compared inside this class and are never sent.
    companion object {
        //全部会员
        private const val SELECT_ALL_CUSTMER = 0

        //选择会员级别
        private const val SELECT_VIP_CLS = 1

        //选择会员标签
        private const val SELECT_VIP_LABEL = 22
    }


    // Chosen member scope. The customer radio group and toChangeStatus write it, and getAddBean
    // and getChangeBean read it when they fill vip_flag and viplist.
    private var isSelectFlag = SELECT_ALL_CUSTMER

    // The data_type of the saved promotion, copied in toChangeStatus. An update sends it back as
    // data_type, while a new promotion sends mTitleData.position instead.
    private var mDataType = 0

    //活动的原始数据
    private var mMasterData: ProTimeLimitResult? = null

    //活动id
    internal var mSpecId = 0

    //会员标识 0全部，1会员等级，2会员标签
    private var mVipFlag = 0

    //全局gson
    private val mGson = Gson()

    //界面数据
    private var mTitleData = TitleData()

    //活动周期字符串
    private var mWeekStr = "0000000"

    //是否可与积分同享
    private var mCanIntegral = "0"

    //界面类型
    private var mActivityType = 1

    //会员等级列表
    private var mVipClses: List<VipType> = ArrayList()
    // Item rows of the saved promotion. toChangeStatus rewrites each row's data_type to the
    // current scope before using them.
    private var mMasterItems: List<ProTimeLimitItemList> = ArrayList()

    //商品列表
    private val mAdapterItems by lazy { ProTimeLimitCreateItemAdapter() }

    //会员等级列表
    private val mAdapterVipCls by lazy { ProPackCreateVipClsAdapter() }

    // Member labels live only in this adapter's data, so its isChecked flags are what the bean
    // builders read. Member classes, by contrast, are read from mVipClses.
    private val mAdapterVipLabel by lazy { ProPackCreateVipLabelAdapter() }

    //dialog
    private val mDialogDisType by lazy { StringSelectDialog(this) }

    override fun setLayoutRes(): Int {
        // Layout bound by the base activity; the synthetic view references used below all come
        // from it.
        return R.layout.documents_activity_pro_time_limit_create
    }

    // The TitleData extra sets the title and the item scope. Position 0 hides the picker button
    // and shows the single shared discount value and limit row. Position 1 shows the limit column
    // title, and positions 2 and 3 hide it.
    override fun init() {

        // Writes an entry record to the local log store as soon as the screen opens.
        LogSaveUtil.save(LogMessage("0", "进入限时优惠创建页面"))

        // The screen must be started with extras holding a TitleData under this key; a missing
        // bundle or entry throws here, before any view is set up.
        val bundle = intent.extras!!
        mTitleData = bundle.getSerializable("documents_full_dis_create_title_data") as TitleData
        pro_package_create_title_tv.text = mTitleData.name
        when (mTitleData.position) {
            0 -> {
                pro_full_dis_create_sel_items_btn.visibility = View.GONE
                pro_full_dis_create_sel_items_rl.visibility = View.VISIBLE
                time_limit_tv_items.text = "全部商品："
            }
            1 -> {
                pro_full_dis_create_sel_items_btn.text = "选择商品"
                time_limit_tv_items.text = "指定商品："
                num_tv_rl_title.visibility = View.VISIBLE
            }
            2 -> {
                pro_full_dis_create_sel_items_btn.text = "选择类别"
                time_limit_tv_items.text = "指定类别："
                num_tv_rl_title.visibility = View.GONE
            }
            3 -> {
                pro_full_dis_create_sel_items_btn.text = "选择品牌"
                time_limit_tv_items.text = "指定品牌："
                num_tv_rl_title.visibility = View.GONE
            }
        }
        break_rl.setOnClickListener(this)
        pro_package_create_save_rl.setOnClickListener(this)
        pro_package_create_audit_rl.setOnClickListener(this)
        pro_full_dis_create_start_date.setOnClickListener(this)
        pro_full_dis_create_end_date.setOnClickListener(this)
        pro_time_limit_create_start_time.setOnClickListener(this)
        pro_time_limit_create_end_time.setOnClickListener(this)
        // Starts the name empty; in edit and view modes, toChangeStatus later fills it from the
        // saved promotion.
        pro_full_dis_create_name_et.setText("")
        // Both radio groups and both select-all checkboxes share the two onCheckedChanged
        // overloads, which tell them apart by view id.
        rg_full_dis_is_integral.setOnCheckedChangeListener(this)
        rg_full_dis_customers.setOnCheckedChangeListener(this)
        cb_full_vip_cls_all.setOnCheckedChangeListener(this)
        cb_full_vip_label_all.setOnCheckedChangeListener(this)
        btn_day1.setOnClickListener(this)
        btn_day2.setOnClickListener(this)
        btn_day3.setOnClickListener(this)
        btn_day4.setOnClickListener(this)
        btn_day5.setOnClickListener(this)
        btn_day6.setOnClickListener(this)
        btn_day7.setOnClickListener(this)
        pro_full_dis_create_sel_items_btn.setOnClickListener(this)
        //优惠值与限购数量
        pro_time_limit_value_tv.setOnClickListener(this)
        pro_time_limit_num_tv.setOnClickListener(this)

        // The item list gets its layout manager and adapter here; the row click handler below
        // reads rows from this same adapter.
        pro_full_dis_create_item_recycle.layoutManager = LinearLayoutManager(this)
        pro_full_dis_create_item_recycle.adapter = mAdapterItems

        // Row child clicks edit the rows in place through the adapter's data and then redraw just
        // that row. In mode 3, every child click is ignored, so an audited list stays as it was.
        mAdapterItems.setOnItemChildClickListener { _, view, position ->
            //已审核的活动，商品列表不可编辑
            if (mActivityType == 3) return@setOnItemChildClickListener
            when (view.id) {
                R.id.del_btn -> delItem(position)
                R.id.type_tv -> {
                    // The dialog's chosen index is stored as disc_type, so list order defines the
                    // codes. Single items (position 1) get three choices, so picking the third
                    // stores 2; categories and brands only get codes 0 and 1.
                    val data = if (mTitleData.position == 1) listOf(
                        DiscTypeData(0, "固定折扣"),
                        DiscTypeData(1, "固定价格"),
                        DiscTypeData(2, "减到n元")
                    ) else listOf(DiscTypeData(0, "固定折扣"), DiscTypeData(1, "固定价格"))
                    mDialogDisType.setTitle("选择优惠类型")
                    mDialogDisType.setData(data)
                    // The lazily built dialog is shared by all rows. Each tap replaces its confirm
                    // listener, so the captured position is always the row tapped last.
                    mDialogDisType.setOnComfirmClickListener { index, _ ->
                        mAdapterItems.data[position].disc_type = index
                        mAdapterItems.notifyItemChanged(position)
                    }
                    mDialogDisType.show()
                }
                // The row's discount value is taken as entered here; only the shared all-items
                // value field checks a range.
                R.id.value_tv -> NumberKeyDialog(this).setNumber(mAdapterItems.data[position].disc_value)
                    .setTitle("请输入优惠值").setHint("请输入优惠值")
                    .setOnNumberCallback {
                        mAdapterItems.data[position].disc_value = it
                        mAdapterItems.notifyItemChanged(position)
                    }.show()
                // every_limit is an Int, so the dialog's number is truncated by toInt; for
                // example, 2.7 becomes 2.
                R.id.num_tv -> NumberKeyDialog(this).setNumber(mAdapterItems.data[position].every_limit.toDouble())
                    .setTitle("请输入限购数").setHint("请输入限购数").setOnNumberCallback {
                        mAdapterItems.data[position].every_limit = it.toInt()
                        mAdapterItems.notifyItemChanged(position)
                    }
                    .show()
            }
        }

        pro_full_dis_create_item_recycle.layoutManager = LinearLayoutManager(this)
        // Adds the divider between item rows.
        pro_full_dis_create_item_recycle.addItemDecoration(
            MyItemDecoration.getRecyclerViewDivider(this, R.drawable.documents_recyclerview_divider)
        )
        //会员等级列表
        pro_full_dis_create_vip_cls_rl.layoutManager = LinearLayoutManager(this, LinearLayout.HORIZONTAL, false)
        pro_full_dis_create_vip_cls_rl.adapter = mAdapterVipCls
        // A class tick flips the flag in mVipClses, which is the list getAddBean and getChangeBean
        // read; no notify call is made here.
        mAdapterVipCls.setOnItemChildClickListener { _, view, position ->
            //选择框
            if (view.id == R.id.cb_vip_cls) {
                mVipClses[position].isChecked = !mVipClses[position].isChecked
            }
        }
        pro_full_dis_create_vip_label_rl.layoutManager = LinearLayoutManager(this, LinearLayout.HORIZONTAL, false)
        pro_full_dis_create_vip_label_rl.adapter = mAdapterVipLabel
        mAdapterVipLabel.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                // A label tick flips isChecked in the adapter's own data, which the bean builders
                // read for label scope.
                R.id.cb_vip_label -> mAdapterVipLabel.data[position].isChecked = !mAdapterVipLabel.data[position].isChecked
            }
        }
    }


    /**
     * 改变周期按钮的字符串
     */
    private fun changeString(position: Int) {
        // The character at the position is swapped between '0' and '1' through
        // StringUtil.changeString, so each day button acts as a toggle. Index 0 is the first day
        // button and index 6 the seventh. A character other than those two is left unchanged.
        val result1 = mWeekStr[position]
        if (result1 == '0') {
            mWeekStr = StringUtil.changeString(mWeekStr, position, '1')
        } else if (result1 == '1') {
            mWeekStr = StringUtil.changeString(mWeekStr, position, '0')
        }
    }

    // Runs once the view model exists. The item LiveData becomes the source of rows for the list,
    // and getVipInfo starts the member lookups that end in toShow, so with no view model the form
    // is never filled.
    override fun startObserve() {
        mViewModel?.let { viewModel ->
            viewModel.items.observe(this) {
                MyLog.i("数据-返回$it")
                // When the list is empty, the whole item block is hidden and the adapter keeps
                // whatever rows it showed before.
                if (CheckUtil.isEmpty(it)) {
                    items_ll.visibility = View.GONE
                } else {
                    items_ll.visibility = View.VISIBLE
                    mAdapterItems.setNewData(it)
                }
            }
            getVipInfo()
        }
    }

    /**
     * 获取会员信息
     */
    private fun getVipInfo() {
        // Each lookup takes four handlers. Going by their bodies, they are used in order as
        // success, loading start, loading end and error.
        mViewModel?.getVipType(
            isNetWork(),
            Parameters.BranchNo,
            {
                mVipClses = it
                mAdapterVipCls.setNewData(it)
                // toShow runs after member classes have loaded, so that toChangeStatus can
                // match the saved viplist against a filled mVipClses. Member labels load in
                // parallel; labels that arrive later are ticked from the saved viplist there.
                toShow()
            },
            {
                onShowLoading("加载会员类别中")
            },
            {
                onHideLoading()
            },
            {
                // On failure the form is still filled, so an edit can go on without member
                // classes; saved class picks then find no class to tick.
                MyToast.showWarning(it.toString())
                toShow()
            }
        )

        mViewModel?.getVipLabel(
            isNetWork(), {
                // Only when a saved promotion exists and targets labels (vip_flag 2), each label
                // whose label_id equals a saved crowd_value is ticked before the list reaches the
                // adapter. While mMasterData is still null, this step does nothing.
                mMasterData?.takeIf { m -> m.vip_flag == 2 }?.viplist?.forEach { vip ->
                    it.forEach { label -> if (vip.crowd_value == label.label_id) label.isChecked = true }
                }
                mAdapterVipLabel.setNewData(it)
            }, {
                onShowLoading("加载会员标签中")
            }, {
                onHideLoading()
            }, {
                MyToast.showWarning(it.toString())
            }
        )
    }

    // Reads the mode extra on each call and fills the form. Mode 1 sets defaults; modes 2 and 3
    // load the saved promotion and then unlock or lock the buttons.
    private fun toShow() {
        val bundle = intent.extras!!
        mActivityType = bundle.getInt("documents_jump_to_create_activity_type")
        // Locks the three layout groups as soon as mode 3 is known; setBtnEnable(false) later
        // repeats the lock and greys out the buttons.
        if (mActivityType == 3) {
            rl_audited.visibility = View.VISIBLE
            layout_1.setIntercept(true)
            layout_2.setIntercept(true)
            layout_3.setIntercept(true)
        }
        when (mActivityType) {
            1 -> {
                // Checking these radio buttons also fires the groups' listener in
                // onCheckedChanged, which sets the same fields and hides both member lists.
                rb_full_dis_no_integral.isChecked = true
                rb_full_dis_customers_all.isChecked = true
                mCanIntegral = "0"
                mVipFlag = 0
            }
            2 -> {
                val bundle = intent.extras!!
                // Modes 2 and 3 need the saved promotion as a serializable extra under this key.
                mMasterData = bundle.getSerializable("documents_bundle_data") as ProTimeLimitResult
                if (mMasterData != null) {
                    toChangeStatus(mMasterData!!)
                    setBtnEnable(true)
                }
            }
            3 -> {
                val bundle = intent.extras!!
                mMasterData = bundle.getSerializable("documents_bundle_data") as ProTimeLimitResult
                if (mMasterData != null) {
                    toChangeStatus(mMasterData!!)
                    setBtnEnable(false)
                }
            }
        }
    }

    /**
     * 设置按钮是否可用
     */
    private fun setBtnEnable(flag: Boolean) {
        if (flag) {
            rl_audited.visibility = View.GONE
            layout_1.setIntercept(false)
            layout_2.setIntercept(false)
            layout_3.setIntercept(false)
            pro_package_create_save_rl.setBackgroundResource(R.drawable.documents_shape_btn_white)
            pro_package_create_save_rl.isEnabled = true
            ResourcesUtil.setResourcesTextColor(save_tv, R.color.corelibrary_colorAccent)
            pro_package_create_audit_rl.setBackgroundResource(R.drawable.documents_shape_btn_white)
            pro_package_create_audit_rl.isEnabled = true
            ResourcesUtil.setResourcesTextColor(pro_pack_audit_tv, R.color.corelibrary_colorAccent)
        } else {
            rl_audited.visibility = View.VISIBLE
            //再次锁定布局控件
            layout_1.setIntercept(true)
            layout_2.setIntercept(true)
            layout_3.setIntercept(true)

            pro_package_create_save_rl.setBackgroundResource(R.drawable.documents_shape_btn_gray)
            pro_package_create_save_rl.isEnabled = false
            ResourcesUtil.setResourcesTextColor(save_tv, R.color.corelibrary_black_2)
            pro_package_create_audit_rl.setBackgroundResource(R.drawable.documents_shape_btn_gray)
            pro_package_create_audit_rl.isEnabled = false
            ResourcesUtil.setResourcesTextColor(pro_pack_audit_tv, R.color.corelibrary_black_2)
        }
    }

    /**
     * 改变表单状态
     */
    private fun toChangeStatus(masterData: ProTimeLimitResult) {
        mDataType = masterData.data_type
        mSpecId = masterData.spec_id
        // Dates are shown with stamp2Date format 0; getChangeBean turns this text back into stamps
        // with date2Stamp format 1.
        pro_full_dis_create_start_date.text = TimeUtil.stamp2Date(masterData.start_date, 0)
        pro_full_dis_create_end_date.text = TimeUtil.stamp2Date(masterData.end_date, 0)
        // An empty saved time shows the placeholder text, and the builders send a placeholder as
        // the full-day default. So an empty start time is sent back as 00:00:00, and an empty end
        // time as 23:59:59.
        pro_time_limit_create_start_time.text =
            if (masterData.start_time.isEmpty()) "开始时段" else masterData.start_time
        pro_time_limit_create_end_time.text = if (masterData.end_time.isEmpty()) "结束时段" else masterData.end_time
        pro_full_dis_create_name_et.setText(masterData.spec_name)
        // A null or empty week string falls back to no days selected, which the builders reject
        // until a day is picked.
        mWeekStr = if (masterData.week_str.isNullOrEmpty()) "0000000" else masterData.week_str!!
        // Repaints all seven day buttons from the restored string, indices 0 to 6.
        toSetBtnStatus(0, btn_day1)
        toSetBtnStatus(1, btn_day2)
        toSetBtnStatus(2, btn_day3)
        toSetBtnStatus(3, btn_day4)
        toSetBtnStatus(4, btn_day5)
        toSetBtnStatus(5, btn_day6)
        toSetBtnStatus(6, btn_day7)
        //商品列表
        mMasterItems = masterData.itemlist
        // Each saved row is relabelled with the current scope before the rows reach the view
        // model.
        for (items in mMasterItems) {
            items.data_type = mTitleData.position
        }
        // data_type 0 means all items, and the first row carries the shared discount value and
        // limit, so the saved item list must hold at least one row. Other scopes hand the rows to
        // the view model, whose LiveData refills the list through startObserve.
        if (masterData.data_type == 0) {
            val masterItems = mMasterItems
            pro_time_limit_value_tv.text = masterItems[0].disc_value.toString()
            pro_time_limit_num_tv.text = masterItems[0].every_limit.toString()
        } else {
            mViewModel?.setItems(mMasterItems)
        }
        // A value other than "0" or "1" leaves both radio buttons and mCanIntegral as they were.
        when (masterData.can_integral) {
            "0" -> {
                rb_full_dis_no_integral.isChecked = true
                mCanIntegral = "0"
            }
            "1" -> {
                rb_full_dis_integral.isChecked = true
                mCanIntegral = "1"
            }
        }
        // Checking a radio button here also runs the customer group listener, which sets mVipFlag
        // and the same visibility. A vip_flag outside 0 to 2 leaves the member scope unchanged.
        when (masterData.vip_flag) {
            0 -> {
                rb_full_dis_customers_all.isChecked = true
                isSelectFlag = SELECT_ALL_CUSTMER
                cbs_full_dis_vip_cls_rl.visibility = View.GONE
                cbs_full_dis_vip_label_rl.visibility = View.GONE
            }
            1 -> {
                rb_full_dis_customers_vip_cls.isChecked = true
                isSelectFlag = SELECT_VIP_CLS
                cbs_full_dis_vip_cls_rl.visibility = View.VISIBLE
                cbs_full_dis_vip_label_rl.visibility = View.GONE
                //遍历会员级别
                if (!CheckUtil.isEmpty(masterData.viplist)) {
                    // Ticks each class whose viptype_id equals a saved crowd_value; a saved value
                    // with no matching class is skipped.
                    for (viplists in masterData.viplist!!) {
                        for (i in mVipClses.indices) {
                            if (viplists.crowd_value == mVipClses[i].viptype_id) {
                                mVipClses[i].isChecked = true
                            }
                        }
                    }
                }
                // Rebinding pushes the restored ticks into the class list.
                mAdapterVipCls.setNewData(mVipClses)
            }

            2 -> {
                rb_full_dis_customers_vip_label.isChecked = true
                isSelectFlag = SELECT_VIP_LABEL
                cbs_full_dis_vip_cls_rl.visibility = View.GONE
                cbs_full_dis_vip_label_rl.visibility = View.VISIBLE

                if (!CheckUtil.isEmpty(masterData.viplist)) {
                    for (viplists in masterData.viplist!!) {
                        // Only labels already in the adapter can be ticked here; labels that load
                        // later are ticked by getVipInfo's label handler instead.
                        for (i in 0 until mAdapterVipLabel.data.size) {
                            if (viplists.crowd_value == mAdapterVipLabel.data[i].label_id) {
                                mAdapterVipLabel.data[i].isChecked = true
                            }
                        }
                    }
                }
                // Labels were ticked in place, so a full redraw shows them.
                mAdapterVipLabel.notifyDataSetChanged()
            }
        }
    }

    /**
     * 设置活动周期按钮状态
     * @param position
     */
    private fun toSetBtnStatus(position: Int, btn: Button) {
        val result1 = mWeekStr[position]
        when (result1) {
            '0' -> {
                btn.setBackgroundResource(R.drawable.documents_shape_btn_white)
                btn.setTextColor(
                    ResourcesCompat.getColor(
                        BaseApp.context.resources,
                        R.color.corelibrary_black_3, null
                    )
                )
            }
            '1' -> {
                btn.setBackgroundResource(R.drawable.documents_shape_btn_blue)
                btn.setTextColor(ResourcesCompat.getColor(BaseApp.context.resources, R.color.corelibrary_white, null))
            }
        }
    }

    // Dispatches every click registered in init; a null view or an unknown id does nothing.
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.break_rl -> finish()
            // Save and audit share toSave; the flag only decides whether an audit request follows
            // a successful save.
            R.id.pro_package_create_save_rl -> toSave(false)
            R.id.pro_package_create_audit_rl -> toSave(true)
            // Date fields use the date-time picker type, and time-of-day fields use the time-only
            // type. Each one writes its pick into the tapped field.
            R.id.pro_full_dis_create_start_date -> toSelDate(
                true,
                pro_full_dis_create_start_date, TimeSelectDialog2.SELECT_TYPE_DATE_TIME_TYPE_ONE,
                pro_full_dis_create_end_date, 0
            )
            R.id.pro_full_dis_create_end_date -> toSelDate(
                false,
                pro_full_dis_create_end_date, TimeSelectDialog2.SELECT_TYPE_DATE_TIME_TYPE_ONE,
                pro_full_dis_create_start_date, 0
            )
            R.id.pro_time_limit_create_start_time -> toSelDate(
                true,
                pro_time_limit_create_start_time, TimeSelectDialog2.SELECT_TYPE_TIME,
                pro_time_limit_create_end_time, 3
            )
            R.id.pro_time_limit_create_end_time -> toSelDate(
                false,
                pro_time_limit_create_end_time, TimeSelectDialog2.SELECT_TYPE_TIME,
                pro_time_limit_create_start_time, 3
            )
            // Each day button toggles its own index in mWeekStr and repaints only itself.
            R.id.btn_day1 -> {
                changeString(0)
                toSetBtnStatus(0, btn_day1)
            }
            R.id.btn_day2 -> {
                changeString(1)
                toSetBtnStatus(1, btn_day2)
            }
            R.id.btn_day3 -> {
                changeString(2)
                toSetBtnStatus(2, btn_day3)
            }
            R.id.btn_day4 -> {
                changeString(3)
                toSetBtnStatus(3, btn_day4)
            }
            R.id.btn_day5 -> {
                changeString(4)
                toSetBtnStatus(4, btn_day5)
            }
            R.id.btn_day6 -> {
                changeString(5)
                toSetBtnStatus(5, btn_day6)
            }
            R.id.btn_day7 -> {
                changeString(6)
                toSetBtnStatus(6, btn_day7)
            }
            // Opens the picker for the current scope, and the results come back in
            // onActivityResult under the matching request code. Position 0 has no picker, and its
            // button is hidden in init.
            R.id.pro_full_dis_create_sel_items_btn -> {
                when (mTitleData.position) {
                    1 -> {
                        val intent = Intent(this, AddDetailActivity::class.java)
                        //表示直接跳转打界面的是限时优惠
                        intent.putExtra("TIMEDISCOUNT2ADDDETAIL", true)
                        startActivityForResult(intent, Constant.DOCUMENTS_TO_ADD_ITEM_ACTIVITY)
                    }

                    2 -> startActivityForResult(Intent(this, AddClsActivity::class.java), Constant.DOCUMENTS_TO_ADD_CLS_ACTIVITY)
                    3 -> startActivityForResult(Intent(this, AddBrandActivity::class.java), Constant.DOCUMENTS_TO_ADD_BRAND_ACTIVITY)
                }
            }

            // The dialog is seeded by parsing the field's current text with StringToDouble, so it
            // opens on the last accepted value.
            R.id.pro_time_limit_value_tv -> {
                NumberKeyDialog(this).setNumber(
                    MyDataConvert.StringToDouble(pro_time_limit_value_tv.text.toString())
                ).setTitle("请输入优惠值").setHint("请输入优惠值").setOnNumberCallback {
                    // Accepted range is greater than 0 and less than 1. For example, 0.85 is
                    // kept, while 0, 1 and 1.2 are rejected and the old text stays.
                    if (it >= 1 || it <= 0) {
                        MyToast.showWarning("折扣优惠值必须大于0且小于1")
                    } else {
                        pro_time_limit_value_tv.text = it.toString()
                    }
                }.show()
            }

            // The shared limit has no range check. Its text is parsed with StringToDouble and
            // truncated to an Int when the bean is built.
            R.id.pro_time_limit_num_tv -> {
                NumberKeyDialog(this).setNumber(MyDataConvert.StringToDouble(pro_time_limit_num_tv.text.toString()))
                    .setTitle("请输入限购数").setHint("请输入限购数").setOnNumberCallback {
                        pro_time_limit_num_tv.text = it.toString()
                    }.show()
            }
        }
    }

    /**
     * 时间选择器
     */

    private fun toSelDate(isStart: Boolean, v: TextView, type: Int, v2: TextView, type2: Int) {
        // Both the middle button and the confirm button write the dialog's text into the tapped
        // field. That text is what the bean builders later read and compare against the
        // placeholders.
        TimeSelectDialog2(this).setDialogType(type, isStart, v).setMidBtnShow().setMidClickListener {
            v.text = it
        }
            .setOnComfirmListener {
                v.text = it
            }.show()
    }

    // The integral group sets mCanIntegral to "0" or "1". The customer group sets the member scope
    // and shows only the list that scope uses. toChangeStatus triggers this same handler when it
    // checks buttons.
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (group?.id) {
            R.id.rg_full_dis_is_integral -> {
                when (checkedId) {
                    R.id.rb_full_dis_no_integral -> {
                        mCanIntegral = "0"
                    }
                    R.id.rb_full_dis_integral -> {
                        mCanIntegral = "1"
                    }
                }
            }
            R.id.rg_full_dis_customers -> {
                when (checkedId) {
                    R.id.rb_full_dis_customers_all -> {
                        mVipFlag = 0
                        isSelectFlag = SELECT_ALL_CUSTMER
                        cbs_full_dis_vip_cls_rl.visibility = View.GONE
                        cbs_full_dis_vip_label_rl.visibility = View.GONE
                    }
                    R.id.rb_full_dis_customers_vip_cls -> {
                        mVipFlag = 1
                        isSelectFlag = SELECT_VIP_CLS
                        cbs_full_dis_vip_cls_rl.visibility = View.VISIBLE
                        cbs_full_dis_vip_label_rl.visibility = View.GONE
                    }
                    R.id.rb_full_dis_customers_vip_label -> {
                        mVipFlag = 2
                        isSelectFlag = SELECT_VIP_LABEL
                        cbs_full_dis_vip_cls_rl.visibility = View.GONE
                        cbs_full_dis_vip_label_rl.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    // Each picker returns the path of a file holding its selection as JSON. The file is read,
    // parsed with Gson into the matching row type and passed to the view model with the current
    // scope. A null result intent, or a result code other than the expected OK code, changes
    // nothing.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) return
        val extras = data.extras
        when (requestCode) {
            Constant.DOCUMENTS_TO_ADD_ITEM_ACTIVITY -> {
                if (resultCode == Constant.DOCUMENTS_ADD_ITEM_OK) {
                    val values = extras?.getString("Values")
                    // If the extra is missing, values is null, and toString() yields the text
                    // "null" as the path.
                    val sources = FileSaveUtil.readFile(values.toString(), this)
                    try {
                        // Parse failures and an empty list both end in the catch, since result[0]
                        // is read while logging. So the view model is only updated with a
                        // non-empty list.
                        val result = mGson.fromJson<List<bi_item>>(sources, object : TypeToken<List<bi_item>>() {}.type)
                        MyLog.i("添加的商品：${result}---${result[0].item_name}")
                        mViewModel?.setSelItems(result, mTitleData.position)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        MyToast.showWarning(e.toString())
                    }
                }
            }

            Constant.DOCUMENTS_TO_ADD_CLS_ACTIVITY -> {
                if (resultCode == Constant.DOCUMENTS_ADD_CLS_OK) {
                    val values = extras?.getString("ClsValues")
                    val sources = FileSaveUtil.readFile(values.toString(), this)
                    try {
                        // Same flow as for items, with categories parsed into bi_cls and passed to
                        // setSelClss.
                        val result = mGson.fromJson<List<bi_cls>>(sources, object : TypeToken<List<bi_cls>>() {}.type)
                        MyLog.i("添加的商品类目：${result}---${result[0].cls_name}")
                        mViewModel?.setSelClss(result, mTitleData.position)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        MyToast.showWarning(e.toString())
                    }
                }
            }

            Constant.DOCUMENTS_TO_ADD_BRAND_ACTIVITY -> {
                if (resultCode == Constant.DOCUMENTS_ADD_BRAND_OK) {
                    val values = extras?.getString("BrandValues")
                    val sources = FileSaveUtil.readFile(values.toString(), this)
                    try {
                        // Same flow again, with brands parsed into bi_brand and passed to
                        // setSelBrand.
                        val result =
                            mGson.fromJson<List<bi_brand>>(sources, object : TypeToken<List<bi_brand>>() {}.type)
                        MyLog.i("添加的商品类目：${result}---${result[0].brand_name}")
                        mViewModel?.setSelBrand(result, mTitleData.position)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        MyToast.showWarning(e.toString())
                    }
                }
            }
        }
    }

    /**
     * 删除某个商品
     */
    private fun delItem(postion: Int) {
        // Removal goes through the view model, whose LiveData change redraws the list via
        // startObserve.
        mViewModel?.onDelItem(postion)
    }

    /**
     * 保存活动
     * @param isAudit boolean 是否审核
     */


    private fun toSave(isAudit: Boolean) {
        // Mode 1 adds and mode 2 updates; mode 3 has no branch here. A builder that returns null
        // has already shown its toast, and ?: return stops before any request is made.
        when (mActivityType) {
            1 -> {
                mViewModel?.addProTimeLimitMaster(
                    isNetWork(),
                    getAddBean() ?: return,
                    {
                        // The server's new spec_id is kept because the audit request is keyed by
                        // it.
                        mSpecId = it.spec_id
                        if (isAudit) {
                            // The audit handlers only report errors and hide loading; finish runs
                            // right after the audit request is issued.
                            mViewModel?.onAuditProTimeLimitMasters(
                                isNetWork(),
                                getStopReqData(mSpecId),
                                {},
                                { MyToast.showWarning(it.toString()) },
                                { onHideLoading() },
                                { MyToast.showWarning(it.toString()) }
                            )
                        } else {
                            MyToast.showInfo("保存成功")
                        }
                                                                      finish()
                    },
                    {
                        onShowLoading("新增中")
                    },
                    {
                        onHideLoading()
                    },
                    {
                        MyToast.showWarning(it.toString())
                    }
                )
            }

            2 -> {
                // The update is keyed by mSpecId, which toChangeStatus restored, and the optional
                // audit reuses the same id.
                mViewModel?.changeProTimeLimitMaster(
                    isNetWork(),
                    getChangeBean() ?: return,
                    {
                        if (isAudit) {
                            mViewModel?.onAuditProTimeLimitMasters(
                                isNetWork(),
                                getStopReqData(mSpecId),
                                {},
                                { MyToast.showWarning(it.toString()) },
                                { onHideLoading() },
                                { MyToast.showWarning(it.toString()) }
                            )
                        } else {
                            MyToast.showInfo("保存成功")
                        }
                        // The screen closes after the update's success handler, whether or not an
                        // audit was requested.
                        finish()
                    },
                    {
                        onShowLoading("修改中")
                    },
                    {
                        onHideLoading()
                    },
                    {
                        MyToast.showWarning(it.toString())
                    }
                )
            }
        }
    }

    /**
     * 获取暂停或审核所需的数据
     * @param specId 活动id
     * @return 暂停所需的实体类
     */
    internal fun getStopReqData(specId: Int): ProPackStopBean {
        val bean = ProPackStopBean()
        bean.softid = Parameters.SoftId
        bean.spec_id = specId
        bean.oper_id = Parameters.OperId
        bean.oper_branch = Parameters.BranchNo
        return bean
    }

    /**
     * 获取添加活动时的数据
     * @return ProTimeLimitAddBean
     */
    private fun getAddBean(): ProTimeLimitAddBean? {
        if (pro_full_dis_create_name_et.text.toString().isEmpty()) {
            MyToast.showInfo("请输入活动名称！")
            return null
        }
        if (pro_full_dis_create_start_date.text.toString() == "开始日期") {
            MyToast.showInfo("请选择开始日期！")
            return null
        }
        if (pro_full_dis_create_end_date.text.toString() == "结束日期") {
            MyToast.showInfo("请选择结束日期！")
            return null
        }
        // "0000000" means no day picked; at least one '1' is required.
        if (mWeekStr == "0000000") {
            MyToast.showInfo("活动周期至少选一天！")
            return null
        }
        val bean = ProTimeLimitAddBean()
        bean.spec_name = pro_full_dis_create_name_et.text.toString()
        // New promotions convert dates with date2Stamp format 0.
        bean.start_date = TimeUtil.date2Stamp(pro_full_dis_create_start_date.text.toString(), 0)
        bean.end_date = TimeUtil.date2Stamp(pro_full_dis_create_end_date.text.toString(), 0)
        // An untouched time field sends the full-day default, so leaving both gives 00:00:00 to
        // 23:59:59.
        bean.start_time =
            if (pro_time_limit_create_start_time.text.toString() != "开始时段") pro_time_limit_create_start_time.text.toString() else "00:00:00"
        bean.end_time =
            if (pro_time_limit_create_end_time.text.toString() != "结束时段") pro_time_limit_create_end_time.text.toString() else "23:59:59"
        //活动周期，2按星期
        bean.cyc_flag = Constant.SPEC_CYC_FLAG_WEEKLY
        bean.week_str = mWeekStr
        //是否启用
        bean.online_flag = "0"
        //是否erp返回
        bean.pos_flag = "1"
        //是否与积分同享
        bean.can_integral = mCanIntegral
        bean.integral_flag = "0"
        //是否可改价
        bean.spare_flag = "0"
        //是否可赠品
        bean.gift_flag = "0"
        //可否零售
        bean.mail_flag = "0"
        //是否送品
        bean.give_flag = "0"
        //是否重置
        bean.reset_flag = "0"
        bean.reset_time = 0
        //是否有参与的分店
        bean.branch_flag = "0"
        //禁用公司标识
        bean.branch_flag = "0"
        //活动优惠项目的类型
        bean.data_type = mTitleData.position
        bean.act_pic = 0
        bean.act_memo = ""
        bean.oper_id = Parameters.OperId
        bean.oper_branch = Parameters.BranchNo
        bean.specchild_id = 0
        //参与分店
        if (bean.branchlist == null) bean.branchlist = ArrayList()
        // The only participating branch is the operator's own branch from Parameters.
        val values = ProTimeLimitBranchList()
        values.branch_jg = Parameters.BranchNo
        bean.branchlist!!.add(values)
        //优惠商品（分类与念品）
        if (bean.itemlist == null) bean.itemlist = ArrayList()
        if (mTitleData.position != 0) {
            if (CheckUtil.isEmpty(mViewModel?.items?.value)) {
                MyToast.showInfo("请选择套装商品！")
                return null
            }

            // Rows are copied from the view model's current list in display order, and act_sort is
            // the row index, so the first row gets 0 and the third gets 2.
            for (i in 0 until mViewModel?.items?.value!!.size) {
                val item = ProTimeLimitItemList()
                item.data_id = mViewModel?.items?.value!![i].data_id
                item.disc_type = mViewModel?.items?.value!![i].disc_type
                item.disc_value = mViewModel?.items?.value!![i].disc_value
                item.ml_type = 0
                item.tot_limit = mViewModel?.items?.value!![i].tot_limit
                item.every_limit = mViewModel?.items?.value!![i].every_limit
                item.init_qty = 0
                item.act_sort = i
                bean.itemlist!!.add(item)
            }

        } else {
            // For all items, a single entry with data_id 0 carries the shared discount value and
            // per-customer limit. On change, the same entry is built for this scope.
            val item = ProTimeLimitItemList()
            item.data_id = 0
            item.disc_type = 0
            item.ml_type = 0
            item.every_limit = 0
            item.init_qty = 0
            item.act_sort = 0
            // The value and limit are parsed from the two field texts; the limit is then truncated
            // to an Int.
            val disvalue = MyDataConvert.StringToDouble(pro_time_limit_value_tv.text.toString())
            item.disc_value = disvalue
            val num = MyDataConvert.StringToDouble(pro_time_limit_num_tv.text.toString())
            item.every_limit = num.toInt()
            bean.itemlist!!.add(item)
        }

        //部分会员
        when (isSelectFlag) {
            SELECT_ALL_CUSTMER -> bean.vip_flag = 0
            SELECT_VIP_CLS -> {
                bean.vip_flag = 1
                if (bean.viplist == null) bean.viplist = ArrayList()
                for (types in mVipClses) {
                    if (!types.isChecked) {
                        continue
                    }
                    val item = ProTimeLimitVipList()
                    item.crowd_type = 0
                    item.crowd_value = types.viptype_id
                    if (bean.viplist == null) bean.viplist = ArrayList()
                    bean.viplist!!.add(item)
                }
            }
            SELECT_VIP_LABEL -> {
                bean.vip_flag = 2
                if (bean.viplist == null) bean.viplist = ArrayList()
                for (labels in mAdapterVipLabel.data) {
                    if (!labels.isChecked) {
                        continue
                    }
                    val item = ProTimeLimitVipList()
                    item.crowd_type = 0
                    item.crowd_value = labels.label_id
                    if (bean.viplist == null) bean.viplist = ArrayList()
                    bean.viplist!!.add(item)
                }
            }
        }
        return bean
    }

    /**
     * 获取修改时的数据
     * @return ProTimeLimitUpBean
     */
private fun getChangeBean(): ProTimeLimitUpBean? {
        val bean = ProTimeLimitUpBean()
        bean.spec_id = mSpecId
        if (pro_full_dis_create_name_et.text.toString().isEmpty()) {
            MyToast.showInfo("请输入活动名称！")
            return null
        }
        bean.spec_name = pro_full_dis_create_name_et.text.toString()
        if (pro_full_dis_create_start_date.text.toString() == "开始日期") {
            MyToast.showInfo("请选择开始日期！")
            return null
        }
        bean.start_date = TimeUtil.date2Stamp(pro_full_dis_create_start_date.text.toString(), 1)
        if (pro_full_dis_create_end_date.text.toString() == "结束日期") {
            MyToast.showInfo("请选择结束日期！")
            return null
        }
        bean.end_date = TimeUtil.date2Stamp(pro_full_dis_create_end_date.text.toString(), 1)
        //活动周期，2按星期
        bean.cyc_flag = Constant.SPEC_CYC_FLAG_WEEKLY

        if (mWeekStr == "0000000") {
            MyToast.showInfo("活动周期至少选一天！")
            return null
        }
        // Same full-day defaults as a new promotion when the time fields still show their
        // placeholders.
        bean.start_time =
            if (pro_time_limit_create_start_time.text.toString() != "开始时段") pro_time_limit_create_start_time.text.toString() else "00:00:00"
        bean.end_time =
            if (pro_time_limit_create_end_time.text.toString() != "结束时段") pro_time_limit_create_end_time.text.toString() else "23:59:59"
        bean.week_str = mWeekStr
        //是否启用
        bean.online_flag = "1"
        //是否erp返回
        bean.pos_flag = "0"
        //是否与积分同享
        bean.can_integral = mCanIntegral
        bean.integral_flag = "0"
        //是否可改价
        bean.spare_flag = "0"
        //是否可赠品
        bean.gift_flag = "0"
        //可否零售
        bean.mail_flag = "0"
        //是否送品
        bean.give_flag = "0"
        //是否重置
        bean.reset_flag = "0"
        bean.reset_time = 0
        //是否有参与的分店
        bean.branch_flag = "0"
        //禁用公司标识
        bean.branch_flag = "0"
        //活动优惠项目的类型
        bean.data_type = mDataType
        bean.act_pic = 0
        bean.act_memo = ""
        bean.oper_id = Parameters.OperId
        bean.oper_branch = Parameters.BranchNo
        bean.specchild_id = 0
        //参与分店
        if (bean.branchlist == null) bean.branchlist = ArrayList()
        val values = ProTimeLimitBranchList()
        values.branch_jg = Parameters.BranchNo
        bean.branchlist!!.add(values)
        //优惠商品（分类与念品）
        if (mTitleData.position != 0) {
            if (CheckUtil.isEmpty(mViewModel?.items?.value)) {
                MyToast.showInfo("请选择套装商品！")
                return null
            }
            if (bean.itemlist == null) bean.itemlist = ArrayList()
            // Same row copy as in getAddBean, with act_sort set from the row index.
            for (i in 0 until mViewModel?.items?.value!!.size) {
                val item = ProTimeLimitItemList()
                item.data_id = mViewModel?.items?.value!![i].data_id
                item.disc_type = mViewModel?.items?.value!![i].disc_type
                item.disc_value = mViewModel?.items?.value!![i].disc_value
                item.ml_type = 0
                item.tot_limit = mViewModel?.items?.value!![i].tot_limit
                item.every_limit = mViewModel?.items?.value!![i].every_limit
                item.init_qty = 0
                item.act_sort = i
                bean.itemlist!!.add(item)
            }
        } else {
            if (bean.itemlist == null) bean.itemlist = ArrayList()
            val item = ProTimeLimitItemList()
            item.data_id = 0
            item.disc_type = 0
            item.ml_type = 0
            item.init_qty = 0
            item.act_sort = 0
            // The shared all-items value and limit come from the two field texts, as in
            // getAddBean.
            item.disc_value = MyDataConvert.StringToDouble(pro_time_limit_value_tv.text.toString())
            item.every_limit = MyDataConvert.StringToDouble(pro_time_limit_num_tv.text.toString()).toInt()
            bean.itemlist!!.add(item)
        }
        //部分会员
        when (isSelectFlag) {
            // Same mapping from the selection constant to vip_flag and ticked members as in
            // getAddBean.
            SELECT_ALL_CUSTMER -> bean.vip_flag = 0
            SELECT_VIP_CLS -> {
                bean.vip_flag = 1
                if (bean.viplist == null) bean.viplist = ArrayList()
                for (types in mVipClses) {
                    if (!types.isChecked) {
                        continue
                    }
                    val item = ProTimeLimitVipList()
                    item.crowd_type = 0
                    item.crowd_value = types.viptype_id
                    if (bean.viplist == null) bean.viplist = ArrayList()
                    bean.viplist!!.add(item)
                }
            }
            SELECT_VIP_LABEL -> {
                bean.vip_flag = 2
                if (bean.viplist == null) bean.viplist = ArrayList()
                for (labels in mAdapterVipLabel.data) {
                    if (!labels.isChecked) {
                        continue
                    }
                    val item = ProTimeLimitVipList()
                    item.crowd_type = 0
                    item.crowd_value = labels.label_id
                    if (bean.viplist == null) bean.viplist = ArrayList()
                    bean.viplist!!.add(item)
                }
            }
        }

        return bean
}

    // A select-all checkbox sets every class or label to its own state and redraws the list, so
    // unchecking it clears all individual ticks.
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (buttonView?.id) {
            R.id.cb_full_vip_cls_all -> {
                // 选择框的点击事件
                for (types in mVipClses) {
                    types.isChecked = cb_full_vip_cls_all.isChecked
                }
                mAdapterVipCls.notifyDataSetChanged()
            }
            R.id.cb_full_vip_label_all -> {
                for (labels in mAdapterVipLabel.data) {
                    labels.isChecked = cb_full_vip_label_all.isChecked
                }
                mAdapterVipLabel.notifyDataSetChanged()
            }
        }

    }

    // Tells the base activity which view model class to create for mViewModel.
    override fun providerVMClass(): Class<ProTimeLimitCreateViewModel> {
        return ProTimeLimitCreateViewModel::class.java
    }
}
