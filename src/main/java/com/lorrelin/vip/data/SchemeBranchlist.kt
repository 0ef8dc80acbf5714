package com.lorrelin.vip.data

import java.io.Serializable

//门店列表
data class SchemeBranchlist(
    val branch_name: String,  //门店名称
    val branch_jg: String,
): Serializable
