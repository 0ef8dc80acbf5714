/*
 * Lets the user lay out a label template. Each checked field becomes a movable CustomView on a
 * CustomLayout canvas, and a side panel edits the selected field's position, text size and, for
 * free-text fields, its name. onCreate runs init() to build the coordinate watchers and data
 * callbacks, then initData(). initData() either places default fields for a new template or asks
 * CustomLabelUtil for a stored one, whose callback rebuilds the canvas through setData() before
 * click() attaches the control listeners. All field state lives in viewMap, whose views carry
 * their LabelDetailed as tag; saving turns those tags into a CustomLabel that is inserted or
 * updated, and test printing broadcasts them. labelType picks one of two field sets, and the page
 * size comes from three spinner presets or from free width and height inputs.
 */
package com.lorrelin.labeldesign.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.view.Window
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.lorrelin.labeldesign.R
import com.lorrelin.labeldesign.contact.CustomLabelTestPrintListener
import com.lorrelin.labeldesign.contact.CustomViewListener
import com.lorrelin.labeldesign.contact.DataOperationListenerAdapter
import com.lorrelin.labeldesign.entity.CustomLabel
import com.lorrelin.labeldesign.entity.LabelDetailed
import com.lorrelin.labeldesign.util.CustomLabelUtil
import com.lorrelin.labeldesign.util.MyToast
import com.lorrelin.labeldesign.view.CustomLayout
import com.lorrelin.labeldesign.view.CustomView

import java.io.Serializable
import java.util.ArrayList

/**
 * 编辑标签模板
 */
class CustomLabelActivity1 : AppCompatActivity(), CustomViewListener {

    /**
     * Maps each field key, such as "product" or "barCode", to the CustomView placed for it. A key
     * is present exactly while its field is on the canvas, which is how addView rejects duplicates
     * and how saving, printing and the side panel find a field. Each view's tag holds its
     * LabelDetailed.
     */
    private val viewMap: MutableMap<String, CustomView> by lazy { createViewMap() }
    /**
     * Data access helper. init() registers the callback that receives insert results, errors and
     * the loaded template, so that registration has to happen before getCustomLabel or
     * addCustomLabel is called.
     */
    private val labelUtil: CustomLabelUtil by lazy { createLabelUtil() }
    /**
     * Spinner position of the chosen preset page size (0, 1 or 2). It is remembered so that
     * switching the source back to rb_system reapplies the same preset.
     */
    private var choosePosintionSystem = 0
    /**
     * Template being edited; null for a new template until saveLabel builds one. onBackPressed
     * hands it back to the caller when set.
     */
    private var customLabel: CustomLabel? = null
    /**
     * Set to true by setData; saveLabel then updates customLabel in place instead of checking the
     * name and inserting a new record.
     */
    private var isEdite = false
    /**
     * Template type read from the "labelType" extra. The value 1 makes isCYType() true and
     * switches the field set, titles and defaults.
     */
    private var labelType = 0

    /**
     * Detail the side panel currently edits: position inputs, text size and field name. It is
     * lateinit and set by addView and onLocation, so any handler that reads it must only run after
     * at least one field has been added.
     */
    private lateinit var nowChooseLabelDetailed: LabelDetailed
    /**
     * Kept as a field so changeRightView can detach it while it fills et_x, which keeps the
     * programmatic text from moving the view through setLocation.
     */
    private lateinit var xWatcher: TextWatcher
    /**
     * Same role as xWatcher, for et_y.
     */
    private lateinit var yWatcher: TextWatcher

    /**
     * 默认页面输入值
     */
    private var pageWidth = 32
    /**
     * Width 32 and height 25 match spinner preset 0, the position the spinner starts on.
     * changePageSize keeps both values in step with the width and height inputs.
     */
    private var pageHeight = 25
    /**
     * Only 1 to 5 are ever assigned; setData maps any other stored columnNum to 1.
     */
    private var row = 1                 //打印页面列，横向打印的数量
    /**
     * True when the page size comes from the spinner presets (rb_system), false for the free width
     * and height inputs (rb_dvi). The value is stored into the saved CustomLabel.
     */
    private var isSystem = true

