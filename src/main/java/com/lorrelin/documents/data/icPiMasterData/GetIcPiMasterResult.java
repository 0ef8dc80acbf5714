/*
 * Holds one order-style sheet record as a serializable bean. It carries header identifiers, branch
 * and supplier details, approval and deletion marks, amounts, status codes and a list of
 * IcPiDetailsBean lines. Each setter only replaces one field and each getter only returns it, with
 * no checks or links between fields, so callers decide what unset values such as 0 or null mean.
 * Two outputs are built from the stored state. toString writes every field as JSON-like text in
 * declaration order, and infoShow, required by IQuoteCallBack, gives a one-line label from the
 * sheet number and the supplier or branch name.
 */
package com.lorrelin.documents.data.icPiMasterData;

import com.lorrelin.corelibrary.util.CheckUtil;
import com.lorrelin.documents.Interface.IQuoteCallBack;

import java.io.Serializable;
import java.util.List;

/**
 * Because the class is Serializable and holds detaillist, Java serialization of a record also
 * writes that list and each element in it. If the List implementation or an IcPiDetailsBean in it
 * cannot be serialized, writing the record throws NotSerializableException when serialization
 * runs, not when the list is set.
 */
public class GetIcPiMasterResult implements Serializable, IQuoteCallBack {

    /**
     * Numeric fields that are never set stay 0 and string fields stay null; toString and infoShow
     * turn such null strings into the text null rather than failing.
     */
    private int softid; // int, "软件号"
    private int sheet_id; // int, "采购订单真id／数据库编号"
    private int sheet_sort; // int, "单据序号"
    /**
     * sheet_no always opens the label that infoShow returns, so a null here makes the label start
     * with null.
     */
    private String sheet_no; // String, "订单号"
    private String branch_jg; // String, "分店号"
    private String branch_no; // String, "分店中的分店号"
    private String custom_no; // String, "客户代号"
    private int sup_id; // int, "供应商真实ID"
    private int sale_type; // int, "销售类型，1正常单，2销量奖励，3质量返点"
    private String oper_date; // String, "订单日期"
    private int order_type; // int, "参照其他单据类型，比如采购出库单"
    private int order_id; // int, "参照其他真实ID"
    private String order_no; // String, "参照其他单据号码"
    private String sale_man; // String, "业务员，销售员"
    private String pay_date; // String, "付款日期"
    private String oper_id; // String, "经手人"
    private String create_date; // String, "创建日期"
    private String last_date; // String, "最后修改日期"
    private String appr_man; // String, "核准人"
    private String appr_date; // String, "核准日期"
    private String appr_flag; // String, "核准标志"
    private int settle_flag; // int, "未付款／部分付款／(all付）已付完，0／1/2"
    /**
     * The amount fields are stored exactly as given. Nothing in this class computes order_amt,
     * sheet_amt, free_amt, settle_amt or org_amt from each other or from detaillist, so their
     * totals only agree if the code that fills them keeps them in step.
     */
    private double order_amt; // Double, "订金额（合计金额）－－折扣上的金额－－现在是折扣后含税金额"
    private double sheet_amt; // Double, "采购总金额(不含税)"
    private double free_amt; // Double, "免费商品金额"
    private double settle_amt; // Double, "付款金额"
    private double org_amt; // Double, "原始单据金额"
    private String create_branch; // String, "单据来源分店"
    private String del_man; // String, "删除人"
    private String del_flag; // String, "删除标记"
    private String check_man; // String, "审核人"
    private String check_flag; // String, "审核标记"
    /**
     * A record whose ret_status was never set reads 0, which the code list above maps to no return
     * sheet.
     */
    private int ret_status; // int, "退货状态，0没有退货单，1创建，2审核，3核准，4完成"
    private String sheet_memo; // String, "单据备注说明"
    private int sour_type; // int, "单据来源"
    private String jxc_date; // String, "进销存日期"
    private String jxc_month; // String, "进销存月份"
    /**
     * branch_name is the fallback second part of the infoShow label when sup_name is empty.
     */
    private String branch_name;//分店名称
    private String tel ; // 分店电话
    private String phone; //分店手机
    private String email;  // 分店邮箱:
    private String inc_addr; // 公司地址:
    private String sup_no ; // 供应商号
    /**
     * Whether CheckUtil reports sup_name as empty decides which name infoShow shows, so setting it
     * to an empty value switches the label to branch_name.
     */
    private String sup_name; // 供应商
    private int sup_status; // 供应商状态
    private String link_man; // 联系人
    private String link_tel; // 联系人电话
    private String link_phone; // 联系人手机
    private String sup_addr; // 供应商地址
    private String oper_no; // 经手人号码
    private String oper_name; // 经手人姓名
    /**
     * Stays null until setDetaillist is called; toString then prints null for it.
     */
    private List<IcPiDetailsBean> detaillist; // 商品明细
    /**
     * Both flags start false, which is also the Java default for boolean fields. Being
     * non-transient, they are serialized with the record and printed by toString like the stored
     * data.
     */
    private boolean isOnClick = false;//是否点击前往配送
    private boolean isBoInVoid = false;//是否已经被配送
    private int pi_id;// int, "真实ID"
    private String pi_no;// String, "单据号码"
    private String del_date;// String, "有删除标志日期"
    private String cost_flag;// String, "成本计算标志"

