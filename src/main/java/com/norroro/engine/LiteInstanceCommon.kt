/*
 * Wraps a native recognition engine behind one shared instance. createLiteEngine sets the thread
 * count, chooses the platform and feature model, initialises the engine and stores its handle in
 * the companion's mHandle, which every other call reads. Callers must create the engine before
 * running inference; until then each method returns null, returns an invalid value or does
 * nothing. Both runInferenceCommon overloads send a crop region and an image mat through
 * recognitionProcess into LiteEngineCommon.recogProcess, retry on three error statuses and post a
 * camera restart event after repeated failures. releaseLiteEngine frees the handle and sets it
 * back to zero, so the engine can be created again.
 */
package com.norroro.engine

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log

import cn.calmebex.yoyolib.utils.DeviceUtil
import cn.calmebex.yoyolib.utils.PathConstant

import com.blankj.utilcode.util.GsonUtils
import com.norroro.engine.combean.ProductModelsBean
import com.norroro.engine.combean.RecogFeatBean
import com.norroro.engine.combean.RecogImageBean
import com.norroro.engine.combean.RecogInitParamBean
import com.norroro.engine.combean.RecogMatBean
import com.norroro.engine.combean.RecogOutputBean
import com.norroro.engine.combean.RecogRegionCropBean
import com.norroro.engine.combean.RecogYcAttriBean
import com.norroro.engine.combean.YYVersionBean
import com.norroro.engine.enums.RecogExpandParamType
import com.norroro.engine.enums.RecogFeatureModeType
import com.norroro.engine.enums.RecogImageType
import com.norroro.engine.enums.RecogPlatformType
import com.norroro.engine.enums.RecogStatusModeType
import com.vallaria.yoyobase.event.postEvent
import com.vallaria.yoyobase.log.logE
import com.vallaria.yoyobase.log.logI
import com.vallaria.yoyobase.log.SLogUtils
import com.vallaria.yoyobase.utils.ext.getOrDefault
import com.vallaria.yoyobase.utils.ext.getOrEmpty
import com.vallaria.yoyobase.utils.ext.invalid
import com.vallaria.yoyobase.utils.ext.shortToast
import com.vallaria.yoyodata.event.EventMessage
import com.vallaria.yoyodata.utils.ScBaseConfig
import com.vallaria.yoyodata.utils.sealeds.ProductAiModeSealed

/**
 * The constructor is private, and the shown code creates only the companion's instance, so count
 * and delayTime are in effect shared by both inference overloads and by every caller.
 */
class LiteInstanceCommon private constructor() {
    /**
     * Counts calls in which all four recognition attempts ended in a retryable error, since the
     * last success in either overload. It is reset to 0 when it reaches 3, and non-retryable
     * failures leave it unchanged.
     */
    private var count = 0
    /**
     * Pause in milliseconds before each retry. A call that fails all the way through sleeps 3 × 64
     * = 192 ms in total, plus the time of the four engine calls.
     */
    private val delayTime = 64L

