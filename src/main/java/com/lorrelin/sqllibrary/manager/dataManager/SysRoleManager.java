/*
 * Binds BaseManager to the sys_role entity class and declares no queries of its own.
 */
package com.lorrelin.sqllibrary.manager.dataManager;

import android.content.Context;

import com.lorrelin.sqllibrary.data.sys.sys_role;
import com.lorrelin.sqllibrary.manager.BaseManager;

/**
 * 角色 sys_role
 */
public class SysRoleManager extends BaseManager<sys_role> {
    public SysRoleManager(Context context) {
        super(context, sys_role.class);
    }
}
