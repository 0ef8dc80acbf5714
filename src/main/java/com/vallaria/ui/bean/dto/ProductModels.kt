package com.vallaria.ui.bean.dto

/** 激活的产品型号 */
class ProductModels(var productLevel: Int? = null, var aiKey: String? = null, var aiMode: Int? = null)
