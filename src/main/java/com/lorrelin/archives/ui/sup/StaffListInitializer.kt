/*
 * Function object whose invoke returns a new, empty MutableLiveData for staff results on each
 * call.
 */
package com.lorrelin.archives.ui.sup

import androidx.lifecycle.MutableLiveData
import com.lorrelin.archives.data.StaffResult

private object StaffListInitializer : () -> MutableLiveData<List<StaffResult>> {
    override fun invoke(): MutableLiveData<List<StaffResult>> {
        return MutableLiveData()
    }

}