    /**
     * init() must run before initData(). initData may call addView, which needs xWatcher and
     * yWatcher, and may call getCustomLabel, whose result only arrives through the listener that
     * init() registers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The no-title feature has to be requested before setContentView, or the window feature
        // request fails.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.label_activity_custom_label1)
        init()
        initData()
    }

    /**
     * Requests at most one storage permission per call, reading first; writing is asked for only
     * when reading is already granted. Both requests use code 1, which onRequestPermissionsResult
     * checks.
     */
    override fun onStart() {
        //请求存储读写权限
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                1
            )
        } else if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                1
            )
        }
        super.onStart()
    }

    /**
     * Reads the launch extras, adjusts which controls are shown and resets the field checkboxes,
     * then takes one of two paths. With a template id it loads that template and leaves listener
     * setup to the onFindById callback. Without one it places the type's default fields and calls
     * click() directly.
     */
    private fun initData() {
        // labelType must be set before the first isCYType() call below, since the title,
        // resetLabel and the default fields all depend on it.
        labelType = intent.getIntExtra("labelType", 0)    //获取标签模板类型
        val intent = intent
        // -1, the default when the extra is missing, means a new template.
        val labelId = intent.getIntExtra("CustomLabel", -1)
        // Any value other than 0, including the default 1 when the extra is absent, keeps the
        // text2–text5 and image checkboxes visible.
        val isShow = intent.getIntExtra("isShow", 1)

        // A non-zero value hides the column choice and forces one column.
        val isDisplayPrintCount = intent.getIntExtra("isDisplayPrintCount",0)

        try{
            // Writes the product id into the private preference file, or 0 when the extra is
            // missing. A failure here is only logged, so the screen still opens.
            val intentProductId = intent.getIntExtra("productID",0)
            getSharedPreferences("LABEL_DESIGN_SP", Context.MODE_PRIVATE).edit().putInt(
                "KEY_PRODUCT_ID", intentProductId).apply()
        }catch (e:Exception){
            e.printStackTrace()
        }
        //不展示行数设置
        if(isDisplayPrintCount != 0){
            findViewById<RadioGroup>(R.id.rg_row).visibility = View.GONE
            // Checking rb_row_one here does not set row, because the rg_row listener is only
            // attached later in click(); row keeps its default of 1.
            findViewById<RadioButton>(R.id.rb_row_one).isChecked = true
        }

        //设置标题
        if(isCYType()){
            findViewById<TextView>(R.id.title_tv).text = "新增品项标签模板"
        }else{
            findViewById<TextView>(R.id.title_tv).text = "新增条码标签模板"
        }

        if (isShow == 0) {
            findViewById<CheckBox>(R.id.custom_text2).visibility = View.GONE
            findViewById<CheckBox>(R.id.custom_text3).visibility = View.GONE
            findViewById<CheckBox>(R.id.custom_text4).visibility = View.GONE
            findViewById<CheckBox>(R.id.custom_text5).visibility = View.GONE
            findViewById<CheckBox>(R.id.custom_image).visibility = View.GONE
        }
        // resetLabel runs before click() has attached any checkbox listeners, so the check states
        // it sets do not add or remove views here. The views for the default fields are added
        // explicitly below.
        resetLabel()
        if (labelId != -1) {
            // Unchecking the defaults that resetLabel checked lets setData check only the fields
            // the loaded template actually selects.
            findViewById<CheckBox>(R.id.label_name).isChecked = false
            findViewById<CheckBox>(R.id.label_barcode).isChecked = false
            findViewById<CheckBox>(R.id.cy_name).isChecked = false
            findViewById<CheckBox>(R.id.cy_number).isChecked = false
            findViewById<CheckBox>(R.id.cy_unit_name).isChecked = false
            // The result is delivered through onFindById, which fills the screen and then calls
            // click().
            labelUtil.getCustomLabel(labelId)
        } else {
            if(isCYType()){
                // Uses the same keys, sample texts and positions as the cy checkboxes in click():
                // cyName at (0, 0), cyNumber at (0, 7) and cyUnitName at (0, 14), all with text
                // size 1, so the three defaults start at different y offsets.
                addView(true, "生椰丝绒拿铁","cyName", resources.getString(R.string.label_cyName))
                addView(true, "第1/3杯","cyNumber", resources.getString(R.string.label_cyNumber), 1, 0, 7)
                addView(true, "大杯","cyUnitName", resources.getString(R.string.label_cyUnitName), 1, 0, 14)
            }else{
                // Default fields for the other type: product at (0, 0) and barCode at (0, 7).
                addView(true, "农夫山泉","product", resources.getString(R.string.label_product))
                addView(true, "条码","barCode", resources.getString(R.string.label_barCode), 1, 0, 7)
            }
            // Listeners are attached only now, after the checkbox states and default views are in
            // place. From here on, every check change adds or removes its field.
            click()
        }
    }

    /**
     * Returns the loaded or saved template to the caller with result code 1. It is put on the
     * launching intent itself, so the result also carries the original extras. With no template,
     * the default result is left untouched.
     */
    override fun onBackPressed() {
        if (customLabel != null) {
            intent.putExtra("customLabel", customLabel as Serializable)
            setResult(1, intent)
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // mListener lives in the companion object and would otherwise outlive this screen.
        // Clearing it drops the listener reference when the activity is destroyed.
        mListener = null
    }

    /**
     * Finishes the screen when the first result for request code 1 is a denial. An empty result
     * array, which a cancelled request can produce, is ignored.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1) {
            if (grantResults.isNotEmpty() && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                MyToast.showInfo(resources.getString(R.string.no_permissions), this)
                finish()
            }
        }

    }

    /**
     * One-time setup run from onCreate: status bar styling, the canvas listener, the preset
     * spinner adapter, the two coordinate watchers and the CustomLabelUtil callbacks. It attaches
     * no listeners to the checkboxes or buttons; click() does that.
     */
    private fun init() {
        // Below API 21 the status bar is left as it is and the toolbar gets no extra top padding.
        if (Build.VERSION.SDK_INT >= 21) {
            val window = window
            window.statusBarColor = Color.TRANSPARENT
            if (Build.VERSION.SDK_INT >= 23) {
                // Dark status bar icons on a layout that extends under the bar; the toolbar
                // padding below keeps its content clear of the bar.
                window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }

            // Looks up the platform's status bar height dimension by name and pads the toolbar top
            // by that many pixels.
            val resourceId =
                resources.getIdentifier("status_bar_height", "dimen", "android")
            val statusBarHeight = resources.getDimensionPixelSize(resourceId)
            val frLayout =
                findViewById<LinearLayout>(R.id.custom_toolbar)
            frLayout.setPadding(0, statusBarHeight, 0, 0)
        }
        // The canvas reports positions through onLocation, the same callback every CustomView is
        // given.
        findViewById<CustomLayout>(R.id.custom_layout).setCustomViewListener(this)

        // Preset page sizes for sp_system. The order of R.array.spinner_system has to match
        // positions 0–2 as handled in click().
        ArrayAdapter.createFromResource(
            this,
            R.array.spinner_system,
            android.R.layout.simple_spinner_item
        ).apply {
            setDropDownViewResource(R.layout.label_spinner)
        }.let {
            findViewById<Spinner>(R.id.sp_system).adapter =
                it
        }

        // Moves the selected view when et_x changes, rereading et_y each time so the view gets
        // both coordinates. An empty x counts as 0; if et_y cannot be parsed in that branch, the
        // view is reset to (0, 0).
        xWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Example: clearing x while et_y holds "7" gives setLocation(0, 7).
                if (TextUtils.isEmpty(s)) {
                    try {
                        //Y轴
                        viewMap.get(nowChooseLabelDetailed.labelName)?.setLocation(
                            0, if (!TextUtils.isEmpty(findViewById<EditText>(R.id.et_y).text)) findViewById<EditText>(
                                R.id.et_y
                            ).text.toString().toInt() else 0
                        )
                    } catch (e: Exception) {
                        viewMap.get(nowChooseLabelDetailed.labelName)?.setLocation(0, 0)
                        MyToast.showInfo(
                            "Y轴字段非法,请重新输入",
                            this@CustomLabelActivity1
                        )
                        e.printStackTrace()
                    }
                } else {
                    // Each coordinate falls back to 0 on its own. For example, x "1a" with y "5"
                    // shows a toast and moves the view to (0, 5).
                    var x = 0
                    var y = 0
                    try {
                        x = s.toString().toInt()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        MyToast.showInfo(
                            "X轴输入非法,请重新输入",
                            this@CustomLabelActivity1
                        )
                    }
                    try {
                        if (!TextUtils.isEmpty(findViewById<EditText>(R.id.et_y).text)) y =
                            findViewById<EditText>(
                                R.id.et_y
                            ).text.toString().toInt()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        MyToast.showInfo(
                            "y轴输入非法,请重新输入",
                            this@CustomLabelActivity1
                        )
                    }

                    // Does nothing when viewMap has no view for the selected detail's key.
                    viewMap.get(nowChooseLabelDetailed.labelName)?.setLocation(x, y)
                }
            }
        }

        // Mirror of xWatcher for et_y: y comes from the changed text and x is reread from et_x.
        yWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (TextUtils.isEmpty(s)) {
                    try {
                        //X轴
                        viewMap.get(nowChooseLabelDetailed.labelName)?.setLocation(if (!TextUtils.isEmpty(findViewById<EditText>(R.id.et_x).text)) findViewById<EditText>(R.id.et_x).text.toString().toInt() else 0, 0)
                    } catch (e: Exception) {
                        viewMap.get(nowChooseLabelDetailed.labelName)?.setLocation(0, 0)
                        MyToast.showInfo(
                            "X轴字段非法,请重新输入",
                            this@CustomLabelActivity1
                        )
                        e.printStackTrace()
                    }
                } else {
                    var x = 0
                    var y = 0
                    try {
                        if (!TextUtils.isEmpty(findViewById<EditText>(R.id.et_x).text)) x =
                            findViewById<EditText>(
                                R.id.et_x
                            ).text.toString().toInt()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        MyToast.showInfo(
                            "X轴输入非法,请重新输入",
                            this@CustomLabelActivity1
                        )
                    }
                    try {
                        y = s.toString().toInt()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        MyToast.showInfo(
                            "y轴输入非法,请重新输入",
                            this@CustomLabelActivity1
                        )
                    }

                    viewMap.get(nowChooseLabelDetailed.labelName)?.setLocation(x, y)
                }
            }
        }

        // Callbacks from CustomLabelUtil. Each one reports to the user through a toast, except
        // onFindById, which drives the edit flow.
        labelUtil.setDataOperationListener(object : DataOperationListenerAdapter() {
            override fun onInsert(rowId: Long) {
                // A row id above 0 counts as a successful insert; 0 or a negative id shows the
                // failure text.
                MyToast.showInfo(
                    if (rowId > 0) resources.getString(R.string.save_success) else resources.getString(
                        R.string.save_fail
                    ), this@CustomLabelActivity1
                )
            }

            override fun onError(msg: String) {
                MyToast.showInfo(msg, this@CustomLabelActivity1)
            }

            // Runs only when a template was found: it becomes customLabel, setData rebuilds the
            // canvas from its details, and click() attaches the listeners. With null nothing runs,
            // so click() is not called. The template's data must be non-null, or the !! throws.
            override fun onFindById(customLabel: CustomLabel?) {
                customLabel?.let {
                    this@CustomLabelActivity1.customLabel = it
                    // setData has to run before click(). It checks field checkboxes, and with
                    // listeners attached each check would first add the field at default settings,
                    // after which setData's own addView with the stored position would be dropped
                    // as a duplicate.
                    setData(it.data!!)
                    click()
                }

            }
        })
    }

    /**
     * Attaches every control listener. It runs once per screen, after the initial fields are on
     * the canvas, so that states set during loading fire no handlers. Most handlers act on
     * nowChooseLabelDetailed or call addView, changePageSize or saveLabel.
     */
    private fun click() {
        findViewById<Spinner>(R.id.sp_system).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Skipped when no item view is passed. Otherwise the position is remembered,
                    // the selected text is resized and the preset is applied: 0 gives 32×25, 1
                    // gives 40×30 and 2 gives 98×36.
                    view?.let {
                        choosePosintionSystem = position
                        (view as TextView).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            resources.getDimension(R.dimen.label_sp_6))
                        when (position) {
                            0 -> changePageSize(32, 25)
                            1 -> changePageSize(40, 30)
                            2 -> changePageSize(98, 36)
                        }
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {

                }

            }

        //来源选择
        findViewById<RadioGroup>(R.id.rg_choose).setOnCheckedChangeListener(object :
            RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                // Switching to presets reapplies the remembered preset size, overwriting any width
                // and height typed in custom mode. Switching to custom only swaps the panels and
                // keeps the current size.
                if (checkedId == R.id.rb_system) {
                    changePageState(true)
                    isSystem = true
                    when (choosePosintionSystem) {
                        0 -> changePageSize(32, 25)
                        1 -> changePageSize(40, 30)
                        2 -> changePageSize(98, 36)
                    }
                } else if (checkedId == R.id.rb_dvi) {
                    changePageState(false)
                    isSystem = false
                }
            }
        })

        //返回
        findViewById<RelativeLayout>(R.id.break_rl).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })

        // Each field checkbox maps to one key. Checking calls addView with that key's sample text
        // and field name; unchecking removes the key's view. barCode starts at (0, 7), everything
        // else at (0, 0) unless given.
        findViewById<CheckBox>(R.id.label_name).setOnCheckedChangeListener { buttonView, isChecked ->
            addView(
                isChecked, "农夫山泉","product", resources.getString(R.string.label_product)
            )
        }
        findViewById<CheckBox>(R.id.label_barcode).setOnCheckedChangeListener { buttonView, isChecked ->
            addView(
                isChecked, "条码","barCode", resources.getString(R.string.label_barCode)
                , 1, 0, 7
            )
        }
        findViewById<CheckBox>(R.id.custom_store).setOnCheckedChangeListener { buttonView, isChecked ->
            addView(
                isChecked, "福田总店", "storeName",resources.getString(R.string.label_storeName)
            )
        }
        findViewById<CheckBox>(R.id.custom_format).setOnCheckedChangeListener { buttonView, isChecked ->
            addView(
                isChecked, "1 * 550ml","format",resources.getString(R.string.label_format)
            )
        }
        findViewById<CheckBox>(R.id.custom_unit).setOnCheckedChangeListener { buttonView, isChecked ->
            addView(
                isChecked, "瓶","unit",resources.getString(R.string.label_unit)
            )
        }
        findViewById<CheckBox>(R.id.custom_origin).setOnCheckedChangeListener { buttonView, isChecked ->
            addView(
                isChecked, "吉林长白山","origin",resources.getString(R.string.label_origin)
            )
        }
        findViewById<CheckBox>(R.id.custom_num).setOnCheckedChangeListener { buttonView, isChecked ->
            addView(
                isChecked, "12345678","itemNum",resources.getString(R.string.label_itemNum)
            )
        }
        findViewById<CheckBox>(R.id.custom_price).setOnCheckedChangeListener { buttonView, isChecked ->
            addView(
                isChecked, "零:2元", "price", resources.getString(R.string.label_price)
            )
        }
        findViewById<CheckBox>(R.id.custom_vip).setOnCheckedChangeListener { buttonView, isChecked ->
            addView(
                isChecked, "会:1.8元","vipPrice", resources.getString(R.string.label_vipPrice)
            )
        }
        findViewById<CheckBox>(R.id.custom_special).setOnCheckedChangeListener { buttonView, isChecked ->
            addView(
                isChecked, "零特:2元", "specialPrice", resources.getString(R.string.label_specialPrice)
            )
        }
        findViewById<CheckBox>(R.id.custom_special_vip).setOnCheckedChangeListener { buttonView, isChecked ->
            addView(
                isChecked, "会特:1.8元","vipSpecialPrice", resources.getString(R.string.label_vipSpecialPrice)
            )
        }
        findViewById<CheckBox>(R.id.custom_amount).setOnCheckedChangeListener { buttonView, isChecked ->
            addView(
                isChecked, "总价:1.8元","amount", resources.getString(R.string.label_amount)
            )
        }
        findViewById<CheckBox>(R.id.custom_weight).setOnCheckedChangeListener { buttonView, isChecked ->
            addView(
                isChecked, "重量:2.5kg","weight", resources.getString(R.string.label_weight)
            )
        }
        findViewById<CheckBox>(R.id.custom_shelf_life).setOnCheckedChangeListener { buttonView, isChecked ->
            addView(
                isChecked, "12个月","shelfLife", resources.getString(R.string.label_shelfLife)
            )
        }
        findViewById<CheckBox>(R.id.custom_produce_date).setOnCheckedChangeListener { buttonView, isChecked ->
            addView(
                isChecked, "2020-1-1","produceDate", resources.getString(R.string.label_produceDate)
            )
        }
        findViewById<CheckBox>(R.id.custom_sup_name).setOnCheckedChangeListener { buttonView, isChecked ->
            addView(
                isChecked, "供应商","supName", resources.getString(R.string.label_sup_name)
            )
        }
        findViewById<CheckBox>(R.id.custom_sup_no).setOnCheckedChangeListener { buttonView, isChecked ->
            addView(
                isChecked, "8888","supNo", resources.getString(R.string.label_sup_no)
            )
        }
        findViewById<CheckBox>(R.id.custom_text1).setOnCheckedChangeListener { buttonView, isChecked ->
            addView(
                isChecked, "文本1", "text1", resources.getString(R.string.label_text1)
            )
        }
        findViewById<CheckBox>(R.id.custom_text2).setOnCheckedChangeListener { buttonView, isChecked ->
            addView(
                isChecked, "文本2", "text2", resources.getString(R.string.label_text2)
            )
        }
        findViewById<CheckBox>(R.id.custom_text3).setOnCheckedChangeListener { buttonView, isChecked ->
            addView(
                isChecked, "文本3", "text3", resources.getString(R.string.label_text3)
            )
        }
        findViewById<CheckBox>(R.id.custom_text4).setOnCheckedChangeListener { buttonView, isChecked ->
            addView(
                isChecked, "文本4","text4", resources.getString(R.string.label_text4)
            )
        }
        findViewById<CheckBox>(R.id.custom_text5).setOnCheckedChangeListener { buttonView, isChecked ->
            addView(
                isChecked, "文本5","text5", resources.getString(R.string.label_text5)
            )
        }
        findViewById<CheckBox>(R.id.custom_image).setOnCheckedChangeListener { buttonView, isChecked ->
            addView(
                isChecked, "自定义logo", "logo",resources.getString(R.string.label_image)
            )
        }

        // Same pattern for the cy fields. cyNumber and cyUnitName start at y 7 and y 14, matching
        // the defaults in initData.
        findViewById<CheckBox>(R.id.cy_name).setOnCheckedChangeListener { buttonView, isChecked ->
            addView(
                isChecked, "生椰丝绒拿铁","cyName", resources.getString(R.string.label_cyName)
            )
        }
        findViewById<CheckBox>(R.id.cy_number).setOnCheckedChangeListener { buttonView, isChecked ->
            addView(
                isChecked, "第1/3杯", "cyNumber",resources.getString(R.string.label_cyNumber)
                , 1, 0, 7
            )
        }
        findViewById<CheckBox>(R.id.cy_unit_name).setOnCheckedChangeListener { buttonView, isChecked ->
            addView(
                isChecked, "大杯","cyUnitName", resources.getString(R.string.label_cyUnitName)
                , 1, 0, 14
            )
        }

        findViewById<CheckBox>(R.id.cy_terrace).setOnCheckedChangeListener { buttonView, isChecked ->
            addView(
                isChecked, "5号桌","cyTerrace",resources.getString(R.string.label_cyTerrace)
            )
        }
        findViewById<CheckBox>(R.id.cy_flavor).setOnCheckedChangeListener { buttonView, isChecked ->
            addView(
                isChecked, "少冰","cyFlavor",resources.getString(R.string.label_cyFlavor)
            )
        }
        findViewById<CheckBox>(R.id.cy_make).setOnCheckedChangeListener { buttonView, isChecked ->
            addView(
                isChecked, "标准糖、加奶盖","cyMake",resources.getString(R.string.label_cyMake)
            )
        }
        findViewById<CheckBox>(R.id.cy_price).setOnCheckedChangeListener { buttonView, isChecked ->
            addView(
                isChecked, "价格：30.00", "cyPrice",resources.getString(R.string.label_cyPrice)
            )
        }
        findViewById<CheckBox>(R.id.cy_total).setOnCheckedChangeListener { buttonView, isChecked ->
            addView(
                isChecked, "总计：35.00", "cyTotal",resources.getString(R.string.label_cyTotal)
            )
        }
        findViewById<CheckBox>(R.id.cy_branch_name).setOnCheckedChangeListener { buttonView, isChecked ->
            addView(
                isChecked, "福田总店","cyBranchName",resources.getString(R.string.label_cyBranchName)
            )
        }
        findViewById<CheckBox>(R.id.cy_branch_tel).setOnCheckedChangeListener { buttonView, isChecked ->
            addView(
                isChecked, "88488848","cyBranchTel",resources.getString(R.string.label_cyBranchTel)
            )
        }
        findViewById<CheckBox>(R.id.cy_sheetNo_end).setOnCheckedChangeListener { buttonView, isChecked ->
            addView(
                isChecked, "0001","cySheetNoEnd",resources.getString(R.string.label_cySheetNoEnd)
            )
        }
        findViewById<CheckBox>(R.id.cy_time).setOnCheckedChangeListener { buttonView, isChecked ->
            addView(
                isChecked, "2021-11-22 09:44","cyTime",resources.getString(R.string.label_cyTime)
            )
        }
        findViewById<CheckBox>(R.id.cy_text1).setOnCheckedChangeListener { buttonView, isChecked ->
            addView(
                isChecked, "文本1", "cyText1", resources.getString(R.string.label_cyText1)
            )
        }
        findViewById<CheckBox>(R.id.cy_text2).setOnCheckedChangeListener { buttonView, isChecked ->
            addView(
                isChecked, "文本2", "cyText2", resources.getString(R.string.label_cyText2)
            )
        }
        findViewById<CheckBox>(R.id.cy_text3).setOnCheckedChangeListener { buttonView, isChecked ->
            addView(
                isChecked, "文本3", "cyText3", resources.getString(R.string.label_cyText3)
            )
        }
        findViewById<CheckBox>(R.id.cy_text4).setOnCheckedChangeListener { buttonView, isChecked ->
            addView(
                isChecked, "文本4", "cyText4", resources.getString(R.string.label_cyText4)
            )
        }
        // Writes the chosen size code 1–7 into the selected detail only; the view on the canvas is
        // not changed here. Codes 6 and 7 belong to rb_size_width and rb_size_height, which
        // changeRightView hides for barCode.
        findViewById<RadioGroup>(R.id.rg_text_size).setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rb_size_normal -> {
                    nowChooseLabelDetailed.textSize = 1
                }
                R.id.rb_size_two -> {
                    nowChooseLabelDetailed.textSize = 2
                }
                R.id.rb_size_three -> {
                    nowChooseLabelDetailed.textSize = 3
                }
                R.id.rb_size_four -> {
                    nowChooseLabelDetailed.textSize = 4
                }
                R.id.rb_size_five -> {
                    nowChooseLabelDetailed.textSize = 5
                }
                R.id.rb_size_width -> {
                    nowChooseLabelDetailed.textSize = 6
                }
                R.id.rb_size_height -> {
                    nowChooseLabelDetailed.textSize = 7
                }
            }
        }
        // Column count used for saving and printing, from 1 to 5.
        findViewById<RadioGroup>(R.id.rg_row).setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rb_row_one -> {
                    row = 1
                }
                R.id.rb_row_two -> {
                    row = 2
                }
                R.id.rb_row_three -> {
                    row = 3
                }
                R.id.rb_row_four -> {
                    row = 4
                }
                R.id.rb_row_five -> {
                    row = 5
                }
            }
        }
        // The arrow buttons nudge the selected field's view. Up decreases y and left decreases x,
        // so y grows downward on the canvas.
        findViewById<Button>(R.id.btn_up).setOnClickListener {
            viewMap.get(nowChooseLabelDetailed.labelName)?.subtractY()
        }
        findViewById<Button>(R.id.btn_down).setOnClickListener {
            viewMap.get(nowChooseLabelDetailed.labelName)?.addY()
        }
        findViewById<Button>(R.id.btn_left).setOnClickListener {
            viewMap.get(nowChooseLabelDetailed.labelName)?.subtractX()
        }
        findViewById<Button>(R.id.btn_right).setOnClickListener {
            viewMap.get(nowChooseLabelDetailed.labelName)?.addX()
        }
        //页面宽度
        findViewById<EditText>(R.id.et_width).addTextChangedListener(object : TextWatcher {
            // Custom width input: applies the typed width with the current height. isEdittext true
            // keeps changePageSize from writing back into this EditText while it is being edited.
            // Empty text leaves the size unchanged.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (!TextUtils.isEmpty(s)) {
                    changePageSize(s.toString().toInt(), pageHeight, true)
                }
            }

            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {

            }
        })
        findViewById<EditText>(R.id.et_height).addTextChangedListener(object : TextWatcher {
            // Same for the height, keeping the current width.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (!TextUtils.isEmpty(s)) {
                    changePageSize(pageWidth, s.toString().toInt(), true)
                }
            }

            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {

            }
        })
        //字段输入
        findViewById<EditText>(R.id.et_field_name).addTextChangedListener(object : TextWatcher {
            // Only free-text fields (text1–text6, cyText1–cyText4) take the typed text; it becomes
            // both filedName and labelAlias and is shown on the view. For other fields the text is
            // ignored. changeRightView's own setText also lands here and, for text fields, writes
            // back the same value.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                if (nowChooseLabelDetailed.labelName == "text1" ||
                    nowChooseLabelDetailed.labelName == "text2" ||
                    nowChooseLabelDetailed.labelName == "text3" ||
                    nowChooseLabelDetailed.labelName == "text4" ||
                    nowChooseLabelDetailed.labelName == "text5" ||
                    nowChooseLabelDetailed.labelName == "text6" ||
                    nowChooseLabelDetailed.labelName == "cyText1" ||
                    nowChooseLabelDetailed.labelName == "cyText2" ||
                    nowChooseLabelDetailed.labelName == "cyText3" ||
                    nowChooseLabelDetailed.labelName == "cyText4"
                ) {
                    nowChooseLabelDetailed.filedName = s.toString()
                    nowChooseLabelDetailed.labelAlias = s.toString()
                    viewMap.get(nowChooseLabelDetailed.labelName)?.changeText(s.toString())
                }
            }

            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {

            }
        })
        findViewById<EditText>(R.id.et_x).addTextChangedListener(xWatcher)

        findViewById<EditText>(R.id.et_y).addTextChangedListener(yWatcher)

        // Saving requires a non-empty template name; saveLabel then inserts or updates depending
        // on isEdite.
        findViewById<Button>(R.id.btn_save).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (findViewById<EditText>(R.id.custom_name).text.toString().length == 0) {
                    MyToast.showInfo(
                        resources.getString(R.string.custom_name_null),
                        this@CustomLabelActivity1
                    );
                    return
                }
                saveLabel()
            }
        })
        findViewById<Button>(R.id.btn_reset).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                resetLabel()
            }
        })
        // Same name check, then saves and broadcasts a test print. testPrint runs as soon as
        // saveLabel returns.
        findViewById<Button>(R.id.btn_save_print).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (findViewById<EditText>(R.id.custom_name).text.toString().length == 0) {
                    MyToast.showInfo(
                        resources.getString(R.string.custom_name_null),
                        this@CustomLabelActivity1
                    );
                    return
                }
                saveLabel()
                testPrint()
            }
        })
    }

    /**
     * Rebuilds the screen from a loaded template. It marks the screen as editing and restores the
     * page source and size, the name and the column count. Then, for every selected detail, it
     * checks the detail's checkbox and calls addView with the stored text size and position. It
     * must run before click() attaches listeners, as onFindById ensures.
     */
    private fun setData(labelList: MutableList<LabelDetailed>) {
        customLabel?.let {
            it.data = labelList
            // From here on saveLabel updates this template rather than inserting a new one.
            isEdite = true
            isSystem = it.isSystem
            pageHeight = it.height
            pageWidth = it.width
            if(isCYType()){
                findViewById<TextView>(R.id.title_tv).text = "编辑品项标签模板"
            }else{
                findViewById<TextView>(R.id.title_tv).text = "编辑条码标签模板"
            }
            changePageState(it.isSystem)
            if (it.isSystem) {
                findViewById<RadioButton>(R.id.rb_system).isChecked = true
                // Picks the preset from the first digit of the stored width: 32 gives "3" and
                // position 0, 40 gives 1, 98 gives 2. Any other first digit, such as 50, falls
                // back to 0. The exact size still comes from changePageSize below.
                val result = it.width.toString()
                if (result.startsWith("3")) {
                    findViewById<Spinner>(R.id.sp_system).setSelection(0);
                } else if (result.startsWith("4")) {
                    findViewById<Spinner>(R.id.sp_system).setSelection(1);
                } else if (result.startsWith("9")) {
                    findViewById<Spinner>(R.id.sp_system).setSelection(2);
                } else {
                    findViewById<Spinner>(R.id.sp_system).setSelection(0);
                }

            } else {
                findViewById<RadioButton>(R.id.rb_dvi).isChecked = true
            }
            // Writes the stored size into pageWidth, pageHeight, the width and height inputs and
            // the canvas axis, whatever preset the spinner shows.
            changePageSize(pageWidth, pageHeight)
            findViewById<EditText>(R.id.custom_name).setText(it.labelName)
            // Stored column counts 1–5 select the matching radio button; anything else becomes one
            // column.
            when (it.columnNum) {
                1 -> {
                    row = 1
                    findViewById<RadioButton>(R.id.rb_row_one).isChecked = true
                }
                2 -> {
                    row = 2
                    findViewById<RadioButton>(R.id.rb_row_two).isChecked = true
                }
                3 -> {
                    row = 3
                    findViewById<RadioButton>(R.id.rb_row_three).isChecked = true
                }
                4 -> {
                    row = 4
                    findViewById<RadioButton>(R.id.rb_row_four).isChecked = true
                }
                5 -> {
                    row = 5
                    findViewById<RadioButton>(R.id.rb_row_five).isChecked = true
                }
                else -> {
                    row = 1
                    findViewById<RadioButton>(R.id.rb_row_one).isChecked = true
                }
            }

            val list = it.data
            if (list != null) {
                for (labelDetailed in list) {
                    // Unselected details are skipped and get no view, and unknown keys are
                    // ignored. For each known key the checkbox is checked only to show state,
                    // since no listener is attached yet, and addView places the field with its
                    // saved size and position.
                    if (labelDetailed.isSelect) {
                        when (labelDetailed.labelName) {
                            "product" -> {
                                findViewById<CheckBox>(R.id.label_name).isChecked = true
                                addView(
                                    true, "农夫山泉", "product",
                                    resources.getString(R.string.label_product), labelDetailed.textSize, labelDetailed.x, labelDetailed.y
                                )
                            }
                            "barCode" -> {
                                findViewById<CheckBox>(R.id.label_barcode).isChecked = true

                                addView(
                                    true, "条码","barCode",
                                    resources.getString(R.string.label_barCode), labelDetailed.textSize, labelDetailed.x, labelDetailed.y
                                )
                            }
                            "format" -> {
                                // The sample texts here do not have to match the ones the checkbox
                                // handlers in click() use. Only the key, size and position come
                                // from the stored detail.
                                findViewById<CheckBox>(R.id.custom_format).isChecked = true

                                addView(
                                    true, "1 * 500ml", "format",
                                    resources.getString(R.string.label_format), labelDetailed.textSize, labelDetailed.x, labelDetailed.y
                                )
                            }
                            "storeName" -> {
                                findViewById<CheckBox>(R.id.custom_store).isChecked = true

                                addView(
                                    true, "福田总店","storeName",
                                    resources.getString(R.string.label_storeName), labelDetailed.textSize, labelDetailed.x, labelDetailed.y
                                )
                            }
                            "price" -> {
                                findViewById<CheckBox>(R.id.custom_price).isChecked = true

                                addView(
                                    true, "2元","price",
                                    resources.getString(R.string.label_price), labelDetailed.textSize, labelDetailed.x, labelDetailed.y
                                )
                            }
                            "specialPrice" -> {
                                findViewById<CheckBox>(R.id.custom_special).isChecked = true

                                addView(
                                    true, "1.8元","specialPrice",
                                    resources.getString(R.string.label_specialPrice), labelDetailed.textSize, labelDetailed.x, labelDetailed.y
                                )
                            }
                            "vipSpecialPrice" -> {
                                findViewById<CheckBox>(R.id.custom_special_vip).isChecked = true

                                addView(
                                    true, "2元","vipSpecialPrice",
                                    resources.getString(R.string.label_vipSpecialPrice), labelDetailed.textSize, labelDetailed.x, labelDetailed.y
                                )
                            }
                            "amount" -> {
                                findViewById<CheckBox>(R.id.custom_amount).isChecked = true

                                addView(
                                    true, "1.8元","amount",
                                    resources.getString(R.string.label_amount), labelDetailed.textSize, labelDetailed.x, labelDetailed.y
                                )
                            }
                            "weight" -> {
                                findViewById<CheckBox>(R.id.custom_weight).isChecked = true

                                addView(
                                    true, "2.5kg","weight",
                                    resources.getString(R.string.label_weight), labelDetailed.textSize, labelDetailed.x, labelDetailed.y
                                )
                            }
                            "vipPrice" -> {
                                findViewById<CheckBox>(R.id.custom_vip).isChecked = true

                                addView(
                                    true, "1.8元","vipPrice",
                                    resources.getString(R.string.label_vipPrice), labelDetailed.textSize, labelDetailed.x, labelDetailed.y
                                )
                            }
                            "itemNum" -> {
                                findViewById<CheckBox>(R.id.custom_num).isChecked = true
                                addView(
                                    true, "12345678","itemNum",
                                    resources.getString(R.string.label_itemNum), labelDetailed.textSize, labelDetailed.x, labelDetailed.y
                                )
                            }
                            "unit" -> {
                                findViewById<CheckBox>(R.id.custom_unit).isChecked = true
                                addView(
                                    true, "瓶","unit",
                                    resources.getString(R.string.label_unit), labelDetailed.textSize, labelDetailed.x, labelDetailed.y
                                )
                            }
                            "shelfLife" -> {
                                findViewById<CheckBox>(R.id.custom_shelf_life).isChecked = true
                                addView(
                                    true, "12个月" ,"shelfLife",
                                    resources.getString(R.string.label_shelfLife), labelDetailed.textSize, labelDetailed.x, labelDetailed.y
                                )
                            }
                            "produceDate" -> {
                                findViewById<CheckBox>(R.id.custom_produce_date).isChecked = true
                                addView(
                                    true, "2020-1-1" ,"produceDate"
                                    , resources.getString(R.string.label_produceDate),
                                    labelDetailed.textSize, labelDetailed.x, labelDetailed.y
                                )
                            }
                            "origin" -> {
                                findViewById<CheckBox>(R.id.custom_origin).isChecked = true
                                addView(
                                    true, "吉林长白山","origin",
                                    resources.getString(R.string.label_origin), labelDetailed.textSize, labelDetailed.x, labelDetailed.y
                                )
                            }
                            "supName" -> {
                                findViewById<CheckBox>(R.id.custom_sup_name).isChecked = true
                                addView(
                                    true, "供应商" ,"supName",
                                    resources.getString(R.string.label_sup_name), labelDetailed.textSize, labelDetailed.x, labelDetailed.y
                                )
                            }
                            "supNo" -> {
                                findViewById<CheckBox>(R.id.custom_sup_no).isChecked = true
                                addView(
                                    true, "8888","supNo",
                                    resources.getString(R.string.label_sup_no), labelDetailed.textSize, labelDetailed.x, labelDetailed.y
                                )
                            }
                            "text1" -> {
                                // Free-text fields and the logo use the stored labelAlias as both
                                // the displayed text and the field name, so a renamed text field
                                // keeps its name when reopened.
                                findViewById<CheckBox>(R.id.custom_text1).isChecked = true
                                addView(
                                    true, labelDetailed.labelAlias, "text1",
                                    labelDetailed.labelAlias, labelDetailed.textSize, labelDetailed.x, labelDetailed.y
                                )
                            }
                            "text2" -> {
                                findViewById<CheckBox>(R.id.custom_text2).isChecked = true
                                addView(
                                    true, labelDetailed.labelAlias, "text2",
                                    labelDetailed.labelAlias, labelDetailed.textSize, labelDetailed.x, labelDetailed.y
                                )
                            }
                            "text3" -> {
                                findViewById<CheckBox>(R.id.custom_text3).isChecked = true
                                addView(
                                    true, labelDetailed.labelAlias, "text3",
                                    labelDetailed.labelAlias, labelDetailed.textSize, labelDetailed.x, labelDetailed.y
                                )
                            }
                            "text4" -> {
                                findViewById<CheckBox>(R.id.custom_text4).isChecked = true
                                addView(
                                    true, labelDetailed.labelAlias, "text4",
                                    labelDetailed.labelAlias, labelDetailed.textSize, labelDetailed.x, labelDetailed.y
                                )
                            }
                            "text5" -> {
                                findViewById<CheckBox>(R.id.custom_text5).isChecked = true
                                addView(
                                    true, labelDetailed.labelAlias, "text5",
                                    labelDetailed.labelAlias, labelDetailed.textSize, labelDetailed.x, labelDetailed.y
                                )
                            }
                            "logo" -> {
                                findViewById<CheckBox>(R.id.custom_image).isChecked = true
                                addView(
                                    true, labelDetailed.labelAlias,"logo",
                                    labelDetailed.labelAlias, labelDetailed.textSize, labelDetailed.x, labelDetailed.y
                                )
                            }
                            "cyName"->{
                                findViewById<CheckBox>(R.id.cy_name).isChecked = true
                                addView(
                                    true, "生椰丝绒拿铁","cyName",
                                    resources.getString(R.string.label_cyName), labelDetailed.textSize, labelDetailed.x, labelDetailed.y
                                )
                            }
                            "cyNumber"->{
                                findViewById<CheckBox>(R.id.cy_number).isChecked = true
                                addView(
                                    true, "第1/3杯","cyNumber",
                                    resources.getString(R.string.label_cyNumber), labelDetailed.textSize, labelDetailed.x, labelDetailed.y
                                )
                            }
                            "cyUnitName"->{
                                findViewById<CheckBox>(R.id.cy_unit_name).isChecked = true
                                addView(
                                    true, "大杯", "cyUnitName",
                                    resources.getString(R.string.label_cyUnitName), labelDetailed.textSize, labelDetailed.x, labelDetailed.y
                                )
                            }
                            "cyTerrace"->{
                                findViewById<CheckBox>(R.id.cy_terrace).isChecked = true
                                addView(
                                    true, "5号桌", "cyTerrace",
                                    resources.getString(R.string.label_cyTerrace), labelDetailed.textSize, labelDetailed.x, labelDetailed.y
                                )
                            }
                            "cyFlavor"->{
                                findViewById<CheckBox>(R.id.cy_flavor).isChecked = true
                                addView(
                                    true, "少冰", "cyFlavor",
                                    resources.getString(R.string.label_cyFlavor), labelDetailed.textSize, labelDetailed.x, labelDetailed.y
                                )
                            }
                            "cyMake"->{
                                findViewById<CheckBox>(R.id.cy_make).isChecked = true
                                addView(
                                    true, "标准糖、加奶盖", "cyMake",
                                    resources.getString(R.string.label_cyMake), labelDetailed.textSize, labelDetailed.x, labelDetailed.y
                                )
                            }
                            "cyPrice"->{
                                findViewById<CheckBox>(R.id.cy_price).isChecked = true
                                addView(
                                    true, "价格：30.00", "cyPrice",
                                    resources.getString(R.string.label_cyPrice), labelDetailed.textSize, labelDetailed.x, labelDetailed.y
                                )
                            }
                            "cyTotal"->{
                                findViewById<CheckBox>(R.id.cy_total).isChecked = true
                                addView(
                                    true, "总计：35.00", "cyTotal",
                                    resources.getString(R.string.label_cyTotal), labelDetailed.textSize, labelDetailed.x, labelDetailed.y
                                )
                            }
                            "cyBranchName"->{
                                findViewById<CheckBox>(R.id.cy_branch_name).isChecked = true
                                addView(
                                    true, "福田总店", "cyBranchName",
                                    resources.getString(R.string.label_cyBranchName), labelDetailed.textSize, labelDetailed.x, labelDetailed.y
                                )
                            }
                            "cyBranchTel"->{
                                findViewById<CheckBox>(R.id.cy_branch_tel).isChecked = true
                                addView(
                                    true, "88488848", "cyBranchTel",
                                    resources.getString(R.string.label_cyBranchTel), labelDetailed.textSize, labelDetailed.x, labelDetailed.y
                                )
                            }
                            "cySheetNoEnd"->{
                                findViewById<CheckBox>(R.id.cy_sheetNo_end).isChecked = true
                                addView(
                                    true, "0001", "cySheetNoEnd",
                                    resources.getString(R.string.label_cySheetNoEnd), labelDetailed.textSize, labelDetailed.x, labelDetailed.y
                                )
                            }
                            "cyTime"->{
                                findViewById<CheckBox>(R.id.cy_time).isChecked = true
                                addView(
                                    true, "2021-11-22 09:44", "cyTime",
                                    resources.getString(R.string.label_cyTime), labelDetailed.textSize, labelDetailed.x, labelDetailed.y
                                )
                            }
                            "cyText1"->{
                                findViewById<CheckBox>(R.id.cy_text1).isChecked = true
                                addView(
                                    true, labelDetailed.labelAlias, "cyText1",
                                    labelDetailed.labelAlias, labelDetailed.textSize, labelDetailed.x, labelDetailed.y
                                )
                            }
                            "cyText2"->{
                                findViewById<CheckBox>(R.id.cy_text2).isChecked = true
                                addView(
                                    true, labelDetailed.labelAlias, "cyText2",
                                    labelDetailed.labelAlias, labelDetailed.textSize, labelDetailed.x, labelDetailed.y
                                )
                            }
                            "cyText3"->{
                                findViewById<CheckBox>(R.id.cy_text3).isChecked = true
                                addView(
                                    true, labelDetailed.labelAlias, "cyText3",
                                    labelDetailed.labelAlias, labelDetailed.textSize, labelDetailed.x, labelDetailed.y
                                )
                            }
                            "cyText4"->{
                                findViewById<CheckBox>(R.id.cy_text4).isChecked = true
                                addView(
                                    true, labelDetailed.labelAlias, "cyText4",
                                    labelDetailed.labelAlias, labelDetailed.textSize, labelDetailed.x, labelDetailed.y
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends the current fields to whatever handles printing: one LabelDetailed per view in
     * viewMap, in the map's iteration order (which a HashMap does not fix), plus the page size and
     * column count.
     */
    private fun testPrint() {
        val labelDetailedList: MutableList<LabelDetailed> =
            ArrayList<LabelDetailed>()
        for ((key, value) in viewMap) {
            val labelDetailed = value.tag as LabelDetailed
            labelDetailedList.add(value.tag as LabelDetailed)
        }
        // Receivers listen for the action "com.lorrelin.labeldesign" and read printData, width, height
        // and columnNum.
        val intent = Intent("com.lorrelin.labeldesign")
        intent.putExtra("printData", labelDetailedList as Serializable)
        intent.putExtra("width", pageWidth)
        intent.putExtra("height", pageHeight)
        intent.putExtra("columnNum", row)
        sendBroadcast(intent)
    }

    /**
     * Returns the checkboxes and the source and column choices to the defaults for the current
     * type. Everything is unchecked, then the type's containers are shown and its default fields
     * checked again. Once click() has run, each change fires its listener, so views are removed
     * and the defaults re-added through addView; before that, only the check states change.
     * isEdite, customLabel and the template name are left as they are.
     */
    private fun resetLabel() {
        // When this changes the checked button after click() has run, the rg_choose handler
        // reapplies the remembered preset size; likewise rb_row_one resets row to 1.
        findViewById<RadioButton>(R.id.rb_system).isChecked = true
        findViewById<RadioButton>(R.id.rb_row_one).isChecked = true
        findViewById<CheckBox>(R.id.label_name).isChecked = false
        findViewById<CheckBox>(R.id.label_barcode).isChecked = false
        findViewById<CheckBox>(R.id.custom_store).isChecked = false
        findViewById<CheckBox>(R.id.custom_format).isChecked = false
        findViewById<CheckBox>(R.id.custom_unit).isChecked = false
        findViewById<CheckBox>(R.id.custom_origin).isChecked = false
        findViewById<CheckBox>(R.id.custom_num).isChecked = false
        findViewById<CheckBox>(R.id.custom_price).isChecked = false
        findViewById<CheckBox>(R.id.custom_vip).isChecked = false
        findViewById<CheckBox>(R.id.custom_special).isChecked = false
        findViewById<CheckBox>(R.id.custom_special_vip).isChecked = false
        findViewById<CheckBox>(R.id.custom_amount).isChecked = false
        findViewById<CheckBox>(R.id.custom_weight).isChecked = false
        findViewById<CheckBox>(R.id.custom_shelf_life).isChecked = false
        findViewById<CheckBox>(R.id.custom_produce_date).isChecked = false
        findViewById<CheckBox>(R.id.custom_sup_name).isChecked = false
        findViewById<CheckBox>(R.id.custom_sup_no).isChecked = false
        findViewById<CheckBox>(R.id.custom_text1).isChecked = false
        findViewById<CheckBox>(R.id.custom_text2).isChecked = false
        findViewById<CheckBox>(R.id.custom_text3).isChecked = false
        findViewById<CheckBox>(R.id.custom_text4).isChecked = false
        findViewById<CheckBox>(R.id.custom_text5).isChecked = false
        findViewById<CheckBox>(R.id.custom_image).isChecked = false
        findViewById<CheckBox>(R.id.label_barcode).isChecked = false
        findViewById<CheckBox>(R.id.label_name).isChecked = false
        findViewById<CheckBox>(R.id.cy_terrace).isChecked = false
        findViewById<CheckBox>(R.id.cy_flavor).isChecked = false
        findViewById<CheckBox>(R.id.cy_make).isChecked = false
        findViewById<CheckBox>(R.id.cy_price).isChecked = false
        findViewById<CheckBox>(R.id.cy_total).isChecked = false
        findViewById<CheckBox>(R.id.cy_branch_name).isChecked = false
        findViewById<CheckBox>(R.id.cy_branch_tel).isChecked = false
        findViewById<CheckBox>(R.id.cy_sheetNo_end).isChecked = false
        findViewById<CheckBox>(R.id.cy_time).isChecked = false
        findViewById<CheckBox>(R.id.cy_text1).isChecked = false
        findViewById<CheckBox>(R.id.cy_text2).isChecked = false
        findViewById<CheckBox>(R.id.cy_text3).isChecked = false
        findViewById<CheckBox>(R.id.cy_text4).isChecked = false
        findViewById<CheckBox>(R.id.cy_name).isChecked = false
        findViewById<CheckBox>(R.id.cy_number).isChecked = false
        findViewById<CheckBox>(R.id.cy_unit_name).isChecked = false

        // Shows only the container groups ll6–ll9 for the cy type and ll1–ll5 otherwise, then
        // rechecks that type's default fields.
        if(isCYType()){
            findViewById<LinearLayout>(R.id.ll1).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll2).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll3).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll4).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll5).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll6).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll7).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll8).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll9).visibility = View.VISIBLE

            findViewById<CheckBox>(R.id.cy_name).isChecked = true
            findViewById<CheckBox>(R.id.cy_number).isChecked = true
            findViewById<CheckBox>(R.id.cy_unit_name).isChecked = true
        }else{
            findViewById<LinearLayout>(R.id.ll1).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll2).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll3).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll4).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll5).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll6).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll7).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll8).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll9).visibility = View.GONE

            // After click(), these checks add barCode at (0, 7) and product at (0, 0) through
            // their listeners, both with text size 1.
            findViewById<CheckBox>(R.id.label_barcode).isChecked = true
            findViewById<CheckBox>(R.id.label_name).isChecked = true
        }
    }

    //是否是品项标签
    private fun isCYType():Boolean{
        // 1 is the only value that selects the cy field set; 0 (the default) and any other value
        // select the other set.
        return labelType == 1
    }

    /**
     * Shows either the preset panel (ll_system) or the free size panel (ll_div). It changes
     * visibility only, not the page size.
     */
    private fun changePageState(isSystem: Boolean) {
        if (isSystem) {
            findViewById<LinearLayout>(R.id.ll_div).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_system).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.ll_div).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_system).visibility = View.GONE
        }
    }

    /**
     * Takes one of two paths, chosen by isEdite. For a new template it first asks labelUtil
     * whether the name is taken; only if it is not does the callback collect the details and
     * insert a new CustomLabel with id 0. A loaded template is updated in place with the current
     * fields, settings and name, without a name check.
     */
    private fun saveLabel() {
        if (!isEdite) {
            val name = findViewById<EditText>(R.id.custom_name).text.toString()
            labelUtil.selectLabelName(name) {
                if (it) {
                    MyToast.showInfo(
                        resources.getString(R.string.custom_name_exist),
                        this@CustomLabelActivity1
                    )
                } else {
                    val labelDetailedList: MutableList<LabelDetailed> =
                        ArrayList<LabelDetailed>()
                    // Copies each view's current position into its detail and marks the detail
                    // selected. The details are the views' tag objects, so this also changes the
                    // objects the canvas holds.
                    for ((key, value) in viewMap) {
                        val labelDetailed = value.tag as LabelDetailed
                        labelDetailed.isSelect = true
                        labelDetailed.x = value.getViewX()
                        labelDetailed.y = value.getViewY()
                        labelDetailedList.add(labelDetailed)
                    }
                    // Id 0 for a record not yet stored; the outcome of the insert is reported in
                    // onInsert.
                    customLabel = CustomLabel(
                        0,
                        findViewById<EditText>(R.id.custom_name).text.toString(),
                        pageWidth,
                        pageHeight,
                        row,
                        isSystem,
                        labelType,
                        labelDetailedList
                    )
                    labelUtil.addCustomLabel(customLabel!!)
                }
            }
        } else {
            customLabel?.let {
                val labelDetailedList: MutableList<LabelDetailed> =
                    ArrayList<LabelDetailed>()
                for ((key, value) in viewMap) {
                    val labelDetailed = value.tag as LabelDetailed
                    labelDetailed.isSelect = true
                    // Ties every detail to the template's id before the update. The new list
                    // replaces the template's previous data, so fields removed from the canvas are
                    // no longer in its data list.
                    labelDetailed.labelId = it.id
                    labelDetailed.x = value.getViewX()
                    labelDetailed.y = value.getViewY()
                    labelDetailedList.add(labelDetailed)
                }
                it.data = labelDetailedList
                it.columnNum = row
                it.isSystem = isSystem
                it.labelName = findViewById<EditText>(R.id.custom_name).text.toString()
                it.width = pageWidth
                it.height = pageHeight
                labelUtil.updateCustomLabelDetail(it)
            }

        }
    }

    /**
     * Adds or removes one field by key. Adding builds the field's LabelDetailed and creates a
     * CustomView configured with the canvas borders. The view is registered in viewMap and the
     * canvas and becomes the selected field; adding a key that is already present does nothing.
     * Removing drops the view and, if a product view remains, selects it.
     */
    private fun addView(
        isAdd: Boolean,
        name: String,
        key: String,
        filedName: String,
        textSize: Int = 1,
        x: Int = 0,
        y: Int = 0
    ) {
        if (isAdd) {
            if (viewMap.get(key) != null) {
                return
            }
            // barCode's detail gets a fixed digit string in place of name, while the view itself
            // still shows name.
            val labelDetailed: LabelDetailed = if (key == "barCode") {
                LabelDetailed(0, 0, key, "123456", x, y, textSize,true,1, filedName)
            } else {
                LabelDetailed(0, 0,key, name, x, y, textSize,true,1, filedName)
            }
            // The new field becomes the selection before changeRightView fills the panel, so the
            // handlers fired by that filling (text size radio, field name) act on this detail.
            nowChooseLabelDetailed = labelDetailed
            val customView = CustomView(
                this
            )
            // The tag is the link from view back to detail, used by saveLabel, testPrint and
            // onLocation.
            customView.setTag(labelDetailed)
            customView.setText(name)
            // For example, x 0 and y 7 show "(0,7)".
            customView.setPromptText("($x,$y)")
            // onLocation gets this name back and uses it as the viewMap key.
            customView.setName(key)
            customView.setCustomViewListener(this@CustomLabelActivity1)
            // Passes the canvas's current borders and offset to the view when it is created; later
            // changes to the canvas are not passed on here.
            customView.setBorder(
                findViewById<CustomLayout>(R.id.custom_layout).leftBorder,
                findViewById<CustomLayout>(R.id.custom_layout).topBorder,
                findViewById<CustomLayout>(R.id.custom_layout).rightBorder,
                findViewById<CustomLayout>(R.id.custom_layout).bottomBorder
            )
            customView.setOffset(
                findViewById<CustomLayout>(R.id.custom_layout).offset
            )
            customView.setMargin(x, y)
            viewMap.put(key, customView)
            findViewById<CustomLayout>(R.id.custom_layout).addView(customView)
            changeRightView(labelDetailed)
        } else {
            findViewById<CustomLayout>(R.id.custom_layout).removeView(viewMap.get(key))
            viewMap.remove(key)
            // Selection moves to product when that view exists; otherwise nowChooseLabelDetailed
            // keeps its previous value.
            val productView = viewMap.get("product")
            if (productView != null) {
                nowChooseLabelDetailed = productView.tag as LabelDetailed
                changeRightView(nowChooseLabelDetailed)
            }
        }
    }


    /**
     * Fills the side panel from one detail: the field name, x and y, which size options apply,
     * whether the name is editable, and which size button is checked.
     */
    private fun changeRightView(labelDetailed: LabelDetailed) {
        // Also runs the field-name watcher; for text fields it writes the same name back.
        findViewById<EditText>(R.id.et_field_name).setText(labelDetailed.filedName)

        // The watchers are detached while et_x and et_y are filled. Otherwise the first setText
        // would move the view with the new x and the old y, and the second with both.
        findViewById<EditText>(R.id.et_x).removeTextChangedListener(xWatcher)
        findViewById<EditText>(R.id.et_y).removeTextChangedListener(yWatcher)
        findViewById<EditText>(R.id.et_x).setText(labelDetailed.x.toString())
        findViewById<EditText>(R.id.et_y).setText(labelDetailed.y.toString())
        findViewById<EditText>(R.id.et_x).addTextChangedListener(xWatcher)
        findViewById<EditText>(R.id.et_y).addTextChangedListener(yWatcher)
        // Size codes 6 and 7 are offered for every field except barCode.
        if ("barCode" == labelDetailed.labelName) {
            findViewById<RadioButton>(R.id.rb_size_width).visibility = View.GONE
            findViewById<RadioButton>(R.id.rb_size_height).visibility = View.GONE
        } else {
            findViewById<RadioButton>(R.id.rb_size_width).visibility = View.VISIBLE
            findViewById<RadioButton>(R.id.rb_size_height).visibility = View.VISIBLE
        }

        //仅文本字段可编辑字段名
        findViewById<EditText>(R.id.et_field_name).isEnabled = "text1" == labelDetailed.labelName
                || "text2" == labelDetailed.labelName
                || "text3" == labelDetailed.labelName
                || "text4" == labelDetailed.labelName
                || "text5" == labelDetailed.labelName
                || "cyText1" == labelDetailed.labelName
                || "cyText2" == labelDetailed.labelName
                || "cyText3" == labelDetailed.labelName
                || "cyText4" == labelDetailed.labelName

        // Once listeners exist, checking a button fires the rg_text_size handler, which writes the
        // code back to nowChooseLabelDetailed; callers have already set that to this detail. An
        // out-of-range code such as 9 checks the normal button and so becomes 1, unless that
        // button is already checked.
        when (labelDetailed.textSize) {
            1 -> {
                findViewById<RadioButton>(R.id.rb_size_normal).isChecked = true
            }
            2 -> {
                findViewById<RadioButton>(R.id.rb_size_two).isChecked = true
            }
            3 -> {
                findViewById<RadioButton>(R.id.rb_size_three).isChecked = true
            }
            4 -> {
                findViewById<RadioButton>(R.id.rb_size_four).isChecked = true
            }
            5 -> {
                findViewById<RadioButton>(R.id.rb_size_five).isChecked = true
            }
            6 -> {
                findViewById<RadioButton>(R.id.rb_size_width).isChecked = true

            }
            7 -> {
                findViewById<RadioButton>(R.id.rb_size_height).isChecked = true
            }
            else -> {
                findViewById<RadioButton>(R.id.rb_size_normal).isChecked = true
            }
        }

    }


    /**
     * Sets the page size and the canvas axis. isEdittext is true only when the call comes from the
     * width or height input itself; otherwise both inputs are rewritten too.
     */
    private fun changePageSize(width: Int, height: Int, isEdittext: Boolean = false) {
        // The fields are set before the inputs are rewritten because each input's watcher reads
        // the other dimension from them. For example, changePageSize(40, 30) sets 40 and 30, then
        // et_width's watcher calls changePageSize(40, 30, true) with the new height.
        pageWidth = width
        pageHeight = height
        if (!isEdittext) {
            findViewById<EditText>(R.id.et_width).setText(width.toString())
            findViewById<EditText>(R.id.et_height).setText(height.toString())
        }
        findViewById<CustomLayout>(R.id.custom_layout).setAxis(width, height)
    }

    /**
     * Called by the canvas and by each CustomView with a position and a name. The name "axis"
     * shows an error message. Any other name must be a viewMap key; that field's detail takes the
     * position and becomes the selection shown in the panel.
     */
    override fun onLocation(x: Int, y: Int, name: String) {
        when (name) {
            "axis" -> {
                MyToast.showInfo(
                    resources.getString(R.string.set_axis_error),
                    this@CustomLabelActivity1
                )
            }
            else -> {
                nowChooseLabelDetailed = viewMap.get(name)?.tag as LabelDetailed
                nowChooseLabelDetailed.x = x
                nowChooseLabelDetailed.y = y
                changeRightView(nowChooseLabelDetailed)
            }
        }

    }

    /**
     * Called by the lazy delegate, so the helper is created on first use, inside init().
     */
    private fun createLabelUtil() = CustomLabelUtil()

    private fun createViewMap() = HashMap<String, CustomView>()

    /**
     * Holds one listener for the whole process rather than one per screen; onDestroy sets it back
     * to null.
     */
    companion object {
        /**
         * @setCustomLabelTestPrintListener 该API已过期，推荐监听广播，详情见testPrint()末尾
         */
        @Deprecated("推荐监听广播，详情见testPrint()末尾")
        fun setCustomLabelTestPrintListener(listener: CustomLabelTestPrintListener) {
            // Replaces any listener set before.
            mListener = listener
        }

        private var mListener: CustomLabelTestPrintListener? = null
    }
}
