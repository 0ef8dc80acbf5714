package com.lorrelin.setting.dialog

import android.app.AlertDialog
import android.content.Context
import android.widget.ArrayAdapter
import android.widget.ListView
import com.lorrelin.corelibrary.util.Constant
import com.lorrelin.corelibrary.util.SPUtil
import com.lorrelin.sqllibrary.data.bi.bi_branch
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.Parameters

/** 选前台销售仓库：本店的仓库，选中即存入设置 */
class BranchSelectDialog(context: Context) : AlertDialog(context) {
    private var callback: ((bi_branch) -> Unit)? = null

    init {
        val list = DaoUtils.getmBiTBranchInfoManager().getBranchsByStore(Parameters.BranchNo)
        setTitle("选择前台销售仓库")
        setView(ListView(context).apply {
            adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, list.map { it.branch_no + " " + it.branch_name })
            setOnItemClickListener { _, _, i, _ ->
                SPUtil.getInstance().put(Constant.SETTING_BARNCH_SELECT, list[i].branch_no)
                callback?.invoke(list[i])
                dismiss()
            }
        })
    }

    fun setSelectCallback(callback: (bi_branch) -> Unit) = apply { this.callback = callback }
}
