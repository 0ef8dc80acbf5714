// Stands in for the shop's backend server (not available): accounts, SMS codes, sign-in and terminal numbers.
package stubs.server

import com.google.gson.JsonObject
import com.lorrelin.corelibrary.util.RoleUtil
import java.security.SecureRandom
import java.util.UUID

object Accounts {
    private val random = SecureRandom()

    /** 注册用token */
    val regToken = Endpoint(open = true) { r ->
        val token = UUID.randomUUID().toString()
        r.store.rows("reg_token").add(token)
        ok(JsonObject().apply { addProperty("bResult", true); addProperty("oResult", token) })
    }

    /** 发短信验证码：每次新的随机4位码，写日志代替短信；kind reg 要注册token且手机号未注册，pw 要已注册 */
    fun sms(kind: String) = Endpoint(open = true) { r ->
        val mobile = r.p("mobile") ?: return@Endpoint fail("请输入手机号码")
        if (kind == "reg" && r.store.rows("reg_token").none { it.asString == r.token }) return@Endpoint fail("Token令牌无效！")
        if ((kind == "reg") == (opers(r, mobile).isNotEmpty())) return@Endpoint fail(if (kind == "reg") "该手机号已注册" else "该手机号未注册")
        val code = "%04d".format(random.nextInt(10000))
        r.store.rows("sms").add(JsonObject().apply {
            addProperty("mobile", mobile); addProperty("kind", kind); addProperty("code", code)
            addProperty("time", System.currentTimeMillis())
        })
        r.server.log("短信 $mobile 验证码 $code")
        ok("验证码已发送")
    }

    /** 核对并用掉验证码（10分钟内有效） */
    fun checkCode(r: Req, kind: String): Boolean {
        val rows = r.store.rows("sms")
        val mine = rows.objs().filter { it.str("mobile") == r.p("mobile") && it.str("kind") == kind }
        val last = mine.lastOrNull() ?: return false
        if (last.str("code") != r.p("mobileCode") || System.currentTimeMillis() - last.get("time").asLong > 600_000) return false
        mine.forEach { rows.remove(it) }
        return true
    }

    /** 手机号对应的操作员（所有账号） */
    private fun opers(r: Req, phone: String): List<Pair<Long, JsonObject>> =
        r.store.rows("account").objs().flatMap { a ->
            val softid = a.get("softid").asLong
            r.store.rows("sys_oper@$softid").objs().filter { it.str("phone") == phone }.map { softid to it }
        }

    /** 注册：新账号(softid)、总部门店与仓库、店主角色（全部权限）、店主操作员、系统收款方式与商品、门店参数 */
    val register = Endpoint(open = true) { r ->
        val mobile = r.p("mobile") ?: return@Endpoint fail("请输入手机号码")
        val password = r.p("password") ?: return@Endpoint fail("请输入密码")
        if (opers(r, mobile).isNotEmpty()) return@Endpoint fail("该手机号已注册")
        if (!checkCode(r, "reg")) return@Endpoint fail("短信验证码错误")
        val softid = r.store.next("softid")
        val acc = r.obj.deepCopy().apply {
            remove("password"); remove("mobileCode"); addProperty("softid", softid); addProperty("phone", mobile)
            addProperty("reg_date", System.currentTimeMillis())
        }
        r.store.rows("account").add(acc)
        val name = r.p("inc_name") ?: mobile
        val s = Req(r.path, r.body, r.store, r.server, JsonObject().apply { addProperty("softid", softid) })
        // 总部门店 Parameters.HEAD_BRANCH 与它的“编号+01”仓库，启用
        val branchNo = "0000"
        val now = System.currentTimeMillis()
        s.rows("bi_branch").add(JsonObject().apply {
            addProperty("branch_no", branchNo); addProperty("branch_name", name); addProperty("branch_type", 0)
            addProperty("branch_status", 1); addProperty("update_time", now)
        })
        s.rows("bi_branch").add(JsonObject().apply {
            addProperty("branch_no", branchNo + "01"); addProperty("branch_name", name + "仓库"); addProperty("branch_jg", branchNo)
            addProperty("branch_type", 1); addProperty("branch_status", 1); addProperty("update_time", now)
        })
        val roleId = s.next("sys_role")
        s.rows("sys_role").add(JsonObject().apply {
            addProperty("role_id", roleId); addProperty("role_name", "店主")
            addProperty("grant_str", RoleUtil.getOpenAllRoleData())
        })
        // 角色权限随基础资料下载到 POS（登录时按角色读取）
        s.rows("sys_grant_android").add(JsonObject().apply {
            addProperty("softid", softid); addProperty("role_id", roleId)
            addProperty("grant_str", RoleUtil.getOpenAllRoleData())
        })
        s.rows("sys_oper").add(JsonObject().apply {
            addProperty("oper_no", "%04d".format(s.next("sys_oper"))); addProperty("oper_name", r.p("link_man") ?: name)
            addProperty("oper_pw", password); addProperty("phone", mobile); addProperty("role_id", roleId)
            addProperty("status", "1"); addProperty("branch_default", branchNo)
        })
        Payment.addSysPays(s)
        Items.addSysItems(s)
        Settings.addBranchParams(s, branchNo)
        ok("注册成功")
    }

