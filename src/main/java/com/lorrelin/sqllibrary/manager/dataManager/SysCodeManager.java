/*
 * Reads the sys_code table through the inherited first helper, keyed by code type and code id
 * together.
 */
package com.lorrelin.sqllibrary.manager.dataManager;

import android.content.Context;

import com.lorrelin.sqllibrary.dao.db.sys_codeDao.Properties;
import com.lorrelin.sqllibrary.data.sys.sys_code;
import com.lorrelin.sqllibrary.manager.BaseManager;

/**
 * 代码表 sys_code
 */
public class SysCodeManager extends BaseManager<sys_code> {
    public SysCodeManager(Context context) {
        super(context, sys_code.class);
    }

    public sys_code getValue(String codeType, int codeId) {
        // Both code type and code id must match; the type is compared as a string.
        return first(Properties.Code_type.eq(codeType), Properties.Code_id.eq(codeId));
    }
}
