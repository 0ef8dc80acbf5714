/*
 * Holds a single nullable Int sheet_id that defaults to null.
 */
package com.lorrelin.sqllibrary.data.autoPush

data class GetVdCyOrder(
    var sheet_id:Int?=null
)
