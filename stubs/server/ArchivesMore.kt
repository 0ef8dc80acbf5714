// Stands in for the shop's backend server (not available): coupons, restaurant flavours and cooking methods, roles.
package stubs.server

import com.google.gson.JsonObject

/** 档案（续）：优惠券 bi_payinfo，口味 cy_flavor，做法分类 cy_maketype，做法 cy_makeinfo */
object ArchivesMore {
    private val stamp: (JsonObject) -> Unit = { it.addProperty("update_time", System.currentTimeMillis()) }

    /** 名称参数为空时拒绝，否则交给 next */
    private fun named(field: String, next: Endpoint) = Endpoint { r -> if (r.p(field) == null) fail("名称不能为空") else next.run(r) }

    /** 给了的参数按包含过滤 */
    private fun like(vararg fields: String): (Req, JsonObject) -> Boolean = { r, row ->
        fields.all { f -> r.p(f).let { it == null || row.str(f)?.contains(it) == true } }
    }

    private fun addNamed(coll: String, id: String, name: String, out: (JsonObject) -> Any? = { "新增成功" }) =
        named(name, add(coll, id, unique = name, init = stamp, out = out))

    private fun upNamed(coll: String, id: String, name: String) = named(name, Endpoint { r -> stamp(r.obj); update(coll, id).run(r) })

    /** 删除：参数 listKey 数组里各项 from 字段所指的行（row[key]）；busy 返回非空时不删 */
    private fun delList(coll: String, listKey: String, from: String, key: String, busy: (Req, String) -> String? = { _, _ -> null }) = Endpoint { r ->
        val ids = r.obj.getAsJsonArray(listKey)?.map { it.asJsonObject.str(from) }.orEmpty()
        ids.firstNotNullOfOrNull { busy(r, it ?: "") }?.let { return@Endpoint fail(it) }
        val gone = r.rows(coll).objs().filter { it.str(key) in ids }
        if (gone.isEmpty()) return@Endpoint fail("记录不存在")
        gone.forEach { r.rows(coll).remove(it) }
        ok("删除成功")
    }

    val all = mapOf(
        // 档案里只管自定义的（sys_flag 0）；系统收款方式注册时建立
        "bi/GetBiPayInfoList" to list("bi_payinfo", where = { r, row -> row.str("sys_flag") != "1" && like("pay_name")(r, row) }),
        "bi/AddBiPayInfo" to named("pay_name", add("bi_payinfo", "pay_id", unique = "pay_name",
            init = { stamp(it); it.addProperty("sys_flag", "0") }) { mapOf("pay_id" to it.get("pay_id")) }),
        "bi/UpBiPayInfo" to upNamed("bi_payinfo", "pay_id", "pay_name"),
        "bi/DelBiPayInfo" to delete("bi_payinfo", "pay_id"),
        "bi/GetCyFlavorList" to list("cy_flavor", where = like("flavor_name", "py_code")),
        "bi/AddCyFlavor" to addNamed("cy_flavor", "flavor_id", "flavor_name"),
        "bi/UpCyFlavor" to upNamed("cy_flavor", "flavor_id", "flavor_name"),
        "bi/DelCyFlavor" to delList("cy_flavor", "cyflavorlist", "cyflavor_id", "flavor_id"),
        // 总部后台设菜品的厨打/标签标志（cookprn_flag、labelprn_flag），POS 由数据交换取 cy_iteminfo
        "bi/AddCyItemInfo" to add("cy_iteminfo", "item_id"),
        "bi/GetCyMakeTypeList" to list("cy_maketype"),
        "bi/AddCyMakeType" to addNamed("cy_maketype", "maketype_id", "maketype_name"),
        "bi/UpCyMakeType" to upNamed("cy_maketype", "maketype_id", "maketype_name"),
        "bi/DelCyMakeType" to delList("cy_maketype", "cymaketypelist", "maketype_id", "maketype_id") { r, id ->
            "该分类下有做法，不能删除".takeIf { r.rows("cy_makeinfo").objs().any { it.str("maketype_id") == id } }
        },
        "bi/GetCyMakeInfoList" to list("cy_makeinfo", "maketype_id", where = like("make_name", "py_code")),
        "bi/AddCyMakeInfo" to named("make_name", add("cy_makeinfo", "make_id", init = stamp, out = { "新增成功" })),
        "bi/UpCyMakeInfo" to upNamed("cy_makeinfo", "make_id", "make_name"),
        "bi/DelCyMakeInfo" to delList("cy_makeinfo", "cymakelist", "make_id", "make_id"),
    ) + roles + branches

