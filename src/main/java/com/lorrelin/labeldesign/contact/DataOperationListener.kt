/*
 * Label database callbacks, all with empty defaults so that implementers override only what they
 * need.
 */
package com.lorrelin.labeldesign.contact

import com.lorrelin.labeldesign.entity.CustomLabel
import com.lorrelin.labeldesign.entity.LabelDetailed

/** 标签数据库操作结果 */
interface DataOperationListener {
    fun getCustomLabel(customLabels: List<CustomLabel>) {}
    fun onInsert(rowId: Long) {}
    fun onError(msg: String) {}
    fun onFindById(customLabel: CustomLabel?) {}
    fun onQuery(customLabels: List<CustomLabel>) {}
    /**
     * Delegates to getCustomLabel, so overriding that method also receives full-table results.
     */
    fun onQueryAll(customLabels: List<CustomLabel>) = getCustomLabel(customLabels)
    fun onDelete(count: Int) {}
    fun onUpdate(count: Int) {}
    fun onLoadAllById(list: List<LabelDetailed>) {}
}
