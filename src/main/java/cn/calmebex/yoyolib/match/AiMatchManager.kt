/*
 * Runs recognition either on a crop of the screen or on a stored image through YoYoAidlUtil, maps
 * the inference output to SKU results with getSkuOutputMapRule, and records each run as a saved
 * JPEG plus a LogMatchInfo row. matching hands its output to outputMatchResult, which caches the
 * raw output, builds the AIBean and calls saveLog; saveLog stores the image, records the link from
 * recognition key to JPEG MD5 in fileMd5Map, and passes on to matchFlagLog for the database
 * insert. updateMatchFlag and learnMatchFlagV2 later use fileMd5Map to find the same log row and
 * mark the chosen SKU on it, while updateMatchingLog either updates merged output in the database
 * or parks it in outputLogMap for matchFlagLog to pick up. savePoint has to run before matching so
 * the crop corners are set, and clearCacheMatchLog and clearCacheRecogOutput keep the in-memory
 * maps bounded.
 */
package cn.calmebex.yoyolib.match

import android.util.Log

import cn.calmebex.yoyolib.core.aidl.YCInfo
import cn.calmebex.yoyolib.core.aidl.YoYoAidlUtil
import cn.calmebex.yoyolib.core.aidl.YoYoItemInfo
import cn.calmebex.yoyolib.data.db.AppDatabase
import cn.calmebex.yoyolib.data.db.entity.LogMatchInfo
import cn.calmebex.yoyolib.match.info.ConvertLog2LearnDataInfo
import cn.calmebex.yoyolib.match.log.AiMatchLog
import cn.calmebex.yoyolib.match.log.UploadLogManager
import cn.calmebex.yoyolib.utils.DictionaryUtil
import cn.calmebex.yoyolib.utils.PathConstant
import cn.calmebex.yoyolib.utils.WeightUtil
import cn.calmebex.yoyolib.utils.YoyoFileUtils
import cn.calmebex.yoyolib.utils.getCommSoSubVersion
import cn.calmebex.yoyolib.utils.getCommSoVersion
import cn.calmebex.yoyolib.utils.getMapRuleSoVersion
import cn.calmebex.yoyolib.utils.updateLocalDataSyncSo

import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.norroro.engine.combean.RecogOutputBean
import com.norroro.engine.enums.MapMarkModeType
import com.norroro.engine.rulebean.Sku
import com.yanzhenjie.andserver.util.DigestUtils
import com.vallaria.ui.bean.AIBean
import com.vallaria.ui.bean.AIContentBean
import com.vallaria.ui.bean.AIRawBean
import com.vallaria.ui.bean.CalRequestBean
import com.vallaria.ui.common.enums.MarkTypeEnum
import com.vallaria.yoyobase.log.SLogUtils
import com.vallaria.yoyobase.log.logE
import com.vallaria.yoyobase.log.logI
import com.vallaria.yoyobase.utils.ThreadManager
import com.vallaria.yoyobase.utils.ext.empty
import com.vallaria.yoyobase.utils.ext.getOrDefault
import com.vallaria.yoyobase.utils.ext.getOrEmpty
import com.vallaria.yoyobase.utils.getAppVersionName
import com.vallaria.yoyodata.constants.Constant
import com.vallaria.yoyodata.sp.getAiMatchNumber
import com.vallaria.yoyodata.sp.getCropPoint
import com.vallaria.yoyodata.sp.getLocalShopCode
import com.vallaria.yoyodata.sp.isStudy
import com.vallaria.yoyodata.utils.ScBaseConfig

import java.util.Date
import java.util.LinkedHashMap

/**
 * AI识别管理类
 */
object AiMatchManager {

    /**
     * 是否是学习模式
     */
    private var isLearnMode: Boolean = false


    fun changeLearnMode(isLearnMode: Boolean) {
        this.isLearnMode = isLearnMode
    }

    /**
     * 截图区域的四个点
     */
    var x1 = 0
    var x2 = 0
    var x3 = 0
    var x4 = 0
    var y1 = 0
    var y2 = 0
    var y3 = 0
    var y4 = 0

