package com.vallaria.ui.bean.dto

/** 二维码激活数据 */
class QrCodeActivateInfoDto(var content: String? = null, var uniqueId: String? = null)
