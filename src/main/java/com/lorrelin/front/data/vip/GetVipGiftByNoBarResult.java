/*
 * Carries one coupon record, grouped in two parts. The first is a large set of raw fields, each
 * with a plain getter and setter and no checks or conversion, plus two lists of BranchData and
 * ItemData. The second is display strings and two selection flags that callers set for themselves.
 * Nothing in the class ties the two groups together: itemLimit is never computed from item_limit,
 * and giftAmt is never computed from gift_amt. toString prints every field of the first group and
 * none of the second.
 */
package com.lorrelin.front.data.vip;

import java.util.List;

public class GetVipGiftByNoBarResult {
    //优惠券
    private int softid;
    /**
     * Same names as the two fields of ReqGetVipGiftByNoBar, so one can be filled from the other by
     * copying these values.
     */
    private String gift_no;
    private int vip_id;
    private String gift_bar;
    private int giftact_id;
    private int sour_type;
    private int sour_id;
    private int gift_status;
    private int gift_type;
    /**
     * Money-like fields are doubles held exactly as given, with no rounding or currency handling
     * in this class.
     */
    private double gift_amt;
    private double low_amt;
    private double maxzk_amt;
    private int maxuse_nums;
    /**
     * Dates are raw longs; this class neither converts them nor fixes their unit.
     */
    private long start_date;
    private long end_date;
    /**
     * Raw limit text, kept apart from the camel-case itemLimit and branchLimit display fields
     * further down.
     */
    private String item_limit;
    private String branch_limit;
    private double factpay_amt;
    private String pub_branch;
    private long pub_date;
    private String pay_branch;
    private String sheet_no;
    private long create_date;
    private int avt_status;
    private String giftact_name;
    private String sub_name;
    private int valid_type;
    private int effect_days;
    private int effect_valid;
    /**
     * Independent counters; no relation between them, such as one not exceeding another, is
     * enforced here.
     */
    private int publish_qty;
    private int branch_qty;
    private int vip_qty;
    private int receive_qty;
    private int use_qty;
    private String wxshare_flag;
    private int logo_id;
    private int pic_id;
    private String cover_str;
    private int use_ent;
    private String spec_str;
    private String use_str;
    private String pic_str;
    private double zk_rate;
    /**
     * Both lists stay null until a setter is called; toString then prints "null" for them instead
     * of throwing.
     */
    private List<BranchData> branchlist;
    private List<ItemData> itemlist;

    //用券信息
    private String itemLimit;
    /**
     * Display strings start null and are only ever set through their setters.
     */
    private String branchLimit;
    private String couponLimit;
    private String timeLimit;
    private String giftAmt;
    /**
     * Both flags start false and are independent: setting one never changes the other.
     */
    private boolean useCoupon = false;

    //是否选中该券
    private boolean checkCoupon = false;

    /**
     * Each getter and setter below reads or writes one field directly, so any value, including
     * negative ids or null strings, is stored as given.
     */
    public int getSoftid() {
        return softid;
    }

    public void setSoftid(int softid) {
        this.softid = softid;
    }

    public String getGift_no() {
        return gift_no;
    }

    public void setGift_no(String gift_no) {
        this.gift_no = gift_no;
    }

    public int getVip_id() {
        return vip_id;
    }

    public void setVip_id(int vip_id) {
        this.vip_id = vip_id;
    }

    public String getGift_bar() {
        return gift_bar;
    }

    public void setGift_bar(String gift_bar) {
        this.gift_bar = gift_bar;
    }

    public int getGiftact_id() {
        return giftact_id;
    }

    public void setGiftact_id(int giftact_id) {
        this.giftact_id = giftact_id;
    }

    public int getSour_type() {
        return sour_type;
    }

    public void setSour_type(int sour_type) {
        this.sour_type = sour_type;
    }

    public int getSour_id() {
        return sour_id;
    }

    public void setSour_id(int sour_id) {
        this.sour_id = sour_id;
    }

    public int getGift_status() {
        return gift_status;
    }

    /**
     * Any int is accepted; no status values are checked here.
     */
    public void setGift_status(int gift_status) {
        this.gift_status = gift_status;
    }

    public int getGift_type() {
        return gift_type;
    }

    public void setGift_type(int gift_type) {
        this.gift_type = gift_type;
    }

    public double getGift_amt() {
        return gift_amt;
    }

    public void setGift_amt(double gift_amt) {
        this.gift_amt = gift_amt;
    }

    public double getLow_amt() {
        return low_amt;
    }

    public void setLow_amt(double low_amt) {
        this.low_amt = low_amt;
    }

