/*
 * Gives database access to save_invent_init_list rows through the shared BaseManager;
 * getInventList hands back the result of the inherited getAll, adding no filter or ordering of its
 * own.
 */
package com.lorrelin.sqllibrary.manager.dataManager;

import android.content.Context;

import com.lorrelin.sqllibrary.data.self.save_invent_init_list;
import com.lorrelin.sqllibrary.manager.BaseManager;
import java.util.List;

/**
 * 盘点范围 save_invent_init_list
 */
public class SaveInventInitListManager extends BaseManager<save_invent_init_list> {
    public SaveInventInitListManager(Context context) {
        super(context, save_invent_init_list.class);
    }

    public List<save_invent_init_list> getInventList() {
        return getAll();
    }
}
