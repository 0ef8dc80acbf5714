/*
 * Bundles branch and item lists with rate, type, name and number fields; as Serializable,
 * serializing it also needs every list element to be serializable.
 */
package com.lorrelin.documents.data.deliveryplan

import java.io.Serializable

data class DeliveryPlan(
    val branchlist: List<Branchlist>,
    val itemlist: List<Itemlist>,
    val prc_rate: Double,
    val prctype: Int,
    val psprc_id: Int,
    val psprc_name: String,
    val psprc_no: String,
    val softid: Int,
    val update_time: Long
) : Serializable
