/*
 * Links one branch to a plan by psprc_id, and supports Java serialization through Serializable.
 */
package com.lorrelin.documents.data.deliveryplan

import java.io.Serializable

data class Branchlist(
    val branch_jg:String,
    val branch_name:String,
    val psprc_id:Int,
    val softid:Int,
    val update_time: Long
):Serializable
