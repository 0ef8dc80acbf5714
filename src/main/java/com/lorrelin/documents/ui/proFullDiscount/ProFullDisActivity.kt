/*
 * Lists full-reduction promotions through the shared promotion query screen, which asks for a
 * scope before creating a new promotion. This subclass supplies the view model, each row's scope
 * and approval flag, and the row text.
 */
package com.lorrelin.documents.ui.proFullDiscount

import com.lorrelin.documents.data.proFullDis.ProFullDisQueryResult
import com.lorrelin.documents.data.proPack.ProPackQueryBean
import com.lorrelin.documents.ui.query.PromotionQueryActivity

/** 满减活动列表 */
class ProFullDisActivity : PromotionQueryActivity<ProFullDisViewModel, ProFullDisQueryResult>() {
    override val screenTitle = "满减活动"
    override val createClass = ProFullDisCreateActivity::class.java

    override fun providerVMClass() = ProFullDisViewModel::class.java

    override fun masters() = mViewModel?.getDetails()

    /**
     * data_type is used as an index into scopes, both for the row text and for the title passed to
     * the create page.
     */
    override fun scope(row: ProFullDisQueryResult) = row.data_type

    override fun apprFlag(row: ProFullDisQueryResult) = row.appr_flag

    /**
     * A data_type outside 0..3 shows an empty scope name instead of throwing.
     */
    override fun rowText(row: ProFullDisQueryResult) = "${row.spec_name}  ${scopes.getOrElse(row.data_type) { "" }}  ${statusName(mode(row))}"

    override fun query(sheetNo: String?, first: Boolean) {
        val req = ProPackQueryBean().apply { spec_name = sheetNo }
        // This view model takes its callbacks in the order success, loading, close, error, unlike
        // the master sheet view models. The first-page success is empty because the masters
        // observer refreshes the list.
        if (first) mViewModel?.onFirstLoadeMasters(isNetWork, req, {}, { onShowLoading(it) }, { onHideLoading() }, { showError(it) })
        else mViewModel?.onLoadMoreMasters(isNetWork, req, { onLoaded() }, { onShowLoading(it) }, { onHideLoading() }, { showError(it) })
    }
}
