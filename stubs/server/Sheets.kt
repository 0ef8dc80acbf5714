// Stands in for the shop's backend server (not available): stock documents, a master row with its lines.
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 单据：一行主单，明细在 sheetdetail（返回时也放在 detaillist）；sheet_id 为id，appr_flag 0 未审核 / 99 已审核，del_flag "1" 作废
 */
object Sheets {
    private fun now() = System.currentTimeMillis().toString()

    fun find(r: Req, coll: String, id: String?): JsonObject? = r.rows(coll).objs().firstOrNull { it.str("sheet_id") == id }

    private fun lines(row: JsonObject): JsonArray = row.getAsJsonArray("sheetdetail") ?: JsonArray().also { row.add("sheetdetail", it) }

    /** 明细重排序号 */
    private fun sortLines(row: JsonObject) {
        lines(row).objs().forEachIndexed { i, l -> l.addProperty("sheet_sort", i + 1); l.add("sheet_id", row.get("sheet_id")) }
    }

    /** 供应商、门店名称取自服务器的档案：branch_name 为仓库 branch_no（没有时为机构 branch_jg）的，dest_jgname 为目的机构的；sheet_amt 为明细金额合计 */
    private fun names(r: Req, row: JsonObject) {
        r.rows("bi_sup").objs().firstOrNull { it.str("sup_id") == row.str("sup_id") }?.let { row.addProperty("sup_name", it.str("sup_name")) }
        fun name(no: String?) = r.rows("bi_branch").objs().firstOrNull { it.str("branch_no") == no }?.str("branch_name")
        name(row.str("branch_no") ?: row.str("branch_jg"))?.let { row.addProperty("branch_name", it) }
        name(row.str("dest_jg"))?.let { row.addProperty("dest_jgname", it) }
        row.addProperty("sheet_amt", lines(row).objs().sumOf { it.str("amt")?.toDoubleOrNull() ?: 0.0 })
    }

    private fun out(row: JsonObject) = row.deepCopy().apply { add("detaillist", lines(row).deepCopy()) }

    /** 新增、修改返回整张单据（含 sheet_id、sheet_no、last_date） */
    private fun result(row: JsonObject) = out(row)

    /** 新增：没有明细的拒收；新 sheet_id、单号 前缀+日期+序号；after 处理引用的原单 */
    fun add(coll: String, prefix: String, after: (Req, JsonObject) -> Unit = { _, _ -> }) = Endpoint { r ->
        val row = r.obj.deepCopy()
        if (lines(row).size() == 0) return@Endpoint fail("单据没有商品明细")
        row.addProperty("sheet_id", r.next(coll))
        val day = SimpleDateFormat("yyyyMMdd").format(Date())
        row.addProperty("sheet_no", prefix + day + "%04d".format(r.next(prefix + day)))
        row.addProperty("appr_flag", 0)
        row.addProperty("del_flag", "0")
        row.addProperty("create_date", now())
        row.addProperty("last_date", now())
        if (row.str("create_branch") == null) row.add("create_branch", row.get("oper_branch"))
        if (row.str("branch_jg") == null) row.add("branch_jg", row.get("oper_branch"))
        sortLines(row)
        names(r, row)
        r.rows(coll).add(row)
        after(r, row)
        ok(result(row))
    }

    /** 未审核、未作废的单据才能改 */
    private fun editable(r: Req, coll: String, then: (JsonObject) -> Reply): Reply {
        val row = find(r, coll, r.p("sheet_id")) ?: return fail("单据不存在")
        if (row.str("appr_flag") == "99") return fail("单据已审核，不能修改")
        if (row.str("del_flag") == "1") return fail("单据已作废")
        return then(row)
    }

    /** 修改：主单字段与明细整体替换；送来的明细为空时明细不动（删明细走 Del*Detail，重开的退货单不带明细） */
    fun update(coll: String) = Endpoint { r ->
        editable(r, coll) { row ->
            val keep = (r.obj.getAsJsonArray("sheetdetail")?.size() ?: 0) == 0
            r.obj.entrySet().forEach { (k, v) -> if (!v.isJsonNull && k != "sheet_no" && k != "appr_flag" && !(keep && k == "sheetdetail")) row.add(k, v.deepCopy()) }
            row.addProperty("last_date", now())
            sortLines(row)
            names(r, row)
            ok(result(row))
        }
    }

    /** 删除明细：dellist 里的 sheet_sort */
    fun delLines(coll: String) = Endpoint { r ->
        editable(r, coll) { row ->
            val sorts = r.obj.getAsJsonArray("dellist")?.objs()?.map { it.str("sheet_sort") } ?: listOf()
            val ls = lines(row)
            ls.objs().filter { it.str("sheet_sort") in sorts }.forEach { ls.remove(it) }
            sortLines(row)
            names(r, row)
            row.addProperty("last_date", now())
            ok(result(row))
        }
    }

    /** 审核：after 处理引用的原单 */
    fun audit(coll: String, after: (Req, JsonObject) -> Unit = { _, _ -> }) = Endpoint { r ->
        editable(r, coll) { row ->
            if (lines(row).size() == 0) return@editable fail("单据没有商品明细")
            row.addProperty("appr_flag", 99)
            row.add("appr_man", r.obj.get("oper_id"))
            r.rows("sys_oper").objs().firstOrNull { (it.str("oper_id") ?: it.str("oper_no"))?.toIntOrNull()?.toString() == r.p("oper_id") }?.let { row.addProperty("appr_manname", it.str("oper_name")) }
            row.addProperty("appr_date", now())
            row.addProperty("last_date", now())
            after(r, row)
            ok("审核成功")
        }
    }

