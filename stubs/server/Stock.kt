// Stands in for the shop's backend server (not available): stock limits per branch.
package stubs.server

import com.google.gson.JsonObject

/** 库存：账面库存 = 已审核未作废的入库单数量 - 退货单数量；上下限存 stock_limit（branch_no、item_id、min_stock、max_stock） */
object Stock {
    fun qty(r: Req, branch: String?, itemId: String?): Double =
        listOf("ic_pi" to 1.0, "ic_ro" to -1.0).sumOf { (coll, sign) ->
            r.rows(coll).objs().filter { it.str("appr_flag") == "99" && it.str("del_flag") != "1" && it.str("branch_no") == branch }
                .flatMap { it.getAsJsonArray("sheetdetail")?.objs() ?: listOf() }
                .filter { it.str("item_id") == itemId }.sumOf { sign * (it.str("qty")?.toDoubleOrNull() ?: 0.0) }
        }

    /** 门店的商品库存与上下限，分页 */
    private val limits = Endpoint { r ->
        val branch = r.p("branch_no") ?: return@Endpoint fail("请选择门店")
        val rows = r.rows("bi_item").objs().map { item ->
            val id = item.str("item_id")
            val lim = r.rows("stock_limit").objs().firstOrNull { it.str("branch_no") == branch && it.str("item_id") == id }
            JsonObject().apply {
                listOf("item_subno", "item_name", "item_barcode", "unit_name").forEach { k -> addProperty(k, item.str(k) ?: "") }
                listOf("item_id", "unit_id").forEach { k -> addProperty(k, item.str(k)?.toIntOrNull() ?: 0) }
                addProperty("branch_no", branch)
                addProperty("stock_qty", qty(r, branch, id))
                addProperty("min_stock", lim?.str("min_stock")?.toDoubleOrNull() ?: 0.0)
                addProperty("max_stock", lim?.str("max_stock")?.toDoubleOrNull() ?: 0.0)
            }
        }
        val size = if (r.onePageNum > 0) r.onePageNum else rows.size.coerceAtLeast(1)
        ok(rows.drop((r.pageNo - 1).coerceAtLeast(0) * size).take(size), rows.size)
    }

    val all = mapOf("inc/GetStockLimit" to limits)
}