    fun savePoint() {
        // getCropPoint is split on commas; if there are fewer than eight parts or a part is not
        // numeric, the exception is caught and logged, so corners assigned before the failure keep
        // their new values and the rest keep their old ones.
        val split = getCropPoint().split(",")
        try {
            SLogUtils.i("识别>>截图区域 = ${GsonUtils.getGson().toJson(split)}")
            // The parts are read in x1,y1,x2,y2,x3,y3,x4,y4 order, each parsed as a Float and then
            // truncated, so "12.7" becomes 12.
            x1 = split[0].toFloat().toInt()
            y1 = split[1].toFloat().toInt()
            x2 = split[2].toFloat().toInt()
            y2 = split[3].toFloat().toInt()
            x3 = split[4].toFloat().toInt()
            y3 = split[5].toFloat().toInt()
            x4 = split[6].toFloat().toInt()
            y4 = split[7].toFloat().toInt()
        } catch (e: Exception) {
            SLogUtils.e(Log.getStackTraceString(e))
        }
    }


    /**
     * 识别中的日志集合
     */
    private val matchLogMap = LinkedHashMap<String, LogMatchInfo>()

    /**
     * Recog 融合数据
     */
    @Volatile
    private var outputLogMap = LinkedHashMap<String, List<AIContentBean>>()

    /**
     * 保存每次识别后的识别结果
     */
    @Volatile
    var outputAndRecordIdMap = LinkedHashMap<String, RecogOutputBean?>()

    /**
     * 识别批次ID
     */
    var branchId: String = String.empty()

    /**
     * Serializes the content lists and YC lists into the text fields of the log rows.
     */
    private val gson = Gson()

    /**
     * 获取原图的文件md5Map
     * key 为识别时的md5串
     * value 为原图的md5
     */
    var fileMd5Map: MutableMap<String, String> = LinkedHashMap<String, String>()


    /**
     * 根据学习图片执行识别，并标记学习结果
     */
    @Synchronized
    fun matchingLearnData(path: String, plu: String?, matchingTag: String?, itemName: String) {
        // Reads the image at path, runs inference on its bytes, and builds and marks a learning
        // result only when the output has attributes; any exception is logged and swallowed, so
        // the caller gets no failure signal.
        try {
            val startTime = Date().time
            UploadLogManager.doPrintTime()
            val dataByteArray = FileIOUtils.readFile2BytesByStream(path)
            logI("识别>>matchingLearn>>学习图片路径 = $path")
            val inferenceTime = Date().time
            val output = YoYoAidlUtil.getInstance().runInferenceCommon(dataByteArray)
            logE("识别>>matchingLearn>>模型推理 时间 = ${Date().time - inferenceTime}")
            if (output != null && !(output.vecYcAttri.isNullOrEmpty())) {
                val outputTime = Date().time
                // This mapped result only feeds the size shown in the log; outputLearnMatchResult
                // calls getSkuOutputMapRule again to build the returned items.
                val skuOutputMapRule = YoYoAidlUtil.getInstance().getSkuOutputMapRule(output)
                SLogUtils.e("识别>>matchingLearn>>识别输出产物，时间 = ${Date().time - outputTime} ; size = ${(skuOutputMapRule?.skuList ?: emptyArray<Sku>()).asList().size}")
                // matchingTag is looked up in fileMd5Map to carry the original image MD5 into the
                // bean; an unknown tag gives an empty MD5.
                val aiBean = outputLearnMatchResult(fileMd5Map[matchingTag] ?: String.empty(), output)
                // The recogID text becomes the key that learnMatchFlagV2 uses in fileMd5Map, so
                // the first call for this recogID stores the MD5 looked up above.
                learnMatchFlagV2(output.recogID.toString(), plu, itemName, aiBean)
                logE("识别>>matchingLearn>>整体耗时 = ${Date().time - startTime}")
                return
            }
            logE("识别>>matchingLearn>>转化时间 = 识别失败,直接跳出")
        } catch (e: Exception) {
            SLogUtils.e(Log.getStackTraceString(e))
        }
    }


