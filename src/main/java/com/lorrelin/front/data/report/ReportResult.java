/*
 * Holds one set of report figures as independent double fields, each read and written only through
 * its own getter and setter, with toString printing all of them in one line. No method derives one
 * figure from another. Totals such as fill_amt, give_amt, pay_fill, pay_give and sale_amt hold
 * whatever the caller stored, not a sum of the per-channel fields. A field that is never set reads
 * back as 0.0, so an unset figure cannot be told apart from a real zero. Counts and head counts
 * are also typed double, so a count of 12 reads and prints as 12.0.
 */
package com.lorrelin.front.data.report;

/**
 *
 * 统计报告
 */
public class ReportResult {

    /**
     * 可用积分
     */
    private double add_integral;
    /**
     * 其他积分
     */
    private double other_integral;
    /**
     * 累计积分
     */
    private double sub_integral;
    /**
     * 老板积分
     */
    private double vip_integral;
    /**
     * 线下充值金额
     */
    private double posfill_amt;
    /**
     * 线下充值赠送
     */
    private double posfill_giveamt;
    /**
     * 微信充值金额
     */
    private double otofill_amt;
    /**
     * 微信充值赠送
     */
    private double otofill_giveamt;
    /**
     * 好推充值金额
     */
    private double htfill_amt;
    /**
     * 好推充值赠送
     */
    private double htfill_giveamt;
    /**
     * 活动充值金额
     */
    private double act_amt;
    /**
     * 活动充值赠送
     */
    private double act_giveamt;
    /**
     * 总充值金额
     */
    private double fill_amt;
    /**
     * 总赠送金额
     */
    private double give_amt;
    /**
     * 线下充值
     */
    private double pospay_fill;
    /**
     * 线下赠送
     */
    private double pospay_give;
    /**
     * 微信充值
     */
    private double otopay_fill;
    /**
     * 微信赠送
     */
    private double otopay_give;
    /**
     * 总充值金额
     */
    private double pay_fill;
    /**
     * 总充值赠送
     */
    private double pay_give;
    /**
     * 积分数量
     */
    private double add_growth;
    /**
     * 累计总值
     */
    private double sub_growth;
    /**
     * vip积分总数
     */
    private double vip_growth;
    /**
     * 会员储值交易笔数
     */
    private double possale_nums;
    /**
     * 会员储值交易实收金额=>消费总金额
     */
    private double possale_amt;
    /**
     *实际支付金额
     */
    private double pos_custprc;
    /**
     *线下付款笔数
     */
    private double possale_vipnums;
    /**
     * 线下付款金额
     */
    private double possale_vipamt;
    /**
     *线下付款顾客数
     */
    private double pos_vipprc;
    /**
     * 报表营业收入
     */
    private double otosale_nums;
    /**
     * 微信原价金额
     */
    private double otosale_amt;
    /**
     * 微信实际付款金额
     */
    private double oto_vipprc;
    /**
     * 总消费交易笔数
     */
    private double sale_nums;
    /**
     * 总金额
     */
    private double sale_amt;
    /**
     * 总顾客数
     */
    private double cust_prc;
    /**
     * 支付交易笔数
     */
    private double vipsale_nums;
    /**
     * 支付交易金额
     */
    private double vipsale_amt;
    /**
     * 支付人数
     */
    private double vip_prc;
    /**
     * 新增会员
     */
    private double new_vip;
    /**
     * 赠送卡数量
     */
    private double gift_num;
    /**
     * 赠送卡金额
     */
    private double gift_amt;
    /**
     * 充值卡数量
     */
    private double gift_paynums;
    /**
     * 充值卡金额
     */
    private double gift_payamt;


    /**
     * Returns the stored value with no rounding. This holds for every getter here, so money values
     * kept as double carry binary floating-point error into any arithmetic a caller does with
     * them: 0.1 + 0.2 gives 0.30000000000000004.
     */
    public double getAdd_integral() {
        return add_integral;
    }

    /**
     * Stores the argument as given. No setter in this class checks its input, so negative, NaN or
     * infinite values are kept and later returned and printed unchanged.
     */
    public void setAdd_integral(double add_integral) {
        this.add_integral = add_integral;
    }

    public double getOther_integral() {
        return other_integral;
    }

    public void setOther_integral(double other_integral) {
        this.other_integral = other_integral;
    }

    public double getSub_integral() {
        return sub_integral;
    }

    public void setSub_integral(double sub_integral) {
        this.sub_integral = sub_integral;
    }

    public double getVip_integral() {
        return vip_integral;
    }

    public void setVip_integral(double vip_integral) {
        this.vip_integral = vip_integral;
    }

    public double getPosfill_amt() {
        return posfill_amt;
    }

    public void setPosfill_amt(double posfill_amt) {
        this.posfill_amt = posfill_amt;
    }

    public double getPosfill_giveamt() {
        return posfill_giveamt;
    }

    public void setPosfill_giveamt(double posfill_giveamt) {
        this.posfill_giveamt = posfill_giveamt;
    }

