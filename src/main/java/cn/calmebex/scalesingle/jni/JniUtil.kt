/*
 * Wraps the LiteInstanceMapRule recommendation engine behind a process-wide singleton, so the
 * scale app can create and release the engine, push its item catalogue, fetch recommendations,
 * mark and manage learned features, and query item state. init creates the engine through
 * createLiteEngine. Only when the returned handle is above zero does it save the version, set
 * real-time learning and push the item list, in that order. Each engine call sits in a try/catch
 * for Exception that logs the stack trace and returns Int.invalid(), null or an empty string
 * instead. Item lists are converted into SkuInfoBean or MapSkuFeatInfo arrays, and the two query
 * methods read their answers back from those same arrays after the engine call.
 */
package cn.calmebex.scalesingle.jni

import android.text.TextUtils
import android.util.Log

import cn.calmebex.yoyolib.core.aidl.YoYoItemInfo
import cn.calmebex.yoyolib.data.bean.YoYoSkuStateInfo
import cn.calmebex.yoyolib.utils.DictionaryUtil
import cn.calmebex.yoyolib.utils.DownloadUtils
import cn.calmebex.yoyolib.utils.PathConstant
import cn.calmebex.yoyolib.utils.YoyoFileUtils

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.norroro.engine.LiteInstanceCommon
import com.norroro.engine.LiteInstanceMapRule
import com.norroro.engine.combean.ProductModelsBean
import com.norroro.engine.combean.RecogFeatBean
import com.norroro.engine.combean.RecogOutputBean
import com.norroro.engine.combean.RecogYcAttriBean
import com.norroro.engine.enums.MapSkuFeatSpaceProcessModeType
import com.norroro.engine.enums.MapSkuManagerModeType
import com.norroro.engine.enums.MapSkuSyncModeType
import com.norroro.engine.rulebean.MapSkuFeatInfo
import com.norroro.engine.rulebean.MapSkuFeatManagerInfoBean
import com.norroro.engine.rulebean.MapSkuOutBean
import com.norroro.engine.rulebean.Sku
import com.norroro.engine.rulebean.SkuInfoBean
import com.norroro.engine.rulebean.SkuManagerInfoBean
import com.vallaria.ui.common.enums.ScaleTypeEnum
import com.vallaria.yoyobase.log.logE
import com.vallaria.yoyobase.log.logI
import com.vallaria.yoyobase.log.SLogUtils
import com.vallaria.yoyobase.utils.ext.empty
import com.vallaria.yoyobase.utils.ext.getOrDefault
import com.vallaria.yoyobase.utils.ext.getOrEmpty
import com.vallaria.yoyobase.utils.ext.invalid
import com.vallaria.yoyodata.constants.Constant
import com.vallaria.yoyodata.sp.isStudy
import com.vallaria.yoyodata.sp.setMapRuleSoVersion
import com.vallaria.yoyodata.utils.ScBaseConfig

import java.util.ArrayList
import java.util.Date

/**
 * Declares no fields of its own; the state it touches lives in the engine instance, ScBaseConfig
 * and DownloadUtils, and the companion keeps a single JniUtil.
 */
class JniUtil {


    companion object {

        /**
         * Volatile makes a non-null value read outside the lock point to a fully built object; the
         * second null check inside synchronized stops two threads from each creating one.
         */
        @Volatile
        private var instance: JniUtil? = null

        fun getInstance(): JniUtil {
            return instance ?: synchronized(this) {
                instance ?: JniUtil().also {
                    SLogUtils.i("初始化>>jniUtil初始化")
                    instance = it
                }
            }
        }

        /**
         * Clears ScBaseConfig.soIsInit but leaves the DownloadUtils init flag untouched, while
         * unInit does the reverse; this one has no try/catch, so an engine exception reaches the
         * caller.
         */
        fun unInitSo() {
            ScBaseConfig.soIsInit = false
            LiteInstanceMapRule.instance.releaseLiteEngine()
        }
    }

