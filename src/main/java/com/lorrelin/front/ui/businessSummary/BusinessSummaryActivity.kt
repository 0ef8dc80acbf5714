/*
 * Shows a business summary for a chosen time range: a header, overall sale, return and real
 * amounts, and up to four optional lists (cls, item, yyy and return), each with its own totals.
 * Switch, time-button and paper-size choices live in SPUtil, and the show* and select* methods
 * re-read those stored values instead of keeping copies. Picking a range writes mStartTime and
 * mEndTime, then showTime refreshes the header dates and requireSummaryData asks the view model
 * for the summary plus each enabled section. Results arrive through LiveData observed in
 * startObserve. Printing hands the view model the start and end text currently shown.
 */
package com.lorrelin.front.ui.businessSummary

import android.graphics.Color
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.lorrelin.corelibrary.base.mvvm.BaseMvvmActivity
import com.lorrelin.corelibrary.util.MyDataConvert
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.corelibrary.util.SPUtil
import com.lorrelin.corelibrary.util.TimeUtil
import com.lorrelin.front.R
import com.lorrelin.front.adapter.BusinessSummaryAdapter
import com.lorrelin.front.dialog.TimeSelectDialog
import com.lorrelin.sqllibrary.util.Parameters

class BusinessSummaryActivity : BaseMvvmActivity<BusinessSummaryViewModel>(),
    View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Together with mEndTime this is the range passed as strings to every view model request. Both
     * stay 0 until selectButtonBg applies a preset or the custom-range dialog confirms, and a
     * dialog that never confirms leaves the earlier pair in place.
     */
    private var mStartTime: Long = 0//开始时间
    private var mEndTime: Long = 0//结束时间
    /**
     * Reassigned once per adapter in initRecyclerView, so after that call it holds only the last
     * empty-state image created.
     */
    private lateinit var emptyView: ImageView
    /**
     * Built on first use, so the dialog is created only when the custom range (stored choice 5) is
     * applied, and the same instance is reused on later picks.
     */
    private val mDialogSelDate: TimeSelectDialog by lazy { TimeSelectDialog(this) }
    /**
     * These are four separate instances of one adapter class, one per section, so each
     * RecyclerView and each LiveData observer keeps its own rows.
     */
    private val itemAdapter: BusinessSummaryAdapter by lazy { BusinessSummaryAdapter() }
    private val clsAdapter: BusinessSummaryAdapter by lazy { BusinessSummaryAdapter() }
    private val returnAdapter: BusinessSummaryAdapter by lazy { BusinessSummaryAdapter() }
    private val yyyAdapter: BusinessSummaryAdapter by lazy { BusinessSummaryAdapter() }

    override fun providerVMClass(): Class<BusinessSummaryViewModel> =
        BusinessSummaryViewModel::class.java

    override fun setLayoutRes(): Int = R.layout.front_activity_business_summary

    /**
     * Order matters here. showTopMsg fills the header with the offset-0 range, showTypeInit
     * restores the switches, and the show* calls set section visibility from stored flags.
     * selectButtonBg then sets mStartTime and mEndTime from the stored time choice, and for
     * choices 1 to 4 it sends the first data request through showTime.
     */
    override fun init() {
        findViewById<TextView>(R.id.title_tv).text = "营业汇总"
        if (Parameters.isISExerciseMode()) showWatermark()
        initListener()
        showTopMsg()
        showTypeInit()
        showClsData()
        showItemData()
        showReturnData()
        showYyyData()
        showSaleData()
        selectButtonBg()
        selectPrintPaperType()
        initRecyclerView()
    }

    /**
     * Only clicks are wired here; the four switches get their listener in showTypeInit. onClick
     * tells the views apart by comparing against fresh findViewById lookups.
     */
    private fun initListener() {
        findViewById<RelativeLayout>(R.id.break_rl).setOnClickListener(this)
        findViewById<TextView>(R.id.check_time1).setOnClickListener(this)
        findViewById<TextView>(R.id.check_time2).setOnClickListener(this)
        findViewById<TextView>(R.id.check_time3).setOnClickListener(this)
        findViewById<TextView>(R.id.check_time4).setOnClickListener(this)
        findViewById<TextView>(R.id.check_time5).setOnClickListener(this)
        findViewById<TextView>(R.id.front_business_summary_print_size58).setOnClickListener(this)
        findViewById<TextView>(R.id.front_business_summary_print_size80).setOnClickListener(this)
        findViewById<TextView>(R.id.front_business_summary_print_bt).setOnClickListener(this)
    }

    /**
     * Each list LiveData replaces its adapter's rows wholesale through setNewData. The sum
     * LiveData fill the section total views, and summaryAmtData fills the overall amounts.
     */
    override fun startObserve() {
        mViewModel?.clsData?.observe(this) { clsAdapter.setNewData(it) }
        mViewModel?.itemData?.observe(this) { itemAdapter.setNewData(it) }
        mViewModel?.returnData?.observe(this) { returnAdapter.setNewData(it) }
        mViewModel?.yyyData?.observe(this) { yyyAdapter.setNewData(it) }
        // A null sum yields a null text, which a TextView shows as empty, so a missing total
        // blanks the field rather than showing 0. Non-null values go through doubleToString2.
        mViewModel?.clsSumData?.observe(this) {
            findViewById<TextView>(R.id.summary_cls_amount_tv).text =
                it.sumAmount?.let { value -> MyDataConvert.doubleToString2(value) }
            findViewById<TextView>(R.id.summary_cls_amt_tv).text =
                it.sumAmt?.let { value -> MyDataConvert.doubleToString2(value) }
            findViewById<TextView>(R.id.summary_cls_real_amt_tv).text =
                it.sumRealAmt?.let { value -> MyDataConvert.doubleToString2(value) }
        }
        mViewModel?.itemSumData?.observe(this) {
            findViewById<TextView>(R.id.summary_item_amount_tv).text =
                it.sumAmount?.let { value -> MyDataConvert.doubleToString2(value) }
            findViewById<TextView>(R.id.summary_item_amt_tv).text =
                it.sumAmt?.let { value -> MyDataConvert.doubleToString2(value) }
        }
        mViewModel?.returnSumData?.observe(this) {
            findViewById<TextView>(R.id.summary_return_amount_tv).text =
                it.sumAmount?.let { value -> MyDataConvert.doubleToString2(value) }
            findViewById<TextView>(R.id.summary_return_amt_tv).text =
                it.sumAmt?.let { value -> MyDataConvert.doubleToString2(value) }
        }
        mViewModel?.yyySumData?.observe(this) {
            findViewById<TextView>(R.id.summary_yyy_amount_tv).text =
                it.sumAmount?.let { value -> MyDataConvert.doubleToString2(value) }
            findViewById<TextView>(R.id.summary_yyy_amt_tv).text =
                it.sumAmt?.let { value -> MyDataConvert.doubleToString2(value) }
        }
        // saleAmt, returnAmt, mlAmt and realAmt go into the strings as they are, without the
        // doubleToString2 formatting used for the section totals.
        mViewModel?.summaryAmtData?.observe(this) {
            findViewById<TextView>(R.id.front_business_summary_tv13).text = "￥${it.saleAmt}"
            // The bracketed part appears only when mlAmt is non-null and converts to a non-zero
            // number. For example, returnAmt "5.00" with mlAmt "0.30" shows "￥5.00(包含抹零￥0.30)",
            // while an mlAmt that converts to 0.0 shows just "￥5.00".
            findViewById<TextView>(R.id.front_business_summary_tv15).text =
                if (it.mlAmt != null && MyDataConvert.StringToDouble(it.mlAmt) != 0.0)
                    "￥${it.returnAmt}(包含抹零￥${it.mlAmt})"
                else "￥${it.returnAmt}"
            findViewById<TextView>(R.id.front_business_summary_tv17).text = "￥${it.realAmt}"
        }
        // Requests data once the observers are attached, using whatever range mStartTime and
        // mEndTime hold at this moment.
        requireSummaryData()
    }

    /**
     * Time buttons store their choice 1 to 5 and let selectButtonBg apply it. Paper buttons store
     * 1 for size58 and 2 for size80 and let selectPrintPaperType repaint. Both selections are kept
     * only in SPUtil.
     */
    override fun onClick(v: View?) {
        if (v == findViewById<RelativeLayout>(R.id.break_rl)) {
            // Leaving resets the stored time choice to 1, so the next opening starts on the first
            // preset instead of the last one used.
            SPUtil.getInstance().put("front_sale_business_summary_time", 1)
            finish()
        } else if (v == findViewById<TextView>(R.id.check_time1)) {
            SPUtil.getInstance().put("front_sale_business_summary_time", 1)
            selectButtonBg()
        } else if (v == findViewById<TextView>(R.id.check_time2)) {
            SPUtil.getInstance().put("front_sale_business_summary_time", 2)
            selectButtonBg()
        } else if (v == findViewById<TextView>(R.id.check_time3)) {
            SPUtil.getInstance().put("front_sale_business_summary_time", 3)
            selectButtonBg()
        } else if (v == findViewById<TextView>(R.id.check_time4)) {
            SPUtil.getInstance().put("front_sale_business_summary_time", 4)
            selectButtonBg()
        } else if (v == findViewById<TextView>(R.id.check_time5)) {
            SPUtil.getInstance().put("front_sale_business_summary_time", 5)
            selectButtonBg()
        } else if (v == findViewById<TextView>(R.id.front_business_summary_print_size58)) {
            SPUtil.getInstance().put("front_sale_business_summary_ptint_paper_type", 1)
            selectPrintPaperType()
        } else if (v == findViewById<TextView>(R.id.front_business_summary_print_size80)) {
            SPUtil.getInstance().put("front_sale_business_summary_ptint_paper_type", 2)
            selectPrintPaperType()
        } else if (v == findViewById<TextView>(R.id.front_business_summary_print_bt)) {
            MyToast.showInfo("打印汇总")
            // Passes the displayed start and end text from tv9 and tv11, which are the strings
            // made by stamp2Date, not the raw stamps. The stored paper type is not passed in this
            // call.
            mViewModel?.printData(
                findViewById<TextView>(R.id.front_business_summary_tv9).text.toString(),
                findViewById<TextView>(R.id.front_business_summary_tv11).text.toString()
            )
        }
    }

    /**
     * For each switch: store the flag, update its section's visibility, and fetch its list only
     * when the switch is turned on and the view model holds no rows for it yet.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (buttonView?.id) {
            R.id.front_business_summary_sw1 -> {
                SPUtil.getInstance().put("front_sale_business_summary_item", isChecked)
                showItemData()
                showSaleData()
                // && binds tighter than ||, so this reads as (view model present and list non-null
                // and empty) or list null. A list that already has rows is reused without a new
                // request, and switching off never requests anything.
                if (mViewModel != null && mViewModel?.itemData != null && mViewModel?.itemData?.value != null && mViewModel?.itemData?.value?.size == 0
                    || mViewModel?.itemData?.value == null
                ) {
                    if (isChecked) mViewModel?.requireItemData(
                        this,
                        mStartTime.toString(),
                        mEndTime.toString()
                    )
                }
            }
            R.id.front_business_summary_sw2 -> {
                SPUtil.getInstance().put("front_sale_business_summary_cls", isChecked)
                showClsData()
                showSaleData()
                if (mViewModel != null && mViewModel?.clsData != null && mViewModel?.clsData?.value != null && mViewModel?.clsData?.value?.size == 0
                    || mViewModel?.clsData?.value == null
                ) {
                    if (isChecked) mViewModel?.requireClsData(
                        this,
                        mStartTime.toString(),
                        mEndTime.toString()
                    )
                }
            }
            // The yyy and return switches skip showSaleData because tv18 depends only on the cls
            // and item flags.
            R.id.front_business_summary_sw3 -> {
                SPUtil.getInstance().put("front_sale_business_summary_yyy", isChecked)
                showYyyData()
                if (mViewModel != null && mViewModel?.yyyData != null && mViewModel?.yyyData?.value != null && mViewModel?.yyyData?.value?.size == 0
                    || mViewModel?.yyyData?.value == null
                ) {
                    if (isChecked) mViewModel?.requireYyyData(
                        this,
                        mStartTime.toString(),
                        mEndTime.toString()
                    )
                }
            }
            R.id.front_business_summary_sw4 -> {
                SPUtil.getInstance().put("front_sale_business_summary_return", isChecked)
                showReturnData()
                if (mViewModel != null && mViewModel?.returnData != null && mViewModel?.returnData?.value != null && mViewModel?.returnData?.value?.size == 0
                    || mViewModel?.returnData?.value == null
                ) {
                    if (isChecked) mViewModel?.requireReturnData(
                        this,
                        mStartTime.toString(),
                        mEndTime.toString()
                    )
                }
            }
        }
    }

    /**
     * 开关配置
     */
    private fun showTypeInit() {
        // Each listener is attached before isChecked is set. A stored value that differs from the
        // switch's current state therefore runs onCheckedChanged right here, which stores the same
        // flag again and may call a request. The stored defaults are cls on and the other three
        // off. In init, mStartTime and mEndTime are set only afterwards, by selectButtonBg.
        findViewById<SwitchCompat>(R.id.front_business_summary_sw1).setOnCheckedChangeListener(this)
        findViewById<SwitchCompat>(R.id.front_business_summary_sw1).isChecked =
            SPUtil.getInstance().getBoolean("front_sale_business_summary_item", false)
        findViewById<SwitchCompat>(R.id.front_business_summary_sw2).setOnCheckedChangeListener(this)
        findViewById<SwitchCompat>(R.id.front_business_summary_sw2).isChecked =
            SPUtil.getInstance().getBoolean("front_sale_business_summary_cls", true)
        findViewById<SwitchCompat>(R.id.front_business_summary_sw3).setOnCheckedChangeListener(this)
        findViewById<SwitchCompat>(R.id.front_business_summary_sw3).isChecked =
            SPUtil.getInstance().getBoolean("front_sale_business_summary_yyy", false)
        findViewById<SwitchCompat>(R.id.front_business_summary_sw4).setOnCheckedChangeListener(this)
        findViewById<SwitchCompat>(R.id.front_business_summary_sw4).isChecked =
            SPUtil.getInstance().getBoolean("front_sale_business_summary_return", false)
    }

    /**
     * The item container is visible only when the stored item flag is true, and that flag defaults
     * to false.
     */
    private fun showItemData() {
        findViewById<LinearLayout>(R.id.front_business_summary_lt2).visibility =
            if (SPUtil.getInstance().getBoolean("front_sale_business_summary_item", false)) View.VISIBLE else View.GONE
    }

    /**
     * The cls flag defaults to true, so the cls section shows before any switch has been stored.
     */
    private fun showClsData() {
        findViewById<LinearLayout>(R.id.front_business_summary_lt1).visibility =
            if (SPUtil.getInstance().getBoolean("front_sale_business_summary_cls", true)) View.VISIBLE else View.GONE
    }

    /**
     * tv19 copies the list's visibility, so the heading and the list show or hide together. This
     * copy has to come after the first assignment.
     */
    private fun showReturnData() {
        findViewById<View>(R.id.front_activity_business_summary_return_rv).visibility =
            if (SPUtil.getInstance().getBoolean("front_sale_business_summary_return", false)) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.front_business_summary_tv19).visibility =
            findViewById<View>(R.id.front_activity_business_summary_return_rv).visibility
    }

    private fun showYyyData() {
        findViewById<View>(R.id.front_activity_business_summary_salesman_rv).visibility =
            if (SPUtil.getInstance().getBoolean("front_sale_business_summary_yyy", false)) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.front_business_summary_tv20).visibility =
            findViewById<View>(R.id.front_activity_business_summary_salesman_rv).visibility
    }

    /**
     * tv18 shows when either the cls or the item flag is stored as true; both reads here default
     * to false.
     */
    private fun showSaleData() {
        findViewById<TextView>(R.id.front_business_summary_tv18).visibility =
            if (SPUtil.getInstance().getBoolean("front_sale_business_summary_cls", false)
                || SPUtil.getInstance().getBoolean("front_sale_business_summary_item", false)
            ) View.VISIBLE else View.GONE
    }

    /**
     * All five buttons are reset to gray with black text, and then only the stored choice is
     * highlighted. A stored value outside 1 to 5 leaves every button gray and the range unchanged.
     */
    private fun selectButtonBg() {
        findViewById<TextView>(R.id.check_time1).setBackgroundResource(R.drawable.front_dialog_bg_gray);
        findViewById<TextView>(R.id.check_time2).setBackgroundResource(R.drawable.front_dialog_bg_gray);
        findViewById<TextView>(R.id.check_time3).setBackgroundResource(R.drawable.front_dialog_bg_gray);
        findViewById<TextView>(R.id.check_time4).setBackgroundResource(R.drawable.front_dialog_bg_gray);
        findViewById<TextView>(R.id.check_time5).setBackgroundResource(R.drawable.front_dialog_bg_gray);
        findViewById<TextView>(R.id.check_time1).setTextColor(Color.BLACK)
        findViewById<TextView>(R.id.check_time2).setTextColor(Color.BLACK)
        findViewById<TextView>(R.id.check_time3).setTextColor(Color.BLACK)
        findViewById<TextView>(R.id.check_time4).setTextColor(Color.BLACK)
        findViewById<TextView>(R.id.check_time5).setTextColor(Color.BLACK)
        // Choices 1 to 4 compute the range from TimeUtil and call showTime at once. Choice 5 opens
        // the dialog and leaves the rest to its callback.
        when (SPUtil.getInstance().getInt("front_sale_business_summary_time", 1)) {
            1 -> {
                findViewById<TextView>(R.id.check_time1).setBackgroundResource(R.drawable.front_dialog_bg_blue);
                findViewById<TextView>(R.id.check_time1).setTextColor(Color.WHITE);
                mStartTime = TimeUtil.NumberOfDaysStartUnixTime(0)
                mEndTime = TimeUtil.NumberOfDaysEndUnixTime(0)
                val b = StringBuffer()
                b.append(TimeUtil.stamp2Date(mStartTime.toString(), 0)).append("")
                    .append("~")
                    .append("").append(TimeUtil.stamp2Date(mEndTime.toString(), 0))
                findViewById<TextView>(R.id.front_business_summary_select_time_tv).text =
                    b.toString()
                // showTime also sends the data requests, so both range fields and the range text
                // must be set before it runs.
                showTime()
            }
            2 -> {
                findViewById<TextView>(R.id.check_time2).setBackgroundResource(R.drawable.front_dialog_bg_blue);
                findViewById<TextView>(R.id.check_time2).setTextColor(Color.WHITE);
                // Differs from choice 1 only in the day offset passed to both NumberOfDays calls,
                // 1 instead of 0.
                mStartTime = TimeUtil.NumberOfDaysStartUnixTime(1)
                mEndTime = TimeUtil.NumberOfDaysEndUnixTime(1)
                val b = StringBuffer()
                b.append(TimeUtil.stamp2Date(mStartTime.toString(), 0)).append("")
                    .append("~")
                    .append("").append(TimeUtil.stamp2Date(mEndTime.toString(), 0))
                findViewById<TextView>(R.id.front_business_summary_select_time_tv).text =
                    b.toString()
                showTime()
            }
            3 -> {
                findViewById<TextView>(R.id.check_time3).setBackgroundResource(R.drawable.front_dialog_bg_blue);
                findViewById<TextView>(R.id.check_time3).setTextColor(Color.WHITE);
                // Choices 3 and 4 use the same getThisWeekMonday argument pattern and differ only
                // in the last argument, 0 versus -1.
                mStartTime = TimeUtil.getThisWeekMonday(1, 0, 0)
                mEndTime = TimeUtil.getThisWeekMonday(0, 1, 0)
                val b = StringBuffer()
                b.append(TimeUtil.stamp2Date(mStartTime.toString(), 0)).append("")
                    .append("~")
                    .append("").append(TimeUtil.stamp2Date(mEndTime.toString(), 0))
                findViewById<TextView>(R.id.front_business_summary_select_time_tv).text =
                    b.toString()
                showTime()
            }
            4 -> {
                findViewById<TextView>(R.id.check_time4).setBackgroundResource(R.drawable.front_dialog_bg_blue);
                findViewById<TextView>(R.id.check_time4).setTextColor(Color.WHITE);
                mStartTime = TimeUtil.getThisWeekMonday(1, 0, -1)
                mEndTime = TimeUtil.getThisWeekMonday(0, 1, -1)
                val b = StringBuffer()
                b.append(TimeUtil.stamp2Date(mStartTime.toString(), 0)).append("")
                    .append("~")
                    .append("").append(TimeUtil.stamp2Date(mEndTime.toString(), 0))
                findViewById<TextView>(R.id.front_business_summary_select_time_tv).text =
                    b.toString()
                showTime()
            }
            // Only the highlight changes here. mStartTime, mEndTime and the range text keep their
            // earlier values until the dialog confirms.
            5 -> {
                findViewById<TextView>(R.id.check_time5).setBackgroundResource(R.drawable.front_dialog_bg_blue);
                findViewById<TextView>(R.id.check_time5).setTextColor(Color.WHITE);
                toSelectTime()
            }
        }
    }

    /**
     * Uses the same gray-then-highlight pattern as selectButtonBg. The default choice 1 highlights
     * size58, and any stored value other than 1 or 2 leaves both gray. Nothing here sends the
     * choice to the view model.
     */
    private fun selectPrintPaperType() {
        findViewById<TextView>(R.id.front_business_summary_print_size58).setBackgroundResource(R.drawable.front_dialog_bg_gray);
        findViewById<TextView>(R.id.front_business_summary_print_size80).setBackgroundResource(R.drawable.front_dialog_bg_gray);
        findViewById<TextView>(R.id.front_business_summary_print_size58).setTextColor(Color.BLACK);
        findViewById<TextView>(R.id.front_business_summary_print_size80).setTextColor(Color.BLACK);
        when (SPUtil.getInstance().getInt("front_sale_business_summary_ptint_paper_type", 1)) {
            1 -> {
                findViewById<TextView>(R.id.front_business_summary_print_size58).setBackgroundResource(R.drawable.front_dialog_bg_blue);
                findViewById<TextView>(R.id.front_business_summary_print_size58).setTextColor(Color.WHITE);
            }
            2 -> {
                findViewById<TextView>(R.id.front_business_summary_print_size80).setBackgroundResource(R.drawable.front_dialog_bg_blue);
                findViewById<TextView>(R.id.front_business_summary_print_size80).setTextColor(Color.WHITE);
            }
        }
    }

    /**
     * Fills the operator name, with "未当班" when none is set, plus the values from Parameters.getJH
     * and getBranchName and the offset-0 range. In init, selectButtonBg runs afterwards and may
     * overwrite tv9, tv11 and the range text.
     */
    private fun showTopMsg() {
        findViewById<TextView>(R.id.front_business_summary_tv3).text = if (Parameters.OperName == null) "未当班" else Parameters.OperName
        findViewById<TextView>(R.id.front_business_summary_tv5).text = Parameters.getJH()
        findViewById<TextView>(R.id.front_business_summary_tv7).text = Parameters.getBranchName()
        findViewById<TextView>(R.id.front_business_summary_tv9).text =
            TimeUtil.stamp2Date(TimeUtil.NumberOfDaysStartUnixTime(0).toString(), 0)
        findViewById<TextView>(R.id.front_business_summary_tv11).text =
            TimeUtil.stamp2Date(TimeUtil.NumberOfDaysEndUnixTime(0).toString(), 0)
        val b = StringBuffer()
        b.append(TimeUtil.stamp2Date(TimeUtil.NumberOfDaysStartUnixTime(0).toString(), 0))
            .append("")
            .append("~")
            .append("").append(
                TimeUtil.stamp2Date(
                    TimeUtil.NumberOfDaysEndUnixTime(0).toString(),
                    0
                )
            )
        findViewById<TextView>(R.id.front_business_summary_select_time_tv).text = b.toString()
    }

    private fun toSelectTime() {
        mDialogSelDate.setOnComFirmDoubleTimeListener { startTime: String, endTime: String ->
            mStartTime = TimeUtil.dateToStamp("$startTime 00:00:00").toLong()
            mEndTime = TimeUtil.dateToStamp("$endTime 23:59:59").toLong()
            val b = StringBuffer()
            b.append(TimeUtil.stamp2Date(mStartTime.toString(), 0)).append("")
                .append("~")
                .append("").append(TimeUtil.stamp2Date(mEndTime.toString(), 0))
            findViewById<TextView>(R.id.front_business_summary_select_time_tv).text = b.toString()
            showTime()
        }.setDialogType(TimeSelectDialog.SELECT_TYPE_DATE_TIME, false, findViewById<TextView>(R.id.front_business_summary_select_time_tv))
            .setType(true)
        mDialogSelDate.show()
    }

    /**
     * Mirrors the range into tv9 and tv11, which are what printing reads, then requests everything
     * again for the new range.
     */
    private fun showTime() {
        findViewById<TextView>(R.id.front_business_summary_tv9).text =
            TimeUtil.stamp2Date(mStartTime.toString(), 0)
        findViewById<TextView>(R.id.front_business_summary_tv11).text =
            TimeUtil.stamp2Date(mEndTime.toString(), 0)
        requireSummaryData()
    }

    /**
     * Each of the four RecyclerViews gets a vertical LinearLayoutManager and its own adapter.
     */
    private fun initRecyclerView() {
        findViewById<RecyclerView>(R.id.front_business_summary_rv1).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.front_business_summary_rv1).adapter = clsAdapter
        // Each adapter gets a fresh ImageView, since one View can have only one parent. Glide
        // loads the empty-state drawable into it.
        emptyView = ImageView(this)
        Glide.with(this).load(R.drawable.front_empty).into(emptyView)
        clsAdapter.setEmptyView(emptyView)

        findViewById<RecyclerView>(R.id.front_business_summary_rv2).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.front_business_summary_rv2).adapter = itemAdapter
        emptyView = ImageView(this)
        Glide.with(this).load(R.drawable.front_empty).into(emptyView)
        itemAdapter.setEmptyView(emptyView)

        findViewById<RecyclerView>(R.id.front_business_summary_return_rv).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.front_business_summary_return_rv).adapter = returnAdapter
        emptyView = ImageView(this)
        Glide.with(this).load(R.drawable.front_empty).into(emptyView)
        returnAdapter.setEmptyView(emptyView)

        findViewById<RecyclerView>(R.id.front_business_summary_salesman_rv).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.front_business_summary_salesman_rv).adapter = yyyAdapter
        emptyView = ImageView(this)
        Glide.with(this).load(R.drawable.front_empty).into(emptyView)
        yyyAdapter.setEmptyView(emptyView)

        yyyAdapter.setPrcView(false)
    }

    /**
     * The summary is always requested. Each section is requested only when its stored flag is on,
     * with cls defaulting to on and the others off. Sections left off are not fetched and keep
     * whatever rows they held before.
     */
    private fun requireSummaryData() {
        mViewModel?.requireSummaryData(this, mStartTime.toString(), mEndTime.toString())
        if (SPUtil.getInstance().getBoolean("front_sale_business_summary_item", false))
            mViewModel?.requireItemData(this, mStartTime.toString(), mEndTime.toString())
        if (SPUtil.getInstance().getBoolean("front_sale_business_summary_cls", true))
            mViewModel?.requireClsData(this, mStartTime.toString(), mEndTime.toString())
        if (SPUtil.getInstance().getBoolean("front_sale_business_summary_yyy", false))
            mViewModel?.requireYyyData(this, mStartTime.toString(), mEndTime.toString())
        if (SPUtil.getInstance().getBoolean("front_sale_business_summary_return", false))
            mViewModel?.requireReturnData(this, mStartTime.toString(), mEndTime.toString())
    }
}
