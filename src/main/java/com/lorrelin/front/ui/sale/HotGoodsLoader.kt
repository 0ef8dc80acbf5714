/*
 * Loads the hot goods list as bi_item records from the POS detail manager, returning the manager's
 * hotGoods value directly without filtering or copying it.
 */
package com.lorrelin.front.ui.sale

import com.lorrelin.sqllibrary.data.bi.bi_item
import com.lorrelin.sqllibrary.util.DaoUtils

import kotlinx.coroutines.CoroutineScope

internal class HotGoodsLoader {
    suspend operator fun invoke(scope: CoroutineScope): List<bi_item> {
        return DaoUtils.getmPosDetailManager().hotGoods
    }
}
