/*
 * Holds one spec entry for an item: its ids, name, a price, a limit quantity, an integer type and
 * a linked spec_result, all changeable through setters. toString renders the fields as
 * brace-wrapped key and value text, and copy builds a fresh instance field by field.
 */
package com.lorrelin.sqllibrary.data.spec;

public class local_spec {

    private int item_id;
    private int spec_id;
    private double price;
    private String spec_name;
    private double limit_qty;
    /**
     * Stays null until setResult is called, because neither constructor assigns it.
     */
    private spec_result result;
    private int type;

    public local_spec() {

    }

    /**
     * Sets only the two ids and the name, so price, limit_qty and type start at 0 and result
     * starts as null.
     */
    public local_spec(int item_id, int spec_id, String spec_name) {
        this.item_id = item_id;
        this.spec_id = spec_id;
        this.spec_name = spec_name;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public spec_result getResult() {
        return result;
    }

    public void setResult(spec_result result) {
        this.result = result;
    }

    public int getItem_id() {
        return item_id;
    }

    public void setLimit_qty(double limit_qty) {
        this.limit_qty = limit_qty;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSpec_id() {
        return spec_id;
    }

    public double getPrice() {
        return price;
    }

    public String getSpec_name() {
        return spec_name;
    }

    public double getLimit_qty() {
        return limit_qty;
    }

    public void setSpec_id(int spec_id) {
        this.spec_id = spec_id;
    }

    public void setSpec_name(String spec_name) {
        this.spec_name = spec_name;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * Wraps spec_name in single quotes and appends result through its own toString, so an unset
     * result prints as null.
     */
    @Override
     public String toString() {
        return "{" +
               "\"item_id\":" + item_id +
               ", \"spec_id\":" + spec_id +
               ", \"spec_name\":'" + spec_name + '\'' +
               ", \"price\":" + price +
               ", \"limit_qty\":" + limit_qty +
               ", \"type\":" + type +
               ", \"result\":" + result +
               '}';
    }

    /**
     * Copies every field into a new instance, but result is a reference, so both objects share one
     * spec_result; a change made to that shared object through either instance shows in both.
     */
    public local_spec copy() {
        local_spec cop = new local_spec();
        cop.setItem_id(this.item_id);
        cop.setResult(this.result);
        cop.setPrice(this.price);
        cop.setType(this.type);
        cop.setLimit_qty(this.limit_qty);
        cop.setSpec_name(this.spec_name);
        cop.setSpec_id(this.spec_id);
        return cop; 
    }
}
