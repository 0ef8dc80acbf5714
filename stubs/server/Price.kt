// Stands in for the shop's backend server (not available): price sheets and promotions.
package stubs.server

import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 综合调价单（pm_prc）：明细 prclist，执行门店 branchlist；审核后新价写进 POS 下载的门店价格表 bi_item_branchprc
 */
object Price {
    private fun now() = System.currentTimeMillis().toString()

    private fun find(r: Req, coll: String, id: String?) = r.rows(coll).objs().firstOrNull { it.str("sheet_id") == id }

    /** 调价类型 -> 价格字段：0进价 2零售价 3会员价 6配送价 */
    private val prcFields = mapOf('0' to "in_prc", '2' to "pos_prc", '3' to "vip_prc", '6' to "ps_prc")

    /** 门店名称、操作员名称取自服务器的档案 */
    private fun names(r: Req, row: JsonObject) {
        row.getAsJsonArray("branchlist")?.objs()?.forEach { b ->
            r.rows("bi_branch").objs().firstOrNull { it.str("branch_no") == b.str("branch_jg") }?.let { b.addProperty("branch_name", it.str("branch_name")) }
        }
        r.rows("sys_oper").objs().firstOrNull { (it.str("oper_id") ?: it.str("oper_no"))?.toIntOrNull()?.toString() == row.str("oper_id")?.toIntOrNull()?.toString() }
            ?.let { row.addProperty("oper_name", it.str("oper_name")) }
    }

    private fun hasLines(row: JsonObject) = (row.getAsJsonArray("prclist")?.size() ?: 0) > 0

    /** 新增：没有明细的拒收；返回 sheet_id、单号、last_date */
    private val add = Endpoint { r ->
        val row = r.obj.deepCopy()
        if (!hasLines(row)) return@Endpoint fail("单据没有商品明细")
        row.addProperty("sheet_id", r.next("pm_prc"))
        val day = SimpleDateFormat("yyyyMMdd").format(Date())
        row.addProperty("sheet_no", "PJ" + day + "%04d".format(r.next("PJ$day")))
        row.addProperty("appr_flag", 0)
        row.addProperty("update_time", now())
        names(r, row)
        r.rows("pm_prc").add(row)
        ok(mapOf("sheet_id" to row.get("sheet_id").asInt, "sheet_no" to row.str("sheet_no"), "last_date" to row.str("update_time")))
    }

    /** 未审核，且送来的 update_time 是最新的，才能改、审核、删除 */
    private fun editable(r: Req, then: (JsonObject) -> Reply): Reply {
        val row = find(r, "pm_prc", r.p("sheet_id")) ?: return fail("单据不存在")
        if (row.str("appr_flag") == "99") return fail("单据已审核，不能修改")
        if (r.p("update_time").let { it != null && it != row.str("update_time") }) return fail("单据已被他人修改，请重新查询")
        return then(row)
    }

    private val update = Endpoint { r ->
        editable(r) { row ->
            if (!hasLines(r.obj)) return@editable fail("单据没有商品明细")
            r.obj.entrySet().forEach { (k, v) -> if (!v.isJsonNull && k !in listOf("sheet_no", "appr_flag")) row.add(k, v.deepCopy()) }
            row.addProperty("update_time", now())
            names(r, row)
            ok(row.deepCopy())
        }
    }

