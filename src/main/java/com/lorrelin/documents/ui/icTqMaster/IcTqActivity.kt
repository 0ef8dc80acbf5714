/*
 * Lists 退仓单 headers on the shared master-query screen. Requests use IcTqBean, and the mode key is
 * intent_from_prc_adjust_act_type.
 */
package com.lorrelin.documents.ui.icTqMaster

import com.lorrelin.documents.data.ictq.IcTqBean
import com.lorrelin.documents.data.ictq.IcTqResult
import com.lorrelin.documents.ui.query.MasterQueryActivity

/** 退仓单列表 */
class IcTqActivity : MasterQueryActivity<IcTqViewModel, IcTqResult>() {
    override val screenTitle = "退仓单"
    override val createClass = IcTqCreateActivity::class.java
    override val modeKey = "intent_from_prc_adjust_act_type"

    override fun providerVMClass() = IcTqViewModel::class.java

    override fun masters() = mViewModel?.masters

    override fun mode(row: IcTqResult) = status(row.appr_flag, row.del_flag)

    /**
     * There is no partner name: a row shows only the sheet number, the status name and sheet_amt.
     */
    override fun rowText(row: IcTqResult) = "${row.sheet_no}  ${statusName(mode(row))}  ${row.sheet_amt}"

    override fun query(sheetNo: String?, first: Boolean) {
        val req = IcTqBean().apply { sheet_no = sheetNo }
        if (first) mViewModel?.onFirstQuery(isNetWork, req, { onShowLoading(it) }, {}, { showError(it) }, { onHideLoading() })
        else mViewModel?.onLoadMoreMasters(isNetWork, req, { onShowLoading(it) }, { onLoaded() }, { showError(it) }, { onHideLoading() })
    }
}
