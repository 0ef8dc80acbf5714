/*
 * Matches receipt item names against an in-memory icon catalogue and checks names against lock
 * keywords. updateMatchData fills shared maps (yoyo code to entry, each nickname to entry, and a
 * replace-word set) from an IconMatchDto, then asks ScaleDataManager to refresh icons.
 * matchYoYoIconInfo looks each item name up in the nickname map and falls back to findNameV2,
 * which slices the name with splitName, drops slices containing replace words, and picks one known
 * nickname. Until updateMatchData has run with non-empty data, lookups find nothing.
 */
package cn.calmebex.yoyolib.match.icon

import android.content.Context

import cn.calmebex.yoyolib.core.aidl.YoYoItemInfo
import cn.calmebex.yoyolib.utils.Pinyin.PinYin4j
import cn.calmebex.yoyolib.utils.ScaleDataManager

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.vallaria.ui.bean.ItemSkuBean
import com.vallaria.ui.bean.ItemSkuIconBean
import com.vallaria.ui.bean.dto.IconMatchDto
import com.vallaria.ui.common.info.ItemYoyoInfo
import com.vallaria.yoyobase.App
import com.vallaria.yoyobase.log.SLogUtils
import com.vallaria.yoyobase.log.logI
import com.vallaria.yoyobase.utils.ext.getOrEmpty
import com.vallaria.yoyobase.utils.ext.toSafeInt
import com.vallaria.yoyodata.bean.IconMatchInfo
import com.vallaria.yoyodata.utils.ScBaseConfig

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.Date

object IconMatchUtils {

