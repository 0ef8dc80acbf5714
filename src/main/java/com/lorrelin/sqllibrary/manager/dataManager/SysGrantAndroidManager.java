/*
 * Stores one grant string per role in sys_grant_android. updeGrant builds on queryByRoleId to
 * update an existing row or create a new one.
 */
package com.lorrelin.sqllibrary.manager.dataManager;

import android.content.Context;

import com.lorrelin.sqllibrary.dao.db.sys_grant_androidDao.Properties;
import com.lorrelin.sqllibrary.data.sys.sys_grant_android;
import com.lorrelin.sqllibrary.manager.BaseManager;

/**
 * 角色权限 sys_grant_android
 */
public class SysGrantAndroidManager extends BaseManager<sys_grant_android> {
    public SysGrantAndroidManager(Context context) {
        super(context, sys_grant_android.class);
    }

    public sys_grant_android queryByRoleId(int roleId) {
        return first(Properties.Role_id.eq(roleId));
    }

    public void updeGrant(int roleId, String grantStr) {
        // Reusing the found row keeps its primary key, so insertOrReplace overwrites that row
        // instead of adding a second one for the role.
        sys_grant_android grant = queryByRoleId(roleId);
        if (grant == null) {
            // A role with no row gets a fresh entity that has only role id and grant string set.
            grant = new sys_grant_android();
            grant.setRole_id(roleId);
        }
        grant.setGrant_str(grantStr);
        dao().insertOrReplace(grant);
    }
}
