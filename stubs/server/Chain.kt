// Stands in for the shop's backend server (not available): chain documents (requisitions, deliveries, returns, transfers, delivery plans, differences).
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/** 连锁单据 */
object Chain {
    /** 配送价：取商品单位在服务器价格表 bi_item_prc 里的 ps_prc；没有的商品单位不返回 */
    val psPrc = Endpoint { r ->
        val out = JsonArray()
        r.obj.getAsJsonArray("itemlist")?.objs()?.forEach { q ->
            r.rows("bi_item_prc").objs().firstOrNull { it.str("item_id") == q.str("item_id") && it.str("unit_id") == q.str("unit_id") }?.let { p ->
                out.add(JsonObject().apply { add("item_id", q.get("item_id")); add("unit_id", q.get("unit_id")); add("ps_prc", p.get("ps_prc")) })
            }
        }
        ok(out)
    }

    /** 商品有效期天数：服务器商品档案 bi_item 的 valid_days */
    val itemValid = Endpoint { r ->
        val item = r.rows("bi_item").objs().firstOrNull { it.str("item_id") == r.p("item_id") }
        ok(JsonObject().apply { add("valid_days", item?.get("valid_days")) })
    }

    private fun now() = System.currentTimeMillis().toString()

    private fun lines(row: JsonObject): List<JsonObject> = row.getAsJsonArray("sheetdetail")?.objs() ?: listOf()

    /** 调拨单审核：out 出库（实收先按调出数量），否则入库（须已出库）；审核人写 appr_/outappr_ */
    private fun ioAudit(out: Boolean) = Endpoint { r ->
        val row = Sheets.find(r, "ic_io", r.p("sheet_id")) ?: return@Endpoint fail("单据不存在")
        if (row.str("appr_flag") == "99") return@Endpoint fail("单据已审核")
        if (out == (row.str("outappr_flag") == "99")) return@Endpoint fail(if (out) "单据已出库审核" else "单据未出库审核")
        val pre = if (out) "out" else ""
        if (out) lines(row).forEach { it.add("in_qty", it.get("out_qty")) }
        else lines(row).forEach { it.addProperty("in_amt", (it.str("in_qty")?.toDouble() ?: 0.0) * (it.str("out_prc")?.toDouble() ?: 0.0)) }
        row.addProperty("${pre}appr_flag", 99)
        row.addProperty("${pre}appr_date", now())
        r.rows("sys_oper").objs().firstOrNull { it.str("oper_no")?.toIntOrNull()?.toString() == r.p("oper_id") }?.let { row.addProperty("${pre}apprman_name", it.str("oper_name")) }
        row.addProperty("last_date", now())
        ok("审核成功")
    }

    /** 入库审核前改实收数量：sheetdetail 里按 sheet_sort 改 in_qty */
    val upInChgQty = Endpoint { r ->
        val row = Sheets.find(r, "ic_io", r.p("sheet_id")) ?: return@Endpoint fail("单据不存在")
        if (row.str("outappr_flag") != "99" || row.str("appr_flag") == "99") return@Endpoint fail("只有已出库、未入库的单据能改实收数量")
        r.obj.getAsJsonArray("sheetdetail")?.objs()?.forEach { q ->
            lines(row).firstOrNull { it.str("sheet_sort") == q.str("sheet_sort") }?.add("in_qty", q.get("in_qty"))
        }
        row.addProperty("last_date", now())
        ok(JsonObject().apply { add("sheet_id", row.get("sheet_id")); add("last_date", row.get("last_date")) })
    }

