/*
 * Wraps an engine reached through LiteEngineMapRule behind one shared handle: createLiteEngine
 * obtains the handle, later calls pass it on, and releaseLiteEngine hands it back and resets it to
 * 0. The handle lives in the companion object, so every instance, including the singleton
 * instance, sees the same value. Most methods refuse to call the engine while that value is 0 or
 * negative. Each wrapper builds a parameter bean, calls LiteEngineMapRule, logs the status and
 * treats status 0 as success. Thrown exceptions are logged with their stack trace and turned into
 * null, Int.invalid() or the current handle instead of escaping.
 */
package com.norroro.engine

import android.util.Log

import cn.calmebex.yoyolib.utils.PathConstant

import com.blankj.utilcode.util.GsonUtils
import com.norroro.engine.combean.ProductModelsBean
import com.norroro.engine.combean.RecogOutputBean
import com.norroro.engine.combean.YYVersionBean
import com.norroro.engine.enums.MapDataProcessModeType
import com.norroro.engine.enums.MapExpandParamType
import com.norroro.engine.enums.MapFeatureMode
import com.norroro.engine.enums.MapMarkModeType
import com.norroro.engine.enums.MapSkuSyncModeType
import com.norroro.engine.rulebean.MapExpandParamBean
import com.norroro.engine.rulebean.MapInitParamBean
import com.norroro.engine.rulebean.MapLibInfoBean
import com.norroro.engine.rulebean.MapMarkInfoBean
import com.norroro.engine.rulebean.MapSkuFeatManagerInfoBean
import com.norroro.engine.rulebean.MapSkuOutBean
import com.norroro.engine.rulebean.SkuInfoBean
import com.norroro.engine.rulebean.SkuManagerInfoBean
import com.vallaria.yoyobase.log.SLogUtils
import com.vallaria.yoyobase.utils.ext.empty
import com.vallaria.yoyobase.utils.ext.getOrDefault
import com.vallaria.yoyobase.utils.ext.invalid
import com.vallaria.yoyodata.utils.ScBaseConfig
import com.vallaria.yoyodata.utils.sealeds.ProductAiModeSealed

import java.util.Date

class LiteInstanceMapRule {

    /**
     * Within this class it is only read, to log its minor value during initialization; nothing
     * here assigns it.
     */
    var versionBean: YYVersionBean? = null

    /**
     * 推荐初始化
     * @return long 句柄
     */
    fun createLiteEngine(modelBean: ProductModelsBean): Long {
        SLogUtils.i("推荐>>初始化>>开始")
        try {
            when {
                // Initialization runs only while no handle is held; a second call with a live
                // handle skips to the log and returns the existing handle, so the feature mode
                // cannot change without releasing first.
                mHandle <= 0 -> {
                    SLogUtils.i("推荐>>初始化>>bean = ${GsonUtils.getGson().toJson(modelBean)}} ；")
                    // Maps the product AI mode to the engine feature mode; any value other than
                    // the three listed modes falls back to the fresh model, just as FreshMode
                    // does.
                    val mode = when (modelBean.aiMode.getOrDefault()) {
                        ProductAiModeSealed.FreshMode.mode -> {
                            SLogUtils.i("推荐>>初始化>>生鲜模型")
                            MapFeatureMode.FRESH.type
                        }
                        ProductAiModeSealed.SnackMode.mode -> {
                            SLogUtils.i("推荐>>初始化>>零食模型")
                            MapFeatureMode.SNACK.type
                        }
                        ProductAiModeSealed.CurrencyMode.mode -> {
                            SLogUtils.i("推荐>>初始化>>通用模型")
                            MapFeatureMode.GENERAL.type
                        }
                        else -> {
                            SLogUtils.i("推荐>>初始化>>默认生鲜模型")
                            MapFeatureMode.FRESH.type
                        }
                    }
                    val bean = MapInitParamBean()
                    bean.mode = mode
                    bean.workPath = PathConstant.pathSku
                    bean.featLen = ScBaseConfig.featLen
                    SLogUtils.i("推荐>>初始化>>bean = ${GsonUtils.getGson().toJson(bean)}")
                    SLogUtils.i("推荐>>初始化>>mode = ${versionBean?.minor.getOrDefault(0)}")
                    val initMapEngine = LiteEngineMapRule.initMapEngine(bean)
                    SLogUtils.i("推荐>>初始化>>Handle = $initMapEngine")
                    // Only a positive return is accepted as a handle; 0 or a negative result
                    // leaves mHandle unchanged, and the method falls through and returns that
                    // earlier non-positive value, which is 0 on a first failed attempt.
                    if (initMapEngine > 0) {
                        mHandle = initMapEngine
                        SLogUtils.i("推荐>>初始化>>初始化成功")
                        return initMapEngine
                    }
                }
            }
            // Reached when a handle already existed or init failed; getVersion here makes one more
            // engine call purely for this log line.
            SLogUtils.i("推荐>>初始化>> handle = $mHandle, version: ${getVersion()}")
        } catch (e: Exception) {
            SLogUtils.e(Log.getStackTraceString(e))
        }
        // An exception during init also lands here and returns whatever handle was held before the
        // call.
        return mHandle
    }


