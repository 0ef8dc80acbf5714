/*
 * Carries a terminal's location and network readings as twenty string fields: a coordinate pair,
 * an encryption pair, mobile identifiers, three numbered sets of cell data and a group of telecom
 * values. Each field has a plain getter and setter, and toString prints them all, so the object is
 * filled field by field and read back the same way. No value is parsed or range-checked, and
 * coordinates and signal strengths stay text exactly as given.
 */
package com.lorrelin.hardware.entity.jdpay;

//终端设备信息
public class terminalInfo {
    //经度
    private String locationE;
    //纬度
    private String locationN;
    //加密类型
    private String encrypt_rand_num;
    //加密值
    private String secret_text;
    //手机国家代码
    private String mobile_country_cd;
    //手机网络编号
    private String mobile_net_num;
    //sim卡序列号
    private String icc_id;
    //服务小区编号1
    private String location_cd1;
    //服务基站1
    private String lbs_num1;
    //服务信号1
    private String lbs_signal1;
    //服务小区编号2
    private String location_cd2;
    //服务基站2
    private String lbs_num2;
    //服务信号2
    private String lbs_signal2;
    //服务小区编号3
    private String location_cd3;
    //服务基站3
    private String lbs_num3;
    //服务信号3
    private String lbs_signal3;
    //系统号
    private String telecom_sys_id;
    //网络号
    private String telecom_net_id;
    //单个网络号
    private String telecom_lbs;
    //信号强度
    private String telecom_lbs_signal;

    /**
     * Longitude is kept as text, so any format the caller supplies, including null or empty, is
     * stored unchanged.
     */
    public String getLocationE() {
        return locationE;
    }

    public void setLocationE(String locationE) {
        this.locationE = locationE;
    }

    public String getLocationN() {
        return locationN;
    }

    public void setLocationN(String locationN) {
        this.locationN = locationN;
    }

    /**
     * Accessor names copy the underscores of the field names, so under JavaBeans naming the
     * property is encrypt_rand_num rather than a camel-case form, unlike locationE and locationN
     * above.
     */
    public String getEncrypt_rand_num() {
        return encrypt_rand_num;
    }

    public void setEncrypt_rand_num(String encrypt_rand_num) {
        this.encrypt_rand_num = encrypt_rand_num;
    }

    /**
     * No link between the two encryption fields is enforced in code: setting one never sets or
     * clears the other.
     */
    public String getSecret_text() {
        return secret_text;
    }

    public void setSecret_text(String secret_text) {
        this.secret_text = secret_text;
    }

    public String getMobile_country_cd() {
        return mobile_country_cd;
    }

    public void setMobile_country_cd(String mobile_country_cd) {
        this.mobile_country_cd = mobile_country_cd;
    }

    public String getMobile_net_num() {
        return mobile_net_num;
    }

    public void setMobile_net_num(String mobile_net_num) {
        this.mobile_net_num = mobile_net_num;
    }

    public String getIcc_id() {
        return icc_id;
    }

    public void setIcc_id(String icc_id) {
        this.icc_id = icc_id;
    }

    /**
     * The three cell sets differ only in their trailing digit. Each set of number, base station
     * and signal is filled independently, so set 2 or 3 can be left null while set 1 is filled.
     */
    public String getLocation_cd1() {
        return location_cd1;
    }

    public void setLocation_cd1(String location_cd1) {
        this.location_cd1 = location_cd1;
    }

    public String getLbs_num1() {
        return lbs_num1;
    }

    public void setLbs_num1(String lbs_num1) {
        this.lbs_num1 = lbs_num1;
    }

    public String getLbs_signal1() {
        return lbs_signal1;
    }

    public void setLbs_signal1(String lbs_signal1) {
        this.lbs_signal1 = lbs_signal1;
    }

    /**
     * Second cell set, with the same shape as the first; the class keeps no ordering between sets.
     */
    public String getLocation_cd2() {
        return location_cd2;
    }

    public void setLocation_cd2(String location_cd2) {
        this.location_cd2 = location_cd2;
    }

    public String getLbs_num2() {
        return lbs_num2;
    }

    public void setLbs_num2(String lbs_num2) {
        this.lbs_num2 = lbs_num2;
    }

    public String getLbs_signal2() {
        return lbs_signal2;
    }

    public void setLbs_signal2(String lbs_signal2) {
        this.lbs_signal2 = lbs_signal2;
    }

    /**
     * Third and last cell set; adding a fourth means a new field trio, its accessors and three
     * more toString entries.
     */
    public String getLocation_cd3() {
        return location_cd3;
    }

    public void setLocation_cd3(String location_cd3) {
        this.location_cd3 = location_cd3;
    }

    public String getLbs_num3() {
        return lbs_num3;
    }

    public void setLbs_num3(String lbs_num3) {
        this.lbs_num3 = lbs_num3;
    }

    public String getLbs_signal3() {
        return lbs_signal3;
    }

    public void setLbs_signal3(String lbs_signal3) {
        this.lbs_signal3 = lbs_signal3;
    }

    /**
     * The telecom group is stored apart from the numbered cell sets, and nothing ties its values
     * to them.
     */
    public String getTelecom_sys_id() {
        return telecom_sys_id;
    }

    public void setTelecom_sys_id(String telecom_sys_id) {
        this.telecom_sys_id = telecom_sys_id;
    }

    public String getTelecom_net_id() {
        return telecom_net_id;
    }

    public void setTelecom_net_id(String telecom_net_id) {
        this.telecom_net_id = telecom_net_id;
    }

    public String getTelecom_lbs() {
        return telecom_lbs;
    }

    public void setTelecom_lbs(String telecom_lbs) {
        this.telecom_lbs = telecom_lbs;
    }

    public String getTelecom_lbs_signal() {
        return telecom_lbs_signal;
    }

    public void setTelecom_lbs_signal(String telecom_lbs_signal) {
        this.telecom_lbs_signal = telecom_lbs_signal;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order, secret_text included, with each value wrapped
        // in single quotes, so a null shows as 'null'.
        return "terminalInfo{" +
                "locationE='" + locationE + '\'' +
                ", locationN='" + locationN + '\'' +
                ", encrypt_rand_num='" + encrypt_rand_num + '\'' +
                ", secret_text='" + secret_text + '\'' +
                ", mobile_country_cd='" + mobile_country_cd + '\'' +
                ", mobile_net_num='" + mobile_net_num + '\'' +
                ", icc_id='" + icc_id + '\'' +
                ", location_cd1='" + location_cd1 + '\'' +
                ", lbs_num1='" + lbs_num1 + '\'' +
                ", lbs_signal1='" + lbs_signal1 + '\'' +
                ", location_cd2='" + location_cd2 + '\'' +
                ", lbs_num2='" + lbs_num2 + '\'' +
                ", lbs_signal2='" + lbs_signal2 + '\'' +
                ", location_cd3='" + location_cd3 + '\'' +
                ", lbs_num3='" + lbs_num3 + '\'' +
                ", lbs_signal3='" + lbs_signal3 + '\'' +
                ", telecom_sys_id='" + telecom_sys_id + '\'' +
                ", telecom_net_id='" + telecom_net_id + '\'' +
                ", telecom_lbs='" + telecom_lbs + '\'' +
                ", telecom_lbs_signal='" + telecom_lbs_signal + '\'' +
                '}';
    }
}