    public double getMaxzk_amt() {
        return maxzk_amt;
    }

    public void setMaxzk_amt(double maxzk_amt) {
        this.maxzk_amt = maxzk_amt;
    }

    public int getMaxuse_nums() {
        return maxuse_nums;
    }

    public void setMaxuse_nums(int maxuse_nums) {
        this.maxuse_nums = maxuse_nums;
    }

    /**
     * Returns the stored long unchanged; callers format it themselves.
     */
    public long getStart_date() {
        return start_date;
    }

    public void setStart_date(long start_date) {
        this.start_date = start_date;
    }

    public long getEnd_date() {
        return end_date;
    }

    public void setEnd_date(long end_date) {
        this.end_date = end_date;
    }

    public String getItem_limit() {
        return item_limit;
    }

    public void setItem_limit(String item_limit) {
        this.item_limit = item_limit;
    }

    public String getBranch_limit() {
        return branch_limit;
    }

    public void setBranch_limit(String branch_limit) {
        this.branch_limit = branch_limit;
    }

    public double getFactpay_amt() {
        return factpay_amt;
    }

    public void setFactpay_amt(double factpay_amt) {
        this.factpay_amt = factpay_amt;
    }

    public String getPub_branch() {
        return pub_branch;
    }

    public void setPub_branch(String pub_branch) {
        this.pub_branch = pub_branch;
    }

    public long getPub_date() {
        return pub_date;
    }

    public void setPub_date(long pub_date) {
        this.pub_date = pub_date;
    }

    public String getPay_branch() {
        return pay_branch;
    }

    public void setPay_branch(String pay_branch) {
        this.pay_branch = pay_branch;
    }

    public String getSheet_no() {
        return sheet_no;
    }

    public void setSheet_no(String sheet_no) {
        this.sheet_no = sheet_no;
    }

    public long getCreate_date() {
        return create_date;
    }

    public void setCreate_date(long create_date) {
        this.create_date = create_date;
    }

    public int getAvt_status() {
        return avt_status;
    }

    public void setAvt_status(int avt_status) {
        this.avt_status = avt_status;
    }

    public String getGiftact_name() {
        return giftact_name;
    }

    public void setGiftact_name(String giftact_name) {
        this.giftact_name = giftact_name;
    }

    public String getSub_name() {
        return sub_name;
    }

    public void setSub_name(String sub_name) {
        this.sub_name = sub_name;
    }

    public int getValid_type() {
        return valid_type;
    }

    public void setValid_type(int valid_type) {
        this.valid_type = valid_type;
    }

    public int getEffect_days() {
        return effect_days;
    }

    public void setEffect_days(int effect_days) {
        this.effect_days = effect_days;
    }

    public int getEffect_valid() {
        return effect_valid;
    }

    public void setEffect_valid(int effect_valid) {
        this.effect_valid = effect_valid;
    }

    public int getPublish_qty() {
        return publish_qty;
    }

    public void setPublish_qty(int publish_qty) {
        this.publish_qty = publish_qty;
    }

    public int getBranch_qty() {
        return branch_qty;
    }

    public void setBranch_qty(int branch_qty) {
        this.branch_qty = branch_qty;
    }

    public int getVip_qty() {
        return vip_qty;
    }

    public void setVip_qty(int vip_qty) {
        this.vip_qty = vip_qty;
    }

    public int getReceive_qty() {
        return receive_qty;
    }

    public void setReceive_qty(int receive_qty) {
        this.receive_qty = receive_qty;
    }

    public int getUse_qty() {
        return use_qty;
    }

    public void setUse_qty(int use_qty) {
        this.use_qty = use_qty;
    }

    /**
     * Held as a String rather than a boolean, so callers compare text to test it.
     */
    public String getWxshare_flag() {
        return wxshare_flag;
    }

    public void setWxshare_flag(String wxshare_flag) {
        this.wxshare_flag = wxshare_flag;
    }

    public int getLogo_id() {
        return logo_id;
    }

    public void setLogo_id(int logo_id) {
        this.logo_id = logo_id;
    }

    public int getPic_id() {
        return pic_id;
    }

    public void setPic_id(int pic_id) {
        this.pic_id = pic_id;
    }

    public String getCover_str() {
        return cover_str;
    }

    public void setCover_str(String cover_str) {
        this.cover_str = cover_str;
    }

    public int getUse_ent() {
        return use_ent;
    }

    public void setUse_ent(int use_ent) {
        this.use_ent = use_ent;
    }

    public String getSpec_str() {
        return spec_str;
    }

    public void setSpec_str(String spec_str) {
        this.spec_str = spec_str;
    }

