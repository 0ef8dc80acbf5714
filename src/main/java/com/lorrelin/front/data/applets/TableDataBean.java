/*
 * Holds one order row as plain fields with getter and setter pairs, plus three nested lists (line
 * items, payments and flow entries) and one extra boolean, isClicked, which starts false. It
 * carries the core order fields of QueryOrderDetailResult plus settlement and validity flags and
 * group ids. Its quantities are double and oper_date is a primitive long, so moving values between
 * the two classes needs a cast or an unboxing step. Setters store their arguments unchanged and
 * getters return them, with no validation, and toString prints every field, isClicked included, in
 * ClassName{key=value} form.
 */
package com.lorrelin.front.data.applets;

import java.util.List;

/**
 * DetaillistBean and PaylistBean are the same package-level types used by QueryOrderDetailResult;
 * FlowlistBean appears only in this class.
 */
public class TableDataBean  {
    /**
     * comm_flag : 是否参与结算标志；0-不参与；1-参与
     * softid : 用户，绑定之初给的
     * sheet_id : 消费订单唯一序列号
     * sheet_no : 订单编号
     * oper_date : 时间戳
     * branch_jg : 机构号
     * sale_jg : 销售机构号
     * sale_branch : 销售仓库
     * order_status : 状态（0-完成；1-待处理；2-备货中；3-待取货; 4-删除；5-部分发货）
     * pay_status : 支付状态 0-已支付 1-待支付 2-支付取消 3-支付失败 4-退款金额>=0 5-退款金额<0 6-待退款
     * sour_type : 订单类型；0-消费订单；1-备货小单
     * voucher_no : 原订单编号
     * fini_sheet : 提货单号
     * tot_qty : 数量
     * tot_amt : 金额
     * vip_id : 用户序列号
     * headpic_id : 头像序列号
     * cust_tel : 用户手机号
     * cust_name : 用户名称
     * cust_addr : 收货详细地址
     * order_mess : 订单留言
     * order_memo :  订单备注
     * pick_type : 提货方式；0-门店自提；1-商家送货
     * put_flag : 放弃提货方式（0-无需自提；1-未申请；2申请中；3-同意；4-不同意
     * pick_no : 提货码
     * inc_lon : 经度
     * inc_lat : 纬度
     * province : 省（用户）
     * city : 市（用户）
     * county : 区/县（用户）
     * express_no : 快递单号
     * branch_jgname : 机构名称
     * sale_jgname : 销售机构名称
     * vip_name : 微信用户昵称
     * valid_flag : 是否有效 0无效；1有效
     * payvalid_flag : (消费)订单是否有效 0:无效 1：有效
     * group_id : 合并组ID
     * group_key : 合并组合序列号
     * city_stit : 站点标题
     * detaillist : [{"comm_state":"商品状态 0-已出售;1-预出售;2-退货申请;3-退货完成","vera_qty":"商品辅计量数量","class_no":"商品类别","vip_id":"商品序列号","item_no":"商品编号","upc_no":"商品条码","item_name":"商品名称","item_price":"商品定价","tot_qty":"商品数量","tot_amt":"商品金额","tag_price":"商品实价","store_id":"商品库存序列号","headpic_id":"商品图片序列号","return_qty":"退货数量","org_price":"商品原价","item_num":"商品辅计量单位","item_numrate":"0.010000","sub_itemid":0,"bpm_id":0,"bpm_name":"","unit_id":0}]
     * paylist : []
     * flowlist : [{"sheet_filed":"oper","new_value":"1","old_value":""},{"sheet_filed":"valid","new_value":"true","old_value":"false"}]
     */

