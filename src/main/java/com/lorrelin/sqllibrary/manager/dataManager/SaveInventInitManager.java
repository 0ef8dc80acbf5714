/*
 * Keeps the save_invent_init table holding one current record. setInvent empties the table before
 * it inserts, and getInvent reads back the row with the highest ID.
 */
package com.lorrelin.sqllibrary.manager.dataManager;

import android.content.Context;

import com.lorrelin.sqllibrary.dao.db.save_invent_initDao.Properties;
import com.lorrelin.sqllibrary.data.self.save_invent_init;
import com.lorrelin.sqllibrary.manager.BaseManager;
import java.util.List;

/**
 * 盘点批次 save_invent_init（只存当前一条）
 */
public class SaveInventInitManager extends BaseManager<save_invent_init> {
    public SaveInventInitManager(Context context) {
        super(context, save_invent_init.class);
    }

    public save_invent_init getInvent() {
        // Sorting by highest ID and taking one row means that if several rows exist, the last
        // inserted wins; an empty table gives null.
        List<save_invent_init> list = qb().orderDesc(Properties.ID).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    /** 换成新的盘点批次（只存一条）；null 时清空 */
    public void setInvent(save_invent_init data) {
        dao().deleteAll();
        if (data != null) dao().insert(data);
    }
}
