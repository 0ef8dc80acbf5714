// Stands in for the shop's backend server (not available): the front desk's member and stock look-ups.
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/** 前台：会员查询（会员表 vip_info）、会员类别的适用门店和特权、商品库存（item_stock）、堂食未结账单（cy_without） */
object Front {
    /** 行的任一字段等于参数 key 的值 */
    private fun match(key: String, vararg fields: String) = { r: Req, row: JsonObject ->
        r.p(key).let { v -> v != null && fields.any { row.str(it) == v } }
    }

    /** 付款码/卡号 或 会员号/手机号 */
    private val vipList = Endpoint { r ->
        val rows = r.rows("vip_info").objs().filter {
            match("encry_code", "encry_code", "card_no", "vip_no")(r, it) || match("viporphone", "vip_no", "phone")(r, it) || match("vip_id", "vip_id")(r, it)
        }
        ok(rows, rows.size)
    }

    private fun vipType(r: Req, id: String?) = r.rows("vip_type").objs().firstOrNull { it.str("viptype_id") == id }

    /** 会员类别的适用门店：不限门店（limit_flag "0"）的类别和没有类别的会员为全部门店，否则为所限的门店（vip_type_branch） */
    private val typeBranches = Endpoint { r ->
        val type = vipType(r, r.p("viptype_id"))
        if (type != null && type.str("limit_flag") != "0") return@Endpoint list("vip_type_branch", "viptype_id").run(r)
        val rows = r.rows("bi_branch").objs().filter { it.str("branch_type") == "0" }.map { b ->
            JsonObject().apply { addProperty("viptype_id", r.p("viptype_id")?.toIntOrNull()); addProperty("branch_jg", b.str("branch_no")) }
        }
        ok(rows, rows.size)
    }

    /** 会员类别关联的特权（vip_type.vippriv → vip_priv）：折扣（privprc.prc_type 1）按零售价（取价列 3）乘 zk_rate，不优惠时取价列 0 */
    private fun typePrivs(r: Req, id: String?): List<JsonObject> {
        val ids = vipType(r, id)?.getAsJsonArray("vippriv")?.objs()?.map { it.str("priv_id") }.orEmpty()
        return r.rows("vip_priv").objs().filter { it.str("priv_id") in ids }.map { p ->
            val prc = p.get("privprc")?.takeIf { it.isJsonObject }?.asJsonObject
            JsonObject().apply {
                add("priv_type", p.get("priv_type")); add("priv_name", p.get("priv_name"))
                addProperty("prc_type", if (prc?.str("prc_type") == "1") 3 else 0)
                addProperty("zk_rate", prc?.str("zk_rate")?.toDoubleOrNull() ?: 1.0)
            }
        }
    }

    /** 会员类别的特权列表：一行，typeinfolist 里是该类别和它的特权；没有特权时为空 */
    private val typePrivList = Endpoint { r ->
        val privs = typePrivs(r, r.p("viptype_id"))
        val info = JsonObject().apply { addProperty("viptype_id", r.p("viptype_id")?.toInt()); add("vipprivlist", JsonArray().apply { privs.forEach(::add) }) }
        val rows = if (privs.isEmpty()) emptyList<JsonObject>() else listOf(JsonObject().apply { add("typeinfolist", JsonArray().apply { add(info) }) })
        ok(rows, rows.size)
    }

    /** 会员详情：付款码/卡号/会员号 或 手机号/卡号/会员号 找会员，带会员类别的特权（类型 1 的） */
    private val vipInfo = Endpoint { r ->
        val vip = r.rows("vip_info").objs().firstOrNull {
            match("encry_code", "encry_code", "card_no", "vip_no")(r, it) || match("phone", "phone", "card_no", "vip_no")(r, it)
        } ?: return@Endpoint fail("会员不存在")
        ok(JsonObject().apply {
            add("vipinfo", vip)
            vipType(r, vip.str("viptype_id"))?.let { add("viptypeinfo", it) }
            typePrivs(r, vip.str("viptype_id")).lastOrNull { it.str("priv_type") == "1" }?.let { add("vipprivlist", it) }
        })
    }

