/*
 * Defines the message types that the app passes over greenrobot EventBus's default bus, each as a
 * nested static class of Event. Nearly all of them pair a payload, or none at all, with a static
 * getInstance that builds one instance and posts it at once through EventBus.getDefault(), so
 * despite its name getInstance returns nothing. Subscribers are chosen by the event's class, so
 * the class itself is the message kind, and payload-free classes signal by type alone.
 * SettlePayEventBus is posted sticky, GuestShowEventBus posts only when Parameters flags allow,
 * and VPayEventBus has no poster, so its callers build and post it themselves. Fields keep the
 * arguments by reference, and every subscriber of a post receives the same instance.
 */
package com.lorrelin.hardware.util;

import com.lorrelin.corelibrary.data.AuroraPushData;
import com.lorrelin.corelibrary.data.BusinessSummaryData;
import com.lorrelin.corelibrary.data.DHTicket;
import com.lorrelin.corelibrary.data.result.pos_t_vip_info;
import com.lorrelin.corelibrary.data.scanorderprint.ScanOrderSalePrintData;
import com.lorrelin.corelibrary.util.MyLog;
import com.lorrelin.sqllibrary.data.AppletsOrder;
import com.lorrelin.sqllibrary.data.DocumentPrintData;
import com.lorrelin.sqllibrary.data.GuaDan;
import com.lorrelin.sqllibrary.data.RechargePrint;
import com.lorrelin.sqllibrary.data.TakeOutOrder;
import com.lorrelin.sqllibrary.data.UpdateTableType;
import com.lorrelin.sqllibrary.data.bi.bi_item;
import com.lorrelin.sqllibrary.data.pos.up.pos_detail;
import com.lorrelin.sqllibrary.data.pos.up.pos_master;
import com.lorrelin.sqllibrary.data.sys.sys_oper;
import com.lorrelin.sqllibrary.data.vip.vip_info;
import com.lorrelin.sqllibrary.util.Parameters;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Has no fields or methods of its own and only groups the event classes, so code outside refers to
 * them as Event plus the nested name.
 */
public class Event {


    //为外设提供的EB

    public static class sendProMaticDisconnect implements Serializable {

        /**
         * Holds the text passed to getInstance unchanged; nothing here parses, trims or checks it,
         * so null or empty text reaches subscribers as given.
         */
        private String Str;
        /**
         * Passed straight through from the poster; what true or false means is decided by the code
         * that posts and handles this event, not here.
         */
        private boolean isStable;

        /**
         * Builds the event and posts it on the default bus. EventBus runs POSTING-mode subscribers
         * on the caller's thread before this returns, and queues the others according to their
         * thread mode, so a slow subscriber can block the caller.
         */
        public static void getInstance(String Str, boolean isStable) {
            EventBus.getDefault().post(new sendProMaticDisconnect(Str, isStable));
        }

        /**
         * Setters let a subscriber change the event in place. EventBus hands the same object to
         * every subscriber of one post, so a change made in one handler is seen by handlers that
         * run after it.
         */
        public void setStr(String Str) {
            this.Str = Str;
        }

        public void setStable(boolean stable) {
            isStable = stable;
        }

        /**
         * Package-private, so code outside com.lorrelin.hardware.util can only create and send
         * this event through getInstance.
         */
        sendProMaticDisconnect(String Str, boolean isStable) {
            this.Str = Str;
            this.isStable = isStable;
        }

        public String getStr() {
            return Str;
        }

        public boolean isStable() {
            return isStable;
        }
    }

    /**
     * Same fields and methods as sendProMaticDisconnect. Only the class differs, and the class
     * alone decides which subscribers receive a post, so merging the two would send both kinds to
     * the same subscriber methods.
     */
    public static class sendProMaticConnect implements Serializable {

        private String Str;
        private boolean isStable;

        /**
         * Posts one new instance per call; calling it twice with the same arguments delivers two
         * separate events, with no de-duplication.
         */
        public static void getInstance(String Str, boolean isStable) {
            EventBus.getDefault().post(new sendProMaticConnect(Str, isStable));
        }

        public void setStr(String Str) {
            this.Str = Str;
        }

        public void setStable(boolean stable) {
            isStable = stable;
        }

        /**
         * Package-private like its sibling, which leaves getInstance as the only entry point from
         * other packages.
         */
        sendProMaticConnect(String Str, boolean isStable) {
            this.Str = Str;
            this.isStable = isStable;
        }

        public String getStr() {
            return Str;
        }

        public boolean isStable() {
            return isStable;
        }
    }

    /**
     * A third event with the same string-and-flag shape; subscribers tell it apart from the
     * connect and disconnect events only by its type.
     */
    public static class sendProMaticDk implements Serializable {

        private String Str;
        private boolean isStable;

        /**
         * Constructs and posts in one step, so the caller keeps no reference to the posted object.
         */
        public static void getInstance(String Str, boolean isStable) {
            EventBus.getDefault().post(new sendProMaticDk(Str, isStable));
        }

        public void setStr(String Str) {
            this.Str = Str;
        }

        public void setStable(boolean stable) {
            isStable = stable;
        }

        /**
         * Stores both arguments as given, with no checks.
         */
        sendProMaticDk(String Str, boolean isStable) {
            this.Str = Str;
            this.isStable = isStable;
        }

        public String getStr() {
            return Str;
        }

        public boolean isStable() {
            return isStable;
        }
    }

    /**
     * The fourth event with the same string-and-flag shape. Renaming or moving this class breaks
     * every subscriber method that takes it as a parameter.
     */
    public static class sendProMaticXc implements Serializable {

        private String Str;
        private boolean isStable;

        /**
         * Same posting pattern as the three classes above.
         */
        public static void getInstance(String Str, boolean isStable) {
            EventBus.getDefault().post(new sendProMaticXc(Str, isStable));
        }

        public void setStr(String Str) {
            this.Str = Str;
        }

        public void setStable(boolean stable) {
            isStable = stable;
        }

        sendProMaticXc(String Str, boolean isStable) {
            this.Str = Str;
            this.isStable = isStable;
        }

        public String getStr() {
            return Str;
        }

        public boolean isStable() {
            return isStable;
        }
    }

    /**
     * Carries the same two fields as the classes above, but the text field is named weighStr.
     * Posting it reaches subscribers of sendProMaticWeigh only, not those of sendWeigh further
     * down, even though both classes hold the same data.
     */
    public static class sendProMaticWeigh implements Serializable {
        private String weighStr;
        private boolean isStable;

