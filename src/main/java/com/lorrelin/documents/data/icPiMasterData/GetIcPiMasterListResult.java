/*
 * Holds one master record from a list result as a flat, serializable bean. Fields are filled and
 * read through plain getters and setters that do no validation and compute nothing. The record
 * carries sheet identity, branch and supplier contact details, approval, check and delete markers,
 * monetary totals, linked order and source-sheet references, a list of detail rows and two boolean
 * flags that start false. No field depends on another, so the setters can be called in any order.
 * Only two methods do more than pass a value through: toString prints every field, and infoShow
 * builds a short label from the sheet number and either the supplier name or the branch name.
 */
package com.lorrelin.documents.data.icPiMasterData;

import com.lorrelin.corelibrary.util.CheckUtil;
import com.lorrelin.documents.Interface.IQuoteCallBack;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes every non-transient field, which here means all of them, including
 * detaillist and both flags, so the detail row type must itself be serializable for that to
 * succeed. No serialVersionUID is declared, so the runtime derives one from the class's shape.
 * Adding, removing or retyping a field changes that value and makes older serialized copies fail
 * to load.
 */
public class GetIcPiMasterListResult implements Serializable, IQuoteCallBack {
    /**
     * Numeric fields default to 0 and String fields to null until their setter runs, so a record
     * built from partial data reports 0 or null for anything absent rather than failing.
     */
    private int softid;             // 账套标识
    /**
     * Identifiers such as sheet_id, order_id and sup_id are plain ints, so an absent value and a
     * real 0 cannot be told apart.
     */
    private int sheet_id;           // 批发单标识
    private int sheet_sort;
    private String sheet_no;        // 单据编号
    private String branch_jg;       // 门店标识
    private String branch_no;       // 门店ID
    private String custom_no;       // 客户ID
    private int sup_id;             // 供应商标识
    private int sale_type;          // 销售类型
    /**
     * Dates such as this one, pay_date, create_date, last_date and appr_date are kept as raw
     * Strings. Nothing here parses or checks them, so their format is whatever the setter was
     * given, and any ordering by them is textual.
     */
    private String oper_date;       // 经营日期
    private int order_type;         // 订货方式
    private int order_id;           // 订单标识
    private String order_no;        // 采购订单编号
    private String sale_man;        // 业务员
    private String pay_date;        // 付款日期
    private String oper_id;         // 操作员ID
    private String create_date;     // 制单日期
    private String last_date;       // 最后更新时间
    private String appr_man;        // 审核人
    private String appr_manname;    // 审核人名称
    private String appr_date;       // 审核日期
    /**
     * Unlike settle_flag, the approval, delete and check flags are Strings, so they must be
     * compared as text rather than as numbers.
     */
    private String appr_flag;       // 审核标志
    private int settle_flag;        // 结算状态
    /**
     * All five amounts are binary doubles, so sums can carry rounding error: adding 0.1 and 0.2
     * gives 0.30000000000000004. Nothing here enforces any relation between the order, sheet,
     * free, settle and original amounts.
     */
    private double order_amt;       // 订货金额
    private double sheet_amt;       // 配货金额
    private double free_amt;        // 赠品金额
    private double settle_amt;      // 结算金额
    private double org_amt;         // 原结算金额
    private String create_branch;   // 创建门店
    private String del_man;         // 删除人
    private String del_flag;        // 删除标志
    private String check_man;       // 核对人
    private String check_flag;      // 核对标志
    private int ret_status;         // 回传状态
    private String sheet_memo;      // 备注
    private int sour_type;          // 来源
    private String jxc_date;        // 第三方入账
    private String jxc_month;       // 入账年月
    /**
     * This is the fallback text in infoShow when sup_name is judged empty, so how it is filled
     * changes the label of supplier-less records.
     */
    private String branch_name;     // 门店
    private String tel;             // 电话
    private String phone;           // 手机
    private String email;           // 邮箱
    private String inc_addr;        // 地址
    private String sup_no;          // 供应商编号
    /**
     * When non-empty, this takes priority over branch_name in infoShow's label.
     */
    private String sup_name;        // 供应商
    private int sup_status;         // 状态
    private String link_man;        // 联系人
    private String link_tel;        // 电话
    private String link_phone;      // 手机
    private String sup_addr;        // 地址
    private String oper_no;         // 经办人编号
    private String oper_name;       // 经办人
    /**
     * Starts as null rather than an empty list until setDetaillist is called, and the getter
     * returns this same reference, so adding or removing rows through it changes this record's
     * detail list directly.
     */
    private List<IcPiDetailsBean> detaillist;   // 详情
    /**
     * Both flags sit beside the data fields and are not transient, so they are serialized and
     * printed with the record. Each new instance starts with both set to false.
     */
    private boolean isOnClick = false;      // 是否点击
    private boolean isBoInVoid = false;      // 是否作废
    private int pi_id;
    private String pi_no;
    private String del_date;        // 删除日期
    private String cost_flag;       // 供价标志
    private String dest_jg;         // 目的门店标识
    private int bo_type;
    private String valid_date;      // 有效期
    /**
     * Carries the same Chinese label as ret_status but is an independent field with its own
     * accessors, so setting one leaves the other unchanged.
     */
    private int ps_status;          // 回传状态
    private String dest_jgname;     // 目的门店
    /**
     * The org group holds plain values that nothing here keeps consistent: setting org_id does not
     * update org_sort or org_no.
     */
    private int orgsheet_type;
    private int org_id;
    private int org_sort;
    private String org_no;
    private int mi_status;
    private String check_date;
    // 其他
    private String dest_branch;
    /**
     * Likewise, mo_id, mo_sort and mo_no are set one at a time with no link between them.
     */
    private int mo_id;  // 单据标识ID
    private int mo_sort; // 单据顺序号标识
    private String mo_no; // 单据号

