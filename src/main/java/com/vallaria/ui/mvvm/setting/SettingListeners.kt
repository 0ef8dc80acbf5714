/*
 * Handlers for the settings screen. Most read trimmed text from the fragment binding, call
 * YoYoUtils or write preferences, and then show a toast. The click handlers implement () -> Unit,
 * so they can be passed wherever a plain function is expected. SyncClickListener reports the
 * immediate reply and also, through its listener, the later download result.
 */
package com.vallaria.ui.mvvm.setting

import cn.calmebex.yoyolib.databinding.SdkYoyolibFragmentSysSettingBinding
import cn.calmebex.yoyolib.libs.YoYoUtils
import cn.calmebex.yoyolib.libs.bean.request.GroupOptionRequest
import cn.calmebex.yoyolib.libs.bean.request.SyncStudySkuMapRequest
import cn.calmebex.yoyolib.libs.callback.IYoyoDownloadMapListener
import cn.calmebex.yoyolib.libs.enums.SetStudyModeType
import com.vallaria.ui.view.spinner.YoyoSpinner
import com.vallaria.yoyobase.utils.ext.shortSuccessToast
import com.vallaria.yoyobase.utils.ext.shortWarningToast
import com.vallaria.yoyodata.constants.ReplyCode
import com.vallaria.yoyodata.sp.getNsdGroupKey
import com.vallaria.yoyodata.sp.lastManualSyncIpAddress
import com.vallaria.yoyodata.sp.proxyIp
import com.vallaria.yoyodata.sp.proxyPassWord
import com.vallaria.yoyodata.sp.proxyPort
import com.vallaria.yoyodata.sp.proxyUserName
import com.vallaria.yoyodata.sp.setSettingProxy
import com.vallaria.yoyodata.utils.ScBaseConfig
import com.vallaria.yoyodata.utils.sealeds.GroupOptionSealed
import com.vallaria.yoyonet.bean.info.ErrorInfo

// 设置页各按钮的处理

private fun android.widget.EditText.value() = text.toString().trim()

/** 识别速度 */
class SpeedItemSelectedListener : YoyoSpinner.OnItemSelectedListener {
    override fun onItemSelected(pos: Int) {
        // The spinner position itself is passed as the speed value, so the option order decides
        // which speed each item sets.
        YoYoUtils.setDistinguishSpeed(pos)
    }
}

/** 从指定 IP 的秤同步学习数据 */
class SyncClickListener(private val binding: SdkYoyolibFragmentSysSettingBinding) : () -> Unit {
    override fun invoke() {
        val ip = binding.etDevicesIp.value()
        // The IP is saved before the sync call, so it is kept even when the call is rejected.
        lastManualSyncIpAddress = ip
        // This device's own web server port is used for the remote IP. The remote data is merged
        // into local data.
        val reply = YoYoUtils.onSyncStudySkuMap(SyncStudySkuMapRequest(ip, ScBaseConfig.webServerPort, SetStudyModeType.MERGER),
            object : IYoyoDownloadMapListener {
                override fun onDownloadSuccess(path: String) = "学习数据同步成功".shortSuccessToast()
                override fun onDownloadFail(info: ErrorInfo) = info.message.shortWarningToast()
            })
        // A non-success reply is shown at once, while success or failure of the download itself is
        // toasted by the listener.
        if (reply.code != ReplyCode.Success) reply.message.shortWarningToast()
    }
}

/** 导出本机学习数据 */
object MapFileClickListener : () -> Unit {
    override fun invoke() {
        val reply = YoYoUtils.dealMapDataManager(SetStudyModeType.EXPORT)
        // Either the success text or the reply's own message is shown, never both.
        if (reply.code == ReplyCode.Success) "学习数据已导出".shortSuccessToast() else reply.message.shortWarningToast()
    }
}

/** 保存代理，重启应用后生效 */
class SetProxyClickListener(private val binding: SdkYoyolibFragmentSysSettingBinding) : () -> Unit {
    override fun invoke() {
        proxyIp = binding.etProxyIp.value()
        // An empty or non-numeric port is stored as -1.
        proxyPort = binding.etProxyPort.value().toIntOrNull() ?: -1
        proxyUserName = binding.etProxyUserName.value()
        proxyPassWord = binding.etProxyPassWord.value()
        // Marks the proxy as configured. As the toast says, it takes effect only after a restart.
        setSettingProxy(true)
        "代理设置成功，重启应用后生效".shortSuccessToast()
    }
}

/** 本机没有分组时建组，有分组时改组名 */
class GroupClickListener(private val binding: SdkYoyolibFragmentSysSettingBinding) : () -> Unit {
    override fun invoke() {
        // An empty stored group key creates a group, and any other key renames the current one.
        val op = if (getNsdGroupKey().isEmpty()) GroupOptionSealed.CreateGroup else GroupOptionSealed.UpdateGroupName
        // The success toast is shown whatever setGroupOption did.
        YoYoUtils.setGroupOption(GroupOptionRequest(op, binding.etGroupName.value()))
        "分组已保存".shortSuccessToast()
    }
}
