package com.lorrelin.vip.data

import java.io.Serializable

/**
 * Java serialization of this class also writes the four lists, so Generallist, Labellist, Piclist,
 * Vipmemolist and each list's implementation must be Serializable too, or writing fails with
 * NotSerializableException. As a data class, equals and hashCode compare every property, lists
 * included, so two records differing only in vip_memo are unequal.
 */
data class VipInfo(
    val arrears_flag: String, // 欠账账户标识
    val arrears_amt: Double, // 欠账金额
    val calendar_flag: String, // 阴历日期标识
    val card_no: String, // 打印卡号
    val ckpay_nums: Int, // 储值支付次数
    val email: String, // Email
    val generallist: List<Generallist>,
    val give_amt: Double, // 储值赠送金额
    val givepay_amt: Double, // 赠送账户累计付款金额
    val integral_flag: String, // 积分账户标识
    val intro_flag: String, // 推荐标识
    val intro_id: Int, // 推荐人id
    val labellist: List<Labellist>,
    val last_date: Long, // 最后消费日期
    val low_amt: Double, // 储值账户透支额
    val master_flag: String, // 是否为管理员
    val master_id: Int, // 管理员id
    val openid: String, // OpenID
    val pay_amt: Double, // 储值付款总金额
    val phone: String, // 手机号码
    val piclist: List<Piclist>,
    val pub_branch: String, // 开户门店
    val pub_branchname: String, // 开户门店名称
    val pub_date: Long, // 开户日期
    val reg_date: Long, // 注册时间
    val reg_sour: Int, // 注册来源
    val sale_amt: Double, // 消费总额
    val sheet_nums: Int,
    val softid: Int,
    val spare_amt: Double, // 备用账户余额
    val spare_flag: String, // 备用账户标识
    val valid_flag: String, // 是否有效
    val vip_addr: String, // 家庭住址
    val vip_growth: Double, // 成长值
    val vip_id: Int, // 会员id
    val vip_integral: Double, // 积分
    val vip_memo: String, // 备注信息
    val vip_name: String, // 姓名
    val vip_no: String, // 会员卡号
    val vip_pass: String, // 会员卡密码
    val vip_sex: String, // 性别
    val birth_date: Long, // 出生日期
    val vip_status: Int, // 会员状态
    val vipmemolist: List<Vipmemolist>,
    val viptype_id: Int, // 会员分类id
    val viptype_name: String, // 会员分类名称
    val wx_id: String, // WxID
    val zj_no: String, // 证件号码
    val zj_type: Int // 证件类型
) : Serializable
