/*
 * Carries one daily sale sheet for the upload interface: header values such as branch, operator,
 * member, amounts and sale type, plus the sheet's detail lines, extra detail, payments, linked
 * sub-sheets and catering records. Header fields are plain state. The sale-detail, extra-detail,
 * payment, sub-sheet and catering lists are loaded lazily through DaoUtils managers keyed by
 * sheet_no on their getter's first call and cached in the field. sheet_no must therefore be set
 * before any of those getters runs, and changing it later does not reload lists already cached.
 * clone shares cached lists between copies, and toString prints them only if already loaded.
 */
package com.lorrelin.sqllibrary.data.pos.up;

import com.lorrelin.sqllibrary.food_data.cy_posdetail;
import com.lorrelin.sqllibrary.food_data.cy_posdetail_kwzf;
import com.lorrelin.sqllibrary.food_data.cy_posmaster;
import com.lorrelin.sqllibrary.util.DaoUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：上传接口使用 日销售主表
 */
public class pos_master implements Cloneable, Serializable {

    private static final long serialVersionUID = -1301048903697807552L;
    /**
     * Boxed Boolean starting false; setBoolCY accepts null, and a caller unboxing getBoolCY's
     * result would then get a NullPointerException.
     */
    private Boolean boolCY = false;
    /**
     * 主键
     */
    private Long ID;
    /**
     * Null means not yet loaded: getSalelist fills it on the first call, and setting it back to
     * null through setSalelist makes the next call query again.
     */
    private List<pos_detail> salelist;//日销售明细
    private List<pos_detail_more> salemorelist;//明细表详细信息
    private List<cy_posdetail> cydetail;
    private List<cy_posdetail_kwzf> cykwzf;
    private List<pos_pay> paylist;//日销售支付方式
    private List<pos_cust> custlist;//日销售主子单号关联

    /**
     * Changed only through its setter; unlike cymaster it is never loaded from sheet_no.
     */
    private cy_posmaster cyPosMaster;
    /**
     * Built by getCymaster as a list of at most one record looked up by sheet_no.
     */
    private List<cy_posmaster> cymaster;
    private boolean isCheck; //用于删除时判断当前单号是否选中
    /**
     * 软件ID
     */
    private int softid;
    /**
     * 单号
     */
    private String sheet_no;
    /**
     * 日期
     */
    private String oper_date;
    /**
     * 前台作业机
     */
    private int jh_id;
    /**
     * 机构类型
     */
    private String branch_jg;
    /**
     * 营业所
     */
    private String branch_no;
    /**
     * 操作员号
     */
    private String oper_id;
    /**
     * 会员本次积分
     */
    private double vip_integral;
    /**
     * 区域类型
     */
    private int org_type;
    /**
     * 区域ID
     */
    private int org_id;
    /**
     * 区域no
     */
    private String org_no;

    private int appr_flag;
    private String deal_no;
    /**
     * 系统日期
     */
    private String jxc_date;
    private String jxc_month;
    private int work_id;
    private int vip_id;
    private String vip_name;
    /**
     * 会员no
     */
    private String vip_no;
    /**
     * 总金额
     */
    private double org_amt;
    /**
     * 实际金额
     */
    private double real_amt;
    /**
     * 优惠金额
     */
    private double discount_amt;
    /**
     * 抹零金额
     */
    private double ml_amt;
    /**
     * 优惠方式1时间2商品优惠3整单折扣4菜品折扣
     */
    private int sour_type;
    /**
     * 销售方式 0正常 1退货
     */
    private int sale_type;
    private String hangup_memo;
    /**
     * 是否上传
     */
    private boolean isUp;
    /**
     * 笔数
     */
    private int number;
    /**
     * 是否退货 10
     */
    private int isSalesReturn;
    /***
     * 退货单号
     *
     */
    private String SRSheetNo;
    private String yyy_no;//营业员凭号
    private int modeType;//销售方式
    private String sheet_memo;
    private String grade_no; //星级编码
    /**
     * Not lazily loaded and not set by either constructor, so it stays null until setSheetretinfo
     * is called.
     */
    private List<pos_detail_ret> sheetretinfo;
    /**
     * Added into getTotalReal_amt alongside real_amt.
     */
    private double add_amt;
    /**
     * 默认构造函数
     */
    public pos_master() {
        // Leaves every list null so each lazily loaded one fills on demand, boolCY false, and the
        // other fields at Java defaults.
        super();
    }

