/*
 * Looks up operator rows by number, lists them in Oper_no order, and searches them by a substring
 * of number or name.
 */
package com.lorrelin.sqllibrary.manager.dataManager;

import android.content.Context;

import com.lorrelin.sqllibrary.dao.db.sys_operDao.Properties;
import com.lorrelin.sqllibrary.data.sys.sys_oper;
import com.lorrelin.sqllibrary.manager.BaseManager;
import java.util.List;

/**
 * 业务员、操作员 sys_oper
 */
public class BiTPeopleInfoManager extends BaseManager<sys_oper> {
    public BiTPeopleInfoManager(Context context) {
        super(context, sys_oper.class);
    }

    public sys_oper queryByOperNo(String operNo) {
        return first(Properties.Oper_no.eq(operNo));
    }

    public List<sys_oper> getOperList() {
        return qb().orderAsc(Properties.Oper_no).list();
    }

    /** 业务员 */
    public List<sys_oper> getYWYList() {
        // Returns the same full operator list as getOperList, with no filter on role.
        return getOperList();
    }

    public List<sys_oper> getBlurryOpers(String key) {
        return qb().whereOr(Properties.Oper_no.like("%" + key + "%"), Properties.Oper_name.like("%" + key + "%")).list();
    }

    /** 只按编号查 */
    public List<sys_oper> getBlurryOpersLimitId(String key) {
        // Unlike getBlurryOpers, name is ignored and results are sorted by Oper_no.
        return qb().where(Properties.Oper_no.like("%" + key + "%")).orderAsc(Properties.Oper_no).list();
    }
}
