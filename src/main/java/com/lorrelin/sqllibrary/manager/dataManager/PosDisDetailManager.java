/*
 * Reads customer display detail rows for one branch number.
 */
package com.lorrelin.sqllibrary.manager.dataManager;

import android.content.Context;

import com.lorrelin.sqllibrary.dao.db.pos_doudisp_detailDao.Properties;
import com.lorrelin.sqllibrary.data.pos.pos_doudisp_detail;
import com.lorrelin.sqllibrary.manager.BaseManager;
import java.util.List;

/**
 * 客显明细 pos_doudisp_detail
 */
public class PosDisDetailManager extends BaseManager<pos_doudisp_detail> {
    public PosDisDetailManager(Context context) {
        super(context, pos_doudisp_detail.class);
    }

    public List<pos_doudisp_detail> queryByStoreNo(String branchNo) {
        // Matches Branch_no exactly and returns every row for that branch.
        return list(Properties.Branch_no.eq(branchNo));
    }
}
