/*
 * Lists 采购订货单 headers on the shared master-query screen. Its requests use IcPoBean, and its
 * modeKey is intent_from_prc_adjust_act_type rather than the key most other lists here use.
 */
package com.lorrelin.documents.ui.icPoMaster

import com.lorrelin.documents.data.icPo.IcPoBean
import com.lorrelin.documents.data.icPo.IcPoResult
import com.lorrelin.documents.ui.query.MasterQueryActivity

/** 采购订货单列表 */
class IcPoMasterQueryActivity : MasterQueryActivity<IcPoMasterViewModel, IcPoResult>() {
    override val screenTitle = "采购订货单"
    override val createClass = IcPoMasterCreateActivity::class.java
    override val modeKey = "intent_from_prc_adjust_act_type"

    override fun providerVMClass() = IcPoMasterViewModel::class.java

    override fun masters() = mViewModel?.masters

    /**
     * appr_flag is converted with toString before it goes to status; the other lists pass it
     * directly.
     */
    override fun mode(row: IcPoResult) = status(row.appr_flag.toString(), row.del_flag)

    override fun rowText(row: IcPoResult) =
        "${row.sheet_no}  ${row.sup_name ?: ""}  ${statusName(mode(row))}  ${row.order_amt}"

    override fun query(sheetNo: String?, first: Boolean) {
        val req = IcPoBean().apply { sheet_no = sheetNo }
        if (first) mViewModel?.onFirstQuery(isNetWork, req, { onShowLoading(it) }, {}, { showError(it) }, { onHideLoading() })
        else mViewModel?.onLoadMoreMasters(isNetWork, req, { onShowLoading(it) }, { onLoaded() }, { showError(it) }, { onHideLoading() })
    }
}