        /**
         * A new instance per call. A frequent caller therefore creates one object per reading, and
         * subscribers cannot tell consecutive posts apart except by their contents.
         */
        public static void getInstance(String weighStr, boolean isStable) {
            EventBus.getDefault().post(new sendProMaticWeigh(weighStr, isStable));
        }

        public void setWeighStr(String weighStr) {
            this.weighStr = weighStr;
        }

        public void setStable(boolean stable) {
            isStable = stable;
        }

        /**
         * Package-private; other packages go through getInstance.
         */
        sendProMaticWeigh(String weighStr, boolean isStable) {
            this.weighStr = weighStr;
            this.isStable = isStable;
        }

        public String getWeighStr() {
            return weighStr;
        }

        public boolean isStable() {
            return isStable;
        }
    }

    /**
     * Has no fields, so the event type alone is the signal: any subscriber for
     * setProMaticDisconnect reacts to the bare post. The four classes that follow work the same
     * way.
     */
    public static class setProMaticDisconnect implements Serializable {
        public static void getInstance() {
            EventBus.getDefault().post(new setProMaticDisconnect());
        }
    }

    /**
     * Signal-only request; it reaches subscribers of setProMaticConnect only.
     */
    public static class setProMaticConnect implements Serializable {
        public static void getInstance() {
            EventBus.getDefault().post(new setProMaticConnect());
        }
    }

    /**
     * Signal-only request with no data; every post is interchangeable with the last.
     */
    public static class setProMaticDk implements Serializable {
        public static void getInstance() {
            EventBus.getDefault().post(new setProMaticDk());
        }
    }

    /**
     * Signal-only request; posting it twice triggers its subscribers twice.
     */
    public static class setProMaticXc implements Serializable {
        public static void getInstance() {
            EventBus.getDefault().post(new setProMaticXc());
        }
    }

    /**
     * Has no data of its own. Any values sent back arrive in a separate event type, so a caller
     * that posts this must subscribe to that other type to see them.
     */
    public static class getProMaticWeigh implements Serializable {
        public static void getInstance() {
            EventBus.getDefault().post(new getProMaticWeigh());
        }
    }


    /**
     * 功能描述 打印汇总数据EventBus
     */
    public static class printSummaryDataEventBus implements Serializable{
        /**
         * The four lists are kept by reference exactly as passed. If the poster keeps changing
         * them after getInstance, subscribers that run later or on another thread see those
         * changes.
         */
        private List<BusinessSummaryData> itemData;
        private List<BusinessSummaryData> clsData;
        private List<BusinessSummaryData> returnData;
        private List<BusinessSummaryData> yyyData;
        /**
         * This and the header and amount fields below are plain strings already formatted by the
         * poster; nothing here parses, sums or checks them.
         */
        private String operMan;
        private String jhNo;
        private String jgName;
        private String startTime;
        private String endTime;
        private String saleAmt;
        private String returnAmt;
        private String realAmt;
        private String mlAmt;
        /**
         * Public, unlike most constructors here, so a caller may build the event and post it
         * itself. Most arguments are Strings, so swapping two of them still compiles and only
         * shows up in the output.
         */
        public printSummaryDataEventBus( List<BusinessSummaryData> itemData,
        List<BusinessSummaryData> clsData,
        List<BusinessSummaryData> returnData,
        List<BusinessSummaryData> yyyData,
        String operMan,
        String jhNo,
        String jgName,
        String startTime,
        String endTime,
        String saleAmt,
        String returnAmt,
        String realAmt,
        String mlAmt) {
            this.itemData = itemData;
            this.clsData = clsData;
            this.returnData = returnData;
            this.yyyData = yyyData;
            this.operMan = operMan;
            this.jhNo = jhNo;
            this.jgName = jgName;
            this.startTime = startTime;
            this.endTime = endTime;
            this.saleAmt = saleAmt;
            this.returnAmt = returnAmt;
            this.realAmt = realAmt;
            this.mlAmt = mlAmt;
        }

        public List<BusinessSummaryData> getItemData() {
            return itemData;
        }

        public void setItemData(List<BusinessSummaryData> itemData) {
            this.itemData = itemData;
        }

        public List<BusinessSummaryData> getClsData() {
            return clsData;
        }

        public void setClsData(List<BusinessSummaryData> clsData) {
            this.clsData = clsData;
        }

        public List<BusinessSummaryData> getReturnData() {
            return returnData;
        }

        public void setReturnData(List<BusinessSummaryData> returnData) {
            this.returnData = returnData;
        }

        public List<BusinessSummaryData> getYyyData() {
            return yyyData;
        }

        public void setYyyData(List<BusinessSummaryData> yyyData) {
            this.yyyData = yyyData;
        }

        /**
         * Passes its thirteen arguments in the same order to the constructor and posts the result.
         * A null list or string goes through unchecked, so subscribers must handle it.
         */
        public static void getInstance( List<BusinessSummaryData> itemData,
         List<BusinessSummaryData> clsData,
         List<BusinessSummaryData> returnData,
         List<BusinessSummaryData> yyyData,
         String operMan,
         String jhNo,
         String jgName,
         String startTime,
         String endTime,
         String saleAmt,
          String returnAmt,
          String realAmt,
          String mlAmt){
            // One post per call; the event object is not kept anywhere in this class after
            // posting.
            EventBus.getDefault().post(new printSummaryDataEventBus(itemData,clsData,returnData,yyyData,operMan,jhNo,jgName,startTime,endTime,saleAmt,returnAmt,realAmt,mlAmt));

        }

        public String getOperMan() {
            return operMan;
        }

        public void setOperMan(String operMan) {
            this.operMan = operMan;
        }

        public String getJhNo() {
            return jhNo;
        }

        public void setJhNo(String jhNo) {
            this.jhNo = jhNo;
        }

        public String getJgName() {
            return jgName;
        }

        public void setJgName(String jgName) {
            this.jgName = jgName;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getSaleAmt() {
            return saleAmt;
        }

        public void setSaleAmt(String saleAmt) {
            this.saleAmt = saleAmt;
        }

        public String getReturnAmt() {
            return returnAmt;
        }

        public void setReturnAmt(String returnAmt) {
            this.returnAmt = returnAmt;
        }

        public String getRealAmt() {
            return realAmt;
        }

        public void setRealAmt(String realAmt) {
            this.realAmt = realAmt;
        }

        public String getMlAmt() {
            return mlAmt;
        }

        public void setMlAmt(String mlAmt) {
            this.mlAmt = mlAmt;
        }
    }

