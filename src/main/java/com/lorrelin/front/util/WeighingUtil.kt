/*
 * Turns a barcode-scale label into a bi_item carrying a weighBean. A 13- or 18-character code must
 * start with one of two prefixes read from the system-branch table. Indexes 2–6 give the item
 * sub-number, and indexes 7–11 give a money amount or a quantity, as a stored mode setting
 * decides. judgeWeightCode only tests whether such an item exists and never builds the weigh data.
 */
package com.lorrelin.front.util

import com.lorrelin.corelibrary.util.MyDataConvert
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.sqllibrary.data.bi.bi_item
import com.lorrelin.sqllibrary.data.bi.bi_item_unit
import com.lorrelin.sqllibrary.data.weighBean
import com.lorrelin.sqllibrary.util.DaoUtils

object WeighingUtil {
    /**
     * Returns null for any length but 13 or 18, when either prefix setting is absent, or when
     * neither prefix matches.
     */
    fun isWeighingItem(data: String): bi_item? {
        if (!(data.length == 13 || data.length == 18)) {
            return null
        }
        // 获取前缀
        val sysSystemBranch = DaoUtils.getSystemBranchManager().loadById(40002) ?: return null
        val startStr = sysSystemBranch.var_value
        val sysSystemBranchJF = DaoUtils.getSystemBranchManager().loadById(40031) ?: return null
        val startStrJF = sysSystemBranchJF.var_value
        if (!(data.startsWith(startStr) || data.startsWith(startStrJF))) {
            return null
        }
        return getWeighingItemData(data)
    }


    // 获取条码称重内容得到对应商品信息
    private fun getWeighingItemData(data: String): bi_item? {
        //读取商品货号
        val code = data.substring(2, 7)
        // The sub-number is cut from indexes 2 to 6 for both lengths, whatever the prefix length.
        val item = DaoUtils.getmBiTItemInfoManger().queryByItemSubno(code)
        if (item == null) {
            return null
        }
        // 判断商品属性，进行下一步
        if (!(item.item_flag == 1 || item.item_flag == 2)) {
            return null
        }
        // 读取重量或金额数据
        val data1 = data.substring(7, 12)
        val sysSystemBranchMoney = DaoUtils.getSystemBranchManager().loadById(40001)
        if (sysSystemBranchMoney == null) {
            MyToast.showInfo("请到业务参数-条码秤设置界面完善参数")
            return null
        }
        item.unit = bi_item_unit(item, item.unit_id)
        var money = 0.0
        var weigh = 0.0
        // 获取到前缀计算方式是：金额 or 数量   0是金额  1是数量
        if (sysSystemBranchMoney.var_value == "0") {
            val sysSystemBranchWeigh = DaoUtils.getSystemBranchManager().loadById(40003)
            if (sysSystemBranchWeigh == null) {
                MyToast.showInfo("请到业务参数-条码秤设置界面完善参数")
                return null
            }
            // 判断单价是否等于0
            if (item.unit.pos_prc == 0.0||item.unit.pos_prc<0.01){
                MyToast.showInfo("13位金额码商品，单价不能为0！")
                return null
            }
            val weighPrecision = sysSystemBranchWeigh.var_value
            money = dataCalculation(data1, weighPrecision)
            weigh = money / item.unit.pos_prc
        } else if (sysSystemBranchMoney.var_value == "1") {
            val sysSystemBranchPrecision = DaoUtils.getSystemBranchManager().loadById(40004)
            if (sysSystemBranchPrecision == null) {
                MyToast.showInfo("请到业务参数-条码秤设置界面完善参数")
                return null
            }
            // Flag 2 items take the digits as a whole count and ignore the precision setting.
            if (item.item_flag==2){
                weigh= MyDataConvert.StringToInt(data1).toDouble()
            }else{
                weigh = dataCalculation(data1, sysSystemBranchPrecision.var_value) // 重量
            }
        }
        // If the mode is neither 0 nor 1, weigh and money stay 0.0 and type holds that raw value.
        val type =  if (item.item_flag==2) "2" else sysSystemBranchMoney.var_value
        item.mWeigh = weighBean(true).apply {
            this.item_subno = code
            this.weigh = weigh
            this.sum = money
            this.type = type
        }
        return item
    }

    // 根据条件计算数量
    private fun dataCalculation(values: String, precision: String): Double {
        // Precision 0–4 maps to a factor of 10^-n, so 01234 with precision 2 gives 12.34; any
        // other precision keeps the factor 1.0.
        val value = MyDataConvert.StringToInt(values)
        var weight = 1.0
        when (precision) {
            "0" -> {
                weight = 1.0
            }
            "1" -> {
                weight = 0.1
            }
            "2" -> {
                weight = 0.01
            }
            "3" -> {
                weight = 0.001
            }
            "4" -> {
                weight = 0.0001
            }
        }
        return value.toDouble() * weight
    }


    // 判断是否是电子称条码
    fun judgeWeightCode(data: String): Boolean {
        // This differs from isWeighingItem: it accepts a missing first prefix, ignores item_flag
        // and the money settings, and shows no toast, so it can return true for a code that
        // isWeighingItem rejects.
        if ((data.length == 13 || data.length == 18)) {
            // 获取前缀
            val sysSystemBranch = DaoUtils.getSystemBranchManager().loadById(40002)
            var flag = false
            if (sysSystemBranch!=null){
                val startStr = sysSystemBranch.var_value
                if (data.startsWith(startStr)) {
                    val code = data.substring(2, 7)
                    val item = DaoUtils.getmBiTItemInfoManger().queryByItemSubno(code)
                    if (item != null  ) {
                        flag =true
                    }

                }
            }
            // The second prefix is tried whenever the first gave no item, including when it
            // matched but the lookup found nothing.
            if (flag==false){
                val sysSystemBranchJF = DaoUtils.getSystemBranchManager().loadById(40031) ?: return false
                val startStrJF = sysSystemBranchJF.var_value
                if (!data.startsWith(startStrJF)) {
                    return false
                }
                val code = data.substring(2, 7)
                val item = DaoUtils.getmBiTItemInfoManger().queryByItemSubno(code)
                if (item != null) {
                        flag = true
                }
            }

            return flag
        }
        return false
    }
}
