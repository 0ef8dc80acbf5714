package com.lorrelin.hardware.entity

/**
 * Member record with every field non-null and no defaults, so a caller must supply all 39 values.
 * Being a data class, equality and hashing compare every field, so records differing only in
 * softid or vip_integral are unequal.
 */
data class Vipinfo(
    var softid: Int, //ID编号
    var vip_id: Int,//顾客ID
    var vip_no: String,//顾客NO
    var viptype_id: Int,//顾客类别ID
    var card_no: String,//会员卡号
    var vip_name: String,//会员名称
    var vip_sex: String,//性别
    var birth_date: Long,//出生日期
    var vip_status: Int,//会员状态
    var calendar_flag: String,//日历类型
    var master_flag: String,//是否主卡
    var master_id: Int,//主卡顾客
    var phone: String,//联系方式
    var pub_branch: String,//签发地点
    var pub_date: Long,//签发日期
    var vip_pass: String,//登录密码
    var valid_flag: String,//不再积分/折扣
    var zj_type: Int,//身份类别
    var zj_no: String,//身份证号
    var email: String,//电子邮箱
    var openid: String,//Openid
    var wx_id: String,//微信Id
    var vip_addr: String,//联系地址
    var arrears_flag: String,//允许欠费
    var intro_flag: String,//是否介绍人
    var intro_id: Int,//介绍人
    var last_date: Long,//上次消费日期
    var vip_memo: String,//备注信息
    var integral_flag: String,//是否积分会员
    var spare_flag: String,//启用里程会员
    var spare_amt: Float,//备用金额
    var low_amt: Float,//允许欠费金额
    var vip_integral: Float,//会员积分
    var give_amt: Float,//累计赠送金额
    var sale_amt: Float,//累计售卡金额
    var pay_amt: Float,//累计退卡/扣款
    var givepay_amt: Float,//累计赠送售卡
    var sheet_nums: Int,//消费次数
    var ckpay_nums: Int,//累计转账次数
    var reg_sour:Int,//注册来源
    var reg_date:Long,//注册日期
    var vip_growth: Float//成长值
) {
}