    public int getSheet_sort() {
        return sheet_sort;
    }

    public void setSheet_sort(int sheet_sort) {
        this.sheet_sort = sheet_sort;
    }

    /**
     * The getter drops the field's is prefix, so JavaBeans introspection sees this pair as a
     * property named boInVoid rather than isBoInVoid.
     */
    public boolean isBoInVoid() {
        return isBoInVoid;
    }

    /**
     * The parameter name differs from the field, so the bare assignment reaches the field without
     * a this qualifier. Renaming the parameter to isBoInVoid would silently assign the parameter
     * to itself and leave the field false.
     */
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
     * Same pattern as isBoInVoid: introspection sees a property named onClick, while the field
     * keeps its is prefix.
     */
    public boolean isOnClick() {
        return isOnClick;
    }

    /**
     * As in setBoInVoid, the differing parameter name is what lets this unqualified assignment
     * reach the field.
     */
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

    /**
     * The sheet number always opens infoShow's label, whatever its value, including null.
     */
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

    public int getSettle_flag() {
        return settle_flag;
    }

    public void setSettle_flag(int settle_flag) {
        this.settle_flag = settle_flag;
    }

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

    /**
     * The branch name only shows in infoShow when sup_name is judged empty, so setting it alone
     * may not change the label.
     */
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

    /**
     * Setting a non-empty supplier name switches infoShow's label from the branch name to this
     * value, even if branch_name is also set.
     */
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

    public List<IcPiDetailsBean> getDetaillist() {
        return detaillist;
    }

    /**
     * Stores the caller's list as given, null included, so later changes the caller makes to that
     * list also show up in this record.
     */
    public void setDetaillist(List<IcPiDetailsBean> detaillist) {
        this.detaillist = detaillist;
    }

    public String getAppr_manname() {
        return appr_manname;
    }

    public void setAppr_manname(String appr_manname) {
        this.appr_manname = appr_manname;
    }

