/*
 * Plain data holders posted through EventBus, with public mutable fields and no logic.
 * PaymentEvent carries a sale's totals, salesperson, member, item lines and kitchen order to the
 * payment screen. SelfPaymentEvent carries the same totals and item lines for self-checkout, but
 * has no post-rounding amount, salesperson or kitchen order, and adds a SelfPayType.
 */
package com.lorrelin.front.eventbus;

import com.lorrelin.front.ui.selfHelp.selfPay.SelfPayType;
import com.lorrelin.sqllibrary.data.bi.bi_item;
import com.lorrelin.sqllibrary.data.sys.sys_oper;
import com.lorrelin.sqllibrary.data.vip.vip_info;
import com.lorrelin.sqllibrary.food_data.cy_posmaster;

import java.io.Serializable;
import java.util.List;

/**
 * 前台的 EventBus 事件
 */
public class EventFront {

    /** 销售界面发给收款界面的数据（粘性事件） */
    public static class PaymentEvent implements Serializable {
        public double amount;//应收金额
        public double actualAmount;//抹零后实收
        public double orgAmt;//原价
        public double number;//数量
        public double discountedPrice;//优惠金额
        public double wipeOut;//抹零金额
        public sys_oper yYYer;//营业员
        public vip_info vipInfo;
        public List<bi_item> details;
        public cy_posmaster cyMaster;//厨房单
    }

    /** 自助收银付款数据 */
    public static class SelfPaymentEvent implements Serializable {
        public double amount;
        public double orgAmt;
        public double number;
        public double discountedPrice;
        public double wipeOut;
        public vip_info vipInfo;
        public List<bi_item> details;
        public SelfPayType type;
    }
}
