/*
 * Lists 配送入库单 headers on the shared master-query screen. It supplies the title, add screen, view
 * model and row source, and builds each row's mode and text. query wraps the sheet number in a
 * request and picks the first-page or next-page call.
 */
package com.lorrelin.documents.ui.icMiMaster

import com.lorrelin.documents.data.icPiMasterData.GetIcPiMasterListEntry
import com.lorrelin.documents.data.icPiMasterData.GetIcPiMasterListResult
import com.lorrelin.documents.ui.query.MasterQueryActivity

/** 配送入库单列表 */
class IcMiMasterQueryActivity : MasterQueryActivity<IcMiMasterQueryViewModel, GetIcPiMasterListResult>() {
    override val screenTitle = "配送入库单"
    override val createClass = IcMiMasterAddActivity::class.java
    override val modeKey = "documents_jump_to_create_activity_type"

    override fun providerVMClass() = IcMiMasterQueryViewModel::class.java

    override fun masters() = mViewModel?.getDetails()

    override fun mode(row: GetIcPiMasterListResult) = status(row.appr_flag, row.del_flag)

    /**
     * A null branch_name becomes empty text, so the row keeps its four fields separated by two
     * spaces, with the branch slot blank.
     */
    override fun rowText(row: GetIcPiMasterListResult) =
        "${row.sheet_no}  ${row.branch_name ?: ""}  ${statusName(mode(row))}  ${row.sheet_amt}"

    override fun query(sheetNo: String?, first: Boolean) {
        val req = GetIcPiMasterListEntry().apply { sheet_no = sheetNo }
        if (first) mViewModel?.onFirstQuery(isNetWork, req, { onShowLoading(it) }, {}, { showError(it) }, { onHideLoading() })
        else mViewModel?.onLoadMoreMasters(isNetWork, req, { onShowLoading(it) }, { onLoaded() }, { showError(it) }, { onHideLoading() })
    }
}