    /**
     * 初始化so
     */
    fun init(bean: ProductModelsBean, data: List<YoYoItemInfo>): Int {
        try {

            // A handle of 0 or below counts as failure and returns Int.invalid() without touching
            // versions, learning or items.
            val handle = LiteInstanceMapRule.instance.createLiteEngine(bean)
            SLogUtils.i("初始化>>推荐handle:${handle}" )
            return if (handle > 0) {
                DownloadUtils.setInitJNI(true)
                SLogUtils.i("初始化>>推荐So初始化成功")
                val version: String = getVersion()
                SLogUtils.i("初始化>>推荐so版本:$version" )
                setMapRuleSoVersion(version) //保存So版本
                // Runs after the engine exists and before the sync, so learning mode is set before
                // any items are pushed.
                matchLearningReal(isStudy) //是否学习, 开启实时学习
                updateMapSkuSync(data) //同步菜品
                0
            } else {
                Int.invalid()
            }

        } catch (e: java.lang.Exception) {
            // Only Exception is caught; an Error thrown from the engine call propagates out of
            // init.
            logE("初始化>>推荐so版本初始化失败  + ${Log.getStackTraceString(e)}" )
        }
        // Reached only after the catch block, because both branches of the if return.
        return Int.invalid()
    }

    /**
     * 反初始化so
     */
    fun unInit() {
        try {
            SLogUtils.i("初始化>>反初始化推荐So")
            // Clears the DownloadUtils init flag only after release returns; if release throws,
            // the flag stays true.
            LiteInstanceMapRule.instance.releaseLiteEngine()
            DownloadUtils.setInitJNI(false)
        } catch (e: java.lang.Exception) {
            logE(Log.getStackTraceString(e) )
        }

    }

    /**
     * 获取推荐So版本号
     */
    fun getVersion(): String = LiteInstanceMapRule.instance.getVersion()?.toString() ?: String.empty()

    /**
     * 获取菜品推荐结果
     */
    fun skuOutput(output: RecogOutputBean): MapSkuOutBean? {
        // Times the engine call and logs the result as JSON; an exception yields null, so callers
        // must null-check.
        return try {
            val start = System.currentTimeMillis()
            val skuOutput = LiteInstanceMapRule.instance.getMapGetSkuOutput(output)
            logI("识别>>so推荐输出时间 = ${System.currentTimeMillis() - start} ; 识别结果bean = ${GsonUtils.getGson().toJson(skuOutput)}" )
            skuOutput
        } catch (e: java.lang.Exception) {
            logE(Log.getStackTraceString(e) )
            null
        }
    }

    /**
     * 更新菜品信息
     */
    fun updateMapSkuSync(data: List<YoYoItemInfo>) {
        try {
            logI("传秤>>数据同步>>开始同步${data.size}条" )
            val start = System.currentTimeMillis()
            // Makes sure the file at PathConstant.pathSku exists before any engine call in this
            // method.
            FileUtils.createOrExistsFile(PathConstant.pathSku)
            // The APPEND default survives only for an empty list; otherwise the last item's
            // scaleType wins, e.g. items coded Increments then All end with NORMAL sent at the
            // final sync.
            var tranModeType: Int = MapSkuSyncModeType.APPEND.type
            for (item in data) {
                tranModeType = switchEnumType(item.scaleType)
                val mapSkuInfo = SkuInfoBean()
                mapSkuInfo.lockTag = item.isLock
                mapSkuInfo.saleTag = item.isOn
                val sku = Sku()
                var skuName = item.itemName
                // 名称超过16个字符时截取前15个字符
                if (!skuName.isNullOrEmpty() && skuName?.length.getOrDefault() > 16) {
                    skuName = skuName.substring(0, 15)
                }
                sku.skuName = skuName.getOrEmpty()
                sku.skuCode = item.plu
                mapSkuInfo.sku = sku
                // Items are pushed one at a time; a single updateMapSkuSync with the chosen mode
                // follows the loop.
                LiteInstanceMapRule.instance.setMapSkuPush(mapSkuInfo)

            }
            logI("传秤>>数据同步>>写入时间 = ${System.currentTimeMillis() - start} 毫秒" )
            logI("传秤>>数据同步>>传秤类型 = $tranModeType" )
            LiteInstanceMapRule.instance.updateMapSkuSync(tranModeType)

        } catch (e: java.lang.Exception) {
            logE(Log.getStackTraceString(e))
        }

    }

