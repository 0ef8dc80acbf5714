/*
 * Maintains brands in bi_brand, keyed by brand_id for replace and delete, with child lookup
 * through parent_id and listings sorted by brand_no.
 */
package com.lorrelin.sqllibrary.manager.dataManager;

import android.content.Context;

import com.lorrelin.sqllibrary.dao.db.bi_brandDao.Properties;
import com.lorrelin.sqllibrary.data.bi.bi_brand;
import com.lorrelin.sqllibrary.manager.BaseManager;
import java.util.List;

/**
 * 品牌 bi_brand
 */
public class BiBrandManager extends BaseManager<bi_brand> {
    public BiBrandManager(Context context) {
        super(context, bi_brand.class);
    }

    public boolean insertObject(bi_brand data) {
        // Null data returns false; otherwise rows with the same brand_id are removed before the
        // insert.
        return data != null && replace(data, Properties.Brand_id.eq(data.getBrand_id()));
    }

    public void delete(bi_brand data) {
        deleteWhere(Properties.Brand_id.eq(data.getBrand_id()));
    }

    public bi_brand queryByBrandId(int brandId) {
        return first(Properties.Brand_id.eq(brandId));
    }

    public List<bi_brand> queryParentNo(int parentId) {
        return qb().where(Properties.Parent_id.eq(parentId)).orderAsc(Properties.Brand_no).list();
    }

    public List<bi_brand> queryLikeNameOrNo(String str) {
        // A % or _ inside str also acts as a LIKE wildcard.
        return qb().whereOr(Properties.Brand_name.like("%" + str + "%"), Properties.Brand_no.like("%" + str + "%")).list();
    }

    public List<bi_brand> queryNotRXAll() {
        return qb().orderAsc(Properties.Brand_no).list();
    }

    public List<bi_brand> queryAll() {
        // Gives the same result as queryNotRXAll: every brand, sorted by brand_no.
        return queryNotRXAll();
    }
}
