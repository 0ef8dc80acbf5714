// Stands in for the shop's backend server (not available): the generic operations its endpoints are made of.
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date

fun JsonObject.str(name: String): String? = get(name)?.takeIf { it.isJsonPrimitive }?.asString

/** 参数 key 的一个或多个值（单值或数组） */
fun Req.keys(key: String): List<String> {
    val v: JsonElement = obj.get(key) ?: return emptyList()
    return if (v.isJsonArray) v.asJsonArray.map { it.asString } else listOf(v.asString)
}

fun JsonArray.objs(): List<JsonObject> = map { it.asJsonObject }

/** 新增：新 id（没给时），sheet 给了前缀就生成单号 前缀+日期+4位序号，unique 字段不能重复；返回 out(新行) */
fun add(coll: String, id: String, sheet: String? = null, unique: String? = null, init: (JsonObject) -> Unit = {},
        out: (JsonObject) -> Any? = { it }) = Endpoint { r ->
    if (unique != null && r.rows(coll).objs().any { it.str(unique) == r.p(unique) }) return@Endpoint fail("${r.p(unique)} 已存在")
    val row = r.obj.deepCopy().also(init)
    if (row.str(id).let { it.isNullOrBlank() || it == "0" }) row.addProperty(id, r.next(coll))
    if (sheet != null) {
        val day = SimpleDateFormat("yyyyMMdd").format(Date())
        row.addProperty("sheet_no", sheet + day + "%04d".format(r.next(sheet + day)))
    }
    r.rows(coll).add(row)
    ok(out(row))
}

/** 列表：按 keys 里非空的参数相等过滤，再按 where 过滤，分页；totalRecordNum 为过滤后条数 */
fun list(coll: String, vararg keys: String, where: (Req, JsonObject) -> Boolean = { _, _ -> true }) = Endpoint { r ->
    val rows = r.rows(coll).objs().filter { row ->
        keys.all { k -> r.p(k).let { it == null || it == row.str(k) } } && where(r, row)
    }
    val size = if (r.onePageNum > 0) r.onePageNum else rows.size.coerceAtLeast(1)
    ok(rows.drop((r.pageNo - 1).coerceAtLeast(0) * size).take(size), rows.size)
}

/** 取一条：row[key] == 参数 key */
fun one(coll: String, key: String) = Endpoint { r ->
    r.rows(coll).objs().firstOrNull { it.str(key) == r.p(key) }?.let { ok(it) } ?: fail("记录不存在")
}

/** 修改：参数里的字段写进 row[key] == 参数 key 的行 */
fun update(coll: String, key: String, msg: String = "修改成功") = Endpoint { r ->
    val row = r.rows(coll).objs().firstOrNull { it.str(key) == r.p(key) } ?: return@Endpoint fail("记录不存在")
    r.obj.entrySet().forEach { (k, v) -> if (!v.isJsonNull) row.add(k, v.deepCopy()) }
    ok(msg)
}

/** 改状态（审核、作废、注销）：参数 key 的一个或多个值所指的行 field = value */
fun setField(coll: String, key: String, field: String, value: Any, msg: String = "操作成功") = Endpoint { r ->
    val ids = r.keys(key)
    val rows = r.rows(coll).objs().filter { it.str(key) in ids }
    if (rows.isEmpty()) return@Endpoint fail("记录不存在")
    rows.forEach { if (value is Number) it.addProperty(field, value) else it.addProperty(field, value.toString()) }
    ok(msg)
}

/** 删除：参数 key 的一个或多个值所指的行 */
fun delete(coll: String, key: String, msg: String = "删除成功") = Endpoint { r ->
    val ids = r.keys(key)
    val rows = r.rows(coll)
    val gone = rows.objs().filter { it.str(key) in ids }
    if (gone.isEmpty()) return@Endpoint fail("记录不存在")
    gone.forEach { rows.remove(it) }
    ok(msg)
}

/** 报表：按 by 分组，对 sums 各字段求和（先按 keys / where 过滤） */
fun total(coll: String, by: String, sums: List<String>, vararg keys: String,
          where: (Req, JsonObject) -> Boolean = { _, _ -> true }) = Endpoint { r ->
    val rows = r.rows(coll).objs().filter { row ->
        keys.all { k -> r.p(k).let { it == null || it == row.str(k) } } && where(r, row)
    }
    val out = rows.groupBy { it.str(by) }.map { (g, rs) ->
        JsonObject().apply {
            addProperty(by, g)
            sums.forEach { f -> addProperty(f, rs.sumOf { it.str(f)?.toDoubleOrNull() ?: 0.0 }) }
        }
    }
    ok(out, out.size)
}
