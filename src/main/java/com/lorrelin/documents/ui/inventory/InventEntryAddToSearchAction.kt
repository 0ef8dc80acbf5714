/*
 * Handles a search term that found no item: if the system setting loaded by id 50040 has var_value
 * "2", it opens quick item creation with the term, else it warns.
 */
package com.lorrelin.documents.ui.inventory

import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.corelibrary.util.RouterUtil
import com.lorrelin.sqllibrary.util.DaoUtils

class InventEntryAddToSearchAction(private val str: String) : () -> Unit {
    override fun invoke() {
        val systemBranch =
            DaoUtils.getSystemBranchManager().loadById(50040)
        if(systemBranch!=null&&systemBranch!!.var_value=="2"){
            RouterUtil.startActivityWithStringData(
                "/front/QuickNewItemActivity",
                "quick_new_item", str)
        }else{
            MyToast.showWarning("${str}商品不存在")
        }
    }
}
