// Stands in for the shop's backend server (not available): stock limits per branch.
package stubs.server

import com.google.gson.JsonObject

/** 库存：账面库存 = 已审核未作废单据的进出（docMoves）+ 盘点差异 - 前台销售数量（记在销售的仓库）；上下限存 stock_limit（branch_no、item_id、min_stock、max_stock） */
object Stock {
    /** 单据的一次库存进出：仓库、主单、明细、基本单位数量（入正出负）、金额、名称 */
    class Move(val branch: String?, val m: JsonObject, val l: JsonObject, val qty: Double, val amt: Double, val name: String)

    /** 已审核未作废单据的进出：入库+、退货-、配送出库-、配送入库+（配入仓库）、退仓两边、调拨出库审核后调出-、入库审核后调入+（实收）；数量乘单位换算系数 */
    fun docMoves(r: Req): List<Move> {
        fun n(o: JsonObject, k: String) = o.str(k)?.toDoubleOrNull() ?: 0.0
        fun each(coll: String, name: String, at: String, sign: Double, q: String = "qty", flag: String = "appr_flag", prc: String? = null) =
            r.rows(coll).objs().filter { it.str(flag) == "99" && it.str("del_flag") != "1" }.flatMap { m ->
                (m.getAsJsonArray("sheetdetail")?.objs() ?: listOf()).map { l ->
                    Move(m.str(at), m, l, sign * n(l, q) * (n(l, "unit_factor").takeIf { it > 0 } ?: 1.0), Math.round((prc?.let { n(l, q) * n(l, it) } ?: n(l, "amt")) * 100) / 100.0, name)
                }
            }
        return each("ic_pi", "采购入库", "branch_no", 1.0) + each("ic_ro", "采购退货", "branch_no", -1.0) +
            each("ic_mo", "配送出库", "branch_no", -1.0) + each("ic_mi", "配送入库", "dest_branch", 1.0) +
            each("ic_tq", "退仓出库", "branch_no", -1.0) + each("ic_tq", "退仓入库", "dest_branch", 1.0) +
            each("ic_io", "调拨出库", "branch_no", -1.0, "out_qty", "outappr_flag", "out_prc") + each("ic_io", "调拨入库", "dest_branch", 1.0, "in_qty", "appr_flag", "out_prc")
    }

    fun qty(r: Req, branch: String?, itemId: String?): Double =
        docMoves(r).filter { it.branch == branch && it.l.str("item_id") == itemId }.sumOf { it.qty } +
            r.rows("pd_batch").objs().filter { it.str("branch_no") == branch && it.str("pd_status") == "2" }  // 盘点审核的差异
            .flatMap { it.getAsJsonArray("adjust")?.objs() ?: listOf() }
            .filter { it.str("item_id") == itemId }.sumOf { it.str("qty")?.toDoubleOrNull() ?: 0.0 } - r.rows("pos_sale").objs().filter { branch == Stock.saleWarehouse(it) }  // 前台销售出库（退货单数量为负）
            .flatMap { it.getAsJsonArray("salelist")?.objs() ?: listOf() }
            .filter { it.str("item_id") == itemId }.sumOf { it.str("sale_qty")?.toDoubleOrNull() ?: 0.0 }

    /** 前台销售出库的仓库：销售单的 branch_no（前台销售仓库），没有时为门店 branch_jg */
    fun saleWarehouse(sale: JsonObject) = sale.str("branch_no") ?: sale.str("branch_jg")

