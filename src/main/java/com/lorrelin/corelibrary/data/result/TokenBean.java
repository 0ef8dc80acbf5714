/*
 * Holds an operator's account details, a token and a list of associated company records, as a
 * plain mutable bean with a getter and setter per field. The nested InclistBean stores one company
 * entry's contact, address, location and business-type fields. toString renders the outer fields
 * as JSON-like text, with keys in double quotes, string values in single quotes and numbers bare,
 * and it appends inclist through List.toString.
 */
package com.lorrelin.corelibrary.data.result;

import java.util.List;

public class TokenBean {
    /**
     * An int here, while pos_t_vip_info keeps its softid as a String.
     */
    private int softid;
    private String oper_no;
    private String oper_name;
    private String nicename;
    /**
     * Role as an int, 0 when never set.
     */
    private int role_id;
    private String useravatar;
    private String phone;
    /**
     * Status is text, not a number or enum, so any comparison must be made on strings.
     */
    private String status;
    private String wx_id;
    private String email;
    private String oper_addr;
    /**
     * Stored as a long, unlike valid_date, which is a String; nothing here converts between the
     * two.
     */
    private long update_time;
    /**
     * Token string as delivered; this class does not read or check it, and toString includes it in
     * full.
     */
    private String token;
    private String branch_default;
    private String branch_name;
    /**
     * Kept as text, so no date parsing or validation happens in this bean.
     */
    private String valid_date;
    private String inc_notice;
    /**
     * Null until set; getInclist returns the stored list itself, so changes made through it show
     * up in this bean.
     */
    private List<InclistBean> inclist;

    public int getSoftid() {
        return softid;
    }

    public void setSoftid(int softid) {
        this.softid = softid;
    }

    public String getOper_no() {
        return oper_no;
    }

    public void setOper_no(String oper_no) {
        this.oper_no = oper_no;
    }

    public String getOper_name() {
        return oper_name;
    }

    public void setOper_name(String oper_name) {
        this.oper_name = oper_name;
    }

    public String getNicename() {
        return nicename;
    }

    public void setNicename(String nicename) {
        this.nicename = nicename;
    }

    public int getRole_id() {
        return role_id;
    }

    public void setRole_id(int role_id) {
        this.role_id = role_id;
    }

    public String getUseravatar() {
        return useravatar;
    }

    public void setUseravatar(String useravatar) {
        this.useravatar = useravatar;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getWx_id() {
        return wx_id;
    }

    public void setWx_id(String wx_id) {
        this.wx_id = wx_id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getOper_addr() {
        return oper_addr;
    }

    public void setOper_addr(String oper_addr) {
        this.oper_addr = oper_addr;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getValid_date() {
        return valid_date;
    }

    public void setValid_date(String valid_date) {
        this.valid_date = valid_date;
    }

    public String getInc_notice() {
        return inc_notice;
    }

    public void setInc_notice(String inc_notice) {
        this.inc_notice = inc_notice;
    }

    /**
     * Each String field is wrapped in single quotes even when null, giving 'null'; inclist prints
     * as null when unset or as a bracketed list otherwise, and since InclistBean does not override
     * toString, each element shows its class name and hash code.
     */
    @Override
    public String toString() {
        return "{" +
                "\"softid\":" + softid +
                ", \"oper_no\":'" + oper_no + '\'' +
                ", \"oper_name\":'" + oper_name + '\'' +
                ", \"nicename\":'" + nicename + '\'' +
                ", \"role_id\":" + role_id +
                ", \"useravatar\":'" + useravatar + '\'' +
                ", \"phone\":'" + phone + '\'' +
                ", \"status\":'" + status + '\'' +
                ", \"wx_id\":'" + wx_id + '\'' +
                ", \"email\":'" + email + '\'' +
                ", \"oper_addr\":'" + oper_addr + '\'' +
                ", \"update_time\":" + update_time +
                ", \"token\":'" + token + '\'' +
                ", \"branch_default\":'" + branch_default + '\'' +
                ", \"branch_name\":'" + branch_name + '\'' +
                ", \"valid_date\":'" + valid_date + '\'' +
                ", \"inc_notice\":'" + inc_notice + '\'' +
                ", \"inclist\":" + inclist +
                '}';
    }

    public String getBranch_default() {
        return branch_default;
    }

    public void setBranch_default(String branch_default) {
        this.branch_default = branch_default;
    }

    public String getBranch_name() {
        return branch_name;
    }

    public void setBranch_name(String branch_name) {
        this.branch_name = branch_name;
    }

    public List<InclistBean> getInclist() {
        return inclist;
    }

    /**
     * Stores the caller's list reference, so later changes to that list are seen here.
     */
    public void setInclist(List<InclistBean> inclist) {
        this.inclist = inclist;
    }

    /**
     * Static nested class, so instances need no outer TokenBean; it has no toString of its own.
     */
    public static class InclistBean {
        private int softid;
        private String phone;
        private String email;
        private String inc_addr;
        /**
         * Registration date kept as a long number, while the longitude and latitude below are
         * Strings.
         */
        private long reg_date;
        /**
         * Coordinates are held as text; no numeric parsing is done here.
         */
        private String inc_lon;
        private String inc_lat;
        private String area_addr;
        private String imgpath;
        private String inc_name;
        /**
         * Business type as an int, 0 when never set.
         */
        private int bizType;
        private String link_man;
        private String tel;

        public String getInc_name() {
            return inc_name;
        }

        public void setInc_name(String inc_name) {
            this.inc_name = inc_name;
        }

        public int getBizType() {
            return bizType;
        }

        public void setBizType(int bizType) {
            this.bizType = bizType;
        }

        public String getLink_man() {
            return link_man;
        }

        public void setLink_man(String link_man) {
            this.link_man = link_man;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public int getSoftid() {
            return softid;
        }

        public void setSoftid(int softid) {
            this.softid = softid;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getInc_addr() {
            return inc_addr;
        }

        public void setInc_addr(String inc_addr) {
            this.inc_addr = inc_addr;
        }

        /**
         * Returns the raw long stored by setReg_date, or 0 if it was never set.
         */
        public long getReg_date() {
            return reg_date;
        }

        public void setReg_date(long reg_date) {
            this.reg_date = reg_date;
        }

        public String getInc_lon() {
            return inc_lon;
        }

        public void setInc_lon(String inc_lon) {
            this.inc_lon = inc_lon;
        }

        public String getInc_lat() {
            return inc_lat;
        }

        public void setInc_lat(String inc_lat) {
            this.inc_lat = inc_lat;
        }

        public String getArea_addr() {
            return area_addr;
        }

        public void setArea_addr(String area_addr) {
            this.area_addr = area_addr;
        }

        public String getImgpath() {
            return imgpath;
        }

        public void setImgpath(String imgpath) {
            this.imgpath = imgpath;
        }
    }
}
