/*
 * One delivery price, ps_prc, keyed by item id and unit id.
 */
package com.lorrelin.documents.data;

/**
 * 取配送价结果：商品单位的配送价
 */
public class GetPsPrcResult {
    public int item_id;
    public int unit_id;
    public double ps_prc;
}
