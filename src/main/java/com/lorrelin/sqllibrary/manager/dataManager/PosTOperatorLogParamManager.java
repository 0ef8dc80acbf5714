/*
 * Appends operator log entries.
 */
package com.lorrelin.sqllibrary.manager.dataManager;

import android.content.Context;

import com.lorrelin.sqllibrary.data.self.pos_t_operator_logParam;
import com.lorrelin.sqllibrary.manager.BaseManager;

/**
 * 操作日志 pos_t_operator_logParam
 */
public class PosTOperatorLogParamManager extends BaseManager<pos_t_operator_logParam> {
    public PosTOperatorLogParamManager(Context context) {
        super(context, pos_t_operator_logParam.class);
    }

    public void insertLog(pos_t_operator_logParam log) {
        // Plain insert, not insert-or-replace, so a row whose key already exists makes the insert
        // fail instead of overwriting it.
        dao().insert(log);
    }
}