    /** 审核：各执行门店、各商品单位的门店价改为新价（没有门店价时从商品价复制一行） */
    private val audit = Endpoint { r ->
        editable(r) { row ->
            row.addProperty("appr_flag", 99)
            row.addProperty("appr_date", now())
            row.addProperty("update_time", now())
            val fields = (row.str("prctype_json") ?: "").mapNotNull { prcFields[it] }
            val prices = r.rows("bi_item_branchprc")
            row.getAsJsonArray("branchlist")?.objs()?.forEach { b ->
                row.getAsJsonArray("prclist").objs().forEach { line ->
                    val same = { p: JsonObject -> p.str("item_id") == line.str("item_id") && p.str("unit_id") == line.str("unit_id") }
                    val target = prices.objs().firstOrNull { same(it) && it.str("branch_no") == b.str("branch_jg") }
                        ?: (r.rows("bi_item_prc").objs().firstOrNull(same)?.deepCopy() ?: line.deepCopy().apply { remove("ID") })
                            .apply { addProperty("branch_no", b.str("branch_jg")); remove("ID") }.also { prices.add(it) }
                    fields.forEach { f -> target.add(f, line.get("new_$f")) }
                    target.addProperty("update_time", System.currentTimeMillis())
                }
            }
            ok("审核成功")
        }
    }

    private val delete = Endpoint { r -> editable(r) { row -> r.rows("pm_prc").remove(row); ok("删除成功") } }

    private val get = Endpoint { r -> find(r, "pm_prc", r.p("sheet_id"))?.let { ok(it) } ?: fail("单据不存在") }

    /** 列表：单号包含，按单号倒序分页 */
    private val sheetList = Endpoint { r ->
        val rows = r.rows("pm_prc").objs().filter { row -> r.p("sheet_no")?.let { row.str("sheet_no")?.contains(it) == true } ?: true }
            .sortedByDescending { it.str("sheet_no") }
        val size = if (r.onePageNum > 0) r.onePageNum else rows.size.coerceAtLeast(1)
        ok(rows.drop((r.pageNo - 1).coerceAtLeast(0) * size).take(size), rows.size)
    }

