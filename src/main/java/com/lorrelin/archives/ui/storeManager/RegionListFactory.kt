/*
 * A singleton function object; each call to invoke returns a new, empty MutableLiveData holding a
 * list of Nodes.
 */
package com.lorrelin.archives.ui.storeManager

import androidx.lifecycle.MutableLiveData

import com.lorrelin.wesley_ui.treeListView.Node

object RegionListFactory:()-> MutableLiveData<List<Node>>{
    override fun invoke(): MutableLiveData<List<Node>> {
        return MutableLiveData<List<Node>>()
    }
}
