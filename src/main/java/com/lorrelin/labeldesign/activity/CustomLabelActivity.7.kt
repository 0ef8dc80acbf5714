package com.lorrelin.labeldesign.activity

import android.text.TextWatcher
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.lorrelin.labeldesign.R
import com.lorrelin.labeldesign.contact.CustomLabelTestPrintListener
import com.lorrelin.labeldesign.contact.CustomViewListener
import com.lorrelin.labeldesign.util.CustomLabelUtil
import com.lorrelin.labeldesign.view.CustomView
import com.lorrelin.labeldesign.view.TipsPopup

class CustomLabelActivity : AppCompatActivity(), TextWatcher, CustomViewListener {
    companion object {
        /**
         * Kept in the companion, so one listener is shared by every instance of this activity and
         * stays set until it is replaced.
         */
        private var mListener: CustomLabelTestPrintListener? = null

        @Deprecated("推荐监听广播，详情见testPrint()末尾")
        fun setCustomLabelTestPrintListener(listener: CustomLabelTestPrintListener) {
            mListener = listener
        }
    }

    private var isMove = false

    // Writes the reported position of a moved label item into its x/y input fields.
    override fun onLocation(x: Int, y: Int, name: String) {
        // Cleared on every reported location, before any field below is rewritten.
        isMove = false
        // Coordinates are written as plain decimal integers, for example 12 becomes "12" and -5
        // becomes "-5".
        val xs = x.toString()
        val ys = y.toString()
        // A name that matches no branch updates nothing.
        when (name) {
            "produceDate" -> {
                setTextMoveCursor(findViewById(R.id.custom_produce_date_x), xs)
                setTextMoveCursor(findViewById(R.id.custom_produce_date_y), ys)
            }

            "specialPrice" -> {
                setTextMoveCursor(findViewById(R.id.custom_special_x), xs)
                setTextMoveCursor(findViewById(R.id.custom_special_y), ys)
            }

            "format" -> {
                setTextMoveCursor(findViewById(R.id.custom_format_x), xs)
                setTextMoveCursor(findViewById(R.id.custom_format_y), ys)
            }

            "origin" -> {
                setTextMoveCursor(findViewById(R.id.custom_origin_x), xs)
                setTextMoveCursor(findViewById(R.id.custom_origin_y), ys)
            }

            "barCode" -> {
                setTextMoveCursor(findViewById(R.id.custom_bar_code_x), xs)
                setTextMoveCursor(findViewById(R.id.custom_bar_code_y), ys)
            }

            "product" -> {
                setTextMoveCursor(findViewById(R.id.custom_product_x), xs)
                setTextMoveCursor(findViewById(R.id.custom_product_y), ys)
            }

            "axis" -> {
                // The axis item gets no x/y fields; a drag report for it only shows the error
                // message.
                Toast.makeText(applicationContext, resources.getString(R.string.set_axis_error), Toast.LENGTH_SHORT).show()
            }

            "unit" -> {
                setTextMoveCursor(findViewById(R.id.custom_unit_x), xs)
                setTextMoveCursor(findViewById(R.id.custom_unit_y), ys)
            }

            "price" -> {
                setTextMoveCursor(findViewById(R.id.custom_price_x), xs)
                setTextMoveCursor(findViewById(R.id.custom_price_y), ys)
            }

            "text1" -> {
                setTextMoveCursor(findViewById(R.id.custom_text1_x), xs)
                setTextMoveCursor(findViewById(R.id.custom_text1_y), ys)
            }

            "text2" -> {
                setTextMoveCursor(findViewById(R.id.custom_text2_x), xs)
                setTextMoveCursor(findViewById(R.id.custom_text2_y), ys)
            }

            "vipSpecialPrice" -> {
                setTextMoveCursor(findViewById(R.id.custom_special_vip_x), xs)
                setTextMoveCursor(findViewById(R.id.custom_special_vip_y), ys)
            }

            "vipPrice" -> {
                setTextMoveCursor(findViewById(R.id.custom_vip_x), xs)
                setTextMoveCursor(findViewById(R.id.custom_vip_y), ys)
            }

            "storeName" -> {
                setTextMoveCursor(findViewById(R.id.custom_store_x), xs)
                setTextMoveCursor(findViewById(R.id.custom_store_y), ys)
            }

            "shelfLife" -> {
                setTextMoveCursor(findViewById(R.id.custom_shelf_life_x), xs)
                setTextMoveCursor(findViewById(R.id.custom_shelf_life_y), ys)
            }

            "itemNum" -> {
                setTextMoveCursor(findViewById(R.id.custom_num_x), xs)
                setTextMoveCursor(findViewById(R.id.custom_num_y), ys)
            }
        }
    }

    val labelUtil by lazy { CustomLabelUtil() }

    /**
     * Created on first use rather than with the activity.
     */
    private val tipsPopup by lazy { TipsPopup(this) }

    /**
     * Exposed as a read-only Map even though the backing instance, created on first access, is a
     * mutable map.
     */
    val viewMap: Map<String, CustomView> by lazy { mutableMapOf<String, CustomView>() }

    /**
     * No work is done before an edit.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    /**
     * No work is done while an edit is applied.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
