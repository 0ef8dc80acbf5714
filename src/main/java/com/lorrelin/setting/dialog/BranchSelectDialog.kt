/*
 * Lists the branches that getBranchsByStore returns for Parameters.BranchNo as scrolling, tappable
 * lines. Tapping one saves its branch_no to the selection preference, runs the callback and closes
 * the dialog.
 */
package com.lorrelin.setting.dialog

import android.app.AlertDialog
import android.content.Context
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.lorrelin.corelibrary.util.Constant
import com.lorrelin.corelibrary.util.SPUtil
import com.lorrelin.sqllibrary.data.bi.bi_branch
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.Parameters

/** 选前台销售仓库：本店的仓库，选中即存入设置 */
class BranchSelectDialog(context: Context) : AlertDialog(context) {
    private var callback: ((bi_branch) -> Unit)? = null

    init {
        // The list is read once at construction, so an empty result leaves only the title.
        val list = DaoUtils.getmBiTBranchInfoManager().getBranchsByStore(Parameters.BranchNo)
        setTitle("选择前台销售仓库")
        setView(ScrollView(context).apply {
            addView(LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                list.forEach { b ->
                    addView(TextView(context).apply {
                        text = b.branch_no + " " + b.branch_name
                        setPadding(40, 24, 40, 24)
                        setOnClickListener {
                            // The value is saved before the callback runs, so the callback already
                            // sees it; with no callback set, the choice is still saved.
                            SPUtil.getInstance().put(Constant.SETTING_BARNCH_SELECT, b.branch_no)
                            callback?.invoke(b)
                            dismiss()
                        }
                    })
                }
            })
        })
    }

    /**
     * Returns the dialog itself so calls can be chained.
     */
    fun setSelectCallback(callback: (bi_branch) -> Unit) = apply { this.callback = callback }
}
