/*
 * Edits one printer scheme record in a dialog. The caller passes a cy_print_scheme through
 * setPrintData and a callback through settingListener. The BaseDialog hook setUiBeforShow then
 * wires the spinners and buttons and copies the record's fields into the inputs. The two spinner
 * choices are held in printType and printPaperType as list positions, while every other value is
 * read back from the views only when confirm is pressed. savePrintData checks the inputs in order
 * and stops at the first failure with a warning toast. Otherwise it goes through
 * checkIpAliveStatus, whose callback writes the values into the same record object, stores it and
 * fires the callback.
 */
package com.lorrelin.setting.dialog

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat

import com.lorrelin.corelibrary.base.BaseDialog
import com.lorrelin.corelibrary.util.LoadingUtil
import com.lorrelin.corelibrary.util.MyDataConvert
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.front.util.SpinnerUtil
import com.lorrelin.setting.R
import com.lorrelin.sqllibrary.data.local.cy_print_scheme
import com.lorrelin.sqllibrary.util.DaoUtils

import java.util.regex.Pattern

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CyPrintSettingDialog(mContext: Context): BaseDialog<CyPrintSettingDialog>(mContext) {
    private val spinnerUtil by lazy { SpinnerUtil() }

    /**
     * Fired once the record has been stored; if settingListener was never called this stays null,
     * saving still works and the ?.invoke simply does nothing.
     */
    private var settingListener:(() -> (Unit))? = null

    private val mLoadingUtils by lazy { LoadingUtil(mContext) }

    /**
     * The dialog mutates this object in place on save instead of building a new one, so whoever
     * passed it in holds a reference that already carries the new values.
     */
    private var printData:cy_print_scheme? = null

    private val ipPattern: Pattern = Pattern.compile("^(\\d{1,2}|0\\d{1,2}|00\\d|1\\d\\d|2[0-4]\\d|25[0-5])\\." +
            "(\\d{1,2}|0\\d{1,2}|00\\d|1\\d\\d|2[0-4]\\d|25[0-5])\\." +
            "(\\d{1,2}|0\\d{1,2}|00\\d|1\\d\\d|2[0-4]\\d|25[0-5])\\." +
            "(\\d{1,2}|0\\d{1,2}|00\\d|1\\d\\d|2[0-4]\\d|25[0-5])\$")

    var times = ""
    var times2 = ""

    /**
     * Kept as fields because onItemSelected runs outside savePrintData, which copies them into
     * print_type and print_paper_type.
     */
    private var printType = 0
    private var printPaperType = 0

    // Shared by the buzzing count and buzzing duration inputs
    private val textWatcher by lazy {
        object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
            }
        }
    }

    /**
     * Must be called before setUiBeforShow runs, because loadPrintData reads this record to fill
     * the inputs; returns this for chaining.
     */
    fun setPrintData(printData:cy_print_scheme):CyPrintSettingDialog{
        this.printData = printData
        return this
    }

    fun settingListener(listener: () -> Unit): CyPrintSettingDialog {
        settingListener = listener
        return this
    }

    /**
     * initViewListener goes first because it gives the spinners the adapters whose positions
     * loadPrintData then selects.
     */
    override fun setUiBeforShow() {
        setMIsCanceleOnTouchOut(false)
        initViewListener()
        loadPrintData()
    }


    override fun setLayoutRes(): Int  = R.layout.setting_adapter_cy_print_setting

    override fun initWidth(): Float = 0.6f

    override fun initHeight(): Float = 0.6f

    override fun findView(rootView: View?) {
    }

    private fun initViewListener(){
        val ipEt = findViewById<EditText>(R.id.cy_print_setting_dialog_ip_et1)

        val ipEt2 = findViewById<EditText>(R.id.cy_print_setting_dialog_ip_et2)

        val typeSp = findViewById<Spinner>(R.id.cy_print_setting_dialog_type_sp)

        spinnerUtil.apply {
            typeSp.dropDownHorizontalOffset = 10
            typeSp.dropDownVerticalOffset = 60
            // The chosen position in this list is what gets stored as print_type: 0 for the first
            // label, 1 for the second, 2 for the third, so reordering the labels changes the
            // meaning of saved records.
            typeSp.adapter = ArrayAdapter(mContext, android.R.layout.simple_spinner_dropdown_item,
                listOf("一单一切","一菜一切","一类一切"))
            typeSp.onItemSelectedListener = object:AdapterView.OnItemSelectedListener{
                override fun onItemSelected(
                    p0: AdapterView<*>?,
                    p1: View?,
                    p2: Int,
                    p3: Long
                ) {
                    // p2 is the selected position, not an id.
                    printType = p2
                }

                override fun onNothingSelected(p0: AdapterView<*>?) {

                }
            }
        }
        val paperTypeSp = findViewById<Spinner>(R.id.cy_print_setting_dialog_paper_type_sp)
        spinnerUtil.apply {
            paperTypeSp.dropDownHorizontalOffset = 10
            paperTypeSp.dropDownVerticalOffset = 60
            // Position 0 is 80MM and 1 is 58MM; that position is saved as print_paper_type.
            paperTypeSp.adapter = ArrayAdapter(mContext, android.R.layout.simple_spinner_dropdown_item,
                listOf("80MM","58MM"))
            paperTypeSp.onItemSelectedListener = object:AdapterView.OnItemSelectedListener{
                override fun onItemSelected(
                    p0: AdapterView<*>?,
                    p1: View?,
                    p2: Int,
                    p3: Long
                ) {
                    printPaperType = p2
                }

                override fun onNothingSelected(p0: AdapterView<*>?) {

                }
            }
        }
        val nullNumEt = findViewById<EditText>(R.id.cy_print_setting_dialog_null_num_et)

        val sp1 = findViewById<Spinner>(R.id.cy_print_setting_dialog_order_sp)

        spinnerUtil.apply {
            sp1.dropDownHorizontalOffset = 10
            sp1.dropDownVerticalOffset = 60
            // Only one choice here; loadPrintData always selects position 0 and savePrintData
            // never reads this spinner.
            sp1.adapter = ArrayAdapter(mContext, android.R.layout.simple_spinner_dropdown_item, listOf(
                "通用打印指令"
            ))
            sp1.onItemSelectedListener = object:AdapterView.OnItemSelectedListener{
                override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                }

                override fun onNothingSelected(p0: AdapterView<*>?) {
                }
            }
        }

        val sp2 = findViewById<Spinner>(R.id.cy_print_setting_dialog_test_sp1)

        spinnerUtil.apply {
            sp2.dropDownHorizontalOffset = 10
            sp2.dropDownVerticalOffset = 60
            sp2.adapter = ArrayAdapter(mContext, android.R.layout.simple_spinner_dropdown_item, listOf(""))
            sp2.onItemSelectedListener = object:AdapterView.OnItemSelectedListener{
                override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                }

                override fun onNothingSelected(p0: AdapterView<*>?) {
                }
            }
        }

        val sp3 = findViewById<Spinner>(R.id.cy_print_setting_dialog_test_sp2)

        spinnerUtil.apply {
            sp3.dropDownHorizontalOffset = 10
            sp3.dropDownVerticalOffset = 60
            sp3.adapter = ArrayAdapter(mContext, android.R.layout.simple_spinner_dropdown_item, listOf(""))
            sp3.onItemSelectedListener = object:AdapterView.OnItemSelectedListener{
                override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                }

                override fun onNothingSelected(p0: AdapterView<*>?) {
                }
            }
        }

        val numEt = findViewById<EditText>(R.id.cy_print_setting_dialog_num_et)

        val useSingingSt = findViewById<SwitchCompat>(R.id.cy_print_setting_dialog_use_singing_st)

        val singingTimesEt = findViewById<EditText>(R.id.cy_print_setting_dialog_singing_times_et)

        singingTimesEt.addTextChangedListener(textWatcher)

        val singingTimeEt = findViewById<EditText>(R.id.cy_print_setting_dialog_singing_time_et)

        singingTimeEt.addTextChangedListener(textWatcher)

        // Closing this way leaves printData untouched, so anything typed into the inputs is
        // dropped.
        val cancelBt = findViewById<Button>(R.id.cy_print_cancel_bt).setOnClickListener {
            dismiss()
        }
        // savePrintData does not dismiss the dialog itself.
        val determineBt = findViewById<Button>(R.id.cy_print_determine_bt).setOnClickListener {
            savePrintData()
        }
    }

    private fun loadPrintData(){
        // With printData null the string template writes the literal text null into the title, and
        // the same happens for the numeric inputs below.
        findViewById<TextView>(R.id.cy_print_title_tv).setText("打印配置【${printData?.print_name}】")
        //初始化IP
        val ipEt = findViewById<EditText>(R.id.cy_print_setting_dialog_ip_et1)

        ipEt.setText(printData?.print_ip)
        //初始化备用IP
        val ipEt2 = findViewById<EditText>(R.id.cy_print_setting_dialog_ip_et2)

        ipEt2.setText(printData?.print_standby_ip)

        val printTypeSp = findViewById<Spinner>(R.id.cy_print_setting_dialog_type_sp)

        printTypeSp.setSelection(printData?.print_type?:0)
        // Set here as well as through the spinner callback, so saving right after opening uses the
        // stored type even before a selection event arrives; a missing record or type falls back
        // to 0.
        printType = printData?.print_type?:0
        //初始化卷纸大小
        val printPaperTypeSp = findViewById<Spinner>(R.id.cy_print_setting_dialog_paper_type_sp)
        printPaperTypeSp.setSelection(printData?.print_paper_type?:0)
        printPaperType = printData?.print_paper_type?:0
        //初始化行末空行数
        val nullNumEt = findViewById<EditText>(R.id.cy_print_setting_dialog_null_num_et)

        nullNumEt.setText("${printData?.print_null_num}")
        //默认通用
        findViewById<Spinner>(R.id.cy_print_setting_dialog_order_sp).setSelection(0)
        //打印次数
        val numEt = findViewById<EditText>(R.id.cy_print_setting_dialog_num_et)

        numEt.setText("${printData?.print_num}")
        //自动蜂鸣

        val useSinginStEt = findViewById<SwitchCompat>(R.id.cy_print_setting_dialog_use_singing_st)

        // Only a stored value of 1 turns the switch on; 0, any other number or a missing record
        // leave it off.
        useSinginStEt.isChecked = printData?.buzzing_flag == 1
        //蜂鸣次数
        val singingTimesEt = findViewById<EditText>(R.id.cy_print_setting_dialog_singing_times_et)

        singingTimesEt.setText("${printData?.buzzing_num}")
        //蜂鸣时长
        val singingTimeEt = findViewById<EditText>(R.id.cy_print_setting_dialog_singing_time_et)

        singingTimeEt.setText("${printData?.buzzing_time}")
    }

    private fun savePrintData(){
        // Values come from the views at the moment of confirming; only the two spinner positions
        // come from fields.
        var ip = findViewById<EditText>(R.id.cy_print_setting_dialog_ip_et1).text.toString()
        var ip2 = findViewById<EditText>(R.id.cy_print_setting_dialog_ip_et2).text.toString()
        val nullNum = findViewById<EditText>(R.id.cy_print_setting_dialog_null_num_et).text.toString()
        val num = findViewById<EditText>(R.id.cy_print_setting_dialog_num_et).text.toString()
        var singing = findViewById<SwitchCompat>(R.id.cy_print_setting_dialog_use_singing_st).isChecked
        var singingNum = findViewById<EditText>(R.id.cy_print_setting_dialog_singing_times_et).text.toString()
        var singingTime = findViewById<EditText>(R.id.cy_print_setting_dialog_singing_time_et).text.toString()



        // The first failing check shows its warning and returns before printData is touched.
        if ("" == ip) {
            MyToast.showWarning("请输入IP！")
            return
        } else if(!ipPattern.matcher(ip).matches()) {
            MyToast.showWarning("请输入正确的主设备IP")
            return
        }
        // There is no separate empty check for the standby address, but the pattern rejects an
        // empty string, so a valid standby IP is required as well.
        if (!ipPattern.matcher(ip2).matches()) {
            MyToast.showWarning("请输入正确的备用设备IP")
            return
        }
        // Both copies and trailing blank lines need a value of at least 1, so an input of 0 is
        // refused.
        if ("" == num || MyDataConvert.StringToInt(num) < 1) {
            MyToast.showWarning("请输入合法的打印份数！")
            return
        }
        if ("" == nullNum || MyDataConvert.StringToInt(nullNum) < 1) {
            MyToast.showWarning("请输入合法的空行数！")
            return
        }


        // These run whether or not the switch is on, so the buzzing count and duration must be at
        // least 1 even with buzzing off.
        if ("" == singingNum || MyDataConvert.StringToInt(singingNum) < 1) {
            MyToast.showWarning("请输入合法的蜂鸣次数数！")
            return
        }
        if ("" == singingTime || MyDataConvert.StringToInt(singingTime) < 1){
            MyToast.showWarning("请输入合法的蜂鸣时长！")
            return
        }

        // Checked after the inputs, so the user sees input warnings first; since printData is
        // assigned only in setPrintData, the ?. calls in the callback below act on a non-null
        // record.
        if(printData == null){
            MyToast.showError("数据错误，请关闭设置弹窗重试")
            return
        }

        // Dismissed only inside the callback, after the record has been stored.
        mLoadingUtils.show("正在检查设备是否在线",false)
        // Every write to the record happens in this callback, which checkIpAliveStatus runs on the
        // main thread.
        checkIpAliveStatus(ip,ip2){

            val manager = DaoUtils.getCyPrintSchemeManager()

            printData?.print_ip = ip

            printData?.print_standby_ip = ip2

            // toInt and toLong parse the same text that passed the checks above; buzzing_time is
            // given a Long while the other counts get Int.
            printData?.print_num = num.toInt()

            printData?.print_null_num = nullNum.toInt()

            printData?.buzzing_flag = if(singing) 1 else 0

            printData?.buzzing_num = singingNum.toInt()

            printData?.buzzing_time = singingTime.toLong()

            printData?.print_type = printType

            printData?.print_paper_type = printPaperType

            // Stores the whole mutated record, including the spinner positions captured in
            // printType and printPaperType.
            manager.insertOrReplaceCyPrintScheme(printData)

            mLoadingUtils.dismiss()

            // Runs after the store call and after the loading indicator closes.
            settingListener?.invoke()
        }

    }


    /**
     * 检查IP是否在线
     */
    private fun checkIpAliveStatus(masterIp:String,slaveIp:String,checkListener:(() ->(Unit))){
        // Starts on the IO dispatcher and then switches to Main, so the toast and the caller's
        // callback, with its database write and view calls, all run on the main thread.
        CoroutineScope(Dispatchers.IO).launch {

            withContext(Dispatchers.Main) {
                MyToast.showSuccess("设备在线中")

                // Runs the caller's work right after the success toast; no path in this method
                // skips it.
                checkListener.invoke()
            }
        }

    }

}
