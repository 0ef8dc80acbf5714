/*
 * Keeps an in-memory registry of discovered hosts, keyed first by group key and then by instance
 * name, and polls this object's own group over HTTP. Hosts flow in through setGroupInfo and are
 * read back through getGroupInfo and findHostInfo. The own group's hosts and a per-instance
 * update-time map are stored as JSON through the preference getters and setters.
 * readLastUpdateTimeFromFile must run before addLastUpdateTime, or the update-time map stays null
 * and additions are dropped. groupInfoHeartbeatRequest changes the registry from an IO coroutine,
 * and only the two deleteGroupInfo overloads that take strings are @Synchronized.
 */
package com.vallaria.net.nsd.utils

import android.util.Log
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.vallaria.net.nsd.bean.HostInfo
import com.vallaria.yoyobase.log.SLogUtils
import com.vallaria.yoyobase.log.logD
import com.vallaria.yoyobase.utils.ext.getOrDefault
import com.vallaria.yoyobase.utils.ext.getOrEmpty
import com.vallaria.yoyodata.sp.getNsdGroupName
import com.vallaria.yoyodata.sp.getNsdGroupUpdateAtListJson
import com.vallaria.yoyodata.sp.getNsdInstance
import com.vallaria.yoyodata.sp.getScaleGroupListJson
import com.vallaria.yoyodata.sp.setNsdGroupName
import com.vallaria.yoyodata.sp.setNsdGroupUpdateAtListJson
import com.vallaria.yoyodata.sp.setScaleGroupListJson
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * groupKey names the local group that the file, preference and heartbeat methods work on. service
 * and domain are stamped onto hosts restored from storage.
 */
class GroupInfoData(var service: String?, var domain: String?, var groupKey: String?) {

    /**
     * Outer key is the group key and inner key is the instance name. Stays null until makeData
     * first runs.
     */
    var map: ConcurrentHashMap<String, ConcurrentHashMap<String, HostInfo>>? = null

    /**
     * Maps an instance name to its last update time. Null until readLastUpdateTimeFromFile assigns
     * it.
     */
    var mUpdateStudyTime: ConcurrentHashMap<String, Long>? = null

    /**
     * Shared by every heartbeat call. The 5 s connect and read timeouts bound how long a peer that
     * does not answer blocks the coroutine.
     */
    val client = OkHttpClient.Builder()
        .connectTimeout(5000, TimeUnit.MILLISECONDS)
        .readTimeout(5000, TimeUnit.MILLISECONDS)
        .build()

    /**
     * Creates the outer map even when groupKey is empty. It then guarantees an inner map for a
     * non-empty key without replacing an existing one.
     */
    private fun makeData(groupKey: String) {
        if (map == null) {
            map = ConcurrentHashMap()
        }
        if (groupKey.isEmpty()) {
            SLogUtils.i("自动同步>>groupKey为空,终止初始化data字段的空间")
            return
        }
        map?.let { it ->
            var value = it[groupKey]
            if (value == null) {
                value = ConcurrentHashMap()
            }
            it[groupKey] = value
        }
    }

