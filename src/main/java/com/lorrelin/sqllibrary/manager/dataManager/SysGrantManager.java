/*
 * Binds BaseManager to the sys_grant entity class and adds no queries of its own.
 */
package com.lorrelin.sqllibrary.manager.dataManager;

import android.content.Context;

import com.lorrelin.sqllibrary.data.sys.sys_grant;
import com.lorrelin.sqllibrary.manager.BaseManager;

/**
 * 权限 sys_grant
 */
public class SysGrantManager extends BaseManager<sys_grant> {
    public SysGrantManager(Context context) {
        super(context, sys_grant.class);
    }
}
