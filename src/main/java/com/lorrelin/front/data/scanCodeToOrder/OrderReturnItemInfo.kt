/*
 * Holds one item line with nested OrderReturnPicInfo and OrderReturnMakeInfo lists, and computes a
 * prorated return amount from sale totals.
 */
package com.lorrelin.front.data.scanCodeToOrder

data class OrderReturnItemInfo(
  var item_id: Int? = null,
  var item_name: String? = null,
  var qty: Double? = null,
  var unit_id: Int? = null,
  var unit_pack: Double? = null,
  var prc: Double? = null,
  var amt: Double? = null,
  var child_memo: String? = null,
  var voucher_sort: Int? = null,
  var vip_integral: Double? = null,
  var piclist: List<OrderReturnPicInfo>? = null,
  var makelist: List<OrderReturnMakeInfo>? = null,
  var disCountAmt: Double? = null,
  var isCheck: Boolean = false,
  var saleAmt: Double? = null,
  var saleQty: Double? = null,
) {
  val returnAmt: Double
    get() {
      // Reading returnAmt stores 0.0 into a null disCountAmt, so the getter mutates state.
      if (disCountAmt == null) {
        disCountAmt = 0.0
      }
      // Any missing operand or a zero qty gives 0.0.
      if (saleAmt == null || saleQty == null || qty == null || qty == 0.0 ) {
        return 0.0
      }
      // Example: saleAmt 100, discount 10, qty 2, saleQty 4 gives (100 - 10) * 2 / 4 = 45.0.
      return (saleAmt!! - disCountAmt!!) * qty!! / saleQty!!
    }
}
