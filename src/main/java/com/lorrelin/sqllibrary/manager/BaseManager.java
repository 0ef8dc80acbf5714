/*
 * Shared base for per-table managers: each subclass passes its entity class, and every helper
 * looks up that entity's greenDAO Dao from the shared session on each call. The helpers then build
 * filtered reads, deletes and delete-then-insert writes on it.
 */
package com.lorrelin.sqllibrary.manager;

import android.content.Context;

import com.lorrelin.sqllibrary.base.DaoManager;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.List;

/**
 * 表管理类的公共部分：本表的Dao、按条件查询、删除
 */
public abstract class BaseManager<T> {
    protected final Context context;
    private final Class<T> entityClass;

    protected BaseManager(Context context, Class<T> entityClass) {
        this.context = context;
        this.entityClass = entityClass;
    }

    @SuppressWarnings("unchecked")
    protected AbstractDao<T, Object> dao() {
        return (AbstractDao<T, Object>) DaoManager.getInstance().getDaoSession().getDao(entityClass);
    }

    protected QueryBuilder<T> qb() {
        return dao().queryBuilder();
    }

    protected List<T> list(WhereCondition cond, WhereCondition... more) {
        return qb().where(cond, more).list();
    }

    /** 第一条符合条件的记录，没有时为null */
    protected T first(WhereCondition cond, WhereCondition... more) {
        // limit(1) loads at most one row; with several matches, which row comes first is not
        // fixed, because no order is applied.
        List<T> list = qb().where(cond, more).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    protected void deleteWhere(WhereCondition cond, WhereCondition... more) {
        qb().where(cond, more).buildDelete().executeDeleteWithoutDetachingEntities();
        // A delete by query leaves cached entities in the identity scope, so detachAll drops them
        // and later loads do not hand back rows that are gone.
        dao().detachAll();
    }

    /** 先删同键记录再插入，返回是否成功 */
    protected boolean replace(T data, WhereCondition key, WhereCondition... more) {
        if (data == null) return false;
        // Rows matching the key are removed first, then data is inserted; insert returns the new
        // row id, so a positive id means success.
        deleteWhere(key, more);
        return dao().insert(data) > 0;
    }

    public List<T> getAll() {
        return dao().loadAll();
    }
}
