/*
 * Implements the AIDL Binder service by forwarding each call to one of three backends. The UVC
 * camera helper handles capture and camera info, the lite engine handles recognition and
 * inference, and JniUtil handles SKU mapping, learning data and status. Most methods pass the
 * backend's result straight back. The inference methods first check that the camera is running,
 * and if it is not they request a restart and return null. initMapRule and skuSyncMapRule collect
 * items across several calls in one shared companion list until the declared total is reached.
 * setYoyoSdkConfig copies caller settings into shared config holders.
 */
package cn.calmebex.yoyolib.core.aidl

import android.os.Handler
import android.os.Looper
import android.os.Process
import android.os.RemoteException

import cn.calmebex.scalesingle.jni.JniUtil
import cn.calmebex.scalesingle.jni.UvcCameraUtils
import cn.calmebex.yoyolib.utils.PathConstant

import com.norroro.engine.LiteInstanceCommon
import com.norroro.engine.combean.ProductModelsBean
import com.norroro.engine.combean.RecogImageBean
import com.norroro.engine.combean.RecogOutputBean
import com.norroro.engine.combean.RecogRegionCropBean
import com.norroro.engine.combean.SdkConfigBean
import com.norroro.engine.rulebean.MapSkuOutBean
import com.vallaria.yoyobase.event.postEvent
import com.vallaria.yoyobase.log.logE
import com.vallaria.yoyobase.log.logI
import com.vallaria.yoyobase.utils.ext.empty
import com.vallaria.yoyobase.utils.ext.getOrDefault
import com.vallaria.yoyobase.utils.ext.getOrEmpty
import com.vallaria.yoyobase.utils.ext.shortToast
import com.vallaria.yoyodata.event.EventMessage
import com.vallaria.yoyodata.sp.SharedRecordUtilV2
import com.vallaria.yoyodata.sp.setStudy
import com.vallaria.yoyodata.utils.ScBaseConfig

/**
 * AIDL远程服务实现类
 */
class YoYoAidlImpl: IYoYoAidlInterface.Stub() {

    /**
     * The list is shared by every instance and by both initMapRule and skuSyncMapRule, which
     * append to it and clear it. A batch sequence of one method must finish before the other
     * starts, or items from both would be mixed.
     */
    companion object {
        /**
         * 分批传入的数据，凑齐总数后统一处理
         */
        private val dataList = mutableListOf<YoYoItemInfo>()
    }


    /**
     * A frame is returned only while the camera reports running. Otherwise the result is null, and
     * unlike the inference methods no restart is requested.
     */
    @Throws(RemoteException::class)
    override fun cameraGetPictures(): ByteArray? {
        if (UvcCameraUtils.cameraRunStatus()) {
            return UvcCameraUtils.shotUvc()
        }
        return null
    }

    @Throws(RemoteException::class)
    override fun cameraInfo(): String? {
        return UvcCameraUtils.cameraInfo()
    }

    @Throws(RemoteException::class)
    override fun cameraVersion(): String? {
        return UvcCameraUtils.version()
    }

    @Throws(RemoteException::class)
    override fun unInitRecognition() {
        LiteInstanceCommon.instance.releaseLiteEngine()
    }

    @Throws(RemoteException::class)
    override fun initRecognition(bean: ProductModelsBean): Int {
        return LiteInstanceCommon.instance.createLiteEngine(bean)
    }

    @Throws(RemoteException::class)
    override fun nativeGetVersion(): String {
        // A null version becomes an empty string, so callers always receive a non-null String.
        return if (LiteInstanceCommon.instance.getYYVersion() != null) {
            LiteInstanceCommon.instance.getYYVersion().toString()
        } else {
            String.empty()
        }
    }

    @Throws(RemoteException::class)
    override fun nativeGetSubVersion(): String {
        return if (LiteInstanceCommon.instance.getYYSubVersion() != null) {
            LiteInstanceCommon.instance.getYYSubVersion().getOrEmpty()
        } else {
            String.empty()
        }
    }

    @Throws(RemoteException::class)
    override fun recognitionJpegData(recognitionID: Long): RecogImageBean {
        // If the engine has no image for this ID, the !! throws NullPointerException instead of
        // returning null.
        return LiteInstanceCommon.instance.getRecogImage(recognitionID)!!
    }

