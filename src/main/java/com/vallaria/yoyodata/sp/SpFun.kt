/*
 * Function-style getters and setters over the Pref-backed properties in SpUtil.kt, so Java code
 * and call-style code reach the same preference entries. Each call goes straight to the
 * yoyo_common file, with no caching of its own.
 */
package com.vallaria.yoyodata.sp

// SpUtil 里的值的函数写法

fun getCdKey() = cdKey
fun getWsUrl() = wsUrl
fun getAiKey() = aiKey
fun getAiMode() = aiMode
fun getProductLevel() = productLevel
/**
 * Writes the same entry as activateStatusAi in SpActivate.kt.
 */
fun setActivateStatusAi(status: Boolean) {
    isActivateStatusAi = status
}
fun setQrCodeUniqueId(id: String) {
    qrCodeUniqueId = id
}
fun getSnBean() = snBean
fun setStartAppTime(time: Long) {
    startAppTime = time
}

fun getShopName() = shopName
fun getShopPeople() = shopPeople
fun getShopPhone() = shopPhone
fun saveShopName(name: String) {
    shopName = name
}
fun saveShopPeople(people: String) {
    shopPeople = people
}
fun saveShopPhone(phone: String) {
    shopPhone = phone
}
fun getLocalShopCode() = localShopCode
/**
 * A null code is stored as an empty string, so later reads get "" and not null.
 */
fun saveLocalShopCode(code: String?) {
    localShopCode = code ?: ""
}
fun setCustomizedLogoName(name: String) {
    customizedLogoName = name
}
fun setMapRuleSoVersion(version: String) {
    mapRuleSoVersion = version
}

/**
 * The unqualified name here resolves to the top-level property, not back to this function, because
 * Kotlin keeps property and function names apart.
 */
fun isStudy() = isStudy
fun setStudy(study: Boolean) {
    isStudy = study
}
fun getAiMatchNumber() = aiMatchNumber
fun setAiMatchNumber(number: Int) {
    aiMatchNumber = number
}
fun getDistinguishSpeed() = distinguishSpeed
fun getCropPoint() = cropPoint
fun setCropPoint(point: String) {
    cropPoint = point
}

fun isUseProxy() = isUseProxy
/**
 * Sets isSettingProxy, which is a different entry from the one isUseProxy reads.
 */
fun setSettingProxy(setting: Boolean) {
    isSettingProxy = setting
}
fun getProxyIp() = proxyIp
/**
 * Returns -1 until a port has been stored, because that is the Pref default.
 */
fun getProxyPort() = proxyPort
fun getProxyUserName() = proxyUserName
fun getProxyPassWord() = proxyPassWord

fun getNsdInstance() = nsdInstance
fun getNsdGroupKey() = nsdGroupKey
fun setNsdGroupKey(key: String) {
    nsdGroupKey = key
}
fun getNsdGroupName() = nsdGroupName
fun setNsdGroupName(name: String) {
    nsdGroupName = name
}
fun getNsdGroupFlag() = nsdGroupFlag
fun setNsdGroupFlag(flag: Int) {
    nsdGroupFlag = flag
}
fun getNsdGroupUpdateAt() = nsdGroupUpdateAt
fun setNsdGroupUpdateAt(time: Long) {
    nsdGroupUpdateAt = time
}
fun getNsdGroupUpdateAtListJson() = nsdGroupUpdateAtListJson
fun setNsdGroupUpdateAtListJson(json: String) {
    nsdGroupUpdateAtListJson = json
}
fun getScaleGroupListJson() = scaleGroupListJson
fun setScaleGroupListJson(json: String) {
    scaleGroupListJson = json
}
fun getLastManualSyncIpAddress() = lastManualSyncIpAddress
