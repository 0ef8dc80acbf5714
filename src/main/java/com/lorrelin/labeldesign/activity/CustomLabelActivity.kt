/*
 * Drives a label template editor in which each printable field has x/y and text-size inputs, a
 * checkbox and a draggable preview view on a CustomLayout. Digits typed with the on-screen keypad
 * go through afterTextChanged, which moves the matching preview view. Dragging a view calls
 * onLocation, which writes the position back with isMove cleared so the write does not loop into
 * the view again. viewMap, keyed by field name, ties checkboxes, inputs and views together. Saving
 * turns the form into a CustomLabel that CustomLabelUtil inserts or updates, and testPrint sends
 * sample data to a static listener and as a broadcast.
 */
package com.lorrelin.labeldesign.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import com.lorrelin.labeldesign.R
import com.lorrelin.labeldesign.contact.CustomLabelTestPrintListener
import com.lorrelin.labeldesign.contact.CustomViewListener
import com.lorrelin.labeldesign.contact.DataOperationListener
import com.lorrelin.labeldesign.entity.CustomLabel
import com.lorrelin.labeldesign.entity.LabelDetailed
import com.lorrelin.labeldesign.util.CustomLabelUtil
import com.lorrelin.labeldesign.util.Util
import com.lorrelin.labeldesign.view.CustomLayout
import com.lorrelin.labeldesign.view.CustomView
import com.lorrelin.labeldesign.view.SelectLabelPopup
import com.lorrelin.labeldesign.view.TipsPopup
import java.io.Serializable
import kotlinx.android.synthetic.main.label_activity_custom_label.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Acts as the TextWatcher for the size and position inputs and as the CustomViewListener for drag
 * reports from both the preview views and the layout, so one instance handles typed and dragged
 * changes alike.
 */
class CustomLabelActivity : AppCompatActivity(), TextWatcher, CustomViewListener {

    /**************************************  view & data  **************************************/
    private var list: List<CustomLabel>? = null
    /**
     * Built only in the getCustomLabel callback, in the same step that fills the list above, so it
     * is null until saved templates have loaded.
     */
    private var popup: SelectLabelPopup? = null
    /**
     * The template being edited. It is null until the first save or a pick from the popup. Once
     * set, the save button updates this object in place instead of inserting a new one, and
     * onBackPressed hands it back to the caller.
     */
    private var customLabel: CustomLabel? = null
    /**
     * The EditText that the last keypad tap edited. afterTextChanged compares against it to decide
     * which preview view to move, and it keeps that value until the next keypad tap.
     */
    private var focusEdit: EditText? = null
    /**
     * Set the first time the window gains focus, so the two default preview views are added only
     * once even though window focus can change many times.
     */
    private var isAdd = false
    /**
     * True after a keypad tap and false after a drag report. afterTextChanged acts only while it
     * is true, so input text written by onLocation does not push a position back into the view it
     * came from.
     */
    private var isMove = false
    /**
     * Horizontal shift that centers the tips popup under its icon. It is computed on the first
     * tap, and 0 means it has not been computed yet.
     */
    private var offset = 0
    private var index = -1
    /**
     * Whether the scrolling editor and the keypad are visible. The zoom button flips it together
     * with their visibility and its own label.
     */
    private var isUnfold = true
    /**
     * Cleared when a save starts and set again by any of the three DataOperationListener
     * callbacks, so taps on save are ignored while an insert or update is still running.
     */
    private var clickable = true
    /**
     * Preview views keyed by field name, such as "price" or "barCode". addView uses it to refuse a
     * second view for the same field and to find the view to remove, and afterTextChanged uses it
     * to move a view.
     */
    val viewMap: MutableMap<String, CustomView> by lazy { mutableMapOf<String, CustomView>() }
    /**
     * Loads, inserts and updates templates, and reports the results through the
     * DataOperationListener set in init.
     */
    val labelUtil by lazy { CustomLabelUtil() }
    /**
     * Created on the first tap of the tips icon, then reused for every later tap.
     */
    private val tipsPopup by lazy { TipsPopup(this) }
    // 字符串转整数，转换失败时返回默认值
    private val toInt: (String, Int) -> Int = { text, default -> text.toIntOrNull() ?: default }

    /**
     * Holds the print listener in static state, so one listener is shared by every instance of
     * this screen until onDestroy clears it.
     */
    companion object {

        /**
         * When set, it receives the test print data alongside the broadcast. It has to be set
         * before testPrint runs, and it is dropped again when any instance is destroyed.
         */
        private var mListener: CustomLabelTestPrintListener? = null

        /**
         * 设置测试打印监听器，
         * 推荐监听广播，详情见testPrint()末尾
         */
        @Deprecated("推荐监听广播，详情见testPrint()末尾")
        fun setCustomLabelTestPrintListener(listener: CustomLabelTestPrintListener) {
            mListener = listener
        }

    }