    /**
     * The eight coordinates go into RecogRegionCropBean in the order they are received. Inference
     * runs only while the camera is running.
     */
    override fun runInferenceCommon(
        x1: Int, y1: Int, x2: Int, y2: Int
        , x3: Int, y3: Int, x4: Int, y4: Int
    ): RecogOutputBean? {
        if (UvcCameraUtils.cameraRunStatus()) {
            return LiteInstanceCommon.instance.runInferenceCommon(
                RecogRegionCropBean(x1,y1,x2,y2,x3,y3,x4,y4))
        } else {
            // When the camera is down, this posts a restart event, logs it, shows a toast and
            // returns null. Callers must treat null as "no result".
            val message = EventMessage()
            message.type =
                EventMessage.EventMessageType.EM_RESTART_CAMERA.ordinal
            postEvent(message)
            logE("发送重启相机")
            // Binder calls run on a binder thread, so the toast is posted to the main looper,
            // which a toast needs.
            Handler(Looper.getMainLooper()).post {
                "相机异常,正在重连,请稍等".shortToast()
            }
            return null
        }
    }

    /**
     * The caller's bytes go in with a default-constructed crop bean. The call is still blocked
     * when the camera is not running, even though it does not capture a frame.
     */
    override fun runInferenceCommons(data: ByteArray): RecogOutputBean? {
        if (UvcCameraUtils.cameraRunStatus()) {
            return LiteInstanceCommon.instance.runInferenceCommon(RecogRegionCropBean(),data)
        } else {
            val message = EventMessage()
            message.type =
                EventMessage.EventMessageType.EM_RESTART_CAMERA.ordinal
            postEvent(message)
            logE("发送重启相机")
            Handler(Looper.getMainLooper()).post {
                "相机异常,正在重连,请稍等".shortToast()
            }
            return null
        }
    }

    override fun setYoyoSdkConfig(bean: SdkConfigBean?) {
        // A null bean is ignored. Nullable fields fall back through getOrEmpty or getOrDefault
        // before they are stored.
        bean?.let {
            ScBaseConfig.isLoadSoDynamically = it.isLoadSoDynamically
            ScBaseConfig.sdkDistinguishThreadNum = it.sdkDistinguishThreadNum
            ScBaseConfig.isOnlyLoad3288 = it.isOnlyLoad3288
            PathConstant.path = it.rootPath.getOrEmpty()
            ScBaseConfig.productType = it.productLine.getOrDefault()
            ScBaseConfig.skuOutLimit = it.getSkuOutLimit().getOrDefault()
            setStudy(it.isRealLearning)
            logI("接收后的SdkConfigBean值："+it)
        }
    }


    /**
     * Example with totalSize 5: a first call with 3 items leaves the list at 3 and returns 0. A
     * second call with 2 items brings it to 5, so init runs on all 5, the list is cleared and
     * init's result is returned. A pending batch therefore also returns 0. If the batches
     * overshoot, for example 3 + 3, all 6 items are passed on. A totalSize of 0 or less triggers
     * at once.
     */
    @Throws(RemoteException::class)
    override fun initMapRule(totalSize: Int, data: List<YoYoItemInfo>, bean: ProductModelsBean): Int {
        dataList.addAll(data)
        logI("数据处理中,总数据:$totalSize==== 当前数据:${dataList.size}")
        var result = 0
        if (dataList.size >= totalSize) {
            logI("数据处理完成,开始初始化")
            // Init receives a copy, so the list handed on is separate from the shared one that is
            // cleared afterwards.
            val newItemInfo = ArrayList(dataList)
            if (newItemInfo.isNotEmpty()) {
                result = JniUtil.getInstance().init(bean,newItemInfo)
            } else {
                // The list is empty here, so init is skipped and the result stays 0.
                logE("无传秤数据")
            }
            dataList.clear()
        }
        return result
    }


    @Throws(RemoteException::class)
    override fun unInitMapRule() {
        JniUtil.getInstance().unInit()
    }


    @Throws(RemoteException::class)
    override fun skuSyncMapRule(totalSize: Int, data: List<YoYoItemInfo>) {
        dataList.addAll(data)
        logI("数据处理中,总数据:$totalSize==== 当前数据:${dataList.size}")
        if (dataList.size >= totalSize) {
            logI("数据处理完成,开始初始化")
            val newItemInfo = ArrayList(dataList)
            if (newItemInfo.isNotEmpty()) {
                JniUtil.getInstance().updateMapSkuSync(newItemInfo)
            } else {
                logE("无传秤数据")
            }
            dataList.clear()
        }
    }


    @Throws(RemoteException::class)
    override fun getSkuOutputMapRule(output: RecogOutputBean): MapSkuOutBean? {
        return JniUtil.getInstance().skuOutput(output)
    }

