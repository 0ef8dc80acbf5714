/*
 * Immutable record for one terminal entry: branch fields, IP address, numeric id, status, type and
 * software codes, and serial and power strings.
 */
package com.lorrelin.report.entity

data class JihaoResult(
    val branch_jg: String,
    val branch_name: String,
    val ip_addr: String,
    val jh_id: Int,
    val jh_no: String,
    val jh_status: Int,
    val power_data: String,
    val softid: Int,
    val terminal_name: String,
    val terminal_serial: String,
    val terminal_type: Int
)