    /** 差异单：入库审核后实收与调出不同的调拨单，每张一行，列出差异的商品 */
    val ioCy = Endpoint { r ->
        val out = r.rows("ic_io").objs().filter { it.str("appr_flag") == "99" && (r.p("sheet_no")?.let { n -> it.str("sheet_no")?.contains(n) } ?: true) }.mapNotNull { io ->
            val diff = lines(io).map { l -> l to (l.str("in_qty")?.toDouble() ?: 0.0) - (l.str("out_qty")?.toDouble() ?: 0.0) }.filter { it.second != 0.0 }
            if (diff.isEmpty()) null else JsonObject().apply {
                addProperty("sheet_no", "CY" + io.str("sheet_no")?.removePrefix("IO"))
                listOf("branch_jg", "dest_jg", "oper_date").forEach { add(it, io.get(it)) }
                addProperty("io_no", io.str("sheet_no"))
                addProperty("cy_qty", diff.sumOf { it.second })
                addProperty("cy_amt", diff.sumOf { (l, d) -> d * (l.str("out_prc")?.toDouble() ?: 0.0) })
                add("detaillist", JsonArray().apply { diff.forEach { (l, d) -> add(JsonObject().apply {
                    listOf("item_id", "item_name", "out_qty", "in_qty").forEach { k -> add(k, l.get(k)) }; addProperty("cy_qty", d) }) } })
            }
        }
        val size = if (r.onePageNum > 0) r.onePageNum else out.size.coerceAtLeast(1)
        ok(out.drop((r.pageNo - 1).coerceAtLeast(0) * size).take(size), out.size)
    }

    /** 配送计划：branch_jg 给了时只要含这个门店的计划；商品、门店名称取自服务器档案，没有时为空串 */
    val plans = Endpoint { r ->
        ok(r.rows("ps_plan").objs().filter { p -> r.p("branch_jg")?.let { b -> p.getAsJsonArray("branchlist").objs().any { it.str("branch_jg") == b } } ?: true }.map { p ->
            p.deepCopy().apply {
                getAsJsonArray("branchlist").objs().forEach { b ->
                    b.addProperty("branch_name", r.rows("bi_branch").objs().firstOrNull { it.str("branch_no") == b.str("branch_jg") }?.str("branch_name") ?: "")
                    b.add("psprc_id", p.get("psprc_id")); b.add("update_time", p.get("update_time"))
                }
                getAsJsonArray("itemlist").objs().forEach { i ->
                    val item = r.rows("bi_item").objs().firstOrNull { it.str("item_id") == i.str("item_id") }
                    listOf("item_name", "item_subno", "item_barcode", "unit_name", "sup_name").forEach { k -> i.addProperty(k, item?.str(k) ?: "") }
                    listOf("in_prc", "pos_prc").forEach { k -> i.addProperty(k, item?.str(k)?.toDoubleOrNull() ?: 0.0) }
                    i.add("psprc_id", p.get("psprc_id")); i.add("update_time", p.get("update_time"))
                }
            }
        })
    }

    /** 保存配送计划：没有 psprc_id 时新建，否则整体替换门店与商品 */
    val savePlan = Endpoint { r ->
        val id = r.p("psprc_id")
        val row = if (id == null) JsonObject().also {
            val n = r.next("ps_plan"); it.addProperty("psprc_id", n); it.addProperty("psprc_no", "%04d".format(n)); r.rows("ps_plan").add(it)
        } else r.rows("ps_plan").objs().firstOrNull { it.str("psprc_id") == id } ?: return@Endpoint fail("配送计划不存在")
        listOf("psprc_name", "prctype", "prc_rate", "itemlist", "branchlist").forEach { row.add(it, r.obj.get(it)?.deepCopy()) }
        row.addProperty("update_time", System.currentTimeMillis())
        ok("修改成功")
    }

    /** 删计划的门店（key branch_jg）或商品（item_id + unit_id），返回新的 update_time */
    private fun planDel(list: String, vararg keys: String) = Endpoint { r ->
        val row = r.rows("ps_plan").objs().firstOrNull { it.str("psprc_id") == r.p("psprc_id") } ?: return@Endpoint fail("配送计划不存在")
        val gone = r.obj.getAsJsonArray("dellist")?.objs() ?: listOf()
        val arr = row.getAsJsonArray(list)
        arr.objs().filter { x -> gone.any { g -> keys.all { g.str(it) == x.str(it) } } }.forEach { arr.remove(it) }
        row.addProperty("update_time", System.currentTimeMillis())
        ok(JsonObject().apply { add("update_time", row.get("update_time")) })
    }

