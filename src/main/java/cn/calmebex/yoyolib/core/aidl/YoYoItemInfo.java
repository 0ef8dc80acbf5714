/*
 * Plain item record passed to the service singly and in lists, with Java serialization; its
 * strings start empty rather than null.
 */
package cn.calmebex.yoyolib.core.aidl;

import com.vallaria.ui.common.enums.PriceUnitTypeEnum;

import java.io.Serializable;

/** 传秤商品（data.txt 的一行） */
public class YoYoItemInfo implements Serializable {
    public String itemName = "";
    public String plu = "";
    public String itemCode = "";
    public int unitPrice;
    public PriceUnitTypeEnum unitType;
    public int itemType;
    public String tupian = "";
    public int isLock;
    /**
     * Starts at 1, while every other int field starts at 0.
     */
    public int isOn = 1;
    public String pinyin = "";
    public int scaleType;
    /**
     * Selection state with no public field, read and written only through isCheck and setCheck.
     */
    private boolean check;

    public String getPlu() {
        return plu;
    }

    public String getItemName() {
        return itemName;
    }

    /** 商品管理页的勾选 */
    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
