/*
 * Wraps a single integer item_id that stays mutable after construction, so it can be reassigned.
 */
package com.lorrelin.documents.data.inventory

data class GetItemDetailRequest(
    var item_id:Int
)
