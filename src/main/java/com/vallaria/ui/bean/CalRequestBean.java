/*
 * Public-field request holder. The int fields default to 0, and only image_md5 starts as a
 * non-null empty string; the other strings and the list start null.
 */
package com.vallaria.ui.bean;

import java.util.List;

/** 标记（打标）请求 */
public class CalRequestBean {
    public String sku_id;
    public String sku_name;
    public String image_md5 = "";
    public List<String> image_md5s;
    public String operator;
    public int choose_result_type;
    public int match_type;
    public String scaleIp;
    public int price_unit;
    public int amount;
    public int sale_weight;
    public String scale_no;
    public String bar_code;
    public int sale_price;
    public int price;
}
