/*
 * Singleton factory returning a new MutableLiveData of bi_item lists, with no value set.
 */
package com.lorrelin.front.ui.sale

import androidx.lifecycle.MutableLiveData
import com.lorrelin.sqllibrary.data.bi.bi_item

internal object SaleViewModelMShopping : () -> MutableLiveData<List<bi_item>> {
    override fun invoke() = MutableLiveData<List<bi_item>>()
}
