/*
 * Import modes coded 0 to 2: merge, replace, or append without conditions.
 */
package com.vallaria.yoyodata.utils.sealeds

/** 学习数据导入方式 */
sealed class StudyDataAddSealed(val type: Int) {
    object Merger : StudyDataAddSealed(0)
    object Replace : StudyDataAddSealed(1)
    object unconditionalAppend : StudyDataAddSealed(2)
}
