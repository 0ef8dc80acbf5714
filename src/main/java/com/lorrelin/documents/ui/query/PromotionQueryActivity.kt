/*
 * Promotion list screen on top of the master query screen. Mode comes from the numeric approval
 * flag. Tapping "add" opens a dialog to pick a scope, and every opening passes the create page a
 * TitleData with a title and scope index, the mode and, for existing rows, the row. The scope
 * index is the position in scopes, so subclasses' data_type values must use the same order.
 */
package com.lorrelin.documents.ui.query

import android.content.Intent
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.documents.data.proFullDis.TitleData
import com.lorrelin.documents.dialog.StringSelectDialog
import java.io.Serializable

/**
 * 促销活动列表：新增时先选活动范围（全部商品、指定商品、类别、品牌），新增页从 TitleData 取标题与范围
 */
abstract class PromotionQueryActivity<VM : BaseViewModel, T : Serializable> : MasterQueryActivity<VM, T>() {
    /**
     * Shared key for all promotion create pages. ProPackageCreateActivity reads its mode under
     * this same key.
     */
    override val modeKey = "documents_jump_to_create_activity_type"

    /** 可选的范围（序号即 TitleData.position） */
    open val scopes = listOf("全部商品", "指定商品", "指定类别", "指定品牌")

    abstract fun scope(row: T): Int

    /**
     * Promotions have no delete flag here, so the mode is only 3 (approval flag 99) or 2.
     */
    override fun mode(row: T) = if (apprFlag(row) == 99) 3 else 2

    abstract fun apprFlag(row: T): Int

    override fun open(row: T?) {
        // Existing rows skip the dialog and reopen with their stored scope.
        if (row != null) return start(scope(row), mode(row), row)
        StringSelectDialog(this).setTitle("选择活动范围").setData(scopes)
            .setOnComfirmClickListener { i, _ -> start(i, 1, null) }.show()
    }

    private fun start(scope: Int, mode: Int, row: T?) {
        val intent = Intent(this, createClass)
        // For example, a full-reduction promotion with scope 2 gets the title "满减活动（指定类别）". A
        // scope outside the list gives empty brackets but keeps the raw index.
        intent.putExtra("documents_full_dis_create_title_data", TitleData("$screenTitle（${scopes.getOrElse(scope) { "" }}）", scope))
        intent.putExtra(modeKey, mode)
        if (row != null) intent.putExtra("documents_bundle_data", row)
        startActivity(intent)
    }
}
