/*
 * Gateway login request body whose fields have setters but no getters. Gson, as used in
 * RequestManager.handleRequestData, reads private fields directly, so each field name becomes a
 * JSON key when the object is serialized.
 */
package com.lorrelin.integrationPayment.bean;

/** 网关登录请求 */
public class LoginInfo {
    /**
     * Field names stay in snake_case because Gson uses them unchanged as JSON keys, so renaming
     * one changes the request.
     */
    private String app_id;
    private String bw_no;
    private String cust_no;
    private String branch_no;
    private String jh_no;
    private String branch_name;
    private String oper_id;
    private String oper_name;
    private String mac_ip;
    private String mac_name;
    private String mac_no;
    private String tpc_no;

    public void setApp_id(String app_id) { this.app_id = app_id; }
    public void setBw_no(String bw_no) { this.bw_no = bw_no; }
    public void setCust_no(String cust_no) { this.cust_no = cust_no; }
    public void setBranch_no(String branch_no) { this.branch_no = branch_no; }
    public void setJh_no(String jh_no) { this.jh_no = jh_no; }
    public void setBranch_name(String branch_name) { this.branch_name = branch_name; }
    public void setOper_id(String oper_id) { this.oper_id = oper_id; }
    public void setOper_name(String oper_name) { this.oper_name = oper_name; }
    public void setMac_ip(String mac_ip) { this.mac_ip = mac_ip; }
    public void setMac_name(String mac_name) { this.mac_name = mac_name; }
    public void setMac_no(String mac_no) { this.mac_no = mac_no; }
    public void setTpc_no(String tpc_no) { this.tpc_no = tpc_no; }
}
