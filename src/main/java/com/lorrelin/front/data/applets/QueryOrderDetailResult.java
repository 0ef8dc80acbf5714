/*
 * Holds one order's detail record as plain fields with getter and setter pairs, plus nested
 * line-item and payment lists, and renders it through toString as a brace-wrapped key/value
 * string. Nothing is computed or checked: each setter stores its argument as given and each getter
 * returns the stored value, so every status code, amount and flag means only what the data source
 * put there. Numeric fields are primitives that read as 0 when never set, except oper_date, a
 * boxed Long that stays null. vip_no is stored and has accessors but is left out of toString.
 */
package com.lorrelin.front.data.applets;

import java.util.List;

/**
 * Neither list element type is imported or nested here, so DetaillistBean and PaylistBean resolve
 * in this package and are the same types that TableDataBean uses for its own lists.
 */
public class  QueryOrderDetailResult {
    /**
     * softid : 用户，绑定之初给的
     * sheet_id : 订单唯一序列号
     * sheet_no : 订单编号
     * oper_date : 订单日期
     * branch_jg : 机构号
     * sale_jg : 销售机构号
     * sale_branch : 销售仓库
     * order_status : 状态（0-已完成；1-待处理；2-备货中；3-待取货；4-删除)
     * pay_status : 支付状态(0-已支付;1-待支付；2-支付取消;3-支付失败;4:退款金额>=0;5:退款金额<0；6:待退款;-1:已删除)
     * sour_type : 订单类型(0-消费订单；1-备货小单)
     * voucher_no : 原订单编号
     * fini_sheet : 提货单号
     * presend_time : 发货时间（回传）
     * tot_qty : 数量
     * js_qty : 结算数量
     * org_amt : 商品原价
     * tot_amt : 商品折后金额+配送费
     * pay_amt : 实际支付金额
     * express_amt : 配送费
     * vip_id : 用户序列号
     * headpic_id : 头像序列号
     * cust_tel : 用户手机号
     * cust_name : 用户名称
     * cust_addr : 收货详细地址
     * order_mess : 订单留言
     * order_memo : 备注说明
     * pick_type : 提货方式（0-门店自提；1-商家送货)
     * put_flag : 放弃提货方式(0-不自提;1-自提)
     * pick_no : 提货码
     * inc_lon : 经度
     * inc_lat : 纬度
     * province : 省（用户）
     * city : 市（用户）
     * county : 区/县(用户）
     * express_no : 快递信息
     * branch_jgname : 门店名称
     * sale_jgname : 销售机构名称
     * vip_name : vip名称
     * city_stit : 累计金额描述
     * detaillist : [{"item_id":"商品序列号","class_no":"商品类别","item_no":"商品编号","upc_no":"商品条码","item_name":"商品名称","item_price":"商品单价","tot_qty":"商品数量","org_amt":"商品原价","tot_amt":"商品折后金额","tag_price":"商品折扣","store_id":"商品库存序列号","headpic_id":"商品图片序列号","org_price":"折前价"}]
     * paylist : []
     */

    private int softid;
    /**
     * Primitive int, so an id that was never set reads as 0 and cannot be told apart from a real
     * id of 0.
     */
    private int sheet_id;
    private String sheet_no;
    /**
     * Boxed Long, unlike the primitive long in TableDataBean. It is null until set, and unboxing a
     * null getter result into a long throws NullPointerException.
     */
    private Long oper_date;
    private String branch_jg;
    private String sale_jg;
    private String sale_branch;
    /**
     * The setter accepts any int with no range check, and an unset status reads as 0, the same as
     * the first code in the class comment, so 0 alone does not prove the status was sent.
     */
    private int order_status;
    private int pay_status;
    private int sour_type;
    private String voucher_no;
    private String fini_sheet;
    private String presend_time;
    /**
     * An int here but a double in TableDataBean; copying 2.5 from there needs a cast, which
     * truncates it to 2.
     */
    private int tot_qty;
    private int js_qty;
    /**
     * Money is held as double, so sums carry binary rounding: 0.1 + 0.2 gives 0.30000000000000004,
     * and values should be rounded before display or equality checks.
     */
    private double org_amt;
    private double tot_amt;
    private double pay_amt;
    private double express_amt;
    private int vip_id;
    private int headpic_id;
    private String cust_tel;
    private String cust_name;
    private String cust_addr;
    private String order_mess;
    private String order_memo;
    private int pick_type;
    /**
     * Held as a String while pick_type is an int, so checks need equals, e.g.
     * "1".equals(put_flag), which also gives false rather than throwing when the field is null.
     */
    private String put_flag;
    private String pick_no;
    /**
     * Both coordinates default to 0.0 when unset, which is itself a valid position, so a missing
     * location cannot be detected from these values alone.
     */
    private double inc_lon;
    private double inc_lat;
    /**
     * Region fields are int codes; unset ones read as 0.
     */
    private int province;
    private int city;
    private int county;
    private String express_no;
    /**
     * Stored as text, not as a timestamp like oper_date; no parsing or format check happens in
     * this class.
     */
    private String payfini_time;
    private String pick_time;
    private String branch_jgname;
    private String sale_jgname;
    private String vip_name;
    private String city_stit;
    /**
     * Null until set. The setter keeps the caller's list reference and the getter returns that
     * same list, so edits through either side are seen by both.
     */
    private List<DetaillistBean> detaillist;
    private List<PaylistBean> paylist;

