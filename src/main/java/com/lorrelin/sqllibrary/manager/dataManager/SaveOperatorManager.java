/*
 * Binds BaseManager to the save_operator entity class and adds no queries of its own, so all
 * access goes through the inherited methods.
 */
package com.lorrelin.sqllibrary.manager.dataManager;

import android.content.Context;

import com.lorrelin.sqllibrary.data.self.save_operator;
import com.lorrelin.sqllibrary.manager.BaseManager;

/**
 * 操作人员当班 save_operator
 */
public class SaveOperatorManager extends BaseManager<save_operator> {
    public SaveOperatorManager(Context context) {
        super(context, save_operator.class);
    }
}
