package com.lorrelin.labeldesign.activity

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.lorrelin.labeldesign.R
import com.lorrelin.labeldesign.contact.CustomViewListener
import com.lorrelin.labeldesign.entity.CustomLabel
import com.lorrelin.labeldesign.view.CustomLayout
import com.lorrelin.labeldesign.view.CustomView

// Handles text changes in the label editor: reads the numbers typed into the x and y
// fields of the selected item and applies them to the matching layout or view.
class CustomLabelActivity : AppCompatActivity(), TextWatcher, CustomViewListener {

    /**
     * Nothing is applied while this is false, even if a field has text.
     */
    private var isMove = false

    /**
     * The field being edited. It is matched by identity against each field from findViewById to
     * choose the item to update.
     */
    private var focusEdit: EditText? = null

    /**
     * 标签数据
     */
    private var customLabel: CustomLabel? = null

    /**
     * 将数值转换成文本框中的数字
     */
    private val toInt: (num: String, default: Int) -> Int = { num, def ->
        if (num.isNotEmpty()) Integer.parseInt(num)
        else def
    }

    /**
     * 根据名字找到ID
     */
    private fun getId(name: String): Int {
        if (null == customLabel)
            return 0
        // The first item whose labelName matches wins. A null label or no match gives 0, so 0
        // cannot be told apart from a real id of 0. A null data list throws here.
        for (i in customLabel!!.data!!.indices) {
            if (customLabel!!.data!![i].labelName == name) {
                return customLabel!!.data!![i].id
            }
        }
        return 0
    }

    /**
     * 文本为空时返回0，否则转换成数字
     */
    private fun toInt(s: String): Int {
        // An empty field counts as 0, so "12" gives 12 and "" gives 0. Any other text that is not
        // a plain Int, such as "-" or "3000000000", makes parseInt throw NumberFormatException.
        return if (s.isNotEmpty()) Integer.parseInt(s) else 0
    }

    private fun setTextMoveCursor(editText: EditText, text: String) {
        // setText leaves the cursor at the start. Moving it to text.length (3 for "120") lets
        // typing carry on after the last digit.
        editText.setText(text)
        editText.setSelection(text.length)
    }

