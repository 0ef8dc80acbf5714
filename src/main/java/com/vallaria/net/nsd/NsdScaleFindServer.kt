/*
 * Finds other devices on the local network through DNS-SD, advertises this device the same way,
 * and then keeps pushing study-data sync requests to the online peers in its own group. By default
 * isUseJmdns is true, so JmDNS does the work. initServer binds a JmDNS instance to the first
 * non-loopback IPv4 address and registers a listener. That listener passes resolved services to
 * dealWithFoundJmdnsService, which buffers one candidate per address and checks them one at a time
 * through dealWithNsdServiceInfo and dealWithFoundNsdService. The Android NsdManager path instead
 * queues found services in mQueue and resolves them one by one in makeNextRequest. In both paths
 * mCurrentRequest marks the single check in flight, and a successful check stores a HostInfo in
 * CacheHostInfo. onStart publishes on a background thread that then stays in the dealWithSyncInfo
 * loop until onDestroy.
 */
package com.vallaria.net.nsd

import android.annotation.SuppressLint
import android.content.Context
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.os.Looper
import android.os.SystemClock
import android.util.Base64
import android.util.Log
import cn.calmebex.yoyolib.libs.YoYoUtils
import cn.calmebex.yoyolib.libs.bean.request.CheckScaleRequest
import cn.calmebex.yoyolib.libs.bean.request.GroupOptionRequest
import cn.calmebex.yoyolib.libs.bean.request.StudyDataSyncRequest
import cn.calmebex.yoyolib.libs.callback.HttpCallbackListener
import cn.calmebex.yoyolib.utils.mapRuleSoVersion
import com.blankj.utilcode.util.GsonUtils
import com.qiniu.android.utils.IPAddressUtil
import com.vallaria.net.nsd.bean.GroupNearHostInfo
import com.vallaria.net.nsd.bean.HostInfo
import com.vallaria.net.nsd.bean.NearHostInfo
import com.vallaria.net.nsd.bean.SystemOsEnum
import com.vallaria.net.nsd.utils.CacheHostInfo
import com.vallaria.net.nsd.utils.GroupInfoData
import com.vallaria.net.nsd.utils.GroupInfoOption
import com.vallaria.yoyobase.log.logD
import com.vallaria.yoyobase.log.logI
import com.vallaria.yoyobase.log.SLogUtils
import com.vallaria.yoyobase.utils.RxTimer
import com.vallaria.yoyobase.utils.ThreadManager
import com.vallaria.yoyobase.utils.ext.empty
import com.vallaria.yoyobase.utils.ext.getOrDefault
import com.vallaria.yoyobase.utils.ext.getOrEmpty
import com.vallaria.yoyobase.utils.ext.invalid
import com.vallaria.yoyobase.utils.ext.toSafeInt
import com.vallaria.yoyobase.utils.ext.toSafeLong
import com.vallaria.yoyodata.bean.response.Reply
import com.vallaria.yoyodata.sp.aiMode
import com.vallaria.yoyodata.sp.nsdGroupFlag
import com.vallaria.yoyodata.sp.nsdGroupKey
import com.vallaria.yoyodata.sp.nsdGroupName
import com.vallaria.yoyodata.sp.nsdGroupUpdateAt
import com.vallaria.yoyodata.sp.nsdInstance
import com.vallaria.yoyodata.sp.nsdUpdateAddStudyMode
import com.vallaria.yoyodata.sp.nsdUpdateStudyMode
import com.vallaria.yoyodata.utils.ScBaseConfig
import com.vallaria.yoyodata.utils.sealeds.GroupOptionSealed
import com.vallaria.yoyodata.utils.sealeds.StudyDataAddSealed
import com.vallaria.yoyodata.utils.sealeds.StudyDataExportSealed
import com.vallaria.yoyonet.bean.info.ErrorInfo
import java.io.IOException
import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.nio.charset.Charset
import java.util.Date
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.LinkedList
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.jmdns.JmDNS
import javax.jmdns.ServiceEvent
import javax.jmdns.ServiceInfo
import javax.jmdns.ServiceListener
import javax.jmdns.impl.tasks.state.DNSStateTask
import javax.jmdns.impl.util.ByteWrangler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Holds both discovery backends side by side; isUseJmdns picks which fields and branches are live,
 * and most state is shared between the discovery callbacks, the timers and the publish thread.
 */
class NsdScaleFindServer {

    companion object {
        private var serverInstance: NsdScaleFindServer? = null

        @Synchronized
        fun getInstance(): NsdScaleFindServer {
            return serverInstance ?: NsdScaleFindServer().apply { serverInstance = this }
        }
    }

    /**
     * Built in init as SERVICE_TYPE + DOMAIN, the full type JmDNS listens and registers on; the
     * NsdManager code compares against SERVICE_TYPE alone.
     */
    private var Service_Type: String = ""
    private var context: Context? = null

    /**
     * Set once a registration has been requested; onReStartPublishService republishes only while
     * it is true, and only the NsdManager unregister callback clears it.
     */
    private var _published: Boolean = false
    /**
     * Loop condition of dealWithSyncInfo; onDestroy clears it and nothing here sets it back, so
     * the sync loop cannot restart on the same instance afterwards.
     */
    private var _isSocketThreadRun: Boolean = true

    private var _serviceDiscoverManager: NsdManager? = null

    /**
     * Snapshot of the online hosts in this device's group, rebuilt on each sync round before
     * requests go out.
     */
    private val mHostInfo: MutableList<HostInfo> = mutableListOf()
    /**
     * Per-peer timestamp keyed by instance name, sent in that peer's StudyDataSyncRequest, with 0
     * for a peer never synced.
     */
    private val mLastUpdateTime: MutableMap<String, Long> = mutableMapOf()
    /**
     * Guards mQueue, mQueueMap hand-offs and mCurrentRequest in the NsdManager path; the JmDNS
     * path synchronizes on the instance instead.
     */
    private val mLock = Any()
    /**
     * FIFO of discovered services waiting to be resolved; makeNextRequest takes from the head.
     */
    private val mQueue: LinkedList<NsdServiceInfo> = LinkedList()
    /**
     * Services whose resolve or check failed, parked by service name for the one-minute retry in
     * makeNextRequest; a later failure for the same name replaces the earlier entry.
     */
    private val mQueueMap: LinkedHashMap<String, NsdServiceInfo> = LinkedHashMap()
    /**
     * The one service being resolved or checked; while non-null, both makeNextRequest and
     * dealWithNsdServiceInfo return without starting another.
     */
    private var mCurrentRequest: NsdServiceInfo? = null

