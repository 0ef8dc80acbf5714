/*
 * Wraps a single non-null nummemo_id integer as an immutable value.
 */
package com.lorrelin.archives.data

data class AddNumRemarksResult(
    val nummemo_id: Int
)
