/*
 * Each invoke returns a new, empty LiveData for province, city and district nodes, so callers
 * never share one.
 */
package com.lorrelin.archives.ui.sup

import androidx.lifecycle.MutableLiveData
import com.lorrelin.wesley_ui.treeListView.Node

/**
 * 省市区数据工厂
 * @return MutableLiveData<List<Node>>
 */
object CityListFactory : () -> MutableLiveData<List<Node>> {
    override fun invoke(): MutableLiveData<List<Node>> = MutableLiveData()
}
