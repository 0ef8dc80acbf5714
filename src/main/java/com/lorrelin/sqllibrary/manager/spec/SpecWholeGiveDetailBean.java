/*
 * Holds one gift-detail row for a multi-item list: a row type, title, check flag, credit level,
 * gift name, surcharge and gift quantity, each behind a plain getter and setter. getItemType
 * returns this same type field, so the list adapter picks the row's layout from it.
 */
package com.lorrelin.sqllibrary.manager.spec;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SpecWholeGiveDetailBean implements MultiItemEntity {

  /**
   * Kept apart from the other fields and not included in the text built by toString.
   */
  private int item_id;

  public int getItem_id() {
    return item_id;
  }

  public void setItem_id(int item_id) {
    this.item_id = item_id;
  }

  /**
   * Also serves as the adapter view type through getItemType, so changing it changes which layout
   * the row is shown with.
   */
  private int type;
  private String title;
  private boolean isCheck;
  private String CreditLevel;
  private String giveItemName;//赠品名称
  private double addPrice;//加价金额
  private double giveNumber;//赠送数量

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public boolean isCheck() {
    return isCheck;
  }

  public void setCheck(boolean check) {
    isCheck = check;
  }

  public String getCreditLevel() {
    return CreditLevel;
  }

  public void setCreditLevel(String creditLevel) {
    CreditLevel = creditLevel;
  }

  public String getGiveItemName() {
    return giveItemName;
  }

  public void setGiveItemName(String giveItemName) {
    this.giveItemName = giveItemName;
  }

  public double getAddPrice() {
    return addPrice;
  }

  public void setAddPrice(double addPrice) {
    this.addPrice = addPrice;
  }

  public double getGiveNumber() {
    return giveNumber;
  }

  public void setGiveNumber(double giveNumber) {
    this.giveNumber = giveNumber;
  }

  @Override
  public String toString() {
    // Builds JSON-like text: the numbers and the flag are bare, strings sit in single quotes and a
    // null string prints as 'null'.
    return "{" +
        "\"type\":" + type +
        ", \"title\":'" + title + '\'' +
        ", \"isCheck\":" + isCheck +
        ", \"CreditLevel\":'" + CreditLevel + '\'' +
        ", \"giveItemName\":'" + giveItemName + '\'' +
        ", \"addPrice\":" + addPrice +
        ", \"giveNumber\":" + giveNumber +
        '}';
  }

  @Override
  public int getItemType() {
    return type;
  }
}
