/*
 * Adds sheet_id and update_time to every inherited create field.
 */
package com.lorrelin.documents.data.priceAdjust;

/** 修改调价单：新增的内容加单据ID与最新更新时间 */
public class PrcAdjCreateUpBean extends PrcAdjCreateBean {
    public int sheet_id;
    public String update_time;
}
