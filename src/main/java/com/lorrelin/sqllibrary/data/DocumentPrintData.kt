/*
 * Holds document header fields and an item list; every property is nullable and defaults to null.
 */
package com.lorrelin.sqllibrary.data

data class DocumentPrintData(
    var document_name: String? = null,
    var sup_name: String? = null,
    var branch_name: String? = null,
    var create_date: String? = null,
    var item_list: List<DocumentItem>? = null,
    var sheet_no: String? = null
)
