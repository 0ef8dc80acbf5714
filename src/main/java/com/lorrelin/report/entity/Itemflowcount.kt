/*
 * Wraps a single integer record total, compared by value as a Kotlin data class.
 */
package com.lorrelin.report.entity

data class Itemflowcount(
    val rec_tot: Int
)
