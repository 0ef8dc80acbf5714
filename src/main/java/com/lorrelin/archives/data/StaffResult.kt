package com.lorrelin.archives.data

/** 员工（全部员工接口返回） */
data class StaffResult(val oper_no: String?, val oper_name: String?, val nickName: String?)
