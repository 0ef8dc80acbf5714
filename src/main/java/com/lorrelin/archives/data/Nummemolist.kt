/*
 * One numeric memo row of an item: its id, title and value, with the value kept as a nullable
 * string.
 */
package com.lorrelin.archives.data

data class Nummemolist(val nummemo_data: String?, val nummemo_id: Int, val nummemo_title: String?)
