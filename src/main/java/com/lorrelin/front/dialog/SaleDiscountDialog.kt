/*
 * Applies a percentage discount from 1 to 100 to one item or to the whole order, with the rate
 * typed on the on-screen keyboard bound to discount_et. The caller fills it through setData,
 * setAllData and setOnClickListener. setUiBeforShow wires the buttons, the mode tabs and the
 * dialog itself as a TextWatcher. Each edit or mode switch refreshes salePrc_tv with the
 * discounted value of orgPrc, which holds either the item price or the order total. Confirming
 * checks the range, runs the purchase-price guard in valueReturn, and hands the rate and mode to
 * the listener.
 */
package com.lorrelin.front.dialog

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import com.lorrelin.corelibrary.base.BaseDialog
import com.lorrelin.corelibrary.util.CheckUtil
import com.lorrelin.corelibrary.util.MyDataConvert
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.front.R
import com.lorrelin.sqllibrary.data.bi.bi_item
import com.lorrelin.sqllibrary.util.DaoUtils
import kotlinx.android.synthetic.main.front_dialog_sale_discount.*
import java.lang.reflect.Method

/**
 * 销售折扣
 *
 **/
class SaleDiscountDialog(mContext: Context) : BaseDialog<SaleDiscountDialog>(mContext), TextWatcher {
    private var type: Boolean = false//false:单品折扣 true：整单折扣
    private var data: bi_item? = null
    private var orgPrc: Double = 0.0//原价
    /**
     * Holds the last previewed discounted price. It differs from the rate parameter of
     * valueReturn, which shadows it.
     */
    private var value: Double = 0.0//折扣价
    /**
     * Order total. It becomes orgPrc when whole-order mode is chosen.
     */
    private var allAmount: Double = 0.0

    private var onDetermineClickListener: ((value: Double, isAll: Boolean) -> Unit)? = null
    private var mAllData: MutableList<bi_item>? = null//整单折扣 需要验证整单能否修改

    override fun findView(rootView: View?) {
    }

    override fun setLayoutRes(): Int {
        return R.layout.front_dialog_sale_discount
    }

    override fun setUiBeforShow() {
        //禁止键盘
        forbidKeyBoard()
        //绑定数字键盘
        keyboard_kb.setView(discount_et)
        //绑定事件
        cancel_bt.setOnClickListener {
            dismiss()
        }
        determine_bt.setOnClickListener {
            if (CheckUtil.isEmpty(discount_et)) {
                MyToast.showInfo("请先输入折扣率！")
            } else {
                // Text that does not parse becomes 0.0, which falls into the out-of-range branch
                // and clears the field.
                val discount = discount_et.text.toString().toDoubleOrNull() ?: 0.0
                if (discount <1 || discount >100){
                    MyToast.showInfo("折扣率范围 1~100")
                    discount_et.setText("")
                } else {
                    valueReturn(discount)
                }
            }
        }

        singleTitle_tv.setOnClickListener {
            singleDiscount()
        }
        allTitle_tv.setOnClickListener {
            allDiscount()
        }
        // Registered last, so every later edit of the field updates the preview through
        // onTextChanged.
        discount_et.addTextChangedListener(this)
    }

    /**
     * Receives the rate, not a price, and passes it unchanged to the listener. The setting with
     * this id chooses the guard: "2" skips it, "0" blocks, "1" only warns and still confirms, a
     * missing row counts as "0", and any other value confirms with no toast.
     */
    private fun valueReturn(value: Double) {
        //检查商品进价保护设置
        val sys_check_purchasePrice_sale = DaoUtils.getSystemBranchManager().loadById(40009)

        val data_type = if (sys_check_purchasePrice_sale != null) {
            sys_check_purchasePrice_sale.var_value
        } else {
            "0"
        }

        if (data_type != "2") {
            var flag = false
            var toastStr = ""
            if (type) {
                mAllData?.run {
                    for (item in this) {
                        // Example: a rate of 85 on an item sold at 10 gives 8.5, and with a
                        // purchase price of 9 its name is listed. Only the rate scales prices
                        // here, so no order-total check is needed before it.
                        if (value/100 * item.unit.pos_prc < item.unit.in_prc) {
                            flag = true
                            toastStr += "${item.item_name}\n"
                        }
                    }
                }
                if (flag) {
                    when (data_type) {
                        "0" -> {
                            MyToast.showInfo("${toastStr}销售价低于进价，无法销售！")
                            return
                        }
                        "1" -> {
                            MyToast.showInfo("${toastStr}商品销售价低于进价！")
                        }
                    }

                }
            } else {
                // Compares the item's discounted price with its purchase price; the !! throws if
                // setData was never called.
                if (value/100 * data?.unit!!.pos_prc < data?.unit!!.in_prc) {
                    when (data_type) {
                        "0" -> {
                            MyToast.showInfo("${data?.item_name} 销售价低于进价，无法销售！")
                            return
                        }
                        "1" -> {
                            MyToast.showInfo("${data?.item_name} 销售价低于进价！")
                        }
                    }
                }
            }
        }
        onDetermineClickListener?.invoke(value, type)
        dismiss()
    }

