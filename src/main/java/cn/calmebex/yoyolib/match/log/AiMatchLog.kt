/*
 * Maintains the recognition log table and the image folder. It writes marked results back, lists a
 * product's stored image paths, logs free storage space, and trims the table to 5000 rows and the
 * folder to 2000 files. Each trim removes only the excess over its limit.
 */
package cn.calmebex.yoyolib.match.log

import android.os.Environment
import android.os.StatFs
import cn.calmebex.yoyolib.data.db.AppDatabase
import cn.calmebex.yoyolib.data.db.entity.LogMatchInfo
import com.blankj.utilcode.util.FileUtils
import com.vallaria.yoyobase.log.logI

/** 识别日志：标记更新、按商品查图片、缓存清理 */
object AiMatchLog {
    private const val MAX_LOG = 5000
    private const val MAX_IMAGE = 2000

    /** 标记结果写回日志（md5 为空时用 info 自带的 image_md5） */
    @JvmStatic
    @JvmOverloads
    fun updateLogMatchInfo(info: LogMatchInfo, md5: String, type: Int = info.choose_result_type) {
        // An empty md5 or "0" keeps the stored image_md5. The type defaults to the current result
        // type, so leaving it out changes only the md5.
        if (md5.isNotEmpty() && md5 != "0") info.image_md5 = md5
        info.choose_result_type = type
        val dao = AppDatabase.getInstance().logMatchInfoDao
        // Falls back to inserting the entry when the update reports no affected row.
        if (dao.update(info) == 0) dao.insert(info)
    }

    fun findHistoryImgBySku(sku: String): List<String> =
        AppDatabase.getInstance().logMatchInfoDao.findBySku(sku).map { it.filename }.filter { it.isNotEmpty() }

    fun checkLocalAvailableMemory() {
        val stat = StatFs(Environment.getDataDirectory().path)
        logI("日志>>剩余空间 ${stat.availableBytes / 1024 / 1024}MB")
    }

    /** 识别图片超过上限时删最旧的 */
    fun checkLocalImageCache() {
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).path + "/tmp/"
        val files = FileUtils.listFilesInDir(dir).sortedBy { it.lastModified() }
        // Files are sorted oldest first. With 2300 files, the 300 oldest are deleted and 2000
        // remain.
        if (files.size > MAX_IMAGE) files.take(files.size - MAX_IMAGE).forEach { FileUtils.delete(it) }
    }

    fun checkMatchLogCache() {
        val dao = AppDatabase.getInstance().logMatchInfoDao
        val count = dao.count()
        // For example, 5200 rows leads to deleteOldest(200).
        if (count > MAX_LOG) dao.deleteOldest(count - MAX_LOG)
    }
}
