// Stands in for the shop's backend server (not available): member points (top-up, exchange), member privileges and recharge plans.
package stubs.server

import com.google.gson.JsonArray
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
     * 储值充值：按方案 recharge_plan 的梯度 fulllist 赠送，同充值页：点了某一档（key_id）送该档的；输入金额时取达到的最高一档
     * （送 give_tot × 倍数，一档未达到为 0）；give_type 1 时 give_tot 为固定金额，否则为该档金额的比例。
     * 低于最低一档拒绝；本金加到 spare_amt、赠送加到 give_amt，记 vip_recharge_flow
     */
    private val recharge = Endpoint { r ->
        val vip = r.rows("vip_info").objs().firstOrNull { it.str("vip_id") == r.p("vip_id") } ?: return@Endpoint fail("会员不存在")
        val amt = r.obj.d("full_amt")
        val plan = r.rows("recharge_plan").objs().firstOrNull { it.str("full_id") == r.p("full_id") }
        val tiers = plan?.getAsJsonArray("fulllist")?.objs().orEmpty()
        val least = tiers.minOfOrNull { it.d("full_amt") }
        if (least != null && amt < least) return@Endpoint fail("充值金额低于方案最低金额$least")
        val unit = { t: JsonObject -> if (plan?.d("give_type") == 1.0) t.d("give_tot") else t.d("give_tot") * t.d("full_amt") }
        val key = r.p("key_id")?.takeIf { it != "-1" }
        val give = tiers.firstOrNull { key != null && it.str("key_id") == key }?.let(unit)
            ?: tiers.filter { amt >= it.d("full_amt") && it.d("full_amt") > 0 }.maxByOrNull { it.d("full_amt") }?.let { t -> unit(t) * Math.floor(amt / t.d("full_amt")) } ?: 0.0
        moveBalance(r, vip, amt, give)
    }

    /** 积分兑换方案（总部后台建）：act_id 已有时整体替换，否则新建；状态 1 进行中，各商品编 act_key，商品、门店名称取自档案 */
    private val addScheme = Endpoint { r ->
        val rows = r.rows("exchange_act")
        val old = rows.objs().firstOrNull { r.p("act_id") != null && it.str("act_id") == r.p("act_id") }
        val now = System.currentTimeMillis()
        val act = r.obj.deepCopy().apply {
            addProperty("act_id", old?.str("act_id")?.toLong() ?: r.next("exchange_act"))
            if (str("act_status") == null) addProperty("act_status", 1)
            addProperty("create_time", old?.str("create_time")?.toLong() ?: now); addProperty("modify_time", now)
            addProperty("create_branch", old?.str("create_branch") ?: str("oper_branch") ?: ""); addProperty("modify_branch", str("oper_branch") ?: "")
            addProperty("create_man", old?.str("create_man") ?: str("oper_id") ?: ""); addProperty("modify_man", str("oper_id") ?: "")
            listOf("act_name", "act_memo", "pic_url", "crowd_flag").forEach { if (str(it) == null) addProperty(it, "") }
            if (str("branch_flag") == null) addProperty("branch_flag", "0")
            if (str("act_pic") == null) addProperty("act_pic", 0)
            listOf("itemlist", "branchlist", "viplist").forEach { if (getAsJsonArray(it) == null) add(it, com.google.gson.JsonArray()) }
            getAsJsonArray("itemlist").objs().forEachIndexed { i, l ->
                l.add("act_id", get("act_id")); if (l.str("act_key") == null) l.addProperty("act_key", i + 1)
                if (l.str("item_name") == null) l.addProperty("item_name", r.rows("bi_item").objs().firstOrNull { it.str("item_id") == l.str("item_id") }?.str("item_name") ?: "")
            }
            getAsJsonArray("branchlist").objs().forEach { b ->
                b.add("act_id", get("act_id"))
                if (b.str("branch_name") == null) b.addProperty("branch_name", r.rows("bi_branch").objs().firstOrNull { it.str("branch_no") == b.str("branch_jg") }?.str("branch_name") ?: "")
            }
            getAsJsonArray("viplist").objs().forEach { it.add("act_id", get("act_id")) }
        }
        if (old != null) rows.remove(old)
        rows.add(act)
        ok(JsonObject().apply { add("act_id", act.get("act_id")); addProperty("modify_time", now) })
    }

    /** 反充：金额与赠送为负数（充值页反充时输入的），不能超过卡内本金、赠送余额 */
    private val refund = Endpoint { r ->
        val vip = r.rows("vip_info").objs().firstOrNull { it.str("vip_id") == r.p("vip_id") } ?: return@Endpoint fail("会员不存在")
        if (vip.d("spare_amt") + r.obj.d("full_amt") < -1e-6 || vip.d("give_amt") + r.obj.d("give_amt") < -1e-6) return@Endpoint fail("会员余额不足")
        moveBalance(r, vip, r.obj.d("full_amt"), r.obj.d("give_amt"))
    }

    private fun moveBalance(r: Req, vip: JsonObject, amt: Double, give: Double): Reply {
        vip.addProperty("spare_amt", Reports.cent(vip.d("spare_amt") + amt))
        vip.addProperty("give_amt", Reports.cent(vip.d("give_amt") + give))
        r.rows("vip_recharge_flow").add(r.obj.deepCopy().apply { addProperty("give_amt", give) })
        Reports.balanceFlow(r, vip, if (amt < 0) "退款" else "充值", amt, give)
        return ok(JsonObject().apply {
            addProperty("give_amt", vip.d("give_amt")); addProperty("sale_amt", amt); addProperty("spare_amt", vip.d("spare_amt"))
            addProperty("vip_integral", vip.d("vip_integral"))
            listOf("phone", "vip_name", "vip_no").forEach { addProperty(it, vip.str(it) ?: "") }
        })
    }

    /** 方案的各档编号 key_id（充值页点某一档时送回） */
    private fun tierKeys(plan: JsonObject) = plan.getAsJsonArray("fulllist")?.objs()?.forEachIndexed { i, t -> t.addProperty("key_id", i + 1) }

    /** 会员类别：给了类别ID只取它；每行带所关联特权的 privlist（priv_id、priv_name、viptype_id） */
    private val typeList = Endpoint { r ->
        val privs = r.rows("vip_priv").objs()
        val rows = r.rows("vip_type").objs().filter { t -> r.p("viptype_id").let { it == null || it == t.str("viptype_id") } }.map { t ->
            t.deepCopy().apply {
                add("privlist", JsonArray().apply {
                    t.getAsJsonArray("vippriv")?.objs()?.mapNotNull { v -> privs.firstOrNull { it.str("priv_id") == v.str("priv_id") } }?.forEach { p ->
                        add(JsonObject().apply { add("priv_id", p.get("priv_id")); add("priv_name", p.get("priv_name")); add("viptype_id", t.get("viptype_id")) })
                    }
                })
            }
        }
        ok(rows, rows.size)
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
        "vip/AddExchangeScheme" to addScheme,
        "vip/AddExchange" to addScheme,
        "vip/AddVipIntegral" to integralRecharge,
        "vip/GetVipTypeList" to typeList,
        "vip/GetRechargeDetail" to one("recharge_plan", "full_id"),
        "vip/AddRecharge" to add("recharge_plan", "full_id", init = { it.addProperty("full_status", 1); tierKeys(it) }),
        "vip/UpdateRecharge" to Endpoint { r ->
            update("recharge_plan", "full_id").run(r).also { res -> if (res.result == 0) r.rows("recharge_plan").objs().firstOrNull { it.str("full_id") == r.p("full_id") }?.let(::tierKeys) }
        },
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
