/*
 * Same as ProPackDelBean, but it also carries softid.
 */
package com.lorrelin.documents.data.proPack

/** 促销活动审核、停用：活动ID */
class ProPackStopBean {
    var softid = 0
    var spec_id = 0
    var oper_id: String? = null
    var oper_branch: String? = null
}