    /** 商品在仓库的库存，没有记录时 qty 为空 */
    private val itemStock = Endpoint { r ->
        ok(JsonObject().apply { addProperty("item_id", r.p("item_id")?.toInt()); stockQty(r, r.p("branch_no"), r.p("item_id"))?.let { addProperty("qty", it) } })
    }

    /** 账面库存：外部写入的期初（item_stock）加上单据与销售的进出（同报表，Stock.qty）；都没有时为 null */
    private fun stockQty(r: Req, branch: String?, itemId: String?): Double? {
        val row = r.rows("item_stock").objs().firstOrNull { it.str("item_id") == itemId && it.str("branch_no") == branch }
        val moved = Stock.qty(r, branch, itemId)
        return if (row == null && moved == 0.0) null else (row?.str("qty")?.toDoubleOrNull() ?: 0.0) + moved
    }

    /** 商品在本店有未结账的堂食单时返回它，没有时 data 为空 */
    private val cyWithout = Endpoint { r ->
        ok(r.rows("cy_without").objs().firstOrNull { it.str("item_id") == r.p("item_id") && it.str("branch_jg") == r.p("branch_jg") })
    }

    /** 库存查询：本仓库存记录按条码或品名（包含）找商品 */
    private val stockList = Endpoint { r ->
        val items = r.rows("bi_item").objs().filter { i ->
            r.p("bar_no")?.let { it == i.str("item_barcode") } ?: r.p("item_name")?.let { i.str("item_name")?.contains(it) == true } ?: false
        }
        val branch = r.p("branch_no")
        val list = items.mapNotNull { i ->
            stockQty(r, branch, i.str("item_id"))?.let { q ->
                JsonObject().apply {
                    listOf("item_name", "item_barcode", "unit_name").forEach { k -> i.get(k)?.let { add(k, it) } }
                    addProperty("branch_no", branch); addProperty("stock_qty", q)
                    addProperty("branch_name", r.rows("bi_branch").objs().firstOrNull { it.str("branch_no") == branch }?.str("branch_name") ?: branch)
                }
            }
        }
        ok(JsonObject().apply { add("strockcount", JsonObject()); add("strocklist", com.google.gson.Gson().toJsonTree(list)) }, list.size)
    }

    val all = mapOf(
        // 前台新增会员的证件类型默认 ""，存成 0（会员资料里是数字）；没送状态的新会员为正常（1）
        "vip/AddVipInfo" to add("vip_info", "vip_id", unique = "vip_no", init = {
            if (it.str("zj_type").isNullOrBlank()) it.addProperty("zj_type", 0)
            if (it.get("vip_status") == null) it.addProperty("vip_status", 1)
        }),
        "vip/GetVipList" to vipList,
        "vip/GetVipByPhoneAndVipNo" to list("vip_info", where = match("viporphone", "vip_no", "phone", "card_no")),
        "vip/BindVipFace" to update("vip_info", "vip_id", "绑定成功"),
        "vip/GetVipByOpenId" to list("vip_info", where = match("openid", "openid", "face_id")),
        "vip/GetVipInfo" to vipInfo,
        "vip/AddVipTypeBranch" to add("vip_type_branch", "id"),
        "vip/GetVipTypeBranchList" to typeBranches,
        "vip/GetVipTypePrivList" to typePrivList,
        "inc/UpItemStockQty" to Endpoint { r ->
            r.rows("item_stock").objs().filter { it.str("item_id") == r.p("item_id") && it.str("branch_no") == r.p("branch_no") }
                .forEach { r.rows("item_stock").remove(it) }
            r.rows("item_stock").add(r.obj.deepCopy()); ok("修改成功")
        },
        "inc/GetItemStockQty" to itemStock,
        "inc/GetCyWithout" to cyWithout,
        "inc/GetItemStockList" to stockList,
    )
}
