/*
 * Models a ledger-splitting rule as two string settings and a list of ledgerRuleDate entries, all
 * set and read through plain accessors. No value is checked against the options its field comments
 * name, so any string is kept.
 */
package com.lorrelin.hardware.entity.jdpay;

import java.util.List;

//分账规则
public class ledgerRule {
    /**
     * 分账类型，0：自动分账，固定填0
     */
    private String ledgerType;

    /**
     * 承担手续费类型 LEDGER_MAINACCOUNT（商户总账户） 分账金额的2%手续费从商户总账户扣 LEDGER_USERACCOUNT（受让方账户） 分账金额的2%手续费从受让方账户扣
     */
    private String ledgerFeeAssume;

    /**
     * 分账规则列表 注： 1.单笔分账金额2元以上 2.单笔提现手续费2元。单价分账规则除金额外的参数都一样， 优先填写金额
     */
    private List<ledgerRuleDate> list;

    public String getLedgerType() {
        return ledgerType;
    }

    public void setLedgerType(String ledgerType) {
        this.ledgerType = ledgerType;
    }

    public String getLedgerFeeAssume() {
        return ledgerFeeAssume;
    }

    public void setLedgerFeeAssume(String ledgerFeeAssume) {
        this.ledgerFeeAssume = ledgerFeeAssume;
    }

    public List<ledgerRuleDate> getList() {
        return list;
    }

    /**
     * Keeps the caller's list reference, not a copy, so later changes to that list show through
     * getList and toString.
     */
    public void setList(List<ledgerRuleDate> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "ledgerRule{" +
                "ledgerType='" + ledgerType + '\'' +
                ", ledgerFeeAssume='" + ledgerFeeAssume + '\'' +
                ", list=" + list +
                '}';
    }
}
