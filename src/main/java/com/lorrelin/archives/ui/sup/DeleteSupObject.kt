/*
 * Removes one supplier record from the local database; DeleteSupFlow runs it on the IO dispatcher.
 */
package com.lorrelin.archives.ui.sup

import com.lorrelin.sqllibrary.data.bi.bi_sup
import com.lorrelin.sqllibrary.util.DaoUtils

class DeleteSupObject(
    private val data: bi_sup
) {
    fun run() {
        // 删除本地数据库中的数据
        DaoUtils.getmBiSupManager().deleteObject(data)
    }
}
