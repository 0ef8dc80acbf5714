/*
 * Lists 要货申请单 headers on the shared master-query screen. It supplies the title, the add screen,
 * the view model, the row source, and how each row's mode and text are built. query puts the sheet
 * number into a request and sends it to either the first-page call or the next-page call.
 */
package com.lorrelin.documents.ui.icBoMaster

import com.lorrelin.documents.data.icPiMasterData.GetIcPiMasterListEntry
import com.lorrelin.documents.data.icPiMasterData.GetIcPiMasterListResult
import com.lorrelin.documents.ui.query.MasterQueryActivity

/** 要货申请单列表 */
class IcBoMasterQueryActivity : MasterQueryActivity<IcBoMasterQueryViewModel, GetIcPiMasterListResult>() {
    override val screenTitle = "要货申请单"
    override val createClass = IcBoMasterAddActivity::class.java
    override val modeKey = "documents_jump_to_create_activity_type"

    override fun providerVMClass() = IcBoMasterQueryViewModel::class.java

    override fun masters() = mViewModel?.details

    override fun mode(row: GetIcPiMasterListResult) = status(row.appr_flag, row.del_flag)

    override fun rowText(row: GetIcPiMasterListResult) =
        "${row.sheet_no}  ${row.branch_name ?: ""}  ${statusName(mode(row))}  ${row.sheet_amt}"

    override fun query(sheetNo: String?, first: Boolean) {
        val req = GetIcPiMasterListEntry().apply { sheet_no = sheetNo }
        // On success only the next-page call runs onLoaded; the first query passes an empty
        // success callback.
        if (first) mViewModel?.onFirstQuery(isNetWork, req, { onShowLoading(it) }, {}, { showError(it) }, { onHideLoading() })
        else mViewModel?.onLoadMoreMasters(isNetWork, req, { onShowLoading(it) }, { onLoaded() }, { showError(it) }, { onHideLoading() })
    }
}
