package com.lorrelin.documents.data.inventory

/** 批次审核状态：0 未审核 99 已审核 */
class GetCheckPdApprResult {
    var appr_flag = 0
}
