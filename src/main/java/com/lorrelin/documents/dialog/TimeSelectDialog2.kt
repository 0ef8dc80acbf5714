/*
 * Shows a picker dialog that returns a date, a time or both, as chosen by one of four type
 * constants, and prefills its fields from a caller's TextView. setDialogType must be called before
 * the dialog is shown, because setUiBeforShow reads mTextview, which is lateinit, to derive the
 * initial date and time. The date and time fields open platform pickers that overwrite the field
 * text. Confirm then joins the fields or picks one of them according to the type, while the middle
 * button returns a start or end label instead of a value. Results go only to the callbacks, and
 * the dialog never writes mTextview.
 */
package com.lorrelin.documents.dialog

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.lorrelin.corelibrary.base.BaseDialog
import com.lorrelin.corelibrary.util.StringUtil
import com.lorrelin.corelibrary.util.TimeUtil
import com.lorrelin.documents.R
import java.util.Calendar

/*
    时间选择器(日期+时间二合一)
 */
class TimeSelectDialog2(mContext: Context) : BaseDialog<TimeSelectDialog2>(mContext) {
    /**
     * mIsStart picks the start-of-day or end-of-day defaults and the :00 or :59 seconds suffix;
     * mSelectType holds one of the companion constants.
     */
    private var mIsStart: Boolean = false
    private var mSelectType: Int = SELECT_TYPE_DATE_TIME
    /**
     * The caller's view whose text seeds the initial value; setUiBeforShow reads it, so it must be
     * assigned through setDialogType first.
     */
    private lateinit var mTextview: TextView

    override fun initWidth(): Float {
        return 0.3f
    }

    override fun initHeight(): Float {
        return 0.3f
    }

    /**
     * 年月日时分秒
     * @param type Int 日期选择器的种类
     * @param isStart Boolean 是不是开始时间
     * @param view TextView 获取到的日期
     */
    fun setDialogType(type: Int, isStart: Boolean, view: TextView): TimeSelectDialog2 {
        // Only stores the settings; the fields are filled later, in setUiBeforShow.
        this.mSelectType = type
        this.mIsStart = isStart
        this.mTextview = view
        return this
    }