    /**
     * 功能描述 自动修改扫码点单的订单状态
     */
    public static class automaticChangeScanOrderStatusEventBus implements Serializable{
        /**
         * Set once by the constructor; the setter lets a subscriber change it for any handlers
         * that run later.
         */
        private int sheetId;
        public automaticChangeScanOrderStatusEventBus(int sheetId) {
            this.sheetId = sheetId;
        }

        public int getSheetId() {
            return sheetId;
        }

        public void setSheetId(int sheetId) {
            this.sheetId = sheetId;
        }

        /**
         * Posts one event for a single sheet id. Repeated calls with the same id post repeated
         * events; nothing here remembers earlier ids.
         */
        public static void getInstance(int sheetId) {
            EventBus.getDefault().post(new automaticChangeScanOrderStatusEventBus(sheetId));
        }
    }

    /**
     * 功能描述 扫码点单打印商品信息
     */
    public static class printScanOrderDishesDataEventBus implements Serializable{
        private ScanOrderSalePrintData orderData;//打印的商品实体类
        /**
         * Public constructor, so the event can also be built and posted outside getInstance.
         */
        public printScanOrderDishesDataEventBus( ScanOrderSalePrintData orderData) {
            this.orderData = orderData;
        }
        /**
         * Posts with the caller's data object itself; later changes to that object remain visible
         * to subscribers.
         */
        public static void getInstance(ScanOrderSalePrintData orderData) {
            EventBus.getDefault().post(new printScanOrderDishesDataEventBus(orderData));
        }

        public ScanOrderSalePrintData getOrderData() {
            return orderData;
        }

        public void setOrderData(ScanOrderSalePrintData orderData) {
            this.orderData = orderData;
        }
    }

    /**
     * 功能描述 打印扫码点单小票 eventbus
     */
    public static class printScanOrderSaleDataEventBus implements Serializable{
        /**
         * Carries the same ScanOrderSalePrintData type as printScanOrderDishesDataEventBus. Only
         * the event class tells subscribers which of the two handlers should take it.
         */
        private ScanOrderSalePrintData orderData;
        public printScanOrderSaleDataEventBus(ScanOrderSalePrintData orderData) {
            this.orderData = orderData;
        }

        /**
         * Constructs and posts right away; the data argument is stored without any null check.
         */
        public static void getInstance(ScanOrderSalePrintData data){
            EventBus.getDefault().post(new printScanOrderSaleDataEventBus(data));

        }

        public ScanOrderSalePrintData getOrderData() {
            return orderData;
        }

        public void setOrderData(ScanOrderSalePrintData orderData) {
            this.orderData = orderData;
        }
    }
    /**
     * 功能描述 初始化扫码点单打印机
     */
    public static class InitScanOrderPrint implements Serializable{

        /**
         * Has no fields and no explicit constructor; the default constructor is enough for
         * getInstance.
         */
        public static void getInstance() {
            EventBus.getDefault().post(new InitScanOrderPrint());
        }
    }

    /**
     * 功能描述 ic卡的写卡结果（外设--》写卡页面）
     */
    public static class writeCardResult implements Serializable {
        /**
         * Message text passed through as given; nothing here sets a default when it is null.
         */
        private String msg;
        private boolean isSuccess;


        /**
         * Public constructor; getInstance below only adds the post.
         */
        public writeCardResult(String msg, boolean isSuccess) {
            this.msg = msg;
            this.isSuccess = isSuccess;
        }


        public boolean isSuccess() {
            return isSuccess;
        }

        public void setSuccess(boolean success) {
            isSuccess = success;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
        /**
         * Packs outcome and message into one event, so a single subscriber receives both together
         * rather than in two posts.
         */
        public static void getInstance(String msg,boolean isSuccess) {
            EventBus.getDefault().post(new writeCardResult( msg, isSuccess));

        }
    }

    /**
     * 功能描述 传输ic 卡数据（外设--》页面）
     */
    public static class sendIcCardData implements Serializable {
        private String icData;
        private boolean isRed;//是否是读卡

        /**
         * Package-private; other packages send card data only through getInstance.
         */
        sendIcCardData(String icData, boolean isRed) {
            this.icData = icData;
            this.isRed = isRed;
        }

        public String getIcData() {
            return icData;
        }

        public void setIcData(String icData) {
            this.icData = icData;
        }

        /**
         * Posts one event per call with the two values in constructor order.
         */
        public static void getInstance(String icData, boolean isRed) {
            EventBus.getDefault().post(new sendIcCardData(icData, isRed));

        }

        public boolean isRed() {
            return isRed;
        }

        public void setRed(boolean red) {
            isRed = red;
        }
    }

    /**
     * 功能描述 集中写入ic卡
     */
    public static class writeDataIcCard implements Serializable {
        private String writeData;
        private boolean isSuccess;

        /**
         * Public constructor holding the data string and the flag as given.
         */
        public writeDataIcCard(String writeData, boolean isSuccess) {
            this.writeData = writeData;
            this.isSuccess = isSuccess;
        }

        public String getWriteData() {
            return writeData;
        }

        public void setWriteData(String writeData) {
            this.writeData = writeData;
        }

        public boolean isSuccess() {
            return isSuccess;
        }

        public void setSuccess(boolean success) {
            isSuccess = success;
        }

        /**
         * Posts immediately; if there are no subscribers for this type, EventBus by default logs
         * that and posts a NoSubscriberEvent instead.
         */
        public static void getInstance(String writeData, boolean isSuccess) {
            EventBus.getDefault().post(new writeDataIcCard(writeData, isSuccess));

        }

    }
    /**
     * 功能描述 停止ic卡读取
     */
    public static class stopIcCardEventBus implements Serializable {
        /**
         * Signal-only request with no payload.
         */
        public static void getInstance() {
            EventBus.getDefault().post(new stopIcCardEventBus());
        }
    }

    /**
     * 功能描述 读取ic 卡
     */
    public static class readIcCardEventBus implements Serializable {
        /**
         * Signal-only request. Its counterpart stopIcCardEventBus is a separate type, so the two
         * can be handled independently.
         */
        public static void getInstance() {
            EventBus.getDefault().post(new readIcCardEventBus());
        }
    }

    /**
     * 功能描述 向led发数据
     */
    public static class sendLedCustomerDisplay implements Serializable {

        /**
         * Boxed Double, so null can pass through getInstance; toString then prints amount=null,
         * but auto-unboxing it in a handler throws NullPointerException.
         */
        private Double amount;
        /**
         * Plain int selector; no range is enforced here, so handlers decide what each value does.
         */
        private int ledType;


