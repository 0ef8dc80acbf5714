/*
 * Every quantity and price is a Double defaulting to 0.0; item_id names the row.
 */
package com.lorrelin.documents.data.inventory

/** 商品账面库存与成本 */
class GetPdStockResult {
    var item_id = 0
    var stock_qty = 0.0
    var cost_prc = 0.0
    var cost_amt = 0.0
    var in_prc = 0.0
}
