// Stands in for the shop's backend server (not available): reports summed from the stored documents.
package stubs.server

import com.google.gson.JsonObject

/** 报表：只算已审核、未作废的单据；日期按建单时间（毫秒）过滤 */
object Reports {
    private fun JsonObject.num(name: String): Double = str(name)?.toDoubleOrNull() ?: 0.0

    /** 查询条件：机构、供应商、单号、进货人、日期区间 */
    private fun sheets(r: Req, coll: String): List<JsonObject> {
        val start = r.p("start_date")?.toLongOrNull() ?: 0L
        val end = r.p("end_date")?.toLongOrNull() ?: 0L
        return r.rows(coll).objs().filter { row ->
            val at = row.str("create_date")?.toLongOrNull() ?: 0L
            row.str("appr_flag") == "99" && row.str("del_flag") != "1" &&
                r.p("branch_jg").let { it == null || it == row.str("branch_jg") || it == row.str("branch_no") } &&
                r.p("sup_id").let { it == null || it == "0" || it == row.str("sup_id") } &&
                r.p("bar_no").let { it == null || row.str("sheet_no")?.contains(it) == true } &&
                r.p("oper_no").let { it == null || it == row.str("oper_id") } &&
                (start <= 0 || at >= start) && (end <= 0 || at <= end)
        }
    }

    /** 各单据的明细（带主单），按商品名称过滤 */
    private fun lines(r: Req, coll: String) = sheets(r, coll).flatMap { row ->
        (row.getAsJsonArray("sheetdetail")?.objs() ?: listOf()).filter { l -> r.p("item_name").let { it == null || l.str("item_name")?.contains(it) == true } }.map { row to it }
    }

    /** 按供应商汇总：每个门店、供应商、商品一行，订货、入库（含赠送）、退货的数量金额 */
    val purchaseSup = Endpoint { r ->
        val rows = linkedMapOf<String, JsonObject>()
        fun add(coll: String, qty: String, amt: String, give: String? = null) = lines(r, coll).forEach { (m, l) ->
            val key = "${m.str("branch_jg")}|${m.str("sup_id")}|${l.str("item_id")}"
            val row = rows.getOrPut(key) {
                JsonObject().apply {
                    listOf("branch_jg", "branch_name", "sup_name").forEach { k -> addProperty(k, m.str(k) ?: "") }
                    addProperty("sup_no", r.rows("bi_sup").objs().firstOrNull { it.str("sup_id") == m.str("sup_id") }?.str("sup_no") ?: m.str("sup_id") ?: "")
                    listOf("item_name", "item_barcode", "item_subno", "unit_name", "cls_name", "brand_name").forEach { k -> addProperty(k, l.str(k) ?: "") }
                    listOf("pi_amt", "pi_qty", "pigive_qty", "ret_amt", "ret_qty", "cg_qty", "cg_amt").forEach { k -> addProperty(k, 0.0) }
                }
            }
            row.addProperty(qty, row.num(qty) + l.num("qty"))
            row.addProperty(amt, row.num(amt) + l.num("amt"))
            give?.let { row.addProperty(it, row.num(it) + l.num("give_qty")) }
        }
        add("ic_po", "cg_qty", "cg_amt")
        add("ic_pi", "pi_qty", "pi_amt", "pigive_qty")
        add("ic_ro", "ret_qty", "ret_amt")
        val all = rows.values.toList()
        fun sum(k: String) = all.sumOf { it.num(k) }
        val size = if (r.onePageNum > 0) r.onePageNum else all.size.coerceAtLeast(1)
        ok(JsonObject().apply {
            add("pursuplist", com.google.gson.Gson().toJsonTree(all.drop((r.pageNo - 1).coerceAtLeast(0) * size).take(size)))
            add("pursupcount", JsonObject().apply {
                addProperty("rec_tot", all.size)
                addProperty("tot_piamt", sum("pi_amt")); addProperty("tot_piqty", sum("pi_qty")); addProperty("tot_pigive_qty", sum("pigive_qty"))
                addProperty("tot_retamt", sum("ret_amt")); addProperty("tot_retqty", sum("ret_qty"))
                addProperty("tot_qty", sum("pi_qty") - sum("ret_qty")); addProperty("tot_amt", sum("pi_amt") - sum("ret_amt"))
            })
        }, all.size)
    }

    /** 采购退货：已审核退货单的每行明细，按单号倒序 */
    val purchaseRetreat = Endpoint { r ->
        val all = lines(r, "ic_ro").sortedByDescending { it.first.str("sheet_no") }.map { (m, l) ->
            JsonObject().apply {
                listOf("sheet_no", "branch_jg", "branch_name", "sup_name").forEach { k -> addProperty(k, m.str(k) ?: "") }
                addProperty("sup_no", r.rows("bi_sup").objs().firstOrNull { it.str("sup_id") == m.str("sup_id") }?.str("sup_no") ?: m.str("sup_id") ?: "")
                listOf("item_name", "item_barcode", "item_subno", "unit_name", "cls_name", "brand_name").forEach { k -> addProperty(k, l.str(k) ?: "") }
                val factor = l.num("unit_factor").takeIf { it > 0 } ?: 1.0
                addProperty("qty", l.num("qty")); addProperty("prc", l.num("prc")); addProperty("amt", l.num("amt"))
                addProperty("unit_factor", factor); addProperty("baseunit_name", l.str("unit_name") ?: ""); addProperty("base_qty", l.num("qty") * factor)
            }
        }
        val size = if (r.onePageNum > 0) r.onePageNum else all.size.coerceAtLeast(1)
        ok(JsonObject().apply {
            add("sheetrolist", com.google.gson.Gson().toJsonTree(all.drop((r.pageNo - 1).coerceAtLeast(0) * size).take(size)))
            add("sheetrocount", JsonObject().apply {
                addProperty("rec_tot", all.size); addProperty("tot_qty", all.sumOf { it.num("qty") }); addProperty("tot_amt", all.sumOf { it.num("amt") })
            })
        }, all.size)
    }

    val all: Map<String, Endpoint> = mapOf(
        "report/GetPurchaseSup" to purchaseSup,
        "report/GetPurchaseRetreat" to purchaseRetreat,
    )
}
