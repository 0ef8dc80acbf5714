/*
 * Stores a spec_id with a branch_jg string under a softid, plus an update_time and a last_chg
 * integer, keyed by a nullable Long ID. It does not override toString, so printing an instance
 * gives Object's class-name-and-hash form.
 */
package com.lorrelin.sqllibrary.data.spec;

public class spec_pack_branch {
    private Long ID;
    private int softid;
    private int spec_id;
    private String branch_jg;
    /**
     * Primitive long, so an instance made with the empty constructor reads 0 here rather than
     * null.
     */
    private long update_time;
    private int last_chg;

    public spec_pack_branch(Long ID, int softid, int spec_id, String branch_jg, long update_time, int last_chg) {
        this.ID = ID;
        this.softid = softid;
        this.spec_id = spec_id;
        this.branch_jg = branch_jg;
        this.update_time = update_time;
        this.last_chg = last_chg;
    }

    public spec_pack_branch() {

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

    public String getBranch_jg() {
        return branch_jg;
    }

    public void setBranch_jg(String branch_jg) {
        this.branch_jg = branch_jg;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public int getLast_chg() {
        return last_chg;
    }

    public void setLast_chg(int last_chg) {
        this.last_chg = last_chg;
    }
}
