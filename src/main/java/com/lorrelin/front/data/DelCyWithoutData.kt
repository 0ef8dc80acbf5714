/*
 * Wraps a nullable list of AddWithoutResult entries, null by default.
 */
package com.lorrelin.front.data

data class DelCyWithoutData(
    var withoutlist: List<AddWithoutResult>?=null
)
