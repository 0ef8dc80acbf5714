/*
 * Wraps a plain AlertDialog rather than BaseDialog. It lists every payment type from
 * PaymentListUtil and pre-ticks those whose pay_type appears in the default list. On save it
 * writes the ticked ones through the payment_type manager, then calls onSave.
 */
package com.lorrelin.front.dialog

import android.app.AlertDialog
import android.content.Context
import com.lorrelin.front.util.PaymentListUtil
import com.lorrelin.sqllibrary.util.DaoUtils

/**
 * 选择收款界面显示的支付方式，保存到 payment_type
 */
class PayTypeSelectDialog(private val context: Context) {
    private var onSave: (() -> Unit)? = null

    fun setonSaveListener(l: () -> Unit) = apply { onSave = l }

    fun show() {
        val all = PaymentListUtil.getPayList()
        val current = PaymentListUtil.getDefaultPayList().map { it.pay_type }
        // E.g. with three types where only the second one's pay_type is in the default list,
        // checked starts as false, true, false, and the click handler keeps it in step.
        val checked = BooleanArray(all.size) { current.contains(all[it].pay_type) }
        AlertDialog.Builder(context)
            .setTitle("选择支付方式")
            .setMultiChoiceItems(all.map { it.pay_name }.toTypedArray(), checked) { _, which, isChecked ->
                checked[which] = isChecked
            }
            .setNegativeButton("取消", null)
            .setPositiveButton("保存") { _, _ ->
                DaoUtils.getPaymentTypeManager().insertOrReplace(all.filterIndexed { i, _ -> checked[i] })
                onSave?.invoke()
            }
            .show()
    }
}
