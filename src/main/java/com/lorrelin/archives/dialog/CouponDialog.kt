/*
 * Collects a payment method's name, maximum face value, detail text and type, and returns them
 * through the listener on save. setData must run first: it fills the fields, builds the type
 * spinner and selects a type, and the spinner callback sets payText, which the save checks read.
 * The save handler validates in order and, when all checks pass, maps the chosen label to a
 * numeric type code before invoking the listener and dismissing.
 */
package com.lorrelin.archives.dialog

import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TableRow

import com.lorrelin.archives.R
import com.lorrelin.corelibrary.base.BaseDialog
import com.lorrelin.corelibrary.util.CheckUtil
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.sqllibrary.util.DaoUtils
import kotlinx.android.synthetic.main.archives_coupon_dialog.*

class CouponDialog(context: Context) : BaseDialog<CouponDialog>(context) {

    private var payText: String? = null
    private var adapter: ArrayAdapter<String>? = null
    private var listener: ((String, String, String, Int) -> Unit)? = null
    // Upper limit for the 礼券不记号 face value, taken from the stored setting's var_value in init and
    // otherwise 99999.
    private var maxMoney = 99999
    init {
        val max = DaoUtils.getSystemBranchManager().loadById(50034)
        this.maxMoney = max?.var_value?.toInt() ?: 99999
        coupon_dialog_cancel.setOnClickListener { dismiss() }
        coupon_dialog_save.setOnClickListener {
            val name = coupon_dialog_name.text.toString()
            val value = coupon_dialog_value.text.toString()
            // Checks run top to bottom, and the first failure shows its toast and keeps the dialog
            // open. The face value is only required, and only compared with maxMoney, for 礼券不记号.
            when{
                name.isEmpty() ->{
                    MyToast.showInfo("请输入支付名称")
                }
                CheckUtil.isEmpty(payText) ->{
                    MyToast.showInfo("请选择支付类型")
                }
                "礼券不记号"==payText && value.isEmpty() ->{
                    MyToast.showInfo("请输入最大面值")
                }
                "礼券不记号"==payText && value.toDouble() >maxMoney -> {
                    MyToast.showInfo("最大面额超过设定值,请检查")
                }
                else ->{
                    listener?.invoke(name,value,
                            coupon_dialog_detail.text.toString(),
                            when(payText) {
                                "现金" -> 0
                                "微信支付" -> 2
                                "支付宝支付" -> 3
                                "银行卡支付" -> 6
                                "礼券不记号" -> 12
                                else -> 12
                            })
                    dismiss()
                }
            }
        }

    }
    override fun setUiBeforShow() {
    }
    override fun initWidth(): Float {
        return 0.4f
    }
    override fun initHeight(): Float {
        return 0.6f
    }
    override fun setLayoutRes(): Int {
        return R.layout.archives_coupon_dialog
    }
    override fun findView(rootView: View?) {
    }

    fun setListener(listener: (String, String, String, Int) -> Unit){
        this.listener = listener
    }

    fun setData(name:String, value:String, detail:String, isAdd: Boolean, payType:Int,grantCode:String){
        if(isAdd){
            coupon_dialog_title.text="支付方式【新增】"
        }else{
            coupon_dialog_title.text ="支付方式【修改】"
        }
        coupon_dialog_name.setText(name)
        coupon_dialog_value.setText(value)
        coupon_dialog_detail.setText(detail)


        // grantCode "1" or editing offers all five types; otherwise only "礼券不记号" is offered.
        val payStr:Array<String> = if("1"==grantCode || !isAdd){
            arrayOf("现金","微信支付","支付宝支付","银行卡支付","礼券不记号") }else{ arrayOf("礼券不记号") }

        adapter = ArrayAdapter(context, android.R.layout.simple_spinner_item, payStr)
        adapter?.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        coupon_pay_type_spinner.adapter = adapter
        coupon_pay_type_spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                this@CouponDialog.payText = payStr[position]
                // The maximum face value row is shown only while 礼券不记号 is selected.
                this@CouponDialog.findViewById<TableRow>(R.id.layout_pay_max_value).visibility = if("礼券不记号"==payText)View.VISIBLE else View.GONE
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        // Reverse of the save mapping, giving an index into the five-item array. For example,
        // payType 6 gives 3, which is 银行卡支付, and unknown codes give 0.
        val poi =  when(payType){
            0-> 0
            2-> 1
            3-> 2
            6-> 3
            12 -> 4
            else -> 0
        }

        // With the single-item array, index 0 is used whatever payType says. Editing also disables
        // the spinner, so the type cannot change.
        coupon_pay_type_spinner.setSelection(if("1"==grantCode || !isAdd) poi else 0)
        coupon_pay_type_spinner.isEnabled = isAdd




    }




}