    /**
     * 初始化识别引擎SoInit
     */
    fun createLiteEngine(bean : ProductModelsBean) : Int {
        // The AI key becomes the code passed to the engine in RecogInitParamBean and is also
        // written into the failure logs.
        val code = bean.aiKey.getOrEmpty()
        try {
            // Initialisation runs only when no handle is held. With a handle already set, the
            // method falls through to the final return and reports success without touching the
            // engine.
            if (mHandle <= 0) {
                SLogUtils.i("识别>>bean =:"+ GsonUtils.getGson().toJson(bean))
                //识别设置线程数
                val status = LiteEngineCommon.recogSetParam(
                    1L,
                    1.coerceAtLeast(ScBaseConfig.sdkDistinguishThreadNum)
                )
                // The thread count passed above is clamped to at least 1, so a configured 0 or
                // negative sdkDistinguishThreadNum becomes 1 while 4 stays 4. The returned status
                // is only logged, so a failure there doesn't stop initialisation.
                SLogUtils.i("识别>>status = $status")
                SLogUtils.i("识别>>isOnlyLoad3288 = ${ScBaseConfig.isOnlyLoad3288}")
                SLogUtils.i("识别>>HARD_TYPE = ${DeviceUtil.getSystem()}")
                //选择运行平台
                val recoPlatformType = when {
                    // isOnlyLoad3288 forces CPU before the device check. NPU is chosen only when
                    // that flag is false and getSystem() returns exactly "3568"; every other value
                    // falls back to CPU.
                    ScBaseConfig.isOnlyLoad3288 -> {
                        SLogUtils.i("识别>>CPU模型")
                        RecogPlatformType.CPU
                    }
                    "3568" == DeviceUtil.getSystem() -> {
                        SLogUtils.i("识别>>NPU模型")
                        RecogPlatformType.NPU
                    }
                    else -> {
                        SLogUtils.i("识别>>CPU模型")
                        RecogPlatformType.CPU
                    }
                }

                //工作目录
                val modelPath = PathConstant.getPathRecog()

                //需要传递模型种类
                val featureModeType = when (bean.aiMode.getOrDefault()) {
                    // Unmatched aiMode values map to FRESH, the same as FreshMode. A new mode
                    // added to ProductAiModeSealed will therefore load the fresh model until it
                    // gets its own branch here.
                    ProductAiModeSealed.FreshMode.mode -> {
                        SLogUtils.i("识别>>生鲜模型")
                        RecogFeatureModeType.FRESH
                    }
                    ProductAiModeSealed.SnackMode.mode -> {
                        SLogUtils.i("识别>>零食模型")
                        RecogFeatureModeType.SNACK
                    }
                    ProductAiModeSealed.CurrencyMode.mode -> {
                        SLogUtils.i("识别>>通用模型")
                        RecogFeatureModeType.GENERAL
                    }
                    else -> {
                        SLogUtils.i("识别>>生鲜模型")
                        RecogFeatureModeType.FRESH
                    }
                }
                //初始化操作
                val params = RecogInitParamBean(code, modelPath, featureModeType, recoPlatformType)
                // The native init returns a handle, and the code treats 0 or below as failure. The
                // log message below describes that failure as failed data verification for this
                // machine code.
                val handle = LiteEngineCommon.recogEngineInit(params)
                SLogUtils.i("识别>> " +
                        "handle = $handle" +
                        ",code = $code" +
                        ",workPath = $modelPath" +
                        ",featureModeType = $featureModeType" +
                        " , platformType = $recoPlatformType" +
                        " ,version = ${getYYVersion()?.toString() ?: null}")
                // On failure mHandle is not assigned and stays at 0. Later calls keep returning
                // early, and createLiteEngine can be called again to retry initialisation.
                if (handle <= 0) {
                    SLogUtils.e("handle为null，核心数据验证失败，请联系示例科技 ；机器码：$code")
                    return -1
                }
                mHandle = handle
                // The feature count is read from the new handle and stored in
                // ScBaseConfig.featLen. This happens only on the success path, so featLen is left
                // unchanged when init fails.
                ScBaseConfig.featLen = LiteEngineCommon.recogGetParam(handle, RecogExpandParamType.FEAT_NUM.type)

                return RecogStatusModeType.STATUS_RECOG_SUCCESS.statu
            }
        } catch (e: Exception) {
            // Any exception thrown by logging, config access or the native calls also gives -1.
            // mHandle is assigned only after a positive handle, so an exception before that point
            // leaves it at 0.
            SLogUtils.e(Log.getStackTraceString(e))
            SLogUtils.e("识别>> handle为null，核心数据验证失败，请联系示例科技 ；机器码：$code")
            return -1
        }
        return RecogStatusModeType.STATUS_RECOG_SUCCESS.statu
    }

    /**
     * 反初始化识别引擎SoInit
     */
    fun releaseLiteEngine() {
        // There is nothing to free when no handle is held, so a second release call simply returns
        // here.
        if (mHandle <= 0) {
            return
        }
        SLogUtils.i("识别>>反初始化识别So")
        LiteEngineCommon.recogEngineUninit(mHandle)
        // Resetting to 0 makes every inference and query method return early, and lets
        // createLiteEngine run its init branch again.
        mHandle = 0
    }

