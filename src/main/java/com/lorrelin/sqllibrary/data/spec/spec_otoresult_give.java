/*
 * Groups a softid and a spec_id with a pass_value, a data_id, a give_qty and an add_amt into one
 * record keyed by a nullable Long ID. The seven-argument constructor sets every field in one call,
 * and the empty one leaves them for the setters. Values are stored exactly as passed, with no
 * range or sign checks.
 */
package com.lorrelin.sqllibrary.data.spec;

public class spec_otoresult_give {
    /**
     * Boxed, so it can hold null, unlike the primitive fields, which default to 0 or 0.0.
     */
    private Long ID;
    private int softid;
    private int spec_id;
    private double pass_value;
    private int data_id;
    private double give_qty;
    private double add_amt;

    /**
     * Takes its arguments in field order, with several doubles next to each other; swapped
     * arguments still compile, so check the order at each call.
     */
    public spec_otoresult_give(Long ID,int softid, int spec_id, double pass_value, int data_id, double give_qty, double add_amt) {
        this.ID = ID;
        this.softid = softid;
        this.spec_id = spec_id;
        this.pass_value = pass_value;
        this.data_id = data_id;
        this.give_qty = give_qty;
        this.add_amt = add_amt;
    }

    public spec_otoresult_give() {

    }

    public Long getID() {
        return ID;
    }

    public void setID(Long ID) {
        this.ID = ID;
    }

    public int getSoftid() {
        return softid;
    }

    public void setSoftid(int softid) {
        this.softid = softid;
    }

    public int getSpec_id() {
        return spec_id;
    }

    public void setSpec_id(int spec_id) {
        this.spec_id = spec_id;
    }

    public double getPass_value() {
        return pass_value;
    }

    public void setPass_value(double pass_value) {
        this.pass_value = pass_value;
    }

    public int getData_id() {
        return data_id;
    }

    public void setData_id(int data_id) {
        this.data_id = data_id;
    }

    public double getGive_qty() {
        return give_qty;
    }

    public void setGive_qty(double give_qty) {
        this.give_qty = give_qty;
    }

    public double getAdd_amt() {
        return add_amt;
    }

    public void setAdd_amt(double add_amt) {
        this.add_amt = add_amt;
    }

    /**
     * Writes every field after a double-quoted key; doubles use Java's default formatting, so a
     * give_qty of 5 prints as 5.0.
     */
    @Override
    public String toString() {
        return "{" +
               "\"ID\":" + ID +
               ", \"softid\":" + softid +
               ", \"spec_id\":" + spec_id +
               ", \"pass_value\":" + pass_value +
               ", \"data_id\":" + data_id +
               ", \"give_qty\":" + give_qty +
               ", \"add_amt\":" + add_amt +
               '}';
    }
}
