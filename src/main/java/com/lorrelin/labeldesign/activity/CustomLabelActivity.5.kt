package com.lorrelin.labeldesign.activity

import android.text.TextWatcher
import android.widget.CheckBox
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.lorrelin.labeldesign.R
import com.lorrelin.labeldesign.contact.CustomViewListener
import com.lorrelin.labeldesign.entity.LabelDetailed

/**
 * Screen for placing label fields: the EditText and CheckBox inputs for each field's position and
 * text size, plus a preview built through addView. Only the method below is covered here.
 */
class CustomLabelActivity : AppCompatActivity(), TextWatcher, CustomViewListener {

    /**
     * 写入文本内容以及长宽高
     */
    fun setTextAndViewLocation(data: MutableList<LabelDetailed>) {
        // Entries are applied in list order. If two entries share a labelName, the later one
        // leaves its values in the inputs. Each selected duplicate calls addView again. An empty
        // list changes nothing.
        data.forEach {
            //如果选择显示
            if (it.isSelect) {
                // The labelName strings must match the keys passed to addView and the cases in the
                // else branch. A name with no case is skipped without any message.
                when (it.labelName) {
                    "produceDate" -> {
                        // Each number goes into its field through toString, so the box shows the
                        // stored value unchanged, with no rounding or unit added.
                        setTextMoveCursor(findViewById<EditText>(R.id.custom_produce_date_x), it.x.toString())
                        setTextMoveCursor(findViewById<EditText>(R.id.custom_produce_date_y), it.y.toString())
                        setTextMoveCursor(findViewById<EditText>(R.id.custom_produce_date_size), it.textSize.toString())
                        findViewById<CheckBox>(R.id.custom_produce_date).isChecked = true
                        // The sample text, such as "12个月", is only placeholder content for the
                        // preview. The labelName and the stored x/y go with it so the view can be
                        // matched to this field. Text size is not passed to addView. It reaches
                        // the preview only through the size EditText.
                        addView(true, "12个月", "produceDate", it.x, it.y)
                    }
                    "specialPrice" -> {
                        setTextMoveCursor(findViewById<EditText>(R.id.custom_special_x), it.x.toString())
                        setTextMoveCursor(findViewById<EditText>(R.id.custom_special_y), it.y.toString())
                        setTextMoveCursor(findViewById<EditText>(R.id.custom_special_size), it.textSize.toString())
                        findViewById<CheckBox>(R.id.custom_special).isChecked = true
                        addView(true, "1.8元", "specialPrice", it.x, it.y)
                    }
                    "format" -> {
                        setTextMoveCursor(findViewById<EditText>(R.id.custom_format_x), it.x.toString())
                        setTextMoveCursor(findViewById<EditText>(R.id.custom_format_y), it.y.toString())
                        setTextMoveCursor(findViewById<EditText>(R.id.custom_format_size), it.textSize.toString())
                        findViewById<CheckBox>(R.id.custom_format).isChecked = true
                        addView(true, "1 * 500ml", "format", it.x, it.y)
                    }
                    "origin" -> {
                        setTextMoveCursor(findViewById<EditText>(R.id.custom_origin_x), it.x.toString())
                        setTextMoveCursor(findViewById<EditText>(R.id.custom_origin_y), it.y.toString())
                        setTextMoveCursor(findViewById<EditText>(R.id.custom_origin_size), it.textSize.toString())
                        findViewById<CheckBox>(R.id.custom_origin).isChecked = true
                        addView(true, "吉林长白山", "origin", it.x, it.y)
                    }
                    "barCode" -> {
                        // barCode is the only field with a fourth input, barcodeWidth, and this
                        // branch does not tick a CheckBox. Whatever the box held before stays as
                        // it was.
                        setTextMoveCursor(findViewById<EditText>(R.id.custom_bar_code_x), it.x.toString())
                        setTextMoveCursor(findViewById<EditText>(R.id.custom_bar_code_y), it.y.toString())
                        setTextMoveCursor(findViewById<EditText>(R.id.custom_bar_code_size), it.textSize.toString())
                        setTextMoveCursor(findViewById<EditText>(R.id.custom_bar_code_width), it.barcodeWidth.toString())
                        // The preview shows the literal "条码" rather than a rendered barcode.
                        addView(true, "条码", "barCode", it.x, it.y)
                    }
                    "product" -> {
                        // Like barCode, product fills its inputs and adds a view but does not tick
                        // a CheckBox.
                        setTextMoveCursor(findViewById<EditText>(R.id.custom_product_x), it.x.toString())
                        setTextMoveCursor(findViewById<EditText>(R.id.custom_product_y), it.y.toString())
                        setTextMoveCursor(findViewById<EditText>(R.id.custom_product_size), it.textSize.toString())
                        addView(true, "农夫山泉", "product", it.x, it.y)
                    }
                    "unit" -> {
                        setTextMoveCursor(findViewById<EditText>(R.id.custom_unit_x), it.x.toString())
                        setTextMoveCursor(findViewById<EditText>(R.id.custom_unit_y), it.y.toString())
                        setTextMoveCursor(findViewById<EditText>(R.id.custom_unit_size), it.textSize.toString())
                        findViewById<CheckBox>(R.id.custom_unit).isChecked = true
                        addView(true, "瓶", "unit", it.x, it.y)
                    }
                    "price" -> {
                        setTextMoveCursor(findViewById<EditText>(R.id.custom_price_x), it.x.toString())
                        setTextMoveCursor(findViewById<EditText>(R.id.custom_price_y), it.y.toString())
                        setTextMoveCursor(findViewById<EditText>(R.id.custom_price_size), it.textSize.toString())
                        findViewById<CheckBox>(R.id.custom_price).isChecked = true
                        addView(true, "2元", "price", it.x, it.y)
                    }
                    "text1" -> {
                        setTextMoveCursor(findViewById<EditText>(R.id.custom_text1_x), it.x.toString())
                        setTextMoveCursor(findViewById<EditText>(R.id.custom_text1_y), it.y.toString())
                        setTextMoveCursor(findViewById<EditText>(R.id.custom_text1_size), it.textSize.toString())
                        findViewById<CheckBox>(R.id.custom_text1).isChecked = true
                        addView(true, "文本1", "text1", it.x, it.y)
                    }
                    "text2" -> {
                        setTextMoveCursor(findViewById<EditText>(R.id.custom_text2_x), it.x.toString())
                        setTextMoveCursor(findViewById<EditText>(R.id.custom_text2_y), it.y.toString())
                        setTextMoveCursor(findViewById<EditText>(R.id.custom_text2_size), it.textSize.toString())
                        findViewById<CheckBox>(R.id.custom_text2).isChecked = true
                        addView(true, "文本2", "text2", it.x, it.y)
                    }
                    "vipSpecialPrice" -> {
                        setTextMoveCursor(findViewById<EditText>(R.id.custom_special_vip_x), it.x.toString())
                        setTextMoveCursor(findViewById<EditText>(R.id.custom_special_vip_y), it.y.toString())
                        setTextMoveCursor(findViewById<EditText>(R.id.custom_special_vip_size), it.textSize.toString())
                        findViewById<CheckBox>(R.id.custom_special_vip).isChecked = true
                        // vipSpecialPrice uses the same sample "2元" as price, and vipPrice uses
                        // the same "1.8元" as specialPrice. Only the labelName tells their preview
                        // views apart.
                        addView(true, "2元", "vipSpecialPrice", it.x, it.y)
                    }
                    "vipPrice" -> {
                        setTextMoveCursor(findViewById<EditText>(R.id.custom_vip_x), it.x.toString())
                        setTextMoveCursor(findViewById<EditText>(R.id.custom_vip_y), it.y.toString())
                        setTextMoveCursor(findViewById<EditText>(R.id.custom_vip_size), it.textSize.toString())
                        findViewById<CheckBox>(R.id.custom_vip).isChecked = true
                        addView(true, "1.8元", "vipPrice", it.x, it.y)
                    }
                    "storeName" -> {
                        setTextMoveCursor(findViewById<EditText>(R.id.custom_store_x), it.x.toString())
                        setTextMoveCursor(findViewById<EditText>(R.id.custom_store_y), it.y.toString())
                        setTextMoveCursor(findViewById<EditText>(R.id.custom_store_size), it.textSize.toString())
                        findViewById<CheckBox>(R.id.custom_store).isChecked = true
                        addView(true, "福田总店", "storeName", it.x, it.y)
                    }
                    "shelfLife" -> {
                        setTextMoveCursor(findViewById<EditText>(R.id.custom_shelf_life_x), it.x.toString())
                        setTextMoveCursor(findViewById<EditText>(R.id.custom_shelf_life_y), it.y.toString())
                        setTextMoveCursor(findViewById<EditText>(R.id.custom_shelf_life_size), it.textSize.toString())
                        findViewById<CheckBox>(R.id.custom_shelf_life).isChecked = true
                        addView(true, "2020-1-1", "shelfLife", it.x, it.y)
                    }
                    "itemNum" -> {
                        setTextMoveCursor(findViewById<EditText>(R.id.custom_num_x), it.x.toString())
                        setTextMoveCursor(findViewById<EditText>(R.id.custom_num_y), it.y.toString())
                        setTextMoveCursor(findViewById<EditText>(R.id.custom_num_size), it.textSize.toString())
                        findViewById<CheckBox>(R.id.custom_num).isChecked = true
                        addView(true, "123456", "itemNum", it.x, it.y)
                    }
                }
            } else {
                // Unselected entries only reset their inputs to x "0", y "0" and size "20", and
                // untick the box. No view is added or removed here, so any preview already shown
                // for the field is left in place. This branch has no case for barCode or product,
                // so an unselected entry of either kind leaves its inputs exactly as they were.
                when (it.labelName) {
                    "produceDate" -> {
                        // This branch uses setText, while the selected branch uses
                        // setTextMoveCursor. The defaults written here are always the same
                        // literals, never taken from the entry.
                        findViewById<EditText>(R.id.custom_produce_date_x).setText("0")
                        findViewById<EditText>(R.id.custom_produce_date_y).setText("0")
                        // 20 is the size written back for every unselected field. It is not read
                        // from the entry's textSize.
                        findViewById<EditText>(R.id.custom_produce_date_size).setText("20")
                        findViewById<CheckBox>(R.id.custom_produce_date).isChecked = false
                    }
                    "specialPrice" -> {
                        findViewById<EditText>(R.id.custom_special_x).setText("0")
                        findViewById<EditText>(R.id.custom_special_y).setText("0")
                        findViewById<EditText>(R.id.custom_special_size).setText("20")
                        findViewById<CheckBox>(R.id.custom_special).isChecked = false
                    }
                    "format" -> {
                        findViewById<EditText>(R.id.custom_format_x).setText("0")
                        findViewById<EditText>(R.id.custom_format_y).setText("0")
                        findViewById<EditText>(R.id.custom_format_size).setText("20")
                        findViewById<CheckBox>(R.id.custom_format).isChecked = false
                    }
                    "origin" -> {
                        findViewById<EditText>(R.id.custom_origin_x).setText("0")
                        findViewById<EditText>(R.id.custom_origin_y).setText("0")
                        findViewById<EditText>(R.id.custom_origin_size).setText("20")
                        findViewById<CheckBox>(R.id.custom_origin).isChecked = false
                    }
                    "unit" -> {
                        findViewById<EditText>(R.id.custom_unit_x).setText("0")
                        findViewById<EditText>(R.id.custom_unit_y).setText("0")
                        findViewById<EditText>(R.id.custom_unit_size).setText("20")
                        findViewById<CheckBox>(R.id.custom_unit).isChecked = false
                    }
                    "price" -> {
                        findViewById<EditText>(R.id.custom_price_x).setText("0")
                        findViewById<EditText>(R.id.custom_price_y).setText("0")
                        findViewById<EditText>(R.id.custom_price_size).setText("20")
                        findViewById<CheckBox>(R.id.custom_price).isChecked = false
                    }
                    "text1" -> {
                        findViewById<EditText>(R.id.custom_text1_x).setText("0")
                        findViewById<EditText>(R.id.custom_text1_y).setText("0")
                        findViewById<EditText>(R.id.custom_text1_size).setText("20")
                        findViewById<CheckBox>(R.id.custom_text1).isChecked = false
                    }
                    "text2" -> {
                        findViewById<EditText>(R.id.custom_text2_x).setText("0")
                        findViewById<EditText>(R.id.custom_text2_y).setText("0")
                        findViewById<EditText>(R.id.custom_text2_size).setText("20")
                        findViewById<CheckBox>(R.id.custom_text2).isChecked = false
                    }
                    "vipSpecialPrice" -> {
                        findViewById<EditText>(R.id.custom_special_vip_x).setText("0")
                        findViewById<EditText>(R.id.custom_special_vip_y).setText("0")
                        findViewById<EditText>(R.id.custom_special_vip_size).setText("20")
                        findViewById<CheckBox>(R.id.custom_special_vip).isChecked = false
                    }
                    "vipPrice" -> {
                        findViewById<EditText>(R.id.custom_vip_x).setText("0")
                        findViewById<EditText>(R.id.custom_vip_y).setText("0")
                        findViewById<EditText>(R.id.custom_vip_size).setText("20")
                        findViewById<CheckBox>(R.id.custom_vip).isChecked = false
                    }
                    "storeName" -> {
                        findViewById<EditText>(R.id.custom_store_x).setText("0")
                        findViewById<EditText>(R.id.custom_store_y).setText("0")
                        findViewById<EditText>(R.id.custom_store_size).setText("20")
                        findViewById<CheckBox>(R.id.custom_store).isChecked = false
                    }
                    "shelfLife" -> {
                        findViewById<EditText>(R.id.custom_shelf_life_x).setText("0")
                        findViewById<EditText>(R.id.custom_shelf_life_y).setText("0")
                        findViewById<EditText>(R.id.custom_shelf_life_size).setText("20")
                        findViewById<CheckBox>(R.id.custom_shelf_life).isChecked = false
                    }
                    "itemNum" -> {
                        findViewById<EditText>(R.id.custom_num_x).setText("0")
                        findViewById<EditText>(R.id.custom_num_y).setText("0")
                        findViewById<EditText>(R.id.custom_num_size).setText("20")
                        findViewById<CheckBox>(R.id.custom_num).isChecked = false
                    }

                }
            }

        }
    }
}
