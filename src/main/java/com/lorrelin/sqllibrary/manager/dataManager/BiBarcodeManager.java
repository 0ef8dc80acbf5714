/*
 * Looks up auxiliary barcodes in bi_barcode, either directly by barcode or through the item
 * record, which the item manager finds by sub number or item number.
 */
package com.lorrelin.sqllibrary.manager.dataManager;

import android.content.Context;

import com.lorrelin.sqllibrary.dao.db.bi_barcodeDao.Properties;
import com.lorrelin.sqllibrary.data.bi.bi_barcode;
import com.lorrelin.sqllibrary.data.bi.bi_item;
import com.lorrelin.sqllibrary.manager.BaseManager;
import com.lorrelin.sqllibrary.util.DaoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品辅助条码 bi_barcode
 */
public class BiBarcodeManager extends BaseManager<bi_barcode> {
    public BiBarcodeManager(Context context) {
        super(context, bi_barcode.class);
    }

    public List<bi_barcode> queryByBarCode(String barcode) {
        // Returns every row for an exact barcode, while queryByBarcode below keeps only the first.
        return list(Properties.Item_barcode.eq(barcode));
    }

    /** 条码对应的一条，没有时为null */
    public bi_barcode queryByBarcode(String barcode) {
        return first(Properties.Item_barcode.eq(barcode));
    }

    /** 货号对应商品的条码，没有时为null */
    public bi_barcode queryByArticleNo(String subno) {
        bi_item item = DaoUtils.getmBiTItemInfoManger().queryByItemSubno(subno);
        // An unknown sub number gives null; otherwise the result is the first barcode of that
        // item, whatever its unit.
        return item == null ? null : first(Properties.Item_id.eq(item.getItem_id()));
    }

    public bi_barcode queryByIntemIdAndUnitId(int itemId, int unitId) {
        return first(Properties.Item_id.eq(itemId), Properties.Unit_id.eq(unitId));
    }

    /** 条码（fuzzy时模糊）对应、且商品档案存在的条码 */
    public List<bi_barcode> byAndItemInfoInBarcode(String barcode, boolean fuzzy) {
        List<bi_barcode> list = fuzzy ? list(Properties.Item_barcode.like("%" + barcode + "%")) : queryByBarCode(barcode);
        // Each remaining barcode costs one item lookup; rows whose item record is missing are
        // dropped.
        list.removeIf(b -> DaoUtils.getmBiTItemInfoManger().queryByItemId(b.getItem_id()) == null);
        return list;
    }

    /** 商品编号对应商品的条码 */
    public List<bi_barcode> byAndItemInfoInBarcodeNo(String itemNo) {
        bi_item item = DaoUtils.getmBiTItemInfoManger().queryByItemNo(itemNo);
        // An unknown item number yields a new empty list rather than null.
        return item == null ? new ArrayList<>() : list(Properties.Item_id.eq(item.getItem_id()));
    }
}
