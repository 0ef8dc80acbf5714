// Stands in for the shop's backend server (not available): member points (top-up, exchange), member privileges and recharge plans.
package stubs.server

import com.google.gson.JsonObject

/** 会员：积分兑换（活动 exchange_act）、积分充值（加到 vip_info.vip_integral，记流水 vip_integral_flow）、会员特权（vip_priv）、会员类型（vip_type）、充值方案（recharge_plan） */
object Vip {
    private val integralRecharge = Endpoint { r ->
        val vip = r.rows("vip_info").objs().firstOrNull { it.str("vip_id") == r.p("vip_id") }
            ?: return@Endpoint fail("会员不存在")
        val now = (vip.get("vip_integral")?.takeIf { !it.isJsonNull }?.asDouble ?: 0.0) + r.obj.get("vip_integral").asDouble
        if (now < 0) return@Endpoint fail("会员积分不足")
        vip.addProperty("vip_integral", now)
        r.rows("vip_integral_flow").add(r.obj.deepCopy())
        ok("充值成功")
    }

    /** 积分兑换：按活动里商品的所需积分 × 数量扣会员积分，记兑换流水 vip_exchange_flow */
    private val exchange = Endpoint { r ->
        val act = r.rows("exchange_act").objs().firstOrNull { it.str("act_id") == r.p("act_id") } ?: return@Endpoint fail("兑换活动不存在")
        val item = act.getAsJsonArray("itemlist")?.objs()?.firstOrNull { it.str("act_key") == r.p("act_key") } ?: return@Endpoint fail("兑换商品不存在")
        val vip = r.rows("vip_info").objs().firstOrNull { it.str("vip_id") == r.p("vip_id") } ?: return@Endpoint fail("会员不存在")
        val need = item.get("vip_integral").asDouble * (r.p("getnums")?.toDoubleOrNull() ?: 1.0)
        val have = vip.get("vip_integral")?.takeIf { !it.isJsonNull }?.asDouble ?: 0.0
        if (have + 1e-6 < need) return@Endpoint fail("会员积分不足")
        vip.addProperty("vip_integral", have - need)
        r.rows("vip_exchange_flow").add(r.obj.deepCopy())
        ok("兑换成功")
    }

    /** 会员类别的限制门店：换成参数 limitbranch 里的门店（vip_type_branch） */
    private fun setBranches(r: Req, id: String?) {
        val rows = r.rows("vip_type_branch")
        rows.objs().filter { it.str("viptype_id") == id }.forEach { rows.remove(it) }
        r.obj.getAsJsonArray("limitbranch")?.objs()?.forEach {
            rows.add(JsonObject().apply { addProperty("viptype_id", id?.toInt()); addProperty("branch_jg", it.str("branch_jg")) })
        }
    }

    private fun JsonObject.d(name: String) = get(name)?.takeIf { !it.isJsonNull }?.asDouble ?: 0.0

    /**
     * 储值充值：按方案 recharge_plan 的梯度 fulllist 赠送（达到的最高一档；give_type 2 时 give_tot 为该档金额的比例），
     * 低于最低一档拒绝；本金加到 spare_amt、赠送加到 give_amt，记 vip_recharge_flow
     */
    private val recharge = Endpoint { r ->
        val vip = r.rows("vip_info").objs().firstOrNull { it.str("vip_id") == r.p("vip_id") } ?: return@Endpoint fail("会员不存在")
        val amt = r.obj.d("full_amt")
        val plan = r.rows("recharge_plan").objs().firstOrNull { it.str("full_id") == r.p("full_id") }
        val tiers = plan?.getAsJsonArray("fulllist")?.objs().orEmpty().sortedBy { it.d("full_amt") }
        if (tiers.isNotEmpty() && amt < tiers[0].d("full_amt")) return@Endpoint fail("充值金额低于方案最低金额${tiers[0].d("full_amt")}")
        val give = tiers.lastOrNull { it.d("full_amt") <= amt }?.let { it.d("give_tot") * if (plan?.d("give_type") == 2.0) it.d("full_amt") else 1.0 } ?: 0.0
        moveBalance(r, vip, amt, give)
    }

    /** 反充：金额与赠送为负数（充值页反充时输入的），不能超过卡内本金、赠送余额 */
    private val refund = Endpoint { r ->
        val vip = r.rows("vip_info").objs().firstOrNull { it.str("vip_id") == r.p("vip_id") } ?: return@Endpoint fail("会员不存在")
        if (vip.d("spare_amt") + r.obj.d("full_amt") < -1e-6 || vip.d("give_amt") + r.obj.d("give_amt") < -1e-6) return@Endpoint fail("会员余额不足")
        moveBalance(r, vip, r.obj.d("full_amt"), r.obj.d("give_amt"))
    }

    private fun moveBalance(r: Req, vip: JsonObject, amt: Double, give: Double): Reply {
        vip.addProperty("spare_amt", vip.d("spare_amt") + amt)
        vip.addProperty("give_amt", vip.d("give_amt") + give)
        r.rows("vip_recharge_flow").add(r.obj.deepCopy().apply { addProperty("give_amt", give) })
        Reports.balanceFlow(r, vip, if (amt < 0) "退款" else "充值", amt, give)
        return ok(JsonObject().apply {
            addProperty("give_amt", vip.d("give_amt")); addProperty("sale_amt", amt); addProperty("spare_amt", vip.d("spare_amt"))
            addProperty("vip_integral", vip.d("vip_integral"))
            listOf("phone", "vip_name", "vip_no").forEach { addProperty(it, vip.str(it) ?: "") }
        })
    }

    private val addType = add("vip_type", "viptype_id", unique = "viptype_name", out = { "新增成功" })

    val all = mapOf(
        "vip/AddVipType" to Endpoint { r ->
            addType.run(r).also { if (it.result == 0) setBranches(r, r.rows("vip_type").objs().last().str("viptype_id")) }
        },
        "vip/UpdateVipType" to update("vip_type", "viptype_id"),
        "vip/UpdateTypeBranch" to Endpoint { r -> setBranches(r, r.p("viptype_id")); ok("修改成功") },
        "vip/GetExchangeList" to list("exchange_act", "act_status"),
        "vip/ExchangeGoods" to exchange,
        "vip/AddVipIntegral" to integralRecharge,
        "vip/GetVipTypeList" to list("vip_type"),
        "vip/GetRechargeDetail" to one("recharge_plan", "full_id"),
        "vip/AddRecharge" to add("recharge_plan", "full_id", init = { it.addProperty("full_status", 1) }),
        "vip/UpdateRecharge" to update("recharge_plan", "full_id"),
        "vip/GetVipPrivilegeList" to list("vip_priv"),
        "vip/AddVipPrivilege" to add("vip_priv", "priv_id", unique = "priv_name", out = { "新增成功" }),
        "vip/UpVipPrivilege" to update("vip_priv", "priv_id"),
        "vip/DelVipPrivilege" to delete("vip_priv", "priv_id"),
        "vip/GetRechargeList" to list("recharge_plan"),
        "vip/VipRecharge" to recharge,
        "vip/VipRefundRecharge" to refund,
        "vip/GetUserList" to list("sys_oper"),
        "vip/GetPayList" to list("bi_payinfo"),
        "vip/AddPosOtherPay" to add("pos_other_pay", "id", out = { "成功" }),
        "vip/GetPosOtherPay" to list("pos_other_pay", "vip_id", where = { r, row -> row.str("orderpay_no") == r.p("code") }),
        "vip/GetServerTime" to Endpoint { ok(java.text.SimpleDateFormat("yyMMddHHmmss").format(java.util.Date())) },
    )
}