    /**
     * Expects the stored JSON to be a flat map from instance to HostInfo, the same shape
     * writeGroupInfoToFile writes. A parse failure is logged and ends the read.
     */
    fun readGroupInfoFromFile() {
        if (groupKey.isNullOrEmpty()) {
            SLogUtils.i("自动同步>>groupKey为空,终止文件中读取分组信息")
            return
        }
        val json = getScaleGroupListJson()
        if (json.isEmpty()) {
            SLogUtils.i("自动同步>>groupKey: json为null,终止文件读取")
            return
        }
        var groupInfoMap: Map<String, HostInfo>?

        try {
            val type = object : TypeToken<ConcurrentHashMap<String, HostInfo>>() {}.type
            groupInfoMap = GsonUtils.getGson()
                .fromJson<ConcurrentHashMap<String, HostInfo>>(json, type)
        } catch (e: Exception) {
            SLogUtils.i("自动同步>>groupKey: " + Log.getStackTraceString(e))
            return
        }

        if (groupInfoMap == null) {
            return
        }
        // Runs before filtering, so the own group gets an empty bucket even if no stored host
        // qualifies.
        makeData(groupKey.getOrEmpty())
        //只保留同groupKey的数据,剔除其它组的数据
        groupInfoMap = groupInfoMap.filter {
            it.value.groupKey == groupKey
        }

        //选出超过30天未上线的主机,以离线状态放入当前分组
        groupInfoMap.filter {
            // latestOnlineTime null counts as 0, so a host that never reported a time always
            // passes. 2592000000 ms is 30 × 24 × 3600 × 1000.
            System.currentTimeMillis() - it.value.latestOnlineTime.getOrDefault(0) > 2592000000L
        }.forEach { key, value ->
            value.service = service
            value.domain = domain
            value.online = false
            val hashMap: ConcurrentHashMap<String, HostInfo> = map?.get(groupKey.getOrEmpty()) ?: ConcurrentHashMap()
            hashMap.put(key, value)
            map?.put(groupKey.getOrEmpty(), hashMap)
        }
        SLogUtils.i("自动同步>>groupKey: 从文件中读取分组信息:(" + GsonUtils.toJson(map) + ")")
    }

    /**
     * Saves only the own group's bucket. An empty bucket leaves the stored JSON unchanged instead
     * of clearing it.
     */
    fun writeGroupInfoToFile() {
        if (groupKey.isNullOrEmpty()) {
            SLogUtils.i("自动同步>>groupKey为空,终止分组信息写入文件")
            return
        }
        makeData(groupKey.getOrEmpty())
        val json = map?.get(groupKey)
        if (json.isNullOrEmpty()) {
            SLogUtils.i("自动同步>>groupKey: json为null,终止文件保存")
            return
        }
        val toJson = GsonUtils.getGson().toJson(json)
        setScaleGroupListJson(toJson)
    }

    /**
     * Replaces the whole map. Unlike readGroupInfoFromFile, a parse exception here is not caught.
     */
    fun readLastUpdateTimeFromFile() {
        mUpdateStudyTime = if (getNsdGroupUpdateAtListJson().isNotEmpty()) {
            val json = getNsdGroupUpdateAtListJson()
            val type = object : TypeToken<ConcurrentHashMap<String, Long>>() {}.type
            GsonUtils.getGson().fromJson(json, type)
        } else {
            ConcurrentHashMap()
        }
    }

    private fun writeLastUpdateTimeToFile() {
        val jsonString = GsonUtils.getGson().toJson(mUpdateStudyTime)
        setNsdGroupUpdateAtListJson(jsonString)
    }

    /**
     * Changes memory only. The removal reaches storage on the next addLastUpdateTime, which
     * rewrites the whole map.
     */
    internal fun removeLastUpdateTime(instance: String) {
        if (mUpdateStudyTime?.containsKey(instance).getOrDefault()) {
            mUpdateStudyTime?.remove(instance)
        }
    }

    /**
     * Both branches store the same entry. Every call persists the full map.
     */
    fun addLastUpdateTime(instance: String, time: Long) {
        if (mUpdateStudyTime?.containsKey(instance).getOrDefault()) {
            mUpdateStudyTime?.set(instance, time)
        } else {
            mUpdateStudyTime?.put(instance, time)
        }
        writeLastUpdateTimeToFile()
    }

    /**
     * Returns a copy, so callers cannot change mUpdateStudyTime through it.
     */
    fun getLastUpdateTime(): Map<String, Long> {
        val hashMap = mutableMapOf<String, Long>()
        mUpdateStudyTime?.forEach {
            hashMap[it.key] = it.value
        }
        return hashMap
    }

