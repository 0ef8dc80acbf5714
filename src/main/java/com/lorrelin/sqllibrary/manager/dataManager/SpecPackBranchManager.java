/*
 * Binds BaseManager to spec_pack_branch and adds nothing; rows are read through the inherited
 * methods or directly by SpecPackManager.
 */
package com.lorrelin.sqllibrary.manager.dataManager;

import android.content.Context;

import com.lorrelin.sqllibrary.data.spec.spec_pack_branch;
import com.lorrelin.sqllibrary.manager.BaseManager;

/**
 * 套装门店 spec_pack_branch
 */
public class SpecPackBranchManager extends BaseManager<spec_pack_branch> {
    public SpecPackBranchManager(Context context) {
        super(context, spec_pack_branch.class);
    }
}
