/*
 * Plain mutable totals, all Double and starting at zero, filled in by callers.
 */
package com.lorrelin.front.data

/** 购物车合计：实付、数量、原价、优惠、商品总数 */
class SalePayData {
    var amount: Double = 0.0
    var number: Double = 0.0
    var orgAmount: Double = 0.0
    var discountedPrice: Double = 0.0
    var count: Double = 0.0
}
