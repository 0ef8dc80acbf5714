package com.lorrelin.labeldesign.activity

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextWatcher
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.lorrelin.labeldesign.R
import com.lorrelin.labeldesign.contact.CustomLabelTestPrintListener
import com.lorrelin.labeldesign.contact.CustomViewListener
import com.lorrelin.labeldesign.contact.DataOperationListener
import com.lorrelin.labeldesign.entity.CustomLabel
import com.lorrelin.labeldesign.util.CustomLabelUtil
import com.lorrelin.labeldesign.util.Util
import com.lorrelin.labeldesign.view.SelectLabelPopup
import com.lorrelin.labeldesign.view.TipsPopup

import kotlinx.android.synthetic.main.label_activity_custom_label.*

class CustomLabelActivity : AppCompatActivity(), TextWatcher, CustomViewListener {

    /**************************************  view & data  **************************************/
    private lateinit var list: List<CustomLabel>
    private lateinit var popup: SelectLabelPopup
    private var customLabel: CustomLabel? = null
    private var focusEdit: EditText? = null
    private var isAdd = false
    private var isMove = false
    private var offset = 0
    private var index = -1
    private var isUnfold = true
    private var clickable = true
    private val viewMap: MutableMap<String, View> by lazy { mutableMapOf<String, View>() }
    val labelUtil by lazy { CustomLabelUtil() }
    private val tipsPopup by lazy { TipsPopup(this) }
    // 字符串转整数，转换失败时返回默认值
    private val toInt: (String, Int) -> Int = { text, default -> text.toIntOrNull() ?: default }

    companion object {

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
            // Only one permission is requested per launch: if READ is missing, WRITE is not
            // checked until the next onCreate. Request code 1 must match the check in
            // onRequestPermissionsResult.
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

    override fun onBackPressed() {
        // The result is set only once a label exists; otherwise the caller gets the default
        // canceled result.
        customLabel?.let {
            intent.putExtra("customLabel", it)
            setResult(1, intent)
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // mListener lives in the companion object and outlives this activity, so it is cleared
        // here to stop holding the listener after destroy.
        mListener = null
        nestedScrollView.clearFocus()
    }

    // 首次获得焦点时添加默认控件
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Focus returns many times (after dialogs or when resuming), so isAdd limits the default
        // controls to the first gain of focus.
        if (!isAdd && hasFocus) {
            isAdd = true
            addView(true, "农夫山泉", "product", 0, 0)
            addView(true, "条码", "barCode", 0, 6)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result is checked. An empty result (interrupted request) leaves the
        // activity open, while a denial closes it.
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
            window.statusBarColor = Color.TRANSPARENT
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // LAYOUT_FULLSCREEN draws content under the transparent status bar. The light-icon
                // flag needs API 23.
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
        }

        custom_layout.setCustomViewListener(this)

        // On phones the scroll panel is capped at 40% of con_layout's width and the toolbar uses
        // the label_dp_55 height.
        if (!Util().isPad(this)) {
            val constraintSet = ConstraintSet()
            constraintSet.clone(con_layout)
            constraintSet.constrainPercentWidth(R.id.nestedScrollView, 0.4f)
            constraintSet.applyTo(con_layout)
            val layoutParams = custom_toolbar.layoutParams
            layoutParams.height = resources.getDimensionPixelSize(R.dimen.label_dp_55)
            custom_toolbar.layoutParams = layoutParams
        }

        // The listener is set before getCustomLabel() so the result can reach list. Reading list
        // before the callback runs throws, because it is lateinit.
        labelUtil.setDataOperationListener(object : DataOperationListener {
            override fun getCustomLabel(customLabels: List<CustomLabel>) {
                list = customLabels
            }
        })
        // Missing extra falls back to type 0.
        val intentType = intent.getIntExtra("labelType", 0)
        labelType = intentType
        labelUtil.getCustomLabel()
    }
}
