/*
 * One item row of a price adjustment. It holds an old and a new value for each price kind,
 * including nine numbered other prices, along with display flags and separate prclist_* fields for
 * what was typed in.
 */
package com.lorrelin.documents.data.priceAdjust;

import java.io.Serializable;

/** 调价单明细：商品、单位，各价格的原价与新价；dis* 为界面是否显示该价格 */
public class PrcAdjPrcList implements Serializable {
    public boolean isCheck;
    public boolean disInPrc, disPosPrc, disVipPrc, disPsPrc, disOtherPrc;
    public int item_id;
    public String item_name, item_barcode, item_subno, item_code, itemno, branch_no;
    public int unit_id;
    public double unit_factor;
    public String unit_name;
    public double num;
    /**
     * old_prc and new_prc form a general pair beside the named price pairs, and each old value is
     * kept apart from its new one.
     */
    public double old_prc, new_prc;
    public double old_in_prc, new_in_prc, old_pos_prc, new_pos_prc, old_vip_prc, new_vip_prc, old_ps_prc, new_ps_prc;
    public double old_other_prc1, new_other_prc1, old_other_prc2, new_other_prc2, old_other_prc3, new_other_prc3;
    public double old_other_prc4, new_other_prc4, old_other_prc5, new_other_prc5, old_other_prc6, new_other_prc6;
    public double old_other_prc7, new_other_prc7, old_other_prc8, new_other_prc8, old_other_prc9, new_other_prc9;
    // 商品改价时界面填写的内容
    public String prclist_item_code, prclist_item_name;
    public int prclist_item_id, prclist_unit_id;
    public double prclist_num;

    /**
     * Only prclist_num has a getter; the other fields are read directly.
     */
    public double getPrclist_num() { return prclist_num; }
}
