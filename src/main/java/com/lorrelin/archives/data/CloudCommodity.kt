/*
 * Holds one read-only barcode string; two instances are equal when the barcodes match.
 */
package com.lorrelin.archives.data

data class CloudCommodity(val barcode : String)
