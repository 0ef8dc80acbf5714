package com.lorrelin.sqllibrary.data.autoPush

/**
 * Every property is nullable with a default, so an instance can be built with no arguments and any
 * field left out stays null; only check starts as false. order_status and check are var, and as
 * data class properties they take part in equals and hashCode, so changing either after the object
 * is used as a hash set element or map key breaks lookup there.
 */
data class VdCyOrderDeTailResult(
    //平台单号
    val softid:Int?=null,
    //通信标志
    val comm_flag: String? = null,
    //单据号
    val sheet_id:Int?=null,
    //小票号码
    val sheet_no: String? = null,
    val oper_date:Long?=null,
   //商户机构号
    val branch_jg: String? = null,
    val branch_name: String? = null,
    //商家机构号
    val sale_jg: String? = null,
    //商家门店
    val sale_branch: String? = null,
    //订单状态
    var order_status:Int?=null,
    //支付状态
    val pay_status:Int?=null,
    //单据来源
    val sour_type:Int?=null,
    //劵码
    val voucher_no: String? = null,
    //是否是在线支付单 Y：在线支付单，N：货到支付单
    val fini_sheet: String? = null,
    //预安排时间
    val presend_time: Long? = null,
    //商品总数量
    val tot_qty:Double?=null,
    //商品种数
    val js_qty: Int?=null,
    //原销售总金额
    val org_amt:Double?=null,
    //销售总金额
    val tot_amt:Double?=null,
    //实收总金额
    val pay_amt: Double? = null,

    //配送费用
    val express_amt: Double? = null,
    //会员卡号
    val vip_id:Int?=null,
    val headpic_id:Int?=null,
    //联系电话
    val cust_tel: String? = null,
    //收货人
    val cust_name: String? = null,
    //送货地址
    val cust_addr: String? = null,
    //订单留言
    val order_mess: String? = null,
    //      购买备注
    val order_memo: String? = null,
    //取货类型 <=0	 邮递送货		1：自提  2：配送  3：门店销售
    val pick_type:Int?=null,
    val put_flag: String? = null, //1表示已放好 2取走时间结束 3提醒取货
    //内部取货编码
    val pick_no: String? = null,

    val inc_lon:Double?=null, //Lon 经度 Lat 纬度
    val inc_lat:Double?=null,
    //所属省
    val province:Int?=null,
    //所属市
    val city:Int?=null,

    //区县
    val county:Int?=null,

    //快递单号
    val express_no: String? = null,
    //是否有效
    val valid_flag: String? = null,
    //销售劵使用生效期
    val valid_date: Long? = null,
    val payvalid_flag: String? = null,
    //支付有效验时间
    val payvalid_date: Long? = null,
    val group_id: Int? = null,
    val group_key: Int? = null,
    //退单或者 转确认单
    val ret_status:Int?=null,
    //联系人
    val link_man: String? = null,

    val tel: String? = null,

    val phone: String? = null,
    //      提货地址
    val inc_addr: String? = null,

    val br_inclon:Double?=null,
    val br_inclat:Double?=null,
    //     提货时间
    val takegoods_time: String? = null,
    //订单明细
    val detaillist:List<VdCyOrderDeTail>?=null,
    //订单支付信息
    val paylist:List<VdCyOrderPayInfo>?=null,

    //多余的字段
    var check:Boolean?= false,

    )
