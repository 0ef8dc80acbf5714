/*
 * Holds one line item with optional name and barcode, plus quantity figures.
 */
package com.lorrelin.sqllibrary.data

/**
 * Size, price and amount have no defaults, so callers must always supply them.
 */
data class DocumentItem(
    var item_name: String? = null,
    var item_barcode: String? = null,
    var item_size: Double,
    var item_price: Double,
    var amount: Double,
)
