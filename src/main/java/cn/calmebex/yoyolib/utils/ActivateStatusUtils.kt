/*
 * Keeps the device's activation state in preference-backed properties and ScBaseConfig fields.
 * updateActivateStatus applies an activation response, cleanActivateStatus resets that state to
 * empty or default values, and the shop-code helpers choose which shop code to report.
 * updateActivateStatus has two paths. An already-activated device whose snMapFile "mark" matches
 * the response only refreshes its product level, AI key, AI mode and models. Any other device gets
 * a full activation that writes sn, token, the memo backup and shop data, then sets both activated
 * flags. Only the first entry of productModels is read for level, key and mode.
 */
package cn.calmebex.yoyolib.utils

import cn.calmebex.yoyolib.libs.enums.ProductLevelEnum

import com.blankj.utilcode.util.GsonUtils
import com.vallaria.net.websocket.JWebSocketManager
import com.vallaria.ui.bean.dto.ActivateInfoDto
import com.vallaria.ui.bean.dto.ProductModels
import com.vallaria.ui.bean.dto.toSaveDeviceInfo
import com.vallaria.ui.bean.info.ShopCodeInfo
import com.vallaria.yoyobase.log.SLogUtils
import com.vallaria.yoyobase.log.logI
import com.vallaria.yoyobase.utils.ext.getOrDefault
import com.vallaria.yoyobase.utils.ext.getOrEmpty
import com.vallaria.yoyodata.sp.*
import com.vallaria.yoyodata.utils.ScBaseConfig
import com.vallaria.yoyodata.utils.sealeds.ProductAiModeSealed

/**
 * Deletes the memo backup, clears the local shop code, closes the web socket and clears the so
 * status flags and their version and MD5 strings, in addition to the activation fields.
 */
fun cleanActivateStatus() {
    oneClickLearning = false
    cdKey = ""
    wsUrl = ""
    aiKey = ""
    aiMode = ProductAiModeSealed.FreshMode.mode
    productLevel = ProductLevelEnum.StandardEdition.code
    productModels = ""
    shopName = ""
    shopPeople = ""
    shopPhone = ""
    ScBaseConfig.sn = ""
    ScBaseConfig.token = ""
    ScBaseConfig.isActivateStatusAi = false
    activateStatusAi = false
    //商家logo名字
    customizedLogoName = ""
    YoyoFileUtils.deleteMemo()
    //门店码
    saveLocalShopCode("")
    isManualSwitching = false
    JWebSocketManager.closeWebSocket()
    ScBaseConfig.liteEngineSoStatus = false
    ScBaseConfig.mapRuleSoStatus = false

    mapRuleSoVersion = ""
    mapRuleFileSoFileMd5 = ""
    liteEngineSoVersion = ""
    liteEngineSoFileMd5 = ""

}

/**
 * On a top-level function this locks the file's class object, so two activation responses cannot
 * interleave their writes.
 */
