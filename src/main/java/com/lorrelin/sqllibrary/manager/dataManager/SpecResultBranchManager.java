/*
 * Binds BaseManager to spec_result_branch with no extra queries; branch checks query its DAO
 * directly.
 */
package com.lorrelin.sqllibrary.manager.dataManager;

import android.content.Context;

import com.lorrelin.sqllibrary.data.spec.spec_result_branch;
import com.lorrelin.sqllibrary.manager.BaseManager;

/**
 * 促销门店 spec_result_branch
 */
public class SpecResultBranchManager extends BaseManager<spec_result_branch> {
    public SpecResultBranchManager(Context context) {
        super(context, spec_result_branch.class);
    }
}
