/*
 * Changes this device's group membership, which is kept in the stored nsd values (group key, name,
 * flag and update time), and reports it to NsdScaleFindServer. Create, join, flag change, exit and
 * rename each check their input first, then write the stored values and restart publishing. All
 * but rename also copy the stored key into the server's groupInfoData. Flag and name changes push
 * the update time forward through getUpdateTime, while a join takes the newest time already known
 * for that group. getMdnsGroupInfoData builds a snapshot of this device together with the group
 * map the server holds.
 */
package com.vallaria.net.nsd.utils

import com.vallaria.net.nsd.NsdScaleFindServer
import com.vallaria.net.nsd.bean.GroupHostInfo
import com.vallaria.net.nsd.bean.HostInfo
import com.vallaria.net.nsd.bean.SystemOsEnum
import com.vallaria.yoyobase.log.logE
import com.vallaria.yoyobase.log.SLogUtils
import com.vallaria.yoyobase.utils.NetWorkUtil
import com.vallaria.yoyobase.utils.ext.empty
import com.vallaria.yoyobase.utils.ext.getOrDefault
import com.vallaria.yoyobase.utils.ext.getOrEmpty
import com.vallaria.yoyodata.sp.getNsdGroupFlag
import com.vallaria.yoyodata.sp.getNsdGroupKey
import com.vallaria.yoyodata.sp.getNsdGroupName
import com.vallaria.yoyodata.sp.getNsdGroupUpdateAt
import com.vallaria.yoyodata.sp.getNsdInstance
import com.vallaria.yoyodata.sp.setNsdGroupFlag
import com.vallaria.yoyodata.sp.setNsdGroupKey
import com.vallaria.yoyodata.sp.setNsdGroupName
import com.vallaria.yoyodata.sp.setNsdGroupUpdateAt
import com.vallaria.yoyodata.utils.ScBaseConfig
import com.vallaria.yoyodata.utils.sealeds.GroupFlagStatusSealed

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.max

/**
 * MDNS分组操作控制
 *
 * 提供本地主机在局域网中以MDNS（多播DNS）方式进行分组创建、加入、移出及信息更新的功能。
 *
 * 每个分组由唯一 groupKey 标识，name 为分组显示名称。
 *
 * 注意：
 * - 每台设备只能加入或创建一个分组
 * - 分组名称最大长度为64字节（按UTF-8编码计算）
 */
object GroupInfoOption {

    /**
     * 创建本地MDNS分组
     *
     * 当前设备不允许已有分组，若已存在将拒绝重复创建。
     * 若分组名称为空或未超过长度限制，将自动生成唯一 groupKey，并更新同步缓存。
     *
     * @param groupName 新分组的显示名称（最多64字节）
     */
    @JvmStatic
    fun mdnsCreateGroup(groupName: String) {
        // 分组名称超过64字节则不做操作
        if (groupName.isNotEmpty() && groupName.encodeToByteArray().size > 64) {
            // The limit counts UTF-8 bytes, not characters: 21 three-byte CJK characters (63
            // bytes) pass, while 22 (66 bytes) are rejected. An empty name is accepted.
            logE("分组名称超过规定长度")
            return
        }
        // 如果本机已经存在分组，则不允许再创建
        if (getNsdGroupKey().getOrEmpty().isNotEmpty()) {
            logE("本机已存在MDNS分组，不允许重复创建")
            return
        }
        val instance: String = getNsdInstance()
        // 使用 UUID 生成器来获取唯一的字符串
        var uuid: String = UUID.randomUUID().toString()
        // 去除生成的字符串中的破折号 '-'
        uuid = uuid.replace("-", String.empty())
        // The key is the instance, an underscore and the 32 hex digits of a UUID with its dashes
        // removed. mdnsUpdateGroupName relies on exactly this shape to recognize groups created on
        // this device.
        setNsdGroupKey("${instance}_${uuid}")
        setNsdGroupName(groupName)
        // 更新本机创建MDNS分组时间记录
        setNsdGroupUpdateAt(System.currentTimeMillis())
        SLogUtils.i("自动同步>>groupKey:创建本机MDNS分组信息nsdGroupKey(${getNsdGroupKey()})")
        // The stored values are written first, and only then are the server's groupKey refreshed
        // and publishing restarted.
        NsdScaleFindServer.getInstance().groupInfoData?.groupKey = getNsdGroupKey()
        NsdScaleFindServer.getInstance().onReStartPublishService()
    }

