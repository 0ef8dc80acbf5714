// Stands in for the shop's backend server (not available): quick new item numbers, the cloud goods look-up, Douyin coupon undo.
package stubs.server

/** 前台：快速新建商品的货号（按分类、称重5位码）、云商品库按条码查询；抖音券撤销（第三方，不可用） */
object FrontOrders {
    /** 没被商品用过的货号：前缀 + 序号 */
    private fun freeSubno(r: Req, prefix: String, seq: String, fmt: String): String {
        val used = r.rows("bi_item").objs().mapNotNull { it.str("item_subno") }.toSet()
        while (true) { val no = prefix + fmt.format(r.next(seq)); if (no !in used) return no }
    }

    val all = mapOf(
        "bi/GetItemSubNo" to Endpoint { r ->
            val cls = r.rows("bi_cls").objs().firstOrNull { it.str("cls_id") == r.p("cls_id") }
            ok(mapOf("subno" to freeSubno(r, cls?.str("cls_no") ?: (r.p("cls_id") ?: ""), "subno_cls" + r.p("cls_id"), "%04d")))
        },
        "bi/GetItemNoL5" to Endpoint { r -> ok(mapOf("subno" to freeSubno(r, "", "subno_l5", "%05d"))) },
        "bi/GetCloudGoodsList" to list("cloud_goods", "item_barcode"),
        "vpay/BackOutDyCoupon" to Endpoint { fail("抖音券服务未接入，不能撤销") },
    )
}
