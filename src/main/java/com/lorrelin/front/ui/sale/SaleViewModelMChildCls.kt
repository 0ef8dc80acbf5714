/*
 * Singleton factory returning a new MutableLiveData of SaleClsNode lists, with no value set.
 */
package com.lorrelin.front.ui.sale

import androidx.lifecycle.MutableLiveData
import com.lorrelin.front.data.SaleClsNode

internal object SaleViewModelMChildCls : () -> MutableLiveData<List<SaleClsNode>> {
    override fun invoke() = MutableLiveData<List<SaleClsNode>>()
}
