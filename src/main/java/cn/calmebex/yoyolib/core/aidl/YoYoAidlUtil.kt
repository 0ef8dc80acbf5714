/*
 * Keeps one process-wide connection to YoYoService and forwards calls to the interface object
 * obtained when binding completes. connectYoYoService must run first. Until onServiceConnected
 * stores the interface, every forwarding method sees a null service and returns its fallback: -1,
 * an empty string, an empty list or null. The same fallbacks apply to calls that throw, because
 * call logs the exception and returns null. A config set through setSdkConfigBean is remembered
 * and pushed again on each connection. getMapDataManager and the setMapDataManager overload that
 * takes data call utility functions instead of the service.
 */
package cn.calmebex.yoyolib.core.aidl

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import cn.calmebex.yoyolib.data.bean.YoYoSkuStateInfo
import cn.calmebex.yoyolib.libs.callback.IYoYoAIDLListener
import cn.calmebex.yoyolib.libs.enums.SetStudyModeType
import cn.calmebex.yoyolib.utils.getMapStudyDataManager
import cn.calmebex.yoyolib.utils.setMapStudyDataManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norroro.engine.combean.RecogImageBean
import com.norroro.engine.combean.RecogOutputBean
import com.norroro.engine.combean.SdkConfigBean
import com.norroro.engine.rulebean.MapSkuOutBean
import com.vallaria.yoyobase.log.SLogUtils
import com.vallaria.yoyodata.bean.response.Reply

/** YoYo 识别服务的客户端：绑定 YoYoService，服务未连接时各方法返回失败值 */
class YoYoAidlUtil private constructor() {

