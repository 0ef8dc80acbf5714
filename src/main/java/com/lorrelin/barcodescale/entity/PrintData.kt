/*
 * Pairs a number with a mutable, shared list of PrintDetail entries.
 */
package com.lorrelin.barcodescale.entity

data class PrintData(
    var number: Int,
    var printList: MutableList<PrintDetail>
)
