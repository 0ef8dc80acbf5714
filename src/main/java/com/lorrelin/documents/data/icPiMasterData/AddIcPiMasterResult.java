/*
 * Carries the values returned after an add: a numeric sheet_id, a sheet_no string and last_date.
 * Each is read and written through plain accessors with no checks.
 */
package com.lorrelin.documents.data.icPiMasterData;

public class AddIcPiMasterResult {
    /**
     * sheet_id : 1
     * sheet_no : S00123456
     * last_date :
     */

    private int sheet_id;
    private String sheet_no;
    private String last_date;


    public int getSheet_id() {
        return sheet_id;
    }

    public void setSheet_id(int sheet_id) {
        this.sheet_id = sheet_id;
    }

    public String getSheet_no() {
        return sheet_no;
    }

    public void setSheet_no(String sheet_no) {
        this.sheet_no = sheet_no;
    }

    public String getLast_date() {
        return last_date;
    }

    public void setLast_date(String last_date) {
        this.last_date = last_date;
    }

    @Override
    public String toString() {
        // sheet_no is quoted and last_date is not; an unset string prints as null.
        return "AddIcPiMasterResult{" +
                "sheet_id=" + sheet_id +
                ", sheet_no='" + sheet_no + '\'' +
                ", last_date=" + last_date +
                '}';
    }
}
