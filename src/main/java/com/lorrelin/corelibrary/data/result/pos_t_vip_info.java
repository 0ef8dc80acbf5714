/*
 * Describes one member card record, covering card identity and type, holder details, balances and
 * points, validity dates and family information, as a Serializable bean with a getter and setter
 * for each field. Amounts such as the consumption total, tax, integral points, cash values and pay
 * count are doubles. All other fields, including dates, flags and softid, are Strings stored
 * without parsing. toString prints every field except proj_no, quoting Strings and writing doubles
 * bare.
 */
package com.lorrelin.corelibrary.data.result;

import java.io.Serializable;

/**
 * Describe:会员添加对象，与POS本地数据库数据结构一致,其它字段的则可根据需求进行传入
 */
public class pos_t_vip_info implements Serializable {

    /**
     * Kept as a String here, unlike the int softid in TokenBean, so it is compared as text.
     */
    private String softid;
    /**
     * Card number as text, so leading zeros are kept.
     */
    private String card_id;
    private String card_type;
    /**
     * Type name is stored separately from the card_type code; setting one does not update the
     * other.
     */
    private String card_type_name;
    private String vip_name;
    private String vip_sex;
    private String vip_pass;
    /**
     * Flag fields such as is_saving, is_integral and card_status are Strings, so this class does
     * not restrict their values.
     */
    private String is_saving;
    private String oper_id;
    /**
     * Dates here and below, like oper_date, vip_start_date and birthday, are free text; the bean
     * does no format check or parsing.
     */
    private String oper_date;
    private String card_status;
    /**
     * Money and point values are doubles and default to 0.0 when never set, while the String
     * fields default to null.
     */
    private double vip_cons_amount;
    private String vip_mobile;
    private String publish_branch;
    private String is_integral;
    private String viparea_no;
    private double vip_tax;
    private String vip_add;
    private String vip_zip;
    private String vip_email;
    private String vip_tel;
    private String other1;
    /**
     * The end and start dates are independent fields; nothing here checks that the start comes
     * before the end.
     */
    private String vip_end_date;
    private String vip_start_date;
    private double vip_integral;
    /**
     * card_inid is a separate String from card_id, and the bean keeps the two independent.
     */
    private String card_inid;
    private String birthday;
    /**
     * least_cash, spare_cash and pay_num are plain doubles with no relation enforced between them.
     */
    private double least_cash;
    private double spare_cash;
    private double pay_num;
    private String vip_sfz;
    private String valid_control;
    private String vip_star;
    private String vip_duty;
    private String vip_active;
    /**
     * A second birthday String kept alongside birthday; the two are not compared or synced.
     */
    private String birthday2;
    /**
     * Region code and region_name are separate Strings; setting one leaves the other unchanged.
     */
    private String region_no;
    private String region_name;
    private String income_level;
    private String is_marriage;
    /**
     * Child data is held in two fixed groups of card, sex and birthday rather than a list, so at
     * most two children fit.
     */
    private String baby1_card;
    private String baby1_sex;
    private String baby1_birthday;
    private String baby2_card;
    private String baby2_sex;
    /**
     * The Java field name is Baby2_birthday, while its accessors use the lower-case form
     * getBaby2_birthday and setBaby2_birthday, and toString labels it Baby2_birthday.
     */
    private String Baby2_birthday;
    /**
     * Declared last; toString does not print it.
     */
    private String proj_no;

    public String getProj_no() {
        return proj_no;
    }

    /**
     * Sets proj_no, which toString does not show, so read it through getProj_no when checking a
     * record.
     */
    public void setProj_no(String proj_no) {
        this.proj_no = proj_no;
    }

    public String getCard_type_name() {
        return card_type_name;
    }

    public void setCard_type_name(String card_type_name) {
        this.card_type_name = card_type_name;
    }

