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
    )
}