    /**
     * 执行识别
     */
    @Synchronized
    fun matching(weight: String,isLearnMode:Boolean): AIRawBean {
        // Synchronized on the object, so only one recognition runs at a time; any exception
        // returns an empty AIRawBean instead of propagating.
        return try {
            SLogUtils.e("识别>>开始识别")
            UploadLogManager.doPrintTime()
            val currentTimeMillis = System.currentTimeMillis()
            // Corners are passed as x1,y1,x2,y2 and then x4,y4 before x3,y3, so the fourth stored
            // point fills the third pair of arguments.
            val output = YoYoAidlUtil.getInstance().runInferenceCommon(x1, y1, x2, y2, x4, y4, x3, y3)
            // Elapsed milliseconds are kept as a string; outputMatchResult later parses it back
            // with toInt to compute the total time.
            val duration = (Date().time - currentTimeMillis).toString()
            if (output != null && !(output.vecYcAttri.isNullOrEmpty())) {
                val aiRawBean = AIRawBean()
                // The recogID text is passed as the md5 argument, so image_md5, the fileMd5Map
                // keys and his_operations all carry the recognition id, not a real hash.
                aiRawBean.data = outputMatchResult(
                    output.recogID.toString(),
                    output,
                    weight,
                    duration,
                    isLearnMode
                )
                aiRawBean.data.output = output
                aiRawBean
            } else {
                // When inference yields nothing, data still has retry_code 0 and carries the
                // output, which may be null, but no items are set.
                AIRawBean().apply {
                    data = AIBean().apply {
                        retry_code = 0
                        this.output = output
                    }
                    message = String.empty()
                }
            }
        } catch (e: Exception) {
            SLogUtils.e(Log.getStackTraceString(e))
            AIRawBean()
        }
    }


    /**
     * 变更商品的状态，并按类型删除学习结果
     */
    fun updateShopState(itemInfo: YoYoItemInfo?, type: Int = 0) {
        // type defaults to 0, which also deletes the learned data; a null item does nothing.
        if (itemInfo == null) return
        try {
            // Locked or off-shelf items are unlocked and put on shelf, then written to the
            // dictionary, pushed through updateLocalDataSyncSo as a one-entry map keyed by plu,
            // and the key pool is rebuilt only after the dictionary holds the updated item.
            if (itemInfo.isLock == 1 || itemInfo.isOn == 0) {
                itemInfo.isLock = 0
                itemInfo.isOn = 1
                /**
                 * 第一步 更新字典
                 */
                val syncUpdateSkuList = mutableMapOf<String, YoYoItemInfo>()
                syncUpdateSkuList[itemInfo.plu] = itemInfo
                DictionaryUtil.getInstance().updateItem(ScBaseConfig.isChinese2Pinyin(), itemInfo)
                /**
                 * 第二步 更新Sdkso
                 */
                val status = updateLocalDataSyncSo(syncUpdateSkuList)
                /**
                 * 第三步 更新翻译
                 */
                DictionaryUtil.getInstance().initKeyPool()
                syncUpdateSkuList.clear()
                SLogUtils.e("学习>>状态更新>>status = $status")
            }
            // Only type 0 removes the learned data for the item; other values just correct its
            // lock and shelf state.
            if (type == 0) {
                val delSkuStatus = YoYoAidlUtil.getInstance().delLearnDataMapRule(itemInfo)
                logE("学习>>学习结果删除>>sku = ${itemInfo.plu} , skuStatus = $delSkuStatus , isLock = ${itemInfo.isLock} , isOn = ${itemInfo.isOn}")
            }
        } catch (e: Exception) {
            SLogUtils.e(Log.getStackTraceString(e))
        }
    }


