/*
 * Looks up category promotions by category, promotion id and time of day through the inherited
 * first helper.
 */
package com.lorrelin.sqllibrary.manager.dataManager;

import android.content.Context;

import com.lorrelin.sqllibrary.dao.db.spec_result_clsDao.Properties;
import com.lorrelin.sqllibrary.data.spec.spec_result_cls;
import com.lorrelin.sqllibrary.manager.BaseManager;

/**
 * 类别促销 spec_result_cls
 */
public class SpecResultClsManager extends BaseManager<spec_result_cls> {
    public SpecResultClsManager(Context context) {
        super(context, spec_result_cls.class);
    }

    public spec_result_cls queryCls(int clsId, int specId, String time) {
        // Time bounds are string comparisons, so time must match the stored fixed-width format,
        // e.g. 08:00:00 <= 14:05:00 <= 22:00:00.
        return first(Properties.Cls_id.eq(clsId), Properties.Spec_id.eq(specId), Properties.Start_time.le(time), Properties.End_time.ge(time));
    }
}
