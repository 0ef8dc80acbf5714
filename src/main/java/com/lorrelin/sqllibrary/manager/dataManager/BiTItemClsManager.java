/*
 * Reads and writes product category rows, keyed by Cls_id and linked into a tree through
 * Parent_id, with 0 marking a top-level category. Level listings walk that tree one generation at
 * a time, issuing one query per parent, while the name/number search and the full list each run a
 * single query.
 */
package com.lorrelin.sqllibrary.manager.dataManager;

import android.content.Context;

import com.lorrelin.sqllibrary.dao.db.bi_clsDao.Properties;
import com.lorrelin.sqllibrary.data.bi.bi_cls;
import com.lorrelin.sqllibrary.manager.BaseManager;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品类别 bi_cls
 */
public class BiTItemClsManager extends BaseManager<bi_cls> {
    public BiTItemClsManager(Context context) {
        super(context, bi_cls.class);
    }

    public boolean insertObject(bi_cls data) {
        // A null category returns false without touching the database; otherwise the result of
        // replace, matched on Cls_id, is returned.
        return data != null && replace(data, Properties.Cls_id.eq(data.getCls_id()));
    }

    public void delete(bi_cls data) {
        deleteWhere(Properties.Cls_id.eq(data.getCls_id()));
    }

    public bi_cls queryByClsId(int clsId) {
        return first(Properties.Cls_id.eq(clsId));
    }

    /** 下级类别 */
    public List<bi_cls> queryParentNo(int parentId) {
        return qb().where(Properties.Parent_id.eq(parentId)).orderAsc(Properties.Cls_no).list();
    }

    public List<bi_cls> queryByParentNo(int parentId) {
        return queryParentNo(parentId);
    }

    /** 第level级类别，按编号排序 */
    public List<bi_cls> queryBySortWidthLevel(int level) {
        List<bi_cls> list = queryParentNo(0);
        // Starts from the roots and replaces the list with its children level-1 times, so level 1
        // or below gives the roots and level 3 gives grandchildren, each parent's children in
        // Cls_no order and in the parent's position.
        for (int i = 1; i < level; i++) {
            List<bi_cls> next = new ArrayList<>();
            for (bi_cls cls : list) next.addAll(queryParentNo(cls.getCls_id()));
            list = next;
        }
        return list;
    }

    public List<bi_cls> queryLikeNameOrNo(String str) {
        return qb().whereOr(Properties.Cls_name.like("%" + str + "%"), Properties.Cls_no.like("%" + str + "%")).list();
    }

    public List<bi_cls> queryNotRXAll() {
        return qb().orderAsc(Properties.Cls_no).list();
    }

    public List<bi_cls> queryNotRXAllCommodity() {
        return queryNotRXAll();
    }
}