    private var mJmDNS: JmDNS? = null
    private var mServiceInfo: ServiceInfo? = null
    private var _publishServiceThread: Thread? = null
    private var discoveryListener: NsdManager.DiscoveryListener? = null
    private var discoveryJmdnsListener: ServiceListener? = null
    private var registrationListener: NsdManager.RegistrationListener? = null

    /**
     * Fixed to true here, so the JmDNS branches run and _serviceDiscoverManager stays null.
     */
    private var isUseJmdns = true
    /**
     * The 30-second heartbeat restarts JmDNS only while this is true; onDestroy clears it so a
     * closed instance is not brought back.
     */
    @Volatile
    private var needRestartJmdns = true
    /**
     * Raised by the JmDNS delegate or by a failed init; the next initServer then closes the old
     * instance first and republishes once the new one is up.
     */
    @Volatile
    private var isJmdnsError = false
    /**
     * Makes sure the two timers are created only once, because the heartbeat itself calls
     * initServer again after a JmDNS error.
     */
    @Volatile
    private var isInitNsdServer = false

    /**
     * Persistent name this device advertises under; it is also compared against incoming service
     * names so the device never checks itself.
     */
    private var mServiceName: String
    private val mNsdResolveQueue: NsdResolveQueue

    /**
     * Shared with CacheHostInfo through the listener registered in init; the timers, fallback
     * lookups and sync loop all read it.
     */
    internal var groupInfoData: GroupInfoData? = null

    /**
     * Loads persisted group membership and per-peer sync times before anything can ask
     * findHostInfo or getLastUpdateTime.
     */
    init {
        logD("自动同步>>groupKey:(${nsdGroupKey})")
        groupInfoData = GroupInfoData(
            ScBaseConfig.SERVICE_TYPE,
            ScBaseConfig.DOMAIN,
            nsdGroupKey
        )
        groupInfoData?.readGroupInfoFromFile()
        groupInfoData?.readLastUpdateTimeFromFile()
        // Every host that CacheHostInfo reports as updated is mirrored into groupInfoData, which
        // the sync loop and getGroupNearDevice later read.
        CacheHostInfo.getInstance().setHostGroupInfoUpdateListener(object : CacheHostInfo.HostGroupInfoUpdateListener {
            override fun update(hostInfo: HostInfo) {
                groupInfoData?.setGroupInfo(hostInfo)
            }
        })
        //服务key
        var instance = nsdInstance
        // First run only: a random UUID with its four dashes removed leaves 32 hex characters,
        // giving "node_" plus 32 hex characters; it is stored in nsdInstance so restarts keep the
        // same identity and pass the peers' "node" name filter.
        if (instance.isEmpty()) {
            nsdInstance = "node_${UUID.randomUUID().toString().replace("-", String.empty())}"
            instance = nsdInstance
        }
        mServiceName = instance
        SLogUtils.i("自动同步>> mServiceName($mServiceName)")
        mNsdResolveQueue = NsdResolveQueue.getInstance()
        Service_Type = ScBaseConfig.SERVICE_TYPE + ScBaseConfig.DOMAIN
        SLogUtils.i("自动同步>> Service_Type($Service_Type)")
    }

    fun getGroupInfoData(): GroupInfoData? {
        return groupInfoData
    }

    fun setGroupInfoData(groupInfoData: GroupInfoData?) {
        this.groupInfoData = groupInfoData
    }

    /**
     * Synchronized, but the JmDNS setup runs on the executor, so the method returns before mJmDNS
     * exists; the NsdManager path sets up synchronously.
     */
    @Synchronized
    fun initServer(context: Context) {
        this.context = context
        if (isUseJmdns) {
            ThreadManager.getExecutorService().execute {
                try {
                    //服务初始化
                    if (isJmdnsError) {
                        // After an error the old JmDNS is closed and the thread pauses a second
                        // before a new one is created on the same address.
                        try {
                            mJmDNS?.close()
                        } catch (e: Exception) {
                            SLogUtils.i("自动同步>> 反初始化异常:${Log.getStackTraceString(e)}")
                        }
                        SystemClock.sleep(1000)
                    }
                    val startTime = Date().time
                    // Records are announced with a 120-second TTL, which lines up with the 120000
                    // ms expiry that updateGroupInfo stamps on discovered hosts.
                    DNSStateTask.setDefaultTTL(120)
                    val address: InetAddress = getIPAddress()
                    SLogUtils.i("自动同步>> address: ${address.hostAddress}")
                    mJmDNS = JmDNS.create(address)
                    // JmDNS calls this delegate when it gives up after an IO error; it only raises
                    // the flag, and the heartbeat timer does the restart.
                    mJmDNS?.setDelegate { _, _ ->
                        isJmdnsError = true
                        SLogUtils.i("自动同步>>cannotRecoverFromIOError:出现异常,需要重新启动Jmdns")
                    }
                    initJmdnsListener()
                    // The listener is attached only after creation, so every resolved event from
                    // this instance reaches dealWithFoundJmdnsService.
                    mJmDNS?.addServiceListener(Service_Type, discoveryJmdnsListener)
                    val endTime = Date().time
                    SLogUtils.i("自动同步>>初始化Jmdns耗时:(${endTime - startTime})ms")
                    //异常后重新初始化时，重新发布服务
                    if (isJmdnsError) {
                        startPublishService()
                        isJmdnsError = false
                        SLogUtils.i("自动同步>>Jmdns重新启动完成!")
                    }
                } catch (e: Exception) {
                    // Any failure during setup leaves the flag raised, so the heartbeat tries
                    // again within 30 seconds while needRestartJmdns holds.
                    isJmdnsError = true
                    SLogUtils.i("自动同步>> 初始化异常:${Log.getStackTraceString(e)}")
                }
            }
        } else {
            _serviceDiscoverManager = context.getSystemService(Context.NSD_SERVICE) as NsdManager
            initListener()
        }
        if (!isInitNsdServer) {
            isInitNsdServer = true
            //10分钟写入一次配置
            logD("自动同步>>开始每10分钟写入文件")
            // 10 * 60 * 1000 = 600000 ms, so group info is written to file every ten minutes, in
            // addition to the write in onDestroy.
            RxTimer().interval(10 * 60 * 1000L) {
                //写入文件
                logD("自动同步>>-------写入文件--------")
                groupInfoData?.writeGroupInfoToFile()
            }
            // Every 30000 ms: reinitialize JmDNS if it failed and restarts are allowed, then send
            // the group heartbeat; the nested initServer call skips this block because
            // isInitNsdServer is already true.
            RxTimer().interval(30 * 1000L) {
                if (isJmdnsError) {
                    if (needRestartJmdns) {
                        SLogUtils.i("自动同步>>Jmdns:开始重新启动")
                        initServer(context)
                    }
                }
                logD("自动同步>>-------心跳-------- nsdGroupKey:(${nsdGroupKey})==groupKey:(${groupInfoData?.groupKey})")
                groupInfoData?.groupInfoHeartbeatRequest()
            }
        } else {
            SLogUtils.i("自动同步>>完成Jmdns定时器初始化")
        }
    }