    private String dest_jg;// String, "目标分店"
    private int bo_type;// int, "订单类型"

    private String valid_date;// String, "订货到期日期"
    /**
     * An unset ps_status reads 0, which the code list above maps to no delivery.
     */
    private int ps_status;// int, "配送状态, 0是没有配送, 1是创建,2从来是完成"
    private String dest_jgname;// String, "目标分店名称"

    private int orgsheet_type;// int, "原单据类型(参照回写类型)"
    private int org_id;// int, "原单据真实ID(参照回写id)"
    private int org_sort;// int, "原单据序号(参照回写序号)"
    private String org_no;// String, "原单据号"

    /**
     * An unset mi_status reads 0, which the code list above maps to no delivery return sheet.
     */
    private int mi_status;// int, "配送状态, 0没有配送退货单，1创建，2审核，3核准，4完成, 5入库"
    private String check_date;// String, "审核日期"

    /**
     * dest_branch is stored apart from dest_jg and dest_jgname; setting either of those does not
     * update it, so all three must be set together to stay consistent.
     */
    private String dest_branch;// String, "目标分店代号+名称"

    private int mo_id;// int, "配送退货真实ID"
    private int mo_sort;// int, "配送退货序号"
    private String mo_no;// String, "出库单号"



    /**
     * The get/set pairs below follow no declaration order, and some pairs are interleaved. Each
     * method only reads or replaces its one field.
     */
    public int getSheet_sort() {
        return sheet_sort;
    }

    public void setSheet_sort(int sheet_sort) {
        this.sheet_sort = sheet_sort;
    }

    /**
     * With the is-prefix getter and the setBoInVoid setter, bean tools that use Java naming rules
     * see this flag as the property boInVoid, not isBoInVoid.
     */
    public boolean isBoInVoid() {
        return isBoInVoid;
    }

    public void setBoInVoid(boolean boInVoid) {
        isBoInVoid = boInVoid;
    }

    public int getMo_id() {
        return mo_id;
    }

    public int getMo_sort() {
        return mo_sort;
    }

    public void setMo_sort(int mo_sort) {
        this.mo_sort = mo_sort;
    }

    public void setMo_id(int mo_id) {
        this.mo_id = mo_id;
    }

    public String getMo_no() {
        return mo_no;
    }

    public void setMo_no(String mo_no) {
        this.mo_no = mo_no;
    }

    public String getDest_branch() {
        return dest_branch;
    }

    public void setDest_branch(String dest_branch) {
        this.dest_branch = dest_branch;
    }

    public int getOrgsheet_type() {
        return orgsheet_type;
    }

    public void setOrgsheet_type(int orgsheet_type) {
        this.orgsheet_type = orgsheet_type;
    }

    public int getOrg_id() {
        return org_id;
    }

    public int getOrg_sort() {
        return org_sort;
    }

    public void setOrg_sort(int org_sort) {
        this.org_sort = org_sort;
    }

    public void setOrg_id(int org_id) {
        this.org_id = org_id;
    }

    public String getOrg_no() {
        return org_no;
    }

    public void setOrg_no(String org_no) {
        this.org_no = org_no;
    }

    public int getMi_status() {
        return mi_status;
    }

    public void setMi_status(int mi_status) {
        this.mi_status = mi_status;
    }

    public String getCheck_date() {
        return check_date;
    }

    public void setCheck_date(String check_date) {
        this.check_date = check_date;
    }

    public String getDest_jg() {
        return dest_jg;
    }

