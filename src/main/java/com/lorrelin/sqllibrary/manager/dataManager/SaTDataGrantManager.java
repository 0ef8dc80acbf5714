/*
 * Binds the shared base manager to the staff data permission entity and adds no queries of its
 * own.
 */
package com.lorrelin.sqllibrary.manager.dataManager;

import android.content.Context;

import com.lorrelin.sqllibrary.data.self.sa_t_data_grant;
import com.lorrelin.sqllibrary.manager.BaseManager;

/**
 * 员工数据权限 sa_t_data_grant
 */
public class SaTDataGrantManager extends BaseManager<sa_t_data_grant> {
    public SaTDataGrantManager(Context context) {
        super(context, sa_t_data_grant.class);
    }
}