    /** 门店的商品库存与上下限，分页 */
    private val limits = Endpoint { r ->
        val branch = r.p("branch_no") ?: return@Endpoint fail("请选择门店")
        // 系统商品（负编号：快餐、餐盒费、配送费）不是库存商品
        val rows = r.rows("bi_item").objs().filter { (it.str("item_id")?.toIntOrNull() ?: 0) >= 0 }.map { item ->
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

    /** 盘点批次 pd_batch：pc_id、pc_no、branch_no、pd_type、pd_status（0 已初始化 1 盘点中 2 已审核）、book 初始化时的账面数、adjust 审核后的差异 */
    private fun batch(r: Req) = r.rows("pd_batch").objs().firstOrNull { it.str("pc_no") == r.p("pc_no") && (r.p("branch_no") ?: it.str("branch_no")) == it.str("branch_no") }

    private fun open(r: Req, branch: String?) = r.rows("pd_batch").objs().lastOrNull { it.str("branch_no") == branch && it.str("pd_status") in listOf("0", "1") }

    private fun num(o: JsonObject, k: String) = o.str(k)?.toDoubleOrNull() ?: 0.0

    /** 批次的盘点单（未作废）；audited 只要已审核的 */
    private fun sheets(r: Req, pc: String?, audited: Boolean) = r.rows("ic_pd").objs()
        .filter { it.str("pc_no") == pc && it.str("del_flag") != "1" && (!audited || it.str("appr_flag") == "99") }

    private fun book(b: JsonObject) = b.getAsJsonArray("book").objs().associate { it.str("item_id") to num(it, "stock_qty") }

    /** 门店当前未完成的批次，没有时 pd_status -1 */
    private val status = Endpoint { r ->
        ok(open(r, r.p("branch_no")) ?: JsonObject().apply { addProperty("branch_no", r.p("branch_no")); addProperty("pd_status", -1) })
    }

    private val batches = Endpoint { r ->
        ok(r.rows("pd_batch").objs().filter { it.str("branch_no") == r.p("branch_no") && (r.p("pc_no") == null || it.str("pc_no") == r.p("pc_no")) })
    }

    /** 初始化：记下门店此刻每个商品的账面库存 */
    private val init = Endpoint { r ->
        val branch = r.p("branch_no") ?: return@Endpoint fail("请选择仓库")
        if (open(r, branch) != null) return@Endpoint fail("该仓库已有未完成的盘点批次")
        val day = java.text.SimpleDateFormat("yyyyMMdd").format(java.util.Date())
        val row = r.obj.deepCopy().apply {
            addProperty("pc_id", r.next("pd_batch")); addProperty("pc_no", "PC" + day + "%04d".format(r.next("PC$day")))
            addProperty("pd_status", 0); add("sheetdetail", getAsJsonArray("sheetdetail") ?: com.google.gson.JsonArray())
            add("book", com.google.gson.JsonArray().also { a ->
                r.rows("bi_item").objs().forEach { i -> a.add(JsonObject().apply { addProperty("item_id", i.str("item_id")); addProperty("stock_qty", qty(r, branch, i.str("item_id"))) }) }
            })
        }
        r.rows("pd_batch").add(row)
        ok(row)
    }

    /** 删除批次：已审核的不能删，批次的盘点单一并删除 */
    private val delBatch = Endpoint { r ->
        val b = batch(r) ?: return@Endpoint fail("盘点批次不存在")
        if (b.str("pd_status") == "2") return@Endpoint fail("盘点批次已审核")
        sheets(r, b.str("pc_no"), false).forEach { r.rows("ic_pd").remove(it) }
        r.rows("pd_batch").remove(b)
        ok("删除成功")
    }

    /** 批次里还没有盘点单的商品，生成一张盘点数为 0 的盘点单 */
    private val notCount = Endpoint { r ->
        val b = batch(r) ?: return@Endpoint fail("盘点批次不存在")
        val counted = sheets(r, b.str("pc_no"), false).flatMap { it.getAsJsonArray("sheetdetail").objs() }.map { it.str("item_id") }.toSet()
        val lines = com.google.gson.JsonArray()
        book(b).keys.filter { it !in counted }.forEach { id -> lines.add(JsonObject().apply { addProperty("item_id", id); addProperty("real_qty", 0) }) }
        if (lines.size() == 0) return@Endpoint fail("没有未盘点的商品")
        val res = Sheets.add("ic_pd", "PD").run(Req(r.path, JsonObject().apply {
            add("Params", JsonObject().apply { addProperty("branch_no", b.str("branch_no")); addProperty("pc_id", b.str("pc_id")); addProperty("pc_no", b.str("pc_no")); add("oper_branch", r.obj.get("oper_branch")); add("sheetdetail", lines) })
        }, r.store, r.server, r.session))
        (res.data as? JsonObject)?.addProperty("item_count", lines.size())
        res
    }

    /** 盘点单只能记在未审核的批次上 */
    private fun pdSheet(e: Endpoint) = Endpoint { r ->
        val b = r.rows("pd_batch").objs().firstOrNull { it.str("pc_no") == (r.p("pc_no") ?: Sheets.find(r, "ic_pd", r.p("sheet_id"))?.str("pc_no")) }
        if (b != null && b.str("pd_status") == "2") return@Endpoint fail("盘点批次已审核")
        e.run(r).also { if (it.result == 0 && b != null) b.addProperty("pd_status", 1) }
    }

    /** 删除盘点单明细：dellist 里的 item_id */
    private val delPdLines = Endpoint { r ->
        val row = Sheets.find(r, "ic_pd", r.p("sheet_id")) ?: return@Endpoint fail("单据不存在")
        if (row.str("appr_flag") == "99") return@Endpoint fail("单据已审核，不能修改")
        val ids = r.obj.getAsJsonArray("dellist")?.objs()?.map { it.str("item_id") } ?: listOf()
        val ls = row.getAsJsonArray("sheetdetail")
        ls.objs().filter { it.str("item_id") in ids }.forEach { ls.remove(it) }
        ok(row)
    }

    /** 商品在批次初始化时的账面数（批次外的按当前库存）与进价 */
    private val pdStock = Endpoint { r ->
        val b = r.rows("pd_batch").objs().firstOrNull { it.str("pc_id") == r.p("sheet_id") }
        val bk = b?.let { book(it) } ?: mapOf()
        ok(r.obj.getAsJsonArray("itemlist")?.objs()?.map { l ->
            val id = l.str("item_id")
            val item = r.rows("bi_item").objs().firstOrNull { it.str("item_id") == id }
            JsonObject().apply {
                addProperty("item_id", id?.toIntOrNull() ?: 0)
                addProperty("stock_qty", bk[id] ?: qty(r, b?.str("branch_no"), id))
                addProperty("in_prc", item?.let { num(it, "in_prc") } ?: 0.0)
            }
        } ?: listOf<JsonObject>())
    }

    private val apprFlag = Endpoint { r ->
        val b = batch(r) ?: return@Endpoint fail("盘点批次不存在")
        ok(JsonObject().apply { addProperty("appr_flag", if (b.str("pd_status") == "2") 99 else 0) })
    }

    /** 批次的差异：已审核盘点单的盘点数合计 - 初始化时的账面数 */
    private fun diffs(r: Req, b: JsonObject): List<JsonObject> {
        val bk = book(b)
        return sheets(r, b.str("pc_no"), true).flatMap { it.getAsJsonArray("sheetdetail").objs() }.groupBy { it.str("item_id") }.map { (id, ls) ->
            val real = ls.sumOf { num(it, "real_qty") }
            val stock = bk[id] ?: 0.0
            JsonObject().apply {
                addProperty("item_id", id?.toIntOrNull() ?: 0)
                addProperty("item_name", r.rows("bi_item").objs().firstOrNull { it.str("item_id") == id }?.str("item_name") ?: ls[0].str("item_name"))
                addProperty("stock_qty", stock); addProperty("real_qty", real); addProperty("diff_qty", real - stock)
            }
        }
    }

    private val details = Endpoint { r ->
        val b = batch(r) ?: return@Endpoint fail("盘点批次不存在")
        ok(JsonObject().apply { addProperty("pc_no", b.str("pc_no")); add("pd_status", b.get("pd_status")); add("detaillist", com.google.gson.Gson().toJsonTree(diffs(r, b))) })
    }

    /** 批次审核：盘点单都要先审核；差异记入库存（adjust） */
    private val approve = Endpoint { r ->
        val b = batch(r) ?: return@Endpoint fail("盘点批次不存在")
        if (b.str("pd_status") == "2") return@Endpoint fail("盘点批次已审核")
        if (sheets(r, b.str("pc_no"), false).any { it.str("appr_flag") != "99" }) return@Endpoint fail("批次中还有未审核的盘点单")
        val ds = diffs(r, b)
        if (ds.isEmpty()) return@Endpoint fail("批次中没有已审核的盘点单")
        b.add("adjust", com.google.gson.JsonArray().also { a -> ds.forEach { d -> a.add(JsonObject().apply { add("item_id", d.get("item_id")); add("qty", d.get("diff_qty")) }) } })
        b.addProperty("pd_status", 2)
        b.addProperty("appr_date", System.currentTimeMillis())
        ok("审核成功")
    }

    val all = mapOf(
        "inc/GetStockLimit" to limits,
        // 盘点
        "inc/GetStorePdStatus" to status,
        "inc/GetPcInitIcPdMaster" to batches,
        "inc/AddPcInitIcPdMaster" to init,
        "inc/DelPcInitIcPdMaster" to delBatch,
        "inc/AddPdNotCount" to notCount,
        "inc/AddIcPdMaster" to pdSheet(Sheets.add("ic_pd", "PD")),
        "inc/UpIcPdMaster" to pdSheet(Sheets.update("ic_pd")),
        "inc/AudIcPdMaster" to pdSheet(Sheets.audit("ic_pd")),
        "inc/VoidIcPdMaster" to Sheets.void("ic_pd"),
        "inc/DelIcPdMaster" to Sheets.delete("ic_pd"),
        "inc/DelIcPdMasterDetail" to delPdLines,
        "inc/GetIcPdMaster" to Sheets.get("ic_pd"),
        "inc/GetIcPdMasterList" to Sheets.list("ic_pd"),
        "inc/GetSheetPdInitStock" to pdStock,
        "inc/CheckPcApprFlag" to apprFlag,
        "inc/GetPcIcPdMasterDetail" to details,
        "inc/ApprPcIcPdMaster" to approve,
    )
}