    /**
     * 加入指定的MDNS分组
     *
     * 当前设备不允许已有分组，若已存在将拒绝重复加入。
     * 此操作不会验证 groupKey 的合法性。
     *
     * @param groupKey 目标分组的唯一标识
     * @param groupName 目标分组的名称
     */
    @JvmStatic
    fun mdnsJoinGroup(groupKey: String, groupName: String) {
        if (groupName.isNotEmpty() && groupName.encodeToByteArray().size > 64) {
            logE("自动同步>> 分组名称超过规定长度")
            return
        }
        // 如果本机已经存在分组，则不允许再加入
        if (getNsdGroupKey().isNotEmpty()) {
            logE("自动同步>> 本机已存在MDNS分组，不允许重复加入")
            return
        }
        setNsdGroupKey(groupKey)
        setNsdGroupName(groupName)
        // The joining device takes the newest update time already seen for this group instead of
        // the current time, so its stamp does not exceed those of the existing members.
        setNsdGroupUpdateAt(getMdnsGroupCreateAt(groupKey))
        SLogUtils.i("自动同步>>groupKey:将本机加入到指定的MDNS分组中nsdGroupKey(${getNsdGroupKey()})")
        NsdScaleFindServer.getInstance().groupInfoData?.groupKey = getNsdGroupKey()
        NsdScaleFindServer.getInstance().onReStartPublishService()
    }

    /**
     * 设置本机分组数据同步标识（groupFlag）
     *
     * 标识未变化时不做操作。
     *
     * @param groupFlag 分组数据同步标识
     */
    @JvmStatic
    fun mdnsSetGroupFlag(groupFlag: GroupFlagStatusSealed) {
        // When the flag is unchanged, nothing is written and publishing is not restarted.
        if (getNsdGroupFlag() == groupFlag.type) {
            return
        }
        setNsdGroupFlag(groupFlag.type)
        // 更新本机创建MDNS分组时间记录
        setNsdGroupUpdateAt(getUpdateTime(getNsdGroupUpdateAt()))
        SLogUtils.i("自动同步>>groupKey:设置分组数据同步标识(${getNsdGroupKey()})")
        NsdScaleFindServer.getInstance().groupInfoData?.groupKey = getNsdGroupKey()
        NsdScaleFindServer.getInstance().onReStartPublishService()
    }

    /**
     * 移出当前分组并重置本地分组信息
     *
     * 当设备决定不再参与某个分组时调用此方法。
     * 会通知底层服务更新本地信息，并清除本地分组配置。
     */
    @JvmStatic
    fun mdnsExitGroup() {
        // 移出本机的MDNS分组信息
        SLogUtils.i("自动同步>>groupKey:将本机移出分组nsdGroupKey(${getNsdGroupKey()})")
        // With no group, nothing happens beyond the log line above.
        if (getNsdGroupKey().isEmpty()) {
            return
        }
        SLogUtils.i("自动同步>>groupKey:将本机移出分组nsdGroupKey(${getNsdGroupKey()}),nsdInstance(${getNsdInstance()})")
        // The server's entry is removed using the current key and instance, so this call must come
        // before the key is cleared below.
        NsdScaleFindServer.getInstance().groupInfoData?.deleteGroupInfo(getNsdGroupKey(), getNsdInstance())
        // 清空本机的MDNS分组信息
        setNsdGroupKey(String.empty())
        setNsdGroupName(String.empty())
        // 重置本机MDNS分组时间记录
        setNsdGroupUpdateAt(0)
        // After clearing, the server's groupKey becomes empty as well.
        NsdScaleFindServer.getInstance().groupInfoData?.groupKey = getNsdGroupKey()
        NsdScaleFindServer.getInstance().onReStartPublishService()
    }

