/*
 * Holds one record of a softid and a spec_id with a data_id, a unit_id and unit_factor, a
 * pack_qty, six named _prc doubles, nine numbered other_prc doubles, an update_time and a
 * last_chg, keyed by a nullable Long ID. Callers either pass all 24 values through the full
 * constructor or start from the empty one and fill fields through setters. Getters and setters
 * read and write the fields directly, with no checks, so any value a caller passes is kept as is.
 */
package com.lorrelin.sqllibrary.data.spec;

public class spec_pack_item {
    /**
     * The only boxed field, so it alone can be null; every other field defaults to 0 or 0.0.
     */
    private Long ID;
    private int softid;
    private int spec_id;
    private int data_id;
    private int unit_id;
    /**
     * Stored as a double and never combined with pack_qty or any _prc field inside this class.
     */
    private double unit_factor;
    private double pack_qty;
    /**
     * Six separate _prc values, each kept on its own; nothing here derives one from another.
     */
    private double disp_prc;
    private double pf_prc;
    private double pos_prc;
    private double vip_prc;
    private double oto_prc;
    private double ps_prc;
    /**
     * Nine numbered slots, other_prc1 to other_prc9, each set and read on its own.
     */
    private double other_prc1;
    private double other_prc2;
    private double other_prc3;
    private double other_prc4;
    private double other_prc5;
    private double other_prc6;
    private double other_prc7;
    private double other_prc8;
    private double other_prc9;
    /**
     * Primitive long, so it cannot be null and reads 0 when never set.
     */
    private long update_time;
    private int last_chg;

    /**
     * Takes 24 arguments in field order, 18 of them doubles next to each other; swapping two of
     * them, such as pf_prc and pos_prc, still compiles, so match each call to this order.
     */
    public spec_pack_item(Long ID, int softid, int spec_id, int data_id, int unit_id, double unit_factor, double pack_qty, double disp_prc, double pf_prc,
                          double pos_prc, double vip_prc, double oto_prc, double ps_prc, double other_prc1, double other_prc2, double other_prc3,
                          double other_prc4, double other_prc5, double other_prc6, double other_prc7, double other_prc8, double other_prc9,
                          long update_time, int last_chg) {
        this.ID = ID;
        this.softid = softid;
        this.spec_id = spec_id;
        this.data_id = data_id;
        this.unit_id = unit_id;
        this.unit_factor = unit_factor;
        this.pack_qty = pack_qty;
        this.disp_prc = disp_prc;
        this.pf_prc = pf_prc;
        this.pos_prc = pos_prc;
        this.vip_prc = vip_prc;
        this.oto_prc = oto_prc;
        this.ps_prc = ps_prc;
        this.other_prc1 = other_prc1;
        this.other_prc2 = other_prc2;
        this.other_prc3 = other_prc3;
        this.other_prc4 = other_prc4;
        this.other_prc5 = other_prc5;
        this.other_prc6 = other_prc6;
        this.other_prc7 = other_prc7;
        this.other_prc8 = other_prc8;
        this.other_prc9 = other_prc9;
        this.update_time = update_time;
        this.last_chg = last_chg;
    }