        /**
         * The short parameter names map in order: s becomes amount and t becomes ledType.
         */
        public static void getInstance(Double s, int t) {
            EventBus.getDefault().post(new sendLedCustomerDisplay(s, t));
        }

        /**
         * Package-private; other packages must use getInstance.
         */
        sendLedCustomerDisplay(Double amount, int ledType) {
            this.amount = amount;
            this.ledType = ledType;
        }


        public void setAmount(Double amount) {
            this.amount = amount;
        }


        public Double getAmount() {
            return amount;
        }

        public int getLedType() {
            return ledType;
        }

        public void setLedType(int ledType) {
            this.ledType = ledType;
        }

        @Override
        public String toString() {
            // Builds a fixed text form. For example, amount 12.5 and ledType 2 give
            // sendLedCustomerDisplay{amount=12.5, ledType=2}.
            return "sendLedCustomerDisplay{" +
                    "amount=" + amount +
                    ", ledType=" + ledType +
                    '}';
        }
    }
    /**
     * 功能描述 向付款页面传送商品信息
     */
    public static class SendBiItem implements Serializable {
        /**
         * Plain int passed through from the poster; nothing checks its range or sign.
         */
        private int type;
        /**
         * Also unchecked: zero or negative values reach subscribers as given.
         */
        private int number;
        private bi_item bi_item;

        /**
         * Public constructor that stores all three arguments by reference without copying.
         */
        public SendBiItem(int type, int number, bi_item bi_item) {
            this.type = type;
            this.number = number;
            this.bi_item = bi_item;
        }

        public com.lorrelin.sqllibrary.data.bi.bi_item getBi_item() {
            return bi_item;
        }

        public void setBi_item(com.lorrelin.sqllibrary.data.bi.bi_item bi_item) {
            this.bi_item = bi_item;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Argument order is type, number, item, matching the constructor.
         */
        public static void getInstance(int type, int number, bi_item bi_item) {
            EventBus.getDefault().post(new SendBiItem(type, number, bi_item));

        }
    }
    /**
     * 功能描述 传输电子秤的数据
     */
    public static class sendWeigh implements Serializable {

        /**
         * Holds the same two fields as sendProMaticWeigh, but as a separate type it reaches
         * different subscribers.
         */
        private String weighStr;
        private boolean isStable;

        /**
         * The parameter Str goes into weighStr unchanged.
         */
        public static void getInstance(String Str, boolean isStable) {
            EventBus.getDefault().post(new sendWeigh(Str, isStable));
        }

        public void setWeighStr(String weighStr) {
            this.weighStr = weighStr;
        }

        public void setStable(boolean stable) {
            isStable = stable;
        }

        /**
         * Package-private; other packages use getInstance.
         */
        sendWeigh(String weighStr, boolean isStable) {
            this.weighStr = weighStr;
            this.isStable = isStable;
        }

        public String getWeighStr() {
            return weighStr;
        }

        public boolean isStable() {
            return isStable;
        }
    }
    /**
     * 功能描述 电子秤去皮
     */
    public static class tareWeigh implements Serializable {
        /**
         * An explicit public no-arg constructor, so callers may also build an instance and post it
         * themselves.
         */
        public tareWeigh() {
        }

        /**
         * Signal-only post; no weight value travels with it.
         */
        public static void getInstance() {
            EventBus.getDefault().post(new tareWeigh());
        }
    }
    /**
     * 功能描述 电子秤置零
     */
    public static class zeroWeigh implements Serializable {
        /**
         * Public no-arg constructor; same effect as using getInstance and posting the result.
         */
        public zeroWeigh() {
        }

        /**
         * Signal-only post.
         */
        public static void getInstance() {
            EventBus.getDefault().post(new zeroWeigh());
        }
    }
    /**
     * 功能描述 获取电子秤页面关闭
     */
    public static class stopGetWeigh implements Serializable {
        /**
         * Public no-arg constructor; the event has no state.
         */
        public stopGetWeigh() {
        }

        /**
         * Signal-only post. It is the type counterpart of getWeigh, so the two do not share
         * subscribers.
         */
        public static void getInstance() {
            EventBus.getDefault().post(new stopGetWeigh());
        }
    }
    /**
     * 功能描述 获取电子秤页面屏幕加载
     */
    public static class getWeigh implements Serializable {
        /**
         * Public no-arg constructor with no fields to set.
         */
        public getWeigh() {
        }

        /**
         * Signal-only post.
         */
        public static void getInstance() {
            EventBus.getDefault().post(new getWeigh());
        }
    }

    //为AI扫码事件

    public static class AIDoTransData implements Serializable {
        /**
         * Public no-arg constructor; the event has no fields.
         */
        public AIDoTransData() {
        }

        /**
         * Signal-only post with no payload.
         */
        public static void getInstance() {
            EventBus.getDefault().post(new AIDoTransData());
        }
    }

    /**
     * 功能描述 重新识别
     */
    public static class AiIdentifyAgain implements Serializable {
        /**
         * Public no-arg constructor; getInstance is the usual way to send it.
         */
        public AiIdentifyAgain() {
        }

        /**
         * Signal-only post.
         */
        public static void getInstance() {
            EventBus.getDefault().post(new AiIdentifyAgain());
        }
    }

    /**
     * 功能描述 从AI点单界面跳转至商品选择界面
     */
    public static class AiMatchingGoods implements Serializable {
        /**
         * Tag string passed through as given.
         */
        private String matchingTag;
        /**
         * The list is kept by reference, so changes the poster makes after posting are seen by
         * subscribers.
         */
        private List<String> goods;
        /**
         * Boxed Boolean, so it can be null; a handler that tests it directly in a condition would
         * then throw NullPointerException.
         */
        private Boolean isEmpty;

        public String getMatchingTag() {
            return matchingTag;
        }

        public List<String> getGoods() {
            return goods;
        }

        public Boolean getEmpty() {
            return isEmpty;
        }

        public AiMatchingGoods(String matchingTag, List<String> goods, Boolean isEmpty) {
            this.matchingTag = matchingTag;
            this.goods = goods;
            this.isEmpty = isEmpty;
        }

        /**
         * Constructs with the three values in order and posts them.
         */
        public static void getInstance(String matchingTag, List<String> goods, Boolean isEmpty) {
            EventBus.getDefault().post(new AiMatchingGoods(matchingTag, goods, isEmpty));
        }
    }