    /**
     * 推荐销毁
     */
    fun releaseLiteEngine() {
        when {
            // With no handle held there is nothing to release, so a second call in a row only
            // logs.
            mHandle <= 0 -> {
                SLogUtils.i("推荐>>反初始化 mHandle = $mHandle")
                return
            }
            else -> {
                try {
                    SLogUtils.i("推荐>>反初始化识别So")
                    LiteEngineMapRule.unInitMapEngine(mHandle)
                    // Reset happens only after unInitMapEngine returns normally; if it throws, the
                    // old handle stays set and later calls keep using it.
                    mHandle = 0
                } catch (e: Exception) {
                    SLogUtils.e(Log.getStackTraceString(e))
                }
            }
        }
    }

    /**
     * 获取推荐输出
     *
     * @param recogOutput 识别输出
     *
     * @return MapSkuOutBean
     */
    fun getMapGetSkuOutput(recogOutput: RecogOutputBean): MapSkuOutBean? {
        try {
            when {
                mHandle <= 0 -> {
                    SLogUtils.i("推荐>>获取商品信息>>mHandle = $mHandle")
                    return null
                }
                else -> {
                    val bean = MapSkuOutBean()
                    // Stamps the current epoch-millisecond time onto the caller's RecogOutputBean,
                    // so the object passed in is modified.
                    recogOutput.callTime = Date().time
                    val mapGetSkuOutput = LiteEngineMapRule.getMapGetSkuOutput(mHandle, recogOutput, bean)
                    SLogUtils.i("推荐>>获取商品信息>>status = $mapGetSkuOutput")
                    // The engine fills bean in place; it is returned only on status 0, while any
                    // other status, a missing handle or an exception all yield null.
                    if (mapGetSkuOutput == 0) {
                        return bean
                    }
                    return null
                }
            }
        } catch (e: Exception) {
            SLogUtils.e(Log.getStackTraceString(e))
            return null
        }
    }

    /**
     * 更新推荐
     */
    fun updateMapSkuSync() {
        try {
            // This overload makes no handle check, so the sync call is made with whatever mHandle
            // holds, including 0, and always in NORMAL mode.
            val updateMapSkuSync =
                LiteEngineMapRule.updateMapSkuSync(mHandle, MapSkuSyncModeType.NORMAL.type)
            SLogUtils.i("传秤>>数据同步>>status = $updateMapSkuSync ")
            // A successful sync is followed by reapplying the output limit from
            // ScBaseConfig.skuOutLimit through updateSkuMaxLimit, which does check the handle.
            if (updateMapSkuSync == 0) {
                updateSkuMaxLimit(ScBaseConfig.skuOutLimit)
            }
        } catch (e: Exception) {
            SLogUtils.e(Log.getStackTraceString(e))
        }
    }

    /**
     * 更新推荐数据
     */
    fun updateMapSkuSync(mapSkuSyncModeType: Int) {
        try {
            // Same as the no-argument overload except that the caller chooses the sync mode.
            val updateMapSkuSync = LiteEngineMapRule.updateMapSkuSync(mHandle, mapSkuSyncModeType)
            SLogUtils.i("传秤>>数据同步>>status = $updateMapSkuSync ")
            if (updateMapSkuSync == 0) {
                updateSkuMaxLimit(ScBaseConfig.skuOutLimit)
            }
        } catch (e: Exception) {
            SLogUtils.e(Log.getStackTraceString(e))
        }
    }

