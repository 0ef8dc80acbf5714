/*
 * Reads spec_otoresult_give rows through the inherited query builder, grouped by promotion id.
 */
package com.lorrelin.sqllibrary.manager.dataManager;

import android.content.Context;

import com.lorrelin.sqllibrary.dao.db.spec_otoresult_giveDao.Properties;
import com.lorrelin.sqllibrary.data.spec.spec_otoresult_give;
import com.lorrelin.sqllibrary.manager.BaseManager;
import java.util.List;

/**
 * 促销赠品 spec_otoresult_give
 */
public class SpecOTOResultGiveManager extends BaseManager<spec_otoresult_give> {
    public SpecOTOResultGiveManager(Context context) {
        super(context, spec_otoresult_give.class);
    }

    public List<spec_otoresult_give> querySpecId(int specId) {
        // Returns the rows of one spec_id with the lowest Pass_value first, so callers can walk
        // thresholds upward; an id with no rows gives an empty list.
        return qb().where(Properties.Spec_id.eq(specId)).orderAsc(Properties.Pass_value).list();
    }
}
