package com.lorrelin.archives.ui.sup

import com.lorrelin.sqllibrary.data.bi.bi_sup
import com.lorrelin.sqllibrary.util.DaoUtils

/**
 * 客户管理 供应商 根据ID查询本地数据库
 * @width supClsId 客户ID
 */
class FindSupByIdQuery(
    private val supClsId: Int
) {
    /**
     * Queries on the calling thread; no dispatcher switch happens here.
     */
    fun run(): List<bi_sup> = DaoUtils.getmBiSupManager().findSupById(supClsId)
}
