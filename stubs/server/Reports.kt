// Stands in for the shop's backend server (not available): reports summed from the stored documents.
package stubs.server

import com.google.gson.JsonObject

/** 报表：只算已审核、未作废的单据；日期按建单时间（毫秒）过滤 */
object Reports {
    private fun JsonObject.num(name: String): Double = str(name)?.toDoubleOrNull() ?: 0.0

    /** 查询条件：机构、供应商、单号、进货人、日期区间 */
    private fun sheets(r: Req, coll: String, branch: String? = r.p("branch_jg")): List<JsonObject> {
        val start = r.p("start_date")?.toLongOrNull() ?: 0L
        val end = r.p("end_date")?.toLongOrNull() ?: 0L
        return r.rows(coll).objs().filter { row ->
            val at = row.str("create_date")?.toLongOrNull() ?: 0L
            row.str("appr_flag") == "99" && row.str("del_flag") != "1" &&
                branch.let { it == null || it == row.str("branch_jg") || it == row.str("branch_no") } &&
                r.p("sup_id").let { it == null || it == "0" || it == row.str("sup_id") } &&
                r.p("bar_no").let { it == null || row.str("sheet_no")?.contains(it) == true } &&
                r.p("oper_no").let { it == null || it == row.str("oper_id") } &&
                (start <= 0 || at >= start) && (end <= 0 || at <= end)
        }
    }

    /** 各单据的明细（带主单），按商品名称过滤 */
    private fun lines(r: Req, coll: String, branch: String? = r.p("branch_jg")) = sheets(r, coll, branch).flatMap { row ->
        (row.getAsJsonArray("sheetdetail")?.objs() ?: listOf()).filter { l -> r.p("item_name").let { it == null || l.str("item_name")?.contains(it) == true } }.map { row to it }
    }