    /** 根据当前同步模式, 传递不同同步参数 */
    fun switchEnumType(type: Int): Int {
        // Any code other than Increments, All or Clear falls back to APPEND, the same as
        // Increments.
        return if (type == ScaleTypeEnum.Increments.code) {
            MapSkuSyncModeType.APPEND.type
        } else if (type == com.vallaria.ui.common.enums.ScaleTypeEnum.All.code) {
            MapSkuSyncModeType.NORMAL.type
        } else if (type == com.vallaria.ui.common.enums.ScaleTypeEnum.Clear.code) {
            MapSkuSyncModeType.DROP.type
        } else MapSkuSyncModeType.APPEND.type

    }

    /** 开启或关闭实时学习 */
    fun matchLearningReal(isOpen: Boolean): Int {
        // Returned unchanged if mapSetParam throws.
        var status: Int = Int.invalid()
        try {
            if (isOpen) {
                // The first argument is 0 in both branches; only the second, 1 or 0, follows
                // isOpen, and the engine's status is returned as is.
                status = LiteInstanceMapRule.instance.mapSetParam(0, 1)
                logI("学习>>开启实时学习, status = $status" )
            } else {
                status = LiteInstanceMapRule.instance.mapSetParam(0, 0)
                logI("学习>>关闭实时学习, status = $status" )
            }
        } catch (e: java.lang.Exception) {
            logE(Log.getStackTraceString(e) )
        }
        return status
    }

    /**
     * 标记菜品
     */
    fun updateMapSkuMark(recogID: Long, skuCode: String): Int {
        try {
            // An empty code skips the engine and falls through to Int.invalid().
            if (!TextUtils.isEmpty(skuCode)) {

                val status = LiteInstanceMapRule.instance.updateMapSkuMark(recogID, skuCode)
                // The code and recognition id are logged only when Constant.isShowLog is set; the
                // status is always logged.
                if (Constant.isShowLog) {
                    logI("标记>>${skuCode}\t\t $recogID\n" )
                }
                logI("标记>>标记结果 status = $status" )
                return status
            }
        } catch (e: Exception) {
            logE(Log.getStackTraceString(e) )
        }
        return Int.invalid()
    }

    /**
     * 标记
     */
    fun updateMapSkuMark(recogID: Long, skuCode: String?, learnMode: Int): Int {
        try {
            // TextUtils.isEmpty is true for both null and empty, so past this check skuCode is
            // non-null and the empty-string fallback is never taken.
            if (!TextUtils.isEmpty(skuCode)) {
                val status = LiteInstanceMapRule.instance.updateMapSkuMark(recogID, skuCode ?: "", learnMode)
                logI("标记>>标记结果 status = $status" )
                return status
            } else {
                // The log text is fixed; the value actually returned is Int.invalid() below.
                logE("标记>>标记结果2 status = -1" )
            }
        } catch (e: java.lang.Exception) {
            logE(Log.getStackTraceString(e) )
        }
        return Int.invalid()
    }

    /**
     * 标记
     */
    fun updateMapSkuMarkV2(
        recogID: Long,
        skuCode: String?,
        skuName: String?,
        learnMode: Int
    ): Int {
        try {
            // Same guard as the three-argument form; a null skuName is sent as an empty string.
            if (!TextUtils.isEmpty(skuCode)) {
                val status =
                    LiteInstanceMapRule.instance.updateMapSkuMarkV2(
                        recogID,
                        skuCode ?: "",
                        skuName ?: "",
                        learnMode
                    )
                logI("标记>>标记结果 status = $status" )
                return status
            } else {
                logE("标记>>标记结果2 status = -1" )
            }
        } catch (e: java.lang.Exception) {
            logE(Log.getStackTraceString(e) )
        }
        return Int.invalid()
    }

