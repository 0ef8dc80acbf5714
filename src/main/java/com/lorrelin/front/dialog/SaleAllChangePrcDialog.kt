/*
 * Lets the user change the price of a whole sale in one of two modes, selected by the two title
 * tabs. In amount mode the keyboard types a discount amount into discount_amt_et, and discount_et
 * shows the total minus that amount. In rate mode the keyboard types a percentage straight into
 * discount_et, and salePrc_tv shows the resulting price. The two TextWatchers keep the fields
 * consistent and roll back entries that break their limits. The confirm button reports a ratio,
 * the mode flag and the final amount to the registered callback, then closes the dialog.
 */
package com.lorrelin.front.dialog

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.lorrelin.corelibrary.base.BaseDialog
import com.lorrelin.corelibrary.util.CheckUtil
import com.lorrelin.corelibrary.util.MyDataConvert
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.front.R
import com.lorrelin.front.view.SaleNumberKeyboard
import com.lorrelin.sqllibrary.data.bi.bi_item

import java.lang.reflect.Method

class SaleAllChangePrcDialog(mContext: Context) : BaseDialog<SaleAllChangePrcDialog>(mContext) {
    /**
     * Total the discount is applied to; every limit and every derived price in both modes is
     * computed from it.
     */
    private var allAmount = 0.0;
    /**
     * Mode flag: false is amount mode, true is rate mode; the watchers and valueReturn branch on
     * it.
     */
    private var type: Boolean = false;
    private var orgPrc = 0.0;
    private var finalPrice=0.0;//折扣后的价格
    /**
     * Receives the price ratio (a fraction, not a percentage), whether rate mode was used, and the
     * final amount.
     */
    private var onDetermineClickListener: ((price: Double,isAll:Boolean,finalAmount:Double) -> Unit)? = null