    /**
     * Order matters: the layout must be set before init and click look up their views. The
     * permission request is asynchronous, so setup continues, and a denial later closes the screen
     * from onRequestPermissionsResult.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 隐藏标题栏
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.label_activity_custom_label)
        setSupportActionBar(findViewById(R.id.custom_toolbar))
        // 动态获取存储权限
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // At most one permission is asked for per launch. Write is requested only when read is
            // already granted, and both requests use request code 1, which
            // onRequestPermissionsResult checks.
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), 1)
        } else if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1)
        }

        init()
        click()
    }

    /**
     * Returns the saved or selected template to the caller under "customLabel" with result code 1.
     * The extra goes into the activity's own launching intent, which then serves as the result
     * data. When nothing was saved or selected, no result is set.
     */
    override fun onBackPressed() {
        customLabel?.let {
            intent.putExtra("customLabel", it)
            setResult(1, intent)
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // mListener is static, so clearing it here removes the caller's listener for every later
        // screen. A caller that wants the callback must set it again before the next launch.
        mListener = null
        nestedScrollView.clearFocus()
    }

    // 首次获得焦点时添加默认控件
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // This reads the field isAdd; inside addView the parameter of the same name shadows it.
        // The defaults are product at (0,0) and barCode at (0,6). Neither field has a checkbox,
        // and both are always part of a saved or printed label.
        if (!isAdd && hasFocus) {
            isAdd = true
            addView(true, "农夫山泉", "product", 0, 0)
            addView(true, "条码", "barCode", 0, 6)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result is checked, which matches the single permission requested in
        // onCreate. A denial shows a toast and closes the screen. An empty result array leaves the
        // screen open.
        if (requestCode == 1 && grantResults.isNotEmpty() && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(
                applicationContext, resources.getString(R.string.no_permissions), Toast.LENGTH_SHORT
            ).show()

            finish()
        }
    }


    /**************************************  init data & function  **************************************/
    private var labelType = 0
    /**
     * 初始化视图数据
     */
    private fun init() {
        /* 使状态栏图标和字体变黑 */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The status bar becomes transparent. On API 23 and later the light status bar flag
            // gives dark icons, and the fullscreen layout flag lets content draw under the bar.
            window.statusBarColor = Color.TRANSPARENT
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
        }

        // Drag reports from the layout itself, such as the "axis" case in onLocation, come back to
        // this activity.
        custom_layout.setCustomViewListener(this)

        // When Util reports that the device is not a pad, the editing panel is limited to 40% of
        // the parent width and the toolbar gets the fixed label_dp_55 height. A pad keeps the
        // sizes from the XML.
        if (!Util().isPad(this)) {
            // clone copies the layout's existing constraints, so applying the set changes only the
            // width percent of the scroll view and keeps everything else.
            val constraintSet = ConstraintSet()
            constraintSet.clone(con_layout)
            constraintSet.constrainPercentWidth(R.id.nestedScrollView, 0.4f)
            constraintSet.applyTo(con_layout)
            val layoutParams = custom_toolbar.layoutParams
            layoutParams.height = resources.getDimensionPixelSize(R.dimen.label_dp_55)
            custom_toolbar.layoutParams = layoutParams
        }

        // All four callbacks may arrive after this method returns. The first three only reopen the
        // save button, and getCustomLabel delivers the saved templates.
        labelUtil.setDataOperationListener(object : DataOperationListener {
            // A finished save, or a failed one, opens the save button again.
            override fun onInsert(rowId: Long) { clickable = true }
            override fun onUpdate(count: Int) { clickable = true }
            override fun onError(msg: String) { clickable = true }
            // Keeps the list for the empty check on the select button and builds a new popup for
            // it. A later call replaces both, so the popup always shows the most recently loaded
            // list.
            override fun getCustomLabel(customLabels: List<CustomLabel>) {
                list = customLabels
                // 选择模板：选中的模板载入编辑区
                popup = SelectLabelPopup(this@CustomLabelActivity, customLabels).apply {
                    // Picking index i makes that template the current one, so the next save
                    // updates it instead of inserting a copy. Name, size and column are filled
                    // first, then setTextAndViewLocation syncs each field's inputs, checkboxes and
                    // preview views.
                    setOnSelectListener { i ->
                        val label = customLabels[i]
                        customLabel = label
                        // setText on width and height fires afterTextChanged. It resizes the
                        // preview axis only when isMove is true and focusEdit is one of those two
                        // inputs; otherwise the axis keeps its previous size.
                        findViewById<EditText>(R.id.custom_name).setText(label.labelName)
                        findViewById<EditText>(R.id.custom_width).setText(label.width.toString())
                        findViewById<EditText>(R.id.custom_height).setText(label.height.toString())
                        findViewById<EditText>(R.id.custom_print_column).setText(label.columnNum.toString())
                        // A template without data only changes name, size and column. The field
                        // inputs, checkboxes and preview views keep whatever state they had.
                        label.data?.let { setTextAndViewLocation(it) }
                    }
                }
            }
        })
        // The caller picks the type through the "labelType" extra, with 0 when it is missing. It
        // is written only into new templates, and the update path leaves an existing template's
        // type as it is.
        val intentType = intent.getIntExtra("labelType", 0)
        labelType = intentType
        // Starts loading saved templates, whose results arrive in getCustomLabel above. The
        // listener must therefore be set before this call.
        labelUtil.getCustomLabel()
    }

