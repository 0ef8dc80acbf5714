/*
 * Update body: every field of the add body, plus the sheet_id and last_date of the sheet being
 * changed.
 */
package com.lorrelin.documents.data.supSettle;

/**
 * 修改货商结算单
 */
public class SupSettleUpBean extends SupSettleAddBean {
    public int sheet_id;
    public String last_date;
}