    /**
     * Sets the scalar header fields only. Every list, cyPosMaster, sheet_memo, isCheck and
     * is_sheetno keep their defaults, so the lazily loaded lists are queried from sheet_no when
     * first read.
     */
    public pos_master(Long ID, int softid, String sheet_no, String oper_date, int jh_id, String branch_jg,
                      String branch_no, String oper_id, double vip_integral, int org_type, int org_id, String org_no,
                      int appr_flag, String deal_no, String jxc_date, String jxc_month, int work_id, int vip_id,
                      String vip_name, String vip_no, double org_amt, double real_amt, double discount_amt,
                      double ml_amt, int sour_type, int sale_type, String hangup_memo, boolean isUp, int number,
                      int isSalesReturn, String SRSheetNo, String yyy_no, int modeType, double add_amt,
                      String grade_no) {
        this.ID = ID;
        this.softid = softid;
        this.sheet_no = sheet_no;
        this.oper_date = oper_date;
        this.jh_id = jh_id;
        this.branch_jg = branch_jg;
        this.branch_no = branch_no;
        this.oper_id = oper_id;
        this.vip_integral = vip_integral;
        this.org_type = org_type;
        this.org_id = org_id;
        this.org_no = org_no;
        this.appr_flag = appr_flag;
        this.deal_no = deal_no;
        this.jxc_date = jxc_date;
        this.jxc_month = jxc_month;
        this.work_id = work_id;
        this.vip_id = vip_id;
        this.vip_name = vip_name;
        this.vip_no = vip_no;
        this.org_amt = org_amt;
        this.real_amt = real_amt;
        this.discount_amt = discount_amt;
        this.ml_amt = ml_amt;
        this.sour_type = sour_type;
        this.sale_type = sale_type;
        this.hangup_memo = hangup_memo;
        this.isUp = isUp;
        this.number = number;
        this.isSalesReturn = isSalesReturn;
        this.SRSheetNo = SRSheetNo;
        this.yyy_no = yyy_no;
        this.modeType = modeType;
        this.add_amt = add_amt;
        this.grade_no = grade_no;
    }

    public List<pos_detail_ret> getSheetretinfo() {
        return sheetretinfo;
    }

    public void setSheetretinfo(List<pos_detail_ret> sheetretinfo) {
        this.sheetretinfo = sheetretinfo;
    }

    /**
     * Wraps the single record found for sheet_no in a new list. When none is found the empty list
     * is still cached, so later calls do not query again even if a record is added afterwards;
     * setCymaster(null) forces a fresh lookup.
     */
    public List<cy_posmaster> getCymaster() {
        if (cymaster == null) {
            // Queries with the sheet_no current at the first call; a null sheet_no is passed to
            // the manager as it is.
            cy_posmaster cy = DaoUtils.getCyPosMasterManager().queryBySheetNo(sheet_no);
            cymaster = new ArrayList<>();
            // Only a non-null result is added, so the list built here never holds a null element.
            if (cy != null) {
                cymaster.add(cy);
            }
        }
        return cymaster;
    }

    public void setCymaster(List<cy_posmaster> cymaster) {
        this.cymaster = cymaster;
    }

    /**
     * Caches whatever the manager returns; if that is null, the field stays null and the next call
     * queries again.
     */
    public List<cy_posdetail> getCydetail() {
        if (cydetail == null) {
            cydetail = DaoUtils.getCyPosDetailManager().queryBySheetNo(sheet_no);
        }
        return cydetail;
    }

    public void setCydetail(List<cy_posdetail> cydetail) {
        this.cydetail = cydetail;
    }

    public List<cy_posdetail_kwzf> getCykwzf() {
        if (cykwzf == null) {
            cykwzf = DaoUtils.getCyPosDetailKwzfManager().queryBySheetNo(sheet_no);
        }
        return cykwzf;
    }

    public void setCykwzf(List<cy_posdetail_kwzf> cykwzf) {
        this.cykwzf = cykwzf;
    }

    /**
     * Shallow copy: primitives are copied, but the clone and the original share the same list
     * objects and cyPosMaster, so adding to salelist through either affects both. Give the clone
     * new lists through the setters to separate them. A list not yet loaded at clone time is
     * loaded separately by each copy on first read.
     */
    @Override
    public pos_master clone() {
        pos_master pos_master = null;
        try {
            pos_master = (pos_master) super.clone();
        } catch (CloneNotSupportedException e) {
            // Object.clone does not throw here because the class implements Cloneable; if it did,
            // null would be returned after the trace is printed.
            e.printStackTrace();
        }
        return pos_master;
    }

    /**
     * 功能：用于获取销售明细数据
     */
    public List<pos_detail> getSalelist() {
        // Uses queryItemBySheetNo rather than queryBySheetNo. An empty result is cached, while a
        // null result leaves the field null so the next call queries again.
        if (salelist == null) {
            salelist = DaoUtils.getmPosDetailManager().queryItemBySheetNo(sheet_no);
        }
        return salelist;
    }

