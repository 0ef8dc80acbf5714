/*
 * Fetches brand promotion schedule rows for one brand on one date.
 */
package com.lorrelin.sqllibrary.manager.dataManager;

import android.content.Context;

import com.lorrelin.sqllibrary.dao.db.local_spec_brandDao.Properties;
import com.lorrelin.sqllibrary.data.spec.local_spec_brand;
import com.lorrelin.sqllibrary.manager.BaseManager;
import java.util.List;

/**
 * 品牌促销日程 local_spec_brand
 */
public class LocalSpecBrandManager extends BaseManager<local_spec_brand> {
    public LocalSpecBrandManager(Context context) {
        super(context, local_spec_brand.class);
    }

    public List<local_spec_brand> queryBrand(int brandId, String date) {
        // Both conditions must hold; date is matched as exact text, so it must use the same format
        // as stored Spec_date values.
        return list(Properties.Brand_id.eq(brandId), Properties.Spec_date.eq(date));
    }
}
