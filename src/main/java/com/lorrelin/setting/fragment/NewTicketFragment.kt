/*
 * Lets the user set up a printed receipt template and shows a mock receipt that follows each
 * setting as it changes. Settings are stored in two ways. Most checkboxes and radio choices go
 * straight into SPUtil preferences when they change. The shop name, three remark lines, QR code
 * alignment, QR image and QR remark are instead queued by numeric var id in updateData, and are
 * only uploaded when the save button is pressed. init attaches the listeners first, then loads the
 * preferences into the controls, which fires those same listeners, and then starts a background
 * read of the stored var values from the local database. After a successful upload,
 * DownloadManager downloads all tables again.
 */
package com.lorrelin.setting.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import cn.pedant.SweetAlert.SweetAlertDialog

import com.bumptech.glide.Glide
import com.lorrelin.corelibrary.base.BaseFragment
import com.lorrelin.corelibrary.data.PicInfo
import com.lorrelin.corelibrary.data.result.BaseResult
import com.lorrelin.corelibrary.net.MyNet
import com.lorrelin.corelibrary.util.SPUtil
import com.lorrelin.corelibrary.view.ChangeNumberView
import com.lorrelin.hardware.ui.selOrAddPic.SelOrAddPicActivity
import com.lorrelin.hardware.util.BarCodeUtil
import com.lorrelin.hardware.util.Event
import com.lorrelin.hardware.util.PrintUtil
import com.lorrelin.setting.R
import com.lorrelin.setting.data.ParamsList
import com.lorrelin.setting.data.UploadParams
import com.lorrelin.setting.http.HttpUtil
import com.lorrelin.setting.util.BusinessParamsUtil
import com.lorrelin.sqllibrary.data.UpdateTableType
import com.lorrelin.sqllibrary.data.sys.sys_system_branch
import com.lorrelin.sqllibrary.down.DownloadManager
import com.lorrelin.sqllibrary.down.IDownloadResult
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.Parameters

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The fragment is the listener for every control. One radio handler, one checkbox handler, one
 * click handler and one shared TextWatcher serve all of them and branch on the view id. A control
 * whose id has no case in a when block is ignored.
 */
