package com.lorrelin.report.entity

//用来接收入库报表：明细与合计
data class WarehousingResult(val sheetpilist: List<WarehousingDetail>, val sheetpicount: PurchaseRetreatSum)
