// Stands in for the shop's backend server (not available): take-out platform orders, mini-program orders,
// scan-to-order count and the main home's sales report.
package stubs.server

import com.google.gson.JsonObject

/**
 * 外卖（wm_order：平台推来的订单，wm_platform：门店的外卖平台，wm_food：平台菜品）、
 * 小程序订单（ss_order）、扫码点餐单（vdcy_order）、主页报表（由上传的销售单 pos_sale 与小程序订单算出）
 */
object FrontMore {
    private fun JsonObject.num(name: String): Double = str(name)?.toDoubleOrNull() ?: 0.0

    private fun order(r: Req, id: String?) = r.rows("wm_order").objs().firstOrNull { it.str("orderId") == id }

    /** 外卖单改状态：只在 from 里的状态下可改 */
    private fun wmStatus(key: String, from: List<Int>, to: Int, msg: String) = Endpoint { r ->
        val o = order(r, r.p(key)) ?: return@Endpoint fail("订单不存在")
        if (o.num("orderStatus").toInt() !in from) return@Endpoint fail("订单状态不允许此操作")
        o.addProperty("orderStatus", to)
        r.p("reason")?.let { o.addProperty("cancel_reason", it) }
        ok(msg)
    }

    /** 退款处理：未处理(0)的退款改为 status；失败时说明也放在 data（程序从 data 取） */
    private fun refund(status: Int, msg: String) = Endpoint { r ->
        val rets = order(r, r.p("orderId"))?.getAsJsonArray("refund")?.objs()?.filter { it.num("orderRefundStatus") == 0.0 }
        if (rets.isNullOrEmpty()) return@Endpoint Reply(1, "没有待处理的退款", "没有待处理的退款")
        rets.forEach { it.addProperty("orderRefundStatus", status) }
        ok(msg)
    }

    /** 外卖单（或其退款）已转POS */
    private val toPos = Endpoint { r ->
        val id = r.p("orderId")
        val row = order(r, id) ?: r.rows("wm_order").objs().flatMap { it.getAsJsonArray("refund")?.objs() ?: listOf() }
            .firstOrNull { it.str("orderId") == id } ?: return@Endpoint fail("订单不存在")
        row.addProperty("topos_flag", "1")
        row.addProperty("pos_sheet", r.p("pos_sheet"))
        ok("修改成功")
    }

    /** 外卖单列表：门店、状态(order_type)、是否转POS、下单时间(毫秒)区间、单号/电话 */
    private fun wmOrders(r: Req) = r.rows("wm_order").objs().filter { o ->
        val at = o.num("orderTime").toLong()
        r.p("branch_no").let { it == null || it == o.str("branch_no") } &&
            r.p("order_type").let { it == null || it == o.str("orderStatus") } &&
            r.p("topos_flag").let { it == null || it == "-1" || it == (o.str("topos_flag") ?: "0") } &&
            (r.p("start_date")?.toLong() ?: 0) <= at && at <= (r.p("end_date")?.toLong() ?: Long.MAX_VALUE) &&
            r.p("values").let { it == null || o.str("orderId")?.contains(it) == true || o.str("phone")?.contains(it) == true }
    }

    /** 小程序订单查询：-1 为全部，order_status 100 为待处理（待发货 1、待备货 5） */
    private val ssOrders = Endpoint { r ->
        val rows = r.rows("ss_order").objs().filter { o ->
            listOf("pick_type", "sour_type", "branch_jg", "pick_no").all { k -> r.p(k).let { it == null || it == "-1" || it == o.str(k) } } &&
                when (val s = r.p("order_status")) { null, "-1" -> true; "100" -> o.str("order_status") in listOf("1", "5"); else -> s == o.str("order_status") }
        }.sortedByDescending { it.num("sheet_id") }
        val size = if (r.onePageNum > 0) r.onePageNum else rows.size.coerceAtLeast(1)
        ok(rows.drop((r.pageNo - 1).coerceAtLeast(0) * size).take(size), rows.size)
    }

    private fun ss(r: Req, id: String?) = r.rows("ss_order").objs().firstOrNull { it.str("sheet_id") == id }

    /** 发货（待发货 1 -> 已发货 2）或备货（待备货 5 -> 已备货 6） */
    private val operSs = Endpoint { r ->
        val o = ss(r, r.p("sheet_id")) ?: return@Endpoint fail("订单不存在")
        when (o.str("order_status")) {
            "1" -> o.addProperty("order_status", 2).let { ok("发货成功") }
            "5" -> o.addProperty("order_status", 6).let { ok("备货成功") }
            else -> fail("订单状态不允许此操作")
        }
    }

    /** 核销：已备货 6 -> 已完成 3 */
    private val chargeOff = Endpoint { r ->
        val o = ss(r, r.p("org_id")) ?: return@Endpoint fail("订单不存在")
        if (o.str("order_status") != "6") return@Endpoint fail("订单未备货，不能核销")
        o.addProperty("order_status", 3)
        ok("核销成功")
    }

