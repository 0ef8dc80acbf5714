/*
 * One unit's price row and barcode plus its list index; MorePrcDialog reads it in setData and
 * returns a new one from confirm.
 */
package com.lorrelin.archives.data

import com.lorrelin.corelibrary.data.request.Archives_BarCode
import com.lorrelin.corelibrary.data.request.Archives_UnitPrc

/** 一个单位：价格、条码，及它在多单位列表里的位置 */
class UnitData {
    var unitPrc = Archives_UnitPrc()
    var barCode = Archives_BarCode()
    var dataPostion = 0
}
