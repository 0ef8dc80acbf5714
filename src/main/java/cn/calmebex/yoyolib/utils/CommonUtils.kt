/*
 * Provides the scale library's top-level functions for activation, importing and exporting study
 * (map dictionary) data, syncing it with peer scales, camera crop points and cache cleanup.
 * Imported study data is staged in PathConstant.pathSkuAdd. A zip is written or downloaded there,
 * checked by isZipEntriesInside, unzipped, reduced to .map_dict files and passed to
 * setMapDataManager. setMapDataManager calls the AIDL service with a mode and a timestamp; status
 * 0 means success, and the staging directory is then deleted. Export works the other way: it asks
 * setMapDataManager for EXPORT and zips what appears in PathConstant.pathSkuExport. Peer sync
 * functions probe the other scale with DownloadUtils.isCanDown before sending a request and report
 * only through optional callbacks, which often run on network threads.
 */
package cn.calmebex.yoyolib.utils

import android.content.Context
import android.os.RemoteException
import android.util.Base64
import android.util.Log

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback
import cn.finalteam.okhttpfinal.FileDownloadCallback
import cn.finalteam.okhttpfinal.HttpRequest
import cn.finalteam.okhttpfinal.RequestParams
import cn.calmebex.yoyolib.core.aidl.YoYoAidlUtil
import cn.calmebex.yoyolib.core.aidl.YoYoItemInfo
import cn.calmebex.yoyolib.libs.bean.request.ActivateRequest
import cn.calmebex.yoyolib.libs.bean.request.CameraAreaRequest
import cn.calmebex.yoyolib.libs.bean.request.CheckScaleRequest
import cn.calmebex.yoyolib.libs.bean.request.StudyDataSyncRequest
import cn.calmebex.yoyolib.libs.callback.HttpCallbackListener
import cn.calmebex.yoyolib.libs.enums.SetStudyModeType
import cn.calmebex.yoyolib.match.AiMatchManager

import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ZipUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.yanzhenjie.andserver.util.DigestUtils
import com.yanzhenjie.andserver.util.MediaType
import com.vallaria.net.http.CommonHttpService
import com.vallaria.net.nsd.NsdScaleFindServer
import com.vallaria.ui.bean.dto.ActivateInfoDto
import com.vallaria.ui.bean.dto.QrCodeActivateInfoDto
import com.vallaria.ui.bean.dto.VersionDto
import com.vallaria.yoyobase.log.logD
import com.vallaria.yoyobase.log.logE
import com.vallaria.yoyobase.log.logI
import com.vallaria.yoyobase.log.SLogUtils
import com.vallaria.yoyobase.utils.hasNetworkAccess
import com.vallaria.yoyobase.utils.NetWorkUtil
import com.vallaria.yoyobase.utils.ThreadManager
import com.vallaria.yoyobase.utils.TimeDateUtils
import com.vallaria.yoyobase.utils.ext.getOrEmpty
import com.vallaria.yoyobase.utils.ext.toSafeLong
import com.vallaria.yoyobase.utils.ext.toSafeInt
import com.vallaria.yoyobase.utils.ext.invalid
import com.vallaria.yoyobase.utils.ext.empty
import com.vallaria.yoyodata.bean.response.Reply
import com.vallaria.yoyodata.constants.Constant
import com.vallaria.yoyodata.constants.ReplyCode
import com.vallaria.yoyodata.sp.setActivateStatusAi
import com.vallaria.yoyodata.sp.setCustomizedLogoName
import com.vallaria.yoyodata.sp.setCropPoint
import com.vallaria.yoyodata.sp.saveLocalShopCode
import com.vallaria.yoyodata.sp.nsdGroupFlag
import com.vallaria.yoyodata.sp.nsdUpdateAddStudyMode
import com.vallaria.yoyodata.sp.aiMode
import com.vallaria.yoyodata.sp.productLevel
import com.vallaria.yoyodata.sp.localShopCode
import com.vallaria.yoyodata.utils.ScBaseConfig
import com.vallaria.yoyodata.utils.sealeds.ActivateStatusSealed
import com.vallaria.yoyodata.utils.sealeds.GroupFlagStatusSealed
import com.vallaria.yoyodata.utils.sealeds.StudyDataAddSealed
import com.vallaria.yoyonet.bean.info.ErrorInfo
import com.vallaria.yoyonet.qiniu.QiNiuManager
import com.vallaria.yoyonet.utils.NetUtils
import com.vallaria.yoyonet.utils.toRequestBody

import java.io.File
import java.io.FileInputStream
import java.net.HttpURLConnection
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.zip.ZipFile

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Response

import org.json.JSONException
import org.json.JSONObject

/**
 * 判断是否为 json 字符串
 */
