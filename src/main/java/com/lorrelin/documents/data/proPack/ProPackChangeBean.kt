/*
 * Inherits all create fields and adds spec_id to pick the bundle.
 */
package com.lorrelin.documents.data.proPack

/** 修改商品套餐 */
class ProPackChangeBean : ProPackAddBean() {
    var spec_id = 0
}