    /**
     * Returns the first group's entry for the instance. setGroupInfo keeps each instance in a
     * single group.
     */
    fun findHostInfo(instance: String): HostInfo? {
        if (map.isNullOrEmpty()) {
            return null
        }
        try {
            for ((_, value) in map!!) {
                if (value[instance] != null) {
                    return value[instance]
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun setGroupInfo(hostInfo: HostInfo) {
        SLogUtils.i("自动同步>>groupKey:赋值分组主机信息groupKey:(${hostInfo.groupKey}),hostInfo:(${GsonUtils.toJson(hostInfo)})")
        val currentKey = hostInfo.groupKey
        // A host without a group key is removed from every group instead of stored.
        if (currentKey.isNullOrEmpty()) {
            SLogUtils.i("自动同步>>groupKey:currentKey:(${currentKey}),检查当前主机(${GsonUtils.toJson(hostInfo)})")
            deleteGroupInfo(hostInfo.instance.getOrEmpty())
            return
        }

        if (hostInfo.instance.getOrEmpty().isEmpty()) {
            SLogUtils.i("自动同步>>groupKey:instance:(${hostInfo.instance})丢弃分组KEY为空的主机(${GsonUtils.toJson(hostInfo)})")
            return
        }

        makeData(currentKey)
        val data: ConcurrentHashMap<String, HostInfo> = map?.get(currentKey) ?:  ConcurrentHashMap()
        data.let { it ->
            //赋值groupUpdateAt
            val lastHostInfo = it[hostInfo.instance]
            lastHostInfo?.let {
                SLogUtils.i("自动同步>>groupKey:instance:(${hostInfo.instance}),原(${lastHostInfo.groupUpdateAt}),新(${hostInfo.groupUpdateAt})")
                //本地的groupUpdateAt更新时,以本地的分组信息为准
                if (hostInfo.groupUpdateAt.getOrDefault(0) < lastHostInfo.groupUpdateAt.getOrDefault(0)) {
                    hostInfo.groupFlag = lastHostInfo.groupFlag
                    hostInfo.groupKey = lastHostInfo.groupKey
                    hostInfo.groupName = lastHostInfo.groupName.getOrEmpty()
                    hostInfo.groupUpdateAt = lastHostInfo.groupUpdateAt
                    hostInfo.systemOS = lastHostInfo.systemOS
                }
            }
            //更新完groupUpdateAt

            //groupKey变更,在原groupKey的数据中删除改设备

            map?.forEach { it ->
                map?.get(it.key)?.remove(hostInfo.instance)
            }

            // The loop above also removes the instance from its current bucket, so it ends up in
            // exactly this one group.
            it[hostInfo.instance.getOrEmpty()] = hostInfo
            //执行到这时,it有可能groupKey变更

            //同步分组名称
            it.forEach {
                // Every host in the bucket takes the incoming host's group name, so the last
                // writer sets the name for the whole group.
                it.value.groupName = hostInfo.groupName.getOrEmpty()
            }
            // The local name preference follows only hosts of this object's own group.
            if (currentKey == groupKey) {
                if (hostInfo.groupName != getNsdGroupName()) {
                    SLogUtils.i("自动同步>>groupKey:更新本地groupName:(${getNsdGroupName()}),新名称:(${hostInfo.groupName})")
                    setNsdGroupName(hostInfo.groupName.getOrEmpty())
                }
            }
            //更新组名称
        }
        // Puts the bucket back in case it was removed from the outer map while this method ran.
        map?.put(currentKey, data)
    }

    /**
     * With no keys it returns every group. Each list is sorted by the number after the first '-':
     * "a-10" gives 10, so "a-2" sorts ahead of it. Without a '-' the whole name is parsed. Names
     * that do not parse give null, which sortBy places first.
     */
    fun getGroupInfo(vararg groupKeys: String): MutableMap<String, MutableList<HostInfo>> {
        val hashMOf = mutableMapOf<String, MutableList<HostInfo>>()
        map?.let {
            it.forEach { (key, value) ->
                if (groupKeys.isNotEmpty()) {
                    if (key in groupKeys) {
                        hashMOf[key] = mutableListOf()
                    }
                } else {
                    hashMOf[key] = mutableListOf()
                }


                if (hashMOf.containsKey(key)) {
                    value.forEach { (_, u) ->
                        hashMOf[key]?.add(u)
                    }
                    hashMOf[key]?.sortBy {
                        it.instance?.substring(it.instance!!.indexOf("-") + 1)?.toIntOrNull()
                    }
                }


            }
        }
        return hashMOf
    }

    /**
     * Removes the instance from every group, then drops groups that the removal left empty.
     */
    @Synchronized
    fun deleteGroupInfo(nsdInstance: String) {
        SLogUtils.i("自动同步>>groupKey:从群组中删除指定的nsdInstance(${nsdInstance})")
        try {
            if (map.isNullOrEmpty() || nsdInstance.isEmpty()) {
                return
            }
            val list = mutableListOf<String>()
            for ((key, value) in map!!) {
                for ((nsdInstance1, hostInfo) in value) {
                    if (nsdInstance1 == nsdInstance) {
                        SLogUtils.i("自动同步>>groupKey:删除hostInfo:(${GsonUtils.toJson(hostInfo)})")
                        value.remove(nsdInstance1)
                        break
                    }
                }
                if (value.isEmpty()) {
                    list.add(key)
                }
            }
            // Only buckets that were empty when checked are in list. Each is taken out of the
            // outer map and logged.
            if (list.isNotEmpty()) {
                for (groupKey in list) {
                    var groupNsdListData: MutableMap<String, HostInfo>? = map?.remove(groupKey)
                    if (groupNsdListData == null) {
                        groupNsdListData = ConcurrentHashMap()
                    }
                    if (groupNsdListData.isEmpty()) {
                        SLogUtils.i("自动同步>>groupKey:删除群组:(${groupKey})")
                    } else {
                        val remove = groupNsdListData.remove(groupKey)
                        SLogUtils.i("自动同步>>groupKey:删除群组数据:(${remove?.instance})")
                        map?.put(groupKey, groupNsdListData as ConcurrentHashMap<String, HostInfo>)
                    }

                }
            }
        } catch (e: Exception) {
            SLogUtils.i("自动同步>>groupKey:(${Log.getStackTraceString(e)})")
        }
    }

    /**
     * Removes the instance only from the named group. The group stays even if it becomes empty.
     */
    @Synchronized
    fun deleteGroupInfo(nsdGroupKey: String, nsdInstance: String) {
        SLogUtils.i("自动同步>>groupKey:删除指定的分组(${nsdGroupKey})")
        if (nsdGroupKey.isEmpty()) {
            return
        }
        val groupNsdListData = map?.get(nsdGroupKey)
        if (groupNsdListData == null) {
            return
        }
        try {
            for ((instance) in groupNsdListData) {
                if (instance == nsdInstance) {
                    SLogUtils.i("自动同步>>groupKey:删除hostInfo:(${GsonUtils.toJson(groupNsdListData.remove(instance))})")
                    return
                }
            }
        } catch (e: Exception) {
            SLogUtils.i("自动同步>>groupKey:(${Log.getStackTraceString(e)})")
        }
    }

    /**
     * Writes each trimmed key into the groupKey property, so afterwards groupKey holds the last
     * element of the list. Empty keys are skipped.
     */
    fun deleteGroupInfo(groupKeys: List<String>) {
        groupKeys.forEach {
            groupKey = it.trim()
            SLogUtils.i("自动同步>>groupKey:删除指定的分组(${groupKey})")
            groupKey.let { it1 ->
                if (it1.isNullOrEmpty()) {
                    return@forEach
                }
                map?.remove(it1)
            }
        }
    }

    /**
     * Does nothing for an unknown group. A group emptied by the removal is dropped.
     */
    internal fun deleteInstanceInfo(groupKey: String, vararg instances: String) {
        if (!map?.containsKey(groupKey).getOrDefault()) {
            return
        }
        instances.forEach {
            map?.get(groupKey)?.remove(it)
        }
        if (map?.get(groupKey).isNullOrEmpty()) {
            map?.remove(groupKey)
        }
    }

    /**
     * Instances not present in the group are ignored.
     */
    fun updateInstanceOnline(groupKey: String, online: Boolean, vararg instances: String) {
        if (!map?.containsKey(groupKey).getOrDefault()) {
            return
        }
        instances.forEach {
            if (map?.containsKey(groupKey).getOrDefault()) {
                map?.get(groupKey)?.get(it)?.online = online
            }
        }
    }

    /**
     * Only runs when the own group has hosts. It uses the getGroupInfo snapshot taken before the
     * coroutine starts.
     */
    fun groupInfoHeartbeatRequest() {
        if (groupKey.isNullOrEmpty()) {
            logD("自动同步>>groupKey为空")
            return
        }
        val groupInfo = getGroupInfo(groupKey.getOrEmpty())
        if (groupInfo.isEmpty()) {
            logD("自动同步>>无设备信息")
            return
        }
        val groupInfoList = groupInfo[groupKey]
        if (groupInfoList.isNullOrEmpty()) {
            logD("自动同步>>无设备信息")
            return
        }
        // Uses a new scope that nothing cancels. Hosts are checked one after another with blocking
        // calls.
        CoroutineScope(Dispatchers.IO).launch {
            //todo 注意这里的groupInfo不可靠,需要重新获取.
            groupInfo.forEach { (_, groupInfoList) ->
                SLogUtils.i("自动同步>>分组信息心跳请求:groupKey(${this@GroupInfoData.groupKey}),HostInfo(${GsonUtils.toJson(groupInfoList)})")
                groupInfoList.forEach {
                    val ins = it.instance
                    if (ins.isNullOrEmpty()) {
                        logD("自动同步>>instance为空")
                        return@forEach
                    }
                    // The local device, identified by the stored instance preference, is never
                    // probed.
                    if (it.instance == getNsdInstance()) {
                        logD("自动同步>> 当前instance为本机,(${it.instance},终止心跳)")
                        return@forEach
                    }
                    try {
                        var url:String
                        if ((it.ipv4 ?: emptyList()).getOrNull(0).getOrEmpty().isNotEmpty()){
                            url = "http://${it.ipv4?.getOrNull(0)}:${it.port}/api/mdns/group/heartbeat?groupKey=${this@GroupInfoData.groupKey}"
                        }else{
                            url = "http://[${it.ipv6?.getOrNull(0)}]:${it.port}/api/mdns/group/heartbeat?groupKey=${this@GroupInfoData.groupKey}"
                        }
                        logD("自动同步>>心跳>> url : ${url}")
                        val request = Request.Builder()
                            .url(url)
                            .head()
                            .build()
                        val execute = client.newCall(request).execute()
                        // A 403 from the peer removes it from the own group and from the
                        // update-time map.
                        if (execute.code == 403) {
                            logD("自动同步>>心跳>>删除指定实例:instance: ${it.instance.getOrEmpty()}")

                            deleteInstanceInfo(this@GroupInfoData.groupKey.getOrEmpty(),
                                it.instance.getOrEmpty())

                            removeLastUpdateTime(it.instance.getOrEmpty())
                            return@forEach
                        }
                        // Only 200 marks the host online. Any other code, such as 500, marks it
                        // offline.
                        val online = execute.code == 200
                        logD("自动同步>>心跳>>更新指定实例:instance: ${it.instance.getOrEmpty()},online(${online})")
                        updateInstanceOnline(this@GroupInfoData.groupKey.getOrEmpty(),
                            online,
                            it.instance.getOrEmpty())
                    } catch (e: Exception) {
                        //网络请求异常时视为离线
                        logD("自动同步>>心跳>>更新指定实例:instance: ${it.instance.getOrEmpty()},online -> false")
                        // A timeout or connection error marks the host offline but keeps it in the
                        // group.
                        updateInstanceOnline(this@GroupInfoData.groupKey.getOrEmpty(),
                            false,
                            it.instance.getOrEmpty())
                    }
                }
            }
        }
    }
}
