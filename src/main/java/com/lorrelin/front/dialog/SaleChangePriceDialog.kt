/*
 * Lets the cashier set a new sale price for one item or a new total for the whole order, typed on
 * the on-screen keyboard bound to discount_et. The caller fills it through setData, setAllData and
 * setOnClickListener, and setUiBeforShow wires the buttons and the two mode tabs. A tab tap flips
 * the type flag and relabels the view. Confirming runs valueReturn, which checks the new price
 * against purchase prices and then either stops with a toast or passes the value and mode to the
 * listener and closes.
 */
package com.lorrelin.front.dialog

import android.content.Context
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
import kotlinx.android.synthetic.main.front_dialog_sale_change_price.*
import java.lang.reflect.Method

/**
 * 销售改价
 *
 **/
class SaleChangePriceDialog(mContext: Context) : BaseDialog<SaleChangePriceDialog>(mContext) {
    /**
     * Starts in single-item mode, so singleChangePrice does nothing until allChangePrice has
     * switched it.
     */
    private var type: Boolean = false//false:单品改价 true：整单改价
    private var data: bi_item? = null
    private var orgPrc: Double = 0.0//原价
    /**
     * In whole-order mode the new price is divided by this total to get the scale applied to every
     * item's price.
     */
    private var allAmount: Double = 0.0//整单原金额
    private var onDetermineClickListener: ((value: Double, isAll: Boolean) -> Unit)? = null
    private var mAllData: MutableList<bi_item>? = null//整单改价 需要验证整单能否修改

    override fun findView(rootView: View?) {
    }

    override fun setLayoutRes(): Int {
        return R.layout.front_dialog_sale_change_price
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
            if (CheckUtil.isEmpty(discount_et) || "." == discount_et.text.toString()) {
                MyToast.showInfo("请先输入价格")
            } else {
                var value = discount_et.text.toString().toDouble()
                valueReturn(value)
            }
        }
        singleTitle_tv.setOnClickListener {
            singleChangePrice()
        }
        allTitle_tv.setOnClickListener {
            allChangePrice()
        }
    }


    /**
     * The setting with this id chooses the purchase-price guard: "2" skips it, "0" blocks with a
     * toast, "1" only warns and still confirms, a missing row counts as "0", and any other value
     * confirms with no toast.
     */
    private fun valueReturn(value: Double) {
        //检查商品进价保护设置
        val sys_check_purchasePrice_sale = DaoUtils.getSystemBranchManager().loadById(40009)

        val data_type = if (sys_check_purchasePrice_sale != null) {
            sys_check_purchasePrice_sale.var_value
        } else {
            "0"
        }

        // This runs before the division below, so a total under 0.01, including zero or a negative
        // total, is refused instead of producing a meaningless ratio.
        if (type && (allAmount == 0.00 || allAmount < 0.01)) {
            MyToast.showInfo("整单原金额为0，无法整单改价")
            return
        }

        if (data_type != "2") {
            var flag = false
            var toastStr = ""
            if (type) {
                mAllData?.run {
                    for (item in this) {
                        // Example: a total of 100 changed to 80 gives a ratio of 0.8, so an item
                        // sold at 10 becomes 8, and with a purchase price of 9 its name is listed.
                        if (value / allAmount * item.unit.pos_prc < item.unit.in_prc) {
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
                // A single-item change is an absolute price, compared directly with the purchase
                // price; the !! throws if setData was never called.
                if (value < data!!.unit.in_prc) {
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
        // Reached only when no blocking case returned; isAll tells the caller whether value is a
        // new order total or a new item price.
        onDetermineClickListener?.invoke(value, type)
        dismiss()
    }

    private fun singleChangePrice() {
        if (!type) return
        type = false
        changePrc_tv.text = "单品改价"
        itemName_tv.visibility = View.VISIBLE
        // Restores the item price as the original; with no data the label reads "¥null".
        orgPrc_tv.text = "¥${if (data != null && data!!.unit != null) {
            orgPrc = data!!.unit.pos_prc
            MyDataConvert.doubleToString(orgPrc)
        } else null}"
        singleTitle_tv.setBackgroundResource(R.drawable.front_dialog_sale_discount_title_bg)
        allTitle_tv.setBackgroundResource(R.color.front_gray_10)
    }

    private fun allChangePrice() {
        if (type) return
        type = true
        changePrc_tv.text = "整单改价"
        itemName_tv.visibility = View.INVISIBLE
        orgPrc = allAmount
        orgPrc_tv.text = "¥${MyDataConvert.doubleToString(allAmount)}"
        allTitle_tv.setBackgroundResource(R.drawable.front_dialog_sale_discount_title_bg)
        singleTitle_tv.setBackgroundResource(R.color.front_gray_10)
    }

    override fun initWidth(): Float {
        return 0.5f
    }

    override fun initHeight(): Float {
        return 0.6f
    }

    fun setData(data: bi_item, allAmount: Double): SaleChangePriceDialog {
        this.allAmount = allAmount
        this.data = data
        this.orgPrc = data.unit.pos_prc
        itemName_tv.text = "商品名称：${data.item_name}"
        orgPrc_tv.text = "¥${MyDataConvert.doubleToString(data.unit.pos_prc)}"
        return this
    }

    fun setAllData(allData: MutableList<bi_item>?): SaleChangePriceDialog {
        this.mAllData = allData
        return this
    }

    fun setOnClickListener(onDetermineClickListener: (value: Double, isAll: Boolean) -> Unit): SaleChangePriceDialog {
        this.onDetermineClickListener = onDetermineClickListener
        return this
    }

    /**
     * The window mode keeps the system keyboard hidden, and setShowSoftInputOnFocus(false) is
     * called through reflection so focusing discount_et does not open it; any failure is printed
     * and ignored.
     */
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

}
