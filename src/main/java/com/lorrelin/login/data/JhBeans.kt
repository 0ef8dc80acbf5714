/*
 * Request and result bodies for the terminal-number (jh) query, add, delete and deregister calls.
 * isChecked holds the local list selection that JhManagerActivity reads. Because every result
 * field has a default, each result class gets a no-argument constructor.
 */
package com.lorrelin.login.data

/** 查询机号，空的条件不过滤 */
data class JhBean(val branch_no: String? = null, val jh: String? = null)

/** 新增机号 */
data class JhAddBean(val jh: String, val branch_no: String? = null)

data class JhAddResult(var jh_id: Int = 0, var jh: String? = null, var branch_no: String? = null)

/** 删除机号 */
data class JhDelBean(val jh_id: List<Int>)

/** 注销机号 */
data class JhCanlBean(val jh_id: List<Int>)

/** 机号：jh_status 1 未绑定（已注销），0 已绑定 */
data class JhResult(
    var jh_id: Int = 0,
    var jh: String? = null,
    var branch_no: String? = null,
    var jh_status: Int = 1,
    var isChecked: Boolean? = false
)
