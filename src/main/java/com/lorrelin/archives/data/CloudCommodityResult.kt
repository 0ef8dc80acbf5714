/*
 * Immutable holder for one commodity record: barcode image, brand, name, short name and price.
 */
package com.lorrelin.archives.data

/**
 * Every field, price included, is a non-null String.
 */
data class CloudCommodityResult(
    val item_barimg: String,
    val item_brand: String,
    val item_cls: String,
    val item_company: String,
    val item_country: String,
    val item_img: String,
    val item_name: String,//商品名
    val item_note: String,//简称
    val item_size: String,
    val item_subno: String,
    val product_area: String,
    val unit_no: String,
    val item_price: String//价格
)