    /** 角色 sys_role（注册时建“店主”），权限串 sys_grant_android（随基础资料下载到 POS） */
    private val roles: Map<String, Endpoint> get() = mapOf(
        "sys/GetRoleList" to list("sys_role"),
        "sys/AddRole" to addNamed("sys_role", "role_id", "role_name"),
        // 修改带 default_is_xx，存为列表里的 xx_flag
        "sys/UpRole" to named("role_name", Endpoint { r ->
            listOf("cashier", "buyer", "saleman", "dw", "ht").forEach { f -> r.obj.remove("default_is_$f")?.let { r.obj.add("${f}_flag", it) } }
            stamp(r.obj)
            update("sys_role", "role_id").run(r)
        }),
        "sys/DelRole" to Endpoint { r ->
            if (r.rows("sys_oper").objs().any { it.str("role_id") == r.p("role_id") }) return@Endpoint fail("该角色下有员工，不能删除")
            r.rows("sys_grant_android").objs().filter { it.str("role_id") == r.p("role_id") }.forEach { r.rows("sys_grant_android").remove(it) }
            delete("sys_role", "role_id").run(r)
        },
        "sys/GetRoleGrant" to list("sys_grant_android", "role_id"),
        "sys/SaveRoleGrant" to Endpoint { r ->
            val row = r.rows("sys_grant_android").objs().firstOrNull { it.str("role_id") == r.p("role_id") }
                ?: JsonObject().apply { addProperty("softid", r.softid); add("role_id", r.obj.get("role_id")); r.rows("sys_grant_android").add(this) }
            row.add("grant_str", r.obj.get("grant_str"))
            stamp(row)
            ok("保存成功")
        },
    )

    /** 门店状态：门店和它的仓库（branch_jg 为门店）一起停用、启用 */
    private fun status(v: Int) = Endpoint { r ->
        val rows = r.rows("bi_branch").objs().filter { it.str("branch_no") == r.p("branch_no") || it.str("branch_jg") == r.p("branch_no") }
        if (rows.isEmpty()) return@Endpoint fail("记录不存在")
        rows.forEach { it.addProperty("branch_status", v); stamp(it) }
        ok("操作成功")
    }

    /** 门店、仓库都在 bi_branch（branch_type 0 门店、1 仓库）；新门店带一个“编号+01”的仓库；门店类型经 AddBranchType 录入 */
    private val branches: Map<String, Endpoint> get() = mapOf(
        "bi/GetBranchInfo" to one("bi_branch", "branch_no"),
        "bi/GetStoreDetail" to one("bi_branch", "branch_no"),
        "bi/AddBranch" to named("branch_name", Endpoint { r ->
            val no = r.p("branch_no") ?: return@Endpoint fail("请输入门店编号")
            val res = add("bi_branch", "branch_no", unique = "branch_no", init = {
                stamp(it); it.addProperty("branch_type", 0); it.addProperty("branch_status", 1)
            }, out = { "新增成功" }).run(r)
            if (res.result == 0) r.rows("bi_branch").add(JsonObject().apply {
                addProperty("branch_no", no + "01"); addProperty("branch_name", r.p("branch_name") + "仓库"); addProperty("branch_jg", no)
                addProperty("branch_type", 1); addProperty("branch_status", 1); stamp(this)
            })
            res
        }),
        "bi/UpBranch" to upNamed("bi_branch", "branch_no", "branch_name"),
        "bi/UpStore" to upNamed("bi_branch", "branch_no", "branch_name"),
        "bi/SetBranchStop" to status(0),
        "bi/SetBranchRestart" to status(1),
        "bi/GetBranchType" to list("branch_type"),
        "bi/AddBranchType" to add("branch_type", "store_type"),
    )
}