    /**
     * Null before the first connection, after a disconnect and after unConnectYoYoService; every
     * forwarding call reads it null-safely.
     */
    private var service: IYoYoAidlInterface? = null
    /**
     * Application context kept so that unbindService runs on the same context bindService was
     * called on.
     */
    private var context: Context? = null
    /**
     * Last config passed in, replayed in onServiceConnected so that a config set before binding
     * still reaches the service.
     */
    private var sdkConfigBean: SdkConfigBean? = null
    /**
     * Result of bindService; unbinding a connection that was never registered throws
     * IllegalArgumentException, so unbind is skipped while this is false.
     */
    private var bound = false

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            // If the binder has no matching local interface this stores null, and all later calls
            // keep returning fallbacks.
            service = IYoYoAidlInterface.Stub.asInterface(binder)
            // The stored config is replayed before the listener is told, so the service already
            // has it when onServiceConnect runs.
            sdkConfigBean?.let { call { service?.setYoyoSdkConfig(it) } }
            mIYoYoAIDLListener?.onServiceConnect()
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            // bound stays true here, so unConnectYoYoService still unbinds; with BIND_AUTO_CREATE
            // the system can reconnect and call onServiceConnected again.
            service = null
            mIYoYoAIDLListener?.onServiceDisconnect()
        }
    }

    fun connectYoYoService(context: Context) {
        this.context = context.applicationContext
        // Resolves the service by class name in the caller's own package, so that app's manifest
        // must declare it.
        val intent = Intent().setClassName(context.packageName, "cn.calmebex.yoyolib.core.aidl.YoYoService")
        // bindService returns false when the service cannot be found, and service then stays null.
        bound = context.applicationContext.bindService(intent, connection, Context.BIND_AUTO_CREATE)
    }

    fun unConnectYoYoService() {
        // unbindService does not trigger onServiceDisconnected, so the listener is not told and
        // the reference is cleared here directly.
        if (bound) context?.unbindService(connection)
        bound = false
        service = null
    }

    fun setSdkConfigBean(bean: SdkConfigBean) {
        sdkConfigBean = bean
        // When not yet connected, the call is skipped and the bean is only stored for replay.
        call { service?.setYoyoSdkConfig(bean) }
    }

    /**
     * Returns the block's value, or null when it throws; a null service also yields null, so the
     * ?: fallbacks below treat both cases alike.
     */
    private fun <T> call(block: () -> T): T? = try {
        block()
    } catch (e: Exception) {
        SLogUtils.e("服务>>调用失败 ${e.message}")
        null
    }

    fun matchLearningRealMapRule(open: Boolean): Int = call { service?.matchLearningReal(open) } ?: -1
    fun unInitMapRule() { call { service?.unInitMapRule() } }
    fun unInitRecognition() { call { service?.unInitRecognition() } }
    fun getPictures(): ByteArray? = call { service?.cameraGetPictures() }
    fun cameraInfo(): String = call { service?.cameraInfo() } ?: ""
    fun nativeGetVersion(): String = call { service?.nativeGetVersion() } ?: ""
    fun nativeGetSubVersion(): String = call { service?.nativeGetSubVersion() } ?: ""
    fun versionMapRule(): String = call { service?.versionMapRule() } ?: ""

    fun getMapDataManager(mode: SetStudyModeType): Reply<ByteArray> = getMapStudyDataManager(mode)
    fun setMapDataManager(data: ByteArray?, mode: SetStudyModeType): Reply<String> = setMapStudyDataManager(data, mode)
    /**
     * Sends the enum's mode code along with callTime.
     */
    fun setMapDataManager(mode: SetStudyModeType, callTime: Long): Int = call { service?.setMapDataManager(mode.mode, callTime) } ?: -1

    /**
     * A null data array returns null without reaching the service.
     */
    fun runInferenceCommon(data: ByteArray?): RecogOutputBean? = data?.let { call { service?.runInferenceCommons(it) } }
    fun runInferenceCommon(x1: Int, y1: Int, x2: Int, y2: Int, x3: Int, y3: Int, x4: Int, y4: Int): RecogOutputBean? =
        call { service?.runInferenceCommon(x1, y1, x2, y2, x3, y3, x4, y4) }
    fun getSkuOutputMapRule(output: RecogOutputBean?): MapSkuOutBean? = output?.let { call { service?.getSkuOutputMapRule(it) } }
    fun recogJpegData(recogID: Long): RecogImageBean? = call { service?.recognitionJpegData(recogID) }
    /**
     * A null sku is sent as an empty string.
     */
    fun matchOptMapRule(recogID: Long, sku: String?, mode: Int): Int = call { service?.updateMapSkuMark(recogID, sku.orEmpty(), mode) } ?: -1
    fun matchOptMapRuleV2(recogID: Long, sku: String, skuName: String, mode: Int): Int =
        call { service?.updateMapSkuMarkV2(recogID, sku, skuName, mode) } ?: -1
    fun delLearnDataMapRule(info: YoYoItemInfo): Int = call { service?.delLearnData(info) } ?: -1
    fun dealLearnDataMapRule(output: RecogOutputBean, list: List<YoYoItemInfo>, type: Int): Int =
        call { service?.dealLearnData(output, list, type) } ?: -1
    fun updateSkuStatusMapRule(list: List<YoYoItemInfo>, tag: Int): Int = call { service?.updateSkuStatusMapRule(list, tag) } ?: -1
    fun updateSkuStatus(list: List<YoYoItemInfo>, tag: Int): Int = call { service?.updateSkuStatus(list, tag) } ?: -1
    fun deleteSkuLearningData(info: YoYoItemInfo): Int = call { service?.deleteSkuLearningData(info) } ?: -1
    fun updateSkuOutLimit(limit: Int): Int = call { service?.updateSkuOutLimit(limit) } ?: -1
    fun getSubProcessId(): Int = call { service?.subProcessId() } ?: -1
    /**
     * usbCameraList is Kotlin property syntax for getUsbCameraList() on the Java interface;
     * soInheritStatus below works the same way.
     */
    fun getUsbCameraList(): String = call { service?.usbCameraList } ?: ""
    fun setUsbCamera(param: String) { call { service?.setUsbCamera(param) } }
    fun getSoInheritStatus(): Int = call { service?.soInheritStatus } ?: -1
    fun setDebugMode(open: Boolean) { call { service?.setDebugMode(open) } }

    fun getSkuStateList(list: List<YoYoItemInfo>): List<YoYoSkuStateInfo> = parse(call { service?.getSkuStateList(list) })
    fun getSkuFeatLength(list: List<YoYoItemInfo>): List<YoYoSkuStateInfo> = parse(call { service?.getSkuFeatLength(list) })

    /**
     * Null or empty JSON gives an empty list; otherwise Gson reads a JSON array of
     * YoYoSkuStateInfo. parse runs outside call, so malformed JSON is not caught here.
     */
    private fun parse(json: String?): List<YoYoSkuStateInfo> =
        if (json.isNullOrEmpty()) emptyList()
        else Gson().fromJson(json, object : TypeToken<List<YoYoSkuStateInfo>>() {}.type)

    companion object {
        // Single static listener for connect and disconnect events; assigning it replaces the
        // previous one.
        var mIYoYoAIDLListener: IYoYoAIDLListener? = null

        // Renames the property getter on the JVM so that it does not clash with the explicit
        // getInstance() below.
        @get:JvmName("instanceValue")
        val instance = YoYoAidlUtil()

        @JvmStatic
        fun getInstance() = instance
    }
}
