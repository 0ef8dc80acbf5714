/*
 * Holds one product record and also serves as a line in a sale or order. Persisted columns from
 * the constructor sit beside per-sale state such as quantity, a price override, scale data and
 * dish options. Prices, price lists, units, the parent class and time-limited flow ids are looked
 * up on demand through DaoUtils. Branch prices for Parameters.BranchNo win over the general price
 * table. getTotal builds the subtotal text from unit, amount, makeInfo and mWeigh, so unit has to
 * be set before it is called.
 */
package com.lorrelin.sqllibrary.data.bi;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lorrelin.corelibrary.util.CheckUtil;
import com.lorrelin.corelibrary.util.MyDataConvert;
import com.lorrelin.sqllibrary.DataInterface;
import com.lorrelin.sqllibrary.data.sys.sys_oper;
import com.lorrelin.sqllibrary.data.weighBean;
import com.lorrelin.sqllibrary.food_data.cy_flavor;
import com.lorrelin.sqllibrary.food_data.cy_makeinfo;
import com.lorrelin.sqllibrary.food_data.cy_without;
import com.lorrelin.sqllibrary.util.DaoUtils;
import com.lorrelin.sqllibrary.util.Parameters;

import java.io.Serializable;
import java.util.List;

/**
 * One object is both the stored product and an adapter row, via MultiItemEntity. It also exposes
 * name, id and check state through DataInterface, and can be copied with clone.
 */
public class bi_item implements  MultiItemEntity, Cloneable, Serializable , DataInterface{

    /**
     * Fixed id so that serialized instances stay readable while the class keeps the same fields.
     */
    private static final long serialVersionUID = -274769258032988847L;
    private Long ID;
    private int softid;
    private int item_id;
    private String item_subno;
    private String item_barcode;
    private String item_name;
    private String item_jc;
    private String item_py;
    private int cls_id;
    private int brand_id;
    private int unit_id;
    private String item_size;
    private int sup_id;
    private String item_place;
    private double in_tax;
    private double out_tax;
    private String sn_flag;
    private String valid_flag;
    private int valid_days;
    private int tip_days;
    private int item_flag;
    private int cs_flag;
    private int size_flag;
    private String stock_flag;
    private String zk_flag;
    private String chgprc_flag;
    private int integral_type;
    private double integral_rate;
    private double bulk;
    private double weight;
    private String prcgrant_flag;
    private String item_no;
    private int ps_type;
    private String tj_flag;
    private String oto_flag;
    private int freight_id;
    private int otoout_type;
    private int display_flag;
    private long update_time;
    private int last_chg;
    private double maxorder_qty;
    private int stocksafe_days;
    private int stockmax_days;
    private String create_branch;
    private String pic_url;
    private double loss_rate;//损耗率

    /**
     * Returned by getItemType; the multi-item adapter uses it to pick a row layout, and the type
     * constructor sets it for spacer rows.
     */
    private int type = 0;//为了UI分空行使用
    private boolean isSpecPack;//是否为盲包商品
    private boolean isSpecGive;//是否为赠送商品
    private double amount;//加购数量
    private weighBean mWeigh;//电子称
    private boolean isCheckBox;//checkBox选择
    /**
     * Defaults to -1, meaning no override. getFinalPrice treats any value below -0.1 as unset and
     * falls back to getPrc.
     */
    private double realPrice = -1;//实收单价

    private String assistBarcode;//辅条码
    private boolean isChangePRC;//是否改价

    private sys_oper YYY;//指定营业员
    private List<cy_flavor> flavors;//餐饮选择的口味
    private List<cy_makeinfo> makeInfo;//餐饮选择的附加项
    private String dishesMsg;//餐饮菜品备注

    /**
     * 主单位
     * */
    private bi_item_unit unit;
    /**
     * These three lists start null and are filled lazily by their getters; setting one to null
     * makes the next get query again.
     */
    private List<bi_item_prc> bi_item_prcList;
    private List<bi_item_branchprc> bi_item_branchprcList;
    private List<bi_unit> bi_unitList;