    /**
     * 功能描述 AI商品初始化数据结果
     */
    public static class AIInitStatus implements Serializable {
        /**
         * final with no setter, so unlike most events here no subscriber can change the result
         * seen by later subscribers.
         */
        private final boolean isInitSuccess;

        public AIInitStatus(boolean isInitSuccess) {
            this.isInitSuccess = isInitSuccess;
        }

        public boolean isInitSuccess() {
            return isInitSuccess;
        }

        /**
         * Posts one result event per call.
         */
        public static void getInstance(boolean isInitSuccess) {
            EventBus.getDefault().post(new AIInitStatus(isInitSuccess));
        }
    }

    /**
     * 功能描述 非AI点单页面清除数据后，AI商品续传结果
     */
    public static class AIInitAndClearData implements Serializable {
        /**
         * final with no setter, so the value is fixed once posted.
         */
        private final boolean isInit;

        public boolean isInit() {
            return isInit;
        }

        public AIInitAndClearData(boolean isInit) {
            this.isInit = isInit;
        }

        /**
         * Posts one event per call with the given flag.
         */
        public static void getInstance(boolean isInit) {
            EventBus.getDefault().post(new AIInitAndClearData(isInit));
        }

    }
    /**
     * 功能描述 电子秤监听
     */
    public static class InitWeigh implements Serializable {
        /**
         * Signal-only post with no payload.
         */
        public static void getInstance() {
            EventBus.getDefault().post(new InitWeigh());
        }
    }

    /**
     * 功能描述 为数据更新，创建的EB
     */
    public static class toDownLoad {
        /**
         * This class and the several that follow do not implement Serializable. EventBus does not
         * need that, but it keeps them out of any code that requires Serializable.
         */
        private UpdateTableType type;

        /**
         * Posts the table type as given; a null type reaches subscribers unchanged.
         */
        public static void getInstance(UpdateTableType type) {
            EventBus.getDefault().post(new toDownLoad(type));
        }

        /**
         * Public constructor, so the event can also be posted directly.
         */
        public toDownLoad(UpdateTableType type) {
            this.type = type;
        }

        public UpdateTableType getType() {
            return type;
        }
    }

    /**
     * Signal-only post; not Serializable, like its neighbours.
     */
    public static class stopUpdate {
        public static void getInstance() {
            EventBus.getDefault().post(new stopUpdate());
        }
    }

    public static class startAutoUpdate {
        private UpdateTableType type;

        public static void getInstance(UpdateTableType type) {
            EventBus.getDefault().post(new startAutoUpdate(type));
        }

        /**
         * Public constructor storing the type by reference.
         */
        public startAutoUpdate(UpdateTableType type) {
            this.type = type;
        }

        public UpdateTableType getType() {
            return type;
        }
    }

    /**
     * Signal-only post with no data.
     */
    public static class setSaleItemPicShow {
        public static void getInstance() {
            EventBus.getDefault().post(new setSaleItemPicShow());
        }
    }

    /**
     * Signal-only post with no data.
     */
    public static class setOrderNumEventBus {
        public static void getInstance() {
            EventBus.getDefault().post(new setOrderNumEventBus());
        }
    }

    /**
     * Wraps one AuroraPushData object, kept by reference.
     */
    public static class autoPushEventBus {
        private AuroraPushData data;

        /**
         * Posts one event per call; null data passes through unchecked.
         */
        public static void getInstance(AuroraPushData data) {
            EventBus.getDefault().post(new autoPushEventBus(data));
        }

        public autoPushEventBus(AuroraPushData data) {
            this.data = data;
        }

        public AuroraPushData getData() {
            return data;
        }
    }

    /**
     * 功能描述 电子秤发送超出范围的商品集合
     */
    public static class outRangeItems {
        /**
         * The list is kept by reference as given.
         */
        private List<bi_item> items;

        /**
         * Posts the list argument itself, not a copy, so later changes to it stay visible to
         * subscribers.
         */
        public static void getInstance(List<bi_item> list) {
            EventBus.getDefault().post(new outRangeItems(list));
        }

        public outRangeItems(List<bi_item> t){
            this.items=t;
        }

        public List<bi_item> getItems() {
            return items;
        }
    }

    /**
     * 功能描述 线上线下点单订单
     */
    public static class NewOrderEventBus{
        /**
         * Signal-only post with no order data attached.
         */
        public static void getInstance() {
            EventBus.getDefault().post(new NewOrderEventBus());
        }
    }

    /**
     * Signal-only post with no data.
     */
    public static class UpLogsEventBus {
        public static void getInstance() {
            EventBus.getDefault().post(new UpLogsEventBus());
        }
    }

    /**
     * 功能描述 客显外显屏的eventBus
     */
    public static class GuestShow implements Serializable {

        /**
         * A fixed serialVersionUID lets serialized instances be read back after compatible class
         * changes; changing the value makes older serialized forms fail to load.
         */
        private static final long serialVersionUID = 2103044642305927692L;
        private boolean isShow;

        /**
         * Posts one visibility request per call.
         */
        public static void getInstance(boolean isShow) {
            EventBus.getDefault().post(new GuestShow(isShow));
        }

        /**
         * Package-private; other packages use getInstance.
         */
        GuestShow(boolean isShow) {
            this.isShow = isShow;
        }

        public boolean isShow() {
            return isShow;
        }
    }

    /**
     * 功能描述 威支付二维码
     */
    public static class VPayEventBus implements Serializable {

        /**
         * Fixed serialization id, with the same compatibility rule as in GuestShow.
         */
        private static final long serialVersionUID = 2333593912691622237L;

        /**
         * 结算方式
         */
        private int payType;
        /**
         * 支付二维码内容
         */
        private String payQrCode;
        /**
         * 支付通道
         */
        private int patWay;


        /**
         * Has no getInstance, so callers construct this event and post it themselves. Each
         * construction writes a fixed info line through MyLog before storing the fields, and the
         * payWay argument is stored in patWay, which getPatWay returns.
         */
        public VPayEventBus(int payType,String payQrCode,int payWay){
            MyLog.i("威支付传值！！！！！");
            this.payType = payType;
            this.payQrCode = payQrCode;
            this.patWay = payWay;

        }


        public int getPayType() {
            return payType;
        }

        public String getPayQrCode() {
            return payQrCode;
        }

        public int getPatWay() {
            return this.patWay;
        }
    }



    //促销模型查询
    public static class GuestQureryDbEventBus implements Serializable {

        /**
         * Signal-only post.
         */
        public static void getInstance() {
            EventBus.getDefault().post(new GuestQureryDbEventBus());
        }

    }

