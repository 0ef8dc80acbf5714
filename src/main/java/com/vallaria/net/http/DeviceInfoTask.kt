/*
 * Asks the server for this device's activation record and, on a code 200 reply, branches on the
 * returned activeStatus. An active code refreshes the stored activation state, may set a remaining
 * time and may start native library initialisation; the overdue, system-time-exception and
 * not-active states clear the stored activation before reporting an error. A non-200 reply goes to
 * aiActiveSuccess when ScBaseConfig.isActivateStatusAi is set, and otherwise becomes an ErrorInfo
 * built from the reply's msg and code. Every callback in the try block is switched onto
 * Dispatchers.Main with withContext, so run must be called from a coroutine.
 */
package com.vallaria.net.http

import android.util.Log
import cn.calmebex.yoyolib.utils.DownloadUtils
import cn.calmebex.yoyolib.utils.YoyoFileUtils
import cn.calmebex.yoyolib.utils.cleanActivateStatus
import cn.calmebex.yoyolib.utils.toOfflineDeviceInfo
import cn.calmebex.yoyolib.utils.updateActivateStatus
import com.blankj.utilcode.util.GsonUtils
import com.vallaria.ui.bean.dto.ActivateInfoDto
import com.vallaria.ui.bean.request.activityRequest
import com.vallaria.yoyobase.log.SLogUtils
import com.vallaria.yoyobase.log.logE
import com.vallaria.yoyobase.utils.TimeDateUtils
import com.vallaria.yoyobase.utils.ext.empty
import com.vallaria.yoyobase.utils.ext.getOrDefault
import com.vallaria.yoyobase.utils.ext.getOrEmpty
import com.vallaria.yoyodata.sp.setQrCodeUniqueId
import com.vallaria.yoyodata.sp.setStartAppTime
import com.vallaria.yoyodata.utils.ScBaseConfig
import com.vallaria.yoyodata.utils.sealeds.ActivateStatusSealed
import com.vallaria.yoyonet.bean.info.ErrorInfo
import com.vallaria.yoyonet.utils.toRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 获取当前设备激活信息
 * */
internal class DeviceInfoTask(
    private val actionError: (ErrorInfo) -> Unit,
    private val actionSuccess: (ActivateInfoDto) -> Unit
) {
    suspend fun run() {
        try {
            val httpResponse =
                CommonHttpService.client.deviceInfo(activityRequest.toRequestBody())
            //没有错误的情况下,获取本地激活状态
            if (httpResponse.code == 200) {
                // A 200 reply with a null body falls through with no callback and no change to
                // stored state.
                httpResponse.httpBody?.also {
                    // This when has no else branch, so a status that matches none of the four
                    // cases is ignored silently.
                    when (it.activeStatus) {
                        ActivateStatusSealed.CodeActive.status -> {
                            //激活无二维码唯一id
                            setQrCodeUniqueId(String.empty())

                            // An active reply without a cdKey is reported as error 5000. The QR
                            // unique id has already been cleared above, but the stored activation
                            // is not updated.
                            if (it.cdKey.isNullOrEmpty()) {
                                //激活码失效了，更新为不可用
                                withContext(Dispatchers.Main) {
                                    actionError(
                                        ErrorInfo(
                                            "激活码失效",
                                            5000
                                        )
                                    )
                                }
                                // This is a non-local return out of the inline also block, so it
                                // ends run and skips the success path below.
                                return
                            }

                            //需要更新
                            updateActivateStatus(it)

                            // Only a positive expiredTime gets a remaining time; a null
                            // expiredTime counts as 0 and skips this block.
                            if (it.expiredTime.getOrDefault(0L) > 0L) {
                                setStartAppTime(System.currentTimeMillis())
                                val surplusTime =
                                    it.expiredTime.getOrDefault(0L) - System.currentTimeMillis()
                                // Remaining time is clamped at zero. For example, an expiredTime
                                // 10_000 ms after now gives 10_000, while an expiredTime 5_000 ms
                                // in the past gives -5_000, which is stored as 0.
                                it.surplusTime = if (surplusTime < 0L) 0L else surplusTime
                                logE(
                                    "当前激活码为测试码,过期时间为 = ${
                                        TimeDateUtils.getInstance().getDateFormat(
                                            "yyyy-MM-dd HH:mm:ss",
                                            it.expiredTime.getOrDefault(0L)
                                        )
                                    }"
                                )
                            }

                            // initSo runs when either flag is false; it is skipped only when both
                            // report true.
                            if (!ScBaseConfig.liteEngineSoStatus ||
                                !ScBaseConfig.mapRuleSoStatus
                            ) {
                                SLogUtils.e("CommonHttpService>>initSo>>初始化")
                                DownloadUtils.initSo()
                            }
                            //任务完成主线程返回结果
                            withContext(Dispatchers.Main) {
                                // The callback receives the same body object that was passed to
                                // updateActivateStatus, with surplusTime filled in if the block
                                // above ran.
                                actionSuccess(it)
                            }
                        }
                        //过期
                        ActivateStatusSealed.CodeBeOverdue.status -> {
                            logE("接口获取成功，激活状态过期")
                            //清除激活码
                            cleanActivateStatus()
                            // Stored activation is cleared on the caller's dispatcher first, and
                            // only then is the error reported on Main; the same order holds in the
                            // next two branches.
                            withContext(Dispatchers.Main) {
                                overdueCleanup(actionError)
                            }
                        }
                        //系统时间异常
                        ActivateStatusSealed.CodeSystemTimeException.status -> {
                            logE("接口获取成功，系统时间异常")
                            cleanActivateStatus()
                            //清理完毕
                            withContext(Dispatchers.Main) {
                                systemTimeCleanup(actionError)
                            }
                        }
                        //未激活
                        ActivateStatusSealed.CodeNotActive.status -> {
                            // The whole response is serialised with Gson and logged, which makes
                            // the unexpected not-active reply visible in full.
                            logE(
                                "接口获取成功，未激活:".plus(
                                    GsonUtils.getGson().toJson(httpResponse)
                                )
                            )
                            cleanActivateStatus()
                            // Only the not-active state also clears the SN map file, keyed by that
                            // status value.
                            YoyoFileUtils.clearSnMapFile(ActivateStatusSealed.CodeNotActive.status)
                            //清理完毕
                            withContext(Dispatchers.Main) {
                                notActiveCleanup(actionError)
                            }
                        }
                    }
                }
            } else {
                //激活获取失败
                if (ScBaseConfig.isActivateStatusAi) {
                    // In AI activation mode, a failed fetch is handed to aiActiveSuccess with the
                    // success callback instead of producing an error.
                    withContext(Dispatchers.Main) {
                        aiActiveSuccess(actionSuccess)
                    }
                } else {
                    logE(
                        "未激活：msg ==== ${httpResponse.msg.getOrEmpty()}" +
                                "  code === ${httpResponse.code}"
                    )
                    // A null msg becomes an empty error text, while the server's code is kept as
                    // the error code.
                    val error = ErrorInfo(
                        httpResponse.msg.getOrEmpty(),
                        httpResponse.code
                    )
                    withContext(Dispatchers.Main) {
                        notActiveError(actionError, error)
                    }
                }
            }
        } catch (throwable: Exception) {
            logE(Log.getStackTraceString(throwable))
            // The two lambda arguments are ignored; offlineDeviceInfo receives the original
            // exception and both callbacks. Unlike the try block, this call is not wrapped in
            // withContext here.
            throwable.toOfflineDeviceInfo { _, _ ->
                offlineDeviceInfo(throwable, actionError, actionSuccess)
            }
        }
    }
}
