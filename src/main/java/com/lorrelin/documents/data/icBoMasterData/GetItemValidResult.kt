/*
 * Carries one optional count of valid days, where null means the value is absent.
 */
package com.lorrelin.documents.data.icBoMasterData

data class GetItemValidResult(
    val valid_days: Int?
)
