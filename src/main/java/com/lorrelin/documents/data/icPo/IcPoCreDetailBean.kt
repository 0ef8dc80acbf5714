/*
 * One purchase order line: item, unit and factor, quantity, price and amount, two further prices,
 * dates, memo and a selection flag.
 */
package com.lorrelin.documents.data.icPo

import com.lorrelin.sqllibrary.data.bi.bi_item_unit
import java.io.Serializable

/** 采购订货单明细 */
class IcPoCreDetailBean : Serializable {
    var sheet_id = 0
    var sheet_sort = 0
    var item_id = 0
    var item_name: String? = null
    var item_barcode: String? = null
    var item_subno: String? = null
    var unit_id = 0
    var unit_factor = 1.0
    var unit_name: String? = null
    var qty = 0.0
    var prc = 0.0
    var amt = 0.0
    var pos_prc = 0.0
    var oto_prc = 0.0
    var birth_date: String? = null
    var valid_date: String? = null
    var detail_memo: String? = null
    var isCheck = false
    @Transient
    var unit: bi_item_unit? = null
}