    // Wires up the click, check and text-change listeners of the label editing screen
    private fun click() {
        findViewById<ImageView>(R.id.custom_back).setOnClickListener {
            onBackPressed()
        }
        // Hides or shows the editor and keypad together. The button text names what the next tap
        // will do: "全屏预览" while the editor is visible, "展开编辑" while it is hidden.
        findViewById<Button>(R.id.custom_zoom).setOnClickListener {
            val button = it as Button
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
            // For example, a popup 300 px wide and an icon 60 px wide give offset (300 − 60) / 2 =
            // 120, and the call below passes x = −120, which moves the popup left by half the
            // width difference.
            if (offset == 0) {
                offset = (tipsPopup.getPopupWidth() - findViewById<ImageView>(R.id.custom_tips).width) / 2
            }
            tipsPopup.showAsDropDown(
                findViewById<ImageView>(R.id.custom_tips),
                -offset,
                0,
                Gravity.CENTER_HORIZONTAL
            )
        }

        // Checking a box adds a preview view with sample text at the position typed into its x/y
        // inputs (empty reads as 0); unchecking removes the view. The listener also fires when
        // setTextAndViewLocation sets isChecked, but only when the state actually changes.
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
        // The sample text here, "零:2元", differs from the "2元" that setTextAndViewLocation passes.
        // addView keeps whichever view was added first, so the text shown depends on which path
        // created the view.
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
        // Every key tile calls setText with a key code. setText edits whichever EditText has
        // focus, so one keypad serves all numeric inputs.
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
        // DEL goes through the same path as the digits and removes the last character of the
        // focused input.
        findViewById<TextView>(R.id.custom_key_back).setOnClickListener {
            setText(KeyEvent.KEYCODE_DEL)
        }
        // From API 21 the soft keyboard can be turned off directly, so the inputs still take focus
        // and show a cursor, but only the on-screen keypad types into them. The same inputs are
        // covered in both branches.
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
            CoroutineScope(Dispatchers.Main).launch {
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
        // Only width, height and the x/y inputs get this watcher. Size, barcode width, column and
        // name have none, so afterTextChanged never runs for their edits and they matter only when
        // the label is saved or printed.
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
            // Shows a toast when templates have not loaded yet or none are saved; otherwise shows
            // the popup built in getCustomLabel, centered in the window.
            if (list == null || list!!.size == 0) {
                Toast.makeText(applicationContext, "暂无已保存的模板", Toast.LENGTH_SHORT).show()
            } else {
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
        // The name check comes before the clickable check, so a failed name check never locks the
        // button. Empty width and height fall back to 10 and column to 1: width "" gives 10, while
        // "58" gives 58.
        findViewById<TextView>(R.id.custom_add).setOnClickListener {
            if (findViewById<EditText>(R.id.custom_name).text.toString().isEmpty()) {
                Toast.makeText(
                    applicationContext,
                    resources.getString(R.string.custom_name_null),
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }
            // Cleared before the asynchronous insert or update starts. It is set again only by
            // onInsert, onUpdate or onError.
            if (!clickable) return@setOnClickListener
            clickable = false
            val width =
                toInt(findViewById<EditText>(R.id.custom_width).text.toString(), 10)
            val height =
                toInt(findViewById<EditText>(R.id.custom_height).text.toString(), 10)
            val column =
                toInt(findViewById<EditText>(R.id.custom_print_column).text.toString(), 1)
            // With no current template, a complete field list is built from scratch, with one
            // entry for every field whether it is enabled or not and isSelect taken from its
            // checkbox. Fifteen entries are added, in this order.
            if (customLabel == null) {
                val list = mutableListOf<LabelDetailed>()
                // getId returns 0 here because customLabel is still null in this branch, so each
                // new entry starts with id 0.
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
                // product and barCode have no checkbox and are always stored as selected.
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
                // barCode is the only entry built with a ninth argument, the barcode width read
                // from its own input.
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

                // customLabel is assigned before the asynchronous insert reports back. Any later
                // save, once the callback has reopened the button, therefore takes the update
                // branch below.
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
                // The result comes back through onInsert or onError, and either one reopens the
                // save button.
                labelUtil.addCustomLabel(customLabel!!)
            } else {
                // Updates the current template's entries in place, matched by labelName. An entry
                // whose name matches no case keeps its old values, and a field missing from data
                // gets no new entry. data must be non-null here, or this line throws.
                val list = customLabel!!.data!!
                list.forEach {
                    when (it.labelName) {
                        "storeName" -> {
                            it.x = toInt(findViewById<EditText>(R.id.custom_store_x).text.toString())
                            it.y = toInt(findViewById<EditText>(R.id.custom_store_y).text.toString())
                            it.textSize = toInt(findViewById<EditText>(R.id.custom_store_size).text.toString())
                            it.isSelect = findViewById<CheckBox>(R.id.custom_store).isChecked
                        }
                        "product" -> {
                            it.x = toInt(findViewById<EditText>(R.id.custom_product_x).text.toString())
                            it.y = toInt(findViewById<EditText>(R.id.custom_product_y).text.toString())
                            it.textSize = toInt(findViewById<EditText>(R.id.custom_product_size).text.toString())
                            // As when creating a template, product stays selected whatever state
                            // the form is in.
                            it.isSelect = true
                        }
                        "barCode" -> {
                            it.x = toInt(findViewById<EditText>(R.id.custom_bar_code_x).text.toString())
                            it.y = toInt(findViewById<EditText>(R.id.custom_bar_code_y).text.toString())
                            it.textSize = toInt(findViewById<EditText>(R.id.custom_bar_code_size).text.toString())
                            // Only the barCode entry gets its barcode width updated. The other
                            // entries keep whatever barcodeWidth they were stored with.
                            it.barcodeWidth = toInt(findViewById<EditText>(R.id.custom_bar_code_width).text.toString())
                            it.isSelect = true
                        }
                        "shelfLife" -> {
                            it.x = toInt(findViewById<EditText>(R.id.custom_shelf_life_x).text.toString())
                            it.y = toInt(findViewById<EditText>(R.id.custom_shelf_life_y).text.toString())
                            it.textSize = toInt(findViewById<EditText>(R.id.custom_shelf_life_size).text.toString())
                            it.isSelect = findViewById<CheckBox>(R.id.custom_shelf_life).isChecked
                        }
                        "produceDate" -> {
                            it.x = toInt(findViewById<EditText>(R.id.custom_produce_date_x).text.toString())
                            it.y = toInt(findViewById<EditText>(R.id.custom_produce_date_y).text.toString())
                            it.textSize = toInt(findViewById<EditText>(R.id.custom_produce_date_size).text.toString())
                            it.isSelect = findViewById<CheckBox>(R.id.custom_produce_date).isChecked
                        }
                        "price" -> {
                            it.x = toInt(findViewById<EditText>(R.id.custom_price_x).text.toString())
                            it.y = toInt(findViewById<EditText>(R.id.custom_price_y).text.toString())
                            it.textSize = toInt(findViewById<EditText>(R.id.custom_price_size).text.toString())
                            it.isSelect = findViewById<CheckBox>(R.id.custom_price).isChecked
                        }
                        "vipPrice" -> {
                            it.x = toInt(findViewById<EditText>(R.id.custom_vip_x).text.toString())
                            it.y = toInt(findViewById<EditText>(R.id.custom_vip_y).text.toString())
                            it.textSize = toInt(findViewById<EditText>(R.id.custom_vip_size).text.toString())
                            it.isSelect = findViewById<CheckBox>(R.id.custom_vip).isChecked
                        }
                        "specialPrice" -> {
                            it.x = toInt(findViewById<EditText>(R.id.custom_special_x).text.toString())
                            it.y = toInt(findViewById<EditText>(R.id.custom_special_y).text.toString())
                            it.textSize = toInt(findViewById<EditText>(R.id.custom_special_size).text.toString())
                            it.isSelect = findViewById<CheckBox>(R.id.custom_special).isChecked
                        }
                        "vipSpecialPrice" -> {
                            it.x = toInt(findViewById<EditText>(R.id.custom_special_vip_x).text.toString())
                            it.y = toInt(findViewById<EditText>(R.id.custom_special_vip_y).text.toString())
                            it.textSize = toInt(findViewById<EditText>(R.id.custom_special_vip_size).text.toString())
                            it.isSelect = findViewById<CheckBox>(R.id.custom_special_vip).isChecked
                        }
                        "origin" -> {
                            it.x = toInt(findViewById<EditText>(R.id.custom_origin_x).text.toString())
                            it.y = toInt(findViewById<EditText>(R.id.custom_origin_y).text.toString())
                            it.textSize = toInt(findViewById<EditText>(R.id.custom_origin_size).text.toString())
                            it.isSelect = findViewById<CheckBox>(R.id.custom_origin).isChecked
                        }
                        "itemNum" -> {
                            it.x = toInt(findViewById<EditText>(R.id.custom_num_x).text.toString())
                            it.y = toInt(findViewById<EditText>(R.id.custom_num_y).text.toString())
                            it.textSize = toInt(findViewById<EditText>(R.id.custom_num_size).text.toString())
                            it.isSelect = findViewById<CheckBox>(R.id.custom_num).isChecked
                        }
                        "format" -> {
                            it.x = toInt(findViewById<EditText>(R.id.custom_format_x).text.toString())
                            it.y = toInt(findViewById<EditText>(R.id.custom_format_y).text.toString())
                            it.textSize = toInt(findViewById<EditText>(R.id.custom_format_size).text.toString())
                            it.isSelect = findViewById<CheckBox>(R.id.custom_format).isChecked
                        }
                        "unit" -> {
                            it.x = toInt(findViewById<EditText>(R.id.custom_unit_x).text.toString())
                            it.y = toInt(findViewById<EditText>(R.id.custom_unit_y).text.toString())
                            it.textSize = toInt(findViewById<EditText>(R.id.custom_unit_size).text.toString())
                            it.isSelect = findViewById<CheckBox>(R.id.custom_unit).isChecked
                        }
                        "text1" -> {
                            it.x = toInt(findViewById<EditText>(R.id.custom_text1_x).text.toString())
                            it.y = toInt(findViewById<EditText>(R.id.custom_text1_y).text.toString())
                            it.textSize = toInt(findViewById<EditText>(R.id.custom_text1_size).text.toString())
                            it.isSelect = findViewById<CheckBox>(R.id.custom_text1).isChecked
                        }
                        "text2" -> {
                            it.x = toInt(findViewById<EditText>(R.id.custom_text2_x).text.toString())
                            it.y = toInt(findViewById<EditText>(R.id.custom_text2_y).text.toString())
                            it.textSize = toInt(findViewById<EditText>(R.id.custom_text2_size).text.toString())
                            it.isSelect = findViewById<CheckBox>(R.id.custom_text2).isChecked
                        }
                    }
                }
                // Size, column and name are copied from the form as well, so renaming a loaded
                // template renames that same record instead of creating a copy.
                customLabel!!.width = width
                customLabel!!.height = height
                customLabel!!.columnNum = column
                customLabel!!.labelName = findViewById<EditText>(R.id.custom_name).text.toString()
                customLabel!!.data = list
                // onUpdate or onError reopens the save button once the update finishes.
                labelUtil.updateCustomLabel(customLabel!!)
            }
        }
        findViewById<Button>(R.id.custom_test_print).setOnClickListener {
            testPrint()
        }
    }



    /**
     * 测试打印
     */
    private fun testPrint() {
        // Builds print data from the form alone, not from customLabel, so unsaved edits print too.
        // Every entry has id 0 and sample text with a field caption. Only checked fields are
        // included, apart from product and barCode, which always are.
        val list = ArrayList<LabelDetailed>()
        if (findViewById<CheckBox>(R.id.custom_store).isChecked) {//店名
            val x = toInt(findViewById<EditText>(R.id.custom_store_x).text.toString())
            val y = toInt(findViewById<EditText>(R.id.custom_store_y).text.toString())
            val s = toInt(findViewById<EditText>(R.id.custom_store_size).text.toString())
            val labelDetailed = LabelDetailed(0, 0, "storeName", "福田总店", x, y, s, true)
            list.add(labelDetailed)
        }
        run {//品名
            val x = toInt(findViewById<EditText>(R.id.custom_product_x).text.toString())
            val y = toInt(findViewById<EditText>(R.id.custom_product_y).text.toString())
            val s = toInt(findViewById<EditText>(R.id.custom_product_size).text.toString())
            val labelDetailed = LabelDetailed(0, 0, "product", "品名：农夫山泉", x, y, s, true)
            list.add(labelDetailed)
        }
        run {//条码
            val x = toInt(findViewById<EditText>(R.id.custom_bar_code_x).text.toString())
            val y = toInt(findViewById<EditText>(R.id.custom_bar_code_y).text.toString())
            val s = toInt(findViewById<EditText>(R.id.custom_bar_code_size).text.toString())
            val w = toInt(findViewById<EditText>(R.id.custom_bar_code_width).text.toString())
            // The barcode entry carries a fixed 13-digit sample value and, like the saved entry,
            // the barcode width as a ninth argument.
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
        // The deprecated path: a listener, if set, gets the list with width and height defaulting
        // to 10 and column to 1 when their inputs are empty.
        mListener?.onPrintData(list, toInt(findViewById<EditText>(R.id.custom_width).text.toString(), 10), toInt(findViewById<EditText>(R.id.custom_height).text.toString(), 10), toInt(findViewById<EditText>(R.id.custom_print_column).text.toString(), 1))
        //发送广播
        val intent = Intent("com.lorrelin.labeldesign")
        // ArrayList is Serializable, so the cast only selects the Serializable overload of
        // putExtra.
        intent.putExtra("printData", list as Serializable)
        // These extras use the one-argument toInt, so an empty width, height or column goes out as
        // 0 in the broadcast, while the listener above received 10, 10 and 1.
        intent.putExtra("width", toInt(findViewById<EditText>(R.id.custom_width).text.toString()))
        intent.putExtra("height", toInt(findViewById<EditText>(R.id.custom_height).text.toString()))
        intent.putExtra("columnNum", toInt(findViewById<EditText>(R.id.custom_print_column).text.toString()))
        // The broadcast is implicit, with action "com.lorrelin.labeldesign", so any receiver
        // registered for that action gets the print data, size and column count.
        sendBroadcast(intent)
    }



    /**
     * 阻止EditText拉起键盘
     * */
    private fun showSoftInputOnFocus(tv: EditText) {
        // Looks up setShowSoftInputOnFocus(boolean) on EditText by reflection and calls it with
        // false on the given input.
        try {
            // getMethod finds public methods, including inherited ones. If the lookup or the call
            // throws, the catch below ends the method without other effects.
            val method = EditText::class.java.getMethod("setShowSoftInputOnFocus", Boolean::class.javaPrimitiveType)
            method.isAccessible = true
            method.invoke(tv, false)
        } catch (e: Exception) {
            // The method is not available on this version, so the keyboard setting is left as is.
        }
    }

    /**
     * 快捷键设置文本
     */
    private fun setText(keyCode: Int) {
        // Acts only on the view that currently has focus, and only if it is an EditText. A key tap
        // while focus is anywhere else does nothing.
        val focus = window.decorView.findFocus()
        if (focus !is EditText) return
        var isFirst = true
        focusEdit = focus
        // isMove lets afterTextChanged act on the edit made by the key below.
        isMove = true
        // The IO coroutine only hosts the loop and the pause; the edit itself runs on the main
        // thread through withContext. The body runs once, because isFirst is cleared after the
        // first pass, and the 250 ms delay comes after the edit.
        GlobalScope.launch(Dispatchers.IO) {
            // Apply the key once per tap
            while (isFirst) {
                withContext(Dispatchers.Main) {
                    // focusEdit is read again on the main thread. If it is null, the edit is
                    // skipped.
                    val edit = focusEdit ?: return@withContext
                    if (keyCode == KeyEvent.KEYCODE_DEL) {
                        if (edit.text.isNotEmpty()) {
                            // DEL drops the last character: "123" becomes "12". An empty input is
                            // left alone. When "1" becomes "", afterTextChanged ignores the empty
                            // text, so the preview view keeps its place.
                            edit.setText(edit.text.subSequence(0, edit.text.length - 1).toString())
                        }
                    } else {
                        // Key codes 0 to 9 are consecutive, so KEYCODE_7 minus KEYCODE_0 gives 7,
                        // which is appended to the current text: "4" becomes "47". Each change
                        // then reaches afterTextChanged with isMove true.
                        edit.setText("${edit.text}${keyCode - KeyEvent.KEYCODE_0}")
                    }
                }
                isFirst = false
                delay(250)
            }
        }
    }

    /**
     * Adds or removes the preview view for one field, keyed by name in viewMap.
     */
    private fun addView(isAdd: Boolean, prompt: String, name: String, vX: Int, vY: Int) {
        if (isAdd) { // 新增
            // If a view with this name already exists, nothing is added. The first caller's sample
            // text and position therefore stay in place until the view is removed.
            if (viewMap[name] != null) return
            val customView = CustomView(this)
            customView.setText(prompt)
            // The prompt shows the starting coordinates, for example "(0,6)" for the default
            // barcode.
            customView.setPromptText("($vX,$vY)")
            customView.setName(name)
            customView.setCustomViewListener(this)
            customView.setBorder(
                findViewById<CustomLayout>(R.id.custom_layout).leftBorder,
                findViewById<CustomLayout>(R.id.custom_layout).topBorder,
                findViewById<CustomLayout>(R.id.custom_layout).rightBorder,
                findViewById<CustomLayout>(R.id.custom_layout).bottomBorder
            )
            customView.setOffset(findViewById<CustomLayout>(R.id.custom_layout).offset)
            customView.setMargin(vX, vY)
            // The view is registered in viewMap before it joins the layout. From then on,
            // checkbox, input and drag handlers can all reach it by name.
            viewMap[name] = customView
            findViewById<CustomLayout>(R.id.custom_layout).addView(customView)
        } else { // 删除
            // Removal looks the view up in the map first and then drops the map entry, since the
            // map holds the reference used to find it.
            findViewById<CustomLayout>(R.id.custom_layout).removeView(viewMap[name])
            viewMap.remove(name)
        }
    }


    /**
     * 写入文本内容以及长宽高
     */
    fun setTextAndViewLocation(data: MutableList<LabelDetailed>) {
        // Fills each field's inputs from a template entry, in one of two ways depending on
        // isSelect. Selected entries get x, y and size written with the cursor at the end, have
        // their checkbox ticked and get a preview view. Unselected entries are reset and unticked.
        data.forEach {
            //如果选择显示
            if (it.isSelect) {
                when (it.labelName) {
                    "produceDate" -> {
                        // The inputs are written before the box is ticked. Ticking an unticked box
                        // fires its listener, which adds the view using the x/y just written, and
                        // the addView call that follows then returns early because the view
                        // already exists.
                        setTextMoveCursor(findViewById<EditText>(R.id.custom_produce_date_x), it.x.toString())
                        setTextMoveCursor(findViewById<EditText>(R.id.custom_produce_date_y), it.y.toString())
                        setTextMoveCursor(findViewById<EditText>(R.id.custom_produce_date_size), it.textSize.toString())
                        findViewById<CheckBox>(R.id.custom_produce_date).isChecked = true
                        // The sample text, such as "2020-1-1", is only placeholder content for the
                        // preview. The labelName and the stored x/y go with it so the view can be
                        // matched to this field. Text size is not passed to addView. It reaches
                        // the preview only through the size EditText.
                        addView(true, "2020-1-1", "produceDate", it.x, it.y)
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
                        setTextMoveCursor(findViewById<EditText>(R.id.custom_bar_code_x), it.x.toString())
                        setTextMoveCursor(findViewById<EditText>(R.id.custom_bar_code_y), it.y.toString())
                        setTextMoveCursor(findViewById<EditText>(R.id.custom_bar_code_size), it.textSize.toString())
                        setTextMoveCursor(findViewById<EditText>(R.id.custom_bar_code_width), it.barcodeWidth.toString())
                        // barCode has no checkbox, and its default view normally exists already,
                        // so addView returns at once. Its preview stays where it was, while the
                        // inputs show the template values.
                        addView(true, "条码", "barCode", it.x, it.y)
                    }
                    "product" -> {
                        setTextMoveCursor(findViewById<EditText>(R.id.custom_product_x), it.x.toString())
                        setTextMoveCursor(findViewById<EditText>(R.id.custom_product_y), it.y.toString())
                        setTextMoveCursor(findViewById<EditText>(R.id.custom_product_size), it.textSize.toString())
                        // product behaves like barCode: an existing view is not moved by this
                        // call.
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
                        addView(true, "12个月", "shelfLife", it.x, it.y)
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
                // Unticking fires the checkbox listener, which removes the field's preview view.
                // barCode and product have no case here, so a stored entry for them with isSelect
                // false changes nothing.
                when (it.labelName) {
                    "produceDate" -> {
                        // A hidden field's inputs reset to x 0, y 0 and text size 20.
                        findViewById<EditText>(R.id.custom_produce_date_x).setText("0")
                        findViewById<EditText>(R.id.custom_produce_date_y).setText("0")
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


    /**
     * 根据名字找到ID
     */
    private fun getId(name: String): Int {
        // Scans the current template's data for the entry with this labelName and returns its id.
        // It returns 0 when there is no template or no match. For example, getId("price") on a
        // template whose price entry has id 12 gives 12.
        if (null == customLabel)
            return 0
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
        // The property toInt(text, default) uses toIntOrNull with the given fallback, while this
        // overload maps "" to 0. Non-empty text goes to Integer.parseInt, which throws
        // NumberFormatException on text that is not a plain integer.
        return if (s.isNotEmpty()) Integer.parseInt(s) else 0
    }

    /**
     * Places the cursor after the last character. For "120" the selection index is 3, so the
     * cursor sits at the end instead of where setText left it.
     */
    private fun setTextMoveCursor(editText: EditText, text: String) {
        editText.setText(text)
        editText.setSelection(text.length)
    }

    /**
     * Shared by every watched input. The target is chosen by comparing focusEdit, the input the
     * keypad last typed into, not by which text changed. Width or height resets the layout axis,
     * and any x or y input moves its field's view.
     */
    override fun afterTextChanged(s: Editable?) {
        // 文本框中有输入，且 isMove 为真时才处理
        if (s != null && s.isNotEmpty() && isMove) {
            // The axis is set from both size inputs, with empty reading as 0. For example, width
            // "40" and height "" give setAxis(40, 0).
            if (focusEdit == findViewById<EditText>(R.id.custom_width) || focusEdit == findViewById<EditText>(R.id.custom_height)) {//设置标签大小
                findViewById<CustomLayout>(R.id.custom_layout).setAxis(
                    toInt(findViewById<EditText>(R.id.custom_width).text.toString()),
                    toInt(findViewById<EditText>(R.id.custom_height).text.toString())
                )
            }  else if (focusEdit != findViewById<EditText>(R.id.custom_print_column)) {
                // Each branch reads both of the field's inputs, whichever one changed. For
                // example, store_x "12" with store_y "" gives setLocation(12, 0) on the storeName
                // view.
                when {
                    focusEdit == findViewById<EditText>(R.id.custom_store_x) || focusEdit == findViewById<EditText>(R.id.custom_store_y) -> {//设置门店名称
                        // ?.run skips fields whose box is unticked, because they have no view in
                        // viewMap.
                        viewMap["storeName"]?.run {
                            setLocation(
                                toInt(findViewById<EditText>(R.id.custom_store_x).text.toString()),
                                toInt(findViewById<EditText>(R.id.custom_store_y).text.toString())
                            )
                        }
                    }
                    focusEdit == findViewById<EditText>(R.id.custom_product_x) || focusEdit == findViewById<EditText>(R.id.custom_product_y) -> {//设置商品名称
                        viewMap["product"]?.run {
                            setLocation(
                                toInt(findViewById<EditText>(R.id.custom_product_x).text.toString()),
                                toInt(findViewById<EditText>(R.id.custom_product_y).text.toString())
                            )
                        }
                    }
                    focusEdit == findViewById<EditText>(R.id.custom_bar_code_x) || focusEdit == findViewById<EditText>(R.id.custom_bar_code_y) -> {//设置条形码
                        viewMap["barCode"]?.run {
                            setLocation(
                                toInt(findViewById<EditText>(R.id.custom_bar_code_x).text.toString()),
                                toInt(findViewById<EditText>(R.id.custom_bar_code_y).text.toString())
                            )
                        }
                    }
                    focusEdit == findViewById<EditText>(R.id.custom_format_x) || focusEdit == findViewById<EditText>(R.id.custom_format_y) -> {//设置规格
                        viewMap["format"]?.run {
                            setLocation(
                                toInt(findViewById<EditText>(R.id.custom_format_x).text.toString()),
                                toInt(findViewById<EditText>(R.id.custom_format_y).text.toString())
                            )
                        }
                    }
                    focusEdit == findViewById<EditText>(R.id.custom_unit_x) || focusEdit == findViewById<EditText>(R.id.custom_unit_y) -> {//设置单位
                        viewMap["unit"]?.run {
                            setLocation(
                                toInt(findViewById<EditText>(R.id.custom_unit_x).text.toString()),
                                toInt(findViewById<EditText>(R.id.custom_unit_y).text.toString())
                            )
                        }
                    }
                    focusEdit == findViewById<EditText>(R.id.custom_origin_x) || focusEdit == findViewById<EditText>(R.id.custom_origin_y) -> {//设置产地
                        viewMap["origin"]?.run {
                            setLocation(
                                toInt(findViewById<EditText>(R.id.custom_origin_x).text.toString()),
                                toInt(findViewById<EditText>(R.id.custom_origin_y).text.toString())
                            )
                        }
                    }
                    focusEdit == findViewById<EditText>(R.id.custom_num_x) || focusEdit == findViewById<EditText>(R.id.custom_num_y) -> {//设置编号
                        viewMap["itemNum"]?.run {
                            setLocation(
                                toInt(findViewById<EditText>(R.id.custom_num_x).text.toString()),
                                toInt(findViewById<EditText>(R.id.custom_num_y).text.toString())
                            )
                        }
                    }
                    focusEdit == findViewById<EditText>(R.id.custom_price_x) || focusEdit == findViewById<EditText>(R.id.custom_price_y) -> {//设置价格
                        viewMap["price"]?.run {
                            setLocation(
                                toInt(findViewById<EditText>(R.id.custom_price_x).text.toString()),
                                toInt(findViewById<EditText>(R.id.custom_price_y).text.toString())
                            )
                        }
                    }
                    focusEdit == findViewById<EditText>(R.id.custom_vip_x) || focusEdit == findViewById<EditText>(R.id.custom_vip_y) -> {
                        viewMap["vipPrice"]?.run {
                            setLocation(
                                toInt(findViewById<EditText>(R.id.custom_vip_x).text.toString()),
                                toInt(findViewById<EditText>(R.id.custom_vip_y).text.toString())
                            )
                        }
                    }
                    focusEdit == findViewById<EditText>(R.id.custom_special_x) || focusEdit == findViewById<EditText>(R.id.custom_special_y) -> {//设置门店特价
                        viewMap["specialPrice"]?.run {
                            setLocation(
                                toInt(findViewById<EditText>(R.id.custom_special_x).text.toString()),
                                toInt(findViewById<EditText>(R.id.custom_special_y).text.toString())
                            )
                        }
                    }
                    focusEdit == findViewById<EditText>(R.id.custom_special_vip_x) || focusEdit == findViewById<EditText>(R.id.custom_special_vip_y) -> {//设置门店会员价
                        viewMap["vipSpecialPrice"]?.run {
                            setLocation(
                                toInt(findViewById<EditText>(R.id.custom_special_vip_x).text.toString()),
                                toInt(findViewById<EditText>(R.id.custom_special_vip_y).text.toString())
                            )
                        }
                    }
                    focusEdit == findViewById<EditText>(R.id.custom_shelf_life_x) || focusEdit == findViewById<EditText>(R.id.custom_shelf_life_y) -> {//设置保质天数
                        viewMap["shelfLife"]?.run {
                            setLocation(
                                toInt(findViewById<EditText>(R.id.custom_shelf_life_x).text.toString()),
                                toInt(findViewById<EditText>(R.id.custom_shelf_life_y).text.toString())
                            )
                        }
                    }
                    focusEdit == findViewById<EditText>(R.id.custom_produce_date_x) || focusEdit == findViewById<EditText>(R.id.custom_produce_date_y) -> {//设置生产日期
                        viewMap["produceDate"]?.run {
                            setLocation(
                                toInt(findViewById<EditText>(R.id.custom_produce_date_x).text.toString()),
                                toInt(findViewById<EditText>(R.id.custom_produce_date_y).text.toString())
                            )
                        }
                    }
                    focusEdit == findViewById<EditText>(R.id.custom_text1_x) || focusEdit == findViewById<EditText>(R.id.custom_text1_y) -> {//设置自定义1
                        viewMap["text1"]?.run {
                            setLocation(
                                toInt(findViewById<EditText>(R.id.custom_text1_x).text.toString()),
                                toInt(findViewById<EditText>(R.id.custom_text1_y).text.toString())
                            )
                        }
                    }
                    focusEdit == findViewById<EditText>(R.id.custom_text2_x) || focusEdit == findViewById<EditText>(R.id.custom_text2_y) -> {//设置自定义2
                        viewMap["text2"]?.run {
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


    // Writes the reported position of a moved label item into its x/y input fields.
    override fun onLocation(x: Int, y: Int, name: String) {
        // Cleared first so that the setTextMoveCursor calls below, which fire afterTextChanged, do
        // not move the view back. It stays false until the next keypad tap.
        isMove = false
        val xs = x.toString()
        val ys = y.toString()
        // The position arrives as integers and is written as decimal text: (35, 8) becomes "35"
        // and "8" in that field's x and y inputs.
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
                // The name "axis" matches no field. It only shows the set_axis_error message and
                // writes no input.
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


    /**
     * Required by TextWatcher. This method and onTextChanged are left empty, because all handling
     * happens in afterTextChanged.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
