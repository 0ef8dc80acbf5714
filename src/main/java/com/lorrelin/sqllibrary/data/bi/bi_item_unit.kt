/*
 * Builds the price view of one goods item in one unit. A constructor first looks up the unit's
 * name. It then copies prices from the branch price row for that item and unit, falls back to the
 * general item price row, and ends at all-zero prices with factor 1.0. When the resulting sale
 * price is zero and the unit is not the item's own unit, the price is derived from the item's
 * price times the unit factor. The second constructor uses a caller-given price for items with
 * item_flag 7 or 3. isSale compares the two prices afterwards.
 */
package com.lorrelin.sqllibrary.data.bi

import com.lorrelin.sqllibrary.data.spec.local_spec
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.Parameters

import java.io.Serializable

class bi_item_unit : Serializable {
    var unit_id: Int = 0
    var unit_name: String? = null
    var barCode: String? = null//条形码
    /**
     * Multiplier applied to the item's own price when this unit has no price of its own; set to
     * 1.0 when no price row exists.
     */
    var unit_factor: Double = 0.0//单位数量
    var in_prc: Double = 0.0//进货价
    var pos_prc: Double = 0.0//销售价
    var vip_prc: Double = 0.0//vip价格
    /**
     * Every constructor path sets this equal to pos_prc, so isSale reads false until a caller
     * changes one of them.
     */
    var sale_prc: Double = 0.0//实际售价
    /**
     * Set only in the changePrice paths of the second constructor; it stays 0.0 everywhere else.
     */
    var org_prc: Double = 0.0
    //本地使用---需要的话---添加到数据库中....
    var size_flag: String? = null//尺码
    var prcType: Int = 0//1：特价
    var spec_id: Int = 0
    var spec: local_spec? = null
    //默认全部，不选，则按照无规格传值
    var isALL = false
    /**
     * Leaves every price at 0.0 and unit_name null; callers fill fields themselves.
     */
    constructor()

    /**
     * Lookup order is branch price row for branchNo, then general item price row, then zeros with
     * factor 1.0.
     */
    constructor(item: bi_item?, unit_id: Int, branchNo: String = Parameters.BranchNo) {
        this.unit_id = unit_id
        if (item != null) {
            barCode = item.item_barcode
            size_flag = item.item_size
        }
        val bi_unit = DaoUtils.getBiUnitManager().queryByUnit(unit_id)
        // A missing unit row gives the name "无" instead of null.
        unit_name = if (null != bi_unit) bi_unit.unit_name else "无"
        val biItemBranchPrcManager = DaoUtils.getBiItemBranchPrcManager()
        //分店-商品-总价-query
        val bi_item_branchprc = biItemBranchPrcManager.queryByItemAndUnit(item!!.item_id, unit_id, branchNo)
        if (null != bi_item_branchprc) {
            unit_factor = bi_item_branchprc.unit_factor
            in_prc = bi_item_branchprc.in_prc
            pos_prc = bi_item_branchprc.pos_prc
            vip_prc = bi_item_branchprc.vip_prc
            sale_prc = bi_item_branchprc.pos_prc
        } else {
            val bi_item_prc = DaoUtils.getBiItemPrcManager().queryByItemIdAndUnit(item.item_id, unit_id)
            //总价
            if (null != bi_item_prc) {
                unit_factor = bi_item_prc.unit_factor
                in_prc = bi_item_prc.in_prc
                pos_prc = bi_item_prc.pos_prc
                vip_prc = bi_item_prc.vip_prc
                sale_prc = bi_item_prc.pos_prc
            } else {
                unit_factor = 1.0
                in_prc = 0.0
                pos_prc = 0.0
                vip_prc = 0.0
                sale_prc = 0.0
            }
        }
        //大单位不存在，按照小单位信息传值
        if (-0 - sale_prc == 0.0 && unit_id != item.unit_id) {
            sale_prc = item.prc * unit_factor
            pos_prc = sale_prc
        }
    }

