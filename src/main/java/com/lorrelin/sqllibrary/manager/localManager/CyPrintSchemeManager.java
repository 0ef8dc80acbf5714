/*
 * Stores kitchen-print schemes per proj_id. Saving reuses an existing row's ID so each project is
 * updated in place.
 */
package com.lorrelin.sqllibrary.manager.localManager;

import android.content.Context;

import com.lorrelin.sqllibrary.dao.db.cy_print_schemeDao.Properties;
import com.lorrelin.sqllibrary.data.local.cy_print_scheme;
import com.lorrelin.sqllibrary.manager.BaseManager;

/**
 * 厨打方案设置 cy_print_scheme
 */
public class CyPrintSchemeManager extends BaseManager<cy_print_scheme> {
    public CyPrintSchemeManager(Context context) {
        super(context, cy_print_scheme.class);
    }

    public cy_print_scheme queryByProjId(int projId) {
        return first(Properties.Proj_id.eq(projId));
    }

    public void insertOrReplaceCyPrintScheme(cy_print_scheme scheme) {
        // If the incoming scheme has no ID and a row for its proj_id exists, it takes the old ID,
        // so insertOrReplace overwrites that row instead of inserting a second one.
        cy_print_scheme old = queryByProjId(scheme.getProj_id());
        if (old != null && scheme.getID() == null) scheme.setID(old.getID());
        dao().insertOrReplace(scheme);
    }
}