    private String vip_no;
    /**
     * Defaults to 0.0 when unset, and like the other double amounts it carries binary rounding, so
     * round before showing or comparing totals.
     */
    private double express_amt;
    private int softid;
    /**
     * Held as a String, so checks against the 0/1 values in the class comment need equals, e.g.
     * "1".equals(comm_flag), which gives false rather than throwing when the field is null.
     */
    private String comm_flag;
    private int sheet_id;
    private String sheet_no;
    /**
     * Primitive long that defaults to 0 when unset. Filling it from QueryOrderDetailResult's Long
     * unboxes that value and throws NullPointerException if it is null.
     */
    private long oper_date;
    private String branch_jg;
    private String sale_jg;
    private String sale_branch;
    private int order_status;
    private int pay_status;
    private int sour_type;
    private String voucher_no;
    private String fini_sheet;
    /**
     * A double, so a fractional quantity such as 1.5 fits here but becomes 1 when cast into the
     * int tot_qty of QueryOrderDetailResult.
     */
    private double tot_qty;
    /**
     * Also a double, unlike the int js_qty in QueryOrderDetailResult, and 0.0 when unset.
     */
    private double js_qty;
    private double tot_amt;
    private double pay_amt;
    private int vip_id;
    private int headpic_id;
    private String cust_tel;
    private String cust_name;
    private String cust_addr;
    private String order_mess;
    private String order_memo;
    private int pick_type;
    /**
     * A String here as in QueryOrderDetailResult; its codes are compared as text, not as numbers.
     */
    private String put_flag;
    private String pick_no;
    private double inc_lon;
    private double inc_lat;
    private int province;
    private int city;
    private int county;
    private String express_no;
    private String branch_jgname;
    private String sale_jgname;
    private String vip_name;
    /**
     * Both validity flags are Strings that stay null until set, so any "1".equals style check
     * treats an absent flag the same as a non-matching one.
     */
    private String valid_flag;
    private String payvalid_flag;
    /**
     * Both group values are ints that read as 0 when unset, so 0 cannot be told apart from a
     * missing group.
     */
    private int group_id;
    private int group_key;
    private String city_stit;
    private List<DetaillistBean> detaillist;
    private List<PaylistBean> paylist;
    /**
     * Null until set. The setter keeps the caller's reference and the getter returns it as is, so
     * changes made by either side are shared.
     */
    private List<FlowlistBean> flowlist;

    /**
     * Declared after the lists, but toString prints it third, right after express_amt.
     */
    private double org_amt;

    public String getVip_no() {
        return vip_no;
    }

    public void setVip_no(String vip_no) {
        this.vip_no = vip_no;
    }

    public double getExpress_amt() {
        return express_amt;
    }

    public void setExpress_amt(double express_amt) {
        this.express_amt = express_amt;
    }

    public double getOrg_amt() {
        return org_amt;
    }

    public void setOrg_amt(double org_amt) {
        this.org_amt = org_amt;
    }

    /**
     * Has no entry in the class comment and is set only through setClicked; each new instance
     * starts at false, and toString prints it last.
     */
    private boolean isClicked = false;

    /**
     * The method shares its name with the field, which Java allows because fields and methods live
     * in separate namespaces.
     */
    public boolean isClicked() {
        return isClicked;
    }

    public void setClicked(boolean clicked) {
        isClicked = clicked;
    }




    public int getSoftid() {
        return softid;
    }

    public void setSoftid(int softid) {
        this.softid = softid;
    }

    public String getComm_flag() {
        return comm_flag;
    }

    public void setComm_flag(String comm_flag) {
        this.comm_flag = comm_flag;
    }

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
     * Returns 0 when no date was ever set, so 0 should be treated as "no date" rather than as a
     * real time value.
     */
    public long getOper_date() {
        return oper_date;
    }

