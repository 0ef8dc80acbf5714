/*
 * Keeps the previous order's payment details in one process-wide slot, null until assigned.
 */
package com.lorrelin.sqllibrary.util

import com.lorrelin.sqllibrary.data.PayDetailData

/**
 * 上一单的收款信息（客显展示）
 */
object SaleOrderData {
    var previousOrder: PayDetailData? = null
}
