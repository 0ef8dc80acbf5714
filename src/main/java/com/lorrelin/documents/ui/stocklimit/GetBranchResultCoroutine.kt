/*
 * Loads warehouse-type branches through the shared DAO manager and converts each to a
 * StockLimitBranch holding its number and name, in the order returned.
 */
package com.lorrelin.documents.ui.stocklimit

import com.lorrelin.documents.data.stocklimit.StockLimitBranch
import com.lorrelin.sqllibrary.manager.dataManager.BiTBranchInfoManager
import com.lorrelin.sqllibrary.util.DaoUtils

internal class GetBranchResultCoroutine : suspend () -> List<StockLimitBranch> {

    /**
     * No dispatcher switch here, so the query runs on whatever context invokes this.
     */
    override suspend fun invoke(): List<StockLimitBranch> =
        DaoUtils.getmBiTBranchInfoManager().getBranches(BiTBranchInfoManager.TYPE_WAREHOUSE).run {
            val list = mutableListOf<StockLimitBranch>()
            for (item in this) {
                val no = item.branch_no
                val name = item.branch_name
                list.add(StockLimitBranch(no, name))
            }
            list
        }
}
