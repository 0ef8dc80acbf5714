/*
 * Date and time picker dialog with two modes chosen by setType. In normal mode it edits one value
 * (date, time or both, per setDialogType), seeded from the caller's TextView, and confirm passes
 * the result to onComfirmListener as a string. In custom mode both text views hold dates, a start
 * and an end, and confirm passes them to the two-value listener only when the check in the confirm
 * handler accepts them. Tapping a field opens a platform DatePickerDialog or TimePickerDialog,
 * whose callback writes the formatted value back into that field. setDialogType must run before
 * the dialog is shown.
 */
package com.lorrelin.front.dialog

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.view.View
import android.widget.TextView
import com.lorrelin.corelibrary.base.BaseDialog
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.corelibrary.util.StringUtil
import com.lorrelin.corelibrary.util.TimeUtil
import com.lorrelin.front.R
import kotlinx.android.synthetic.main.front_dialog_time_select.*
import java.util.Calendar

/**
 * 描述：时间选择
 */
@SuppressLint("SetTextI18n")
class TimeSelectDialog(mContext: Context) : BaseDialog<TimeSelectDialog>(mContext) {


    override fun setLayoutRes(): Int = R.layout.front_dialog_time_select

    /**
     * Picks between the two modes, one value or a start and end date; every branch in
     * setUiBeforShow and the pickers checks it.
     */
    private var mSelectTimeType: Boolean = false  //true表示自定义时间选择 false 表示一般时间选择
    private var mSelectType:Int = SELECT_TYPE_DATE_TIME
    private var onComfirmListener: ((time: String) -> Unit)? = null
    private var onComFirmDoubleTimeListener: ((startTime: String, endTime: String) -> Unit)? = null
    private var onMidClickListener: (() -> Unit)? = null
    private var mIsStart: Boolean = false
    /**
     * Read in setUiBeforShow in both modes, so calling show without setDialogType throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mTextview: TextView

    fun setType(type: Boolean) : TimeSelectDialog {
        this.mSelectTimeType = type
        return this
    }

    /**
     * isStart picks the fallback seed (today 00:00:00 vs 23:59:59) and the seconds suffix used by
     * the time picker.
     */
    fun setDialogType(type:Int, isStart: Boolean, view: TextView):TimeSelectDialog {
        this.mSelectType = type
        this.mIsStart = isStart
        this.mTextview = view
        return this
    }

    fun  setOnComfirmListener(onComfirmListener: (time: String) -> Unit):TimeSelectDialog{
        this.onComfirmListener = onComfirmListener
        return this
    }

    override fun findView(rootView: View?) {}

    override fun setUiBeforShow() {
        isCanceleOnTouchOut(true)

        var time = mTextview.text.toString().trim()
        // Empty text, or text with Chinese characters such as a placeholder, falls back to today;
        // for example, an end field becomes "<today> 23:59:59".
        if (time == "" || StringUtil.isContainChinese(time)) {
            if (mIsStart) {
                time = "${TimeUtil.getTime("yyyy-MM-dd")} 00:00:00"
            } else {
                time = "${TimeUtil.getTime("yyyy-MM-dd")} 23:59:59"
            }
        }
        var times: List<String> = arrayListOf()

        // After the fallback, time is never empty here, so the split always runs.
        if (time != "") {

            // Expects "date time" split by one space; the date-time type reads times[1], the time type the last part.
            times = time.split(" ")
        }

        if (!mSelectTimeType) {
            when(mSelectType) {
                SELECT_TYPE_DATE_TIME -> {
                    // Needs a seed with a space; a date-only seed would make times[1] throw.
                    tv_date_select.text = times[0]
                    tv_time_select.text = times[1]
                }
                SELECT_TYPE_DATE -> {
                    tv_date_select.visibility = View.VISIBLE
                    tv_date_select.text = times[0]
                    tv_time_select.visibility = View.GONE
                }
                SELECT_TYPE_TIME -> {
                    tv_date_select.visibility = View.GONE
                    tv_time_select.visibility = View.VISIBLE
                    // last() works both for a time-only seed and for "date time".
                    tv_time_select.text = times.last()
                }
            }
        }else {
            // Custom mode ignores the seed; both fields start at today's date, with tv_time_select
            // holding the end date.
            tv_date_select.text = TimeUtil.getTime("yyyy-MM-dd")
            tv_time_select.text = TimeUtil.getTime("yyyy-MM-dd")
        }

        cancel_bt.setOnClickListener {
            dismiss()
        }

        confirm_bt.setOnClickListener {

            if (!mSelectTimeType) {
                // With no single-value listener set, confirm does nothing and the dialog stays
                // open.
                onComfirmListener?.let {
                    when(mSelectType) {
                        SELECT_TYPE_DATE_TIME -> {
                            it(StringBuilder().append("${tv_date_select.text.toString().trim()}").append(" ")
                                .append("${tv_time_select.text.toString().trim()}").toString())
                        }
                        SELECT_TYPE_TIME -> {
                            it(tv_time_select.text.toString().trim())
                        }
                        SELECT_TYPE_DATE -> {
                            it(tv_date_select.text.toString().trim())
                        }
                    }

                    dismiss()
                }

            }else {

                val day = TimeUtil.DayDiff(tv_date_select.text.toString(), tv_time_select.text.toString())

                // Accepts a DayDiff result of 0 to 7 inclusive; a negative result warns that start
                // is after end, a larger one warns about the 7-day limit, and the dialog stays
                // open in both cases.
                if (day in 0..7) {
                    onComFirmDoubleTimeListener?.invoke(tv_date_select.text.toString(),
                        tv_time_select.text.toString())
                    dismiss()
                }else {

                    if (day < 0) {
                        MyToast.showWarning("起始时间不能大于结束时间！")
                    }else {
                        MyToast.showWarning("自定义查询时间最大跨度为7天！")
                    }
                }
            }
        }

        middle_bt.setOnClickListener {
            // The middle button closes the dialog only when a listener was set.
            if (onMidClickListener != null) {
                onMidClickListener?.invoke()
                dismiss()
            }
        }

        tv_date_select.setOnClickListener {
            dateSelDialog()
        }

        tv_time_select.setOnClickListener {

            // In custom mode this field is the end date, so it opens the date picker in end mode.
            if (!mSelectTimeType) {

                timeSelDialog()
            } else {
                dateSelDialog(true)
            }
        }
    }

