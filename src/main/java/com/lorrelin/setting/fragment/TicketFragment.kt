/*
 * Edits receipt printing settings and draws a live preview of the item table. init restores the
 * saved values from SPUtil into the radio groups, checkboxes and the number array. It then builds
 * ten TicketBean rows from the labels and those numbers and renders the preview. After that, each
 * width change or checkbox tap writes back to SPUtil and re-renders the preview through
 * initTicketData. The boolean fields and ticketBeanList are the shared state the preview reads, so
 * loadData must run before the list is built, and the list must be filled before initTicketData
 * runs.
 */
package com.lorrelin.setting.fragment

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorrelin.corelibrary.base.BaseFragment
import com.lorrelin.corelibrary.util.SPUtil
import com.lorrelin.hardware.util.Event
import com.lorrelin.hardware.util.PrintUtil
import com.lorrelin.setting.R
import com.lorrelin.setting.adapter.SettingTicketAdapter
import com.lorrelin.setting.data.TicketBean
import com.lorrelin.setting.util.PrintTestStrUtil

class TicketFragment: BaseFragment(), RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {

    private val ticketAdapter by lazy { SettingTicketAdapter() }
    /**
     * These are the row labels, and position i pairs with number[i]. initTicketData and saveData
     * depend on this fixed order of ten entries: copies, paper feed, then eight column widths.
     */
    private val ticketName = arrayOf("打印份数", "走纸长度", "品名字宽", "数量字宽", "单价字宽", "小计字宽",
        "规格字宽", "原价字宽", "条码字宽", "货号字宽")
    /**
     * These fallback values match the defaults in loadData, and loadData replaces the whole array
     * before init reads it.
     */
    private var number = intArrayOf(1, 3, 8, 8, 8, 8, 8, 8, 22, 15)
    /**
     * Holds exactly ten TicketBean rows once init runs: index 0 is copies, 1 is paper feed, and 2
     * to 9 are column widths. Rows change only through the add and subtract buttons.
     */
    private val ticketBeanList = ArrayList<TicketBean>()

    /**
     * These column toggles drive the preview. Their true initializers are overwritten in loadData,
     * where original price, size, barcode and item number default to false.
     */
    private var isPrintName = true          //品名
    private var isPrintNumber = true        //数量
    private var isPrintPrc = true           //单价
    private var isPrintSubtotal = true      //小计
    private var isPrintOrgPrc = true        //原价
    private var isPrintSize = true          //规格
    private var isPrintBarCode = true       //条码
    private var isPrintSubNo = true         //货号
    private var isPrintSheetNo = true       //单号

    override fun setLayoutRes(): Int {
        return R.layout.setting_fragment_ticket_frament
    }

    override fun init() {
        // This must come first, because it fills number, which the loop below copies into the
        // rows.
        loadData()
        requireView().findViewById<RecyclerView>(R.id.ticket_recyclerView).layoutManager =
            LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.ticket_recyclerView).adapter = ticketAdapter

        // The list is cleared so that a repeated init does not append a second set of ten rows.
        ticketBeanList.clear()
        for (i in ticketName.indices) ticketBeanList.add(TicketBean(ticketName[i], number[i]))
        ticketAdapter.setNewData(ticketBeanList)
        // This is called only after the list is filled, because it reads indices 2 through 9.
        initTicketData()

        // Listeners are attached after loadData has set the checked states, so restoring them does
        // not write back.
        requireView().findViewById<RadioGroup>(R.id.radioGroup).setOnCheckedChangeListener(this)
        requireView().findViewById<RadioGroup>(R.id.cyRadioGroup).setOnCheckedChangeListener(this)

