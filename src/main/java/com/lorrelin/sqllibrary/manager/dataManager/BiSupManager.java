/*
 * Maintains suppliers and customers in bi_sup, keyed by sup_id. Reads filter by sup_type through
 * ofType, which skips the filter when supType is 1.
 */
package com.lorrelin.sqllibrary.manager.dataManager;

import android.content.Context;

import com.lorrelin.sqllibrary.dao.db.bi_supDao.Properties;
import com.lorrelin.sqllibrary.data.bi.bi_sup;
import com.lorrelin.sqllibrary.manager.BaseManager;
import com.lorrelin.corelibrary.data.result.BaseResult;
import java.util.List;

/**
 * 供应商/客户 bi_sup（sup_type 2为供应商）；查询的 supType 为 1 时不分类型（货商结算），否则按 sup_type
 */
public class BiSupManager extends BaseManager<bi_sup> {
    public BiSupManager(Context context) {
        super(context, bi_sup.class);
    }

    public boolean insertObject(bi_sup data) {
        return data != null && replace(data, Properties.Sup_id.eq(data.getSup_id()));
    }

    public void deleteObject(bi_sup data) {
        deleteWhere(Properties.Sup_id.eq(data.getSup_id()));
    }

    /** 保存接口返回的供应商 */
    public boolean saveSupResult(BaseResult<List<bi_sup>> result) {
        // A null result, null data or an empty list returns false without writing anything.
        if (result == null || result.getData() == null || result.getData().isEmpty()) return false;
        // Stops at the first failed insert and returns false; rows saved before it stay saved.
        for (bi_sup sup : result.getData()) if (!insertObject(sup)) return false;
        return true;
    }

    public bi_sup queryBySupId(int supId) {
        return first(Properties.Sup_id.eq(supId));
    }

    public List<bi_sup> queryBySupClsId(int supClsId) {
        return list(Properties.Supcls_id.eq(supClsId));
    }

    public List<bi_sup> findSupById(int supClsId) {
        return queryBySupClsId(supClsId);
    }

    public List<bi_sup> queryAllSup(int supType) {
        return ofType(supType).orderAsc(Properties.Sup_no).list();
    }

    public List<bi_sup> queryNormalBiSup() {
        // Lists type 2 rows sorted by sup_no.
        return queryAllSup(2);
    }

    private org.greenrobot.greendao.query.QueryBuilder<bi_sup> ofType(int supType) {
        // Example: supType 1 returns all rows, and supType 2 returns only rows with sup_type 2.
        return supType == 1 ? qb() : qb().where(Properties.Sup_type.eq(supType));
    }

    public List<bi_sup> getBlurrySups(String str, int supType) {
        // The type filter and the name-or-number match are combined, so a row must satisfy both.
        return ofType(supType)
                .whereOr(Properties.Sup_name.like("%" + str + "%"), Properties.Sup_no.like("%" + str + "%")).list();
    }
}