    /**
     * Loaded once and cached like the sale lines, through the manager from getMoreManager.
     */
    public List<pos_detail_more> getSalemorelist() {
        if (salemorelist == null) {
            salemorelist = DaoUtils.getMoreManager().queryBySheetNo(sheet_no);
        }
        return salemorelist;
    }


    /**
     * 功能：用于获取支付信息
     */
    public List<pos_pay> getPaylist() {
        // Same load-once pattern: a later change to sheet_no does not refresh payments already
        // cached.
        if (paylist == null) {
            paylist = DaoUtils.getmPosPayManager().queryPayBySheetNo(sheet_no);
        }
        return paylist;
    }

    public List<pos_cust> getCustlist() {
        if (custlist == null) {
            custlist = DaoUtils.getPosCustManager().queryBySheetNo(sheet_no);
        }
        return custlist;
    }

    public Long getID() {
        return ID;
    }

    public void setID(Long iD) {
        ID = iD;
    }
    public cy_posmaster getCyPosMaster() {
        return cyPosMaster;
    }

    public void setCyPosMaster(cy_posmaster cyPosMaster) {
        this.cyPosMaster = cyPosMaster;
    }
    public int getSoftid() {
        return softid;
    }

    public void setSoftid(int softid) {
        this.softid = softid;
    }

    public String getSheet_no() {
        return sheet_no;
    }

    public void setSheet_no(String sheet_no) {
        this.sheet_no = sheet_no;
    }

    public String getOper_date() {
        return oper_date;
    }

    public void setOper_date(String oper_date) {
        this.oper_date = oper_date;
    }

    public int getJh_id() {
        return jh_id;
    }

