// Stands in for the shop's backend server (not available): chain documents (delivery prices).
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

    val all = mapOf(
        "inc/GetPsPrc" to psPrc,
    )
}