    /**
     * Set to true after each updateMatchData call that gets past the map rebuilding; nothing here
     * sets it back to false.
     */
    var isInitIcon = false
    /**
     * Keyed by yoyo code, so a later entry with the same code overwrites an earlier one.
     */
    private val yoyoInfoMap: MutableMap<String, IconMatchInfo> = linkedMapOf<String, IconMatchInfo>()
    /**
     * Every non-empty nickname points to its entry; a nickname shared by two entries keeps the one
     * loaded last.
     */
    private val nickNameInfoMap: MutableMap<String, IconMatchInfo> = linkedMapOf()
    /**
     * Each replace word maps to itself; findNameV2 only checks membership.
     */
    private val replaceMap: MutableMap<String, String> = linkedMapOf()
    /**
     * 加载图标配置数据
     */
    fun updateMatchData(iconMatchDto: IconMatchDto) {
        try {
            // Maps are cleared only when the new match list is non-empty, so a null or empty list
            // keeps the previous data.
            if (iconMatchDto.match?.isNotEmpty() == true) {
                yoyoInfoMap.clear()
                nickNameInfoMap.clear()
                iconMatchDto.match?.filter {
                    it.names?.isNotEmpty() ?: false
                }?.forEach { info->
                    info.name = if(info.names?.isNotEmpty() == true) info.names?.getOrNull(0).orEmpty() else ""
                    yoyoInfoMap[info.yoyoCode.getOrEmpty()] = info
                    info.names?.forEach {
                        if (it.isNotEmpty()) {
                            nickNameInfoMap[it] = info
                        }
                    }
                }
            }
            // Same rule as above: an empty replace list leaves the old replace words in place.
            if (iconMatchDto.replace?.isNotEmpty() == true) {
                replaceMap.clear()
                iconMatchDto.replace?.forEach {
                    replaceMap[it] = it
                }
            }
            // 更新icon
            isInitIcon = true
            logI("加载本地图片>>开始更新图片...")

            // Runs even when neither list changed the maps.
            ScaleDataManager.getInstance().updateIcon()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Substring match, not equality: name "兔" returns the images of the first key in load order
     * containing it, such as "白兔糖".
     */
    fun getNickNameInfoMap(name: String): List<String> {
        try {
            if (name.isEmpty()) return emptyList()
            if (nickNameInfoMap.isEmpty()) return emptyList()
            nickNameInfoMap.forEach { (key, iconMatchInfo) ->
                if (key.contains(name)) {
                    return iconMatchInfo.images ?: emptyList()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return emptyList()
    }

    /**
     * Uses the server lock list once ScBaseConfig reports it loaded, otherwise the bundled asset;
     * both paths test whether the cleaned name contains any keyword.
     */
    fun getLockStatus(name: String): Boolean {
        try {
            if (ScBaseConfig.isLoadSuccessLock()) {
                val lockList = ScBaseConfig.getLockList()
                if (lockList.isEmpty()) {
                    return false
                }
                val cleanedName = PinYin4j.cleanSpecialChar(name)
                if(cleanedName.isNullOrEmpty()) return false
                // 已加载服务端数据
                lockList.forEach { lockKey ->
                    if (cleanedName.contains(lockKey)) {
                        return true
                    }
                }
            } else {
                // The asset is read and parsed again on every call in this branch.
                val assetsJson = readJson("lock_keywords.json", App.INSTANCE)
                val loCKSet = GsonUtils.getGson().fromJson<List<String>>(assetsJson, object : TypeToken<List<String>>() {}.type)
                val cleanedName = PinYin4j.cleanSpecialChar(name)
                if(cleanedName.isNullOrEmpty()) return false
                loCKSet.forEach { lockKey ->
                    if (cleanedName.contains(lockKey)) {
                        return true
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Items without a match are skipped, so the result lists can be shorter than the input and
     * stay index-aligned with each other.
     */
    fun matchYoYoIconInfo(onlineStateList: List<YoYoItemInfo>): ItemSkuIconBean {
        val result = ItemSkuIconBean()
        val timer = Date().time
        val skuItemList = arrayListOf<ItemSkuBean>()
        val yoYoItemList = arrayListOf<ItemYoyoInfo>()
        try {
            onlineStateList.filter {
                nickNameInfoMap.isNotEmpty() && it.itemName.isNotEmpty() }.forEach {

                // 1.nickNameInfoMap匹配昵称，获取到yoyoCode
                var iconMatchInfo = nickNameInfoMap[it.itemName]
                if (iconMatchInfo == null) {
                    //根据小票名称查找数据库符合条件的名称
                    val findName = findNameV2(it.itemName)
                    if (findName.getOrEmpty().isEmpty()) {
                        return@forEach
                    }
                    iconMatchInfo = nickNameInfoMap[findName]
                }
                if (iconMatchInfo == null) {
                    return@forEach
                }
                val bean = ItemSkuBean()
                if (iconMatchInfo.name.getOrEmpty().isNotEmpty()) {
                    if(iconMatchInfo?.images != null && iconMatchInfo?.images?.isNotEmpty() == true){
                        // The first image path is stored with a leading slash.
                        bean.image_url = "/" + iconMatchInfo?.images?.getOrNull(0)
                    }
                    bean.nick_name = iconMatchInfo.name
                    bean.sku_code = it.plu
                    bean.yoyo_code = iconMatchInfo.yoyoCode
                    skuItemList.add(bean)
                    val intro = ItemYoyoInfo()
                    intro.introduce = iconMatchInfo.introduce.getOrEmpty()
                    intro.effect = iconMatchInfo.effect.getOrEmpty()
                    intro.composition = iconMatchInfo.composition.getOrEmpty()
                    // The yoyo code is converted with toSafeInt for the intro record.
                    intro.yoyo_code = iconMatchInfo.yoyoCode.toSafeInt()
                    yoYoItemList.add(intro)
                }
            }
            result.skuItems = skuItemList
            result.yoyoItems = yoYoItemList
            SLogUtils.i("matchIconInfo 匹配成功数量  ---> skuItems == ${skuItemList.size}  yoyoItems == ${yoYoItemList.size}   耗时 == ${(Date().time - timer)}")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // If an exception escapes the loop, the lists are never assigned and the bean keeps its
        // defaults.
        return result
    }

    private fun findNameV2(skuName:String?):String?{
        var findName: String? = null
        val sameYoYo = mutableListOf<String>()
        val canFindNames = mutableListOf<String>()
        try {
            sameYoYo.addAll(splitName(skuName, emptyList()))
            if (sameYoYo.isEmpty()) {
                return null
            }
            // Collects slices that are themselves replace words.
            val iterator = mutableListOf<String>()
            for (i in sameYoYo.indices) {
                val skuName = sameYoYo[i]
                val replaceValue= replaceMap[skuName]
                if (!replaceValue.isNullOrEmpty()){
                    iterator.add(skuName)
                }
            }
            iterator?.forEach {
                // Walking backwards keeps indices valid while removing every slice containing a
                // replace word, the word included; for "白兔糖" with replace word "兔糖", only "兔糖"
                // goes and "白兔糖" and "白兔" remain.
                for (i in sameYoYo.size-1 downTo 0) {
                    val skuName= sameYoYo.getOrNull(i).orEmpty()
                    if (skuName.contains(it)){
                        sameYoYo.removeAt(i)
                    }
                }
            }
            if (sameYoYo.isEmpty()) {
                return null
            }
            // Among known nicknames a longer one containing the current pick replaces it; for
            // unrelated ones, the one starting later in the full name wins, e.g. "牛奶面包" with
            // nicknames "牛奶" and "面包": indexOf gives 2 > 0, so "面包".
            sameYoYo.forEach { sku ->
                val bean = nickNameInfoMap[sku]
                if (null != bean) {
                    canFindNames.add(sku)
                    if (null == findName) {
                        findName = sku
                    } else {
                        if (sku!!.contains(findName!!)) {
                            findName = sku
                        } else if (findName!!.contains(sku)) { // 不做处理

                        } else {
                            // skuName here is the function parameter, the full receipt name, not a
                            // slice.
                            val skuIndex = skuName!!.indexOf(sku)
                            val findIndex = skuName.indexOf(findName!!)
                            if (skuIndex > findIndex) { // 把后面匹配到的名称放到前面
                                findName = sku
                            }
                        }
                    }
                }
            }
            var nPluId = ""
            // findNames holds at most the single chosen name.
            val findNames = listOfNotNull(findName)
            if (findNames.size > 0) {
                for (skuName in findNames) {
                    val bean = nickNameInfoMap[skuName] ?: continue
                    if (nPluId.isEmpty()) {
                        nPluId = bean.yoyoCode.getOrEmpty()
                    } else { // 出现多个部分
                        if (nPluId != bean.yoyoCode) {
                            return null
                        }
                    }
                }
                return findNames.getOrNull(0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
    /**
     * 此处会进行切割小票名称，产生格式：xx xxx xx xxx
     * @param source 需要切片的原始名称
     * @param splitList source所有切片存储
     * @return splitList
     * @例：白兔糖 产生的List: [白兔糖, 白兔, 兔糖]
     */
    private fun splitName(source: String?, splitList: List<String>): List<String> {
        // Slices from earlier recursion levels are carried forward so the final list holds them
        // all; recursion depth equals the name length.
        val result = arrayListOf<String>()
        try {
            result.addAll(splitList)
            // A null source throws here; the catch returns only the slices already carried in.
            val rightLimit = source!!.length
            for (i in 0 until rightLimit) {
                // i = 0 keeps the whole remaining string; single-character prefixes are dropped
                // below.
                val leftName = source.substring(0, source.length - i)
                if (leftName.length > 1) {
                    result.add(leftName)
                }
            }
            //长度小于等于1时 ，无需再递归切割
            if (source.length > 1) {
                // Drops the first character and repeats, so every substring of length two or more
                // is produced, grouped by start position.
                val nextSource = source.substring(1)
                return splitName(nextSource, result)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * 读取assets json 文件
     */
    fun readJson(fileName: String, context: Context) :String {
        val stringBuilder = StringBuilder()
        try {
            // Lines are joined without separators; if the asset cannot be opened, an empty string
            // is returned.
            BufferedReader(InputStreamReader(context.assets.open(fileName))).use { reader ->
                var line: String?
                while(reader.readLine().also { line = it }!= null) {
                    stringBuilder.append(line)
                }
            }
        }catch (e: IOException) {
            e.printStackTrace()
        }
        return stringBuilder.toString()
    }
}
