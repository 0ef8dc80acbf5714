/*
 * Holds the item rows for one kitchen print ticket.
 */
package com.lorrelin.hardware.util

import com.lorrelin.sqllibrary.data.pos.up.pos_detail

/** 一张厨打单的商品 */
class CyDetailList {
    var detailList: MutableList<pos_detail> = mutableListOf()
}
