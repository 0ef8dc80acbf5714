/*
 * Two public string fields, both null until set.
 */
package com.vallaria.ui.bean;

/** 识别出的一个商品 */
public class AIContentBean {
    public String sku_code;
    public String name;
}