    /**
     * 学习意见反馈管理
     */
    fun setMapDataManager(modeType: Int, callTime: Long): Int {
        SLogUtils.i("学习>>保存学习记录>>modeType = $modeType" )
        // Stays Int.invalid() if setMapDataManager throws.
        var status: Int = Int.invalid()
        try {
            status = LiteInstanceMapRule.instance.setMapDataManager(
                modeType,
                callTime
            )
            logI("学习>>保存学习记录>>status = $status" )

        } catch (e: java.lang.Exception) {
            logE(Log.getStackTraceString(e) )
        }
        return status
    }

    /***
     * 商品管理 : 删除商品
     */
    fun deleteSkuStatus(list: List<YoYoItemInfo>?): Int {
        // A null list still reaches the engine in DELETE_SKU mode, with an empty array and
        // skuListSize 0.
        return try {
            val skuList: MutableList<SkuInfoBean> = ArrayList()
            list?.forEach {
                val skuInfoBean = SkuInfoBean()
                val sku = Sku().apply {
                    skuCode = it.plu
                    skuName = it.itemName
                }
                skuInfoBean.sku = sku
                skuInfoBean.saleTag = it.isOn
                skuInfoBean.lockTag = it.isLock
                skuList.add(skuInfoBean)
            }

            LiteInstanceMapRule.instance.setMapSkuManager(SkuManagerInfoBean().apply {
                // Taken from the input list, so it matches the array length built above.
                skuListSize = list?.size ?: 0
                this.skuList = skuList.toTypedArray()
                mode = MapSkuManagerModeType.DELETE_SKU.type

            })
        } catch (e: Exception) {
            logE(Log.getStackTraceString(e) )
            Int.invalid()
        }

    }

    /** 更新菜品状态, tag 为 2 时删除商品 */
    @JvmOverloads
    fun updateSkuStatus(list: List<YoYoItemInfo>?, tag: Int = 0): Int {
        try {
            // Null or empty input returns the literal -1, not Int.invalid() as in the catch below.
            return if (list.isNullOrEmpty()) {
                logI("学习>>更新商品状态>> list is empty")
                -1
            } else {
                // Tag 2 hands off to deleteSkuStatus; every other tag sends the same status-update
                // request.
                if (tag == 2) {
                    deleteSkuStatus(list)
                } else {
                    logI("学习>>更新商品状态>>待更新的商品数量 = ${list.size}")
                    val skuList: MutableList<SkuInfoBean> = ArrayList()
                    list.forEach {
                        val skuInfoBean = SkuInfoBean()
                        skuInfoBean.lockTag = it.isLock
                        skuInfoBean.saleTag = it.isOn
                        val sku = Sku().apply {
                            skuName = it.itemName
                            skuCode = it.plu
                        }
                        skuInfoBean.sku = sku
                        skuList.add(skuInfoBean)
                    }

                    val skuInfo = SkuManagerInfoBean().apply {
                        mode = MapSkuManagerModeType.UPTATE_SKU_STATUS.type
                        skuListSize = skuList.size
                        this.skuList = skuList.toTypedArray()
                    }
                    logI("学习>>更新商品状态>>开始更新商品状态 tag = $tag")
                    LiteInstanceMapRule.instance.setMapSkuManager(skuInfo)
                }

            }
        } catch (e: Exception) {
            logE(Log.getStackTraceString(e) )
            return Int.invalid()
        }

    }

    /** 将全部商品信息写入数据文件 */
    fun getSkuStatus() {
        try {
            // Writes DictionaryUtil's full item info to PathConstant.dataPath; no engine call
            // happens here.
            YoyoFileUtils.writeData(PathConstant.dataPath, DictionaryUtil.getInstance().getAllItemInfo())
            SLogUtils.i("已更新So状态到缓存和文件" )
        } catch (e: Exception) {
            logE(Log.getStackTraceString(e) )
        }

    }

