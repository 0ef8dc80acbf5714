/*
 * Holds one item row of a report: the branch, destination, brand, class and item identifiers, plus
 * three groups of amount, cost and quantity figures, prefixed cy, lost and notdo.
 */
package com.lorrelin.report.entity

/**
 * Being a data class, its equality, hashing and copy cover all twenty-one fields, so two rows are
 * equal only if every figure matches exactly.
 */
data class ErritemList(val branch_jg: String,
                       val branch_name: String,
                       val brand_name: String,
                       val brand_no: String,
                       val cls_name: String,
                       val cls_no: String,
                       val cy_amt: Double,
                       val cy_cost: Double,
                       val cy_qty: Double,
                       val dest_jg: String,
                       val dest_name: String,
                       val item_barcode: String,
                       val item_name: String,
                       val item_subno: String,
                       val lost_amt: Double,
                       val lost_cost: Double,
                       val lost_qty: Double,
                       val notdo_amt: Double,
                       val notdo_cost: Double,
                       val notdo_qty: Double,
                       val unit_name: String)
