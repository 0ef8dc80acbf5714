/*
 * Requests the writable database on the shared executor instead of the calling thread, and
 * discards the result.
 */
package cn.calmebex.yoyolib.utils

import cn.calmebex.yoyolib.data.db.AppDatabase
import com.vallaria.yoyobase.utils.ThreadManager

/** SDK 本地库检查：打开一次，建表或升级 */
object DaoUtils {
    fun checkRoomVersion() {
        ThreadManager.getExecutorService().execute { AppDatabase.getInstance().writableDatabase }
    }
}
