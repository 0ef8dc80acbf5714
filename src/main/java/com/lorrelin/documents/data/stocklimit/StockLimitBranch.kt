package com.lorrelin.documents.data.stocklimit

/** 库存上下限页的门店选项 */
data class StockLimitBranch(val branch_no: String?, val branch_name: String?)
