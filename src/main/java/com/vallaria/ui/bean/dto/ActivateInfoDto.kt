/*
 * Every field is nullable and starts null, so a reply without a field leaves it null.
 * aiActiveSuccess fills only some fields, from local storage.
 */
package com.vallaria.ui.bean.dto

/** 云端设备信息（激活状态） */
class ActivateInfoDto {
    var activeStatus: Int? = null
    var sn: String? = null
    var cdKey: String? = null
    var expiredTime: Long? = null
    var surplusTime: Long? = null
    var shopCode: String? = null
    var shopName: String? = null
    var shopContact: String? = null
    var shopContactPhone: String? = null
    var logoUrl: String? = null
    var wsUrl: String? = null
    var mark: String? = null
    var productModels: List<ProductModels>? = null
}