    /** 按供应商汇总：每个仓库（没有时为机构）、供应商、商品一行，订货、入库（含赠送）、退货的数量金额 */
    val purchaseSup = Endpoint { r ->
        val rows = linkedMapOf<String, JsonObject>()
        fun add(coll: String, qty: String, amt: String, give: String? = null) = lines(r, coll).forEach { (m, l) ->
            val key = "${m.str("branch_no") ?: m.str("branch_jg")}|${m.str("sup_id")}|${l.str("item_id")}"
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

    /** 本页的行：pageNo、onePageNum（0 为全部） */
    private fun <T> page(r: Req, all: List<T>): List<T> {
        val size = if (r.onePageNum > 0) r.onePageNum else all.size.coerceAtLeast(1)
        return all.drop((r.pageNo - 1).coerceAtLeast(0) * size).take(size)
    }

    private val gson = com.google.gson.Gson()

    /** 明细行：主单的 keys 与商品的 itemKeys 照抄 */
    private fun row(m: JsonObject, l: JsonObject, vararg keys: String) = JsonObject().apply {
        keys.forEach { k -> addProperty(k, m.str(k) ?: "") }
        listOf("item_name", "item_barcode", "item_subno", "unit_name", "cls_name", "brand_name").forEach { k -> addProperty(k, l.str(k) ?: "") }
    }

    private fun supNo(r: Req, m: JsonObject) = r.rows("bi_sup").objs().firstOrNull { it.str("sup_id") == m.str("sup_id") }?.str("sup_no") ?: m.str("sup_id") ?: ""

    /** 同商品的已审核单据数量（引用原单 key = 原单 sheet_id） */
    private fun refQty(r: Req, coll: String, key: String, m: JsonObject, l: JsonObject) = r.rows(coll).objs()
        .filter { it.str("appr_flag") == "99" && it.str("del_flag") != "1" }
        .flatMap { s -> (s.getAsJsonArray("sheetdetail")?.objs() ?: listOf()).filter { (s.str(key) ?: it.str(key)) == m.str("sheet_id") } }
        .filter { it.str("item_id") == l.str("item_id") }.sumOf { it.num("qty") }

    /** 采购：已审核采购订单的每行，已入库数量取引用它的已审核入库单 */
    val purchase = Endpoint { r ->
        val all = lines(r, "ic_po").map { (m, l) ->
            row(m, l, "sheet_no", "branch_jg", "branch_name", "sup_name").apply {
                addProperty("sup_no", supNo(r, m)); addProperty("pi_status", m.str("pi_status") ?: "0")
                listOf("qty", "prc", "amt").forEach { k -> addProperty(k, l.num(k)) }
                val factor = l.num("unit_factor").takeIf { it > 0 } ?: 1.0
                val pi = refQty(r, "ic_pi", "order_id", m, l)
                addProperty("pi_qty", pi); addProperty("unit_factor", factor); addProperty("basepi_qty", pi * factor)
                addProperty("baseunit_name", l.str("unit_name") ?: ""); addProperty("oper_date", m.str("create_date")?.toLongOrNull() ?: 0L)
            }
        }
        ok(JsonObject().apply {
            add("sheetpolist", gson.toJsonTree(page(r, all)))
            add("sheetpocount", JsonObject().apply {
                addProperty("rec_tot", all.size); addProperty("tot_qty", all.sumOf { it.num("qty") })
                addProperty("tot_amt", all.sumOf { it.num("amt") }); addProperty("tot_pi_qty", all.sumOf { it.num("pi_qty") })
            })
        }, all.size)
    }

    /** 入库：已审核入库单的每行，已退数量取引用它的已审核退货单 */
    val warehousing = Endpoint { r ->
        val all = lines(r, "ic_pi").map { (m, l) ->
            row(m, l, "sheet_no", "branch_jg", "branch_name", "sup_name").apply {
                addProperty("sup_no", supNo(r, m)); addProperty("ret_status", m.str("ret_status") ?: "0")
                listOf("qty", "give_qty", "prc", "amt").forEach { k -> addProperty(k, l.num(k)) }
                val factor = l.num("unit_factor").takeIf { it > 0 } ?: 1.0
                val ret = refQty(r, "ic_ro", "pi_id", m, l)
                addProperty("ret_qty", ret); addProperty("unit_factor", factor); addProperty("baseunit_name", l.str("unit_name") ?: "")
                addProperty("base_qty", l.num("qty") * factor); addProperty("baseret_qty", ret * factor)
            }
        }
        ok(JsonObject().apply {
            add("sheetpilist", gson.toJsonTree(page(r, all)))
            add("sheetpicount", JsonObject().apply {
                addProperty("rec_tot", all.size); addProperty("tot_qty", all.sumOf { it.num("qty") }); addProperty("tot_amt", all.sumOf { it.num("amt") })
            })
        }, all.size)
    }

    /** 供应商对账：已审核入库单（正）、退货单（负）每张一行，已付取结算审核记到单据上的金额 */
    val supBill = Endpoint { r ->
        val all = listOf("ic_pi" to 1.0, "ic_ro" to -1.0).flatMap { (coll, sign) ->
            sheets(r, coll).filter { m -> r.p("sheet_no").let { it == null || m.str("sheet_no")?.contains(it) == true } }.map { m ->
                val amt = sign * (m.getAsJsonArray("sheetdetail")?.objs() ?: listOf()).sumOf { it.num("amt") }
                val paid = if (m.str("settle_flag") == "2") m.num("settle_amt") else 0.0
                JsonObject().apply {
                    listOf("sheet_no", "sup_name", "sheet_memo").forEach { k -> addProperty(k, m.str(k) ?: "") }
                    addProperty("sup_no", supNo(r, m)); addProperty("sheet_type", if (sign > 0) "1" else "2")
                    addProperty("oper_date", m.str("create_date")?.toLongOrNull() ?: 0L); addProperty("settle_status", m.str("settle_flag") ?: "0")
                    addProperty("sheet_amt", amt); addProperty("pay_amt", paid); addProperty("settle_amt", paid)
                    addProperty("zk_amt", 0.0); addProperty("free_amt", 0.0); addProperty("notpay_amt", amt - paid)
                }
            }
        }.sortedBy { it.str("sheet_no") }
        ok(JsonObject().apply {
            add("supplilist", gson.toJsonTree(page(r, all)))
            add("supplicount", JsonObject().apply {
                addProperty("rec_tot", all.size)
                listOf("sheet_amt", "pay_amt", "settle_amt", "zk_amt", "free_amt").forEach { k -> addProperty(k, all.sumOf { it.num(k) }) }
            })
        }, all.size)
    }

    /** 商品进出：已审核单据的进出（Stock.docMoves，入正出负）、盘点差异与前台销售（出），按时间排 */
    private fun moves(r: Req, branch: String?): List<JsonObject> {
        // 门店看得到自己和它的仓库（仓库的 branch_jg 为门店）的进出
        val owner = r.rows("bi_branch").objs().associate { it.str("branch_no") to it.str("branch_jg") }
        val docs = Stock.docMoves(r).filter { branch == null || branch == it.branch || branch == owner[it.branch] }.map { mv ->
            JsonObject().apply {
                listOf("item_id", "item_name", "item_barcode", "item_subno", "unit_name").forEach { k -> addProperty(k, mv.l.str(k) ?: "") }
                addProperty("branch_no", mv.branch); addProperty("branch_name", branchName(r, mv.branch))
                addProperty("sheet_no", mv.m.str("sheet_no")); addProperty("sheet_name", mv.name); addProperty("oper_date", mv.m.str("create_date")?.toLongOrNull() ?: 0L)
                addProperty(if (mv.qty >= 0) "in_qty" else "out_qty", Math.abs(mv.qty)); addProperty(if (mv.qty >= 0) "in_amt" else "out_amt", mv.amt)
            }
        }
        val sales = r.rows("pos_sale").objs().filter { branch == null || Stock.saleWarehouse(it) == branch }.flatMap { m ->
            (m.getAsJsonArray("salelist")?.objs() ?: listOf()).map { l ->
                JsonObject().apply {
                    listOf("item_id", "item_name", "item_barcode", "item_subno", "unit_name").forEach { k -> addProperty(k, l.str(k) ?: "") }
                    addProperty("branch_no", Stock.saleWarehouse(m)); addProperty("branch_name", branchName(r, Stock.saleWarehouse(m)))
                    addProperty("sheet_no", m.str("sheet_no")); addProperty("sheet_name", "前台销售"); addProperty("oper_date", m.num("oper_date").toLong())
                    addProperty("out_qty", l.num("sale_qty")); addProperty("out_amt", l.num("real_amt"))
                }
            }
        }
        // 盘点批次审核后的差异（同 Stock.qty）：盘盈为入、盘亏为出，按进价计金额
        val counts = r.rows("pd_batch").objs().filter { it.str("pd_status") == "2" && (branch == null || it.str("branch_no") == branch) }.flatMap { b ->
            (b.getAsJsonArray("adjust")?.objs() ?: listOf()).filter { it.num("qty") != 0.0 }.map { a ->
                val item = r.rows("bi_item").objs().firstOrNull { it.str("item_id") == a.str("item_id") }
                JsonObject().apply {
                    listOf("item_name", "item_barcode", "item_subno", "unit_name").forEach { k -> addProperty(k, item?.str(k) ?: "") }
                    addProperty("item_id", a.str("item_id")); addProperty("branch_no", b.str("branch_no")); addProperty("branch_name", branchName(r, b.str("branch_no")))
                    addProperty("sheet_no", b.str("pc_no")); addProperty("sheet_name", "盘点"); addProperty("oper_date", b.num("appr_date").toLong())
                    val q = a.num("qty"); val amt = Math.abs(q) * (item?.num("in_prc") ?: 0.0)
                    if (q > 0) { addProperty("in_qty", q); addProperty("in_amt", amt) } else { addProperty("out_qty", -q); addProperty("out_amt", amt) }
                }
            }
        }
        return (docs + counts + sales).sortedBy { it.num("oper_date") }
    }

    /** 库存：门店、商品的账面库存（同 Stock.qty），成本价取商品档案进价 */
    val stock = Endpoint { r ->
        val all = moves(r, r.p("branch_no")).groupBy { it.str("branch_no") to it.str("item_id") }.map { (k, ms) ->
            val item = r.rows("bi_item").objs().firstOrNull { it.str("item_id") == k.second }
            val qty = Stock.qty(r, k.first, k.second)
            val prc = item?.num("in_prc") ?: 0.0
            ms[0].deepCopy().apply {
                addProperty("stock_qty", qty); addProperty("cost_prc", prc); addProperty("cost_amt", qty * prc)
                listOf("cls_name", "brand_name", "webcls_name").forEach { f -> addProperty(f, item?.str(f) ?: "") }
                listOf("cls_id", "brand_id").forEach { f -> addProperty(f, item?.str(f)?.toIntOrNull() ?: 0) }
            }
        }.filter { it.num("stock_qty") != 0.0 && r.p("item_name").let { n -> n == null || it.str("item_name")?.contains(n) == true } }
        ok(JsonObject().apply {
            add("strocklist", gson.toJsonTree(page(r, all)))
            add("strockcount", JsonObject().apply {
                addProperty("rec_tot", all.size); addProperty("stock_qty", all.sumOf { it.num("stock_qty") }); addProperty("cost_amt", all.sumOf { it.num("cost_amt") })
            })
        }, all.size)
    }

    /** 商品台账：门店、商品每次进出一行，期初为之前的结存；开始日期前的进出只算进期初 */
    val itemFlow = Endpoint { r ->
        val start = r.p("start_date")?.toLongOrNull() ?: 0L
        val end = r.p("end_date")?.toLongOrNull()?.takeIf { it > 0 } ?: Long.MAX_VALUE
        val bal = mutableMapOf<String, Double>()
        val all = moves(r, r.p("branch_no")).filter { m -> r.p("item_id").let { it == null || it == m.str("item_id") } }.mapNotNull { m ->
            val key = "${m.str("branch_no")}|${m.str("item_id")}"
            val init = bal[key] ?: 0.0
            val after = init + m.num("in_qty") - m.num("out_qty")
            bal[key] = after
            m.takeIf { it.num("oper_date").toLong() in start..end }?.apply {
                addProperty("init_qty", init); addProperty("settle_qty", after)
                addProperty("in_cost", num("in_amt")); addProperty("out_cost", num("out_amt"))
            }
        }
        ok(JsonObject().apply {
            add("itemflowlist", gson.toJsonTree(page(r, all)))
            add("itemflowcount", JsonObject().apply { addProperty("rec_tot", all.size) })
        }, all.size)
    }

    /** 盘点：已审核盘点单（ic_pd）每行，实盘数 real_qty 与账面数（批次初始化时记下的，没有时取明细的 stock_qty）之差为盘盈（正）或盘亏（负），按进价计金额 */
    val inventory = Endpoint { r ->
        val all = lines(r, "ic_pd", r.p("branch_no")).map { (m, l) ->
            row(m, l, "sheet_no", "branch_name").apply {
                val item = r.rows("bi_item").objs().firstOrNull { it.str("item_id") == l.str("item_id") }
                val prc = listOf(l.num("cost_prc"), l.num("prc"), item?.num("in_prc") ?: 0.0).firstOrNull { it != 0.0 } ?: 0.0
                val book = r.rows("pd_batch").objs().firstOrNull { it.str("pc_no") == m.str("pc_no") }?.getAsJsonArray("book")?.objs()
                    ?.firstOrNull { it.str("item_id") == l.str("item_id") }?.num("stock_qty") ?: l.num("stock_qty")
                val diff = l.num("real_qty") - book
                if (l.str("item_name") == null) addProperty("item_name", item?.str("item_name") ?: "")
                addProperty("qty", l.num("real_qty")); addProperty("amt", l.num("real_qty") * prc); addProperty("stock_qty", book)
                addProperty("cost_prc", prc); addProperty("cost_amt", book * prc)
                addProperty("py_qty", diff.coerceAtLeast(0.0)); addProperty("py_amt", diff.coerceAtLeast(0.0) * prc)
                addProperty("pk_qty", diff.coerceAtMost(0.0)); addProperty("pk_amt", diff.coerceAtMost(0.0) * prc)
            }
        }
        ok(JsonObject().apply {
            add("sheetpdlist", gson.toJsonTree(page(r, all)))
            add("sheetpdcount", JsonObject().apply {
                addProperty("rec_tot", all.size)
                listOf("pk_amt", "pk_qty", "py_amt", "py_qty", "qty", "amt", "stock_qty", "cost_amt").forEach { k -> addProperty(k, all.sumOf { it.num(k) }) }
                addProperty("cost_prc", 0.0)
            })
        }, all.size)
    }

    /** 调拨单（已出库审核）的每行：调出机构 out_jg、调入机构 in_jg、单号、商品名称、日期过滤 */
    private fun ioLines(r: Req): List<Pair<JsonObject, JsonObject>> {
        val start = r.p("start_date")?.toLongOrNull() ?: 0L
        val end = r.p("end_date")?.toLongOrNull()?.takeIf { it > 0 } ?: Long.MAX_VALUE
        return r.rows("ic_io").objs().filter { m ->
            m.str("outappr_flag") == "99" && m.str("del_flag") != "1" && (m.str("create_date")?.toLongOrNull() ?: 0L) in start..end &&
                r.p("out_jg").let { it == null || it == m.str("branch_jg") } && r.p("in_jg").let { it == null || it == m.str("dest_jg") } &&
                r.p("bar_no").let { it == null || m.str("sheet_no")?.contains(it) == true }
        }.flatMap { m -> (m.getAsJsonArray("sheetdetail")?.objs() ?: listOf()).filter { l -> r.p("item_name").let { it == null || l.str("item_name")?.contains(it) == true } }.map { m to it } }
    }

    private fun branchName(r: Req, no: String?) = r.rows("bi_branch").objs().firstOrNull { it.str("branch_no") == no }?.str("branch_name") ?: no ?: ""

    /** 调拨一行的数量金额：入库审核前实收不算 */
    private fun io(r: Req, m: JsonObject, l: JsonObject, vararg keys: String) = row(m, l, *keys).apply {
        val inDone = m.str("appr_flag") == "99"
        val prc = l.num("out_prc")
        val inQty = if (inDone) l.num("in_qty") else 0.0
        addProperty("branch_name", branchName(r, m.str("branch_jg"))); addProperty("dest_name", branchName(r, m.str("dest_jg")))
        addProperty("out_qty", l.num("out_qty")); addProperty("out_amt", cent(l.num("out_qty") * prc)); addProperty("out_cost", cent(l.num("out_qty") * prc))
        addProperty("in_qty", inQty); addProperty("in_amt", cent(inQty * prc))
        addProperty("notin_qty", if (inDone) 0.0 else l.num("out_qty")); addProperty("notin_amt", if (inDone) 0.0 else cent(l.num("out_qty") * prc))
        addProperty("cy_qty", if (inDone) inQty - l.num("out_qty") else 0.0); addProperty("cy_amt", cent(num("cy_qty") * prc)); addProperty("cy_cost", cent(num("cy_qty") * prc))
        addProperty("notin_cost", num("notin_amt"))
        listOf("lost_qty", "lost_amt", "lost_cost", "out_ml", "notdo_qty", "notdo_amt", "notdo_cost").forEach { addProperty(it, 0.0) }
    }

    /** 金额到分 */
    fun cent(v: Double) = Math.round(v * 100) / 100.0

    /** rows 按 by 分组，对 sums 求和（其余字段取组内第一行；和取到千分位） */
    private fun group(rows: List<JsonObject>, by: List<String>, sums: List<String>) = rows.groupBy { r -> by.map { r.str(it) } }.map { (_, g) ->
        g[0].deepCopy().apply { sums.forEach { k -> addProperty(k, Math.round(g.sumOf { it.num(k) } * 1000) / 1000.0) } }
    }

    private val ioSums = listOf("out_qty", "out_amt", "out_cost", "in_qty", "in_amt", "notin_qty", "notin_amt", "notin_cost", "cy_qty", "cy_amt", "cy_cost", "qty", "amt")

    /** 调出：按调出、调入机构汇总 */
    val allocationOut = Endpoint { r ->
        val all = group(ioLines(r).map { (m, l) -> io(r, m, l, "branch_jg", "dest_jg") }, listOf("branch_jg", "dest_jg"), ioSums)
        ok(JsonObject().apply { add("outtotbranchlist", gson.toJsonTree(page(r, all))) }, all.size)
    }

    /** 调入：已入库的按调出、调入机构与商品汇总 */
    val allocationInput = Endpoint { r ->
        val all = group(ioLines(r).filter { it.first.str("appr_flag") == "99" }.map { (m, l) ->
            io(r, m, l, "branch_jg", "dest_jg").apply { addProperty("item_id", l.str("item_id")); addProperty("qty", num("in_qty")); addProperty("amt", num("in_amt")) }
        }, listOf("branch_jg", "dest_jg", "item_id"), ioSums)
        ok(JsonObject().apply { add("iointotlist", gson.toJsonTree(page(r, all))) }, all.size)
    }

    /** 调拨异常：已入库、实收与调出不同的行；汇总按机构与商品，明细每张单据一行 */
    private fun errors(r: Req) = ioLines(r).filter { it.first.str("appr_flag") == "99" }.map { (m, l) ->
        io(r, m, l, "branch_jg", "dest_jg", "sheet_no").apply {
            addProperty("item_id", l.str("item_id")); addProperty("out_sheet", m.str("sheet_no")); addProperty("sheet_no", "CY" + m.str("sheet_no")?.removePrefix("IO"))
            addProperty("oper_date", m.str("appr_date")?.toLongOrNull() ?: 0L); addProperty("unit_factor", l.num("unit_factor").takeIf { it > 0 } ?: 1.0)
        }
    }.filter { it.num("cy_qty") != 0.0 }

    val allocationErrSum = Endpoint { r ->
        val all = group(errors(r), listOf("branch_jg", "dest_jg", "item_id"), ioSums)
        ok(JsonObject().apply { add("erritemlist", gson.toJsonTree(page(r, all))) }, all.size)
    }

    val allocationErrDetail = Endpoint { r ->
        val all = errors(r)
        ok(JsonObject().apply { add("errdetaillist", gson.toJsonTree(page(r, all))) }, all.size)
    }

    /** 要货：已审核要货单的每行，已配送数量金额取引用它的已审核配送出库单 */
    val goods = Endpoint { r ->
        val all = lines(r, "ic_bo").map { (m, l) ->
            row(m, l, "branch_jg", "branch_name").apply {
                listOf("qty", "prc", "amt").forEach { k -> addProperty(k, l.num(k)) }
                addProperty("unit_factor", l.num("unit_factor").takeIf { it > 0 } ?: 1.0)
                val ps = refQty(r, "ic_mo", "org_id", m, l)
                addProperty("ps_qty", ps); addProperty("ps_amt", ps * l.num("prc"))
            }
        }
        ok(JsonObject().apply {
            add("sheetbolist", gson.toJsonTree(page(r, all)))
            add("sheetbocount", JsonObject().apply {
                addProperty("rec_tot", all.size); addProperty("tot_qty", all.sumOf { it.num("qty") }); addProperty("tot_amt", all.sumOf { it.num("amt") })
            })
        }, all.size)
    }

    /** 配送对账：已审核配送出库单（ic_mo，出库机构 sour_branchjg、收货机构 dest_branchjg）的每行，与引用它们的已审核配送入库单（ic_mi）的每行 */
    val match = Endpoint { r ->
        val mo = sheets(r, "ic_mo", null).filter { m ->
            r.p("sour_branchjg").let { it == null || it == m.str("branch_jg") } && r.p("dest_branchjg").let { it == null || it == m.str("dest_jg") }
        }
        val ids = mo.map { it.str("sheet_id") }.toSet()
        fun list(rows: List<JsonObject>) = rows.flatMap { m -> (m.getAsJsonArray("sheetdetail")?.objs() ?: listOf())
            .filter { l -> r.p("item_name").let { it == null || l.str("item_name")?.contains(it) == true } }.map { l ->
                row(m, l, "sheet_no").apply {
                    listOf("qty", "prc", "amt").forEach { k -> addProperty(k, l.num(k)) }
                    addProperty("unit_factor", l.num("unit_factor").takeIf { it > 0 } ?: 1.0)
                }
            } }
        val out = list(mo)
        val input = list(sheets(r, "ic_mi", null).filter { it.str("mo_id") in ids })
        fun sum(l: List<JsonObject>) = JsonObject().apply {
            addProperty("rec_tot", l.size); addProperty("tot_qty", l.sumOf { it.num("qty") }); addProperty("tot_amt", l.sumOf { it.num("amt") })
        }
        ok(JsonObject().apply {
            add("sheetmolist", gson.toJsonTree(page(r, out))); add("sheetmilist", gson.toJsonTree(page(r, input)))
            add("sheetmocount", sum(out)); add("sheetmicount", sum(input))
        }, maxOf(out.size, input.size))
    }

    /** 收款统计：前台销售的付款按日、收银员、付款方式汇总，日期倒序 */
    val payment = Endpoint { r ->
        val start = r.p("start_date")?.toLongOrNull() ?: 0L
        val end = r.p("end_date")?.toLongOrNull()?.takeIf { it > 0 } ?: Long.MAX_VALUE
        val day = java.text.SimpleDateFormat("yyyy-MM-dd")
        val all = r.rows("pos_sale").objs().filter { m ->
            m.num("oper_date").toLong() in start..end && r.p("branch_jg").let { it == null || it == m.str("branch_jg") } &&
                r.p("oper_no").let { it == null || it.toIntOrNull() == m.str("oper_id")?.toIntOrNull() }
        }.flatMap { m -> (m.getAsJsonArray("paylist")?.objs() ?: listOf()).filter { p -> r.p("pay_id").let { it == null || it == p.str("pay_id") } }.map { m to it } }
            .groupBy { (m, p) -> Triple(day.format(java.util.Date(m.num("oper_date").toLong())), m.str("oper_id")?.toIntOrNull() ?: 0, p.str("pay_id")) }
            .map { (k, g) ->
                JsonObject().apply {
                    addProperty("oper_date", day.parse(k.first)!!.time); addProperty("oper_id", k.second)
                    addProperty("oper_name", r.rows("sys_oper").objs().firstOrNull { it.str("oper_no")?.toIntOrNull() == k.second }?.str("oper_name") ?: "")
                    addProperty("pay_id", k.third?.toIntOrNull() ?: 0); addProperty("pay_name", g[0].second.str("pay_name") ?: "")
                    addProperty("pay_amt", g.sumOf { it.second.num("pay_amt") })
                }
            }.sortedByDescending { it.num("oper_date") }
        ok(JsonObject().apply {
            add("paydaysumlist", gson.toJsonTree(page(r, all)))
            add("paydaysumcount", JsonObject().apply { addProperty("rec_tot", all.size); addProperty("pay_amt", all.sumOf { it.num("pay_amt") }) })
        }, all.size)
    }

    /** 储值流水：会员充值、退款、会员卡消费时记下的 vip_balance_flow，按会员卡号、手机、门店、日期过滤，时间倒序 */
    val balanceFlow = Endpoint { r ->
        val start = r.p("start_date")?.toLongOrNull() ?: 0L
        val end = r.p("end_date")?.toLongOrNull()?.takeIf { it > 0 } ?: Long.MAX_VALUE
        val all = r.rows("vip_balance_flow").objs().filter { f ->
            f.num("oper_date").toLong() in start..end && listOf("vip_no", "phone", "branch_jg").all { k -> r.p(k).let { it == null || it == f.str(k) } }
        }.sortedByDescending { it.num("oper_date") }
        ok(JsonObject().apply { add("spareflowlist", gson.toJsonTree(page(r, all))) }, all.size)
    }

    /** 记一笔储值流水：spare、give 为本次变动，余额取会员当前的 */
    fun balanceFlow(r: Req, vip: JsonObject, type: String, spare: Double, give: Double) = r.rows("vip_balance_flow").add(JsonObject().apply {
        listOf("vip_no", "vip_name", "phone").forEach { addProperty(it, vip.str(it) ?: "") }
        val branch = r.p("branch_jg") ?: r.p("branch_no") ?: vip.str("branch_jg") ?: ""
        addProperty("branch_jg", branch); addProperty("branch_name", branchName(r, branch))
        addProperty("sheet_no", r.p("sheet_no") ?: r.p("flow_no") ?: ""); addProperty("oper_date", System.currentTimeMillis()); addProperty("oper_type", type)
        addProperty("oper_spare", spare); addProperty("oper_give", give); addProperty("spare_amt", vip.num("spare_amt")); addProperty("give_amt", vip.num("give_amt"))
    })

    val all: Map<String, Endpoint> = mapOf(
        "report/GetMatchOut" to match,
        "report/GetMatchIn" to match,
        "report/GetPayType" to list("bi_payinfo"),
        "report/GetPayment" to payment,
        "report/GetVipBalanceFlow" to balanceFlow,
        "report/GetPurchaseSup" to purchaseSup,
        "report/GetPurchaseRetreat" to purchaseRetreat,
        "report/GetPurchase" to purchase,
        "report/GetWarehousing" to warehousing,
        "report/GetSupBill" to supBill,
        "report/GetStock" to stock,
        "report/GetItemFlow" to itemFlow,
        "report/GetInventory" to inventory,
        "report/GetAllocationOut" to allocationOut,
        "report/GetAllocationInput" to allocationInput,
        "report/GetAllocationErrSum" to allocationErrSum,
        "report/GetAllocationErrDetail" to allocationErrDetail,
        "report/GetRequireGoods" to goods,
    )
}
