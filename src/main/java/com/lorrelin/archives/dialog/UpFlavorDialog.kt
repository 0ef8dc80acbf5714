/*
 * Edits a flavor through the shared flavorForm and sends the id and update time from setData
 * together with the entered name and code.
 */
package com.lorrelin.archives.dialog

import android.content.Context
import android.view.View
import com.lorrelin.archives.R
import com.lorrelin.archives.data.QuaryFlavorListResult
import com.lorrelin.archives.data.UpFlavor
import com.lorrelin.corelibrary.base.BaseDialog
import kotlinx.android.synthetic.main.archives_dialog_flavor.*

/** 修改口味：带出原名称、拼音码 */
class UpFlavorDialog(context: Context) : BaseDialog<UpFlavorDialog>(context) {
    private var listener: ((UpFlavor?) -> Unit)? = null
    private var upTime = 0L
    private var flavorId = 0

    init {
        dialog_title_tv.text = "修改口味"
        flavorForm { name, code -> listener?.invoke(UpFlavor(flavorId, upTime, name, code)) }
    }

    // flavorId and upTime come from the arguments, not from upData.
    fun setData(upData: QuaryFlavorListResult, position: Int, upTime: Long, flavorId: Int): UpFlavorDialog {
        this.upTime = upTime
        this.flavorId = flavorId
        // The name goes first because its text watcher regenerates the code, and the next line
        // then puts back the stored py_code.
        dialog_name_et.setText(upData.flavor_name)
        dialog_code_et.setText(upData.py_code)
        return this
    }

    fun setDetermineListener(onDetermineListener: (UpFlavor?) -> Unit): UpFlavorDialog {
        listener = onDetermineListener
        return this
    }

    override fun setLayoutRes(): Int = R.layout.archives_dialog_flavor
    override fun findView(rootView: View?) {}
    override fun setUiBeforShow() {}
}
