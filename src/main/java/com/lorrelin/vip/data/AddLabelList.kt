/*
 * Holds one label id, compared by value as a data class.
 */
package com.lorrelin.vip.data

data class AddLabelList(
    val label_id: Int,//标签id
)
