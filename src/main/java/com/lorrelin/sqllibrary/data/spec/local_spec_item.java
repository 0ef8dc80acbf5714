/*
 * Links one spec to an item_id with a date string and an integer spec type, keyed by a nullable
 * Long ID. Building with the four-argument constructor leaves ID null until setID runs, while the
 * five-argument form sets every field. Values are stored as given, with no checks.
 */
package com.lorrelin.sqllibrary.data.spec;

public class local_spec_item {
    private Long ID;
    private int spec_id;
    private int item_id;
    private String spec_date;
    private int spec_type;

    public local_spec_item(int spec_id, int item_id, String spec_date, int spec_type) {
        this.spec_id = spec_id;
        this.item_id = item_id;
        this.spec_date = spec_date;
        this.spec_type = spec_type;
    }

    public local_spec_item(Long ID, int spec_id, int item_id, String spec_date, int spec_type) {
        this.ID = ID;
        this.spec_id = spec_id;
        this.item_id = item_id;
        this.spec_date = spec_date;
        this.spec_type = spec_type;
    }

    /**
     * Leaves every field at its Java default, so ID and spec_date read null until set.
     */
    public local_spec_item() {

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

    public int getItem_id() {
        return item_id;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public String getSpec_date() {
        return spec_date;
    }

    public void setSpec_date(String spec_date) {
        this.spec_date = spec_date;
    }

    /**
     * Puts spec_date in single quotes and omits spec_type, so two records that differ only in
     * spec_type print the same.
     */
    @Override
    public String toString() {
        return "{" +
                "\"ID\":" + ID +
                ", \"spec_id\":" + spec_id +
                ", \"item_id\":" + item_id +
                ", \"spec_date\":'" + spec_date + '\'' +
                '}';
    }

    public int getSpec_type() {
        return spec_type;
    }

    public void setSpec_type(int spec_type) {
        this.spec_type = spec_type;
    }
}