    /**
     * 促销活动（coll）：spec_id 为id，appr_flag 0 未审核 / 99 已审核，spec_status 1 已停用。
     * 审核后按活动范围（data_type 1商品 2类别 3品牌）写进 POS 下载的促销表 spec_result_item/cls/brand 与门店表 spec_result_branch，
     * 停用时从这些表去掉；lines 给出每一档要写的行（默认 itemlist 每项一行）
     */
    class Promo(private val coll: String, private val specType: Int,
                private val lines: (JsonObject) -> List<JsonObject> = { m -> m.getAsJsonArray("itemlist")?.objs() ?: listOf() },
                private val custom: ((Req, JsonObject) -> Unit)? = null, private val pooled: Boolean = false) {
        private fun row(r: Req) = r.rows(coll).objs().firstOrNull { it.str("spec_id") == r.p("spec_id") }

        private val targets = mapOf("1" to ("spec_result_item" to "item_id"), "2" to ("spec_result_cls" to "cls_id"), "3" to ("spec_result_brand" to "brand_id"))

        private fun unpublish(r: Req, id: String?) =
            (targets.values.map { it.first } + listOf("spec_result_branch", "spec_pack_master", "spec_pack_item", "spec_pack_branch")).forEach { t -> r.rows(t).objs().filter { it.str("spec_id") == id }.forEach { r.rows(t).remove(it) } }

        private fun publish(r: Req, m: JsonObject) {
            custom?.let { return it(r, m) }
            // 全部商品（data_type 0）：服务器上每个商品一行；送来的那一项（限时折扣的共用折扣）照抄给每个商品
            val all = m.str("data_type") == "0"
            val (table, key) = if (all) "spec_result_item" to "item_id" else targets[m.str("data_type")] ?: return
            val src = if (!all) m else m.deepCopy().apply {
                val shared = getAsJsonArray("itemlist")?.objs()?.firstOrNull() ?: JsonObject()
                add("itemlist", com.google.gson.JsonArray().also { a -> r.rows("bi_item").objs().forEach { i -> a.add(shared.deepCopy().apply { add("data_id", i.get("item_id")) }) } })
            }
            val head = listOf("spec_id", "spec_name", "start_date", "end_date", "cyc_flag", "week_str", "branch_flag", "vip_flag", "can_integral", "more_type", "redu_type", "dou_flag")
            lines(src).forEach { l ->
                r.rows(table).add(l.deepCopy().apply {
                    head.forEach { f -> m.get(f)?.let { add(f, it) } }
                    listOf("start_time", "end_time").forEach { f -> addProperty(f, hms(l.str(f) ?: m.str(f))) }
                    add(key, l.get("data_id")); addProperty("spec_type", specType)
                    if (!has("limit_qty")) add("limit_qty", l.get("every_limit"))
                    // 满减一个活动的商品合起来算（SpecWholeManager 按 group_id ≠ 0 归组），其余按单品
                    if (!has("group_id")) add("group_id", if (pooled) m.get("spec_id") else com.google.gson.JsonPrimitive(0))
                    addProperty("update_time", System.currentTimeMillis())
                })
            }
            m.getAsJsonArray("branchlist")?.objs()?.forEach { b ->
                r.rows("spec_result_branch").add(JsonObject().apply { add("spec_id", m.get("spec_id")); add("branch_jg", b.get("branch_jg")) })
            }
        }

        /** 时段送来的可能是当天时间的时间戳，POS 按 HH:mm:ss 比较 */
        private fun hms(v: String?) = v?.toLongOrNull()?.let { SimpleDateFormat("HH:mm:ss").format(Date(it)) } ?: v

        /** 未审核的才能改、删 */
        private fun editable(r: Req, then: (JsonObject) -> Reply): Reply {
            val m = row(r) ?: return fail("活动不存在")
            if (m.str("appr_flag") == "99") return fail("活动已审核，不能修改")
            return then(m)
        }

        fun endpoints(add: String, up: String, aud: String, stop: String, del: String, list: String): Map<String, Endpoint> = mapOf(
            "inc/$add" to Endpoint { r ->
                if (r.p("spec_name") == null) return@Endpoint fail("请输入活动名称")
                val m = r.obj.deepCopy().apply {
                    addProperty("spec_id", r.next("spec")); addProperty("appr_flag", 0); addProperty("spec_status", 0); addProperty("spec_type", specType)
                }
                r.rows(coll).add(m)
                ok(mapOf("spec_id" to m.get("spec_id").asInt))
            },
            "inc/$up" to Endpoint { r ->
                editable(r) { m -> r.obj.entrySet().forEach { (k, v) -> if (!v.isJsonNull && k != "appr_flag") m.add(k, v.deepCopy()) }; ok("修改成功") }
            },
            "inc/$aud" to Endpoint { r ->
                editable(r) { m -> m.addProperty("appr_flag", 99); m.addProperty("appr_date", now()); publish(r, m); ok("审核成功") }
            },
            "inc/$stop" to Endpoint { r ->
                val m = row(r) ?: return@Endpoint fail("活动不存在")
                if (m.str("appr_flag") != "99") return@Endpoint fail("未审核的活动不能停用")
                m.addProperty("spec_status", 1); unpublish(r, m.str("spec_id")); ok("停用成功")
            },
            "inc/$del" to Endpoint { r -> editable(r) { m -> r.rows(coll).remove(m); ok("删除成功") } },
            "inc/$list" to Endpoint { r ->
                val rows = r.rows(coll).objs().filter { m -> r.p("spec_name")?.let { m.str("spec_name")?.contains(it) == true } ?: true }.reversed()
                val size = if (r.onePageNum > 0) r.onePageNum else rows.size.coerceAtLeast(1)
                ok(rows.drop((r.pageNo - 1).coerceAtLeast(0) * size).take(size), rows.size)
            },
        )
    }

