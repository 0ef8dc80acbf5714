/*
 * Pairs the posdeallist of DeliverDetail rows with a single DeliverSum, posdealcount.
 */
package com.lorrelin.report.entity

data class DeliverResult(
    val posdeallist: List<DeliverDetail>,
    val posdealcount: DeliverSum
)