    public void setDest_jg(String dest_jg) {
        this.dest_jg = dest_jg;
    }

    public int getBo_type() {
        return bo_type;
    }

    public void setBo_type(int bo_type) {
        this.bo_type = bo_type;
    }

    public String getValid_date() {
        return valid_date;
    }

    public void setValid_date(String valid_date) {
        this.valid_date = valid_date;
    }

    public int getPs_status() {
        return ps_status;
    }

    public void setPs_status(int ps_status) {
        this.ps_status = ps_status;
    }

    public String getDest_jgname() {
        return dest_jgname;
    }

    public void setDest_jgname(String dest_jgname) {
        this.dest_jgname = dest_jgname;
    }

    public int getPi_id() {
        return pi_id;
    }

    public void setPi_id(int pi_id) {
        this.pi_id = pi_id;
    }

    public String getPi_no() {
        return pi_no;
    }

    public void setPi_no(String pi_no) {
        this.pi_no = pi_no;
    }

    public String getDel_date() {
        return del_date;
    }

    public void setDel_date(String del_date) {
        this.del_date = del_date;
    }

    public String getCost_flag() {
        return cost_flag;
    }

    public void setCost_flag(String cost_flag) {
        this.cost_flag = cost_flag;
    }

    /**
     * Likewise, bean tools see this flag as the property onClick, through isOnClick and
     * setOnClick.
     */
    public boolean isOnClick() {
        return isOnClick;
    }

    public void setOnClick(boolean onClick) {
        isOnClick = onClick;
    }

    public int getSoftid() {
        return softid;
    }

