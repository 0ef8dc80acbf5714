/*
 * Pairs a label id with its text value.
 */
package com.lorrelin.vip.data

data class Viplabelist(
    val label_id: Int,
    val label_value: String
)
