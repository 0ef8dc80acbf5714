/*
 * Names one record by sheet_id and lists in dellist the detail lines to remove, each given by its
 * sheet_sort number. softid, oper_id, oper_branch and last_date go along as in the other request
 * beans. The accessors store and return values unchanged, including the dellist reference, and
 * dellist stays null until set.
 */
package com.lorrelin.documents.data.icPiMasterData;

import java.util.List;

public class DelIcPiMasterDetailEntry {

    /**
     * softid : 1
     * sheet_id : 1 主表ID号
     * oper_id : 0 审核人ID
     * oper_branch : 0001 审核机构
     * last_date : 服务器最后修改时间
     * dellist : [{"sheet_sort":0}]
     */

    private int softid;
    private int sheet_id;
    private int oper_id;
    private String oper_branch;
    private String last_date;
    private List<DellistBean> dellist;

    public int getSoftid() {
        return softid;
    }

    public void setSoftid(int softid) {
        this.softid = softid;
    }

    public int getSheet_id() {
        return sheet_id;
    }

    public void setSheet_id(int sheet_id) {
        this.sheet_id = sheet_id;
    }

    public int getOper_id() {
        return oper_id;
    }

    public void setOper_id(int oper_id) {
        this.oper_id = oper_id;
    }

    public String getOper_branch() {
        return oper_branch;
    }

    public void setOper_branch(String oper_branch) {
        this.oper_branch = oper_branch;
    }

    public String getLast_date() {
        return last_date;
    }

    public void setLast_date(String last_date) {
        this.last_date = last_date;
    }

    public List<DellistBean> getDellist() {
        return dellist;
    }

    public void setDellist(List<DellistBean> dellist) {
        this.dellist = dellist;
    }

    @Override
    public String toString() {
        return "DelIcPiMasterDetailEntry{" +
                "softid=" + softid +
                ", sheet_id=" + sheet_id +
                ", oper_id=" + oper_id +
                ", oper_branch='" + oper_branch + '\'' +
                ", last_date=" + last_date +
                ", dellist=" + dellist +
                '}';
    }

    /**
     * Declared static, so an instance can be made without an outer DelIcPiMasterDetailEntry;
     * sheet_sort reads 0 when unset. It does not override toString, so the outer toString prints
     * each element in Object's default class-name-and-hash form.
     */
    public static class DellistBean {
        /**
         * sheet_sort : 0
         */

        private int sheet_sort;

        public int getSheet_sort() {
            return sheet_sort;
        }

        public void setSheet_sort(int sheet_sort) {
            this.sheet_sort = sheet_sort;
        }
    }
}
