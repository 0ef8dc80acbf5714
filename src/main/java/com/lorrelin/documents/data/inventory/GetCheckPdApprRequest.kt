/*
 * Holds only a batch number, with no branch or operator.
 */
package com.lorrelin.documents.data.inventory

/** 查询盘点批次是否已审核 */
class GetCheckPdApprRequest {
    var pc_no: String? = null
}
