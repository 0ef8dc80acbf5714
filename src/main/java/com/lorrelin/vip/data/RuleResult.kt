package com.lorrelin.vip.data

/**
 * 规则查询结果
 */
data class RuleResult(
    val clear_flag: Int,        //整单清算
    val ded_flag: String,      //扣减
    val freight_flag: String, //是否允许运费领取  1允许 0不允许
    val gift_flag: String,  //是否允许领取营业外扣减和赠送营业外  1允许 0不允许
    val integral_calc: Int,  //积分计算 1按应收计算  2按金额计算
    val integral_rate: Double,  //计积分金额     跟 积分计算进行比较，如果 计积分金额＜=积分计算 成员积分=成员积分*计积分金额
    val integral_type: Int,  //成员积分计算及使用  1+ 只能增加  2- 只能使用  3± 增、扣都可以
    val item_flag: String, //是否指定商品才可以领取方案  1是  0否
    val ml_flag: String,  //是否允许领取整单毛利赠送  1允许 0不允许
    val softid: Int, //方案序号
    val spare_flag: String,  //是否允许积分赠送  1允许 0不允许
)