    /**
     * 功能描述 客显数据Bean
     */
    public static class GuestShowEventBus implements Serializable {
        /**
         * Fixed serialization id for this class.
         */
        private static final long serialVersionUID = 7768181492673829866L;
        /**
         * The item list is kept by reference and is not included in toString.
         */
        private List<bi_item> biItems;
        private String VipName;
        private double Number;
        private double allAmt;
        private double discountedAmt;
        private int position;

        /**
         * Reads the two Parameters flags on every call and posts one new event for each flag that
         * is true. With both true, subscribers receive two separate instances carrying the same
         * data; with both false, nothing is posted at all.
         */
        public static void getInstance(List<bi_item> biItems, String vipName, double number, double allAmt, double discountedAmt, int position) {
            if (Parameters.ISGUESTSHOW) {
                EventBus.getDefault().post(new GuestShowEventBus(biItems, vipName, number, allAmt, discountedAmt, position));
            }
            if (Parameters.ISDIGITALSHOW) {
                EventBus.getDefault().post(new GuestShowEventBus(biItems, vipName, number, allAmt, discountedAmt, position));
            }
        }

        /**
         * Private, so getInstance and its flag checks are the only way to create this event.
         */
        private GuestShowEventBus(List<bi_item> biItems, String vipName, double number, double allAmt, double discountedAmt, int position) {
            this.biItems = biItems;
            this.VipName = vipName;
            this.Number = number;
            this.allAmt = allAmt;
            this.discountedAmt = discountedAmt;
            this.position = position;
        }

        public double getDiscountedAmt() {
            return discountedAmt;
        }

        public List<bi_item> getBiItems() {
            return biItems;
        }

        public String getVipName() {
            return VipName;
        }

        public double getNumber() {
            return Number;
        }

        public double getAllAmt() {
            return allAmt;
        }

        public int getPosition() {
            return position;
        }

        //数字屏的工控管家的数据格式要求是Json格式
        @Override
        public String toString() {
            // Builds the text by hand rather than with a JSON library. For vipName VIP, number
            // 2.0, position 1, allAmt 10.5 and discountedAmt 9.0 the result is {"VipName":'VIP',
            // "Number":2.0, "position":1, "allAmt":10.5, "discountedAmt":9.0}, and a null name
            // prints as 'null'.
            return "{" +
                    "\"VipName\":'" + VipName + "', " +
                    "\"Number\":" + Number +
                    ", \"position\":" + position +
                    ", \"allAmt\":" + allAmt +
                    ", \"discountedAmt\":" + discountedAmt +
                    '}';
        }
    }

    public static class InitBox implements Serializable {
        /**
         * Fixed serialization id; the class carries no other state.
         */
        private static final long serialVersionUID = -1652466833212929904L;

        /**
         * Signal-only post.
         */
        public static void getInstance() {
            EventBus.getDefault().post(new InitBox());
        }
    }//初始化箱子

    public static class OpenBoxEventBus implements Serializable {


        /**
         * Fixed serialization id; there is no payload.
         */
        private static final long serialVersionUID = -4164442243782119885L;

        public static void getInstance() {
            // Signal-only post.
            EventBus.getDefault().post(new OpenBoxEventBus());
        }


    }//开箱子

    /**
     * 功能描述 重置标签打印机
     */
    public static class ResetLabelPrint implements Serializable {


        /**
         * Fixed serialization id; there is no payload.
         */
        private static final long serialVersionUID = 7561434196763282681L;

        public static void getInstance() {
            // Signal-only post.
            EventBus.getDefault().post(new ResetLabelPrint());
        }


    }

    public static class InitDigital implements Serializable {

        /**
         * Signal-only post.
         */
        public static void getInstance() {
            EventBus.getDefault().post(new InitDigital());
        }


    }//数字屏初始化 EventBus

    public static class InitPrint implements Serializable {


        /**
         * Fixed serialization id; there is no payload.
         */
        private static final long serialVersionUID = 2395555310066332090L;

        public static void getInstance() {
            // Signal-only post.
            EventBus.getDefault().post(new InitPrint());
        }


    }//初始化热敏打印机

    public static class PrintGDEventBus {
        /**
         * The accessor is named getData, not after this field.
         */
        private GuaDan guaDan;

        /**
         * Posts the given GuaDan by reference.
         */
        public static void getInstance(GuaDan data) {
            EventBus.getDefault().post(new PrintGDEventBus(data));
        }

        public PrintGDEventBus(GuaDan data) {
            this.guaDan = data;
        }

        public GuaDan getData() {
            return guaDan;
        }
    }

    /**
     * 功能描述 打印会员充值信息EventBus
     */
    public static class PrintVipRechargeEventBus implements Serializable {


        private static final long serialVersionUID = -3369976236855886661L;
        /**
         * Kept by reference as given; there is no setter.
         */
        private RechargePrint data;


        public static void getInstance(RechargePrint data) {
            EventBus.getDefault().post(new PrintVipRechargeEventBus(data));
        }


        /**
         * Package-private; other packages use getInstance.
         */
        PrintVipRechargeEventBus(RechargePrint data) {
            this.data = data;
        }

        public RechargePrint getData() {
            return data;
        }
    }

    /**
     * 功能描述 打印文本的EVENTbus
     */
    public static class PrintStringsEventBus implements Serializable {


        private static final long serialVersionUID = 5487904280245720424L;
        private List<String> printStrs;
        /**
         * Stays null when the one-argument getInstance is used, so subscribers must allow for a
         * missing deal number.
         */
        private String dealNo;

        /**
         * One-list overload; leaves dealNo unset.
         */
        public static void getInstance(List<String> printStrs) {
            EventBus.getDefault().post(new PrintStringsEventBus(printStrs));
        }

        /**
         * Two-argument overload that also records a deal number; the list is still kept by
         * reference.
         */
        public static void getInstance(List<String> printStrs, String dealNo) {
            EventBus.getDefault().post(new PrintStringsEventBus(printStrs, dealNo));
        }

        PrintStringsEventBus(List<String> printStrs) {
            this.printStrs = printStrs;
        }

        PrintStringsEventBus(List<String> printStrs, String dealNo) {
            this.printStrs = printStrs;
            this.dealNo = dealNo;
        }

        public List<String> getPrintStrs() {
            return printStrs;
        }

        public String getDealNo() {
            return dealNo;
        }
    }

    /**
     * Same list-of-pos_detail payload as the two classes below; only the class decides which
     * subscribers run.
     */
    public static class ModeTwoPrintDishesEventBus implements Serializable {
        private List<pos_detail> items;

