/*
 * Singleton factory returning a new MutableLiveData holding PayDetailData, with no value set yet.
 */
package com.lorrelin.front.ui.sale

import androidx.lifecycle.MutableLiveData
import com.lorrelin.sqllibrary.data.PayDetailData

internal object SaleViewModelMPayDetailData : () -> MutableLiveData<PayDetailData> {
    override fun invoke() = MutableLiveData<PayDetailData>()
}
