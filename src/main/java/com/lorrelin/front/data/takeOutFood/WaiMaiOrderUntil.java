/*
 * Holds one takeaway order, filled from raw values: numeric status and payment codes, amounts as
 * doubles and times as longs. Most of it comes back as ready-to-show Chinese text, with each
 * getter adding a fixed label and turning codes into words. Setters take raw types while most
 * getters return String, so a getter's type often differs from its setter's. A null text field or
 * an unset time gives the bare label instead of throwing. getName is the only getter that reads
 * two fields, combining name and phone.
 */
package com.lorrelin.front.data.takeOutFood;

import com.lorrelin.corelibrary.util.MyDataConvert;
import com.lorrelin.corelibrary.util.TimeUtil;

public class WaiMaiOrderUntil{
    private String extOrderNo;
    private String orderNo;
    private String name;
    private String address;
    private String phone;
    /**
     * Stored as a numeric code; getOrderStatus turns it into a labelled word, and orderStatusName
     * is a separate text that is never derived from it.
     */
    private int orderStatus;
    private String orderStatusName;
    /**
     * Read by getPosStatus, where 0 means success and every other value, including negatives,
     * means failure.
     */
    private int posStatus;
    /**
     * Boxed Long so that null can mean "never set"; the setters take a primitive long, so once
     * either setter is called the field is non-null.
     */
    private Long orderTime;
    private Long orderConfirmTime;
    private int payType;
    private double deliveryFee;
    private double originPrice;
    private double price;
    private double mealFee;// 餐盒：¥
    private double discountPrice;// 优惠：¥
    private double merchantPrice;// 收入：¥
    private double productPrice;// 餐品：¥
    private double kickback;// 佣金：¥
    /**
     * Returned by its getter exactly as stored, with no label.
     */
    private String orderTitleMsg;
    private String topos_flag;
    private String userNotes;

    public String getPosStatus(){
        // Example: posStatus 0 gives "(转销售成功)", and 3 gives "(转销售失败)"; an object whose setter was
        // never called has 0 and reads as success.
        return posStatus == 0 ? "(转销售成功)" : "(转销售失败)";
    }
    public void setPosStatus(int posStatus){
        this.posStatus = posStatus;
    }

    public String getExtOrderNo(){
        // Both order-number getters use the same "订单号：" label, so callers cannot tell them apart
        // by the text alone.
        return extOrderNo != null ? "订单号：" + extOrderNo : "订单号：";
    }
    public void setExtOrderNo(String extOrderNo){
        this.extOrderNo = extOrderNo;
    }

    public String getOrderNo(){
        return orderNo != null ? "订单号：" + orderNo : "订单号：";
    }
    public void setOrderNo(String orderNo){
        this.orderNo = orderNo;
    }

    public String getName(){
        // The text is built step by step: name "X" with phone "1" gives "X：1", name "X" with no
        // phone gives "X", and a null name gives only the contact label.
        String CustomName = "";
        if (name != null) {
            CustomName += name;
            if (phone != null) {
                CustomName += "：" + phone;
            }
        } else {
            // When name is null the phone is not shown, even if it was set.
            CustomName += "联系人：";
        }
        return CustomName;
    }
    public void setName(String name){
        this.name = name;
    }

    public String getPhone(){
        return phone;
    }
    public void setPhone(String phone){
        this.phone = phone;
    }

    public String getAddress(){
        return address != null ? "地址：" + address : "地址：";
    }
    public void setAddress(String address){
        this.address = address;
    }

    public String getOrderStatus(){
        String orderStatus;
        // Codes not listed, such as 0 or 5, fall to default and yield just "订单状态：". Example: 14
        // gives "订单状态：配送中".
        switch (this.orderStatus) {
            case -1:
                orderStatus = "订单状态：" + "订单取消";
                break;
            case 1:
                orderStatus = "订单状态：" + "待支付";
                break;
            case 7:
                orderStatus = "订单状态：" + "待接单";
                break;
            case 10:
                orderStatus = "订单状态：" + "已接单";
                break;
            case 12:
                orderStatus = "订单状态：" + "备餐中";
                break;
            case 14:
                orderStatus = "订单状态：" + "配送中";
                break;
            case 16:
                orderStatus = "订单状态：" + "就餐中";
                break;
            case 18:
                orderStatus = "订单状态：" + "待取餐";
                break;
            case 20:
                orderStatus = "订单状态：" + "取餐超时";
                break;
            case 21:
                orderStatus = "订单状态：" + "备餐完成";
                break;
            case 100:
                orderStatus = "订单状态：" + "订单完成";
                break;
            default:
                orderStatus = "订单状态：";
                break;
        }
        return orderStatus;
    }
    /**
     * Builds its text from the free-text name, independently of the numeric code read by
     * getOrderStatus.
     */
    public String getOrderStatusName(){
        return orderStatusName != null ? "订单状态：" + orderStatusName : "订单状态：";
    }
    public void setOrderStatusName(String orderStatusName){
        this.orderStatusName = orderStatusName;
    }
    public void setOrderStatus(int orderStatus){
        this.orderStatus = orderStatus;
    }

