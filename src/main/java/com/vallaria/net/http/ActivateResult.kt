/*
 * Turns activation outcomes into callbacks. Failures become an ErrorInfo that pairs a fixed
 * Chinese text with an ActivateStatusSealed status. A success built from locally stored values is
 * passed as an ActivateInfoDto when the device is already marked activated. offlineDeviceInfo
 * chooses between those two paths after a network failure. activateFailure wraps a throwable into
 * a Reply for an HttpCallbackListener.
 */
package com.vallaria.net.http

import cn.calmebex.yoyolib.libs.callback.HttpCallbackListener
import com.vallaria.ui.bean.dto.ActivateInfoDto
import com.vallaria.yoyodata.bean.response.Reply
import com.vallaria.yoyodata.constants.ReplyCode
import com.vallaria.yoyodata.sp.shopPeople
import com.vallaria.yoyodata.sp.shopPhone
import com.vallaria.yoyodata.utils.ScBaseConfig
import com.vallaria.yoyodata.utils.sealeds.ActivateStatusSealed
import com.vallaria.yoyonet.bean.info.ErrorInfo

// 设备信息/激活请求的结果回调

internal fun overdueCleanup(actionError: (ErrorInfo) -> Unit) =
    actionError(ErrorInfo("激活码已过期", ActivateStatusSealed.CodeBeOverdue.status))

internal fun systemTimeCleanup(actionError: (ErrorInfo) -> Unit) =
    actionError(ErrorInfo("系统时间异常", ActivateStatusSealed.CodeSystemTimeException.status))

internal fun notActiveCleanup(actionError: (ErrorInfo) -> Unit) =
    actionError(ErrorInfo("设备未激活", ActivateStatusSealed.CodeNotActive.status))

/**
 * Keeps the incoming message unless it is empty, in which case the not-activated text is used. The
 * status is always CodeNotActive, whatever status the incoming error carried.
 */
internal fun notActiveError(actionError: (ErrorInfo) -> Unit, error: ErrorInfo) =
    actionError(ErrorInfo(error.message.ifEmpty { "设备未激活" }, ActivateStatusSealed.CodeNotActive.status))

/** 接口不通但本机已激活：用本机保存的激活信息 */
internal fun aiActiveSuccess(actionSuccess: (ActivateInfoDto) -> Unit) = actionSuccess(ActivateInfoDto().apply {
    // Values come from ScBaseConfig and stored preferences rather than a server reply, so
    // expiredTime, surplusTime, logoUrl, mark and productModels stay null.
    activeStatus = ActivateStatusSealed.CodeActive.status
    sn = ScBaseConfig.sn
    cdKey = com.vallaria.yoyodata.sp.cdKey
    wsUrl = com.vallaria.yoyodata.sp.wsUrl
    shopCode = com.vallaria.yoyodata.sp.shopCode
    shopName = com.vallaria.yoyodata.sp.shopName
    shopContact = shopPeople
    shopContactPhone = shopPhone
})

/** 离线：toOfflineDeviceInfo 已按本机激活文件改好激活状态 */
internal fun offlineDeviceInfo(throwable: Throwable, actionError: (ErrorInfo) -> Unit, actionSuccess: (ActivateInfoDto) -> Unit) {
    // If the stored flag says activated, a failed request still reports success from local values.
    // Otherwise the throwable's message goes out with the offline not-activated status, or the
    // fallback text if that message is null.
    if (ScBaseConfig.isActivateStatusAi) aiActiveSuccess(actionSuccess)
    else actionError(ErrorInfo(throwable.message ?: "设备未激活", ActivateStatusSealed.CodeNotActiveOffLine.status))
}

/**
 * Here message is the throwable's own message, which may be null. ErrorInfo.error(this) carries
 * the throwable itself.
 */
internal fun Throwable.activateFailure(listener: HttpCallbackListener<String>) =
    listener.onEventActivityFailure(Reply(ReplyCode.ErrParams, message, ErrorInfo.error(this)))
