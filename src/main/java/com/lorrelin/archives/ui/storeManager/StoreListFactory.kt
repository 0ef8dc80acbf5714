/*
 * A singleton function object whose invoke returns a new, empty MutableLiveData of bi_branch lists
 * on each call.
 */
package com.lorrelin.archives.ui.storeManager

import androidx.lifecycle.MutableLiveData

import com.lorrelin.sqllibrary.data.bi.bi_branch

object StoreListFactory:()->
    MutableLiveData<List<bi_branch>>{
    override fun invoke(): MutableLiveData<List<bi_branch>> {
        return MutableLiveData<List<bi_branch>>()
    }
}
