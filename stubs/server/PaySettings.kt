// Stands in for the shop's backend server (not available): the branch's payment-channel parameters (支付渠道).
package stubs.server

import com.google.gson.JsonObject

/** 支付渠道参数：按门店(branch_jg)+渠道(apppay_id)保存 key1、key2、is_use，读回本门店的各渠道 */
object PaySettings {
    private val save = Endpoint { r ->
        val id = r.p("apppay_id")?.toIntOrNull() ?: return@Endpoint fail("渠道不能为空")
        val rows = r.rows("app_pay")
        val now = System.currentTimeMillis()
        val row = rows.objs().firstOrNull { it.str("branch_jg") == r.p("branch_jg") && it.str("apppay_id") == id.toString() }
            ?: JsonObject().apply {
                addProperty("apppay_id", id); addProperty("branch_jg", r.p("branch_jg")); addProperty("softid", r.softid)
                addProperty("add_time", now); addProperty("last_chg", 0)
                listOf("pay_title", "key3", "key4", "certname", "wxapp_orgid").forEach { addProperty(it, "") }
                rows.add(this)
            }
        listOf("key1", "key2", "is_use").forEach { k -> r.obj.get(k)?.let { row.add(k, it) } }
        row.addProperty("update_time", now)
        ok("保存成功")
    }

    val all = mapOf(
        "sys/GetPay" to list("app_pay", "branch_jg"),
        "sys/PaySetting" to save,
    )
}
