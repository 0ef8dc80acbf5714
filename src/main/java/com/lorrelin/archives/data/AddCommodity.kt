package com.lorrelin.archives.data

/**
 * Every field defaults to null, so a partly filled item is valid and absent values stay null
 * rather than zero or blank; only textmemolist and nummemolist default to empty lists and are
 * never null. cls_name, brand_name and sup_name are val, so changing them needs copy(). Equality
 * and copy() compare and carry the list fields too.
 */
data class AddCommodity(
    var item_id: Int? = null,//商品id
    var update_time: Long? = null,// 最后操作时间
    var item_subno: String? = null,// 商品货号
    var item_barcode: String? = null,//商品条码
    var item_name: String? = null,//商品名称
    var cls_id: String? = null, //商品类别ID
    var item_size: String? = null, //商品型号规格
    var sup_id: Int? = null,//供应商
    var unit_name: String? = null,// 基本单位
    var unit_id: Int? = null, //基本单位id
    var item_place: String? = null, //原产地
    var item_flag: Int? = null,//商品状态
    var stock_flag: String? = null,//是否参与盘点
    var integral_type: Int? = null,//会员积分方式
    var prcgrant_flag: String? = null,
    var oto_flag: String? = null,//允许外卖
    var valid_flag: String? = null,//有保质期商品
    var in_prc: Double? = null,//进价
    var pos_prc: Double? = null, // 现场零售价
    var vip_prc: Double? = null,//积分商城礼品领取价
    var oto_prc: Double? = null,//外卖零售价
    var pf_prc: Double? = null,//批发价
    var ps_prc: Double? = null,//配送价
    var disp_prc: Double? = null,//菜单价
    var valid_days: Int? = null,//保质天数
    var integral_rate: Double? = null,//积分累积率
    var brand_id: Int? = null,// 品牌ID
    var item_py: String? = null,//商品拼音
    var unitlist: List<Unitlist2>? = null,// 商品单位换算设置信息
    var barlist: List<Barlist>? = null,//商品条码列表
    val cls_name: String? = null,//商品分类名
    val brand_name: String? = null,//品牌
    val sup_name: String? = null,//供应商名字
    var cookprn_flag: String? = null,// 厨打标志
    var labelprn_flag: String? = null,// 标签标志
    var mustsel_type: Int? = null,//必选单品类型
    var recomm_flag: String? = null,//是否推荐商品
    var tempcook_flag: String? = null,// 是否临时调味
    var zk_flag: String? = null,// 是否允许折扣
    var chgprc_flag: String? = null,// 是否允许变价
    var piclist: List<Piclist>? = null,// 图片列表
    var makelist: List<make>? = null,//做法列表
    var create_branch:String?=null,//所属品牌商编号
    var display_flag:Int?=null,//是否在自助机显示
    val textmemolist: List<TextList> = emptyList(),//文字备注
    val nummemolist: List<NumList> = emptyList()//数量备注
)
