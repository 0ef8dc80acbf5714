// Stands in for the shop's backend server (not available): POST <module>/<Action>, body BaseRequest, reply BaseResult.
package stubs.server

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress

/** 一次请求：路径、请求体(BaseRequest)、当前会话 */
class Req(val path: String, val body: JsonObject, val store: Store, val server: Server, val session: JsonObject?) {
    val params: JsonElement get() = body.get("Params") ?: JsonObject()
    val obj: JsonObject get() = if (params.isJsonObject) params.asJsonObject else JsonObject()
    val pageNo: Int get() = body.get("pageNo")?.asInt ?: 1
    val onePageNum: Int get() = body.get("onePageNum")?.asInt ?: 0
    val token: String get() = body.get("token")?.takeIf { it.isJsonPrimitive }?.asString ?: ""
    val softid: Long get() = session?.get("softid")?.asLong ?: 0

    /** 参数值，空串当作没有 */
    fun p(name: String): String? = obj.get(name)?.takeIf { it.isJsonPrimitive }?.asString?.takeIf { it.isNotBlank() }

    /** 本账号(softid)的集合 */
    fun rows(coll: String): JsonArray = store.rows("$coll@$softid")

    fun next(name: String): Long = store.next("$name@$softid")
}

class Reply(val result: Int, val note: String, val data: Any? = null, val total: Int = 0, val pages: Int = 0)

fun ok(data: Any? = "成功", total: Int = 0) = Reply(0, "成功", data, total)
fun fail(note: String) = Reply(1, note)

/** open = 不需要登录token */
class Endpoint(val open: Boolean = false, val run: (Req) -> Reply)

class Server(val store: Store = Store(), val endpoints: Map<String, Endpoint> = Endpoints.all) {
    private val gson = Gson()
    private var http: HttpServer? = null
    /** 日志（短信验证码也写在这里，代替短信） */
    val log: MutableList<String> = mutableListOf()

    fun log(line: String) {
        synchronized(log) { log.add(line) }
        println("[server] $line")
    }

    /** port 0 = 任一空闲端口；返回实际端口 */
    fun start(port: Int): Int {
        val s = HttpServer.create(InetSocketAddress(port), 0)
        s.createContext("/") { ex ->
            val sent = ex.requestBody.readBytes()
            // 上传文件：参数在地址上，请求体是文件本身
            val text = ex.requestURI.rawQuery?.let { Items.fileBody(it, sent) } ?: sent.toString(Charsets.UTF_8)
            val reply = synchronized(store) { handle(ex.requestURI.path.trim('/'), text) }
            val out = JsonObject()
            out.addProperty("result", reply.result)
            out.addProperty("resultNote", reply.note)
            out.add("data", gson.toJsonTree(reply.data))
            out.addProperty("totalRecordNum", reply.total)
            out.addProperty("pages", reply.pages)
            val bytes = gson.toJson(out).toByteArray(Charsets.UTF_8)
            ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            ex.sendResponseHeaders(200, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        s.start()
        http = s
        return s.address.port
    }

    fun stop() {
        http?.stop(0)
    }

    fun handle(path: String, text: String): Reply {
        val ep = endpoints[path] ?: return fail("接口未实现：$path").also { log("未实现的接口 $path") }
        val body = runCatching { JsonParser.parseString(text).asJsonObject }.getOrNull() ?: JsonObject()
        val token = body.get("token")?.takeIf { it.isJsonPrimitive }?.asString ?: ""
        val session = store.session(token)
        if (!ep.open && session == null) return fail("Token令牌无效！")
        return try {
            ep.run(Req(path, body, store, this, session)).also { store.save() }
        } catch (e: Exception) {
            log("$path 出错：$e")
            fail("服务器出错：${e.message}")
        }
    }
}

/** 单独运行：参数 [端口] [数据文件]，也可用系统属性 pos.server.port / pos.server.data */
fun main(args: Array<String>) {
    val port = args.getOrNull(0)?.toInt() ?: System.getProperty("pos.server.port")?.toInt() ?: 8866
    val data = args.getOrNull(1) ?: System.getProperty("pos.server.data")
    val server = Server(Store(data?.let { File(it) }))
    server.log("监听端口 ${server.start(port)}")
}

/** 程序启动时在本进程起后台替身：端口 pos.server.port（默认任一空闲端口），数据文件 pos.server.data；
 *  已设 pos.server.url（指向别处的服务器）时不起 */
object StubServer {
    var server: Server? = null

    @JvmStatic
    fun startForApp(): Server? {
        if (System.getProperty("pos.server.url") != null) return null
        val s = Server(Store(System.getProperty("pos.server.data")?.let { File(it) }))
        val port = s.start(System.getProperty("pos.server.port")?.toInt() ?: 0)
        System.setProperty("pos.server.url", "http://127.0.0.1:$port/")
        s.log("本进程内监听端口 $port")
        server = s
        return s
    }
}