    /*
        展开对话框前设置
     */
    override fun setUiBeforShow() {
        isCanceleOnTouchOut(true)
        //获取需要设置的初始值
        var currTextView: String = mTextview.text.toString().trim()
        // Empty text, or text for which StringUtil.isContainChinese returns true such as a
        // placeholder label, is replaced by today at 00:00:00 for a start or 23:59:59 for an end.
        if ("" == currTextView || StringUtil.isContainChinese(currTextView)) {
            //将当前的日期+时间,设置为初始时间
            currTextView = if (mIsStart) {
                TimeUtil.getTime("yyyy-MM-dd") + " " + "00:00:00"
            } else {
                TimeUtil.getTime("yyyy-MM-dd") + " " + "23:59:59"
            }
        }
        // Splitting on a space gives the date at index 0 and the time at index 1, so a date D and
        // 23:59:59 become [D, 23:59:59].
        val dataTimeStrs: List<String> = if ("" != currTextView) {
            currTextView.split(" ")
        } else {
            mutableListOf()
        }
        // Each type sets which fields are visible; SELECT_TYPE_DATE_TIME leaves visibility as the
        // layout defines it.
        when (mSelectType) {
            SELECT_TYPE_DATE_TIME -> {
                findViewById<TextView>(R.id.tv_date_select).text = dataTimeStrs[0]
                findViewById<TextView>(R.id.tv_time_select).text = dataTimeStrs[1]
            }
            SELECT_TYPE_DATE -> {
                findViewById<TextView>(R.id.tv_date_select).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_date_select).text = dataTimeStrs[0]
                findViewById<TextView>(R.id.tv_time_select).visibility = View.GONE
            }
            // Time mode ignores the split and uses the view's whole trimmed text. It falls back to
            // 00:00:00 or 23:59:59 when that text is empty or isContainChinese matches it.
            SELECT_TYPE_TIME -> {
                findViewById<TextView>(R.id.tv_date_select).visibility = View.GONE
                findViewById<TextView>(R.id.tv_time_select).visibility = View.VISIBLE
                //获取相应日期时间对应的时或分或秒
                if (mIsStart) {
                    findViewById<TextView>(R.id.tv_time_select).text =
                        if (mTextview.text.toString().trim() == ""
                            || StringUtil.isContainChinese(mTextview.text.toString().trim())
                        ) {
                            "00:00:00"
                        } else mTextview.text.toString().trim()

                } else {
                    findViewById<TextView>(R.id.tv_time_select).text =
                        if (mTextview.text.toString().trim() == ""
                            || StringUtil.isContainChinese(mTextview.text.toString().trim())
                        ) {
                            "23:59:59"
                        } else mTextview.text.toString().trim()
                }
            }
            // This type fills the time field but hides it, so confirm still returns the date plus
            // the time carried over from the initial text. A view set to GONE receives no clicks,
            // so the time picker cannot be opened through that field.
            SELECT_TYPE_DATE_TIME_TYPE_ONE -> {
                findViewById<TextView>(R.id.tv_date_select).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_date_select).text = dataTimeStrs[0]
                findViewById<TextView>(R.id.tv_time_select).text = dataTimeStrs[1]
                findViewById<TextView>(R.id.tv_time_select).visibility = View.GONE
            }
        }

        //取消操作,直接取消返回结果一定不会是什么时间
        findViewById<Button>(R.id.cancel_bt).setOnClickListener {
            this.dismiss()
        }
        //确定操作
        findViewById<Button>(R.id.confirm_bt).setOnClickListener {
            // Nothing happens without a confirm listener; with one, the result is built according
            // to the type and the dialog closes.
            if (onComfirmListener != null) {
                when (mSelectType) {
                    SELECT_TYPE_DATE_TIME -> {
                        onComfirmListener?.invoke(
                            "${findViewById<TextView>(R.id.tv_date_select).text.toString().trim()} ${
                                findViewById<TextView>(R.id.tv_time_select).text.toString()
                                    .trim()
                            }"
                        )
                    }
                    // Date mode returns only the date text, in the form year-MM-dd.
                    SELECT_TYPE_DATE -> {
                        onComfirmListener?.invoke(
                            "${findViewById<TextView>(R.id.tv_date_select).text.toString().trim()}"
                        )
                    }
                    SELECT_TYPE_TIME -> {
                        onComfirmListener?.invoke(
                            findViewById<TextView>(R.id.tv_time_select).text.toString().trim()
                        )
                    }
                    SELECT_TYPE_DATE_TIME_TYPE_ONE -> {
                        onComfirmListener?.invoke(
                            "${findViewById<TextView>(R.id.tv_date_select).text.toString().trim()} ${
                                findViewById<TextView>(R.id.tv_time_select).text.toString()
                                    .trim()
                            }"
                        )
                    }
                }

                this.dismiss()
            }
        }
        /*
        中间按钮操作,按选择器类型返回开始/结束的提示文字
         */
        findViewById<Button>(R.id.middle_bt).setOnClickListener {
            // The middle button returns a label instead of a value: the start or end time-slot
            // label for time mode, and the start or end date label for the other three types.
            // These are the same labels that TimeSelectDialog.setInitDateTime treats as
            // placeholders.
            if (onMidClickListener != null) {
                var result = ""
                when (mSelectType) {
                    SELECT_TYPE_DATE_TIME -> {
                        result = if (mIsStart) {
                            "开始日期"
                        } else {
                            "结束日期"
                        }
                    }
                    SELECT_TYPE_DATE -> {
                        result = if (mIsStart) {
                            "开始日期"
                        } else {
                            "结束日期"
                        }
                    }
                    SELECT_TYPE_TIME -> {
                        result = if (mIsStart) {
                            "开始时段"
                        } else {
                            "结束时段"
                        }
                    }
                    SELECT_TYPE_DATE_TIME_TYPE_ONE -> {
                        result = if (mIsStart) {
                            "开始日期"
                        } else {
                            "结束日期"
                        }
                    }
                }
                onMidClickListener?.invoke(result)
                this.dismiss()
            }
        }
        findViewById<TextView>(R.id.tv_date_select).setOnClickListener { dateSelDialog() }
        findViewById<TextView>(R.id.tv_time_select).setOnClickListener { timeSelDialog() }
    }

    /**
     * Pads the zero-based month plus one and the day to two digits, so month index 10 and day 3
     * give year-11-03.
     */
    private fun dateSelDialog() {
        val calendar = Calendar.getInstance()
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
     * Every type here gets seconds appended, :00 for a start and :59 for an end, so hour 9 and
     * minute 30 as an end time give 09:30:59.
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
                val time = if (mIsStart) {
                    //如果是开始时间
                    "$hour:$minute:00"
                } else {
                    //结束时间
                    "$hour:$minute:59"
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
     * Left empty; views are found by id when they are used.
     */
    override fun findView(rootView: View) {

    }

    override fun setLayoutRes(): Int {
        return R.layout.documents_dialog_time_select2
    }

    /**
     * Receives the confirmed text; while it is null, confirm neither reports nor dismisses.
     */
    private var onComfirmListener: ((String) -> Unit)? = null

    fun setOnComfirmListener(onComfirmListener: (String) -> Unit): TimeSelectDialog2 {
        this.onComfirmListener = onComfirmListener
        return this
    }

    /**
     * Receives the start or end label chosen by the middle button.
     */
    private var onMidClickListener: ((String) -> Unit)? = null
    fun setMidClickListener(onMidClickListener: (String) -> Unit): TimeSelectDialog2 {
        this.onMidClickListener = onMidClickListener
        return this
    }

    /**
     * Only makes the middle button visible; the button still does nothing until
     * setMidClickListener supplies a listener.
     */
    fun setMidBtnShow(): TimeSelectDialog2 {
        findViewById<Button>(R.id.middle_bt).visibility = View.VISIBLE
        return this
    }

    /**
     * These values are what setDialogType expects. Any other value matches no branch, so no field
     * is filled, confirm dismisses without calling its listener, and the middle button passes an
     * empty string.
     */
    companion object {
        //日期时间完整选择
        const val SELECT_TYPE_DATE_TIME = 0
        //日期选择
        const val SELECT_TYPE_DATE = 1
        //时间选择
        const val SELECT_TYPE_TIME = 2
        //只有日期的时间选择器
        const val SELECT_TYPE_DATE_TIME_TYPE_ONE = 3
    }
}
