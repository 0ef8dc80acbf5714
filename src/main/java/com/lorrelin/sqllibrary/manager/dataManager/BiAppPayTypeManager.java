/*
 * Exposes bi_apppaytype rows only through the inherited helpers such as getAll.
 */
package com.lorrelin.sqllibrary.manager.dataManager;

import android.content.Context;

import com.lorrelin.sqllibrary.data.bi.bi_apppaytype;
import com.lorrelin.sqllibrary.manager.BaseManager;

/**
 * 菜品付款类型 bi_apppaytype
 */
public class BiAppPayTypeManager extends BaseManager<bi_apppaytype> {
    public BiAppPayTypeManager(Context context) {
        super(context, bi_apppaytype.class);
    }
}
