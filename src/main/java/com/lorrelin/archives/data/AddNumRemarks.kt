/*
 * Holds one required nummemo_title string; data class gives value equality.
 */
package com.lorrelin.archives.data

data class AddNumRemarks(
    val nummemo_title: String
)
