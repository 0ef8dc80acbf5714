/*
 * Pairs a branch code, read from Parameters.BranchNo at construction by default, with ParamsList
 * entries.
 */
package com.lorrelin.setting.data

import com.lorrelin.sqllibrary.util.Parameters

data class UploadParams(
    val branch_jg:String = Parameters.BranchNo,


    var varlist:List<ParamsList> = emptyList(),

)