    /**
     * 修改本机所属分组的名称
     *
     * 若当前设备未加入分组或分组不是本机创建的，则不允许更改名称。
     *
     * @param groupName 新的分组名称（最多64字节）
     */
    @JvmStatic
    fun mdnsUpdateGroupName(groupName: String) {
        logE("自动同步>> 新本机的MDNS分组名称($groupName),当前名称${getNsdGroupName()}")
        // 分组名称超过64字节则不做操作
        if (groupName.isNotEmpty() && groupName.encodeToByteArray().size > 64) {
            logE("自动同步>> 分组名称超过规定长度")
            return
        }
        if (getNsdGroupKey().isEmpty()) {
            logE("自动同步>> 分组不存在，禁止修改分组名称")
            return
        }
        // Only a key made of this device's instance text, "_" and 32 characters counts as created here.
        if (!getNsdGroupKey().startsWith("${getNsdInstance()}_") || getNsdGroupKey().length != getNsdInstance().length + 33) {
            // For instance "dev", the key must be "dev_" followed by 32 characters, 36 in total; a
            // key joined from another device's instance fails the check.
            logE("自动同步>> 禁止修改非本机创建的分组名称")
            return
        }
        setNsdGroupName(groupName)
        setNsdGroupUpdateAt(getUpdateTime(getNsdGroupUpdateAt()))
        // The server's groupKey is not reassigned here, because renaming leaves the key unchanged.
        NsdScaleFindServer.getInstance().onReStartPublishService()
    }

    // 保证新的更新时间晚于原记录时间
    @JvmStatic
    private fun getUpdateTime(nsdUpdateAt: Long): Long {
        // Returns the current time unless the clock is at or behind the stored stamp, and in that
        // case the stored stamp plus 10 seconds: stored 5000 at time 4000 gives 15000.
        // CacheHostInfo.set needs a strictly larger stamp before a cached entry takes a new group
        // name.
        val timeMillis = System.currentTimeMillis()
        if (timeMillis <= nsdUpdateAt) {
            return (nsdUpdateAt + 10000)
        }
        return timeMillis
    }

    /**
     * 获取指定分组的最新创建时间戳（毫秒）
     *
     * @param groupKey 分组唯一标识
     * @return 该分组的最新修改时间戳，若无效则返回当前时间
     */
    private fun getMdnsGroupCreateAt(groupKey: String): Long {
        // With no server data, or no hosts under this key, the current time is used. Otherwise the
        // result is the largest groupUpdateAt among the group's hosts, with missing values counted
        // as 0: stamps 100 and 250 give 250, and if every stamp is 0 the result is 0.
        val map = NsdScaleFindServer.getInstance().groupInfoData?.map ?: ConcurrentHashMap()
        if (map.isEmpty()) {
            return System.currentTimeMillis()
        }
        val uuIdMap = map[groupKey] ?: ConcurrentHashMap()
        if (uuIdMap.isEmpty()) {
            return System.currentTimeMillis()
        }
        var groupUpdateAt: Long = 0
        for ((nsdInstance, groupHost) in uuIdMap) {
            groupUpdateAt = max(groupHost.groupUpdateAt.getOrDefault(0L), groupUpdateAt)
        }
        return groupUpdateAt
    }

    /**
     * 获取当前本地设备的分组信息结构
     *
     * 将本地设备信息（IP、端口、分组名称等）与已知的分组信息封装为 GroupHostInfo。
     *
     * @return 当前设备的组信息及组内其他设备集合
     */
    @JvmStatic
    fun getMdnsGroupInfoData(): GroupHostInfo {
        // A missing groupInfoData gives an empty map.
        val groupInfo: Map<String, List<HostInfo>> =
            if (NsdScaleFindServer.getInstance().groupInfoData != null)
                NsdScaleFindServer.getInstance().groupInfoData?.getGroupInfo() ?: linkedMapOf()
            else linkedMapOf()
        // The local host is rebuilt from the stored values and config on each call, not read from
        // CacheHostInfo.
        val hostInfo = HostInfo()
        hostInfo.instance = getNsdInstance()
        hostInfo.service = ScBaseConfig.DOMAIN
        hostInfo.port = ScBaseConfig.webServerPort
        hostInfo.groupFlag = getNsdGroupFlag()
        hostInfo.groupKey = getNsdGroupKey()
        hostInfo.groupName = getNsdGroupName()
        hostInfo.groupUpdateAt = getNsdGroupUpdateAt()
        hostInfo.systemOS = SystemOsEnum.ANDROID.system
        // Only one IPv4 address, taken from NetWorkUtil, is included, and ipv6 is not set here.
        hostInfo.ipv4 = arrayListOf(NetWorkUtil.getIPAddress())
        // The entry is stamped to expire two minutes from now.
        hostInfo.expiry = System.currentTimeMillis() + 120_000
        hostInfo.online = true
        return GroupHostInfo(hostInfo, groupInfo)
    }

}