    val all = mapOf(
        "inc/GetPsPrc" to psPrc,
        "inc/GetItemDetailValid" to itemValid,
        // 要货申请单：作废即 Cancel；配送出库单引用后 ps_status 1，出库审核后 2
        "inc/AddIcBoMaster" to Sheets.add("ic_bo", "BO"),
        "inc/UpIcBoMaster" to Sheets.update("ic_bo"),
        "inc/AudIcBoMaster" to Sheets.audit("ic_bo"),
        "inc/CancelIcBoMaster" to Sheets.void("ic_bo"),
        "inc/DelIcBoMaster" to Sheets.delete("ic_bo"),
        "inc/DelIcBoMasterDetail" to Sheets.delLines("ic_bo"),
        "inc/GetIcBoMaster" to Sheets.get("ic_bo"),
        "inc/GetIcBoMasterList" to Sheets.list("ic_bo"),
        // 配送出库单：引用要货单（org_id）；配送入库单引用后 mi_status 1，入库审核后 2
        "inc/AddIcMoMaster" to Sheets.add("ic_mo", "MO", Sheets.mark("ic_bo", "ps_status", 1, "org_id")),
        "inc/UpIcMoMaster" to Sheets.update("ic_mo"),
        "inc/AudIcMoMaster" to Sheets.audit("ic_mo", Sheets.mark("ic_bo", "ps_status", 2, "org_id")),
        "inc/CancelIcMoMaster" to Sheets.void("ic_mo"),
        "inc/DelIcMoMaster" to Sheets.delete("ic_mo"),
        "inc/DelIcMoMasterDetail" to Sheets.delLines("ic_mo"),
        "inc/GetIcMoMasterList" to Sheets.list("ic_mo"),
        "inc/GetOrgMiMasterList" to Sheets.list("ic_mo"),
        // 配送入库单：引用出库单（mo_id）
        "inc/AddIcMiMaster" to Sheets.add("ic_mi", "MI", Sheets.mark("ic_mo", "mi_status", 1, "mo_id")),
        "inc/UpIcMiMaster" to Sheets.update("ic_mi"),
        "inc/AudIcMiMaster" to Sheets.audit("ic_mi", Sheets.mark("ic_mo", "mi_status", 2, "mo_id")),
        "inc/CancelIcMiMaster" to Sheets.void("ic_mi"),
        "inc/DelIcMiMaster" to Sheets.delete("ic_mi"),
        "inc/DelIcMiMasterDetail" to Sheets.delLines("ic_mi"),
        "inc/GetIcMiMasterList" to Sheets.list("ic_mi"),
        // 退仓单：从收到的配送出库单选商品退回它的出库仓库
        "inc/AddIcTqMaster" to Sheets.add("ic_tq", "TQ"),
        "inc/UpIcTqMaster" to Sheets.update("ic_tq"),
        "inc/AudIcTqMaster" to Sheets.audit("ic_tq"),
        "inc/VoidIcTqMaster" to Sheets.void("ic_tq"),
        "inc/DelIcTqMaster" to Sheets.delete("ic_tq"),
        "inc/DelIcTqDetail" to Sheets.delLines("ic_tq"),
        "inc/GetIcTqMasterList" to Sheets.list("ic_tq"),
        // 调拨单：出库审核、改实收、入库审核
        "inc/AddIcIoMaster" to Sheets.add("ic_io", "IO") { r, row ->
            row.addProperty("outappr_flag", 0)
            row.add("create_branch", row.get("login_branch"))
            r.rows("sys_oper").objs().firstOrNull { it.str("oper_no") == row.str("oper_id") }?.let { row.addProperty("oper_name", it.str("oper_name")) }
        },
        "inc/UpIcIoMaster" to Sheets.update("ic_io"),
        "inc/AudIcIoOut" to ioAudit(true),
        "inc/AudIcIoIn" to ioAudit(false),
        "inc/UpInChgQty" to upInChgQty,
        "inc/DelIcIoMaster" to Sheets.delete("ic_io"),
        "inc/DelIcIoDetail" to Sheets.delLines("ic_io"),
        "inc/GetIcIoMaster" to Sheets.get("ic_io"),
        "inc/QueryIcIo" to one("ic_io", "sheet_no"),
        "inc/GetIcIoMasterList" to Sheets.list("ic_io"),
        "inc/GetIoCyMasterList" to ioCy,
        // 配送计划
        "inc/GetDeliveryPlan" to plans,
        "inc/UpdateDeliveryPlan" to savePlan,
        "inc/DeletePlanStore" to planDel("branchlist", "branch_jg"),
        "inc/DeletePlanCommodity" to planDel("itemlist", "item_id", "unit_id"),
    )
}