    public void setOper_date(long oper_date) {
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

    /**
     * Returns a double even for whole quantities, so 3 prints as 3.0 when shown directly.
     */
    public double getTot_qty() {
        return tot_qty;
    }

    public void setTot_qty(double tot_qty) {
        this.tot_qty = tot_qty;
    }

    public double getJs_qty() {
        return js_qty;
    }

    public void setJs_qty(double js_qty) {
        this.js_qty = js_qty;
    }

    public double getTot_amt() {
        return tot_amt;
    }

    public void setTot_amt(double tot_amt) {
        this.tot_amt = tot_amt;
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

    /**
     * May return null when the flag was never set.
     */
    public String getValid_flag() {
        return valid_flag;
    }

    public void setValid_flag(String valid_flag) {
        this.valid_flag = valid_flag;
    }

    public String getPayvalid_flag() {
        return payvalid_flag;
    }

    public void setPayvalid_flag(String payvalid_flag) {
        this.payvalid_flag = payvalid_flag;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public int getGroup_key() {
        return group_key;
    }

    public void setGroup_key(int group_key) {
        this.group_key = group_key;
    }

    public String getCity_stit() {
        return city_stit;
    }

    public void setCity_stit(String city_stit) {
        this.city_stit = city_stit;
    }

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
     * Returns null when no flow list was set; callers must check before iterating.
     */
    public List<FlowlistBean> getFlowlist() {
        return flowlist;
    }

    public void setFlowlist(List<FlowlistBean> flowlist) {
        this.flowlist = flowlist;
    }

    /**
     * The output order differs from the declaration order: org_amt follows express_amt and pay_amt
     * follows js_qty, while isClicked closes the list.
     */
    @Override
    public String toString() {
        // String values go in single quotes and numbers are bare, so a row with only vip_no V1 set
        // gives TableDataBean{vip_no='V1', express_amt=0.0, org_amt=0.0, softid=0,
        // comm_flag='null', ...}. Doubles always show a decimal part and the lists print through
        // List.toString.
        return "TableDataBean{" +
                "vip_no='" + vip_no + '\'' +
                ", express_amt=" + express_amt +
                ", org_amt=" + org_amt +
                ", softid=" + softid +
                ", comm_flag='" + comm_flag + '\'' +
                ", sheet_id=" + sheet_id +
                ", sheet_no='" + sheet_no + '\'' +
                ", oper_date=" + oper_date +
                ", branch_jg='" + branch_jg + '\'' +
                ", sale_jg='" + sale_jg + '\'' +
                ", sale_branch='" + sale_branch + '\'' +
                ", order_status=" + order_status +
                ", pay_status=" + pay_status +
                ", sour_type=" + sour_type +
                ", voucher_no='" + voucher_no + '\'' +
                ", fini_sheet='" + fini_sheet + '\'' +
                ", tot_qty=" + tot_qty +
                ", js_qty=" + js_qty +
                ", tot_amt=" + tot_amt +
                ", pay_amt=" + pay_amt +
                ", vip_id=" + vip_id +
                ", headpic_id=" + headpic_id +
                ", cust_tel='" + cust_tel + '\'' +
                ", cust_name='" + cust_name + '\'' +
                ", cust_addr='" + cust_addr + '\'' +
                ", order_mess='" + order_mess + '\'' +
                ", order_memo='" + order_memo + '\'' +
                ", pick_type=" + pick_type +
                ", put_flag='" + put_flag + '\'' +
                ", pick_no='" + pick_no + '\'' +
                ", inc_lon=" + inc_lon +
                ", inc_lat=" + inc_lat +
                ", province=" + province +
                ", city=" + city +
                ", county=" + county +
                ", express_no='" + express_no + '\'' +
                ", branch_jgname='" + branch_jgname + '\'' +
                ", sale_jgname='" + sale_jgname + '\'' +
                ", vip_name='" + vip_name + '\'' +
                ", valid_flag='" + valid_flag + '\'' +
                ", payvalid_flag='" + payvalid_flag + '\'' +
                ", group_id=" + group_id +
                ", group_key=" + group_key +
                ", city_stit='" + city_stit + '\'' +
                ", detaillist=" + detaillist +
                ", paylist=" + paylist +
                ", flowlist=" + flowlist +
                ", isClicked=" + isClicked +
                '}';
    }


    /**
     * Declared after toString; where it sits has no effect, since toString reads the field
     * directly.
     */
    public double getPay_amt() {
        return pay_amt;
    }

    public void setPay_amt(double pay_amt) {
        this.pay_amt = pay_amt;
    }

}
