/*
 * Holds one non-null subno string, so constructing it always needs a value.
 */
package com.lorrelin.front.data.quickNewItem

data class ItemNo5(
    val subno:String
)
