/*
 * Lists transfer sheets on the master query screen. The mode sent to the create page depends only
 * on outbound approval: 3 once goods have left, otherwise 2. The row text shows the full
 * three-step status, from source to destination.
 */
package com.lorrelin.documents.ui.requisition

import com.lorrelin.documents.data.requisition.IcIoQueryBean
import com.lorrelin.documents.data.requisition.IcIoQueryResult
import com.lorrelin.documents.ui.query.MasterQueryActivity

/** 调拨单列表：未出库审核的可修改（2），已出库审核的去审核入库或查看（3） */
class RequisitionActivity : MasterQueryActivity<RequisitionViewModel, IcIoQueryResult>() {
    override val screenTitle = "调拨单"
    override val createClass = RequisitionCreateActivity::class.java
    override val modeKey = "documents_jump_to_create_activity_type"

    override fun providerVMClass() = RequisitionViewModel::class.java

    override fun masters() = mViewModel?.details

    /**
     * Inbound approval does not affect the mode. A sheet already received opens in mode 3, the
     * same as one that has only been shipped.
     */
    override fun mode(row: IcIoQueryResult) = if (row.outappr_flag == 99) 3 else 2

    override fun rowText(row: IcIoQueryResult) = "${row.sheet_no}  ${row.branch_jg} → ${row.dest_jg}  " +
        when { row.appr_flag == 99 -> "已入库"; row.outappr_flag == 99 -> "已出库"; else -> "未审核" }

    override fun query(sheetNo: String?, first: Boolean) {
        // The sheet number goes straight into the bean; null when the search box is blank.
        val req = IcIoQueryBean(sheetNo)
        if (first) mViewModel?.onFirstQuery(isNetWork, req, { onShowLoading(it) }, {}, { showError(it) }, { onHideLoading() })
        else mViewModel?.onLoadMoreMasters(isNetWork, req, { onShowLoading(it) }, { onLoaded() }, { showError(it) }, { onHideLoading() })
    }
}