    fun getYYVersion(): YYVersionBean? {
        // The native call fills the bean passed in. That bean is returned only when the status is
        // success; any other status gives null.
        var model: YYVersionBean? = YYVersionBean()
        val status = LiteEngineCommon.recogVersion(model!!)
        return if (status == RecogStatusModeType.STATUS_RECOG_SUCCESS.statu) model else null
    }

    fun getYYSubVersion(): String? {
        val model = YYVersionBean()
        val status = LiteEngineCommon.recogVersion(model)
        // Uses the same native version call as getYYVersion but returns only the sub field, or
        // null when the status is not success.
        return if (status == RecogStatusModeType.STATUS_RECOG_SUCCESS.statu) model.sub else null
    }

    fun getRecogImage(recogId: Long): RecogImageBean?{
        val resultBean = RecogImageBean()
        // The engine fills resultBean with the image it holds for recogId under the current
        // handle. Any status other than success gives null.
        val status = LiteEngineCommon.recogGetImage(mHandle, recogId, resultBean)
        return if (status == RecogStatusModeType.STATUS_RECOG_SUCCESS.statu) resultBean else null
    }

    /**
     * 执行具体识别操作
     * @param corpBean 裁剪区域
     * @return RecogOutputBean? 识别结果，失败返回null
     */
    fun runInferenceCommon(corpBean : RecogRegionCropBean): RecogOutputBean?{
        // Makes up to four recognition attempts with the crop region. Each attempt builds a fresh
        // RecogMatBean that sets only the JPEG format, so this overload supplies no image bytes of
        // its own.
        try {
            if (mHandle <= 0)
                return null
            val resultOutputBean = RecogOutputBean()
            // Output slots of 1280 entries each are handed to the engine to fill. Because their
            // length is fixed, the logged vecFeatSize and vecYcAttriSize are always 1280, not the
            // number of entries the engine filled.
            val ycAttri = arrayOfNulls<RecogYcAttriBean>(1280)
            val feat = arrayOfNulls<RecogFeatBean>(1280)
            //标记
            var status = recognitionProcess(RecogMatBean().apply { format = RecogImageType.FMT_JPEG.type }, corpBean, resultOutputBean, ycAttri, feat)
            SLogUtils.e("识别>>标记1>>status = " + status)
            // Only success and three error statuses are handled. DATA_ERROR, JPEG_DATA_CORRUPTED
            // and JNI_ERROR retry after delayTime; any other status falls out of the if chain and
            // returns null without a retry and without changing count.
            if (status == RecogStatusModeType.STATUS_RECOG_SUCCESS.statu) {
                resultOutputBean.vecFeat = feat
                resultOutputBean.vecYcAttri = ycAttri
                SLogUtils.e(
                    "识别>>标记1>>vecFeatSize = ${resultOutputBean.vecFeat?.size ?: 0} " +
                            "vecYcAttriSize = ${resultOutputBean.vecYcAttri?.size ?: 0}"
                )
                count = 0
                return resultOutputBean
            } else if (status == RecogStatusModeType.STATUS_RECOG_DATA_ERROR.statu  ||
                status == RecogStatusModeType.STATUS_JPEG_DATA_CORRUPTED.statu ||
                status == RecogStatusModeType.STATUS_RECOG_JNI_ERROR.statu
            ) {
                //如果失败 停顿后重试一次
                SystemClock.sleep(delayTime)
                //标记
                status = recognitionProcess(RecogMatBean().apply { format = RecogImageType.FMT_JPEG.type }, corpBean, resultOutputBean, ycAttri, feat)
                // Each retry reuses the same resultOutputBean, ycAttri and feat, so entries
                // written by a failed attempt stay in place unless the engine overwrites them.
                SLogUtils.e(
                    "识别>>标记1>>图片损坏，重新调用：第一次重试;" +
                            " status = " + status +
                            " ；休眠 = $delayTime"
                )
                if (status == RecogStatusModeType.STATUS_RECOG_SUCCESS.statu) {
                    resultOutputBean.vecFeat = feat
                    resultOutputBean.vecYcAttri = ycAttri
                    count = 0
                    return resultOutputBean
                } else if (status == RecogStatusModeType.STATUS_RECOG_DATA_ERROR.statu  ||
                    status == RecogStatusModeType.STATUS_JPEG_DATA_CORRUPTED.statu ||
                    status == RecogStatusModeType.STATUS_RECOG_JNI_ERROR.statu) {
                    SystemClock.sleep(delayTime)
                    status = recognitionProcess(RecogMatBean().apply { format = RecogImageType.FMT_JPEG.type }, corpBean, resultOutputBean, ycAttri, feat)
                    SLogUtils.e(
                        "识别>>标记1>>图片损坏，重新调用：第二次重试;" +
                                " status = " + status +
                                " ；休眠 = $delayTime"
                    )
                    if (status == RecogStatusModeType.STATUS_RECOG_SUCCESS.statu) {
                        resultOutputBean.vecFeat = feat
                        resultOutputBean.vecYcAttri = ycAttri
                        count = 0
                        return resultOutputBean
                    } else if (status == RecogStatusModeType.STATUS_RECOG_DATA_ERROR.statu  ||
                        status == RecogStatusModeType.STATUS_JPEG_DATA_CORRUPTED.statu ||
                        status == RecogStatusModeType.STATUS_RECOG_JNI_ERROR.statu) {
                        SystemClock.sleep(delayTime)
                        status = recognitionProcess(RecogMatBean().apply { format = RecogImageType.FMT_JPEG.type }, corpBean, resultOutputBean, ycAttri, feat)
                        SLogUtils.e(
                            "识别>>标记1>>图片损坏，重新调用：第三次重试;" +
                                    " status = " + status +
                                    " ；休眠 = $delayTime"
                        )
                        if (status == RecogStatusModeType.STATUS_RECOG_SUCCESS.statu) {
                            resultOutputBean.vecFeat = feat
                            resultOutputBean.vecYcAttri = ycAttri
                            count = 0
                            return resultOutputBean
                        } else if (status == RecogStatusModeType.STATUS_RECOG_DATA_ERROR.statu  ||
                            status == RecogStatusModeType.STATUS_JPEG_DATA_CORRUPTED.statu ||
                            status == RecogStatusModeType.STATUS_RECOG_JNI_ERROR.statu) {
                            // This branch is reached only when all four attempts in this call
                            // failed with a retryable status. count then rises by one for each
                            // such call, and any success in either overload resets it.
                            SLogUtils.i(
                                "识别>>标记1>>重试次数:" +
                                        ++count
                            )
                            // With count starting at 0, the third such call raises it to 3 and
                            // passes count > 2. A restart camera event is posted, a toast is
                            // queued and count returns to 0, so the next restart needs three more
                            // fully failed calls.
                            if (count > 2) {
                                val event = EventMessage()
                                event.type = EventMessage.EventMessageType.EM_RESTART_CAMERA.ordinal
                                postEvent(event)
                                SLogUtils.e("识别>>标记1>>识别重试超过3次失败，发送重启相机事件")
                                // The toast is posted to the main looper, so this thread goes
                                // on to reset count and return.
                                Handler(Looper.getMainLooper()).post { "相机异常,正在重连,请稍等".shortToast() }
                                count = 0
                            }
                        } else {
                            // A non-retryable status after a retry is only logged; the method then
                            // returns null and leaves count unchanged.
                            SLogUtils.i(
                                "识别>>标记1>>status = " + status +
                                        " ；休眠 = $delayTime"
                            )
                        }
                    } else {
                        SLogUtils.i(
                            "识别>>标记1>>status = " + status + " "
                        )
                    }
                } else {
                    SLogUtils.i(
                        "识别>>标记1>>status = " + status + " "
                    )
                }

            }
        } catch (e: Exception){
            // Exceptions are only logged; the method then returns null, the same as any other
            // failed path.
            SLogUtils.e(Log.getStackTraceString(e))
        }
        return null
    }
    /**
     * 执行具体识别操作
     * @param corpBean 裁剪区域
     * @param data JPEG图片数据
     * @return RecogOutputBean? 识别结果，失败返回null
     */
    fun runInferenceCommon(corpBean : RecogRegionCropBean, data : ByteArray): RecogOutputBean?{
        // Follows the same retry ladder as the other overload, but the mat carries the caller's
        // JPEG bytes with dataSize set to data.size. For example, a 50000 byte frame gives a
        // dataSize of 50000.
        try {
            if (mHandle <= 0)
                return null
            val resultOutputBean = RecogOutputBean()
            val ycAttri = arrayOfNulls<RecogYcAttriBean>(1280)
            val feat = arrayOfNulls<RecogFeatBean>(1280)

            logI("识别>>标记2>>开始进行标记 one")

            val matBean = RecogMatBean()
            matBean.format = RecogImageType.FMT_JPEG.type
            matBean.data = data
            matBean.dataSize = data.size
            logI("识别>>标记2>>开始进行标记 two")

            //标记
            var status = recognitionProcess(matBean, corpBean, resultOutputBean, ycAttri, feat)
            SLogUtils.i(
                "识别>>标记2>>status=" + status
            )
            // The retries below send the same mat, with the caller's image bytes.
            if (status == RecogStatusModeType.STATUS_RECOG_SUCCESS.statu) {
                resultOutputBean.vecFeat = feat
                resultOutputBean.vecYcAttri = ycAttri
                SLogUtils.i(
                "识别>>标记2>>vecFeatSize = ${resultOutputBean.vecFeat?.size ?: 0} ; " +
                        "vecYcAttriSize = ${resultOutputBean.vecYcAttri?.size ?: 0}"
                )
                // count is the field shared with the other overload, so a success here also clears
                // failures that the other overload counted.
                count = 0
                return resultOutputBean
            } else if (status == RecogStatusModeType.STATUS_RECOG_DATA_ERROR.statu ||
                status == RecogStatusModeType.STATUS_JPEG_DATA_CORRUPTED.statu ||
                status == RecogStatusModeType.STATUS_RECOG_JNI_ERROR.statu
            ) {
                //如果失败 停顿后重试一次
                SystemClock.sleep(delayTime)
                //标记
                status = recognitionProcess(matBean, corpBean, resultOutputBean, ycAttri, feat)
                SLogUtils.e(
                    "识别>>标记2>>图片损坏，重新调用：第一次重试; status = " + status +
                            " ; 休眠 = $delayTime"
                )
                if (status == RecogStatusModeType.STATUS_RECOG_SUCCESS.statu) {
                    resultOutputBean.vecFeat = feat
                    resultOutputBean.vecYcAttri = ycAttri
                    count = 0
                    return resultOutputBean
                } else if (status == RecogStatusModeType.STATUS_RECOG_DATA_ERROR.statu ||
                    status == RecogStatusModeType.STATUS_JPEG_DATA_CORRUPTED.statu ||
                    status == RecogStatusModeType.STATUS_RECOG_JNI_ERROR.statu
                ) {
                    SystemClock.sleep(delayTime)
                    status = recognitionProcess(matBean, corpBean, resultOutputBean, ycAttri, feat)
                    SLogUtils.e(
                        "识别>>标记2>>图片损坏，重新调用：第二次重试; " +
                                " status = " + status +
                                " ; 休眠 = $delayTime"
                    )
                    if (status == RecogStatusModeType.STATUS_RECOG_SUCCESS.statu) {
                        resultOutputBean.vecFeat = feat
                        resultOutputBean.vecYcAttri = ycAttri
                        count = 0
                        return resultOutputBean
                    } else if (status == RecogStatusModeType.STATUS_RECOG_DATA_ERROR.statu ||
                        status == RecogStatusModeType.STATUS_JPEG_DATA_CORRUPTED.statu ||
                        status == RecogStatusModeType.STATUS_RECOG_JNI_ERROR.statu
                    ) {
                        SystemClock.sleep(delayTime)
                        status = recognitionProcess(matBean, corpBean, resultOutputBean, ycAttri, feat)
                        SLogUtils.e(
                            "识别>>标记2>>图片损坏，重新调用：第三次重试; status = " + status +
                                    " 休眠 = $delayTime"
                        )
                        if (status == RecogStatusModeType.STATUS_RECOG_SUCCESS.statu) {
                            resultOutputBean.vecFeat = feat
                            resultOutputBean.vecYcAttri = ycAttri
                            count = 0
                            return resultOutputBean
                        } else if (status == RecogStatusModeType.STATUS_RECOG_DATA_ERROR.statu ||
                            status == RecogStatusModeType.STATUS_JPEG_DATA_CORRUPTED.statu ||
                            status == RecogStatusModeType.STATUS_RECOG_JNI_ERROR.statu
                        ) {
                            // The increment adds to the same count as the other overload, so fully
                            // failed calls of either kind add up toward the restart threshold of
                            // 3.
                            SLogUtils.i(
                                "识别>>标记2>>重试次数=" +
                                        ++count
                            )
                            if (count > 2) {
                                val event = EventMessage()
                                event.type = EventMessage.EventMessageType.EM_RESTART_CAMERA.ordinal
                                postEvent(event)
                                SLogUtils.e("识别>>标记2>>重试超过3次失败，发送重启相机事件")
                                Handler(Looper.getMainLooper()).post { "相机异常,正在重连,请稍等".shortToast() }
                                count = 0
                            }
                        } else {
                            SLogUtils.i(
                                "识别>>标记2>>status = $status; 休眠 == $delayTime"
                            )
                        }
                    } else {
                        SLogUtils.i(
                            "识别>>标记2>>status = " + status
                        )
                    }
                } else {
                    SLogUtils.i(
                        "识别>>标记2>>status = " + status
                    )
                }

            }
        } catch (e: Exception){
            // Exceptions, including any from building the mat or from the engine call, are logged
            // and the method returns null.
            SLogUtils.e(Log.getStackTraceString(e))
        }
        return null
    }