    /**
     * 日期选择对话框
     */
    private fun dateSelDialog(isEnd: Boolean? = false) {
        // The picker always opens at the current date, not at the value shown.
        val calendar = Calendar.getInstance()
        var month: String
        var day: String
        val datePickerDialog = DatePickerDialog(
            mContext,
            DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                month = (monthOfYear + 1).toString()
                day = dayOfMonth.toString()
                // monthOfYear is zero-based: March arrives as 2 and becomes "03", and day 5
                // becomes "05".
                if (monthOfYear < 9) {
                    month = "0" + (monthOfYear + 1)
                }
                if (dayOfMonth <= 9) {
                    day = "0$dayOfMonth"
                }
                if (!mSelectTimeType) {
                    tv_date_select.text = "$year-$month-$day"
                } else {
                    // A null isEnd also counts as the end field.
                    if (isEnd != false) {
                        tv_time_select.text = "$year-$month-$day"
                    } else {
                        tv_date_select.text = "$year-$month-$day"
                    }
                }
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )
        datePickerDialog.show()
    }

    /**
     * 时间选择对话框
     */
    private fun timeSelDialog() {
        val calendar = Calendar.getInstance()
        var  mHour = ""
        var  mMinute = ""
        val timePickerDialog = TimePickerDialog(
            mContext,
            TimePickerDialog.OnTimeSetListener { view, hour, minute ->
                mHour =  if (hour < 10) {
                    "0$hour"
                } else {
                    hour.toString()
                }
                mMinute =  if (minute < 10) {
                    "0$minute"
                } else {
                    minute.toString()
                }
                // Seconds are fixed by role: 9:05 gives "09:05:00" for a start and "09:05:59" for
                // an end.
                val time: String = if (mIsStart){
                    "$mHour:$mMinute:00"
                } else {
                    "$mHour:$mMinute:59"
                }
                tv_time_select.text = time
            },
            calendar.get(Calendar.HOUR_OF_DAY),
            calendar.get(Calendar.MINUTE),
            true
        )
        timePickerDialog.show()
    }

    fun setOnComFirmDoubleTimeListener(onComFirmDoubleTimeListener: (startTime: String,endTime: String) -> Unit): TimeSelectDialog {
        this.onComFirmDoubleTimeListener = onComFirmDoubleTimeListener
        return this
    }

    fun setMidClickListener(onMidClickListener: () -> Unit):TimeSelectDialog {
        this.onMidClickListener = onMidClickListener
        return this
    }

    /**
     * Shows the middle button; what it does comes from setMidClickListener.
     */
    fun setMidBtnShow() : TimeSelectDialog {
        middle_bt.visibility = View.VISIBLE
        return this
    }

    /**
     * Values for the type argument of setDialogType.
     */
    companion object {
        const val SELECT_TYPE_DATE_TIME = 0    //日期与时间选择
        const val SELECT_TYPE_DATE = 1  //日期选择
        const val SELECT_TYPE_TIME = 2  //时间选择
    }
}
