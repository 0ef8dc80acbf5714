/*
 * Four nullable strings. yoyo_code is a String here, unlike the Int in ItemYoyoInfo.
 */
package com.vallaria.ui.bean

/** 商品与图标的对应 */
class ItemSkuBean {
    var sku_code: String? = null
    var nick_name: String? = null
    var yoyo_code: String? = null
    var image_url: String? = null
}
