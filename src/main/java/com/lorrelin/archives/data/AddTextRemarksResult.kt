/*
 * Holds one read-only Int strmemo_id; two instances are equal when the ids match.
 */
package com.lorrelin.archives.data

data class AddTextRemarksResult(
    val strmemo_id : Int
)