    override fun afterTextChanged(s: Editable?) {
        // 文本框中有输入，且 isMove 为真时才处理
        if (s != null && s.isNotEmpty() && isMove) {
            // Both size fields are read even when only one changed. An empty partner field goes in
            // as 0, so typing width "60" with height blank calls setAxis(60, 0).
            if (focusEdit == findViewById<EditText>(R.id.custom_width) || focusEdit == findViewById<EditText>(R.id.custom_height)) {//设置标签大小
                findViewById<CustomLayout>(R.id.custom_layout).setAxis(
                    toInt(findViewById<EditText>(R.id.custom_width).text.toString()),
                    toInt(findViewById<EditText>(R.id.custom_height).text.toString())
                )
            }  else if (focusEdit != findViewById<EditText>(R.id.custom_print_column)) {
                // The print column field is left out above, so editing it never moves anything.
                // The first matching branch wins, and a field that matches no branch changes
                // nothing.
                when {
                    focusEdit == findViewById<EditText>(R.id.custom_store_x) || focusEdit == findViewById<EditText>(R.id.custom_store_y) -> {//设置门店名称
                        // Both coordinates are re-read from the pair of fields on every change.
                        // With x "35" and y empty, the item goes to (35, 0). The ?.run skips the
                        // update when the map has no entry under this key.
                        getViewMap()["storeName"]?.run {
                            setLocation(
                                toInt(findViewById<EditText>(R.id.custom_store_x).text.toString()),
                                toInt(findViewById<EditText>(R.id.custom_store_y).text.toString())
                            )
                        }
                    }
                    focusEdit == findViewById<EditText>(R.id.custom_product_x) || focusEdit == findViewById<EditText>(R.id.custom_product_y) -> {//设置商品名称
                        getViewMap()["product"]?.run {
                            setLocation(
                                toInt(findViewById<EditText>(R.id.custom_product_x).text.toString()),
                                toInt(findViewById<EditText>(R.id.custom_product_y).text.toString())
                            )
                        }
                    }
                    focusEdit == findViewById<EditText>(R.id.custom_bar_code_x) || focusEdit == findViewById<EditText>(R.id.custom_bar_code_y) -> {//设置条形码
                        getViewMap()["barCode"]?.run {
                            setLocation(
                                toInt(findViewById<EditText>(R.id.custom_bar_code_x).text.toString()),
                                toInt(findViewById<EditText>(R.id.custom_bar_code_y).text.toString())
                            )
                        }
                    }
                    focusEdit == findViewById<EditText>(R.id.custom_format_x) || focusEdit == findViewById<EditText>(R.id.custom_format_y) -> {//设置规格
                        getViewMap()["format"]?.run {
                            setLocation(
                                toInt(findViewById<EditText>(R.id.custom_format_x).text.toString()),
                                toInt(findViewById<EditText>(R.id.custom_format_y).text.toString())
                            )
                        }
                    }
                    focusEdit == findViewById<EditText>(R.id.custom_unit_x) || focusEdit == findViewById<EditText>(R.id.custom_unit_y) -> {//设置单位
                        getViewMap()["unit"]?.run {
                            setLocation(
                                toInt(findViewById<EditText>(R.id.custom_unit_x).text.toString()),
                                toInt(findViewById<EditText>(R.id.custom_unit_y).text.toString())
                            )
                        }
                    }
                    focusEdit == findViewById<EditText>(R.id.custom_origin_x) || focusEdit == findViewById<EditText>(R.id.custom_origin_y) -> {//设置产地
                        getViewMap()["origin"]?.run {
                            setLocation(
                                toInt(findViewById<EditText>(R.id.custom_origin_x).text.toString()),
                                toInt(findViewById<EditText>(R.id.custom_origin_y).text.toString())
                            )
                        }
                    }
                    focusEdit == findViewById<EditText>(R.id.custom_num_x) || focusEdit == findViewById<EditText>(R.id.custom_num_y) -> {//设置编号
                        getViewMap()["itemNum"]?.run {
                            setLocation(
                                toInt(findViewById<EditText>(R.id.custom_num_x).text.toString()),
                                toInt(findViewById<EditText>(R.id.custom_num_y).text.toString())
                            )
                        }
                    }
                    focusEdit == findViewById<EditText>(R.id.custom_price_x) || focusEdit == findViewById<EditText>(R.id.custom_price_y) -> {//设置价格
                        getViewMap()["price"]?.run {
                            setLocation(
                                toInt(findViewById<EditText>(R.id.custom_price_x).text.toString()),
                                toInt(findViewById<EditText>(R.id.custom_price_y).text.toString())
                            )
                        }
                    }
                    // The member price uses the same x/y pairing as the other items, under the key
                    // "vipPrice".
                    focusEdit == findViewById<EditText>(R.id.custom_vip_x) || focusEdit == findViewById<EditText>(R.id.custom_vip_y) -> {
                        getViewMap()["vipPrice"]?.run {
                            setLocation(
                                toInt(findViewById<EditText>(R.id.custom_vip_x).text.toString()),
                                toInt(findViewById<EditText>(R.id.custom_vip_y).text.toString())
                            )
                        }
                    }
                    focusEdit == findViewById<EditText>(R.id.custom_special_x) || focusEdit == findViewById<EditText>(R.id.custom_special_y) -> {//设置门店特价
                        getViewMap()["specialPrice"]?.run {
                            setLocation(
                                toInt(findViewById<EditText>(R.id.custom_special_x).text.toString()),
                                toInt(findViewById<EditText>(R.id.custom_special_y).text.toString())
                            )
                        }
                    }
                    // The special member price is stored under "vipSpecialPrice", not under the
                    // "special_vip" ordering used in the field ids.
                    focusEdit == findViewById<EditText>(R.id.custom_special_vip_x) || focusEdit == findViewById<EditText>(R.id.custom_special_vip_y) -> {//设置门店会员价
                        getViewMap()["vipSpecialPrice"]?.run {
                            setLocation(
                                toInt(findViewById<EditText>(R.id.custom_special_vip_x).text.toString()),
                                toInt(findViewById<EditText>(R.id.custom_special_vip_y).text.toString())
                            )
                        }
                    }
                    focusEdit == findViewById<EditText>(R.id.custom_shelf_life_x) || focusEdit == findViewById<EditText>(R.id.custom_shelf_life_y) -> {//设置保质天数
                        getViewMap()["shelfLife"]?.run {
                            setLocation(
                                toInt(findViewById<EditText>(R.id.custom_shelf_life_x).text.toString()),
                                toInt(findViewById<EditText>(R.id.custom_shelf_life_y).text.toString())
                            )
                        }
                    }
                    focusEdit == findViewById<EditText>(R.id.custom_produce_date_x) || focusEdit == findViewById<EditText>(R.id.custom_produce_date_y) -> {//设置生产日期
                        getViewMap()["produceDate"]?.run {
                            setLocation(
                                toInt(findViewById<EditText>(R.id.custom_produce_date_x).text.toString()),
                                toInt(findViewById<EditText>(R.id.custom_produce_date_y).text.toString())
                            )
                        }
                    }
                    // The two free-text items follow the same rule, keyed as "text1" and "text2".
                    focusEdit == findViewById<EditText>(R.id.custom_text1_x) || focusEdit == findViewById<EditText>(R.id.custom_text1_y) -> {//设置自定义1
                        getViewMap()["text1"]?.run {
                            setLocation(
                                toInt(findViewById<EditText>(R.id.custom_text1_x).text.toString()),
                                toInt(findViewById<EditText>(R.id.custom_text1_y).text.toString())
                            )
                        }
                    }
                    focusEdit == findViewById<EditText>(R.id.custom_text2_x) || focusEdit == findViewById<EditText>(R.id.custom_text2_y) -> {//设置自定义2
                        getViewMap()["text2"]?.run {
                            setLocation(
                                toInt(findViewById<EditText>(R.id.custom_text2_x).text.toString()),
                                toInt(findViewById<EditText>(R.id.custom_text2_y).text.toString())
                            )
                        }
                    }
                }
            }
        }
    }

}
