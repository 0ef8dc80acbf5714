/*
 * Singleton factory returning a new MutableLiveData of Double with no value.
 */
package com.lorrelin.front.ui.sale

import androidx.lifecycle.MutableLiveData

internal object SaleViewModelMTareWeigh : () -> MutableLiveData<Double> {
    override fun invoke() = MutableLiveData<Double>()
}