@Synchronized
fun updateActivateStatus(info: ActivateInfoDto) {
    val snFile = YoyoFileUtils.snMapFile
    // A null or empty model list falls back through getOrDefault or getOrEmpty to StandardEdition,
    // an empty key and FreshMode.
    val productLevelReal =
        info.productModels?.getOrNull(0)?.productLevel.getOrDefault(ProductLevelEnum.StandardEdition.code)
    val aiKeyReal = info.productModels?.getOrNull(0)?.aiKey.getOrEmpty()
    val aiModeReal =
        info.productModels?.getOrNull(0)?.aiMode.getOrDefault(ProductAiModeSealed.FreshMode.mode)
    // A null list is serialized as an empty list, so productModels stores "[]" rather than "null".
    val productModelsReal = GsonUtils.getGson().toJson(info.productModels ?: listOf<ProductModels>())
    when {
        // The refresh-only branch needs both the activated flag and a stored mark equal to the
        // response mark; anything else takes the full activation path below.
        ScBaseConfig.isActivateStatusAi && (snFile["mark"].getOrEmpty() == info.mark) -> {
            // 检查当前设备和激活设备产品等级是否为不同系列
            if ((productLevel == ProductLevelEnum.StandardEdition.code && (productLevelReal == ProductLevelEnum.UltimateEdition.code || productLevelReal == ProductLevelEnum.SnackEdition.code || productLevelReal == ProductLevelEnum.CommunityEdition.code)) || ((productLevel == ProductLevelEnum.UltimateEdition.code || productLevel == ProductLevelEnum.SnackEdition.code || productLevel == ProductLevelEnum.CommunityEdition.code) && productLevelReal == ProductLevelEnum.StandardEdition.code)) {
                isManualSwitching = false
            }
            //客户logo
            getDownloadCustomizedLogo(info.logoUrl.getOrEmpty())
            logI("设备已激活>>isActivateStatusAi = true -> ${GsonUtils.getGson().toJson(info)}")
            logI("设备已激活>>productLevel = $productLevel aiKey = $aiKey aiMode = $aiMode")
            // 检查激活信息的产品等级是不是标准版
            if (productLevelReal == ProductLevelEnum.StandardEdition.code) {
                if (productLevel != productLevelReal || aiKey != aiKeyReal || aiMode != aiModeReal) {
                    logI("1>>设备已激活,开始刷新激活信息 aiKey = $aiKeyReal productLevel = $productLevelReal aiMode = $aiModeReal")
                    aiKey = aiKeyReal
                    productLevel = productLevelReal
                    aiMode = aiModeReal
                    productModels = productModelsReal
                }
            } else {
                if (productLevel != productLevelReal || aiKey != aiKeyReal || aiMode != aiModeReal) {
                    if (isManualSwitching) {
                        logI("设备已激活,手动切换，不刷新激活信息")
                        // Leaves updateActivateStatus entirely, so none of the four values are
                        // changed.
                        return
                    }
                    aiKey = aiKeyReal
                    productLevel = productLevelReal
                    aiMode = aiModeReal
                    productModels = productModelsReal
                    logI("2>>设备已激活,开始刷新激活信息 aiKey = $aiKeyReal productLevel = $productLevelReal aiMode = $aiModeReal")
                }
            }
        }
        else -> {
            logI("正常激活，更改激活文件信息: isActivateStatusAi = false -> ${GsonUtils.getGson().toJson(info)}")
            info.toSaveDeviceInfo()
            // A manual switch keeps the locally chosen level, key, mode and models, while the
            // shop, sn and token data below are still written.
            if (!isManualSwitching) {
                logI("============自动获取==========")
                aiKey = aiKeyReal
                productLevel = productLevelReal
                aiMode = aiModeReal
                productModels = productModelsReal
            } else {
                logI("============手动获取==========")
            }
            //商家logo
            getDownloadCustomizedLogo(info.logoUrl.getOrEmpty())

            cdKey = info.cdKey.getOrEmpty()
            wsUrl = info.wsUrl.getOrEmpty()
            shopName = info.shopName.getOrEmpty()
            shopPeople = info.shopContact.getOrEmpty()
            shopPhone = info.shopContactPhone.getOrEmpty()
            shopCode = info.shopCode.getOrEmpty()
            SLogUtils.i("激活>>aiKey = ${info.productModels?.getOrNull(0)?.aiKey} ; cd_key = ${info.cdKey} ;")
            ScBaseConfig.sn = info.sn.getOrEmpty()
            //写入到备份文件中
            YoyoFileUtils.writeMemo(info.cdKey ?: "")
            ScBaseConfig.token = info.cdKey ?: ""
            // An empty shop code leaves the previously saved local shop code in place.
            if (info.shopCode.getOrEmpty().isNotEmpty()) {
                //本地保存一份
                saveLocalShopCode(info.shopCode)
            }
            // The flags are set only after all data is written, so the next call with the same
            // mark takes the refresh-only branch.
            ScBaseConfig.isActivateStatusAi = true
            activateStatusAi = true
        }
    }


}

/**
 * A main scale reports its own locally saved shop code; any other scale reports
 * ScBaseConfig.mainShopCode.
 */
fun getMainScaleShopCode(): String {
    return if (ScBaseConfig.isMainScale) {
        localShopCode
    } else {
        ScBaseConfig.mainShopCode
    }
}

fun getMainScaleInfo(): ShopCodeInfo {
    return ShopCodeInfo().apply {
        shop_code = getMainScaleShopCode()
    }
}
