/*
 * A name and numeric id pair, used as sheetdetail rows by InventInitEntry and
 * GetPcInitIcPdMasterResult.
 */
package com.lorrelin.documents.data.inventory

/** 选中的机构（名称、编号） */
class InventInitAdapterData {
    var data_name: String? = null
    var data_id = 0
}
