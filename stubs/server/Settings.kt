// Stands in for the shop's backend server (not available): branch parameters, open-and-clear and the data backup upload.
package stubs.server

import com.google.gson.JsonObject

/** 设置：门店参数（sys_system_branch），开业清零 */
object Settings {
    /** 清零时留下的档案：账号能照常登录 */
    private val keep = setOf("bi_branch", "sys_role", "sys_oper", "sys_jh", "sys_system_branch")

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
