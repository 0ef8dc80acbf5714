/*
 * Binds the shared base manager to the staff permission entity; all access goes through inherited
 * operations.
 */
package com.lorrelin.sqllibrary.manager.dataManager;

import android.content.Context;

import com.lorrelin.sqllibrary.data.pos.pos_grant_oper;
import com.lorrelin.sqllibrary.manager.BaseManager;

/**
 * 员工对应权限 pos_grant_oper
 */
public class PosGrantOperManager extends BaseManager<pos_grant_oper> {
    public PosGrantOperManager(Context context) {
        super(context, pos_grant_oper.class);
    }
}