    @Throws(RemoteException::class)
    override fun updateMapSkuMark(recogID: Long, userSkuCode: String, learnMode: Int): Int {
        return JniUtil.getInstance().updateMapSkuMark(recogID, userSkuCode, learnMode)
    }

    @Throws(RemoteException::class)
    override fun updateMapSkuMarkV2(recogID: Long, userSkuCode: String, userSkuName: String, learnMode: Int): Int {
        return JniUtil.getInstance().updateMapSkuMarkV2(recogID, userSkuCode,userSkuName, learnMode)
    }


    @Throws(RemoteException::class)
    override fun setMapDataManager(mode: Int, callTime: Long): Int {
        // The call is logged before it is delegated; the native result is returned unchanged.
        logI("setMapDataManager 保存数据")
        return JniUtil.getInstance().setMapDataManager(mode, callTime)
    }


    @Throws(RemoteException::class)
    override fun versionMapRule(): String {
        return JniUtil.getInstance().getVersion()
    }

    /**
     * This makes the same JniUtil call as updateSkuStatus below.
     */
    @Throws(RemoteException::class)
    override fun updateSkuStatusMapRule(list: List<YoYoItemInfo>, tag: Int): Int {
        return JniUtil.getInstance().updateSkuStatus(list, tag)
    }

    @Throws(RemoteException::class)
    override fun getSkuStatusMapRule() {
        JniUtil.getInstance().getSkuStatus()
    }

    @Throws(RemoteException::class)
    override fun dealLearnData(output: RecogOutputBean, list: MutableList<YoYoItemInfo>, type: Int): Int {
        return JniUtil.getInstance().dealLearnData(output,list,type)
    }

    /**
     * This makes the same JniUtil call as deleteSkuLearningData below.
     */
    @Throws(RemoteException::class)
    override fun delLearnData(info: YoYoItemInfo): Int {
        return JniUtil.getInstance().deleteSkuLearningData(info)
    }

    @Throws(RemoteException::class)
    override fun matchLearningReal(isOpen: Boolean): Int {
        return JniUtil.getInstance().matchLearningReal(isOpen)
    }

    @Throws(RemoteException::class)
    override fun subProcessId(): Int {
        // This is the PID of the process hosting this stub, not the caller's PID.
        return Process.myPid()
    }

    @Throws(RemoteException::class)
    override fun getUsbCameraList(): String {
        // Reads the stored device-name list under the key "usbDeviceNameList". The default is an
        // empty string when nothing is saved.
        return SharedRecordUtilV2.getInstance().getDbInfo("usbDeviceNameList","")
    }

    @Throws(RemoteException::class)
    override fun setUsbCamera(deviceName: String) {
        // This only saves the name under the key "cameraHandler"; it does not switch the camera
        // here.
        SharedRecordUtilV2.getInstance().saveDbInfo("cameraHandler",deviceName)
    }

    @Throws(RemoteException::class)
    override fun deleteSkuStatus(list: List<YoYoItemInfo>?): Int {
        return JniUtil.getInstance().deleteSkuStatus(list)
    }

    @Throws(RemoteException::class)
    override fun updateSkuStatus(list: MutableList<YoYoItemInfo>?, tag: Int): Int {
        return JniUtil.getInstance().updateSkuStatus(list,tag)
    }

    @Throws(RemoteException::class)
    override fun deleteSkuLearningData(infoItem: YoYoItemInfo): Int {
        return JniUtil.getInstance().deleteSkuLearningData(infoItem)
    }

    @Throws(Exception::class)
    override fun updateSkuOutLimit(limit: Int): Int {
        return JniUtil.getInstance().updateSkuOutLimit(limit)
    }

    @Throws(Exception::class)
    override fun getSkuStateList(list: MutableList<YoYoItemInfo>?): String {
        return JniUtil.getInstance().getSkuStateList(list)
    }

    @Throws(Exception::class)
    override fun getSkuFeatLength(list: MutableList<YoYoItemInfo>?): String {
        return JniUtil.getInstance().getSkuFeatLength(list)
    }

    @Throws(Exception::class)
    override fun getSoInheritStatus(): Int {
        return JniUtil.getInstance().getSoInheritStatus()
    }


    @Throws(Exception::class)
    override fun setDebugMode(isOpen: Boolean) {
        JniUtil.getInstance().openDebugMode(isOpen)
    }

    @Throws(Exception::class)
    override fun stopCamera() {
        // The camera is stopped through JniUtil rather than UvcCameraUtils.
        JniUtil.getInstance().stopCamera()
    }
}
