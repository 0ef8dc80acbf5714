package com.lorrelin.report.entity

//用来接收采购
data class PurchaseResult(val sheetpolist:List<PurchaseDetail>,val sheetpocount:PurchaseSum) {

}
