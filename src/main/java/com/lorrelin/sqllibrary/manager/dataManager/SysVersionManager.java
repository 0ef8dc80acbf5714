/*
 * Binds BaseManager to the sys_version entity class and adds no queries of its own.
 */
package com.lorrelin.sqllibrary.manager.dataManager;

import android.content.Context;

import com.lorrelin.sqllibrary.data.sys.sys_version;
import com.lorrelin.sqllibrary.manager.BaseManager;

/**
 * 版本信息 sys_version
 */
public class SysVersionManager extends BaseManager<sys_version> {
    public SysVersionManager(Context context) {
        super(context, sys_version.class);
    }
}