        /**
         * Posts the list itself; the poster should not change it while subscribers may still be
         * reading it.
         */
        public static void getInstance(List<pos_detail> items) {
            EventBus.getDefault().post(new ModeTwoPrintDishesEventBus(items));
        }

        public List<pos_detail> getItems() {
            return items;
        }

        public ModeTwoPrintDishesEventBus(List<pos_detail> items) {
            this.items = items;
        }
    }

    /**
     * 功能描述 修改商品厨房沽清后再次打印
     */
    public static class AfreshPrintDishesEventBus implements Serializable {
        private List<pos_detail> items;

        /**
         * Posts the list as given, without copying it.
         */
        public static void getInstance(List<pos_detail> items) {
            EventBus.getDefault().post(new AfreshPrintDishesEventBus(items));
        }

        public List<pos_detail> getItems() {
            return items;
        }

        public AfreshPrintDishesEventBus(List<pos_detail> items) {
            this.items = items;
        }
    }

    /**
     * 功能描述 修改商品标签沽清后再次打印
     */
    public static class AfreshPrintLabelEventBus implements Serializable {
        private List<pos_detail> items;

        /**
         * Same payload as AfreshPrintDishesEventBus; the separate type sends it to label-side
         * subscribers instead.
         */
        public static void getInstance(List<pos_detail> items) {
            EventBus.getDefault().post(new AfreshPrintLabelEventBus(items));
        }

        public List<pos_detail> getItems() {
            return items;
        }

        public AfreshPrintLabelEventBus(List<pos_detail> items) {
            this.items = items;
        }
    }

    /**
     * 功能描述 打印点单的EventBus
     */
    public static class PrintDishesEventBus implements Serializable {


        private static final long serialVersionUID = -5043423789925974149L;
        /**
         * The only data is the sheet number string, which is not checked.
         */
        private String sheetNo;

        /**
         * Posts one event per call; posting the same sheet number twice posts two events.
         */
        public static void getInstance(String sheetNo) {
            EventBus.getDefault().post(new PrintDishesEventBus(sheetNo));
        }

        public String getSheetNo() {
            return sheetNo;
        }

        public PrintDishesEventBus(String sheetNo) {
            this.sheetNo = sheetNo;
        }
    }

    public static class PrintTakeOutEventBus implements Serializable {

        /**
         * Kept by reference as given.
         */
        private TakeOutOrder order;

        public static void getInstance(TakeOutOrder order) {
            EventBus.getDefault().post(new PrintTakeOutEventBus(order));
        }

        /**
         * Private, so getInstance is the only way to create this event.
         */
        private PrintTakeOutEventBus(TakeOutOrder order) {
            this.order = order;
        }

        public TakeOutOrder getTakeOutOrder() {
            return order;
        }

    }   //打印美团外卖小票

    /**
     * 功能描述 打印扫码点单小票的EVENTBUS
     */
    public static class PrintAppletsEventBus implements Serializable {

        private static final long serialVersionUID = -8969248532961368272L;
        private AppletsOrder order;

        public static void getInstance(AppletsOrder order) {
            EventBus.getDefault().post(new PrintAppletsEventBus(order));
        }

        /**
         * Private; other code must go through getInstance.
         */
        private PrintAppletsEventBus(AppletsOrder order) {
            this.order = order;
        }

        public AppletsOrder getOrder() {
            return order;
        }
    }

    /**
     * 功能描述 打印订单小票的EVENTBUS
     */
    public static class PrintDocumentEventBus implements Serializable {
        private DocumentPrintData documentData;

        public static void getInstance(DocumentPrintData data) {
            EventBus.getDefault().post(new PrintDocumentEventBus(data));
        }

        /**
         * Private; getInstance is the only creator.
         */
        private PrintDocumentEventBus(DocumentPrintData data) {
            this.documentData = data;
        }

        public DocumentPrintData getDocument() {
            return documentData;
        }

        @Override
        public String toString() {
            // Relies on the document data's own toString, so the output is only as detailed as
            // that method is.
            return "PrintDocumentEventBus{" +
                    "documentData=" + documentData +
                    '}';
        }
    }

    /**
     * 功能描述  打印叫号小票信息
     */
    public static class DHTicketEventBus implements Serializable{
        /**
         * Fixed serialization id for this class.
         */
        private static final long serialVersionUID = -8969228532952348272L;
        private DHTicket dhTicket;

        public static void getInstance(DHTicket data) {
            EventBus.getDefault().post(new DHTicketEventBus(data));
        }
        /**
         * Private; creation goes through getInstance.
         */
        private DHTicketEventBus(DHTicket data) {
           this.dhTicket =data;
        }
        public  DHTicket getDhTicket(){
            return dhTicket;
        }

        /**
         * A setter on a posted event lets a subscriber replace the ticket for any handlers that
         * run after it.
         */
        public void setDhTicket(DHTicket dhTicket) {
            this.dhTicket = dhTicket;
        }
    }

    public static class PrintEventBus implements Serializable {


        private static final long serialVersionUID = -8921864266650426241L;
        private String sheetNo;
        private int type;
        /**
         * The field shares its name with its type vip_info; the constructor parameter vipInfo is
         * stored in it.
         */
        private vip_info vip_info;


        private sys_oper sys_oper;

        /**
         * Argument order is sheet number, type, member, operator, the same order the constructor
         * uses.
         */
        public static void getInstance(String sheetNo, int type, vip_info vipInfo, sys_oper sys_oper) {
            EventBus.getDefault().post(new PrintEventBus(sheetNo, type, vipInfo, sys_oper));
        }

        PrintEventBus(String sheetNo, int type, vip_info vipInfo, sys_oper sys_oper) {
            this.sheetNo = sheetNo;
            this.type = type;
            this.vip_info = vipInfo;
            this.sys_oper = sys_oper;
        }

        public sys_oper getSys_oper() {
            return sys_oper;
        }

        public String getSheetNo() {
            return sheetNo;
        }

        public int getType() {
            return type;
        }

        public vip_info getVip_info() {
            return vip_info;
        }
    }

    public static class BroadcastEventBus implements Serializable {


        private static final long serialVersionUID = -7198202205809239530L;
        /**
         * Text handed to subscribers unchanged.
         */
        private String voiceStr;

        public static void getInstance(String str) {
            EventBus.getDefault().post(new BroadcastEventBus(str));
        }

        BroadcastEventBus(String str) {
            this.voiceStr = str;
        }

        public String getVoiceStr() {
            return voiceStr;
        }
    }

