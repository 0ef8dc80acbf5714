/*
 * Finds time-slot product rows whose start and end times bracket a given time.
 */
package com.lorrelin.sqllibrary.manager.dataManager;

import android.content.Context;

import com.lorrelin.sqllibrary.dao.db.bi_timeframe_itemDao.Properties;
import com.lorrelin.sqllibrary.data.bi.bi_timeframe_item;
import com.lorrelin.sqllibrary.manager.BaseManager;
import java.util.List;

/**
 * 餐饮时段商品 bi_timeframe_item
 */
public class BiTimeframeItemManager extends BaseManager<bi_timeframe_item> {
    public BiTimeframeItemManager(Context context) {
        super(context, bi_timeframe_item.class);
    }

    /** time(HH:mm)所在时段的商品 */
    public List<bi_timeframe_item> getBiTimeframeItemFromTimeInterval(String time) {
        // Times are compared as text, which follows clock order for zero-padded HH:mm; "09:30"
        // falls in 09:00 to 11:00, both ends inclusive.
        return list(Properties.Start_time.le(time), Properties.End_time.ge(time));
    }
}