    //for 免费项目
    private boolean isInRangeFlag;
    /**
     * 99999 means not resolved yet. getFlow_id replaces it from cy_without rows for item_flag 5
     * items.
     */
    private int flow_id = 99999;

    private String scanCode;

    /**
     * Check state for DataInterface callers; it is separate from isCheckBox, which backs the
     * checkBox UI.
     */
    private boolean isChecked=false;

    private List<bi_item_more> bi_item_moresList;

    public boolean isInRangeFlag() {
        return isInRangeFlag;
    }

    public void setInRangeFlag(boolean inRangeFlag) {
        isInRangeFlag = inRangeFlag;
    }

    public void setBi_unitList(List<bi_unit> bi_unitList) {
        this.bi_unitList = bi_unitList;
    }

    public void setBi_item_branchprcList(List<bi_item_branchprc> bi_item_branchprcList) {
        this.bi_item_branchprcList = bi_item_branchprcList;
    }

    public bi_item_unit getUnit() {
        return unit;
    }

    public boolean isSpecPack() {
        return isSpecPack;
    }

    public void setSpecPack(boolean specPack) {
        isSpecPack = specPack;
    }

    public void setUnit(bi_item_unit unit) {
        this.unit = unit;
    }

    public void setBi_item_prcList(List<bi_item_prc> bi_item_prcList) {
        this.bi_item_prcList = bi_item_prcList;
    }

    public double getRealPrice() {
        return realPrice;
    }

    public List<cy_flavor> getFlavors() {
        return flavors;
    }

    public String getDishesMsg() {
        return dishesMsg;
    }

    public void setDishesMsg(String dishesMsg) {
        this.dishesMsg = dishesMsg;
    }

    public void setFlavors(List<cy_flavor> flavors) {
        this.flavors = flavors;
    }

    public List<cy_makeinfo> getMakeInfo() {
        return makeInfo;
    }

    public void setMakeInfo(List<cy_makeinfo> makeInfo) {
        this.makeInfo = makeInfo;
    }

    public void setRealPrice(double realPrice) {
        this.realPrice = realPrice;
    }

    public boolean isChangePRC() {
        return isChangePRC;
    }

    public void setChangePRC(boolean changePRC) {
        isChangePRC = changePRC;
    }

    public boolean isSpecGive() {
        return isSpecGive;
    }

    public void setSpecGive(boolean specGive) {
        isSpecGive = specGive;
    }

    public sys_oper getYYY() {
        return YYY;
    }

