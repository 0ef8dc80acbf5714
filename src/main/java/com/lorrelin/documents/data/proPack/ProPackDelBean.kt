/*
 * Names the activity by spec_id alone, with no softid or date.
 */
package com.lorrelin.documents.data.proPack

/** 促销活动删除：活动ID */
class ProPackDelBean {
    var spec_id = 0
    var oper_id: String? = null
    var oper_branch: String? = null
}
