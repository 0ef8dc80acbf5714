/*
 * Single AndServer HandlerAdapter serving three exact paths, matched by path only and regardless
 * of HTTP method. intercept claims a request when its path is a key in routes, and the handler
 * then calls the matching function. Replies are JSON objects with code and msg built by text,
 * except a successful study-data sync, which streams a zip. discovery records the calling peer in
 * CacheHostInfo. heartbeat checks group membership. studyDataSync exports learning data while
 * holding a lock on this object.
 */
package com.vallaria.net.webserver

import cn.calmebex.yoyolib.libs.bean.request.CheckScaleRequest
import cn.calmebex.yoyolib.libs.bean.request.StudyDataSyncRequest
import cn.calmebex.yoyolib.libs.enums.SetStudyModeType
import cn.calmebex.yoyolib.utils.MD5Util
import cn.calmebex.yoyolib.utils.PathConstant
import cn.calmebex.yoyolib.utils.setMapDataManager
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ZipUtils
import com.vallaria.net.nsd.bean.HostInfo
import com.vallaria.net.nsd.utils.CacheHostInfo
import com.vallaria.yoyodata.sp.nsdGroupFlag
import com.vallaria.yoyodata.sp.nsdGroupKey
import com.vallaria.yoyodata.sp.nsdInstance
import com.vallaria.yoyodata.utils.ScBaseConfig
import com.vallaria.yoyodata.utils.sealeds.GroupFlagStatusSealed
import com.yanzhenjie.andserver.framework.body.StreamBody
import com.yanzhenjie.andserver.framework.body.StringBody
import com.yanzhenjie.andserver.framework.handler.HandlerAdapter
import com.yanzhenjie.andserver.framework.handler.RequestHandler
import com.yanzhenjie.andserver.framework.view.BodyView
import com.yanzhenjie.andserver.framework.view.View
import com.yanzhenjie.andserver.http.HttpRequest
import com.yanzhenjie.andserver.http.HttpResponse
import com.yanzhenjie.andserver.util.MediaType
import java.io.ByteArrayInputStream
import java.io.File

/** 本机网页服务的局域网同步接口 /api/mdns/... */
object MdnsRoutes : HandlerAdapter {
    /**
     * Path-to-function table shared by intercept and the handler. Adding an entry here is all it
     * takes to expose a new path.
     */
    private val routes: Map<String, (HttpRequest, HttpResponse) -> View> = mapOf(
        "/api/mdns/passive/discovery" to ::discovery,
        "/api/mdns/group/heartbeat" to ::heartbeat,
        "/api/mdns/group/study/data/sync" to ::studyDataSync
    )

    /**
     * The match is an exact string comparison, so a trailing slash or an extra segment is not
     * intercepted.
     */
    override fun intercept(request: HttpRequest) = routes.containsKey(request.path)

    override fun getHandler(request: HttpRequest): RequestHandler = object : RequestHandler {
        // getValue throws for an unknown path. This handler is reached only after intercept has
        // matched the path, so the lookup finds an entry.
        override fun handle(request: HttpRequest, response: HttpResponse) = routes.getValue(request.path)(request, response)
        // A null ETag and a last-modified of -1 leave these dynamic replies without cache
        // validators.
        override fun getETag(request: HttpRequest): String? = null
        override fun getLastModified(request: HttpRequest): Long = -1
    }

    /**
     * A missing body becomes an empty string before it is handed to Gson.
     */
    private fun body(request: HttpRequest): String = request.body?.string().orEmpty()

    /**
     * The status is set on the response and repeated as code in the JSON. For example, 403 gives
     * HTTP 403 with {"code":403,"msg":...}.
     */
    private fun text(response: HttpResponse, status: Int, msg: String): View {
        response.status = status
        return BodyView(StringBody(GsonUtils.toJson(mapOf("code" to status, "msg" to msg))))
    }

