// Stands in for the shop's backend server (not available): the item archive endpoints (bi_item, remarks).
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/** 商品档案：商品（bi_item，单位、条码、图片在行内）、文本备注、数字备注 */
object Items {
    /** 行内列表 field 里去掉 key == 参数 key 的项 */
    private fun dropIn(field: String, key: String) = Endpoint { r ->
        val row = r.rows("bi_item").objs().firstOrNull { it.str("item_id") == r.p("item_id") } ?: return@Endpoint fail("商品不存在")
        val arr = row.getAsJsonArray(field) ?: JsonArray()
        val gone = arr.objs().filter { it.str(key) == r.p(key) }
        if (gone.isEmpty()) return@Endpoint fail("记录不存在")
        gone.forEach { arr.remove(it) }
        publish(r, row)
        ok("删除成功")
    }

    /** 单位档案 bi_unit 里这个名称的单位编号，没有时新建一行 */
    private fun unitId(r: Req, name: String?): Long {
        r.rows("bi_unit").objs().firstOrNull { it.str("unit_name") == name }?.let { return it.get("unit_id").asLong }
        val id = r.next("bi_unit")
        r.rows("bi_unit").add(JsonObject().apply {
            addProperty("softid", r.softid); addProperty("unit_id", id); addProperty("unit_no", id.toString())
            addProperty("unit_name", name); addProperty("update_time", System.currentTimeMillis())
        })
        return id
    }

    /** 新的或改过的商品：没有 unit_id 的单位按名称取单位档案的编号，记修改时间 */
    private fun stamp(r: Req, row: JsonObject) {
        row.getAsJsonArray("unitlist")?.objs()?.forEach {
            if (it.str("unit_id").let { id -> id == null || id == "0" }) it.addProperty("unit_id", unitId(r, it.str("unit_name")))
        }
        if (row.str("unit_id").let { it == null || it == "0" }) row.addProperty("unit_id", unitId(r, row.str("unit_name")))
        row.addProperty("update_time", System.currentTimeMillis())
        // 没送的标志取默认 '0'
        listOf("zk_flag", "chgprc_flag", "stock_flag", "prcgrant_flag", "valid_flag", "oto_flag", "tj_flag", "sn_flag").forEach { if (row.str(it) == null) row.addProperty(it, "0") }
    }

    private val prcs = listOf("in_prc", "pf_prc", "pos_prc", "vip_prc", "disp_prc", "ps_prc", "oto_prc") + (1..9).map { "other_prc$it" }

    /** 商品的条码（带单位）、单位价格写进 POS 下载的表 bi_barcode、bi_item_prc（先去掉本商品的旧行） */
    private fun publish(r: Req, row: JsonObject) {
        val id = row.get("item_id")
        listOf("bi_barcode", "bi_item_prc").forEach { t -> r.rows(t).objs().filter { it.get("item_id") == id }.forEach { r.rows(t).remove(it) } }
        val base = JsonObject().apply { add("unit_id", row.get("unit_id")); add("unit_name", row.get("unit_name")); addProperty("unit_factor", 1) }
        prcs.forEach { f -> row.get(f)?.let { base.add(f, it) } }
        (listOf(base) + (row.getAsJsonArray("unitlist")?.objs() ?: emptyList())).forEach { u ->
            r.rows("bi_item_prc").add(u.deepCopy().apply { add("item_id", id); add("update_time", row.get("update_time")) })
        }
        // 多条码记在它的单位（按单位名称），其余为基本单位
        val units = (row.getAsJsonArray("unitlist")?.objs() ?: emptyList()).associate { it.str("unit_name") to it.get("unit_id") }
        val codes = listOfNotNull(row.str("item_barcode")?.let { it to row.get("unit_id") }) +
            (row.getAsJsonArray("barlist")?.objs()?.mapNotNull { b -> b.str("item_barcode")?.let { it to (units[b.str("unit_name")] ?: row.get("unit_id")) } } ?: emptyList())
        codes.distinctBy { it.first }.forEach { (c, unit) ->
            r.rows("bi_barcode").add(JsonObject().apply {
                add("item_id", id); add("unit_id", unit); addProperty("item_barcode", c); add("update_time", row.get("update_time"))
                addProperty("status", 1)  // 1 可用
            })
        }
    }

    /** 新账号的系统商品（程序按固定编号读）：-5 快餐（不定价，收款时按输入金额）、-6 餐盒费、-7 配送费（外卖转销售的费用行） */
    fun addSysItems(s: Req) = listOf(Triple(-5, "快餐", 3), Triple(-6, "餐盒费", 4), Triple(-7, "配送费", 4)).forEach { (id, name, flag) ->
        val row = JsonObject().apply {
            addProperty("softid", s.softid); addProperty("item_id", id); addProperty("item_no", id.toString()); addProperty("item_subno", id.toString())
            addProperty("item_name", name); addProperty("item_flag", flag); addProperty("unit_name", "份")
        }
        stamp(s, row)
        s.rows("bi_item").add(row)
        publish(s, row)
    }

    /** 上传文件的地址参数（key 为登录token）转成请求体；文件内容存到本机临时文件，path 为其路径 */
    fun fileBody(query: String, sent: ByteArray): String {
        val q = query.split('&').associate { java.net.URLDecoder.decode(it.substringBefore('='), "UTF-8") to java.net.URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }
        val path = java.io.File.createTempFile("file", "-" + (q["fn"] ?: "")).apply { writeBytes(sent); deleteOnExit() }.path
        val params = JsonObject().apply { q.forEach { (k, v) -> if (k != "key") addProperty(k, v) }; addProperty("size", sent.size); addProperty("path", path) }
        return JsonObject().apply { addProperty("token", q["key"] ?: ""); add("Params", params) }.toString()
    }

