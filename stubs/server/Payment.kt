// Stands in for the shop's backend server (not available): member-card password check and member-card payment of a sale.
package stubs.server

/** 收款：会员密码校验；会员卡付款扣余额（先储值后赠送）并收下销售单 */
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
                vip.addProperty("spare_amt", spare - fromSpare)
                vip.addProperty("give_amt", give - (amt - fromSpare))
                val sales = r.rows("pos_sale")
                sales.objs().filter { it.str("sheet_no") == r.p("sheet_no") }.forEach { sales.remove(it) }
                sales.add(r.obj.deepCopy())
                ok(listOf(vip))  // 会员扣款/退款后的余额
            }
        }
    }

    val all = mapOf(
        "vip/CheckVipPassWord" to checkPw,
        "vip/AddVipPosGiftPay" to vipPay,
    )
}