    /**
     * 识别结果输出,并保存日志和原图
     * 包含了算法识别结果和规则结果
     * recogId 很重要，因为保存原图是根据recogId来的
     */
    @Synchronized
    private fun outputMatchResult(md5:String, output: RecogOutputBean, weight: String, duration: String, isLearnMode: Boolean): AIBean {
        // The bean is created outside the try, so a failure part way through still returns it with
        // whatever fields were already set.
        val aiBean = AIBean()
        return try {
            // The raw output is cached by recogID; matchFlagLog later trims this map to the newest
            // ten entries.
            outputAndRecordIdMap[output.recogID.toString()] = output
            aiBean.retry_code = 0
            aiBean.image_md5 = md5
            val startTime = System.currentTimeMillis()
            /**
             * 识别出来的商品code
             */
            val allYCList = mutableListOf<YCInfo>()
            val sb = StringBuffer()
            sb.append("\n触发识别重量:$weight \n")
            sb.append("识别So推理时间:$duration \n")
            /**
             * 总的推理输出结果
             */
            output.vecYcAttri?.forEach {
                if (it == null) return@forEach
                val ycCode = it.ycCode.getOrEmpty()
                allYCList.add(YCInfo().apply {
                    yoyo_code = ycCode
                    absolute_score = it.score
                })
            }

            val outputTime = Date().time
            val skuOutputMapRule = YoYoAidlUtil.getInstance().getSkuOutputMapRule(output)
            sb.append("推荐So输出时间：${System.currentTimeMillis() - outputTime} \n")
            // The total adds the inference duration to the time spent in this method so far, e.g.
            // a duration of "120" plus 15 ms here gives 135.
            sb.append("输出识别总时间：${duration.toInt() + System.currentTimeMillis() - startTime} \n")

            /**
             * 识别出来的商品绑定商品结果
             */
            if (isLearnMode) {
                aiBean.yoyo_list = allYCList
                logI("识别>>学习模式>>allYCList = ${GsonUtils.getGson().toJson(allYCList)}")
            }

            // recCount lives in WeightUtil and is shared; branchId is renewed only while the
            // incremented count is below 2, so later recognitions keep the same batch id until
            // recCount is reset elsewhere.
            WeightUtil.recCount++
            if (WeightUtil.recCount < 2)
                branchId = System.currentTimeMillis().toString()

            if (Constant.isShowLog) {
                val logTag = WeightUtil.recCount
                logI("\n")
                val showLog = "识别>>\t\t $duration\t\t $logTag\t\t $md5$Unit"
            }
            // With no mapped output, the log is still written with the YC list and "[]" as output,
            // and the bean returns without items.
            if (skuOutputMapRule == null) {
                sb.append("暂无任何输出 \n")
                sb.append("----------------  识别结束  -----------------\n")
                SLogUtils.e(sb.toString())


                /**
                 * 存储数据，并更新数据库
                 */
                if (isLearnMode) {
                    YoYoAidlUtil.getInstance().recogJpegData(output.recogID)?.apply {
                        aiBean.filePath = saveLog(md5,output.recogID, weight, duration, allYCList, "[]", 1, this.data)
                        aiBean.image_md5 = try {
                            DigestUtils.md5DigestAsHex(this.data)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            ""
                        }
                    }
                } else {
                    // recCount is read when the task runs, not when it is queued, so another
                    // recognition that increments it first changes the index used.
                    ThreadManager.getExecutorService().execute {
                        try {
                            YoYoAidlUtil.getInstance().recogJpegData(output.recogID)?.apply {
                                saveLog(md5,output.recogID, weight, duration, allYCList, "[]", WeightUtil.recCount, data)
                            }
                        } catch (e: Exception) {
                            SLogUtils.e(Log.getStackTraceString(e))
                        }
                    }
                }
                return aiBean
            }
            /**
             * 有输出结果
             */
            val contents = mutableListOf<AIContentBean>()
            val itemInfos = mutableListOf<YoYoItemInfo>()
            try {
                // Every SKU gets an AIContentBean even when the dictionary lacks it, while
                // itemList holds only SKUs found by plu, so the two lists can differ in length.
                skuOutputMapRule.skuList?.forEach {
                    val content = AIContentBean()
                    /**
                     * 第一步 查询字典
                     */
                    DictionaryUtil.getInstance().findItemInfoByPlu(it.skuCode.getOrEmpty())?.apply {
                        itemInfos.add(this)
                    }
                    content.sku_code = it.skuCode
                    content.name = it.skuName
                    contents.add(content)
                }
            } catch (e: Exception) {
                // A failure while mapping keeps the partial lists built so far and goes on to save
                // the log.
                SLogUtils.e(Log.getStackTraceString(e))
            }


            sb.append("----------------  识别结束  -----------------\n")
            aiBean.items = contents
            aiBean.itemList = itemInfos

            SLogUtils.e(sb.toString())
            /**
             * 存储数据，并更新数据库
             * 更新Log日志的数据
             */
            if (isLearnMode) {
                // Same save as the branch with no output, except the serialized contents become
                // the log output.
                YoYoAidlUtil.getInstance().recogJpegData(output.recogID)?.apply {
                    aiBean.filePath = saveLog(md5,output.recogID, weight, duration, allYCList, gson.toJson(contents), 1, this.data)
                    aiBean.image_md5 = try {
                        DigestUtils.md5DigestAsHex(this.data)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ""
                    }
                }
            } else {
                ThreadManager.getExecutorService().execute {
                    try {
                        YoYoAidlUtil.getInstance().recogJpegData(output.recogID)?.apply {
                            saveLog(md5,output.recogID, weight, duration, allYCList, gson.toJson(contents), WeightUtil.recCount, data)
                        }
                    } catch (e: Exception) {
                        SLogUtils.e(Log.getStackTraceString(e))
                    }
                }
            }
            aiBean
        } catch (e: Exception) {
            SLogUtils.e(Log.getStackTraceString(e))
            aiBean
        }
    }


