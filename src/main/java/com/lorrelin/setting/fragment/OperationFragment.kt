/*
 * Builds an operations settings screen: it loads each option from the SPUtil key-value store into
 * switches and spinners, then writes changes back under the same keys. init needs the layout's
 * views to exist. It attaches listeners, restores saved values and wires the buttons that open the
 * branch, theme and sale-header dialogs. All switch toggles go through one onCheckedChanged
 * dispatcher keyed by view id, while each spinner has its own listener that maps a position to
 * stored values. Some choices also post Event signals, and destroying the view posts auto-update
 * and guest-display events.
 */
package com.lorrelin.setting.fragment

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CompoundButton

import com.lorrelin.corelibrary.base.BaseApp
import com.lorrelin.corelibrary.base.BaseFragment
import com.lorrelin.corelibrary.data.themeSelect.ThemeMsgData
import com.lorrelin.corelibrary.util.CheckUtil
import com.lorrelin.corelibrary.util.Constant
import com.lorrelin.corelibrary.util.RouterUtil
import com.lorrelin.corelibrary.util.SPUtil
import com.lorrelin.hardware.util.Event
import com.lorrelin.setting.R
import com.lorrelin.setting.dialog.BranchSelectDialog
import com.lorrelin.setting.dialog.SettingChangeThemeDialog
import com.lorrelin.setting.dialog.SettingSaleTopOperationSelectDialog
import com.lorrelin.setting.ui.SettingActivity
import com.lorrelin.setting.util.SpinnerUtil
import com.lorrelin.sqllibrary.data.UpdateTableType
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.Parameters
import kotlinx.android.synthetic.main.setting_fragment_operation.*

class OperationFragment : BaseFragment(), CompoundButton.OnCheckedChangeListener {

    // Eight lazily created SpinnerUtil instances, one for each spinner block in init, where a bare
    // reference to each one forces its creation before that spinner is set up.
    private val spinnerUtil by lazy { SpinnerUtil() }

    private val spinnerUtil2 by lazy { SpinnerUtil() }

    private val spinnerUtil3 by lazy { SpinnerUtil() }

    private val spinnerUtil4 by lazy { SpinnerUtil() }

    private val spinnerUtil5 by lazy { SpinnerUtil() }

    private val spinnerUtil6 by lazy { SpinnerUtil() }

    private val spinnerUtil7 by lazy { SpinnerUtil() }

    private val spinnerUtil8 by lazy { SpinnerUtil() }

    // Both dialog references are kept so that a copy still on screen can be dismissed before a new
    // dialog replaces it.
    private var changeDialog: SettingChangeThemeDialog? = null
    private var settingSaleTopOperationSelectDialog: SettingSaleTopOperationSelectDialog? = null

    // The layout's views are reached directly through the kotlinx synthetic import, so they are
    // only valid between view creation and onDestroyView.
    override fun setLayoutRes(): Int = R.layout.setting_fragment_operation

