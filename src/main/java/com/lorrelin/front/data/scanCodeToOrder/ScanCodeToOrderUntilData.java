/*
 * Keeps one scan-to-order order's raw values, filled through setters, and turns most of them into
 * ready-to-show labelled strings in their getters instead of returning the stored value. Numeric
 * codes for order status, pay type and pick type become fixed texts. Timestamps go through
 * TimeUtil.timeStamp2Date, and amounts through MyDataConvert.doubleToString. Some getters read
 * more than one field: getName also uses phone, and getItem_qty also uses pick_type. A null string
 * field gives just its label, never the text "null". Only getPhone and getOriginPrice return the
 * raw value.
 */
package com.lorrelin.front.data.scanCodeToOrder;

import com.lorrelin.corelibrary.util.MyDataConvert;
import com.lorrelin.corelibrary.util.TimeUtil;

import java.util.List;

/**
 * 当前订单详情数据
 */
public class ScanCodeToOrderUntilData {

    /**
     * 微信订单号
     */
    private String extOrderNo;
    /**
     * 总订单号
     */
    private String orderNo;
    /***
     * 称呼
     */
    private String name;
    /**
     * 手机号
     */
    private String phone;
    /***
     * 订单备注
     */
    private String orderMemo;
    /***
     * 订单状态
     */
    private int orderStatus = 99;
    /***
     * 订单状态文本
     */
    private String orderStatusName;
    /***
     * 下单时间
     */
    private Long orderTime;
    /***
     * 接单时间
     */
    private Long orderConfirmTime;
    /**
     支付方式， 1线下付款 ，2在线支付，3手工录入
     */
    private int payType;
    /**
     * 配送费
     */
    private double deliveryFee;
    /**
     * 原始总金额
     */
    private double originPrice;
    /**
     * 用户最终支付金额=商品总价-优惠总金额
     */
    private double price;
    /**
     * 打包费
     */
    private double mealFee;
    /**
     * 优惠总金额
     */
    private double discountPrice;
    /**
     * 商家落袋金额
     */
    private double merchantPrice;
    /**
     *1自提，2商家配送，3店内用餐,4打包带走
     */
    private int pick_type;
    /**
     * 取餐号
     */
    private String pick_no;
    //用餐时间
    private String orderConfirm;
    //支付方式
    private List<VdCyOrderPayInfo> pay_name;
    //订单共计商品份数
    private double item_qty;
    //实际支付金额
    private double realAmt;
    //转POS 状态
    private int posStatus;

    /**
     * Any value other than 0 gives the failure text. Because the int field starts at 0, an order
     * whose status was never set reads as a success.
     */
    public String getPosStatus() {
        return posStatus == 0 ? "(转销售成功)" : "(转销售失败)";
    }

    public void setPosStatus(int posStatus) {
        this.posStatus = posStatus;
    }

    /**
     * A null number gives the bare prefix, so callers always get a non-null string.
     */
    public String getExtOrderNo() {
        return extOrderNo != null ? "订单号：" + extOrderNo : "订单号：";
    }

    public void setExtOrderNo(String extOrderNo) {
        this.extOrderNo = extOrderNo;
    }

