/*
 * Holds one read-only strmemo_title string; two instances are equal when the titles match.
 */
package com.lorrelin.archives.data

data class AddTextRemarks(
    val strmemo_title: String,
)
