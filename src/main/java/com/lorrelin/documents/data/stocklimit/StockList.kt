package com.lorrelin.documents.data.stocklimit

/** 保存上下限的一行：即查询到的一行（下限、上限在其中改） */
typealias StockList = GetStockLimitResult