    override fun init() {
        // The listener is attached before isChecked is set, so restoring the value calls
        // onCheckedChanged and writes the same value back to its key; the other switches in this
        // block follow the same order.
        operation_moren.setOnCheckedChangeListener(this)
        operation_moren.isChecked = SPUtil.getInstance().getBoolean("sputil_is_pending", false)

        operation_upgrade.setOnCheckedChangeListener(this)
        operation_upgrade.isChecked = SPUtil.getInstance().getBoolean("operation_upgrade", false)

        bf_whether_wZd.setOnCheckedChangeListener(this)
        bf_whether_wZd.isChecked = SPUtil.getInstance().getBoolean("view_wzd", false)

        bf_quick_payment.setOnCheckedChangeListener(this)
        // Quick payment and good-property default to true when no value is stored, so on a fresh
        // install these two switches start on and the others start off.
        bf_quick_payment.isChecked = SPUtil.getInstance().getBoolean("QUICK_PAYMENT", true)

        bf_good_property.setOnCheckedChangeListener(this)
        bf_good_property.isChecked = SPUtil.getInstance().getBoolean("GOOD_PROPERTY", true)

        // Each position in this list matches a branch in the listener below, so reordering or
        // adding labels means changing the listener and the restore mapping as well.
        val showItems = listOf(
                "不弹出显示",
                "显示3秒后关闭",
                "显示5秒后关闭",
                "显示10秒后关闭",
                "显示15秒后关闭",
                "显示20秒后关闭",
                "不自动关闭"
        )
        spinnerUtil
        // Drop-down offsets are in pixels and shift the popup relative to the spinner; every
        // spinner on this screen uses the same 10 and 60.
        operation_show.dropDownHorizontalOffset = 10
        operation_show.dropDownVerticalOffset = 60
        operation_show.adapter = ArrayAdapter(BaseApp.context, android.R.layout.simple_spinner_dropdown_item, showItems)
        operation_show.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(p0: AdapterView<*>?) {

            }

            // Position 0 turns auto close off and leaves the previous time in place; positions 1
            // to 5 store the seconds as a string, and position 6 stores the word for permanent
            // instead of a number.
            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                when (p2) {
                    0 -> {
                        SPUtil.getInstance().put("sputil_is_auto_close_change", false)
                    }
                    1 -> {
                        SPUtil.getInstance().put("sputil_is_auto_close_change", true)
                        SPUtil.getInstance().put("sputil_is_auto_close_time", "3")
                    }
                    2 -> {
                        SPUtil.getInstance().put("sputil_is_auto_close_change", true)
                        SPUtil.getInstance().put("sputil_is_auto_close_time", "5")
                    }
                    3 -> {
                        SPUtil.getInstance().put("sputil_is_auto_close_change", true)
                        SPUtil.getInstance().put("sputil_is_auto_close_time", "10")
                    }
                    4 -> {
                        SPUtil.getInstance().put("sputil_is_auto_close_change", true)
                        SPUtil.getInstance().put("sputil_is_auto_close_time", "15")
                    }
                    5 -> {
                        SPUtil.getInstance().put("sputil_is_auto_close_change", true)
                        SPUtil.getInstance().put("sputil_is_auto_close_time", "20")
                    }
                    6 -> {
                        SPUtil.getInstance().put("sputil_is_auto_close_change", true)
                        SPUtil.getInstance().put("sputil_is_auto_close_time", "永久")
                    }
                    else -> {
                        SPUtil.getInstance().put("sputil_is_auto_close_change", false)
                    }
                }
            }

        }

        // Rebuilds the spinner position from the two keys. For example, with the flag true and
        // time "10" the result is index 3, and an unrecognized time falls back to index 1 (3
        // seconds).
        val showIndex = if (!SPUtil.getInstance().getBoolean("sputil_is_auto_close_change", false)) {
            0
        } else {
            when (SPUtil.getInstance().getString("sputil_is_auto_close_time", "3")) {
                "3" -> 1
                "5" -> 2
                "10" -> 3
                "15" -> 4
                "20" -> 5
                "永久" -> 6
                else -> 1
            }
        }

        // A Spinner reports its initial selection to the listener once it is laid out, so
        // restoring this position also writes the same values back.
        operation_show.setSelection(showIndex)

        val swapItems = listOf(
                "不自动交换",
                "每隔1分钟交换",
                "每隔5分钟交换",
                "每隔10分钟交换",
                "每隔15分钟交换",
                "每隔30分钟交换",
                "每隔60分钟交换")
        spinnerUtil2
        operation_swap.dropDownHorizontalOffset = 10
        operation_swap.dropDownVerticalOffset = 60
        operation_swap.adapter = ArrayAdapter(BaseApp.context, android.R.layout.simple_spinner_dropdown_item, swapItems)
        operation_swap.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(p0: AdapterView<*>?) {

            }

            // Same pattern as the auto-close spinner, with minute counts stored as strings:
            // position 5 stores "30" and position 6 stores "60".
            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                when (p2) {
                    0 -> {
                        SPUtil.getInstance().put("sp_is_auto_update_data", false)
                    }
                    1 -> {
                        SPUtil.getInstance().put("sp_is_auto_update_data", true)
                        SPUtil.getInstance().put("spu_auto_update_data_time", "1")
                    }
                    2 -> {
                        SPUtil.getInstance().put("sp_is_auto_update_data", true)
                        SPUtil.getInstance().put("spu_auto_update_data_time", "5")
                    }
                    3 -> {
                        SPUtil.getInstance().put("sp_is_auto_update_data", true)
                        SPUtil.getInstance().put("spu_auto_update_data_time", "10")
                    }
                    4 -> {
                        SPUtil.getInstance().put("sp_is_auto_update_data", true)
                        SPUtil.getInstance().put("spu_auto_update_data_time", "15")
                    }
                    5 -> {
                        SPUtil.getInstance().put("sp_is_auto_update_data", true)
                        SPUtil.getInstance().put("spu_auto_update_data_time", "30")
                    }
                    6 -> {
                        SPUtil.getInstance().put("sp_is_auto_update_data", true)
                        SPUtil.getInstance().put("spu_auto_update_data_time", "60")
                    }
                    else -> {
                        SPUtil.getInstance().put("sp_is_auto_update_data", false)
                    }
                }
                // Matching the label text is the same as testing p2 == 0; null is passed to the
                // auto-update event when swapping is off, and UpdateTableType.Other is passed for
                // any interval.
                when (swapItems[p2]) {
                    "不自动交换" -> Event.startAutoUpdate.getInstance(null)
                    else -> Event.startAutoUpdate.getInstance(UpdateTableType.Other)
                }
            }

        }

        // The flag defaults to true and the time to "15", so with nothing stored the spinner opens
        // at index 4, every 15 minutes.
        val swapIndex = if (!SPUtil.getInstance().getBoolean("sp_is_auto_update_data", true)) {
            0
        } else {
            when (SPUtil.getInstance().getString("spu_auto_update_data_time", "15")) {
                "1" -> 1
                "5" -> 2
                "10" -> 3
                "15" -> 4
                "30" -> 5
                "60" -> 6
                else -> 1
            }
        }

        operation_swap.setSelection(swapIndex)

        initTextViewListener()
        initBranch()
        initFastSaleModeTwo()
        initShowItemPic()
        initProMatic()
        // The callback only updates the title text here; any saving of the chosen branch is left
        // to BranchSelectDialog, and initBranch reads it back from the setting_branch key.
        operation_branch.setOnClickListener {
            //选择分店
            mActivity?.let {
                BranchSelectDialog(it)
                        .setSelectCallback { data ->
                            operation_branch_title.text = "(当前仓库 " + data.branch_no + " " + data.branch_name + ")"
                        }
                        .show()
            }
        }

        val saveDayItems = listOf(
                "7天",
                "14天",
                "30天",
                "永久")
        spinnerUtil3
        operation_save_day.dropDownHorizontalOffset = 10
        operation_save_day.dropDownVerticalOffset = 60
        // activity!! throws if the fragment is not attached; the first two spinners use
        // BaseApp.context instead.
        operation_save_day.adapter = ArrayAdapter(activity!!, android.R.layout.simple_spinner_dropdown_item, saveDayItems)
        operation_save_day.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(p0: AdapterView<*>?) {

            }

            // Stores the number of days as an Int, with 0 standing for the permanent option at
            // position 3.
            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                when (p2) {
                    0 -> {
                        SPUtil.getInstance().put("log_auto_clear_data_time", 7)
                    }
                    1 -> {
                        SPUtil.getInstance().put("log_auto_clear_data_time", 14)
                    }
                    2 -> {
                        SPUtil.getInstance().put("log_auto_clear_data_time", 30)
                    }
                    3 -> {
                        SPUtil.getInstance().put("log_auto_clear_data_time", 0)
                    }
                    else -> {
                        SPUtil.getInstance().put("log_auto_clear_data_time", 7)
                    }
                }
            }

        }

        // Reverses the listener's mapping, for example 30 gives index 2 and 0 gives index 3; any
        // other stored number shows as 7 days.
        val saveDayIndex = when (SPUtil.getInstance().getInt("log_auto_clear_data_time", 7)) {
            7 -> 0
            14 -> 1
            30 -> 2
            0 -> 3
            else -> 0
        }
        operation_save_day.setSelection(saveDayIndex)

        val kexianItems = listOf(
                "显示",
                "有商品时显示",
                "不显示"
        )
        spinnerUtil4
        keXian_details_show.dropDownHorizontalOffset = 10
        keXian_details_show.dropDownVerticalOffset = 60
        keXian_details_show.adapter = ArrayAdapter(activity!!, android.R.layout.simple_spinner_dropdown_item, kexianItems)
        keXian_details_show.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(p0: AdapterView<*>?) {

            }

            // The stored Int is the position itself, from 0 to 2.
            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                when (p2) {
                    0 -> {
                        SPUtil.getInstance().put("sp_auto_select_kexian_view_type", 0)
                    }
                    1 -> {
                        SPUtil.getInstance().put("sp_auto_select_kexian_view_type", 1)
                    }
                    2 -> {
                        SPUtil.getInstance().put("sp_auto_select_kexian_view_type", 2)
                    }
                    else -> {
                        SPUtil.getInstance().put("sp_auto_select_kexian_view_type", 0)
                    }
                }
            }

        }

        val kexianIndex = when (SPUtil.getInstance().getInt("sp_auto_select_kexian_view_type", 0)) {
            0 -> 0
            1 -> 1
            2 -> 2
            else -> 0
        }
        keXian_details_show.setSelection(kexianIndex)
        // Opens the hardware test screen by router path, so the path must match the route
        // registered for that activity.
        operation_test_present.setOnClickListener { RouterUtil.startActivity("/hardware/TestPresentActivity") }

        val detailItems = listOf(
                "2",
                "3",
                "4",
                "5",
                "6")
        spinnerUtil5
        detail_show.dropDownHorizontalOffset = 10
        detail_show.dropDownVerticalOffset = 60
        detail_show.adapter = ArrayAdapter(activity!!, android.R.layout.simple_spinner_dropdown_item, detailItems)
        detail_show.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(p0: AdapterView<*>?) {

            }

            // Stores the position plus two as the column count, so position 0 gives 2 columns and
            // position 4 gives 6.
            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                when (p2) {
                    0 -> {
                        SPUtil.getInstance().put("sp_auto_select_item_columns", 2)
                    }
                    1 -> {
                        SPUtil.getInstance().put("sp_auto_select_item_columns", 3)
                    }
                    2 -> {
                        SPUtil.getInstance().put("sp_auto_select_item_columns", 4)
                    }
                    3 -> {
                        SPUtil.getInstance().put("sp_auto_select_item_columns", 5)
                    }
                    4 -> {
                        SPUtil.getInstance().put("sp_auto_select_item_columns", 6)
                    }
                    else -> {
                        SPUtil.getInstance().put("sp_auto_select_item_columns", 2)
                    }
                }
            }

        }

        // The restore default is 5 while the listener's fallback is 2, so with nothing stored the
        // spinner shows index 3 (5 columns); once selected, that position writes 5 back.
        val detailIndex = when (SPUtil.getInstance().getInt("sp_auto_select_item_columns", 5)) {
            2 -> 0
            3 -> 1
            4 -> 2
            5 -> 3
            6 -> 4
            else -> 0
        }
        detail_show.setSelection(detailIndex)

        val barcodeItems = listOf(
                "显示条码",
                "显示货号",
                "仅称重商品显示货号"
        )
        spinnerUtil6
        item_barcode_type_show.dropDownHorizontalOffset = 10
        item_barcode_type_show.dropDownVerticalOffset = 60
        item_barcode_type_show.adapter = ArrayAdapter(activity!!, android.R.layout.simple_spinner_dropdown_item, barcodeItems)
        item_barcode_type_show.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(p0: AdapterView<*>?) {

            }

            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                when (p2) {
                    0 -> {
                        SPUtil.getInstance().put("sp_auto_select_item_barcode_type", 0)
                    }
                    1 -> {
                        SPUtil.getInstance().put("sp_auto_select_item_barcode_type", 1)
                    }
                    2 -> {
                        SPUtil.getInstance().put("sp_auto_select_item_barcode_type", 2)
                    }
                    else -> {
                        SPUtil.getInstance().put("sp_auto_select_item_barcode_type", 0)
                    }
                }
            }

        }

        // The stored Int is used directly as the position, with no range mapping like the other
        // spinners.
        val barcodeIndex = SPUtil.getInstance().getInt("sp_auto_select_item_barcode_type", 0)
        item_barcode_type_show.setSelection(barcodeIndex)

        val imgItems = listOf(
                "标准图片",
                "商品大图",
                "不显示图片"
        )
        spinnerUtil7
        operation_show_img_sp.dropDownHorizontalOffset = 10
        operation_show_img_sp.dropDownVerticalOffset = 60
        operation_show_img_sp.adapter = ArrayAdapter(activity!!, android.R.layout.simple_spinner_dropdown_item, imgItems)
        operation_show_img_sp.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(p0: AdapterView<*>?) {

            }

            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                Parameters.setItemImgShowType(p2)
            }
        }

        operation_show_img_sp.setSelection(Parameters.getItemImgShowType())

        val itemShowItems = listOf("触摸模式", "列表模式")
        spinnerUtil8
        operation_show_item_sp.dropDownHorizontalOffset = 10
        operation_show_item_sp.dropDownVerticalOffset = 60
        operation_show_item_sp.adapter = ArrayAdapter(activity!!, android.R.layout.simple_spinner_dropdown_item, itemShowItems)
        operation_show_item_sp.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(p0: AdapterView<*>?) {

            }

            // Touch mode (position 0) stores true and list mode stores false; the restore on the
            // next line maps false to 1 and anything else to 0.
            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                when (p2) {
                    0 -> {
                        SPUtil.getInstance().put("themeCheck", true)
                    }
                    1 -> {
                        SPUtil.getInstance().put("themeCheck", false)
                    }
                    else -> {
                        SPUtil.getInstance().put("themeCheck", true)
                    }
                }
            }
        }

        operation_show_item_sp.setSelection(if (!SPUtil.getInstance().getBoolean("themeCheck", true)) 1 else 0)
    }

    private fun initShowItemPic() {
        // Unlike init's switches, isChecked is set before the listener is attached, so restoring
        // this value does not fire Event.setSaleItemPicShow.
        operation_show_img.isChecked = SPUtil.getInstance().getBoolean("setting_item_pic_show", false)
        operation_show_img.setOnCheckedChangeListener(this)
    }

    private fun initProMatic() {
        operation_use_promatic.isChecked = SPUtil.getInstance().getBoolean("setting_self_sale_use_promatic", false)
        operation_use_promatic.setOnCheckedChangeListener(this)
    }

    // Looks up the branch record for the stored branch number, shows its number and name, and
    // shows a prompt to pick a warehouse when no record matches.
    private fun initBranch() {
        val branchNo = SPUtil.getInstance().getString("setting_branch")
        // When no branch is stored, "01" is appended to Parameters.BranchNo; for example, a
        // BranchNo of "12" is looked up as "1201".
        val branch = DaoUtils.getmBiTBranchInfoManager().queryByBranchNo(if (CheckUtil.isEmpty(branchNo)) Parameters.BranchNo + "01" else branchNo)
        if (branch == null) {
            operation_branch_title.text = "请选择前台销售仓库"
        } else {
            operation_branch_title.text = "(当前仓库 " + branch.branch_no + " " + branch.branch_name + ")"
        }
    }

    // Restores fast-sale mode two before listening, so the initial value is not written back.
    private fun initFastSaleModeTwo() {
        operation_fastSale_modeTwo.isChecked = SPUtil.getInstance().getBoolean("setting_operation_use_fast_sale_mode_two", false)
        operation_fastSale_modeTwo.setOnCheckedChangeListener(this)

    }

    private fun initTextViewListener() {
        operation_theme_change_lt.setOnClickListener { changeTheme() }
        operation_Top_operation_tv.setOnClickListener { selectSaleTopOperation() }
    }

    //选择皮肤
    private fun changeTheme() {
        changeDialog?.let {
            if (it.isShowing) changeDialog?.dismiss()
        }
        // mActivity!! throws when the fragment is detached, and the later cast requires the host
        // to be a SettingActivity.
        changeDialog = SettingChangeThemeDialog(mActivity!!)
                .setDetermineChangeThemeListener { data: ThemeMsgData ->
                    data.themeResId?.let {
                        SPUtil.getInstance().put("theme_id", it)
                        Constant.THEME_RES_ID = it
                    }
                    (mActivity as SettingActivity).run {
                        // Clearing the cache comes before reload so that the reload creates new
                        // fragment instances instead of reusing ones built with the old theme.
                        SettingFragmentFactory.getInstance()?.clearCache()
                        reload()
                    }
                }
        changeDialog?.show()
    }


    //选择销售头部样式
    private fun selectSaleTopOperation() {
        settingSaleTopOperationSelectDialog?.let {
            if (it.isShowing) settingSaleTopOperationSelectDialog?.dismiss()
        }

        settingSaleTopOperationSelectDialog = mActivity?.let {
            SettingSaleTopOperationSelectDialog(it)
                    .setonSaveListener { }
        }
        settingSaleTopOperationSelectDialog?.show()
    }


    // A single dispatcher for every switch registered with this fragment, where each view id
    // writes isChecked under its own SPUtil key. A button with an id not listed here, or a null
    // button, changes nothing.
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (buttonView?.id) {
            R.id.operation_upgrade -> {
                SPUtil.getInstance().put("operation_upgrade", isChecked)
            }

            R.id.operation_moren -> {
                SPUtil.getInstance().put("sputil_is_pending", isChecked)
            }

            R.id.bf_whether_wZd -> {
                SPUtil.getInstance().put("view_wzd", isChecked)
            }

            R.id.bf_quick_payment -> {
                SPUtil.getInstance().put("QUICK_PAYMENT", isChecked)
            }

            R.id.operation_fastSale_modeTwo -> {
                SPUtil.getInstance().put("setting_operation_use_fast_sale_mode_two", isChecked)
            }
            R.id.bf_good_property -> {
                SPUtil.getInstance().put("GOOD_PROPERTY", isChecked)
            }
            // Besides saving the flag, this switch posts a sale item picture event so other
            // screens can react to the change.
            R.id.operation_show_img -> {
                SPUtil.getInstance().put("setting_item_pic_show", isChecked)
                Event.setSaleItemPicShow.getInstance()
            }
            R.id.operation_use_promatic -> {
                SPUtil.getInstance().put("setting_self_sale_use_promatic", isChecked)
            }
        }
    }

    // Each time the view is destroyed, it posts an auto-update event with UpdateTableType.All and
    // a GuestShow event with true, whatever options were changed.
    override fun onDestroyView() {
        super.onDestroyView()
        Event.startAutoUpdate.getInstance(UpdateTableType.All)
        Event.GuestShow.getInstance(true)
    }
}
