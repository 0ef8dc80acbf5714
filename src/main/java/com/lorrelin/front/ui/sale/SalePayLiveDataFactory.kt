/*
 * Creates a new MutableLiveData for SalePayData each call, with no initial value set.
 */
package com.lorrelin.front.ui.sale

import androidx.lifecycle.MutableLiveData

import com.lorrelin.front.data.SalePayData

internal val SalePayLiveDataFactory = {
    MutableLiveData<SalePayData>()
}