    public void setSoftid(int softid) {
        this.softid = softid;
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

    public String getBranch_jg() {
        return branch_jg;
    }

    public void setBranch_jg(String branch_jg) {
        this.branch_jg = branch_jg;
    }

    public String getBranch_no() {
        return branch_no;
    }

    public void setBranch_no(String branch_no) {
        this.branch_no = branch_no;
    }

    public String getCustom_no() {
        return custom_no;
    }

    public void setCustom_no(String custom_no) {
        this.custom_no = custom_no;
    }

    public int getSup_id() {
        return sup_id;
    }

    public void setSup_id(int sup_id) {
        this.sup_id = sup_id;
    }

    public int getSale_type() {
        return sale_type;
    }

    public void setSale_type(int sale_type) {
        this.sale_type = sale_type;
    }

    public String getOper_date() {
        return oper_date;
    }

    public void setOper_date(String oper_date) {
        this.oper_date = oper_date;
    }

    public int getOrder_type() {
        return order_type;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getSale_man() {
        return sale_man;
    }

    public void setSale_man(String sale_man) {
        this.sale_man = sale_man;
    }

    public String getPay_date() {
        return pay_date;
    }

    public void setPay_date(String pay_date) {
        this.pay_date = pay_date;
    }

    public String getOper_id() {
        return oper_id;
    }

    public void setOper_id(String oper_id) {
        this.oper_id = oper_id;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getLast_date() {
        return last_date;
    }

    public void setLast_date(String last_date) {
        this.last_date = last_date;
    }

    public String getAppr_man() {
        return appr_man;
    }

    public void setAppr_man(String appr_man) {
        this.appr_man = appr_man;
    }

    public String getAppr_date() {
        return appr_date;
    }

    public void setAppr_date(String appr_date) {
        this.appr_date = appr_date;
    }

    public String getAppr_flag() {
        return appr_flag;
    }

    public void setAppr_flag(String appr_flag) {
        this.appr_flag = appr_flag;
    }

    /**
     * Returns the stored code as set. No check limits it to the 0, 1 or 2 listed on the field.
     */
    public int getSettle_flag() {
        return settle_flag;
    }

    public void setSettle_flag(int settle_flag) {
        this.settle_flag = settle_flag;
    }

    /**
     * Returns the stored double with no rounding, so any formatting for display or money is left
     * to the caller.
     */
    public double getOrder_amt() {
        return order_amt;
    }

    public void setOrder_amt(double order_amt) {
        this.order_amt = order_amt;
    }

    public double getSheet_amt() {
        return sheet_amt;
    }

    public void setSheet_amt(double sheet_amt) {
        this.sheet_amt = sheet_amt;
    }

    public double getFree_amt() {
        return free_amt;
    }

    public void setFree_amt(double free_amt) {
        this.free_amt = free_amt;
    }

    public double getSettle_amt() {
        return settle_amt;
    }

    public void setSettle_amt(double settle_amt) {
        this.settle_amt = settle_amt;
    }

    public double getOrg_amt() {
        return org_amt;
    }

    public void setOrg_amt(double org_amt) {
        this.org_amt = org_amt;
    }

    public String getCreate_branch() {
        return create_branch;
    }

    public void setCreate_branch(String create_branch) {
        this.create_branch = create_branch;
    }

    public String getDel_man() {
        return del_man;
    }

    public void setDel_man(String del_man) {
        this.del_man = del_man;
    }

    public String getDel_flag() {
        return del_flag;
    }

    public void setDel_flag(String del_flag) {
        this.del_flag = del_flag;
    }

    public String getCheck_man() {
        return check_man;
    }

    public void setCheck_man(String check_man) {
        this.check_man = check_man;
    }

    public String getCheck_flag() {
        return check_flag;
    }

    public void setCheck_flag(String check_flag) {
        this.check_flag = check_flag;
    }

    public int getRet_status() {
        return ret_status;
    }

    public void setRet_status(int ret_status) {
        this.ret_status = ret_status;
    }

    public String getSheet_memo() {
        return sheet_memo;
    }

    public void setSheet_memo(String sheet_memo) {
        this.sheet_memo = sheet_memo;
    }

    public int getSour_type() {
        return sour_type;
    }

    public void setSour_type(int sour_type) {
        this.sour_type = sour_type;
    }

    public String getJxc_date() {
        return jxc_date;
    }

    public void setJxc_date(String jxc_date) {
        this.jxc_date = jxc_date;
    }

    public String getJxc_month() {
        return jxc_month;
    }

    public void setJxc_month(String jxc_month) {
        this.jxc_month = jxc_month;
    }

    public String getBranch_name() {
        return branch_name;
    }

    public void setBranch_name(String branch_name) {
        this.branch_name = branch_name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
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

    public String getSup_no() {
        return sup_no;
    }

    public void setSup_no(String sup_no) {
        this.sup_no = sup_no;
    }

    public String getSup_name() {
        return sup_name;
    }

    public void setSup_name(String sup_name) {
        this.sup_name = sup_name;
    }

    public int getSup_status() {
        return sup_status;
    }

    public void setSup_status(int sup_status) {
        this.sup_status = sup_status;
    }

    public String getLink_man() {
        return link_man;
    }

    public void setLink_man(String link_man) {
        this.link_man = link_man;
    }

    public String getLink_tel() {
        return link_tel;
    }

    public void setLink_tel(String link_tel) {
        this.link_tel = link_tel;
    }

    public String getLink_phone() {
        return link_phone;
    }

    public void setLink_phone(String link_phone) {
        this.link_phone = link_phone;
    }

    public String getSup_addr() {
        return sup_addr;
    }

    public void setSup_addr(String sup_addr) {
        this.sup_addr = sup_addr;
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

    /**
     * Returns the same list object that was stored, not a copy, so adding or removing lines
     * through the result changes this record's details directly.
     */
    public List<IcPiDetailsBean> getDetaillist() {
        return detaillist;
    }

    /**
     * Keeps the given list by reference. Later changes the caller makes to that list are seen
     * here, and passing null clears the details.
     */
    public void setDetaillist(List<IcPiDetailsBean> detaillist) {
        this.detaillist = detaillist;
    }

    /**
     * Builds the text by plain concatenation in field declaration order, so a new field appears
     * only if it is added here by hand. String values are wrapped in single quotes after a
     * double-quoted key, while numbers and booleans are written bare.
     */
    @Override
    public String toString() {
        // Doubles go through Double.toString, so an order_amt of 12345678.0 prints as 1.2345678E7,
        // while 12.5 prints as 12.5. detaillist prints through the List's own toString, which in
        // turn uses each IcPiDetailsBean's toString. A null string field is written as 'null'
        // inside quotes.
        return "{" +
                "\"softid\":" + softid +
                ", \"sheet_id\":" + sheet_id +
                ", \"sheet_sort\":" + sheet_sort +
                ", \"sheet_no\":'" + sheet_no + '\'' +
                ", \"branch_jg\":'" + branch_jg + '\'' +
                ", \"branch_no\":'" + branch_no + '\'' +
                ", \"custom_no\":'" + custom_no + '\'' +
                ", \"sup_id\":" + sup_id +
                ", \"sale_type\":" + sale_type +
                ", \"oper_date\":'" + oper_date + '\'' +
                ", \"order_type\":" + order_type +
                ", \"order_id\":" + order_id +
                ", \"order_no\":'" + order_no + '\'' +
                ", \"sale_man\":'" + sale_man + '\'' +
                ", \"pay_date\":'" + pay_date + '\'' +
                ", \"oper_id\":'" + oper_id + '\'' +
                ", \"create_date\":'" + create_date + '\'' +
                ", \"last_date\":'" + last_date + '\'' +
                ", \"appr_man\":'" + appr_man + '\'' +
                ", \"appr_date\":'" + appr_date + '\'' +
                ", \"appr_flag\":'" + appr_flag + '\'' +
                ", \"settle_flag\":" + settle_flag +
                ", \"order_amt\":" + order_amt +
                ", \"sheet_amt\":" + sheet_amt +
                ", \"free_amt\":" + free_amt +
                ", \"settle_amt\":" + settle_amt +
                ", \"org_amt\":" + org_amt +
                ", \"create_branch\":'" + create_branch + '\'' +
                ", \"del_man\":'" + del_man + '\'' +
                ", \"del_flag\":'" + del_flag + '\'' +
                ", \"check_man\":'" + check_man + '\'' +
                ", \"check_flag\":'" + check_flag + '\'' +
                ", \"ret_status\":" + ret_status +
                ", \"sheet_memo\":'" + sheet_memo + '\'' +
                ", \"sour_type\":" + sour_type +
                ", \"jxc_date\":'" + jxc_date + '\'' +
                ", \"jxc_month\":'" + jxc_month + '\'' +
                ", \"branch_name\":'" + branch_name + '\'' +
                ", \"tel\":'" + tel + '\'' +
                ", \"phone\":'" + phone + '\'' +
                ", \"email\":'" + email + '\'' +
                ", \"inc_addr\":'" + inc_addr + '\'' +
                ", \"sup_no\":'" + sup_no + '\'' +
                ", \"sup_name\":'" + sup_name + '\'' +
                ", \"sup_status\":" + sup_status +
                ", \"link_man\":'" + link_man + '\'' +
                ", \"link_tel\":'" + link_tel + '\'' +
                ", \"link_phone\":'" + link_phone + '\'' +
                ", \"sup_addr\":'" + sup_addr + '\'' +
                ", \"oper_no\":'" + oper_no + '\'' +
                ", \"oper_name\":'" + oper_name + '\'' +
                ", \"detaillist\":" + detaillist +
                ", \"isOnClick\":" + isOnClick +
                ", \"isBoInVoid\":" + isBoInVoid +
                ", \"pi_id\":" + pi_id +
                ", \"pi_no\":'" + pi_no + '\'' +
                ", \"del_date\":'" + del_date + '\'' +
                ", \"cost_flag\":'" + cost_flag + '\'' +
                ", \"dest_jg\":'" + dest_jg + '\'' +
                ", \"bo_type\":" + bo_type +
                ", \"valid_date\":'" + valid_date + '\'' +
                ", \"ps_status\":" + ps_status +
                ", \"dest_jgname\":'" + dest_jgname + '\'' +
                ", \"orgsheet_type\":" + orgsheet_type +
                ", \"org_id\":" + org_id +
                ", \"org_sort\":" + org_sort +
                ", \"org_no\":'" + org_no + '\'' +
                ", \"mi_status\":" + mi_status +
                ", \"check_date\":'" + check_date + '\'' +
                ", \"dest_branch\":'" + dest_branch + '\'' +
                ", \"mo_id\":" + mo_id +
                ", \"mo_sort\":" + mo_sort +
                ", \"mo_no\":'" + mo_no + '\'' +
                '}';
    }

    /**
     * Produces the short label required by IQuoteCallBack, always starting with sheet_no followed
     * by four spaces.
     */
    @Override
    public String infoShow() {
        // If CheckUtil does not report sup_name as empty, the supplier name follows; otherwise
        // branch_name is used. For example, sheet_no "P001" with sup_name "Acme" gives "P001
        // Acme". With an empty sup_name and branch_name "North", it gives "P001    North". If
        // branch_name is also null, the result ends in the text null.
        return !CheckUtil.INSTANCE.isEmpty(sup_name)?sheet_no+"    "+sup_name:sheet_no+"    "+branch_name;
    }
}
