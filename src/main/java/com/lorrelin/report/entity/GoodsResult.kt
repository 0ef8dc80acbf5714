/*
 * Pairs a list of GoodsDetail rows with one GoodsSum record.
 */
package com.lorrelin.report.entity

data class GoodsResult(val sheetbolist: List<GoodsDetail>, val sheetbocount: GoodsSum)