    public double getOtofill_amt() {
        return otofill_amt;
    }

    public void setOtofill_amt(double otofill_amt) {
        this.otofill_amt = otofill_amt;
    }

    public double getOtofill_giveamt() {
        return otofill_giveamt;
    }

    public void setOtofill_giveamt(double otofill_giveamt) {
        this.otofill_giveamt = otofill_giveamt;
    }

    public double getHtfill_amt() {
        return htfill_amt;
    }

    public void setHtfill_amt(double htfill_amt) {
        this.htfill_amt = htfill_amt;
    }

    public double getHtfill_giveamt() {
        return htfill_giveamt;
    }

    public void setHtfill_giveamt(double htfill_giveamt) {
        this.htfill_giveamt = htfill_giveamt;
    }

    public double getAct_amt() {
        return act_amt;
    }

    public void setAct_amt(double act_amt) {
        this.act_amt = act_amt;
    }

    public double getAct_giveamt() {
        return act_giveamt;
    }

    public void setAct_giveamt(double act_giveamt) {
        this.act_giveamt = act_giveamt;
    }

    /**
     * Returns only what setFill_amt stored. Setting posfill_amt, otofill_amt, htfill_amt or
     * act_amt does not change this value, so keeping the total in line with those parts is left to
     * whoever fills the object.
     */
    public double getFill_amt() {
        return fill_amt;
    }

    public void setFill_amt(double fill_amt) {
        this.fill_amt = fill_amt;
    }

    /**
     * Like fill_amt, this is stored on its own. Nothing ties it to the four per-channel gift
     * fields posfill_giveamt, otofill_giveamt, htfill_giveamt and act_giveamt.
     */
    public double getGive_amt() {
        return give_amt;
    }

    public void setGive_amt(double give_amt) {
        this.give_amt = give_amt;
    }

    public double getPospay_fill() {
        return pospay_fill;
    }

    public void setPospay_fill(double pospay_fill) {
        this.pospay_fill = pospay_fill;
    }

    public double getPospay_give() {
        return pospay_give;
    }

    public void setPospay_give(double pospay_give) {
        this.pospay_give = pospay_give;
    }

    public double getOtopay_fill() {
        return otopay_fill;
    }

    public void setOtopay_fill(double otopay_fill) {
        this.otopay_fill = otopay_fill;
    }

    public double getOtopay_give() {
        return otopay_give;
    }

    public void setOtopay_give(double otopay_give) {
        this.otopay_give = otopay_give;
    }

    /**
     * Separate from pospay_fill and otopay_fill. Setting pospay_fill to 100 and otopay_fill to 50
     * still leaves this at its earlier value, 0.0 if never set.
     */
    public double getPay_fill() {
        return pay_fill;
    }

    public void setPay_fill(double pay_fill) {
        this.pay_fill = pay_fill;
    }

    /**
     * Independent of pospay_give and otopay_give, in the same way that pay_fill is independent of
     * the channel fill fields.
     */
    public double getPay_give() {
        return pay_give;
    }

    public void setPay_give(double pay_give) {
        this.pay_give = pay_give;
    }

    public double getAdd_growth() {
        return add_growth;
    }

    public void setAdd_growth(double add_growth) {
        this.add_growth = add_growth;
    }

    public double getSub_growth() {
        return sub_growth;
    }

    public void setSub_growth(double sub_growth) {
        this.sub_growth = sub_growth;
    }

    public double getVip_growth() {
        return vip_growth;
    }

    public void setVip_growth(double vip_growth) {
        this.vip_growth = vip_growth;
    }

    /**
     * A transaction count held as a double. Five transactions are stored as 5.0, and a fractional
     * value is accepted without complaint.
     */
    public double getPossale_nums() {
        return possale_nums;
    }

    public void setPossale_nums(double possale_nums) {
        this.possale_nums = possale_nums;
    }

    public double getPossale_amt() {
        return possale_amt;
    }

    public void setPossale_amt(double possale_amt) {
        this.possale_amt = possale_amt;
    }

    public double getPos_custprc() {
        return pos_custprc;
    }

    public void setPos_custprc(double pos_custprc) {
        this.pos_custprc = pos_custprc;
    }

    public double getPossale_vipnums() {
        return possale_vipnums;
    }

    public void setPossale_vipnums(double possale_vipnums) {
        this.possale_vipnums = possale_vipnums;
    }

    public double getPossale_vipamt() {
        return possale_vipamt;
    }

    public void setPossale_vipamt(double possale_vipamt) {
        this.possale_vipamt = possale_vipamt;
    }

    public double getPos_vipprc() {
        return pos_vipprc;
    }

    public void setPos_vipprc(double pos_vipprc) {
        this.pos_vipprc = pos_vipprc;
    }

    public double getOtosale_nums() {
        return otosale_nums;
    }

    public void setOtosale_nums(double otosale_nums) {
        this.otosale_nums = otosale_nums;
    }

    public double getOtosale_amt() {
        return otosale_amt;
    }

    public void setOtosale_amt(double otosale_amt) {
        this.otosale_amt = otosale_amt;
    }

