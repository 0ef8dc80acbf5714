/*
 * Shows a dialog that edits one cy_posmaster record: table/tag number, diner count, order type and
 * a whole-order memo built from flavor remark chips. setUiBeforShow fills the fields from
 * posMaster and wires the listeners. It sends input focus to the on-screen sTkeyboard_kb rather
 * than the system keyboard. It then loads flavors, a sheet number and three eat types on a
 * background coroutine and applies them on the main thread. Confirming writes the inputs back into
 * the same posMaster object, clamps the table number to a stored range and passes the object to
 * the callback registered with setOnClickListener.
 */
package com.lorrelin.front.dialog

import android.view.View
import android.view.WindowManager
import android.widget.EditText

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.lorrelin.corelibrary.base.BaseDialog
import com.lorrelin.corelibrary.util.CheckUtil
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.corelibrary.util.SPUtil
import com.lorrelin.corelibrary.util.TimeUtil
import com.lorrelin.front.R
import com.lorrelin.front.adapter.StationOrderTypeAdapter
import com.lorrelin.front.adapter.StationRemarksAdapter
import com.lorrelin.front.ui.sale.SaleActivity
import com.lorrelin.sqllibrary.food_data.cy_eat_type
import com.lorrelin.sqllibrary.food_data.cy_flavor
import com.lorrelin.sqllibrary.food_data.cy_posmaster
import com.lorrelin.sqllibrary.manager.SheetNoManager
import com.lorrelin.sqllibrary.util.DaoUtils

import java.lang.reflect.Method

import kotlinx.android.synthetic.main.front_dialog_sale_station.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 前台-台/牌号
 */
