/*
 * Top-level properties, each backed by a Pref delegate that stores it in yoyo_common under the
 * property's own name. The default value's type picks the typed getter and putter, so a property's
 * default fixes its stored type. Renaming a property changes its key and leaves the old stored
 * value unread.
 */
package com.vallaria.yoyodata.sp

import com.vallaria.yoyodata.utils.ScBaseConfig
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** 存在 CommonPref 里的值，键为属性名 */
internal class Pref<T>(private val default: T) : ReadWriteProperty<Any?, T> {
    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = CommonPref.getInstance().sp.run {
        // Dispatch is on the default, not on the stored data: Pref(0) reads getInt and Pref(0L)
        // reads getLong, and any other default must be a String or the cast throws.
        when (default) {
            is Int -> getInt(property.name, default)
            is Long -> getLong(property.name, default)
            is Boolean -> getBoolean(property.name, default)
            else -> getString(property.name, default as String)
        }
    } as T

    /**
     * Each write opens its own editor for one key and applies it in the background.
     */
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = CommonPref.getInstance().sp.edit().apply {
        when (value) {
            is Int -> putInt(property.name, value)
            is Long -> putLong(property.name, value)
            is Boolean -> putBoolean(property.name, value)
            else -> putString(property.name, value as String)
        }
    }.apply()
}

// 激活信息
var cdKey by Pref("")
var wsUrl by Pref("")
var aiKey by Pref("")
var aiMode by Pref(0)
var productLevel by Pref(0)
var productModels by Pref("")
var isActivateStatusAi by Pref(false)
var isManualSwitching by Pref(false)
var qrCodeUniqueId by Pref("")
var machineCode by Pref("")
var machineCodes by Pref("")
var snBean by Pref("")
var startAppTime by Pref(0L)

// 门店
var shopName by Pref("")
var shopPeople by Pref("")
var shopPhone by Pref("")
var shopCode by Pref("")
var localShopCode by Pref("")
var customizedLogoName by Pref("")

// SO 版本
var mapRuleSoVersion by Pref("")
var mapRuleFileSoFileMd5 by Pref("")
var liteEngineSoVersion by Pref("")
var liteEngineSoFileMd5 by Pref("")

// 识别与学习
var isStudy by Pref(false)
var oneClickLearning by Pref(false)
var realLearningImageUpload by Pref(false)
/**
 * Until a value is stored, reads return the ScBaseConfig default.
 */
var aiMatchNumber by Pref(ScBaseConfig.defaultAiMatchNumber)
var distinguishSpeed by Pref(ScBaseConfig.defaultDistinguishSpeed)
var distinguishSpeeds by Pref(ScBaseConfig.defaultDistinguishSpeed)
var aiCheckMinWeight by Pref(ScBaseConfig.defaultAiCheckMinWeight)
var cameraMode by Pref(0)
var cropPoint by Pref("")
var localQiNiuConfigV2 by Pref("")
var scaleUrl by Pref("")

// 代理
var isSettingProxy by Pref(false)
var isUseProxy by Pref(false)
var proxyIp by Pref("")
/**
 * Reads return -1 until a port has been saved.
 */
var proxyPort by Pref(-1)
var proxyUserName by Pref("")
var proxyPassWord by Pref("")

// 局域网分组同步
var nsdInstance by Pref("")
var nsdGroupKey by Pref("")
var nsdGroupName by Pref("")
var nsdGroupFlag by Pref(0)
var nsdGroupUpdateAt by Pref(0L)
var nsdUpdateStudyMode by Pref(0)
var nsdUpdateAddStudyMode by Pref(0)
var nsdGroupUpdateAtListJson by Pref("")
var scaleGroupListJson by Pref("")
var lastManualSyncIpAddress by Pref("")