    public String getOrderTime(){
        // The long is passed to TimeUtil.timeStamp2Date as its decimal string with a null second
        // argument, so the date format is decided there.
        return orderTime != null ? "下单时间：" + TimeUtil.timeStamp2Date(orderTime.toString(), null) : "下单时间：";
    }
    public void setOrderTime(long orderTime){
        this.orderTime = orderTime;
    }

    public String getOrderConfirmTime(){
        return orderConfirmTime != null ? "下单时间：" + TimeUtil.timeStamp2Date(orderConfirmTime.toString(), null) : "下单时间：";
    }
    public void setOrderConfirmTime(long orderConfirmTime){
        this.orderConfirmTime = orderConfirmTime;
    }


    public String getPayType(){
        String payType;
        // The int default of 0 and any code other than 1 to 3 fall through to "其他".
        if (this.payType == 1)
            payType = "付款方式：" + "线下付款";
        else if (this.payType == 2)
            payType = "付款方式：" + "在线支付";
        else if (this.payType == 3)
            payType = "付款方式：" + "手工录入";
        else
            payType = "付款方式：" + "其他";
        return payType;
    }
    public void setPayType(int payType){
        this.payType = payType;
    }

    public String getDeliveryFee(){
        // The numeric part comes from MyDataConvert.doubleToString, so the decimal format of every
        // "¥" getter in this class is set there.
        return "运费：¥" + MyDataConvert.doubleToString(deliveryFee);
    }
    public void setDeliveryFee(double deliveryFee){
        this.deliveryFee = deliveryFee;
    }

    /**
     * Unlike the other amounts, this returns the raw double with no label or formatting.
     */
    public double getOriginPrice(){
        return originPrice;
    }
    public void setOriginPrice(double originPrice){
        this.originPrice = originPrice;
    }

    public String getPrice(){
        return "总金额：¥" + MyDataConvert.doubleToString(price);
    }
    public void setPrice(double price){
        this.price = price;
    }

    public String getMealFee(){
        return "餐盒：¥" + MyDataConvert.doubleToString(mealFee);
    }
    public void setMealFee(double mealFee){
        this.mealFee = mealFee;
    }

    public String getDiscountPrice(){
        return "优惠：¥" + MyDataConvert.doubleToString(discountPrice);
    }
    public void setDiscountPrice(double discountPrice){
        this.discountPrice = discountPrice;
    }

    public String getMerchantPrice(){
        return "收入：¥" + MyDataConvert.doubleToString(merchantPrice);
    }
    public void setMerchantPrice(double merchantPrice){
        this.merchantPrice = merchantPrice;
    }

    public String getUserNotes(){
        // A null note gives the bare "顾客备注：" label; an empty note gives the same text.
        return userNotes != null ? "顾客备注：" + userNotes : "顾客备注：";
    }
    public void setUserNotes(String userNotes){
        this.userNotes = userNotes;
    }

    public String getProductPrice(){
        return "餐品：¥" + MyDataConvert.doubleToString(productPrice);
    }
    public void setProductPrice(double productPrice){
        this.productPrice = productPrice;
    }

    public String getKickback(){
        return "佣金：¥" + MyDataConvert.doubleToString(kickback);
    }
    public void setKickback(double kickback){
        this.kickback = kickback;
    }

    public String getOrderTitleMsg(){
        return orderTitleMsg;
    }
    public void setOrderTitleMsg(String orderTitleMsg){
        this.orderTitleMsg = orderTitleMsg;
    }

    public String getTopos_flag(){
        return topos_flag;
    }
    public void setTopos_flag(String topos_flag){
        this.topos_flag = topos_flag;
    }
}
