/*
 * Settings screen that stores label and scale choices through SPUtil and calls the matching Event
 * getInstance after a change. The printer spinner saves CY_PRINT_TYPE. The electronic scale is
 * chosen by launching a serial or Bluetooth connect screen and saving its result, or set to none.
 * The AI spinner saves AI_SELECT and SPUTIL_AI_SCANLE, and the order-label spinner saves
 * CY_PRINT_LABEL. onResume reloads templates through CustomLabelUtil, whose callback refreshes the
 * template list and the order-label choices. Each spinner listener returns early when the stored
 * value is unchanged, so the callback fired by the initial setSelection sends no event.
 */
package com.lorrelin.hardware.ui.labelprint

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import cn.calmebex.yoyolib.libs.YoYoUtils
import com.lorrelin.corelibrary.util.Constant
import com.lorrelin.corelibrary.util.RouterUtil
import com.lorrelin.corelibrary.util.SPUtil
import com.lorrelin.hardware.R
import com.lorrelin.hardware.util.Event
import com.lorrelin.hardware.util.LabelPrintModel
import com.lorrelin.labeldesign.activity.CustomLabelActivity
import com.lorrelin.labeldesign.activity.CustomLabelActivity1
import com.lorrelin.labeldesign.contact.DataOperationListener
import com.lorrelin.labeldesign.entity.CustomLabel
import com.lorrelin.labeldesign.util.CustomLabelUtil
import com.lorrelin.weightlibrary.Activity.BleConnectActivity
import com.lorrelin.weightlibrary.Activity.SerialConnectActivity
import com.vallaria.ui.common.enums.YoYoActivityTagEnum

