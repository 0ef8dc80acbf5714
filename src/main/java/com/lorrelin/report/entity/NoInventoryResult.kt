/*
 * Wraps a list of NoInventoryDetail rows under the single property sheetnopalist.
 */
package com.lorrelin.report.entity

data class NoInventoryResult(
    val sheetnopalist: List<NoInventoryDetail>
)