fun isJsonString(string: String): Boolean {
    // Only the outer characters of the trimmed text are checked, not the content. "{abc}" and "
    // [1] " return true, while "", "{]" and "abc" return false.
    try {
        if (string.isNotEmpty()) {
            val trimmed = string.trim()
            if (trimmed.startsWith("{") && trimmed.endsWith("}") ||
                trimmed.startsWith("[") && trimmed.endsWith("]")
            ) {
                return true
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return false
}

// 离线激活校验
suspend fun Throwable.toOfflineDeviceInfo(action: (suspend (msg: String, code: Int)->Unit)? = null) {
    // The receiver's message becomes the failure text passed to action, and success passes an
    // empty string. Each decision writes the same result to ScBaseConfig.activateStatusAi and to
    // the persisted flag via setActivateStatusAi, so the two stay in step. An exception, such as
    // unparsable mac_secret_group JSON, is only logged, and action is then not invoked.
    try {
        val yoyoMap = YoyoFileUtils.snMapFile
        logE("激活>>离线激活>> snMap = ${GsonUtils.getGson().toJson(yoyoMap)}")
        // 数据为空,提示激活
        if (yoyoMap.isEmpty()) {
            ScBaseConfig.activateStatusAi = false
            setActivateStatusAi(false)
            action?.invoke(this.message.getOrEmpty(), ActivateStatusSealed.CodeNotActive.status)
            return
        }
        // With no network interface entries there is nothing to compare against, so the device is
        // reported as not active.
        val ips = NetWorkUtil.getAllNetInterface()
        logE("激活>>离线激活>> ips = ${GsonUtils.getGson().toJson(ips)}")
        // 数据为空,提示激活
        if (ips.isEmpty()) {
            ScBaseConfig.activateStatusAi = false
            setActivateStatusAi(false)
            action?.invoke(this.message.getOrEmpty(), ActivateStatusSealed.CodeNotActive.status)
            return
        }
        // Each entry from NetWorkUtil.getAllNetInterface() is tried in turn, and a match returns
        // at once.
        for (item in ips) {
            val expiredTime: String = yoyoMap["expired_time"].toString()
            // A positive expired_time marks a time-limited code. This offline path rejects it with
            // CodeNotActiveOffLine before any digest is compared.
            if (expiredTime.toSafeLong(0L) > 0L) {
                logE("激活>>离线激活>> 当前处于离线状态，测试激活码不可用")
                ScBaseConfig.activateStatusAi = false
                setActivateStatusAi(false)
                action?.invoke(this.message.getOrEmpty(), ActivateStatusSealed.CodeNotActiveOffLine.status)
                return
            }
            var mD5Coder : String
            val macSecretGroupStr = yoyoMap["mac_secret_group"].toString()
            // First candidate: the MD5 of "yoyo:" plus the interface entry. A match anywhere in
            // the mac_secret_group list activates the device.
            mD5Coder = NetUtils.toMD5("yoyo:${item}")
            // 将后台返回的数据转化为 list
            val type = object : TypeToken<List<String>>() {}.type
            val macSecretGroup: List<String> = Gson().fromJson(macSecretGroupStr, type)
            logE("激活>>离线激活>> mD5Coder = $mD5Coder")
            if (macSecretGroup.contains(mD5Coder)) {
                logE("激活>>离线激活>> 离线激活成功 1")
                ScBaseConfig.activateStatusAi = true
                setActivateStatusAi(true)
                action?.invoke(String.empty(), ActivateStatusSealed.CodeActive.status)
                return
            }
            // 按设备序列号计算校验码
            mD5Coder = if (expiredTime.toLong() > 0) {
                NetUtils.toMD5("yoyo:$expiredTime:${DeviceUtil.getSerialId() ?: ""}")
            } else {
                NetUtils.toMD5("yoyo:${DeviceUtil.getSerialId() ?: ""}")
            }
            logE("激活>>离线激活>> mD5Coder = $mD5Coder")
            if (macSecretGroup.contains(mD5Coder)) {
                logE("激活>>离线激活>> 离线激活成功 2")
                ScBaseConfig.activateStatusAi = true
                setActivateStatusAi(true)
                action?.invoke(String.empty(), ActivateStatusSealed.CodeActive.status)
                return
            } else {
                ScBaseConfig.activateStatusAi = false
                setActivateStatusAi(false)
                action?.invoke(this.message.getOrEmpty(), ActivateStatusSealed.CodeNotActive.status)
            }
        }
    } catch (e: Exception) {
        logE(Log.getStackTraceString(e))
    }
}

/**
 * 获取定制化需要下载显示的 logo
 */
fun getDownloadCustomizedLogo(logoUrl: String) {
    // Despite the name, nothing is downloaded here. With network access the URL is only stored
    // through setCustomizedLogoName; without it the call does nothing.
    if (!hasNetworkAccess) {
        logE("当前无网络，不进行logo下载")
        return
    }
    setCustomizedLogoName(logoUrl)
}

/**
 * app 设置配置学习数据
 */
fun setMapStudyDataManager(data: ByteArray?, mode: SetStudyModeType): Reply<String> {
    // Rejects null or empty payloads with ErrParams, and any mode other than MERGER or REPLACE
    // with Unknown, before touching the file system.
    if (data == null || data.isEmpty()) {
        return Reply(ReplyCode.ErrParams, "study is not null or data size is not 0")
    }
    if (!(mode == SetStudyModeType.MERGER || mode == SetStudyModeType.REPLACE)) {
        return Reply(ReplyCode.Unknown, "配置学习数据失败")
    }
    try {
        // The incoming bytes are staged as export.zip inside pathSkuAdd, the same directory they
        // are later unzipped into. A failed create or write is only logged; the later steps decide
        // the outcome.
        val pathStudyZip = PathConstant.pathSkuAdd + File.separator + "export.zip"
        val zipCreate = FileUtils.createOrExistsFile(pathStudyZip)
        if (zipCreate) {
            logI("学习>>配置学习结果>>学习路径： $pathStudyZip--创建成功")
        } else {
            logI("学习>>配置学习结果>>学习路径： $pathStudyZip--创建失败")
        }
        logI("学习>>配置学习结果>> 学习数据开始写入")
        val isWrite = FileIOUtils.writeFileFromBytesByStream(pathStudyZip, data)
        if (isWrite) {
            logI("学习>>配置学习结果>>学习数据写入成功，写入文件大小：${FileUtils.getLength(pathStudyZip)}")
        } else {
            logI("学习>>配置学习结果>>学习数据写入失败")
        }
        logI("学习>>配置学习结果>>学习数据开始解压缩")
        // Entry paths are checked before extraction so that no entry can resolve outside
        // pathSkuAdd. A rejected archive is deleted and reported as Unknown.
        if (!isZipEntriesInside(File(pathStudyZip), File(PathConstant.pathSkuAdd))) {
            logE("学习>>配置学习结果>> 压缩文件条目路径无效 === $pathStudyZip")
            FileUtils.delete(pathStudyZip)
            return Reply(ReplyCode.Unknown, "配置学习数据失败")
        }
        val unzip = ZipUtils.unzipFile(File(pathStudyZip), File(PathConstant.pathSkuAdd))
        // An archive that yields no files skips the rest and ends in the Unknown reply at the
        // bottom of the function.
        if (unzip.size > 0) {
            // 删除压缩文件
            val delete = FileUtils.delete(pathStudyZip)
            if (delete) {
                logI("学习>>配置学习结果>> 压缩文件删除成功 === $pathStudyZip")
            } else {
                logE("学习>>配置学习结果>> 压缩文件删除失败 === $pathStudyZip")
            }
            logI("学习>>配置学习结果>> 学习数据解压缩成功,开始拷贝")
            // If the archive holds an export folder, each plain file in it is copied to the single
            // name yoyo_sku.map_dict directly under pathSkuAdd, and the source file is removed.
            // The folder itself is then deleted. Archives without that folder go straight to
            // setMapDataManager.
            val pathStudy = File(PathConstant.pathSkuAdd + File.separator + "export")
            if (FileUtils.isFileExists(pathStudy)) {
                if (pathStudy.isDirectory) {
                    pathStudy.listFiles()?.takeIf { it.isNotEmpty() }?.let {
                        logI("listFiles : ${it.size}")
                        for (zipFile in it) {
                            if (zipFile.isFile) {
                                // 开始拷贝
                                val copy = FileUtils.copy(zipFile.absolutePath, PathConstant.pathSkuAdd + File.separator + "yoyo_sku.map_dict")
                                if (copy) {
                                    logI("学习>>配置学习结果>> ${zipFile.absolutePath} , 复制成功")
                                    val delete = FileUtils.delete(zipFile)
                                    if (delete) {
                                        logI("学习>>配置学习结果>> ${zipFile.absolutePath} , 删除成功")
                                    } else {
                                        logE("学习>>配置学习结果>> ${zipFile.absolutePath} , 删除失败")
                                    }
                                } else {
                                    logE("学习>>配置学习结果>> ${zipFile.absolutePath} 复制失败")
                                }
                            } else {
                                logE("学习>>配置学习结果>> zipFile = ${zipFile.absolutePath} 不是文件")
                            }
                        }
                    }
                    FileUtils.delete(pathStudy)
                } else {
                    logE("学习>>配置学习结果>> $pathStudy 不是文件夹")
                }
            }
            // Only status 0 from the service counts as success, and then the whole staging
            // directory is removed. Any other status, including 7, returns ErrParams and leaves
            // the staged files in place.
            val res =  setMapDataManager(mode)
            return if (res == 0) {
                logI("学习>>配置学习结果>> 配置学习数据成功")
                // 删除学习数据
                FileUtils.delete(PathConstant.pathSkuAdd)
                logI("学习>>配置学习结果>> ${PathConstant.pathSkuAdd},已被删除")
                Reply(ReplyCode.Success, "Success")
            } else {
                logI("学习>>配置学习结果>> 配置学习数据失败")
                Reply(ReplyCode.ErrParams, "配置学习数据失败")
            }
        }
    } catch (e: Exception) {
        // Any exception is logged and falls through to the Unknown reply below.
        logE(Log.getStackTraceString(e))
    }
    return Reply(ReplyCode.Unknown, "配置学习数据失败")
}

/**
 * app 获取学习数据
 */
fun getMapStudyDataManager(mode: SetStudyModeType): Reply<ByteArray> {
    // Only EXPORT is handled. Any other mode, a failed export, or an unreadable or empty zip
    // yields Unknown with an empty byte array. Only RemoteException is caught, so other exceptions
    // reach the caller.
    try {
        if (mode == SetStudyModeType.EXPORT) {
            logI("学习>>获取学习结果>> 开始获取")
            val status = setMapDataManager(mode)
            if (status == 0) {
                logI("学习>>获取学习结果>> 获取文件列表")
                val pathStudyZip = PathConstant.pathSku + File.separator + "export.zip"
                logI("学习>>获取学习结果>> 创建压缩文件地址：$pathStudyZip")
                FileUtils.createOrExistsFile(pathStudyZip)
                logI("----------开始压缩----------")
                val listFiles = FileUtils.listFilesInDir(PathConstant.pathSkuExport)
                val zipFiles = ArrayList<File>()
                for (listFile in listFiles) {
                    val fileName = listFile.name
                    // Only files whose name contains .map_dict are packed; other export output
                    // stays behind in pathSkuExport.
                    if (fileName.contains(".map_dict")) {
                        // 需要进行压缩
                        zipFiles.add(listFile)
                    }
                }
                val zip = ZipUtils.zipFiles(zipFiles, File(pathStudyZip))
                if (zip) {
                    logI("学习>>获取学习结果>> 压缩成功，文件大小:${FileUtils.getLength(pathStudyZip)}")
                } else {
                    logE("学习>>获取学习结果>> 压缩失败")
                }
                logI("学习>>获取学习结果>> 开始读取压缩数据")
                val bytes = FileIOUtils.readFile2BytesByStream(pathStudyZip)
                // The temporary zip is deleted only after a non-empty read. On the failure paths
                // it remains at pathSku/export.zip.
                if (bytes != null && bytes.isNotEmpty()) {
                    val delete = FileUtils.delete(pathStudyZip)
                    if (delete) {
                        logI("学习>>获取学习结果>> 删除压缩文件成功：$pathStudyZip")
                    } else {
                        logE("学习>>获取学习结果>> 删除压缩文件失败")
                    }
                    return Reply(ReplyCode.Success, "Success", bytes)
                }
            }
        }
    } catch (e: RemoteException) {
        e.printStackTrace()
        logE(Log.getStackTraceString(e))
    }
    return Reply(ReplyCode.Unknown, "操作失败", ByteArray(0))
}

/**
 * 自动探测，学习数据交互
 * ip 秤设备 ip
 * port 秤设备端口
 * mode 学习类型
 */
fun downloadScaleLocalMap(ip: String, port: Int, mode: SetStudyModeType) {
    // Forwards with both callbacks null, so the outcome is visible only in the logs.
    downloadScaleLocalMap(ip, port, mode, null, null)
}

/**
 * Asks the peer at ip:port whether it is the expected instance. After the isCanDown probe, the
 * request is POSTed as JSON with a timeout of 1000. Success needs HTTP 200 and an "instance"
 * response header equal to a non-empty instance argument, so an empty instance always ends in
 * actionError. If okHttpResponse or headers arrive null, neither callback fires.
 */
fun checkScaleStatus(
    request: CheckScaleRequest, ip: String, port: Int, instance: String,
    actionSuccess: ((success: Reply<String>) -> Unit)? = null,
    actionError: ((errorInfo: Reply<ErrorInfo>) -> Unit)? = null
) {
    val url = "http://$ip:$port/api/mdns/passive/discovery"
    logD("自动同步>>开始进行检测,request: ${GsonUtils.getGson().toJson(request)}")
    logD("自动同步>>开始进行检测,url: $url")
    // 检测设备是否在线
    if (!DownloadUtils.isCanDown(url)) {
        actionError?.invoke(
            Reply(ReplyCode.ErrParams, "设备可能不在线",
                ErrorInfo("设备可能不在线", Int.invalid()))
        )
        logD("自动同步>>检测>>设备可能不在线")
        return
    }
    val params = RequestParams()
    params.setRequestBody(MediaType.APPLICATION_JSON_UTF8.toString(), GsonUtils.getGson().toJson(request))
    HttpRequest.post(url, params, 1000,
        object : BaseHttpRequestCallback<String>() {
            override fun onResponse(okHttpResponse: Response?, response: String?, headers: Headers?) {
                super.onResponse(okHttpResponse, response, headers)
                if (okHttpResponse != null && headers != null) {
                    if (okHttpResponse.code == 200) {
                        // 解析 headers 中的参数
                        val currentInstance: String? = headers["instance"]
                        if (instance.isNotEmpty() && currentInstance == instance) {
                            logD("自动同步>>" + ip.toString() + " 查找成功-----")
                            actionSuccess?.invoke(
                                Reply<String>(ReplyCode.Success, okHttpResponse.message)
                            )
                        } else {
                            logD("自动同步>>" + ip.toString() + " 查找失败-----mInstance = " + currentInstance + ", instance = " + instance)
                            actionError?.invoke(
                                Reply<ErrorInfo>(
                                    ReplyCode.ErrParams, okHttpResponse.message,
                                    ErrorInfo(okHttpResponse.message, okHttpResponse.code)
                                )
                            )
                        }
                    } else {
                        logD(
                            "自动同步>>" + ip.toString() + " 查找失败-----code = " + okHttpResponse.code
                                    + ",msg = " + okHttpResponse.message
                        )
                        actionError?.invoke(
                            Reply<ErrorInfo>(ReplyCode.ErrParams, okHttpResponse.message,
                                ErrorInfo(okHttpResponse.message, okHttpResponse.code))
                        )
                    }
                }
            }
            override fun onFailure(errorCode: Int, msg: String) {
                super.onFailure(errorCode, msg)
                logD("自动同步>>" + ip.toString() + " 查找失败-----msg: $msg,errorCode: $errorCode")
                actionError?.invoke(
                    Reply<ErrorInfo>(ReplyCode.ErrParams, msg, ErrorInfo(msg, errorCode))
                )
            }
        })
}

/**
 * 获取同步map表
 */
fun onScaleDataSync(
    request: StudyDataSyncRequest, ip: String, port: Int,
    actionSuccess: ((success: Reply<Long>) -> Unit)? = null,
    actionError: ((errorInfo: Reply<ErrorInfo>) -> Unit)? = null
) {
    // Downloads the peer's map table into pathSkuAdd/sync.zip on an IO coroutine, so the callbacks
    // run off the caller's thread. The online probe runs before the group-flag check, so an
    // offline peer is reported even on a device that has sync disabled.
    val url = "http://$ip:$port/api/mdns/group/study/data/sync"
    logD("开始进行同步: " + GsonUtils.getGson().toJson(request))
    val file = File(PathConstant.pathSkuAdd + File.separator + "sync.zip")
    // 检测设备是否在线
    if (!DownloadUtils.isCanDown(url)) {
        logI("检测>>设备可能不在线")
        actionError?.invoke(
            Reply(ReplyCode.ErrParams, "设备可能不在线",
                ErrorInfo("设备可能不在线", HttpURLConnection.HTTP_NOT_FOUND))
        )
        return
    }
    // 已禁用同步或仅允许发送时不下载
    if (nsdGroupFlag == GroupFlagStatusSealed.OutOfSync.type || nsdGroupFlag == GroupFlagStatusSealed.SendOnly.type) {
        // This path returns without calling either callback, unlike the failed probe above.
        logI("该设备已禁用自动同步，或者仅允许发送")
        return
    }
    SLogUtils.d("学习>>下载map表>>当前下载 url = $url ; filePath = ${file.absolutePath}")
    // A separate client with 5000 ms connect and read timeouts is built for each call.
    val okHttpClient = OkHttpClient.Builder()
        .connectTimeout(5000, TimeUnit.MILLISECONDS)
        .readTimeout(5000, TimeUnit.MILLISECONDS)
        .build()
    val request = okhttp3.Request.Builder()
        .url(url)
        .post(GsonUtils.getGson().toJson(request).toRequestBody())
        .build()

    // 开始下载
    CoroutineScope(Dispatchers.IO).launch {
        try {
            val response = okHttpClient.newCall(request).execute()
            // 下载错误
            if (response.body == null) {
                logI("自动同步>>下载map表>>下载失败,下载的数据为空")
                actionError?.invoke(
                    Reply(ReplyCode.ErrParams, "下载失败,下载的数据为空", ErrorInfo("下载的数据为空", response.code))
                )
            }
            // 下载后的处理
            when(response.code) {
                200 -> {
                    // Any earlier sync.zip is removed so the stream is written into a fresh file.
                    if (file.exists()) {
                        FileUtils.delete(file)
                    }
                    FileUtils.createOrExistsFile(file)
                    val inputStream = response.body?.byteStream()
                    val statusWrite = FileIOUtils.writeFileFromIS(file, inputStream)
                    if (statusWrite) {
                        val fileMd5 = MD5Util.digestFileMd5(file)
                        logI("自动同步>>文件>> len: ${FileUtils.getLength(file)}, header-len: ${response.headers["Content-Length"].toSafeLong(0)}, MD5: $fileMd5 ,Content-MD5: ${response.headers["Content-MD5"]}")
                        // The file is accepted only when its length is positive, equals the
                        // Content-Length header, and its MD5 equals the Content-MD5 header. For
                        // example, a 2048-byte file with Content-Length 2048 but a different
                        // digest is rejected.
                        if (FileUtils.getLength(file) > 0 && FileUtils.getLength(file) == response.headers["Content-Length"].toSafeLong(0) && fileMd5 == response.headers["Content-MD5"]) {
                            var status = Int.invalid()
                            // The import mode comes from the stored nsdUpdateAddStudyMode. A value
                            // that matches none of the three branches leaves status at
                            // Int.invalid(), which is reported through actionError.
                            when(nsdUpdateAddStudyMode) {
                                StudyDataAddSealed.Merger.type -> {
                                    logI("自动同步>>开始合并学习数据")
                                    status = asyncMainScaleMap(file, SetStudyModeType.MERGER)
                                }
                                StudyDataAddSealed.Replace.type -> {
                                    logI("自动同步>>开始覆盖学习数据")
                                    status = asyncMainScaleMap(file, SetStudyModeType.REPLACE)
                                }
                                StudyDataAddSealed.unconditionalAppend.type -> {
                                    logI("自动同步>>开始无条件追加学习数据")
                                    status = asyncMainScaleMap(file, SetStudyModeType.UNCONDITIONAL_APPEND)
                                }
                            }
                            if (status == 0) {
                                logI("自动同步>>下载map表>>学习结果同步成功")
                                // The peer's Export-Timestamp header is what actionSuccess
                                // receives as its value.
                                val exportTimeStamp = response.headers["Export-Timestamp"].toSafeLong(0)
                                actionSuccess?.invoke(Reply(ReplyCode.Success, "学习结果同步成功", exportTimeStamp))
                            } else {
                                logI("自动同步>>下载失败,status : $status")
                                actionError?.invoke(
                                    Reply(ReplyCode.ErrParams, "下载失败,设备可能不在线", ErrorInfo("设备可能不在线", response.code))
                                )
                            }
                        } else {
                            logI("自动同步>>下载失败,file is length : ${file.length()}")
                            logI("自动同步>>下载map表>>下载失败,设备可能不在线; fileLength = ${file.length()}")
                            actionError?.invoke(
                                Reply(ReplyCode.ErrParams, "下载失败,设备可能不在线", ErrorInfo("设备可能不在线", response.code))
                            )
                        }
                    } else {
                        logI("自动同步>>下载失败,file is length : ${file.length()}")
                        logI("自动同步>>下载map表>>下载失败,设备可能不在线; fileLength = ${file.length()}")
                        actionError?.invoke(
                            Reply(ReplyCode.ErrParams, "下载失败,设备可能不在线", ErrorInfo("设备可能不在线", response.code))
                        )
                    }
                }
                else -> {
                    // Every non-200 code lands here; the body is read only for the log line.
                    logI("自动同步>>下载的数据可能为空>>msg: ${response.message.getOrEmpty()}, code: ${response.code},body(${response.body?.string()})")
                    actionError?.invoke(
                        Reply(ReplyCode.ErrParams, "下载失败,下载的数据为空", ErrorInfo("下载的数据为空", response.code))
                    )
                }
            }
        } catch (t: Throwable) {
            // Any failure inside the coroutine, including exceptions from execute(), becomes one
            // device-offline error with Int.invalid() as its code.
            logE(Log.getStackTraceString(t))
            actionError?.invoke(
                Reply(ReplyCode.ErrParams, "下载失败,设备可能不在线", ErrorInfo("设备可能不在线", Int.invalid()))
            )
        }
    }
}

/**
 * 自动探测，学习数据交互
 * ip 秤设备 ip
 * port 秤设备端口
 * mode 学习类型
 */
fun downloadScaleLocalMap(
    ip: String, port: Int,
    mode: Int, lastTimestamp: String,
    actionSuccess: ((timeStamp: String) -> Unit)? = null,
    actionError: ((errorInfo: ErrorInfo) -> Unit)? = null
) {
    // Fetches study data from the peer's /grpc/study/data endpoint: a GET carrying mode and
    // lastTimestamp form fields, with a timeout of 5000. When the reply's status.code is 1, the
    // Base64 studyData is written to pathSkuAdd/sync.zip, checked against studyDataMd5 and
    // imported with MERGER, whatever mode was sent. Any other code goes to actionError together
    // with the peer's msg.
    val downUrl = "http://$ip:$port/grpc/study/data"
    val file = File(PathConstant.pathSkuAdd + File.separator + "sync.zip")
    logI("学习>>Win>>下载map表>> pathStudySkuMapZip create is $file")
    try {
        // 检测设备是否在线
        if (!DownloadUtils.isCanDown(url = downUrl)) {
            actionError?.invoke(
                ErrorInfo("下载失败,设备可能不在线", Int.invalid())
            )
            logE("学习>>Win>>下载map表>>下载失败,设备可能不在线")
            return
        }
        SLogUtils.i("学习>>Win>>下载map表>>当前下载 url = $downUrl ; filePath = ${file.absolutePath}")
        val params = RequestParams()
        params.addFormDataPart("mode", mode)
        params.addFormDataPart("lastTimestamp", lastTimestamp)
        HttpRequest.get(downUrl, params, 5000, object : BaseHttpRequestCallback<String?>() {

            override fun onSuccess(result: String?) {
                val jsonObject = JSONObject(result.getOrEmpty())
                val status = jsonObject.optJSONObject("status")
                // A missing status object or an unparsable code falls back to Int.invalid(), which
                // takes the error branch.
                val code = status?.optString("code").toSafeInt(Int.invalid())
                val msg = status?.optString("msg")
                if (code == 1) {
                    val studyData: String = jsonObject.optString("studyData").getOrEmpty()
                    val studyDataMd5: String = jsonObject.optString("studyDataMd5").getOrEmpty()
                    val timestamp: String = jsonObject.optString("timestamp").getOrEmpty()
                    // Flag 0 is Base64.DEFAULT.
                    val decode = Base64.decode(studyData, 0)
                    val writeStatus = FileIOUtils.writeFileFromBytesByStream(file, decode)
                    if (writeStatus) {
                        val fileNd5 = MD5Util.digestFileMd5(file)
                        // The MD5 of the written file must exactly match studyDataMd5; a mismatch
                        // is reported as a download error asking for a retry.
                        if (fileNd5 == studyDataMd5) {
                            val syncStatus = asyncMainScaleMap(file, SetStudyModeType.MERGER)
                            if (syncStatus == 0) {
                                logD("自动同步>>学习数据加载成功")
                                // The success callback receives the timestamp from the reply, not
                                // a fixed text.
                                actionSuccess?.invoke(timestamp)
                            } else {
                                logE("自动同步>>下载失败,syncStatus : $syncStatus")
                                actionError?.invoke(
                                    ErrorInfo(" 学习数据加载失败", Int.invalid())
                                )
                            }
                        } else {
                            logE("学习>>Win>>下载map表>>下载失败>>fileNd5 -> $fileNd5, studyDataMd5 -> $studyDataMd5")
                            actionError?.invoke(
                                ErrorInfo("下载失败,文件下载错误，请重新下载", Int.invalid())
                            )
                        }
                    } else {
                        logE("学习>>Win>>下载map表>>下载失败>>writeStatus -> $writeStatus, studyDataMd5 -> $studyDataMd5")
                        actionError?.invoke(
                            ErrorInfo("下载失败,文件写入失败", Int.invalid())
                        )
                    }
                } else {
                    logE("学习>>Win>>下载map表>>下载失败>>code -> $code, msg -> $msg")
                    actionError?.invoke(
                        ErrorInfo(msg.getOrEmpty(), code)
                    )
                }
            }

            override fun onFailure(errorCode: Int, msg: String?) {
                logE("学习>>Win>>下载map表>>下载失败>>$msg")
                actionError?.invoke(
                    ErrorInfo("下载失败,设备可能不在线", errorCode)
                )
            }
        })
    } catch (e: Throwable) {
        // Exceptions thrown while the request is being built are reported the same way as a failed
        // probe.
        logE(Log.getStackTraceString(e))
        actionError?.invoke(
            ErrorInfo("下载失败,设备可能不在线", Int.invalid())
        )
    }
}

/**
 * 获取同步map表
 */
fun downloadScaleLocalMap(
    ip: String, port: Int, mode: SetStudyModeType,
    actionSuccess: ((timeStamp: String) -> Unit)? = null,
    actionError: ((errorInfo: ErrorInfo) -> Unit)? = null
) {
    // Downloads the peer's main map from /api/shop/asyncMainScaleMap into
    // PathConstant.pathStudySkuMapZip, creating pathSkuAdd and the target file first, then imports
    // it with the given mode. Unlike the other overloads, actionSuccess receives a fixed success
    // message rather than a timestamp.
    val downUrl = "http://$ip:$port/api/shop/asyncMainScaleMap"
    logI("学习>>下载map表>> pathSkuAdd create is ${FileUtils.createOrExistsDir(PathConstant.pathSkuAdd)}")
    logI("学习>>下载map表>> pathStudySkuMapZip create is ${FileUtils.createOrExistsFile(PathConstant.pathStudySkuMapZip)}")
    val file = File(PathConstant.pathStudySkuMapZip)
    try {
        // 检测设备是否在线
        if (!DownloadUtils.isCanDown(url = downUrl)) {
            actionError?.invoke(
                ErrorInfo("下载失败,设备可能不在线", Int.invalid())
            )
            logE("学习>>下载map表>>下载失败,设备可能不在线")
            return
        }
        SLogUtils.i("学习>>下载map表>>当前下载 url = $downUrl ; filePath = ${file.absolutePath}")
        HttpRequest.download(downUrl, file, object : FileDownloadCallback() {
            override fun onFailure() {
                super.onFailure()
                actionError?.invoke(
                    ErrorInfo("下载失败,设备可能不在线", Int.invalid())
                )
                logE("学习>>下载map表>>下载失败,设备可能不在线")
            }

            override fun onDone() {
                super.onDone()
                try {
                    // An empty download counts as a failure. Otherwise the result depends only on
                    // asyncMainScaleMap returning 0.
                    if (FileUtils.getLength(file) > 0) {
                        val syncStatus = asyncMainScaleMap(file, mode)
                        if (syncStatus == 0) {
                            actionSuccess?.invoke("学习结果同步成功")
                            logI("学习>>下载map表>>学习结果同步成功")
                        } else {
                            logE("学习>>下载map表>>学习数据加载失败, syncStatus : $syncStatus")
                            actionError?.invoke(
                                ErrorInfo(" 学习数据加载失败", Int.invalid())
                            )
                        }
                    } else {
                        logE("下载失败,file is length : ${file.length()}")
                        logE("学习>>下载map表>>下载失败,设备可能不在线; fileLength = ${file.length()}")
                        actionError?.invoke(
                            ErrorInfo("下载失败,设备可能不在线", Int.invalid())
                        )
                    }
                } catch (e: Exception) {
                    logE(Log.getStackTraceString(e))
                    logE("学习>>下载map表>>下载失败, fileLength = ${file.length()}")
                    actionError?.invoke(
                        ErrorInfo("下载失败,设备可能不在线", Int.invalid())
                    )
                }
            }
        })
    } catch (e: Throwable) {
        logE(Log.getStackTraceString(e))
        actionError?.invoke(
            ErrorInfo("下载失败,设备可能不在线", Int.invalid())
        )
    }
}

/**
 * Resolves each entry against destDir using canonical paths and rejects the archive if any target
 * leaves it. Example with destDir /d/add: entry a.map_dict gives /d/add/a.map_dict and passes;
 * ../x gives /d/x and fails. The separator in basePrefix also rejects ../addx, which resolves to
 * /d/addx. A target equal to destDir itself is allowed. Opening a file that is not a zip throws,
 * and both callers catch that.
 */
private fun isZipEntriesInside(zip: File, destDir: File): Boolean {
    val basePath = destDir.canonicalFile.path
    val basePrefix = basePath + File.separator
    ZipFile(zip).use { zipFile ->
        for (entry in zipFile.entries()) {
            val target = File(destDir, entry.name).canonicalFile.path
            if (target != basePath && !target.startsWith(basePrefix)) {
                return false
            }
        }
    }
    return true
}

/**
 * Imports a study-data zip. It checks the entries, unzips them into pathSkuAdd, then deletes every
 * entry listed there whose name lacks .map_dict; this also removes a sync.zip kept in that
 * directory. It returns the setMapDataManager status, where 0 also deletes the staging directory.
 * It returns Int.invalid() when the path check fails, nothing was unzipped, or an exception
 * occurs.
 */
fun asyncMainScaleMap(file: File, mode: SetStudyModeType): Int {
    try {
        if (!isZipEntriesInside(file, File(PathConstant.pathSkuAdd))) {
            logE("学习文件条目路径无效: ${file.absolutePath}")
            return Int.invalid()
        }
        val unzipFiles = ZipUtils.unzipFile(
            file,
            File(PathConstant.pathSkuAdd)
        )
        if (unzipFiles.size > 0) {
            // 遍历目录下文件，删除其他的文件
            val listFilesInDir = FileUtils.listFilesInDir(PathConstant.pathSkuAdd)
            for (fs in listFilesInDir) {
                val name = fs.name
                if (!name.contains(".map_dict")) {
                    FileUtils.delete(fs)
                }
            }
            val unzipPaths = ArrayList<String>()
            for (unzipFile in unzipFiles) {
                unzipPaths.add(unzipFile.absolutePath)
            }
            logI("--------配置学习数据 file size : ${FileUtils.listFilesInDir(PathConstant.pathSkuAdd).size} --------")
            logI("--------学习数据路径 path : ${GsonUtils.getGson().toJson(unzipPaths)}---------")
            // 配置学习数据
            val status = setMapDataManager(mode)
            if (status == 0) {
                logI("学习>>同步map表>>配置学习数据成功")
                FileUtils.delete(PathConstant.pathSkuAdd)
                logI(PathConstant.pathSkuAdd + "--------已被删除")
            } else {
                logE("--------配置学习数据失败--------")
            }
            return status
        } else {
            logE("学习文件不存在")
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return Int.invalid()
}

/**
 * 通过aidl获得通用底层so版本
 *
 * @return 通用底层so版本
 */
fun getCommSoVersion(): String {
    // Returns whatever the AIDL helper reports, with no handling added here.
    return YoYoAidlUtil.instance.nativeGetVersion()
}

/**
 * 通过aidl获得通用底层so子版本
 *
 * @return 通用底层so版本
 */
fun getCommSoSubVersion(): String {
    return YoYoAidlUtil.instance.nativeGetSubVersion()
}

/**
 * 通过aidl获得规则算法so版本
 *
 * @return 规则算法so版本
 */
fun getMapRuleSoVersion(): String {
    return YoYoAidlUtil.instance.versionMapRule()
}

/**
 * 通过aidl处理学习数据
 */
fun setMapDataManager(mode: SetStudyModeType, callTime: Long): Int {
    // All study-data operations pass through here, and callTime is handed to the service
    // unchanged. Callers in this file treat only 0 as success, so 7 counts as a failure for them.
    val result = YoYoAidlUtil.instance.setMapDataManager(mode, callTime)
    // 0: 成功，7: 无学习数据
    when (result) {
        7 -> logD("学习>>当前无学习数据 mode = $mode")
        0 -> logI("学习>>处理学习数据>>成功 mode = $mode")
        else -> logI("学习>>处理学习数据>>失败 mode = $mode,status = $result")
    }
    return result
}

/**
 * 校秤导出数据
 */
fun exportStudyData(actionSuccess: (()->Unit)? = null, actionError: (()->Unit)? = null) {
    // 开始导出配置学习数据
    val exportStatus: Int = setMapDataManager(SetStudyModeType.EXPORT)
    // The export runs synchronously on the caller's thread; only zipping and upload move to
    // ThreadManager's executor. The callbacks may therefore fire on the caller's thread, the
    // executor, or the upload callback's thread.
    if (exportStatus != 0) {
        logI("exportStudyData 数据导出失败，status:$exportStatus")
        actionError?.invoke()
        return
    }
    // 查询导出目录下的所有文件
    val exportFiles = FileUtils.listFilesInDir(PathConstant.pathSkuExport)
    // Every file in pathSkuExport is packed, unlike getMapStudyDataManager, which keeps only
    // .map_dict files.
    if (exportFiles.isEmpty()) {
        logI("exportStudyData 当前没有文件可以上传")
        actionError?.invoke()
        return
    }
    ThreadManager.getExecutorService().execute {
        logI("开始压缩：$exportFiles")
        val zipPath = PathConstant.pathSku + "/sku_map.zip"
        try {
            logI("线程内开始压缩：$exportFiles")
            FileUtils.createOrExistsFile(zipPath)
            val zip = ZipUtils.zipFiles(exportFiles, File(zipPath))
            if (zip) {
                logI("压缩成功>>开始准备上传")
                // 计算压缩包 md5
                val digestInputStream = FileInputStream(zipPath)
                val fileMd5 = DigestUtils.md5DigestAsHex(digestInputStream)
                // The object key has the layout
                // studydata/src/<yyyyMMdd>/<localShopCode>/<sn>/<md5>.zip, so identical content
                // exported on the same day by the same shop and device gets the same key.
                val testKey =
                    "studydata/src/" + TimeDateUtils.instance.getDateFormat("yyyyMMdd", System.currentTimeMillis()) +
                            "/" + localShopCode + "/" + ScBaseConfig.sn + "/" + fileMd5 + ".zip"
                digestInputStream.close()
                logI("七牛云上传地址：$testKey")
                // On upload code 0, the key returned by the upload is reported to
                // CommonHttpService with the lowercased MD5, the zip size, aiMode and
                // productLevel. Every branch, success or failure, deletes sku_map.zip before
                // invoking its callback.
                QiNiuManager.instance.uploadZipFile(zipPath, testKey) { code, _, jsonObject ->
                    if (code == 0) {
                        try {
                            CommonHttpService.instance.uploadZipFile(
                                jsonObject!!.getString("key"),
                                fileMd5.lowercase(Locale.getDefault()),
                                FileUtils.getLength(zipPath),
                                aiMode,
                                productLevel,
                                {
                                    if (FileUtils.isFileExists(zipPath)) {
                                        FileUtils.delete(zipPath)
                                    }
                                    actionSuccess?.invoke()
                                    SLogUtils.i("上传成功>>删除文件")
                                }, {
                                    if (FileUtils.isFileExists(zipPath)) {
                                        FileUtils.delete(zipPath)
                                    }
                                    actionError?.invoke()
                                    SLogUtils.i("数据上传失败>>网络请求失败")
                                })
                        } catch (e: JSONException) {
                            if (FileUtils.isFileExists(zipPath)) {
                                FileUtils.delete(zipPath)
                            }
                            logI("数据上传失败>>JSON解析失败")
                            actionError?.invoke()
                            SLogUtils.e(Log.getStackTraceString(e))
                        }
                        logD(jsonObject.toString())
                    } else {
                        if (FileUtils.isFileExists(zipPath)) {
                            FileUtils.delete(zipPath)
                        }
                        actionError?.invoke()
                        logI("数据上传失败：$exportFiles")
                    }
                }
            } else {
                if (FileUtils.isFileExists(zipPath)) {
                    FileUtils.delete(zipPath)
                }
                logE("数据解压失败，path->$exportFiles")
                actionError?.invoke()
            }
        } catch (e: Exception) {
            if (FileUtils.isFileExists(zipPath)) {
                FileUtils.delete(zipPath)
            }
            logI("数据上传失败")
            actionError?.invoke()
            SLogUtils.e(Log.getStackTraceString(e))
        }
    }
}

/**
 * The three calls must run in this order on the shared NsdScaleFindServer instance; closeAutoSync
 * tears that instance down.
 */
fun openAutoSync(context: Context) {
    // 初始化服务端 init -> 启动 -> 下载
    NsdScaleFindServer.getInstance().initServer(context)
    NsdScaleFindServer.getInstance().onStart()
    NsdScaleFindServer.getInstance().startDiscovery()
}

fun closeAutoSync() {
    // 关闭自动同步的时候，执行销毁
    NsdScaleFindServer.getInstance().onDestroy()
}

/**
 * Convenience overload that uses the current wall-clock time in milliseconds as callTime.
 */
fun setMapDataManager(mode: SetStudyModeType): Int =
    setMapDataManager(mode, System.currentTimeMillis())

/**
 * 初始化激活
 */
@JvmOverloads
fun initActivation(request: ActivateRequest, listener: HttpCallbackListener<String>) {
    // The vendor code and key held by ScaleDataManager must both be set. Otherwise the listener
    // gets ErrParams and no request is sent.
    if (ScaleDataManager.getInstance().code.isNullOrEmpty() || ScaleDataManager.getInstance().key.isNullOrEmpty()) {
        listener.onEventActivityFailure(
            Reply(ReplyCode.ErrParams, "请填写厂商code和厂商key",
                ErrorInfo("请填写厂商code和厂商key", Int.invalid()))
        )
        logE("激活>>请填写厂商code和厂商key")
        return
    }
    CommonHttpService.instance.initActivate(request, listener)
}

/**
 * 创建二维码激活
 */
@JvmOverloads
fun createQrCodeActivate(request: ActivateRequest, listener: HttpCallbackListener<QrCodeActivateInfoDto>) {
    // Passes straight through, with no vendor code or key check, unlike initActivation.
    CommonHttpService.instance.createQrCodeActivate(request, listener)
}

/**
 * 编辑店铺信息
 */
@JvmOverloads
fun editShopInfo(
    name: String,
    contact: String,
    contactPhone: String,
    listener: HttpCallbackListener<String>
) {
    // The three shop fields are forwarded unchanged by name.
    CommonHttpService.instance.editShopInfo(
        name = name,
        contact = contact,
        contactPhone = contactPhone,
        listener = listener
    )
}

/**
 * 获取云端 so 最新版本
 */
@JvmOverloads
fun getCloudSoLastVersions(actionSuccess: (versions: List<VersionDto>)->Unit, actionError: (errorInfo: ErrorInfo)->Unit) {
    // Both callbacks are required here and are forwarded unchanged.
    CommonHttpService.instance.getCloudSoLastVersions(
        actionSuccess = actionSuccess,
        actionError = actionError
    )
}

/**
 * Requires the same vendor code and key as initActivation, but a missing value is only logged and
 * the listener hears nothing. The success callback reaches the listener only when activeStatus is
 * CodeActive. Errors are mapped to a matching ReplyCode for four known status codes; any other
 * code is dropped.
 */
@JvmOverloads
fun getDeviceInfo(
    listener: HttpCallbackListener<ActivateInfoDto>
) {
    if (ScaleDataManager.getInstance().code.isNullOrEmpty() || ScaleDataManager.getInstance().key.isNullOrEmpty()) {
        SLogUtils.e("请填写厂商code和厂商key")
        return
    }
    CommonHttpService.instance.deviceInfo({ it: ActivateInfoDto ->
        if (it.activeStatus == ActivateStatusSealed.CodeActive.status) {
            listener.onEventActivitySuccess(
                Reply(ReplyCode.Success, "激活成功", it)
            )
        }
    }, {
        when (it.code) {
            ActivateStatusSealed.CodeBeOverdue.status -> {
                // 已过期
                listener.onEventActivityFailure(
                    Reply(ReplyCode.ErrActivateStatusExpire,
                        it.message, it)
                )
            }
            ActivateStatusSealed.CodeSystemTimeException.status -> {
                // 系统时间异常
                listener.onEventActivityFailure(
                    Reply(ReplyCode.ErrSystemTimeException, it.message, it)
                )
            }
            ActivateStatusSealed.CodeNotActiveOffLine.status -> {
                // 未激活（离线）
                listener.onEventActivityFailure(
                    Reply(ReplyCode.ErrActivateStatusOffLine, it.message, it)
                )
            }
            ActivateStatusSealed.CodeNotActive.status -> {
                // 未激活
                listener.onEventActivityFailure(
                    Reply(ReplyCode.ErrNotActivate, it.message, it)
                )
            }
        }
    })
}

/**
 * 歪切的参数换算，和相机变更的时候，需要更新下坐标点
 */
@JvmOverloads
fun setCameraArea(request: CameraAreaRequest) {
    // Coordinates are divided by Constant.scaleImage here and multiplied by it again in savePoint,
    // so the stored values equal the request's up to float rounding. With scale 2, leftTopX 100
    // becomes 50 and then 100.0. savePoint() is then called, which delegates to AiMatchManager.
    val scale: Float = Constant.scaleImage
    // 开始保存
    savePoint(
        dot1_x = request.leftTopX / scale,
        dot1_y = request.leftTopY / scale,
        dot2_x = request.rightTopX / scale,
        dot2_y = request.rightTopY / scale,
        dot3_x = request.rightBottomX / scale,
        dot3_y = request.rightBottomY / scale,
        dot4_x = request.leftBottomX / scale,
        dot4_y = request.leftBottomY / scale,
    )
    savePoint()
}

fun savePoint() {
    AiMatchManager.savePoint()
}

fun savePoint(
    dot1_x: Float, dot1_y: Float, dot2_x: Float, dot2_y: Float, dot3_x: Float, dot3_y: Float, dot4_x: Float, dot4_y: Float,
) {
    // The crop point is stored as eight comma-separated floats in the order
    // x1,y1,x2,y2,x3,y3,x4,y4. As setCameraArea passes them, the four points are left-top,
    // right-top, right-bottom and left-bottom.
    val scale: Float = Constant.scaleImage
    // 保存时按缩放比例换算坐标
    setCropPoint(
        (dot1_x * scale).toString() + "," + dot1_y * scale + "," + dot2_x * scale + "," + dot2_y * scale + "," + dot3_x * scale + "," + dot3_y * scale + "," + dot4_x * scale + "," + dot4_y * scale
    )
}

/**
 * 同步商品状态至本地 Map 规则 SO
 */
fun updateLocalDataSyncSo(updateMap: Map<String, YoYoItemInfo>): Int {
    // Writes the full item dictionary to dataPath first. It then sends only the values of
    // updateMap, ignoring the keys, to the map-rule service with 0 as the second argument. It
    // returns the service status, or Int.invalid() on any exception.
    try {
        YoyoFileUtils.writeData(PathConstant.dataPath, DictionaryUtil.instance.allItemInfo)
        val itemInfos = ArrayList<YoYoItemInfo>()
        for ((_, value) in updateMap.entries) {
            itemInfos.add(value)
        }
        return YoYoAidlUtil.instance.updateSkuStatusMapRule(itemInfos, 0)
    } catch (e: Exception) {
        logE(Log.getStackTraceString(e))
    }
    return Int.invalid()
}

@JvmOverloads
fun setShopCode(shopCode: String) {
    // The shop code stored here is the localShopCode later used in the export upload key.
    saveLocalShopCode(shopCode)
}

fun clearCacheData() {
    ScaleDataManager.getInstance().clean()
}

/**
 * clearSkuPath empties pathSku but keeps the directory, whereas clearCommodityData removes
 * dataPath itself.
 */
fun clearSkuPath() {
    FileUtils.deleteAllInDir(PathConstant.pathSku)
}

fun clearCommodityData() {
    FileUtils.delete(PathConstant.dataPath)
}

/**
 * 清理相机拍照的图片
 */
fun deleteSkuPicture(skuPath: String): Int =
    when {
        // Returns 0 only when a non-empty path was deleted; an empty path or a failed delete gives
        // Int.invalid().
        skuPath.isEmpty() -> Int.invalid()
        !FileUtils.delete(skuPath) -> Int.invalid()
        else -> 0
    }

fun getAll() {
}
