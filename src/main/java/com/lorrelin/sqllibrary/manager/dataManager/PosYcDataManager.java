/*
 * Binds the shared base manager to the exception data entity, adding no queries.
 */
package com.lorrelin.sqllibrary.manager.dataManager;

import android.content.Context;

import com.lorrelin.sqllibrary.data.pos.pos_ycdata;
import com.lorrelin.sqllibrary.manager.BaseManager;

/**
 * 异常数据 pos_ycdata
 */
public class PosYcDataManager extends BaseManager<pos_ycdata> {
    public PosYcDataManager(Context context) {
        super(context, pos_ycdata.class);
    }
}
