/*
 * Looks up brand promotions by brand, promotion id and time of day through the inherited first
 * helper.
 */
package com.lorrelin.sqllibrary.manager.dataManager;

import android.content.Context;

import com.lorrelin.sqllibrary.dao.db.spec_result_brandDao.Properties;
import com.lorrelin.sqllibrary.data.spec.spec_result_brand;
import com.lorrelin.sqllibrary.manager.BaseManager;

/**
 * 品牌促销 spec_result_brand
 */
public class SpecResultBrandManager extends BaseManager<spec_result_brand> {
    public SpecResultBrandManager(Context context) {
        super(context, spec_result_brand.class);
    }

    public spec_result_brand queryBrand(int brandId, int specId, String time) {
        // Times are compared as text, so start <= time <= end holds only when all use the same
        // fixed-width format, e.g. 09:00:00 <= 12:30:00 <= 21:00:00.
        return first(Properties.Brand_id.eq(brandId), Properties.Spec_id.eq(specId), Properties.Start_time.le(time), Properties.End_time.ge(time));
    }
}
