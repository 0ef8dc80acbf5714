/*
 * Keeps the scale's item list in step across the in-memory dictionary, the data.txt file and the
 * recognition engine. Writes go to DictionaryUtil first. finishScale then saves a snapshot to disk
 * and passes every item to updateSkuStatusMapRule with tag 0, while deletion passes only the
 * removed items, with tag 2. Both paths end in updateIcon, which posts icon match results only
 * once icon data is initialized. The single shared instance also holds the code and key set
 * together by setKey, and the activation request reads that code.
 */
package cn.calmebex.yoyolib.utils

import cn.calmebex.yoyolib.core.aidl.YoYoAidlUtil
import cn.calmebex.yoyolib.core.aidl.YoYoItemInfo
import cn.calmebex.yoyolib.libs.bean.request.ScaleDataRequest
import cn.calmebex.yoyolib.match.icon.IconMatchUtils
import com.blankj.utilcode.util.GsonUtils
import com.vallaria.ui.bean.ItemSkuIconBean
import com.vallaria.ui.common.enums.ScaleTypeEnum
import com.vallaria.yoyobase.event.postEvent
import com.vallaria.yoyobase.log.logI
import com.vallaria.yoyodata.event.EventMessage

/** 传秤：商品写入字典与 data.txt，再同步给识别引擎 */
class ScaleDataManager private constructor() {

    var code: String? = null
        private set
    var key: String? = null
        private set

    fun setKey(code: String?, key: String?) {
        this.code = code
        this.key = key
    }

    fun initTransferData(request: ScaleDataRequest) {
        val dictionary = DictionaryUtil.getInstance()
        // All and Clear both empty the dictionary first. Clear stops there; any other type,
        // including null, merges the data into the existing items.
        if (request.scaleType == ScaleTypeEnum.All || request.scaleType == ScaleTypeEnum.Clear) dictionary.clear()
        if (request.scaleType != ScaleTypeEnum.Clear) request.data.forEach { dictionary.updateItem(request.isChinese2Pinyin, it) }
        finishScale()
        logI("传秤>>完成，商品数 = ${dictionary.allItemInfo.size}")
    }

    /** 传秤结束：落盘并同步引擎 */
    fun finishScale() {
        val all = DictionaryUtil.getInstance().allItemInfo
        // The map is copied so the writer gets a fixed snapshot.
        YoyoFileUtils.writeData(PathConstant.dataPath, LinkedHashMap(all))
        YoYoAidlUtil.getInstance().updateSkuStatusMapRule(all.values.toList(), 0)
        updateIcon()
    }

    fun setScaleData(list: List<YoYoItemInfo>?) {
        list?.forEach { DictionaryUtil.getInstance().updateItem(true, it) }
        finishScale()
    }

    fun deleteScaleData(list: List<Int>?) {
        // Plus are compared as decimal strings, so 7 matches plu "7" but not "007". A null list
        // deletes nothing, but the file is still rewritten.
        val delete = DictionaryUtil.getInstance().allItemInfo.values.filter { item -> list.orEmpty().any { it.toString() == item.plu } }
        DictionaryUtil.getInstance().removeData(delete)
        YoYoAidlUtil.getInstance().updateSkuStatusMapRule(delete, 2)
        updateIcon()
    }

    fun matchYoYoIconInfo(list: List<YoYoItemInfo>): ItemSkuIconBean? = IconMatchUtils.matchYoYoIconInfo(list)

    /** 图标数据更新后，把当前商品的图标匹配结果发给调用方 */
    fun updateIcon() {
        // Returns without posting anything until IconMatchUtils reports that icon data is
        // initialized.
        if (!IconMatchUtils.isInitIcon) return
        val info = matchYoYoIconInfo(DictionaryUtil.getInstance().allItemInfo.values.toList())
        postEvent(EventMessage().apply {
            type = EventMessage.EventMessageType.EventMessageIconInfo.ordinal
            message = GsonUtils.toJson(info)
        })
    }

    fun clean() {
        DictionaryUtil.getInstance().clear()
    }

    companion object {
        private val manager = ScaleDataManager()

        @JvmStatic
        fun getInstance() = manager
    }
}
