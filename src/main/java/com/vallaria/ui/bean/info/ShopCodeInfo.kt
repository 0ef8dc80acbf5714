/*
 * shop_code starts as an empty string rather than null.
 */
package com.vallaria.ui.bean.info

/** 主秤店铺编码 */
class ShopCodeInfo {
    var shop_code: String = ""
}