    /**
     * 获取版本
     */
    fun getVersion(): YYVersionBean? {
        try {
            val bean = YYVersionBean()
            // The version query takes no handle, so it can run before createLiteEngine; the filled
            // bean is returned only when the status is 0.
            val recogVersion = LiteEngineMapRule.getRecogVersion(bean)
            SLogUtils.i("推荐>>获取版本 status = $recogVersion ")
            if (recogVersion == 0) {
                return bean
            }
            return null
        } catch (e: Exception) {
            SLogUtils.e(Log.getStackTraceString(e))
            return null
        }
    }
    /**
     * 推荐推送商品数据
     *
     * @param infoBean ：infoBean
     */
    fun setMapSkuPush(infoBean: SkuInfoBean) {
        when {
            mHandle <= 0 -> {
                SLogUtils.i("推荐>>mHandle = $mHandle")
                return
            }
            else -> {
                try {
                    val setMapSkuPush = LiteEngineMapRule.setMapSkuPush(mHandle, infoBean)
                    // Only a nonzero status is logged, and nothing is returned, so callers cannot
                    // tell whether the push succeeded.
                    if (setMapSkuPush != 0) {
                        SLogUtils.i("推荐>>推送商品数据 status = $setMapSkuPush")
                    }
                } catch (e: Exception) {
                    SLogUtils.e(Log.getStackTraceString(e))
                }
            }
        }
    }
    /**
     * 实时学习接口
     *
     * @param index ：下标
     * @param valParam ：参数值
     */
    fun mapSetParam(index: Int, valParam: Int): Int {
        when {
            mHandle <= 0 -> {
                SLogUtils.i("推荐>>实时学习接口>>mHandle = $mHandle")
                return Int.invalid()
            }
            else -> {
                try {
                    // index selects which expand parameter to set and valParam is its value;
                    // updateSkuMaxLimit uses this same engine call with index SKU_OUT_LIMIT.
                    val bean = MapExpandParamBean().apply {
                        this.index = index
                        this.valParam = valParam
                    }
                    bean.let {
                        val setMapSetParam = LiteEngineMapRule.setMapSetParam(mHandle, it)
                        SLogUtils.i("推荐>>实时学习配置 status = $setMapSetParam")
                        // The engine status is returned unchanged; Int.invalid() is returned only
                        // for a missing handle or an exception.
                        return setMapSetParam
                    }
                } catch (e: Exception) {
                    SLogUtils.e(Log.getStackTraceString(e))
                    return Int.invalid()
                }
            }
        }
    }

    /**
     * 标记
     *
     * @param recogID  识别id
     * @param mode     标记模式
     * @param skuCode  SKUCode
     */
    fun updateMapSkuMark(
        recogID: Long,
        skuCode: String,
        mode: Int = MapMarkModeType.NORMAL_MODE.type
    ): Int {
        when {
            mHandle <= 0 -> {
                SLogUtils.i("推荐>>标记接口>>mHandle = $mHandle")
                return Int.invalid()
            }
            else -> {
                try {
                    // callTime records when the mark was built, and the log after the call prints
                    // a second timestamp, so the gap between them shows how long the engine call
                    // took.
                    val bean = MapMarkInfoBean().apply {
                        recogId = recogID
                        this.mode = mode
                        this.skuCode = skuCode
                        callTime = Date().time
                    }
                    return LiteEngineMapRule.updateMapSkuMark(mHandle, bean).also {
                        SLogUtils.i("推荐>>标记接口>>标记更新结束 status = $it , callTime:${Date().time}")
                    }
                } catch (e: Exception) {
                    SLogUtils.e(Log.getStackTraceString(e))
                    return Int.invalid()
                }
            }
        }
    }


    /**
     * setMapSkuMarkV2
     *
     * @param recogID recogID
     * @param skuCode skuCode
     * @param skuName skuName
     * @param mode mode
     * @return Int
     */
    fun updateMapSkuMarkV2(
        recogID: Long,
        skuCode: String,
        skuName: String,
        mode: Int = MapMarkModeType.NORMAL_MODE.type
    ): Int {
        when {
            mHandle <= 0 -> {
                SLogUtils.i("推荐>>标记接口>>mHandle = $mHandle")
                return Int.invalid()
            }
            else -> {
                try {
                    // Identical to updateMapSkuMark except that skuName is also set; both go
                    // through the same LiteEngineMapRule.updateMapSkuMark call.
                    val bean = MapMarkInfoBean().apply {
                        recogId = recogID
                        this.mode = mode
                        this.skuCode = skuCode
                        this.skuName = skuName
                        callTime = Date().time
                    }
                    return LiteEngineMapRule.updateMapSkuMark(mHandle, bean).also {
                        SLogUtils.i("推荐>>标记接口>>标记更新结束 status = $it , callTime:${Date().time}")
                    }
                } catch (e: Exception) {
                    SLogUtils.e(Log.getStackTraceString(e))
                    return Int.invalid()
                }
            }
        }
    }


