/*
 * Reads branch system parameters from sys_system_branch through the inherited first helper.
 */
package com.lorrelin.sqllibrary.manager.dataManager;

import android.content.Context;

import com.lorrelin.sqllibrary.dao.db.sys_system_branchDao.Properties;
import com.lorrelin.sqllibrary.data.sys.sys_system_branch;
import com.lorrelin.sqllibrary.manager.BaseManager;

/**
 * 门店系统参数 sys_system_branch
 */
public class SysSystemBranchManager extends BaseManager<sys_system_branch> {
    public SysSystemBranchManager(Context context) {
        super(context, sys_system_branch.class);
    }

    public sys_system_branch loadById(int id) {
        // The id is matched against Var_id, the parameter id, not against the row's primary key.
        return first(Properties.Var_id.eq(id));
    }
}
