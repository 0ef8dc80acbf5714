// Stands in for the payment servers (VPay 1.0 and 2.0, WeChat Pay merchant API, the integrated-payment gateway; billing services, not available).
// One HTTP server on this machine: every payment answers unpaid (waiting for the customer) and refunds answer
// not refunded, so each channel's polling and failure paths run; only a test's own call sets `paid`.
package stubs.pay

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.util.Base64
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

object PayServerStandIn {
    /** 只有测试自己的调用可以置为已支付 */
    @Volatile var paid = false
    private var http: HttpServer? = null
    private val gson = Gson()
    /** 收到的请求路径，依次 */
    val calls: MutableList<String> = mutableListOf()

    /** 起在任一空闲端口并设 pos.pay.url；已设 pos.pay.url 时不起 */
    @JvmStatic
    fun startForApp(): Int? {
        if (http == null && System.getProperty("pos.pay.url") != null) return null
        return start()
    }

    @Synchronized
    fun start(): Int {
        http?.let { return it.address.port }
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        s.createContext("/") { ex ->
            val path = ex.requestURI.path.trim('/')
            synchronized(calls) { calls.add(path) }
            val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
            val (type, text) = answer(path, body)
            println("PAY SERVER: $path ${body.replace(Regex("\"sign\":\"[^\"]*\""), "\"sign\":…")} -> $text")
            val bytes = text.toByteArray(Charsets.UTF_8)
            ex.responseHeaders.add("Content-Type", "$type; charset=utf-8")
            ex.sendResponseHeaders(if (type.isEmpty()) 404 else 200, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        s.start()
        http = s
        System.setProperty("pos.pay.url", "http://127.0.0.1:${s.address.port}/")
        return s.address.port
    }

    private fun answer(path: String, body: String): Pair<String, String> = when {
        path.startsWith("vpay/") -> "application/json" to vpay(path.removePrefix("vpay/"), body)
        path.startsWith("vpay2/") -> "application/json" to vpay2(path.removePrefix("vpay2/"), body)
        path.startsWith("wx/") -> "text/xml" to wx(path.removePrefix("wx/"), body)
        path.startsWith("gateway/") -> "application/json" to PayGateway.answer(path.removePrefix("gateway/"))
        else -> "" to "no such service"
    }

    /** 威支付1.0：请求 {method, token, data}；已支付的结果用令牌 MD5 前 16 位 AES 加密后放在 code；退款未退 */
    private fun vpay(action: String, body: String): String {
        val req = JsonParser.parseString(body).asJsonObject
        val data = req.getAsJsonObject("data") ?: JsonObject()
        val out = JsonObject()
        when (action) {
            "login" -> return if (data.has("bwNo") && data.has("pw")) gson.toJson(mapOf("sToken" to UUID.randomUUID().toString()))
                else "null"
            "qrcode" -> return "VPAY" + data.get("sheetNo").asString
            "closeorder" -> out.addProperty("bResult", true)
            "refund" -> {
                out.addProperty("bResult", paid)
                if (!paid) out.addProperty("errMsg", "未退款")
            }
            else -> {
                out.addProperty("bResult", paid || action == "micropay")
                if (paid) {
                    val payR = mapOf("status" to 11, "payWay" to (data.get("payWay")?.asString ?: "1"),
                        "thirdOrderId" to data.get("sheetNo").asString, "outTransactionId" to "T" + System.currentTimeMillis(),
                        "payTime" to java.time.LocalDateTime.now().toString())
                    out.addProperty("code", aes(gson.toJson(payR), req.get("token")?.asString ?: ""))
                } else {
                    out.addProperty("errCode", "USERPAYING")
                    out.addProperty("errMsg", if (action == "micropay") "等待用户付款" else "未支付")
                }
            }
        }
        return out.toString()
    }

    /** 威支付2.0：payStatus 1 等待支付/2 成功；refundStatus 3 失败/2 成功 */
    private fun vpay2(action: String, body: String): String {
        val req = JsonParser.parseString(body).asJsonObject
        val no = (req.get("payNo") ?: req.get("bizNo") ?: req.get("refundNo") ?: req.get("bizRefundNo"))?.asString ?: ""
        val data = when (action) {
            "scan/create", "scan/query" -> mapOf("payNo" to (req.get("payNo")?.asString ?: "P$no".take(32)), "paywayNo" to "0100", "payStatus" to (if (paid) 2 else 1),
                "thirdpayNo" to if (paid) "T$no" else null)
            "refund/create", "refund/query" -> mapOf("refundNo" to "R$no".take(32), "refundStatus" to (if (paid) 2 else 3))
            else -> return gson.toJson(mapOf("errCode" to 1, "errMsg" to "未开通"))
        }
        return gson.toJson(mapOf("errCode" to 0, "errMsg" to "成功", "data" to data))
    }

    /** 微信：付款码支付与查单答复用户支付中，退款答复失败 */
    private fun wx(action: String, body: String): String {
        val tradeNo = Regex("<out_trade_no>(.*?)</out_trade_no>").find(body)?.groupValues?.get(1) ?: ""
        val fields = when {
            // A refused refund is answered with return_code FAIL. WeChat Pay's v2 API uses
            // return_code FAIL for a communication or request fault, and reports a refused
            // business call as return_code SUCCESS with result_code FAIL.
            action == "secapi/pay/refund" -> mapOf("return_code" to "FAIL", "return_msg" to "未退款")
            paid -> mapOf("return_code" to "SUCCESS", "result_code" to "SUCCESS", "trade_type" to "MICROPAY",
                "trade_state" to "SUCCESS", "out_trade_no" to tradeNo, "transaction_id" to "W$tradeNo")
            action == "pay/micropay" -> mapOf("return_code" to "SUCCESS", "result_code" to "FAIL", "err_code" to "USERPAYING",
                "err_code_des" to "需要用户输入支付密码")
            else -> mapOf("return_code" to "SUCCESS", "result_code" to "SUCCESS", "trade_state" to "USERPAYING", "out_trade_no" to tradeNo)
        }
        // The XML carries no appid, mch_id, nonce_str or sign. WeChat Pay's v2 replies include
        // these fields.
        return "<xml>" + fields.entries.joinToString("") { "<${it.key}>${it.value}</${it.key}>" } + "</xml>"
    }

    private fun aes(text: String, token: String): String {
        val key = MessageDigest.getInstance("MD5").digest(token.toByteArray()).joinToString("") { "%02x".format(it) }.substring(0, 16)
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key.toByteArray(), "AES"))
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.toByteArray(Charsets.UTF_8)))
    }
}