    /**
     * 设置推荐数据处理
     *
     * @param mode         模式
     * @param callTime     仅在 EXPORT_INCREMENT_SKU 模式下传入
     */
    fun setMapDataManager(mode: Int, callTime: Long): Int {
        when {
            mHandle <= 0 -> {
                SLogUtils.i("推荐>>初始化失败 mHandle = $mHandle")
                return Int.invalid()
            }
            else -> {
                try {
                    SLogUtils.i("推荐>>保存学习数据>>开始 mHandle = $mHandle , mode = $mode")
                    val bean = MapLibInfoBean().apply {
                        // MERGER, REPLACE and UNCONDITIONAL_APPEND get pathSkuAdd, and the three
                        // export modes get pathSkuExport; for example EXPORT_INCREMENT_FEATURE
                        // gets pathSkuExport, and any mode outside these six gets String.empty()
                        // as its path.
                        path = when (mode) {
                            MapDataProcessModeType.MERGER.type,
                            MapDataProcessModeType.REPLACE.type,
                            MapDataProcessModeType.UNCONDITIONAL_APPEND.type -> PathConstant.pathSkuAdd
                            MapDataProcessModeType.EXPORT.type,
                            MapDataProcessModeType.EXPORT_INCREMENT_SKU.type,
                            MapDataProcessModeType.EXPORT_INCREMENT_FEATURE.type -> PathConstant.pathSkuExport
                            else -> String.empty()
                        }
                        // callTime is copied into the bean only for EXPORT_INCREMENT_SKU; for
                        // every other mode the argument only appears in the log and the bean keeps
                        // its own default.
                        if (mode == MapDataProcessModeType.EXPORT_INCREMENT_SKU.type) {
                            this.callTime = callTime
                        }
                        this.mode = mode
                    }
                    SLogUtils.i("推荐>>保存学习数据>>保存数据中... path = ${bean.path} , mode = $mode , callTime = $callTime")
                    return LiteEngineMapRule.setMapDataManager(mHandle, bean).also {
                        SLogUtils.i("推荐>>保存学习数据>>结束 status = $it , handle = $mHandle")
                    }
                } catch (e: Exception) {
                    SLogUtils.e(Log.getStackTraceString(e))
                    return Int.invalid()
                }
            }
        }
    }


    /**
     * 商品状态处理
     *
     * @param skuManagerInfoBean ：skuManagerInfoBean
     */
    fun setMapSkuManager(skuManagerInfoBean: SkuManagerInfoBean): Int {
        when {
            mHandle <= 0 -> {
                SLogUtils.i("推荐>>商品状态处理 mHandle = $mHandle")
                return Int.invalid()
            }
            else -> {
                try {
                    // The caller's bean is passed straight through, and the status is logged on
                    // every call, success included.
                    return LiteEngineMapRule.setMapSkuManager(mHandle, skuManagerInfoBean).also {
                        SLogUtils.i("推荐>>商品状态处理 status = $it")
                    }
                } catch (e: Exception) {
                    SLogUtils.e(Log.getStackTraceString(e))
                    return Int.invalid()
                }
            }
        }
    }

    /**
     * 商品特征处理
     *
     * @param recogOutput ：recogOutput
     * @param infoBean ：infoBean
     */
    fun setMapSkuFeatManager(recogOutput: RecogOutputBean,infoBean: MapSkuFeatManagerInfoBean):Int {
        when {
            mHandle <= 0 -> {
                SLogUtils.i("推荐>>商品特征处理 mHandle = $mHandle")
                return Int.invalid()
            }
            else -> {
                try {
                    // A nonzero status is logged together with infoBean serialized to JSON; the
                    // status itself is returned unchanged either way.
                    return  LiteEngineMapRule.setMapSkuFeatManager(mHandle,recogOutput,infoBean).also {
                        if (it != 0) {
                            SLogUtils.i("推荐>>商品特征处理>>结束 status = $it ， infoBean = ${GsonUtils.getGson().toJson(infoBean)}")
                        }
                    }
                } catch (e: Exception) {
                    SLogUtils.e(Log.getStackTraceString(e))
                    return Int.invalid()
                }
            }
        }
    }

    /**
     * 传秤 是否允许配置最大输出个数
     *
     * @param limit 最大输出个数
     */
    fun updateSkuMaxLimit(limit: Int): Int {
        when {
            mHandle <= 0 -> {
                SLogUtils.i("传秤>>是否允许配置最大输出个数 mHandle = $mHandle")
                return Int.invalid()
            }
            else -> {
                try {
                    // Equivalent to mapSetParam(MapExpandParamType.SKU_OUT_LIMIT.type, limit)
                    // apart from the logging, which here also prints the bean as JSON.
                    val bean = MapExpandParamBean()
                    bean.index = MapExpandParamType.SKU_OUT_LIMIT.type
                    bean.valParam = limit
                    val setMapSetParam = LiteEngineMapRule.setMapSetParam(
                        mHandle,
                        bean
                    )
                    SLogUtils.i("传秤>>是否允许配置最大输出个数 status = $setMapSetParam ; mapExpandParamBean = ${GsonUtils.getGson().toJson(bean)}")
                    return setMapSetParam
                } catch (e: Exception) {
                    SLogUtils.e(Log.getStackTraceString(e))
                    return Int.invalid()
                }
            }
        }
    }

    companion object {
        @JvmStatic
        val instance: LiteInstanceMapRule = LiteInstanceMapRule()

        /**
         * 推荐引擎句柄
         */
        var mHandle: Long = 0
    }
}
