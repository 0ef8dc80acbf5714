/*
 * Keeps an in-memory list of services without duplicates: addService skips one that is already
 * present, and removeServices drops it.
 */
package com.lorrelin.corelibrary.util

import android.app.Service

/** 记录运行中的服务，退出时一并停止 */
object CloseActivityUtil {
    private val services = mutableListOf<Service>()

    fun addService(service: Service) {
        if (!services.contains(service)) services.add(service)
    }

    fun removeServices(service: Service) {
        services.remove(service)
    }
}
