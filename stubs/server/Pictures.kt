// Stands in for the shop's backend server (not available): the picture library (folders, files uploaded by file/IncFileUpload).
package stubs.server

import com.google.gson.JsonObject

/** 图库：文件夹 sys_fold(fileid, pid, foldname)，文件为 file/IncFileUpload 存的行(file_id, pid, fn, type, fold) */
object Pictures {
    private fun tree(r: Req, pid: String): List<JsonObject> = r.rows("sys_fold").objs().filter { (it.str("pid") ?: "0") == pid }
        .map { JsonObject().apply { add("fileid", it.get("fileid")); addProperty("pid", pid); add("foldname", it.get("foldname"))
            add("child", com.google.gson.Gson().toJsonTree(tree(r, it.str("fileid")!!))) } }

    private val files = Endpoint { r ->
        val rows = r.rows("file").objs().filter { it.str("pid") == r.p("pid") }
        val size = if (r.onePageNum > 0) r.onePageNum else rows.size.coerceAtLeast(1)
        val page = rows.drop((r.pageNo - 1).coerceAtLeast(0) * size).take(size).map {
            mapOf("filename" to it.str("fn"), "filepath" to (it.str("path") ?: (it.str("fold") + "/" + it.str("fn"))), "fileid" to it.str("file_id")!!.toInt(),
                "pid" to it.str("pid")!!.toInt(), "filetype" to it.str("type")!!.toInt(), "foldtype" to it.str("fold")!!.toInt())
        }
        Reply(0, "成功", mapOf("filelist" to page), rows.size, (rows.size + size - 1) / size)
    }

    private val del = Endpoint { r ->
        val gone = r.rows("file").objs().filter { it.str("file_id") == r.p("id") }
        if (gone.isEmpty()) return@Endpoint fail("文件不存在")
        gone.forEach { r.rows("file").remove(it) }
        ok("删除成功")
    }

    val all = mapOf(
        "wx/AddSysFold" to add("sys_fold", "fileid", out = { "新建成功" }),
        "wx/GetSysFileList" to Endpoint { r -> ok(mapOf("folderlist" to tree(r, "0"))) },
        "wx/GetSysFileListByParentId" to files,
        "wx/DelSysFile" to del,
    )
}
