/*
 * Lists 采购入库验收单 headers on the shared master-query screen. It supplies the title, add screen, view
 * model and row source, and builds each row's mode and text. query wraps the sheet number in a
 * request and picks the first-page or next-page call.
 */
package com.lorrelin.documents.ui.icPiMaster

import com.lorrelin.documents.data.icPiMasterData.GetIcPiMasterListEntry
import com.lorrelin.documents.data.icPiMasterData.GetIcPiMasterListResult
import com.lorrelin.documents.ui.query.MasterQueryActivity

/** 采购入库验收单列表 */
class IcPiMasterQueryActivity : MasterQueryActivity<IcPiMasterQueryViewModel, GetIcPiMasterListResult>() {
    override val screenTitle = "采购入库验收单"
    override val createClass = IcPiMasterAddActivity::class.java
    override val modeKey = "documents_jump_to_create_activity_type"

    override fun providerVMClass() = IcPiMasterQueryViewModel::class.java

    override fun masters() = mViewModel?.details

    override fun mode(row: GetIcPiMasterListResult) = status(row.appr_flag, row.del_flag)

    /**
     * This row shows sup_name rather than branch_name; a null value becomes empty text between the
     * two-space separators.
     */
    override fun rowText(row: GetIcPiMasterListResult) =
        "${row.sheet_no}  ${row.sup_name ?: ""}  ${statusName(mode(row))}  ${row.sheet_amt}"

    override fun query(sheetNo: String?, first: Boolean) {
        val req = GetIcPiMasterListEntry().apply { sheet_no = sheetNo }
        if (first) mViewModel?.onFirstQuery(isNetWork, req, { onShowLoading(it) }, {}, { showError(it) }, { onHideLoading() })
        else mViewModel?.onLoadMoreMasters(isNetWork, req, { onShowLoading(it) }, { onLoaded() }, { showError(it) }, { onHideLoading() })
    }
}
