/*
 * Builds the enabled-store delivery list on the IO dispatcher, then passes it to the success
 * callback in the caller's context.
 */
package com.lorrelin.archives.ui.storeManager

import com.lorrelin.archives.data.StoreDelivery
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 查询本地数据库仓库信息
 */
suspend fun loadDeliveryStores(
    success:(list:List<StoreDelivery>) -> Unit,
){
    val list = arrayListOf<StoreDelivery>()
    withContext(Dispatchers.IO){
        fillDeliveryList(list)
    }
    success(list)
}
