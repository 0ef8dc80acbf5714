/*
 * Carries one spec row tied to a cls_id and exposes it through spec_result, sharing its whole
 * field set with spec_result_brand except that cls_id takes the place of brand_id. It is filled
 * either in one call through the full constructor or field by field through setters after the
 * no-arg constructor, with no validation or conversion. getValue returns cls_id and getType
 * returns 1, which is how this variant differs at runtime from the brand variant. toString renders
 * all fields as a single brace-delimited key/value string in declaration order.
 */
package com.lorrelin.sqllibrary.data.spec;

/**
 * Neither equals nor hashCode is overridden, so equality is object identity: two separately built
 * instances with the same fields are not equal and do not collide as map keys.
 */
public class spec_result_cls implements spec_result {
    /**
     * Boxed Long like end_date, start_date and update_time; all four default to null, and
     * assigning such a getter's result to a primitive long while it is null throws
     * NullPointerException.
     */
    private Long ID;
    private int softid;
    /**
     * Stands where spec_result_brand has brand_id; getValue returns it, so it is the per-row value
     * spec_result callers see for this variant.
     */
    private int cls_id;
    private Long end_date;
    private String start_time;
    /**
     * pass_value, limit_qty, add_amt and disc_value are doubles defaulting to 0.0; binary doubles
     * cannot hold most decimal fractions exactly, so 0.1 and 0.2 read back from two of them and
     * added give 0.30000000000000004.
     */
    private double pass_value;
    private int spec_id;
    private Long start_date;
    private int cyc_flag;
    /**
     * week_str, month_days, start_time and end_time are stored exactly as passed, with no parsing
     * or format check here.
     */
    private String week_str;
    private String month_days;
    private String end_time;
    private String spec_name;
    private int spec_type;
    private int branch_flag;
    private int vip_flag;
    private double limit_qty;
    private double add_amt;
    private int ml_type;
    private int disc_type;
    private double disc_value;
    private int more_type;
    private int redu_type;
    private int dou_flag;
    private int every_flag;
    private int group_id;
    private int can_integral;
    private int integral_flag;
    private int spare_flag;
    private int gift_flag;
    private int mail_flag;
    private int more_flag;
    private int give_flag;
    private int itemgift_flag;
    private int use_flag;
    private Long update_time;
    private int last_chg;

    /**
     * Copies each argument into the matching field, one to one, and checks nothing. Its parameter
     * list has the same order and types as the spec_result_brand constructor, with cls_id in the
     * third slot, so a call written for one compiles against the other unchanged.
     */
    public spec_result_cls(Long ID, int softid, int cls_id, Long end_date, String start_time, double pass_value, int spec_id, Long start_date, int cyc_flag, String week_str, String month_days, String end_time, String spec_name, int spec_type, int branch_flag, int vip_flag, double limit_qty, double add_amt, int ml_type, int disc_type, double disc_value, int more_type, int redu_type, int dou_flag, int every_flag, int group_id, int can_integral, int integral_flag, int spare_flag, int gift_flag, int mail_flag, int more_flag, int give_flag, int itemgift_flag, int use_flag, Long update_time, int last_chg) {
        this.ID = ID;
        this.softid = softid;
        this.cls_id = cls_id;
        this.end_date = end_date;
        this.start_time = start_time;
        this.pass_value = pass_value;
        this.spec_id = spec_id;
        this.start_date = start_date;
        this.cyc_flag = cyc_flag;
        this.week_str = week_str;
        this.month_days = month_days;
        this.end_time = end_time;
        this.spec_name = spec_name;
        this.spec_type = spec_type;
        this.branch_flag = branch_flag;
        this.vip_flag = vip_flag;
        this.limit_qty = limit_qty;
        this.add_amt = add_amt;
        this.ml_type = ml_type;
        this.disc_type = disc_type;
        this.disc_value = disc_value;
        this.more_type = more_type;
        this.redu_type = redu_type;
        this.dou_flag = dou_flag;
        this.every_flag = every_flag;
        this.group_id = group_id;
        this.can_integral = can_integral;
        this.integral_flag = integral_flag;
        this.spare_flag = spare_flag;
        this.gift_flag = gift_flag;
        this.mail_flag = mail_flag;
        this.more_flag = more_flag;
        this.give_flag = give_flag;
        this.itemgift_flag = itemgift_flag;
        this.use_flag = use_flag;
        this.update_time = update_time;
        this.last_chg = last_chg;
    }

