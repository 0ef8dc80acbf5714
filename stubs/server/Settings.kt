// Stands in for the shop's backend server (not available): branch parameters, open-and-clear and the data backup upload.
package stubs.server

import com.google.gson.JsonObject

/** 设置：门店参数（sys_system_branch），开业清零 */
object Settings {
    /** 清零时留下的档案：账号能照常登录 */
    private val keep = setOf("bi_branch", "sys_role", "sys_grant_android", "sys_oper", "sys_jh", "sys_system_branch")

    /** 门店参数：varlist 每条按 branch_no + var_id 写入（有则改值） */
    private val uploadParams = Endpoint { r ->
        val branch = r.p("branch_jg")
        val rows = r.rows("sys_system_branch")
        r.obj.getAsJsonArray("varlist")?.objs()?.forEach { v ->
            val row = rows.objs().firstOrNull { it.str("branch_no") == branch && it.str("var_id") == v.str("var_id") }
                ?: JsonObject().apply {
                    addProperty("ID", r.next("sys_system_branch")); addProperty("branch_no", branch)
                    add("var_id", v.get("var_id")); rows.add(this)
                }
            row.add("var_value", v.get("var_value"))
            row.addProperty("update_time", System.currentTimeMillis())
        }
        ok("上传成功")
    }

    /** 新门店的参数：程序读的每个参数一行，值取程序在没有这一行时的做法（不拦、不打印、不提示），
     *  程序没有缺省做法的取最平常的值（付款天数 0、单据扫码弹编辑框 1、销售不查实时库存 2、秤码前缀 25、精度 2） */
    private val defaults = mapOf(
        30040 to "0", 50001 to "1", 50002 to "0", 50003 to "0", 50004 to "0", 50005 to "0", 50006 to "0", 50007 to "0",
        50014 to "0", 50032 to "0", 50033 to "0", 50034 to "99999", 50037 to "1", 50038 to "2", 50040 to "0",
        40005 to "0", 40006 to "0", 40007 to "0", 40008 to "0", 40009 to "0", 40010 to "0", 40011 to "0", 40012 to "0",
        40029 to "0", 40030 to "0", 40054 to "0", 40055 to "0", 40056 to "0", 40058 to "0", 40059 to "0", 40060 to "0",
        40013 to "", 40014 to "", 40015 to "0", 40016 to "1", 40017 to "", 40018 to "", 40019 to "", 40050 to "0", 40051 to "", 40061 to "",
        40021 to "1", 40022 to "", 40023 to "0", 40024 to "0", 40025 to "0", 40026 to "0", 40027 to "0", 40028 to "0", 40052 to "0", 40053 to "",
        40001 to "0", 40002 to "25", 40003 to "2", 40004 to "2", 40031 to "25",
    )

    fun addBranchParams(s: Req, branch: String) = defaults.forEach { (id, v) ->
        s.rows("sys_system_branch").add(JsonObject().apply {
            addProperty("ID", s.next("sys_system_branch")); addProperty("softid", s.softid); addProperty("branch_no", branch)
            addProperty("var_id", id); addProperty("var_value", v); addProperty("update_time", System.currentTimeMillis())
        })
    }

    /** 核对验证码后清除本账号的业务数据 */
    private val clear = Endpoint { r ->
        if (!Accounts.checkCode(r, "clear")) return@Endpoint fail("短信验证码错误")
        val mine = "@${r.softid}"
        r.store.colls().filter { it.endsWith(mine) && it.removeSuffix(mine) !in keep }
            .forEach { r.store.rows(it).let { a -> while (a.size() > 0) a.remove(0) } }
        ok("清除成功")
    }

    val all = mapOf(
        "sys/UploadBranchParams" to uploadParams,
        "sys/GetBranchParams" to list("sys_system_branch", "branch_no", "var_id"),
        "sys/GetClearSms" to Accounts.sms("clear"),
        "sys/DelDataClear" to clear,
        // 数据备份：建目录（已有时答“重复创建”），上传文件存一行（resultNote 为文件ID），登记文件
        "file/CreatePath" to Endpoint { r ->
            val paths = r.rows("file_path")
            if (paths.objs().any { it.str("fold") == r.p("fold") }) fail("重复创建") else { paths.add(r.obj.deepCopy()); ok() }
        },
        "file/UploadFile" to Items.all.getValue("file/IncFileUpload"),
        "file/AddFile" to Endpoint { r ->
            val f = r.rows("file").objs().firstOrNull { it.str("file_id") == r.p("file_id") } ?: return@Endpoint fail("文件不存在")
            f.addProperty("added", true); ok()
        },
    )
}
