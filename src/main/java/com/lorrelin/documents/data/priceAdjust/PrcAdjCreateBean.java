/*
 * Create body for a price adjustment sheet. It mixes public fields with three private fields
 * reached through getters and setters, and carries item price rows and execution branches as lists
 * that start null.
 */
package com.lorrelin.documents.data.priceAdjust;

import java.util.List;

/** 新增调价单：价格类型、生效方式与时间、商品明细、执行门店 */
public class PrcAdjCreateBean {
    private String oper_id;
    private String oper_branch;
    private String apply_date;
    public int prc_type;
    /**
     * prctype_json is a plain String; PrcAdjResult holds the same field with its codes listed.
     */
    public String prctype_json;
    public int branch_type;
    public int apply_type;
    public String sys_flag;
    public String sheet_memo;
    public List<PrcAdjPrcList> prclist;
    public List<PrcAdjCreBranchList> branchlist;

    public String getOper_id() { return oper_id; }
    public void setOper_id(String oper_id) { this.oper_id = oper_id; }
    public String getOper_branch() { return oper_branch; }
    public void setOper_branch(String oper_branch) { this.oper_branch = oper_branch; }
    public String getApply_date() { return apply_date; }
    public void setApply_date(String apply_date) { this.apply_date = apply_date; }
}
