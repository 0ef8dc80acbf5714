/*
 * Lists supplier settlement sheets on the master query screen. Unlike the price adjustment list it
 * passes the delete flag, so voided sheets appear and open in mode 4. It also shows the supplier
 * and settlement amount on each row.
 */
package com.lorrelin.documents.ui.supSettle

import com.lorrelin.documents.data.supSettle.SupSettleBean
import com.lorrelin.documents.data.supSettle.SupSettleResult
import com.lorrelin.documents.ui.query.MasterQueryActivity

/** 货商结算单列表 */
class SupSettleActivity : MasterQueryActivity<SupSettleViewModel, SupSettleResult>() {
    override val screenTitle = "货商结算单"
    override val createClass = SupSettleCreActivity::class.java
    /**
     * Same key string as the price adjustment list; the settlement create page must read the mode
     * under this key.
     */
    override val modeKey = "intent_from_prc_adjust_act_type"

    override fun providerVMClass() = SupSettleViewModel::class.java

    override fun masters() = mViewModel?.masters

    /**
     * A sheet with del_flag "1" is mode 4 whatever its approval flag. Otherwise "99" gives 3 and
     * anything else gives 2.
     */
    override fun mode(row: SupSettleResult) = status(row.appr_flag, row.del_flag)

    override fun rowText(row: SupSettleResult) =
        "${row.sheet_no}  ${row.sup_name ?: ""}  ${statusName(mode(row))}  ${row.settle_amt}"

    override fun query(sheetNo: String?, first: Boolean) {
        val req = SupSettleBean().apply { sheet_no = sheetNo }
        if (first) mViewModel?.onFirstQuery(isNetWork, req, { onShowLoading(it) }, {}, { showError(it) }, { onHideLoading() })
        else mViewModel?.onLoadMoreMasters(isNetWork, req, { onShowLoading(it) }, { onLoaded() }, { showError(it) }, { onHideLoading() })
    }
}