/** 打印标签（系统页）：选择标签打印机，查看、新增、编辑标签模板，进入条码秤下发；选择电子秤（串口/蓝牙，经测试页连接后保存）与AI秤，进入AI秤设置/学习 */
class LabelPrintActivity : AppCompatActivity() {
    /**
     * Created on first use in onCreate, where its listener is set before onResume calls
     * getCustomLabel.
     */
    private val labelUtil by lazy { CustomLabelUtil() }
    /**
     * Last loaded templates; list row positions index into it.
     */
    private var labels: List<CustomLabel> = listOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.hardware_activity_label_print)
        val spinner = findViewById<Spinner>(R.id.sp_label_printer)
        spinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, LabelPrintModel.getList())
        // The stored value is used as a position, so it depends on LabelPrintModel.getList keeping
        // a stable order.
        spinner.setSelection(SPUtil.getInstance().getInt("CY_PRINT_TYPE", 0))
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (position == SPUtil.getInstance().getInt("CY_PRINT_TYPE", 0)) return
                SPUtil.getInstance().put("CY_PRINT_TYPE", position)
                Event.ResetLabelPrint.getInstance()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        // A label id of −1 is used for the add buttons, while list taps pass an existing
        // template's type and id.
        findViewById<View>(R.id.bt_add_barcode_label).setOnClickListener { openDesigner(0, -1) }
        findViewById<View>(R.id.bt_add_cy_label).setOnClickListener { openDesigner(1, -1) }
        findViewById<View>(R.id.bt_label_design).setOnClickListener { startActivity(Intent(this, CustomLabelActivity::class.java)) }
        findViewById<View>(R.id.bt_barcode_scale).setOnClickListener { RouterUtil.startActivity("/hardware/BarcodeScaleActivity") }
        findViewById<View>(R.id.bt_weigh_serial).setOnClickListener {
            // 106 is also the weigh_selection value saved after a serial connection returns.
            startActivityForResult(Intent(this, SerialConnectActivity::class.java).putExtra("key", 106), Constant.IntentToSerial)
        }
        findViewById<View>(R.id.bt_weigh_ble).setOnClickListener { startActivityForResult(Intent(this, BleConnectActivity::class.java), Constant.IntentToBleConnect) }
        // Type 0 is shown by showWeigh as no scale.
        findViewById<View>(R.id.bt_weigh_none).setOnClickListener { saveWeigh(0) }
        initAiScale()
        showWeigh()
        val listView = findViewById<ListView>(R.id.lv_label)
        listView.setOnItemClickListener { _, _, position, _ -> labels[position].let { openDesigner(it.type, it.id) } }
        labelUtil.setDataOperationListener(object : DataOperationListener {
            override fun getCustomLabel(customLabels: List<CustomLabel>) {
                labels = customLabels
                listView.adapter = ArrayAdapter(this@LabelPrintActivity, android.R.layout.simple_list_item_1, customLabels.map { it.labelName })
                // Only type 1 templates are offered as order labels.
                showOrderLabels(customLabels.filter { it.type == 1 })
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume picks up templates changed in the designer.
        labelUtil.getCustomLabel()
    }

    @Deprecated("startActivityForResult")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or empty result leaves the saved scale unchanged.
        if (resultCode != RESULT_OK || data == null) return
        if (requestCode == Constant.IntentToSerial) {
            SPUtil.getInstance().put("sp_serial_port", data.getStringExtra("sp_serial_port"))
            // 9600 is the fallback baud rate when the extra is missing.
            SPUtil.getInstance().put("sp_serial_brate", data.getIntExtra("sp_serial_brate", 9600))
            saveWeigh(106)
        } else if (requestCode == Constant.IntentToBleConnect) {
            SPUtil.getInstance().put("sp_blu_adder", data.getStringExtra("mAddressSave"))
            saveWeigh(105)
        }
    }

    /** 保存电子秤类型，电子秤服务按新设置重连 */
    private fun saveWeigh(type: Int) {
        // The type is saved before the InitWeigh event so the reconnect reads the new value; then
        // the summary text refreshes.
        SPUtil.getInstance().put("weigh_selection", type)
        Event.InitWeigh.getInstance()
        showWeigh()
    }

    private fun showWeigh() {
        val sp = SPUtil.getInstance()
        // 106 shows serial with port and baud (defaults ttyS1 and 9600), 105 shows Bluetooth with
        // its address, and any other value shows none.
        findViewById<TextView>(R.id.tv_weigh).text = when (sp.getInt("weigh_selection", 0)) {
            106 -> "电子秤：串口秤 ${sp.getString("sp_serial_port", "ttyS1")} ${sp.getInt("sp_serial_brate", 9600)}"
            105 -> "电子秤：蓝牙秤 ${sp.getString("sp_blu_adder")}"
            else -> "电子秤：无"
        }
    }

    /** AI秤：0 不用，1 悠悠，2 元芒（WeighService 读 sputil_ai_scale / sputil_ai_select） */
    private fun initAiScale() {
        val sp = SPUtil.getInstance()
        val spinner = findViewById<Spinner>(R.id.sp_ai_scale)
        spinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, listOf("不用AI秤", "悠悠AI秤", "元芒AI秤"))
        // This is a lambda so it rereads preferences each time; the stored choice counts only
        // while the AI flag is on, otherwise it is 0.
        val current = { if (sp.getBoolean(Constant.SPUTIL_AI_SCANLE, false)) sp.getInt(Constant.AI_SELECT, 0) else 0 }
        spinner.setSelection(current())
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (position == current()) return
                // The event is sent with false before saving and with true after, the latter only
                // for a non-zero pick: switching from 1 to 2 sends false then true, and from 2 to
                // 0 only false.
                Event.AIInitAndClearData.getInstance(false)
                sp.put(Constant.AI_SELECT, position)
                sp.put(Constant.SPUTIL_AI_SCANLE, position != 0)
                if (position != 0) Event.AIInitAndClearData.getInstance(true)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        findViewById<View>(R.id.bt_ai_setting).setOnClickListener { YoYoUtils.startYoYoActivity(this, YoYoActivityTagEnum.SETTING) }
        findViewById<View>(R.id.bt_ai_study).setOnClickListener { YoYoUtils.startYoYoActivity(this, YoYoActivityTagEnum.STUDY) }
    }

    /** 订单标签模板（品项标签）：打印服务按 CY_PRINT_LABEL 取模板，打印销售单中菜品的标签 */
    private fun showOrderLabels(cy: List<CustomLabel>) {
        val sp = SPUtil.getInstance()
        val spinner = findViewById<Spinner>(R.id.sp_order_label)
        spinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, listOf("不打印") + cy.map { it.labelName })
        // indexOfFirst gives −1 when no template matches, so +1 maps that to row 0 ("不打印"); a
        // match at index 2 selects row 3.
        spinner.setSelection(cy.indexOfFirst { it.id == sp.getInt(Constant.CY_PRINT_LABEL, -1) } + 1)
        // The listener is rebuilt on each template reload and captures the new list.
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Row 0 has no template, so getOrNull gives null and −1 is stored.
                val labelId = cy.getOrNull(position - 1)?.id ?: -1
                if (labelId == sp.getInt(Constant.CY_PRINT_LABEL, -1)) return
                sp.put(Constant.CY_PRINT_LABEL, labelId)
                Event.ResetLabelPrint.getInstance()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    private fun openDesigner(labelType: Int, labelId: Int) {
        startActivity(Intent(this, CustomLabelActivity1::class.java).putExtra("labelType", labelType).putExtra(Constant.CUSTOMLABEL, labelId))
    }
}
