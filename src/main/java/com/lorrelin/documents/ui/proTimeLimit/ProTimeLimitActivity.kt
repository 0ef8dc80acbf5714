/*
 * Lists time-limited special-price promotions through the promotion query screen. This subclass
 * supplies each row's scope, approval flag and text; the base class handles the scope choice when
 * creating and the mode when opening.
 */
package com.lorrelin.documents.ui.proTimeLimit

import com.lorrelin.documents.data.proPack.ProPackQueryBean
import com.lorrelin.documents.data.proTimeLimit.ProTimeLimitResult
import com.lorrelin.documents.ui.query.PromotionQueryActivity

/** 限时特价活动列表 */
class ProTimeLimitActivity : PromotionQueryActivity<ProTimeLimitViewModel, ProTimeLimitResult>() {
    override val screenTitle = "限时特价"
    override val createClass = ProTimeLimitCreateActivity::class.java

    override fun providerVMClass() = ProTimeLimitViewModel::class.java

    override fun masters() = mViewModel?.details

    override fun scope(row: ProTimeLimitResult) = row.data_type

    override fun apprFlag(row: ProTimeLimitResult) = row.appr_flag

    /**
     * A data_type outside the scopes list shows an empty scope name.
     */
    override fun rowText(row: ProTimeLimitResult) = "${row.spec_name}  ${scopes.getOrElse(row.data_type) { "" }}  ${statusName(mode(row))}"

    override fun query(sheetNo: String?, first: Boolean) {
        val req = ProPackQueryBean().apply { spec_name = sheetNo }
        // This view model takes callbacks as loading, success, error, close, in the same order as
        // the master sheet view models. The first page leaves success empty and relies on the
        // details observer.
        if (first) mViewModel?.onFirstLoadeMasters(isNetWork, req, { onShowLoading(it) }, {}, { showError(it) }, { onHideLoading() })
        else mViewModel?.onLoadMoreMasters(isNetWork, req, { onShowLoading(it) }, { onLoaded() }, { showError(it) }, { onHideLoading() })
    }
}
