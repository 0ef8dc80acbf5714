package com.lorrelin.hardware.entity

/**
 * 发放投放活动详情/优惠券活动详情
 */
data class GetLiftResult(
    var softid: Int, //报表主健id
    var giftpub_id: Int, //投放主表id
    var giftpub_name: String, //投放活动名称
    var start_date: Long,
    var end_date: Long,
    var get_type: String, //投放类型
    var pub_type: Int, //投放方式
    var pub_day: Int, //按天投放(N)
    var pub_week: String, //投放星期
    var pub_interval: Int, //投放间隔天数
    var pub_time: String,
    var branch_limit: String, //本级操作标识(1本级，0下级)
    var giftact_id: Int, //投放活动id
    var vip_limit: Int, //会员限制标识
    var act_status: Int, //活动状态
    var statusname: String,
    var gift_amt: Float, //满减活动-满金额
    var zk_rate: Float, //折扣活动-折扣率
    var create_man: String, //建立人编码
    var create_branch: String, //建立部门
    var create_time: Long,
    var modify_man: String, //修改人编码
    var modify_branch: String,
    var modify_time: Long,
    var branchlist: List<Branchlist>,
    var giftlist: List<Giftlist>,
    var viplist: List<Viplist>
) {

    // 投放机构
    data class Branchlist(
        var softid: Int, //备用-序号
        var giftpub_id: Int,
        var branch_jg: String, //投放机构编码
        var branch_name: String //投放机构名称
    )


    // 发放投放活动优惠券
    data class Giftlist(
        var softid: Int,
        var giftpub_id: Int, //投放主表id
        var giftact_id: Int,
        var pub_qty: Int, //投放券数量
        var avt_status: Int, //状态
        var giftact_name: String, //优惠券活动名称
        var sub_name: String, //优惠券副标题
        var gift_type: Int, //优惠券类型-1为满减、2为折扣、3为代金
        var gift_typename: String,
        var statusname: String,
        var gift_amt: Float, //满减活动-满金额
        var zk_rate: Float, //折扣活动-折扣率
        var low_amt: Float, //代金活动-优惠金额
        var minrand_amt: Float, //随机金额最小面值
        var maxrand_amt: Float, //随机金额最大面值
        var maxzk_amt: Float, //最高优惠金额
        var maxuse_nums: Int, //同类券单次最大使用数量
        var valid_type: Int, //有效期方式
        var effect_days: Int, //有效天数
        var effect_valid: Int, //1-3月、2-6月、3-自定义
        var publish_qty: Int, //投放券数量
        var branch_qty: Int, //投放门店数量
        var vip_qty: Int, //投放人群数量
        var receive_qty: Int, //领取券数量
        var use_qty: Int, //已用券数量
        var wxshare_flag: String, //是否支持微信好友分享
        var item_limit: String, //商品范围
        var branch_limit: String, //0 门店全部  1门店可用  2  门店不可用
        var logo_id: Int, //特殊品牌
        var pic_id: Int, //订单图片
        var cover_str: String,
        var use_ent: Int, //适用会员
        var spec_str: String, //特殊品牌
        var use_str: String, //使用方式
        var pic_str: String,
        var ishav: Int //活动领券标识
    )

    /**
     * Each entry is tied to its publishing record through giftpub_id. Every field is a var, so
     * changing one after the object is stored in a HashSet or used as a HashMap key changes its
     * hashCode and breaks lookup.
     */
    data class Viplist(
        var softid: Int,
        var giftpub_id: Int,
        var crowd_type: Int, //人群类别(1 鼎付客 2 会员等级 3 所有会员标签 4 自定义标签)
        var crowd_value: Int, //代表会员等级 0为全部等级 其他为分配会员等级 默认为0
        var crowd_name: String //人群名称
    )

    /**
     * Same fields as Branchlist, but it is a separate class: a data class equals() also compares
     * the class, so a Branchlist and a BranchlistX holding the same values are never equal.
     */
    data class BranchlistX(
        var softid: Int, //备用-序号
        var giftpub_id: Int,
        var branch_jg: String, //投放机构编码
        var branch_name: String //投放机构名称
    )

    /**
     * Keyed by giftact_id, not giftpub_id, so each row belongs to a coupon activity (see
     * Giftlist.giftact_id), not to a publishing record.
     */
    data class Itemlist(
        var softid: Int,
        var giftact_id: Int, //活动id
        var join_flag: String, //包含标识
        var key_id: Int, //序号
        var data_type: Int, //数据类别
        var data_id: Int, //数据id
        var name: String
    )
}
