/*
 * Identifies one record by sheet_id, together with softid, oper_id and oper_branch, as a plain
 * bean whose accessors store and return values unchanged. Unlike the review and delete entries, it
 * has no last_date field, so it carries no server modification time.
 */
package com.lorrelin.documents.data.icPiMasterData;

public class CancelIcPiMasterEntry {
    /**
     * softid : 1
     * sheet_id : 1 主表ID号
     * oper_id : 0 审核人ID
     * oper_branch : 0001 审核机构
     */

    private int softid;
    private int sheet_id;
    /**
     * oper_id is a primitive int, so it reads 0 when never set.
     */
    private int oper_id;
    private String oper_branch;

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

    @Override
    public String toString() {
        return "CancelIcPiMasterEntry{" +
                "softid=" + softid +
                ", sheet_id=" + sheet_id +
                ", oper_id=" + oper_id +
                ", oper_branch='" + oper_branch + '\'' +
                '}';
    }
}