    override fun setUiBeforShow() {
        forbidKeyBoard()
        findViewById<SaleNumberKeyboard>(R.id.keyboard_kb).setView(findViewById(R.id.discount_amt_et))
        findViewById<EditText>(R.id.discount_et).setBackgroundResource(R.drawable.front_payment_corner_edit_gray)
        findViewById<TextView>(R.id.changePrc_tv).text = "优惠后"
        findViewById<EditText>(R.id.discount_et).isEnabled = false
        // The watchers are attached only at the end of this method, so this initial "0" and the
        // gray disabled discount_et produce no watcher callbacks.
        findViewById<EditText>(R.id.discount_amt_et).setText("0")
        findViewById<EditText>(R.id.discount_amt_et).selectAll()
        findViewById<EditText>(R.id.discount_amt_et).requestFocus()
        findViewById<Button>(R.id.cancel_bt).setOnClickListener {
            dismiss()
        }
        findViewById<Button>(R.id.determine_bt).setOnClickListener {
            if (CheckUtil.isEmpty(findViewById<EditText>(R.id.discount_et))||"."==findViewById<EditText>(R.id.discount_et).text.toString()) {
                MyToast.showInfo("请先输入金额");
                return@setOnClickListener
            }
            valueReturn(findViewById<EditText>(R.id.discount_et).text.toString().toDouble())
        }
        findViewById<TextView>(R.id.singleTitle_tv).setOnClickListener {
            singleChangePrice()
        }
        findViewById<TextView>(R.id.allTitle_tv).setOnClickListener {
            allChangePrice()
        }
        findViewById<EditText>(R.id.discount_et).addTextChangedListener(textWatcher)
        findViewById<EditText>(R.id.discount_amt_et).addTextChangedListener(discountTextWatcher)
    }
    /**
     * Both branches pass a fraction as the first argument. In rate mode 85 becomes 0.85 with
     * finalPrice as the amount. In amount mode, with allAmount 200 and a typed price of 150,
     * 150/200*100 = 75 and 75/100 = 0.75, with 150 as the amount.
     */
    private fun valueReturn(price: Double) {
        if (type){
            onDetermineClickListener?.invoke(price / 100,type,finalPrice);
        }else{
            val discount=price/allAmount*100;
            onDetermineClickListener?.invoke(discount/100,type,price);
        }
        dismiss();
    }
    /**
     * Does nothing if already in amount mode. type is cleared first so that the setText calls
     * below run the amount branch of textWatcher.
     */
    private fun singleChangePrice() {
        if (!type) return
        type = false
        findViewById<View>(R.id.discount_view1).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.discount_ll1).visibility = View.VISIBLE
        findViewById<EditText>(R.id.discount_et).setText(MyDataConvert.doubleToString2(allAmount))
        findViewById<EditText>(R.id.discount_et).isEnabled = false
        findViewById<SaleNumberKeyboard>(R.id.keyboard_kb).setView(findViewById(R.id.discount_amt_et))
        findViewById<EditText>(R.id.discount_et).setBackgroundResource(R.drawable.front_payment_corner_edit_gray)
        // Writing "0" fires discountTextWatcher, which sets discount_et to allAmount minus 0.
        findViewById<EditText>(R.id.discount_amt_et).setText("0")
        findViewById<EditText>(R.id.discount_amt_et).selectAll()
        findViewById<EditText>(R.id.discount_amt_et).requestFocus()
        findViewById<TextView>(R.id.changePrc_tv).text = "优惠后"
        findViewById<TextView>(R.id.itemName_tv).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.salePrc_ll).visibility = View.GONE
        orgPrc = allAmount
        findViewById<TextView>(R.id.orgPrc_tv).text = "¥" + MyDataConvert.doubleToString(orgPrc)
        findViewById<TextView>(R.id.singleTitle_tv)
            .setBackgroundResource(R.drawable.front_dialog_sale_discount_title_bg)
        findViewById<TextView>(R.id.allTitle_tv).setBackgroundResource(R.color.front_gray_10)
    }

    /**
     * Does nothing if already in rate mode. type is set before discount_et is written, so the
     * write of 100 runs the rate branch and sets finalPrice to allAmount.
     */
    private fun allChangePrice() {
        if (type) return;
        type = true;
        findViewById<EditText>(R.id.discount_et).isEnabled = true;
        // The keyboard now writes into discount_et itself, which is why that field is enabled
        // here.
        findViewById<SaleNumberKeyboard>(R.id.keyboard_kb).setView(findViewById(R.id.discount_et))
        findViewById<LinearLayout>(R.id.discount_ll1).visibility = View.GONE
        findViewById<View>(R.id.discount_view1).visibility = View.GONE
        findViewById<EditText>(R.id.discount_et).setBackgroundResource(R.drawable.front_payment_stroke_edit_gray1)
        findViewById<EditText>(R.id.discount_et).setText(MyDataConvert.doubleToString2(100.0))
        findViewById<EditText>(R.id.discount_et).selectAll()
        findViewById<TextView>(R.id.changePrc_tv).text = "折扣率%"
        findViewById<TextView>(R.id.itemName_tv).visibility = View.INVISIBLE
        findViewById<LinearLayout>(R.id.salePrc_ll).visibility = View.VISIBLE
        orgPrc = allAmount
        findViewById<TextView>(R.id.orgPrc_tv).text = "¥" + MyDataConvert.doubleToString(allAmount)
        findViewById<TextView>(R.id.allTitle_tv)
            .setBackgroundResource(R.drawable.front_dialog_sale_discount_title_bg)
        findViewById<TextView>(R.id.singleTitle_tv).setBackgroundResource(R.color.front_gray_10)
    }
    /**
     * Stores the total and shows the item's own unit price as the original price, while all
     * calculations still use allAmount.
     */
    fun setData(data: bi_item, allAmount: Double): SaleAllChangePrcDialog {
        this.allAmount = allAmount
        orgPrc = data.unit.pos_prc
        findViewById<TextView>(R.id.itemName_tv).text = "商品名称：" + data.item_name
        findViewById<TextView>(R.id.orgPrc_tv).text = "¥" + MyDataConvert.doubleToString(data.unit.pos_prc)
        return this
    }
    /**
     * Fills both price labels and discount_et with the total. The builder-style return allows
     * chaining with setOnClickListener.
     */
    fun setAllData(allAmount: Double): SaleAllChangePrcDialog {
        this.allAmount = allAmount
        orgPrc = allAmount
        val amount="¥"+ MyDataConvert.doubleToString(allAmount)
        findViewById<TextView>(R.id.orgPrc_tv).text = amount
        findViewById<TextView>(R.id.salePrc_tv).text = amount
        findViewById<EditText>(R.id.discount_et).setText(MyDataConvert.doubleToString2(allAmount))
        findViewById<EditText>(R.id.discount_et).selectAll()
        return this
    }
    fun setOnClickListener(onDetermineClickListener: ((price: Double,isAll:Boolean,finalAmount: Double) -> Unit)): SaleAllChangePrcDialog {
        this.onDetermineClickListener= onDetermineClickListener
        return this
    }
    /**
     * Text of discount_et before the current edit, used to roll back a rejected entry.
     */
    var changeBefore = ""
    private val textWatcher by lazy {
        object :TextWatcher{
            /**
             * Captured on every edit so afterTextChanged can restore it.
             */
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                changeBefore = s.toString()
            }
            override fun afterTextChanged(s: Editable?) {
                val amountStr: String = s.toString()
                val discount = MyDataConvert.StringToDouble(amountStr)
                if (type){
                    // A rate above 100 is rolled back. The listener is removed while the old text
                    // is restored, because setText would otherwise re-enter this callback. The
                    // caret then goes to the end.
                    if(discount>100){
                        MyToast.showWarning("折扣率不能超过100");
                        findViewById<EditText>(R.id.discount_et).removeTextChangedListener(this)
                        findViewById<EditText>(R.id.discount_et).setText(changeBefore);
                        findViewById<EditText>(R.id.discount_et).setSelection(changeBefore.length);
                        findViewById<EditText>(R.id.discount_et).addTextChangedListener(this)
                    } else {
                        changeBefore = amountStr
                        // For example, allAmount 80 with a rate of 85 gives 80*85/100 = 68, passed
                        // through DoubleToDouble2 before display.
                        finalPrice=MyDataConvert.DoubleToDouble2(allAmount*discount/100);
                        val amount="￥"+finalPrice;
                        findViewById<TextView>(R.id.salePrc_tv).text = amount;
                    }
                }else{
                    val salePrc = MyDataConvert.StringToDouble(amountStr)
                    // Amount mode only rejects negatives. It accepts the value without recomputing
                    // anything, because discountTextWatcher drives this field.
                    if(salePrc<0){
                        MyToast.showWarning("改价不能小于0");
                        findViewById<EditText>(R.id.discount_et).removeTextChangedListener(this)
                        findViewById<EditText>(R.id.discount_et).setText(changeBefore);
                        findViewById<EditText>(R.id.discount_et).setSelection(changeBefore.length);
                        findViewById<EditText>(R.id.discount_et).addTextChangedListener(this)
                    }else{
                        changeBefore = amountStr
                    }
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        }
    }
    /**
     * Text of discount_amt_et before the current edit, used for rollback.
     */
    var changeBeforeDiscount = ""
    private val discountTextWatcher by lazy {
        object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                changeBeforeDiscount = s.toString()
            }

            override fun afterTextChanged(s: Editable?) {
                val discount: String = s.toString()
                val discountPrc = MyDataConvert.StringToDouble(discount)
                // A discount larger than the total is rolled back. discount_et is then recomputed
                // from the restored discount, so the two fields still agree.
                if (discountPrc > allAmount) {
                    MyToast.showWarning("优惠金额不能大于原价金额")
                    findViewById<EditText>(R.id.discount_amt_et).removeTextChangedListener(this)
                    findViewById<EditText>(R.id.discount_amt_et).setText(changeBeforeDiscount) //保持不变
                    findViewById<EditText>(R.id.discount_amt_et).setSelection(changeBeforeDiscount.length)
                    findViewById<EditText>(R.id.discount_amt_et).addTextChangedListener(this)
                    // textWatcher is detached while discount_et is written, so that field's checks
                    // and its changeBefore do not react to this derived value.
                    findViewById<EditText>(R.id.discount_et).removeTextChangedListener(textWatcher)
                    val salePrc = MyDataConvert.doubleToString2(allAmount - MyDataConvert.StringToDouble(changeBeforeDiscount))
                    findViewById<EditText>(R.id.discount_et).setText(salePrc)
                    findViewById<EditText>(R.id.discount_et).setSelection(salePrc.length)
                    findViewById<EditText>(R.id.discount_et).addTextChangedListener(textWatcher)
                } else {
                    findViewById<EditText>(R.id.discount_et).removeTextChangedListener(textWatcher)
                    // For example, allAmount 50 with a discount of 12 writes 38 into discount_et.
                    val salePrc =MyDataConvert.doubleToString2(allAmount - discountPrc)
                    findViewById<EditText>(R.id.discount_et).setText(salePrc)
                    findViewById<EditText>(R.id.discount_et).setSelection(salePrc.length)
                    findViewById<EditText>(R.id.discount_et).addTextChangedListener(textWatcher)
                    changeBeforeDiscount = discount
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        }
    }

    /**
     * 禁止使用系统输入法
     */
    private fun forbidKeyBoard() {
        // Hides the system keyboard at the window level, so input comes only from
        // SaleNumberKeyboard.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        // Only discount_et has on-focus soft input turned off through the reflected
        // setShowSoftInputOnFocus. Any exception is printed and ignored, which leaves only the
        // window-level setting in effect.
        try {
            val cls = EditText::class.java
            val setSoftInputShownOnFocus: Method
            setSoftInputShownOnFocus =
                cls.getMethod("setShowSoftInputOnFocus", Boolean::class.javaPrimitiveType)
            setSoftInputShownOnFocus.isAccessible = true
            setSoftInputShownOnFocus.invoke(findViewById<EditText>(R.id.discount_et), false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Width and height fractions handed to BaseDialog for sizing the dialog.
     */
    override fun initWidth(): Float {
        return .5f
    }

    override fun initHeight(): Float {
        return .6f
    }

    /**
     * Left empty because every view is looked up with findViewById each time it is used.
     */
    override fun findView(rootView: View?) {
    }

    /**
     * Layout that must contain every view id referenced above.
     */
    override fun setLayoutRes(): Int {
        return R.layout.front_dialog_all_sale_change_price
    }
}
