/*
 * Returns a new, empty-valued MutableLiveData for a mutable list of branches.
 */
package com.lorrelin.documents.ui.deliveryplan

import androidx.lifecycle.MutableLiveData
import com.lorrelin.documents.data.deliveryplan.AddBranch

fun createStoreData(): MutableLiveData<MutableList<AddBranch>> {
    return MutableLiveData()
}