    /** 报表：一个时间段（毫秒）里的 pos 销售、会员销售、小程序已完成订单、新会员 */
    private val report = Endpoint { r ->
        val start = r.p("start_date")?.toLong() ?: 0
        val end = r.p("end_date")?.toLong() ?: Long.MAX_VALUE
        fun JsonObject.inRange(f: String) = num(f).toLong() in start..end &&
            r.p("branch_jg").let { it == null || it == str("branch_jg") }
        val pos = r.rows("pos_sale").objs().filter { it.inRange("oper_date") }
        val vip = pos.filter { it.num("vip_id") > 0 }
        val oto = r.rows("ss_order").objs().filter { it.inRange("oper_date") && it.str("order_status") == "3" }
        ok(JsonObject().apply {
            addProperty("possale_nums", pos.size); addProperty("possale_amt", pos.sumOf { it.num("real_amt") })
            addProperty("vipsale_nums", vip.size); addProperty("vipsale_amt", vip.sumOf { it.num("real_amt") })
            addProperty("otosale_nums", oto.size); addProperty("otosale_amt", oto.sumOf { it.num("pay_amt") })
            addProperty("sale_nums", pos.size + oto.size)
            addProperty("sale_amt", pos.sumOf { it.num("real_amt") } + oto.sumOf { it.num("pay_amt") })
            addProperty("new_vip", r.rows("vip_info").objs().count { it.inRange("oper_date") })
            // 充值金额：储值流水里的充值与反充
            addProperty("fill_amt", r.rows("vip_balance_flow").objs().filter { it.inRange("oper_date") && it.str("oper_type") in listOf("充值", "退款") }.sumOf { it.num("oper_spare") })
        })
    }

    val all = mapOf(
        // 外卖：平台推单（平台一侧）与门店处理
        "inc/AddBiWmPlatform" to add("wm_platform", "wmid"),
        "inc/GetBiWmPlatformList" to list("wm_platform", "branch_no"),
        // 订单状态用程序的编码（WaiMaiOrderUntil.getOrderStatus）：7 待接单、10 已接单、-1 订单取消
        "inc/AddWaiMaiOrder" to add("wm_order", "orderId", init = {
            if (it.str("orderStatus") == null) it.addProperty("orderStatus", 7)
            if (it.str("orderTime") == null) it.addProperty("orderTime", System.currentTimeMillis())
        }),
        "inc/FpWaiMaiGetOrderList" to Endpoint { r -> wmOrders(r).let { ok(it, it.size) } },
        "inc/FpWaiMaiGetOrderDetailByOrderId" to one("wm_order", "orderId"),
        "inc/FpWaiMaiGetOrderWaitCount" to Endpoint { r ->
            ok(JsonObject().apply { addProperty("count", wmOrders(r).count { it.str("orderStatus") == "7" }) })
        },
        "inc/FpWaiMaiQgreeAcceptOrder" to wmStatus("orderId", listOf(7), 10, "接单成功"),
        "inc/FpWaiMaiCancelAcceptOrder" to wmStatus("orderid", listOf(7, 10), -1, "取消成功"),
        "inc/FpWaiMaiAgreeRefund" to refund(2, "已同意退款"),
        "inc/FpWaiMaiRejectRefund" to refund(1, "已拒绝退款"),
        "inc/FpWaiMaiUpdateOrderToPosFlag" to toPos,
        "inc/GetWaiMaiFoodItemList" to list("wm_food", where = { r, row -> r.p("item_name").let { it == null || row.str("food_name")?.contains(it) == true } }),
        "inc/AddWaiMaiFoodItem" to add("wm_food", "pid"),
        "inc/SetWaiMaiFoodItem" to Endpoint { r ->
            r.obj.getAsJsonArray("fooditemlist")?.objs()?.forEach { f ->
                r.rows("wm_food").objs().filter { it.str("pid") == f.str("pid") }.forEach { r.rows("wm_food").remove(it) }
                r.rows("wm_food").add(f)
            }
            ok("关联成功")
        },
        // 小程序订单：顾客下单（小程序一侧）与门店处理
        "inc/AddSsOrder" to add("ss_order", "sheet_id", sheet = "SS", init = {
            if (it.str("order_status") == null) it.addProperty("order_status", 5)
            if (it.str("oper_date") == null) it.addProperty("oper_date", System.currentTimeMillis())
        }, out = { o -> o.also { if (it.str("pick_no") == null) it.addProperty("pick_no", "%06d".format(it.num("sheet_id").toLong() * 7919 % 1000000)) } }),
        "inc/GetSsOrderList" to ssOrders,
        "inc/GetSsOrderMaster" to Endpoint { r -> ss(r, r.p("sheet_id"))?.let { ok(it) } ?: fail("订单不存在") },
        "inc/PrepareDeliverSsOrderMaster" to operSs,
        "inc/ChargeOffSsOrderMaster" to chargeOff,
        // 扫码点餐
        "inc/AddVdCyOrder" to add("vdcy_order", "order_id"),
        "inc/GetVdCyOrderList" to list("vdcy_order", "branch_jg", "order_status"),
        // 主页报表
        "report/GetReportBasic" to report,
    )
}