    public String getOrderNo() {
        return orderNo != null ? "订单号：" + orderNo : "订单号：";
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * Shows the phone only when name is also present, masking its middle so that "13812345678"
     * becomes "138****5678". The phone must be at least 11 characters long, or substring(7, 11)
     * throws StringIndexOutOfBoundsException. When name is null the phone is ignored and only the
     * contact label is returned.
     */
    public String getName() {
        String tmp = "";
        if (name != null) {
            tmp += name;
            if (phone != null) {
                String mobile = phone.substring(0, 3) + "****" + phone.substring(7, 11);
                tmp += "：" + mobile;
            }
        } else {
            tmp += "联系人：";
        }

        return tmp;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getOrderMemo() {
        return orderMemo != null ? "顾客备注：" + orderMemo : "顾客备注：";
    }

    public void setOrderMemo(String orderMemo) {
        this.orderMemo = orderMemo;
    }

    /**
     * Maps codes 0, 1, 3, 4, 8, 11 and 12 to a text. Any other code, including the default 99 and
     * code 2, returns the prefix alone.
     */
    public String getOrderStatus() {
        String tmp = "订单状态：";
        if (orderStatus ==0){
            tmp += "待付款";
        }else if (orderStatus ==1){
            tmp += "待接单";
        }else if (orderStatus ==3){
            tmp += "已完成";
        }else if (orderStatus ==4){
            tmp += "已取消";
        }else if (orderStatus ==11){
            tmp += "备餐中";
        }else if (orderStatus ==12){
            tmp += "备餐完成";
        }else if (orderStatus ==8){
            tmp += "已退款";
        }
        return tmp;
    }

    /**
     * Uses the text stored for the status instead of mapping orderStatus, so it can differ from
     * getOrderStatus for the same order.
     */
    public String getOrderStatusName() {
        return orderStatusName != null ? "订单状态：" + orderStatusName : "订单状态：";
    }

    public void setOrderStatusName(String orderStatusName) {
        this.orderStatusName = orderStatusName;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * The field is a boxed Long, so null marks an unset time. The setter takes a primitive long,
     * which means a time cannot be cleared back to null once it has been set.
     */
    public String getOrderTime() {
        return orderTime != null ? "下单时间：" + TimeUtil.timeStamp2Date(orderTime.toString(), null) : "下单时间：";
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }

    public String getOrderConfirmTime() {
        return orderConfirmTime != null ? "用餐时间：" + TimeUtil.timeStamp2Date(orderConfirmTime.toString(), null) : "用餐时间：";
    }

    public void setOrderConfirmTime(long orderConfirmTime) {
        this.orderConfirmTime = orderConfirmTime;
    }

    /**
     * Code 0, the int default, and any code other than 1, 2 or 3 fall into the "其他" branch.
     */
    public String getPayType() {
        String tmp = "";
        if (payType == 1) {
            tmp =  "付款方式：" + "线下付款";
        } else if (payType == 2) {
           tmp =  "付款方式：" + "在线支付";
        }else if (payType == 3) {
            tmp =  "付款方式：" + "手工录入";
        }else{
            tmp =  "付款方式：" + "其他";
        }
        return tmp;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getDeliveryFee() {
        return "配送费：¥" + MyDataConvert.doubleToString(deliveryFee);
    }

    public void setDeliveryFee(double deliveryFee) {
        this.deliveryFee = deliveryFee;
    }

    /**
     * Unlike the other amount getters, this returns the raw double with no label or formatting.
     */
    public double getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(double originPrice) {
        this.originPrice = originPrice;
    }

    public String getPrice() {
        return "总金额：¥ " + MyDataConvert.doubleToString(price);
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getMealFee() {
        return "餐盒费：¥ " + MyDataConvert.doubleToString(mealFee);
    }

    public void setMealFee(double mealFee) {
        this.mealFee = mealFee;
    }

    public String getDiscountPrice() {
        return "优惠总金额：¥ " + MyDataConvert.doubleToString(discountPrice);
    }

    public void setDiscountPrice(double discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getMerchantPrice() {
        return "商家收入：¥" + MyDataConvert.doubleToString(merchantPrice);
    }

    public void setMerchantPrice(double merchantPrice) {
        this.merchantPrice = merchantPrice;
    }

    /**
     * An unknown code, including the default 0, returns only the "方式：" prefix.
     */
    public String getPick_type() {
        String tmp = "方式：";
        if (pick_type == 1){
            tmp+= "自提";
        }else if (pick_type == 2){
            tmp+= "商家配送";
        }else if (pick_type == 3){
            tmp+= "店内用餐";
        }else if (pick_type == 4){
            tmp+= "打包带走";
        }
        return tmp;
    }

    public void setPick_type(int pick_type) {
        this.pick_type = pick_type;
    }

    public String getPick_no() {
        return pick_no != null ? "取餐号：" + pick_no : "取餐号：";
    }

    public void setPick_no(String pick_no) {
        this.pick_no = pick_no;
    }

    public String getOrderConfirm() {
        return orderConfirm != null ? "用餐：" + orderConfirm : "用餐：";
    }

    public void setOrderConfirm(String orderConfirm) {
        this.orderConfirm = orderConfirm;
    }

    /**
     * Joins each entry's name with "、" after the five-character prefix "付款方式：". A null list, or
     * one with no entries, returns the prefix alone. Two entries A and B give "付款方式：A、B".
     */
    public String getPay_name() {
        String tmp = "付款方式：";
        if (pay_name != null){
            StringBuilder v = new StringBuilder();
            for (VdCyOrderPayInfo info:pay_name) {
                v.append(info.getPay_name()).append("、");
            }
            tmp += v.toString();

            //去除最后一个“、”
            if (tmp.length() > 5){
                // The regex ".$" matches the final character, which at this point is always the
                // trailing "、".
                tmp = tmp.replaceFirst(".$","");
            }
        }
        return tmp;
    }

    public void setPay_name(List<VdCyOrderPayInfo> pay_name) {
        this.pay_name = pay_name;
    }

    /**
     * Uses the same pick_type codes as getPick_type but wraps the name in brackets. With pick_type
     * 3 and an item_qty of 2, the result is "当前[店内用餐]订单共计", then the converted quantity, then
     * "件商品". An unknown code leaves the bracket part out.
     */
    public String getItem_qty() {
        StringBuilder tmp = new StringBuilder();
        tmp.append("当前");
        if (pick_type == 1){
            tmp.append("[自提]");
        }else if(pick_type == 2){
            tmp.append("[商家配送]");
        }else if(pick_type == 3){
            tmp.append("[店内用餐]");
        }else if(pick_type == 4){
            tmp.append("[打包带走]");
        }

        tmp.append("订单共计").append(MyDataConvert.doubleToString(item_qty)).append("件商品");
        return tmp.toString();
    }

    public void setItem_qty(double item_qty) {
        this.item_qty = item_qty;
    }

    /**
     * Always labelled. An unset amount still goes through doubleToString as 0.0.
     */
    public String getRealAmt() {
        return "实付金额：¥ "+MyDataConvert.doubleToString(realAmt);
    }

    public void setRealAmt(double realAmt) {
        this.realAmt = realAmt;
    }
}
