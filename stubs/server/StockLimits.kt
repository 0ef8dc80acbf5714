// Stands in for the shop's backend server (not available): setting and deleting stock limits per branch.
package stubs.server

import com.google.gson.JsonObject

/** 库存上下限 stock_limit（branch_no、item_id、min_stock、max_stock）：保存按门店+商品覆盖，删除按门店+商品 */
object StockLimits {
    private fun same(a: JsonObject, b: JsonObject) = a.str("branch_no") == b.str("branch_no") && a.str("item_id") == b.str("item_id")

    private val save = Endpoint { r ->
        val list = r.obj.getAsJsonArray("stocklist")?.objs() ?: listOf()
        if (list.isEmpty()) return@Endpoint fail("请选择商品")
        val rows = r.rows("stock_limit")
        list.forEach { l ->
            rows.objs().filter { same(it, l) }.forEach { rows.remove(it) }
            rows.add(JsonObject().apply { listOf("branch_no", "item_id", "min_stock", "max_stock").forEach { k -> add(k, l.get(k)) } })
        }
        ok("保存成功")
    }

    private val delete = Endpoint { r ->
        val list = r.obj.getAsJsonArray("dellist")?.objs() ?: listOf()
        val rows = r.rows("stock_limit")
        list.forEach { l -> rows.objs().filter { same(it, l) }.forEach { rows.remove(it) } }
        ok("删除成功")
    }

    val all = mapOf("inc/SaveStockLimit" to save, "inc/DeleteStockLimit" to delete)
}
