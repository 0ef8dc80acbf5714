/*
 * Links one spec to one brand with a date string and an integer spec type, keyed by a nullable
 * Long ID. With the four-argument constructor ID stays null until setID runs; the five-argument
 * one fills all fields, and the empty one leaves them at their defaults.
 */
package com.lorrelin.sqllibrary.data.spec;

public class local_spec_brand {
    private Long ID;
    private int spec_id;
    private int brand_id;
    private String spec_date;
    private int spec_type;

    public local_spec_brand(int spec_id, int brand_id, String spec_date, int spec_type) {
        this.spec_id = spec_id;
        this.brand_id = brand_id;
        this.spec_date = spec_date;
        this.spec_type = spec_type;
    }

    public local_spec_brand(Long ID, int spec_id, int brand_id, String spec_date, int spec_type) {
        this.ID = ID;
        this.spec_id = spec_id;
        this.brand_id = brand_id;
        this.spec_date = spec_date;
        this.spec_type = spec_type;
    }

    /**
     * Leaves ID and spec_date null and the ints at 0, for callers that fill fields through
     * setters.
     */
    public local_spec_brand() {

    }

    /**
     * Lists ID, spec_id, brand_id and spec_date only and leaves out spec_type; a null ID or date
     * prints as null.
     */
    @Override
    public String toString() {
        return "{" +
               "\"ID\":" + ID +
               ", \"spec_id\":" + spec_id +
               ", \"brand_id\":" + brand_id +
               ", \"spec_date\":'" + spec_date + '\'' +
               '}';
    }

    public Long getID() {
        return ID;
    }

    public void setID(Long ID) {
        this.ID = ID;
    }

    public int getSpec_id() {
        return spec_id;
    }

    public void setSpec_id(int spec_id) {
        this.spec_id = spec_id;
    }

    public int getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(int brand_id) {
        this.brand_id = brand_id;
    }

    public String getSpec_date() {
        return spec_date;
    }

    public void setSpec_date(String spec_date) {
        this.spec_date = spec_date;
    }

    public int getSpec_type() {
        return spec_type;
    }

    public void setSpec_type(int spec_type) {
        this.spec_type = spec_type;
    }
}