    private fun singleDiscount() {
        if (!type) return
        type = false
        itemName_tv.visibility = View.VISIBLE
        orgPrc_tv.text = "¥${if (data != null && data!!.unit != null) {
            orgPrc = data!!.unit.pos_prc
            MyDataConvert.doubleToString(orgPrc)
        } else null}"
        // With an empty field the preview shows the original price, while onTextChanged shows
        // ¥0.00 once the field is cleared.
        if (CheckUtil.isEmpty(discount_et)) {
            salePrc_tv.text = orgPrc_tv.text
        } else {
            showDiscount()
        }
        singleTitle_tv.setBackgroundResource(R.drawable.front_dialog_sale_discount_title_bg)
        allTitle_tv.setBackgroundResource(R.color.front_gray_10)
    }

    private fun allDiscount() {
        if (type) return
        type = true
        itemName_tv.visibility = View.GONE
        orgPrc = allAmount
        orgPrc_tv.text = "¥${MyDataConvert.doubleToString(allAmount)}"
        if (CheckUtil.isEmpty(discount_et)) {
            salePrc_tv.text = orgPrc_tv.text
        } else {
            showDiscount()
        }
        allTitle_tv.setBackgroundResource(R.drawable.front_dialog_sale_discount_title_bg)
        singleTitle_tv.setBackgroundResource(R.color.front_gray_10)
    }

    override fun initWidth(): Float {
        return 0.5f
    }

    override fun initHeight(): Float {
        return 0.6f
    }

    fun setData(data: bi_item, allAmount: Double): SaleDiscountDialog {
        this.allAmount = allAmount
        this.data = data
        this.orgPrc = data.unit.pos_prc
        itemName_tv.text = "商品名称：${data.item_name}"
        orgPrc_tv.text = "¥${MyDataConvert.doubleToString(data.unit.pos_prc)}"
        // The preview starts at the full price until a rate is typed.
        salePrc_tv.text = "¥${MyDataConvert.doubleToString(data.unit.pos_prc)}"
        return this
    }

    fun setAllData(allData: MutableList<bi_item>?): SaleDiscountDialog {
        this.mAllData = allData
        return this
    }


    fun setOnClickListener(onDetermineClickListener: ((value: Double, isAll: Boolean) -> Unit)): SaleDiscountDialog {
        this.onDetermineClickListener = onDetermineClickListener
        return this
    }

    private fun forbidKeyBoard() {
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        try {
            val cls = EditText::class.java
            val setShowSoftInputOnFocus: Method
            setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", Boolean::class.java)
            setShowSoftInputOnFocus.setAccessible(true);
            setShowSoftInputOnFocus.invoke(discount_et, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (CheckUtil.isEmpty(discount_et)) {
            salePrc_tv.text = "¥0.00"
        } else {
            showDiscount()
        }
    }

    private fun showDiscount() {
        // Example: a rate of 88 on an orgPrc of 25 gives 22.0 before
        // MyDataConvert.DoubleToDouble2. The label prints the Double with its own toString, not
        // with doubleToString like the other price labels.
        value = MyDataConvert.DoubleToDouble2((discount_et.text.toString().toDoubleOrNull() ?: 0.0) / 100 * orgPrc)
        salePrc_tv.text = "¥${value}"
    }

    /**
     * Required by TextWatcher; only onTextChanged does any work.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
