/*
 * One bundle item row shared by the create, change and query shapes: identity, unit, pack_qty and
 * one field for each price kind.
 */
package com.lorrelin.documents.data.proPack

import java.io.Serializable

/** 套餐里的一个商品：单位、数量，各价格为该行合计（单价×数量） */
class ProPackItemList : Serializable {
    var softid = 0
    var spec_id = 0
    var data_id = 0
    var name: String? = null
    var item_barcode: String? = null
    var item_subno: String? = null
    var itempic_url: String? = null
    var unit_id = 0
    var unit_name: String? = null
    /**
     * unit_factor defaults to 0.0 here, not to 1 as on the sheet detail rows.
     */
    var unit_factor = 0.0
    var pack_qty = 0.0
    var disp_prc = 0.0
    var pf_prc = 0.0
    var pos_prc = 0.0
    var vip_prc = 0.0
    var oto_prc = 0.0
    var ps_prc = 0.0
    var other_prc1 = 0.0
    var other_prc2 = 0.0
    var other_prc3 = 0.0
    var other_prc4 = 0.0
    var other_prc5 = 0.0
    var other_prc6 = 0.0
    var other_prc7 = 0.0
    var other_prc8 = 0.0
    var other_prc9 = 0.0
}
