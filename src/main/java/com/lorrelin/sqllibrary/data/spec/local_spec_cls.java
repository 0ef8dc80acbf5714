/*
 * Links one spec to a cls_id with a date string and an integer spec type, keyed by a nullable Long
 * ID. The four-argument constructor leaves ID null for later assignment with setID, and the
 * five-argument one sets every field at once.
 */
package com.lorrelin.sqllibrary.data.spec;

public class local_spec_cls {
    /**
     * Boxed so it can be absent; the int fields instead default to 0 when not set.
     */
    private Long ID;
    private int spec_id;
    private int cls_id;
    private String spec_date;
    private int spec_type;

    public local_spec_cls(int spec_id, int cls_id, String spec_date, int spec_type) {
        this.spec_id = spec_id;
        this.cls_id = cls_id;
        this.spec_date = spec_date;
        this.spec_type = spec_type;
    }

    public local_spec_cls(Long ID, int spec_id, int cls_id, String spec_date, int spec_type) {
        this.ID = ID;
        this.spec_id = spec_id;
        this.cls_id = cls_id;
        this.spec_date = spec_date;
        this.spec_type = spec_type;
    }

    public local_spec_cls() {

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

    public int getCls_id() {
        return cls_id;
    }

    public void setCls_id(int cls_id) {
        this.cls_id = cls_id;
    }

    public String getSpec_date() {
        return spec_date;
    }

    public void setSpec_date(String spec_date) {
        this.spec_date = spec_date;
    }

    /**
     * Prints ID, spec_id, cls_id and the quoted spec_date, leaving spec_type out of the text.
     */
    @Override
    public String toString() {
        return "{" +
               "\"ID\":" + ID +
               ", \"spec_id\":" + spec_id +
               ", \"cls_id\":" + cls_id +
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
