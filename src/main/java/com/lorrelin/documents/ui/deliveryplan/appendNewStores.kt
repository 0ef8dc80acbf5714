/*
 * Appends to rawData each AddBranch it does not already contain, first setting that same object's
 * isAdd to true; branches already present stay untouched.
 */
package com.lorrelin.documents.ui.deliveryplan

import com.lorrelin.documents.data.deliveryplan.AddBranch

internal suspend fun AddDeliveryPlanViewModel.appendNewStores(
    newData: List<AddBranch>,
    rawData: MutableList<AddBranch>
) {
    for (item in newData) {
        if (!rawData.contains(item)) {
            item.isAdd = true
            rawData.add(item)
        }
    }
}
