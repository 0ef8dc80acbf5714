/*
 * Config query holding other_type and branch_no, both null until set.
 */
package com.lorrelin.sqllibrary.data.local.hisense.result

/**
 * 查询第三方平台配置
 */
class otherServerRequest {
    var other_type: String? = null
    var branch_no: String? = null
}
