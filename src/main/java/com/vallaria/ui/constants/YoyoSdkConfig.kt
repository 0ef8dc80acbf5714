/*
 * Mutable settings holder. Several defaults are copied from ScBaseConfig when an instance is
 * created, so a later change to ScBaseConfig does not reach existing instances.
 */
package com.vallaria.ui.constants

import com.vallaria.yoyodata.utils.ScBaseConfig

/** 接入方传给 SDK 的配置 */
class YoyoSdkConfig {
    var rootPath: String = ""
    var productLine: Int = 0
    var isDebug: Boolean = false
    var isDemo: Boolean = false
    var isDownloadIcon: Boolean = true
    var isLoadSoDynamically: Boolean = false
    var isOnlyLoad3288: Boolean = false
    var sdkDistinguishThreadNum: Int = 1
    var skuOutLimit: Int = 5
    var isMatchLearningRealMapRule: Boolean = false
    var isRealLearningImageUpload: Boolean = false
    var aiMatchingNumber: Int = ScBaseConfig.defaultAiMatchNumber
    var distinguishSpeed: Int = ScBaseConfig.defaultDistinguishSpeed
    var minimumIdentificationGram: Int = ScBaseConfig.defaultAiCheckMinWeight
    var defaultSyncTime: Long = ScBaseConfig.defaultSyncTime
    var isOpenAutoSync: Boolean = false
    var webServerPort: Int = ScBaseConfig.webServerPort
    var isUseProxy: Boolean = false
    var defaultProxyIp: String = ""
    /**
     * -1 here is the same value SetProxyClickListener stores for an empty or non-numeric port.
     */
    var defaultProxyPort: Int = -1
    var defaultProxyAccount: String = ""
    var defaultProxyPassword: String = ""
}
