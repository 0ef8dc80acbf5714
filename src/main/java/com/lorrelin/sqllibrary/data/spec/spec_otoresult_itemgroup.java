/*
 * Ties an item_id to a group_id under a softid, together with an update_time and a last_chg
 * integer, keyed by a nullable Long ID. The six-argument constructor fills every field, and the
 * empty one leaves them for the setters.
 */
package com.lorrelin.sqllibrary.data.spec;

public class spec_otoresult_itemgroup {
    private Long ID;
    private int softid;
    private int group_id;
    private int item_id;
    /**
     * Boxed Long, so it can be null; code that unboxes it with getUpdate_time into a long throws
     * NullPointerException when it is unset.
     */
    private Long update_time;
    private int last_chg;

    public spec_otoresult_itemgroup(Long ID, int softid, int group_id, int item_id, Long update_time, int last_chg) {
        this.ID = ID;
        this.softid = softid;
        this.group_id = group_id;
        this.item_id = item_id;
        this.update_time = update_time;
        this.last_chg = last_chg;
    }

    public spec_otoresult_itemgroup() {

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

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public int getItem_id() {
        return item_id;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public int getLast_chg() {
        return last_chg;
    }

    public void setLast_chg(int last_chg) {
        this.last_chg = last_chg;
    }

    public Long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(Long update_time) {
        this.update_time = update_time;
    }

    /**
     * Prints all six fields, and a null ID or update_time appears as the word null.
     */
    @Override
    public String toString() {
        return "{" +
               "\"ID\":" + ID +
               ", \"softid\":" + softid +
               ", \"group_id\":" + group_id +
               ", \"item_id\":" + item_id +
               ", \"update_time\":" + update_time +
               ", \"last_chg\":" + last_chg +
               '}';
    }
}