    /** 作废：已审核的单据才能作废 */
    fun void(coll: String) = Endpoint { r ->
        val row = find(r, coll, r.p("sheet_id")) ?: return@Endpoint fail("单据不存在")
        if (row.str("appr_flag") != "99") return@Endpoint fail("未审核的单据不能作废")
        row.addProperty("del_flag", "1")
        row.addProperty("last_date", now())
        ok("作废成功")
    }

    /** 反审核：回到未审核；已被引用的不能反审核 */
    fun cancel(coll: String, refField: String? = null) = Endpoint { r ->
        val row = find(r, coll, r.p("sheet_id")) ?: return@Endpoint fail("单据不存在")
        if (row.str("appr_flag") != "99") return@Endpoint fail("单据未审核")
        if (refField != null && (row.str(refField)?.toIntOrNull() ?: 0) > 0) return@Endpoint fail("单据已被引用，不能反审核")
        row.addProperty("appr_flag", 0)
        row.addProperty("last_date", now())
        ok("反审核成功")
    }

    /** 删除：未审核的单据 */
    fun delete(coll: String) = Endpoint { r ->
        editable(r, coll) { row ->
            r.rows(coll).remove(row)
            ok("删除成功")
        }
    }

    fun get(coll: String) = Endpoint { r -> find(r, coll, r.p("sheet_id"))?.let { ok(out(it)) } ?: fail("单据不存在") }

    /** 列表：单号/供应商名称（任一符合）、供应商、门店、审核、作废、日期区间，按单号倒序分页 */
    fun list(coll: String) = Endpoint { r ->
        val texts = listOf("sheet_no", "sup_name").mapNotNull { k -> r.p(k)?.let { k to it } }
        val rows = r.rows(coll).objs().filter { row ->
            (texts.isEmpty() || texts.any { (k, v) -> row.str(k)?.contains(v) == true }) &&
                listOf("sup_id", "branch_no", "appr_flag", "del_flag").all { k -> r.p(k).let { it == null || it == row.str(k) } } &&
                (r.p("star_date")?.let { (row.str("oper_date") ?: "") >= it } ?: true) &&
                (r.p("end_date")?.let { (row.str("oper_date") ?: "") <= it } ?: true)
        }.sortedByDescending { it.str("sheet_no") }
        val size = if (r.onePageNum > 0) r.onePageNum else rows.size.coerceAtLeast(1)
        ok(rows.drop((r.pageNo - 1).coerceAtLeast(0) * size).take(size).map { out(it) }, rows.size)
    }

    /** 引用原单：本单 key（order_id 时也看明细的 order_id）所指的单据 field = value */
    fun mark(coll: String, field: String, value: Int, key: String = "order_id"): (Req, JsonObject) -> Unit = { r, row ->
        val refs = if (key == "order_id") lines(row).objs().map { it.str("order_id") } else listOf()
        val ids = (listOf(row.str(key)) + refs).filterNotNull().filter { it != "0" }.toSet()
        ids.forEach { id -> find(r, coll, id)?.addProperty(field, value) }
    }

    /** 系统参数：var_id 对应的值，未设置时为空 */
    val sysSystem = Endpoint { r ->
        val row = r.rows("sys_system").objs().firstOrNull { it.str("var_id") == r.p("var_id") }
        ok(row ?: JsonObject().apply { addProperty("var_id", r.p("var_id")); addProperty("var_value", "") })
    }

    val all: Map<String, Endpoint> = mapOf(
        // 采购订货单
        "inc/AddIcPoMaster" to add("ic_po", "PO"),
        "inc/UpIcPoMaster" to update("ic_po"),
        "inc/AudIcPoMaster" to audit("ic_po"),
        "inc/VoidIcPoMaster" to void("ic_po"),
        "inc/DelIcPoMaster" to delete("ic_po"),
        "inc/DelIcPoDetail" to delLines("ic_po"),
        "inc/GetIcPoMaster" to get("ic_po"),
        "inc/GetIcPoMasterList" to list("ic_po"),
        "inc/GetSysSystem" to sysSystem,
        // 采购入库验收单：引用订货单时订货单 pi_status 1 已引用，审核后 2 已入库
        "inc/AddIcPiMaster" to add("ic_pi", "PI", mark("ic_po", "pi_status", 1)),
        "inc/UpIcPiMaster" to update("ic_pi"),
        "inc/AudIcPiMaster" to audit("ic_pi", mark("ic_po", "pi_status", 2)),
        "inc/CancelIcPiMaster" to cancel("ic_pi", "ret_status"),
        "inc/DelIcPiMaster" to delete("ic_pi"),
        "inc/DelIcPiMasterDetail" to delLines("ic_pi"),
        "inc/GetIcPiMaster" to get("ic_pi"),
        "inc/GetIcPiMasterList" to list("ic_pi"),
        // 采购退货单：引用入库单时入库单 ret_status 1 已引用，审核后 2；不引用时入库单号 pi_no 为空串（退货页按它判断有无原单）
        "inc/AddIcRoMaster" to add("ic_ro", "RO") { r, row -> if (row.str("pi_no") == null) row.addProperty("pi_no", ""); mark("ic_pi", "ret_status", 1, "pi_id")(r, row) },
        "inc/UpIcRoMaster" to update("ic_ro"),
        "inc/AudIcRoMaster" to audit("ic_ro", mark("ic_pi", "ret_status", 2, "pi_id")),
        "inc/CancelIcRoMaster" to cancel("ic_ro"),
        "inc/DelIcRoMaster" to delete("ic_ro"),
        "inc/DelIcRoMasterDetail" to delLines("ic_ro"),
        "inc/GetIcRoMaster" to get("ic_ro"),
        "inc/GetIcRoMasterList" to list("ic_ro"),
    )
}
