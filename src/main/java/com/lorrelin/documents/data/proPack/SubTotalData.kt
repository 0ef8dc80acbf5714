/*
 * Holds one total for each price field of ProPackItemList, with each name ending in s; every total
 * starts at 0.0.
 */
package com.lorrelin.documents.data.proPack

/** 套餐各价格的小计 */
class SubTotalData {
    var disp_prcs = 0.0
    var pf_prcs = 0.0
    var vip_prcs = 0.0
    var oto_prcs = 0.0
    var pos_prcs = 0.0
    var ps_prcs = 0.0
    var other_prc1s = 0.0
    var other_prc2s = 0.0
    var other_prc3s = 0.0
    var other_prc4s = 0.0
    var other_prc5s = 0.0
    var other_prc6s = 0.0
    var other_prc7s = 0.0
    var other_prc8s = 0.0
    var other_prc9s = 0.0
}
