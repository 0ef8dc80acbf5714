/*
 * Holds one unit name and item barcode pair as plain strings, with getters, setters and a toString
 * for logging; nothing is validated, so either value may be null, and toString then prints 'null'
 * inside the quotes.
 */
package com.lorrelin.corelibrary.data.request;

/**
 * 条码建库对象
 */
public class Archives_BarCode {

    /**
     * unit_name : 支
     * item_barcode : 6931940501508
     */

    private String unit_name;
    private String item_barcode;

    public String getUnit_name() {
        return unit_name;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }

    public String getItem_barcode() {
        return item_barcode;
    }

    public void setItem_barcode(String item_barcode) {
        this.item_barcode = item_barcode;
    }

    @Override
    public String toString() {
        return "Archives_BarCode{" +
                "unit_name='" + unit_name + '\'' +
                ", item_barcode='" + item_barcode + '\'' +
                '}';
    }
}