    /**
     * A null or empty JPEG returns an empty path without writing any log row.
     */
    private fun saveLog(md5: String,recogID: Long, weight: String, duration: String, allYCList: MutableList<YCInfo>, outputStr: String, index: Int, data: ByteArray?): String {
        if (data == null || data.isEmpty()) {
            SLogUtils.e("日志>>保存日志>>获取当前的图片为null , jpeg_uid = $recogID")
            return String.empty()
        }
        return try {
            // The hash of the JPEG bytes becomes both the file name part and the log key, and an
            // empty string if hashing fails.
            val md5DigestAsHex = try {
                DigestUtils.md5DigestAsHex(data)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                String.empty()
            }

            /**
             * 保存原图地址
             */
            synchronized(this) { fileMd5Map[md5] = md5DigestAsHex }
            /**
             * 保存文件，并获取路径
             * 并保存识别日志
             */
            val fileName = YoyoFileUtils.saveBitmapByte2File(data, index, md5DigestAsHex)
            SLogUtils.i("日志>>保存日志>>获取当前的图片路径 = $fileName , md5 = $md5 , recogId = $recogID , md5DigestAsHex = $md5DigestAsHex , count = $index , branchId = $branchId")

            // The configured match number is stored as is_auto_print on the row.
            val aiMatchNumber = getAiMatchNumber()
            SLogUtils.i("日志>>保存日志>>识别个数为:$aiMatchNumber")

            // weight has to parse as an Int and allYCList has to be non-empty for its first score
            // to become a_top1_score; if either fails, the catch returns an empty path and no row
            // is inserted.
            matchFlagLog(
                md5,
                md5DigestAsHex,
                String.empty(),
                weight.toInt(),
                duration,
                outputStr,
                gson.toJson(allYCList),
                "[]",
                fileName,
                allYCList[0].absolute_score,
                aiMatchNumber,
                0.0
            )
            // The returned path is what the learn-mode callers put into AIBean.filePath.
            fileName
        } catch (e: Exception) {
            SLogUtils.e(Log.getStackTraceString(e))
            String.empty()
        }


    }


    /**
     * 保存识别日志
     */
    @Synchronized
    private fun matchFlagLog(
        md5: String,
        md5File: String,
        md5s: String,
        weight: Int,
        duration: String,
        output: String,
        allYc: String,
        outputYc: String,
        filePath: String,
        top1: Double,
        is_auto_print: Int,
        auto_print_score: Double
    ) {
        // The row is cached in matchLogMap under the JPEG MD5, while his_operations links it to
        // the batch and the recognition key as "branchId:md5".
        try {
            val info = LogMatchInfo()
            // 图片MD5
            info.image_md5 = md5File
            // 图片名称
            info.filename = filePath
            info.yoyo_code = String.empty()
            info.sku_code = String.empty()
            // 多图融合MD5
            info.md5s = md5s
            // 历史操作
            info.his_operations = "$branchId:${md5}"
            SLogUtils.i("识别>>保存日志>>recogID = $md5 , 输出结果 = ${GsonUtils.getGson().toJson(outputLogMap[md5] ?: mutableListOf<AIContentBean>())} , weight = $weight")
            // Merged output parked by updateMatchingLog under this recognition key replaces the
            // raw output once and is then removed, so a second log for the same key falls back to
            // the raw output.
            if (outputLogMap[md5] != null) {
                SLogUtils.i("识别>>保存日志>>使用融合数据")
                info.output = GsonUtils.getGson().toJson(outputLogMap[md5])
                outputLogMap.remove(md5)
            } else {
                info.output = output
            }
            info.predict_all = allYc
            // predict always gets the raw output string, even when output took the merged list.
            info.predict = output
            info.weight = weight
            info.duration = duration
            // matched_at and created_at are in seconds since the epoch.
            info.matched_at = (Date().time / 1000).toString()
            info.is_auto_print = is_auto_print
            // Version text has the form app;comm:sub;maprule.
            info.ai_version = getAppVersionName() + ";" + getCommSoVersion() + ":" + getCommSoSubVersion() + ";" + getMapRuleSoVersion()
            info.a_top1_score = top1
            info.shop_code = getLocalShopCode()
            info.company_id = String.empty()
            info.auto_print_score = auto_print_score
            info.device_id = ScBaseConfig.sn
            info.edge_version = getAppVersionName()
            info.created_at = (Date().time / 1000).toString()
            // The new entry is cached before trimming, and clearCacheMatchLog is told to skip this
            // key, so the newest row is never the one removed.
            matchLogMap[md5File] = info

            /**
             * 清除之前缓存的模型日志
             */
            clearCacheMatchLog(md5File)
            /**
             * 清除之前缓存的输出结果
             */
            clearCacheRecogOutput()

            // The insert comes last, so an exception in any earlier step leaves the database
            // untouched.
            AppDatabase.getInstance().logMatchInfoDao.insert(info)
        } catch (e: Exception) {
            SLogUtils.e(Log.getStackTraceString(e))
        }
    }


