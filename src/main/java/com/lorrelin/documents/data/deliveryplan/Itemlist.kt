/*
 * Describes one item row with barcode, unit, supplier and three prices, sharing the psprc_id,
 * softid and update_time field names with DeliveryPlan, which lists these.
 */
package com.lorrelin.documents.data.deliveryplan

import java.io.Serializable

data class Itemlist(
    val in_prc: Double,
    val item_barcode: String,
    val item_id: Int,
    val item_name: String,
    val item_subno: String,
    val pos_prc: Double,
    val ps_prc: Double,
    val psprc_id: Int,
    val softid: Int,
    val sup_name: String,
    val unit_factor: Double,
    val unit_id: Int,
    val unit_name: String,
    val update_time: Long
): Serializable