    /**
     * Unregisters, waits 1000 ms, then registers again on a coroutine, so the caller does not
     * block; nothing happens until a first publish has set _published.
     */
    fun onReStartPublishService() {
        if (_published) {
            CoroutineScope(Dispatchers.Default).launch {
                logD("自动同步>>开始重新启动服务")
                dePublishService()
                delay(1000)
                startPublishService()
            }
        } else {
            logD("自动同步>>服务已启动，无需重复启动")
        }
    }

    /**
     * 设置导出模式
     */
    fun setStudyDataExportMode(mode: StudyDataExportSealed) {
        logD("自动同步>>导出模式>>导出模式设置成功：mode = ${mode.type}")
        // Persisted mode value; each later StudyDataSyncRequest built in onScaleListStudySync
        // reads it.
        nsdUpdateStudyMode = mode.type
    }

    /**
     * 设置导入模式
     */
    fun setStudyDataAddMode(mode: StudyDataAddSealed) {
        logD("自动同步>>导入模式>>导入模式设置成功：mode = ${mode.type}")
        nsdUpdateAddStudyMode = mode.type
    }

    /**
     * 获取同步模式
     */
    fun getStudyDataSyncMode(): Int {
        return nsdGroupFlag
    }

    /**
     * 获取导出模式
     */
    fun getStudyDataExportMode(): Int {
        return nsdUpdateStudyMode
    }

    /**
     * 获取导入模式
     */
    fun getStudyDataAddMode(): Int {
        return nsdUpdateAddStudyMode
    }

    fun setGroupOption(req: GroupOptionRequest) {
        SLogUtils.i("自动同步>> 分组操作(${req.op}),信息${GsonUtils.toJson(req)}")
        // Both GetGroupName and UpdateGroupName lead to mdnsUpdateGroupName; any other op is
        // ignored.
        when (req.op) {
            //创建群组
            GroupOptionSealed.CreateGroup -> {
                GroupInfoOption.mdnsCreateGroup(req.groupName)
            }
            //加入群组
            GroupOptionSealed.JoinGroup -> {
                GroupInfoOption.mdnsJoinGroup(req.groupKey, req.groupName)
            }
            //退出群组
            GroupOptionSealed.ExitGroup -> {
                SLogUtils.i("自动同步>> 退出群组")
                GroupInfoOption.mdnsExitGroup()
            }
            //更新群组名字
            GroupOptionSealed.GetGroupName -> {
                GroupInfoOption.mdnsUpdateGroupName(req.groupName)
            }
            //设置同步模式
            GroupOptionSealed.GetGroupFlag -> {
                logD("自动同步>>同步模式>>同步模式设置成功：groupFlag = ${req.groupFlag}")
                GroupInfoOption.mdnsSetGroupFlag(req.groupFlag)
            }
            //更新群组信息
            GroupOptionSealed.UpdateGroupName -> {
                SLogUtils.i("自动同步>> 更新群组信息(${req.groupName})")
                GroupInfoOption.mdnsUpdateGroupName(req.groupName)
            }
            else -> {}
        }
    }

    /**
     * 获取所有在线分组设备
     */
    fun getGroupAllDevice(): List<HostInfo> {
        return CacheHostInfo.getInstance().getAll()
    }

    @SuppressLint("NewApi")
    fun getGroupNearDevice(): GroupNearHostInfo {
        val mdnsGroupInfoData = GroupInfoOption.getMdnsGroupInfoData()
        val groupList = mutableListOf<NearHostInfo>()
        //初始化排列首位
        if (nsdGroupKey.length > 0) {
            val nearHostInfo = NearHostInfo()
            nearHostInfo.groupKey = nsdGroupKey
            nearHostInfo.groupName = nsdGroupName
            nearHostInfo.hostList = mutableListOf(mdnsGroupInfoData.localHostInfo)
            groupList += nearHostInfo
        }
        if (groupList.isNotEmpty()) {
            // Example: with key "A" and groupInfoMap A -> [self, p1], the self entry copies its
            // expiry, latestOnlineTime and groupUpdateAt onto the local host, and p1 is appended
            // after it.
            if (mdnsGroupInfoData.groupInfoMap.containsKey(groupList.getOrNull(0)?.groupKey)) {
                val groupInfo = mdnsGroupInfoData.groupInfoMap[groupList.getOrNull(0)?.groupKey] ?: emptyList()
                for (hostInfo in groupInfo) {
                    if (hostInfo.instance == groupList.getOrNull(0)?.hostList?.getOrNull(0)?.instance) {
                        // The list holds the same object as mdnsGroupInfoData.localHostInfo, so
                        // these fields also show up in the localHostInfo returned below.
                        groupList.getOrNull(0)?.hostList?.getOrNull(0)?.apply {
                            expiry = hostInfo.expiry
                            latestOnlineTime = hostInfo.latestOnlineTime
                            groupUpdateAt = hostInfo.groupUpdateAt
                        }
                    } else {
                        groupList.getOrNull(0)?.hostList?.add(hostInfo)
                    }
                }
            }
        }
        mdnsGroupInfoData.groupInfoMap.entries.forEach {
            if (it.key != nsdGroupKey) {
                val hostList = NearHostInfo()
                hostList.groupKey = it.key.getOrEmpty()
                // The group name comes from the first host in that group, or is empty when its
                // list is empty.
                hostList.groupName = it.value.getOrNull(0)?.groupName.getOrEmpty()
                hostList.hostList = it.value
                groupList.add(hostList)
            }
        }
        return GroupNearHostInfo().apply {
            this.localHostInfo = mdnsGroupInfoData.localHostInfo
            this.groupInfoList = groupList
        }
    }

