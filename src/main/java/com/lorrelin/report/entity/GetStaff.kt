/*
 * Staff filter: branch_no is Parameters.BranchNo unless it equals "0000", which gives null.
 */
package com.lorrelin.report.entity

import com.lorrelin.sqllibrary.util.Parameters

data class GetStaff constructor(val branch_no: String? = if (Parameters.BranchNo != "0000") Parameters.BranchNo else null)
