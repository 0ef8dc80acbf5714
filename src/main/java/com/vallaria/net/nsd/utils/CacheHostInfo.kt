/*
 * Keeps one shared cache of discovered hosts keyed by their instance text, and merges repeated
 * announcements into the first HostInfo object stored for that instance. set either stores a new
 * entry or folds the incoming values into the cached one. It calls the registered listener when a
 * host is new or when its group fields or port change. getAll returns the cached objects in a
 * sorted list, and both the map and the listener are plain mutable fields reached through
 * getInstance.
 */
package com.vallaria.net.nsd.utils

import com.vallaria.net.nsd.bean.HostInfo
import com.vallaria.yoyobase.log.logD
import com.vallaria.yoyobase.log.SLogUtils
import com.vallaria.yoyobase.utils.ext.getOrEmpty

/**
 * 缓存主机信息管理类
 *
 * 作用：集中管理本机及局域网内所有主机的信息，提供单例访问、自动更新、排序与回调功能
 */
class CacheHostInfo {

    // 存储所有缓存的主机信息：Key为主机名称，Value为Host对象
    var hostInfoMap = mutableMapOf<String, HostInfo>()

    // 主机信息更新监听接口
    interface HostGroupInfoUpdateListener {
        /**
         * 主机分组信息更新回调
         * @param hostInfo 更新后的主机信息
         */
        fun update(hostInfo: HostInfo)
    }

    // 主机分组信息更新监听器实例
    var callback: HostGroupInfoUpdateListener? = null

    // 单例实现：同步锁 + @Volatile 保证线程安全
    companion object {
        @Volatile
        private var instance: CacheHostInfo? = null

        /**
         * Each call takes the companion's lock, so the first caller creates the instance and every
         * later caller gets that same object.
         */
        fun getInstance(): CacheHostInfo {
            return synchronized(this) {
                instance ?: CacheHostInfo().also { instance = it }
            }
        }
    }

    /**
     * 设置回调监听器
     * @param callback 回调实现
     * @return 当前实例，支持链式调用
     */
    fun setHostGroupInfoUpdateListener(callback: HostGroupInfoUpdateListener): CacheHostInfo {
        this.callback = callback
        return this
    }

    /**
     * 添加或更新主机信息
     * @param hostInfo 主机信息对象
     */
    fun set(hostInfo: HostInfo) {
        // Hosts with a null or empty instance are dropped, because the instance is the map key.
        if (hostInfo.instance.isNullOrEmpty()) {
            logD("自动同步>> instance is null")
            return
        }
        if (hostInfoMap.containsKey(hostInfo.instance)) {
            val originalInfo = hostInfoMap[hostInfo.instance]
            // The cached object is changed in place, so lists already returned by getAll see these
            // changes.
            originalInfo?.let {
                it.service = hostInfo.service
                it.domain = hostInfo.domain
                it.expiry = hostInfo.expiry

                // 分组信息或端口变化时更新并回调
                if (it.groupFlag != hostInfo.groupFlag ||
                    it.port != hostInfo.port ||
                    it.groupKey.getOrEmpty() != hostInfo.groupKey.getOrEmpty() ||
                    it.groupName != hostInfo.groupName
                ) {
                    it.groupFlag = hostInfo.groupFlag
                    it.groupKey = hostInfo.groupKey
                    // A missing groupUpdateAt counts as 0, and only a strictly newer stamp
                    // replaces the name. With cached 100 and incoming 200 the new name is taken;
                    // with incoming 100 the old name stays, though groupKey and groupFlag still
                    // change.
                    if ((hostInfo.groupUpdateAt ?: 0L) > (it.groupUpdateAt ?: 0L)) {
                        it.groupUpdateAt = hostInfo.groupUpdateAt ?: 0L
                        it.groupName = hostInfo.groupName
                        SLogUtils.i("自动同步>>groupKey:需要更新群名称(${it.groupName}),groupKey(${it.groupKey}),groupUpdateAt(${it.groupUpdateAt})")
                    } else {
                        SLogUtils.i("自动同步>>groupKey:跳过更新群名称(${it.groupName}),groupKey(${it.groupKey}),groupUpdateAt(${it.groupUpdateAt})")
                    }
                    it.port = hostInfo.port
                    // The listener receives the incoming object, not the merged cached one.
                    callback?.update(hostInfo)
                }

                // 记录已有的IP地址，防止重复
                val ipMap = mutableMapOf<String, Boolean>()
                it.ipv4?.forEach { ip ->
                    ipMap[ip] = true
                }
                it.ipv6?.forEach { ip ->
                    ipMap[ip] = true
                }
                hostInfo.ipv4?.forEach { ip ->
                    if (!ipMap.containsKey(ip)) {
                        it.ipv4?.add(ip)
                        ipMap[ip] = true
                    }
                }
                hostInfo.ipv6?.forEach { ip ->
                    if (!ipMap.containsKey(ip)) {
                        it.ipv6?.add(ip)
                        ipMap[ip] = true
                    }
                }
            }
        } else {
            hostInfoMap[hostInfo.instance.getOrEmpty()] = hostInfo
            callback?.update(hostInfo)
        }
    }

    /**
     * 获取所有主机信息
     * @return 所有主机信息集合
     */
    fun getAll(): MutableList<HostInfo> {
        val list = mutableListOf<HostInfo>()
        // The list is new, but it holds the cached HostInfo objects themselves.
        hostInfoMap.forEach { (_, host) ->
            list.add(host)
        }
        // Hosts are ordered by the last character of instance read as a number, highest first. For
        // example, "a3" comes before "a1", and "a12" ranks as 2. An empty instance makes
        // substring throw; a final non-digit ranks last.
        list.sortByDescending {
            it.instance.orEmpty().substring(it.instance.orEmpty().length - 1, it.instance.orEmpty().length)
                .toIntOrNull()
        }
        return list
    }
}
