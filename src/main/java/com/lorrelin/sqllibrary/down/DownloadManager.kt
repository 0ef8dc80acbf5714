package com.lorrelin.sqllibrary.down

import com.google.gson.Gson
import com.lorrelin.corelibrary.data.request.BaseRequest
import com.lorrelin.corelibrary.net.HttpRepository
import com.lorrelin.sqllibrary.Api
import com.lorrelin.sqllibrary.base.DaoManager
import com.lorrelin.sqllibrary.data.UpdateTableType
import com.lorrelin.sqllibrary.data.cm_trans
import com.lorrelin.sqllibrary.manager.spec.LocalSpecSchedule
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.Parameters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.greendao.AbstractDao
import java.lang.reflect.ParameterizedType

/**
 * 基础资料下载：后台某表的版本与本地记录(cm_trans)不同时，整表下载替换本地表
 */
class DownloadManager private constructor() {
    companion object {
        /**
         * Built lazily on the first getInstance; Kotlin's lazy is synchronized by default, so
         * every caller shares one instance.
         */
        private val manager by lazy { DownloadManager() }

        @JvmStatic
        fun getInstance() = manager

        /** 基础资料表的前缀；商品、价格下载只取其中几张 */
        private val MASTER = listOf("bi_", "sys_", "cy_", "spec_", "vip_")
        /**
         * Exact lowercase table names; unlike MASTER, these are matched whole, not by prefix.
         */
        private val ITEM = listOf("bi_item", "bi_barcode", "bi_item_prc", "bi_item_branchprc", "bi_unit", "bi_cls", "bi_brand")
        private val PRC = listOf("bi_item_prc", "bi_item_branchprc")
    }

    private val gson = Gson()

    /**
     * Each call creates its own scope that is not tied to any lifecycle, so a download keeps
     * running, and calling back, after the caller's screen closes.
     */
    fun toDownload(callback: IDownloadResult, type: UpdateTableType?) = CoroutineScope(Dispatchers.Main).launch {
        try {
            val api = HttpRepository.getCoroutineService()?.create(Api::class.java)
            // Without a service the run stops before any table is touched.
            if (api == null) {
                callback.Failure("网络未连接")
                return@launch
            }
            // A null type is treated as All.
            val daos = tables(type ?: UpdateTableType.All)
            val maxList = withContext(Dispatchers.IO) {
                // blockingFirst waits for the Rx result inside the IO dispatcher; the request
                // names every table in scope.
                api.onGetTableMax(BaseRequest("GetSwapSysLastChgList", GetTableMaxBean(Parameters.BranchNo, daos.keys.toList()))).blockingFirst()
            }
            if (maxList.result != 0) {
                callback.Failure(maxList.resultNote)
                return@launch
            }
            // Tables the server lists that have no local DAO are skipped. Example: a local time of
            // 0 against a server time of 5 is downloaded, and equal times are skipped.
            val changed = maxList.data.filter { it.table_name in daos && it.update_time != localTime(it.table_name!!) }
            // Max gets the count of tables to fetch, and Prosss gets each index before its table
            // and the count at the end; 3 changed tables give Max(3), then Prosss 0, 1, 2 and 3.
            callback.Max(changed.size)
            changed.forEachIndexed { index, max ->
                callback.Prosss(index)
                val rows = withContext(Dispatchers.IO) {
                    api.onGetTableList(BaseRequest("GetSwapTableList", mapOf("table_name" to max.table_name))).blockingFirst()
                }
                // One failed table ends the run through the catch; tables already replaced keep
                // their new rows and times, so the next run downloads only tables still out of
                // date.
                if (rows.result != 0) throw IllegalStateException("${max.table_name}：${rows.resultNote}")
                withContext(Dispatchers.IO) { save(daos.getValue(max.table_name!!), rows.data, max) }
            }
            callback.Prosss(changed.size)
            // Rebuilt once per successful run, even when no table changed.
            withContext(Dispatchers.IO) { LocalSpecSchedule.rebuild() }
            callback.Success("数据下载完毕")
        } catch (e: Exception) {
            e.printStackTrace()
            callback.Failure("数据下载失败：${e.message}")
        }
    }

    /** 表名(小写) -> Dao */
    private fun tables(type: UpdateTableType): Map<String, AbstractDao<*, *>> =
        DaoManager.getInstance().daoSession.allDaos.associateBy { it.tablename.lowercase() }.filterKeys { name ->
            when (type) {
                // ITEM and ALL_PRC keep exact names; All and Other keep names with a MASTER prefix
                // that do not end in _del, so bi_item qualifies and bi_item_del does not.
                UpdateTableType.ITEM -> name in ITEM
                UpdateTableType.ALL_PRC -> name in PRC
                else -> MASTER.any { name.startsWith(it) } && !name.endsWith("_del")
            }
        }

    /**
     * Latest update_time stored for the table, or 0 when cm_trans has none, so a table never
     * downloaded counts as changed unless the server also reports 0.
     */
    private fun localTime(table: String): Long =
        DaoUtils.getmTransManager().all.filter { it.table_name == table }.maxOfOrNull { it.update_time } ?: 0L

    /** 整表替换，并记下本次的更新时间 */
    @Suppress("UNCHECKED_CAST")
    private fun save(dao: AbstractDao<*, *>, rows: List<Any>, max: TableMaxBean) {
        // The entity class is the first type argument of the DAO's generic superclass, so each DAO
        // must extend AbstractDao with concrete type arguments.
        val cls = (dao.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<Any>
        // Rows arrive as generic objects; each passes through a Gson JSON tree to become the
        // entity class.
        val list = rows.map { gson.fromJson(gson.toJsonTree(it), cls) }
        // Delete, insert and the cm_trans update share one transaction, so a failure inside it
        // leaves the old rows and old time in place.
        DaoManager.getInstance().daoSession.runInTx {
            (dao as AbstractDao<Any, Any>).deleteAll()
            dao.insertInTx(list)
            // The new cm_trans row carries the server's update_time, which localTime compares
            // against on the next run.
            DaoUtils.getmTransManager().delCmTable(max.table_name)
            DaoManager.getInstance().daoSession.cm_transDao.insert(cm_trans().apply {
                table_name = max.table_name
                update_time = max.update_time
            })
        }
    }
}
