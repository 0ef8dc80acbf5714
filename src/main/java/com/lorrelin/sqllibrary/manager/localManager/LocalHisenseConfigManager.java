/*
 * Stores HisenseConfig rows keyed by merchant id and branch number. insertConfig deletes that
 * pair's old rows before inserting.
 */
package com.lorrelin.sqllibrary.manager.localManager;

import android.content.Context;

import com.lorrelin.sqllibrary.dao.db.HisenseConfigDao.Properties;
import com.lorrelin.sqllibrary.data.local.hisense.HisenseConfig;
import com.lorrelin.sqllibrary.manager.BaseManager;

/**
 * 海信配置 HisenseConfig
 */
public class LocalHisenseConfigManager extends BaseManager<HisenseConfig> {
    public LocalHisenseConfigManager(Context context) {
        super(context, HisenseConfig.class);
    }

    public void insertConfig(HisenseConfig config) {
        // Deleting by the same softid and branch first means that, after this call, the pair has
        // exactly one row, which is the one just inserted.
        deleteWhere(Properties.Softid.eq(config.getSoftid()), Properties.BranchNo.eq(config.getBranchNo()));
        dao().insert(config);
    }

    public HisenseConfig queryConfig(int softId, String branchNo) {
        // Reads back the row that insertConfig wrote for this merchant and branch.
        return first(Properties.Softid.eq(softId), Properties.BranchNo.eq(branchNo));
    }
}
