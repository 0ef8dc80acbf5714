/*
 * In-memory runtime state for the SDK: mDNS constants, default recognition parameters, and mutable
 * flags and values shared across modules. Several accessors carry @JvmName so that a property's
 * generated getter does not clash on the JVM with an explicit function of the same name, such as
 * getSn or getWebServerPort.
 */
package com.vallaria.yoyodata.utils

/** YoYo 运行时配置（内存中；持久化的在 sp） */
object ScBaseConfig {
    /** mDNS 服务类型与域 */
    const val SERVICE_TYPE = "_yoyoscale._tcp."
    const val DOMAIN = "local."

    /** 识别参数默认值（sp 等于默认值时取 YoyoSdkConfig 的配置） */
    val defaultAiMatchNumber = 5
    val defaultDistinguishSpeed = 1
    val defaultAiCheckMinWeight = 20

    @get:JvmName("snValue")
    var sn = ""

    fun getSn() = sn
    var token = ""
    /**
     * These accessors are renamed to isActivateStatusAi and setActivateStatusAi for Java, so the
     * property below must rename its own accessors to avoid producing the same JVM signatures.
     */
    @get:JvmName("isActivateStatusAi")
    @set:JvmName("setActivateStatusAi")
    var activateStatusAi = false

    /**
     * Alias for activateStatusAi, so both names share one in-memory field; it is separate from the
     * preference of the same name in SpUtil.kt.
     */
    @get:JvmName("isActivateStatusAiValue")
    @set:JvmName("setActivateStatusAiValue")
    var isActivateStatusAi: Boolean
        get() = activateStatusAi
        set(value) {
            activateStatusAi = value
        }
    var isDemo = false
    var debugMode = false
    var isDownloadIcon = true
    var isLoadSoDynamically = false
    var isOnlyLoad3288 = false
    var isOpenAutoSync = false
    var isUpdateMainUI = false
    var isMainScale = true
    var mainShopCode = ""
    var productType = 0
    var sdkDistinguishThreadNum = 1
    var skuOutLimit = 5
    var featLen = 0
    @get:JvmName("webServerPortValue")
    var webServerPort = 8089

    fun getWebServerPort() = webServerPort
    var defaultSyncTime = 10_000L
    var soIsInit = false
    var liteEngineSoStatus = false
    var mapRuleSoStatus = false

    private var lockList: List<String> = emptyList()
    private var loadSuccessLock = false
    private var screenLandscape = true
    private var maxLearnSkuNum = 100

    /** 锁定（不识别）的关键字 */
    fun getLockList(): List<String> = lockList

    fun setLockList(list: List<String>) {
        lockList = list
    }

    fun isLoadSuccessLock(): Boolean = loadSuccessLock

    fun setLoadSuccessLock(success: Boolean) {
        loadSuccessLock = success
    }

    fun isScreenLandscape(): Boolean = screenLandscape

    fun setScreenLandscape(landscape: Boolean) {
        screenLandscape = landscape
    }

    fun getMaxLearnSkuNum(): Int = maxLearnSkuNum

    fun setMaxLearnSkuNum(num: Int) {
        maxLearnSkuNum = num
    }

    /** 商品名转拼音 */
    fun isChinese2Pinyin(): Boolean = true
}
