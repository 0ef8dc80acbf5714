/*
 * Loads the saved printer, cash-drawer and display choices into spinners and fields when the page
 * opens, and writes them back on save. Values live in three stores: SPUtil, the "SHEZHI"
 * preferences for the receipt printer's USB ids, and PrintSharedPreferencesUtils' file for the
 * receipt printer's network address. bind and getValue convert between spinner labels and stored
 * codes through the same ordered maps, and save fires the print events only after every value is
 * written.
 */
package com.lorrelin.setting.fragment

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import com.lorrelin.corelibrary.base.BaseFragment
import com.lorrelin.corelibrary.util.Constant
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.corelibrary.util.SPUtil
import com.lorrelin.hardware.util.Event
import com.lorrelin.printlibrary.printConnector.NewPrint
import com.lorrelin.printlibrary.util.PrintSharedPreferencesUtils
import com.lorrelin.setting.R
import kotlinx.android.synthetic.main.setting_fragment_print.*

/**
 * 打印设置：小票打印机、厨房打印机、钱箱的类型（打印服务读的 print_selection、kitchen_print_selection、
 * money_box_selection），以及所选驱动读的 USB ID、网络地址，客显（show_flag、digital_flag）；保存后打印服务按新设置重连
 */
class PrintSettingFragment : BaseFragment() {
    /** 小票打印机、钱箱：NewPrint 的类型码，0 为不用 */
    private val printTypes = linkedMapOf(
        "不用" to 0, "USB打印机" to NewPrint.USB, "加博USB打印机" to NewPrint.JIABO_USB, "WLD一体机" to NewPrint.WLD,
        "WiFi打印机" to NewPrint.WIFI, "拉卡拉" to NewPrint.LKL, "JiCheng Q1" to NewPrint.JICHENG_Q1,
        "方派" to NewPrint.FANGPAI, "E-Sum" to NewPrint.ESUM, "CPos X5" to NewPrint.CPOS_X5
    )

    /** 厨房打印机：网络打印机或 USB 打印机 */
    private val kitchenTypes = linkedMapOf("不用" to 0, "网络打印机" to NewPrint.NET, "USB打印机" to NewPrint.USB)

    /** 客显：数码管为 digital_flag（1 联迪，2 宝盈），副屏为 show_flag "1" */
    private val displayTypes = linkedMapOf("不用" to Constant.SETTING_DIGITAL_NO, "联迪数码管" to Constant.SETTING_DIGITAL_LIANDI, "宝盈数码管" to Constant.SETTING_DIGITAL_BAOYING, "副屏" to 3)

    // The receipt printer's USB_VID and USB_PID are kept here, apart from the kitchen ids kept in
    // SPUtil.
    private val usbSp by lazy { requireContext().getSharedPreferences("SHEZHI", Context.MODE_PRIVATE) }
    private val wifiSp by lazy { requireContext().getSharedPreferences(PrintSharedPreferencesUtils.FILE_NAME, Context.MODE_PRIVATE) }

    override fun setLayoutRes() = R.layout.setting_fragment_print

    override fun init() {
        val sp = SPUtil.getInstance()
        print_type_sp.bind(printTypes, sp.getInt("print_selection", 0))
        kitchen_type_sp.bind(kitchenTypes, sp.getInt("kitchen_print_selection", 0))
        box_type_sp.bind(printTypes, sp.getInt("money_box_selection", 0))
        // show_flag "1" takes precedence over digital_flag and selects 副屏 (3); otherwise the
        // stored digital code is matched.
        display_type_sp.bind(displayTypes, if (sp.getString("show_flag", "0") == "1") 3 else sp.getInt("digital_flag", 0))
        print_usb_vid_et.show(usbSp.getInt("USB_VID", -1))
        print_usb_pid_et.show(usbSp.getInt("USB_PID", -1))
        print_wifi_ip_et.setText(wifiSp.getString("editTextIps", ""))
        print_wifi_port_et.setText(wifiSp.getString("editTextPorts", ""))
        kitchen_usb_vid_et.show(sp.getInt("Kitchens_USB_VID", -1))
        kitchen_usb_pid_et.show(sp.getInt("Kitchens_USB_PID", -1))
        kitchen_ip_et.setText(sp.getString("print_kitchen_port_ip", ""))
        // The kitchen port loads as "9100" when unset, while the receipt printer's port loads
        // blank; both are saved as "9100" when left empty.
        kitchen_port_et.setText(sp.getString("print_kitchen_port_port", "9100"))
        print_save_bt.setOnClickListener { save() }
    }

    private fun save() {
        val sp = SPUtil.getInstance()
        // The labels come from the same map keys that bind used, so getValue finds every selected
        // label.
        sp.put("print_selection", printTypes.getValue(print_type_sp.selectedItem as String))
        sp.put("kitchen_print_selection", kitchenTypes.getValue(kitchen_type_sp.selectedItem as String))
        sp.put("money_box_selection", printTypes.getValue(box_type_sp.selectedItem as String))
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // readers in the app see the new values before the events below fire.
        usbSp.edit().putInt("USB_VID", print_usb_vid_et.int()).putInt("USB_PID", print_usb_pid_et.int()).apply()
        wifiSp.edit().putString("editTextIps", print_wifi_ip_et.text.toString().trim())
            .putString("editTextPorts", print_wifi_port_et.text.toString().trim().ifEmpty { "9100" }).apply()
        sp.put("Kitchens_USB_VID", kitchen_usb_vid_et.int())
        sp.put("Kitchens_USB_PID", kitchen_usb_pid_et.int())
        sp.put("print_kitchen_port_ip", kitchen_ip_et.text.toString().trim())
        sp.put("print_kitchen_port_port", kitchen_port_et.text.toString().trim().ifEmpty { "9100" })
        // For example, choosing 宝盈数码管 saves show_flag "0" and digital_flag
        // SETTING_DIGITAL_BAOYING, while choosing 副屏 saves show_flag "1" and digital_flag
        // SETTING_DIGITAL_NO.
        val display = displayTypes.getValue(display_type_sp.selectedItem as String)
        sp.put("show_flag", if (display == 3) "1" else "0")
        sp.put("digital_flag", if (display == 3) Constant.SETTING_DIGITAL_NO else display)
        // 打印服务先重建打印机，钱箱再按类型接上（与小票同类型时共用一台）
        Event.InitPrint.getInstance()
        Event.InitBox.getInstance()
        // 数码管随 InitPrint 重读，副屏在此打开或关上
        Event.GuestShow.getInstance(display == 3)
        MyToast.showSuccess("保存成功")
    }

    private fun Spinner.bind(types: Map<String, Int>, value: Int) {
        adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, types.keys.toList())
        // A stored code that is not in the map gives indexOf -1, which is raised to 0, so the
        // spinner shows "不用".
        setSelection(types.values.indexOf(value).coerceAtLeast(0))
    }

    /** 没设过（-1）时留空 */
    private fun EditText.show(id: Int) = setText(if (id < 0) "" else id.toString())

    // Blank or non-numeric text is saved as -1, which show later turns back into a blank field.
    private fun EditText.int() = text.toString().trim().toIntOrNull() ?: -1
}
