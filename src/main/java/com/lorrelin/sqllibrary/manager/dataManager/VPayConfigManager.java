/*
 * Keeps V-pay configuration in vpay_config per merchant and branch. Reads and writes are both
 * keyed on the Softid and Branch_no pair.
 */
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
        // Matches both the merchant id and the branch number; another branch's row for the same
        // merchant is not returned.
        return first(Properties.Softid.eq(softId), Properties.Branch_no.eq(branchNo));
    }

    /** 写入本机构的V付配置（同机构的旧记录先删）；data 为 null 时只删 */
    public void saveVPayData(int softId, String branchNo, vpay_config data) {
        if (data == null) deleteWhere(Properties.Softid.eq(softId), Properties.Branch_no.eq(branchNo));
        else replace(data, Properties.Softid.eq(softId), Properties.Branch_no.eq(branchNo));
    }
}