    /** 注册页的选项（替身自带的资料）：商城版本、所属行业、省市区；经 reg/Add* 加的接在后面 */
    private val bizTypes = listOf(1 to "单店版", 2 to "连锁版")
    private val trades = listOf(1 to "超市便利", 2 to "餐饮", 3 to "生鲜果蔬", 4 to "母婴", 5 to "服装鞋帽", 6 to "其他")
    private val areas = listOf(
        Triple("北京市" to "110000", "北京市" to "110100", listOf("东城区" to "110101", "朝阳区" to "110105")),
        Triple("上海市" to "310000", "上海市" to "310100", listOf("黄浦区" to "310101", "浦东新区" to "310115")),
        Triple("广东省" to "440000", "广州市" to "440100", listOf("天河区" to "440106", "越秀区" to "440104")),
    )

    private fun node(label: String, value: String) = JsonObject().apply { addProperty("label", label); addProperty("value", value) }

    private fun fixed(coll: String): List<JsonObject> = when (coll) {
        "biz_type" -> bizTypes.map { (id, n) -> JsonObject().apply { addProperty("bizType", id); addProperty("bizName", n) } }
        "reg_trade" -> trades.map { (id, n) -> JsonObject().apply { addProperty("trade_id", id); addProperty("trade_name", n) } }
        else -> areas.map { (p, c, ds) ->
            node(p.first, p.second).apply {
                add("children", com.google.gson.JsonArray().apply {
                    add(node(c.first, c.second).apply { add("children", com.google.gson.JsonArray().apply { ds.forEach { add(node(it.first, it.second)) } }) })
                })
            }
        }
    }

    fun regList(coll: String) = Endpoint(open = true) { r -> (fixed(coll) + r.store.rows(coll).objs()).let { ok(it, it.size) } }

    /** 找回密码：核对验证码后改这个手机号的操作员密码 */
    val resetPw = Endpoint(open = true) { r ->
        val mobile = r.p("mobile") ?: return@Endpoint fail("请输入手机号码")
        val pw = r.p("newPassword") ?: return@Endpoint fail("请输入新密码")
        val opers = opers(r, mobile)
        if (opers.isEmpty()) return@Endpoint fail("该手机号未注册")
        if (!checkCode(r, "pw")) return@Endpoint fail("短信验证码错误")
        opers.forEach { it.second.addProperty("oper_pw", pw) }
        ok("重置密码成功")
    }

    /** 登录：手机号+密码，给了机号就登记并绑定；返回 TokenBean */
    val login = Endpoint(open = true) { r ->
        val opers = opers(r, r.p("account") ?: "")
        if (opers.isEmpty()) return@Endpoint fail("账号不存在")
        val (softid, oper) = opers.firstOrNull { it.second.str("oper_pw") == r.p("password") }
            ?: return@Endpoint fail("密码错误")
        val token = UUID.randomUUID().toString()
        val session = JsonObject().apply {
            addProperty("softid", softid); addProperty("oper_no", oper.str("oper_no")); addProperty("jh", r.p("jh"))
        }
        val s = Req(r.path, r.body, r.store, r.server, session)
        r.p("jh")?.let { jh ->
            val row = s.rows("sys_jh").objs().firstOrNull { it.str("jh") == jh } ?: JsonObject().apply {
                addProperty("jh_id", s.next("sys_jh")); addProperty("jh", jh)
                addProperty("branch_no", oper.str("branch_default")); s.rows("sys_jh").add(this)
            }
            row.addProperty("jh_status", 0)
        }
        r.store.putSession(token, session)
        val acc = r.store.rows("account").objs().first { it.get("softid").asLong == softid }
        val out = oper.deepCopy().apply {
            remove("oper_pw"); addProperty("softid", softid); addProperty("token", token)
            addProperty("branch_name", s.rows("bi_branch").objs().firstOrNull { it.str("branch_no") == oper.str("branch_default") }?.str("branch_name"))
            add("inclist", com.google.gson.JsonArray().apply { add(acc) })
        }
        ok(out)
    }
}