    /**
     * 查询识别库的可继承性
     * @return Int 引擎未初始化时返回无效值
     */
    fun getSoInheritStatus() : Int{
        // Without a handle, the value from Int.invalid() is returned instead of querying the
        // engine.
        if (mHandle <= 0) {
            return Int.invalid()
        }
        SLogUtils.i("可继承性>>mHandle = $mHandle")
        // Reads the IS_INHERIT parameter from the engine as an Int and returns it unchanged.
        return LiteEngineCommon.recogGetParam(mHandle, RecogExpandParamType.IS_INHERIT.type)
    }
    companion object {
        /**
         * Handle of the native engine, kept in the companion; 0 or below means the engine is not
         * initialised. In this class, only createLiteEngine and releaseLiteEngine assign it.
         */
        var mHandle: Long = 0

        @JvmStatic
        val instance: LiteInstanceCommon = LiteInstanceCommon()

        /**
         * 调用C++执行识别
         * @param matBean RecogMatBean
         * @param imageIdentificationAnalyzeBean RecogRegionCropBean
         * @param resultOutputBean RecogOutputBean
         * @param ycAttri Array<RecogYcAttriBean?>
         * @param feat Array<RecogFeatBean?>
         * @return Int
         */
        private fun recognitionProcess(
            matBean: RecogMatBean,
            imageIdentificationAnalyzeBean: RecogRegionCropBean,
            resultOutputBean: RecogOutputBean,
            ycAttri: Array<RecogYcAttriBean?>,
            feat: Array<RecogFeatBean?>
        ): Int {
            // Guards the native call independently of the callers. With no handle it logs and
            // returns Int.invalid(), which the callers compare against the statuses they handle.
            if (mHandle <= 0){
                logE("识别>>handle is null , 初始化失败")
                return Int.invalid()
            }
            // The engine writes its results into resultOutputBean, ycAttri and feat and returns a
            // status code, which the callers compare with RecogStatusModeType values.
            return LiteEngineCommon.recogProcess(
                mHandle,
                matBean,
                imageIdentificationAnalyzeBean,
                resultOutputBean,
                ycAttri,
                feat
            )
        }
    }
}
