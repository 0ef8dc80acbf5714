/*
 * sheet_id is a public field, while oper_id, oper_branch and update_time are private fields behind
 * getters and setters.
 */
package com.lorrelin.documents.data.priceAdjust;

/** 调价单审核、删除：单据ID与它的最新更新时间 */
public class PrcAdjCreateAudBean {
    public int sheet_id;
    private String oper_id;
    private String oper_branch;
    /**
     * Price adjustment bodies send update_time where the other sheet bodies send last_date.
     */
    private String update_time;

    public String getOper_id() { return oper_id; }
    public void setOper_id(String oper_id) { this.oper_id = oper_id; }
    public String getOper_branch() { return oper_branch; }
    public void setOper_branch(String oper_branch) { this.oper_branch = oper_branch; }
    public String getUpdate_time() { return update_time; }
    public void setUpdate_time(String update_time) { this.update_time = update_time; }
}
