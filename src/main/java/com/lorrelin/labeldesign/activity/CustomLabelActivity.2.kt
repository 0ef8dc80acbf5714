package com.lorrelin.labeldesign.activity

import android.os.Build
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import com.lorrelin.labeldesign.R
import com.lorrelin.labeldesign.contact.CustomViewListener
import com.lorrelin.labeldesign.entity.CustomLabel
import com.lorrelin.labeldesign.entity.LabelDetailed
import com.lorrelin.labeldesign.view.SelectLabelPopup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CustomLabelActivity : AppCompatActivity(), TextWatcher,
    CustomViewListener {

    /**
     * Set elsewhere and passed unchanged into a new CustomLabel; an existing label keeps its own
     * type when saved.
     */
    private var labelType: Int = 0
    /**
     * Null means nothing has been saved on this screen, so the add button creates a label. Once
     * set, the add button updates this same object in place.
     */
    private var customLabel: CustomLabel? = null
    /**
     * Only shown when non-null; the select handler quietly does nothing if it is still null.
     */
    private var popup: SelectLabelPopup? = null
    /**
     * Null and empty are treated the same: both show the no-saved-templates toast instead of
     * opening the popup.
     */
    private var list: List<CustomLabel>? = null
    /**
     * True while the edit panels and keypad are visible. Each tap of the zoom button flips it, and
     * the button caption swaps with it.
     */
    private var isUnfold: Boolean = true
    /**
     * Cleared before a save starts so that a quick second tap returns early instead of adding the
     * label twice.
     */
    private var clickable: Boolean = true
    /**
     * Zero means not computed yet. The tips handler computes it on the first tap and reuses it
     * afterwards.
     */
    private var offset: Int = 0

    // Parses the text, falling back to the given default
    private val toInt: (String, Int) -> Int = { s, default -> s.toIntOrNull() ?: default }

    // Wires up the click, check and text-change listeners of the label editing screen
    private fun click() {
        // Goes through onBackPressed so this button is handled the same way as the system back
        // key.
        findViewById<ImageView>(R.id.custom_back).setOnClickListener {
            onBackPressed()
        }
        findViewById<Button>(R.id.custom_zoom).setOnClickListener {
            val button = it as Button
            // Preview mode hides the scrolling edit form and the digit keypad together, so the
            // label preview gets the whole screen. Unfolding restores both.
            if (isUnfold) {
                findViewById<NestedScrollView>(R.id.nestedScrollView).visibility = View.GONE
                findViewById<View>(R.id.layout_key_bord).visibility = View.GONE
                button.text = "展开编辑"
                isUnfold = false
            } else {
                findViewById<NestedScrollView>(R.id.nestedScrollView).visibility = View.VISIBLE
                findViewById<View>(R.id.layout_key_bord).visibility = View.VISIBLE
                button.text = "全屏预览"
                isUnfold = true
            }
        }
        findViewById<ImageView>(R.id.custom_tips).setOnClickListener {
            if (offset == 0) {
                // Half the width gap between the popup and the icon. For example, a 300 px popup
                // over a 60 px icon gives (300 - 60) / 2 = 120. If the widths are equal the result
                // is 0, so it is recomputed on every tap, with the same result.
                offset = (getTipsPopup().popupWidth - findViewById<ImageView>(R.id.custom_tips).width) / 2
            }
            // The negative x offset shifts the popup left by that half gap, so it ends up centred
            // under the icon.
            getTipsPopup().showAsDropDown(
                findViewById<ImageView>(R.id.custom_tips),
                -offset,
                0,
                Gravity.CENTER_HORIZONTAL
            )
        }

        // Each field checkbox follows the same pattern. It passes its sample text, its key and the
        // current x/y from its two coordinate boxes to addView. The key must match the labelName
        // used when saving, such as "storeName" and "storeName". The sample text is only used for
        // the preview. Product and bar code have no checkbox because they are always selected.
        findViewById<CheckBox>(R.id.custom_store).setOnCheckedChangeListener { _, b ->
            addView(b, "福田总店", "storeName", toInt(findViewById<EditText>(R.id.custom_store_x).text.toString()), toInt(findViewById<EditText>(R.id.custom_store_y).text.toString()))
        }
        findViewById<CheckBox>(R.id.custom_format).setOnCheckedChangeListener { _, b ->
            addView(b, "1 * 550ml", "format", toInt(findViewById<EditText>(R.id.custom_format_x).text.toString()), toInt(findViewById<EditText>(R.id.custom_format_y).text.toString()))
        }
        findViewById<CheckBox>(R.id.custom_unit).setOnCheckedChangeListener { _, b ->
            addView(b, "瓶", "unit", toInt(findViewById<EditText>(R.id.custom_unit_x).text.toString()), toInt(findViewById<EditText>(R.id.custom_unit_y).text.toString()))
        }
        findViewById<CheckBox>(R.id.custom_origin).setOnCheckedChangeListener { _, b ->
            addView(b, "吉林长白山", "origin", toInt(findViewById<EditText>(R.id.custom_origin_x).text.toString()), toInt(findViewById<EditText>(R.id.custom_origin_y).text.toString()))
        }
        findViewById<CheckBox>(R.id.custom_num).setOnCheckedChangeListener { _, b ->
            addView(b, "12345678", "itemNum", toInt(findViewById<EditText>(R.id.custom_num_x).text.toString()), toInt(findViewById<EditText>(R.id.custom_num_y).text.toString()))
        }
        findViewById<CheckBox>(R.id.custom_price).setOnCheckedChangeListener { _, b ->
            addView(b, "零:2元", "price", toInt(findViewById<EditText>(R.id.custom_price_x).text.toString()), toInt(findViewById<EditText>(R.id.custom_price_y).text.toString()))
        }
        findViewById<CheckBox>(R.id.custom_vip).setOnCheckedChangeListener { _, b ->
            addView(b, "会:1.8元", "vipPrice", toInt(findViewById<EditText>(R.id.custom_vip_x).text.toString()), toInt(findViewById<EditText>(R.id.custom_vip_y).text.toString()))
        }
        findViewById<CheckBox>(R.id.custom_special).setOnCheckedChangeListener { _, b ->
            addView(b, "零特:2元", "specialPrice", toInt(findViewById<EditText>(R.id.custom_special_x).text.toString()), toInt(findViewById<EditText>(R.id.custom_special_y).text.toString()))
        }
        findViewById<CheckBox>(R.id.custom_special_vip).setOnCheckedChangeListener { _, b ->
            addView(b, "会特:1.8元", "vipSpecialPrice", toInt(findViewById<EditText>(R.id.custom_special_vip_x).text.toString()), toInt(findViewById<EditText>(R.id.custom_special_vip_y).text.toString()))
        }
        findViewById<CheckBox>(R.id.custom_shelf_life).setOnCheckedChangeListener { _, b ->
            addView(b, "12个月", "shelfLife", toInt(findViewById<EditText>(R.id.custom_shelf_life_x).text.toString()), toInt(findViewById<EditText>(R.id.custom_shelf_life_y).text.toString()))
        }
        findViewById<CheckBox>(R.id.custom_produce_date).setOnCheckedChangeListener { _, b ->
            addView(b, "2020-1-1", "produceDate", toInt(findViewById<EditText>(R.id.custom_produce_date_x).text.toString()), toInt(findViewById<EditText>(R.id.custom_produce_date_y).text.toString()))
        }
        findViewById<CheckBox>(R.id.custom_text1).setOnCheckedChangeListener { _, b ->
            addView(b, "文本1", "text1", toInt(findViewById<EditText>(R.id.custom_text1_x).text.toString()), toInt(findViewById<EditText>(R.id.custom_text1_y).text.toString()))
        }
        findViewById<CheckBox>(R.id.custom_text2).setOnCheckedChangeListener { _, b ->
            addView(b, "文本2", "text2", toInt(findViewById<EditText>(R.id.custom_text2_x).text.toString()), toInt(findViewById<EditText>(R.id.custom_text2_y).text.toString()))
        }
        // This on-screen keypad is how the coordinate and size boxes get their digits, because the
        // system keyboard is suppressed for those boxes below. Each key sends a KeyEvent code to
        // setText; custom_key_back sends KEYCODE_DEL.
        findViewById<TextView>(R.id.custom_key_0).setOnClickListener {
            setText(KeyEvent.KEYCODE_0)
        }
        findViewById<TextView>(R.id.custom_key_1).setOnClickListener {
            setText(KeyEvent.KEYCODE_1)
        }
        findViewById<TextView>(R.id.custom_key_2).setOnClickListener {
            setText(KeyEvent.KEYCODE_2)
        }
        findViewById<TextView>(R.id.custom_key_3).setOnClickListener {
            setText(KeyEvent.KEYCODE_3)
        }
        findViewById<TextView>(R.id.custom_key_4).setOnClickListener {
            setText(KeyEvent.KEYCODE_4)
        }
        findViewById<TextView>(R.id.custom_key_5).setOnClickListener {
            setText(KeyEvent.KEYCODE_5)
        }
        findViewById<TextView>(R.id.custom_key_6).setOnClickListener {
            setText(KeyEvent.KEYCODE_6)
        }
        findViewById<TextView>(R.id.custom_key_7).setOnClickListener {
            setText(KeyEvent.KEYCODE_7)
        }
        findViewById<TextView>(R.id.custom_key_8).setOnClickListener {
            setText(KeyEvent.KEYCODE_8)
        }
        findViewById<TextView>(R.id.custom_key_9).setOnClickListener {
            setText(KeyEvent.KEYCODE_9)
        }
        findViewById<TextView>(R.id.custom_key_back).setOnClickListener {
            setText(KeyEvent.KEYCODE_DEL)
        }
        // showSoftInputOnFocus is a View setter only from API 21, hence the version check. Only
        // the numeric boxes are listed. custom_name is not, so the label name keeps the normal
        // system keyboard.
        if (Build.VERSION.SDK_INT >= 21) {
            findViewById<EditText>(R.id.custom_width).showSoftInputOnFocus = false
            findViewById<EditText>(R.id.custom_height).showSoftInputOnFocus = false
            findViewById<EditText>(R.id.custom_print_column).showSoftInputOnFocus = false
            findViewById<EditText>(R.id.custom_store_x).showSoftInputOnFocus = false
            findViewById<EditText>(R.id.custom_store_y).showSoftInputOnFocus = false
            findViewById<EditText>(R.id.custom_store_size).showSoftInputOnFocus = false
            findViewById<EditText>(R.id.custom_product_x).showSoftInputOnFocus = false
            findViewById<EditText>(R.id.custom_product_y).showSoftInputOnFocus = false
            findViewById<EditText>(R.id.custom_product_size).showSoftInputOnFocus = false
            findViewById<EditText>(R.id.custom_bar_code_x).showSoftInputOnFocus = false
            findViewById<EditText>(R.id.custom_bar_code_y).showSoftInputOnFocus = false
            findViewById<EditText>(R.id.custom_bar_code_size).showSoftInputOnFocus = false
            findViewById<EditText>(R.id.custom_bar_code_width).showSoftInputOnFocus = false
            findViewById<EditText>(R.id.custom_format_x).showSoftInputOnFocus = false
            findViewById<EditText>(R.id.custom_format_y).showSoftInputOnFocus = false
            findViewById<EditText>(R.id.custom_format_size).showSoftInputOnFocus = false
            findViewById<EditText>(R.id.custom_unit_x).showSoftInputOnFocus = false
            findViewById<EditText>(R.id.custom_unit_y).showSoftInputOnFocus = false
            findViewById<EditText>(R.id.custom_unit_size).showSoftInputOnFocus = false
            findViewById<EditText>(R.id.custom_origin_x).showSoftInputOnFocus = false
            findViewById<EditText>(R.id.custom_origin_y).showSoftInputOnFocus = false
            findViewById<EditText>(R.id.custom_origin_size).showSoftInputOnFocus = false
            findViewById<EditText>(R.id.custom_num_x).showSoftInputOnFocus = false
            findViewById<EditText>(R.id.custom_num_y).showSoftInputOnFocus = false
            findViewById<EditText>(R.id.custom_num_size).showSoftInputOnFocus = false
            findViewById<EditText>(R.id.custom_price_x).showSoftInputOnFocus = false
            findViewById<EditText>(R.id.custom_price_y).showSoftInputOnFocus = false
            findViewById<EditText>(R.id.custom_price_size).showSoftInputOnFocus = false
            findViewById<EditText>(R.id.custom_vip_x).showSoftInputOnFocus = false
            findViewById<EditText>(R.id.custom_vip_y).showSoftInputOnFocus = false
            findViewById<EditText>(R.id.custom_vip_size).showSoftInputOnFocus = false
            findViewById<EditText>(R.id.custom_special_x).showSoftInputOnFocus = false
            findViewById<EditText>(R.id.custom_special_y).showSoftInputOnFocus = false
            findViewById<EditText>(R.id.custom_special_size).showSoftInputOnFocus = false
            findViewById<EditText>(R.id.custom_special_vip_x).showSoftInputOnFocus = false
            findViewById<EditText>(R.id.custom_special_vip_y).showSoftInputOnFocus = false
            findViewById<EditText>(R.id.custom_special_vip_size).showSoftInputOnFocus = false
            findViewById<EditText>(R.id.custom_shelf_life_x).showSoftInputOnFocus = false
            findViewById<EditText>(R.id.custom_shelf_life_y).showSoftInputOnFocus = false
            findViewById<EditText>(R.id.custom_shelf_life_size).showSoftInputOnFocus = false
            findViewById<EditText>(R.id.custom_produce_date_x).showSoftInputOnFocus = false
            findViewById<EditText>(R.id.custom_produce_date_y).showSoftInputOnFocus = false
            findViewById<EditText>(R.id.custom_produce_date_size).showSoftInputOnFocus = false
            findViewById<EditText>(R.id.custom_text1_x).showSoftInputOnFocus = false
            findViewById<EditText>(R.id.custom_text1_y).showSoftInputOnFocus = false
            findViewById<EditText>(R.id.custom_text1_size).showSoftInputOnFocus = false
            findViewById<EditText>(R.id.custom_text2_x).showSoftInputOnFocus = false
            findViewById<EditText>(R.id.custom_text2_y).showSoftInputOnFocus = false
            findViewById<EditText>(R.id.custom_text2_size).showSoftInputOnFocus = false
        } else {
            // Older versions suppress the soft keyboard through the showSoftInputOnFocus helper
            CoroutineScope(Dispatchers.Default).launch {
                showSoftInputOnFocus(findViewById<EditText>(R.id.custom_width))
                showSoftInputOnFocus(findViewById<EditText>(R.id.custom_height))
                showSoftInputOnFocus(findViewById<EditText>(R.id.custom_print_column))
                showSoftInputOnFocus(findViewById<EditText>(R.id.custom_store_x))
                showSoftInputOnFocus(findViewById<EditText>(R.id.custom_store_y))
                showSoftInputOnFocus(findViewById<EditText>(R.id.custom_store_size))
                showSoftInputOnFocus(findViewById<EditText>(R.id.custom_product_x))
                showSoftInputOnFocus(findViewById<EditText>(R.id.custom_product_y))
                showSoftInputOnFocus(findViewById<EditText>(R.id.custom_product_size))
                showSoftInputOnFocus(findViewById<EditText>(R.id.custom_bar_code_x))
                showSoftInputOnFocus(findViewById<EditText>(R.id.custom_bar_code_y))
                showSoftInputOnFocus(findViewById<EditText>(R.id.custom_bar_code_size))
                showSoftInputOnFocus(findViewById<EditText>(R.id.custom_bar_code_width))
                showSoftInputOnFocus(findViewById<EditText>(R.id.custom_format_x))
                showSoftInputOnFocus(findViewById<EditText>(R.id.custom_format_y))
                showSoftInputOnFocus(findViewById<EditText>(R.id.custom_format_size))
                showSoftInputOnFocus(findViewById<EditText>(R.id.custom_unit_x))
                showSoftInputOnFocus(findViewById<EditText>(R.id.custom_unit_y))
                showSoftInputOnFocus(findViewById<EditText>(R.id.custom_unit_size))
                showSoftInputOnFocus(findViewById<EditText>(R.id.custom_origin_x))
                showSoftInputOnFocus(findViewById<EditText>(R.id.custom_origin_y))
                showSoftInputOnFocus(findViewById<EditText>(R.id.custom_origin_size))
                showSoftInputOnFocus(findViewById<EditText>(R.id.custom_num_x))
                showSoftInputOnFocus(findViewById<EditText>(R.id.custom_num_y))
                showSoftInputOnFocus(findViewById<EditText>(R.id.custom_num_size))
                showSoftInputOnFocus(findViewById<EditText>(R.id.custom_price_x))
                showSoftInputOnFocus(findViewById<EditText>(R.id.custom_price_y))
                showSoftInputOnFocus(findViewById<EditText>(R.id.custom_price_size))
                showSoftInputOnFocus(findViewById<EditText>(R.id.custom_vip_x))
                showSoftInputOnFocus(findViewById<EditText>(R.id.custom_vip_y))
                showSoftInputOnFocus(findViewById<EditText>(R.id.custom_vip_size))
                showSoftInputOnFocus(findViewById<EditText>(R.id.custom_special_x))
                showSoftInputOnFocus(findViewById<EditText>(R.id.custom_special_y))
                showSoftInputOnFocus(findViewById<EditText>(R.id.custom_special_size))
                showSoftInputOnFocus(findViewById<EditText>(R.id.custom_special_vip_x))
                showSoftInputOnFocus(findViewById<EditText>(R.id.custom_special_vip_y))
                showSoftInputOnFocus(findViewById<EditText>(R.id.custom_special_vip_size))
                showSoftInputOnFocus(findViewById<EditText>(R.id.custom_shelf_life_x))
                showSoftInputOnFocus(findViewById<EditText>(R.id.custom_shelf_life_y))
                showSoftInputOnFocus(findViewById<EditText>(R.id.custom_shelf_life_size))
                showSoftInputOnFocus(findViewById<EditText>(R.id.custom_produce_date_x))
                showSoftInputOnFocus(findViewById<EditText>(R.id.custom_produce_date_y))
                showSoftInputOnFocus(findViewById<EditText>(R.id.custom_produce_date_size))
                showSoftInputOnFocus(findViewById<EditText>(R.id.custom_text1_x))
                showSoftInputOnFocus(findViewById<EditText>(R.id.custom_text1_y))
                showSoftInputOnFocus(findViewById<EditText>(R.id.custom_text1_size))
                showSoftInputOnFocus(findViewById<EditText>(R.id.custom_text2_x))
                showSoftInputOnFocus(findViewById<EditText>(R.id.custom_text2_y))
                showSoftInputOnFocus(findViewById<EditText>(R.id.custom_text2_size))
            }
        }
        // Only width, height and the x/y boxes report changes through this activity's TextWatcher.
        // Size, print column and bar code width boxes have no watcher, so their values are read
        // only when the label is saved.
        findViewById<EditText>(R.id.custom_width).addTextChangedListener(this)
        findViewById<EditText>(R.id.custom_height).addTextChangedListener(this)
        findViewById<EditText>(R.id.custom_store_x).addTextChangedListener(this)
        findViewById<EditText>(R.id.custom_store_y).addTextChangedListener(this)
        findViewById<EditText>(R.id.custom_product_x).addTextChangedListener(this)
        findViewById<EditText>(R.id.custom_product_y).addTextChangedListener(this)
        findViewById<EditText>(R.id.custom_bar_code_x).addTextChangedListener(this)
        findViewById<EditText>(R.id.custom_bar_code_y).addTextChangedListener(this)
        findViewById<EditText>(R.id.custom_format_x).addTextChangedListener(this)
        findViewById<EditText>(R.id.custom_format_y).addTextChangedListener(this)
        findViewById<EditText>(R.id.custom_unit_x).addTextChangedListener(this)
        findViewById<EditText>(R.id.custom_unit_y).addTextChangedListener(this)
        findViewById<EditText>(R.id.custom_origin_x).addTextChangedListener(this)
        findViewById<EditText>(R.id.custom_origin_y).addTextChangedListener(this)
        findViewById<EditText>(R.id.custom_num_x).addTextChangedListener(this)
        findViewById<EditText>(R.id.custom_num_y).addTextChangedListener(this)
        findViewById<EditText>(R.id.custom_price_x).addTextChangedListener(this)
        findViewById<EditText>(R.id.custom_price_y).addTextChangedListener(this)
        findViewById<EditText>(R.id.custom_vip_x).addTextChangedListener(this)
        findViewById<EditText>(R.id.custom_vip_y).addTextChangedListener(this)
        findViewById<EditText>(R.id.custom_special_x).addTextChangedListener(this)
        findViewById<EditText>(R.id.custom_special_y).addTextChangedListener(this)
        findViewById<EditText>(R.id.custom_special_vip_x).addTextChangedListener(this)
        findViewById<EditText>(R.id.custom_special_vip_y).addTextChangedListener(this)
        findViewById<EditText>(R.id.custom_shelf_life_x).addTextChangedListener(this)
        findViewById<EditText>(R.id.custom_shelf_life_y).addTextChangedListener(this)
        findViewById<EditText>(R.id.custom_produce_date_x).addTextChangedListener(this)
        findViewById<EditText>(R.id.custom_produce_date_y).addTextChangedListener(this)
        findViewById<EditText>(R.id.custom_text1_x).addTextChangedListener(this)
        findViewById<EditText>(R.id.custom_text1_y).addTextChangedListener(this)
        findViewById<EditText>(R.id.custom_text2_x).addTextChangedListener(this)
        findViewById<EditText>(R.id.custom_text2_y).addTextChangedListener(this)
        findViewById<TextView>(R.id.custom_select).setOnClickListener {
            // The `||` short-circuits, so `list!!` is reached only when list is non-null.
            if (list == null || list!!.size == 0) {
                Toast.makeText(applicationContext, "暂无已保存的模板", Toast.LENGTH_SHORT).show()
            } else {
                // If the popup has not been created yet, a tap with a non-empty list shows
                // nothing.
                if (popup != null) {
                    popup!!.showAtLocation(
                        findViewById<TextView>(R.id.custom_select),
                        Gravity.CENTER,
                        0,
                        0
                    )
                }
            }
        }
        findViewById<TextView>(R.id.custom_add).setOnClickListener {
            // The name check runs before the clickable gate. A tap with an empty name only shows
            // the toast and leaves clickable true, so the user can fill in the name and tap again.
            if (findViewById<EditText>(R.id.custom_name).text.toString().isEmpty()) {
                Toast.makeText(
                    applicationContext,
                    resources.getString(R.string.custom_name_null),
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }
            // Order matters here. The flag is tested and cleared before any reading or storage
            // work, so a repeated tap during the save is ignored.
            if (!clickable) return@setOnClickListener
            clickable = false
            // A blank or non-numeric entry falls back to 10. So "" or "abc" gives 10, and "12"
            // gives 12. A number too large for Int also makes toIntOrNull return null, so it also
            // becomes 10.
            val width =
                toInt(findViewById<EditText>(R.id.custom_width).text.toString(), 10)
            val height =
                toInt(findViewById<EditText>(R.id.custom_height).text.toString(), 10)
            // Falls back to 1 column when the box is blank or unparsable.
            val column =
                toInt(findViewById<EditText>(R.id.custom_print_column).text.toString(), 1)
            // New-label path. It builds one LabelDetailed per field from the current form, stores
            // the result in customLabel and hands it to addCustomLabel.
            if (customLabel == null) {
                // Fifteen entries in a fixed order: storeName, product, barCode, format, unit,
                // origin, itemNum, price, vipPrice, specialPrice, vipSpecialPrice, shelfLife,
                // produceDate, text1, text2. Each key string is also the labelName that the update
                // branch matches on.
                val list = mutableListOf<LabelDetailed>()
                list.add(LabelDetailed(
                    getId("storeName"),
                    0,
                    "storeName",
                    "店名",
                    toInt(findViewById<EditText>(R.id.custom_store_x).text.toString()),
                    toInt(findViewById<EditText>(R.id.custom_store_y).text.toString()),
                    toInt(findViewById<EditText>(R.id.custom_store_size).text.toString()),
                    findViewById<CheckBox>(R.id.custom_store).isChecked
                ))
                // Product has no checkbox, so it is always stored as selected.
                list.add(LabelDetailed(
                    getId("product"),
                    0,
                    "product",
                    "品名",
                    toInt(findViewById<EditText>(R.id.custom_product_x).text.toString()),
                    toInt(findViewById<EditText>(R.id.custom_product_y).text.toString()),
                    toInt(findViewById<EditText>(R.id.custom_product_size).text.toString()),
                    true
                ))
                // Bar code is always selected and is the only entry that takes the extra bar width
                // argument.
                list.add(LabelDetailed(
                    getId("barCode"),
                    0,
                    "barCode",
                    "条码",
                    toInt(findViewById<EditText>(R.id.custom_bar_code_x).text.toString()),
                    toInt(findViewById<EditText>(R.id.custom_bar_code_y).text.toString()),
                    toInt(findViewById<EditText>(R.id.custom_bar_code_size).text.toString()),
                    true,
                    toInt(findViewById<EditText>(R.id.custom_bar_code_width).text.toString())
                ))
                list.add(LabelDetailed(
                    getId("format"),
                    0,
                    "format",
                    "规格",
                    toInt(findViewById<EditText>(R.id.custom_format_x).text.toString()),
                    toInt(findViewById<EditText>(R.id.custom_format_y).text.toString()),
                    toInt(findViewById<EditText>(R.id.custom_format_size).text.toString()),
                    findViewById<CheckBox>(R.id.custom_format).isChecked
                ))
                list.add(LabelDetailed(
                    getId("unit"),
                    0,
                    "unit",
                    "单位",
                    toInt(findViewById<EditText>(R.id.custom_unit_x).text.toString()),
                    toInt(findViewById<EditText>(R.id.custom_unit_y).text.toString()),
                    toInt(findViewById<EditText>(R.id.custom_unit_size).text.toString()),
                    findViewById<CheckBox>(R.id.custom_unit).isChecked
                ))
                list.add(LabelDetailed(
                    getId("origin"),
                    0,
                    "origin",
                    "产地",
                    toInt(findViewById<EditText>(R.id.custom_origin_x).text.toString()),
                    toInt(findViewById<EditText>(R.id.custom_origin_y).text.toString()),
                    toInt(findViewById<EditText>(R.id.custom_origin_size).text.toString()),
                    findViewById<CheckBox>(R.id.custom_origin).isChecked
                ))
                list.add(LabelDetailed(
                    getId("itemNum"),
                    0,
                    "itemNum",
                    "货号",
                    toInt(findViewById<EditText>(R.id.custom_num_x).text.toString()),
                    toInt(findViewById<EditText>(R.id.custom_num_y).text.toString()),
                    toInt(findViewById<EditText>(R.id.custom_num_size).text.toString()),
                    findViewById<CheckBox>(R.id.custom_num).isChecked
                ))
                list.add(LabelDetailed(
                    getId("price"),
                    0,
                    "price",
                    "零售价",
                    toInt(findViewById<EditText>(R.id.custom_price_x).text.toString()),
                    toInt(findViewById<EditText>(R.id.custom_price_y).text.toString()),
                    toInt(findViewById<EditText>(R.id.custom_price_size).text.toString()),
                    findViewById<CheckBox>(R.id.custom_price).isChecked
                ))
                list.add(LabelDetailed(
                    getId("vipPrice"),
                    0,
                    "vipPrice",
                    "会员价",
                    toInt(findViewById<EditText>(R.id.custom_vip_x).text.toString()),
                    toInt(findViewById<EditText>(R.id.custom_vip_y).text.toString()),
                    toInt(findViewById<EditText>(R.id.custom_vip_size).text.toString()),
                    findViewById<CheckBox>(R.id.custom_vip).isChecked
                ))
                list.add(LabelDetailed(
                    getId("specialPrice"),
                    0,
                    "specialPrice",
                    "零售特价",
                    toInt(findViewById<EditText>(R.id.custom_special_x).text.toString()),
                    toInt(findViewById<EditText>(R.id.custom_special_y).text.toString()),
                    toInt(findViewById<EditText>(R.id.custom_special_size).text.toString()),
                    findViewById<CheckBox>(R.id.custom_special).isChecked
                ))
                list.add(LabelDetailed(
                    getId("vipSpecialPrice"),
                    0,
                    "vipSpecialPrice",
                    "会员特价",
                    toInt(findViewById<EditText>(R.id.custom_special_vip_x).text.toString()),
                    toInt(findViewById<EditText>(R.id.custom_special_vip_y).text.toString()),
                    toInt(findViewById<EditText>(R.id.custom_special_vip_size).text.toString()),
                    findViewById<CheckBox>(R.id.custom_special_vip).isChecked
                ))
                list.add(LabelDetailed(
                    getId("shelfLife"),
                    0,
                    "shelfLife",
                    "保质期",
                    toInt(findViewById<EditText>(R.id.custom_shelf_life_x).text.toString()),
                    toInt(findViewById<EditText>(R.id.custom_shelf_life_y).text.toString()),
                    toInt(findViewById<EditText>(R.id.custom_shelf_life_size).text.toString()),
                    findViewById<CheckBox>(R.id.custom_shelf_life).isChecked
                ))
                list.add(LabelDetailed(
                    getId("produceDate"),
                    0,
                    "produceDate",
                    "生产日期",
                    toInt(findViewById<EditText>(R.id.custom_produce_date_x).text.toString()),
                    toInt(findViewById<EditText>(R.id.custom_produce_date_y).text.toString()),
                    toInt(findViewById<EditText>(R.id.custom_produce_date_size).text.toString()),
                    findViewById<CheckBox>(R.id.custom_produce_date).isChecked
                ))
                list.add(LabelDetailed(
                    getId("text1"),
                    0,
                    "text1",
                    "文本1",
                    toInt(findViewById<EditText>(R.id.custom_text1_x).text.toString()),
                    toInt(findViewById<EditText>(R.id.custom_text1_y).text.toString()),
                    toInt(findViewById<EditText>(R.id.custom_text1_size).text.toString()),
                    findViewById<CheckBox>(R.id.custom_text1).isChecked
                ))
                list.add(LabelDetailed(
                    getId("text2"),
                    0,
                    "text2",
                    "文本2",
                    toInt(findViewById<EditText>(R.id.custom_text2_x).text.toString()),
                    toInt(findViewById<EditText>(R.id.custom_text2_y).text.toString()),
                    toInt(findViewById<EditText>(R.id.custom_text2_size).text.toString()),
                    findViewById<CheckBox>(R.id.custom_text2).isChecked
                ))

                // Assigned to the field before addCustomLabel is called. Any later save on this
                // screen then goes down the update branch with this same object.
                customLabel = CustomLabel(
                    0,
                    findViewById<EditText>(R.id.custom_name).text.toString(),
                    width,
                    height,
                    column,
                    false,
                    labelType,
                    list
                )
                getLabelUtil().addCustomLabel(customLabel!!)
            } else {
                // Precondition: data must be non-null and, at runtime, a MutableList; otherwise
                // the `!!` or the cast throws. The entries are edited in place rather than
                // rebuilt.
                val list = customLabel!!.data!! as MutableList<LabelDetailed>
                list.forEach {
                    // Entries are matched by labelName, not by position. An entry whose name is
                    // not listed here is left unchanged. A field with no entry in the stored data
                    // is not added, so its form values are not saved on update.
                    when (it.labelName) {
                        "storeName" -> {
                            it.x = toInt(findViewById<EditText>(R.id.custom_store_x).text.toString())
                            it.y = toInt(findViewById<EditText>(R.id.custom_store_y).text.toString())
                            it.textSize = toInt(findViewById<EditText>(R.id.custom_store_size).text.toString())
                            it.select = findViewById<CheckBox>(R.id.custom_store).isChecked
                        }
                        "product" -> {
                            it.x = toInt(findViewById<EditText>(R.id.custom_product_x).text.toString())
                            it.y = toInt(findViewById<EditText>(R.id.custom_product_y).text.toString())
                            it.textSize = toInt(findViewById<EditText>(R.id.custom_product_size).text.toString())
                            // Product stays selected on every update, matching how it is created.
                            it.select = true
                        }
                        "barCode" -> {
                            it.x = toInt(findViewById<EditText>(R.id.custom_bar_code_x).text.toString())
                            it.y = toInt(findViewById<EditText>(R.id.custom_bar_code_y).text.toString())
                            it.textSize = toInt(findViewById<EditText>(R.id.custom_bar_code_size).text.toString())
                            // Only the bar code entry gets barcodeWidth updated; no other entry
                            // has that value.
                            it.barcodeWidth = toInt(findViewById<EditText>(R.id.custom_bar_code_width).text.toString())
                            // Bar code stays selected on every update, matching how it is created.
                            it.select = true
                        }
                        "shelfLife" -> {
                            it.x = toInt(findViewById<EditText>(R.id.custom_shelf_life_x).text.toString())
                            it.y = toInt(findViewById<EditText>(R.id.custom_shelf_life_y).text.toString())
                            it.textSize = toInt(findViewById<EditText>(R.id.custom_shelf_life_size).text.toString())
                            it.select = findViewById<CheckBox>(R.id.custom_shelf_life).isChecked
                        }
                        "produceDate" -> {
                            it.x = toInt(findViewById<EditText>(R.id.custom_produce_date_x).text.toString())
                            it.y = toInt(findViewById<EditText>(R.id.custom_produce_date_y).text.toString())
                            it.textSize = toInt(findViewById<EditText>(R.id.custom_produce_date_size).text.toString())
                            it.select = findViewById<CheckBox>(R.id.custom_produce_date).isChecked
                        }
                        "price" -> {
                            it.x = toInt(findViewById<EditText>(R.id.custom_price_x).text.toString())
                            it.y = toInt(findViewById<EditText>(R.id.custom_price_y).text.toString())
                            it.textSize = toInt(findViewById<EditText>(R.id.custom_price_size).text.toString())
                            it.select = findViewById<CheckBox>(R.id.custom_price).isChecked
                        }
                        "vipPrice" -> {
                            it.x = toInt(findViewById<EditText>(R.id.custom_vip_x).text.toString())
                            it.y = toInt(findViewById<EditText>(R.id.custom_vip_y).text.toString())
                            it.textSize = toInt(findViewById<EditText>(R.id.custom_vip_size).text.toString())
                            it.select = findViewById<CheckBox>(R.id.custom_vip).isChecked
                        }
                        "specialPrice" -> {
                            it.x = toInt(findViewById<EditText>(R.id.custom_special_x).text.toString())
                            it.y = toInt(findViewById<EditText>(R.id.custom_special_y).text.toString())
                            it.textSize = toInt(findViewById<EditText>(R.id.custom_special_size).text.toString())
                            it.select = findViewById<CheckBox>(R.id.custom_special).isChecked
                        }
                        "vipSpecialPrice" -> {
                            it.x = toInt(findViewById<EditText>(R.id.custom_special_vip_x).text.toString())
                            it.y = toInt(findViewById<EditText>(R.id.custom_special_vip_y).text.toString())
                            it.textSize = toInt(findViewById<EditText>(R.id.custom_special_vip_size).text.toString())
                            it.select = findViewById<CheckBox>(R.id.custom_special_vip).isChecked
                        }
                        "origin" -> {
                            it.x = toInt(findViewById<EditText>(R.id.custom_origin_x).text.toString())
                            it.y = toInt(findViewById<EditText>(R.id.custom_origin_y).text.toString())
                            it.textSize = toInt(findViewById<EditText>(R.id.custom_origin_size).text.toString())
                            it.select = findViewById<CheckBox>(R.id.custom_origin).isChecked
                        }
                        "itemNum" -> {
                            it.x = toInt(findViewById<EditText>(R.id.custom_num_x).text.toString())
                            it.y = toInt(findViewById<EditText>(R.id.custom_num_y).text.toString())
                            it.textSize = toInt(findViewById<EditText>(R.id.custom_num_size).text.toString())
                            it.select = findViewById<CheckBox>(R.id.custom_num).isChecked
                        }
                        "format" -> {
                            it.x = toInt(findViewById<EditText>(R.id.custom_format_x).text.toString())
                            it.y = toInt(findViewById<EditText>(R.id.custom_format_y).text.toString())
                            it.textSize = toInt(findViewById<EditText>(R.id.custom_format_size).text.toString())
                            it.select = findViewById<CheckBox>(R.id.custom_format).isChecked
                        }
                        "unit" -> {
                            it.x = toInt(findViewById<EditText>(R.id.custom_unit_x).text.toString())
                            it.y = toInt(findViewById<EditText>(R.id.custom_unit_y).text.toString())
                            it.textSize = toInt(findViewById<EditText>(R.id.custom_unit_size).text.toString())
                            it.select = findViewById<CheckBox>(R.id.custom_unit).isChecked
                        }
                        "text1" -> {
                            it.x = toInt(findViewById<EditText>(R.id.custom_text1_x).text.toString())
                            it.y = toInt(findViewById<EditText>(R.id.custom_text1_y).text.toString())
                            it.textSize = toInt(findViewById<EditText>(R.id.custom_text1_size).text.toString())
                            it.select = findViewById<CheckBox>(R.id.custom_text1).isChecked
                        }
                        "text2" -> {
                            it.x = toInt(findViewById<EditText>(R.id.custom_text2_x).text.toString())
                            it.y = toInt(findViewById<EditText>(R.id.custom_text2_y).text.toString())
                            it.textSize = toInt(findViewById<EditText>(R.id.custom_text2_size).text.toString())
                            it.select = findViewById<CheckBox>(R.id.custom_text2).isChecked
                        }
                    }
                }
                // Label-level values are copied only after every entry has been updated, so
                // updateCustomLabel receives one consistent snapshot.
                customLabel!!.width = width
                customLabel!!.height = height
                customLabel!!.columnNum = column
                customLabel!!.labelName = findViewById<EditText>(R.id.custom_name).text.toString()
                // This reassigns the same list that was just edited in place.
                customLabel!!.data = list
                getLabelUtil().updateCustomLabel(customLabel!!)
            }
        }
        // Test printing works from the screen's current state and is independent of the save
        // button, so it is not blocked by the clickable flag.
        findViewById<Button>(R.id.custom_test_print).setOnClickListener {
            testPrint()
        }
    }

}
