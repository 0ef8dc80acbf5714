/*
 * Stores and reads sale line items per sheet number and ranks products by total quantity sold.
 * Lines are written in one transaction and read back in Sheet_sort order, and the hot list comes
 * from a raw grouped query whose item ids are resolved through the product manager.
 */
package com.lorrelin.sqllibrary.manager.dataManager;

import android.content.Context;

import com.lorrelin.sqllibrary.dao.db.pos_detailDao.Properties;
import com.lorrelin.sqllibrary.data.pos.up.pos_detail;
import com.lorrelin.sqllibrary.manager.BaseManager;
import android.database.Cursor;
import com.lorrelin.sqllibrary.dao.db.pos_detailDao;
import com.lorrelin.sqllibrary.data.bi.bi_item;
import com.lorrelin.sqllibrary.util.DaoUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * 销售明细 pos_detail
 */
public class PosDetailManager extends BaseManager<pos_detail> {
    public PosDetailManager(Context context) {
        super(context, pos_detail.class);
    }

    /**
     * Upper bound on the hot list; fewer come back when fewer distinct items were sold or some ids
     * have no product row.
     */
    private static final int HOT_SIZE = 30;//热销商品个数

    public void insertDetails(List<pos_detail> details) {
        if (details != null) dao().insertOrReplaceInTx(details);
    }

    public void deleteBySheetNo(String sheetNo) {
        deleteWhere(Properties.Sheet_no.eq(sheetNo));
    }

    public List<pos_detail> queryItemBySheetNo(String sheetNo) {
        return qb().where(Properties.Sheet_no.eq(sheetNo)).orderAsc(Properties.Sheet_sort).list();
    }

    public List<pos_detail> queryItemBySheetNoOfNormalAndCy(String sheetNo) {
        return queryItemBySheetNo(sheetNo);
    }

    /** 销量最多的商品 */
    public List<bi_item> getHotGoods() {
        List<bi_item> items = new ArrayList<>();
        // Sums Sale_qty per Item_id over all lines and keeps the 30 largest, so an item sold 5
        // times at qty 1 outranks one sold once at qty 3.
        String sql = "SELECT " + Properties.Item_id.columnName + " FROM " + pos_detailDao.TABLENAME + " GROUP BY " + Properties.Item_id.columnName
                + " ORDER BY SUM(" + Properties.Sale_qty.columnName + ") DESC LIMIT " + HOT_SIZE;
        try (Cursor cursor = dao().getDatabase().rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                // One product query per id; ids with no product row are skipped and the SQL order
                // is kept.
                bi_item item = DaoUtils.getmBiTItemInfoManger().queryByItemId(cursor.getInt(0));
                if (item != null) items.add(item);
            }
        }
        return items;
    }
}
