/*
 * Reads the customer display master row for a branch.
 */
package com.lorrelin.sqllibrary.manager.dataManager;

import android.content.Context;

import com.lorrelin.sqllibrary.dao.db.pos_doudisp_masterDao.Properties;
import com.lorrelin.sqllibrary.data.pos.pos_doudisp_master;
import com.lorrelin.sqllibrary.manager.BaseManager;

/**
 * 客显主表 pos_doudisp_master
 */
public class PosDisMasterManager extends BaseManager<pos_doudisp_master> {
    public PosDisMasterManager(Context context) {
        super(context, pos_doudisp_master.class);
    }

    public pos_doudisp_master queryByStoreNo(String branchNo) {
        // Takes a single row via first, so when several rows share the branch number only one is
        // returned.
        return first(Properties.Branch_no.eq(branchNo));
    }
}
