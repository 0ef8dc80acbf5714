/*
 * Same body as create, plus spec_id to pick the activity.
 */
package com.lorrelin.documents.data.proFullDis

/** 修改满减活动 */
class ProFullDisChangeBean : ProFullDisAddBean() {
    var spec_id = 0
}