    public static class ChangeLoginStatusEventBus implements Serializable {

        public static void getInstance() {
            EventBus.getDefault().post(new ChangeLoginStatusEventBus());
        }

        /**
         * Package-private no-arg constructor; other packages use getInstance.
         */
        ChangeLoginStatusEventBus() {
        }
    }

    public static class JudgeNetEventBus implements Serializable {

        public static void getInstance() {
            EventBus.getDefault().post(new JudgeNetEventBus());
        }

        /**
         * Package-private no-arg constructor.
         */
        JudgeNetEventBus() {
        }
    }

    public static class UpDataEventBus implements Serializable {


        private static final long serialVersionUID = -7147254768759318883L;

        /**
         * Kept by reference as passed.
         */
        private List<pos_master> mSaleParams;

        private int mType;


        /**
         * Posts the list with no copy and no null check.
         */
        public static void getInstance(List<pos_master> saleParams) {
            EventBus.getDefault().post(new UpDataEventBus(saleParams));
        }

        UpDataEventBus(List<pos_master> mSaleParams) {
            this.mSaleParams = mSaleParams;
        }


        public List<pos_master> getSaleParams() {
            return mSaleParams;
        }

    }

    /**
     * 功能描述 结算的Eventbus
     */
    public static class SettlePayEventBus implements Serializable {

        private static final long serialVersionUID = -6033554625111358572L;
        private int type;


        private pos_master mMaster;

        private List<bi_item> mItemInfos;

        public static void getInstance(int type,
                                       pos_master mMaster,
                                       List<bi_item> mItemInfos) {
            // Sent with postSticky: EventBus keeps this instance as the latest sticky event of its
            // class, replacing any earlier one, and delivers it at once to subscribers that
            // register later with sticky=true, until it is removed with removeStickyEvent.
            EventBus.getDefault().postSticky(new SettlePayEventBus(type,
                    mMaster, mItemInfos));
        }

        /**
         * Package-private; other packages use getInstance.
         */
        SettlePayEventBus(int type,
                          pos_master master,
                          List<bi_item> itemInfos) {
            this.type = type;
            this.mMaster = master;
            this.mItemInfos = itemInfos;
        }

        public int getType() {
            return type;
        }

        public pos_master getMaster() {
            return mMaster;
        }

        public List<bi_item> getItemInfos() {
            return mItemInfos;
        }


    }

    public static class VipRechargeSuccessEventBus implements Serializable {
        private static final long serialVersionUID = -8614525917597698620L;

        /**
         * Signal-only post with no data.
         */
        public static void getInstance() {
            EventBus.getDefault().post(new VipRechargeSuccessEventBus());
        }
    }

    public static class VipRechargeEventBus implements Serializable {


        private static final long serialVersionUID = 4517704712788949786L;

        private pos_t_vip_info vipInfo;

        /**
         * Posts the given vip info by reference.
         */
        public static void getInstance(pos_t_vip_info vipInfo) {
            EventBus.getDefault().post(new VipRechargeEventBus(vipInfo));
        }

        VipRechargeEventBus(pos_t_vip_info vipInfo) {
            this.vipInfo = vipInfo;
        }

        public pos_t_vip_info getVipInfo() {
            return vipInfo;
        }
    }

    /**
     * 功能描述 会员消费
     */
    public static class VipConsumeEventBus implements Serializable {


        private static final long serialVersionUID = -4275142528335663286L;

        private vip_info vipInfo;

        /**
         * Posts one event per call with the given member record.
         */
        public static void getInstance(vip_info vipInfo) {
            EventBus.getDefault().post(new VipConsumeEventBus(vipInfo));
        }

        VipConsumeEventBus(vip_info vipInfo) {
            this.vipInfo = vipInfo;
        }

        public vip_info getVipInfo() {
            return vipInfo;
        }
    }

    /**
     * 功能描述 获取商品的EventBus
     */
    public static class GetItemEventBus implements Serializable {


        private static final long serialVersionUID = -4197930627134488304L;
        private String itemClsNo;
        private int position;
        private int parentPosition;
        private String itemClsName;
        private int type;


        /**
         * The third argument, named userId, is stored as position and read back through
         * getPosition.
         */
        public static void getInstance(String itemClsNo, String itemClsName, int userId, int parentPosition, int type) {
            EventBus.getDefault().post(new GetItemEventBus(itemClsNo, itemClsName, userId, parentPosition, type));
        }

        /**
         * Stores all five values as given, with no range checks on the ints.
         */
        GetItemEventBus(String itemClsNo, String itemClsName, int userId, int parentPosition, int type) {
            this.itemClsNo = itemClsNo;
            this.itemClsName = itemClsName;
            this.position = userId;
            this.parentPosition = parentPosition;
            this.type = type;
        }

        public String getItemClsNo() {
            return itemClsNo;
        }

        public int getPosition() {
            return position;
        }

        public int getType() {
            return type;
        }

        public String getItemClsName() {
            return itemClsName;
        }

        public int getParentPosition() {
            return parentPosition;
        }
    }

    /** 会员充值走威支付收款：结果按 order 里的请求码回到发起页的 onActivityResult */
    public static class LaKaLaVPayEventBus implements Serializable {
        /**
         * final and without a setter, so the order reference cannot be swapped after posting.
         */
        private final com.lorrelin.hardware.data.OutOrderBean order;

        /**
         * Posts the order object itself; any request data inside it travels unchanged.
         */
        public static void getInstance(com.lorrelin.hardware.data.OutOrderBean order) {
            EventBus.getDefault().post(new LaKaLaVPayEventBus(order));
        }

        LaKaLaVPayEventBus(com.lorrelin.hardware.data.OutOrderBean order) {
            this.order = order;
        }

        public com.lorrelin.hardware.data.OutOrderBean getOrder() {
            return order;
        }
    }

    /** 会员充值走聚合支付收款，同上 */
    public static class ToOtherPayEventBus implements Serializable {
        /**
         * final with no setter, as in LaKaLaVPayEventBus.
         */
        private final com.lorrelin.hardware.data.OutOrderBean order;

        public static void getInstance(com.lorrelin.hardware.data.OutOrderBean order) {
            EventBus.getDefault().post(new ToOtherPayEventBus(order));
        }

        /**
         * Package-private; other packages use getInstance.
         */
        ToOtherPayEventBus(com.lorrelin.hardware.data.OutOrderBean order) {
            this.order = order;
        }

        public com.lorrelin.hardware.data.OutOrderBean getOrder() {
            return order;
        }
    }

}
