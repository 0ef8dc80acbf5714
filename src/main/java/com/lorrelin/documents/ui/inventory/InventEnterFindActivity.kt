/*
 * Lists 盘点录入 sheets on the shared master-query screen. Each row shows sheet_no, pc_no and the
 * status name, with no amount. query wraps the sheet number in an InventEnterQueryEntry and picks
 * the first-page or next-page call.
 */
package com.lorrelin.documents.ui.inventory

import com.lorrelin.documents.data.inventory.InventEnterQueryEntry
import com.lorrelin.documents.data.inventory.InventEnterQueryResult
import com.lorrelin.documents.ui.query.MasterQueryActivity

/** 盘点录入单列表 */
class InventEnterFindActivity : MasterQueryActivity<InventEnterFindViewModel, InventEnterQueryResult>() {
    override val screenTitle = "盘点录入"
    override val createClass = InventEntryAddActivity::class.java
    override val modeKey = "documents_jump_to_create_activity_type"

    override fun providerVMClass() = InventEnterFindViewModel::class.java

    override fun masters() = mViewModel?.details

    override fun mode(row: InventEnterQueryResult) = status(row.appr_flag, row.del_flag)

    override fun rowText(row: InventEnterQueryResult) = "${row.sheet_no}  ${row.pc_no}  ${statusName(mode(row))}"

    override fun query(sheetNo: String?, first: Boolean) {
        val req = InventEnterQueryEntry().apply { sheet_no = sheetNo }
        // Only loading more passes onLoaded as its success callback; the first query's success
        // callback is empty.
        if (first) mViewModel?.onFirstQuery(isNetWork, req, { onShowLoading(it) }, {}, { showError(it) }, { onHideLoading() })
        else mViewModel?.onLoadMoreMasters(isNetWork, req, { onShowLoading(it) }, { onLoaded() }, { showError(it) }, { onHideLoading() })
    }
}