        requireView().findViewById<CheckBox>(R.id.cb_name).setOnCheckedChangeListener(this)
        requireView().findViewById<CheckBox>(R.id.cb_number).setOnCheckedChangeListener(this)
        requireView().findViewById<CheckBox>(R.id.cb_prc).setOnCheckedChangeListener(this)
        requireView().findViewById<CheckBox>(R.id.cb_subtotal).setOnCheckedChangeListener(this)
        requireView().findViewById<CheckBox>(R.id.cb_orgPrc).setOnCheckedChangeListener(this)
        requireView().findViewById<CheckBox>(R.id.cb_size).setOnCheckedChangeListener(this)
        requireView().findViewById<CheckBox>(R.id.cb_barCode).setOnCheckedChangeListener(this)
        requireView().findViewById<CheckBox>(R.id.cb_subNo).setOnCheckedChangeListener(this)
        requireView().findViewById<CheckBox>(R.id.cb_sheet_no).setOnCheckedChangeListener(this)

        // Passes the sample strings from PrintTestStrUtil to the print event bus. None of the
        // current settings are passed here.
        requireView().findViewById<Button>(R.id.bt_printTest).setOnClickListener {
            Event.PrintStringsEventBus.getInstance(PrintTestStrUtil.getListData())
        }

        // Plus and minus on a row change that row's number in place. The whole list is then
        // redrawn, all ten values are persisted and the preview is rebuilt.
        ticketAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                // There is no upper bound, so repeated taps keep growing the value.
                R.id.tv_add -> ticketBeanList[position].number = ticketBeanList[position].number + 1
                R.id.tv_sub -> {
                    // Keeps the minimum at 1. For example, 2 becomes 1, but at 1 the tap changes
                    // nothing and still saves and redraws.
                    if (ticketBeanList[position].number > 1) {
                        ticketBeanList[position].number = ticketBeanList[position].number - 1
                    }
                }
            }
            ticketAdapter.notifyDataSetChanged()
            saveData()
            initTicketData()
        }
    }

    /**
     * Reads every stored setting, sets the matching widgets and fields, and replaces number. It
     * calls requireView, so it can only run once the view exists.
     */
    private fun loadData() {
        // The default "0" checks rb_58 and "1" checks rb_80; any other value leaves the group
        // unchanged.
        when(SPUtil.getInstance().getString("ticket_flag", "0")) {
            "0" -> requireView().findViewById<RadioGroup>(R.id.radioGroup)
                .check(requireView().findViewById<RadioButton>(R.id.rb_58).id)
            "1" -> requireView().findViewById<RadioGroup>(R.id.radioGroup)
                .check(requireView().findViewById<RadioButton>(R.id.rb_80).id)
        }
        // The value defaults to "1", and any unknown value also falls back to rb_two.
        when(SPUtil.getInstance().getString("cy_cook_flag", "1")) {
            "0" -> requireView().findViewById<RadioGroup>(R.id.cyRadioGroup).check(R.id.rb_one)
            "1" -> requireView().findViewById<RadioGroup>(R.id.cyRadioGroup).check(R.id.rb_two)
            "2" -> requireView().findViewById<RadioGroup>(R.id.cyRadioGroup).check(R.id.rb_three)
            else -> requireView().findViewById<RadioGroup>(R.id.cyRadioGroup).check(R.id.rb_two)
        }
        isPrintName = SPUtil.getInstance().getBoolean("ticket_name", true)
        requireView().findViewById<CheckBox>(R.id.cb_name).isChecked = isPrintName
        isPrintNumber = SPUtil.getInstance().getBoolean("ticket_num", true)
        requireView().findViewById<CheckBox>(R.id.cb_number).isChecked = isPrintNumber
        isPrintPrc = SPUtil.getInstance().getBoolean("ticket_price", true)
        requireView().findViewById<CheckBox>(R.id.cb_prc).isChecked = isPrintPrc
        isPrintSubtotal = SPUtil.getInstance().getBoolean("ticket_amount", true)
        requireView().findViewById<CheckBox>(R.id.cb_subtotal).isChecked = isPrintSubtotal
        isPrintOrgPrc = SPUtil.getInstance().getBoolean("ticket_org_price", false)
        requireView().findViewById<CheckBox>(R.id.cb_orgPrc).isChecked = isPrintOrgPrc
        isPrintSize = SPUtil.getInstance().getBoolean("ticket_unit", false)
        requireView().findViewById<CheckBox>(R.id.cb_size).isChecked = isPrintSize
        isPrintBarCode = SPUtil.getInstance().getBoolean("ticket_barcode", false)
        requireView().findViewById<CheckBox>(R.id.cb_barCode).isChecked = isPrintBarCode
        isPrintSubNo = SPUtil.getInstance().getBoolean("ticket_subno", false)
        requireView().findViewById<CheckBox>(R.id.cb_subNo).isChecked = isPrintSubNo
        isPrintSheetNo = SPUtil.getInstance().getBoolean("ticket_sheet_no", true)
        requireView().findViewById<CheckBox>(R.id.cb_sheet_no).isChecked = isPrintSheetNo

        // The order must match ticketName and the indices used by saveData, and each default here
        // matches the field initializer.
        number = intArrayOf(SPUtil.getInstance().getInt("print_num", 1),  //打印份数
            SPUtil.getInstance().getInt("page_length", 3),      //走纸长度
            SPUtil.getInstance().getInt("good_length", 8),      //品名字宽
            SPUtil.getInstance().getInt("number_length", 8),    //数量字宽
            SPUtil.getInstance().getInt("price_length", 8),     //单价字宽
            SPUtil.getInstance().getInt("amt_length", 8),       //小计字宽
            SPUtil.getInstance().getInt("unit_length", 8),      //规格字宽
            SPUtil.getInstance().getInt("org_price_length", 8),  //原价字宽
            SPUtil.getInstance().getInt("bar_code_length", 22),  //条码字宽
            SPUtil.getInstance().getInt("subno_length", 15))    //货号字宽
    }

    /**
     * Both radio groups share this handler, which works because each id belongs to one group and
     * maps to one key. Ids from neither group are ignored.
     */
    override fun onCheckedChanged(radioGroup: RadioGroup, checkId: Int) {
        when(checkId) {
            R.id.rb_58 -> SPUtil.getInstance().put("ticket_flag", "0")
            R.id.rb_80 -> SPUtil.getInstance().put("ticket_flag", "1")
            R.id.rb_one -> SPUtil.getInstance().put("cy_cook_flag", "0")
            R.id.rb_two -> SPUtil.getInstance().put("cy_cook_flag", "1")
            R.id.rb_three -> SPUtil.getInstance().put("cy_cook_flag", "2")
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isCheck: Boolean) {
        // isPressed limits saving to taps by the user, so programmatic changes to isChecked never
        // reach the branches below.
        if (buttonView.isPressed) {
            // Each branch compares the changed view with a fresh lookup by id, so a checkbox
            // matches only its own branch.
            when(buttonView) {
                requireView().findViewById(R.id.cb_name) as CompoundButton -> {
                    isPrintName = isCheck
                    SPUtil.getInstance().put("ticket_name", isCheck)
                }
                requireView().findViewById(R.id.cb_number) as CompoundButton -> {
                    isPrintNumber = isCheck
                    SPUtil.getInstance().put("ticket_num", isCheck)
                }
                requireView().findViewById(R.id.cb_prc) as CompoundButton -> {
                    isPrintPrc = isCheck
                    SPUtil.getInstance().put("ticket_price", isCheck)
                }
                requireView().findViewById(R.id.cb_subtotal) as CompoundButton -> {
                    isPrintSubtotal = isCheck
                    SPUtil.getInstance().put("ticket_amount", isCheck)
                }
                requireView().findViewById(R.id.cb_orgPrc) as CompoundButton -> {
                    isPrintOrgPrc = isCheck
                    SPUtil.getInstance().put("ticket_org_price", isCheck)
                }
                requireView().findViewById(R.id.cb_size) as CompoundButton -> {
                    isPrintSize = isCheck
                    SPUtil.getInstance().put("ticket_unit", isCheck)
                }
                requireView().findViewById(R.id.cb_barCode) as CompoundButton -> {
                    isPrintBarCode = isCheck
                    SPUtil.getInstance().put("ticket_barcode", isCheck)
                }
                requireView().findViewById(R.id.cb_subNo) as CompoundButton -> {
                    isPrintSubNo = isCheck
                    SPUtil.getInstance().put("ticket_subno", isCheck)
                }
                requireView().findViewById(R.id.cb_sheet_no) as CompoundButton -> {
                    isPrintSheetNo = isCheck
                    SPUtil.getInstance().put("ticket_sheet_no", isCheck)
                }
            }
            // Rebuilds the preview so the toggled column appears or disappears at once.
            initTicketData()
        }
    }

    /**
     * Builds a header and three sample rows, with one cell per column formatted by PrintUtil at
     * that column's width from ticketBeanList. Rows 0 and 1 (copies and paper feed) take no part
     * in the preview.
     */
    private fun initTicketData() {
        // The name column at index 2 goes through charArithmeticLeft, while indices 3 to 9 go
        // through charArithmeticRight.
        var commodity = PrintUtil.charArithmeticLeft("商品", ticketBeanList[2].number)
        var number = PrintUtil.charArithmeticRight("数量", ticketBeanList[3].number)
        var price = PrintUtil.charArithmeticRight("单价", ticketBeanList[4].number)
        var total = PrintUtil.charArithmeticRight("小计", ticketBeanList[5].number)
        var guiGe = PrintUtil.charArithmeticRight("规格", ticketBeanList[6].number)
        var yuanJia = PrintUtil.charArithmeticRight("原价", ticketBeanList[7].number)
        var tiaoMa = PrintUtil.charArithmeticRight("条码", ticketBeanList[8].number)
        var huoHao = PrintUtil.charArithmeticRight("货号", ticketBeanList[9].number)

        var head = PrintUtil.charArithmeticLeft("香蕉", ticketBeanList[2].number)
        var head_num = PrintUtil.charArithmeticRight("8", ticketBeanList[3].number)
        var head_price = PrintUtil.charArithmeticRight("25", ticketBeanList[4].number)
        var head_total = PrintUtil.charArithmeticRight("200", ticketBeanList[5].number)
        var head_guige = PrintUtil.charArithmeticRight("不定", ticketBeanList[6].number)
        var head_yuanjia = PrintUtil.charArithmeticRight("200", ticketBeanList[7].number)
        var head_tiaoma = PrintUtil.charArithmeticRight("123", ticketBeanList[8].number)
        var head_huohao = PrintUtil.charArithmeticRight("123", ticketBeanList[9].number)

        var meat = PrintUtil.charArithmeticLeft("苹果", ticketBeanList[2].number)
        var meat_num = PrintUtil.charArithmeticRight("5", ticketBeanList[3].number)
        var meat_price = PrintUtil.charArithmeticRight("60", ticketBeanList[4].number)
        var meat_total = PrintUtil.charArithmeticRight("300", ticketBeanList[5].number)
        var meat_guige = PrintUtil.charArithmeticRight("不定", ticketBeanList[6].number)
        var meat_yuanjia = PrintUtil.charArithmeticRight("300", ticketBeanList[7].number)
        var meat_tiaoma = PrintUtil.charArithmeticRight("123", ticketBeanList[8].number)
        var meat_huohao = PrintUtil.charArithmeticRight("123", ticketBeanList[9].number)

        var vegetable = PrintUtil.charArithmeticLeft("梨子", ticketBeanList[2].number)
        var vegetable_num = PrintUtil.charArithmeticRight("8", ticketBeanList[3].number)
        var vegetable_price = PrintUtil.charArithmeticRight("30", ticketBeanList[4].number)
        var vegetable_total = PrintUtil.charArithmeticRight("240", ticketBeanList[5].number)
        var vegetable_guige = PrintUtil.charArithmeticRight("不定", ticketBeanList[6].number)
        var vegetable_yuanjia = PrintUtil.charArithmeticRight("240", ticketBeanList[7].number)
        var vegetable_tiaoma = PrintUtil.charArithmeticRight("123", ticketBeanList[8].number)
        var vegetable_huohao = PrintUtil.charArithmeticRight("123", ticketBeanList[9].number)

        // A disabled column blanks its header cell and all three sample cells, so it drops out of
        // every line. For example, unchecking price removes both the price heading and the values
        // 25, 60 and 30.
        if (!isPrintNumber) {
            number = ""
            head_num = ""
            meat_num = ""
            vegetable_num = ""
        }
        if (!isPrintPrc) {
            price = ""
            head_price = ""
            meat_price = ""
            vegetable_price = ""
        }
        if (!isPrintSubtotal) {
            total = ""
            head_total = ""
            meat_total = ""
            vegetable_total = ""
        }
        if (!isPrintName) {
            commodity = ""
            head = ""
            meat = ""
            vegetable = ""
        }
        if (!isPrintSize) {
            guiGe = ""
            head_guige = ""
            meat_guige = ""
            vegetable_guige = ""
        }
        if (!isPrintOrgPrc) {
            yuanJia = ""
            head_yuanjia = ""
            meat_yuanjia = ""
            vegetable_yuanjia = ""
        }
        if (!isPrintBarCode) {
            tiaoMa = ""
            head_tiaoma = ""
            meat_tiaoma = ""
            vegetable_tiaoma = ""
        }
        if (!isPrintSubNo) {
            huoHao = ""
            head_huohao = ""
            meat_huohao = ""
            vegetable_huohao = ""
        }

        // The sheet-number toggle controls a separate TextView rather than a column.
        if (!isPrintSheetNo) {
            requireView().findViewById<TextView>(R.id.tv_sheet_no).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.tv_sheet_no).visibility = View.VISIBLE
        }

        // Cells are joined in a fixed order in which original price comes before size, which
        // differs from the order of the list rows.
        val detailTitle = commodity+number+price+total+yuanJia+guiGe+tiaoMa+huoHao
        val detail1 = head+head_num+head_price+head_total+head_yuanjia+head_guige+head_tiaoma+head_huohao
        val detail2 = meat+meat_num+meat_price+meat_total+meat_yuanjia+meat_guige+meat_tiaoma+meat_huohao
        val detail3 = vegetable+vegetable_num+vegetable_price+vegetable_total+vegetable_yuanjia+vegetable_guige+vegetable_tiaoma+vegetable_huohao

        // Each line goes to its own TextView, and these views are looked up again on every call.
        val tvTitle = requireView().findViewById<TextView>(R.id.tv_detail_title)
        tvTitle.text = detailTitle
        val tvDetail1 = requireView().findViewById<TextView>(R.id.tv_detail1)
        tvDetail1.text = detail1
        val tvDetail2 = requireView().findViewById<TextView>(R.id.tv_detail2)
        tvDetail2.text = detail2
        val tvDetail3 = requireView().findViewById<TextView>(R.id.tv_detail3)
        tvDetail3.text = detail3
    }

    /**
     * Writes all ten rows under the same keys that loadData reads, so index positions must stay
     * aligned with ticketName.
     */
    private fun saveData() {
        SPUtil.getInstance().put("print_num", ticketBeanList[0].number)
        SPUtil.getInstance().put("page_length", ticketBeanList[1].number)
        SPUtil.getInstance().put("good_length", ticketBeanList[2].number)
        SPUtil.getInstance().put("number_length", ticketBeanList[3].number)
        SPUtil.getInstance().put("price_length", ticketBeanList[4].number)
        SPUtil.getInstance().put("amt_length", ticketBeanList[5].number)
        SPUtil.getInstance().put("unit_length", ticketBeanList[6].number)
        SPUtil.getInstance().put("org_price_length", ticketBeanList[7].number)
        SPUtil.getInstance().put("bar_code_length", ticketBeanList[8].number)
        SPUtil.getInstance().put("subno_length", ticketBeanList[9].number)
    }

}