    val all: Map<String, Endpoint> = mapOf(
        "inc/AddPmPrcMaster" to add,
        "inc/UpPmPrcMaster" to update,
        "inc/AudPmPrcMaster" to audit,
        "inc/DelPmPrcMaster" to delete,
        "inc/GetPmPrcMaster" to get,
        "inc/GetPmPrcMasterList" to sheetList,
        // 商品改价取商品详情：各单位及其当前价格（基本单位在前）、各单位的条码
        "inc/GetItemDetail" to Endpoint { r ->
            val item = r.rows("bi_item").objs().firstOrNull { it.str("item_id") == r.p("item_id") } ?: return@Endpoint fail("商品不存在")
            val prcs = r.rows("bi_item_prc").objs().filter { it.str("item_id") == item.str("item_id") }
            ok(item.deepCopy().apply {
                add("unitlist", com.google.gson.JsonArray().apply { prcs.forEach { add(it.deepCopy()) } })
                add("barlist", com.google.gson.JsonArray().apply {
                    r.rows("bi_barcode").objs().filter { it.str("item_id") == item.str("item_id") }
                        .forEach { b -> add(b.deepCopy().apply { add("barcode", b.get("item_barcode")) }) }
                })
            })
        },
        // 促销选会员等级、标签
        "inc/GetVipTypeList" to list("vip_type"),
        "inc/GetVipLabel" to list("vip_label"),
    ) + Promo("spec_pack", 0, custom = { r, m ->
        // 套餐：一个套餐商品（新商品ID、套餐条码、套餐价、有效期），其下各商品，门店
        r.rows("spec_pack_master").add(JsonObject().apply {
            listOf("spec_id", "spec_name", "item_barcode", "pos_prc", "vip_prc", "start_date", "end_date").forEach { f -> m.get(f)?.let { add(f, it) } }
            addProperty("item_id", r.next("bi_item"))
        })
        m.getAsJsonArray("itemlist")?.objs()?.forEach { i -> r.rows("spec_pack_item").add(i.deepCopy().apply { add("spec_id", m.get("spec_id")) }) }
        m.getAsJsonArray("branchlist")?.objs()?.forEach { b ->
            r.rows("spec_pack_branch").add(JsonObject().apply { add("spec_id", m.get("spec_id")); add("branch_jg", b.get("branch_jg")) })
        }
    }).endpoints("AddSpecPackMaster", "UpSpecPackMaster", "AudSpecPackMaster", "StopSpecPackMaster", "DelSpecPackMaster", "GetSpecPackMasterList") +
        Promo("spec_more", 4, lines = { m ->
        // 满减：每个商品 × 每一级（满 pass_value 优惠 disc_value）
        val levels = m.getAsJsonArray("levellist")?.objs() ?: listOf()
        (m.getAsJsonArray("itemlist")?.objs() ?: listOf()).flatMap { i -> levels.map { l -> i.deepCopy().apply { l.entrySet().forEach { (k, v) -> add(k, v) } } } }
    }, pooled = true).endpoints("AddSpecMoreMaster", "UpSpecMoreMaster", "AudSpecMoreMaster", "StopSpecMoreMaster", "DelSpecMoreMaster", "GetSpecMoreMasterList") +
        Promo("spec_interval", 9, lines = { m ->
            // 时段促销：每个商品 × 每个时段按时段价；没填价的时段不下发
            val times = m.getAsJsonArray("timelist")?.objs()?.filter { (it.str("disc_value")?.toDoubleOrNull() ?: 0.0) > 0 } ?: listOf()
            (m.getAsJsonArray("itemlist")?.objs() ?: listOf()).flatMap { i -> times.map { t -> i.deepCopy().apply { t.entrySet().forEach { (k, v) -> add(k, v) }; addProperty("disc_type", 1) } } }
        }).endpoints("AddSpecIntervalMaster", "UpSpecIntervalMaster", "AudSpecIntervalMaster", "StopSpecIntervalMaster", "DelSpecIntervalMaster", "GetSpecIntervalMasterList") +
        Promo("spec_zkprc", 3).endpoints("AddSpecZkprcMaster", "UpSpecZkprcMaster", "AudSpecZkprcMaster", "StopSpecZkprcMaster", "DelSpecZkprcMaster", "GetSpecZkprcMasterList")
}
