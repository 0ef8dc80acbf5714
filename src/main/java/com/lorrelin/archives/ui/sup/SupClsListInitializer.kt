/*
 * Function object whose invoke returns a new, empty MutableLiveData for class details on each
 * call.
 */
package com.lorrelin.archives.ui.sup

import androidx.lifecycle.MutableLiveData
import com.lorrelin.archives.data.SupClsDetails

private object SupClsListInitializer : () -> MutableLiveData<List<SupClsDetails>> {

    override fun invoke(): MutableLiveData<List<SupClsDetails>> {
        return MutableLiveData()
    }

}