class SaleStationDialog(mContext: SaleActivity,var posMaster: cy_posmaster) :
    BaseDialog<SaleStationDialog>(mContext) {
    /**
     * Handle of the coroutine launched by loadData; jobOne below holds the one launched by clear.
     */
    private var job: Job? = null //数据
    private var jobOne: Job? = null
    //全部订单类型
    var orderType: MutableList<cy_eat_type>? = null
    //选中的购物类型
    var orderPosition = 0
    //确定回调
    private var onDetermineClickListener: ((cy_posmaster) -> Unit)? = null
    //是否是输入框
    private var type = false
    // 取消标签时获取传过来的位置
    private var num: Int? = null
    //全部订单类型数据
    private val orderAdapter: StationOrderTypeAdapter by lazy  { StationOrderTypeAdapter() }
    //口味备注数据
    var flavorRemark: MutableList<cy_flavor>? = null

    //口味备注数据
    private val remarkAdapter: StationRemarksAdapter by lazy  { StationRemarksAdapter() }
    //输入的备注
    var inputting = ""
    //流水号
    var msgNo = ""

    override fun findView(rootView: View?) {

    }

    override fun setLayoutRes(): Int {
        return R.layout.front_dialog_sale_station
    }
    /**
     * Order matters here: the fields and adapters are set up first, so loadData only has to post
     * data into adapters that are already attached.
     */
    override fun setUiBeforShow() {
        initUI()
        forbidKeyBoard()
        getFouCus()
        initOrderType()
        initStation()
        loadData()
    }

    private fun loadData() {
        // Runs the database reads and sheet-number creation off the main thread; every view and
        // adapter change is posted back through launch(Dispatchers.Main).
        job = CoroutineScope(Dispatchers.Default).launch {
            flavorRemark = DaoUtils.getFlavorManager().all
            //单号
            val sheetNo = SheetNoManager.getInstance().createSheetNo()
            // Keeps only the last five characters of the new sheet number, so the sheet number
            // must be at least five characters long.
            msgNo =
                sheetNo.substring(sheetNo.length - 5)
            // Builds one entry per order type, 0 to 2, all unchecked; posMaster.site_type is used
            // directly as an index below, so it must be 0, 1 or 2.
            orderType = arrayListOf(
                cy_eat_type(0, false),
                cy_eat_type(1, false),
                cy_eat_type(2, false)
            )
            launch(Dispatchers.Main) {
                // orderPosition mirrors the checked entry, so the click handler in initOrderType
                // can later uncheck exactly this one.
                orderType!![posMaster.site_type].ischecked = true
                orderPosition = posMaster.site_type
                orderAdapter.setNewData(orderType)
                remarkAdapter.setNewData(flavorRemark)
                //单号
                if (posMaster.sheet_no == "") {
                    // A record with no sheet number gets the five-character msgNo; an existing one
                    // is kept.
                    posMaster.sheet_no = msgNo
                }
                // An empty memo gives ""; a memo such as "少辣" gives "少辣、", ready for another
                // remark to follow.
                inputting = if (posMaster.all_memo == "") {
                    "${posMaster.all_memo}"
                } else {
                    StringBuffer().append("${posMaster.all_memo}")
                        .append("、").toString()
                }

            }
        }
    }
    /**
     * 清除口味备注
     */
    private fun clear() {
        // Replaces flavorRemark with a new read from the flavor manager and hands it to the
        // adapter on the main thread, after station_clear has already emptied the memo field.
        jobOne = CoroutineScope(Dispatchers.Default).launch {
            flavorRemark = DaoUtils.getFlavorManager().all
            launch(Dispatchers.Main) {
                remarkAdapter.setNewData(flavorRemark)
            }
        }
    }
    /**
     * 确定按钮
     */
    private fun determine(): cy_posmaster {
        return posMaster
    }
    /**
     * 确定按钮
     */
    private fun determiners() {
        // Each check returns early with a toast, so posMaster may be left partly updated, for
        // example desk_no written but mans not.
        if (CheckUtil.isEmpty(stationNumber_et)) {
            MyToast.showInfo("请输入台/牌号！")
            return
        }
        posMaster.desk_no = stationNumber_et.text.toString()
        if (CheckUtil.isEmpty(peopleAmonut_et)) {
            MyToast.showInfo("请输入用餐人数！")
            return
        }
        // The diner-count text is parsed with toInt, so the field must hold digits only.
        posMaster.mans = peopleAmonut_et.text.toString().toInt()
        posMaster.all_memo = whole_order_et.text.toString()
        posMaster.site_type = orderPosition
    }

    /**
     * 台牌号记忆
     */
    private fun initTime(){
        val dateDay =
            TimeUtil.getTime("yyyy-MM-dd")
        val tableNumberTime =
            SPUtil.getInstance().getString("tableNumberTime", dateDay).toString()
        SPUtil.getInstance().put("tableNumberTime", dateDay)
        //判断是否是同一天
        if (tableNumberTime == dateDay) {
            isChecked()
        } else {
            posMaster.desk_no = "1"
        }
    }
    private fun isChecked(){
        val tableNumber = SPUtil.getInstance().getInt("tableNumber", 0)
        val isChecked1 = SPUtil.getInstance().getBoolean("isChecked", true)
        if (isChecked1) {
            posMaster.desk_no = tableNumber.toString()
        } else {
            posMaster.desk_no = "1"
        }
    }

    /**
     * 初始化界面
     */
    private fun initUI() {
        stationNumber_et.setText(posMaster.desk_no)
        peopleAmonut_et.setText(posMaster.mans.toString())
        whole_order_et.setText(posMaster.all_memo)
        itemName_tv.text = "台/牌信息"

        station_determine_bt.setOnClickListener {
            determiners()
            //己入台号限制
            if ( !CheckUtil.isEmpty(stationNumber_et) && !CheckUtil.isEmpty(peopleAmonut_et)){
                // Table numbers outside the stored range are clamped to its nearest end. With the
                // defaults 1 and 99, an entry of 120 becomes 99 and 0 becomes 1, written to both
                // the field and posMaster.desk_no.
                val start = SPUtil.getInstance().getInt("startTableNumber", 1)//起始
                val end = SPUtil.getInstance().getInt("maxTableNumber", 99)//结束
                val number=stationNumber_et.text.toString().toInt()//当前台号
                if( !((start..end).contains(number))){
                    if (stationNumber_et.text.toString().toInt()<start){ //比最小值下
                        stationNumber_et.setText(start.toString())
                        posMaster.desk_no=start.toString()
                    }else if (stationNumber_et.text.toString().toInt() > end){ //比最大值上
                        stationNumber_et.setText(end.toString())
                        posMaster.desk_no=end.toString()
                    }
                }
                // The listener receives the same posMaster instance that determiners filled in,
                // not a copy made here.
                onDetermineClickListener?.invoke(determine())
                dismiss()
            }
        }
        // Cancel only dismisses, but any posMaster fields already set by an earlier failed confirm
        // stay changed.
        station_cancel_bt.setOnClickListener {
            dismiss()
        }
        station_clear.setOnClickListener {
            whole_order_et.setText("")
            inputting = ""
            clear()
        }
        //台号自增
        set_up_ll.setOnClickListener {
            onSetUp()
        }
    }
    /**
     * 台号重置
     */
    private fun onSetUp() {
        // On SetUpDialog's callback, the number field is refreshed from posMaster.desk_no and the
        // callback value is passed to the activity's getCyMaster with true.
        SetUpDialog(
            mContext,
            posMaster
        ) .setOnClickListener {
            stationNumber_et.setText(posMaster.desk_no)
            (mContext as SaleActivity).getCyMaster(
                true,
                it
            )
        }.show()
    }

    /**
     * Stores the confirm callback and returns the dialog so the call can be chained before show().
     */
    fun setOnClickListener(onDetermineClickListener: (cy_posmaster) -> Unit): SaleStationDialog {
        this.onDetermineClickListener = onDetermineClickListener
        return this

    }
    /**
     * 禁止弹出软键盘
     */
    private fun forbidKeyBoard() {
        // Keeps the window's soft keyboard hidden; the reflective call below also stops the two
        // numeric fields from raising it when they take focus.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        try {
            // setShowSoftInputOnFocus is looked up by name with a boolean parameter; any failure
            // is printed and the dialog still opens.
            val cls: Class<EditText> = EditText::class.java
            val setShowSoftInputOnFocus: Method
            setShowSoftInputOnFocus =
                cls.getMethod(
                    "setShowSoftInputOnFocus",
                    java.lang.Boolean.TYPE
                )
            setShowSoftInputOnFocus.isAccessible = true
            setShowSoftInputOnFocus.invoke(stationNumber_et, false)
            setShowSoftInputOnFocus.invoke(peopleAmonut_et, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 监听焦点
     */
    private fun getFouCus(){
        // Whichever field gains focus becomes the target of the on-screen keyboard view.
        stationNumber_et.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    sTkeyboard_kb.setView(stationNumber_et)
                }
            }
        peopleAmonut_et.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    sTkeyboard_kb.setView(peopleAmonut_et)
                }
            }
        whole_order_et.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    // type is true only while the memo field has focus; msgOfEdit reads it to
                    // decide whether to move the cursor to the end.
                    type = true
                    sTkeyboard_kb.setView(whole_order_et)
                } else {
                    type = false
                }
            }

    }
    /**
     * 订单类型
     */
    private fun initOrderType() {
        orderType_rv.layoutManager =
            LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        orderType_rv.adapter=orderAdapter
        // Keeps a single selection: it unchecks the entry at the old orderPosition, checks the
        // tapped one and redraws the list. The safe calls make taps do nothing before loadData has
        // filled orderType.
        orderAdapter.setOnItemClickListener { _, _, position ->
            orderType?.get(orderPosition)?.ischecked = false
            orderPosition = position
            orderType?.get(position)?.ischecked=true
            orderAdapter.notifyDataSetChanged()
        }
    }

    /**
     * 备注
     */
    private fun initStation() {
        // Remarks are shown four to a row.
        station_rv.layoutManager =
            GridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false)
        station_rv.adapter=remarkAdapter
        // Each tap flips the remark's isCheck and then rewrites the memo text to match.
        remarkAdapter.setOnItemClickListener { _, _, position ->
            flavorRemark?.get(position)?.apply {
                isCheck=!isCheck!!
            }
            // When the memo is empty at the moment of the tap, this remark becomes num, the entry
            // that msgOfEdit writes without a leading "、".
            if (CheckUtil.isEmpty(whole_order_et)) {
                num = position
            }
            msgOfEdit(position) //编辑信息
            remarkAdapter.notifyDataSetChanged()
        }
    }

    /**
     * 编辑信息
     */
    private fun msgOfEdit(position: Int) {
        val stringBuffer = StringBuffer()
        val stringBuffer1 = StringBuffer()
        // Trace: on an empty memo, tapping "少辣" at position 2 sets num to 2 and the text becomes
        // "少辣". Tapping "不要葱" at position 5 then appends "、不要葱", giving "少辣、不要葱".
        when (flavorRemark?.get(position)?.isCheck) {
            true -> {//选中
                if (num == null || num != position) {
                    stringBuffer.append("、").append(flavorRemark!![position].flavor_name)
                } else {
                    stringBuffer.append(flavorRemark!![position].flavor_name)
                }
                // The new piece is appended after whatever the field holds, including text typed
                // by hand.
                stringBuffer1.append(whole_order_et.text.toString())
                stringBuffer1.append(stringBuffer)
                whole_order_et.setText(stringBuffer1.toString())
                if (type) {
                    whole_order_et.setSelection(stringBuffer1.length)
                }
            }
            else -> {//未选
                // Unchecking removes the same form that was added: the bare name for num's item,
                // with the "、" after it if one follows, which also clears num, otherwise "、name".
                // Only the first match is removed.
                if (num != null && num == position) {
                    stringBuffer.append(flavorRemark!![position].flavor_name)
                    if (whole_order_et.text.toString().startsWith("${stringBuffer}、")) {
                        stringBuffer.append("、")
                    }
                    num = null
                } else {
                    stringBuffer.append("、").append(flavorRemark!![position].flavor_name)
                }
                // Continuing the trace, unchecking position 2 removes "少辣、" and leaves "不要葱".
                // Unchecking position 5 instead removes "、不要葱".
                val s: String = whole_order_et.text.toString().replaceFirst(stringBuffer.toString(), "")
                whole_order_et.setText(s)
                if (type) {
                    whole_order_et.setSelection(s.length)
                }
            }
        }

    }
    /**
     * Width and height fractions that BaseDialog uses to size this dialog.
     */
    override fun initWidth(): Float {
        return 0.5f
    }
    override fun initHeight(): Float {
        return 0.7f
    }
}
