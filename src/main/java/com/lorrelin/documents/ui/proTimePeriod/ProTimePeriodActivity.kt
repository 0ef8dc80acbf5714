/*
 * Lists time-period promotions through the promotion query screen. The subclass supplies scope,
 * approval flag and row text; the base class picks the scope for new entries and the mode for
 * existing ones.
 */
package com.lorrelin.documents.ui.proTimePeriod

import com.lorrelin.documents.data.proPack.ProPackQueryBean
import com.lorrelin.documents.data.proTimePeriod.ProTimePeriodResult
import com.lorrelin.documents.ui.query.PromotionQueryActivity

/** 时段促销活动列表 */
class ProTimePeriodActivity : PromotionQueryActivity<ProTimePeriodViewModel, ProTimePeriodResult>() {
    override val screenTitle = "时段促销"
    override val createClass = ProTimePerCreateActivity::class.java

    override fun providerVMClass() = ProTimePeriodViewModel::class.java

    override fun masters() = mViewModel?.details

    override fun scope(row: ProTimePeriodResult) = row.data_type

    override fun apprFlag(row: ProTimePeriodResult) = row.appr_flag

    /**
     * A data_type with no matching scope entry shows an empty scope name.
     */
    override fun rowText(row: ProTimePeriodResult) = "${row.spec_name}  ${scopes.getOrElse(row.data_type) { "" }}  ${statusName(mode(row))}"

    override fun query(sheetNo: String?, first: Boolean) {
        val req = ProPackQueryBean().apply { spec_name = sheetNo }
        // Callback order is success, loading, close, error. The first page relies on the details
        // observer, and load-more calls onLoaded.
        if (first) mViewModel?.onFirstLoadeMasters(isNetWork, req, {}, { onShowLoading(it) }, { onHideLoading() }, { showError(it) })
        else mViewModel?.onLoadMoreMasters(isNetWork, req, { onLoaded() }, { onShowLoading(it) }, { onHideLoading() }, { showError(it) })
    }
}
