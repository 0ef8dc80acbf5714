/*
 * Fetches category promotion schedule rows for one category on one date.
 */
package com.lorrelin.sqllibrary.manager.dataManager;

import android.content.Context;

import com.lorrelin.sqllibrary.dao.db.local_spec_clsDao.Properties;
import com.lorrelin.sqllibrary.data.spec.local_spec_cls;
import com.lorrelin.sqllibrary.manager.BaseManager;
import java.util.List;

/**
 * 类别促销日程 local_spec_cls
 */
public class LocalSpecClsManager extends BaseManager<local_spec_cls> {
    public LocalSpecClsManager(Context context) {
        super(context, local_spec_cls.class);
    }

    public List<local_spec_cls> queryCls(int clsId, String date) {
        // Cls_id and Spec_date must both match; the date string is compared exactly, with no range
        // or format handling.
        return list(Properties.Cls_id.eq(clsId), Properties.Spec_date.eq(date));
    }
}
