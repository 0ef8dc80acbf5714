/*
 * Lists price adjustment sheets on the shared master query screen, which handles layout, paging,
 * search and opening rows. This subclass supplies the view model, the row text and a status taken
 * only from the approval flag.
 */
package com.lorrelin.documents.ui.priceAdjust

import com.lorrelin.documents.data.priceAdjust.PrcAdjBean
import com.lorrelin.documents.data.priceAdjust.PrcAdjResult
import com.lorrelin.documents.ui.query.MasterQueryActivity

/** 综合调价单列表 */
class PriceAdjustActivity : MasterQueryActivity<PriceAdjustViewModel, PrcAdjResult>() {
    override val screenTitle = "综合调价单"
    override val createClass = PriceAdjustCreateActivity::class.java
    override val modeKey = "intent_from_prc_adjust_act_type"

    override fun providerVMClass() = PriceAdjustViewModel::class.java

    override fun masters() = mViewModel?.masters

    /**
     * No delete flag is passed to status, so a row's mode is only 3 (approval flag "99") or 2. It
     * is never 4.
     */
    override fun mode(row: PrcAdjResult) = status(row.appr_flag.toString(), null)

    override fun rowText(row: PrcAdjResult) =
        "${row.sheet_no}  ${row.branchlist.joinToString { it.branch_name ?: it.branch_jg }}  ${statusName(mode(row))}"

    override fun query(sheetNo: String?, first: Boolean) {
        val req = PrcAdjBean().apply { sheet_no = sheetNo }
        // The first-page success callback is empty because the masters observer redraws the list.
        // Load-more passes onLoaded to refresh the adapter.
        if (first) mViewModel?.onFirstQuery(isNetWork, req, { onShowLoading(it) }, {}, { showError(it) }, { onHideLoading() })
        else mViewModel?.onLoadMoreMasters(isNetWork, req, { onShowLoading(it) }, { onLoaded() }, { showError(it) }, { onHideLoading() })
    }
}
