/*
 * Its nullable branch_jg defaults to Parameters.BranchNo, read each time an instance is built.
 */
package com.lorrelin.download.data.request

import com.lorrelin.sqllibrary.util.Parameters

data class GetWaiMaiMsg(
    val branch_jg: String? = Parameters.BranchNo
)