    /** 商品图片：新传的主图 pic（类型1）、其余 pics（类型2）接在请求带来的 piclist（保留的图片）后面 */
    private fun addPics(r: Req, row: JsonObject) {
        val main = r.p("pic") ?: return
        val list = row.getAsJsonArray("piclist") ?: JsonArray().also { row.add("piclist", it) }
        val have = list.objs().map { it.str("pic_id") }
        (listOf(main to 1) + (r.obj.getAsJsonArray("pics")?.objs()?.mapNotNull { it.str("pic_id") } ?: listOf()).map { it to 2 })
            .filter { it.first !in have }.forEach { (id, t) -> list.add(JsonObject().apply { addProperty("pic_id", id.toInt()); addProperty("pic_type", t) }) }
    }

    val all: Map<String, Endpoint> = mapOf(
        /** 文件：存一行，resultNote 为新文件ID */
        "file/IncFileUpload" to Endpoint { r ->
            val row = r.obj.deepCopy().apply { addProperty("file_id", r.next("file")) }
            r.rows("file").add(row)
            Reply(0, row.str("file_id")!!)
        },
        "bi/AddItem" to Endpoint { r ->
            if (r.p("item_name") == null) return@Endpoint fail("商品名不能为空")
            add("bi_item", "item_id", unique = "item_subno", init = { stamp(r, it); it.addProperty("item_no", it.str("item_subno")); addPics(r, it) },
                out = { publish(r, it); mapOf("item_id" to it.get("item_id").asInt, "item_no" to it.str("item_no")) }).run(r)
        },
        /** 商品详情带类别、品牌、供应商名称；基本单位的内装数为 1 */
        "bi/GetItemDetail" to Endpoint { r ->
            val row = r.rows("bi_item").objs().firstOrNull { it.str("item_id") == r.p("item_id") }?.deepCopy() ?: return@Endpoint fail("记录不存在")
            row.addProperty("unit_factor", 1)
            listOf(Triple("bi_cls", "cls_id", "cls_name"), Triple("bi_brand", "brand_id", "brand_name"), Triple("bi_sup", "sup_id", "sup_name")).forEach { (t, k, f) ->
                r.rows(t).objs().firstOrNull { it.str(k) == row.str(k) }?.let { row.addProperty(f, it.str(f)) }
            }
            ok(row)
        },
        "bi/UpItem" to Endpoint { r ->
            val rep = update("bi_item", "item_id").run(r)
            r.rows("bi_item").objs().firstOrNull { it.str("item_id") == r.p("item_id") }?.let { addPics(r, it); stamp(r, it); publish(r, it) }
            rep
        },
        "bi/DelItemUnit" to dropIn("unitlist", "unit_id"),
        "bi/DelItemBarcode" to dropIn("barlist", "item_barcode"),
        "bi/DelItemPic" to dropIn("piclist", "pic_id"),
        "bi/AddStrmemo" to add("strmemo", "strmemo_id", unique = "strmemo_title", out = { mapOf("strmemo_id" to it.get("strmemo_id").asInt) }),
        "bi/AddNummemo" to add("nummemo", "nummemo_id", unique = "nummemo_title", out = { mapOf("nummemo_id" to it.get("nummemo_id").asInt) }),
        "bi/GetStrmemoList" to list("strmemo"),
        "bi/GetNummemoList" to list("nummemo"),
        /** 云端商品库：按条码查服务器存着的商品（主条码或多条码），名称取类别、品牌表 */
        "bi/GetCloudGoods" to Endpoint { r ->
            val code = r.p("barcode")
            val name = { t: String, k: String, id: String?, f: String -> r.rows(t).objs().firstOrNull { it.str(k) == id }?.str(f) ?: "" }
            val found = r.rows("bi_item").objs().filter { row -> row.str("item_barcode") == code || row.getAsJsonArray("barlist")?.objs()?.any { it.str("item_barcode") == code } == true }.map {
                mapOf("item_name" to it.str("item_name"), "item_subno" to it.str("item_subno"), "item_size" to (it.str("item_size") ?: ""),
                    "unit_no" to it.str("unit_name"), "item_price" to (it.str("pos_prc") ?: "0"), "item_note" to (it.str("item_jc") ?: ""),
                    "product_area" to (it.str("item_place") ?: ""), "item_cls" to name("bi_cls", "cls_id", it.str("cls_id"), "cls_name"),
                    "item_brand" to name("bi_brand", "brand_id", it.str("brand_id"), "brand_name"), "item_barimg" to "", "item_img" to "",
                    "item_company" to "", "item_country" to "")
            }
            Reply(0, if (found.isEmpty()) "未找到该条码的商品" else "成功", found, found.size)
        },
        "bi/GetItemSubNo5" to FrontOrders.all.getValue("bi/GetItemNoL5"),
        /** 自动生成商品条码：店内码 2 开头 13 位，没被用过的 */
        "bi/GetItemBarcode" to Endpoint { r ->
            val used = r.rows("bi_barcode").objs().mapNotNull { it.str("item_barcode") }.toSet()
            var code: String
            do { code = "2" + "%012d".format(r.next("item_barcode")) } while (code in used)
            ok(mapOf("item_barcode" to code))
        },
    )
}