    //item_flag 为 7 或 3 时使用传入的 changePrice
    constructor(item: bi_item?, unit_id: Int, branchNo: String = Parameters.BranchNo, changePrice: Double? = null) {
        this.unit_id = unit_id
        if (item != null) {
            barCode = item.item_barcode
            size_flag = item.item_size
        }
        val bi_unit = DaoUtils.getBiUnitManager().queryByUnit(unit_id)
        unit_name = if (null != bi_unit) bi_unit.unit_name else "无"
        val biItemBranchPrcManager = DaoUtils.getBiItemBranchPrcManager()
        //分店-商品-总价-query
        val bi_item_branchprc = biItemBranchPrcManager.queryByItemAndUnit(item!!.item_id, unit_id, branchNo)
        if (null != bi_item_branchprc) {
            // Only the price fields are replaced by changePrice; unit_factor is still taken from
            // the found row.
            if (item.item_flag == 7 || item.item_flag == 3) {
                sale_prc = changePrice!!
                unit_factor = bi_item_branchprc.unit_factor
                in_prc = changePrice
                pos_prc = changePrice
                vip_prc = changePrice
                org_prc = changePrice
            } else {
                sale_prc = bi_item_branchprc.pos_prc
                unit_factor = bi_item_branchprc.unit_factor
                in_prc = bi_item_branchprc.in_prc
                pos_prc = bi_item_branchprc.pos_prc
                vip_prc = bi_item_branchprc.vip_prc
            }
        } else {
            val bi_item_prc = DaoUtils.getBiItemPrcManager().queryByItemIdAndUnit(item.item_id, unit_id)
            //总价
            if (null != bi_item_prc) {
                if (item.item_flag == 7 || item.item_flag == 3) {
                    sale_prc = changePrice!!
                    unit_factor = bi_item_prc.unit_factor
                    in_prc = changePrice
                    pos_prc = changePrice
                    vip_prc = changePrice
                    org_prc = changePrice
                } else {
                    sale_prc = bi_item_prc.pos_prc
                    unit_factor = bi_item_prc.unit_factor
                    in_prc = bi_item_prc.in_prc
                    pos_prc = bi_item_prc.pos_prc
                    vip_prc = bi_item_prc.vip_prc
                }
            } else {
                if (item.item_flag == 7 || item.item_flag == 3) {
                    sale_prc = changePrice!!
                    unit_factor = 1.0
                    in_prc = changePrice
                    pos_prc = changePrice
                    vip_prc = changePrice
                    org_prc = changePrice
                } else {
                    unit_factor = 1.0
                    in_prc = 0.0
                    pos_prc = 0.0
                    vip_prc = 0.0
                    sale_prc = 0.0
                }
            }
        }
        //大单位不存在，按照小单位信息传值
        if (-0 - sale_prc == 0.0 && unit_id != item.unit_id) {
            sale_prc = item.prc * unit_factor
            pos_prc = sale_prc
        }
    }

    /**
     * Writes a JSON-like text with string values in single quotes; org_prc and isALL are not
     * written.
     */
    override fun toString(): String {
        return "{" +
                "\"unit_id\":" + unit_id +
                ", \"unit_name\":'" + unit_name + '\''.toString() +
                ", \"barCode\":'" + barCode + '\''.toString() +
                ", \"unit_factor\":" + unit_factor +
                ", \"in_prc\":" + in_prc +
                ", \"pos_prc\":" + pos_prc +
                ", \"vip_prc\":" + vip_prc +
                ", \"sale_prc\":" + sale_prc +
                ", \"size_flag\":'" + size_flag + '\''.toString() +
                ", \"prcType\":" + prcType +
                ", \"spec_id\":" + spec_id +
                ", \"spec\":" + spec +
                '}'.toString()
    }

    /**
     * True once sale_prc and pos_prc differ; prcType is not consulted.
     */
    val isSale: Boolean
        get() = !(pos_prc == sale_prc)
}
