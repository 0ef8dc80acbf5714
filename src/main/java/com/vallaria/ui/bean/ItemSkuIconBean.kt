/*
 * Both lists start empty rather than null.
 */
package com.vallaria.ui.bean

import com.vallaria.ui.common.info.ItemYoyoInfo

/** 图标匹配结果 */
class ItemSkuIconBean {
    var skuItems: List<ItemSkuBean> = emptyList()
    var yoyoItems: List<ItemYoyoInfo> = emptyList()
}
