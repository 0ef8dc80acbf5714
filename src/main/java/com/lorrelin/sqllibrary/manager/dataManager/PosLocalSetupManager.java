/*
 * Binds the shared base manager to the local settings entity, with no queries beyond the inherited
 * ones.
 */
package com.lorrelin.sqllibrary.manager.dataManager;

import android.content.Context;

import com.lorrelin.sqllibrary.data.pos.pos_localsetup;
import com.lorrelin.sqllibrary.manager.BaseManager;

/**
 * 本地设置 pos_localsetup
 */
public class PosLocalSetupManager extends BaseManager<pos_localsetup> {
    public PosLocalSetupManager(Context context) {
        super(context, pos_localsetup.class);
    }
}
