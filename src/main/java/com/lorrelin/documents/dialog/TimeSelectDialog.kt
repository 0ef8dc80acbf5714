/*
 * Shows a dialog that lets the user pick either a time alone or a date plus a time, and returns
 * the picked text as one string through a callback. Callers chain setTimeDialog (optional),
 * setInitDateTime and the listener setters. setTimeDialog must come before setInitDateTime,
 * because setInitDateTime reads isTimeDialog to decide how to fill the fields. Tapping the date or
 * time text opens the platform DatePickerDialog or TimePickerDialog, whose results are written
 * back into those same TextViews. The confirm button then reads those TextViews again to build its
 * result.
 */
package com.lorrelin.documents.dialog

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.lorrelin.corelibrary.base.BaseDialog
import com.lorrelin.corelibrary.util.TimeUtil
import com.lorrelin.documents.R
import java.util.Calendar

class TimeSelectDialog(mContext: Context) : BaseDialog<TimeSelectDialog>(mContext) {
    override fun initWidth(): Float {
        return 0.3f
    }

    override fun initHeight(): Float {
        return 0.3f
    }

    /**
     * Wires every button and both text fields. The confirm and middle buttons dismiss only when
     * their listener is set, so with no listener a tap does nothing.
     */
    override fun setUiBeforShow() {
        isCanceleOnTouchOut(true)
        findViewById<Button>(R.id.cancel_bt).setOnClickListener {
            this.dismiss()
        }
        findViewById<Button>(R.id.confirm_bt).setOnClickListener {
            if (onClickListener != null) {
                // In time-only mode the result is just the time text; otherwise it is the date and
                // time joined by one space, so a date text D and a time 08:30 give "D 08:30".
                if (isTimeDialog) {
                    if (isStartTimeDialog) {
                        onClickListener?.invoke(
                            findViewById<TextView>(R.id.tv_time_select).text.toString().trim()
                        )

                    } else {
                        onClickListener?.invoke(
                            findViewById<TextView>(R.id.tv_time_select).text.toString().trim()
                        )

                    }
                } else {
                    onClickListener?.invoke(
                        "${findViewById<TextView>(R.id.tv_date_select).text.toString().trim()} ${
                            findViewById<TextView>(R.id.tv_time_select).text.toString().trim()
                        }"
                    )
                }
                this.dismiss()
            }
        }
        findViewById<Button>(R.id.middle_bt).setOnClickListener {
            if (onClickMidListener != null) {
                onClickMidListener?.invoke()
                this.dismiss()
            }
        }
        // Tapping a field opens the matching platform picker, whose callback overwrites that
        // field's text.
        findViewById<TextView>(R.id.tv_date_select).setOnClickListener { dateSelDialog() }
        findViewById<TextView>(R.id.tv_time_select).setOnClickListener { timeSelDialog() }
    }


    /**
     * Set only by setTimeDialog. Together they choose the defaults in setInitDateTime, the seconds
     * suffix added by the time picker and how confirm builds its result.
     */
    private var isTimeDialog = false
    private var isStartTimeDialog = false
    /**
     * Switches to time-only mode by hiding the date field; isStartFlag decides whether defaults
     * and picked times end in :00 or :59.
     */
    fun setTimeDialog(isStartFlag: Boolean): TimeSelectDialog {
        findViewById<TextView>(R.id.tv_title).text = "时段选择器"
        findViewById<TextView>(R.id.tv_date_select).visibility = View.GONE
        isTimeDialog = true
        isStartTimeDialog = isStartFlag
        return this
    }

    fun setInitDateTime(initDataTime: String): TimeSelectDialog {

        // Any value other than empty or the two time placeholder labels is shown as given. A
        // placeholder yields the current HH:mm plus :00 for a start time or :59 for an end time,
        // so at 14:05 an end dialog shows 14:05:59.
        if (isTimeDialog) {
            if ("" != initDataTime && "开始时段" != initDataTime && "结束时段" != initDataTime) {
                findViewById<TextView>(R.id.tv_time_select).text = initDataTime
            } else {
                if (isStartTimeDialog) {
                    //如果是开始时间
                    findViewById<TextView>(R.id.tv_time_select).text =
                        "${TimeUtil.getTime("HH:mm")}:00"
                } else {
                    //如果是结束时间
                    findViewById<TextView>(R.id.tv_time_select).text =
                        "${TimeUtil.getTime("HH:mm")}:59"
                }
            }
        } else {
            //不是时间选择器，是时间日期二合一
            if ("" != initDataTime && "开始日期" != initDataTime) {
                // The end-date placeholder defaults to today at 23:59, while an empty value or the
                // start-date placeholder falls through to today at 00:00.
                if (("结束日期" == initDataTime)) {
                    findViewById<TextView>(R.id.tv_date_select).text =
                        TimeUtil.getTime("yyyy-MM-dd")
                    findViewById<TextView>(R.id.tv_time_select).text = "23:59"
                } else {
                    // Any other value is read as a date and a time separated by a single space;
                    // index 0 goes to the date field and index 1 to the time field.
                    val list: List<String> = initDataTime.split(" ").toList()
                    findViewById<TextView>(R.id.tv_date_select).text = list[0]
                    findViewById<TextView>(R.id.tv_time_select).text = list[1]
                }
            } else {
                //将当前的时间+时间
                findViewById<TextView>(R.id.tv_date_select).text = TimeUtil.getTime("yyyy-MM-dd")
                findViewById<TextView>(R.id.tv_time_select).text = "00:00"
            }
        }
        return this
    }

    private fun dateSelDialog() {
        val calendar = Calendar.getInstance()
        // The picker opens at today's date. Its month is zero-based, so the code adds one and pads
        // month indices 0 to 8 and days below 10, and month index 2 with day 7 gives year-03-07.
        val datePickerDialog = DatePickerDialog(
            getMContext(),
            DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
                val dateStr = "$year-${
                    if (month < 9) {
                        "0${(month + 1)}"
                    } else {
                        (month + 1).toString()
                    }
                }-${
                    if (dayOfMonth > 9) {
                        dayOfMonth.toString()
                    } else {
                        "0$dayOfMonth"
                    }
                }"

                findViewById<TextView>(R.id.tv_date_select).text = dateStr


            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )
        datePickerDialog.show()
    }

    /**
     * Opens a 24-hour picker at the current time; the picked hour and minute are zero-padded, so 7
     * and 5 become 07:05.
     */
    private fun timeSelDialog() {
        val calendar = Calendar.getInstance()
        var hour = ""
        var minute = ""
        val timePickerDialog = TimePickerDialog(
            getMContext(),
            TimePickerDialog.OnTimeSetListener { view, hourOfDay, minuteWithSecond ->
                hour = if (hourOfDay < 10) {
                    "0$hourOfDay"
                } else {
                    hourOfDay.toString()
                }
                minute = if (minuteWithSecond < 10) {
                    "0$minuteWithSecond"
                } else {
                    minuteWithSecond.toString()
                }
                // Time-only mode appends seconds, :00 for a start and :59 for an end. The combined
                // mode keeps plain HH:mm, which matches the 00:00 and 23:59 defaults from
                // setInitDateTime.
                val time = if (isTimeDialog) {
                    if (isStartTimeDialog) {
                        //如果是开始时间
                        "$hour:$minute:00"
                    } else {
                        //结束时间
                        "$hour:$minute:59"
                    }
                } else {
                    //不是时间选择器，是时间日期二合一
                    "$hour:$minute"
                }
                findViewById<TextView>(R.id.tv_time_select).text = time
            },
            calendar.get(Calendar.HOUR_OF_DAY),
            calendar.get(Calendar.MINUTE),
            true
        )
        timePickerDialog.show()
    }


    /**
     * Left empty; views are looked up by id with findViewById where they are used.
     */
    override fun findView(rootView: View) {

    }

    override fun setLayoutRes(): Int {
        return R.layout.documents_dialog_time_select
    }

    /**
     * Receives the confirmed string; while it is null, the confirm button neither reports nor
     * dismisses.
     */
    private var onClickListener: ((String) -> Unit)? = null

    fun setOnClickListener(onClickListener: (String) -> Unit): TimeSelectDialog {
        this.onClickListener = onClickListener
        return this
    }

    /**
     * Called with no argument by the middle button just before the dialog closes; enableMidClick
     * makes that button visible.
     */
    private var onClickMidListener: (() -> Unit)? = null

    fun setOnClickMidListener(onClickMidListener: () -> Unit): TimeSelectDialog {
        this.onClickMidListener = onClickMidListener
        return this
    }

    fun enableMidClick(): TimeSelectDialog {
        findViewById<Button>(R.id.middle_bt).visibility = View.VISIBLE
        return this
    }


}
