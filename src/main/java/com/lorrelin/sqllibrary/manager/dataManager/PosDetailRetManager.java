package com.lorrelin.sqllibrary.manager.dataManager;

import android.content.Context;

import com.lorrelin.sqllibrary.data.pos.up.pos_detail_ret;
import com.lorrelin.sqllibrary.manager.BaseManager;
import java.util.List;

/**
 * 退货明细 pos_detail_ret
 */
public class PosDetailRetManager extends BaseManager<pos_detail_ret> {
    public PosDetailRetManager(Context context) {
        super(context, pos_detail_ret.class);
    }

    public void insertDetailRets(List<pos_detail_ret> list) {
        if (list != null) dao().insertOrReplaceInTx(list);
    }
}
