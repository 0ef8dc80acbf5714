/*
 * Immutable value holding one text memo's id, title and data.
 */
package com.lorrelin.archives.data

data class Textmemolist(
    val strmemo_data: String,
    val strmemo_id: Int,
    val strmemo_title: String
)
