package com.lorrelin.sqllibrary.manager.dataManager;

import android.content.Context;

import com.lorrelin.sqllibrary.dao.db.vpay_configDao.Properties;
import com.lorrelin.sqllibrary.data.local.vpay_config;
import com.lorrelin.sqllibrary.manager.BaseManager;

/**
 * V付配置 vpay_config
 */
public class VPayConfigManager extends BaseManager<vpay_config> {
    public VPayConfigManager(Context context) {
        super(context, vpay_config.class);
    }

    public vpay_config getVPayData(int softId, String branchNo) {
        return first(Properties.Softid.eq(softId), Properties.Branch_no.eq(branchNo));
    }
}