    /**
     * Prints every field in declaration order. Strings are wrapped in single quotes while numbers,
     * booleans and the list are not, so an unset String shows as 'null' and an unset list as a
     * bare null.
     */
    @Override
    public String toString() {
        // The output embeds detaillist's own toString, and through it each detail row's, so its
        // length grows with the number of rows.
        return "GetIcPiMasterListResult{" +
                "softid=" + softid +
                ", sheet_id=" + sheet_id +
                ", sheet_sort=" + sheet_sort +
                ", sheet_no='" + sheet_no + '\'' +
                ", branch_jg='" + branch_jg + '\'' +
                ", branch_no='" + branch_no + '\'' +
                ", custom_no='" + custom_no + '\'' +
                ", sup_id=" + sup_id +
                ", sale_type=" + sale_type +
                ", oper_date='" + oper_date + '\'' +
                ", order_type=" + order_type +
                ", order_id=" + order_id +
                ", order_no='" + order_no + '\'' +
                ", sale_man='" + sale_man + '\'' +
                ", pay_date='" + pay_date + '\'' +
                ", oper_id='" + oper_id + '\'' +
                ", create_date='" + create_date + '\'' +
                ", last_date='" + last_date + '\'' +
                ", appr_man='" + appr_man + '\'' +
                ", appr_manname='" + appr_manname + '\'' +
                ", appr_date='" + appr_date + '\'' +
                ", appr_flag='" + appr_flag + '\'' +
                ", settle_flag=" + settle_flag +
                ", order_amt=" + order_amt +
                ", sheet_amt=" + sheet_amt +
                ", free_amt=" + free_amt +
                ", settle_amt=" + settle_amt +
                ", org_amt=" + org_amt +
                ", create_branch='" + create_branch + '\'' +
                ", del_man='" + del_man + '\'' +
                ", del_flag='" + del_flag + '\'' +
                ", check_man='" + check_man + '\'' +
                ", check_flag='" + check_flag + '\'' +
                ", ret_status=" + ret_status +
                ", sheet_memo='" + sheet_memo + '\'' +
                ", sour_type=" + sour_type +
                ", jxc_date='" + jxc_date + '\'' +
                ", jxc_month='" + jxc_month + '\'' +
                ", branch_name='" + branch_name + '\'' +
                ", tel='" + tel + '\'' +
                ", phone='" + phone + '\'' +
                ", email='" + email + '\'' +
                ", inc_addr='" + inc_addr + '\'' +
                ", sup_no='" + sup_no + '\'' +
                ", sup_name='" + sup_name + '\'' +
                ", sup_status=" + sup_status +
                ", link_man='" + link_man + '\'' +
                ", link_tel='" + link_tel + '\'' +
                ", link_phone='" + link_phone + '\'' +
                ", sup_addr='" + sup_addr + '\'' +
                ", oper_no='" + oper_no + '\'' +
                ", oper_name='" + oper_name + '\'' +
                ", detaillist=" + detaillist +
                ", isOnClick=" + isOnClick +
                ", isBoInVoid=" + isBoInVoid +
                ", pi_id=" + pi_id +
                ", pi_no='" + pi_no + '\'' +
                ", del_date='" + del_date + '\'' +
                ", cost_flag='" + cost_flag + '\'' +
                ", dest_jg='" + dest_jg + '\'' +
                ", bo_type=" + bo_type +
                ", valid_date='" + valid_date + '\'' +
                ", ps_status=" + ps_status +
                ", dest_jgname='" + dest_jgname + '\'' +
                ", orgsheet_type=" + orgsheet_type +
                ", org_id=" + org_id +
                ", org_sort=" + org_sort +
                ", org_no='" + org_no + '\'' +
                ", mi_status=" + mi_status +
                ", check_date='" + check_date + '\'' +
                ", dest_branch='" + dest_branch + '\'' +
                ", mo_id=" + mo_id +
                ", mo_sort=" + mo_sort +
                ", mo_no='" + mo_no + '\'' +
                '}';
    }

    /**
     * Builds the label this record shows through IQuoteCallBack: the sheet number, four spaces,
     * then the supplier name when present, otherwise the branch name.
     */
    @Override
    public String infoShow() {
        String blockInfo;
        // CheckUtil decides what counts as empty, and only a non-empty sup_name is chosen, so a
        // record with both names set always shows the supplier. For example, sheet_no S001 with
        // sup_name SupA gives "S001    SupA".
        if (!CheckUtil.INSTANCE.isEmpty(sup_name)) {
            blockInfo = sheet_no + "    " + sup_name;
        } else {
            // Taken whenever sup_name is judged empty. branch_name itself is not checked, so a
            // null branch name prints as the text null, for example "S001    null"; a null
            // sheet_no likewise prints as null at the front.
            blockInfo = sheet_no + "    " + branch_name;
        }
        // The label is built fresh on each call, so it reflects any setter calls made since the
        // previous one.
        return blockInfo;
    }
}
