/*
 * Plain data holders: one mutable data class holding a flat gift record, plus two nested data
 * classes. The nested classes are not properties of the outer class. Beyond what Kotlin generates
 * for data classes (equals, hashCode, toString, copy, componentN), none of the three has methods.
 */
package com.lorrelin.hardware.entity

/**
 * Every property is a non-null var, so construction needs all values. Generated equals and
 * hashCode read the current values, so changing a field after using an instance as a hash key
 * changes its hash.
 */
data class GetVipLiftResult(
    var isUsed: Boolean,
    var softid: Int,
    var gift_no: String,
    var vip_id: Int,
    var gift_bar: String,
    var giftact_id: Int,
    var sour_type: Int,
    var sour_id: Int,
    var gift_status: Int,
    var gift_type: Int,
    var gift_amt: Float,
    var zk_rate: Float,
    var low_amt: Float,
    var maxzk_amt: Float,
    var maxuse_nums: Int,
    var start_date: Long,
    var end_date: Long,
    var minrand_amt: Float,
    var maxrand_amt: Float,
    var item_limit: String,
    var branch_limit: String,
    var factpay_amt: Float,
    var pub_branch: String,
    var pub_date: Long,
    var pay_branch: String,
    var sheet_no: String,
    var create_date: Long,
) {
    /**
     * Each instance stands apart from any GetVipLiftResult; it shares only the softid and
     * giftact_id field names with the outer record.
     */
    data class Itemlist(
        var softid: Int,
        var giftact_id: Int,
        var key_id: Int,
        var data_type: Int,
        var data_id: Int,
        var name: String,
    )

    /**
     * Like Itemlist, it shares only softid and giftact_id with the outer record.
     */
    data class Branchlist(
        var softid: Int,
        var giftact_id: Int,
        var branch_jg: String,
        var branch_name: String,
    )
}
