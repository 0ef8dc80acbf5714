/*
 * Returns a new MutableLiveData with no value set, so observers get nothing until a list is
 * posted.
 */
package com.lorrelin.documents.ui.deliveryplan

import androidx.lifecycle.MutableLiveData
import com.lorrelin.documents.data.deliveryplan.AddItem

fun createItemData() : MutableLiveData<List<AddItem>>{
    return MutableLiveData()
}
