/*
 * Pairs sheet_no with a list of pos_deal_tot rows; both default to null.
 */
package com.lorrelin.front.data

import com.lorrelin.sqllibrary.data.pos.up.pos_deal_tot

data class DutyDealTotParams(
        var sheet_no:String?=null,
        var totlist:List<pos_deal_tot>?=null
)
