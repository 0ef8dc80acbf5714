/*
 * Names one existing record by sheet_id for a review request, together with softid, the acting
 * oper_id, oper_branch and last_date. It is a plain bean whose accessors store and return values
 * unchanged. Its fields are the same as DelIcPiMasterEntry's, and CancelIcPiMasterEntry has the
 * same fields minus last_date.
 */
package com.lorrelin.documents.data.icPiMasterData;

public class AudIcPiMasterEntry {

    /**
     * softid : 1
     * sheet_id : 1 主表ID号
     * oper_id : 0 审核人ID
     * oper_branch : 0001 审核机构
     * last_date : 服务器最后修改时间
     */

    private int softid;
    private int sheet_id;
    /**
     * oper_id is an int here, while AddIcPiMasterEntry keeps oper_id as a String such as "admin",
     * so copying between them needs a conversion.
     */
    private int oper_id;
    private String oper_branch;
    private String last_date;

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

    @Override
    public String toString() {
        return "AudIcPiMasterEntry{" +
                "softid=" + softid +
                ", sheet_id=" + sheet_id +
                ", oper_id=" + oper_id +
                ", oper_branch='" + oper_branch + '\'' +
                ", last_date=" + last_date +
                '}';
    }
}
