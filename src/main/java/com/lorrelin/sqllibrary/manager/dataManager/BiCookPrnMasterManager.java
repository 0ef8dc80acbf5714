/*
 * Reads kitchen print plans from bi_cookprn_master: one plan by project id, or all plans of a
 * branch.
 */
package com.lorrelin.sqllibrary.manager.dataManager;

import android.content.Context;

import com.lorrelin.sqllibrary.dao.db.bi_cookprn_masterDao.Properties;
import com.lorrelin.sqllibrary.data.bi.bi_cookprn_master;
import com.lorrelin.sqllibrary.manager.BaseManager;
import java.util.List;

/**
 * 控菜方案 bi_cookprn_master
 */
public class BiCookPrnMasterManager extends BaseManager<bi_cookprn_master> {
    public BiCookPrnMasterManager(Context context) {
        super(context, bi_cookprn_master.class);
    }

    public bi_cookprn_master queryByBjNo(int projId) {
        // Matches the argument against Proj_id and returns the first plan, or null.
        return first(Properties.Proj_id.eq(projId));
    }

    public List<bi_cookprn_master> queryByBranchNo(String branchNo) {
        return list(Properties.Branch_no.eq(branchNo));
    }
}
