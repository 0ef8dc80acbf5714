package com.lorrelin.report.entity

/**
 * 理发毛利明细
 */
data class HairProfitDetail(val branch_jg: String,
                            val branch_name: String,
                            val brand_name: String,
                            val cls_name: String,
                            val cost_amt: Double,
                            val item_barcode: String,
                            val item_name: String,
                            val item_subno: String,
                            val ml_amt: Double,
                            val ml_rate: Double,
                            val sale_amt: Double,
                            val sale_qty: Double)
