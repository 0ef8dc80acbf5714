/*
 * Adds spec_id to every create field to pick the activity.
 */
package com.lorrelin.documents.data.proTimeLimit

/** 修改限时特价 */
class ProTimeLimitUpBean : ProTimeLimitAddBean() {
    var spec_id = 0
}
