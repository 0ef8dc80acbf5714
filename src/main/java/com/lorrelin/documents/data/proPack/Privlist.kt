/*
 * Pairs a priv_id and priv_name with a viptype_id, and implements Serializable so Java
 * serialization can write it.
 */
package com.lorrelin.documents.data.proPack

import java.io.Serializable

data class Privlist(
    val priv_id: Int,
    val priv_name: String,
    val viptype_id: Int
):Serializable
