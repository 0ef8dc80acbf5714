package com.vallaria.yoyobase.utils

import java.net.Inet4Address
import java.net.NetworkInterface

/** 本机网络信息 */
object NetWorkUtil {

    /** 是否合法的 IPv4 地址 */
    @JvmStatic
    fun ipCheck(ip: String?): Boolean =
        ip != null && Regex("((25[0-5]|2[0-4]\\d|1?\\d?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1?\\d?\\d)").matches(ip)

    /** 本机第一个非回环 IPv4 地址，没有时为空串 */
    @JvmStatic
    fun getIPAddress(): String = NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
        .flatMap { it.inetAddresses.toList() }
        .firstOrNull { !it.isLoopbackAddress && it is Inet4Address }?.hostAddress ?: ""

    /** 所有网卡的 MAC 地址（xx:xx:xx:xx:xx:xx） */
    @JvmStatic
    fun getAllNetInterface(): List<String> = NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
        .mapNotNull { it.hardwareAddress }.filter { it.isNotEmpty() }
        .map { mac -> mac.joinToString(":") { "%02x".format(it) } }
}
