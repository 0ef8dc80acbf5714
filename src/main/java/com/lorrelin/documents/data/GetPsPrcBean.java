/*
 * Request body for delivery prices: one branch_jg plus a list of item and unit id pairs, each
 * built through the ItemlistBean constructor. The result type carries the same two ids with a
 * ps_prc.
 */
package com.lorrelin.documents.data;

import java.util.List;

/**
 * 取配送价请求：机构及商品单位列表
 */
public class GetPsPrcBean {
    private String branch_jg;
    private List<ItemlistBean> itemlist;

    public String getBranch_jg() { return branch_jg; }

    public void setBranch_jg(String branch_jg) { this.branch_jg = branch_jg; }

    public List<ItemlistBean> getItemlist() { return itemlist; }

    public void setItemlist(List<ItemlistBean> itemlist) { this.itemlist = itemlist; }

    public static class ItemlistBean {
        public int item_id;
        public int unit_id;

        public ItemlistBean(int item_id, int unit_id) {
            this.item_id = item_id;
            this.unit_id = unit_id;
        }
    }
}
