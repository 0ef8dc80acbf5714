package com.lorrelin.labeldesign.activity

import android.content.Intent
import android.text.TextWatcher
import android.widget.CheckBox
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.lorrelin.labeldesign.R
import com.lorrelin.labeldesign.contact.CustomLabelTestPrintListener
import com.lorrelin.labeldesign.contact.CustomViewListener
import com.lorrelin.labeldesign.entity.CustomLabel
import com.lorrelin.labeldesign.entity.LabelDetailed
import java.io.Serializable

/**
 * Screen for setting where each label field is placed and sized, and for sending a test print
 * built from those settings.
 */
class CustomLabelActivity : AppCompatActivity(), TextWatcher, CustomViewListener {

    var list: List<CustomLabel> = listOf()
    // 解析整数，失败时返回默认值
    private val toInt: (value: String, default: Int) -> Int = { value, default -> value.toIntOrNull() ?: default }


    /**
     * 测试打印
     */
    private fun testPrint() {
        // Fields are added in the order below, so the listener and the broadcast both receive them
        // in this order. Fields whose checkbox is unchecked are left out.
        val list = ArrayList<LabelDetailed>()
        if (findViewById<CheckBox>(R.id.custom_store).isChecked) {//店名
            val x = toInt(findViewById<EditText>(R.id.custom_store_x).text.toString())
            val y = toInt(findViewById<EditText>(R.id.custom_store_y).text.toString())
            val s = toInt(findViewById<EditText>(R.id.custom_store_size).text.toString())
            // Each test entry carries fixed sample text. Only x, y and size come from the user's
            // input.
            val labelDetailed = LabelDetailed(0, 0, "storeName", "福田总店", x, y, s, true)
            list.add(labelDetailed)
        }
        // The product name has no checkbox, so it is always part of the test print.
        run {//品名
            val x = toInt(findViewById<EditText>(R.id.custom_product_x).text.toString())
            val y = toInt(findViewById<EditText>(R.id.custom_product_y).text.toString())
            val s = toInt(findViewById<EditText>(R.id.custom_product_size).text.toString())
            val labelDetailed = LabelDetailed(0, 0, "product", "品名：农夫山泉", x, y, s, true)
            list.add(labelDetailed)
        }
        // The barcode is always printed too, and it is the only field that also passes a width
        // value.
        run {//条码
            val x = toInt(findViewById<EditText>(R.id.custom_bar_code_x).text.toString())
            val y = toInt(findViewById<EditText>(R.id.custom_bar_code_y).text.toString())
            val s = toInt(findViewById<EditText>(R.id.custom_bar_code_size).text.toString())
            val w = toInt(findViewById<EditText>(R.id.custom_bar_code_width).text.toString())
            val labelDetailed = LabelDetailed(0, 0, "barCode", "1234567890123", x, y, s, true, w)
            list.add(labelDetailed)
        }
        if (findViewById<CheckBox>(R.id.custom_format).isChecked) {//规格
            val x = toInt(findViewById<EditText>(R.id.custom_format_x).text.toString())
            val y = toInt(findViewById<EditText>(R.id.custom_format_y).text.toString())
            val s = toInt(findViewById<EditText>(R.id.custom_format_size).text.toString())
            val labelDetailed = LabelDetailed(0, 0, "format", "规格：1 * 500ml", x, y, s, true)
            list.add(labelDetailed)
        }
        if (findViewById<CheckBox>(R.id.custom_unit).isChecked) {//单位
            val x = toInt(findViewById<EditText>(R.id.custom_unit_x).text.toString())
            val y = toInt(findViewById<EditText>(R.id.custom_unit_y).text.toString())
            val s = toInt(findViewById<EditText>(R.id.custom_unit_size).text.toString())
            val labelDetailed = LabelDetailed(0, 0, "unit", "单位：瓶", x, y, s, true)
            list.add(labelDetailed)
        }
        if (findViewById<CheckBox>(R.id.custom_origin).isChecked) {//产地
            val x = toInt(findViewById<EditText>(R.id.custom_origin_x).text.toString())
            val y = toInt(findViewById<EditText>(R.id.custom_origin_y).text.toString())
            val s = toInt(findViewById<EditText>(R.id.custom_origin_size).text.toString())
            val labelDetailed = LabelDetailed(0, 0, "origin", "产地：吉林长白山", x, y, s, true)
            list.add(labelDetailed)
        }
        if (findViewById<CheckBox>(R.id.custom_num).isChecked) {//货号
            val x = toInt(findViewById<EditText>(R.id.custom_num_x).text.toString())
            val y = toInt(findViewById<EditText>(R.id.custom_num_y).text.toString())
            val s = toInt(findViewById<EditText>(R.id.custom_num_size).text.toString())
            val labelDetailed = LabelDetailed(0, 0, "itemNum", "货号：123456", x, y, s, true)
            list.add(labelDetailed)
        }
        if (findViewById<CheckBox>(R.id.custom_price).isChecked) {//零售价
            val x = toInt(findViewById<EditText>(R.id.custom_price_x).text.toString())
            val y = toInt(findViewById<EditText>(R.id.custom_price_y).text.toString())
            val s = toInt(findViewById<EditText>(R.id.custom_price_size).text.toString())
            val labelDetailed = LabelDetailed(0, 0, "price", "零售价：2元", x, y, s, true)
            list.add(labelDetailed)
        }
        if (findViewById<CheckBox>(R.id.custom_vip).isChecked) {//会员价
            val x = toInt(findViewById<EditText>(R.id.custom_vip_x).text.toString())
            val y = toInt(findViewById<EditText>(R.id.custom_vip_y).text.toString())
            val s = toInt(findViewById<EditText>(R.id.custom_vip_size).text.toString())
            val labelDetailed = LabelDetailed(0, 0, "vipPrice", "会员价：1.8元", x, y, s, true)
            list.add(labelDetailed)
        }
        if (findViewById<CheckBox>(R.id.custom_special).isChecked) {//特价
            val x = toInt(findViewById<EditText>(R.id.custom_special_x).text.toString())
            val y = toInt(findViewById<EditText>(R.id.custom_special_y).text.toString())
            val s = toInt(findViewById<EditText>(R.id.custom_special_size).text.toString())
            val labelDetailed = LabelDetailed(0, 0, "specialPrice", "零售特价：2元", x, y, s, true)
            list.add(labelDetailed)
        }
        if (findViewById<CheckBox>(R.id.custom_special_vip).isChecked) {//会员特价
            val x = toInt(findViewById<EditText>(R.id.custom_special_vip_x).text.toString())
            val y = toInt(findViewById<EditText>(R.id.custom_special_vip_y).text.toString())
            val s = toInt(findViewById<EditText>(R.id.custom_special_vip_size).text.toString())
            val labelDetailed = LabelDetailed(0, 0, "vipSpecialPrice", "会员特价：1.8元", x, y, s, true)
            list.add(labelDetailed)
        }
        if (findViewById<CheckBox>(R.id.custom_shelf_life).isChecked) {//保质期
            val x = toInt(findViewById<EditText>(R.id.custom_shelf_life_x).text.toString())
            val y = toInt(findViewById<EditText>(R.id.custom_shelf_life_y).text.toString())
            val s = toInt(findViewById<EditText>(R.id.custom_shelf_life_size).text.toString())
            val labelDetailed = LabelDetailed(0, 0, "shelfLife", "保质期：12个月", x, y, s, true)
            list.add(labelDetailed)
        }
        if (findViewById<CheckBox>(R.id.custom_produce_date).isChecked) {//生产日期
            val x = toInt(findViewById<EditText>(R.id.custom_produce_date_x).text.toString())
            val y = toInt(findViewById<EditText>(R.id.custom_produce_date_y).text.toString())
            val s = toInt(findViewById<EditText>(R.id.custom_produce_date_size).text.toString())
            val labelDetailed = LabelDetailed(0, 0, "produceDate", "生产日期：2020-1-1", x, y, s, true)
            list.add(labelDetailed)
        }
        if (findViewById<CheckBox>(R.id.custom_text1).isChecked) {//自定义文本1
            val x = toInt(findViewById<EditText>(R.id.custom_text1_x).text.toString())
            val y = toInt(findViewById<EditText>(R.id.custom_text1_y).text.toString())
            val s = toInt(findViewById<EditText>(R.id.custom_text1_size).text.toString())
            val labelDetailed = LabelDetailed(0, 0, "text1", "自定义文本1", x, y, s, true)
            list.add(labelDetailed)
        }
        if (findViewById<CheckBox>(R.id.custom_text2).isChecked) {//自定义文本2
            val x = toInt(findViewById<EditText>(R.id.custom_text2_x).text.toString())
            val y = toInt(findViewById<EditText>(R.id.custom_text2_y).text.toString())
            val s = toInt(findViewById<EditText>(R.id.custom_text2_size).text.toString())
            val labelDetailed = LabelDetailed(0, 0, "text2", "自定义文本2", x, y, s, true)
            list.add(labelDetailed)
        }
        // Width and height fall back to 10 and the column count falls back to 1 when a field is
        // empty or not a number. For example, an empty width field gives 10. If no listener is
        // set, this call is skipped and the broadcast below is still sent.
        mListener?.onPrintData(list, toInt(findViewById<EditText>(R.id.custom_width).text.toString(), 10), toInt(findViewById<EditText>(R.id.custom_height).text.toString(), 10), toInt(findViewById<EditText>(R.id.custom_print_column).text.toString(), 1))
        //发送广播
        val intent = Intent("com.lorrelin.labeldesign")
        // The same list instance given to the listener is put into the intent. ArrayList is
        // Serializable, but writing the extra also needs every LabelDetailed in it to be
        // serializable.
        intent.putExtra("printData", list as Serializable)
        intent.putExtra("width", toInt(findViewById<EditText>(R.id.custom_width).text.toString()))
        intent.putExtra("height", toInt(findViewById<EditText>(R.id.custom_height).text.toString()))
        intent.putExtra("columnNum", toInt(findViewById<EditText>(R.id.custom_print_column).text.toString()))
        sendBroadcast(intent)
    }

    /**
     * The listener lives in the companion object, so it is shared by every instance of this
     * activity and outlives any single one of them.
     */
    companion object {

        //测试打印监听
        private var mListener: CustomLabelTestPrintListener? = null
    }
}