    /** 对方秤来查找本机：答本机 instance，并记下对方 */
    private fun discovery(request: HttpRequest, response: HttpResponse): View {
        // If parsing yields null, as for an empty body, a default-constructed request is used
        // instead.
        val peer = GsonUtils.fromJson(body(request), CheckScaleRequest::class.java) ?: CheckScaleRequest()
        // Only a peer that names itself and is not this device is recorded. A device calling its
        // own endpoint is therefore not cached as a neighbour.
        if (peer.instance.isNotEmpty() && peer.instance != nsdInstance) {
            CacheHostInfo.getInstance().set(HostInfo().apply {
                instance = peer.instance
                // The address is taken from the connection, not from the request body.
                ipv4 = mutableListOf(request.remoteAddr)
                port = peer.port
                online = true
                groupFlag = peer.groupFlag
                groupKey = peer.groupKey
                groupName = peer.groupName
                groupUpdateAt = peer.groupUpdateAt
                systemOS = peer.systemOS
                domain = ScBaseConfig.DOMAIN
                // The entry expires 120 000 ms, two minutes, after this request. latestOnlineTime
                // records about the same moment.
                expiry = System.currentTimeMillis() + 120_000
                latestOnlineTime = System.currentTimeMillis()
            })
        }
        // The reply carries this device's instance in a header whether or not the caller was
        // recorded.
        response.setHeader("instance", nsdInstance)
        return text(response, 200, "OK")
    }

    /** 心跳：同一分组答 200，不在该分组答 403 */
    private fun heartbeat(request: HttpRequest, response: HttpResponse): View =
        if (nsdGroupKey.isNotEmpty() && request.getQuery("groupKey") == nsdGroupKey) text(response, 200, "OK")
        else text(response, 403, "不在该分组")

    /** 对方来取本机学习数据：导出为 zip，带 md5、长度、导出时间 */
    private fun studyDataSync(request: HttpRequest, response: HttpResponse): View {
        val sync = GsonUtils.fromJson(body(request), StudyDataSyncRequest::class.java) ?: StudyDataSyncRequest()
        // Answers 403 when sync is switched off here, when this device has no group key, or when
        // the caller's groupKey differs. An empty local key never matches.
        if (nsdGroupFlag == GroupFlagStatusSealed.OutOfSync.type || nsdGroupKey.isEmpty() || sync.groupKey != nsdGroupKey) return text(response, 403, "不在该分组或已禁用同步")
        // The same timestamp drives the export and is echoed in Export-Timestamp.
        val time = System.currentTimeMillis()
        // Locking this object keeps concurrent requests from exporting and zipping into the same
        // sync_export.zip at once. Reading the bytes inside the lock means the md5 and the body
        // come from the same file.
        val (md5, bytes) = synchronized(this) {
            // Any non-zero export result counts as no data. synchronized is inline, so this return
            // leaves both the lock and the handler with 404.
            if (setMapDataManager(SetStudyModeType.EXPORT, time) != 0) return text(response, 404, "无学习数据")
            val zip = File(PathConstant.pathSku, "sync_export.zip")
            // Deleting the previous archive first makes the zip hold only this export's files.
            FileUtils.delete(zip)
            if (!ZipUtils.zipFiles(FileUtils.listFilesInDir(PathConstant.pathSkuExport), zip)) return text(response, 404, "无学习数据")
            // The whole archive is read into memory, so the reply is served from that copy rather
            // than from the file.
            MD5Util.digestFileMd5(zip) to zip.readBytes()
        }
        // Content-MD5 lets the caller check the received bytes against the file digest taken under
        // the lock.
        response.setHeader("Content-MD5", md5)
        response.setHeader("Export-Timestamp", time.toString())
        // The length comes from the byte array, and the media type is looked up from the .zip file
        // name.
        return BodyView(StreamBody(ByteArrayInputStream(bytes), bytes.size.toLong(), MediaType.getFileMediaType("sync_export.zip")))
    }
}
