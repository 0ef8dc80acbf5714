/*
 * Reads kitchen print plan lines from bi_cookprn_detail; queryByProjId returns every line of one
 * plan, and an empty list when the plan has none.
 */
package com.lorrelin.sqllibrary.manager.dataManager;

import android.content.Context;

import com.lorrelin.sqllibrary.dao.db.bi_cookprn_detailDao.Properties;
import com.lorrelin.sqllibrary.data.bi.bi_cookprn_detail;
import com.lorrelin.sqllibrary.manager.BaseManager;
import java.util.List;

/**
 * 控菜方案明细 bi_cookprn_detail
 */
public class BiCookPrnDetailManager extends BaseManager<bi_cookprn_detail> {
    public BiCookPrnDetailManager(Context context) {
        super(context, bi_cookprn_detail.class);
    }

    public List<bi_cookprn_detail> queryByProjId(int projId) {
        return list(Properties.Proj_id.eq(projId));
    }
}
