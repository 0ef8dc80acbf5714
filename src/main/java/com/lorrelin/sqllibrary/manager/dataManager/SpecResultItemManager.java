/*
 * Looks up item promotion rows through the inherited first helper, either inside a time-of-day
 * window or by combination group.
 */
package com.lorrelin.sqllibrary.manager.dataManager;

import android.content.Context;

import com.lorrelin.sqllibrary.dao.db.spec_result_itemDao.Properties;
import com.lorrelin.sqllibrary.data.spec.spec_result_item;
import com.lorrelin.sqllibrary.manager.BaseManager;

/**
 * 商品促销 spec_result_item
 */
public class SpecResultItemManager extends BaseManager<spec_result_item> {
    public SpecResultItemManager(Context context) {
        super(context, spec_result_item.class);
    }

    /** time(HH:mm:ss)在促销时段内 */
    public spec_result_item queryItem(int itemId, int specId, String time) {
        // String comparison on time: 07:30:00 falls inside 07:00:00 to 20:00:00 only because both
        // sides use the same two-digit fields.
        return first(Properties.Item_id.eq(itemId), Properties.Spec_id.eq(specId), Properties.Start_time.le(time), Properties.End_time.ge(time));
    }

    public spec_result_item queryItemAndGroupSpec(int itemId, int specId, int groupId) {
        // No time window here; the match uses only item, promotion and group ids, whatever the
        // current time.
        return first(Properties.Item_id.eq(itemId), Properties.Spec_id.eq(specId), Properties.Group_id.eq(groupId));
    }
}