    private fun initJmdnsListener() {
        // Only resolved events lead to a check, because only they carry the TXT data and
        // addresses; add and remove are only logged.
        discoveryJmdnsListener = object : ServiceListener {
            override fun serviceAdded(e: ServiceEvent) {
                SLogUtils.i("自动同步>>Service:Add:${e.name}-${e.type}")
            }

            override fun serviceRemoved(e: ServiceEvent) {
                SLogUtils.i("自动同步>>Service:Removed:${e.name}-${e.type}")
            }

            override fun serviceResolved(e: ServiceEvent) {
                SLogUtils.i("自动同步>>Service:Resolved:${e.name}-${e.type}")
                dealWithFoundJmdnsService(e)
            }
        }
    }

    private fun initListener() {
        // 初始化发现服务监听
        discoveryListener = object : NsdManager.DiscoveryListener {
            override fun onDiscoveryStarted(serviceType: String) {
                logD("自动同步>>discovery started")
            }

            override fun onServiceFound(serviceInfo: NsdServiceInfo) {
                logD("自动同步>>扫描设备>>service found: $serviceInfo")
                val sName = serviceInfo.serviceName
                // NsdManager reports the type without the domain, so the check is against
                // SERVICE_TYPE rather than Service_Type.
                if (serviceInfo.serviceType != ScBaseConfig.SERVICE_TYPE) {
                    logD("自动同步>>Unknown Service Type: ${serviceInfo.serviceType}")
                } else if (serviceInfo.serviceName == mServiceName) {
                    logD("自动同步>>Same machine: $mServiceName")
                } else {
                    //只处理名称包含node的服务
                    if (sName.contains("node")) {
                        queueRequest(serviceInfo)
                    }
                }
            }

            override fun onServiceLost(serviceInfo: NsdServiceInfo) {
                logI("自动同步>>service lost: ${serviceInfo.serviceName}")
                // Drops the service from the pending queue and, if it is the current one, frees
                // the slot; the queue is not advanced from here.
                removeRequest(serviceInfo)
            }

            override fun onDiscoveryStopped(serviceType: String) {
                logD("自动同步>>discovery stopped")
            }

            //启动扫描失败
            override fun onStartDiscoveryFailed(serviceType: String, errorCode: Int) {

            }

            //停止扫描失败
            override fun onStopDiscoveryFailed(serviceType: String, errorCode: Int) {

            }
        }

        // 初始化注册服务监听
        registrationListener = object : NsdManager.RegistrationListener {
            override fun onServiceRegistered(serviceInfo: NsdServiceInfo) {
                logI("自动同步>>a bonjour service published, serviceInfo:($serviceInfo)")
            }

            //注册失败
            override fun onRegistrationFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {
                logI("自动同步>>failed to publish a bounjour serverice, serviceInfo:($serviceInfo), error code: $errorCode")
            }

            override fun onServiceUnregistered(serviceInfo: NsdServiceInfo) {
                // The only place _published goes back to false, and only on the NsdManager path.
                _published = false
                logI("自动同步>>a bonjour service depublished, serviceInfo:($serviceInfo)")
            }

            //注销失败
            override fun onUnregistrationFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {
                logI("自动同步>>a bonjour service onUnregistrationFailed: errorCode:($errorCode),serviceInfo:($serviceInfo)")
            }
        }
    }

    //更新分组信息
    private fun updateGroupInfo(
        serviceInfo: NsdServiceInfo,
        groupFlag: Int,
        groupKey: String,
        groupName: String,
        groupUpdateAt: Long,
        systemOS: String
    ) {
        val hostInfo = HostInfo()
        //解析地址，是否是ipv4/ipv6
        if (IPAddressUtil.isIPv4LiteralAddress(serviceInfo.host.hostAddress)) {
            hostInfo.ipv4 = mutableListOf(serviceInfo.host.hostAddress)
        } else if (IPAddressUtil.isIPv6LiteralAddress(serviceInfo.host.hostAddress)) {
            hostInfo.ipv6 = mutableListOf(serviceInfo.host.hostAddress)
        }
        hostInfo.port = serviceInfo.port
        hostInfo.online = true
        hostInfo.groupFlag = groupFlag
        hostInfo.groupKey = groupKey
        hostInfo.groupName = groupName
        hostInfo.groupUpdateAt = groupUpdateAt
        hostInfo.systemOS = systemOS
        hostInfo.instance = serviceInfo.serviceName
        // Marked valid for 120000 ms, two minutes from now, matching the 120-second DNS TTL set in
        // initServer.
        hostInfo.expiry = System.currentTimeMillis() + 120000
        hostInfo.domain = ScBaseConfig.DOMAIN
        // Leading dots are stripped, so a type such as "._foo._tcp" is stored as "_foo._tcp".
        hostInfo.service = serviceInfo.serviceType.trimStart('.')
        SLogUtils.i("自动同步>>groupKey:更新分组信息:加入缓存列表nsdGroupKey:(${nsdGroupKey}),info:(${GsonUtils.toJson(hostInfo)})")
        CacheHostInfo.getInstance().set(hostInfo)
    }

    // 添加请求队列
    private fun queueRequest(serviceInfo: NsdServiceInfo) {
        synchronized(mLock) {
            //设备扫描到设备，并不能知道广播设备的类型
            if (!mQueue.contains(serviceInfo)) {
                //同一台机
                if (serviceInfo.serviceName == mServiceName) {
                    SLogUtils.i("自动同步>> 当前mServiceName为本机($serviceInfo.serviceName),跳过查询")
                    return
                }
                mQueue.add(serviceInfo)
                makeNextRequest()
            }
        }
    }

    // 移除请求队列
    private fun removeRequest(serviceInfo: NsdServiceInfo) {
        synchronized(mLock) {
            mQueue.remove(serviceInfo)
            // A resolve result arriving after this point is dropped by the mCurrentRequest checks
            // in its callbacks.
            if (mCurrentRequest != null && serviceInfo == mCurrentRequest) {
                mCurrentRequest = null
            }
        }
    }

    private fun clearRequests() {
        synchronized(mLock) { mQueue.clear() }
    }

