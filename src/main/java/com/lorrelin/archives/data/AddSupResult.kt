/*
 * Holds one mutable Int sup_id; two instances are equal when the ids match.
 */
package com.lorrelin.archives.data

data class AddSupResult(
    var sup_id : Int
)
