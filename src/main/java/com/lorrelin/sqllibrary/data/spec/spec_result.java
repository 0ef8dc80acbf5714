/*
 * Lets pricing code read item, category and brand promotion rows through one set of getters,
 * without knowing which row class it holds. Every member is a read-only getter; flags and types
 * are ints, and amounts, limits and rates are doubles.
 */
package com.lorrelin.sqllibrary.data.spec;

/**
 * 价格活动结果（按类别、品牌、商品）的公共读取接口，getType 区分来源：0 商品、1 类别、2 品牌
 */
public interface spec_result {
    int getValue();
    double getPass_value();
    int getSpec_id();
    String getSpec_name();
    int getSpec_type();
    int getBranch_flag();
    int getVip_flag();
    double getLimit_qty();
    double getAdd_amt();
    int getMl_type();
    int getDisc_type();
    double getDisc_value();
    int getMore_type();
    int getRedu_type();
    int getDou_flag();
    int getGroup_id();
    int getCan_integral();
    int getIntegral_flag();
    int getSpare_flag();
    int getGift_flag();
    int getMail_flag();
    int getMore_flag();
    int getGive_flag();
    int getItemgift_flag();
    int getEvery_flag();
    int getType();
}