    public void setJh_id(int jh_id) {
        this.jh_id = jh_id;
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

    public String getOper_id() {
        return oper_id;
    }

    public void setOper_id(String oper_id) {
        this.oper_id = oper_id;
    }

    public double getVip_integral() {
        return vip_integral;
    }

    public void setVip_integral(double vip_integral) {
        this.vip_integral = vip_integral;
    }

    public String getSheet_memo() {
        return sheet_memo;
    }

    public void setSheet_memo(String sheet_memo) {
        this.sheet_memo = sheet_memo;
    }

    public int getOrg_type() {
        return org_type;
    }

    public void setOrg_type(int org_type) {
        this.org_type = org_type;
    }

    public int getOrg_id() {
        return org_id;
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

    public int getAppr_flag() {
        return appr_flag;
    }

    public void setAppr_flag(int appr_flag) {
        this.appr_flag = appr_flag;
    }

    public String getDeal_no() {
        return deal_no;
    }

    public void setDeal_no(String deal_no) {
        this.deal_no = deal_no;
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

    public int getWork_id() {
        return work_id;
    }

    public void setWork_id(int work_id) {
        this.work_id = work_id;
    }

    public int getVip_id() {
        return vip_id;
    }

    public void setVip_id(int vip_id) {
        this.vip_id = vip_id;
    }

    public String getVip_name() {
        return vip_name;
    }

    public void setVip_name(String vip_name) {
        this.vip_name = vip_name;
    }

    public String getVip_no() {
        return vip_no;
    }

    public void setVip_no(String vip_no) {
        this.vip_no = vip_no;
    }

    public double getOrg_amt() {
        return org_amt;
    }

    public void setOrg_amt(double org_amt) {
        this.org_amt = org_amt;
    }

    public double getReal_amt() {
        return real_amt;
    }
    /**
     * Derives the payable total as real_amt plus add_amt minus ml_amt, for example 100.0 + 5.0 -
     * 0.5 = 104.5. discount_amt is not subtracted here, and the double arithmetic can leave binary
     * rounding residue.
     */
    public double getTotalReal_amt() {
        return real_amt+ add_amt - ml_amt;
    }

    public void setReal_amt(double real_amt) {
        this.real_amt = real_amt;
    }

    public double getDiscount_amt() {
        return discount_amt;
    }

    public void setDiscount_amt(double discount_amt) {
        this.discount_amt = discount_amt;
    }

    public double getMl_amt() {
        return ml_amt;
    }

    public void setMl_amt(double ml_amt) {
        this.ml_amt = ml_amt;
    }

    public int getSour_type() {
        return sour_type;
    }

    public void setSour_type(int sour_type) {
        this.sour_type = sour_type;
    }

    public int getSale_type() {
        return sale_type;
    }

    public void setSale_type(int sale_type) {
        this.sale_type = sale_type;
    }

    public String getHangup_memo() {
        return hangup_memo;
    }

    public void setHangup_memo(String hangup_memo) {
        this.hangup_memo = hangup_memo;
    }

    /**
     * getIsUp/setIsUp and getUp/setUp below read and write the same isUp field, so either pair
     * sees changes made through the other.
     */
    public boolean getIsUp() {
        return isUp;
    }

    public void setIsUp(boolean isUp) {
        this.isUp = isUp;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getIsSalesReturn() {
        return isSalesReturn;
    }

    public void setIsSalesReturn(int isSalesReturn) {
        this.isSalesReturn = isSalesReturn;
    }

    public String getSRSheetNo() {
        return SRSheetNo;
    }

    public void setSRSheetNo(String sRSheetNo) {
        SRSheetNo = sRSheetNo;
    }

    public boolean getUp() {
        return isUp;
    }

    public void setUp(boolean isUp) {
        this.isUp = isUp;
    }

    /**
     * Replaces the cached list, so a caller can supply lines directly and skip the query; passing
     * null brings back lazy loading on the next getSalelist call.
     */
    public void setSalelist(List<pos_detail> salelist) {
        this.salelist = salelist;
    }

    public void setSalemorelist(List<pos_detail_more> salemorelist) {
        this.salemorelist = salemorelist;
    }

    public void setPaylist(List<pos_pay> paylist) {
        this.paylist = paylist;
    }

    public void setCustlist(List<pos_cust> custlist) {
        this.custlist = custlist;
    }

    /**
     * Not set by either constructor, so every new instance starts unchecked.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public String getGrade_no() {
        return grade_no;
    }

    public void setGrade_no(String grade_no) {
        this.grade_no = grade_no;
    }

    /**
     * Reads fields directly instead of calling the lazy getters, so printing never queries
     * anything and lists not yet loaded print as null. Loaded lists print each element's own
     * toString, which makes the output long for large sheets.
     */
    @Override
    public String toString() {
        return "pos_master{" +
                "ID=" + ID +
                ", softid=" + softid +
                ", sheet_no='" + sheet_no + '\'' +
                ", oper_date='" + oper_date + '\'' +
                ", jh_id=" + jh_id +
                ", branch_jg='" + branch_jg + '\'' +
                ", branch_no='" + branch_no + '\'' +
                ", oper_id='" + oper_id + '\'' +
                ", vip_integral=" + vip_integral +
                ", org_type=" + org_type +
                ", org_id=" + org_id +
                ", org_no='" + org_no + '\'' +
                ", appr_flag=" + appr_flag +
                ", deal_no='" + deal_no + '\'' +
                ", jxc_date='" + jxc_date + '\'' +
                ", jxc_month='" + jxc_month + '\'' +
                ", work_id=" + work_id +
                ", vip_id=" + vip_id +
                ", vip_name='" + vip_name + '\'' +
                ", vip_no='" + vip_no + '\'' +
                ", org_amt=" + org_amt +
                ", real_amt=" + real_amt +
                ", discount_amt=" + discount_amt +
                ", ml_amt=" + ml_amt +
                ", sour_type=" + sour_type +
                ", sale_type=" + sale_type +
                ", hangup_memo='" + hangup_memo + '\'' +
                ", isUp=" + isUp +
                ", number=" + number +
                ", isSalesReturn=" + isSalesReturn +
                ", SRSheetNo='" + SRSheetNo + '\'' +
                ", yyy_no='" + yyy_no + '\'' +
                ", modeType=" + modeType +
                ", salelist=" + salelist +
                ", salemorelist=" + salemorelist +
                ", cydetail=" + cydetail +
                ", cykwzf=" + cykwzf +
                ", boolCY=" + boolCY +
                ", paylist=" + paylist +
                ", custlist=" + custlist +
                ", cyPosMaster=" + cyPosMaster +
                ", cymaster=" + cymaster +
                ", isCheck=" + isCheck +
                ", grade_no='" + grade_no + '\'' +
                ", sheetretinfo=" + sheetretinfo +
                ", sheet_memo='" + sheet_memo + '\'' +
                ", is_sheetno=" + is_sheetno +
                '}';
    }

    public String getYyy_no() {
        return yyy_no;
    }

    public void setYyy_no(String yyy_no) {
        this.yyy_no = yyy_no;
    }

    public Boolean getBoolCY() {
        return boolCY;
    }

    public void setBoolCY(Boolean boolCY) {
        this.boolCY = boolCY;
    }
    /**
     * Declared here rather than with the other fields; it starts false, is changed only through
     * setIs_sheetno, and appears in toString.
     */
    private  boolean is_sheetno;
    public boolean isIs_sheetno() {
        return is_sheetno;
    }

    public void setIs_sheetno(boolean is_sheetno) {
        this.is_sheetno = is_sheetno;
    }

    public int getModeType() {
        return modeType;
    }

    public void setModeType(int modeType) {
        this.modeType = modeType;
    }

    public double getAdd_amt() {
        return add_amt;
    }

    public void setAdd_amt(double add_amt) {
        this.add_amt = add_amt;
    }
}
