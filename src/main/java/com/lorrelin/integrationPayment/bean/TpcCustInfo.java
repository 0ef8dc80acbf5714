/*
 * Maps a payload holding two arrays into lists. tpc_cust holds TpcCustBean entries with customer,
 * store, endpoint and flag settings. tpc_tactics_list holds TpcTacticsBean entries, each with a
 * rate, date fields and five begin/end time pairs. Jackson builds the outer object and creates
 * list elements through the nested classes' setters. Nothing here relates a customer entry to a
 * tactics entry; the classes only store what was read. Either list stays null when its property is
 * absent and becomes an empty list for an empty JSON array.
 */
package com.lorrelin.integrationPayment.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * The annotation applies only to TpcCustInfo itself. The nested classes carry none, so whether
 * unknown properties inside list elements are skipped or rejected depends on the ObjectMapper's
 * own settings.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TpcCustInfo implements Serializable {

    /**
     * Callers must null-check before iterating, because a payload without "tpc_cust" leaves this
     * list null rather than empty.
     */
    private List<TpcCustBean> tpc_cust;
    /**
     * Same rule as tpc_cust: this is null when "tpc_tactics_list" is absent from the payload.
     */
    private List<TpcTacticsBean> tpc_tactics_list;

    public List<TpcCustBean> getTpc_cust() {
        return tpc_cust;
    }

    public void setTpc_cust(List<TpcCustBean> tpc_cust) {
        this.tpc_cust = tpc_cust;
    }

    public List<TpcTacticsBean> getTpc_tactics_list() {
        return tpc_tactics_list;
    }

    public void setTpc_tactics_list(List<TpcTacticsBean> tpc_tactics_list) {
        this.tpc_tactics_list = tpc_tactics_list;
    }

    @Override
    public String toString() {
        // Each list prints through its elements' toString. Tactics entries list their fields, but
        // TpcCustBean defines no toString. Customer entries therefore print as Object's default
        // class-name-and-hash text.
        return "TpcCustInfo{" +
                "tpc_cust=" + tpc_cust +
                ", tpc_tactics_list=" + tpc_tactics_list +
                '}';
    }

    /**
     * The nested static class can be created by Jackson without an outer instance. The explicit
     * serialVersionUID keeps Java serialization reading older copies after fields are added, as
     * long as the value itself is unchanged.
     */
    public static class TpcCustBean implements Serializable {
        /**
         * Changing this constant makes every previously serialized TpcCustBean unreadable, even if
         * no field changed.
         */
        private static final long serialVersionUID = -6709257400551455986L;

        /**
         * tpc_id is a primitive int, so an absent value reads as 0.
         */
        private int tpc_id;
        private String bw_no;
        private String cust_no;
        private String cust_name;
        /**
         * fast_pay and coupon_flag are stored as raw text. Any flag value, such as "1" or "Y",
         * must be compared as a string by callers.
         */
        private String fast_pay;

        /**
         * These accessors sit above the coupon_flag field they serve. Jackson matches by name, so
         * this placement has no effect on mapping.
         */
        public String getFast_pay() {
            return fast_pay;
        }

        public void setFast_pay(String fast_pay) {
            this.fast_pay = fast_pay;
        }

        public String getCoupon_flag() {
            return coupon_flag;
        }

        public void setCoupon_flag(String coupon_flag) {
            this.coupon_flag = coupon_flag;
        }

        private String coupon_flag;
        private String branch_no;
        private String jh_no;
        private String tpc_no;
        /**
         * tpc_type is an int defaulting to 0. No allowed values are enforced here.
         */
        private int tpc_type;
        /**
         * The zip URI, host and URL fields are kept as plain strings. Nothing here checks that
         * they form valid addresses.
         */
        private String tpc_zipuri;
        private String tpc_cust_host;
        /**
         * is_online is text, not a boolean. A check for being online must compare strings, and
         * null means the value was not supplied.
         */
        private String is_online;
        /**
         * tpc_data is an opaque string here. It is not parsed or split.
         */
        private String tpc_data;
        private String status;
        private String tpc_name;
        private String tpc_url;
        /**
         * These five int slots each read 0 when not supplied, so a slot set to 0 cannot be told
         * apart from an absent one.
         */
        private int stt_id1;
        private int stt_id2;
        private int stt_id3;
        private int stt_id4;
        private int stt_id5;

        public int getTpc_id() {
            return tpc_id;
        }

        public void setTpc_id(int tpc_id) {
            this.tpc_id = tpc_id;
        }

        public String getBw_no() {
            return bw_no;
        }

        public void setBw_no(String bw_no) {
            this.bw_no = bw_no;
        }

        public String getCust_no() {
            return cust_no;
        }

        public void setCust_no(String cust_no) {
            this.cust_no = cust_no;
        }

        public String getCust_name() {
            return cust_name;
        }

        public void setCust_name(String cust_name) {
            this.cust_name = cust_name;
        }

        public String getBranch_no() {
            return branch_no;
        }

        public void setBranch_no(String branch_no) {
            this.branch_no = branch_no;
        }

        public String getJh_no() {
            return jh_no;
        }

        public void setJh_no(String jh_no) {
            this.jh_no = jh_no;
        }

        public String getTpc_no() {
            return tpc_no;
        }

        public void setTpc_no(String tpc_no) {
            this.tpc_no = tpc_no;
        }

        public int getTpc_type() {
            return tpc_type;
        }

        public void setTpc_type(int tpc_type) {
            this.tpc_type = tpc_type;
        }

        public String getTpc_zipuri() {
            return tpc_zipuri;
        }

        public void setTpc_zipuri(String tpc_zipuri) {
            this.tpc_zipuri = tpc_zipuri;
        }

        public String getTpc_cust_host() {
            return tpc_cust_host;
        }

        public void setTpc_cust_host(String tpc_cust_host) {
            this.tpc_cust_host = tpc_cust_host;
        }

        public String getIs_online() {
            return is_online;
        }

        public void setIs_online(String is_online) {
            this.is_online = is_online;
        }

        public String getTpc_data() {
            return tpc_data;
        }

        public void setTpc_data(String tpc_data) {
            this.tpc_data = tpc_data;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTpc_name() {
            return tpc_name;
        }

        public void setTpc_name(String tpc_name) {
            this.tpc_name = tpc_name;
        }

        public String getTpc_url() {
            return tpc_url;
        }

        public void setTpc_url(String tpc_url) {
            this.tpc_url = tpc_url;
        }

        public int getStt_id1() {
            return stt_id1;
        }

        public void setStt_id1(int stt_id1) {
            this.stt_id1 = stt_id1;
        }

        public int getStt_id2() {
            return stt_id2;
        }

        public void setStt_id2(int stt_id2) {
            this.stt_id2 = stt_id2;
        }

        public int getStt_id3() {
            return stt_id3;
        }

        public void setStt_id3(int stt_id3) {
            this.stt_id3 = stt_id3;
        }

        public int getStt_id4() {
            return stt_id4;
        }

        public void setStt_id4(int stt_id4) {
            this.stt_id4 = stt_id4;
        }

        public int getStt_id5() {
            return stt_id5;
        }

        public void setStt_id5(int stt_id5) {
            this.stt_id5 = stt_id5;
        }
    }

    /**
     * Unlike TpcCustBean, this class declares no serialVersionUID. Any field change alters the
     * derived value and breaks reading older serialized copies.
     */
    public static class TpcTacticsBean implements Serializable {
        /**
         * stt_id : 10
         * stt_name : 支付宝固定金额
         * stt_status : 1
         * stt_style : 0
         * stt_type : 2
         * stt_rate : 100
         * stt_begin : null
         * stt_end : null
         * stt_month : null
         * stt_week : null
         * stt_day : null
         * stt_t1begin : 00:00:00
         * stt_t1end : 00:00:00
         * stt_t2begin : 00:00:00
         * stt_t2end : 00:00:00
         * stt_t3begin : 00:00:00
         * stt_t3end : 00:00:00
         * stt_t4begin : 00:00:00
         * stt_t4end : 00:00:00
         * stt_t5begin : 00:00:00
         * stt_t5end : 00:00:00
         * memo : null
         */

        private int stt_id;
        private String stt_name;
        /**
         * Status, style and type are stored as strings. Callers compare them as text, for example
         * "1" rather than the number 1.
         */
        private String stt_status;
        private String stt_style;
        private String stt_type;
        /**
         * stt_rate is an int and reads 0 when absent. The sample above shows 100. No scaling or
         * range check happens in this class.
         */
        private int stt_rate;
        /**
         * stt_begin and stt_end are String fields, but their getters return Object. Callers need a
         * cast or toString to use the text.
         */
        private String stt_begin;
        private String stt_end;
        /**
         * Month, week and day are free text. No calendar validation is done, and null is allowed,
         * as the sample shows.
         */
        private String stt_month;
        private String stt_week;
        private String stt_day;
        /**
         * Ten strings hold five begin/end pairs in the HH:mm:ss form shown in the sample. Nothing
         * here parses them or checks that begin precedes end, so a 00:00:00/00:00:00 pair is
         * stored unchanged.
         */
        private String stt_t1begin;
        private String stt_t1end;
        private String stt_t2begin;
        private String stt_t2end;
        private String stt_t3begin;
        private String stt_t3end;
        private String stt_t4begin;
        private String stt_t4end;
        private String stt_t5begin;
        private String stt_t5end;
        /**
         * memo is optional text and may stay null.
         */
        private String memo;

        public int getStt_id() {
            return stt_id;
        }

        public void setStt_id(int stt_id) {
            this.stt_id = stt_id;
        }

        public String getStt_name() {
            return stt_name;
        }

        public void setStt_name(String stt_name) {
            this.stt_name = stt_name;
        }

        public String getStt_status() {
            return stt_status;
        }

        public void setStt_status(String stt_status) {
            this.stt_status = stt_status;
        }

        public String getStt_style() {
            return stt_style;
        }

        public void setStt_style(String stt_style) {
            this.stt_style = stt_style;
        }

        public String getStt_type() {
            return stt_type;
        }

        public void setStt_type(String stt_type) {
            this.stt_type = stt_type;
        }

        public int getStt_rate() {
            return stt_rate;
        }

        public void setStt_rate(int stt_rate) {
            this.stt_rate = stt_rate;
        }

        /**
         * The Object return type hides the String field. Code that needs a String must cast, and a
         * null field gives null rather than an empty string.
         */
        public Object getStt_begin() {
            return stt_begin;
        }

        /**
         * Same as getStt_begin: the String field is returned as Object and may be null.
         */
        public Object getStt_end() {
            return stt_end;
        }

        public String getStt_month() {
            return stt_month;
        }

        public void setStt_month(String stt_month) {
            this.stt_month = stt_month;
        }

        public String getStt_week() {
            return stt_week;
        }

        public void setStt_week(String stt_week) {
            this.stt_week = stt_week;
        }

        public String getStt_day() {
            return stt_day;
        }

        public void setStt_day(String stt_day) {
            this.stt_day = stt_day;
        }

        public String getStt_t1begin() {
            return stt_t1begin;
        }

        public void setStt_t1begin(String stt_t1begin) {
            this.stt_t1begin = stt_t1begin;
        }

        public String getStt_t1end() {
            return stt_t1end;
        }

        public void setStt_t1end(String stt_t1end) {
            this.stt_t1end = stt_t1end;
        }

        public String getStt_t2begin() {
            return stt_t2begin;
        }

        public void setStt_t2begin(String stt_t2begin) {
            this.stt_t2begin = stt_t2begin;
        }

        public String getStt_t2end() {
            return stt_t2end;
        }

        public void setStt_t2end(String stt_t2end) {
            this.stt_t2end = stt_t2end;
        }

        public String getStt_t3begin() {
            return stt_t3begin;
        }

        public void setStt_t3begin(String stt_t3begin) {
            this.stt_t3begin = stt_t3begin;
        }

        public String getStt_t3end() {
            return stt_t3end;
        }

        public void setStt_t3end(String stt_t3end) {
            this.stt_t3end = stt_t3end;
        }

        public String getStt_t4begin() {
            return stt_t4begin;
        }

        public void setStt_t4begin(String stt_t4begin) {
            this.stt_t4begin = stt_t4begin;
        }

        public String getStt_t4end() {
            return stt_t4end;
        }

        public void setStt_t4end(String stt_t4end) {
            this.stt_t4end = stt_t4end;
        }

        public String getStt_t5begin() {
            return stt_t5begin;
        }

        public void setStt_t5begin(String stt_t5begin) {
            this.stt_t5begin = stt_t5begin;
        }

        public String getStt_t5end() {
            return stt_t5end;
        }

        public void setStt_t5end(String stt_t5end) {
            this.stt_t5end = stt_t5end;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        @Override
        public String toString() {
            // Numeric fields and the two date fields print unquoted, while the other strings are
            // quoted. stt_rate 100 prints as stt_rate=100, an unset stt_begin prints as
            // stt_begin=null, and stt_name prints as stt_name='...'.
            return "TpcTacticsBean{" +
                    "stt_id=" + stt_id +
                    ", stt_name='" + stt_name + '\'' +
                    ", stt_status='" + stt_status + '\'' +
                    ", stt_style='" + stt_style + '\'' +
                    ", stt_type='" + stt_type + '\'' +
                    ", stt_rate=" + stt_rate +
                    ", stt_begin=" + stt_begin +
                    ", stt_end=" + stt_end +
                    ", stt_month='" + stt_month + '\'' +
                    ", stt_week='" + stt_week + '\'' +
                    ", stt_day='" + stt_day + '\'' +
                    ", stt_t1begin='" + stt_t1begin + '\'' +
                    ", stt_t1end='" + stt_t1end + '\'' +
                    ", stt_t2begin='" + stt_t2begin + '\'' +
                    ", stt_t2end='" + stt_t2end + '\'' +
                    ", stt_t3begin='" + stt_t3begin + '\'' +
                    ", stt_t3end='" + stt_t3end + '\'' +
                    ", stt_t4begin='" + stt_t4begin + '\'' +
                    ", stt_t4end='" + stt_t4end + '\'' +
                    ", stt_t5begin='" + stt_t5begin + '\'' +
                    ", stt_t5end='" + stt_t5end + '\'' +
                    ", memo='" + memo + '\'' +
                    '}';
        }
    }
}
