/*
 * Request body for creating a supplier settlement sheet: operator and branch, supplier, date
 * range, memo, the three amount totals, and the branch and detail lists built from BranchListCre
 * and SettleList rows.
 */
package com.lorrelin.documents.data.supSettle;

import java.util.List;

/**
 * 新增货商结算单
 */
public class SupSettleAddBean {
    public String oper_id;
    public String oper_branch;
    public String custom_no;
    public int sup_id;
    public int sale_no;
    public String start_date;
    public String end_date;
    public String sheet_memo;
    public double settle_amt;
    public double pay_amt;
    public double free_amt;
    public List<BranchListCre> branchlist;
    public List<SettleList> settlelist;
}
