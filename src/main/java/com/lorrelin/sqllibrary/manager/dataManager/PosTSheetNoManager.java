/*
 * Binds the shared base manager to the ticket number entity and adds no queries of its own.
 */
package com.lorrelin.sqllibrary.manager.dataManager;

import android.content.Context;

import com.lorrelin.sqllibrary.data.self.pos_t_sheetno;
import com.lorrelin.sqllibrary.manager.BaseManager;

/**
 * 票号 pos_t_sheetno
 */
public class PosTSheetNoManager extends BaseManager<pos_t_sheetno> {
    public PosTSheetNoManager(Context context) {
        super(context, pos_t_sheetno.class);
    }
}
