/*
 * Reads employee rows from sys_oper, adding a lookup by employee number used when another employee
 * authorizes an action.
 */
package com.lorrelin.sqllibrary.manager.dataManager;

import android.content.Context;

import com.lorrelin.sqllibrary.dao.db.sys_operDao.Properties;
import com.lorrelin.sqllibrary.data.sys.sys_oper;
import com.lorrelin.sqllibrary.manager.BaseManager;

/**
 * 员工 sys_oper
 */
public class SysOperManager extends BaseManager<sys_oper> {
    public SysOperManager(Context context) {
        super(context, sys_oper.class);
    }

    public sys_oper queryOperNo(String operNo) {
        // Matches Oper_no exactly as a string.
        return first(Properties.Oper_no.eq(operNo));
    }
}