    /**
     * All fields keep Java defaults (0, 0.0, null) until set; getValue returns 0 and getType
     * returns 1 from the start.
     */
    public spec_result_cls(){

    }

    /**
     * May return null when ID was never set.
     */
    public Long getID() {
        return ID;
    }

    public void setID(Long ID) {
        this.ID = ID;
    }

    public int getSoftid() {
        return softid;
    }

    /**
     * This and every other setter assigns the argument directly, accepting any int, double, String
     * or null Long without a range check.
     */
    public void setSoftid(int softid) {
        this.softid = softid;
    }

    public int getCls_id() {
        return cls_id;
    }

    /**
     * Also changes getValue, which reads cls_id through getCls_id.
     */
    public void setCls_id(int cls_id) {
        this.cls_id = cls_id;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    /**
     * Returns cls_id by calling getCls_id rather than reading the field, so an override of
     * getCls_id in a subclass flows through here; the brand variant returns brand_id from the same
     * call.
     */
    @Override
    public int getValue() {
        return getCls_id();
    }

    @Override
    public double getPass_value() {
        return pass_value;
    }

    public void setPass_value(double pass_value) {
        this.pass_value = pass_value;
    }

    @Override
    public int getSpec_id() {
        return spec_id;
    }

    public void setSpec_id(int spec_id) {
        this.spec_id = spec_id;
    }

    public int getCyc_flag() {
        return cyc_flag;
    }

    public void setCyc_flag(int cyc_flag) {
        this.cyc_flag = cyc_flag;
    }

    public String getWeek_str() {
        return week_str;
    }

    public void setWeek_str(String week_str) {
        this.week_str = week_str;
    }

    public String getMonth_days() {
        return month_days;
    }

    public void setMonth_days(String month_days) {
        this.month_days = month_days;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    @Override
    public String getSpec_name() {
        return spec_name;
    }

    public void setSpec_name(String spec_name) {
        this.spec_name = spec_name;
    }

    @Override
    public int getSpec_type() {
        return spec_type;
    }

    public void setSpec_type(int spec_type) {
        this.spec_type = spec_type;
    }

    @Override
    public int getBranch_flag() {
        return branch_flag;
    }

    public void setBranch_flag(int branch_flag) {
        this.branch_flag = branch_flag;
    }

    @Override
    public int getVip_flag() {
        return vip_flag;
    }

    public void setVip_flag(int vip_flag) {
        this.vip_flag = vip_flag;
    }

    @Override
    public double getLimit_qty() {
        return limit_qty;
    }

    public void setLimit_qty(double limit_qty) {
        this.limit_qty = limit_qty;
    }

    @Override
    public double getAdd_amt() {
        return add_amt;
    }

    public void setAdd_amt(double add_amt) {
        this.add_amt = add_amt;
    }

    @Override
    public int getMl_type() {
        return ml_type;
    }

    public void setMl_type(int ml_type) {
        this.ml_type = ml_type;
    }

    @Override
    public int getDisc_type() {
        return disc_type;
    }

    public void setDisc_type(int disc_type) {
        this.disc_type = disc_type;
    }

    @Override
    public double getDisc_value() {
        return disc_value;
    }

    public void setDisc_value(double disc_value) {
        this.disc_value = disc_value;
    }

    @Override
    public int getMore_type() {
        return more_type;
    }

    public void setMore_type(int more_type) {
        this.more_type = more_type;
    }

    @Override
    public int getRedu_type() {
        return redu_type;
    }

    public void setRedu_type(int redu_type) {
        this.redu_type = redu_type;
    }

    @Override
    public int getDou_flag() {
        return dou_flag;
    }

    public void setDou_flag(int dou_flag) {
        this.dou_flag = dou_flag;
    }

    @Override
    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    @Override
    public int getCan_integral() {
        return can_integral;
    }

    public void setCan_integral(int can_integral) {
        this.can_integral = can_integral;
    }

    @Override
    public int getIntegral_flag() {
        return integral_flag;
    }

    public void setIntegral_flag(int integral_flag) {
        this.integral_flag = integral_flag;
    }

    @Override
    public int getSpare_flag() {
        return spare_flag;
    }

    public void setSpare_flag(int spare_flag) {
        this.spare_flag = spare_flag;
    }

    @Override
    public int getGift_flag() {
        return gift_flag;
    }

    public void setGift_flag(int gift_flag) {
        this.gift_flag = gift_flag;
    }

    @Override
    public int getMail_flag() {
        return mail_flag;
    }

    public void setMail_flag(int mail_flag) {
        this.mail_flag = mail_flag;
    }

    @Override
    public int getMore_flag() {
        return more_flag;
    }

    public void setMore_flag(int more_flag) {
        this.more_flag = more_flag;
    }

    @Override
    public int getGive_flag() {
        return give_flag;
    }

    public void setGive_flag(int give_flag) {
        this.give_flag = give_flag;
    }

    @Override
    public int getItemgift_flag() {
        return itemgift_flag;
    }

    public void setItemgift_flag(int itemgift_flag) {
        this.itemgift_flag = itemgift_flag;
    }

    public int getLast_chg() {
        return last_chg;
    }

    public void setLast_chg(int last_chg) {
        this.last_chg = last_chg;
    }

    @Override
    public int getEvery_flag() {
        return every_flag;
    }

    public void setEvery_flag(int every_flag) {
        this.every_flag = every_flag;
    }

    /**
     * Null until set, like getStart_date and getUpdate_time.
     */
    public Long getEnd_date() {
        return end_date;
    }

    public void setEnd_date(Long end_date) {
        this.end_date = end_date;
    }

    public Long getStart_date() {
        return start_date;
    }

    public void setStart_date(Long start_date) {
        this.start_date = start_date;
    }

    public Long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(Long update_time) {
        this.update_time = update_time;
    }

    /**
     * Same layout as the brand variant apart from the cls_id key: double-quoted keys,
     * single-quoted String values and bare numbers. A null String shows as 'null' in quotes and a
     * null Long as bare null, so a fresh no-arg instance starts {"ID":null, "softid":0,
     * "cls_id":0. The output order follows the concatenation chain, not where this method sits
     * among the getters.
     */
    @Override
    public String toString() {
        return "{" +
                "\"ID\":" + ID +
                ", \"softid\":" + softid +
                ", \"cls_id\":" + cls_id +
                ", \"end_date\":" + end_date +
                ", \"start_time\":" + "'" + start_time + "'" +
                ", \"pass_value\":" + pass_value +
                ", \"spec_id\":" + spec_id +
                ", \"start_date\":" + start_date +
                ", \"cyc_flag\":" + cyc_flag +
                ", \"week_str\":" + "'" + week_str + "'" +
                ", \"month_days\":" + "'" + month_days + "'" +
                ", \"end_time\":" + "'" + end_time + "'" +
                ", \"spec_name\":" + "'" + spec_name + "'" +
                ", \"spec_type\":" + spec_type +
                ", \"branch_flag\":" + branch_flag +
                ", \"vip_flag\":" + vip_flag +
                ", \"limit_qty\":" + limit_qty +
                ", \"add_amt\":" + add_amt +
                ", \"ml_type\":" + ml_type +
                ", \"disc_type\":" + disc_type +
                ", \"disc_value\":" + disc_value +
                ", \"more_type\":" + more_type +
                ", \"redu_type\":" + redu_type +
                ", \"dou_flag\":" + dou_flag +
                ", \"every_flag\":" + every_flag +
                ", \"group_id\":" + group_id +
                ", \"can_integral\":" + can_integral +
                ", \"integral_flag\":" + integral_flag +
                ", \"spare_flag\":" + spare_flag +
                ", \"gift_flag\":" + gift_flag +
                ", \"mail_flag\":" + mail_flag +
                ", \"more_flag\":" + more_flag +
                ", \"give_flag\":" + give_flag +
                ", \"itemgift_flag\":" + itemgift_flag +
                ", \"use_flag\":" + use_flag +
                ", \"update_time\":" + update_time +
                ", \"last_chg\":" + last_chg +
                '}';
    }

    public int getUse_flag() {
        return use_flag;
    }

    public void setUse_flag(int use_flag) {
        this.use_flag = use_flag;
    }

    /**
     * Constant 1 for this variant and 2 for spec_result_brand; it never reads a field, so it
     * cannot differ between instances.
     */
    @Override
    public int getType() {
        return 1;
    }
}