    /**
     * 微调/查询学习数据
     */
    fun dealLearnData(output: RecogOutputBean, list: List<YoYoItemInfo>, type: Int): Int {
        try {
            // Only used to time the engine call for the log line.
            val localdate = Date()
            //1.1将结构精简为信息同步所需数据(plu和菜品名);
            val skuliLiteInfoList: MutableList<MapSkuFeatInfo> = ArrayList()
            list.forEach {
                val mInfo = MapSkuFeatInfo()
                val sku = Sku().apply {
                    skuCode = it.plu
                    skuName = it.itemName
                }
                mInfo.sku = sku
                // Every input entry starts with featLength 0.
                mInfo.featLength = 0
                skuliLiteInfoList.add(mInfo)
            }
            //1.2 创建输入参数:转化后的菜品列表+所需处理的模式+识别结果

            val modeType: Int = type


            val skuManagerInfo = MapSkuFeatManagerInfoBean().apply {

                // type is passed straight through as the engine mode; the label below serves only
                // the log, and unknown modes get an empty label.
                mode = modeType
                skuListSize = list.size
                this.skuList = skuliLiteInfoList.toTypedArray()
            }

            //1.3 调用学习特征管理接口
            val setMapSkuFeatManager: Int =
                LiteInstanceMapRule.instance.setMapSkuFeatManager(output, skuManagerInfo)
            val modeName: String =
                when (type) {
                    MapSkuFeatSpaceProcessModeType.UPDATE_SKU_FEATURE.type -> {
                        "矫正"
                    }
                    MapSkuFeatSpaceProcessModeType.QUERY_SKU_FEATURE_LENGTH.type -> {
                        "查询"
                    }
                    else -> {
                        ""
                    }
                }
            logI("学习>>${modeName}学习数据 feature = $setMapSkuFeatManager ; ${modeName}学习数据耗时 = ${Date().time - localdate.time}")
            // The engine's return value is handed back unchanged.
            return setMapSkuFeatManager
        } catch (e: Exception) {
            logE(Log.getStackTraceString(e) )
        }
        return Int.invalid()
    }

    /*** 查询所选sku的状态(是否存在/是否锁住/是否在售) */
   fun getSkuStateList(list: List<YoYoItemInfo>?): String {

        val skuSteteList: MutableList<YoYoSkuStateInfo> = ArrayList()
        var skuStateJson: String = String.empty()
        try {
            // A null list skips all batching, so the method ends with an empty string.
            list?.let {
                val size = (list?.size).getOrDefault()
                //计算循环次数m,n. 每100个为一组，若遍历到最后一组数量不满100, 以总list大小为判定依据
                val m = size / 100
                var n = 0
                while (m >= n) {
                    val itemInfos: MutableList<YoYoItemInfo> = ArrayList()
                    // Each pass copies the whole list and takes a subList of that copy, so
                    // groupList is a view of the copy rather than of the caller's list.
                    itemInfos.addAll(list)
                    val groupList =itemInfos.subList(n * 100, (100+n*100).coerceAtMost(size))
                    SLogUtils.d("查询学习数据>>size = ${groupList.size}; start = ${n * 100} , end =  ${100+n*100}; m = $m ; n = $n" )
                    n++
                    val skuList: MutableList<SkuInfoBean> = java.util.ArrayList()
                    groupList.forEach {
                        val skuInfoBean = SkuInfoBean()
                        val sku = Sku().apply {
                            skuCode = it.plu
                            skuName = it.itemName
                        }
                        skuInfoBean.sku = sku
                        skuInfoBean.saleTag = it.isOn
                        skuInfoBean.lockTag = it.isLock
                        skuList.add(skuInfoBean)
                    }

                    val mapSkuManagerInfoBean = SkuManagerInfoBean().apply {
                        skuListSize = groupList.size
                        this.skuList = skuList.toTypedArray()
                        mode = MapSkuManagerModeType.GET_SKU_STATUS.type
                    }
                    val status = LiteInstanceMapRule.instance.setMapSkuManager(mapSkuManagerInfoBean)
                    SLogUtils.i("商品状态>>传入前>>status = $status")
                    // Batches with a non-zero status add nothing and are not reported; for status
                    // 0, each entry's code, name and tags are read from the bean's own skuList
                    // after the call.
                    if (status == 0) {
                        if (mapSkuManagerInfoBean.skuList?.isNotEmpty().getOrDefault()) {
                            mapSkuManagerInfoBean?.skuList?.forEach {
                                val stateInfo = YoYoSkuStateInfo().apply {
                                    plu = it.sku?.skuCode
                                    itemName = it.sku?.skuName
                                    existTag = it.existTag
                                    lockTag = it.lockTag
                                    saleTag = it.saleTag
                                }
                                skuSteteList.add(stateInfo)
                            }
                        }
                    }
                }
            }

            // An empty result yields an empty string, not "[]".
            if (skuSteteList.isEmpty()) {
                return String.empty()
            }
            skuStateJson = GsonUtils.getGson().toJson(skuSteteList)
            SLogUtils.i("商品状态>>传入后>>skuStateJson = $skuStateJson")


        } catch (e: Exception) {
            logE(Log.getStackTraceString(e))
        }
        // After an exception this is still empty unless serialization had already finished.
        return skuStateJson

    }

