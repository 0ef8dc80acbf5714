/*
 * Reuses WarningDialog to ask one question chosen by DocumentStatus. onSure runs only when the
 * confirm button is pressed, and the dialog is already dismissed at that point.
 */
package com.lorrelin.corelibrary.dialog

import android.content.Context
import com.lorrelin.corelibrary.data.DocumentStatus

/**
 * 单据复制、删除、保存后审核的确认框
 */
class ChangeDocumentDialog(context: Context) : WarningDialog(context) {

    fun toShow(status: DocumentStatus, onSure: () -> Unit) {
        settleContent(
            when (status) {
                DocumentStatus.IsCopy -> "是否复制当前单据？"
                DocumentStatus.IsDelete -> "是否删除当前单据？"
                DocumentStatus.IsSave -> "单据已保存，是否审核？"
            }
        ).setOnComfirmClickListener(onSure).show()
    }
}
