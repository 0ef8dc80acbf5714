/*
 * Function object whose invoke returns a new, empty MutableLiveData for bi_sup records on each
 * call.
 */
package com.lorrelin.archives.ui.sup

import androidx.lifecycle.MutableLiveData
import com.lorrelin.sqllibrary.data.bi.bi_sup

private object SupListInitializer : () -> MutableLiveData<List<bi_sup>> {
    override fun invoke(): MutableLiveData<List<bi_sup>> {
        return MutableLiveData()
    }

}
