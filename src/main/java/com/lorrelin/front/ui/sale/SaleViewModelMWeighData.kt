/*
 * Singleton factory returning a new MutableLiveData for Event.sendWeigh, with no value set.
 */
package com.lorrelin.front.ui.sale

import androidx.lifecycle.MutableLiveData
import com.lorrelin.hardware.util.Event

internal object SaleViewModelMWeighData : () -> MutableLiveData<Event.sendWeigh> {
    override fun invoke() = MutableLiveData<Event.sendWeigh>()
}