    /**
     * 变更识别结果类型
     */
    @Synchronized
    fun updateMatchFlag(cal: CalRequestBean) {
        // cal.image_md5 arrives as the recognition key; fileMd5Map turns it into the JPEG MD5 used
        // as the log key, and falls back to the key itself when no mapping exists.
        try {
            SLogUtils.i("识别>>更新识别标记>>md5 = ${cal.image_md5} , fileMd5 = ${fileMd5Map[cal.image_md5 ?: String.empty()] ?: cal.image_md5} , type = ${cal.choose_result_type}")
            /**
             * 更新识别标记
             */
            val md5 = fileMd5Map[cal.image_md5 ?: String.empty()] ?: cal.image_md5
            // Without a cached row, a fresh LogMatchInfo is used, so the update carries only the
            // fields set from cal below.
            val info = matchLogMap[md5] ?: LogMatchInfo()

            if (isStudy()) {
                // With study on, the recognition key is parsed as a Long, so it must be the
                // numeric recogID text, and the chosen SKU is fed back in normal mode.
                YoYoAidlUtil.getInstance().matchOptMapRule(cal.image_md5.toLong(), cal.sku_id, MapMarkModeType.NORMAL_MODE.type)
            } else {
                SLogUtils.e("识别>>更新识别标记>>未开启实时学习")
            }

            // cal is rewritten to hold the JPEG MD5, so the later database calls use the log key.
            cal.image_md5 = md5
            clearCacheMatchLog(cal.image_md5)
            clearCacheRecogOutput()
            info.choose_result_type = cal.choose_result_type
            val log = StringBuffer()
            log.append("识别>>更新识别标记>>sku = ${cal.sku_id} = ${cal.sku_name} \n")
            info.sku_code = cal.sku_id
            // For sku_id "0" only the result type is written through reIdentifyLogMatchInfo, and
            // the return skips updateData.
            if ("0" == cal.sku_id) {
                AppDatabase.getInstance().logMatchInfoDao.reIdentifyLogMatchInfo(info.choose_result_type, cal.image_md5)
                SLogUtils.e("识别>>更新识别标记>>重新识别>>上次图片md5 = ${cal.image_md5}")
                return
            } else {
                /**
                 * 更新数据库标记
                 */
                log.append("updateMatchFlag -->  ${info.output} \n")
                // selected_at is in seconds, while updated_at below is in milliseconds.
                info.predict_index = "-1"
                info.selected_at = "${Date().time / 1000}"
                //识别原图（主要用于合并）
                info.image_md5 = cal.image_md5
                info.price = cal.price
                info.price_unit = cal.price_unit
                info.sale_price = cal.sale_price
                info.amount = cal.amount
                info.sale_weight = cal.sale_weight
                info.updated_at = "${System.currentTimeMillis()}"
                info.bar_code = cal.bar_code ?: String.empty()
                info.sku_name = cal.sku_name ?: String.empty()
                info.scale_no = cal.scale_no ?: String.empty()
                info.operator = cal.operator ?: String.empty()
                AiMatchLog.updateLogMatchInfo(info, "0")
            }
            /**
             * 更新商品数据
             */
            updateData(cal)
        } catch (e: Exception) {
            SLogUtils.e(Log.getStackTraceString(e))
        }
    }

