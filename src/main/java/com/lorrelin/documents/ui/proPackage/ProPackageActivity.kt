/*
 * Lists product packages through the promotion query screen but overrides opening. Packages have
 * no scope, so tapping "add" goes straight to the create page in mode 1, and tapping a row opens
 * it with its own mode and data.
 */
package com.lorrelin.documents.ui.proPackage

import android.content.Intent
import com.lorrelin.documents.data.proPack.ProPackQueryBean
import com.lorrelin.documents.data.proPack.ProPackQueryResult
import com.lorrelin.documents.ui.query.PromotionQueryActivity

/** 商品套餐列表：套餐不分范围，新增直接打开新增页 */
class ProPackageActivity : PromotionQueryActivity<ProPackageViewModel, ProPackQueryResult>() {
    override val screenTitle = "商品套餐"
    override val createClass = ProPackageCreateActivity::class.java

    override fun providerVMClass() = ProPackageViewModel::class.java

    override fun masters() = mViewModel?.details

    /**
     * Fixed scope value; the overridden open below never reads it.
     */
    override fun scope(row: ProPackQueryResult) = 1

    override fun apprFlag(row: ProPackQueryResult) = row.appr_flag

    /**
     * Unlike the other promotion lists, the row shows the package barcode and package price in
     * place of a scope name.
     */
    override fun rowText(row: ProPackQueryResult) = "${row.spec_name}  ${row.item_barcode}  ${row.pos_prc}  ${statusName(mode(row))}"

    /**
     * No TitleData is sent, so the create page gets only the mode and, for an existing row, the
     * row itself. A row with approval flag 99 opens in mode 3, which the create page shows
     * read-only.
     */
    override fun open(row: ProPackQueryResult?) {
        val intent = Intent(this, createClass).putExtra(modeKey, if (row == null) 1 else mode(row))
        if (row != null) intent.putExtra("documents_bundle_data", row)
        startActivity(intent)
    }

    override fun query(sheetNo: String?, first: Boolean) {
        val req = ProPackQueryBean().apply { spec_name = sheetNo }
        // Callback order here is success, loading, close, error. The first-page success is empty
        // because the details observer refreshes the list.
        if (first) mViewModel?.onFirstLoadeMasters(isNetWork, req, {}, { onShowLoading(it) }, { onHideLoading() }, { showError(it) })
        else mViewModel?.onLoadMoreMasters(isNetWork, req, { onLoaded() }, { onShowLoading(it) }, { onHideLoading() }, { showError(it) })
    }
}