class NewTicketFragment : BaseFragment(), RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener,
        View.OnClickListener, TextWatcher, View.OnFocusChangeListener {
    /**
     * Pending server-side changes, keyed by var id. Only addData fills it. saveData takes the
     * entries out when an upload starts. On a failed upload, those not edited meanwhile are put
     * back and are sent again with the next save.
     */
    private val updateData: MutableMap<Int, ParamsList> by lazy {
        mutableMapOf<Int, ParamsList>()
    }
    /**
     * Request code for the picture picker. onActivityResult only acts when the returned code
     * equals this value and the result is RESULT_OK, so a cancelled pick changes nothing.
     */
    private val requestImage = 1001
    /**
     * Helper that records a var id and its value into updateData. Every queued server-side change
     * reaches it through addData.
     */
    private val util: BusinessParamsUtil by lazy {
        BusinessParamsUtil()
    }
    /**
     * Gate for addData. showData sets it to false while it pushes stored values into the controls.
     * setText and radio checks fire the text watcher and the check listener, and without this gate
     * they would queue the values just loaded from the database. The next save would then upload
     * those unchanged values again.
     */
    private var isTrigger = true
    /**
     * Id of the EditText that last gained focus. All five edit texts share one TextWatcher, and
     * afterTextChanged gets no view argument, so this id decides which preview label and which var
     * id receive the text. It stays null until an edit text is focused, and while it is null, text
     * changes are ignored.
     */
    private var focusEdit: Int? = null
    /**
     * Upload coroutine started by saveData.
     */
    private var job: Job? = null
    /**
     * Database read coroutine started by loadingData. It is cancelled in onDestroyView, so
     * showData does not run against a view that is gone, where requireView would throw
     * IllegalStateException.
     */
    private var loadJob: Job? = null

    override fun setLayoutRes(): Int {
        return R.layout.setting_fragment_new_ticket_frament
    }

    /**
     * The order matters. initListen comes first because loadData sets checkboxes and radio groups
     * and relies on the attached listeners to write values back and refresh the preview.
     * initTicketData reads the checkbox states that loadData has just set. loadingData starts the
     * asynchronous fill of the server-side fields after the local preview is in place. The other
     * calls rebuild the barcode image, the shop name label alignment, its font size and the copy
     * counter from preferences.
     */
    override fun init() {
        initListen()
        loadData()
        initTicketData()
        loadingData()
        viewBarCode()
        viewBranchNameTv()
        branchNameSize()
        getPrintNum()
    }

    /**
     * Every choice is written to SPUtil at once. The only exception is QR code alignment, which is
     * queued in updateData under var id 40050. Value types differ per key. Branch type, font size,
     * font align and cook flag are stored as strings, while desk number size, blank line count and
     * typography are stored as ints. Readers must use the matching getString or getInt, as
     * initRadio does.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (checkedId) {
            // rb1 hides the custom name row, and viewBranchName then fills the preview from
            // Parameters.BranchName. rb2 shows the row, and the preview takes the text from the
            // edit text.
            R.id.setting_new_ticket_branch_type_rb1 -> {
                requireView().findViewById<RelativeLayout>(R.id.setting_new_ticket_branch_name_lt).visibility = View.GONE
                // The put must come before viewBranchName, because that method rereads this key to
                // pick the name source.
                SPUtil.getInstance().put("ticket_receipt_branch_type", "0")
                viewBranchName()
            }
            R.id.setting_new_ticket_branch_type_rb2 -> {
                requireView().findViewById<RelativeLayout>(R.id.setting_new_ticket_branch_name_lt).visibility = View.VISIBLE
                SPUtil.getInstance().put("ticket_receipt_branch_type", "1")
                viewBranchName()
            }
            R.id.setting_new_ticket_font_size_rb1 -> {
                // branchNameSize rereads this key, so the preview only changes size because the
                // put happens first.
                SPUtil.getInstance().put("ticket_receipt_font_size", "0")
                branchNameSize()
            }
            R.id.setting_new_ticket_font_size_rb2 -> {
                SPUtil.getInstance().put("ticket_receipt_font_size", "1")
                branchNameSize()
            }
            R.id.setting_new_ticket_deskNo_font_size_rb1 -> {
                // Desk number size is stored as an int from 0 to 2. initRadio maps anything else
                // to rb3, which stores 2.
                SPUtil.getInstance().put("ticket_receipt_desk_no_font_size", 0)
            }
            R.id.setting_new_ticket_deskNo_font_size_rb2 -> {
                SPUtil.getInstance().put("ticket_receipt_desk_no_font_size", 1)
            }
            R.id.setting_new_ticket_deskNo_font_size_rb3 -> {
                SPUtil.getInstance().put("ticket_receipt_desk_no_font_size", 2)
            }
            R.id.setting_new_ticket_font_align_rb1 -> {
                SPUtil.getInstance().put("ticket_receipt_font_align", "0")
                // viewBranchNameTv rereads this key and shows exactly one of the three shop name
                // labels for it.
                viewBranchNameTv()
            }
            R.id.setting_new_ticket_font_align_rb2 -> {
                SPUtil.getInstance().put("ticket_receipt_font_align", "1")
                viewBranchNameTv()
            }
            R.id.setting_new_ticket_font_align_rb3 -> {
                SPUtil.getInstance().put("ticket_receipt_font_align", "2")
                viewBranchNameTv()
            }
            R.id.setting_new_ticket_qr_code_align_rb1 -> {
                // After queueing 40050, changeQrCode sets the same radio button checked. That
                // button is already checked, so setChecked makes no change and fires no second
                // callback. changeQrCode then switches which preview QR image is visible.
                addData(40050, "0")
                changeQrCode("0")
            }
            R.id.setting_new_ticket_qr_code_align_rb2 -> {
                addData(40050, "1")
                changeQrCode("1")
            }
            R.id.setting_new_ticket_qr_code_align_rb3 -> {
                addData(40050, "2")
                changeQrCode("2")
            }
            R.id.setting_new_ticket_null_line_rb1 -> {
                // The blank line count is stored as the int itself, 1 to 5. initRadio falls back
                // to rb2, which stores 2, for any other value.
                SPUtil.getInstance().put("ticket_receipt_null_line", 1)
            }
            R.id.setting_new_ticket_null_line_rb2 -> {
                SPUtil.getInstance().put("ticket_receipt_null_line", 2)
            }
            R.id.setting_new_ticket_null_line_rb3 -> {
                SPUtil.getInstance().put("ticket_receipt_null_line", 3)
            }
            R.id.setting_new_ticket_null_line_rb4 -> {
                SPUtil.getInstance().put("ticket_receipt_null_line", 4)
            }
            R.id.setting_new_ticket_null_line_rb5 -> {
                SPUtil.getInstance().put("ticket_receipt_null_line", 5)
            }
            R.id.setting_new_ticket_make_font_rb1 -> {
                // The cook flag is stored as a string. initRadio reads it back with the default 1.
                SPUtil.getInstance().put("cy_cook_flag", "0")
            }
            R.id.setting_new_ticket_make_font_rb2 -> {
                SPUtil.getInstance().put("cy_cook_flag", "1")
            }
            R.id.setting_new_ticket_make_font_rb3 -> {
                SPUtil.getInstance().put("cy_cook_flag", "2")
            }
            R.id.setting_new_ticket_make_typography_font_rb1 -> {
                SPUtil.getInstance().put("cy_cook_font_typography", 0)
            }
            R.id.setting_new_ticket_make_typography_font_rb2 -> {
                SPUtil.getInstance().put("cy_cook_font_typography", 1)
            }
            R.id.setting_new_ticket_make_typography_font_rb3 -> {
                SPUtil.getInstance().put("cy_cook_font_typography", 2)
            }
            R.id.setting_new_ticket_make_typography_font_rb4 -> {
                // The fourth typography option stores 4, not 3. initRadio maps 4 back to rb4 and
                // sends any other value, such as 3, to rb1, which then stores 0.
                SPUtil.getInstance().put("cy_cook_font_typography", 4)
            }
        }
    }

    /**
     * Most boxes store a boolean under their own key and show or hide the matching preview view.
     * The three barcode boxes share one string key and behave as a single exclusive choice. The
     * unit, original price and size boxes have no preview view of their own, so they redraw the
     * mock item rows through initTicketData.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (buttonView?.id) {
            R.id.setting_new_ticket_master_no_cb -> {
                // The simple boxes all follow this pattern: the boolean goes to its own key, and
                // the preview view is set to VISIBLE or removed with GONE.
                SPUtil.getInstance().put("ticket_receipt_sheet_no", isChecked)
                if (isChecked) {
                    requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_sheetNo_tv).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_sheetNo_tv).visibility = View.GONE
                }
            }
            R.id.setting_new_ticket_master_no_barcode_cb -> {
                SPUtil.getInstance().put("ticket_receipt_sheet_no_code", isChecked)
                if (isChecked) {
                    requireView().findViewById<ImageView>(R.id.setting_new_ticket_receipt_barcode_im).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<ImageView>(R.id.setting_new_ticket_receipt_barcode_im).visibility = View.GONE
                }
            }
            R.id.setting_new_ticket_master_yyy_cb -> {
                SPUtil.getInstance().put("ticket_receipt_yyy", isChecked)
                if (isChecked) {
                    requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_saleMan_tv).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_saleMan_tv).visibility = View.GONE
                }
            }
            R.id.setting_new_ticket_master_cy_no_cb -> {
                SPUtil.getInstance().put("ticket_receipt_cyNo", isChecked)
                if (isChecked) {
                    requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_cyNo_tv).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_cyNo_tv).visibility = View.GONE
                }
            }
            // Barcode type values are 0 for the scan code box, 1 for item sub, 2 for item barcode
            // and 3 for none. Checking a box stores its value. Unchecking a box only falls back to
            // 3 when the stored value is that box's own. Example: stored 0, and the user checks
            // item sub. The key becomes 1, then initBarcodeTypeCheckBox unchecks scan code. Its
            // handler sees 1 rather than 0 and leaves the key alone.
            R.id.setting_new_ticket_scan_code_cb -> {
                if (isChecked) {
                    SPUtil.getInstance().put("ticket_receipt_barcode_type", "0")
                } else {
                    // The default 0 matches the one used in initBarcodeTypeCheckBox, so a missing
                    // key counts as the scan code choice.
                    if (SPUtil.getInstance().getString("ticket_receipt_barcode_type", "0") == "0") {
                        SPUtil.getInstance().put("ticket_receipt_barcode_type", "3")
                    }
                }
                // Rebuilds all three box states from the stored key. In the nested call made by a
                // box it unchecks, each box is set to the state it already has. No further
                // callbacks fire, so the recursion stops after one level.
                initBarcodeTypeCheckBox()
            }
            R.id.setting_new_ticket_item_sub_cb -> {
                if (isChecked) {
                    SPUtil.getInstance().put("ticket_receipt_barcode_type", "1")
                } else {
                    if (SPUtil.getInstance().getString("ticket_receipt_barcode_type", "0") == "1") {
                        SPUtil.getInstance().put("ticket_receipt_barcode_type", "3")
                    }
                }
                initBarcodeTypeCheckBox()
            }
            R.id.setting_new_ticket_item_barcode_cb -> {
                if (isChecked) {
                    SPUtil.getInstance().put("ticket_receipt_barcode_type", "2")
                } else {
                    if (SPUtil.getInstance().getString("ticket_receipt_barcode_type", "0") == "2") {
                        SPUtil.getInstance().put("ticket_receipt_barcode_type", "3")
                    }
                }
                initBarcodeTypeCheckBox()
            }
            R.id.setting_new_ticket_item_unit_cb -> {
                SPUtil.getInstance().put("ticket_receipt_unit", isChecked)
                // The mock rows are rebuilt so the unit text after the sample quantity appears or
                // disappears.
                initTicketData()
            }
            R.id.setting_new_ticket_item_orgPrc_cb -> {
                SPUtil.getInstance().put("ticket_receipt_org_price", isChecked)
                // The original price note in the suffix row depends on this box, so the mock rows
                // are rebuilt.
                initTicketData()
            }
            R.id.setting_new_ticket_item_size_cb -> {
                SPUtil.getInstance().put("ticket_receipt_size", isChecked)
                initTicketData()
            }
            R.id.setting_new_ticket_vip_name_cb -> {
                SPUtil.getInstance().put("ticket_receipt_vip_name", isChecked)
                if (isChecked) {
                    requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_vipName_tv).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_vipName_tv).visibility = View.GONE
                }
            }
            R.id.setting_new_ticket_vip_phone_cb -> {
                SPUtil.getInstance().put("ticket_receipt_vip_phone", isChecked)
                if (isChecked) {
                    requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_vipPhone_tv).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_vipPhone_tv).visibility = View.GONE
                }
            }
            R.id.setting_new_ticket_vip_no_cb -> {
                SPUtil.getInstance().put("ticket_receipt_vipNo", isChecked)
                if (isChecked) {
                    requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_vipNo_tv).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_vipNo_tv).visibility = View.GONE
                }
            }
            R.id.setting_new_ticket_vip_consume_integral_cb -> {
                SPUtil.getInstance().put("ticket_receipt_vip_consume_integral", isChecked)
                if (isChecked) {
                    requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_masterIntegral_tv).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_masterIntegral_tv).visibility = View.GONE
                }
            }
            R.id.setting_new_ticket_vip_amt_cb -> {
                SPUtil.getInstance().put("ticket_receipt_vip_amt", isChecked)
                if (isChecked) {
                    requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_vipAmt_tv).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_vipAmt_tv).visibility = View.GONE
                }
            }
            R.id.setting_new_ticket_vip_balance_integral_cb -> {
                SPUtil.getInstance().put("ticket_receipt_vip_balance_integral", isChecked)
                if (isChecked) {
                    requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_vipIntegral_tv).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_vipIntegral_tv).visibility = View.GONE
                }
            }
            R.id.setting_new_ticket_orgAmt_cb -> {
                SPUtil.getInstance().put("ticket_receipt_org_amt", isChecked)
                if (isChecked) {
                    requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_orgAmt_tv).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_orgAmt_tv).visibility = View.GONE
                }
            }
            R.id.setting_new_ticket_discountAmt_cb -> {
                SPUtil.getInstance().put("ticket_receipt_discount_amt", isChecked)
                if (isChecked) {
                    requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_discountAmt_tv).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_discountAmt_tv).visibility = View.GONE
                }
            }
            R.id.setting_new_ticket_mlAmt_cb -> {
                SPUtil.getInstance().put("ticket_receipt_ml_amt", isChecked)
                if (isChecked) {
                    requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_mlAmt_tv).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_mlAmt_tv).visibility = View.GONE
                }
            }
            R.id.setting_new_ticket_realAmt_cb -> {
                SPUtil.getInstance().put("ticket_receipt_real_amt", isChecked)
                if (isChecked) {
                    requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_realAmt_tv).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_realAmt_tv).visibility = View.GONE
                }
            }
        }
    }

    /**
     * Handles the buttons and images registered in initListen. The paper size buttons store
     * ticket_flag and recolour the pair. The QR image and the upload text both open the picture
     * picker. The delete text clears the QR image.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.setting_new_ticket_reset_tv1 -> {
                // Reset only runs after the user confirms in the warning dialog. Cancel just
                // closes the dialog and leaves all settings as they are.
                SweetAlertDialog(mActivity, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("提示")
                        .setContentText("是否确定重置模板？")
                        .setCancelText("取消")
                        .setConfirmButton("确定") {
                            resentSetting()
                            it.dismissWithAnimation()
                        }
                        .show()

            }
            R.id.setting_new_ticket_print_test_tv -> {
                printTest()
            }
            R.id.setting_new_ticket_print_save_tv -> {
                // Only the queued var values need this button. The preference-backed settings were
                // already stored when their controls changed.
                save()

            }

            R.id.setting_new_ticket_print_size58 -> {
                // selectPrintPaperType rereads ticket_flag to recolour both buttons, so it runs
                // after the put.
                SPUtil.getInstance().put("ticket_flag", "0")
                selectPrintPaperType()
            }
            R.id.setting_new_ticket_print_size80 -> {
                SPUtil.getInstance().put("ticket_flag", "1")
                selectPrintPaperType()
            }

            R.id.setting_new_ticket_logo_del_tv -> {

            }

            R.id.setting_new_ticket_logo_up_tv -> {

            }

            R.id.setting_new_ticket_branch_logo_im -> {

            }
            // Tapping the QR image opens the same picker as the upload text.
            R.id.setting_new_ticket_qr_code_im -> {
                setPicture()
            }
            R.id.setting_new_ticket_qr_code_del_tv -> {
                // Puts the add placeholder back into the picker image and clears both preview
                // images. It then queues an empty string for 40051, so the removal is uploaded
                // with the next save.
                Glide.with(this)
                        .asBitmap()
                        .load(R.drawable.setting_add_image)
                        .into(requireView().findViewById<ImageView>(R.id.setting_new_ticket_qr_code_im))
                requireView().findViewById<ImageView>(R.id.setting_new_ticket_receipt_qrCode_im).setImageDrawable(null)
                requireView().findViewById<ImageView>(R.id.setting_new_ticket_receipt_qrCode_im2).setImageDrawable(null)
                addData(40051, "")
            }
            R.id.setting_new_ticket_qr_code_up_tv -> {
                setPicture()
            }
        }
    }

    /**
     * Listeners are attached before any state is loaded. As a result, every programmatic isChecked
     * or check() in loadData and initBarcodeTypeCheckBox reaches the handlers as if the user had
     * clicked.
     */
    private fun initListen() {
        requireView().findViewById<TextView>(R.id.setting_new_ticket_reset_tv1).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.setting_new_ticket_print_test_tv).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.setting_new_ticket_print_save_tv).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.setting_new_ticket_print_size58).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.setting_new_ticket_print_size80).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.setting_new_ticket_logo_del_tv).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.setting_new_ticket_logo_up_tv).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.setting_new_ticket_branch_logo_im).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.setting_new_ticket_qr_code_im).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.setting_new_ticket_qr_code_del_tv).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.setting_new_ticket_qr_code_up_tv).setOnClickListener(this)

        requireView().findViewById<CheckBox>(R.id.setting_new_ticket_master_no_cb).setOnCheckedChangeListener(this)
        requireView().findViewById<CheckBox>(R.id.setting_new_ticket_master_no_barcode_cb).setOnCheckedChangeListener(this)
        requireView().findViewById<CheckBox>(R.id.setting_new_ticket_master_yyy_cb).setOnCheckedChangeListener(this)
        requireView().findViewById<CheckBox>(R.id.setting_new_ticket_master_cy_no_cb).setOnCheckedChangeListener(this)
        requireView().findViewById<CheckBox>(R.id.setting_new_ticket_scan_code_cb).setOnCheckedChangeListener(this)
        requireView().findViewById<CheckBox>(R.id.setting_new_ticket_item_sub_cb).setOnCheckedChangeListener(this)
        requireView().findViewById<CheckBox>(R.id.setting_new_ticket_item_barcode_cb).setOnCheckedChangeListener(this)
        requireView().findViewById<CheckBox>(R.id.setting_new_ticket_item_unit_cb).setOnCheckedChangeListener(this)
        requireView().findViewById<CheckBox>(R.id.setting_new_ticket_item_orgPrc_cb).setOnCheckedChangeListener(this)
        requireView().findViewById<CheckBox>(R.id.setting_new_ticket_item_size_cb).setOnCheckedChangeListener(this)
        requireView().findViewById<CheckBox>(R.id.setting_new_ticket_vip_name_cb).setOnCheckedChangeListener(this)
        requireView().findViewById<CheckBox>(R.id.setting_new_ticket_vip_phone_cb).setOnCheckedChangeListener(this)
        requireView().findViewById<CheckBox>(R.id.setting_new_ticket_vip_no_cb).setOnCheckedChangeListener(this)
        requireView().findViewById<CheckBox>(R.id.setting_new_ticket_vip_consume_integral_cb).setOnCheckedChangeListener(this)
        requireView().findViewById<CheckBox>(R.id.setting_new_ticket_vip_amt_cb).setOnCheckedChangeListener(this)
        requireView().findViewById<CheckBox>(R.id.setting_new_ticket_vip_balance_integral_cb).setOnCheckedChangeListener(this)

        requireView().findViewById<RadioGroup>(R.id.setting_new_ticket_branch_type_radio).setOnCheckedChangeListener(this)
        requireView().findViewById<RadioGroup>(R.id.setting_new_ticket_font_size_radio).setOnCheckedChangeListener(this)
        requireView().findViewById<RadioGroup>(R.id.setting_new_ticket_deskNo_font_size_radio).setOnCheckedChangeListener(this)
        requireView().findViewById<RadioGroup>(R.id.setting_new_ticket_font_align_radio).setOnCheckedChangeListener(this)
        requireView().findViewById<RadioGroup>(R.id.setting_new_ticket_qr_code_align_radio).setOnCheckedChangeListener(this)
        requireView().findViewById<RadioGroup>(R.id.setting_new_ticket_setting_null_line_radio).setOnCheckedChangeListener(this)
        requireView().findViewById<RadioGroup>(R.id.setting_new_ticket_setting_make_font_radio).setOnCheckedChangeListener(this)
        requireView().findViewById<RadioGroup>(R.id.setting_new_ticket_setting_make_typography_font_radio).setOnCheckedChangeListener(this)

        // Each edit text gets both the shared TextWatcher and the focus listener. The focus
        // listener is what lets afterTextChanged tell the fields apart.
        requireView().findViewById<EditText>(R.id.setting_new_ticket_branch_name_et).addTextChangedListener(this)
        requireView().findViewById<EditText>(R.id.setting_new_ticket_branch_name_et).onFocusChangeListener = this

        requireView().findViewById<EditText>(R.id.setting_new_ticket_master_remark_et1).addTextChangedListener(this)
        requireView().findViewById<EditText>(R.id.setting_new_ticket_master_remark_et1).onFocusChangeListener = this

        requireView().findViewById<EditText>(R.id.setting_new_ticket_master_remark_et2).addTextChangedListener(this)
        requireView().findViewById<EditText>(R.id.setting_new_ticket_master_remark_et2).onFocusChangeListener = this

        requireView().findViewById<EditText>(R.id.setting_new_ticket_master_remark_et3).addTextChangedListener(this)
        requireView().findViewById<EditText>(R.id.setting_new_ticket_master_remark_et3).onFocusChangeListener = this

        requireView().findViewById<EditText>(R.id.setting_new_ticket_master_qr_code_remark_et).addTextChangedListener(this)
        requireView().findViewById<EditText>(R.id.setting_new_ticket_master_qr_code_remark_et).onFocusChangeListener = this
        requireView().findViewById<CheckBox>(R.id.setting_new_ticket_orgAmt_cb).setOnCheckedChangeListener(this)
        requireView().findViewById<CheckBox>(R.id.setting_new_ticket_discountAmt_cb).setOnCheckedChangeListener(this)
        requireView().findViewById<CheckBox>(R.id.setting_new_ticket_mlAmt_cb).setOnCheckedChangeListener(this)
        requireView().findViewById<CheckBox>(R.id.setting_new_ticket_realAmt_cb).setOnCheckedChangeListener(this)
    }

    /**
     * 选择打印纸类型
     * */
    private fun selectPrintPaperType() {
        // Both paper buttons are first reset to the unselected look, then the one matching
        // ticket_flag is highlighted. A stored value other than 0 or 1 leaves both buttons
        // unselected.
        requireView().findViewById<TextView>(R.id.setting_new_ticket_print_size58).setBackgroundResource(R.drawable.setting_shape_btn_white_gray)
        requireView().findViewById<TextView>(R.id.setting_new_ticket_print_size80).setBackgroundResource(R.drawable.setting_shape_btn_white_gray)
        requireView().findViewById<TextView>(R.id.setting_new_ticket_print_size58).setTextColor(Color.BLACK)
        requireView().findViewById<TextView>(R.id.setting_new_ticket_print_size80).setTextColor(Color.BLACK)
        val ticketFlag = SPUtil.getInstance().getString("ticket_flag", "0")

        if (ticketFlag == "0") {
            requireView().findViewById<TextView>(R.id.setting_new_ticket_print_size58).setBackgroundResource(R.drawable.setting_shape_btn_blue)
            requireView().findViewById<TextView>(R.id.setting_new_ticket_print_size58).setTextColor(Color.WHITE)
        } else if (ticketFlag == "1") {
            requireView().findViewById<TextView>(R.id.setting_new_ticket_print_size80).setBackgroundResource(R.drawable.setting_shape_btn_blue)
            requireView().findViewById<TextView>(R.id.setting_new_ticket_print_size80).setTextColor(Color.WHITE)
        }
    }

    /**
     * Applies the stored preferences to the paper buttons, radio groups and checkboxes, then
     * refreshes the shop name preview. It runs at start and again after a reset.
     */
    private fun loadData() {
        //纸张
        selectPrintPaperType()

        initRadio()

        initCheckBox()

        viewBranchName()
    }

    /**
     * Reads each preference and checks the matching radio button, with a default button for
     * unknown values. The group listener is already attached, so when a check changes the group's
     * selection, the handler writes that button's value back. This replaces an unknown value.
     * Example: branch type stored as 5 selects rb1, and the listener then stores 0.
     */
    private fun initRadio() {
        //单头
        val branchType = SPUtil.getInstance().getString("ticket_receipt_branch_type", "0")
        if (branchType == "0") {
            requireView().findViewById<RadioGroup>(R.id.setting_new_ticket_branch_type_radio).check(R.id.setting_new_ticket_branch_type_rb1)
            // The text is set here only for branch type 0. The viewBranchName call at the end of
            // loadData sets all three labels in any case.
            requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_branch_name_tv).text = Parameters.BranchName
        } else if (branchType == "1") {
            requireView().findViewById<RadioGroup>(R.id.setting_new_ticket_branch_type_radio).check(R.id.setting_new_ticket_branch_type_rb2)
        } else {
            requireView().findViewById<RadioGroup>(R.id.setting_new_ticket_branch_type_radio).check(R.id.setting_new_ticket_branch_type_rb1)
        }

        //字型大小
        val fontSize = SPUtil.getInstance().getString("ticket_receipt_font_size", "0")
        if (fontSize == "0") {
            requireView().findViewById<RadioGroup>(R.id.setting_new_ticket_font_size_radio).check(R.id.setting_new_ticket_font_size_rb1)
        } else if (fontSize == "1") {
            requireView().findViewById<RadioGroup>(R.id.setting_new_ticket_font_size_radio).check(R.id.setting_new_ticket_font_size_rb2)
        } else {
            requireView().findViewById<RadioGroup>(R.id.setting_new_ticket_font_size_radio).check(R.id.setting_new_ticket_font_size_rb1)
        }

        //字体对齐
        val fontAlign = SPUtil.getInstance().getString("ticket_receipt_font_align", "1")
        when (fontAlign) {
            "0" -> {
                requireView().findViewById<RadioGroup>(R.id.setting_new_ticket_font_align_radio).check(R.id.setting_new_ticket_font_align_rb1)
            }
            "1" -> {
                requireView().findViewById<RadioGroup>(R.id.setting_new_ticket_font_align_radio).check(R.id.setting_new_ticket_font_align_rb2)
            }
            "2" -> {
                requireView().findViewById<RadioGroup>(R.id.setting_new_ticket_font_align_radio).check(R.id.setting_new_ticket_font_align_rb3)
            }
            else -> {
                requireView().findViewById<RadioGroup>(R.id.setting_new_ticket_font_align_radio).check(R.id.setting_new_ticket_font_align_rb2)
            }
        }

        //桌号字体大小
        val deskNoFontSize = SPUtil.getInstance().getInt("ticket_receipt_desk_no_font_size", 2)
        when (deskNoFontSize) {
            0 -> {
                requireView().findViewById<RadioGroup>(R.id.setting_new_ticket_deskNo_font_size_radio).check(R.id.setting_new_ticket_deskNo_font_size_rb1)
            }
            1 -> {
                requireView().findViewById<RadioGroup>(R.id.setting_new_ticket_deskNo_font_size_radio).check(R.id.setting_new_ticket_deskNo_font_size_rb2)
            }
            2 -> {
                requireView().findViewById<RadioGroup>(R.id.setting_new_ticket_deskNo_font_size_radio).check(R.id.setting_new_ticket_deskNo_font_size_rb3)
            }
            else -> {
                requireView().findViewById<RadioGroup>(R.id.setting_new_ticket_deskNo_font_size_radio).check(R.id.setting_new_ticket_deskNo_font_size_rb3)
            }
        }

        //尾部空行
        val nullLine = SPUtil.getInstance().getInt("ticket_receipt_null_line", 2)
        // Values outside 1 to 5 select rb2.
        when (nullLine) {
            1 -> {
                requireView().findViewById<RadioGroup>(R.id.setting_new_ticket_setting_null_line_radio).check(R.id.setting_new_ticket_null_line_rb1)
            }
            2 -> {
                requireView().findViewById<RadioGroup>(R.id.setting_new_ticket_setting_null_line_radio).check(R.id.setting_new_ticket_null_line_rb2)
            }
            3 -> {
                requireView().findViewById<RadioGroup>(R.id.setting_new_ticket_setting_null_line_radio).check(R.id.setting_new_ticket_null_line_rb3)
            }
            4 -> {
                requireView().findViewById<RadioGroup>(R.id.setting_new_ticket_setting_null_line_radio).check(R.id.setting_new_ticket_null_line_rb4)
            }
            5 -> {
                requireView().findViewById<RadioGroup>(R.id.setting_new_ticket_setting_null_line_radio).check(R.id.setting_new_ticket_null_line_rb5)
            }
            else -> {
                requireView().findViewById<RadioGroup>(R.id.setting_new_ticket_setting_null_line_radio).check(R.id.setting_new_ticket_null_line_rb2)
            }
        }

        //菜码大小
        val makeFont = SPUtil.getInstance().getString("cy_cook_flag", "1")
        when (makeFont) {
            "0" -> {
                requireView().findViewById<RadioGroup>(R.id.setting_new_ticket_setting_make_font_radio).check(R.id.setting_new_ticket_make_font_rb1)
            }
            "1" -> {
                requireView().findViewById<RadioGroup>(R.id.setting_new_ticket_setting_make_font_radio).check(R.id.setting_new_ticket_make_font_rb2)
            }
            "2" -> {
                requireView().findViewById<RadioGroup>(R.id.setting_new_ticket_setting_make_font_radio).check(R.id.setting_new_ticket_make_font_rb3)
            }
            else -> {
                requireView().findViewById<RadioGroup>(R.id.setting_new_ticket_setting_make_font_radio).check(R.id.setting_new_ticket_make_font_rb2)
            }
        }

        //菜码排版
        val typography = SPUtil.getInstance().getInt("cy_cook_font_typography", 0)
        when (typography) {
            0 -> {
                requireView().findViewById<RadioGroup>(R.id.setting_new_ticket_setting_make_typography_font_radio).check(R.id.setting_new_ticket_make_typography_font_rb1)
            }
            1 -> {
                requireView().findViewById<RadioGroup>(R.id.setting_new_ticket_setting_make_typography_font_radio).check(R.id.setting_new_ticket_make_typography_font_rb2)
            }
            2 -> {
                requireView().findViewById<RadioGroup>(R.id.setting_new_ticket_setting_make_typography_font_radio).check(R.id.setting_new_ticket_make_typography_font_rb3)
            }
            4 -> {
                requireView().findViewById<RadioGroup>(R.id.setting_new_ticket_setting_make_typography_font_radio).check(R.id.setting_new_ticket_make_typography_font_rb4)
            }
            else -> {
                requireView().findViewById<RadioGroup>(R.id.setting_new_ticket_setting_make_typography_font_radio).check(R.id.setting_new_ticket_make_typography_font_rb1)
            }
        }
    }

    /**
     * For each box, the stored boolean (default true) is applied, then the preview view visibility
     * is set from the box state. The listener would do the same, but only when the assignment
     * actually changes the box. The explicit branch covers boxes whose state already matches the
     * stored value.
     */
    private fun initCheckBox() {
        requireView().findViewById<CheckBox>(R.id.setting_new_ticket_master_no_cb).isChecked = SPUtil.getInstance().getBoolean("ticket_receipt_sheet_no", true)
        if (requireView().findViewById<CheckBox>(R.id.setting_new_ticket_master_no_cb).isChecked) {
            requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_sheetNo_tv).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_sheetNo_tv).visibility = View.GONE
        }

        requireView().findViewById<CheckBox>(R.id.setting_new_ticket_master_no_barcode_cb).isChecked = SPUtil.getInstance().getBoolean("ticket_receipt_sheet_no_code", true)
        if (requireView().findViewById<CheckBox>(R.id.setting_new_ticket_master_no_barcode_cb).isChecked) {
            requireView().findViewById<ImageView>(R.id.setting_new_ticket_receipt_barcode_im).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ImageView>(R.id.setting_new_ticket_receipt_barcode_im).visibility = View.GONE
        }

        requireView().findViewById<CheckBox>(R.id.setting_new_ticket_master_yyy_cb).isChecked = SPUtil.getInstance().getBoolean("ticket_receipt_yyy", true)
        if (requireView().findViewById<CheckBox>(R.id.setting_new_ticket_master_yyy_cb).isChecked) {
            requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_saleMan_tv).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_saleMan_tv).visibility = View.GONE
        }

        requireView().findViewById<CheckBox>(R.id.setting_new_ticket_master_cy_no_cb).isChecked = SPUtil.getInstance().getBoolean("ticket_receipt_cyNo", true)
        if (requireView().findViewById<CheckBox>(R.id.setting_new_ticket_master_cy_no_cb).isChecked) {
            requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_cyNo_tv).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_cyNo_tv).visibility = View.GONE
        }

        // These three boxes have no preview view to toggle. initTicketData reads their states
        // directly.
        requireView().findViewById<CheckBox>(R.id.setting_new_ticket_item_unit_cb).isChecked = SPUtil.getInstance().getBoolean("ticket_receipt_unit", true)

        requireView().findViewById<CheckBox>(R.id.setting_new_ticket_item_orgPrc_cb).isChecked = SPUtil.getInstance().getBoolean("ticket_receipt_org_price", true)

        requireView().findViewById<CheckBox>(R.id.setting_new_ticket_item_size_cb).isChecked = SPUtil.getInstance().getBoolean("ticket_receipt_size", true)

        requireView().findViewById<CheckBox>(R.id.setting_new_ticket_vip_name_cb).isChecked = SPUtil.getInstance().getBoolean("ticket_receipt_vip_name", true)
        if (requireView().findViewById<CheckBox>(R.id.setting_new_ticket_vip_name_cb).isChecked) {
            requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_vipName_tv).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_vipName_tv).visibility = View.GONE
        }

        requireView().findViewById<CheckBox>(R.id.setting_new_ticket_vip_phone_cb).isChecked = SPUtil.getInstance().getBoolean("ticket_receipt_vip_phone", true)
        if (requireView().findViewById<CheckBox>(R.id.setting_new_ticket_vip_phone_cb).isChecked) {
            requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_vipPhone_tv).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_vipPhone_tv).visibility = View.GONE
        }

        requireView().findViewById<CheckBox>(R.id.setting_new_ticket_vip_no_cb).isChecked = SPUtil.getInstance().getBoolean("ticket_receipt_vipNo", true)
        if (requireView().findViewById<CheckBox>(R.id.setting_new_ticket_vip_no_cb).isChecked) {
            requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_vipNo_tv).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_vipNo_tv).visibility = View.GONE
        }

        requireView().findViewById<CheckBox>(R.id.setting_new_ticket_vip_consume_integral_cb).isChecked = SPUtil.getInstance().getBoolean("ticket_receipt_vip_consume_integral", true)
        if (requireView().findViewById<CheckBox>(R.id.setting_new_ticket_vip_consume_integral_cb).isChecked) {
            requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_masterIntegral_tv).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_masterIntegral_tv).visibility = View.GONE
        }

        requireView().findViewById<CheckBox>(R.id.setting_new_ticket_vip_amt_cb).isChecked = SPUtil.getInstance().getBoolean("ticket_receipt_vip_amt", true)
        if (requireView().findViewById<CheckBox>(R.id.setting_new_ticket_vip_amt_cb).isChecked) {
            requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_vipAmt_tv).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_vipAmt_tv).visibility = View.GONE
        }

        requireView().findViewById<CheckBox>(R.id.setting_new_ticket_vip_balance_integral_cb).isChecked = SPUtil.getInstance().getBoolean("ticket_receipt_vip_balance_integral", true)
        if (requireView().findViewById<CheckBox>(R.id.setting_new_ticket_vip_balance_integral_cb).isChecked) {
            requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_vipIntegral_tv).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_vipIntegral_tv).visibility = View.GONE
        }

        requireView().findViewById<CheckBox>(R.id.setting_new_ticket_orgAmt_cb).isChecked = SPUtil.getInstance().getBoolean("ticket_receipt_org_amt", true)
        if (requireView().findViewById<CheckBox>(R.id.setting_new_ticket_orgAmt_cb).isChecked) {
            requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_orgAmt_tv).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_orgAmt_tv).visibility = View.GONE
        }

        requireView().findViewById<CheckBox>(R.id.setting_new_ticket_discountAmt_cb).isChecked = SPUtil.getInstance().getBoolean("ticket_receipt_discount_amt", true)
        if (requireView().findViewById<CheckBox>(R.id.setting_new_ticket_discountAmt_cb).isChecked) {
            requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_discountAmt_tv).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_discountAmt_tv).visibility = View.GONE
        }

        requireView().findViewById<CheckBox>(R.id.setting_new_ticket_mlAmt_cb).isChecked = SPUtil.getInstance().getBoolean("ticket_receipt_ml_amt", true)
        if (requireView().findViewById<CheckBox>(R.id.setting_new_ticket_mlAmt_cb).isChecked) {
            requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_mlAmt_tv).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_mlAmt_tv).visibility = View.GONE
        }

        requireView().findViewById<CheckBox>(R.id.setting_new_ticket_realAmt_cb).isChecked = SPUtil.getInstance().getBoolean("ticket_receipt_real_amt", true)
        if (requireView().findViewById<CheckBox>(R.id.setting_new_ticket_realAmt_cb).isChecked) {
            requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_realAmt_tv).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_realAmt_tv).visibility = View.GONE
        }

        //设置条码类型
        initBarcodeTypeCheckBox()
    }

    /**
     * Label for the barcode column in the mock header row. initBarcodeTypeCheckBox sets it and
     * initTicketData reads it, so it must be assigned before the preview is rebuilt. Type 3 sets
     * it to a run of spaces rather than an empty string.
     */
    private var itemBarCode = "扫描码"
    /**
     * 设置条码类型
     * */
    private fun initBarcodeTypeCheckBox() {
        // tv_detail2 is the mock row that holds the sample barcode. It is made visible for every
        // type, and type 3 only blanks its barcode text.
        requireView().findViewById<TextView>(R.id.tv_detail2).visibility = View.VISIBLE
        val barcodeType = SPUtil.getInstance().getString("ticket_receipt_barcode_type", "0")
        // Unknown values take the same path as 0. If setting the scan code box checked changes its
        // state, that box's handler then stores 0 in place of the unknown value.
        when (barcodeType) {
            "0" -> {
                requireView().findViewById<CheckBox>(R.id.setting_new_ticket_scan_code_cb).isChecked = true
                requireView().findViewById<CheckBox>(R.id.setting_new_ticket_item_sub_cb).isChecked = false
                requireView().findViewById<CheckBox>(R.id.setting_new_ticket_item_barcode_cb).isChecked = false
                itemBarCode = "扫描码"
                // Every branch ends in initTicketData because both the header label and the sample
                // barcode depend on the type.
                initTicketData()
            }
            "1" -> {
                requireView().findViewById<CheckBox>(R.id.setting_new_ticket_scan_code_cb).isChecked = false
                requireView().findViewById<CheckBox>(R.id.setting_new_ticket_item_sub_cb).isChecked = true
                requireView().findViewById<CheckBox>(R.id.setting_new_ticket_item_barcode_cb).isChecked = false
                itemBarCode = "货      号"
                initTicketData()
            }
            "2" -> {
                requireView().findViewById<CheckBox>(R.id.setting_new_ticket_scan_code_cb).isChecked = false
                requireView().findViewById<CheckBox>(R.id.setting_new_ticket_item_sub_cb).isChecked = false
                requireView().findViewById<CheckBox>(R.id.setting_new_ticket_item_barcode_cb).isChecked = true
                itemBarCode = "条      码"
                initTicketData()
            }
            "3" -> {
                requireView().findViewById<CheckBox>(R.id.setting_new_ticket_scan_code_cb).isChecked = false
                requireView().findViewById<CheckBox>(R.id.setting_new_ticket_item_sub_cb).isChecked = false
                requireView().findViewById<CheckBox>(R.id.setting_new_ticket_item_barcode_cb).isChecked = false
                itemBarCode = "            "
                initTicketData()
            }
            else -> {
                requireView().findViewById<CheckBox>(R.id.setting_new_ticket_scan_code_cb).isChecked = true
                requireView().findViewById<CheckBox>(R.id.setting_new_ticket_item_sub_cb).isChecked = false
                requireView().findViewById<CheckBox>(R.id.setting_new_ticket_item_barcode_cb).isChecked = false
                itemBarCode = "扫描码"
                initTicketData()
            }
        }
    }

    /**
     * 设置假数据
     * */
    private fun initTicketData() {
        // Builds the mock item table in the preview from fixed sample values. Each column string
        // goes to PrintUtil with a width argument. Header row: barcode 16, quantity 8, price 8,
        // subtotal 8. Item row: barcode 16, quantity 8, price 10, original price 10. Total row:
        // label 16, quantity 8, amount 22.
        val detailTitle = PrintUtil.charArithmeticLeft("商品名称", 16)
        val barcode = PrintUtil.charArithmeticLeft(itemBarCode, 16)
        val num = PrintUtil.charArithmeticRight("数量", 8)
        val prc = PrintUtil.charArithmeticRight("单价", 8)
        val real = PrintUtil.charArithmeticRight("小计", 8)

        // The unit literal is appended to the sample quantity. Example: with the unit box checked,
        // the quantity is 1, the unit character and a space; without it, 1 and a space.
        val unit = if (requireView().findViewById<CheckBox>(R.id.setting_new_ticket_item_unit_cb).isChecked) {
            "条"
        } else {
            ""
        }
        var unitPrice = ""

        // The sample item name goes on its own row, tv_detail1, above the barcode row.
        val itemName = PrintUtil.charArithmeticLeft("1.东鹏特饮维生素功能饮料", 16)
        val itemNum = PrintUtil.charArithmeticRight("1$unit ", 8)
        val itemPrc = PrintUtil.charArithmeticRight("25", 10)
        val itemOrgPrc = PrintUtil.charArithmeticRight("25", 10)
        val itemReal = PrintUtil.charArithmeticRight("25", 22)

        // The sample barcode 12345678 is shown unless none of the three barcode boxes is checked.
        // In that case a run of spaces takes its place.
        val itemBarcode = PrintUtil.charArithmeticLeft("${
            if (!requireView().findViewById<CheckBox>(R.id.setting_new_ticket_scan_code_cb).isChecked &&
                    !requireView().findViewById<CheckBox>(R.id.setting_new_ticket_item_sub_cb).isChecked &&
                    !requireView().findViewById<CheckBox>(R.id.setting_new_ticket_item_barcode_cb).isChecked) {
                "            "
            } else {
                "12345678"
            }
        }", 16)

        val ts2 = PrintUtil.charArithmeticLeft("商品合计", 16)


        // item is the column header row under the title. item2 holds the sample item's barcode,
        // quantity, price and original price.
        val item = "$barcode$num$prc$real"
        val item2 = "$itemBarcode$itemNum$itemPrc$itemOrgPrc"

        // Picks the suffix row from the size and original price boxes. Both checked gives the
        // combined literal. Only original price gives the price note alone. Only size gives the
        // size literal alone. With neither checked, the row stays empty.
        if (requireView().findViewById<CheckBox>(R.id.setting_new_ticket_item_size_cb).isChecked &&
                requireView().findViewById<CheckBox>(R.id.setting_new_ticket_item_orgPrc_cb).isChecked) {
            unitPrice = "包(原价 25元)"
        } else if (requireView().findViewById<CheckBox>(R.id.setting_new_ticket_item_orgPrc_cb).isChecked) {
            unitPrice = "(原价 25元)"
        } else if (requireView().findViewById<CheckBox>(R.id.setting_new_ticket_item_size_cb).isChecked) {
            unitPrice = "包"
        }


        // The totals row reuses itemNum, so the unit suffix appears there as well.
        val item4 = "$ts2$itemNum$itemReal"

        requireView().findViewById<TextView>(R.id.tv_detail_title).text = detailTitle
        requireView().findViewById<TextView>(R.id.tv_detail).text = item
        requireView().findViewById<TextView>(R.id.tv_detail1).text = itemName
        requireView().findViewById<TextView>(R.id.tv_detail2).text = item2
        requireView().findViewById<TextView>(R.id.tv_detail3).text = unitPrice
        requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_item_tv).text = item4
    }

    /**
     * Opens SelOrAddPicActivity. Its result returns to onActivityResult under requestImage.
     */
    private fun setPicture() {
        startActivityForResult(Intent(
                activity,
                SelOrAddPicActivity::class.java
        ), requestImage)
    }

    /**
     * Handles the picked QR image. Which preview view is shown follows the checked alignment
     * button, using the same mapping as changeQrCode: rb2 shows qrCode_im2, rb3 shows qrCode_im,
     * and otherwise both are hidden. The picture goes into the picker and into both previews, so a
     * later alignment change, which only switches visibility, already has the image in place.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == requestImage && resultCode == Activity.RESULT_OK) {
            val picInfo: PicInfo = data?.extras?.getSerializable("pic_info") as PicInfo
            if (requireView().findViewById<RadioButton>(R.id.setting_new_ticket_qr_code_align_rb2).isChecked) {
                requireView().findViewById<ImageView>(R.id.setting_new_ticket_receipt_qrCode_im).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.setting_new_ticket_receipt_qrCode_im2).visibility = View.VISIBLE
            } else if (requireView().findViewById<RadioButton>(R.id.setting_new_ticket_qr_code_align_rb3).isChecked) {
                requireView().findViewById<ImageView>(R.id.setting_new_ticket_receipt_qrCode_im).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.setting_new_ticket_receipt_qrCode_im2).visibility = View.GONE
            } else {
                requireView().findViewById<ImageView>(R.id.setting_new_ticket_receipt_qrCode_im).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.setting_new_ticket_receipt_qrCode_im2).visibility = View.GONE
            }

            Glide.with(this)
                    .asBitmap()
                    .load(picInfo.path)
                    .into(requireView().findViewById<ImageView>(R.id.setting_new_ticket_qr_code_im))

            Glide.with(this)
                    .asBitmap()
                    .load(picInfo.path)
                    .into(requireView().findViewById<ImageView>(R.id.setting_new_ticket_receipt_qrCode_im))

            Glide.with(this)
                    .asBitmap()
                    .load(picInfo.path)
                    .into(requireView().findViewById<ImageView>(R.id.setting_new_ticket_receipt_qrCode_im2))
            // A PicInfo without a path queues an empty string, the same value the delete button
            // queues.
            val data1 = picInfo.path ?: ""
            addData(40051, data1)
        }

    }

    /**
     * Every queued server-side change passes through here. Nothing is queued while isTrigger is
     * false, which is only the case inside showData.
     */
    private fun addData(varId: Int, data: String) {
        if (!isTrigger) return
        util.addData(varId, data, updateData)
    }

    /**
     * Nothing is sent, and no message is shown, when no server-side value has changed since the
     * last upload started.
     */
    private fun save() {
        if (updateData.isNotEmpty()) {
            saveData()
        }
    }


    /**
     * Only gaining focus is recorded. Losing focus leaves the id in place, so later text changes
     * still go to the last focused field.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            focusEdit = v?.id
        }
    }

    /**
     * Copies the text into the preview and queues it under the field's var id: shop name 40013,
     * remarks 40017 to 40019, QR remark 40061. The shop name goes to all three alignment copies of
     * the label, so whichever copy viewBranchNameTv shows is current.
     */
    override fun afterTextChanged(s: Editable?) {
        when (focusEdit) {
            R.id.setting_new_ticket_branch_name_et -> {
                requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_branch_name_tv).text = s.toString()
                requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_branch_name_tv1).text = s.toString()
                requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_branch_name_tv2).text = s.toString()
                addData(40013, s.toString())
            }

            R.id.setting_new_ticket_master_remark_et1 -> {
                requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_remark_tv1).text = s.toString()
                addData(40017, s.toString())
            }

            R.id.setting_new_ticket_master_remark_et2 -> {
                requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_remark_tv2).text = s.toString()
                addData(40018, s.toString())
            }

            R.id.setting_new_ticket_master_remark_et3 -> {
                requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_remark_tv3).text = s.toString()
                addData(40019, s.toString())
            }

            R.id.setting_new_ticket_master_qr_code_remark_et -> {
                requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_qrCodeRemark_tv).text = s.toString()
                addData(40061, s.toString())
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }


    /**
     * Reads the ten listed var ids from the local system branch table on Dispatchers.Default,
     * skipping ids that have no row. The rows found go to showData on the main thread. Ids 40014
     * to 40016 are read, but showData has no case for them.
     */
    private fun loadingData() {
        loadJob = CoroutineScope(Dispatchers.Default).launch {
            val dataList: MutableList<sys_system_branch> = mutableListOf()
            listOf(40013, 40014, 40015, 40016, 40017, 40018, 40019, 40050, 40051, 40061).forEach {
                val data = DaoUtils.getSystemBranchManager().loadById(it)
                if (data != null) {
                    dataList.add(data)
                }
            }

            // showData touches views, so it must run on the main thread.
            withContext(Dispatchers.Main) {
                showData(dataList)
            }
        }
    }

    /**
     * Fills the form from stored rows with isTrigger off, so the text and check callbacks this
     * causes queue nothing. The shop name preview labels are only overwritten when branch type is
     * 1. With type 0 they keep Parameters.BranchName, while the edit text is filled either way. An
     * empty stored QR path leaves the placeholder images unchanged.
     */
    private fun showData(data: List<sys_system_branch>) {
        isTrigger = false
        data.forEach {
            when (it.var_id) {
                40013 -> {
                    if (SPUtil.getInstance().getString("ticket_receipt_branch_type", "0") == "1") {
                        requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_branch_name_tv).text = it.var_value
                        requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_branch_name_tv1).text = it.var_value
                        requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_branch_name_tv2).text = it.var_value
                    }
                    // setText fires afterTextChanged, but addData returns early while isTrigger is
                    // false.
                    requireView().findViewById<EditText>(R.id.setting_new_ticket_branch_name_et).setText(it.var_value)
                }
                40017 -> {
                    requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_remark_tv1).text = it.var_value
                    requireView().findViewById<EditText>(R.id.setting_new_ticket_master_remark_et1).setText(it.var_value)
                }
                40018 -> {
                    requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_remark_tv2).text = it.var_value
                    requireView().findViewById<EditText>(R.id.setting_new_ticket_master_remark_et2).setText(it.var_value)
                }
                40019 -> {
                    requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_remark_tv3).text = it.var_value
                    requireView().findViewById<EditText>(R.id.setting_new_ticket_master_remark_et3).setText(it.var_value)
                }
                40050 -> {
                    // A stored alignment outside 0 to 2 checks no button and leaves both preview
                    // images as they were.
                    changeQrCode(it.var_value)
                }
                40051 -> {
                    if (!TextUtils.isEmpty(it.var_value)) {
                        Glide.with(this)
                                .asBitmap()
                                .load(it.var_value)
                                .into(requireView().findViewById<ImageView>(R.id.setting_new_ticket_qr_code_im))

                        Glide.with(this)
                                .asBitmap()
                                .load(it.var_value)
                                .into(requireView().findViewById<ImageView>(R.id.setting_new_ticket_receipt_qrCode_im2))

                        Glide.with(this)
                                .asBitmap()
                                .load(it.var_value)
                                .into(requireView().findViewById<ImageView>(R.id.setting_new_ticket_receipt_qrCode_im))
                    }
                }
                40061 -> {
                    requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_qrCodeRemark_tv).text = it.var_value
                    requireView().findViewById<EditText>(R.id.setting_new_ticket_master_qr_code_remark_et).setText(it.var_value)
                }
            }
        }
        // Turned back on after the loop, so later edits by the user are queued again.
        isTrigger = true
    }

    /**
     * Checks the alignment button for the value and sets which preview QR image is visible: 0
     * hides both, 1 shows qrCode_im2, 2 shows qrCode_im. Any other value does nothing. The images
     * themselves are loaded by onActivityResult and showData.
     */
    private fun changeQrCode(value: String) {
        when (value) {
            "0" -> {
                requireView().findViewById<RadioButton>(R.id.setting_new_ticket_qr_code_align_rb1).isChecked = true
                requireView().findViewById<ImageView>(R.id.setting_new_ticket_receipt_qrCode_im2).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.setting_new_ticket_receipt_qrCode_im).visibility = View.GONE
            }
            "1" -> {
                requireView().findViewById<RadioButton>(R.id.setting_new_ticket_qr_code_align_rb2).isChecked = true
                requireView().findViewById<ImageView>(R.id.setting_new_ticket_receipt_qrCode_im2).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.setting_new_ticket_receipt_qrCode_im).visibility = View.GONE
            }
            "2" -> {
                requireView().findViewById<RadioButton>(R.id.setting_new_ticket_qr_code_align_rb3).isChecked = true
                requireView().findViewById<ImageView>(R.id.setting_new_ticket_receipt_qrCode_im2).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.setting_new_ticket_receipt_qrCode_im).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Uploads the pending var values. When MyNet.netCheck returns true, it returns without sending
     * and without clearing updateData, so the changes stay queued.
     */
    private fun saveData() {
        if (MyNet.netCheck(mActivity as Activity)) {
            return
        }
        // The pending changes are taken out here on the main thread, so edits made during the
        // upload stay in updateData.
        val sent = updateData.toMap()
        updateData.clear()
        // Launched on a new CoroutineScope that is not tied to the fragment's lifecycle. Only the
        // job reference and its cancellation in onDestroy link the two.
        job = CoroutineScope(Dispatchers.Default).launch {
            // Only the values go into the upload. The var id keys are used only to merge values
            // back after a failure.
            val data = mutableListOf<ParamsList>()
            for ((k, v) in sent) {
                data.add(v)
            }

            val params = UploadParams(varlist = data)
            val result: BaseResult<Any> = HttpUtil.uploadParams(params)
            // A result code of 0 counts as success, and the sent values are not put back. A
            // download of all tables then starts, with callbacks that ignore progress and outcome.
            if (result.result == 0) {
                //更新参数 重新下载
                DownloadManager.getInstance().toDownload(object : IDownloadResult {
                    override fun Prosss(num: Int) {}
                    override fun Max(max: Int) {}
                    override fun Success(msg: String?) {
                    }

                    override fun Failure(msg: String?) {
                    }
                }, UpdateTableType.All)

            } else {
                // Switching to the main thread keeps all access to updateData on one thread, since
                // the UI handlers change it there. Example: 40013 and 40017 were sent, and 40013
                // was typed again during the upload. The new 40013 stays and only 40017 is
                // restored.
                withContext(Dispatchers.Main) {
                    Log.e("NewTicketFragment", result.toString())
                    // Sent values not edited during the upload are put back for the next save.
                    sent.forEach { (k, v) -> if (!updateData.containsKey(k)) updateData[k] = v }
                }
            }
        }
    }

    /**
     * Cancelled before super, so a pending showData does not reach requireView after the view is
     * destroyed.
     */
    override fun onDestroyView() {
        loadJob?.cancel()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels only the upload coroutine held in job. The coroutine started by loadingData is
        // cancelled in onDestroyView.
        job?.cancel()
    }

    /**
     * The preview barcode is generated from a fixed sample string with a code width of 3. It is
     * set as the view's background rather than its image. initCheckBox and the checkbox handler
     * control its visibility.
     */
    private fun viewBarCode() {
        val barc = "88488848"
        val pr = BarCodeUtil().setCodeWidth(3).createBarcode(barc)
        val drawable = BitmapDrawable(pr)
        requireView().findViewById<ImageView>(R.id.setting_new_ticket_receipt_barcode_im).background = drawable
    }

    /**
     * There are three copies of the shop name label, and each branch shows exactly one: 0 shows
     * tv2, 2 shows tv1, and anything else, including the default 1, shows tv. tv is hidden with
     * INVISIBLE, so it keeps its space in the layout, while tv1 and tv2 are removed with GONE.
     */
    private fun viewBranchNameTv() {
        val fontAlign = SPUtil.getInstance().getString("ticket_receipt_font_align", "1")
        if (fontAlign == "0") {
            requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_branch_name_tv).visibility = View.INVISIBLE
            requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_branch_name_tv1).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_branch_name_tv2).visibility = View.VISIBLE
        } else if (fontAlign == "2") {
            requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_branch_name_tv).visibility = View.INVISIBLE
            requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_branch_name_tv1).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_branch_name_tv2).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_branch_name_tv).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_branch_name_tv1).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_branch_name_tv2).visibility = View.GONE
        }
    }

    /**
     * 设置门店名称
     * 设置单头
     * */
    private fun viewBranchName() {
        // Branch type 1 copies the edit text content into all three labels. 0 and any other value
        // use Parameters.BranchName. It runs on every branch type change, so the preview switches
        // source at once.
        val branchName = SPUtil.getInstance().getString("ticket_receipt_branch_type", "0")
        if (branchName == "0") {
            requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_branch_name_tv).text = Parameters.BranchName
            requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_branch_name_tv1).text = Parameters.BranchName
            requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_branch_name_tv2).text = Parameters.BranchName
        } else if (branchName == "1") {
            requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_branch_name_tv).text = requireView().findViewById<EditText>(R.id.setting_new_ticket_branch_name_et).text.toString()
            requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_branch_name_tv1).text = requireView().findViewById<EditText>(R.id.setting_new_ticket_branch_name_et).text.toString()
            requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_branch_name_tv2).text = requireView().findViewById<EditText>(R.id.setting_new_ticket_branch_name_et).text.toString()
        } else {
            requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_branch_name_tv).text = Parameters.BranchName
            requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_branch_name_tv1).text = Parameters.BranchName
            requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_branch_name_tv2).text = Parameters.BranchName
        }
    }

    /**
     * 设置字体大小
     * */
    private fun branchNameSize() {
        // getDimension returns pixels, so the size is applied with COMPLEX_UNIT_PX to keep it from
        // being scaled again. Any value other than 0 uses the sp_10 dimension for all three
        // labels.
        val fontSize = SPUtil.getInstance().getString("ticket_receipt_font_size", "0")
        if (fontSize == "0") {
            requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_branch_name_tv).setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.corelibrary_sp_6))
            requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_branch_name_tv1).setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.corelibrary_sp_6))
            requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_branch_name_tv2).setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.corelibrary_sp_6))
        } else {
            requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_branch_name_tv).setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.corelibrary_sp_10))
            requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_branch_name_tv1).setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.corelibrary_sp_10))
            requireView().findViewById<TextView>(R.id.setting_new_ticket_receipt_branch_name_tv2).setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.corelibrary_sp_10))
        }
    }

    /**
     * Writes default values for the listed preference keys, then reruns the init steps except
     * initListen and loadingData, so the controls and preview follow the defaults. Keys not
     * written here keep their current values, such as desk number size, cook flag and typography.
     * Values already queued in updateData also stay.
     */
    private fun resentSetting(){
        SPUtil.getInstance().put("ticket_flag", "0")
        SPUtil.getInstance().put("ticket_receipt_branch_type", "0")
        SPUtil.getInstance().put("ticket_receipt_font_size", "0")
        SPUtil.getInstance().put("ticket_receipt_font_align", "1")
        SPUtil.getInstance().put("ticket_receipt_sheet_no", true)
        SPUtil.getInstance().put("ticket_receipt_sheet_no_code", true)
        SPUtil.getInstance().put("ticket_receipt_yyy", true)
        SPUtil.getInstance().put("ticket_receipt_cyNo", true)
        SPUtil.getInstance().put("ticket_receipt_barcode_type", "0")
        SPUtil.getInstance().put("ticket_receipt_unit", true)
        SPUtil.getInstance().put("ticket_receipt_org_price", true)
        SPUtil.getInstance().put("ticket_receipt_size", true)
        SPUtil.getInstance().put("ticket_receipt_vip_name", true)
        SPUtil.getInstance().put("ticket_receipt_vip_phone", true)
        SPUtil.getInstance().put("ticket_receipt_vipNo", true)
        SPUtil.getInstance().put("ticket_receipt_vip_consume_integral", true)
        SPUtil.getInstance().put("ticket_receipt_vip_amt", true)
        SPUtil.getInstance().put("ticket_receipt_vip_balance_integral", true)
        SPUtil.getInstance().put("ticket_receipt_qr_code_remark", "")
        SPUtil.getInstance().put("ticket_receipt_null_line", 2)
        SPUtil.getInstance().put("ticket_receipt_org_amt", true)
        SPUtil.getInstance().put("ticket_receipt_discount_amt", true)
        SPUtil.getInstance().put("ticket_receipt_ml_amt", true)
        SPUtil.getInstance().put("ticket_receipt_real_amt", true)
        // print_num is an int. getPrintNum reads it back into the counter below.
        SPUtil.getInstance().put("print_num", 1)
        // loadData re-checks the radios and boxes with the listeners attached, so the handlers
        // write their values again and redraw the preview.
        loadData()
        initTicketData()
        viewBranchNameTv()
        branchNameSize()
        getPrintNum()
    }

    /**
     * Sends a print event using the same fixed sample string that the preview barcode is built
     * from.
     */
    private fun printTest(){
        Event.PrintEventBus.getInstance("88488848", 0, null, null)
    }

    /**
     * 设置打印份数
     * */
    private fun getPrintNum() {
        // Shows the stored copy count, default 1, in the counter. Every change is written straight
        // to print_num, with no save step. After a reset this runs again and sets the listener on
        // the same view anew.
        val printNum = SPUtil.getInstance().getInt("print_num", 1)
        requireView().findViewById<ChangeNumberView>(R.id.setting_new_ticket_ptint_num_tv).setChangeNumber(printNum).setNUmType(true).setNumberChangeListener {
            SPUtil.getInstance().put("print_num", it)
        }
    }
}
