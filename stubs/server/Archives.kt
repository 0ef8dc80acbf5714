// Stands in for the shop's backend server (not available): master-data archives (categories, brands, areas).
package stubs.server

/** 档案：类别 bi_cls、品牌 bi_brand、区域 bi_area，都是 id/parent_id 树；新行给 id、编号（序号）和更新时间 */
object Archives {
    private fun tree(coll: String, name: String) = Endpoint { r ->
        if (r.p("${name}_name") == null) return@Endpoint fail("名称不能为空")
        val row = r.obj.deepCopy()
        val id = r.next(coll)
        row.addProperty("${name}_id", id)
        row.addProperty("${name}_no", id.toString())
        row.addProperty("update_time", System.currentTimeMillis())
        r.rows(coll).add(row)
        ok(mapOf("${name}_id" to id.toString()))
    }

    /** 有下级时不能删 */
    private fun del(coll: String, name: String) = Endpoint { r ->
        if (r.rows(coll).objs().any { it.str("parent_id") == r.p("${name}_id") }) return@Endpoint fail("存在下级，不能删除")
        delete(coll, "${name}_id").run(r)
    }

    private fun set(coll: String, name: String, cmd: String) = mapOf(
        "bi/Add$cmd" to tree(coll, name),
        "bi/Get${cmd}Detail" to one(coll, "${name}_id"),
        "bi/Up$cmd" to Endpoint { r ->
            if (r.p("${name}_name") == null) return@Endpoint fail("名称不能为空")
            r.obj.addProperty("update_time", System.currentTimeMillis())
            update(coll, "${name}_id").run(r)
        },
        "bi/Del$cmd" to del(coll, name),
    )

    /** 名称参数为空时拒绝，否则交给 next */
    private fun named(field: String, next: Endpoint) = Endpoint { r -> if (r.p(field) == null) fail("名称不能为空") else next.run(r) }

    /** 供应商类别 bi_supcls；员工即操作员 sys_oper（与登录同一张表），删除与修改同一命令 UpUser，不带姓名时为删除 */
    private val people = mapOf(
        "bi/GetSupClsList" to list("bi_supcls", "supcls_name"),
        "bi/AddSupCls" to named("supcls_name", add("bi_supcls", "supcls_id", unique = "supcls_name", out = { mapOf("supcls_id" to it.get("supcls_id")) })),
        "bi/UpSupCls" to named("supcls_name", Endpoint { r ->
            val now = System.currentTimeMillis()
            r.obj.addProperty("update_time", now)
            update("bi_supcls", "supcls_id").run(r).takeIf { it.result != 0 } ?: ok(mapOf("update_time" to now))
        }),
        "bi/DelSupCls" to delete("bi_supcls", "supcls_id"),
        "sys/GetUserList" to list("sys_oper"),
        // 编号与注册时的店主一样是四位的字符串（0002）
        "sys/AddUser" to named("oper_name", Endpoint { r ->
            add("sys_oper", "oper_no", unique = "phone", init = { if (r.p("oper_no") == null) it.addProperty("oper_no", "%04d".format(r.next("sys_oper"))) }).run(r)
        }),
        "sys/UpUser" to Endpoint { r -> (if (r.p("oper_name") == null) delete("sys_oper", "oper_no") else update("sys_oper", "oper_no")).run(r) },
    )

    /** 供应商 bi_sup（sup_type 2）；按名称模糊查询；删除带 suplist；员工全部、地区表 */
    private val sups = mapOf(
        "bi/GetSupList" to list("bi_sup", where = { r, row -> row.str("sup_name")?.contains(r.p("sup_name") ?: "") == true }),
        "bi/AddSup" to named("sup_name", add("bi_sup", "sup_id", init = {
            it.addProperty("sup_type", 2)
            it.addProperty("update_time", System.currentTimeMillis())
        }, out = { mapOf("sup_id" to it.get("sup_id")) })),
        "bi/GetSupDetail" to Endpoint { r -> ok(r.rows("bi_sup").objs().filter { it.str("sup_id") == r.p("sup_id") }) },
        "bi/UpSup" to named("sup_name", update("bi_sup", "sup_id")),
        "bi/DelSup" to Endpoint { r ->
            val ids = r.obj.getAsJsonArray("suplist")?.map { it.asJsonObject.str("sup_id") }.orEmpty()
            r.rows("bi_sup").objs().filter { it.str("sup_id") in ids }.forEach { r.rows("bi_sup").remove(it) }
            ok("删除成功")
        },
        "sys/GetALLUser" to list("sys_oper"),
        // 省市区：由运行或测试经 sys/AddCity 录入
        "sys/GetAllCity" to list("city").open(),
        "sys/AddCity" to add("city", "city_id", unique = "region_id").open(),
    )

    val all = set("bi_cls", "cls", "Cls") + set("bi_brand", "brand", "Brand") + set("bi_area", "area", "Area") + people + sups
}
