// Stand-in for the YoYo cloud (activation/licence server, not reachable): activation is always refused, the device
// always reads as not activated, uploads and edits are kept in memory. Requests go through the project's own Tasks.
package com.vallaria.net.http

import cn.calmebex.yoyolib.libs.bean.request.ActivateRequest
import cn.calmebex.yoyolib.libs.callback.HttpCallbackListener
import com.vallaria.ui.bean.dto.ActivateInfoDto
import com.vallaria.ui.bean.dto.IconMatchDto
import com.vallaria.ui.bean.dto.QrCodeActivateInfoDto
import com.vallaria.ui.bean.dto.VersionDto
import com.vallaria.yoyodata.bean.response.Reply
import com.vallaria.yoyodata.constants.ReplyCode
import com.vallaria.yoyodata.utils.sealeds.ActivateStatusSealed
import com.vallaria.yoyonet.bean.info.ErrorInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.RequestBody

class CommonHttpService {

    /** what the cloud was sent: uploads, shop edits, version reports */
    val received = mutableListOf<String>()

    private fun launch(block: suspend () -> Unit) {
        CoroutineScope(Dispatchers.IO).launch { block() }
    }

    fun initActivate(request: ActivateRequest, listener: HttpCallbackListener<String>) = launch { InitActivateTask(request, listener).run() }

    fun deviceInfo(actionSuccess: (ActivateInfoDto) -> Unit, actionError: (ErrorInfo) -> Unit) =
        launch { DeviceInfoTask(actionError, actionSuccess).run() }

    fun loadIconMatchData(actionSuccess: (IconMatchDto?) -> Unit, actionError: (ErrorInfo) -> Unit) =
        launch { LoadIconMatchDataTask(actionError, actionSuccess).run() }

    fun createQrCodeActivate(request: ActivateRequest, listener: HttpCallbackListener<QrCodeActivateInfoDto>) =
        listener.onEventActivityFailure(Reply(ReplyCode.ErrNotActivate, NOT_ACTIVE, ErrorInfo(NOT_ACTIVE, ActivateStatusSealed.CodeNotActive.status)))

    fun editShopInfo(name: String?, contact: String?, contactPhone: String?, listener: HttpCallbackListener<String>) {
        received += "shop:$name,$contact,$contactPhone"
        listener.onEventActivitySuccess(Reply(ReplyCode.Success, "Success"))
    }

    fun getCloudSoLastVersions(actionSuccess: (List<VersionDto>) -> Unit, actionError: (ErrorInfo) -> Unit) = actionSuccess(emptyList())

    fun loadQiNiuConfig() {}

    fun loadQiNiuConfigV2() {}

    fun updateVersionInfo(action: (ErrorInfo) -> Unit) {
        received += "version"
        action(ErrorInfo("版本信息已上传", 200))
    }

    fun uploadZipFile(key: String, md5: String, size: Long, aiMode: Int, productLevel: Int, actionSuccess: () -> Unit, actionError: (ErrorInfo) -> Unit) {
        received += "zip:$key,$md5,$size,$aiMode,$productLevel"
        actionSuccess()
    }

    /** the cloud's answers */
    private object Cloud : YoyoSdkApi {
        override suspend fun createActive(body: RequestBody) = HttpResponse<ActivateInfoDto>(403, NOT_ACTIVE)
        override suspend fun deviceInfo(body: RequestBody) =
            HttpResponse(200, "ok", ActivateInfoDto().apply { activeStatus = ActivateStatusSealed.CodeNotActive.status })
        override suspend fun getAllIconMatchData() = HttpResponse<IconMatchDto>(404, "无图标数据")
        override suspend fun commonGet(url: String, params: Map<String, Any>): Any? = null
        override suspend fun commonPost(url: String, body: String): Any? = null
    }

    companion object {
        const val NOT_ACTIVE = "设备未激活"

        val client: YoyoSdkApi = Cloud

        @get:JvmName("instanceValue")
        val instance = CommonHttpService()

        @JvmStatic
        fun getInstance() = instance
    }
}
