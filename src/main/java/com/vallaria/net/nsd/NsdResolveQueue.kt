/*
 * Serialises NSD service resolution through a single process-wide queue. resolve appends a request
 * and starts the chain only when nothing is in flight. next pops one entry and resolves it through
 * a wrapper listener, which forwards the result and then calls next again. Later calls only
 * enqueue, so queued entries are resolved with the manager from the call that started the current
 * chain.
 */
package com.vallaria.net.nsd

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo

/** NsdManager 一次只能解析一个服务：排队依次解析 */
class NsdResolveQueue private constructor() {
    /**
     * Pending requests in arrival order. Each entry keeps its caller's own listener.
     */
    private val queue = ArrayDeque<Pair<NsdServiceInfo, NsdManager.ResolveListener>>()
    /**
     * True from the moment a resolve is issued until next finds the queue empty.
     */
    private var busy = false

    @Synchronized
    fun resolve(manager: NsdManager, info: NsdServiceInfo, listener: NsdManager.ResolveListener) {
        queue.addLast(info to listener)
        if (!busy) next(manager)
    }

    @Synchronized
    private fun next(manager: NsdManager) {
        // When the queue is empty, busy is cleared and the chain stops, so the next resolve call
        // starts it again.
        val (info, listener) = queue.removeFirstOrNull() ?: run { busy = false; return }
        busy = true
        // The wrapper forwards the result before starting the next entry. Because next is
        // @Synchronized, the callback thread takes the same lock as resolve.
        manager.resolveService(info, object : NsdManager.ResolveListener {
            override fun onResolveFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {
                listener.onResolveFailed(serviceInfo, errorCode)
                next(manager)
            }

            override fun onServiceResolved(serviceInfo: NsdServiceInfo) {
                listener.onServiceResolved(serviceInfo)
                next(manager)
            }
        })
    }

    companion object {
        /**
         * The single shared instance returned by getInstance.
         */
        private val queue = NsdResolveQueue()

        fun getInstance() = queue
    }
}
