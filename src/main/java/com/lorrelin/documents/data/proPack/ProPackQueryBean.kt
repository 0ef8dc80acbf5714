/*
 * Both fields are nullable; oper_branch is sent alongside the name filter.
 */
package com.lorrelin.documents.data.proPack

/** 促销活动列表查询：活动名称包含 */
class ProPackQueryBean {
    var spec_name: String? = null
    var oper_branch: String? = null
}