    public void setYYY(sys_oper operator) {
        this.YYY = operator;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public weighBean getMWeigh() {
        return mWeigh;
    }

    public void setMWeigh(weighBean mWeigh) {
        this.mWeigh = mWeigh;
    }

    public boolean isCheckBox() {
        return isCheckBox;
    }

    /**
     * Same value as isCheckBox, under a get-style name for callers that expect one.
     */
    public boolean getCheckBox() {
        return isCheckBox;
    }

    public void setCheckBox(boolean checkBox) {
        isCheckBox = checkBox;
    }

    /**
     * The adapter calls this to choose the layout; a plain product row returns 0.
     */
    @Override
    public int getItemType() {
        return type;
    }

    public bi_item(){}
    /**
     * Builds a UI-only row whose layout is chosen by type; all product columns keep their
     * defaults.
     */
    public bi_item(int type){
        this.type = type;
    }

    /**
     * Sets only the persisted columns. Per-sale fields keep their defaults: realPrice -1, flow_id
     * 99999, status 1, type 0 and amount 0.
     */
    public bi_item(Long ID, int softid, int item_id, String item_subno, String item_barcode, String item_name, String item_jc, String item_py, int cls_id, int brand_id, int unit_id, String item_size, int sup_id, String item_place, double in_tax, double out_tax, String sn_flag, String valid_flag, int valid_days, int tip_days, int item_flag, int cs_flag, int size_flag, String stock_flag, String zk_flag, String chgprc_flag, int integral_type, double integral_rate, double bulk, double weight, String prcgrant_flag, String item_no, int ps_type, String tj_flag, String oto_flag, int freight_id, int otoout_type, int display_flag, long update_time, int last_chg, double maxorder_qty, int stocksafe_days, int stockmax_days, String create_branch, String pic_url,double loss_rate) {
        this.ID = ID;
        this.softid = softid;
        this.item_id = item_id;
        this.item_subno = item_subno;
        this.item_barcode = item_barcode;
        this.item_name = item_name;
        this.item_jc = item_jc;
        this.item_py = item_py;
        this.cls_id = cls_id;
        this.brand_id = brand_id;
        this.unit_id = unit_id;
        this.item_size = item_size;
        this.sup_id = sup_id;
        this.item_place = item_place;
        this.in_tax = in_tax;
        this.out_tax = out_tax;
        this.sn_flag = sn_flag;
        this.valid_flag = valid_flag;
        this.valid_days = valid_days;
        this.tip_days = tip_days;
        this.item_flag = item_flag;
        this.cs_flag = cs_flag;
        this.size_flag = size_flag;
        this.stock_flag = stock_flag;
        this.zk_flag = zk_flag;
        this.chgprc_flag = chgprc_flag;
        this.integral_type = integral_type;
        this.integral_rate = integral_rate;
        this.bulk = bulk;
        this.weight = weight;
        this.prcgrant_flag = prcgrant_flag;
        this.item_no = item_no;
        this.ps_type = ps_type;
        this.tj_flag = tj_flag;
        this.oto_flag = oto_flag;
        this.freight_id = freight_id;
        this.otoout_type = otoout_type;
        this.display_flag = display_flag;
        this.update_time = update_time;
        this.last_chg = last_chg;
        this.maxorder_qty = maxorder_qty;
        this.stocksafe_days = stocksafe_days;
        this.stockmax_days = stockmax_days;
        this.create_branch = create_branch;
        this.pic_url = pic_url;
        this.loss_rate = loss_rate;
    }

    /**
     * Shallow copy from Object.clone: unit, the price and unit lists, flavors, makeInfo, mWeigh
     * and YYY stay shared with the original, so editing a list changes both. The class implements
     * Cloneable, so the catch branch is not expected to run.
     */
    @Override
    public bi_item clone() {
        bi_item o = null;
        try{
            o = (bi_item)super.clone();
        }catch(CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    /**
     * Effective unit price. With the default realPrice of -1 this returns getPrc(). Any override
     * from -0.1 upward is used as is, so an override of 0 sells the item at 0 rather than at the
     * list price.
     */
    public double getFinalPrice(){
        if(realPrice < -0.1){
            return getPrc();
        }else {
            return realPrice;
        }
    }
    /**
     * Quantity for documents. An exact 0 counts as 1, so an item added without a quantity is
     * billed once; 2.5 stays 2.5. Only exact zero is replaced, not small values such as 0.0001.
     */
    public double getDocAmount(){
        if((amount - 0.00)==0.00 ){
            return 1;
        }
        return amount;
    }
    /**
     * Raw quantity, including 0, for callers that must tell an unset quantity from one.
     */
    public double getDocAmount1(){
        return amount;
    }
    /**
     * 1 means usable; any other value marks the item as locked by a stock count. The inline note
     * says it is not stored.
     */
    private int status = 1;//1 可用，其他为被盘点单锁定（不存库）
    public int getStatus() {
        return status;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    /**
     * Runs a lookup on every call: finds the class row for cls_id and returns its parent_id.
     */
    public int getParentClsId(){
        return DaoUtils.getmBiTItemClsManager().queryByClsId(cls_id).getParent_id();
    }
    /**
     * Looks up the branch price for item_id, unit_id and Parameters.BranchNo first, then the
     * general price for item_id and unit_id, and returns 0 when neither row is found. Nothing is
     * cached, so each call queries again.
     */
    public double getPrc(){
        bi_item_branchprc branchprc = DaoUtils.getBiItemBranchPrcManager().queryByItemAndUnit(item_id,unit_id, Parameters.BranchNo);
        if(branchprc != null){
            return branchprc.getPos_prc();
        }else {
            bi_item_prc prc = DaoUtils.getBiItemPrcManager().queryByItemIdAndUnit(item_id,unit_id);
            return prc!=null?prc.getPos_prc():0;
        }
    }

    /**
     * Same lookup order as getPrc, returning oto_prc from whichever row is found, or 0.
     */
    public double getOtoPrc() {
        bi_item_branchprc branchprc = DaoUtils.getBiItemBranchPrcManager().queryByItemAndUnit(item_id, unit_id, Parameters.BranchNo);
        if (branchprc != null) {
            return branchprc.getOto_prc();
        } else {
            bi_item_prc prc = DaoUtils.getBiItemPrcManager().queryByItemIdAndUnit(item_id, unit_id);
            return prc != null ? prc.getOto_prc() : 0;
        }
    }
    /**
     * Same lookup order as getPrc, returning vip_prc from the branch row or the general row, or 0.
     */
    public double getVipPrc() {
        bi_item_branchprc branchprc = DaoUtils.getBiItemBranchPrcManager().queryByItemAndUnit(item_id, unit_id, Parameters.BranchNo);
        if (branchprc != null) {
            return branchprc.getVip_prc();
        } else {
            bi_item_prc prc = DaoUtils.getBiItemPrcManager().queryByItemIdAndUnit(item_id, unit_id);
            return prc != null ? prc.getVip_prc() : 0;
        }
    }
    /**
     * Replaces unit with a fresh object that holds only the current pos and vip prices and the
     * given name. Any earlier unit, with its sale price and prcType, is dropped, and getTotal
     * reads those.
     */
    public void  queryUnit(String unitName){
        unit = new bi_item_unit();
        unit.setPos_prc(getPrc());
        unit.setVip_prc(getVipPrc());
        unit.setUnit_name(unitName);
    }

    /**
     * Purchase price from the first entry of the lazily loaded price list. It returns 0 when
     * CheckUtil reports the list empty or when that first entry is null.
     */
    public double getInPrc() {
        if (CheckUtil.INSTANCE.isEmpty(getBi_item_prcList())) {
            return 0;
        }
        if (getBi_item_prcList().get(0) == null) {
            return 0;
        }
        return getBi_item_prcList().get(0).getIn_prc();
    }

    /**
     * Loads all price rows for item_id on first use and caches them. If the query yields null, the
     * field stays null and the next call queries again.
     */
    public List<bi_item_prc> getBi_item_prcList() {
        if(bi_item_prcList == null){
            bi_item_prcList = DaoUtils.getBiItemPrcManager().queryByItemId(item_id);
        }
        return bi_item_prcList;
    }
    /**
     * Same lazy pattern as getBi_item_prcList, for branch price rows keyed only by item_id and not
     * filtered by branch.
     */
    public List<bi_item_branchprc> getBi_item_branchprcList() {
        if(bi_item_branchprcList == null){
            bi_item_branchprcList = DaoUtils.getBiItemBranchPrcManager().queryByItemId(item_id);
        }
        return bi_item_branchprcList;
    }


    /**
     * Unlike the price lists, this is keyed by unit_id, not item_id.
     */
    public List<bi_unit> getBi_unitList() {
        if(bi_unitList == null){
            bi_unitList = DaoUtils.getBiUnitManager().queryByUnitId(unit_id);
        }
        return bi_unitList;
    }

    public Long getID() {
        return this.ID;
    }

    public void setID(Long ID) {
        this.ID = ID;
    }

    public int getSoftid() {
        return this.softid;
    }

    public void setSoftid(int softid) {
        this.softid = softid;
    }

    public int getItem_id() {
        return this.item_id;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public String getItem_subno() {
        return this.item_subno;
    }

    public void setItem_subno(String item_subno) {
        this.item_subno = item_subno;
    }

    public String getItem_barcode() {
        return this.item_barcode;
    }

    public void setItem_barcode(String item_barcode) {
        this.item_barcode = item_barcode;
    }

    public String getItem_name() {
        return this.item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getItem_jc() {
        return this.item_jc;
    }

    public void setItem_jc(String item_jc) {
        this.item_jc = item_jc;
    }

    public String getItem_py() {
        return this.item_py;
    }

    public void setItem_py(String item_py) {
        this.item_py = item_py;
    }

    public int getCls_id() {
        return this.cls_id;
    }

    public void setCls_id(int cls_id) {
        this.cls_id = cls_id;
    }

    public int getBrand_id() {
        return this.brand_id;
    }

    public void setBrand_id(int brand_id) {
        this.brand_id = brand_id;
    }

    public int getUnit_id() {
        return this.unit_id;
    }

    public void setUnit_id(int unit_id) {
        this.unit_id = unit_id;
    }

    public String getItem_size() {
        return this.item_size;
    }

    public void setItem_size(String item_size) {
        this.item_size = item_size;
    }

    public int getSup_id() {
        return this.sup_id;
    }

    public void setSup_id(int sup_id) {
        this.sup_id = sup_id;
    }

    public String getItem_place() {
        return this.item_place;
    }

    public void setItem_place(String item_place) {
        this.item_place = item_place;
    }

    public double getIn_tax() {
        return this.in_tax;
    }

    public void setIn_tax(double in_tax) {
        this.in_tax = in_tax;
    }

    public double getOut_tax() {
        return this.out_tax;
    }

    public void setOut_tax(double out_tax) {
        this.out_tax = out_tax;
    }

    public String getSn_flag() {
        return this.sn_flag;
    }

    public void setSn_flag(String sn_flag) {
        this.sn_flag = sn_flag;
    }

    public String getValid_flag() {
        return this.valid_flag;
    }

    public void setValid_flag(String valid_flag) {
        this.valid_flag = valid_flag;
    }

    public int getValid_days() {
        return this.valid_days;
    }

    public void setValid_days(int valid_days) {
        this.valid_days = valid_days;
    }

    public int getTip_days() {
        return this.tip_days;
    }

    public void setTip_days(int tip_days) {
        this.tip_days = tip_days;
    }

    public int getItem_flag() {
        return this.item_flag;
    }

    public void setItem_flag(int item_flag) {
        this.item_flag = item_flag;
    }

    public int getCs_flag() {
        return this.cs_flag;
    }

    public void setCs_flag(int cs_flag) {
        this.cs_flag = cs_flag;
    }

    public int getSize_flag() {
        return this.size_flag;
    }

    public void setSize_flag(int size_flag) {
        this.size_flag = size_flag;
    }

    public String getStock_flag() {
        return this.stock_flag;
    }

    public void setStock_flag(String stock_flag) {
        this.stock_flag = stock_flag;
    }

    public String getZk_flag() {
        return this.zk_flag;
    }

    public void setZk_flag(String zk_flag) {
        this.zk_flag = zk_flag;
    }

    public String getChgprc_flag() {
        return this.chgprc_flag;
    }

    public void setChgprc_flag(String chgprc_flag) {
        this.chgprc_flag = chgprc_flag;
    }

    public int getIntegral_type() {
        return this.integral_type;
    }

    public void setIntegral_type(int integral_type) {
        this.integral_type = integral_type;
    }

    public double getIntegral_rate() {
        return this.integral_rate;
    }

    public void setIntegral_rate(double integral_rate) {
        this.integral_rate = integral_rate;
    }

    public double getBulk() {
        return this.bulk;
    }

    public void setBulk(double bulk) {
        this.bulk = bulk;
    }

    public double getWeight() {
        return this.weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public String getPrcgrant_flag() {
        return this.prcgrant_flag;
    }

    public void setPrcgrant_flag(String prcgrant_flag) {
        this.prcgrant_flag = prcgrant_flag;
    }

    public String getItem_no() {
        return this.item_no;
    }

    public void setItem_no(String item_no) {
        this.item_no = item_no;
    }

    public int getPs_type() {
        return this.ps_type;
    }

    public void setPs_type(int ps_type) {
        this.ps_type = ps_type;
    }

    public String getTj_flag() {
        return this.tj_flag;
    }

    public void setTj_flag(String tj_flag) {
        this.tj_flag = tj_flag;
    }

    public String getOto_flag() {
        return this.oto_flag;
    }

    public void setOto_flag(String oto_flag) {
        this.oto_flag = oto_flag;
    }

    public int getFreight_id() {
        return this.freight_id;
    }

    public void setFreight_id(int freight_id) {
        this.freight_id = freight_id;
    }

    public int getOtoout_type() {
        return this.otoout_type;
    }

    public void setOtoout_type(int otoout_type) {
        this.otoout_type = otoout_type;
    }

    public int getDisplay_flag() {
        return this.display_flag;
    }

    public void setDisplay_flag(int display_flag) {
        this.display_flag = display_flag;
    }

    public long getUpdate_time() {
        return this.update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public int getLast_chg() {
        return this.last_chg;
    }

    public void setLast_chg(int last_chg) {
        this.last_chg = last_chg;
    }

    public double getMaxorder_qty() {
        return this.maxorder_qty;
    }

    public void setMaxorder_qty(double maxorder_qty) {
        this.maxorder_qty = maxorder_qty;
    }

    public int getStocksafe_days() {
        return this.stocksafe_days;
    }

    public void setStocksafe_days(int stocksafe_days) {
        this.stocksafe_days = stocksafe_days;
    }

    public int getStockmax_days() {
        return this.stockmax_days;
    }

    public void setStockmax_days(int stockmax_days) {
        this.stockmax_days = stockmax_days;
    }

    public String getCreate_branch() {
        return this.create_branch;
    }

    public void setCreate_branch(String create_branch) {
        this.create_branch = create_branch;
    }

    /**
     * Builds a JSON-like string in which string values sit in single quotes and nested objects use
     * their own toString. It reads fields directly, so lists that were never loaded print as null.
     * loss_rate, status and bi_item_moresList are not included.
     */
    @Override
    public String toString() {
        return "{\"ID\":" + ID +
                ", \"softid\":" + softid +
                ", \"item_id\":" + item_id +
                ", \"item_subno\":'" + item_subno + '\'' +
                ", \"item_barcode\":'" + item_barcode + '\'' +
                ", \"item_name\":'" + item_name + '\'' +
                ", \"item_jc\":'" + item_jc + '\'' +
                ", \"item_py\":'" + item_py + '\'' +
                ", \"cls_id\":" + cls_id +
                ", \"brand_id\":" + brand_id +
                ", \"unit_id\":" + unit_id +
                ", \"item_size\":'" + item_size + '\'' +
                ", \"sup_id\":" + sup_id +
                ", \"item_place\":'" + item_place + '\'' +
                ", \"in_tax\":" + in_tax +
                ", \"out_tax\":" + out_tax +
                ", \"sn_flag\":'" + sn_flag + '\'' +
                ", \"valid_flag\":'" + valid_flag + '\'' +
                ", \"valid_days\":" + valid_days +
                ", \"tip_days\":" + tip_days +
                ", \"item_flag\":" + item_flag +
                ", \"cs_flag\":" + cs_flag +
                ", \"size_flag\":" + size_flag +
                ", \"stock_flag\":'" + stock_flag + '\'' +
                ", \"zk_flag\":'" + zk_flag + '\'' +
                ", \"chgprc_flag\":'" + chgprc_flag + '\'' +
                ", \"integral_type\":" + integral_type +
                ", \"integral_rate\":" + integral_rate +
                ", \"bulk\":" + bulk +
                ", \"weight\":" + weight +
                ", \"prcgrant_flag\":'" + prcgrant_flag + '\'' +
                ", \"item_no\":'" + item_no + '\'' +
                ", \"ps_type\":" + ps_type +
                ", \"tj_flag\":'" + tj_flag + '\'' +
                ", \"oto_flag\":'" + oto_flag + '\'' +
                ", \"freight_id\":" + freight_id +
                ", \"otoout_type\":" + otoout_type +
                ", \"display_flag\":" + display_flag +
                ", \"update_time\":" + update_time +
                ", \"last_chg\":" + last_chg +
                ", \"maxorder_qty\":" + maxorder_qty +
                ", \"stocksafe_days\":" + stocksafe_days +
                ", \"stockmax_days\":" + stockmax_days +
                ", \"create_branch\":'" + create_branch + '\'' +
                ", \"pic_url\":'" + pic_url + '\'' +
                ", \"type\":" + type +
                ", \"isSpecPack\":" + isSpecPack +
                ", \"isSpecGive\":" + isSpecGive +
                ", \"amount\":" + amount +
                ", \"mWeigh\":" + mWeigh +
                ", \"isCheckBox\":" + isCheckBox +
                ", \"realPrice\":" + realPrice +
                ", \"assistBarcode\":'" + assistBarcode + '\'' +
                ", \"isChangePRC\":" + isChangePRC +
                ", \"YYY\":" + YYY +
                ", \"flavors\":" + flavors +
                ", \"makeInfo\":" + makeInfo +
                ", \"dishesMsg\":'" + dishesMsg + '\'' +
                ", \"unit\":" + unit +
                ", \"bi_item_prcList\":" + bi_item_prcList +
                ", \"bi_item_branchprcList\":" + bi_item_branchprcList +
                ", \"bi_unitList\":" + bi_unitList +
                ", \"isInRangeFlag\":" + isInRangeFlag +
                ", \"flow_id\":" + flow_id +
                ", \"scanCode\":'" + scanCode + '\'' +
                ", \"isChecked\":" + isChecked +
                '}';
    }

    @Override
    public String onGetItemName() {
        return item_name;
    }

    /**
     * The id comes from item_no converted by MyDataConvert.StringToInt, not from item_id.
     */
    @Override
    public int onGetItemId() {
        return MyDataConvert.StringToInt(item_no);
    }

    /**
     * Autoboxes the primitive flag, so the result is never null.
     */
    @Override
    public Boolean onGetCheckStatus() {
        return isChecked;
    }

    @Override
    public void onSetCheckStatus(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    /**
     * Subtotal line text. unit must be set, since both branches read its name and sale price.
     */
    public String getTotal() {

        String total = "";
        // The extras formula is used only when item_flag is 5 and CheckUtil reports makeInfo not
        // empty. Otherwise the plain quantity-times-price text is built.
        if(item_flag == 5 && !CheckUtil.INSTANCE.isEmpty(makeInfo)){
            StringBuffer sBuffer = new StringBuffer();
            sBuffer.append("小计：");
            sBuffer.append(MyDataConvert.doubleToString2(amount));
            sBuffer.append(unit.getUnit_name());
            sBuffer.append(" x ");
            sBuffer.append(MyDataConvert.doubleToString2(unit.getSale_prc()));
            double sumFree = 0;
            for (int i = 0; i < makeInfo.size(); i++) {
                cy_makeinfo mItem = makeInfo.get(i);
                // Add-ons below 0.0001 are skipped entirely, and add_type values other than 1, 2
                // and 3 add nothing to the sum or the text.
                if(mItem.getAdd_value() >= 0.0001) {
                    // Type 1 is a fixed charge added once. Type 2 is charged per unit of amount.
                    // Type 3 is a rate on the line total. For amount 2, sale price 10 and add-ons
                    // 3 (type 1), 1.5 (type 2) and 0.1 (type 3), the add-ons give 3 + 3 + 2 = 8.
                    if (mItem.getAdd_type() == 1) {
                        sumFree += mItem.getAdd_value();

                        sBuffer.append(" + ");
                        sBuffer.append(MyDataConvert.doubleToString2( mItem.getAdd_value()));
                    } else if (mItem.getAdd_type() == 2) {
                        sumFree += mItem.getAdd_value() * amount;

                        sBuffer.append(" + ");
                        sBuffer.append(MyDataConvert.doubleToString2(amount));
                        sBuffer.append(" x ");
                        sBuffer.append(MyDataConvert.doubleToString2( mItem.getAdd_value()));
                    } else if (mItem.getAdd_type() == 3){
                        double sum = unit.getSale_prc() * amount;
                        sumFree += mItem.getAdd_value() * sum;


                        sBuffer.append(" + ");
                        sBuffer.append(MyDataConvert.doubleToString2( sum));
                        sBuffer.append(" x ");
                        sBuffer.append(MyDataConvert.doubleToString2( mItem.getAdd_value()));
                    }
                }
            }

            // Base line total is added last. In that example 8 + 10 × 2 gives 28 after the equals
            // sign.
            sumFree += unit.getSale_prc() * amount;

            sBuffer.append(" = ");
            sBuffer.append(MyDataConvert.doubleToString(sumFree));

            total = sBuffer.toString();
        }else {
            String priceSum;
            // A scale reading replaces the computed total only when mWeigh exists, its type is "0"
            // and the unit's prcType is 0. Otherwise the total is sale price × amount, for example
            // 1.5 × 4 = 6.
            if (mWeigh != null && "0".equals(mWeigh.getType()) && unit.getPrcType() == 0) {
                priceSum = MyDataConvert.doubleToString(mWeigh.getSum());
            } else {
                priceSum = MyDataConvert.doubleToString(unit.getSale_prc() * amount);
            }

            StringBuffer sBuffer1 = new StringBuffer();
            sBuffer1.append("小计：");
            // Quantity is formatted with 3 decimals here, while the extras branch uses
            // doubleToString2 for it.
            sBuffer1.append(MyDataConvert.doubleToString(amount,3));
            sBuffer1.append(unit.getUnit_name());
            sBuffer1.append(" x ");
            sBuffer1.append(MyDataConvert.doubleToString2(unit.getSale_prc()));
            sBuffer1.append(" = ");
            sBuffer1.append(priceSum);
            total = sBuffer1.toString();
        }

        return total;
    }

    public String getAssistBarcode() {
        return assistBarcode;
    }

    public void setAssistBarcode(String assistBarcode) {
        this.assistBarcode = assistBarcode;
    }

    public String getScanCode() {
        return scanCode;
    }

    public void setScanCode(String scanCode) {
        this.scanCode = scanCode;
    }

    /**
     * For item_flag 5, while flow_id still holds 99999, it searches the cy_without rows for
     * item_id and caches the first one active now. For other items it returns the stored value.
     */
    public int getFlow_id() {
        if(item_flag == 5){
            // If no row is active now, flow_id stays 99999 and the query runs again on the next
            // call.
            if(flow_id == 99999){
                List<cy_without> cys = DaoUtils.getWithoutManager().getCyWithout(item_id);
                for(int i=0;i<cys.size();i++){
                    cy_without modelA = cys.get(i);
                    long nowTime = System.currentTimeMillis();
                    // Both bounds are strict millisecond comparisons, so a row is not matched at
                    // exactly its start or end time.
                    if(modelA.getStart_date() < nowTime && nowTime < modelA.getEnd_date()){
                        setFlow_id(modelA.getFlow_id());
                        break;
                    }
                }
            }
        }
        return flow_id;
    }

    public List<bi_item_more> getBi_item_moresList() {
        return bi_item_moresList;
    }

    public void setBi_item_moresList(List<bi_item_more> bi_item_moresList) {
        this.bi_item_moresList = bi_item_moresList;
    }

    /**
     * Setting 99999 makes getFlow_id search the cy_without rows again, for item_flag 5 items.
     */
    public void setFlow_id(int flow_id) {
        this.flow_id = flow_id;
    }

    public double getLoss_rate() {
        return loss_rate;
    }

    public void setLoss_rate(double loss_rate) {
        this.loss_rate = loss_rate;
    }
}
