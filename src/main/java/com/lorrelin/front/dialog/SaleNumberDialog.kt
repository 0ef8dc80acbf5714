/*
 * A numeric-entry dialog for changing the quantity of a sale item and, optionally, its unit.
 * Callers chain setData, setTitleText and setOnClickListener, and the base dialog then runs
 * setUiBeforShow. That method turns off the system soft keyboard, attaches the custom keypad to
 * the quantity field, and fills a horizontal unit list from the item. Tapping a unit remembers it.
 * Confirming validates the typed quantity, rewrites the item's unit if a different one was picked,
 * and hands the quantity to the callback. setData must come before showing, because setUiBeforShow
 * reads item to build the unit list.
 */
package com.lorrelin.front.dialog

import android.content.Context
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrelin.corelibrary.base.BaseDialog
import com.lorrelin.corelibrary.util.CheckUtil
import com.lorrelin.corelibrary.util.MyDataConvert
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.front.R
import com.lorrelin.front.adapter.SaleUnitAdapter
import com.lorrelin.front.data.adapterUnitData
import com.lorrelin.front.util.SaleOperatingUtil
import com.lorrelin.front.view.SaleNumberKeyboard
import com.lorrelin.sqllibrary.data.bi.bi_item
import com.lorrelin.sqllibrary.data.bi.bi_item_unit

/**
 * @description :数量输入弹窗
 */
class SaleNumberDialog(mContext: Context) : BaseDialog<SaleNumberDialog>(mContext) {

    private val adapter: SaleUnitAdapter by lazy { SaleUnitAdapter() }

    private var item: bi_item? = null

    /**
     * Stays null until a unit row is tapped; while null, confirming leaves the item's unit
     * untouched.
     */
    private var unit: adapterUnitData? = null  //选择的单位数据

    /**
     * Receives only the validated quantity; a unit change is written straight into item instead of
     * being passed here.
     */
    private var onDetermineClickListener: ((Double) -> Unit)? = null

    /**
     * 屏蔽EditText默认键盘，使用自定义键盘输入
     */
    private fun forbidKeyBoard() {
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        try {
            // Calls setShowSoftInputOnFocus through reflection so focusing number_et does not open
            // the system keyboard; if lookup or invoke fails, the error is only printed.
            val setShowSoftInputOnFocus = EditText::class.java.getMethod(
                "setShowSoftInputOnFocus", Boolean::class.javaPrimitiveType
            )
            setShowSoftInputOnFocus.isAccessible = true
            setShowSoftInputOnFocus.invoke(findViewById<EditText>(R.id.number_et), false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initWidth(): Float {
        return 0.5f
    }

    override fun initHeight(): Float {
        return 0.62f
    }

    override fun setLayoutRes(): Int {
        return R.layout.front_dialog_sale_number
    }

    override fun setUiBeforShow() {
        forbidKeyBoard()           //屏蔽EditText默认键盘，使用自定义键盘输入
        findViewById<EditText>(R.id.number_et).requestFocus()
        findViewById<RecyclerView>(R.id.unit_rv).layoutManager =
            LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.unit_rv).adapter = adapter
        // unitList is null when setData was not called first, leaving the unit row empty and the
        // tap handler inert.
        val unitList = item?.run {
            SaleOperatingUtil.getItemUnitList(this)   //设置规格数据
        }
        adapter.setNewData(unitList)
        findViewById<SaleNumberKeyboard>(R.id.keyboard_kb).setView(findViewById(R.id.number_et))  //设置键盘弹窗
        findViewById<Button>(R.id.cancel_bt).setOnClickListener {
            dismiss()
        }
        findViewById<Button>(R.id.determine_bt).setOnClickListener {
            // Confirming with an empty field restores the item's current amount, so the quantity
            // stays as it was.
            if (CheckUtil.isEmpty(findViewById(R.id.number_et))) {     //数量为空时   则输入数量为之前的数量
                findViewById<EditText>(R.id.number_et).setText(item?.run {
                    MyDataConvert.doubleToString3(amount)            //非精确位数转换
                })
            }
            if ("." == findViewById<EditText>(R.id.number_et).text.toString()) {  //判断输入数据为“.”时
                MyToast.showInfo("输入不合法！")
                return@setOnClickListener                                        //错误数据点击无效
            }
            val goodsNum =
                findViewById<EditText>(R.id.number_et).text.toString().toDouble()    //输入的数量
            // Both the zero case and the upper-limit case clear the field and keep the dialog open
            // instead of calling back.
            if (goodsNum - 0 == 0.0) {
                MyToast.showInfo("输入数量不能为零，请选择删除功能！")            //处理数量为0的情况
                findViewById<EditText>(R.id.number_et).setText("")
            } else if (goodsNum >= 10000.0) {             //数量最大上限
                MyToast.showInfo("数量上限为9999.99，请重新输入！")
                findViewById<EditText>(R.id.number_et).setText("")
            } else {
                // Example: the item's unit_id is 3 and the chosen unit_id is 3, so flag is true
                // and no new bi_item_unit is built.
                var flag = false                                    //单位是否重新赋值  false 重新赋值   true 不重新赋值
                unit?.let { selectUnit ->
                    item?.let {
                        flag = (it.unit?.unit_id == selectUnit.unit_id)
                    }
                    if (!flag) {
                        // Replaces the unit on the same bi_item object, so the caller sees the
                        // change through its own reference.
                        item?.let { it.unit = bi_item_unit(it, selectUnit.unit_id) }
                    }
                }
                // Runs after the unit update, so the callback can read the new unit from the item
                // it passed in.
                onDetermineClickListener?.invoke(goodsNum)                        //数量单位回调
                dismiss()
            }
        }
        // Single choice: every isCheck flag is cleared, the tapped row is marked and stored in
        // unit, and the whole list is redrawn.
        adapter.setOnItemClickListener { adapter, view, position ->
            if (unitList != null) {
                unitList.forEach { it.isCheck = false }
                unitList[position].isCheck = true
                unit = unitList[position]
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun findView(rootView: View) {}

    /**
     * 设置标题内容
     */
    fun setTitleText(title: String): SaleNumberDialog {
        findViewById<TextView>(R.id.sale_number_title_tv).text = title
        return this
    }

    /**
     * 设置商品数据
     */
    fun setData(data: bi_item): SaleNumberDialog {
        // Keeps the item for setUiBeforShow and the confirm handler; the header shows the name,
        // the current unit's barcode and the original amount.
        item = data
        findViewById<TextView>(R.id.itemName_tv).text = "商品名称：" + data.item_name
        findViewById<TextView>(R.id.barCode_tv).text = "商品条码：" + data.unit.barCode
        findViewById<TextView>(R.id.orgNumber_tv).text =
            MyDataConvert.doubleToString3(data.amount)            //非精确位数转换
        return this
    }

    /**
     * 设置监听事件
     */
    fun setOnClickListener(onDetermineClickListener: ((Double) -> Unit)): SaleNumberDialog {
        // Replaces any earlier listener; the builder methods return this for chaining.
        this.onDetermineClickListener = onDetermineClickListener
        return this
    }
}
