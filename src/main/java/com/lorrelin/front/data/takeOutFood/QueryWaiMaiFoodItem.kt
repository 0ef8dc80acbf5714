/*
 * Holds a required branch_no and an optional item_name that can be reassigned.
 */
package com.lorrelin.front.data.takeOutFood

data class QueryWaiMaiFoodItem(val branch_no:String,var item_name:String? = null)