    /**
     * Resolves at most one service at a time, holding mLock for the whole decision. Monitors are
     * reentrant, so the recursive calls made from inside the locked callbacks do not deadlock.
     */
    private fun makeNextRequest() {
        synchronized(mLock) {
            if (_serviceDiscoverManager != null) {
                if (mCurrentRequest != null) {
                    SLogUtils.i("自动同步>> ${GsonUtils.toJson(mCurrentRequest)}正在查询,终止查询下一个")
                    return
                }
                //终止
                if (mQueue.isEmpty()) {
                    SLogUtils.i("自动同步>> 当前待查询数量为(${mQueue.size}),终止查询")
                    RxTimer().timer(1 * 60 * 1000L) {
                        SLogUtils.i("自动同步>> 当前info(${mQueueMap.size}),准备再次查询")
                        mQueue.addAll(mQueueMap.values)
                        mQueueMap.clear()
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            ThreadManager.getExecutorService().execute {
                                makeNextRequest()
                            }
                        } else {
                            makeNextRequest()
                        }
                    }
                    return
                }
                try {
                    // The queue was checked as non-empty above, so removeFirst is not expected to
                    // throw here; any exception is only logged.
                    mCurrentRequest = mQueue.removeFirst()
                } catch (e: Exception) {
                    SLogUtils.i(Log.getStackTraceString(e))
                }
                if (mCurrentRequest != null && _serviceDiscoverManager != null) {
                    SLogUtils.i("自动同步>> 当前解析info(${GsonUtils.toJson(mCurrentRequest)})")
                    // Resolution goes through the shared NsdResolveQueue rather than straight to
                    // NsdManager, with this object's callbacks.
                    mNsdResolveQueue.resolve(_serviceDiscoverManager!!, mCurrentRequest!!, object : NsdManager.ResolveListener {
                        override fun onResolveFailed(nsdServiceInfo: NsdServiceInfo, errorCode: Int) {
                            logD(
                                "自动同步>>service is resolve failed,serviceInfo(${GsonUtils.toJson(nsdServiceInfo)})," +
                                        "errorCode($errorCode)"
                            )
                            synchronized(mLock) {
                                if (mCurrentRequest != null) {
                                    //从本地分组信息中查找
                                    val findHostInfo = getGroupInfoData()?.findHostInfo(nsdServiceInfo.serviceName)
                                    val newNsdInfo = createNewNsdInfo(nsdServiceInfo)
                                    if (findHostInfo != null) {
                                        newNsdInfo.port = findHostInfo.port ?: 0
                                        newNsdInfo.host = InetAddress.getByName(findHostInfo.ipv4?.getOrNull(0) ?: "")
                                        newNsdInfo.setAttribute("groupFlag", findHostInfo.groupFlag.toString())
                                        newNsdInfo.setAttribute("groupKey", findHostInfo.groupKey.toString())
                                        newNsdInfo.setAttribute("groupName", findHostInfo.groupName.toString())
                                        newNsdInfo.setAttribute("groupUpdateAt", findHostInfo.groupUpdateAt.toString())
                                        newNsdInfo.setAttribute("systemOS", findHostInfo.systemOS.toString())
                                        SLogUtils.i("自动同步>>扫描设备>>失败>>findHostInfo:${GsonUtils.toJson(newNsdInfo)}")
                                        dealWithFoundNsdService(newNsdInfo)
                                    } else {
                                        // With no cached host, the service waits in mQueueMap for
                                        // the one-minute retry and the next queued service is
                                        // taken.
                                        mQueueMap[newNsdInfo.serviceName] = newNsdInfo
                                        mCurrentRequest = null
                                        makeNextRequest()
                                    }
                                } else {
                                    makeNextRequest()
                                }
                            }
                        }

                        override fun onServiceResolved(nsdServiceInfo: NsdServiceInfo) {
                            logD("自动同步>>service is resolve success")
                            logD(
                                "自动同步>>扫描设备>>成功>>serviceName: ${nsdServiceInfo.serviceName} " +
                                        "Host: ${nsdServiceInfo.host.hostName} Port: ${nsdServiceInfo.port}}"
                            )
                            synchronized(mLock) {
                                // Only proceeds while this is still the current request; the check
                                // callbacks in dealWithFoundNsdService then clear it and advance
                                // the queue.
                                if (mCurrentRequest != null) {
                                    dealWithFoundNsdService(nsdServiceInfo)
                                }
                            }
                        }
                    })
                }
            } else {
                SLogUtils.i("自动同步>> NsdManager = null,终止查询下一个")
                return
            }
        }
    }


    //创建新Nsd
    private fun createNewNsdInfo(nsdServiceInfo: NsdServiceInfo): NsdServiceInfo {
        val newNsdInfo = NsdServiceInfo()
        newNsdInfo.serviceName = nsdServiceInfo.serviceName
        newNsdInfo.serviceType = nsdServiceInfo.serviceType
        nsdServiceInfo.attributes.forEach { (key, value) ->
            try {
                if (!key.isNullOrEmpty() && value != null) {
                    newNsdInfo.setAttribute(key, String(value, Charset.forName("utf-8")))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return newNsdInfo
    }

    //处理发现的Jmdns服务
    @Synchronized
    private fun dealWithFoundJmdnsService(serviceEvent: ServiceEvent) {
        if (serviceEvent.type != Service_Type) {
            SLogUtils.i("自动同步>>Unknown Service Type:($mServiceName)")
            return
        }
        if (serviceEvent.name == mServiceName) {
            SLogUtils.i("自动同步>>当前key为自身($mServiceName)")
            return
        }
        val serviceByName = serviceEvent.info
        val attributes: MutableMap<String, ByteArray?> = HashMap()
        //JmDns广播属性获取
        ByteWrangler.readProperties(attributes, serviceByName.textBytes)
        if (attributes.isEmpty()) {
            SLogUtils.i("自动同步>>不存在配置信息,直接停止数据查询:(${serviceEvent.info})")
            return
        } else if (serviceByName.inet4Addresses.isNullOrEmpty()) {
            SLogUtils.i("自动同步>>不存在配置信息,直接停止数据查询:(${serviceEvent.info})")
            return
        }
        var groupFlag = Int.invalid()
        var groupKey: String = String.empty()
        var groupName: String = String.empty()
        var groupUpdateAt: Long = 0
        var systemOS: String = String.empty()
        for ((key, value) in attributes) {
            if ("groupFlag" == key) {
                groupFlag = String(value!!).toSafeInt()
            }
            if ("groupKey" == key) {
                groupKey = String(value!!)
            }
            if ("groupName" == key) {
                // groupName is sent Base64-encoded and is decoded here; it is re-encoded when
                // copied onto the NsdServiceInfo, because dealWithFoundNsdService expects the
                // encoded form.
                groupName = String(Base64.decode(value, Base64.DEFAULT))
            }
            if ("groupUpdateAt" == key) {
                groupUpdateAt = String(value!!).toSafeLong(0L)
            }
            if ("systemOS" == key) {
                systemOS = String(value!!)
            }
        }
        //构造地址列表
        if (serviceByName.inet4Addresses.isNotEmpty()) {
            for (inet4address in serviceByName.inet4Addresses) {
                if (inet4address.hostAddress.getOrEmpty().isEmpty()) {
                    continue
                }
                //设置属性值
                val keyIp = "${serviceEvent.name}_${inet4address.hostAddress}_${serviceByName.port}"
                var nsdInfo = mQueueNsdInfoMap[keyIp]
                // A candidate that is already pending is refreshed in place without adding its key
                // again, so the key list holds no duplicates while entries wait.
                if (nsdInfo == null) {
                    nsdInfo = NsdServiceInfo()
                    nsdInfo.port = serviceByName.port
                    nsdInfo.host = inet4address
                    nsdInfo.serviceName = serviceEvent.name
                    nsdInfo.serviceType = ScBaseConfig.SERVICE_TYPE
                    mQueueNsdKeyList += keyIp
                }
                nsdInfo.setAttribute("groupFlag", groupFlag.toString())
                nsdInfo.setAttribute("groupKey", groupKey)
                nsdInfo.setAttribute("groupName", Base64.encodeToString(groupName.encodeToByteArray(), Base64.DEFAULT))
                nsdInfo.setAttribute("groupUpdateAt", groupUpdateAt.toString())
                nsdInfo.setAttribute("systemOS", systemOS)
                mQueueNsdInfoMap[keyIp] = nsdInfo
            }
        }
        dealWithNsdServiceInfo()
    }

    /**
     * Synchronized on the instance. It starts at most one check and returns; the check's callbacks
     * clear mCurrentRequest and call it again to take the next key.
     */
    @Synchronized
    private fun dealWithNsdServiceInfo(){
        if (mCurrentRequest != null) {
            SLogUtils.i("自动同步>>jmdns:处理数据剩余数(${mQueueNsdKeyList.size})")
            return
        }
        try {
            if (mQueueNsdKeyList.isNotEmpty()) {
                while (mQueueNsdKeyList.isNotEmpty()) {
                    val key = mQueueNsdKeyList.removeFirst()
                    //校验数据
                    val nsdInfo = mQueueNsdInfoMap.remove(key)
                    if (nsdInfo != null){
                        // Candidates are skipped unless they advertise a newer groupUpdateAt than
                        // the cached host. Example: cached 1000 and advertised 1000 means skipped,
                        // while advertised 1500 is checked; an unknown host counts as 0, so any
                        // positive timestamp from it is checked.
                        val updateAt = groupInfoData?.findHostInfo(nsdInfo.serviceName)?.groupUpdateAt ?: 0L
                        val newTimeAt = String(nsdInfo.attributes["groupUpdateAt"] ?: ByteArray(0)).toSafeLong(0L)
                        SLogUtils.i("自动同步>>jmdns:准备校验(${nsdInfo.serviceName}),updateAt($updateAt),newTimeAt($newTimeAt)")
                        if (updateAt >= newTimeAt) {
                            SLogUtils.i("自动同步>>jmdns:终止检测校验($nsdInfo),updateAt($updateAt),newTimeAt($newTimeAt)")
                            continue
                        }
                        SLogUtils.i("自动同步>>jmdns:开始校验($nsdInfo)")
                        // Set before the check starts, so JmDNS events arriving during it are only
                        // buffered.
                        mCurrentRequest = nsdInfo
                        dealWithFoundNsdService(nsdInfo)
                        return
                    }
                }
            } else {
                // Once every key has been consumed, leftover map entries are dropped so the map
                // and the key list stay in step.
                mQueueNsdInfoMap.clear()
            }
        }catch (ignore: Exception){
            ignore.printStackTrace()
        }
    }

    /**
     * Declared after the init block, and Kotlin initializes properties in textual order, so the
     * init block must not touch these two fields.
     */
    private val mQueueNsdInfoMap: ConcurrentHashMap<String, NsdServiceInfo> = ConcurrentHashMap<String, NsdServiceInfo>()
    private val mQueueNsdKeyList: LinkedList<String> = LinkedList<String>()

    //处理发现的Nsd服务
    private fun dealWithFoundNsdService(serviceInfo: NsdServiceInfo) {
        val attributes = serviceInfo.attributes
        var groupFlag = Int.invalid()
        var groupKey = String.empty()
        var groupName = String.empty()
        var groupUpdateAt = 0L
        var systemOS = String.empty()
        if (attributes.isNotEmpty()) {
            if (attributes.containsKey("groupFlag") && attributes["groupFlag"]?.isNotEmpty().getOrDefault()) {
                groupFlag = String(attributes["groupFlag"] ?: ByteArray(0)).toSafeInt()
            }
            if (attributes.containsKey("groupKey") && attributes["groupKey"]?.isNotEmpty().getOrDefault()) {
                groupKey = String(attributes["groupKey"] ?: ByteArray(0))
            }
            if (attributes.containsKey("groupName") && attributes["groupName"]?.isNotEmpty().getOrDefault()) {
                groupName = String(Base64.decode(attributes["groupName"] ?: ByteArray(0), Base64.DEFAULT))
            }
            if (attributes.containsKey("groupUpdateAt") && attributes["groupUpdateAt"]?.isNotEmpty().getOrDefault()) {
                groupUpdateAt = String(attributes["groupUpdateAt"] ?: ByteArray(0)).toSafeLong(0L)
            }
            if (attributes.containsKey("systemOS") && attributes["systemOS"]?.isNotEmpty().getOrDefault()) {
                systemOS = String(attributes["systemOS"] ?: ByteArray(0))
            }
        }
        YoYoUtils.onCheckScaleStatus(
            CheckScaleRequest(
                ScBaseConfig.webServerPort,
                nsdInstance,
                nsdGroupFlag,
                nsdGroupKey,
                nsdGroupName,
                nsdGroupUpdateAt,
                SystemOsEnum.ANDROID.system
            ),
            serviceInfo.host.hostAddress,
            serviceInfo.port,
            serviceInfo.serviceName,
            object : HttpCallbackListener<String>() {
                // On success the peer is cached as online with the fields parsed above, and the
                // slot is freed for the next candidate in whichever backend is active.
                override fun onEventActivitySuccess(p0: Reply<String>?) {
                    updateGroupInfo(
                        serviceInfo,
                        groupFlag,
                        groupKey,
                        groupName,
                        groupUpdateAt,
                        systemOS
                    )
                    if (isUseJmdns) {
                        mCurrentRequest = null
                        dealWithNsdServiceInfo()
                    } else {
                        mCurrentRequest = null
                        makeNextRequest()
                    }
                }

                override fun onEventActivityFailure(p0: Reply<ErrorInfo>?) {
                    logI(p0?.message.getOrEmpty())
                    // On failure the peer is marked offline under the groupKey it advertised.
                    // JmDNS just moves on, since the entry was already removed and comes back only
                    // when it resolves again; NsdManager parks a copy for the one-minute retry.
                    getGroupInfoData()?.updateInstanceOnline(groupKey, false, serviceInfo.serviceName)
                    if (isUseJmdns) {
                        mCurrentRequest = null
                        dealWithNsdServiceInfo()
                    } else {
                        //再次压入
                        val newNsdInfo = createNewNsdInfo(serviceInfo)
                        //压入缓存池
                        mQueueMap[newNsdInfo.serviceName] = newNsdInfo
                        mCurrentRequest = null
                        makeNextRequest()
                    }
                }
            }
        )
    }

    /**
     * 启动发现服务
     */
    fun startDiscovery() {
        // Only the NsdManager backend needs an explicit start; under JmDNS, discovery begins when
        // initServer adds the service listener.
        if (!isUseJmdns) {
            _serviceDiscoverManager?.discoverServices(ScBaseConfig.SERVICE_TYPE, NsdManager.PROTOCOL_DNS_SD, discoveryListener)
        }
    }

    /**
     * 停止发现服务
     */
    private fun stopDiscovery() {
        try {
            if (!isUseJmdns) {
                _serviceDiscoverManager?.stopServiceDiscovery(discoveryListener)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stops heartbeat restarts first, so the timer cannot reopen JmDNS. It then saves group info,
     * ends the sync loop, unregisters the service, and closes JmDNS or stops NsdManager discovery.
     */
    fun onDestroy() {
        needRestartJmdns = false
        groupInfoData?.writeGroupInfoToFile()
        //关闭读取线程
        if (_isSocketThreadRun) _isSocketThreadRun = false
        //关闭服务广播
        dePublishService()
        if (isUseJmdns) {
            try {
                mJmDNS?.close()
            } catch (e: Exception) {
                SLogUtils.i("自动同步>> 反初始化异常:${Log.getStackTraceString(e)}")
            }
        }
        if (!isUseJmdns) {
            // 终止发现服务
            stopDiscovery()
        }
    }

    /**
     * 取消发布服务
     */
    private fun dePublishService() {
        try {
            if (isUseJmdns) {
                mJmDNS?.unregisterService(mServiceInfo)
            } else {
                _serviceDiscoverManager?.unregisterService(registrationListener)
            }
        } catch (e: Exception) {
        }
    }

    fun onStart() {
        //启动socket
        startPublishService()
    }

    /**
     * 启动发布服务
     */
    private fun startPublishService() {
        _publishServiceThread?.interrupt()
        _publishServiceThread = Thread {
            try {
                if (isUseJmdns) {
                    //延迟后再发布
                    SystemClock.sleep(1500L)
                    publishJmdnsService()

                } else {
                    publishService()
                }
            } catch (e: Exception) {
                SLogUtils.i("自动同步>> 初始化${Log.getStackTraceString(e)}")
            }
        }
        _publishServiceThread?.start()
    }

    /**
     * A failed registration is only printed: _published is still set and the sync loop still
     * starts on this thread, which it then never leaves while syncing runs.
     */
    private fun publishJmdnsService() {
        try {
            mServiceInfo = createJmdnsService(startServerSocket())
            mJmDNS?.registerService(mServiceInfo)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        logI("自动同步>>registering Jmdns service $mServiceInfo")
        _published = true
        dealWithSyncInfo()

    }

    /**
     * A port of 0 stops before registering and before the sync loop starts; otherwise this thread
     * also stays in dealWithSyncInfo.
     */
    private fun publishService() {
        val port = startServerSocket()
        if (port == 0) {
            logI("自动同步>>unable to create a server socket for the service")
            return
        }

        val info = createService(port)
        logI("自动同步>>start to register a service $_serviceDiscoverManager")
        _serviceDiscoverManager?.registerService(
            info,
            NsdManager.PROTOCOL_DNS_SD,
            registrationListener
        )
        _published = true
        logI("自动同步>>registering a service $info")
        dealWithSyncInfo()
    }

    //发送同步数据
    private fun dealWithSyncInfo() {
        //启动自动上传
        if (nsdGroupKey.isNotEmpty() && !ScBaseConfig.isDemo) {
            // Runs only with a group key set and outside demo mode, once per defaultSyncTime,
            // until onDestroy clears _isSocketThreadRun or a republish interrupts its thread.
            while (_isSocketThreadRun) {
                Thread.sleep(ScBaseConfig.defaultSyncTime)
                // The group key is read again on every round, while the outer condition above was
                // checked only once, at loop start.
                val groupInfo: Map<String, List<HostInfo>>? = groupInfoData?.getGroupInfo(nsdGroupKey)
                //本地最后更新时间是否为空，不为空进行更换
                groupInfoData?.getLastUpdateTime()?.let {
                    if (it.isNotEmpty()) {
                        mLastUpdateTime.clear()
                        mLastUpdateTime.putAll(it)
                    }
                }
                logD("自动同步>>开始进行数据同步->groupInfo: ${GsonUtils.getGson().toJson(groupInfo)}")
                if (groupInfo.isNullOrEmpty()) {
                    continue
                }
                val mGroupInfo: MutableMap<String, List<HostInfo>> = mutableMapOf()
                groupInfo.forEach {
                    if (it.key == nsdGroupKey) {
                        mGroupInfo[it.key] = it.value
                    }
                }
                // Only online hosts of the current key are kept; if the map has no entry for that
                // key, mHostInfo stays as the previous round left it.
                mGroupInfo[nsdGroupKey]?.filter { it.online == true }?.let {
                    mHostInfo.clear()
                    mHostInfo += it
                }
                if (mHostInfo.isNotEmpty()) {
                    for (hostInfo in mHostInfo) {
                        // Copies the address lists so onScaleListStudySync can remove failed
                        // addresses without changing the HostInfo itself.
                        val ipv4 = mutableListOf<String>()
                        ipv4 += hostInfo.ipv4 ?: mutableListOf()
                        val ipv6 = mutableListOf<String>()
                        ipv6 += hostInfo.ipv6 ?: mutableListOf()
                        onScaleListStudySync(hostInfo, ipv4, ipv6)
                    }
                }
            }
        }
    }

    //自动同步数据
    private fun onScaleListStudySync(hostInfo: HostInfo, ipv4: MutableList<String>, ipv6: MutableList<String>) {
        // IPv6 is used only when the peer has no IPv4 address at all. Example: ipv4 [a, b] and
        // ipv6 [c] tries a, then b after a fails, then stops, and c is never tried.
        if (ipv4.isNotEmpty()) {
            if (mServiceName == hostInfo.instance) {
                SLogUtils.i("自动同步>>终止数据同步,当前host为本机${GsonUtils.toJson(hostInfo)}")
                return
            }
            YoYoUtils.onScaleDataSync(
                StudyDataSyncRequest(
                    aiMode,
                    mapRuleSoVersion,
                    nsdUpdateStudyMode,
                    mLastUpdateTime[hostInfo.instance.getOrEmpty()] ?: 0L,
                    nsdGroupKey,
                    SystemOsEnum.ANDROID.system
                ),
                ipv4[0].getOrEmpty(),
                hostInfo.port.getOrDefault(0),
                object : HttpCallbackListener<Long>() {
                    override fun onEventActivitySuccess(p0: Reply<Long>?) {
                        //把本次同步的记录
                        getGroupInfoData()?.addLastUpdateTime(hostInfo.instance.getOrEmpty(), p0?.data.getOrDefault(0L))
                    }

                    override fun onEventActivityFailure(p0: Reply<ErrorInfo>?) {
                        logD("自动同步>>---------------失败-------------ipv4:(${hostInfo.ipv4?.getOrNull(0)})")
                        //开启下一个
                        if (ipv4.isNotEmpty()) {
                            ipv4.removeAt(0)
                            if (ipv4.isNotEmpty()) {
                                onScaleListStudySync(hostInfo, ipv4, ipv6)
                            }
                        }
                    }
                }
            )
        } else if (ipv6.isNotEmpty()) {
            YoYoUtils.onScaleDataSync(
                StudyDataSyncRequest(
                    aiMode,
                    mapRuleSoVersion,
                    nsdUpdateStudyMode,
                    mLastUpdateTime[hostInfo.instance.getOrEmpty()] ?: 0L,
                    nsdGroupKey,
                    SystemOsEnum.ANDROID.system
                ),
                "[${ipv6[0].getOrEmpty()}]",
                hostInfo.port.getOrDefault(0),
                object : HttpCallbackListener<Long>() {
                    override fun onEventActivitySuccess(p0: Reply<Long>?) {
                        //把本次同步的记录
                        getGroupInfoData()?.addLastUpdateTime(hostInfo.instance.getOrEmpty(), p0?.data.getOrDefault(0L))
                    }

                    override fun onEventActivityFailure(p0: Reply<ErrorInfo>?) {
                        logD("自动同步>>---------------失败-------------")
                        if (ipv6.isNotEmpty()) {
                            ipv6.removeAt(0)
                            if (ipv6.isNotEmpty()) {
                                onScaleListStudySync(hostInfo, ipv4, ipv6)
                            }
                        }
                    }
                }
            )
        }
    }

    /**
     * 创建Jmdns服务
     *
     * @return 根据服务信息创建的Jmdns ServiceInfo对象
     */
    private fun createJmdnsService(port: Int): ServiceInfo {
        val attributes: MutableMap<String, String> = HashMap()
        //groupFlag (同步模式)
        attributes["groupFlag"] = nsdGroupFlag.toString()
        //groupKey 分组Key
        attributes["groupKey"] = nsdGroupKey
        //groupName 分组名字
        val groupName = nsdGroupName
        attributes["groupName"] = Base64.encodeToString(groupName.encodeToByteArray(), Base64.DEFAULT)
        //groupUpdateAt 更新修改时间
        if (groupName.isEmpty()) {
            attributes["groupUpdateAt"] = System.currentTimeMillis().toString()
        } else {
            attributes["groupUpdateAt"] = nsdGroupUpdateAt.toString()
        }
        //systemOS 系统安卓/ios
        attributes["systemOS"] = SystemOsEnum.ANDROID.system
        return ServiceInfo.create(
            Service_Type, mServiceName, port,
            0, 0, attributes
        )
    }

    /**
     * Returns the first non-loopback IPv4 address in interface enumeration order, or the all-zero
     * wildcard address when none is found or enumeration throws.
     */
    private fun getIPAddress(): InetAddress {
        try {
            val networkInterfaces = NetworkInterface.getNetworkInterfaces()
            while (networkInterfaces.hasMoreElements()) {
                val inetAddresses = networkInterfaces.nextElement().inetAddresses
                while (inetAddresses.hasMoreElements()) {
                    val address = inetAddresses.nextElement()
                    if (!address.isLoopbackAddress) {
                        if (address is Inet4Address) {
                            return address
                        }
                    }
                }
            }
        } catch (e: Exception) {
            return InetAddress.getByAddress(byteArrayOf(0, 0, 0, 0))
        }
        return InetAddress.getByAddress(byteArrayOf(0, 0, 0, 0))
    }

    @SuppressLint("NewApi")
    private fun createService(port: Int): NsdServiceInfo {
        return NsdServiceInfo().apply {
            serviceName = mServiceName
            serviceType = ScBaseConfig.SERVICE_TYPE
            this.port = port
            //groupFlag (同步模式)
            setAttribute("groupFlag", nsdGroupFlag.toString())
            //groupKey 分组Key
            setAttribute("groupKey", nsdGroupKey)
            //groupName 分组名字
            val groupName = nsdGroupName
            setAttribute("groupName", Base64.encodeToString(groupName.encodeToByteArray(), Base64.DEFAULT))
            //groupUpdateAt 更新修改时间
            if (groupName.isEmpty()) {
                setAttribute("groupUpdateAt", System.currentTimeMillis().toString())
            } else {
                setAttribute("groupUpdateAt", nsdGroupUpdateAt.toString())
            }
            //systemOS 系统安卓/ios
            setAttribute("systemOS", SystemOsEnum.ANDROID.system)
        }
    }

    @SuppressLint("LogNotTimber")
    private fun startServerSocket(): Int {
        var port: Int = 0
        try {
            port = ScBaseConfig.webServerPort
        } catch (e: IOException) {
            e.printStackTrace()
        }
        logD("自动同步>>server socket created at $port")
        return port

    }
}