    /**
     * 更新补打打单日志识别标记
     */
    @Synchronized
    fun updateMatchingLog(md5: String, outputContentBeans: List<AIContentBean>) {
        // The work is queued so the caller returns at once; fileMd5Map is read under the object
        // lock because saveLog writes it from executor threads.
        ThreadManager.getExecutorService().execute {
            try {
                val map = synchronized(this) { fileMd5Map[md5] } ?: String.empty()
                SLogUtils.i("学习>>更新融合数据>>md5 = $md5 , fileMd5 = $map")
                // If saveLog has not yet recorded this key, the merged list is parked in
                // outputLogMap for matchFlagLog to use; otherwise the stored row's output is
                // updated in the database by JPEG MD5.
                if (map.isNullOrEmpty()) {
                    SLogUtils.i("没有找到图片md5")
                    synchronized(this) { outputLogMap[md5] = outputContentBeans }
                } else {
                    SLogUtils.i("学习>>更新融合数据")
                    AppDatabase.getInstance().logMatchInfoDao.updateLogMatchInfo(map, GsonUtils.getGson().toJson(outputContentBeans))
                }
            } catch (e: Exception) {
                SLogUtils.e(Log.getStackTraceString(e))
            }
        }

    }



    private fun updateData(cal: CalRequestBean) {
        // Runs off the calling thread; an off-shelf item picked in a mark is set on shelf in
        // memory, and the whole dictionary item list is rewritten to the data path.
        ThreadManager.getExecutorService().execute {
            try {
                val itemInfo = DictionaryUtil.getInstance().findItemInfoByPlu(cal.sku_id)
                if (itemInfo != null && itemInfo.isOn == 0) {
                    SLogUtils.e("下架商品，标记之后设为上架：${itemInfo.plu}  ${itemInfo.itemName}")
                    itemInfo.isOn = 1
                    //更新商品信息
                    YoyoFileUtils.writeData(PathConstant.getDataPath(), DictionaryUtil.getInstance().allItemInfo)
                }
            } catch (e: Exception) {
                SLogUtils.e(Log.getStackTraceString(e))
            }
        }
    }

    /**
     * 识别结果输出
     * 只是根据AI的输出来生成结果
     */
    fun outputLearnMatchResult(image_md5: String, output: RecogOutputBean?): AIBean {
        // The bean is prefilled so that every early return still has retry_code 0 and the given
        // MD5.
        val aiBean = AIBean()
        aiBean.retry_code = 0
        aiBean.image_md5 = image_md5
        try {
            val skuOutputMapRule = YoYoAidlUtil.getInstance().getSkuOutputMapRule(output)
            /**
             * 有输出结果
             */
            SLogUtils.e("学习>>学习模式结果得到如下输出 = ${GsonUtils.getGson().toJson(skuOutputMapRule?.skuList)}")
            // With no mapped output, the bean returns without items, output or yoyo_list.
            if (skuOutputMapRule == null) return aiBean
            val contents = mutableListOf<AIContentBean>()
            val itemInfos = mutableListOf<YoYoItemInfo>()
            try {
                skuOutputMapRule.skuList?.forEach {
                    val content = AIContentBean()
                    /**
                     * 第一步 查询字典
                     */
                    DictionaryUtil.getInstance().findItemInfoByPlu(it.skuCode.getOrEmpty())?.apply {
                        itemInfos.add(this)
                    }
                    content.sku_code = it.skuCode
                    // Unlike outputMatchResult, a null name becomes an empty string here.
                    content.name = it.skuName ?: String.empty()
                    contents.add(content)
                }
            } catch (e: Exception) {
                SLogUtils.e(Log.getStackTraceString(e))
            }

            aiBean.itemList = itemInfos
            aiBean.items = contents
            aiBean.output = output

            /**
             * 绑定商品结果
             */
            val allYCList = mutableListOf<YCInfo>()
            // yoyo_list is set whenever vecYcAttri is non-null, even if empty, and stays unset
            // when output is null.
            output?.apply {
                vecYcAttri?.apply {
                    forEach {
                        if (it == null) return@forEach
                        val ycCode = it.ycCode.getOrEmpty()
                        val score = it.score
                        allYCList.add(YCInfo().apply {
                            yoyo_code = ycCode
                            absolute_score = score
                        })
                    }
                    aiBean.yoyo_list = allYCList
                }
            }
            return aiBean
        } catch (e: Exception) {
            SLogUtils.e(Log.getStackTraceString(e))
            return aiBean
        }
    }

