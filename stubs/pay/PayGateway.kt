// Stands in for the integrated-payment gateway (a billing service, not available), served by PayServerStandIn under gateway/:
// the merchant has not opened it, so nothing is paid or refunded.
package stubs.pay

import com.google.gson.JsonObject

/** 综合支付网关：login / trade（pay、query、refund…由 action 区分）/ tpc；应答 {oResult, bResult, errMsg} */
object PayGateway {
    private const val NOT_OPEN = "综合支付未开通"

    fun answer(action: String): String {
        // 登录和通道查询不开通；没有登录所得的 token，交易一律答 token 无效(1006)
        val resp = JsonObject()
        resp.addProperty("resp_code", if (action == "trade") "1006" else "0")
        resp.addProperty("resp_msg", if (action == "trade") "token无效" else NOT_OPEN)
        val out = JsonObject()
        out.addProperty("oResult", resp.toString())
        out.addProperty("bResult", false)
        out.addProperty("errMsg", NOT_OPEN)
        return out.toString()
    }
}
