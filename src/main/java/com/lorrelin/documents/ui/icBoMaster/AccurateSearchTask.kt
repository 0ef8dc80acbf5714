/*
 * Exact product search step. It rejects an empty query, looks up matching items through
 * ItemSearchUtil, and, if any are found, hands them to the view model's onGetPsPrc for pricing.
 * The network flag and selOutBranch are passed along with the items.
 */
package com.lorrelin.documents.ui.icBoMaster

import com.lorrelin.corelibrary.util.CheckUtil
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.documents.util.ItemSearchUtil
import com.lorrelin.sqllibrary.data.bi.bi_branch
import kotlinx.coroutines.CoroutineScope

/**
 * 精确搜索商品任务流
 */
class AccurateSearchTask(
    private val str: String,
    private val viewModel: IcBoMasterAddViewModel,
    private val checkNet: Boolean,
    private val selOutBranch: bi_branch
) {
    /**
     * The checks run in order and each failure returns early, so onGetPsPrc is reached only with a
     * list that CheckUtil.isEmpty accepts.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        //1.判断输入内容是否为空
        if (str.isEmpty()) {
            // An empty query shows an info toast and stops before any lookup is made.
            MyToast.showInfo("请输入搜索条件")
            return
        }

        //2.检测商品是否存在
        val list = ItemSearchUtil.onAccurateSearch(str, true)
        if (CheckUtil.isEmpty(list)) {
            // When no item matches, a warning toast is shown and the price request is skipped.
            MyToast.showWarning("搜索无此商品")
            return
        }

        //获取价格（回调均无额外处理）
        viewModel.onGetPsPrc(
            checkNet,
            list,
            selOutBranch,
            {},
            {},
            {},
            {},
        )
    }
}