    /**
     * Ignores empty or "0" SKUs and empty keys; image_md5 is the recognition key, and only the
     * first call for a key records aiData's image MD5 in fileMd5Map, so later calls keep that
     * value.
     */
    @Synchronized
    fun learnMatchFlagV2(image_md5: String?, sku: String?, skuName: String, aiData: AIBean?) {
        if (sku.isNullOrEmpty()) return

        if (image_md5.isNullOrEmpty() || "0" == sku) return
        try {
            if (!fileMd5Map.containsKey(image_md5)) {
                //保存原图地址
                fileMd5Map[image_md5] = aiData?.image_md5.getOrEmpty()
            }
            SLogUtils.e("学习>> 学习优化 recogID = $image_md5 image_md5 === " + "  sku === " + sku + "  == skuName  " + skuName)
            // The recogID comes from aiData.output and defaults to 0 when absent; it is not parsed
            // from image_md5.
            YoYoAidlUtil.getInstance().matchOptMapRuleV2(aiData?.output?.recogID.getOrDefault(0), sku, skuName, MapMarkModeType.LEARNING_MODE.type)

            val info = LogMatchInfo()
            info.sku_code = sku
            info.sku_name = skuName
            info.choose_result_type = MarkTypeEnum.MarkStudyModel.code
            info.predict_all = gson.toJson(aiData?.yoyo_list)
            info.output = gson.toJson(aiData?.items ?: mutableListOf<AIContentBean>())
            info.selected_at = "${System.currentTimeMillis()}"
            info.updated_at = "${System.currentTimeMillis()}"
            // The log update is keyed by the mapped image MD5, so a key first recorded with an
            // empty MD5 updates under an empty key.
            info.image_md5 = fileMd5Map[image_md5] ?: String.empty()
            AiMatchLog.updateLogMatchInfo(info, String.empty(), MarkTypeEnum.MarkStudyModel.code)
        } catch (e: Exception) {
            SLogUtils.e(Log.getStackTraceString(e))
        }
    }


    /**
     * 清除日志模型缓存
     */
    private fun clearCacheMatchLog(image_md5: String = String.empty()) {
        // Acts only when more than five entries are cached, removing in insertion order and never
        // the image_md5 key; any exception is logged and the remaining entries stay in the map.
        try {
            if (matchLogMap.size > 5) {
                matchLogMap.iterator().forEach {
                    if (it.key == image_md5) return@forEach
                    matchLogMap.remove(it.key)
                    if (matchLogMap.size <= 5) return
                }
            }
        } catch (e: java.lang.Exception) {
            logE(Log.getStackTraceString(e))
        }
    }


    /**
     * 清除输出结果缓存，只保留最近的10条
     */
    @Synchronized
    private fun clearCacheRecogOutput() {
        try {
            // Keeps the last ten keys in insertion order and drops any with null values, e.g. with
            // 12 entries it keeps indices 2 to 11.
            if (outputAndRecordIdMap.size > 10) {
                val newList = mutableMapOf<String, RecogOutputBean>()
                val keySet = outputAndRecordIdMap.keys
                for (i in keySet.size - 10 until keySet.size) {
                    val result = outputAndRecordIdMap[keySet.elementAt(i)]
                    if (result != null) {
                        newList[keySet.elementAt(i)] = result
                    }
                }
                // mutableMapOf builds a LinkedHashMap, so putting the copy back keeps
                // oldest-to-newest order for the next trim.
                outputAndRecordIdMap.clear()
                outputAndRecordIdMap.putAll(newList)
            }
        } catch (e: java.lang.Exception) {
            logE(Log.getStackTraceString(e))
        }
    }

    /**
     * 根据日志图片生成学习数据
     * @param convertLog2LearnDataInfo ConvertLog2LearnDataInfo
     */
    @Synchronized
    fun createLearnedDataByLog(convertLog2LearnDataInfo: ConvertLog2LearnDataInfo) {
        // Reads a logged image, runs inference and maps it, then feeds the SKU and mark mode from
        // the info back with the recogID, using 0 when output is null; the returned status is only
        // logged.
        try {
            /**
             * 第一步 执行识别
             */
            val path = convertLog2LearnDataInfo.path
            logI("学习>>学习图片路径 = $path")
            val dataByteArray = FileIOUtils.readFile2BytesByStream(path)

            val output = YoYoAidlUtil.getInstance().runInferenceCommon(dataByteArray)

            // The mapped result is not read here; matchOptMapRule follows with the same recogID.
            YoYoAidlUtil.getInstance().getSkuOutputMapRule(output)

            SLogUtils.i("根据日志生成数据 status = ${YoYoAidlUtil.getInstance().matchOptMapRule(output?.recogID.getOrDefault(0), convertLog2LearnDataInfo.sku_code, convertLog2LearnDataInfo.mark_mode_type)}")
        } catch (e: Exception) {
            SLogUtils.e(Log.getStackTraceString(e))
        }
    }

}
