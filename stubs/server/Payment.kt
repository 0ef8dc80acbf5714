// Stands in for the shop's backend server (not available): member-card password check and member-card payment of a sale.
package stubs.server

import com.google.gson.JsonObject

/** 收款：会员密码校验；会员卡付款扣余额（先储值后赠送）并收下销售单；会员的优惠券；新账号的系统收款方式 */
object Payment {
    private val checkPw = Endpoint { r ->
        val vip = r.rows("vip_info").objs().firstOrNull { it.str("vip_id") == r.p("vip_id") }
        when {
            vip == null -> fail("会员不存在")
            (vip.str("vip_pass") ?: "") != (r.p("vip_pass") ?: "") -> fail("会员密码错误")
            else -> ok("校验成功")
        }
    }

    private val vipPay = Endpoint { r ->
        val pays = r.obj.getAsJsonArray("paylist")?.objs()?.filter { it.str("pay_type") == "4" } ?: emptyList()
        val vipId = pays.firstOrNull()?.str("vip_id") ?: r.p("vip_id")
        val vip = r.rows("vip_info").objs().firstOrNull { it.str("vip_id") == vipId }
        val amt = pays.sumOf { it.get("fact_amt").asDouble }
        val spare = vip?.get("spare_amt")?.asDouble ?: 0.0
        val give = vip?.get("give_amt")?.asDouble ?: 0.0
        when {
            vip == null -> fail("会员不存在")
            amt > spare + give + 1e-6 -> fail("会员卡余额不足")
            else -> {
                val fromSpare = minOf(spare, amt)
                vip.addProperty("spare_amt", Reports.cent(spare - fromSpare))  // 余额到分
                vip.addProperty("give_amt", Reports.cent(give - (amt - fromSpare)))
                Reports.balanceFlow(r, vip, "消费", -fromSpare, fromSpare - amt)
                val sales = r.rows("pos_sale")
                sales.objs().filter { it.str("sheet_no") == r.p("sheet_no") }.forEach { sales.remove(it) }
                sales.add(r.obj.deepCopy())
                ok(listOf(vip))  // 会员扣款/退款后的余额
            }
        }
    }

    /** 新账号的系统收款方式（sys_flag 1）：注册时建立，随基础资料(bi_payinfo)下载到 POS */
    fun addSysPays(s: Req) = listOf(0 to "现金", 4 to "储值卡", 1 to "威支付", 53 to "聚合支付", 3 to "支付宝刷脸", 2 to "微信刷脸",
        8 to "手动抹零", 7 to "优惠券", 51 to "抖音团购券", 6 to "银行卡", 103 to "京东支付", 102 to "外卖支付").forEach { (type, name) ->
        s.rows("bi_payinfo").add(JsonObject().apply {
            addProperty("softid", s.softid); addProperty("pay_id", s.next("bi_payinfo")); addProperty("pay_type", type)
            addProperty("pay_name", name); addProperty("sys_flag", "1")
        })
    }

    val all = mapOf(
        "vip/CheckVipPassWord" to checkPw,
        "vip/AddVipPosGiftPay" to vipPay,
        "vip/GetVipMyGiftList" to list("vip_gift", "vip_id", "gift_status"),  // 会员的优惠券
    )
}