    /**
     * Leaves ID null and every number at zero, for callers that assign fields one by one.
     */
    public spec_pack_item() {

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

    public int getData_id() {
        return data_id;
    }

    public void setData_id(int data_id) {
        this.data_id = data_id;
    }

    public int getUnit_id() {
        return unit_id;
    }

    public void setUnit_id(int unit_id) {
        this.unit_id = unit_id;
    }

    public double getUnit_factor() {
        return unit_factor;
    }

    public void setUnit_factor(double unit_factor) {
        this.unit_factor = unit_factor;
    }

    public double getPack_qty() {
        return pack_qty;
    }

    public void setPack_qty(double pack_qty) {
        this.pack_qty = pack_qty;
    }

    public double getDisp_prc() {
        return disp_prc;
    }

    public void setDisp_prc(double disp_prc) {
        this.disp_prc = disp_prc;
    }

    public double getPf_prc() {
        return pf_prc;
    }

    public void setPf_prc(double pf_prc) {
        this.pf_prc = pf_prc;
    }

    public double getPos_prc() {
        return pos_prc;
    }

    public void setPos_prc(double pos_prc) {
        this.pos_prc = pos_prc;
    }

    public double getVip_prc() {
        return vip_prc;
    }

    public void setVip_prc(double vip_prc) {
        this.vip_prc = vip_prc;
    }

    public double getOto_prc() {
        return oto_prc;
    }

    public void setOto_prc(double oto_prc) {
        this.oto_prc = oto_prc;
    }

    public double getPs_prc() {
        return ps_prc;
    }

    public void setPs_prc(double ps_prc) {
        this.ps_prc = ps_prc;
    }

    /**
     * Each numbered getter returns its own slot; other_prc1 and other_prc9 share no storage.
     */
    public double getOther_prc1() {
        return other_prc1;
    }

    public void setOther_prc1(double other_prc1) {
        this.other_prc1 = other_prc1;
    }

    public double getOther_prc2() {
        return other_prc2;
    }

    public void setOther_prc2(double other_prc2) {
        this.other_prc2 = other_prc2;
    }

    public double getOther_prc3() {
        return other_prc3;
    }

    public void setOther_prc3(double other_prc3) {
        this.other_prc3 = other_prc3;
    }

    public double getOther_prc4() {
        return other_prc4;
    }

    public void setOther_prc4(double other_prc4) {
        this.other_prc4 = other_prc4;
    }

    public double getOther_prc5() {
        return other_prc5;
    }

    public void setOther_prc5(double other_prc5) {
        this.other_prc5 = other_prc5;
    }

    public double getOther_prc6() {
        return other_prc6;
    }

    public void setOther_prc6(double other_prc6) {
        this.other_prc6 = other_prc6;
    }

    public double getOther_prc7() {
        return other_prc7;
    }

    public void setOther_prc7(double other_prc7) {
        this.other_prc7 = other_prc7;
    }

    public double getOther_prc8() {
        return other_prc8;
    }

    public void setOther_prc8(double other_prc8) {
        this.other_prc8 = other_prc8;
    }

    public double getOther_prc9() {
        return other_prc9;
    }

    public void setOther_prc9(double other_prc9) {
        this.other_prc9 = other_prc9;
    }

    public long getUpdate_time() {
        return update_time;
    }

    /**
     * Accepts a long, so passing a null Long here would throw NullPointerException when it is
     * unboxed.
     */
    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public int getLast_chg() {
        return last_chg;
    }

    public void setLast_chg(int last_chg) {
        this.last_chg = last_chg;
    }

    /**
     * Prints all 24 fields in declaration order with double-quoted keys; a disp_prc of 12 prints
     * as 12.0 and a null ID as null.
     */
    @Override
    public String toString() {
        return "{" +
               "\"ID\":" + ID +
               ", \"softid\":" + softid +
               ", \"spec_id\":" + spec_id +
               ", \"data_id\":" + data_id +
               ", \"unit_id\":" + unit_id +
               ", \"unit_factor\":" + unit_factor +
               ", \"pack_qty\":" + pack_qty +
               ", \"disp_prc\":" + disp_prc +
               ", \"pf_prc\":" + pf_prc +
               ", \"pos_prc\":" + pos_prc +
               ", \"vip_prc\":" + vip_prc +
               ", \"oto_prc\":" + oto_prc +
               ", \"ps_prc\":" + ps_prc +
               ", \"other_prc1\":" + other_prc1 +
               ", \"other_prc2\":" + other_prc2 +
               ", \"other_prc3\":" + other_prc3 +
               ", \"other_prc4\":" + other_prc4 +
               ", \"other_prc5\":" + other_prc5 +
               ", \"other_prc6\":" + other_prc6 +
               ", \"other_prc7\":" + other_prc7 +
               ", \"other_prc8\":" + other_prc8 +
               ", \"other_prc9\":" + other_prc9 +
               ", \"update_time\":" + update_time +
               ", \"last_chg\":" + last_chg +
               '}';
    }
}