    public double getOto_vipprc() {
        return oto_vipprc;
    }

    public void setOto_vipprc(double oto_vipprc) {
        this.oto_vipprc = oto_vipprc;
    }

    /**
     * Not computed from possale_nums and otosale_nums. The overall count is whatever setSale_nums
     * last received.
     */
    public double getSale_nums() {
        return sale_nums;
    }

    public void setSale_nums(double sale_nums) {
        this.sale_nums = sale_nums;
    }

    public double getSale_amt() {
        return sale_amt;
    }

    public void setSale_amt(double sale_amt) {
        this.sale_amt = sale_amt;
    }

    /**
     * A head count stored as double, with the same rule as the other counts: an integral value
     * still prints with a trailing .0.
     */
    public double getCust_prc() {
        return cust_prc;
    }

    public void setCust_prc(double cust_prc) {
        this.cust_prc = cust_prc;
    }

    public double getVipsale_nums() {
        return vipsale_nums;
    }

    public void setVipsale_nums(double vipsale_nums) {
        this.vipsale_nums = vipsale_nums;
    }

    public double getVipsale_amt() {
        return vipsale_amt;
    }

    public void setVipsale_amt(double vipsale_amt) {
        this.vipsale_amt = vipsale_amt;
    }

    public double getVip_prc() {
        return vip_prc;
    }

    public void setVip_prc(double vip_prc) {
        this.vip_prc = vip_prc;
    }

    /**
     * The new-member count is a double like every other count here. Callers that need a whole
     * number must convert it themselves, for example by casting 3.0 to int to get 3.
     */
    public double getNew_vip() {
        return new_vip;
    }

    public void setNew_vip(double new_vip) {
        this.new_vip = new_vip;
    }

    public double getGift_num() {
        return gift_num;
    }

    public void setGift_num(double gift_num) {
        this.gift_num = gift_num;
    }

    public double getGift_amt() {
        return gift_amt;
    }

    public void setGift_amt(double gift_amt) {
        this.gift_amt = gift_amt;
    }

    /**
     * Count paired with gift_payamt. The two are set independently, so a nonzero amount with a
     * zero count is possible.
     */
    public double getGift_paynums() {
        return gift_paynums;
    }

    public void setGift_paynums(double gift_paynums) {
        this.gift_paynums = gift_paynums;
    }

    public double getGift_payamt() {
        return gift_payamt;
    }

    public void setGift_payamt(double gift_payamt) {
        this.gift_payamt = gift_payamt;
    }


    /**
     * Builds the text from each field's raw double through Java's default conversion. A value of 0
     * prints as 0.0, and values of 10,000,000 or more switch to scientific form: 12345678.0 prints
     * as 1.2345678E7. Any display built from this string must allow for that.
     */
    @Override
    public String toString() {
        // Lists the fields in the order they are declared, each key being the field's exact name.
        // A field added to the class must also be added here, or it will be left out of the
        // output.
        return "ReportResult{" +
                "add_integral=" + add_integral +
                ", other_integral=" + other_integral +
                ", sub_integral=" + sub_integral +
                ", vip_integral=" + vip_integral +
                ", posfill_amt=" + posfill_amt +
                ", posfill_giveamt=" + posfill_giveamt +
                ", otofill_amt=" + otofill_amt +
                ", otofill_giveamt=" + otofill_giveamt +
                ", htfill_amt=" + htfill_amt +
                ", htfill_giveamt=" + htfill_giveamt +
                ", act_amt=" + act_amt +
                ", act_giveamt=" + act_giveamt +
                ", fill_amt=" + fill_amt +
                ", give_amt=" + give_amt +
                ", pospay_fill=" + pospay_fill +
                ", pospay_give=" + pospay_give +
                ", otopay_fill=" + otopay_fill +
                ", otopay_give=" + otopay_give +
                ", pay_fill=" + pay_fill +
                ", pay_give=" + pay_give +
                ", add_growth=" + add_growth +
                ", sub_growth=" + sub_growth +
                ", vip_growth=" + vip_growth +
                ", possale_nums=" + possale_nums +
                ", possale_amt=" + possale_amt +
                ", pos_custprc=" + pos_custprc +
                ", possale_vipnums=" + possale_vipnums +
                ", possale_vipamt=" + possale_vipamt +
                ", pos_vipprc=" + pos_vipprc +
                ", otosale_nums=" + otosale_nums +
                ", otosale_amt=" + otosale_amt +
                ", oto_vipprc=" + oto_vipprc +
                ", sale_nums=" + sale_nums +
                ", sale_amt=" + sale_amt +
                ", cust_prc=" + cust_prc +
                ", vipsale_nums=" + vipsale_nums +
                ", vipsale_amt=" + vipsale_amt +
                ", vip_prc=" + vip_prc +
                ", new_vip=" + new_vip +
                ", gift_num=" + gift_num +
                ", gift_amt=" + gift_amt +
                ", gift_paynums=" + gift_paynums +
                ", gift_payamt=" + gift_payamt +
                '}';
    }
}
