/*
 * unit_factor is an Int here, while the detail rows hold it as a Double.
 */
package com.lorrelin.documents.data.inventory

/** 商品的一个单位：名称、换算系数、单位ID */
class MyGoodsUnit {
    var unit_name = ""
    var unit_factor = 1
    var unit_id = 0
}
