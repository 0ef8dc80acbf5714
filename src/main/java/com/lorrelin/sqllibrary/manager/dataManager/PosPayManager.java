/*
 * Stores and looks up sale payment rows, by sheet or by external order numbers.
 */
package com.lorrelin.sqllibrary.manager.dataManager;

import android.content.Context;

import com.lorrelin.sqllibrary.dao.db.pos_payDao.Properties;
import com.lorrelin.sqllibrary.data.pos.up.pos_pay;
import com.lorrelin.sqllibrary.manager.BaseManager;
import java.util.List;

/**
 * 销售付款 pos_pay
 */
public class PosPayManager extends BaseManager<pos_pay> {
    public PosPayManager(Context context) {
        super(context, pos_pay.class);
    }

    public void insertPays(List<pos_pay> list) {
        if (list != null) dao().insertOrReplaceInTx(list);
    }

    public void deleteBySheetNo(String sheetNo) {
        deleteWhere(Properties.Sheet_no.eq(sheetNo));
    }

    public List<pos_pay> queryPayBySheetNo(String sheetNo) {
        // Sorted by Sheet_sort so payments come back in line order.
        return qb().where(Properties.Sheet_no.eq(sheetNo)).orderAsc(Properties.Sheet_sort).list();
    }

    /** 第三方单号的付款，没有时为null */
    public List<pos_pay> queryPayByOtherNo(String otherNo) {
        List<pos_pay> list = list(Properties.Other_no.eq(otherNo));
        // Returns null, not an empty list, when nothing matches, so callers must check for null
        // before iterating.
        return list.isEmpty() ? null : list;
    }

    /** 第三方单号或支付单号的付款，没有时为null */
    public List<pos_pay> queryPayByVipNoOtherNo(String no) {
        // A row matches when either Other_no or Orderpay_no equals the number; same null-for-empty
        // rule as above.
        List<pos_pay> list = qb().whereOr(Properties.Other_no.eq(no), Properties.Orderpay_no.eq(no)).list();
        return list.isEmpty() ? null : list;
    }
}