    public int getSoftid() {
        return softid;
    }

    public void setSoftid(int softid) {
        this.softid = softid;
    }

    /**
     * Reads vip_no, which is declared further down; Java lets a method use a field declared later
     * in the class body.
     */
    public String getVip_no() {
        return vip_no;
    }

    public void setVip_no(String vip_no) {
        this.vip_no = vip_no;
    }

    /**
     * Has accessors like the other fields but is the only field that toString does not print.
     */
    private String vip_no;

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

    /**
     * May return null; assign it to a Long, or check for null before using it as a long.
     */
    public Long getOper_date() {
        return oper_date;
    }

    public void setOper_date(Long oper_date) {
        this.oper_date = oper_date;
    }

    public String getBranch_jg() {
        return branch_jg;
    }

    public void setBranch_jg(String branch_jg) {
        this.branch_jg = branch_jg;
    }

    public String getSale_jg() {
        return sale_jg;
    }

    public void setSale_jg(String sale_jg) {
        this.sale_jg = sale_jg;
    }

    public String getSale_branch() {
        return sale_branch;
    }

    public void setSale_branch(String sale_branch) {
        this.sale_branch = sale_branch;
    }

    public int getOrder_status() {
        return order_status;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    public int getPay_status() {
        return pay_status;
    }

    public void setPay_status(int pay_status) {
        this.pay_status = pay_status;
    }

    public int getSour_type() {
        return sour_type;
    }

    public void setSour_type(int sour_type) {
        this.sour_type = sour_type;
    }

    public String getVoucher_no() {
        return voucher_no;
    }

    public void setVoucher_no(String voucher_no) {
        this.voucher_no = voucher_no;
    }

    public String getFini_sheet() {
        return fini_sheet;
    }

    public void setFini_sheet(String fini_sheet) {
        this.fini_sheet = fini_sheet;
    }

    public String getPresend_time() {
        return presend_time;
    }

    public void setPresend_time(String presend_time) {
        this.presend_time = presend_time;
    }

    public int getTot_qty() {
        return tot_qty;
    }

    public void setTot_qty(int tot_qty) {
        this.tot_qty = tot_qty;
    }

    public int getJs_qty() {
        return js_qty;
    }

    public void setJs_qty(int js_qty) {
        this.js_qty = js_qty;
    }

    public double getOrg_amt() {
        return org_amt;
    }

    public void setOrg_amt(double org_amt) {
        this.org_amt = org_amt;
    }

    public double getTot_amt() {
        return tot_amt;
    }

    public void setTot_amt(double tot_amt) {
        this.tot_amt = tot_amt;
    }

    public double getPay_amt() {
        return pay_amt;
    }

    public void setPay_amt(double pay_amt) {
        this.pay_amt = pay_amt;
    }

    public double getExpress_amt() {
        return express_amt;
    }

    public void setExpress_amt(double express_amt) {
        this.express_amt = express_amt;
    }

    public int getVip_id() {
        return vip_id;
    }

    public void setVip_id(int vip_id) {
        this.vip_id = vip_id;
    }

    public int getHeadpic_id() {
        return headpic_id;
    }

    public void setHeadpic_id(int headpic_id) {
        this.headpic_id = headpic_id;
    }

    public String getCust_tel() {
        return cust_tel;
    }

    public void setCust_tel(String cust_tel) {
        this.cust_tel = cust_tel;
    }

    public String getCust_name() {
        return cust_name;
    }

    public void setCust_name(String cust_name) {
        this.cust_name = cust_name;
    }

    public String getCust_addr() {
        return cust_addr;
    }

    public void setCust_addr(String cust_addr) {
        this.cust_addr = cust_addr;
    }

    public String getOrder_mess() {
        return order_mess;
    }

    public void setOrder_mess(String order_mess) {
        this.order_mess = order_mess;
    }

    public String getOrder_memo() {
        return order_memo;
    }

    public void setOrder_memo(String order_memo) {
        this.order_memo = order_memo;
    }

    public int getPick_type() {
        return pick_type;
    }

    public void setPick_type(int pick_type) {
        this.pick_type = pick_type;
    }

    public String getPut_flag() {
        return put_flag;
    }

    public void setPut_flag(String put_flag) {
        this.put_flag = put_flag;
    }

    public String getPick_no() {
        return pick_no;
    }

    public void setPick_no(String pick_no) {
        this.pick_no = pick_no;
    }

    public double getInc_lon() {
        return inc_lon;
    }

    public void setInc_lon(double inc_lon) {
        this.inc_lon = inc_lon;
    }

    public double getInc_lat() {
        return inc_lat;
    }

    public void setInc_lat(double inc_lat) {
        this.inc_lat = inc_lat;
    }

    public int getProvince() {
        return province;
    }

    public void setProvince(int province) {
        this.province = province;
    }

    public int getCity() {
        return city;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public int getCounty() {
        return county;
    }

    public void setCounty(int county) {
        this.county = county;
    }

    public String getExpress_no() {
        return express_no;
    }

    public void setExpress_no(String express_no) {
        this.express_no = express_no;
    }

    public String getPayfini_time() {
        return payfini_time;
    }

    public void setPayfini_time(String payfini_time) {
        this.payfini_time = payfini_time;
    }

    public String getPick_time() {
        return pick_time;
    }

    public void setPick_time(String pick_time) {
        this.pick_time = pick_time;
    }

    public String getBranch_jgname() {
        return branch_jgname;
    }

    public void setBranch_jgname(String branch_jgname) {
        this.branch_jgname = branch_jgname;
    }

    public String getSale_jgname() {
        return sale_jgname;
    }

    public void setSale_jgname(String sale_jgname) {
        this.sale_jgname = sale_jgname;
    }

    public String getVip_name() {
        return vip_name;
    }

    public void setVip_name(String vip_name) {
        this.vip_name = vip_name;
    }

    public String getCity_stit() {
        return city_stit;
    }

    public void setCity_stit(String city_stit) {
        this.city_stit = city_stit;
    }

    /**
     * Returns null when no list was set, so iterating the result needs a null check first.
     */
    public List<DetaillistBean> getDetaillist() {
        return detaillist;
    }

    public void setDetaillist(List<DetaillistBean> detaillist) {
        this.detaillist = detaillist;
    }

    public List<PaylistBean> getPaylist() {
        return paylist;
    }

    public void setPaylist(List<PaylistBean> paylist) {
        this.paylist = paylist;
    }

    /**
     * Keys are double-quoted, numbers are written bare and string values go in single quotes, so
     * softid 3 with sheet_no S1 gives {"softid":3, "sheet_id":0, "sheet_no":'S1', ...}.
     */
    @Override
    public String toString() {
        // A null string prints as 'null', a null oper_date prints as bare null, and the two lists
        // print through List.toString, which calls each element's own toString and prints null for
        // an unset list.
        return "{" +
                "\"softid\":" + softid +
                ", \"sheet_id\":" + sheet_id +
                ", \"sheet_no\":'" + sheet_no + '\'' +
                ", \"oper_date\":" + oper_date +
                ", \"branch_jg\":'" + branch_jg + '\'' +
                ", \"sale_jg\":'" + sale_jg + '\'' +
                ", \"sale_branch\":'" + sale_branch + '\'' +
                ", \"order_status\":" + order_status +
                ", \"pay_status\":" + pay_status +
                ", \"sour_type\":" + sour_type +
                ", \"voucher_no\":'" + voucher_no + '\'' +
                ", \"fini_sheet\":'" + fini_sheet + '\'' +
                ", \"presend_time\":'" + presend_time + '\'' +
                ", \"tot_qty\":" + tot_qty +
                ", \"js_qty\":" + js_qty +
                ", \"org_amt\":" + org_amt +
                ", \"tot_amt\":" + tot_amt +
                ", \"pay_amt\":" + pay_amt +
                ", \"express_amt\":" + express_amt +
                ", \"vip_id\":" + vip_id +
                ", \"headpic_id\":" + headpic_id +
                ", \"cust_tel\":'" + cust_tel + '\'' +
                ", \"cust_name\":'" + cust_name + '\'' +
                ", \"cust_addr\":'" + cust_addr + '\'' +
                ", \"order_mess\":'" + order_mess + '\'' +
                ", \"order_memo\":'" + order_memo + '\'' +
                ", \"pick_type\":" + pick_type +
                ", \"put_flag\":'" + put_flag + '\'' +
                ", \"pick_no\":'" + pick_no + '\'' +
                ", \"inc_lon\":" + inc_lon +
                ", \"inc_lat\":" + inc_lat +
                ", \"province\":" + province +
                ", \"city\":" + city +
                ", \"county\":" + county +
                ", \"express_no\":'" + express_no + '\'' +
                ", \"payfini_time\":'" + payfini_time + '\'' +
                ", \"pick_time\":'" + pick_time + '\'' +
                ", \"branch_jgname\":'" + branch_jgname + '\'' +
                ", \"sale_jgname\":'" + sale_jgname + '\'' +
                ", \"vip_name\":'" + vip_name + '\'' +
                ", \"city_stit\":'" + city_stit + '\'' +
                ", \"detaillist\":" + detaillist +
                ", \"paylist\":" + paylist +
                '}';
    }



}
