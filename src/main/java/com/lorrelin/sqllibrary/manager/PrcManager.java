/*
 * Builds unit price data for an item by loading the item record and wrapping it with a unit id and
 * the current branch number. The list version does this once for each unit found in the item's
 * price rows.
 */
package com.lorrelin.sqllibrary.manager;

import com.lorrelin.sqllibrary.data.ItemUnitData;
import com.lorrelin.sqllibrary.data.bi.bi_item;
import com.lorrelin.sqllibrary.data.bi.bi_item_prc;
import com.lorrelin.sqllibrary.data.bi.bi_item_unit;
import com.lorrelin.sqllibrary.util.DaoUtils;
import com.lorrelin.sqllibrary.util.Parameters;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品单位价格：本门店价格优先，其次商品价格
 */
public class PrcManager {

    /** 商品基本单位 */
    public static ItemUnitData getItemUnit(int itemId) {
        bi_item item = DaoUtils.getmBiTItemInfoManger().queryByItemId(itemId);
        // A missing item gives null; otherwise the item's own unit_id is used as the basic unit.
        return item == null ? null : getItemUnit(itemId, item.getUnit_id());
    }

    public static ItemUnitData getItemUnit(int itemId, int unitId) {
        bi_item item = DaoUtils.getmBiTItemInfoManger().queryByItemId(itemId);
        if (item == null) return null;
        bi_item_unit unit = new bi_item_unit(item, unitId, Parameters.BranchNo);
        return new ItemUnitData(unitId, unit.getUnit_name(), unit.getUnit_factor(), unit.getIn_prc(), unit.getPos_prc(), unit.getVip_prc());
    }

    /** 商品的全部单位 */
    public static List<ItemUnitData> getAllUnitList(int itemId) {
        List<ItemUnitData> list = new ArrayList<>();
        for (bi_item_prc prc : DaoUtils.getBiItemPrcManager().queryByItemId(itemId)) {
            // Each call reloads the item; units whose item is missing are skipped, so an unknown
            // item yields an empty list.
            ItemUnitData unit = getItemUnit(itemId, prc.getUnit_id());
            if (unit != null) list.add(unit);
        }
        return list;
    }
}
