/*
 * Holds one optional Long that defaults to null, so it can be built with no arguments.
 */
package com.lorrelin.documents.data.priceAdjust

data class PrcAdjUpResult(
    var last_data : Long? = null,
)
