/*
 * Holds a label's id, name and description, all mutable and non-null.
 */
package com.lorrelin.vip.data

data class UpdateVipLabel(var label_id:Int,var label_name:String,var label_desc:String)
