// Stands in for the shop's backend server (not available): its data, in memory and optionally in a JSON file.
package stubs.server

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File

/** 数据：集合名 -> 行，序号，登录会话；给了文件就从文件读入，每次请求后写回 */
class Store(private val file: File? = null) {
    private val root: JsonObject =
        if (file != null && file.exists()) JsonParser.parseString(file.readText()).asJsonObject else JsonObject()

    private fun part(name: String): JsonObject =
        root.getAsJsonObject(name) ?: JsonObject().also { root.add(name, it) }

    fun rows(coll: String): JsonArray =
        part("rows").getAsJsonArray(coll) ?: JsonArray().also { part("rows").add(coll, it) }

    /** 全部集合名 */
    fun colls(): Set<String> = part("rows").keySet()

    /** 新序号，从 1 开始 */
    fun next(name: String): Long {
        val n = (part("seq").get(name)?.asLong ?: 0L) + 1
        part("seq").addProperty(name, n)
        return n
    }

    fun session(token: String): JsonObject? = part("sessions").getAsJsonObject(token)

    fun putSession(token: String, s: JsonObject) = part("sessions").add(token, s)

    fun save() {
        file?.writeText(GsonBuilder().setPrettyPrinting().create().toJson(root))
    }
}
