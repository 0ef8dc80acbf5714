// Stands in for the shop's backend server (not available): data exchange with the POS (master data down, sales up).
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * 数据交换：基础资料表按本地表名存放（如 bi_item），POS 取各表版本与整表；上传的销售单存 pos_sale
 */
object Swap {
    /** 各表的版本：内容一变就变 */
    private val lastChg = Endpoint { r ->
        val out = JsonArray()
        r.keys("tables").forEach { t ->
            val rows = r.rows(t)
            if (rows.size() > 0) out.add(JsonObject().apply {
                addProperty("table_name", t)
                addProperty("update_time", rows.toString().hashCode().toLong() and 0xffffffffL)
            })
        }
        ok(out, out.size())
    }

    /** 一张表的全部行 */
    private val tableList = Endpoint { r -> r.rows(r.p("table_name") ?: "").let { ok(it, it.size()) } }

    /** 收销售单（list 里的 pos_master），同单号覆盖 */
    private val addPosSale = Endpoint { r ->
        val sales = r.rows("pos_sale")
        r.obj.getAsJsonArray("list")?.objs()?.forEach { m ->
            sales.objs().filter { it.str("sheet_no") == m.str("sheet_no") }.forEach { sales.remove(it) }
            sales.add(m)
        }
        ok("上传成功")
    }

    val all = mapOf(
        "swap/GetSwapSysLastChgList" to lastChg,
        "swap/GetSwapTableList" to tableList,
        "swap/AddSwapPosSale" to addPosSale,
    )
}
