/*
 * Holds one mutable Int supcls_id; two instances are equal when the ids match.
 */
package com.lorrelin.archives.data

data class AddSupClsResult(
    var supcls_id :Int
)
