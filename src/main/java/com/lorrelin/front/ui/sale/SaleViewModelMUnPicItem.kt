/*
 * Singleton factory returning a new MutableLiveData for one bi_item, with no value set.
 */
package com.lorrelin.front.ui.sale

import androidx.lifecycle.MutableLiveData
import com.lorrelin.sqllibrary.data.bi.bi_item

internal object SaleViewModelMUnPicItem : () -> MutableLiveData<bi_item> {
    override fun invoke() = MutableLiveData<bi_item>()
}