    public String getUse_str() {
        return use_str;
    }

    public void setUse_str(String use_str) {
        this.use_str = use_str;
    }

    public String getPic_str() {
        return pic_str;
    }

    public void setPic_str(String pic_str) {
        this.pic_str = pic_str;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and numbers are left bare. The lists print through
        // their own toString. itemLimit, branchLimit, couponLimit, timeLimit, giftAmt, useCoupon
        // and checkCoupon are not included, so this text never shows selection state.
        return "GetVipGiftByNoBarResult{" +
                "softid=" + softid +
                ", gift_no='" + gift_no + '\'' +
                ", vip_id=" + vip_id +
                ", gift_bar='" + gift_bar + '\'' +
                ", giftact_id=" + giftact_id +
                ", sour_type=" + sour_type +
                ", sour_id=" + sour_id +
                ", gift_status=" + gift_status +
                ", gift_type=" + gift_type +
                ", gift_amt=" + gift_amt +
                ", low_amt=" + low_amt +
                ", maxzk_amt=" + maxzk_amt +
                ", maxuse_nums=" + maxuse_nums +
                ", start_date=" + start_date +
                ", end_date=" + end_date +
                ", item_limit='" + item_limit + '\'' +
                ", branch_limit='" + branch_limit + '\'' +
                ", factpay_amt=" + factpay_amt +
                ", pub_branch='" + pub_branch + '\'' +
                ", pub_date=" + pub_date +
                ", pay_branch='" + pay_branch + '\'' +
                ", sheet_no='" + sheet_no + '\'' +
                ", create_date=" + create_date +
                ", avt_status=" + avt_status +
                ", giftact_name='" + giftact_name + '\'' +
                ", sub_name='" + sub_name + '\'' +
                ", valid_type=" + valid_type +
                ", effect_days=" + effect_days +
                ", effect_valid=" + effect_valid +
                ", publish_qty=" + publish_qty +
                ", branch_qty=" + branch_qty +
                ", vip_qty=" + vip_qty +
                ", receive_qty=" + receive_qty +
                ", use_qty=" + use_qty +
                ", wxshare_flag='" + wxshare_flag + '\'' +
                ", logo_id=" + logo_id +
                ", pic_id=" + pic_id +
                ", cover_str='" + cover_str + '\'' +
                ", use_ent=" + use_ent +
                ", spec_str='" + spec_str + '\'' +
                ", use_str='" + use_str + '\'' +
                ", pic_str='" + pic_str + '\'' +
                ", zk_rate=" + zk_rate +
                ", branchlist=" + branchlist +
                ", itemlist=" + itemlist +
                '}';
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it are seen by this
     * object.
     */
    public List<BranchData> getBranchlist() {
        return branchlist;
    }

    public void setBranchlist(List<BranchData> branchlist) {
        this.branchlist = branchlist;
    }

    public double getZk_rate() {
        return zk_rate;
    }

    public void setZk_rate(double zk_rate) {
        this.zk_rate = zk_rate;
    }

    public List<ItemData> getItemlist() {
        return itemlist;
    }

    /**
     * Keeps the caller's list reference; later changes by the caller show through getItemlist and
     * toString.
     */
    public void setItemlist(List<ItemData> itemlist) {
        this.itemlist = itemlist;
    }

    /**
     * Differs from getItem_limit only in naming style; the two read different fields.
     */
    public String getItemLimit() {
        return itemLimit;
    }

    public void setItemLimit(String itemLimit) {
        this.itemLimit = itemLimit;
    }

    public String getBranchLimit() {
        return branchLimit;
    }

    public void setBranchLimit(String branchLimit) {
        this.branchLimit = branchLimit;
    }

    public String getCouponLimit() {
        return couponLimit;
    }

    public void setCouponLimit(String couponLimit) {
        this.couponLimit = couponLimit;
    }

    public String getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(String timeLimit) {
        this.timeLimit = timeLimit;
    }

    public String getGiftAmt() {
        return giftAmt;
    }

    public void setGiftAmt(String giftAmt) {
        this.giftAmt = giftAmt;
    }

    /**
     * Uses a get prefix where useCoupon's getter uses is.
     */
    public boolean getCheckCoupon() {
        return checkCoupon;
    }

    public void setCheckCoupon(boolean checkCoupon) {
        this.checkCoupon = checkCoupon;
    }

    public boolean isUseCoupon() {
        return useCoupon;
    }

    /**
     * Sets only this flag; checkCoupon keeps its own value.
     */
    public void setUseCoupon(boolean useCoupon) {
        this.useCoupon = useCoupon;
    }
}