    /*** 删除单一菜品学习记录(操作后该菜品的特征长度为0) */
    fun deleteSkuLearningData(infoItem: YoYoItemInfo): Int {
         return try {

            // Sends one item in DELETE_SKU_FEATURE mode, together with an output bean holding one
            // attribute whose ycCode is empty and one feature with an empty float array.
            val status: Int = LiteInstanceMapRule.instance.setMapSkuFeatManager(
                RecogOutputBean().apply {
                    vecYcAttri= arrayOf(
                        RecogYcAttriBean().apply {
                            ycCode = String.empty()
                        }
                    )
                    vecFeat= arrayOf(
                        RecogFeatBean().apply {
                            data=floatArrayOf()
                        }
                    )
                }

                ,MapSkuFeatManagerInfoBean().apply {
                    mode = MapSkuFeatSpaceProcessModeType.DELETE_SKU_FEATURE.type
                    skuListSize = 1
                    skuList = arrayOf(MapSkuFeatInfo().apply {
                        // The input length starts at 0, the same as in the query methods.
                        featLength = 0
                        sku=Sku().apply {
                            skuName=infoItem.itemName
                            skuCode= infoItem.plu
                        }
                    })

                })

            logI("学习>>删除学习数据>>skuInfo = $status")
            status
        } catch (e: Exception) {
            logE(Log.getStackTraceString(e))
            Int.invalid()
        }

    }


