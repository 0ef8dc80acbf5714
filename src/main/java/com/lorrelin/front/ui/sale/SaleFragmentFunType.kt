package com.lorrelin.front.ui.sale

/** 销售界面内部调用的操作类型（由销售界面定义其取值） */
enum class SaleFragmentFunType
