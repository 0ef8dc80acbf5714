// Stands in for the shop's backend server (not available): the table of endpoints, path -> operation.
package stubs.server

/** 接口表：一行一个接口，后续各模块在这里加行 */
object Endpoints {
    val all: Map<String, Endpoint> = mapOf(
        // 注册、登录、密码（login 模块）
        "reg/GetRegToken" to Accounts.regToken,
        "reg/SendRegSms" to Accounts.sms("reg"),
        "reg/RegisterInc" to Accounts.register,
        "reg/GetAreaList" to Accounts.regList("area"),
        "reg/GetBizTypeList" to Accounts.regList("biz_type"),
        "reg/GetRegTradeList" to Accounts.regList("reg_trade"),
        "reg/AddArea" to add("area", "value").open(),
        "reg/AddBizType" to add("biz_type", "bizType").open(),
        "reg/AddRegTrade" to add("reg_trade", "trade_id").open(),
        "login/PosLogin" to Accounts.login,
        "login/SendResetPwSms" to Accounts.sms("pw"),
        "login/ResetPassword" to Accounts.resetPw,
        // 机号
        "sys/GetSysJhList" to list("sys_jh", "branch_no", "jh"),
        "sys/AddSysJh" to add("sys_jh", "jh_id", unique = "jh", init = { it.addProperty("jh_status", 1) }),
        "sys/DelSysJh" to delete("sys_jh", "jh_id"),
        "sys/CancelSysJh" to setField("sys_jh", "jh_id", "jh_status", 1, "注销成功"),
    ) + Sheets.all + Settle.all + Swap.all + Front.all + Payment.all + Archives.all + Items.all + Settings.all + Chain.all + Stock.all + Reports.all + Vip.all + FrontMore.all + Price.all + FrontOrders.all + ArchivesMore.all + Pictures.all + PaySettings.all + StockLimits.all
}

/** 不需要登录的接口；这些集合不分账号 */
fun Endpoint.open() = Endpoint(true) { r -> run(Req(r.path, r.body, r.store, r.server, null)) }
