/*
 * Wraps the BirthdayDetail records held in the vipbirthlist field, as a data class.
 */
package com.lorrelin.report.entity

data class BirthdayResult(
    val vipbirthlist: List<BirthdayDetail>
)
