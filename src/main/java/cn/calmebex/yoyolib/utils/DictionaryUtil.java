/*
 * Holds the plu-to-item dictionary in an insertion-ordered map, which is loaded lazily from
 * data.txt on the first call to getAllItemInfo. The mutators are synchronized on the shared
 * instance and change the map in place. removeData also writes the remaining items back to the
 * file; other writes must be saved by the caller. getAllItemInfo returns the live map, not a copy.
 */
package cn.calmebex.yoyolib.utils;

import cn.calmebex.yoyolib.core.aidl.YoYoItemInfo;
import com.lorrelin.front.util.PYUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** 传秤商品字典：plu -> 商品，存于 data.txt */
public class DictionaryUtil {
    public static final DictionaryUtil instance = new DictionaryUtil();

    private final Map<String, YoYoItemInfo> itemMap = new LinkedHashMap<>();
    private boolean loaded = false;

    public static DictionaryUtil getInstance() {
        return instance;
    }

    public synchronized Map<String, YoYoItemInfo> getAllItemInfo() {
        if (!loaded) {
            initKeyPool();
        }
        return itemMap;
    }

    /** 从 data.txt 重新载入 */
    public synchronized void initKeyPool() {
        // Marked as loaded before reading, so later accesses never reread the file, even when it
        // yields nothing.
        loaded = true;
        List<YoYoItemInfo> list = YoyoFileUtils.readLocationData(PathConstant.INSTANCE.getDataPath());
        // An empty read leaves the current map as it is instead of clearing it.
        if (list.isEmpty()) {
            return;
        }
        itemMap.clear();
        for (YoYoItemInfo info : list) {
            // A repeated plu keeps its first position but holds the later item.
            itemMap.put(info.plu, info);
        }
    }

    public YoYoItemInfo findItemInfoByPlu(String plu) {
        return plu == null ? null : getAllItemInfo().get(plu);
    }

    public synchronized void updateItem(boolean chinese2Pinyin, YoYoItemInfo info) {
        if (chinese2Pinyin && (info.pinyin == null || info.pinyin.isEmpty())) {
            info.pinyin = PYUtil.INSTANCE.getPinYin(info.itemName);
        }
        getAllItemInfo().put(info.plu, info);
    }

    public synchronized void removeData(List<YoYoItemInfo> list) {
        for (YoYoItemInfo info : list) {
            getAllItemInfo().remove(info.plu);
        }
        YoyoFileUtils.writeData(PathConstant.INSTANCE.getDataPath(), new LinkedHashMap<>(itemMap));
    }

    public synchronized void clear() {
        // Setting loaded stops the emptied map from being refilled from data.txt on the next
        // access.
        loaded = true;
        itemMap.clear();
    }

    /** 按商品名、plu 或拼音查找 */
    public List<YoYoItemInfo> getWxItemsBySearch(String key) {
        List<YoYoItemInfo> result = new ArrayList<>();
        for (YoYoItemInfo info : getAllItemInfo().values()) {
            // Only the pinyin test ignores case; name and plu match case-sensitively. An empty key
            // matches every item.
            if (info.itemName.contains(key) || info.plu.contains(key) || info.pinyin.toLowerCase().contains(key.toLowerCase())) {
                result.add(info);
            }
        }
        return result;
    }
}
