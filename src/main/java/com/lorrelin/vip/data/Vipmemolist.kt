/*
 * Serializable memo entry with id, title and text, linked to a VIP id and softid.
 */
package com.lorrelin.vip.data

import java.io.Serializable

data class Vipmemolist(
    val softid: Int,
    val strmemo_data: String,
    val strmemo_id: Int,
    val strmemo_title: String,
    val vip_id: Int
):Serializable