    public String getRegion_name() {
        return region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    /**
     * Returns the String softid, null until setSoftid is called.
     */
    public String getSoftid() {
        return softid;
    }

    public void setSoftid(String softid) {
        this.softid = softid;
    }

    public String getCard_id() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public String getCard_type() {
        return card_type;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    public String getVip_name() {
        return vip_name;
    }

    public void setVip_name(String vip_name) {
        this.vip_name = vip_name;
    }

    public String getVip_sex() {
        return vip_sex;
    }

    public void setVip_sex(String vip_sex) {
        this.vip_sex = vip_sex;
    }

    public String getVip_pass() {
        return vip_pass;
    }

    /**
     * Stores the password text exactly as passed; toString includes it in plain form.
     */
    public void setVip_pass(String vip_pass) {
        this.vip_pass = vip_pass;
    }

    public String getIs_saving() {
        return is_saving;
    }

    public void setIs_saving(String is_saving) {
        this.is_saving = is_saving;
    }

    public String getOper_id() {
        return oper_id;
    }

    public void setOper_id(String oper_id) {
        this.oper_id = oper_id;
    }

    public String getOper_date() {
        return oper_date;
    }

    public void setOper_date(String oper_date) {
        this.oper_date = oper_date;
    }

    public String getCard_status() {
        return card_status;
    }

    public void setCard_status(String card_status) {
        this.card_status = card_status;
    }

    /**
     * Returns 0.0 rather than null when never set, since the field is a primitive double.
     */
    public double getVip_cons_amount() {
        return vip_cons_amount;
    }

    public void setVip_cons_amount(double vip_cons_amount) {
        this.vip_cons_amount = vip_cons_amount;
    }

    public String getVip_mobile() {
        return vip_mobile;
    }

    public void setVip_mobile(String vip_mobile) {
        this.vip_mobile = vip_mobile;
    }

    public String getPublish_branch() {
        return publish_branch;
    }

    public void setPublish_branch(String publish_branch) {
        this.publish_branch = publish_branch;
    }

    public String getIs_integral() {
        return is_integral;
    }

    public void setIs_integral(String is_integral) {
        this.is_integral = is_integral;
    }

    public String getViparea_no() {
        return viparea_no;
    }

    public void setViparea_no(String viparea_no) {
        this.viparea_no = viparea_no;
    }

    public double getVip_tax() {
        return vip_tax;
    }

    public void setVip_tax(double vip_tax) {
        this.vip_tax = vip_tax;
    }

    public String getVip_add() {
        return vip_add;
    }

    public void setVip_add(String vip_add) {
        this.vip_add = vip_add;
    }

    public String getVip_zip() {
        return vip_zip;
    }

    public void setVip_zip(String vip_zip) {
        this.vip_zip = vip_zip;
    }

    public String getVip_email() {
        return vip_email;
    }

    public void setVip_email(String vip_email) {
        this.vip_email = vip_email;
    }

    public String getVip_tel() {
        return vip_tel;
    }

    public void setVip_tel(String vip_tel) {
        this.vip_tel = vip_tel;
    }

    public String getOther1() {
        return other1;
    }

    public void setOther1(String other1) {
        this.other1 = other1;
    }

    public String getVip_end_date() {
        return vip_end_date;
    }

    public void setVip_end_date(String vip_end_date) {
        this.vip_end_date = vip_end_date;
    }

    public String getVip_start_date() {
        return vip_start_date;
    }

    public void setVip_start_date(String vip_start_date) {
        this.vip_start_date = vip_start_date;
    }

    /**
     * Integral points are a double, so fractional values such as 12.5 are kept as given.
     */
    public double getVip_integral() {
        return vip_integral;
    }

    public void setVip_integral(double vip_integral) {
        this.vip_integral = vip_integral;
    }

    public String getCard_inid() {
        return card_inid;
    }

    public void setCard_inid(String card_inid) {
        this.card_inid = card_inid;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * Returns the stored double, 0.0 when never set.
     */
    public double getLeast_cash() {
        return least_cash;
    }

    public void setLeast_cash(double least_cash) {
        this.least_cash = least_cash;
    }

    public double getSpare_cash() {
        return spare_cash;
    }

    public void setSpare_cash(double spare_cash) {
        this.spare_cash = spare_cash;
    }

    public double getPay_num() {
        return pay_num;
    }

    public void setPay_num(double pay_num) {
        this.pay_num = pay_num;
    }

    /**
     * Returns the same String that was set through setVip_sfz, with no format check.
     */
    public String getVip_sfz() {
        return vip_sfz;
    }

    public void setVip_sfz(String vip_sfz) {
        this.vip_sfz = vip_sfz;
    }

    public String getValid_control() {
        return valid_control;
    }

    public void setValid_control(String valid_control) {
        this.valid_control = valid_control;
    }

    public String getVip_star() {
        return vip_star;
    }

    public void setVip_star(String vip_star) {
        this.vip_star = vip_star;
    }

    public String getVip_duty() {
        return vip_duty;
    }

    public void setVip_duty(String vip_duty) {
        this.vip_duty = vip_duty;
    }

    public String getVip_active() {
        return vip_active;
    }

    public void setVip_active(String vip_active) {
        this.vip_active = vip_active;
    }

    public String getBirthday2() {
        return birthday2;
    }

    /**
     * Writes only birthday2; the birthday field is untouched.
     */
    public void setBirthday2(String birthday2) {
        this.birthday2 = birthday2;
    }

    public String getRegion_no() {
        return region_no;
    }

    public void setRegion_no(String region_no) {
        this.region_no = region_no;
    }

    public String getIncome_level() {
        return income_level;
    }

    public void setIncome_level(String income_level) {
        this.income_level = income_level;
    }

    public String getIs_marriage() {
        return is_marriage;
    }

    public void setIs_marriage(String is_marriage) {
        this.is_marriage = is_marriage;
    }

    /**
     * Accessors for the first child group; the second group follows the same pattern.
     */
    public String getBaby1_card() {
        return baby1_card;
    }

    public void setBaby1_card(String baby1_card) {
        this.baby1_card = baby1_card;
    }

    public String getBaby1_sex() {
        return baby1_sex;
    }

    public void setBaby1_sex(String baby1_sex) {
        this.baby1_sex = baby1_sex;
    }

    public String getBaby1_birthday() {
        return baby1_birthday;
    }

    public void setBaby1_birthday(String baby1_birthday) {
        this.baby1_birthday = baby1_birthday;
    }

    public String getBaby2_card() {
        return baby2_card;
    }

    public void setBaby2_card(String baby2_card) {
        this.baby2_card = baby2_card;
    }

    public String getBaby2_sex() {
        return baby2_sex;
    }

    public void setBaby2_sex(String baby2_sex) {
        this.baby2_sex = baby2_sex;
    }

    public String getBaby2_birthday() {
        return Baby2_birthday;
    }

    /**
     * Parameter and field differ only in the case of the first letter, so the plain assignment
     * without this still targets the field Baby2_birthday.
     */
    public void setBaby2_birthday(String baby2_birthday) {
        Baby2_birthday = baby2_birthday;
    }

    @Override
    public String toString() {
        // Each String is wrapped in single quotes, so a null field prints as 'null'; doubles use
        // Java's default format, so 100 becomes 100.0, and proj_no is absent from the output.
        return "pos_t_vip_info{" +
                "softid='" + softid + '\'' +
                ", card_id='" + card_id + '\'' +
                ", card_type='" + card_type + '\'' +
                ", card_type_name='" + card_type_name + '\'' +
                ", vip_name='" + vip_name + '\'' +
                ", vip_sex='" + vip_sex + '\'' +
                ", vip_pass='" + vip_pass + '\'' +
                ", is_saving='" + is_saving + '\'' +
                ", oper_id='" + oper_id + '\'' +
                ", oper_date='" + oper_date + '\'' +
                ", card_status='" + card_status + '\'' +
                ", vip_cons_amount=" + vip_cons_amount +
                ", vip_mobile='" + vip_mobile + '\'' +
                ", publish_branch='" + publish_branch + '\'' +
                ", is_integral='" + is_integral + '\'' +
                ", viparea_no='" + viparea_no + '\'' +
                ", vip_tax=" + vip_tax +
                ", vip_add='" + vip_add + '\'' +
                ", vip_zip='" + vip_zip + '\'' +
                ", vip_email='" + vip_email + '\'' +
                ", vip_tel='" + vip_tel + '\'' +
                ", other1='" + other1 + '\'' +
                ", vip_end_date='" + vip_end_date + '\'' +
                ", vip_start_date='" + vip_start_date + '\'' +
                ", vip_integral=" + vip_integral +
                ", card_inid='" + card_inid + '\'' +
                ", birthday='" + birthday + '\'' +
                ", least_cash=" + least_cash +
                ", spare_cash=" + spare_cash +
                ", pay_num=" + pay_num +
                ", vip_sfz='" + vip_sfz + '\'' +
                ", valid_control='" + valid_control + '\'' +
                ", vip_star='" + vip_star + '\'' +
                ", vip_duty='" + vip_duty + '\'' +
                ", vip_active='" + vip_active + '\'' +
                ", birthday2='" + birthday2 + '\'' +
                ", region_no='" + region_no + '\'' +
                ", region_name='" + region_name + '\'' +
                ", income_level='" + income_level + '\'' +
                ", is_marriage='" + is_marriage + '\'' +
                ", baby1_card='" + baby1_card + '\'' +
                ", baby1_sex='" + baby1_sex + '\'' +
                ", baby1_birthday='" + baby1_birthday + '\'' +
                ", baby2_card='" + baby2_card + '\'' +
                ", baby2_sex='" + baby2_sex + '\'' +
                ", Baby2_birthday='" + Baby2_birthday + '\'' +
                '}';
    }
}