    /*** 获取菜品学习特征值长度 */
    fun getSkuFeatLength(list: List<YoYoItemInfo>?): String {
        try {
            // Logged through SLogUtils.e even though this is not an error path.
            SLogUtils.e("查询学习数据>>listSize = ${list?.size}" )
            val skuSteteList: MutableList<YoYoSkuStateInfo> = java.util.ArrayList()
            list?.let {
                val size = (list?.size).getOrDefault()
                //计算循环次数m,n. 每100个为一组，若遍历到最后一组数量不满100,以size为判定依据
                val m = size / 100
                var n = 0
                // Same batching of 100 as getSkuStateList, with one engine call per batch.
                while (m >= n) {
                    val itemInfos: MutableList<YoYoItemInfo> = ArrayList()
                    itemInfos.addAll(list)
                    val groupList = itemInfos.subList(n * 100, (100+n*100).coerceAtMost(size))
                    SLogUtils.d("查询学习数据>>size = ${groupList.size}; start = ${n * 100} , end =  ${100+n*100}; m = $m ; n = $n")
                    n++
                    val mSkuLiteInfoList: MutableList<MapSkuFeatInfo> = java.util.ArrayList()
                    groupList.forEach {
                        val skuInfo = MapSkuFeatInfo()
                        val sku = Sku().apply {
                            skuCode = it.plu
                            skuName = it.itemName
                        }
                        skuInfo.sku = sku
                        skuInfo.featLength = 0
                        mSkuLiteInfoList.add(skuInfo)
                    }
                    val mapRuleSkuFeatManagerBean = MapSkuFeatManagerInfoBean().apply {
                        mode = MapSkuFeatSpaceProcessModeType.QUERY_SKU_FEATURE_LENGTH.type
                        // Uses the batch size, so the last group of 250 items reports 50.
                        skuListSize = groupList.size.getOrDefault()
                        skuList = mSkuLiteInfoList.toTypedArray()
                    }

                    // A new output bean is built for each batch, with one empty attribute and one
                    // empty feature, since setMapSkuFeatManager takes an output argument.
                    val output= RecogOutputBean().apply {
                        vecYcAttri= arrayOf(
                            RecogYcAttriBean().apply {
                                ycCode = String.empty()
                            }
                        )
                        vecFeat= arrayOf(
                            RecogFeatBean().apply {
                                data=floatArrayOf()
                            }
                        )
                    }
                    val status = LiteInstanceMapRule.instance.setMapSkuFeatManager(output,mapRuleSkuFeatManagerBean)
                    logI("查询学习数据>>status = $status" )

                    // Only status 0 batches are read; featLength comes from the bean's skuList
                    // elements after the engine call.
                    if (status == 0) {

                        mapRuleSkuFeatManagerBean.skuList?.forEach {
                            val stateInfo = YoYoSkuStateInfo().apply {
                                // A null sku code becomes an empty plu instead of null.
                                plu = it.sku?.skuCode.getOrEmpty()
                                featLength = it.featLength
                            }
                            skuSteteList.add(stateInfo)
                        }
                    }
                }
            }
            // As in getSkuStateList, nothing collected means an empty string.
            return if (skuSteteList.isEmpty()) {
                String.empty()
            } else {
                GsonUtils.getGson().toJson(skuSteteList).also {
                    logI("查询学习数据>>skuSteteListSize = ${skuSteteList.size} ; skuStateJson = $it" )
                }
            }
        } catch (e: Exception) {
            logE(Log.getStackTraceString(e) )
        }
        // Reached only when an exception was caught.
        return String.empty()
    }

    /**
     * 更新推荐So Top值
     */
    fun updateSkuOutLimit(limit: Int): Int {
        var status: Int = Int.invalid()
        try {
            SLogUtils.i("传秤>>配置最大输出个数" )
            // Passes limit through unchanged; Int.invalid() is returned only if the call throws.
            status = LiteInstanceMapRule.instance.updateSkuMaxLimit(limit)

        } catch (e: Exception) {
            logE(Log.getStackTraceString(e) )
        }

        return status
    }


    /**获取So继承状态*/
    fun getSoInheritStatus(): Int {

        // Reads from LiteInstanceCommon rather than LiteInstanceMapRule, so it does not go through
        // the engine that init creates.
        val soInheritStatus= try {
            LiteInstanceCommon.instance.getSoInheritStatus()
        } catch (e: Exception) {
            logE(Log.getStackTraceString(e) )
            Int.invalid()
        }
        return soInheritStatus
    }

    /**设置调试模式*/
    fun openDebugMode(isOpen: Boolean) {
        SLogUtils.i("测试模式>>isOpen = $isOpen" )
        // Only sets the ScBaseConfig flag; no engine call is made.
        ScBaseConfig.debugMode = isOpen
    }

    /**关闭摄像头*/
    fun stopCamera() {
        // Delegates to UvcCameraUtils without a try/catch, so any exception reaches the caller.
        UvcCameraUtils.stopUvcCamera()
    }

}
