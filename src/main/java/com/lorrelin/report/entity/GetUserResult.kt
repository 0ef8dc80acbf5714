/*
 * Holds one operator's name and number as two non-null strings.
 */
package com.lorrelin.report.entity

data class GetUserResult constructor(val oper_name: String, val oper_no: String)
