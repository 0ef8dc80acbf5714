package com.lorrelin.front.data.scanCodeToOrder

//菜品详细信息
data class VdCyOrderDeTail(
    val softid: Int? = null,//菜品详情ID softid
    val sheet_id: Int? = null,
    val sheet_sort: Int? = null,//同一个订单的排序值
    val item_id: Int? = null,//菜品编号
    val sale_type: Int? = null,
    var qty: Double? = null,//点单数量
    val unit_id: Int? = null,//单位
    val unit_pack: Double? = null,//单位包装
    val org_prc: Double? = null,
    val real_prc: Double? = null,//单价
    val org_amt: Double? = null,
    val real_amt: Double? = null,//实收金额 real_amt
    val pay_amt: Double? = null, //产生支付金额 pay_amt
    val send_qty: Int? = null,//传菜数量  send_qty
    val spec_type: Int? = null,//0表示普通菜品，1表示套餐，2表示组合商品
    val child_status: Int? = null,//0表示正常套餐2表示可选部分
    val child_mess: String? = null,//选择系列log
    val child_memo: String? = null,//描述
    val send_man: String? = null,
    val express_no: String? = null,//快递
    val express_type: Int? = null,
    val express_amt: Double? = null,
    val fini_man: String? = null,
    val fini_sheet: String? = null,
    val org_sort: Int? = null,
    val ret_status: Int? = null,//退菜
    val ret_qty: Double? = null,//退货数量
    val sh_status: Int? = null,
    val ret_id: Int? = null,//退菜单号
    val ret_sort: Int? = null,
    val vip_integral: Double? = null,//使用的积分 vip_integral
    val payzk_amt: Double? = null,
    val ret_amt: Double? = null,//退菜金额  ret_amt
    val makelist: List<VdCyOrderMake>? = null,//菜品做法的集合
    val iteminfo: VdCyOrderItemInfo? = null,//菜品基本信息类
    var isCheck: Boolean = false,//退货时使用，标记是否被选中
    var willReturnQty:Double = 0.0 //退货时使用的，保存将要退多少

)
