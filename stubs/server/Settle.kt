// Stands in for the shop's backend server (not available): supplier settlement, from the stored receipts and returns.
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 货商结算单（sup_settle）：明细在 settlelist，每行一张已审核的入库单（sheet_type "1"）或退货单（"2"，金额为负）；
 * 审核后这些单据记为已结算（settle_flag 2）
 */
object Settle {
    private const val COLL = "sup_settle"
    private val types = listOf("ic_pi" to "1", "ic_ro" to "2")

    private fun now() = System.currentTimeMillis().toString()

    /** "yyyy-MM-dd HH:mm:ss" 或时间戳 -> 时间戳 */
    private fun stamp(s: String?): Long? = s?.toLongOrNull()
        ?: s?.let { runCatching { SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(it)!!.time }.getOrNull() }

    private fun amount(sheet: JsonObject) =
        sheet.getAsJsonArray("sheetdetail")?.objs()?.sumOf { it.str("amt")?.toDoubleOrNull() ?: 0.0 } ?: 0.0

    /** 供应商在时间段内已审核、未作废、未结算的入库单和退货单 */
    val total = Endpoint { r ->
        val from = stamp(r.p("start_date")) ?: 0L
        val to = stamp(r.p("end_date")) ?: Long.MAX_VALUE
        val out = JsonArray()
        for ((coll, type) in types) r.rows(coll).objs().filter {
            it.str("sup_id") == r.p("sup_id") && it.str("appr_flag") == "99" && it.str("del_flag") != "1" &&
                it.str("settle_flag") != "2" && (r.p("branch_jg")?.let { b -> b == it.str("branch_jg") } ?: true) &&
                (it.str("oper_date")?.toLongOrNull() ?: 0L) in from..to
        }.forEach {
            val amt = if (type == "2") -amount(it) else amount(it)
            out.add(JsonObject().apply {
                add("sheet_id", it.get("sheet_id")); add("sheet_no", it.get("sheet_no")); addProperty("sheet_type", type)
                add("oper_date", it.get("oper_date")); addProperty("settle_amt", amt); addProperty("pay_amt", 0.0)
                addProperty("free_amt", 0.0); addProperty("notpay_amt", amt)
            })
        }
        ok(out, out.size())
    }

    /** 上一次（已审核）结算的截止时间 */
    val lastTime = Endpoint { r ->
        val last = r.rows(COLL).objs().filter { it.str("sup_id") == r.p("sup_id") && it.str("appr_flag") == "99" && it.str("del_flag") != "1" }
            .mapNotNull { it.str("end_date")?.toLongOrNull() }.maxOrNull()
        ok(JsonObject().apply { addProperty("oper_date", last?.toString() ?: "") })
    }

    private fun names(r: Req, row: JsonObject) {
        r.rows("bi_sup").objs().firstOrNull { it.str("sup_id") == row.str("sup_id") }?.let { row.addProperty("sup_name", it.str("sup_name")) }
        row.getAsJsonArray("branchlist")?.objs()?.forEach { b ->
            r.rows("bi_branch").objs().firstOrNull { it.str("branch_no") == b.str("branch_jg") }?.let { b.addProperty("branch_name", it.str("branch_name")) }
        }
    }

    private fun result(row: JsonObject) = JsonObject().apply {
        add("sheet_id", row.get("sheet_id")); add("sheet_no", row.get("sheet_no")); add("last_date", row.get("last_date"))
    }

    val add = Endpoint { r ->
        val row = r.obj.deepCopy()
        if ((row.getAsJsonArray("settlelist")?.size() ?: 0) == 0) return@Endpoint fail("请先结算！")
        row.addProperty("sheet_id", r.next(COLL))
        val day = SimpleDateFormat("yyyyMMdd").format(Date())
        row.addProperty("sheet_no", "SS" + day + "%04d".format(r.next("SS$day")))
        row.addProperty("appr_flag", 0); row.addProperty("del_flag", "0")
        row.addProperty("oper_date", now()); row.addProperty("last_date", now())
        if (row.str("create_branch") == null) row.add("create_branch", row.get("oper_branch"))
        names(r, row)
        r.rows(COLL).add(row)
        ok(result(row))
    }

    private fun open(r: Req, then: (JsonObject) -> Reply): Reply {
        val row = Sheets.find(r, COLL, r.p("sheet_id")) ?: return fail("单据不存在")
        if (row.str("appr_flag") == "99") return fail("单据已审核，不能修改")
        if (row.str("del_flag") == "1") return fail("单据已作废")
        return then(row)
    }

    val update = Endpoint { r ->
        open(r) { row ->
            r.obj.entrySet().forEach { (k, v) -> if (!v.isJsonNull && k != "sheet_no") row.add(k, v.deepCopy()) }
            row.addProperty("last_date", now())
            names(r, row)
            ok("修改成功")
        }
    }

    /** 审核：明细里的单据记为已结算，付款金额记到单据上 */
    val audit = Endpoint { r ->
        open(r) { row ->
            row.getAsJsonArray("settlelist")?.objs()?.forEach { l ->
                val coll = types.firstOrNull { it.second == l.str("sheet_type") }?.first ?: return@forEach
                Sheets.find(r, coll, l.str("sheet_id"))?.apply {
                    addProperty("settle_flag", 2); add("settle_amt", l.get("pay_amt"))
                }
            }
            row.addProperty("appr_flag", 99); row.addProperty("appr_date", now()); row.addProperty("last_date", now())
            ok("审核成功")
        }
    }

    val void = Endpoint { r ->
        val row = Sheets.find(r, COLL, r.p("sheet_id")) ?: return@Endpoint fail("单据不存在")
        if (row.str("appr_flag") != "99") return@Endpoint fail("未审核的单据不能作废")
        row.addProperty("del_flag", "1"); row.addProperty("last_date", now())
        ok("作废成功")
    }

    val delete = Endpoint { r -> open(r) { row -> r.rows(COLL).remove(row); ok("删除成功") } }

    val get = Endpoint { r -> Sheets.find(r, COLL, r.p("sheet_id"))?.let { ok(it) } ?: fail("单据不存在") }

    /** 列表：单号包含、供应商；appr_flag -1 为全部 */
    val list = Endpoint { r ->
        val rows = r.rows(COLL).objs().filter { row ->
            (r.p("sheet_no")?.let { row.str("sheet_no")?.contains(it) == true } ?: true) &&
                (r.p("sup_id")?.let { it == row.str("sup_id") } ?: true) &&
                (r.p("appr_flag")?.takeIf { it != "-1" }?.let { it == row.str("appr_flag") } ?: true)
        }.sortedByDescending { it.str("sheet_no") }
        val size = if (r.onePageNum > 0) r.onePageNum else rows.size.coerceAtLeast(1)
        ok(rows.drop((r.pageNo - 1).coerceAtLeast(0) * size).take(size), rows.size)
    }

    val all: Map<String, Endpoint> = mapOf(
        "inc/GetSupSettleTotal" to total,
        "inc/GetRpSupSettleTime" to lastTime,
        "inc/AddSupSettleMaster" to add,
        "inc/UpSupSettleMaster" to update,
        "inc/AudSupSettleMaster" to audit,
        "inc/VoidSupSettleMaster" to void,
        "inc/DelSupSettleMaster" to delete,
        "inc/GetSupSettleMaster" to get,
        "inc/GetSupSettleMasterList" to list,
    )
}
