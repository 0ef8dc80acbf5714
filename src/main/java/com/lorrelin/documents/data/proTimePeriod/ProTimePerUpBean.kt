/*
 * Adds spec_id to every create field to pick the activity.
 */
package com.lorrelin.documents.data.proTimePeriod

/** 修改时段促销 */
class ProTimePerUpBean : ProTimePerAddBean() {
    var spec_id = 0
}
