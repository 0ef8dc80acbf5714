/*
 * Shared confirmation dialog built on BaseDialog, with a content text and up to three buttons.
 * Each button first dismisses the dialog and then runs its callback if one was set; cancel runs
 * none. Configuration methods return this, so they can be chained before show, as
 * ChangeDocumentDialog does. The constructor's cancelOnTouchOut is applied in init and can be
 * changed later with setNoCanceleOnTouchOut. Callbacks run with the dialog already closed, so a
 * callback can open another dialog.
 */
package com.lorrelin.corelibrary.dialog

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.lorrelin.corelibrary.R
import com.lorrelin.corelibrary.base.BaseDialog
import com.lorrelin.corelibrary.data.WarningType

/**
 * 提示框：内容 + 取消/中间/确定按钮，点按钮后关闭
 */
open class WarningDialog @JvmOverloads constructor(context: Context, cancelOnTouchOut: Boolean = true) :
    BaseDialog<WarningDialog>(context) {
    private var onComfirm: (() -> Unit)? = null
    private var onMiddle: (() -> Unit)? = null

    init {
        isCanceleOnTouchOut(cancelOnTouchOut)
        findViewById<Button>(R.id.base_warning_cancel_bt).setOnClickListener { dismiss() }
        findViewById<Button>(R.id.base_warning_middle_bt).setOnClickListener {
            dismiss()
            onMiddle?.invoke()
        }
        findViewById<Button>(R.id.base_warning_sure_bt).setOnClickListener {
            dismiss()
            onComfirm?.invoke()
        }
    }

    override fun setLayoutRes(): Int = R.layout.base_dialog_warning

    override fun findView(rootView: View?) {}

    override fun setUiBeforShow() {}

    override fun initWidth(): Float = 0.4f

    override fun initHeight(): Float = 0f

    fun setType(type: WarningType): WarningDialog {
        // OnlySure is the only type, and it only hides buttons; nothing here makes them visible
        // again. Calling settleMiddleBtnName afterwards shows the middle button once more, so the
        // call order decides the result.
        if (type == WarningType.OnlySure) {
            findViewById<View>(R.id.base_warning_cancel_bt).visibility = View.GONE
            findViewById<View>(R.id.base_warning_middle_bt).visibility = View.GONE
        }
        return this
    }

    fun settleContent(content: String?): WarningDialog {
        findViewById<TextView>(R.id.base_warning_content_tv).text = content
        return this
    }

    fun settleComfirmBtnName(name: String): WarningDialog {
        findViewById<Button>(R.id.base_warning_sure_bt).text = name
        return this
    }

    /** 设了名字才显示中间按钮 */
    fun settleMiddleBtnName(name: String): WarningDialog {
        findViewById<Button>(R.id.base_warning_middle_bt).apply {
            text = name
            visibility = View.VISIBLE
        }
        return this
    }

    fun setOnComfirmClickListener(listener: () -> Unit): WarningDialog {
        onComfirm = listener
        return this
    }

    fun setOnMiddleClickListener(listener: () -> Unit): WarningDialog {
        onMiddle = listener
        return this
    }

    /**
     * The value goes straight to isCanceleOnTouchOut, the same call init makes, so true allows
     * closing by touching outside.
     */
    fun setNoCanceleOnTouchOut(cancel: Boolean): WarningDialog {
        isCanceleOnTouchOut(cancel)
        return this
    }

    /** 不能取消：去掉取消按钮，返回键也不关 */
    fun setNoCancle(): WarningDialog {
        findViewById<View>(R.id.base_warning_cancel_bt).visibility = View.GONE
        // On a platform Dialog, setCancelable(false) also stops an outside touch from cancelling,
        // not just the back key.
        setCancelable(false)
        return this
    }
}
